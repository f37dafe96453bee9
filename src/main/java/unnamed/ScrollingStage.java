package unnamed;

// The stage the aircraft flies over: a sky gradient, clouds, mountains, fields with houses and cows, a train,
// buildings and the stage signs. scroll moves the ground by the first speed (1/15 pixel a unit) and the sky
// by the second; the ground objects move right as the aircraft goes on.
public class ScrollingStage extends MapView {
    public ObjectList backgroundObjects, buildings, stageMarkers;
    public Point[] scatterPoints, stagePoints;
    public int period, progress, stageIndex, virtualHeight, centerX, startX, frame, signX, length;
    public int topRed, topGreen, topBlue, bottomRed, bottomGreen, bottomBlue;
    public Icon trainIcon, buildingIcon, houseIcon, mountainIcon, cowIcon, shrimpIcon, hyakushikiIcon;
    public Icon[] stageIcons;
    public Object currentEvent;
    public ResourceLoader random;
    public Sign stageMarker, nextSign, finalSign;
    public double acceleration, groundStep, skyOffset, carry;

    public void scroll(double ground, double sky) {
        carry += ground / 15;
        int step = (int) carry;
        carry -= step;
        groundStep = step;
        progress += step;
        skyOffset += sky / 40;
        int w = Game.view.getDrawWidth();
        for (ObjectList list : new ObjectList[]{buildings, stageMarkers, backgroundObjects}) {
            for (int i = list.items.size() - 1; i >= 0; i--) {
                Sign s = (Sign) list.get(i);
                s.x += step;
                // Buildings come round again from the left.
                if (list == buildings && s.x - s.getWidth() / 2 > w) {
                    s.x -= w + s.getWidth();
                }
            }
        }
        if (finalSign != null) {
            finalSign.x += step;
        }
    }

    public void setScroll(double ground, double sky) {
        progress = (int) ground;
        skyOffset = sky;
        carry = 0;
    }

    /**
     * In the stormy stage 4 shrimps fall through the sky, blown along by the wind.
     */
    @Override
    public void update() {
        int w = Game.view.getDrawWidth(), h = Game.view.getDrawHeight();
        for (int i = 0; stageIndex == 4 && i < scatterPoints.length; i++) {
            Point p = scatterPoints[i];
            p.y += 3 + acceleration * 200;
            p.x += groundStep;
            if (p.y > h) {
                p.y -= h + 40;
            }
            // Like the buildings, a shrimp that has left the right edge comes round again from the left.
            if (p.x > w) {
                p.x -= w + 48;
            }
        }
    }

    @Override
    public void paint(Canvas2 c) {
        int w = Game.view.getDrawWidth(), h = Game.view.getDrawHeight(), field = h - 160;
        c.fillGradient(0, 0, w, field, new Color2(topRed, topGreen, topBlue), new Color2(bottomRed, bottomGreen, bottomBlue));
        c.setColor(Color2.WHITE);
        for (int i = 0; i < 4; i++) {
            c.fillOval(wrap(i * 150 + skyOffset, w, 100) + 50, 90 + i * 70 % 180, 50, 16);
        }
        for (int i = 0; i < 4; i++) {
            c.drawIcon(mountainIcon, wrap(i * 200 + progress / 4.0, w, 200), field - 110, 200, 110, 255);
        }
        c.fillGradient(0, field, w, h - field, new Color2(120, 200, 90), new Color2(60, 140, 50));
        for (int i = 0; i < 3; i++) {
            c.drawIcon(houseIcon, wrap(i * 190 + progress / 2.0, w, 60), field - 40, 60, 60, 255);
            c.drawIcon(cowIcon, wrap(i * 260 + 90 + progress, w, 60), field + 60, 60, 40, 255);
        }
        // The train runs the other way along the bottom, 6 pixels a frame, one pass every period * 2 frames.
        c.drawIcon(trainIcon, w - frame * 6 % (period * 12), h - 50, 120, 40, 255);
        for (ObjectList list : new ObjectList[]{buildings, stageMarkers, backgroundObjects}) {
            for (int i = 0; i < list.items.size(); i++) {
                ((Sign) list.get(i)).paint(c);
            }
        }
        if (finalSign != null) {
            finalSign.paint(c);
        }
        for (int i = 0; stageIndex == 4 && i < scatterPoints.length; i++) {
            c.drawIcon(shrimpIcon, scatterPoints[i].x, scatterPoints[i].y, 48, 28, 255);
        }
    }

    // x moved into [-size, w), so that an object size wide leaves on one side as it comes in on the other.
    private static double wrap(double x, int w, int size) {
        double span = w + size;
        return ((x % span) + span) % span - size;
    }
}
