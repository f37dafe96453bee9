/*
 * Checks the game's side jobs, each starting from a fresh MainActivity under Robolectric: language
 * switching, the settings store and its export, the error log, remove-ads purchases and the web
 * addresses. Each test reads and writes the same "wind_travel_pref" preferences the game uses.
 * Within one test, a later start reads what earlier starts stored, so it stands for the game's
 * next launch. The error-log test alone runs the real loop thread through Host; the others call
 * the view's methods directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import jp.ne.sk_mine.android.game.wind_travel.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.*;

// The game's other jobs (language, settings, error log, remove-ads purchases, addresses), each from MainActivity's
// start; a second start over the same stored settings is the game's next start.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSettingsTest {
    /**
     * Each call builds a new activity and drives it through setup, so the returned view has loaded
     * whatever the preferences hold at that moment.
     */
    private static WindTravelScreen start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().view;
    }

    /**
     * The same private store the game writes, so a test can seed values before a start or check
     * what the game saved.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wind_travel_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void aLanguageSwitchesTheTextsAndIsReadBackAtTheNextStart() {
        WindTravelScreen view = start();
        // Keeps the old label so that, after the switch, the test can show it was replaced rather
        // than relabelled.
        GradientLabel retry = view.retryButton;
        assertEquals("Retry", retry.text);
        view.onSettingChanged("ja");
        assertEquals("ja", Game.strings.getString("lang"));
        assertEquals("リトライ", view.retryButton.text);
        assertEquals("リセット", view.resetRecordButton.text);
        // The rebuilt share button is among the sprites and the old retry label is not, so the
        // language switch swaps the sprite objects rather than adding to them.
        assertTrue(view.sprites.contains(view.shareButton) && !view.sprites.contains(retry));
        assertTrue(prefs().getBoolean("jkc", false));
        // With the device locale fixed to US, the Japanese texts at the next start can only come
        // from the stored language.
        Locale.setDefault(Locale.US);
        view = start();
        assertEquals("シェア", view.shareButton.text);
        // "fr" is not supported, so the language falls back to "en", and the fallback is what gets
        // stored.
        view.onSettingChanged("fr");
        assertEquals("en", Game.strings.getString("lang"));
        assertEquals("Share", view.shareButton.text);
        assertEquals("en", prefs().getString("lang", null));
    }

    @Test
    public void settingsSwitchThePlayersAndAreExportedWithoutPrivateKeys() throws Exception {
        // Seeds values of the wrong type for their keys (an int for "lang", booleans for all the
        // rest) with sound and BGM off; the start must read them without throwing.
        SharedPreferences.Editor e = prefs().edit().putBoolean("isSoundEnabled", false)
                .putBoolean("isBgmEnabled", false).putInt("lang", 3);
        for (String k : "user_id password jkc p_ck run_count no_ba no_ia no_bia twitter_access_token".split(" ")) {
            e.putBoolean(k, false);
        }
        e.commit();
        WindTravelScreen view = start();
        // With sound and BGM stored as off, play and start leave no playing stream and no current
        // track.
        view.soundPlayer.play("select", false);
        view.bgmPlayer.start();
        assertTrue(view.soundPlayer.bank.playingStreams.isEmpty());
        assertNull(view.bgmPlayer.track.currentName);
        // The stored junk leaves the series at its default of 1.
        assertEquals(1, view.getSeries());
        view.setSeries(3);
        view.setSeasonalEffectDisabled(true);
        JSONObject json = new JSONObject(view.getAllSettingDataString());
        Set<String> keys = new HashSet<>();
        json.keys().forEachRemaining(keys::add);
        // Only these five keys are exported; the account, token and purchase keys seeded above
        // stay out.
        assertEquals(Set.of("isSoundEnabled", "isBgmEnabled", "lang", "series", "disable_seasonal_effect"), keys);
        // The language stored earlier as an int is read as a string, unsupported, so "en".
        assertEquals("en", json.get("lang"));
        // Values are exported as strings, so the series is "3" and the flag is "true", not a
        // number and a boolean.
        assertEquals("3", json.get("series"));
        assertEquals("true", json.get("disable_seasonal_effect"));
        // With no settings object the export gives an empty string rather than throwing.
        view.settings = null;
        assertEquals("", view.getAllSettingDataString());
    }

    @Test
    public void anErrorInTheLoopsUpdateIsLoggedAndOnlyTheLatestKept() throws Exception {
        // The real loop runs here; tapping the normal button leaves the title, and phase 2 is the
        // part where onUpdate reads the steering buttons.
        WindTravelScreen view = start();
        Host host = Host.start(view, 480, 800);
        Host.waitFor(view.eventManager::isActive);
        ResultMenu title = (ResultMenu) view.eventManager.screens.get(0);
        Host.touch(view, title.normalButton.centerX, title.normalButton.centerY, true);
        Host.touch(view, title.normalButton.centerX, title.normalButton.centerY, false);
        Host.waitFor(() -> view.phase == 2);
        File dir = view.getActivity().getFilesDir();
        GradientLabel left = view.leftButton;
        // A null button makes every onUpdate throw a NullPointerException; the loop logs it, and
        // the message names the field, which is what the wait looks for.
        view.leftButton = null;
        Host.waitFor(() -> log(dir).contains("this.leftButton"));
        // A second, different fault while restoring the first: the log is rewritten, so only this
        // one should remain, as the last assertion checks.
        view.flickLeftButton = null;
        view.leftButton = left;
        Host.waitFor(() -> log(dir).contains("this.flickLeftButton"));
        // Stops the loop and joins its thread so the file is no longer being written when it is
        // read.
        view.surfaceDestroyed(host);
        view.thread.join();
        String[] lines = log(dir).split("\n");
        // parse throws if the first line is not a date in Date.toString's layout, which fails the
        // test.
        new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(lines[0]);
        assertEquals("jp.ne.sk_mine.android.game.wind_travel", lines[1]);
        assertEquals("app version: 1.0", lines[2]);
        assertEquals("lang: en", lines[3]);
        assertTrue(lines[4].startsWith("java.lang.NullPointerException") && lines[4].contains("this.flickLeftButton"));
        // The stack frame after the exception line shows the fault came from the view's own
        // onUpdate.
        assertTrue(lines[5].contains("WindTravelScreen.onUpdate"));
        assertFalse(log(dir).contains("this.leftButton"));
    }

    // The log file as logError writes it into the files dir ("" while there is none).
    private static String log(File dir) {
        try {
            // A missing directory makes listFiles return null, so reading the length throws, and
            // the catch below turns that into "".
            File[] files = dir.listFiles((d, n) -> n.endsWith("_error_log.txt"));
            // Only the first file with the suffix is read.
            return files.length == 0 ? "" : new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void removeAdsPurchasesHideTheBannerAlsoAtTheNextStart() {
        WindTravelScreen view = start();
        View banner = view.mainActivity.banner;
        // A snapshot of the stored keys, to show the donation product changes nothing.
        Set<String> stored = new HashSet<>(prefs().getAll().keySet());
        view.setPurchase("wind_travel_donation_low");
        assertEquals(stored, prefs().getAll().keySet());
        // Removing interstitials only sets "no_ia" and leaves the banner shown.
        view.setPurchase("wind_travel_remove_ad_interstitial");
        assertTrue(prefs().getBoolean("no_ia", false));
        assertEquals(View.VISIBLE, banner.getVisibility());
        view.setPurchase("wind_travel_remove_ad_banner");
        assertTrue(prefs().getBoolean("no_ba", false));
        assertEquals(View.GONE, banner.getVisibility());
        // A fresh start reads "no_ba" and hides its banner from the beginning.
        assertEquals(View.GONE, start().mainActivity.banner.getVisibility());
        // Clearing the store brings the banner back, so the combined product can be checked on its
        // own.
        prefs().edit().clear().commit();
        view = start();
        assertEquals(View.VISIBLE, view.mainActivity.banner.getVisibility());
        view.setPurchase("wind_travel_remove_ad_banner_interstitial");
        assertTrue(prefs().getBoolean("no_bia", false));
        assertEquals(View.GONE, view.mainActivity.banner.getVisibility());
        assertEquals(View.GONE, start().mainActivity.banner.getVisibility());
    }

    @Test
    public void theAddressesCarryTheAppIdGroupAndLanguage() {
        // Each address is the site root or the game's folder plus a page, and most carry the
        // language, "en" at a fresh start.
        WindTravelScreen view = start();
        String site = "https://games.example/", game = site + "soft/game/wind_travel/";
        assertEquals(site + "soft/translation/wind_travel/translation_en.html", view.getTranslationUrl());
        assertEquals("https://www.patreon.com/example_dev", view.getSupportMeUrl());
        assertEquals(site + "cgi-bin/tool/admin_user.html?lang=en", view.getRegisterUserUrl());
        assertEquals(game + "register_score.cgi", view.getRegisterScoreUrl());
        assertEquals(game + "print_score.cgi?lang=en", view.getRankingUrl());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDev&hl=en", view.getGameListUrl());
        assertEquals(game + "privacy_policy.html?lang=en", view.getPrivacyPolicyUrl());
        assertEquals(site + "soft/game/faq_app.html?lang=en", view.getFaqUrl());
        assertEquals(game + "material.html?lang=en", view.getMaterialListUrl());
        assertEquals("https://play.google.com/store/apps/details?id=jp.ne.example_dev.android.game.wind_travel&lang=en",
                view.getDownloadUrl());
        // After the switch, the lang parameter follows, here becoming "ja".
        view.onSettingChanged("ja");
        assertEquals(game + "privacy_policy.html?lang=ja", view.getPrivacyPolicyUrl());
        // The translation page of Japanese, the game's own language, is the English one.
        assertEquals(site + "soft/translation/wind_travel/translation_en.html", view.getTranslationUrl());
    }
}
