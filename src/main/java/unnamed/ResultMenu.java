/*
 * Builds four labels from the base text table, stacked below the screen centre. Presses are
 * checked in order: difficulty first, then the controls toggle, then the shop. Drawing paints a
 * gradient, the view's mine object and the app name as a title. The shop screen is kept on the
 * view and reused on later opens.
 */
package unnamed;

import android.graphics.Typeface;

// The title screen that phase 0 pushes: a run starts in normal or in hard mode, and the controls can be
// switched between the on-screen buttons and touch, and the shop opens over it. Starting a run finishes the screen.
public class ResultMenu extends BaseScreen {
    public WindTravelScreen view;
    public GradientLabel normalButton;
    public GradientLabel hardButton;
    public GradientLabel modeButton;
    public GradientLabel shopButton;

    public void init() {
        view = (WindTravelScreen) Game.view;
        width = view.getDrawWidth();
        height = view.getDrawHeight();
        TextStyle style = new TextStyle(24, Typeface.BOLD);
        normalButton = new GradientLabel(Game.baseStrings.getText("normal_mode"), style);
        hardButton = new GradientLabel(Game.baseStrings.getText("hard_mode"), style);
        modeButton = new GradientLabel(modeText(), new TextStyle(20, Typeface.NORMAL));
        Button.layoutRow(normalButton, hardButton);
        // Centres stack downward from mid-screen: on a screen 800 high, the labels sit at 460,
        // 540, 640 and 720.
        normalButton.setPosition(width / 2, height / 2 + 60);
        hardButton.setPosition(width / 2, height / 2 + 140);
        modeButton.setPosition(width / 2, height / 2 + 240);
        shopButton = new GradientLabel(Game.baseStrings.getText("shop"), new TextStyle(20, Typeface.NORMAL));
        shopButton.setPosition(width / 2, height / 2 + 320);
        addSprite(normalButton);
        addSprite(hardButton);
        addSprite(modeButton);
        addSprite(shopButton);
    }

    private String modeText() {
        return Game.baseStrings.getText("controls") + ": " + Game.baseStrings.getText(view.buttonMode ? "button_mode" : "touch_mode");
    }

    @Override
    public boolean onPress(double x, double y, int id) {
        // Normal is tested first, so a press that lands on both boxes picks 0; -1 means neither
        // start label was hit.
        int difficulty = normalButton.hitTest(x, y, true) ? 0 : hardButton.hitTest(x, y, true) ? 1 : -1;
        if (difficulty != -1) {
            view.setDifficulty(difficulty);
            view.playSound("select");
            // A finished screen is dropped by the event manager at the next phase reset.
            finished = true;
            return true;
        }
        if (modeButton.hitTest(x, y, true)) {
            view.setButtonMode(!view.buttonMode);
            // The label is rebuilt after the toggle so that it names the new control mode.
            modeButton.text = modeText();
            view.playSound("select");
            return true;
        }
        if (shopButton.hitTest(x, y, true)) {
            view.playSound("select");
            openShop();
            return true;
        }
        return false;
    }

    /**
     * Pushes the view's shop over the title as phase 0 pushes a screen; its back button (the panel) takes it off.
     * The shop is made once a view, since the billing client it connects stays with it (Game.billingClient).
     */
    private void openShop() {
        PurchaseScreen shop = view.shop != null ? view.shop : (view.shop = newShop());
        // The callback is reassigned on every open, and it removes this exact shop object from the
        // stack.
        shop.panel.callback = () -> {
            view.eventManager.screens.remove(shop);
            view.playSound("select");
        };
        // The shop is sized to the title's dimensions before it goes on top and starts getting
        // events.
        shop.setActive(true);
        shop.onResize(width, height);
        view.eventManager.screens.add(shop);
    }

    private PurchaseScreen newShop() {
        PurchaseScreen shop = new PurchaseScreen();
        shop.gameView = view;
        String app = view.getAppId();
        // Each id is the app id plus a suffix, so app "game" gives "game_donation_low". The order
        // must line up with donationFlags and imageIds.
        shop.productIds = new String[] {app + "_remove_ad_banner", app + "_remove_ad_interstitial",
                app + "_remove_ad_banner_interstitial", app + "_donation_low", app + "_donation_middle", app + "_donation_high"};
        // skus refers to the same array as productIds, not to a copy.
        shop.skus = shop.productIds;
        // Only the last three entries, the donations, are flagged.
        shop.donationFlags = new boolean[] {false, false, false, true, true, true};
        shop.imageIds = new int[] {R.drawable.shop_remove_banner, R.drawable.shop_remove_interstitial, R.drawable.shop_remove_all,
                R.drawable.shop_donation_low, R.drawable.shop_donation_middle, R.drawable.shop_donation_high};
        shop.panel = new GradientLabel(Game.baseStrings.getText("back"), new TextStyle(20, Typeface.NORMAL));
        // The back label sits three quarters of the way across and 60 pixels above the bottom.
        shop.panel.setPosition(width * 3 / 4, height - 60);
        shop.addSprite(shop.panel);
        shop.textStyle = new TextStyle(20, Typeface.NORMAL);
        shop.title = Game.baseStrings.getText("shop");
        shop.selectSound = "select";
        shop.backgroundColor = Color2.WHITE;
        return shop;
    }

    @Override
    public void onDraw(Canvas2 c) {
        c.fillGradient(0, 0, width, height, new Color2(255, 255, 250), new Color2(130, 180, 255));
        view.mine.paint(c);
        // The size and typeface for the title are set directly on the canvas's paint.
        c.paint.setTextSize(52);
        c.paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        c.drawCenteredText(Game.strings.getText("app_name"), width / 2, height / 4, Color2.ACCENT, Color2.OUTLINE);
    }
}
