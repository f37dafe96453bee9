/*
 * A joystick button: a press that hits it starts a drag and counts a tap, and the knob follows the
 * drag but stays within the base's radius. A release brings the knob back to the centre. knobX and
 * knobY hold the knob's offset from the centre, and draw adds that offset to the knob's position.
 */
package unnamed;

// A virtual joystick: a round base and a knob that follows the drag inside it.
public class DirectionButton extends Button {
    public boolean dragging;
    public int tapCount;
    public Color2 baseColor;
    public Color2 knobColor;
    public double knobX;
    public double knobY;

    public DirectionButton(int x, int y, TextStyle style, String text, boolean visible) {
        super(x, y, style, text, visible);
    }

    @Override
    public boolean hitTest(double px, double py, boolean press) {
        // The size is set after construction, so the centre follows the top-left here.
        setPosition(x + width / 2, y + height / 2);
        boolean hit = super.hitTest(px, py, press);
        if (hit && press) {
            dragging = true;
            tapCount++;
            drag(px, py);
        }
        return hit;
    }

    public void drag(double px, double py) {
        // The offset from the centre is clamped to radius width/2. With width 100, a drag 60 right
        // and 80 down gives d 100 and k 0.5, so the knob sits at (30, 40).
        double dx = px - centerX, dy = py - centerY, r = width / 2.0, d = Math.hypot(dx, dy);
        double k = d > r ? r / d : 1;
        knobX = dx * k;
        knobY = dy * k;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (!pressed) {
            dragging = false;
            // A release brings the knob back to the centre and ends the drag.
            knobX = knobY = 0;
        }
    }

    @Override
    public void draw(Canvas2 c) {
        if (visible) {
            c.setColor(baseColor);
            c.fillOval(x + width / 2.0, y + height / 2.0, width / 2.0, height / 2.0);
            c.setColor(knobColor);
            c.fillOval(x + width / 2.0 + knobX, y + height / 2.0 + knobY, width / 6.0, height / 6.0);
        }
    }
}
