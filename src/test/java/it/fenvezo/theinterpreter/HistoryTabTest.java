/*
 * Exercises the history tab against the database that real saves use, through a full MainActivity
 * built by Robolectric. Each test first fills the store through `db`, then calls `open()`, which
 * builds the activity, moves the pager to page 1 and returns the tab's fragment. Actions go
 * through the same routes a user takes: the action bar menu, a row's popup menu, or a tap that
 * opens the detail activity. Results are read back from the RecyclerView's attached view holders,
 * from the store, and from Robolectric's toast, dialog and intent shadows. Most steps only finish
 * after `ShadowLooper.idleMainLooper()`, and a search finishes only once the worker thread
 * delivers, so `await` polls for it.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The history tab as MainActivity shows it (page 1) over the real store, and the detail a row opens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {
    /**
     * Opened on the application context in `setUp`, so rows inserted here are the rows the tab
     * loads, and the store can be checked again after the UI acts on it.
     */
    private TranslationDbHelper db;
    /**
     * Set only by `open()`; `fragment`, `pick`, `search` and `tap` read it, so they must run after
     * `open()`.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        // Ads are switched on so that the list interleaves ad slots, which `shown` reports as "Ad"
        // or "empty ad slot" and `rows` strips out.
        BillingFlow.getInstance().setAdsRemoved(false);
        db = new TranslationDbHelper(RuntimeEnvironment.getApplication());
        db.open();
    }

    @Test
    public void theListShowsTenRowsNewestFirstAndTheNextTenAtTheEnd() {
        // With 25 rows, the first page holds the ten newest (word 25 down to word 16). Each scroll
        // to the end adds the next ten (down to word 6), and the last scroll adds only the five
        // that remain (down to word 1).
        for (int i = 1; i <= 25; i++) db.insertTranslation("en", "word " + i, "it", "parola " + i);
        FragmentTab2 tab = open();
        assertEquals(words(25, 16), rows(tab));

        scrollToEnd(tab);
        assertEquals(words(25, 6), rows(tab));
        scrollToEnd(tab);
        assertEquals(words(25, 1), rows(tab));
    }

    @Test
    public void anAdSlotOpensEachFiveEntriesAndHidesNoRow() {
        for (int i = 1; i <= 12; i++) db.insertTranslation("en", "word " + i, "it", "parola " + i);
        FragmentTab2 tab = open();

        // Of 12 rows only the first page of ten loads (word 12 to word 3). An ad slot sits at
        // positions 0, 5 and 10, so 13 entries are shown and each of the ten rows is still
        // visible.
        assertEquals(Arrays.asList("Ad", "word 12", "word 11", "word 10", "word 9", "Ad", "word 8", "word 7",
                "word 6", "word 5", "Ad", "word 4", "word 3"), shown(tab));
    }

    @Test
    public void anEmptyHistoryKeepsOneAdSlotWhenItsViewIsRebuilt() {
        FragmentTab2 tab = open();
        activity.getViewPager().setCurrentItem(3, false); // the pager drops the tab's view
        ShadowLooper.idleMainLooper();
        activity.getViewPager().setCurrentItem(2, false); // and builds it again beside tab 2
        ShadowLooper.idleMainLooper();
        // With no rows, the items hold only the one ad slot; rebuilding the view must not add a
        // second.
        assertEquals(1, tab.items.size());
    }

    @Test
    public void refreshShowsWhatTheTranslatorSavedMeanwhile() {
        db.insertTranslation("en", "good morning", "it", "buongiorno");
        FragmentTab2 tab = open();
        activity.getViewPager().setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        FragmentTab1 tab1 = fragment(FragmentTab1.class);
        tab1.binding.testoDaTradurre.setText("thank you");
        tab1.binding.translatedText.setText("grazie");
        tab1.binding.actions.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        // Coming back to the tab does not reload it, so the row saved on tab 0 is not there yet.
        activity.getViewPager().setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("good morning"), rows(tab));

        // Refresh reloads from the store, so the newer "thank you" now comes first.
        pick(R.id.menu_refresh);

        assertEquals(Arrays.asList("thank you", "good morning"), rows(tab));
    }

    @Test
    public void searchShowsTheRowsWhoseTextOrTranslationStartsWithTheWords() {
        db.insertTranslation("en", "good morning", "it", "buongiorno");
        db.insertTranslation("en", "a good day", "it", "una buona giornata");
        db.insertTranslation("en", "thank you", "it", "grazie");
        db.insertTranslation("en", "good night", "it", "buona notte");
        FragmentTab2 tab = open();

        search("good");
        // A search for "good" matches the rows whose text starts with it, but not "a good day",
        // which only contains it. The results arrive from a worker thread, hence `await`.
        assertEquals(Arrays.asList("good night", "good morning"), await(tab, 2));
        search("grazie");
        // "grazie" matches through the translation of "thank you".
        assertEquals(Collections.singletonList("thank you"), await(tab, 1));
        search("");
        // An empty search brings back all four rows, newest first.
        assertEquals(Arrays.asList("good night", "thank you", "a good day", "good morning"), await(tab, 4));
    }

    @Test
    public void clearAllEmptiesTheListAndTheStore() {
        db.insertTranslation("en", "good morning", "it", "buongiorno");
        db.insertTranslation("en", "thank you", "it", "grazie");
        FragmentTab2 tab = open();

        pick(R.id.menu_clear);

        assertEquals(Collections.emptyList(), rows(tab));
        // The store is empty as well, not just the list.
        assertEquals(0, db.getTranslations(null, "10").size());
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openInTheTranslatorFillsTheTranslatorTab() {
        db.insertTranslation("en", "good morning", "it", "buongiorno");
        db.insertTranslation("en", "thank you", "it", "grazie");
        FragmentTab2 tab = open();

        popup(tab, "good morning", R.id.pmnuEdit);

        // Choosing Edit from a row's menu switches the pager to the translator on page 0.
        assertEquals(0, activity.getViewPager().getCurrentItem());
        FragmentTab1 tab1 = fragment(FragmentTab1.class);
        assertEquals("good morning", tab1.binding.testoDaTradurre.getText().toString());
        assertEquals("buongiorno", tab1.binding.translatedText.getText().toString());
        // The target spinner's position indexes `languages`, so the selected target language code
        // is "it".
        assertEquals("it", tab1.languages[tab1.binding.spinner.getSelectedItemPosition()]);
    }

    @Test
    public void deleteInTheRowMenuRemovesTheRowFromTheListAndTheStore() {
        db.insertTranslation("en", "good morning", "it", "buongiorno");
        db.insertTranslation("en", "thank you", "it", "grazie");
        FragmentTab2 tab = open();

        popup(tab, "thank you", R.id.pmnuDelete);
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("good morning"), rows(tab));
        // One row remains in the store, the one that was not deleted.
        assertEquals(1, db.getTranslations(null, "10").size());
    }

    @Test
    public void tappingARowOpensItsDetailWhichShowsAndSpeaksIt() {
        // Italian is made available so the detail's text-to-speech can speak the translation.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ITALY);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH); // "en" matches it to the country
        db.insertTranslation("en", "good morning", "it", "buongiorno");
        db.insertTranslation("en", "thank you", "it", "grazie");
        FragmentTab2 tab = open();

        TranslationDetail detail = tap(tab, "good morning");

        assertEquals("good morning", detail.sourceText.getText().toString());
        assertEquals("buongiorno", detail.translatedText.getText().toString());
        // The target language is shown by name ("italian"), not by its code.
        assertEquals("italian", detail.desLangView.getText().toString());
        shadowOf(detail.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        detail.repeatDesButton.performClick();
        assertEquals("buongiorno", shadowOf(detail.tts).getLastSpokenText());
        detail.repeatSrcButton.performClick();
        assertEquals("good morning", shadowOf(detail.tts).getLastSpokenText());
    }

    @Test
    public void theDetailSharesTheEditedTextAndDeletesTheRowWhichLeavesTheList() {
        db.insertTranslation("en", "good morning", "it", "buongiorno");
        FragmentTab2 tab = open();
        TranslationDetail detail = tap(tab, "good morning");
        // The detail was started for a result; its intent is kept so the cancel can be delivered
        // to MainActivity later.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        detail.translatedText.setText("buongiorno a tutti");
        // Item 2 of the action mode shares. The chooser's inner intent carries the edited text,
        // not the text that was saved.
        actionMode(detail).performIdentifierAction(2, 0);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals("buongiorno a tutti", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Item 1 deletes the row from the store and finishes the detail.
        actionMode(detail).performIdentifierAction(1, 0);
        assertTrue(detail.isFinishing());
        assertEquals(0, db.getTranslations(null, "10").size());
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // Once MainActivity gets the result back, the list no longer shows the deleted row.
        assertEquals(Collections.emptyList(), shown(tab));
    }

    @Test
    public void aSavedRowKeepsTheSecondsOfItsTime() throws Exception {
        long now = System.currentTimeMillis();
        db.insertTranslation("en", "good morning", "it", "buongiorno");

        // A strict parse of a pattern that includes seconds fails unless the saved date really
        // carries them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setLenient(false);
        Date saved = format.parse(((ListaTraduzioniAdapter.Traduzione) db.getTranslations(null, "1").get(0)).getDate());
        // The parsed time must fall within 2 s of when the row was inserted.
        assertTrue(Math.abs(saved.getTime() - now) < 2000);
    }

    private FragmentTab2 open() {
        // Each call builds a new activity; `setup()` takes it through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getViewPager().setCurrentItem(1);
        // Idling lets the pager attach the fragment for page 1 and build its view before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        return fragment(FragmentTab2.class);
    }

    /**
     * Picks the first fragment of the type that has a view. The fragment manager can also hold
     * instances whose views are gone, as the view-rebuild test shows. Fails the test if none is
     * found.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " is not there");
    }

    /** What the list shows, top to bottom: each row's source text, "Ad" for a slot showing an ad. */
    private static List<String> shown(FragmentTab2 tab) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = tab.recyclerView.getChildViewHolder(tab.recyclerView.getChildAt(i));
            if (holder instanceof ListaTraduzioniAdapter.TraduzioniViewHolder)
                shown.add(((ListaTraduzioniAdapter.TraduzioniViewHolder) holder).srcText.getText().toString());
            else {
                // Any holder that is not a row is an ad slot: a container whose first child is an
                // AdView. The AdView's first child is a TextView (read here as "Ad") while it
                // shows an ad, and anything else counts as empty.
                View ad = ((AdView) ((ViewGroup) holder.itemView).getChildAt(0)).getChildAt(0);
                shown.add(ad instanceof TextView ? ((TextView) ad).getText().toString() : "empty ad slot");
            }
        }
        return shown;
    }

    private static List<String> rows(FragmentTab2 tab) {
        List<String> rows = shown(tab);
        // `removeAll` drops every occurrence of both labels, leaving only row texts in order.
        rows.removeAll(Arrays.asList("Ad", "empty ad slot"));
        return rows;
    }

    /** The rows once a load on a worker thread has brought the given number. */
    private static List<String> await(FragmentTab2 tab, int count) {
        // Polls at most 200 times, 20 ms apart, so it gives up after about 4 s. It then returns
        // whatever is shown, so the caller's assertEquals reports the mismatch.
        for (int i = 0; i < 200 && rows(tab).size() != count; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return rows(tab);
    }

    private static List<String> words(int from, int to) {
        List<String> words = new ArrayList<>();
        // Counts down inclusively, newest first: `words(25, 16)` gives the ten labels from word 25
        // to word 16.
        for (int i = from; i >= to; i--) words.add("word " + i);
        return words;
    }

    private static void scrollToEnd(FragmentTab2 tab) {
        // Scrolling the tab's root down by the list's full height reaches the list's end, which
        // makes the tab load its next page.
        tab.binding.getRoot().scrollTo(0, tab.recyclerView.getHeight());
        ShadowLooper.idleMainLooper();
    }

    /** Picks the item of the action bar's menu, as the user does in its overflow. */
    private void pick(int id) {
        // The action bar is a Toolbar under appcompat's id; `performIdentifierAction` runs the
        // item as if it had been chosen.
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        bar.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    private void search(String words) {
        pick(R.id.menu_search);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(words);
        // Does not idle, because the search loads on a worker thread; callers wait with `await`.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static ListaTraduzioniAdapter.TraduzioniViewHolder row(FragmentTab2 tab, String text) {
        // Only attached children are searched, so the row must already be laid out on screen.
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = tab.recyclerView.getChildViewHolder(tab.recyclerView.getChildAt(i));
            if (holder instanceof ListaTraduzioniAdapter.TraduzioniViewHolder
                    && ((ListaTraduzioniAdapter.TraduzioniViewHolder) holder).srcText.getText().toString().equals(text))
                return (ListaTraduzioniAdapter.TraduzioniViewHolder) holder;
        }
        throw new AssertionError(text + " is not shown");
    }

    /** Taps the row's options icon and picks the item from the popup menu it opens. */
    private static void popup(FragmentTab2 tab, String text, int id) {
        row(tab, text).optionsButton.performClick();
        // The row menu opens as a popup window on the application, and its items are listed in a
        // ListView.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(window.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) {
                // No item view is passed; position and id are enough for the item to be picked.
                list.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("the row menu has no " + id);
    }

    /** Taps the row and starts the activity it asks for, as Android does. */
    private TranslationDetail tap(FragmentTab2 tab, String text) {
        row(tab, text).itemView.performClick();
        // Peeks rather than takes, so the intent stays queued for a test that reads it later with
        // `getNextStartedActivityForResult`.
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(TranslationDetail.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric does not start the activity itself, so the detail is built from the intent
        // MainActivity asked for.
        TranslationDetail detail = Robolectric.buildActivity(TranslationDetail.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        return detail;
    }

    /** The detail's action mode, started from its menu item. */
    private static Menu actionMode(TranslationDetail detail) {
        Toolbar bar = detail.findViewById(androidx.appcompat.R.id.action_bar);
        // Runs the first item of the detail's action bar on every call and returns the menu of the
        // action mode that item opened.
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        return detail.actionMode.getMenu();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first: the view itself is returned if it matches, otherwise the first match among
        // its descendants, or null if there is none.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
