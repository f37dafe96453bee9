package unnamed;

import android.graphics.Typeface;

// The title screen that phase 0 pushes: a run starts in normal or in hard mode, and the controls can be
// switched between the on-screen buttons and touch. Starting a run finishes the screen.
public class ResultMenu extends BaseScreen {
    public WindTravelScreen view;
    public GradientLabel normalButton;
    public GradientLabel hardButton;
    public GradientLabel modeButton;

    public void init() {
        view = (WindTravelScreen) Game.view;
        gameView = view;
        width = view.getDrawWidth();
        height = view.getDrawHeight();
        TextStyle style = new TextStyle(24, Typeface.BOLD);
        normalButton = new GradientLabel(Game.baseStrings.getText("normal_mode"), style);
        hardButton = new GradientLabel(Game.baseStrings.getText("hard_mode"), style);
        modeButton = new GradientLabel(modeText(), new TextStyle(20, 0));
        Button.layoutRow(normalButton, hardButton);
        normalButton.setPosition(width / 2, height / 2 + 60);
        hardButton.setPosition(width / 2, height / 2 + 140);
        modeButton.setPosition(width / 2, height / 2 + 240);
        addSprite(normalButton);
        addSprite(hardButton);
        addSprite(modeButton);
    }

    private String modeText() {
        return Game.baseStrings.getText("controls") + ": " + Game.baseStrings.getText(view.buttonMode ? "button_mode" : "touch_mode");
    }

    @Override
    public boolean onPress(double x, double y, int id) {
        int difficulty = normalButton.hitTest(x, y, true) ? 0 : hardButton.hitTest(x, y, true) ? 1 : -1;
        if (difficulty != -1) {
            view.setDifficulty(difficulty);
            view.playSound("select");
            finished = true;
            return true;
        }
        if (modeButton.hitTest(x, y, true)) {
            view.setButtonMode(!view.buttonMode);
            modeButton.text = modeText();
            view.playSound("select");
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas2 c) {
        c.fillGradient(0, 0, width, height, new Color2(255, 255, 250), new Color2(130, 180, 255));
        view.mine.paint(c);
        c.paint.setTextSize(52);
        c.paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        c.drawCenteredText(Game.strings.getText("app_name"), width / 2, height / 4, Color2.ACCENT, Color2.OUTLINE);
    }
}
