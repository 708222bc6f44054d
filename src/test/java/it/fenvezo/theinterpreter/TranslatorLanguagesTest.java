/*
 * Drives the translator tab's language controls through the helpers of TranslatorTabTestBase,
 * every test first calling open() and then acting on the tab's binding. Codes are picked with
 * choose(), which waits for the background pool to go idle; text goes in with paste(), and
 * waitFor() polls for the translated text, a stored preference or a toast. The tests cover
 * swapping, the stored target, what a destroyed and reopened activity restores, text arriving by
 * ACTION_SEND, and offline models on the chips. The static FragmentTab1.offlineLanguages set shows
 * which models are present.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import com.google.android.material.chip.Chip;
import com.zenvilio.driver.AllProxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The two languages: swap, the spinners, the recent chips, what comes back on reopening, offline models. */
public class TranslatorLanguagesTest extends TranslatorTabTestBase {

    /**
     * Turns the selected position back into a code through tab.languages, the same array choose()
     * searches, so it returns the code that choose() selected.
     */
    private String selected(Spinner spinner) {
        return tab.languages[spinner.getSelectedItemPosition()];
    }

    @Test
    public void swappingExchangesTheLanguagesAndTheTexts() {
        // After open the source spinner is still on "auto" (theTargetStartsOnTheDeviceLanguage
        // checks this), so a swap would make "auto" the target and is refused with the toast an
        // automatic target gets.
        open();
        tab.binding.fabButtonChange.performClick();
        assertEquals(activity.getString(R.string.detect_not_destination), ShadowToast.getTextOfLatestToast());

        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        paste("good morning");
        tab.binding.translateButton.performClick();
        // The expected text ends in a space, as every online translation in these tests does.
        waitFor(() -> translation().equals("buon giorno "));
        // The swap exchanges both spinners and also moves the translation into the input, which
        // then translates in the other direction without another click.
        tab.binding.fabButtonChange.performClick();
        idle();
        assertEquals("it", selected(tab.binding.spinnerFrom));
        assertEquals("en", selected(tab.binding.spinner));
        assertEquals("buon giorno ", tab.binding.testoDaTradurre.getText().toString());
        // the new target translates the new text
        waitFor(() -> translation().equals("good morning "));
    }

    @Test
    public void anotherTargetIsStoredAndTranslatesAgain() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        paste("hello");
        choose(tab.binding.spinner, "es");
        waitFor(() -> translation().equals("hola "));
        // The target is written to TO_LANG_STRING after the spinner's listener has run, so the
        // default preferences are polled rather than read once.
        waitFor(() -> "es".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("TO_LANG_STRING", null)));

        // With no active network, picking "fr" cannot translate; the toast comes from the
        // listener's work, hence waitFor.
        network(-1);
        choose(tab.binding.spinner, "fr");
        waitFor(() -> activity.getString(R.string.lang_network_connection).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reopeningBringsBackTheLanguagesTheTextsAndTheRecentChoices() {
        open();
        // long press: translations are saved from now on
        tab.binding.actions.saveButton.performLongClick();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        paste("hello");
        tab.binding.translateButton.performClick();
        waitFor(() -> translation().equals("ciao "));
        waitFor(() -> "it".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("TO_LANG_STRING", null)));
        // Destroying the activity means everything asserted after the second open() has to come
        // back from storage, not from the old views.
        app.pause().stop().destroy();

        open();
        assertEquals("hello", tab.binding.testoDaTradurre.getText().toString());
        assertEquals("ciao ", translation());
        assertEquals("en", selected(tab.binding.spinnerFrom));
        assertEquals("it", selected(tab.binding.spinner));
        // recentToChip1 shows the display name that AllProxy gives for the code, not the code
        // itself, and it holds the last target chosen before the restart.
        Chip recent = tab.binding.recentToChip1;
        assertEquals(AllProxy.getLanguageName("it"), recent.getText().toString());
        assertEquals(AllProxy.getLanguageName("en"), tab.binding.recentFromChip1.getText().toString());
        choose(tab.binding.spinner, "de");
        // After "de" is chosen, the recent chip still carries "it", and clicking it selects that
        // code again in the target spinner.
        recent.performClick();
        assertEquals("it", selected(tab.binding.spinner));
    }

    @Test
    public void textSharedFromAnotherAppLandsInTheInput() {
        // The INTERPRETER_OU extra selects the target spinner, while EXTRA_TEXT fills the input.
        open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "good morning").putExtra("INTERPRETER_OU", "it"));
        assertEquals("good morning", tab.binding.testoDaTradurre.getText().toString());
        assertEquals("it", selected(tab.binding.spinner));
    }

    @Test
    public void theOfflineChipDownloadsAndDeletesTheModel() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        Chip chip = tab.binding.offlineFromChip;
        String english = AllProxy.getLanguageName("en");
        // The chip for a source with a model is visible and offers the use_offline text formatted
        // with the language name.
        assertEquals(View.VISIBLE, chip.getVisibility());
        assertEquals(activity.getString(R.string.use_offline, english), chip.getText().toString());
        chip.performClick();
        // The download completes through the main looper, so idle() runs before the chip text and
        // the static set are checked.
        idle();
        assertEquals(activity.getString(R.string.offline_downloaded, english), chip.getText().toString());
        assertTrue(FragmentTab1.offlineLanguages.contains("en"));

        // The close icon deletes the model: a toast confirms it, the chip goes back to its offer
        // text, and "en" leaves the set.
        chip.performCloseIconClick();
        idle();
        assertEquals(activity.getString(R.string.offline_model_delete, english), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.use_offline, english), chip.getText().toString());
        assertFalse(FragmentTab1.offlineLanguages.contains("en"));

        // away from Wi-Fi the download is asked first
        network(ConnectivityManager.TYPE_MOBILE);
        chip.performClick();
        // On mobile data a dialog asks first, and only its confirm button starts the download.
        dialog().findViewById(R.id.confirm_button).performClick();
        idle();
        assertTrue(FragmentTab1.offlineLanguages.contains("en"));
    }

    @Test
    public void withoutNetworkTheDownloadedModelsTranslate() {
        open();
        choose(tab.binding.spinnerFrom, "en");
        choose(tab.binding.spinner, "it");
        // Both models are downloaded while still on Wi-Fi; only then is the network removed.
        tab.binding.offlineFromChip.performClick();
        tab.binding.offlineToChip.performClick();
        idle();
        network(-1);
        paste("good morning");
        tab.binding.translateButton.performClick();
        // No trailing space, unlike the online results, so this text came from the downloaded
        // models.
        waitFor(() -> translation().equals("buon giorno"));
    }
}
