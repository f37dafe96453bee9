/*
 * Runs a fixed-rate game loop on its own thread behind an Android surface, fits a logical drawing
 * area onto the screen with margin bars, turns touches into game input, and buffers sound requests
 * and preference edits. surfaceCreated starts the thread that runs run(). Each pass either
 * hit-tests menu buttons against the collected touch points or calls the subclass's
 * onUpdatePhysics and onUpdate, then plays and clears the queued sound keys and calls drawFrame
 * when time allows. surfaceChanged sets viewScale and the margins through calcScale, and
 * toGameX/toGameY undo that mapping for input. Several paths cast this to WindTravelScreen, so the
 * running view must be that subclass.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.ne.sk_mine.android.game.wind_travel.MainActivity;

/**
 * The surface callbacks tie the loop thread's life to the surface. Runnable supplies the loop
 * body. The gesture listener callbacks all do nothing, so all touch handling happens in
 * dispatchTouchEvent and onTouchMove.
 */
public abstract class BaseGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Reciprocal of viewScale, set by calcScale; drawMargins uses it to undo the scale that
     * drawFrame applies.
     */
    public float inverseScale;
    /**
     * Width in screen pixels of the empty band on each side of the game area; drawFrame translates
     * by it and toGameX subtracts it.
     */
    public float viewMarginX;
    public float viewMarginY;
    /**
     * One-shot extra pause in milliseconds, slept after a loop pass and then reset to 0; set
     * through setTimeRag.
     */
    public int extraSleep;
    /**
     * Loop condition for run(); surfaceCreated sets it and surfaceDestroyed clears it, which ends
     * the thread after its current pass.
     */
    public boolean running;
    public int pointerId;
    /**
     * Set when a second finger goes down; while it is set, onTouchMove reads pointers 0 and 1 as a
     * two-finger gesture instead of one point.
     */
    public boolean pinching;
    /**
     * When set, dispatchTouchEvent consumes every event and forwards only moves, so onTouchDown
     * and onTouchUp are never called.
     */
    public boolean mouseMode;
    /**
     * Flipped by toggleMenu; while set, the loop only hit-tests menu buttons, onTouchMove ignores
     * moves and drawFrame adds the pause label.
     */
    public boolean menuOpen;
    public float angle;

    public ViewGroup layout;
    public int[] touchIds;
    /**
     * Midpoint of the two pinch pointers from the latest move; nulled on each new pointer so the
     * first move after it has no previous center.
     */
    public PointF touchCenter;
    public PointF prevTouchCenter;
    public Thread thread;
    public Canvas2 skGraphics;
    public Paint paint;
    public MainActivity mainActivity;
    /**
     * Buttons drawn every frame. drawFrame walks this list from the end, so earlier entries are
     * painted later and end up on top.
     */
    public ArrayList sprites;
    public ArrayList uiSprites;
    public boolean drawMarginAfter;
    public boolean removeAllUisFlag;
    /**
     * Buttons queued during an update; after onUpdate both queues are drained and handed to the UI
     * thread in one task.
     */
    public ObjectList addQueue;
    public ObjectList removeQueue;
    public boolean touchActive;
    public String appId;
    /**
     * The loop calls toggleMenu when it sees this flag, and toggleMenu clears it; drawPause draws
     * nothing while it is set.
     */
    public boolean pauseRequested;
    public String appGroup;
    public boolean soundEnabled;
    /**
     * Makes the next loop pass call onReload and skip updating, drawing and sleeping for that
     * pass.
     */
    public boolean reinitRequested;
    public boolean pendingFlag;

    /**
     * Read by drawFrame; a hardware canvas is requested only on API 26 or later.
     */
    public boolean useHardwareAcceleration;

    /**
     * Counts update steps, not drawn frames; it does not advance while the menu is open or updates
     * are paused.
     */
    public int frameCount;
    /**
     * Target milliseconds per loop pass, 1000 divided by the frame rate; the default 30 fps gives
     * about 33.33.
     */
    public double runMspf;

    /**
     * The fraction is dropped, so 33.33 sleeps 33 ms. An interruption is swallowed so the loop
     * keeps its timing.
     */
    public static void sleep(double ms) {
        try {
            if (ms != 0) Thread.sleep((int) ms);
        } catch (InterruptedException ex) {
        }
    }


    /**
     * Fills $a with the app id and $l with the current language from Game.strings; "ja" is mapped
     * to "en", so a Japanese setup gets the English page. Game.strings must already be set, as it
     * is after applyLocale.
     */
    public static String buildTranslationUrl(String appId) {
        String lang = Game.strings.getString("lang");
        if (lang.equals("ja")) lang = "en";
        String url = "https://games.example/soft/translation/$a/translation_$l.html";
        return url.replace("$a", appId).replace("$l", lang);
    }

    /**
     * Returns false rather than failing while Game.strings is still unset, for example before
     * applyLocale has run.
     */
    public static boolean isCjkLang() {
        if (Game.strings != null) {
            String lang = Game.strings.getString("lang");
            if (lang.equals("ja") || lang.equals("zh") || lang.equals("zh_TW"))
                return true;
        }
        return false;
    }

    public String language;
    public String[] supportedLangs;
    public Locale locale;

    public String getTranslationUrl() {
        return buildTranslationUrl(this.getAppId());
    }

    public String getSupportMeUrl() {
        return "https://www.patreon.com/example_dev";
    }

    /**
     * The URL builders below all fill the $a, $l and $group placeholders with String.replace. They
     * need Game.strings to be set, and String.replace throws on a null app id or group, so
     * setAppId and setAppGroup must run first.
     */
    public String getRegisterUserUrl() {
        String url = "https://games.example/cgi-bin/tool/admin_user.html?lang=$l";
        return url.replace("$l", Game.strings.getString("lang"));
    }

    public String getRegisterScoreUrl() {
        String url = "https://games.example/soft/game/$a/register_score.cgi";
        return url.replace("$a", this.getAppId());
    }

    public String getRankingUrl() {
        String url = "https://games.example/soft/game/$a/print_score.cgi?lang=$l";
        return url.replace("$a", this.getAppId()).replace("$l", Game.strings.getString("lang"));
    }

    public String getGameListUrl() {
        String url = "https://play.google.com/store/apps/developer?id=ExampleDev&hl=$l";
        return url.replace("$l", Game.strings.getString("lang"));
    }

    public String getPrivacyPolicyUrl() {
        String url = "https://games.example/soft/$group/$a/privacy_policy.html?lang=$l";
        String appId = this.getAppId();
        url = url.replace("$group", this.getAppGroup());
        url = url.replace("$a", appId);
        url = url.replace("$l", Game.strings.getString("lang"));
        return url;
    }

    public String getFaqUrl() {
        String url = "https://games.example/soft/game/faq_app.html?lang=$l";
        return url.replace("$l", Game.strings.getString("lang"));
    }

    public String getMaterialListUrl() {
        String url = "https://games.example/soft/$group/$a/material.html?lang=$l";
        String appId = this.getAppId();
        url = url.replace("$group", this.getAppGroup());
        url = url.replace("$a", appId);
        url = url.replace("$l", Game.strings.getString("lang"));
        return url;
    }

    public void setAppGroup(String group) {
        this.appGroup = group;
    }

    public String getAppGroup() {
        return this.appGroup;
    }

    public String getDownloadUrl() {
        String url = "https://play.google.com/store/apps/details?id=jp.ne.example_dev.android.game.$a&lang=$l";
        String appId = this.getAppId();
        url = url.replace("$a", appId);
        url = url.replace("$l", Game.strings.getString("lang"));
        return url;
    }

    /**
     * Does nothing in this class; a subclass must override it to give it any effect.
     */
    public void setPurchase(String sku) {
    }

    public void getReward() {
    }

    public void setViewCamera(Camera camera) {
    }

    public Camera getViewCamera() {
        return null;
    }

    public final void setPauseKey(int keyCode) {
    }

    public final void setResetKey(int keyCode) {
    }

    public void setShowFocusLost(boolean show) {
    }

    /**
     * Called for ACTION_DOWN outside mouse mode.
     */
    public abstract void onTouchDown(MotionEvent event);

    /**
     * Called for ACTION_UP, and on view versions up to 2 also when the extra-pointer count falls
     * to zero.
     */
    public abstract void onTouchUp(MotionEvent event);

    /**
     * Called once per update step before onUpdate, and only while neither the menu nor
     * updatePaused stops the game.
     */
    public abstract void onUpdatePhysics();

    public abstract void onUpdate();

    /**
     * Drawn after the game transform and the optional early margins, before the pause label and
     * sprites.
     */
    public abstract void onDrawBackground(Canvas2 g);

    public abstract void onSettingChanged(String key);

    public abstract void onInitialize();

    /**
     * Created by setAppId; while it is null the get methods return their defaults and the save
     * methods do nothing.
     */
    public Preferences settings;

    public GestureDetector gestureDetector;

    /**
     * Raw screen-space points gathered by input handling; the loop reads them for menu hits and
     * clears them on every pass that does not reload.
     */
    public ArrayList touchPoints;

    public GameTimer timer;

    /**
     * When set, the loop skips both the menu hit tests and the game update but still draws.
     */
    public boolean updatePaused;

    public BgmSettings bgmPlayer;
    public SfxSettings soundPlayer;

    public HashMap sessionValues;

    public abstract void onPauseGame();

    /**
     * Called from the loop when reinitRequested is set; an exception it throws is logged, not
     * rethrown.
     */
    public abstract void onReload();

    /**
     * 0 fits the base area with margin bars; 1 widens or heightens the base area so it fills the
     * surface with no bars.
     */
    public int viewType;

    public float viewScale;


    public final void setViewScalingKey(int keyCode) {
    }


    /**
     * Takes the smaller of the two axis ratios so the whole base area fits, and centers it.
     * Example: a 1080x1920 surface with a 480x800 base gives ratios 2.25 and 2.4, so scale 2.25,
     * marginX (1080-1080)/2 = 0 and marginY (1920-1800)/2 = 60.
     */
    public final void calcScale(int w, int h) {
        if (w / (float) baseDrawWidth < h / (float) baseDrawHeight) {
            viewScale = w / (float) baseDrawWidth;
        } else {
            viewScale = h / (float) baseDrawHeight;
        }
        inverseScale = 1.0F / viewScale;
        //余白を計算
        this.viewMarginX = (w - (baseDrawWidth * viewScale)) / 2;
        this.viewMarginY = (h - (baseDrawHeight * viewScale)) / 2;

        // The stored size is one more than the width and height passed in, and getViewWidth and
        // getViewHeight report these values.
        this.surfaceWidth = w + 1;
        this.surfaceHeight = h + 1;
    }


    public double getDrawScale() {
        return drawScale;
    }

    public int getBaseDrawWidth() {
        return baseDrawWidth;
    }

    public int getBaseDrawHeight() {
        return baseDrawHeight;
    }


    /**
     * Divides the base size by drawScale; with the default 1.0 a 480-wide base stays 480.
     */
    public int getDrawWidth() {
        return (int) (this.baseDrawWidth / drawScale);
    }

    public int getDrawHeight() {
        return (int) (this.baseDrawHeight / drawScale);
    }

    public float getViewScale() {
        return this.viewScale;
    }

    public float getViewMarginX() {
        return this.viewMarginX;
    }

    public float getViewMarginY() {
        return this.viewMarginY;
    }

    public int viewVersion;

    /**
     * Version 2 turns on the modern button and screen styles and the remove-all-UIs flag. Version
     * 3 and up keep the styles but clear that flag again, and dispatchTouchEvent switches to
     * per-pointer press and release for versions above 2.
     */
    public void setViewVersion(int version) {
        this.viewVersion = version;
        if (1 < this.viewVersion) {
            setRemoveAllUisInInitI18N(true);
            Button.modernStyle = true;
            BaseScreen.modernLayout = true;
            BaseScreen.modernButtons = true;
        }
        if (2 < this.viewVersion) {
            setRemoveAllUisInInitI18N(false);
        }
    }

    public int getViewVersion() {
        return this.viewVersion;
    }

    public void setUseHardwareAcceleration(boolean flag) {
        this.useHardwareAcceleration = flag;
    }

    public float touchX;
    public float touchY;
    public float touchX2;
    public float touchY2;

    /**
     * Called while drawFrame's translate-then-scale is in effect; scaling by the inverse and
     * translating back by the margins cancels it, so the bars are drawn in screen pixels. The save
     * and restore put the game transform back for anything drawn afterwards.
     */
    public final void drawMargins(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.marginColor);

        int restoreCount = canvas.save();
        canvas.scale(this.inverseScale, this.inverseScale);
        canvas.translate(-this.viewMarginX, -this.viewMarginY);
        // Bars are drawn only for margins of at least one pixel. The side bars span only between
        // the top and bottom margins and the top and bottom bars only between the side margins, so
        // corners are never drawn twice.
        if (1 <= this.viewMarginX) {
            //左余白
            canvas.drawRect(0, this.viewMarginY, this.viewMarginX, this.surfaceHeight - this.viewMarginY, paint);
            //右余白
            canvas.drawRect(this.surfaceWidth - this.viewMarginX, this.viewMarginY, this.surfaceWidth, this.surfaceHeight - this.viewMarginY, paint);
        }
        if (1 <= this.viewMarginY) {
            //上余白
            canvas.drawRect(this.viewMarginX, 0, this.surfaceWidth - this.viewMarginX, this.viewMarginY, paint);
            //下余白
            canvas.drawRect(this.viewMarginX, this.surfaceHeight - this.viewMarginY, this.surfaceWidth - this.viewMarginX, this.surfaceHeight, paint);
        }
        canvas.restoreToCount(restoreCount);
    }


    /**
     * Every event reaches the gesture detector first, though its callbacks here do nothing. Every
     * path returns true, so the view consumes all touches.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (mouseMode) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                onTouchMove(event);
                return true;
            }
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return true;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                return true;
            case MotionEvent.ACTION_MOVE: //ドラッグ
                onTouchMove(event);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Throws ClassCastException if this view is not a WindTravelScreen.
                WindTravelScreen view = (WindTravelScreen) this;
                // Above version 2 each new finger becomes its own press, sent to the screen in
                // game coordinates with its pointer id.
                if (2 < this.viewVersion) {
                    int index = event.getActionIndex();
                    this.touchX = event.getX(index);
                    this.touchY = event.getY(index);
                    this.pointerId = event.getPointerId(index);
                    this.touchActive = true;
                    this.touchCenter = null;
                    this.prevTouchCenter = null;
                    this.pinching = true;
                    view.dispatchPress(toGameX(this.touchX), toGameY(this.touchY), this.pointerId);
                } else {
                    // Up to version 2 every current pointer is recorded as a touch point, and
                    // pointerCount, which includes the new finger, becomes the count that
                    // ACTION_POINTER_UP later counts down.
                    for (int i = event.getPointerCount() - 1; i >= 0; i--) {
                        int index = event.findPointerIndex(event.getPointerId(i));
                        if (index != -1) {
                            touchPoints.add(new PointF(event.getX(index), event.getY(index)));
                        }
                    }
                    int index = event.getActionIndex();
                    this.touchX = event.getX(index);
                    this.touchY = event.getY(index);
                    this.pointerId = event.getPointerId(index);
                    this.touchActive = true;
                    this.touchCenter = null;
                    this.prevTouchCenter = null;
                    this.pinching = true;
                    this.pointerCount = event.getPointerCount();
                }

                int count = event.getPointerCount();
                double[] gameXs = new double[count];
                double[] gameYs = new double[count];
                for (int i = count - 1; i >= 0; i--) {
                    int index = event.findPointerIndex(event.getPointerId(i));
                    if (index != -1) {
                        gameXs[i] = toGameX(event.getX(index));
                        gameYs[i] = toGameY(event.getY(index));
                    }
                }

                int index = event.getActionIndex();
                this.touchX = event.getX(index);
                this.touchY = event.getY(index);
                this.pointerId = event.getPointerId(index);
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The pointer count read here still includes the finger being lifted.
                if (2 < this.viewVersion) {
                    WindTravelScreen view = (WindTravelScreen) this;
                    int index = event.getActionIndex();
                    this.touchX2 = event.getX(index);
                    this.touchY2 = event.getY(index);
                    this.pointerId = event.getPointerId(index);
                    // Per-pointer release: a sprite stays pressed only while a finger still down is on it.
                    for (Object sprite : sprites) {
                        ((Button) sprite).setPressed(false);
                        for (int i = event.getPointerCount() - 1; i >= 0; i--) {
                            // Passing true lets a button under a remaining finger become pressed
                            // again after the reset above. Every entry in sprites is cast to
                            // Button.
                            if (i != index) ((Button) sprite).hitTest(toGameX(event.getX(i)), toGameY(event.getY(i)), true);
                        }
                    }
                    view.dispatchRelease(toGameX(this.touchX2), toGameY(this.touchY2), this.pointerId);
                    // Pinching ends when fewer than two pointers stay down.
                    if (event.getPointerCount() <= 2) this.pinching = false;
                    return true;
                }

                // Example: two fingers down gives pointerCount 2; lifting one makes it 1, which
                // ends pinching without calling onTouchUp, and the final ACTION_UP then calls
                // onTouchUp.
                if (--this.pointerCount <= 0) {
                    onTouchUp(event);
                }
                int count = this.pointerCount;
                if (count < 2) {
                    this.pinching = false;
                    if (count == 0) this.touchActive = false;
                }
                return true;
            }
        }
        return true;
    }

    public int pointerCount;

    /**
     * Inverse of the drawFrame transform. Example: with scale 2.25 and marginY 60, screen y 960
     * maps to (960-60)/2.25 = 400, the middle of an 800-high base.
     */
    public final double toGameX(double x) {
        return (x - viewMarginX) / viewScale;
    }

    public final double toGameY(double y) {
        return (y - viewMarginY) / viewScale;
    }

    /**
     * Ignored while the menu is open. Without a pinch it records one screen point, using the
     * button state as the pointer id in mouse mode; with a pinch it records both fingers and
     * updates the angle and centers.
     */
    public void onTouchMove(MotionEvent event) {
        if (menuOpen) {
            return;
        }

        int[] location = new int[2];
        this.getLocationInWindow(location);

        if (!this.pinching) {
            if (mouseMode) {
                this.touchX = event.getX();
                this.touchY = event.getY();
                // In mouse mode the held buttons stand in for the pointer id.
                pointerId = event.getButtonState();
            } else {
                int index = event.getActionIndex();
                this.touchX = event.getX(index);
                this.touchY = event.getY(index);
                this.pointerId = event.getPointerId(index);
            }
            touchPoints.add(new PointF(this.touchX, this.touchY));
            return;
        }

        // Reads pointers 0 and 1 directly; pinching is set only after a second pointer has gone
        // down.
        PointF p1 = new PointF(event.getX(0), event.getY(0));
        PointF p2 = new PointF(event.getX(1), event.getY(1));

        touchPoints.add(p1);
        touchPoints.add(p2);

        float diffX = p1.x - p2.x;
        float diffY = p1.y - p2.y;
        float distance = (float) Math.sqrt(diffX * diffX + diffY * diffY);

        float angleOld = angle;
        // Angle in radians, from -pi to pi, of the vector from the second finger to the first.
        angle = (float) Math.atan2(p1.y - p2.y, p1.x - p2.x);

        // The previous center is kept, so the block below compares this move with the last one; it
        // stays null on the first move of a pinch.
        prevTouchCenter = touchCenter;
        touchCenter =
                new PointF(
                        (p1.x + p2.x) / 2f,
                        (p1.y + p2.y) / 2f);

        pointerId = event.getPointerId(event.getActionIndex());

        if (prevTouchCenter != null) {
            float moveX = touchCenter.x - prevTouchCenter.x;
            float moveY = touchCenter.y - prevTouchCenter.y;
            float move = (float) Math.sqrt(moveX * moveX + moveY * moveY);

            PointF moveVector = new PointF(touchCenter.x - prevTouchCenter.x, touchCenter.y - prevTouchCenter.y);
            float rotation = Math.abs(angle - angleOld);
        }
    }

    /**
     * Walks the list from the end and drops any point whose exact coordinates also appear earlier,
     * so each position is returned once and newest first. Example: [A, B, A2] with A2 equal to A
     * gives [B, A].
     */
    public List<PointF> getTouchPoints() {
        ArrayList<PointF> result = new ArrayList<>();
        for (int i = this.touchPoints.size() - 1; i >= 0; i--) {
            PointF point = (PointF) this.touchPoints.get(i);
            //同じ座標が先にあれば除く
            for (int j = 0; j < i; j++) {
                PointF other = (PointF) this.touchPoints.get(j);
                try {
                    if (point.x == other.x && point.y == other.y) {
                        point = null;
                        break;
                    }
                } catch (Exception e) {
                }
            }
            if (point != null) {
                result.add(point);
            }
        }
        return result;
    }

    public void setButtonMouseOverEnabled(boolean enabled) {
    }

    /**
     * Keeps the larger of the pending and the requested pause, and 0 always clears it. Example:
     * with 50 pending, a request of 30 is ignored and a request of 80 replaces it.
     */
    public void setTimeRag(int timeRag) {
        if (timeRag != 0 && this.extraSleep >= timeRag) {
            return;
        }
        this.extraSleep = timeRag;
    }

    public void setRunFps(int fps) {
        this.runMspf = 1000.0 / fps;
    }

    public double getRunMspf() {
        return this.runMspf;
    }

    /**
     * Changes the caller's array in place, turning underscores into hyphens, for example zh_TW
     * into zh-TW, which matches the hyphen split in applyLocale.
     */
    public void setSupportedLangs(String[] supportedLangs) {
        for (int i = supportedLangs.length - 1; i >= 0; i--) {
            if (supportedLangs[i].contains("_"))
                supportedLangs[i] = supportedLangs[i].replace("_", "-");
        }
        this.supportedLangs = supportedLangs;
    }

    public String[] getSupportedLangs() {
        return this.supportedLangs;
    }

    /**
     * Falls back to the JVM default until applyLocale has set a locale.
     */
    public Locale getLocale() {
        return (this.locale == null) ? Locale.getDefault() : this.locale;
    }


    public int getViewWidth() {
        return this.surfaceWidth;
    }

    public int getViewHeight() {
        return this.surfaceHeight;
    }

    public ViewGroup getLayout() {
        return this.layout;
    }

    public void setLayout(ViewGroup layout) {
        this.layout = layout;
    }

    public Activity getActivity() {
        return this.mainActivity;
    }

    public BgmSettings getBgmPlayer() {
        return this.bgmPlayer;
    }

    public SfxSettings getSoundPlayer() {
        return this.soundPlayer;
    }

    public GameTimer getTimer() {
        return this.timer;
    }

    /**
     * A language with a hyphen uses its first two parts as a tag, so "zh-TW" becomes Chinese for
     * Taiwan; otherwise it builds a language-only locale. The locale is also set as the JVM
     * default, and the string source for both Game.strings and Game.baseStrings is rebuilt with an
     * empty cache over resources for that locale. language and mainActivity must be set.
     */
    public final void applyLocale() {
        Locale locale;
        if (this.language.contains("-")) {
            String[] parts = this.language.split("-");
            locale = Locale.forLanguageTag(parts[0] + "-" + parts[1]);
        } else {
            locale = new Locale.Builder().setLanguage(this.language).build();
        }
        this.locale = locale;
        Locale.setDefault(locale);
        Context context = mainActivity.getBaseContext();
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        Resources resources = context.createConfigurationContext(config).getResources();
        Callback strings = new Callback(22);
        strings.resources = resources;
        strings.cache = new HashMap<>();
        Game.strings = strings;
        Game.baseStrings = strings;
    }

    /**
     * Sound keys queued for the loop: both transient lists are played with false and both
     * persistent lists with true, and clearedKeys names sounds to stop. All five are emptied on
     * each update step.
     */
    public ArrayList transientKeys;
    public ArrayList transientFloatKeys;
    public ArrayList persistentKeys;
    public ArrayList persistentFloatKeys;
    public ArrayList clearedKeys;


    /**
     * Drops every pending sound request and stops what the effects player is playing.
     */
    public final void clearCaches() {
        this.transientKeys.clear();
        this.transientFloatKeys.clear();
        this.persistentKeys.clear();
        this.persistentFloatKeys.clear();
        this.clearedKeys.clear();
        this.soundPlayer.stopAll();
    }

    /**
     * Opening stops effects and pauses the music. Closing discards touches gathered while the menu
     * was up, so they are not taken as game input, and resumes the music. Clearing pauseRequested
     * keeps the loop from toggling back on the next pass.
     */
    public final void toggleMenu() {
        menuOpen = !menuOpen;
        pauseRequested = false;
        if (menuOpen) {
            soundPlayer.stopAll();
            this.bgmPlayer.pause();
        } else {
            this.touchPoints.clear();
            this.bgmPlayer.resume();
        }
    }

    /**
     * If the stored value is not a string, it is read as an int, or else as a float cut to an int,
     * or else 0. The key is then rewritten as a string and committed at once. Example: a stored
     * int 120 is saved as "120". The shared editor is committed and dropped here, so any pending
     * save edits are written too.
     */
    public final String getString(String key, String defaultValue) {
        if (this.settings != null) {
            SharedPreferences pref = this.settings.preferences;
            int value = 0;
            try {
                return pref.getString(key, defaultValue);
            } catch (ClassCastException notString) {
                try {
                    value = pref.getInt(key, 0);
                } catch (ClassCastException notInt) {
                    try {
                        value = (int) pref.getFloat(key, 0.0F);
                    } catch (Exception notFloat) {
                    }
                }
                if (this.settings.editor == null) {
                    this.settings.editor = pref.edit();
                }
                this.settings.editor.remove(key);
                this.settings.editor.putString(key, "" + value);
                this.settings.editor.commit();
                this.settings.editor = null;
                return IntFormatter.format(value, "");
            }
        } else {
            return defaultValue;
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        if (this.settings != null) {
            return this.settings.preferences.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Edits collect in one shared editor and are written only by commitEdits or by getString's
     * conversion path; nothing happens when settings is null.
     */
    public final void saveInt(int value, String key) {
        if (this.settings != null) {
            if (this.settings.editor == null) {
                this.settings.editor = this.settings.preferences.edit();
            }
            this.settings.editor.putInt(key, value);
        }
    }

    public final void saveString(String key, String value) {
        if (this.settings != null) {
            if (this.settings.editor == null) {
                this.settings.editor = this.settings.preferences.edit();
            }
            this.settings.editor.putString(key, value);
        }
    }

    public final void saveBoolean(String key, boolean value) {
        if (this.settings != null) {
            if (this.settings.editor == null) {
                this.settings.editor = this.settings.preferences.edit();
            }
            this.settings.editor.putBoolean(key, value);
        }
    }

    /**
     * Commits synchronously and drops the editor, so the next save opens a new one.
     */
    public final void commitEdits() {
        if (this.settings != null) {
            if (this.settings.editor != null) {
                this.settings.editor.commit();
                this.settings.editor = null;
            }
        }
    }

    public final void removeSprite(Button sprite) {
        sprites.remove(sprite);
    }

    /**
     * Removing first keeps a sprite in the list at most once and moves it to the end. Because
     * drawFrame draws from the end, adding a sprite again sends it beneath the others. A null
     * sprite is ignored.
     */
    public final void addSprite(Button sprite) {
        if (sprite == null) return;
        removeSprite(sprite);
        sprites.add(sprite);
    }

    /**
     * A key is queued once however often it is asked for within a pass, and requests are dropped
     * while sound is off.
     */
    public final void playSound(String key) {
        if (soundEnabled && !this.transientKeys.contains(key)) {
            this.transientKeys.add(key);
        }
    }

    /**
     * Runs the task on the UI thread when uiThread is set, else at once.
     */
    public final void runTask(Runnable task, boolean uiThread) {
        if (uiThread) {
            getActivity().runOnUiThread(task);
        } else {
            task.run();
        }
    }

    public final void startBackgroundTask() {
        // Shut down after the one task, so its worker thread ends once the task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new BackgroundTask(this));
        executor.shutdown();
    }

    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * ARGB fill for the margin bars; the constructor sets opaque black.
     */
    public int marginColor;
    /**
     * Logical game width and height; in view type 1 surfaceChanged rebuilds them from the default
     * size on each resize.
     */
    public int baseDrawWidth;
    public int baseDrawHeight;
    public int defaultDrawWidth;
    public int defaultDrawHeight;
    public double drawScale;

    public void setMarginColor(int color) {
        this.marginColor = color;
    }

    public void setDrawMarginAfter(boolean after) {
        this.drawMarginAfter = after;
    }

    public void setViewType(int type) {
        this.viewType = type;
    }

    public Canvas2 getSKMGraphics() {
        return this.skGraphics;
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * Opens private preferences named after the id, for example "wind_travel_pref". It replaces
     * any earlier settings object, and with it any editor not yet committed.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        Context context = getContext();
        Preferences prefs = new Preferences();
        prefs.preferences = context.getSharedPreferences(appId + "_pref", Context.MODE_PRIVATE);
        this.settings = prefs;
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public String getVersionName() {
        try {
            PackageManager packageManager = this.mainActivity.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.mainActivity.getApplicationContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public Preferences getSettings() {
        return this.settings;
    }

    /**
     * Prints the trace to the error stream and also captures it as text. The log file in the app's
     * private files folder is opened without append, so each call replaces the last entry. Any
     * failure while writing, including an unset Game.strings, drops the entry and closes the
     * stream.
     */
    public final void logError(Exception e) {
        String detail;
        StringWriter sw = new StringWriter();
        e.printStackTrace();
        e.printStackTrace(new PrintWriter(sw));
        detail = sw.toString();

        if (detail != null) {
            if (detail.length() == 0) return;
        } else {
            return;
        }

        PrintWriter pw = null;
        try {
            String ver = this.getVersionName();
            String fileName = "example_dev_error_log.txt";
            File logFile = new File(this.mainActivity.getFilesDir(), fileName);
            pw = new PrintWriter(new BufferedWriter(new FileWriter(logFile)), true);
            pw.println(new Date());
            pw.println(this.mainActivity.getApplicationContext().getPackageName());
            pw.println("app version: " + ver);
            pw.println("lang: " + Game.strings.getString("lang"));
            pw.println(detail);
            pw.println("----");
            pw.close();
        } catch (Exception writeError) {
            if (pw != null) {
                pw.close();
            }
        }
    }

    public void setRemoveAllUisInInitI18N(boolean remove) {
        this.removeAllUisFlag = remove;
    }

    /**
     * Does nothing while the surface is invalid. Drawing order is margins (unless drawn after),
     * background, pause label, sprites, direction button, then margins if drawMarginAfter is set.
     * The canvas is unlocked in finally only when the lock succeeded.
     */
    public final void drawFrame() {
        Canvas canvas = null;
        SurfaceHolder holder = null;
        try {
            holder = getHolder();
            if (!holder.getSurface().isValid()) {
                return;
            }
            // Build.VERSION_CODES.O is API 26, the first level that offers lockHardwareCanvas.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && useHardwareAcceleration) {
                canvas = holder.lockHardwareCanvas();
            } else {
                canvas = holder.lockCanvas();
            }
            if (canvas != null) {
                synchronized (holder) {
                    Canvas2 graphics = this.skGraphics;
                    graphics.canvas = canvas;
                    graphics.paint = this.paint;
                    WindTravelScreen view = (WindTravelScreen) this;
                    // Translating first and then scaling places game point (0,0) at the top-left
                    // of the game area, matching toGameX and toGameY.
                    canvas.translate(viewMarginX, viewMarginY);
                    canvas.scale(viewScale, viewScale);
                    if (!drawMarginAfter) {
                        drawMargins(canvas);
                    }
                    onDrawBackground(this.skGraphics);
                    if (menuOpen) {
                        drawPause(this.skGraphics);
                    }
                    ArrayList spriteList = view.sprites;
                    try {
                        // An exception here ends sprite drawing for this frame, but the direction
                        // button and late margins are still drawn.
                        for (int i = spriteList.size() - 1; i >= 0; i--) {
                            Button sprite = (Button) spriteList.get(i);
                            if (sprite != null) {
                                sprite.draw(view.skGraphics);
                            }
                        }
                    } catch (Exception e) {
                    }
                    view.directionButton.draw(graphics);
                    if (drawMarginAfter) {
                        drawMargins(canvas);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Each pass updates, clears input, then draws and sleeps to keep runMspf per pass. Time over
     * budget becomes lag, and later passes skip drawing until it is used up.
     */
    @Override
    public final void run() {
        long lag = 0L;
        while (running) {
            long start = System.currentTimeMillis();
            // The reload pass skips input clearing, drawing and sleeping, then starts the next
            // pass at once.
            if (this.reinitRequested) {
                this.reinitRequested = false;
                try {
                    onReload();
                } catch (Exception e) {
                    logError(e);
                }
                continue;
            }
            if (pauseRequested) {
                toggleMenu();
            }
            // While the menu is open, touches are tested newest first. A hit on the pause button
            // presses it and stops the search; otherwise the first menu button hit is pressed, so
            // at most one press happens per pass. Touches are cleared afterwards even if a test
            // throws.
            if (!updatePaused) {
                if (menuOpen) {
                    //ポーズ中はメニューのボタン判定のみ行う
                    WindTravelScreen view = (WindTravelScreen) this;
                    ObjectList buttons = view.buttons;
                    ArrayList touches = view.touchPoints;
                    if (touches.size() != 0) {
                        try {
                            boolean handled = false;
                            for (int i = touches.size() - 1; i >= 0 && !handled; i--) {
                                PointF point = (PointF) touches.get(i);
                                double x = view.toGameX(point.x);
                                double y = view.toGameY(point.y);
                                if (view.pauseButton.hitTest(x, y, true)) {
                                    view.pauseButton.press();
                                    break;
                                }
                                for (int j = buttons.items.size() - 1; j >= 0; j--) {
                                    if (buttons.get(j) instanceof Button) {
                                        Button button = (Button) buttons.get(j);
                                        if (button.hitTest(x, y, false)) {
                                            button.press();
                                            view.onButtonPressed();
                                            handled = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        touches.clear();
                    }
                } else {
                    frameCount++;
                    onUpdatePhysics();
                    ArrayList spriteList = sprites;
                    try {
                        for (int i = spriteList.size() - 1; i >= 0; i--) {
                            Button sprite = (Button) spriteList.get(i);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        onUpdate();
                        // Both queues are drained in arrival order. A button found in both is
                        // taken out of the removed list, so adding wins. The lists then go to the
                        // UI thread in one task.
                        if (addQueue.items.size() != 0 || removeQueue.items.size() != 0) {
                            ObjectList added = new ObjectList();
                            while (addQueue.items.size() != 0) {
                                added.add((Button) addQueue.items.remove(0));
                            }
                            ObjectList removed = new ObjectList();
                            while (removeQueue.items.size() != 0) {
                                removed.add((Button) removeQueue.items.remove(0));
                            }
                            for (int i = added.items.size() - 1; i >= 0; i--) {
                                removed.remove((Button) added.get(i));
                            }
                            getActivity().runOnUiThread(new BackgroundTask(3, this, added, removed, false));
                        }
                    } catch (Exception e) {
                        logError(e);
                    }
                    // Each key is played inside its own try, so one failing key does not stop the
                    // others.
                    SfxSettings player = soundPlayer;
                    for (int i = transientKeys.size() - 1; i >= 0; i--) {
                        try {
                            player.play((String) transientKeys.get(i), false);
                        } catch (Exception e) {
                        }
                    }
                    transientKeys.clear();
                    for (int i = transientFloatKeys.size() - 1; i >= 0; i--) {
                        try {
                            player.play((String) transientFloatKeys.get(i), false);
                        } catch (Exception e) {
                        }
                    }
                    transientFloatKeys.clear();
                    for (int i = persistentKeys.size() - 1; i >= 0; i--) {
                        try {
                            player.play((String) persistentKeys.get(i), true);
                        } catch (Exception e) {
                        }
                    }
                    persistentKeys.clear();
                    for (int i = persistentFloatKeys.size() - 1; i >= 0; i--) {
                        try {
                            player.play((String) persistentFloatKeys.get(i), true);
                        } catch (Exception e) {
                        }
                    }
                    persistentFloatKeys.clear();
                    // Stops the streams now playing for each cleared key the bank knows; keys it
                    // does not know are skipped.
                    for (int i = clearedKeys.size() - 1; i >= 0; i--) {
                        try {
                            String key = (String) clearedKeys.get(i);
                            SoundBank bank = player.bank;
                            if (bank.soundIds.containsKey(key)) {
                                ArrayList streams = bank.playingStreams.get(key);
                                if (streams != null) {
                                    bank.stop(streams);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    clearedKeys.clear();
                }
            }
            // Runs on every pass that reaches it, menu or not, so input never carries over to the
            // next pass.
            WindTravelScreen view = (WindTravelScreen) this;
            try {
                view.touchPoints.clear();
            } catch (Exception e) {
            }
            view.touchActive = false;
            long end = System.currentTimeMillis();
            //前フレームの超過分が残っている間は描画を省略する
            if (0L < lag) {
                long rest = lag - (end - start);
                if (rest > 0L) {
                    double mspf = runMspf;
                    if (mspf <= rest) {
                        lag = (long) (rest - mspf);
                        sleep(mspf);
                        continue;
                    }
                    sleep(mspf);
                    lag = 0L;
                    continue;
                }
                lag = 0L;
            }
            // Draws only when the update stayed within budget; otherwise this pass neither draws
            // nor sleeps.
            if (end - start < runMspf) {
                try {
                    drawFrame();
                } catch (Exception e) {
                    logError(e);
                }
                double elapsed = System.currentTimeMillis() - start;
                double mspf = runMspf;
                // Elapsed covers both update and drawing. Example: 50 ms against 33.33 leaves lag
                // 16, which the next pass works off by skipping its draw.
                if (elapsed <= mspf) {
                    sleep(mspf - elapsed);
                    lag = 0L;
                } else {
                    lag = (long) (elapsed - mspf);
                }
            }
            int extra = this.extraSleep;
            if (extra != 0) {
                sleep(extra);
                this.extraSleep = 0;
            }
        }
    }

    /**
     * Draws the label three times: black offset by three pixels as a shadow, white one pixel up
     * and left, orange on top, all below the top inset. The text size and typeface are set on the
     * shared paint and stay set for later drawing in the frame.
     */
    public final void drawPause(Canvas2 g) {
        if (pauseRequested) {
            return;
        }
        int top = Game.getTopInset();
        Paint textPaint = g.paint;
        textPaint.setTextSize(32);
        textPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        g.setColor(Color2.BLACK);
        g.drawString("Pause", 7, top + 82);
        g.setColor(Color2.WHITE);
        g.drawString("Pause", 4, top + 79);
        g.setColor(new Color2(255, 140, 0));
        g.drawString("Pause", 5, top + 80);
    }

    /**
     * The top inset becomes padding and is taken from the height before scaling. In view type 1 a
     * nonzero margin is turned into extra base size. Example: 1080x1920 with no inset gives scale
     * 2.25, marginY 60, so baseDrawHeight becomes (int)(1920/2.25)+2 = 855 and marginY becomes 0.
     * Errors while resizing screens are ignored.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        setPadding(0, Game.getTopInset(), 0, 0);
        int viewHeight = height - Game.getTopInset();
        if (viewType == 0) {
            calcScale(width, viewHeight);
        } else if (viewType == 1) {
            baseDrawWidth = defaultDrawWidth;
            baseDrawHeight = defaultDrawHeight;
            calcScale(width, viewHeight);
            if (viewMarginX != 0.0F) {
                baseDrawWidth = (int) (width / viewScale) + 2;
                viewMarginX = 0.0F;
            }
            if (viewMarginY != 0.0F) {
                baseDrawHeight = (int) (viewHeight / viewScale) + 2;
                viewMarginY = 0.0F;
            }
        }
        List screens = Game.eventManager.screens;
        try {
            for (int i = screens.size() - 1; i >= 0; i--) {
                ((BaseScreen) screens.get(i)).onResize(width, viewHeight);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a new loop thread each time the surface is created; running is set first so the loop
     * does not exit at once.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        running = true;
        (thread = new Thread(this)).start();
    }

    /**
     * Only clears the flag; the loop finishes its current pass, and this method does not wait for
     * it.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
    }

    /**
     * These gesture callbacks do nothing and report every event as handled.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    /**
     * Sets the app id first, which opens the preferences read at the end. The player aircraft
     * starts at the horizontal center of the draw width with y 280, and its shape is copied from
     * myShape: row 0 holds x offsets and row 1 y offsets, one column for each of 11 points.
     */
    public final void initWindTravel() {
        WindTravelScreen scene = (WindTravelScreen) this;
        scene.setAppId("wind_travel");

        scene.getDrawHeight();
        Aircraft mine = new Aircraft(Game.view.getDrawWidth() / 2, 280.0, 0);

        int[][] myShape = new int[][]{
                {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12},
                {20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20}
        };

        mine.direction = 1;
        mine.maxSpeed = 5.0;
        mine.shape = new int[2][11];
        int[][] workShape = new int[2][myShape[0].length];
        Color2 white = Color2.WHITE;
        mine.resetPose();
        if (mine.shape == null) {
            int[][] shape = new int[2][];
            mine.shape = shape;
            shape[0] = new int[myShape[0].length];
            shape[1] = new int[myShape[1].length];
        }
        System.arraycopy(myShape[0], 0, mine.shape[0], 0, mine.shape[0].length);
        System.arraycopy(myShape[1], 0, mine.shape[1], 0, mine.shape[1].length);

        // Each pose uses the same layout as the shape, 2 rows by 11 columns. workShape is sized
        // from basePose, so every pose must keep 11 columns.
        int[][] basePose = mine.basePose = new int[][]{
                {-1, -2, -12, -6, 0, 0, 0, 6, 12, 0, 2},
                {20, 12, 4, -2, 4, -8, -15, -2, 4, 11, 20}
        };
        mine.raisedPose = new int[][]{
                {-1, -2, -11, -9, 0, 0, 0, 8, 10, 0, 2},
                {20, 12, -29, -20, 4, -8, -15, -20, -30, 11, 20}
        };
        mine.bentPose = new int[][]{
                {-17, -5, -12, -6, 0, 0, 0, 6, 12, -2, 2},
                {-8, -4, 4, -2, 4, -8, -15, -2, 4, 11, 20}
        };
        mine.direction = 1;
        mine.phase = 0;
        mine.workShape = new int[2][basePose[0].length];
        mine.resetPose();
        // Recorded after resetPose, so it holds the spawn x.
        mine.startX = mine.x;

        scene.mine = mine;
        scene.leftButton = new GradientLabel(new Icon("left_button"));
        scene.rightButton = new GradientLabel(new Icon("right_button"));
        scene.flickLeftButton = new GradientLabel(new Icon("jump_button"));
        scene.flickRightButton = new GradientLabel(new Icon("jump_button"));
        // The on-screen buttons become sprites only outside mouse mode; button_mode defaults to
        // true when nothing is stored.
        if (!Platform.isMouseMode()) {
            scene.addSprite(scene.leftButton);
            scene.addSprite(scene.rightButton);
            scene.addSprite(scene.flickLeftButton);
            scene.addSprite(scene.flickRightButton);
        }
        scene.buttonMode = scene.getBoolean("button_mode", true);
        this.setOnGenericMotionListener(new GenericMotionListener(this));
    }

    public BaseGameView(Context context) {
        super(context);
        // The parts the loop and the drawing need, before any subclass step runs.
        mainActivity = (MainActivity) context;
        getHolder().addCallback(this);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        // The same Paint is kept in paint and in the graphics wrapper, and drawFrame sets it again
        // on each frame.
        skGraphics = new Canvas2(null, paint = new Paint(Paint.ANTI_ALIAS_FLAG));
        sprites = new ArrayList();
        touchPoints = new ArrayList();
        addQueue = new ObjectList();
        removeQueue = new ObjectList();
        transientKeys = new ArrayList();
        transientFloatKeys = new ArrayList();
        persistentKeys = new ArrayList();
        persistentFloatKeys = new ArrayList();
        clearedKeys = new ArrayList();
        sessionValues = new HashMap();
        bgmPlayer = new BgmSettings(context);
        soundPlayer = new SfxSettings(context);
        // A 480x800 base drawn at scale 1.0, 30 frames a second.
        baseDrawWidth = defaultDrawWidth = 480;
        baseDrawHeight = defaultDrawHeight = 800;
        drawScale = 1.0;
        setRunFps(30);
        setMarginColor(0xFF000000);
    }
}
