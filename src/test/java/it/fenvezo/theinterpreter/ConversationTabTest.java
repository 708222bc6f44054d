/*
 * Exercises the conversation tab, FragmentTab3 on pager page 2, with the shadow speech recogniser
 * and media player. say holds a mic, feeds a phrase through the newest recogniser and asserts that
 * a new listening session began. The tests then wait for bubbles in cardsContainer, for toasts or
 * for a started player. setUp gives langs.mp3 media info so a player can start on it, captures
 * each created player's shadow, and selects English to Italian. The tests cover voice commands,
 * failing translation hosts, a cancelled touch, and a mic released while RECORD_AUDIO is being
 * asked.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stub.StubServer;

/** The conversation tab (tab 2): hold a mic, speak, see and hear the translation. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTabTest {

    private MainActivity activity;
    private FragmentTab3 tab;
    /**
     * Shadow of the last MediaPlayer created, set by the create listener; it stays null until the
     * tab creates one.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO);
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "langs.mp3");
        // Gives langs.mp3 in the files dir a 1000 ms duration and no preparation delay, so a
        // shadow player set to it can prepare and reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(2);
        // Fixes the pair, so the source mic means English to Italian and the target mic means the
        // reverse.
        select("en", "it");
    }

    @After
    public void tearDown() {
        StubServer.failing.clear();
    }

    @Test
    public void eachSideGivesItsBubbleAndSpeaksTheTranslation() throws Exception {
        say(tab.binding.sourceMicButton, "good morning");
        waitFor(() -> tab.binding.cardsContainer.getChildCount() == 1);
        // A source-mic bubble sits at START and shows the original, the translation and both
        // language names.
        assertBubble(0, Gravity.START, "good morning", "buon giorno", "English", "Italian");
        assertEquals("buon giorno", ShadowToast.getTextOfLatestToast());
        waitFor(() -> player != null && player.getState() == ShadowMediaPlayer.State.STARTED);
        // The mic is held until the player has started, and only then released.
        release(tab.binding.sourceMicButton);

        // the tab's view is rebuilt when the pager moves away and back: the next bubble still shows
        show(0);
        // show picks the newly shown FragmentTab3 again, so tab and its binding point at the
        // rebuilt view; a target-mic bubble sits at END, with the languages the other way round.
        show(2);
        say(tab.binding.targetMicButton, "ciao");
        waitFor(() -> tab.binding.cardsContainer.getChildCount() == 1);
        assertBubble(0, Gravity.END, "ciao", "hello", "Italian", "English");
    }

    @Test
    public void voiceCommandsSwapTheLanguagesOrSelectOne() {
        // swap is taken as a command, so the two spinners exchange codes and no translation is
        // asserted.
        say(tab.binding.sourceMicButton, "swap");
        assertEquals("it", selected(tab.binding.sourceLanguageSpinner.getSelectedItemPosition()));
        assertEquals("en", selected(tab.binding.targetLanguageSpinner.getSelectedItemPosition()));
        // null leaves the source mic held from the last say, so the spoken language name selects
        // fr as the source.
        say(null, "French");
        assertEquals("fr", selected(tab.binding.sourceLanguageSpinner.getSelectedItemPosition()));
    }

    @Test
    public void errorsShowTheirMessageAndListeningGoesOn() throws Exception {
        // Both translation hosts fail; the test expects two toasts, with the latest naming 502,
        // and no bubble.
        StubServer.failing.put("translate.google.com", 503);
        StubServer.failing.put("www.bing.com", 502);
        say(tab.binding.sourceMicButton, "good morning");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("The translation failed 502", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tab.binding.cardsContainer.getChildCount());

        // nothing heard: the recogniser listens again while the mic is held
        Intent session = recognizer().getLastRecognizerIntent();
        // ERROR_NO_MATCH must start a new session, which shows as a different last recogniser
        // intent.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertNotSame(session, recognizer().getLastRecognizerIntent());
    }

    @Test
    public void aHoldTheSystemCancelsStopsListeningAndFreesTheOtherMic() {
        // ACTION_DOWN starts listening; ACTION_CANCEL must clear it and enable the other mic
        // again, just as a release would.
        tab.binding.sourceMicButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertTrue(tab.listening);
        tab.binding.sourceMicButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        idle();
        assertFalse(tab.listening);
        assertTrue(tab.binding.targetMicButton.isEnabled());
    }

    @Test
    public void aMicReleasedWhileItsPermissionIsAskedStartsNothing() {
        // Denied, so the press asks for the permission instead of listening; the mic is released
        // before the answer arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tab.binding.sourceMicButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        release(tab.binding.sourceMicButton);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so each permission asked
        // is answered as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        idle();
        // Granting after the release must not start listening, and the other mic stays enabled.
        assertFalse(tab.listening);
        assertTrue(tab.binding.targetMicButton.isEnabled());
    }

    /** Holds the mic (null: the one already held) and says the phrase; listening goes on. */
    private void say(View mic, String phrase) {
        if (mic != null) {
            mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            idle();
        }
        // The last intent is taken before the results are fed; after the results, assertNotSame
        // proves the tab started a new listening session.
        Intent session = recognizer().getLastRecognizerIntent();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        recognizer().triggerOnResults(results);
        idle();
        assertNotSame(session, recognizer().getLastRecognizerIntent());
    }

    private void release(View mic) {
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private ShadowSpeechRecognizer recognizer() {
        // Always the newest recogniser, so one created again by the tab is still the one driven.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private void select(String from, String to) {
        // Positions come from the tab's languageCodes; a missing code would give -1.
        tab.binding.sourceLanguageSpinner.setSelection(Arrays.asList(tab.languageCodes).indexOf(from));
        tab.binding.targetLanguageSpinner.setSelection(Arrays.asList(tab.languageCodes).indexOf(to));
    }

    private String selected(int position) {
        return tab.languageCodes[position];
    }

    private void assertBubble(int index, int side, String original, String translation, String from, String to) {
        ViewGroup bubble = (ViewGroup) tab.binding.cardsContainer.getChildAt(index);
        // The mask keeps only the START or END bits of the first row's gravity and drops the
        // vertical ones.
        assertEquals(side, ((LinearLayout) bubble.getChildAt(0)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        assertEquals(original, text(bubble, R.id.srctext));
        assertEquals(translation, text(bubble, R.id.destext));
        assertEquals(from, text(bubble, R.id.srclang));
        assertEquals(to, text(bubble, R.id.deslang));
        // Only the prefix is checked, because the rest of the date text depends on the clock.
        assertTrue(text(bubble, R.id.datatrans).startsWith(activity.getString(R.string.today)));
    }

    private static String text(View bubble, int id) {
        return ((TextView) bubble.findViewById(id)).getText().toString();
    }

    /** Selects the pager's tab; on tab 2 keeps the conversation fragment it shows. */
    private void show(int position) {
        activity.getViewPager().setCurrentItem(position);
        idle();
        // Only a FragmentTab3 with a shown view is kept, so on other pages tab keeps its earlier
        // value.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentTab3 && f.getView() != null && f.getView().isShown()) tab = (FragmentTab3) f;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The translation and the speech are fetched on worker threads that post back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 polls with 25 ms sleeps, about 10 seconds, idling the main looper each time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
