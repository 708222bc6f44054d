/*
 * Tests translating text in the tab: the translate button and play chip, the tab after the pager
 * rebuilds its view, the default languages, refusals for overlong text, an automatic target or no
 * network, service failures reported to Crashlytics, translation while typing, example cards, word
 * suggestions and the alternatives sheet. paste() clears focus so only a button translates, while
 * type() focuses the input so that typing itself translates. Results come from background work, so
 * tests wait on them with waitFor.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.preference.PreferenceManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Translating typed text: the buttons, while typing, suggestions, the alternatives sheet, the example cards. */
public class TranslatorTabTest extends TranslatorTabTestBase {

    @Test
    public void theTranslateButtonAndThePlayChipShowTheTranslation() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        paste("good morning");
        tab.binding.translateButton.performClick();
        waitFor(() -> translation().equals("buon giorno "));

        paste("hello");
        // The play chip translates the pasted text just as the button does, and the progress view
        // is gone once the result is shown.
        tab.binding.imagePlay.performClick();
        waitFor(() -> translation().equals("ciao "));
        assertEquals(View.GONE, tab.binding.progressView.getVisibility());
    }

    @Test
    public void theTabStillTranslatesAfterThePagerRebuildsItsView() {
        open();
        activity.getViewPager().setCurrentItem(2, false); // the pager drops the tab's view
        idle();
        activity.getViewPager().setCurrentItem(0, false); // and builds it again
        idle();
        // The tab must have bound its new view; the translation that follows shows it still works.
        assertNotNull(tab.binding);
        paste("ciao amico");
        tab.binding.translateButton.performClick();
        waitFor(() -> translation().equals("hello friend "));
    }

    @Test
    public void theTargetStartsOnTheDeviceLanguage() {
        open();
        // Source starts on "auto" and target on "en", so Italian input comes back in English.
        assertEquals("auto", tab.languages[tab.binding.spinnerFrom.getSelectedItemPosition()]);
        assertEquals("en", tab.languages[tab.binding.spinner.getSelectedItemPosition()]);
        paste("ciao amico");
        tab.binding.translateButton.performClick();
        waitFor(() -> translation().equals("hello friend "));
    }

    @Test
    public void tooLongATextOrAnAutomaticTargetIsRefused() {
        open();
        // A string of 5001 NUL characters replaced with 'a' gives 5001 letters, one more than
        // 5000, which is refused with a toast.
        paste(new String(new char[5001]).replace('\0', 'a'));
        tab.binding.translateButton.performClick();
        assertEquals(activity.getString(R.string.text_over_limit), ShadowToast.getTextOfLatestToast());

        choose(tab.binding.spinner, "auto");
        paste("hello");
        tab.binding.translateButton.performClick();
        assertEquals(activity.getString(R.string.detect_not_destination), ShadowToast.getTextOfLatestToast());
        // An automatic target is refused and nothing is translated.
        assertEquals("", translation());
    }

    @Test
    public void withoutNetworkOrOfflineModelsTheUserIsToldToConnect() {
        open();
        choose(tab.binding.spinner, "it");
        // The base deletes any downloaded models before each test, so with no network there is no
        // way to translate.
        network(-1);
        paste("hello");
        tab.binding.translateButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.lang_network_connection), ShadowToast.getTextOfLatestToast());
        assertEquals("", translation());
    }

    @Test
    public void aFailingServiceShowsNoTranslationAndIsReported() {
        open();
        choose(tab.binding.spinner, "it");
        // The static flag is reset so only this failure can end the wait.
        FragmentTab1.crashlyticsLogged = false;
        StubServer.failing.put("translate.google.com", 503);
        StubServer.failing.put("www.bing.com", 500);
        paste("hello");
        tab.binding.translateButton.performClick();
        waitFor(() -> FragmentTab1.crashlyticsLogged);
        assertEquals("", translation());
        assertEquals(View.GONE, tab.binding.progressView.getVisibility());
        String log = FirebaseCrashlytics.getInstance().logs.get(FirebaseCrashlytics.getInstance().logs.size() - 1);
        // The log must start with the source text and contain the 500 given by the second host.
        assertTrue(log, log.startsWith("Text:hello") && log.contains("httpcode: 500"));
    }

    @Test
    public void typingTranslatesAsYouGoAndEmptyingClears() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        type("good morning");
        waitFor(() -> translation().equals("buon giorno "));
        // Emptying clears the translation at once, with no wait.
        type("");
        assertEquals("", translation());
    }

    @Test
    public void typingShowsTheExampleCards() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        type("cat");
        ViewGroup cards = tab.binding.cardsContainer;
        // Both example cards arrive after the translation, so the test waits until both exist;
        // each shows the word and a line containing its translation.
        waitFor(() -> cards.findViewById(R.id.Example1) != null && cards.findViewById(R.id.Example2) != null);
        for (int id : new int[]{R.id.Example1, R.id.Example2}) {
            View card = cards.findViewById(id);
            assertEquals("cat", ((TextView) card.findViewById(R.id.primary_text)).getText().toString());
            assertTrue(((TextView) card.findViewById(R.id.sub_text)).getText().toString().contains("gatto"));
        }
        // Clearing the input removes the cards.
        tab.binding.clearButton.performClick();
        idle();
        assertEquals(null, cards.findViewById(R.id.Example1));
    }

    @Test
    public void typingOffersWordsOfTheSourceLanguage() {
        // Suggestions are enabled before open() creates the tab.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("suggestions", true).commit();
        open();
        choose(tab.binding.spinnerFrom, "en");
        type("goo");
        AutoCompleteAdapter words = tab.autoCompleteAdapter;
        waitFor(() -> words.getCount() > 0);
        // "goo" yields exactly two words; their order is not checked.
        assertEquals(2, words.getCount());
        assertTrue(Arrays.asList(words.getItem(0), words.getItem(1)).containsAll(Arrays.asList("good", "goodbye")));
    }

    @Test
    public void theSheetOffersTheCorrectionAndOtherTranslations() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        // The misspelt "moring" opens the sheet with its correction, and clicking the header image
        // puts the correction into the input and closes the sheet.
        paste("moring");
        tab.binding.translateButton.performClick();
        waitFor(() -> dialog() != null && dialog().isShowing());
        Dialog sheet = dialog();
        assertEquals("morning ", ((TextView) sheet.findViewById(R.id.detail_card)).getText().toString());
        sheet.findViewById(R.id.header_image).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("morning ", tab.binding.testoDaTradurre.getText().toString());

        paste("good morning");
        tab.binding.translateButton.performClick();
        // The second translation opens a new dialog, told apart from the first by reference.
        waitFor(() -> dialog() != sheet && dialog().isShowing());
        ViewGroup cards = dialog().findViewById(R.id.insert_point);
        // The last card in insert_point holds the chip group; dividers are not Chip instances, so
        // they are skipped.
        ChipGroup chips = cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.chip_group);
        // each translation, the words it translates back to, a divider
        Set<String> offered = new HashSet<>();
        for (int i = 0; i < chips.getChildCount(); i++)
            if (chips.getChildAt(i) instanceof Chip) offered.add(((Chip) chips.getChildAt(i)).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("buon", "good", "giorno", "morning")), offered);
        // The chip at index 1 follows the first translation, and clicking it puts its text into
        // the input and closes the sheet.
        Chip back = (Chip) chips.getChildAt(1);
        back.performClick();
        assertFalse(dialog().isShowing());
        assertEquals(back.getText().toString(), tab.binding.testoDaTradurre.getText().toString());
    }
}
