/*
 * Runs an in-app purchase screen as a numbered state machine: 0 shows a connecting notice, 3 to 5
 * a centred message with OK, 6 information text with Back, and any other state the scrollable
 * product list. onEnter sizes the screen and starts or reuses the shared billing client.
 * onRefresh(true) clears the list and queries purchases, and once purchases is filled
 * onUpdatePhysics builds one ItemRow per SkuItem in the same order. A row tap starts a purchase
 * flow and sets busy until the next state change; onPurchasesUpdated consumes records or picks a
 * result state, and showPurchaseResult writes the message. Rows, productIds, imageIds and
 * donationFlags share one index.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PurchaseScreen extends BaseScreen {
    /**
     * Product IDs by purchase index; onPress reads them by row index, and onRefresh sends all of
     * them to the purchase query.
     */
    public String[] productIds;
    /**
     * Handed to a newly built BillingClient in onEnter, together with subscriptionSkus.
     */
    public String[] skus;
    public String[] subscriptionSkus;
    /**
     * Either null or indexed like purchases; a true entry makes showPurchaseResult show the
     * donation thank-you instead of the bought message.
     */
    public boolean[] donationFlags;
    public boolean[] unusedFlags;
    /**
     * Set when a row tap starts a purchase flow. While it is set, onPress swallows every tap, and
     * only onStateChanged clears it.
     */
    public boolean busy;
    /**
     * SkuItem list, null until a query fills it; onUpdatePhysics builds rows only once it is
     * non-null.
     */
    public ObjectList purchases;
    public BillingClient billingClient;
    /**
     * Product ID of the last matched purchase. A _donation_ inside it switches onDraw to the
     * heading-plus-body message style.
     */
    public String pendingProductId;
    public Button panel;
    public Button okButton;
    public TextStyle textStyle;
    /**
     * Top of the scrollable list band; its height, listHeight, is set in onReload as the draw
     * height minus 210.
     */
    public int listTop;
    public int listHeight;
    /**
     * One ItemRow per purchase, in the same order, rebuilt by onUpdatePhysics only while it is
     * empty.
     */
    public ObjectList items;
    /**
     * Summed height of all rows plus the donation lead-in block; maxScroll is derived from it.
     */
    public int contentHeight;
    public boolean dragging;
    /**
     * True when a drag began in the scrollbar column, so onDrag maps the finger position straight
     * to an offset instead of scrolling by deltas.
     */
    public boolean dragInverted;
    public double lastDragY;
    /**
     * Pixels the list is scrolled; onDrag copies it into every row's scrollY.
     */
    public int scrollOffset;
    /**
     * Equals contentHeight - listHeight + 12; a value of zero or less means no scrollbar is drawn.
     */
    public int maxScroll;
    public int scrollbarWidth;
    public Button backButton;
    public Button informationButton;
    public ObjectList errors;
    /**
     * Content y of the first lead-in line, 40 pixels below where the lead-in block starts.
     */
    public int donationLabelY;
    public ObjectList donationLines;
    public String title;
    public String message;
    public String selectSound;
    public Color2 backgroundColor;
    public int[] imageIds;

    /**
     * Matches the record's product IDs against each purchase, last to first, and on a match sets
     * pendingProductId and message. The break ends only the scan of the record's IDs, so an
     * earlier purchase can also match and overwrite the message. Donation purchases bump a
     * persistent per-tier counter; other purchases are marked bought through setPurchase.
     */
    public static void showPurchaseResult(PurchaseScreen screen, PurchaseRecord record) {
        BaseGameView gameView = screen.gameView;
        for (int i = screen.purchases.items.size() - 1; i >= 0; i--) {
            SkuItem item = (SkuItem) screen.purchases.get(i);
            ArrayList recordProductIds = record.getProductIds();
            int size = recordProductIds.size();
            int total = 0;
            int j = 0;
            while (j < size) {
                Object o = recordProductIds.get(j);
                j++;
                String productId = (String) o;
                if (!item.sku.equals(productId)) {
                    continue;
                }
                String name = item.name;
                // Drops the last parenthesised suffix and the character before it: in "Gold
                // (Game)" the "(" sits at 5, so substring(0, 4) gives "Gold".
                int nameIdx = name.lastIndexOf("(");
                if (nameIdx != -1) {
                    nameIdx--;
                    name = name.substring(0, nameIdx);
                }
                screen.pendingProductId = productId;
                Callback localeHolder = Game.baseStrings;
                boolean[] donationFlags = screen.donationFlags;
                // donationFlags is indexed by purchase position i, so it must be at least as long
                // as purchases.
                if (donationFlags != null && donationFlags[i]) {
                    screen.message = localeHolder.getString("thank_you");
                    // Per-purchase multipliers for the $n, $o and $p placeholders
                    int nFactor = 2;
                    int oFactor = 3;
                    int pFactor = 0;
                    String purchasedKey;
                    // The suffix picks the message key and overrides the defaults n=2, o=3, p=0.
                    // endsWith keeps _donation_high from also matching _donation_high5k and its
                    // longer siblings. An unknown suffix leaves only the thank-you line.
                    if (screen.pendingProductId.endsWith("_donation_low")) {
                        purchasedKey = "donation_coffee_purchased";
                    } else if (screen.pendingProductId.endsWith("_donation_middle")) {
                        purchasedKey = "donation_tea_purchased";
                        oFactor = 4;
                    } else if (screen.pendingProductId.endsWith("_donation_high")) {
                        purchasedKey = "donation_gyokuro_purchased";
                        nFactor = 4;
                        oFactor = 0;
                    } else if (screen.pendingProductId.endsWith("_donation_high5k")) {
                        purchasedKey = "donation_energy_drink_purchased";
                        nFactor = 3;
                        oFactor = 4;
                    } else if (screen.pendingProductId.endsWith("_donation_high10k")) {
                        purchasedKey = "donation_mysterious_medicine_purchased";
                        nFactor = 0;
                        oFactor = 0;
                    } else if (screen.pendingProductId.endsWith("_donation_high30k")) {
                        purchasedKey = "donation_rocket_purchased";
                        nFactor = 3;
                        oFactor = 4;
                        pFactor = 3;
                    } else {
                        purchasedKey = null;
                        nFactor = 0;
                        oFactor = 0;
                    }
                    // Each purchase of a tier raises its stored <key>_total by one, and each
                    // placeholder becomes its factor times the new total: for _donation_middle (n
                    // 2, o 4, p 0) with 2 stored, the total becomes 3 and $n, $o, $p read 6, 12,
                    // 0.
                    if (purchasedKey != null) {
                        screen.message = screen.message + "\n\n" + localeHolder.getString(purchasedKey);
                        String totalKey = purchasedKey.concat("_total");
                        Preferences settings = gameView.settings;
                        // Without a settings object the count starts from 0, so the message reads
                        // as if this were the first purchase.
                        if (settings != null) {
                            total = settings.preferences.getInt(totalKey, 0);
                        }
                        total++;
                        int nValue = nFactor * total;
                        int oValue = oFactor * total;
                        int pValue = pFactor * total;
                        screen.message = screen.message.replace("$n", "" + nValue).replace("$o", "" + oValue).replace("$p", "" + pValue);
                        // The new count is saved under the same key it was read from and committed
                        // at once, so the next purchase of the tier continues from it.
                        gameView.saveInt(total, purchasedKey.concat("_total"));
                        gameView.commitEdits();
                    }
                } else {
                    // Quotes the trimmed product name; setPurchase then records pendingProductId
                    // as bought.
                    screen.message = localeHolder.getString("iap_bought").replace("$s", "\"" + name + "\"");
                    gameView.setPurchase(screen.pendingProductId);
                }
                break;
            }
        }
    }

    @Override
    public final void onDraw(Canvas2 c) {
        Callback strings = Game.baseStrings;
        c.setColor(Color2.BACKGROUND);
        c.fillRect(0, 0, width + 1, height + 1);
        Paint p = c.paint;
        p.setTextSize(28);
        p.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        c.setColor(backgroundColor);

        int shownState = this.state;
        if (shownState == 0) {
            String connecting = strings.getString("connecting");
            c.drawCenteredText(connecting, width / 2, height / 2);

        } else
        if (shownState == 3 || shownState == 4 || shownState == 5) {
            // A donation message gets a 26-point heading for its first line and a 22-point body
            // after it; any other message uses a single 22-point normal style.
            boolean isDonation = pendingProductId != null && pendingProductId.contains("_donation_");
            TextStyle headingStyle = new TextStyle(26, Typeface.NORMAL);
            TextStyle bodyStyle = new TextStyle(22);

            TextStyle defaultStyle = null;
            if (!isDonation) {
                defaultStyle = new TextStyle(22, Typeface.NORMAL);
                defaultStyle.font.apply(c.paint);
            }

            String[] lines = message.split("\n");
            int lineSpacing = 36;
            // Centres the block on the count of unwrapped lines: with height 720 and 3 lines,
            // startY is 360 - 36 = 324. Extra wrapped rows extend the block downward rather than
            // re-centring it.
            int startY = height / 2 - (lines.length - 1) * lineSpacing / 2;
            int lineIndex = 0;

            for (int i = 0; i < lines.length; i++) {
                TextStyle activeStyle = null;
                if (isDonation) {
                    activeStyle = (i == 0) ? headingStyle : bodyStyle;
                } else {
                    activeStyle = defaultStyle;
                }
                activeStyle.font.apply(c.paint);

                String line = lines[i];
                ObjectList wrapped = TextWrapper.wrap(line, width - 60, activeStyle);

                for (int j = 0; j < wrapped.items.size(); j++) {
                    String wrappedLine = (String) wrapped.get(j);
                    // lineIndex runs across the wrapped rows of every line, so rows from different
                    // lines never overlap.
                    int lineY = lineIndex * lineSpacing + startY;
                    c.drawCenteredText(wrappedLine, width / 2, lineY);
                    lineIndex++;
                }
            }

        } else {
            if (shownState == 6) {
                String information = strings.getString("information");
                c.drawCenteredText(information, width / 2, 40);
                TextStyle infoStyle = new TextStyle(22);
                infoStyle.font.apply(c.paint);
                int maxWidth = width - 120;
                int topY = 120;
                int lineCount = 0;
                int errorGap = 18;
                int lineHeight = 28;

                // Each error's first wrapped row gets a dash and later rows a two-space indent.
                // Its y adds 28 per row drawn so far plus 18 per earlier error: a two-row first
                // error puts the second error at 18 + 56 + 120 = 194.
                for (int i = 0; i < errors.items.size(); i++) {
                    String error = (String) errors.get(i);
                    ObjectList lines = TextWrapper.wrap(error, maxWidth, infoStyle);

                    for (int j = 0; j < lines.items.size(); j++) {
                        String text
                                = (j == 0)
                                ? ("- " + (String) lines.get(j))
                                : ("  " + (String) lines.get(j));
                        int textX = 60;
                        c.drawString(text, textX, i * errorGap + (lineCount * lineHeight + topY));
                        lineCount++;
                    }
                }
            } else {
                String title = this.title;
                if (title != null) {
                    c.drawCenteredText(title, width / 2, 40);
                }

                // Clip region and setup
                int clipLeft = 0;
                // The clip keeps 2 pixels of slack above and below the list band, so rows and the
                // lead-in scroll out of view at its edges.
                int clipTop = listTop - 2;
                int clipWidth = width;
                int clipHeight = listHeight + 4;
                c.canvas.save();
                c.canvas.clipRect(clipLeft, clipTop, clipLeft + clipWidth, clipTop + clipHeight);

                // Rows are laid out in content coordinates. The per-item clip is set after moving
                // to item.y - scrollY and before moving back by item.y, so it covers just that
                // row's screen area while drawing runs at a net shift of -scrollY.
                for (int i = items.items.size() - 1; i >= 0; i--) {
                    ItemRow item = (ItemRow) items.get(i);

                    if (item.visible) {
                        c.save();

                        // Translate to item position
                        c.canvas.translate(0, item.y - item.scrollY);

                        // Clip per item
                        c.canvas.save();
                        c.canvas.clipRect(0, 0, item.width + 1, item.height + 1);

                        c.canvas.translate(0, -item.y);

                        // Button
                        item.button.draw(c);

                        // Information button (if exists)
                        Button infoBtn = item.infoButton;
                        if (infoBtn != null) {
                            infoBtn.draw(c);
                        }

                        c.setColor(Color2.TEXT);

                        item.titleStyle.font.apply(c.paint);

                        int textX = item.button.centerX + 70;
                        int buttonCenterY = item.button.centerY;
                        c.drawString(item.label, textX, buttonCenterY + 5);

                        item.descStyle.font.apply(c.paint);
                        int descX = item.button.centerX + 90;

                        int startY = buttonCenterY + 29;
                        for (int j = item.description.items.size() - 1; j >= 0; j--) {
                            String line = (String) item.description.get(j);
                            int lineY = j * 14 + startY;
                            c.drawString(line, descX, lineY);
                        }
                        Button infoButton = item.infoButton;
                        if (infoButton != null) {
                            // Place the info button below the description, but not above the top inset
                            int descY = item.description.items.size() * 14 + startY;
                            int topInset = Game.getTopInset();
                            if (descY < topInset) {
                                descY += topInset;
                            }
                            infoButton.y = descY + infoButton.marginTop;
                            infoButton.centerY = infoButton.height / 2 + infoButton.y;
                        }

                        String price = item.priceText;
                        int priceY = buttonCenterY - 20;
                        c.drawString(price, textX, priceY);

                        // Reset translation
                        c.canvas.translate(0, item.y);

                        // Pops the per-item clip saved above; c.restore then pairs with the c.save
                        // at the row's start.
                        c.canvas.restore();
                        c.restore();
                    }
                }

                if (donationLines != null) {
                    c.setColor(Color2.TEXT);
                    c.setTextStyle(textStyle);

                    // Get text height once
                    Paint.FontMetrics fm = c.paint.getFontMetrics();
                    int textHeight = (int) (fm.bottom - fm.top);

                    // Uses the same spacing as onUpdatePhysics when it reserved the lead-in block,
                    // so the drawn lines match the reserved height.
                    int lineHeight = textHeight + 12;
                    int startX = 10;

                    // Draw each donation line backwards
                    for (int i = (donationLines.items.size() - 1); i >= 0; i--) {
                        // Get donation text already wrapped
                        String text = (String) donationLines.get(i);

                        int drawY = i * lineHeight + donationLabelY;          // add vertical spacing
                        drawY -= scrollOffset;           // apply scroll offset

                        c.drawString(text, startX, drawY);
                    }
                }

                // Pops the list-band clip so that the scrollbar and overlay draw outside it.
                c.canvas.restore();

                // scrollbar if necessary
                if (maxScroll > 0) {
                    c.setColor(Color2.SCROLLBAR);
                    c.fillRect(width - scrollbarWidth, listTop, scrollbarWidth, listHeight);

                    // Draw the scrollbar thumb
                    c.setColor(Color2.THUMB);
                    // The thumb is a square of scrollbarWidth sliding over listHeight -
                    // scrollbarWidth. Adding and then removing halfWidth leaves its top at listTop
                    // + scrollOffset / maxScroll * track: listTop 80, listHeight 510, width 60 and
                    // offset 150 of 300 give 80 + 225 = 305.
                    int thumbHeight = scrollbarWidth;
                    int thumbWidth = scrollbarWidth;
                    int halfWidth = scrollbarWidth / 2;
                    double trackLength = listHeight - scrollbarWidth;

                    int thumbX = width - scrollbarWidth;
                    int thumbY = (int) ((double) scrollOffset / maxScroll * trackLength + (listTop + halfWidth)) - halfWidth;

                    c.fillRect(thumbX, thumbY, thumbWidth, thumbHeight);
                }

                // State 2 dims the whole list view with black at alpha 120.
                if (state == 2) {
                    c.setColor(new Color2(0, 0, 0, 120));
                    c.fillRect(0, 0, width + 1, height);
                }
            }
        }
    }

    @Override
    public final void onUpdatePhysics() {
        if (state == 1 && phase == 1 && items.items.size() == 0) {
            ObjectList purchases = this.purchases;

            if (purchases != null) {
                TextStyle titleStyle = new TextStyle(16, Typeface.NORMAL);
                TextStyle descStyle = new TextStyle(12, Typeface.NORMAL);
                contentHeight = 0;

                int itemHeight = 100;
                int y = listTop;

                boolean firstDonation = false;

                for (int i = 0; i < purchases.items.size(); i++) {
                    SkuItem product = (SkuItem) purchases.get(i);

                    String name = product.name;
                    int nameIdx = name.lastIndexOf("(");
                    if (nameIdx != -1) {
                        // Uses the same trimming as showPurchaseResult: the character before the
                        // last "(" is dropped together with the suffix.
                        name = name.substring(0, nameIdx - 1);
                    }

                    // Wraps the description to the width left after a 190-pixel margin and the
                    // scrollbar column.
                    ObjectList wrappedLines = TextWrapper.wrap(product.description, width - 190 - scrollbarWidth, descStyle);

                    // Create an item for this purchase
                    ItemRow item = new ItemRow();
                    item.visible = true;

                    item.titleStyle = titleStyle;
                    item.descStyle = descStyle;

                    // imageIds is read by purchase index, so it needs an entry for every purchase.
                    Icon icon = new Icon(imageIds[i]);
                    item.width = width - 4;
                    item.height = 100;
                    String priceText = product.getDetails().text;

                    // Created off-screen at -100, -100; setPosition below moves it into the row.
                    Button button = new Button(icon, -100, -100, false);
                    button.scaleIcon = true;
                    button.centerIcon = true;
                    item.button = button;
                    button.marginLeft = 30;
                    button.marginTop = 5;
                    button.setVisible(true);

                    item.label = name;
                    item.priceText = priceText;
                    item.description = wrappedLines;

                    item.infoButton = null;

                    // Measures with Game.graphics after applying textStyle, so the reserved height
                    // matches what onDraw later draws: 3 lines at a 30-pixel font height take 3 *
                    // 42 = 126, plus 60, pushing every later row down by 186.
                    if (!firstDonation && productIds[i].contains("_donation_")) {
                        // First draw our "lead-in" to donation
                        Canvas2 c = Game.graphics;
                        c.setTextStyle(textStyle);
                        String leadIn = Game.baseStrings.getString("donation_lead");
                        ObjectList donationLines = TextWrapper.wrap(leadIn, width - 100, textStyle);
                        this.donationLines = donationLines;

                        Paint.FontMetrics fm = c.paint.getFontMetrics();
                        int textHeight = (int) (fm.bottom - fm.top);
                        int lineSpacing = textHeight + 12;
                        int donationHeight = donationLines.items.size() * lineSpacing;

                        this.donationLabelY = y + 40;

                        int totalHeight = donationHeight + 60;
                        this.contentHeight += totalHeight;
                        y += totalHeight;
                        firstDonation = true;
                    }

                    // Row y is taken after any lead-in reservation, so donation rows sit below the
                    // lead-in.
                    item.y = y;

                    button.setPosition(button.getTextWidth() / 2 + 10, y + 40);

                    Button infoButton = item.infoButton;
                    if (infoButton != null) {
                        int left = button.x - button.marginLeft;
                        infoButton.x = button.getTextWidth() + left + 10 + infoButton.marginLeft;
                        infoButton.centerX = infoButton.width / 2 + infoButton.x;
                    }

                    y += itemHeight;
                    contentHeight += itemHeight;

                    items.add(item);
                }

                // Leaves 12 pixels of slack at the end; the result is zero or negative when all
                // rows fit.
                maxScroll = contentHeight - listHeight + 12;
            }
        }
    }

    @Override
    public final boolean onPress(double x, double y, int pointer) {
        String sound = selectSound;
        if (busy) {
            return true;
        }
        int state = this.state;
        // In message states a tap on the panel or OK only requests state 1; outside these states
        // the same panel hit presses the panel instead.
        if ((state == 3 || state == 5 || state == 4)
                && (panel.hitTest(x, y, true) || okButton.hitTest(x, y, true))) {
            requestedState = 1;
            return true;
        }
        if (panel.hitTest(x, y, true)) {
            panel.press();
            return true;
        }
        if (backButton.hitTest(x, y, true)) {
            changeState(1);
            Game.view.playSound(sound);
            return true;
        }
        if (informationButton.hitTest(x, y, true)) {
            changeState(6);
            Game.view.playSound(sound);
            return true;
        }

        for (int i = items.items.size() - 1; i >= 0; i--) {
            ItemRow item = (ItemRow) items.get(i);
            Button button = item.button;
            // Adds scrollY because rows are drawn shifted up by it, turning the screen y into the
            // row's layout y.
            if (button.hitTest(x, y + item.scrollY, true)) {
                // productIds is read by row position here, which relies on rows being built in
                // purchase order.
                String productId = this.productIds[i];
                // busy blocks every further tap until onStateChanged clears it.
                busy = true;
                lastDragY = y;
                BillingClient client = billingClient;
                Action action = new Action(client, 18);
                client.pendingListener = null;
                Game.view.runTask(new PurchaseFlowTask(12, client, productId, action, false), true);
                return true;
            }
            Button infoButton = item.infoButton;
            if (infoButton != null && infoButton.hitTest(x, y + item.scrollY, true)) {
                item.infoButton.press();
                return true;
            }
        }
        // Bounds are strict, so a tap exactly on either edge starts no drag. A start inside the
        // right scrollbar column sets dragInverted.
        if (listTop < y && y < listTop + listHeight) {
            dragging = true;
            lastDragY = y;
            dragInverted = width - scrollbarWidth < x;
            return true;
        }
        return false;
    }

    @Override
    public final void onDrag(double x, double y) {
        if (dragging) {
            if (items.items.size() == 0) {
                return;
            }
            double dragDelta = lastDragY - y;
            lastDragY = y;
            if (dragInverted) {
                scrollOffset = (int) ((y - listTop) * maxScroll / listHeight);
            } else {
                scrollOffset = (int) (scrollOffset + dragDelta);
            }
            // With a positive maxScroll, keeps scrollOffset within 0..maxScroll; the offset is
            // then copied to every row so hit tests and drawing agree.
            if (scrollOffset < 0) {
                scrollOffset = 0;
            } else if (maxScroll < scrollOffset) {
                scrollOffset = maxScroll;
            }
            for (int index = items.items.size() - 1; index >= 0; index--) {
                ItemRow item = (ItemRow) items.get(index);
                item.scrollY = scrollOffset;
            }
        }
    }

    @Override
    public final void onRelease(double x, double y, int pointer) {
        dragInverted = false;
        dragging = false;

        for (int i = items.items.size() - 1; i >= 0; i--) {
            ItemRow item = (ItemRow) items.get(i);
            item.button.setPressed(false);
            Button infoButton = item.infoButton;
            if (infoButton != null) {
                infoButton.setPressed(false);
            }
        }
    }

    @Override
    public final void onEnter() {
        width = gameView.getBaseDrawWidth();
        height = gameView.getBaseDrawHeight();
        listTop = 80;
        scrollbarWidth = 60;
        items = new ObjectList();
        Callback strings = Game.baseStrings;
        errors = new ObjectList();
        errors.add(strings.getText("error_iap"));
        errors.add(strings.getText("iap_restore_exp"));
        informationButton = new Button(strings.getString("information"), this.panel.textStyle);
        this.addSprite(informationButton);
        backButton = new Button(strings.getString("back"), this.panel.textStyle);
        this.addSprite(backButton);
        okButton = new Button(strings.getString("ok"), this.panel.textStyle);
        this.addSprite(okButton);

        // A client already stored in Game.billingClient is reused, so later entries skip setup.
        // Otherwise a new client is built with both SKU lists, wired to this screen as purchase
        // listener, stored on the screen and in Game, and only then connected.
        billingClient = Game.billingClient;
        if (billingClient == null) {
            Action onConnected = new Action(this, 20);
            Activity activity = gameView.getActivity();

            String[] skuList = skus;
            String[] subscriptionSkuList = subscriptionSkus;
            BillingClient billingClient = new BillingClient();
            billingClient.context = activity;
            billingClient.skus = skuList;
            billingClient.subscriptionSkus = subscriptionSkuList;

            BillingBuilder billingBuilder = new BillingBuilder(activity);
            billingBuilder.listener = this;
            billingBuilder.holder = new ListenerHolder(25);
            billingBuilder.pendingEnabled = true;

            // Any failed check reports through DebugUtil.fail and returns before a connector is
            // built, leaving billingClient null.
            if (activity == null) {
                DebugUtil.fail("Please provide a valid Context.");
                return;
            } else if (billingBuilder.listener == null) {
                DebugUtil.fail("Please provide a valid listener for purchases updates.");
                return;
            } else if (billingBuilder.holder == null) {
                DebugUtil.fail("Pending purchases for one-time products must be supported.");
                return;
            } else {
                PurchaseScreen purchaseScreen = billingBuilder.listener;
                ListenerHolder holder = billingBuilder.holder;
                BillingConnector billingConnector;
                if (purchaseScreen != null) {
                    PurchaseScreen purchaseScreen2 = billingBuilder.listener;
                    // isPendingSupported chooses between the Compat connector and the plain one.
                    billingConnector = billingBuilder.isPendingSupported()
                    ? new BillingConnectorCompat(holder, activity, purchaseScreen2, billingBuilder)
                    : new BillingConnector(holder, activity, purchaseScreen2, billingBuilder);
                } else {
                    billingConnector = billingBuilder.isPendingSupported()
                    ? new BillingConnectorCompat(holder, activity, billingBuilder)
                    : new BillingConnector(holder, activity, billingBuilder);
                }

                billingClient.connector = billingConnector;

                // Callback 23 carries the client and the onConnected action (code 20); it is both
                // kept on the client and passed to startConnection.
                Callback callback = new Callback(23, billingClient, onConnected);
                billingClient.callback = callback;

                this.billingClient = billingClient;
                Game.billingClient = billingClient;

                // Start connection
                billingConnector.startConnection(callback);
            }
        }
    }

    @Override
    public final void onStateChanged(int newState) {
        busy = false;

        if (newState == 1
                || newState == 3
                || newState == 5) {
            Game.view.playSound(selectSound);
        } else if (newState == 4) {
            Game.view.playSound("beep");
        }

        for (int i = items.items.size() - 1; i >= 0; i--) {
            ItemRow item = (ItemRow) items.get(i);

            item.visible = (newState == 1 && purchases != null);

            item.button.enabled = (newState == 1);
            Button infoButton = item.infoButton;

            if (infoButton != null) {
                infoButton.enabled = true;
            }

        }
        this.informationButton.setVisible(newState == 1);
        this.informationButton.setVisible(newState == 1);
        panel.setVisible(newState == 1);
        panel.enabled = (newState == 1);
        backButton.setVisible(newState == 6);
        okButton.setVisible(newState == 3
        || newState == 5
        || newState == 4);
    }

    @Override
    public final void onReload() {
        BaseGameView view = gameView;
        width = view.getBaseDrawWidth();
        int drawHeight = view.getBaseDrawHeight();
        this.height = drawHeight;
        listHeight = drawHeight - 210;
        maxScroll = contentHeight - listHeight + 12;

        backButton.setPosition(width / 2, drawHeight - 60);

        // Places the information button at x 120 plus its margin and 10 pixels above the back
        // button's top; if that lies above the top inset, the inset is added.
        Button infoButton = informationButton;
        Button back = backButton;
        int aboveBack = back.y - back.marginTop - 10;
        int x = infoButton.x = 120 + infoButton.marginLeft;
        infoButton.centerX = infoButton.width / 2 + x;
        int topInset = Game.getTopInset();

        int y = infoButton.y = (aboveBack < topInset ? aboveBack + topInset : aboveBack) + infoButton.marginTop;
        infoButton.centerY = infoButton.height / 2 + y;

        // OK shares the back button's spot; onStateChanged never shows both at once.
        okButton.setPosition(backButton.centerX, backButton.centerY);

        for (int i = items.items.size() - 1; i >= 0; i--) {
            ItemRow item = (ItemRow) items.get(i);
            int rowHeight = item.height;
            item.width = width - 4;
            item.height = rowHeight;
        }
    }

    @Override
    public final void onRefresh(boolean sync) {
        scrollOffset = 0;

        for (int i = items.items.size() - 1; i >= 0; i--) {
            ItemRow item = (ItemRow) items.get(i);
            item.visible = false;
        }
        informationButton.setVisible(false);
        backButton.setVisible(false);

        okButton.setVisible(false);

        if (sync) {
            billingClient.clearPurchases();
            ArrayList productIdList = new ArrayList<>();

            for (int j = 0; j < this.productIds.length; ++j) {
                String productId = this.productIds[j];
                productIdList.add(productId);
            }

            this.purchases = null;
            this.items.clear();
            billingClient.queryPurchases(new Callback(26, this, productIdList), productIdList);
        }
    }

    /**
     * Ignored unless the client is connected. Code 0 with a list consumes records, code 1 returns
     * to the list, and 7 shows iap_already_bought in state 5. Any other result, including code 0
     * with a null list, shows a connection error with the code and debug message in state 4.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List purchaseRecords) {
        if (billingClient.connected) {
            int responseCode = billingResult.responseCode;
            if (responseCode == 0 && purchaseRecords != null) {
                for (PurchaseRecord purchaseRecord : (List<PurchaseRecord>) purchaseRecords) {
                    BillingClient billingClient = this.billingClient;
                    Callback callback = new Callback(27, this, purchaseRecord);
                    JSONObject json = purchaseRecord.json;
                    // Consumes only records whose purchaseState is not 4 and whose acknowledged
                    // flag is false. A missing purchaseState counts as 1 and a missing
                    // acknowledged as true, so records without that flag are skipped. Callback 27
                    // carries the record.
                    if (json.optInt("purchaseState", 1) != 4
                            && !json.optBoolean("acknowledged", true)) {
                        // Uses token if present, else purchaseToken, else the empty string; an
                        // empty token stops the loop through DebugUtil.fail for this and all
                        // remaining records.
                        String token = json.optString("token", json.optString("purchaseToken"));
                        if (!token.isEmpty()) {
                            ConsumeParams consumeParams = new ConsumeParams();
                            consumeParams.purchaseToken = token;
                            ((BillingConnector) billingClient.connector).consumeAsync(consumeParams, callback);
                            continue;
                        }
                        DebugUtil.fail("Purchase token must be set");
                        return;
                    }
                }
                return;
            }
            if (responseCode == 1) {
                changeState(1);
                return;
            }
            if (responseCode == 7) {
                this.message = Game.baseStrings.getString("iap_already_bought");
                changeState(5);
                return;
            }
            Log2.log("onPurchasesUpdated: " + billingResult.responseCode + ": " + billingResult.debugMessage);
            StringBuilder builder = new StringBuilder().append(Game.baseStrings.getString("ERROR_CONNECTION"))
                    .append("\n(Error code: ").append(billingResult.responseCode).append(", error message: ");
            this.message = StringUtil.appendAndBuild(billingResult.debugMessage, ")", builder);
            changeState(4);
        }
    }
}
