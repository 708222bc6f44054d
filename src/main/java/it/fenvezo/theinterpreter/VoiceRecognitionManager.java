/*
 * Starts speech recognition through a fragment and turns the recognizer's reply into text in a
 * search bar. startRecognition builds a RecognizerIntent and launches it with request code 1. Its
 * language comes from the given locale, from the array AllProxy.getSpeechLanguages returns, or
 * from fixed Chinese and Cantonese tags. If no activity can handle the intent, the user is offered
 * a store install or shown a toast. handleActivityResult must later receive that same request code
 * 1; it writes the top result into the search bar and can click a chip to submit it. One shared
 * instance comes from getInstance, and updateFromActivity sets its ready flag.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.zenvilio.driver.AllProxy;

import it.fenvezo.Constants;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class VoiceRecognitionManager {
    public static String TAG = "it.example.theinterpreter###  " + VoiceRecognitionManager.class.getName();
    /**
     * Starts false and changes only when updateFromActivity is called; a fresh instance built by
     * getInstance after clearInstance starts false again.
     */
    public boolean ready = false;

    // Lingue consentite dal riconoscitore.
    public static Vector supportedLanguages= new Vector();
    static {
        supportedLanguages.add("en");
        supportedLanguages.add("it");
        supportedLanguages.add("fr");
        supportedLanguages.add("de");
        supportedLanguages.add("es");
        supportedLanguages.add("zh-CN");
        supportedLanguages.add("zh-TW");
        supportedLanguages.add("zh");

    };
    /**
     * Maps a bare language code to a region-qualified tag; Hashtable.get returns null for any code
     * without an entry, such as "zh-TW", while "zh" resolves to the simplified tag.
     */
    public static Hashtable localeByLanguage= new Hashtable();
    static {
        localeByLanguage.put("en","en-US");
        localeByLanguage.put("fr","fr-FR");
        localeByLanguage.put("it","it-IT");
        localeByLanguage.put("es","es-ES");
        localeByLanguage.put("de","de-DE");
        localeByLanguage.put("zh","zh-CN");
    };
    /**
     * Public and mutable, so callers can read or replace it directly; getInstance fills it lazily.
     */
    public static VoiceRecognitionManager instance;
    public static void clearInstance() {
        // The next getInstance call builds a new manager, so the previous ready value is lost.
        instance = null;
    }

    /**
     * Synchronized so that two threads calling it before an instance exists still share one
     * object.
     */
    public static synchronized VoiceRecognitionManager getInstance() {
        if (null == instance) {
            instance = new VoiceRecognitionManager();
        }
        return instance;
    }
    /** Il riconoscimento è pronto se Google Search risulta installato. */
    public void updateFromActivity(Activity activity) {
        // Re-evaluated on every call, so the flag reflects the installation state at the moment of
        // the last call.
        ready =  ActivityUtils.getInstance().isGoogleSearchInstalled(activity);
    }

    /**
     * Returns true only when requestCode is 1, resultCode is RESULT_OK with non-null data, and the
     * result list is non-empty; for any other request code nothing happens and false is returned.
     */
    public boolean handleActivityResult(int requestCode,int resultCode,Intent data, boolean autoTranslateAfterVoice,AutoCompleteTextView searchBar, Context context, Chip chips) {
        boolean gotText = false;
        if (requestCode == 1) {
            // VOICE RESULT
            if(resultCode == Activity.RESULT_OK && null != data){
                // Popolazione dall'array di stringhe degli EditText
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (result != null && result.size() != 0) {
                    // Only the first candidate is used; the others, out of the up to three
                    // requested by startRecognition, are dropped.
                    searchBar.setText(result.get(0));
                    gotText = true;
                    if (autoTranslateAfterVoice) {
                        // AUTOSUBMIT
                        try {
                            // Any exception from the click is swallowed, so the text already
                            // placed in the search bar stays and the method still returns true.
                            chips.performClick();
                        } catch (Exception e) {

                        }
                    }
                }
            } else {
                // Reached for any code other than RESULT_OK, and also for RESULT_OK with null
                // data; for example RESULT_OK (-1) matches no case below, so the toast shows -1
                // followed by an empty description. Exceptions from getString or Toast are
                // swallowed and false is returned.
                try {
                    String sError = "";
                    // Codes without a case, such as RESULT_CANCELED, keep sError empty, so only
                    // the numeric code appears in the message.
                    switch (resultCode) {
                        case RecognizerIntent.RESULT_NO_MATCH:
                            sError = context.getString(R.string.RESULT_NO_MATCH);
                            break;
                        case RecognizerIntent.RESULT_CLIENT_ERROR:
                            sError = context.getString(R.string.RESULT_CLIENT_ERROR);
                            break;
                        case RecognizerIntent.RESULT_SERVER_ERROR:
                            sError = context.getString(R.string.RESULT_SERVER_ERROR);
                            break;
                        case RecognizerIntent.RESULT_NETWORK_ERROR:
                            sError = context.getString(R.string.RESULT_NETWORK_ERROR);
                            break;
                        case RecognizerIntent.RESULT_AUDIO_ERROR:
                            sError = context.getString(R.string.RESULT_AUDIO_ERROR);
                            break;
                    }
                    if (context != null) {
                        Toast.makeText(context, "Error in recognize :" + resultCode + " " + sError, Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e) {
                }
            }
        }
        return gotText;
    }

    /**
     * Avvia il riconoscimento vocale per il locale e la lingua indicati.
     */
    public void startRecognition(Locale locale, String language, Context context, Fragment fragment) {
        // Locale.toString joins parts with underscores, so Locale.ITALY gives "it_IT", which
        // becomes "it-IT".
        String sLocale =  locale.toString().replace('_','-');
        int sdkCurrentVersion = android.os.Build.VERSION.SDK_INT;
        // Calcolo delle lingue supportate
        String[] supportedLanguages = AllProxy.getSpeechLanguages(language, sdkCurrentVersion);
        // -----------------------------------------------------------------------------------------
        // CREAZIONE DELL'INTENT per la richiesta del riconoscimento vocale di Google
        // -----------------------------------------------------------------------------------------
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.voice_say_text));
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        if (sLocale != null) {
            // Upper-cases everything from the first hyphen on, so "en-us" becomes "en-US"; a tag
            // without a hyphen, such as "it", is left unchanged.
            if (sLocale.indexOf("-") != -1)
                sLocale = sLocale.substring(0, sLocale.indexOf("-")) + sLocale.substring(sLocale.indexOf("-")).toUpperCase();
        }
        // Uso il locale se ha più di due caratteri, altrimenti la prima lingua supportata
        if ((sLocale != null) && (sLocale.length() > 2)) {
            // A tag like "it-IT" (length 5) is used as is; a bare two-letter code such as "it"
            // falls through to the language list.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, sLocale);
        }
        else
        if (supportedLanguages.length > 0) {
            // If this list is empty too, no EXTRA_LANGUAGE is set at all.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, supportedLanguages[0]);
        }
        if (supportedLanguages.length > 0) {
            // Sent under a raw string key rather than a RecognizerIntent constant.
            intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", supportedLanguages);
        }
        // Per il cinese devo impostare anche il LANGUAGE.
        if (sLocale.toLowerCase().indexOf("zh-cn") != -1) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "cmn-Hans-CN");
            intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{"cmn-Hans-CN", "zh", "zh-Hans"});
        } else if (sLocale.toLowerCase().indexOf("zh-tw") != -1) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "cmn-Hant-TW");
            intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{"cmn-Hant-TW", "zh", "zh-Hant"});
        } else if (sLocale.toLowerCase().indexOf("yue") != -1) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "yue-Hant-HK");
            intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{"yue-Hant-HK", "zh", "zh-Hant"});
        }
        String manufacturer = android.os.Build.MANUFACTURER;
        // The match is case-sensitive, so only these exact spellings inside the manufacturer
        // string enable the settings below.
        if ((manufacturer.contains("Samsung")) || (manufacturer.contains("SAMSUNG")) || (manufacturer.contains("Genymobile"))) {
            // EXTRA_PREFER_OFFLINE is only sent from API 23 (M) on; the value false asks the
            // recognizer not to prefer offline recognition.
            if (sdkCurrentVersion >= Build.VERSION_CODES.M)
                intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, Boolean.FALSE);
            // Silenzio di 30 secondi prima di considerare concluso il parlato
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, Long.valueOf(30000L));
            // 30000L milliseconds is 30 seconds, used for both the possibly-complete and the
            // complete silence thresholds.
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, Long.valueOf(30000L));
        }
        try {
            // The result reaches the fragment's onActivityResult, which must pass request code 1
            // through to handleActivityResult.
            fragment.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException anfe) {
            // Thrown when no installed activity answers ACTION_RECOGNIZE_SPEECH; a storeIndex of 0
            // offers an install dialog, and any other value only shows a toast.
            if (Constants.storeIndex == 0) {
                // Package id appended to both store addresses below.
                final String query = "com.google.android.googlequicksearchbox";
                // Invitiamo ad installare l'app aprendo il Play Store
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.add_software_title))
                        .setContentText(context.getString(R.string.add_software))
                        .setCancelText(context.getString(R.string.no))
                        .setConfirmText(context.getString(R.string.si))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog fSuggestDialog) {
                                // The dialog is closed first, whether or not a store activity is
                                // then found.
                                fSuggestDialog.dismissWithAnimation();
                                try {
                                    // The market scheme needs a store app; if none handles it, the
                                    // https page is opened instead.
                                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + query)));
                                } catch (android.content.ActivityNotFoundException error) {
                                    if (Constants.storeIndex == 0)
                                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + query)));
                                }
                            }
                        })
                        .show();

            } else {
                // Shown when storeIndex is not 0; no install is suggested in that case.
                Toast.makeText(context, context.getString(R.string.voice_register_unsupported), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
