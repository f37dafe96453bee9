package unnamed;

// The pause button: a press opens or closes the pause menu, and its icon shows which one it does.
public class PauseButton extends Button {
    public Icon pressedIcon;
    public Icon normalIcon;
    public Icon alternateIcon;
    public Icon currentIcon;

    public PauseButton(Icon icon) {
        super(icon, 0, 0, false);
        normalIcon = currentIcon = icon;
    }

    @Override
    public void press() {
        currentIcon = Game.view.menuOpen ? normalIcon : alternateIcon;
        Game.view.layoutButtons();
    }

    @Override
    public void draw(Canvas2 c) {
        if (visible) {
            c.drawIcon(pressed ? pressedIcon : currentIcon, x, y, width, height, 255);
        }
    }
}
