/*
 * Tests what the translator tab's action buttons do with a translation on screen, using the
 * helpers of TranslatorTabTestBase. Most tests call `openWith` for an English-to-Italian pair,
 * press one button and check the outcome: a saved store row, the clipboard, a chooser intent,
 * package-targeted messenger intents, or the full-screen activity and its crash upload to
 * StubServer. The camera test carries captured text from OcrCaptureActivity back into the input
 * and waits for its translation.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** What is done with a translation: history, clipboard, sharing, full screen; and the camera capture. */
public class TranslatorActionsTest extends TranslatorTabTestBase {

    /** Opens the tab with a translation from English to Italian on screen. */
    private void openWith(String text, String translated) {
        open();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        paste(text);
        // The translation is set directly, so every action acts on a known value.
        tab.binding.translatedText.setText(translated);
    }

    /** The chooser the tab started last, and the intent it offers. */
    private Intent shared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the intent it offers in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theSaveButtonAddsTheTranslationToTheHistory() {
        openWith("hello", "ciao");
        tab.binding.actions.saveButton.performClick();
        assertEquals(activity.getString(R.string.save), snackbar());
        TranslationDbHelper db = new TranslationDbHelper(activity);
        db.open();
        List<?> rows = db.getTranslations(null, "10");
        // This second helper is closed once the rows are read.
        db.close();
        assertEquals(1, rows.size());
        ListaTraduzioniAdapter.Traduzione row = (ListaTraduzioniAdapter.Traduzione) rows.get(0);
        // Joining the four fields lets one assertion check the languages and both texts.
        assertEquals("en hello it ciao", row.srcLang + " " + row.srcText + " " + row.desLang + " " + row.destText);
    }

    @Test
    public void copyPutsTheTranslationOnTheClipboard() {
        openWith("hello", "ciao");
        tab.binding.actions.copyButton.performClick();
        idle();
        assertEquals("ciao", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.translation_copied_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheTranslationToAnyApp() {
        openWith("hello", "ciao");
        // No messenger is installed in this test, so its button stays hidden.
        assertEquals(View.GONE, tab.binding.actions.whatsappButton.getVisibility());
        tab.binding.actions.shareButton.performClick();
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The generic share text ends with a space after the translation; the messenger shares
        // checked below carry none.
        assertEquals("ciao ", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachInstalledMessengerGetsAButtonThatSharesToIt() {
        String[] apps = {"com.whatsapp", "com.facebook.orca", "com.tencent.mm", "com.tencent.mobileqq"};
        for (String app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // The packages are installed before the tab opens, so each button is already visible
            // when checked.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        openWith("hello", "ciao");
        View[] buttons = {tab.binding.actions.whatsappButton, tab.binding.actions.messengerButton,
                tab.binding.actions.wechatButton, tab.binding.actions.qqButton};
        for (int i = 0; i < apps.length; i++) {
            // `buttons` follows the order of `apps`, and the package name labels any failure.
            assertEquals(apps[i], View.VISIBLE, buttons[i].getVisibility());
            buttons[i].performClick();
            Intent send = shared();
            // Each button targets its own app's package.
            assertEquals(apps[i], send.getPackage());
            assertEquals("ciao", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void fullScreenShowsTheTranslationAndUploadsItsCrashes() {
        openWith("hello", "ciao");
        tab.binding.actions.fabButtonFullscreen.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, FullScreenTextActivity.class), full.getComponent());
        // The current default handler is saved and restored in `finally`, so later tests keep it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // A no-op handler is in place before the screen is built.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
            FullScreenTextActivity screen = Robolectric.buildActivity(FullScreenTextActivity.class, full).setup().get();
            assertEquals("ciao", screen.tw.getText().toString());

            int sent = StubServer.uploads.size();
            // Calls whatever default handler is in place once the screen is set up, which is the
            // one that uploads the report.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // The count taken before the crash indexes the new report.
            Map<String, String> report = StubServer.uploads.get(sent);
            assertTrue(report.get("filename").startsWith("TI_"));
            assertTrue(report.get("stacktrace").startsWith("java.lang.IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theCameraTextIsTranslated() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        // the input has the focus, as on a device when the screen opens, so what lands there is translated
        tab.binding.testoDaTradurre.requestFocus();
        tab.binding.cameraButton.performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, OcrCaptureActivity.class), capture.getComponent());
        // The capture gets the source language, "en", under the "Language" extra.
        assertEquals("en", capture.getStringExtra("Language"));

        OcrCaptureActivity camera = Robolectric.buildActivity(OcrCaptureActivity.class, capture).setup().get();
        ((EditText) camera.findViewById(R.id.ocr_text)).setText("good morning");
        camera.findViewById(R.id.ocr_capture).performClick();
        // Robolectric does not route results by itself, so the camera's result code and intent are
        // delivered to the activity by hand.
        shadowOf(activity).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("good morning", tab.binding.testoDaTradurre.getText().toString());
        // The translation arrives asynchronously, so the test polls until it appears.
        waitFor(() -> translation().equals("buon giorno "));
    }
}
