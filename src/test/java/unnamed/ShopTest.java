/*
 * Tests the in-app shop by going through the title screen of a started MainActivity. openShop
 * sizes the view, runs one pass, taps the shop button and drains the looper so that the product
 * list replaces the "Connecting…" text. Taps and drags arrive through the view's touch handling in
 * game coordinates. frame records each string the top screen draws, and pass performs one
 * game-loop step by hand. Each purchase gets its answer from BillingService, where a test can set
 * the next flow's answer with answerNextFlow.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import jp.ne.sk_mine.android.game.wind_travel.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The shop's jobs, from the title screen of MainActivity's game as a user meets them.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    private MainActivity activity;
    private WindTravelScreen view;
    private PurchaseScreen shop;

    @Before
    public void openShop() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.view;
        // The view gets its 480 by 800 size before the first pass lays out the title screen.
        view.surfaceChanged(null, 0, 480, 800);
        pass();
        ResultMenu title = (ResultMenu) top();
        tap(title.shopButton.centerX, title.shopButton.centerY);
        shop = view.shop;
        assertSame(shop, top());
        // The shop first shows "Connecting…". Idling the looper lets the product details arrive,
        // and the next pass draws the list.
        assertTrue(frame().startsWith("Connecting…\n"));
        shadowOf(Looper.getMainLooper()).idle();
        pass();
    }

    @Test
    public void shopListsScrollsInformsAndGoesBack() {
        String list = frame();
        assertTrue(list, list.startsWith("Shop\n"));
        assertTrue(list, list.contains("Remove the banner\nHides the banner below the game.\n$0.99\n"));
        assertTrue(list, list.contains("Fine green tea\nTreat the makers to a pot of fine green tea.\n$4.99\n"));
        assertTrue(list, list.endsWith("Support us with a donation:\nBack\nInformation\n"));
        ItemRow firstDonation = (ItemRow) shop.items.get(3);
        // Item 3 is the first donation. The donation label sits more than 100 below row 2 and
        // above that first donation row.
        assertTrue(shop.donationLabelY > ((ItemRow) shop.items.get(2)).y + 100 && shop.donationLabelY < firstDonation.y);
        assertTrue(shop.maxScroll > 60);
        drag(450, 100, 780);
        // After the first drag, scrollY equals maxScroll.
        assertEquals(shop.maxScroll, firstDonation.scrollY);
        drag(300, 400, 450);
        // The second drag covers 50 units and leaves scrollY 50 below maxScroll, which stays above
        // 10 because maxScroll is over 60.
        assertEquals(shop.maxScroll - 50, firstDonation.scrollY);
        tap(shop.informationButton.centerX, shop.informationButton.centerY);
        // State 6 is the information page, and state 1 is the product list.
        assertEquals(6, shop.state);
        assertTrue(frame().matches("Information\n- If a purchase fails,[^-]*- A purchase made before[^-]*Back\n"));
        tap(shop.backButton.centerX, shop.backButton.centerY);
        assertEquals(1, shop.state);
        // A tap on the panel's center leaves the shop for a title menu that is not finished, and
        // the next pass keeps phase 0.
        tap(shop.panel.centerX, shop.panel.centerY);
        assertTrue(top() instanceof ResultMenu);
        assertFalse(((ResultMenu) top()).finished);
        pass();
        assertEquals(0, view.phase);
    }

    @Test
    public void buyingEndsCancelledPaidOrWithTheStoresAnswer() {
        // An answer of -1 sets nothing, so the flow ends as a cancel by the user and the shop goes
        // back to an idle list.
        buy(0, -1, null);
        assertEquals(1, shop.state);
        assertFalse(shop.busy);
        // Buying the banner removal stores no_ba and hides the activity's banner.
        buy(0, 0, "You bought \"Remove the banner\".");
        assertTrue(view.getBoolean("no_ba", false));
        assertEquals(View.GONE, activity.banner.getVisibility());
        // Each coffee is counted after payment. The message gives running totals, so the second
        // coffee doubles the numbers to energy 4 and focus 6.
        buy(3, 0, "Thank you!\n\nA coffee for us! Our energy is up 2 and our focus 3 in all.");
        assertEquals(1, view.getSettings().preferences.getInt("donation_coffee_purchased_total", 0));
        buy(3, 0, "Thank you!\n\nA coffee for us! Our energy is up 4 and our focus 6 in all.");
        // After a paid donation the state is 3. An answer of 7 (owned already) gives state 5, and
        // an error code gives state 4.
        assertEquals(3, shop.state);
        buy(1, 7, "You own this already.");
        assertEquals(5, shop.state);
        buy(2, 6, "Connection error\n(Error code: 6, error message: Fatal error.)");
        assertEquals(4, shop.state);
        // A failed purchase leaves no_bia unset.
        assertFalse(view.getBoolean("no_bia", false));
        tap(shop.okButton.centerX, shop.okButton.centerY);
        pass();
        assertEquals(1, shop.state);
    }

    // Taps the product's row with the store set to answer the flow (-1: left unpaid); the message shows.
    private void buy(int product, int answer, String message) {
        // From any message state, OK followed by a pass returns to the list before the next row is
        // tapped.
        if (shop.state != 1) {
            tap(shop.okButton.centerX, shop.okButton.centerY);
            pass();
        }
        if (answer >= 0) {
            BillingService.answerNextFlow(answer, "Fatal error.");
        }
        ItemRow row = (ItemRow) shop.items.get(product);
        // The row's scroll is subtracted so that the tap lands where the button is drawn.
        tap(row.button.centerX, row.button.centerY - row.scrollY);
        assertTrue(shop.busy);
        shadowOf(Looper.getMainLooper()).idle();
        if (message != null) {
            assertEquals(message, shop.message);
            // Only the message's last line is searched for, in drawn text whose line breaks are
            // turned into spaces.
            assertTrue(frame().replace('\n', ' ').contains(message.substring(message.lastIndexOf('\n') + 1)));
        }
    }

    private Object top() {
        // The last screen in the list is the one on top.
        return view.eventManager.screens.get(view.eventManager.screens.size() - 1);
    }

    // The texts the top screen draws, one a line.
    private String frame() {
        StringBuilder drawn = new StringBuilder();
        // Canvas2 also draws onto a real bitmap, so the overrides record each text and still paint
        // it. The NATIVE graphics mode lets that drawing run.
        Canvas2 c = new Canvas2(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)), new Paint()) {
            @Override
            public void drawString(String s, int x, int y) {
                drawn.append(s).append('\n');
                super.drawString(s, x, y);
            }

            @Override
            public void drawCenteredText(String s, int x, int y) {
                drawn.append(s).append('\n');
                super.drawCenteredText(s, x, y);
            }
        };
        ((BaseScreen) top()).paint(c);
        return drawn.toString();
    }

    private void tap(double x, double y) {
        Host.touch(view, x, y, true);
        Host.touch(view, x, y, false);
    }

    private void drag(double x, double y, double toY) {
        Host.touch(view, x, y, true);
        // MotionEvent takes screen pixels, so the game coordinates are multiplied by viewScale and
        // moved by the view's margins.
        MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (float) (x * view.viewScale + view.viewMarginX),
                (float) (toY * view.viewScale + view.viewMarginY), 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        Host.touch(view, x, toY, false);
    }

    // A pass of the game loop (BaseGameView.run): a reload when asked, else an update.
    private void pass() {
        if (view.reinitRequested) {
            // The flag is cleared before onReload, so a request made during the reload stays set
            // for the next pass.
            view.reinitRequested = false;
            view.onReload();
            return;
        }
        view.onUpdatePhysics();
        view.onUpdate();
    }
}
