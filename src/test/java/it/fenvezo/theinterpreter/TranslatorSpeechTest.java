/*
 * Covers speaking text through TTSManager and the tab's audioTask, playing audio from the service
 * when the device cannot speak, writing audio with synthesizeToFile, and voice input. tts()
 * returns the shadow of the TextToSpeech held by the activity's TTSManager; tests that need the
 * device engine call onInit(SUCCESS) on it by hand. ShadowTextToSpeech.addLanguageAvailability
 * sets which locales the engine accepts; the tests that add none and play sound expect the
 * MediaPlayer path. Service failures are set in StubServer.failing, which the base clears after
 * each test.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import stub.StubServer;

/** Speaking the source and the translation, saving the audio, voice input. */
public class TranslatorSpeechTest extends TranslatorTabTestBase {

    /**
     * getInstance is called with the activity each time, so this reads the engine of the manager
     * the tab is using.
     */
    private ShadowTextToSpeech tts() {
        return shadowOf(TTSManager.getInstance(activity, activity).tts);
    }

    @Test
    public void theSourceIsSpokenByTheDevice() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        open();
        // The listener is fired with SUCCESS so the manager treats the engine as ready.
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        choose(tab.binding.spinnerFrom, "en");
        tab.binding.testoDaTradurre.setText("good morning");
        tab.binding.repeatSourceButton.performClick();
        waitFor(() -> "good morning".equals(tts().getLastSpokenText()));
        // Speaking runs on audioTask, so the test also waits for it to finish.
        waitFor(() -> tab.audioTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void aLanguageTheDeviceSpeaksForEachCountryIsSpokenByTheDevice() {
        // Only the bare Italian locale is added, and a target of "it" is still spoken by the
        // device.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ITALIAN);
        open();
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        choose(tab.binding.spinner, "it");
        tab.binding.translatedText.setText("buon giorno");
        tab.binding.actions.repeatButton.performClick();
        waitFor(() -> tab.audioTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("buon giorno", tts().getLastSpokenText());
    }

    @Test
    public void speakReturnsOnceTheDeviceHasSpoken() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        open();
        boolean[] spoken = new boolean[1];
        // speak blocks, so it runs on its own thread; after 500 ms that thread must still be
        // waiting, and it ends only once waitFor runs the main looper.
        Thread speaking = new Thread(() -> spoken[0] = TTSManager.getInstance(activity, activity).speak("en", "hello"));
        speaking.start();
        speaking.join(500);
        assertTrue("returned before the engine said it was done", speaking.isAlive());
        waitFor(() -> !speaking.isAlive());
        assertTrue(spoken[0]);
    }

    @Test
    public void afterALongPressOnSpeakEachTranslationIsSpoken() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ITALY);
        open();
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        // A long press on repeat makes every later translation get spoken.
        tab.binding.actions.repeatButton.performLongClick();
        paste("good morning");
        tab.binding.translateButton.performClick();
        // String.valueOf turns a null last text into "null" instead of throwing, and trim drops
        // the translation's trailing space.
        waitFor(() -> "buon giorno".equals(String.valueOf(tts().getLastSpokenText()).trim()));
        waitFor(() -> tab.audioTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void aTranslationTheDeviceCannotSpeakPlaysTheServiceAudio() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
        open();
        choose(tab.binding.spinner, "it");
        tab.binding.translatedText.setText("buon giorno");
        tab.binding.actions.repeatButton.performClick();
        // No locale was added, so the device cannot speak and the service audio plays through a
        // MediaPlayer instead.
        waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The fetched audio is saved as langs.mp3 in the files directory, and its first four bytes
        // must read "RIFF".
        byte[] audio = Files.readAllBytes(new File(activity.getFilesDir(), "langs.mp3").toPath());
        assertEquals("RIFF", new String(audio, 0, 4));
        assertTrue(tts().getLastSpokenText() == null);
    }

    @Test
    public void theSavedAudioIsWrittenAndOpened() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // The synthesis result is set before the menu click, so the engine reports success once it
        // has written the file.
        tts().simulateSynthesizeToFileResult(TextToSpeech.SUCCESS); // the engine writes the file, then says so
        tab.binding.translatedText.setText("hello");
        shadowOf(activity).clickMenuItem(R.id.saveaudio);
        File saved = tts().getLastSynthesizeToFile();
        assertEquals("hello", tts().getLastSynthesizeToFileText());
        // The file name starts with the language code and the text and ends in .wav; the part
        // between them is not checked.
        assertTrue(saved.getName(), saved.getName().startsWith("en_audio_hello_") && saved.getName().endsWith(".wav"));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/x-wav", open.getType());
    }

    @Test
    public void audioTheEngineFailsToWriteIsNotOpened() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // With an ERROR result no viewer is started for the file.
        tts().simulateSynthesizeToFileResult(TextToSpeech.ERROR);
        tab.binding.translatedText.setText("hello");
        shadowOf(activity).clickMenuItem(R.id.saveaudio);
        assertEquals("hello", tts().getLastSynthesizeToFileText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRecognisedSpeechLandsInTheInputAndIsTranslated() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        tab.binding.fabButtonSpeak.performClick();
        Intent listen = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        // Only the first two characters are compared, since the language extra may carry more than
        // the code.
        assertEquals("en", listen.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE).substring(0, 2));

        shadowOf(activity).receiveResult(listen, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good morning", "good mourning"))));
        assertEquals("good morning", tab.binding.testoDaTradurre.getText().toString());
        waitFor(() -> translation().equals("buon giorno "));
    }

    @Test
    public void aFailingSpeechServiceIsShownAndReported() {
        open();
        choose(tab.binding.spinner, "it");
        // The static flag is cleared first, so a value left by an earlier test cannot satisfy the
        // wait.
        FragmentTab1.audioCrashlyticsLogged = false;
        // Both translation hosts answer 503, so every audio source fails.
        StubServer.failing.put("translate.google.com", 503);
        StubServer.failing.put("www.bing.com", 503);
        tab.binding.translatedText.setText("ciao");
        tab.binding.actions.repeatButton.performClick();
        waitFor(() -> FragmentTab1.audioCrashlyticsLogged);
        assertEquals(activity.getString(R.string.error_audio), snackbar());
        List<String> logs = FirebaseCrashlytics.getInstance().logs;
        // The last Crashlytics log must start with the text and carry "error :true 503"; (?s) lets
        // .* span line breaks.
        assertTrue(logs.get(logs.size() - 1), logs.get(logs.size() - 1).matches("(?s)Text:ciao .*error :true 503.*"));
    }
}
