/*
 * Drives the audio tab of MainActivity under Robolectric against a stub server. setUp grants the
 * media permissions, registers a system file picker and opens pager page 4. It then keeps the
 * FragmentTab5 whose view is shown. Each test taps the audio image through pick, answers the
 * recorded GET_CONTENT request with a file URI, and then runs the main looper until the background
 * work has posted its result. The tests check the texts, the copy and share buttons, the refusals,
 * and the messages for silence and for a failing speech host; tearDown empties StubServer.failing
 * so one test's failing host never reaches the next.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The audio tab (tab 4): a picked file is transcribed by the speech service, then translated. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabTest {

    private MainActivity activity;
    /**
     * The FragmentTab5 shown on page 4, picked out after the pager settles; it stays null if none
     * is shown, and every test then fails on its first use.
     */
    private FragmentTab5 tab;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity exists, so a tap on the audio image goes straight to the
        // picker; pick asserts that the next request started for a result is a GET_CONTENT.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("storage");
        // the system's file picker
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        // The filter matches GET_CONTENT with the DEFAULT and OPENABLE categories and any MIME
        // type, so the package manager resolves the tab's picker intent to this component.
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType throws only for a malformed type, so this turns the checked exception
            // into a test failure instead of declaring it.
            throw new AssertionError(e);
        }
        // The component is registered first, and then the filter is attached to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 4 holds the audio tab; idling lets the pager attach the fragment views before the
        // search below reads them.
        activity.getViewPager().setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        // Fragments whose view is null or not shown are skipped; if more than one is shown, the
        // last one found wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentTab5 && f.getView() != null && f.getView().isShown()) tab = (FragmentTab5) f;
    }

    @After
    public void tearDown() {
        StubServer.failing.clear();
    }

    @Test
    public void aPickedWavIsTranscribedAndTranslatedAndEachTextShared() throws Exception {
        // Selects the source by its index in sourceLanguages; if it-IT were missing, indexOf would
        // give -1.
        tab.binding.spinnerFrom.setSelection(Arrays.asList(tab.sourceLanguages).indexOf("it-IT"));
        File wav = wav("talk.wav", false);

        pick(wav);
        // Right after the pick, the path is shown and the progress bar is still visible, because
        // the transcription runs off the main thread and only its result is posted back.
        assertEquals(wav.getPath(), tab.binding.filenameText.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.progressBar.getVisibility());
        waitFor(() -> tab.binding.progressBar.getVisibility() == View.GONE);

        // The transcription and its translation are checked as whole strings, so any change in
        // what the stub server answers breaks both asserts.
        assertEquals("wav 16000 hertz uno due", tab.binding.transcriptionText.getText().toString());
        assertEquals("wav 16000 hertz one two", tab.binding.translationText.getText().toString());

        // The first button bar copies the transcription, not the translation, to the clipboard.
        tab.binding.buttonBar1.copyButton.performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wav 16000 hertz uno due", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tab.binding.buttonBar2.shareTextButton.performClick();
        // Sharing starts a chooser; the real send intent is nested in its EXTRA_INTENT, and it
        // carries the translation as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("wav 16000 hertz one two", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noNetworkAndATextFileAreRefusedWithTheirMessages() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved so it can be restored, because the file pick later in this test
        // needs it back.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the tap shows only a toast, and no picker is requested.
        tab.binding.audioImage.performClick();
        assertEquals(activity.getString(R.string.lang_network_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Written as a real file, so only the extension makes it rejected; the dialog lists the
        // six accepted extensions.
        File txt = new File(activity.getFilesDir(), "notes.txt");
        Files.write(txt.toPath(), "hello".getBytes());
        pick(txt);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_is_not_readable) + "\n(.mp3,.ogg,.opus,.wav,.flac,.amr)",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The filename stays empty, because a refused file is never shown as picked.
        assertEquals("", tab.binding.filenameText.getText().toString());
    }

    @Test
    public void silenceAndAFailingServiceShowTheirMessages() throws Exception {
        // The silent WAV leads to the transcription_empty text, which is searched for anywhere in
        // the window rather than in a known view.
        pick(wav("silence.wav", true));
        waitFor(() -> tab.binding.progressBar.getVisibility() == View.GONE);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.transcription_empty)));

        // From here every request to the speech host answers 503; the test waits for the text HTTP
        // 503 to appear in the window, and the transcription stays empty.
        StubServer.failing.put("speech.googleapis.com", 503);
        pick(wav("talk.wav", false));
        waitFor(() -> shows(activity.getWindow().getDecorView(), "HTTP 503"));
        assertEquals("", tab.binding.transcriptionText.getText().toString());
    }

    /** Taps the audio image and answers the picker with the file. */
    private void pick(File file) {
        // The first idle lets the click start its request; receiveResult then delivers RESULT_OK
        // with the file URI, and the second idle runs the tab's result handling.
        tab.binding.audioImage.performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /** A 16 kHz 16-bit mono WAV of two seconds: a tone, or silence. */
    private File wav(String name, boolean silent) throws Exception {
        // 32000 samples at 16000 Hz make two seconds; at two bytes each, the data is 64000 bytes
        // after a 44-byte header, 64044 bytes in all.
        int samples = 32000;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: the RIFF size 36 + 64000 = 64036, a fmt chunk of 16 bytes, PCM
        // format 1, 1 channel, 16000 Hz, a byte rate of 16000 × 2 = 32000, a block align of 2 and
        // 16 bits, then the data chunk size of 64000.
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++)
            b.putShort(silent ? 0 : (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
        File file = new File(activity.getFilesDir(), name);
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** Runs the main looper until the condition holds (the task works on a background thread). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 400 times with 50 ms sleeps, about 20 seconds, idling the main looper each
        // time so results posted by the worker run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly;
     * partial matches are not found.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
