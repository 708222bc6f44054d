/*
 * Exercises the tab's options menu and its points and ads controls. menu() clicks an item through
 * the activity shadow, runs the main looper and returns the next activity started, or null when
 * none was, so most tests assert on the intent the item launched. install() registers a package in
 * the shadow package manager together with an activity that resolves a given intent, so the app
 * finds something to launch. The tests cover settings, the QR app and the store offer when it is
 * absent, the PDF produced by the server, speakerphone, sharing, the tour, a rewarded ad, spending
 * points, and billing when no store is available.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

import it.fenvezo.Downloader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The tab's menu, and its points and ads. */
public class TranslatorMenuTest extends TranslatorTabTestBase {
    /**
     * Package the QR menu items target; it is also the id expected in the store link.
     */
    private static final String QR = "com.zenvilio.translator.qrcode";

    /**
     * getNextStartedActivity consumes the intent it returns, so a second menu() call only sees
     * what that click started.
     */
    private Intent menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** An app the package manager knows, with an activity for the intent. */
    private static void install(String app, Intent handles) {
        // The PackageInfo makes the package look installed, and the ResolveInfo makes the given
        // intent resolve to an activity in it, named after the package.
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo activity = new ResolveInfo();
        activity.activityInfo = new ActivityInfo();
        activity.activityInfo.packageName = app;
        activity.activityInfo.name = app + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(handles, activity);
    }

    @Test
    public void settingsOpenWithTheKeysTheTabReads() {
        open();
        Intent settings = menu(R.id.setting);
        // The settings intent is built into a real PreferenceActivity; findPreference returns null
        // for a key the screen lacks, so each key the tab reads must exist there.
        assertEquals(new ComponentName(activity, Settings.class), settings.getComponent());
        PreferenceActivity screen = Robolectric.buildActivity(Settings.class, settings).setup().get();
        for (String key : new String[]{"auto_translate_after_voice", "suggestions", "enginePref", "pdf_header", "pdf_title", "pdf_font_size"})
            assertNotNull(key, screen.findPreference(key));
        // The speech-rate item opens the system text-to-speech settings by action name.
        assertEquals("com.android.settings.TTS_SETTINGS", menu(R.id.speechrate).getAction());
    }

    @Test
    public void theQrAppSendsAndReceivesTheText() {
        // A launcher intent limited to the QR package is what makes the app see the QR app as
        // available.
        install(QR, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(QR));
        open();
        tab.binding.translatedText.setText("ciao");
        Intent receive = menu(R.id.receiveqrcode);
        assertEquals(QR, receive.getComponent().getPackageName());
        // OPERATION 1 asks the QR app to scan; the result's "scanned" extra is then delivered
        // through receiveResult and lands in the input.
        assertEquals(1, receive.getIntExtra("OPERATION", 0));
        shadowOf(activity).receiveResult(receive, Activity.RESULT_OK, new Intent().putExtra("scanned", "good morning"));
        assertEquals("good morning", tab.binding.testoDaTradurre.getText().toString());

        // OPERATION 2 sends instead, carrying the translated text under qrcodestring.
        Intent send = menu(R.id.sendqrcode);
        assertEquals(2, send.getIntExtra("OPERATION", 0));
        assertEquals("ciao", send.getStringExtra("qrcodestring"));
    }

