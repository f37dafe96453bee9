/*
 * Runs a phase-driven stage game in which the player's Aircraft is steered by tilt and flick
 * input, taken either from on-screen buttons or from plain touches. onUpdate reads input each
 * frame, dispatchPress routes presses to the pause button, the top event screen or the control
 * buttons, and onPhaseChanged sets button visibility and prepares each phase, with phase 1
 * rebuilding the ScrollingStage for the current stage. onReload returns the shared fields to their
 * start values and ends in phase 0, which pushes a ResultMenu. The result buttons are rebuilt in
 * onSettingChanged on each language change, and setButtonPositions places them and the controls
 * for the current draw size.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Calendar;
import java.util.List;

public final class WindTravelScreen extends PhasedGameView {
    public int difficulty;
    public boolean buttonMode;
    public GradientLabel leftButton;
    public GradientLabel rightButton;
    public GradientLabel flickLeftButton;
    public GradientLabel flickRightButton;
    public GradientLabel retryButton;
    public GradientLabel resetRecordButton;
    public GradientLabel shareButton;
    /**
     * The language last requested, kept even when an unsupported one falls back to "en", so a
     * repeated request returns early.
     */
    public String language2;
    /**
     * Set by input in onUpdate and cleared once it is copied to the aircraft, so a request lasts
     * one update.
     */
    public boolean flickRequested;
    /**
     * Tilt passed to the aircraft: 0.002 for right, -0.002 for left, 0 with neither button held;
     * touch mode leaves it unchanged.
     */
    public double tiltSpeed;
    public ResultMenu currentMenu;
    public PurchaseScreen shop;
    public int virtualHeight;
    public double scrollSpeed;
    /**
     * Guards the stage music so phase 2 starts it once per run; retry and reload clear it.
     */
    public boolean stageStarted;
    /**
     * Set by a retry past stage 0; it picks the _cont variants of the share texts.
     */
    public boolean showContinue;
    /**
     * Read once by onPauseGame: 1 queues phase 2, 2 requests a reinit, and it then returns to 0.
     */
    public int pendingPhase;

    public int stageEndFrame;

    public WindTravelScreen(Context context) {
        super(context);
        // Each step needs the one before it; the loop's first pass then reloads into phase 0.
        setViewVersion(3);
        initWindTravel();
        onInitialize();
        pauseButton = getNewPauseButton();
        addSprite(pauseButton);
        setUsePauseButton(true);
        // The group names the app's pages in the URLs; the languages are those the resources hold.
        setAppGroup("game");
        setSupportedLangs(new String[]{"en", "ja"});
        // The game's own server, the base of its /soft/game/ addresses (the connection test's too).
        setServer("https://games.example");
        // The stage's scenery reaches past the base area, so the letterbox margins are drawn over it.
        setDrawMarginAfter(true);
        loadSettings();
        reinitRequested = true;
    }

    /**
     * A pause-menu button was pressed: the menu closes and a pending phase is applied.
     */
    public void onButtonPressed() {
        playSound("select");
        pauseButton.press();
        onPauseGame();
    }

    public int getDifficulty() {
        return this.difficulty;
    }

    @Override
    public final void onInitialize() {
        ScrollingStage map = new ScrollingStage();
        map.backgroundObjects = new ObjectList();
        map.buildings = new ObjectList();
        map.stageMarkers = new ObjectList();
        // scatterPoints is filled only for stage 4 in onPhaseChanged; stagePoints[0] is set by
        // setButtonPositions.
        map.scatterPoints = new Point[30];
        map.stagePoints = new Point[9];
        map.period = 60;
        this.map = map;
        map.trainIcon = new Icon("train.png");
        map.buildingIcon = new Icon("bld.png");
        map.houseIcon = new Icon("house.png");
        map.mountainIcon = new Icon("mountain.png");
        map.cowIcon = new Icon("cow.png");
        map.shrimpIcon = new Icon("ebi.png");
        map.hyakushikiIcon = new Icon("hyakushiki.png");
        map.stageIcons = new Icon[10];
        // Loads stage0.png through stage9.png, indexed by stage number when the stage marker is
        // placed.
        for (int i = 0; i < map.stageIcons.length; i++) {
            map.stageIcons[i] = new Icon("stage" + i + ".png");
        }

        BgmSettings bgmPlayer = this.bgmPlayer;
        // Each track sits in its own try, so a failure to register one still lets the other
        // register; failures are dropped silently.
        try {
            bgmPlayer.track.trackIds.put("opening", R.raw.opening);
        } catch (Exception e) {
        }
        try {
            bgmPlayer.track.trackIds.put("stage0", R.raw.stage0);
        } catch (Exception e) {
        }
        // The name and id arrays are matched by index, and the loop bound 7 must equal their
        // length; each SoundPool id is stored under the name, such as "select", that this class
        // passes to playSound.
        String[] soundNames = {"select", "gaan", "hit", "beep", "brake", "smoke", "clap"};
        int[] soundResIds = {R.raw.select, R.raw.gaan, R.raw.hit, R.raw.beep, R.raw.brake, R.raw.smoke, R.raw.clap};
        for (int i = 0; i < 7; i++) {
            SoundBank bank = this.soundPlayer.bank;
            int loaded = bank.pool.load(bank.context, soundResIds[i], 1);
            bank.soundIds.put(soundNames[i], loaded);
        }

        // Each string is fetched once; the results are discarded
        int[] stringIds = {R.string.app_name, R.string.normal_mode, R.string.reset, R.string.share, R.string.back,
                R.string.connecting, R.string.next_until, R.string.hard_mode, R.string.donation_lead,
                R.string.error_start_activity_for_send, R.string.iap_bought, R.string.information, R.string.error_iap,
                R.string.iap_already_bought, R.string.iap_restore_exp, R.string.ok, R.string.thank_you,
                R.string.ready, R.string.clear, R.string.retry, R.string.lang, R.string.stage0, R.string.stage1,
                R.string.stage2, R.string.stage3, R.string.stage4, R.string.stage5, R.string.stage6, R.string.stage7,
                R.string.stage8, R.string.stage9, R.string.ending, R.string.game_over, R.string.tweet_text,
                R.string.tweet_clear_text, R.string.tweet_text_cont, R.string.tweet_clear_text_cont,
                R.string.tweet_tag, R.string.url};
        // The loop starts at 38, the last index of the 39 ids, so adding an id means raising it; a
        // missing resource throws Resources.NotFoundException here, during initialization.
        Resources resources = this.mainActivity.getResources();
        for (int i = 38; i >= 0; i--) {
            resources.getString(stringIds[i]);
        }
    }

    @Override
    public final void onReload() {
        this.screenShaking = false;
        this.handleEvents = true;
        this.shakeX = 0;
        this.shakeY = 0;
        this.nextPhase = -9999;
        this.nextSubPhase = -9999;
        this.eventManager.clear();
        // The player object is disposed, but the field itself is not cleared here.
        GameObject gameObject = this.mine;
        if (gameObject != null) {
            gameObject.dispose();
        }
        for (int i = 0; i < this.effects.length; i++) {
            this.effects[i] = null;
        }
        clearEnemies();
        clearMineMembers();
        clearMines();
        clearBullets();
        ObjectList explosions = this.explosions;
        for (int i = explosions.items.size() - 1; i >= 0; i--) {
            if (explosions.get(i) != null) {
                // A list that still holds a live entry is not cleared: DebugUtil.fail runs and the
                // rest of the reset is skipped.
                DebugUtil.fail();
                return;
            }
        }
        explosions.clear();
        ObjectList particles = this.particles;
        for (int i = particles.items.size() - 1; i >= 0; i--) {
            if (particles.get(i) != null) {
                DebugUtil.fail();
                return;
            }
        }
        particles.clear();
        this.frameCount = 0;
        this.touchActive = false;
        this.soundEnabled = true;
        // Mouse mode is read from the platform on every reload rather than kept from the previous
        // run.
        this.mouseMode = Platform.isMouseMode();
        this.touchPoints.clear();
        this.transientKeys.clear();
        this.transientFloatKeys.clear();
        this.persistentKeys.clear();
        this.persistentFloatKeys.clear();
        this.clearedKeys.clear();
        this.sessionValues.clear();
        this.soundPlayer.stopAll();
        BgmTrack bgmTrack = this.bgmPlayer.track;
        String currentName = bgmTrack.currentName;
        if (currentName != null) {
            bgmTrack.stop(currentName);
        }
        bgmTrack.currentName = null;
        // An open menu is closed through toggleMenu, so the reset never leaves it showing.
        if (this.menuOpen) {
            toggleMenu();
        }
        long j;
        Preferences settingsStore = this.settings;
        if (settingsStore != null) {
            SharedPreferences prefs = settingsStore.preferences;
            // p_ck is read as a long; if getLong throws, for example because the value was stored
            // as a float, a float is read and truncated, and if that fails too the first exception
            // is rethrown. Without settings the value counts as 0.
            try {
                j = prefs.getLong("p_ck", 0L);
            } catch (Exception e) {
                try {
                    j = (long) prefs.getFloat("p_ck", 0.0f);
                } catch (Exception e2) {
                    throw e;
                }
            }
        } else {
            j = 0L;
        }
        // Once a non-zero time is stored, this block is skipped on later reloads.
        if (j == 0) {
            String packageName = this.mainActivity.getApplicationContext().getPackageName();
            // The 8 characters of "_android" are cut, so a package "a.b.c_android" is compared as
            // "a.b.c".
            if (packageName.endsWith("_android")) {
                packageName = packageName.substring(0, packageName.length() - 8);
            }
            String str2 = "example.gamestudio.android." + this.appGroup + "." + this.appId;
            // The time is stored only when the trimmed package differs from the name built from
            // appGroup and appId and appId contains neither listed word.
            if (!packageName.equals(str2) && !this.appId.contains("mijinko") && !this.appId.contains("osanpo")) {
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                Preferences settingsStore2 = this.settings;
                if (settingsStore2 != null) {
                    // The editor is created lazily on the first write and kept on the store;
                    // commitEdits runs even when there is no store.
                    if (settingsStore2.editor == null) {
                        settingsStore2.editor = settingsStore2.preferences.edit();
                    }
                    settingsStore2.editor.putLong("p_ck", timeInMillis);
                }
                commitEdits();
            }
        }
        this.stage = 0;
        this.tiltSpeed = 0.0;
        this.flickRequested = false;
        this.stageStarted = false;
        this.showContinue = false;
        // setPhase comes last, after stage, tilt, flick, stageStarted and showContinue are back at
        // their start values.
        setPhase(0);
    }

    @Override
    public final void onUpdate() {
        int phase = this.phase;
        if (phase == 2) { // in game
            // In button mode either flick button requests a flick, and the right button wins when
            // both tilt buttons are held; in touch mode any active touch requests a flick.
            if (this.buttonMode) {
                if (this.flickLeftButton.pressed || this.flickRightButton.pressed) {
                    this.flickRequested = true;
                }
                if (this.rightButton.pressed) {
                    this.tiltSpeed = 0.002;
                } else if (this.leftButton.pressed) {
                    this.tiltSpeed = -0.002;
                } else {
                    this.tiltSpeed = 0.0;
                }
            } else if (this.touchActive) {
                this.flickRequested = true;
            }
            // Phase 2 assumes the player object is an Aircraft; the cast throws otherwise.
            Aircraft aircraft = (Aircraft) this.mine;
            aircraft.flicking = this.flickRequested;
            // The flick flag is always passed on, but tilt reaches the aircraft only while its
            // state is positive.
            if (aircraft.state > 0) {
                aircraft.tilt = this.tiltSpeed;
            }
            this.flickRequested = false;
        } else if (phase == 5 || phase == 4) { // clear or game over
            if (this.touchActive) {
                // Touches are converted to game coordinates and tested in order, so retry takes
                // precedence over the other two buttons.
                int gameX = (int) this.toGameX(this.touchX);
                int gameY = (int) this.toGameY(this.touchY);
                if (this.retryButton.hitTest(gameX, gameY, true)) {
                    // Retrying past stage 0 marks the run as continued; clearing stageStarted lets
                    // phase 2 start the music again.
                    if (this.stage != 0) {
                        this.showContinue = true;
                    }
                    this.stageStarted = false;
                    setPhase(1);
                } else if (this.resetRecordButton.hitTest(gameX, gameY, true)) {
                    this.resetRecordButton.press();
                } else if (this.shareButton.hitTest(gameX, gameY, true)) {
                    String shareString = getShareString();
                    Game.strings.getText("tweet_tag");
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    Callback localeHolder = Game.strings;
                    String url = localeHolder.getText("url");
                    // Each non-empty part is followed by a space: share text "S", an empty url and
                    // tag "T" give "S T ".
                    StringBuilder sb = new StringBuilder();
                    String tag = localeHolder.getText("tweet_tag");
                    if (shareString != null) {
                        sb.append(shareString).append(' ');
                    }
                    if (url != null && !url.equals("")) {
                        sb.append(url).append(' ');
                    }
                    if (tag != null && !tag.equals("")) {
                        sb.append(tag).append(' ');
                    }
                    // With nothing appended, the intent carries no text.
                    if (sb.length() != 0) {
                        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    }
                    try {
                        mainActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Callback errorDialog = new Callback(
                                "",
                                false,
                                Game.baseStrings.getText("error_start_activity_for_send"),
                                21);
                        errorDialog.show();
                    }
                }
            }
        } else if (this.touchActive && phase == 3) {
            // In phase 3, touches during the first 20 frames are ignored; a later touch sets
            // frameCount to 300.
            if (20 < frameCount) {
                frameCount = 300;
            }
        }
    }

    /**
     * Builds a header plus one of four templates, picked by whether phase is 4 and by
     * showContinue, then fills $place with the stage name. Example, English, normal mode, phase 5,
     * stage 3, no continue: "[" + app_name + " (" + normal_mode + ")] " + tweet_text, with $place
     * replaced by the text for "stage3".
     */
    private final String getShareString() {
        boolean cleared;
        if (this.phase == 4) { // stage clear
            cleared = true;
        } else {
            cleared = false;
        }
        Callback localeHolder = this.textTable;
        StringBuilder sb = new StringBuilder();
        // CJK languages get full-width brackets and no space after the header.
        boolean isCjkLang = isCjkLang();
        if (isCjkLang) {
            sb.append("【"); // full-width bracket
        } else {
            sb.append("[");
        }
        sb.append(localeHolder.getText("app_name"));
        if (isCjkLang) {
            sb.append("（"); // full-width parenthesis
        } else {
            sb.append(" (");
        }
        // The mode name comes from Game.baseStrings, not the textTable used for the other parts;
        // any difficulty other than 0 is shown as hard mode.
        sb.append(Game.baseStrings.getText(this.difficulty == 0 ? "normal_mode" : "hard_mode"));
        if (isCjkLang) {
            sb.append("）】"); // full-width closing parenthesis and bracket
        } else {
            sb.append(")] ");
        }
        String text;
        if (!cleared) {
            if (this.showContinue) {
                text = sb.append(localeHolder.getText("tweet_text_cont")).toString();
            } else {
                text = sb.append(localeHolder.getText("tweet_text")).toString();
            }
        } else if (this.showContinue) {
            text = sb.append(localeHolder.getText("tweet_clear_text_cont")).toString();
        } else {
            text = sb.append(localeHolder.getText("tweet_clear_text")).toString();
        }
        return text.replace("$place", localeHolder.getText("stage" + this.stage));
    }

    @Override
    public final void onSettingChanged(String lang) {
        ObjectList buttons = this.buttons;
        if (lang.equals(this.language2)) {
            return;
        }
        this.language2 = lang;
        String selected = lang;
        if (this.supportedLangs != null) {
            int i;
            // Searches supportedLangs from the end, so i reaches -1 only when lang is absent:
            // {"en","ja"} with "fr" selects "en". With no supportedLangs, any language is
            // accepted.
            for (i = this.supportedLangs.length - 1; i >= 0 && !this.supportedLangs[i].equals(lang); i--) {
            }
            if (i == -1) {
                selected = "en";
            }
        }
        this.language = selected;
        applyLocale();
        // The resolved language is saved, not the requested one; choosing "ja" also sets the jkc
        // flag.
        saveString("lang", this.language);
        commitEdits();
        if (lang.equals("ja")) {
            saveBoolean("jkc", true);
            commitEdits();
        }
        this.fallbackText = Game.baseStrings;
        // With useResetOnPausing, the reset button is rebuilt from the new resources and inserted
        // at the front of buttons.
        if (this.useResetOnPausing) {
            if (this.resetButton != null) {
                removeSprite(this.resetButton);
                buttons.remove(this.resetButton);
            }
            this.resetButton = new GradientLabel(this.fallbackText.resources.getString(R.string.reset), 0, 0, GradientLabel.defaultFont);
            this.resetButton.callback = new ResourceLoader(this, 8);
            this.resetButton.setVisible(false);
            addSprite(this.resetButton);
            buttons.items.add(0, this.resetButton);
        }
        this.textTable = Game.strings;
        removeSprite(this.resetButton);
        buttons.remove(this.resetButton);
        // retryButton is null on the first call, so there are no old result buttons to remove.
        if (this.retryButton != null) {
            removeSprite(this.retryButton);
            removeSprite(this.resetRecordButton);
            removeSprite(this.shareButton);
            buttons.remove(this.resetRecordButton);
        }
        TextStyle textStyle = new TextStyle(20, 0);
        Callback localeHolder = Game.baseStrings;
        this.retryButton = new GradientLabel(localeHolder.getText("retry"), textStyle);
        this.resetRecordButton = new GradientLabel(localeHolder.getText("reset"), textStyle);
        this.shareButton = new GradientLabel(localeHolder.getText("share"), textStyle);
        // The three result buttons are rebuilt with the new language's text and laid out in a row.
        Button.layoutRow(this.retryButton, this.resetRecordButton, this.shareButton);
        this.resetRecordButton.callback = new ActionCallback(2);
        addSprite(this.resetRecordButton);
        addSprite(this.retryButton);
        addSprite(this.shareButton);
        // Only resetRecordButton is kept in buttons; removing it first keeps a single copy at the
        // end. Retry and share are hit-tested directly in onUpdate.
        buttons.remove(this.resetRecordButton);
        buttons.add(this.resetRecordButton);
        // Positions are reapplied for the current phase, because the new labels may differ in
        // width.
        setButtonPositions(this.phase);
    }

    @Override
    public final boolean dispatchPress(double x, double y, int id) {
        EventManager eventManager = this.eventManager;
        // While the menu is open, every press is consumed and the touch is dropped.
        if (this.menuOpen) {
            this.touchActive = false;
            return true;
        }
        if (this.directionButton.hitTest(x, y, true)) {
            int tapCount = this.directionButton.tapCount;
        }
        // The pause button is checked before event screens and stage controls, and it clears the
        // tracked touch points.
        if (this.pauseButton.hitTest(x, y, true)) {
            this.pauseButton.press();
            this.touchPoints.clear();
            return true;
        }
        // Only the top event screen sees the press; if it consumes it, touchActive is cleared so
        // onUpdate does not react too. An exception from the screen is dropped and the press falls
        // through.
        if (this.handleEvents && eventManager.isActive()) {
            List screens = eventManager.screens;
            if (screens.size() != 0) {
                try {
                    if (((BaseScreen) screens.get(screens.size() - 1)).dispatchPress(x, y, id)) {
                        this.touchActive = false;
                        return true;
                    }
                } catch (Exception ignored) {

                }
            }
        }
        // The four controls are hit-tested only for their side effects, and onUpdate later reads
        // their pressed fields; the press is still reported as not consumed.
        if (this.phase == 2 && this.buttonMode) { // in game && button mode
            this.leftButton.hitTest(x, y, true);
            this.rightButton.hitTest(x, y, true);
            this.flickLeftButton.hitTest(x, y, true);
            this.flickRightButton.hitTest(x, y, true);
        }
        return false;
    }

    @Override
    public final void onPauseGame() {
        int pending = this.pendingPhase;
        if (pending != 0) {
            if (pending == 1) {
                setNextPhase(2);
            } else if (pending == 2) {
                this.reinitRequested = true;
            }
            // Other non-zero values are cleared without effect, so each pending request is applied
            // at most once.
            this.pendingPhase = 0;
        }
    }

    @Override
    public final void onPhaseChanged(int newPhase) {
        BgmSettings bgmPlayer = this.bgmPlayer;
        Effect[] effects = this.effects;
        // The controls show only in phase 2 with button mode on; reset-record and share show in
        // phases 4 and 5, retry only in 5. All seven buttons must already exist, as they are used
        // without null checks.
        this.leftButton.setVisible(newPhase == 2 && this.buttonMode);
        this.rightButton.setVisible(newPhase == 2 && this.buttonMode);
        this.flickLeftButton.setVisible(newPhase == 2 && this.buttonMode);
        this.flickRightButton.setVisible(newPhase == 2 && this.buttonMode);
        this.resetRecordButton.setVisible(newPhase == 5 || newPhase == 4); // clear or game over
        this.retryButton.setVisible(newPhase == 5);
        this.shareButton.setVisible(newPhase == 5 || newPhase == 4);
        setButtonPositions(newPhase);
        // Phase 0 pushes a ResultMenu, 1 sets up the stage, 2 starts the music once, 3 clears
        // caches and enemies and switches the aircraft to mode 1, 5 plays a sound, and 4 does
        // nothing more.
        if (newPhase != 0) {
            if (newPhase != 1) {
                if (newPhase != 2) {
                    if (newPhase != 3) {
                        if (newPhase == 5) {
                            playSound("gaan");
                            return;
                        }
                        return;
                    }
                    clearCaches();
                    clearEnemies();
                    Aircraft aircraft = (Aircraft) this.mine;
                    aircraft.mode = 1;
                    aircraft.frame = 0;
                    aircraft.targetSpeed = 0.5;
                    aircraft.pitch = 0.0;
                    return;
                }
                if (!this.stageStarted) {
                    this.stageStarted = true;
                    bgmPlayer.play("stage0", true);
                }
                this.flickRequested = false;
                return;
            }
            this.currentMenu = null;
            // Hard mode (difficulty 1) uses a virtual height of 1080 on stages 4 and 7; every
            // other case uses 720.
            if (this.difficulty == 1) {
                int stage = this.stage;
                if (stage == 4 || stage == 7) {
                    this.virtualHeight = 1080;
                } else {
                    this.virtualHeight = 720;
                }
            } else {
                this.virtualHeight = 720;
            }
            this.scrollSpeed = 0.0;
            ScrollingStage mapObject = (ScrollingStage) this.map;
            int stage = this.stage;
            ObjectList markers = mapObject.stageMarkers;
            ObjectList buildings = mapObject.buildings;
            Point[] scatterPoints = mapObject.scatterPoints;
            // Computed before stageIndex is overwritten, this is true only when stage is one past
            // the previous stage, for example from 2 to 3, so the buildings carry over; a retry of
            // the same stage gives false and rebuilds them.
            boolean nextStage = stage == mapObject.stageIndex + 1;
            mapObject.progress = 0;
            mapObject.stageIndex = stage;
            mapObject.virtualHeight = this.virtualHeight;
            mapObject.currentEvent = null;
            // A stage lasts 600 frames (20 s) plus 2 s for each stage before it.
            this.stageEndFrame = mapObject.length = 600 + 60 * stage;
            int drawWidth = Game.view.getDrawWidth();
            int drawHeight = Game.view.getDrawHeight();
            mapObject.centerX = drawWidth / 2;
            // startX sits 100 left of centre, the same x that setButtonPositions gives
            // stagePoints[0].
            mapObject.startX = mapObject.centerX - 100;
            mapObject.setScroll(0.0, 0.0);
            // Only stage 0 gets a new random source, seeded with 0, so each run from stage 0
            // repeats the same layout; later stages keep drawing from it and need a stage-0 setup
            // first.
            if (mapObject.stageIndex == 0) {
                ResourceLoader resourceLoader = new ResourceLoader(false);
                resourceLoader.rng = new SeededRandom(0);
                mapObject.random = resourceLoader;
            }
            if (!nextStage) {
                mapObject.backgroundObjects.clear();
                buildings.clear();
                markers.clear();
                for (int k = 0; k < 7; k++) {
                    // Each of the seven buildings gets y = drawHeight - 260 plus nextInt(60), and
                    // a scale of randomInt(80, 150) / 100.0, so 120 gives 1.2.
                    buildings.add(new Sign(mapObject.buildingIcon, mapObject.random.nextInt(drawWidth), (drawHeight - 260) + mapObject.random.nextInt(60), mapObject.random.randomInt(80, 150) / 100.0, -1));
                }
            }
            Sign marker = new Sign(mapObject.stageIcons[stage], (int) mapObject.stagePoints[stage].x, (int) mapObject.stagePoints[stage].y, 1.0, stage);
            mapObject.stageMarker = marker;
            markers.add(marker);
            // Stage 0 sets the top and bottom colour components; stage 4 fills the scatter points
            // instead.
            if (stage == 0) {
                mapObject.topRed = 255;
                mapObject.topGreen = 255;
                mapObject.topBlue = 250;
                mapObject.bottomRed = 130;
                mapObject.bottomGreen = 180;
                mapObject.bottomBlue = 255;
            } else if (stage == 4) {
                // The 30 points are spaced drawWidth / 30 apart, starting 80 left of the edge: at
                // width 1280 the step is 42, giving x = -80, -38, 4 and so on, each with y of
                // minus randomInt(0, drawHeight).
                int step = drawWidth / scatterPoints.length;
                for (int k = 0; k < scatterPoints.length; k++) {
                    double pointY = -mapObject.random.randomInt(0, drawHeight);
                    scatterPoints[k] = new Point((k * step) - 80, pointY);
                }
            }
            clearEnemies();
            // The centred "ready" text starts hidden, with all margins set to zero.
            effects[0] = new Effect(getDrawWidth() / 2, getDrawHeight() / 2, new TextStyle(32, 0), this.textTable.getText("ready"), true);
            effects[0].marginLeft = 0;
            effects[0].marginTop = 0;
            effects[0].marginRight = 0;
            effects[0].marginBottom = 0;
            effects[0].visible = false;
            new Color2(70, 70, 70);
            ((Aircraft) this.mine).reset();
            if (this.phase == 0) {
                bgmPlayer.start();
            }
            clearCaches();
        } else {
            // The previous top screen is deactivated before the menu is activated and pushed, so
            // the menu becomes the top screen that dispatchPress forwards to.
            ResultMenu resultMenu = new ResultMenu();
            resultMenu.init();
            this.currentMenu = resultMenu;
            EventManager eventManager = this.eventManager;
            List screens = eventManager.screens;
            if (screens.size() != 0) {
                ((BaseScreen) screens.get(screens.size() - 1)).setActive(false);
            }
            resultMenu.setActive(true);
            screens.add(resultMenu);
        }
    }

    /**
     * onUpdate and dispatchPress use the new mode from the next frame, but the controls'
     * visibility changes only at the next phase change.
     */
    public void setButtonMode(boolean buttonMode) {
        this.buttonMode = buttonMode;
        saveBoolean("button_mode", buttonMode);
        commitEdits();
    }

    private final void setButtonPositions(int phase) {
        // Nothing is placed until the result buttons exist, which happens in onSettingChanged.
        if (this.resetRecordButton != null) {
            int drawWidth = getDrawWidth();
            int drawHeight = getDrawHeight();
            if (phase == 5) {
                // Phase 5 centres a row of three, spaced by the reset button's width plus 20: a
                // width of 100 on a 1280 by 720 view puts retry, reset and share at x 520, 640 and
                // 760, y 540.
                int spacing = this.resetRecordButton.getWidth() + 20;
                int rowY = (drawHeight * 3) / 4;
                this.retryButton.setPosition((drawWidth / 2) - spacing, rowY);
                this.resetRecordButton.setPosition(drawWidth / 2, rowY);
                this.shareButton.setPosition((drawWidth / 2) + spacing, rowY);
            } else if (phase == 4) {
                // Phase 4 has no retry, so the two buttons sit half a spacing either side of
                // centre: 580 and 700 in the same example.
                int spacing = this.resetRecordButton.getWidth() + 20;
                int rowY = (drawHeight * 3) / 4;
                this.resetRecordButton.setPosition((drawWidth / 2) - (spacing / 2), rowY);
                this.shareButton.setPosition((drawWidth / 2) + (spacing / 2), rowY);
            }
            if (this.leftButton != null) {
                int leftWidth = this.leftButton.getWidth();
                int buttonHeight = this.leftButton.height + (this.leftButton.paddingY * 2);
                int rightWidth = this.rightButton.getWidth();
                // With a height of 720 and a button height of 60, controlY is 685; each side
                // button is inset 5, and each flick button starts 10 beyond its neighbour's width.
                int controlY = (drawHeight - (buttonHeight / 2)) - 5;
                this.leftButton.setPosition((leftWidth / 2) + 5, controlY);
                this.rightButton.setPosition((drawWidth - (rightWidth / 2)) - 5, controlY);
                this.flickLeftButton.setPosition(leftWidth + 10 + (this.flickLeftButton.getWidth() / 2), controlY);
                this.flickRightButton.setPosition((drawWidth - (rightWidth + 10)) - (this.flickRightButton.getWidth() / 2), controlY);
                GameObject gameObject = this.mine;
                // The aircraft is moved only if it exists, is an Aircraft and has a non-zero
                // state; it is centred 220 above the bottom.
                if (!(gameObject == null || !(gameObject instanceof Aircraft) || ((Aircraft) gameObject).state == 0)) {
                    int aircraftY = drawHeight - 220;
                    ((Aircraft) this.mine).startY = aircraftY;
                    ((Aircraft) this.mine).intX = drawWidth / 2;
                    ((Aircraft) this.mine).x = drawWidth / 2;
                    ((Aircraft) this.mine).intY = aircraftY;
                    ((Aircraft) this.mine).y = aircraftY;
                }
                Point[] stagePoints = ((ScrollingStage) this.map).stagePoints;
                stagePoints[0] = new Point((drawWidth / 2) - 100, drawHeight - 380);
            }
        }
    }

    /**
     * A value of 0 reads as normal mode in the share text; 1 enables the taller stages 4 and 7 in
     * phase 1.
     */
    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Each known product id sets and commits its own flag, and the banner and combined ids also
     * run BannerAdTask on the UI thread; any other id is ignored.
     */
    @Override
    public void setPurchase(String str) {
        Activity activity = this.mainActivity;
        if (str.equals("wind_travel_remove_ad_banner")) {
            saveBoolean("no_ba", true);
            commitEdits();
            activity.runOnUiThread(new BannerAdTask(activity, false, 0));
        } else if (str.equals("wind_travel_remove_ad_interstitial")) {
            saveBoolean("no_ia", true);
            commitEdits();
        } else if (str.equals("wind_travel_remove_ad_banner_interstitial")) {
            saveBoolean("no_bia", true);
            commitEdits();
            activity.runOnUiThread(new BannerAdTask(activity, false, 0));
        }
    }
}