    @Test
    public void withoutTheQrAppTheStoreIsOffered() {
        open();
        // Without the QR app nothing is started; a dialog opens, and its confirm button launches
        // the store link for that package.
        assertEquals(null, menu(R.id.receiveqrcode));
        dialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("market://details?id=" + QR, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePdfIsMadeByTheServiceAndOpened() throws Exception {
        // Storage permission, mounted external storage and a registered PDF viewer are all needed
        // for the file to be written and its view intent to resolve.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        install("viewer", new Intent(Intent.ACTION_VIEW).setType("application/pdf"));
        open();
        tab.binding.translatedText.setText("buon giorno");
        Intent view = menu(R.id.pdf);
        assertEquals(activity.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals("application/pdf", view.getType());
        // The view URI's authority is the app's package name followed by
        // ".it.fenvezo.theinterpreter", so the file is shared through a content URI rather than a
        // file path.
        assertEquals(activity.getPackageName() + ".it.fenvezo.theinterpreter", view.getData().getAuthority());
        // Loading Downloader.getFile() with PDFBox and finding the translated text shows that the
        // PDF was built from that text.
        try (PDDocument pdf = Loader.loadPDF(Downloader.getFile())) {
            assertTrue(new PDFTextStripper().getText(pdf).contains("buon giorno"));
        }

        // Making the "pdf.example" host answer 500 means no viewer is started and a fixed error
        // toast appears instead.
        StubServer.failing.put("pdf.example", 500);
        assertEquals(null, menu(R.id.pdf));
        assertEquals("Error during download pls check internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpeakerphoneTurnsOnAndOff() {
        open();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // The first click turns the speakerphone on, sets MODE_IN_CALL and toasts "(On)"; the
        // second click turns it off.
        menu(R.id.speakerphone);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertEquals("(On)", ShadowToast.getTextOfLatestToast());
        menu(R.id.speakerphone);
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void sharingTheAppSendsItsStoreLink() {
        open();
        // The share item starts a chooser whose EXTRA_INTENT holds the real send intent; its text
        // is share_text and share_url joined by one space.
        Intent send = menu(R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text) + " " + activity.getString(R.string.share_url), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theTourShowsTheControlsOneAfterAnother() {
        open();
        menu(R.id.app_tour);
        // The tour steps appear after a delay, so the looper's clock is advanced by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> found = new ArrayList<>();
        View screen = activity.getWindow().getDecorView();
        screen.findViewsWithText(found, activity.getString(R.string.tour_myspynnerFrom), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // findViewsWithText appends to the list, so index 0 is still the step text and index 1 is
        // the first view reading "fatto"; the list is cleared before the next search.
        screen.findViewsWithText(found, activity.getString(R.string.fatto), View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        found.clear();
        screen.findViewsWithText(found, activity.getString(R.string.tour_myspynner), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void aRewardedAdEarnsPointsWithTheCoinSound() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is recorded, so the last one is the coin sound started by the
        // reward.
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
        open();
        tab.binding.rewardedAdButton.performClick();
        // Points are kept as text: "10" in both the chip and the preferences after one ad.
        assertEquals("10", tab.binding.pointsChip.getText().toString());
        assertEquals("10", PreferenceHelper.getInstance().getPoints(PreferenceManager.getDefaultSharedPreferences(activity)));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        // The snackbar shows the points earned followed by a fixed suffix.
        assertEquals("10\ud83d\udc8e", snackbar());
    }

    @Test
    public void claimingThePrizeSpendsPointsOnDaysWithoutAds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The points are seeded before open() so the tab starts with 100.
        PreferenceHelper.getInstance().setPoints(prefs, "100");
        open();
        try {
            tab.binding.claimPrizeButton.performClick();
            Dialog claim = dialog();
            // The btnAd_D option takes 30 points, 100 to 70, stores a future time for free ads and
            // marks ads removed.
            claim.findViewById(R.id.btnAd_D).performClick();
            assertFalse(claim.isShowing());
            assertEquals("70", PreferenceHelper.getInstance().getPoints(prefs));
            assertTrue(Long.parseLong(PreferenceHelper.getInstance().getFreeAdsUntil(prefs)) > System.currentTimeMillis());
            assertTrue(BillingFlow.getInstance().isAdsRemoved());
        } finally {
            // The flag is reset even if an assertion fails, so a later test does not start with
            // ads removed.
            BillingFlow.getInstance().setAdsRemoved(false);
        }
    }

    @Test
    public void removingAdsFindsNoStoreAndManagingOpensTheSubscriptions() {
        open();
        // No billing store is reachable, so removing ads fails with a toast and ads are still
        // shown.
        menu(R.id.removeads);
        assertEquals(activity.getString(R.string.remove_ads_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(BillingFlow.getInstance().shouldShowAds());
        // Managing ads opens the store's subscriptions page.
        assertTrue(menu(R.id.manageads).getDataString().startsWith("https://play.google.com/store/account/subscriptions"));
    }
}
