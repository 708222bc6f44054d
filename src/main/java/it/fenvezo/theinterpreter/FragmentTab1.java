/*
 * Runs the main translation screen. onCreateView inflates the binding and restores the texts and
 * language choices from shared preferences, the launching intent or a deep link, then wires every
 * button, spinner, chip and text watcher. A request goes through translateText: with a connection
 * it posts a TranslateTask that calls AllProxy in the background, shows the result, can store it
 * in TranslationDbHelper and preferences, opens the showTranslationSheet bottom sheet and starts
 * an AudioTask to speak it; without one it uses a downloaded ML Kit model. The static
 * offlineLanguages list tracks downloaded models. releaseResources nulls binding and context, so
 * deferred callbacks check binding before touching views.
 */
package it.fenvezo.theinterpreter;

import android.Manifest;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zenvilio.driver.AllProxy;
import com.zenvilio.driver.AllProxyThread;
import com.zenvilio.driver.thread.DefaultExecutorSupplier;

import it.fenvezo.AppRater;
import it.fenvezo.Audio;
import it.fenvezo.Constants;
import it.fenvezo.Downloader;
import it.fenvezo.LoadingDialog;
import it.fenvezo.Utils;
import it.fenvezo.theinterpreter.databinding.Fragmenttab1Binding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;

import speech.SpeechText;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.google.mlkit.nl.translate.Translation;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * It's the main Fragment which allows the user to translate text from an
 * indefinite amount of languages.
 */
public class FragmentTab1 extends Fragment implements View.OnFocusChangeListener {
    /**
     * Log tag shared by every Log call in this class and its inner tasks.
     */
    public static String TAG = "it.example.theinterpreter### " + FragmentTab1.class.getSimpleName();
    /**
     * View binding for the tab layout. onCreateView inflates it and releaseResources sets it to
     * null, so posted runnables, task callbacks and ML Kit listeners that may run after the view
     * is gone test it for null first.
     */
    public Fragmenttab1Binding binding;
    public Context context;
    public WeakReference fragmentRef;
    public LoadingDialog loadingDialog;

    /**
     * Static flags that onCreateView fills through ActivityUtils. They decide whether the Facebook
     * share dialogs are created, whether the send_text_facebook menu item is shown, and which
     * share buttons stay visible and get click listeners.
     */
    public static boolean facebookInstalled = false;
    public static boolean messengerInstalled = false;
    public static boolean whatsappInstalled = false;
    public static boolean wechatInstalled = false;
    public static boolean qqInstalled = false;
    /**
     * Gates the verbose Log and System.out tracing spread through the listeners and tasks; with
     * false those branches do nothing.
     */
    public static boolean debug = false;
    public static String lastText = "";
    /**
     * Static player that stopAudio stops and releases when it is non-null; releaseResources only
     * drops the reference.
     */
    public static MediaPlayer mediaPlayer;
    public static Audio audio = Audio.getInstance();
    /**
     * Last stream fetched by AudioTask from proxy.getAudioStream when text-to-speech could not
     * speak; it is handed to PlayAudioManager for playback.
     */
    public static InputStream audioStream = null;
    /**
     * Language codes that text-to-speech supports, replaced from proxyThread.getTtsLanguages in
     * onCreateView. The target spinner treats an empty list as supporting everything, the source
     * spinner hides its repeat button only for a non-empty list without the code, and AudioTask
     * speaks only codes that are contained.
     */
    public static Vector ttsLanguages = new Vector();
    /**
     * Codes of downloaded ML Kit translation models. The startup model query refills it,
     * downloadOfflineModel adds to it and the chip delete handlers remove from it; translateText
     * and the spinner listeners look up the first two letters of a code, so "pt-BR" is checked as
     * "pt".
     */
    public static Vector offlineLanguages = new Vector();

    /**
     * Set after the first failed translation is sent to Crashlytics, so later failures in
     * TranslateTask skip the report; audioCrashlyticsLogged does the same for AudioTask.
     */
    public static boolean crashlyticsLogged = false;
    public static boolean audioCrashlyticsLogged = false;
    /**
     * Loaded in onCreateView and played by the spinner listeners when they show or hide the repeat
     * buttons.
     */
    public Animation fadeIn;
    public Animation fadeOut;
    public Animation rotateForward;
    public Animation rotateBackward;
    public boolean pendingRefresh = false;

    /**
     * Opened in onCreateView for each new view and closed in releaseResources; TranslateTask, the
     * save button and the offline path of translateText insert rows through it.
     */
    public TranslationDbHelper dbHelper;
    public WeakReference activityRef;
    public SpinKitView spinKit = null;
    /**
     * When true, the source spinner listener shows or hides repeatSourceButton according to
     * ttsLanguages.
     */
    public boolean repeatEnabled = true;
    public boolean speakOnStart = true;
    public boolean notifyOnChange = false;
    /**
     * One-shot flag set from the voice recognition result in onActivityResult.
     * showTranslationSheet returns early and resets it, and the source text watcher skips adding
     * example cards while it is set and clears it at the end of afterTextChanged.
     */
    public boolean skipNextSheet = false;
    /**
     * True until the first background save in the target spinner listener has run; while true the
     * translation posted from that listener is not stored even with save_translation on.
     */
    public boolean firstSelection = true;
    public final boolean largeLayout = false;
    public boolean initialized = false;

    /**
     * Created only when facebookInstalled is true in onCreateView; shareToFacebook shows one of
     * them.
     */
    public ShareDialog shareDialog;
    public MessageDialog messageDialog;
    /**
     * Present only when the suggestions preference is on; the spinner listeners pass it the source
     * and target codes for every position except 0.
     */
    public AutoCompleteAdapter autoCompleteAdapter;
    /**
     * Banner returned by loadAdBanner, kept so onPause, onResume and onDestroy can pause, resume
     * and destroy it.
     */
    public AdView adView;


    /**
     * Newest translation task. TranslateTask.onPostExecute shows nothing unless it is still this
     * value and sets it to null when done; the progress view tap and the clear button cancel it.
     */
    public TranslateTask translateTask;
    /**
     * Audio task started by the repeat buttons or after a translation with the CHECKED preference;
     * the repeat buttons cancel it when it is still running before starting a new one.
     */
    public AudioTask audioTask;

    public SharedPreferences preferences = null;  // Shared preferences
    /**
     * Source spinner position used when FROM_LANG_STRING is missing or not in the list, taken from
     * proxyThread.getSourceIndex.
     */
    public int defaultFromIndex = 0; // Default text language to translate
    /**
     * Orientation read in onCreateView; with no speech recognition it decides between hiding the
     * speak button (portrait) and disabling it (landscape).
     */
    public int orientation = 0;
    /**
     * Text and language codes the screen was opened with, from intent extras or deep link query
     * parameters; intentText wins over the stored FROM_TEXT and intentFrom and intentTo over the
     * stored language codes.
     */
    public String intentText = null;
    public String intentFrom = null;
    public String intentTo = null;
    /**
     * Read from auto_translate_after_voice, default true, and passed to VoiceRecognitionManager
     * when a voice result arrives.
     */
    public boolean autoTranslateAfterVoice = false;
    public String engine = "DF";
    /**
     * Code of the selected target language. The PDF request sends its first two letters as lang,
     * and the saved audio uses it as its language.
     */
    public String targetLang = "";
    /**
     * Set in onCreateView for television devices; it turns on the D-pad focus map in
     * setupFocusNavigation.
     */
    public boolean tvDevice = false;
    /**
     * Tracks the speakerphone menu toggle; each selection flips it and switches the audio
     * manager's speakerphone to match.
     */
    public boolean speakerOn = false;
    public AudioManager audioManager = null;
    /**
     * Read from the suggestions preference by loadPreferences, default false, which onCreateView
     * calls before it checks this value to build autoCompleteAdapter.
     */
    public boolean suggestionsEnabled = false;
    /**
     * Fallback browser user agent. When the proxy is not initialized, onCreateView replaces it
     * with the WebView user agent before starting HttpAsyncTask; it is also handed to
     * AutoCompleteAdapter and CardDetailUtility.
     */
    public String userAgent = "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36";

    /**
     * Shared AllProxyThread instance that supplies the language lists, text-to-speech and offline
     * availability, suggestions, translations and audio.
     */
    public AllProxyThread proxyThread = null;
    /**
     * onCreateView assigns the target list from getLanguages(true) first and then the source list
     * from getLanguages(false), so after setup it holds the source list and positions from either
     * spinner are looked up in it.
     */
    public String[] languages = null; // Combo box from languages.
    /**
     * True when an activity handles ACTION_RECOGNIZE_SPEECH or the device has a microphone; false
     * hides or disables fabButtonSpeak.
     */
    public boolean speechAvailable = true;





    /**
     * Turns the small HTML fragments built here, such as "<b>word</b>", "<br/>" and "&nbsp;", into
     * styled text; API 24 and later need the mode argument, older releases only have the
     * one-argument form.
     */
    public static Spanned toSpanned(String x) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(x, android.text.Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return Html.fromHtml(x);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false; it
     * needs context to be set, which holds between onCreateView and releaseResources.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Loads Preferences from XML.
     */
    public void loadPreferences() {
        try {
            // Obtains the default shared preferences only when onCreateView has not already
            // assigned them.
            if (preferences == null) {
                preferences = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
            }
            // Any exception inside this try is swallowed, leaving autoTranslateAfterVoice, engine
            // and suggestionsEnabled at their earlier values.
            autoTranslateAfterVoice = preferences.getBoolean("auto_translate_after_voice", true);
            engine = preferences.getString("enginePref", "DF");
            if (engine!=null && engine.equals("GO")){

            }else
            if (engine!=null && engine.equals("MI")){

            }else{

            }
            suggestionsEnabled = preferences.getBoolean("suggestions", false);
        } catch (Exception ignored) {
        }

    }

    /**
     * Releases resources to avoid memory leaks.
     */
    public void releaseResources() {

        // binding is cleared first so posted runnables and task callbacks that check it stop
        // touching views; this method runs from both onDestroyView and onDestroy, and the null
        // checks make the second run harmless.
        binding = null;
        // Cancels with interruption so a translation or audio download in progress does not
        // deliver results to a dead view.
        if (translateTask != null) {
            translateTask.cancel(true);
        }
        if (audioTask != null) {
            audioTask.cancel(true);
        }
        // Closes the database opened in onCreateView; a new helper is opened when the view is
        // created again.
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = null;
        spinKit = null;
        messageDialog = null;
        shareDialog = null;
        audioManager = null;
        proxyThread = null;
        translateTask = null;
        loadingDialog = null;
        mediaPlayer = null;
        autoCompleteAdapter = null;
        context = null;

        // Resets the audio, voice recognition and text-to-speech singletons so they drop
        // references to this activity.
        PlayAudioManager.resetInstance();
        VoiceRecognitionManager.clearInstance();

        TTSManager.release();
    }

    /**
     * All sharing intents in this app should be routed through here to go
     * through a single point of configuration.
     */
    public final Intent createShareChooser(Intent baseIntent,
                                      String[] excludedPackageNames, String titleText) {
        List<LabeledIntent> intentList = new ArrayList<>();
        List<String> excludedComponents = new ArrayList<>();

        return Intent.createChooser(baseIntent, titleText);
    }




    /**
     * Builds the optional query suffix for the PDF request in savePdf; each part starts with '&'
     * because savePdf already put text and lang before it. Example: header "My Notes", no title
     * and the default font size give "&header=My+Notes&font_size=16", URLEncoder turning the space
     * into '+'.
     */
    public String buildPdfParams() {
        String pdfParams = "";
        // header
        String header = PreferenceHelper.getInstance().getStringValue(preferences, "pdf_header", "");
        // A blank or whitespace-only header adds nothing, and the stored value is trimmed before
        // encoding.
        if (header.trim().length() > 0) {
            try {
                // UTF-8 is always available, so the catch branch that appends the raw text is not
                // reached in practice.
                pdfParams = pdfParams + "&header=" + URLEncoder.encode(header.trim(), "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
                pdfParams = pdfParams + "&header=" + header.trim();
                ignored.printStackTrace();
            }
        }

        // title pdf_title
        String title = PreferenceHelper.getInstance().getStringValue(preferences, "pdf_title", "");

        // Same rule as the header: a blank title is left out and a non-blank one is trimmed and
        // encoded.
        if (title.trim().length() > 0) {
            try {
                pdfParams = pdfParams + "&title=" + URLEncoder.encode(title.trim(), "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
                pdfParams = pdfParams + "&title=" + title.trim();
                ignored.printStackTrace();
            }
        }


        // font size pdf_font_size
        String font_size = PreferenceHelper.getInstance().getStringValue(preferences, "pdf_font_size", "16");
        // The default "16" means font_size is sent unless the stored value is blank.
        if (font_size.trim().length() > 0) {
            try {
                pdfParams = pdfParams + "&font_size=" + URLEncoder.encode(font_size.trim(), "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
                pdfParams = pdfParams + "&font_size=" + font_size.trim();
                ignored.printStackTrace();
            }
        }
        return pdfParams;
    }

    /**
     * return the index of the search string on the languages array
     *
     * @param array  is the languages array
     * @param search is the language code to look up.
     * @return index of the language in the array, or -1 if it is not there.
     */
    public int indexOfLanguage(String[] array, String search) {
        Vector vector = new Vector();
        try {
            vector.addAll(Arrays.asList(array));
        } catch (Exception ignored) {

        }
        return vector.indexOf(search);
    }

    /**
     * Only checks WRITE_EXTERNAL_STORAGE; when it is missing it requests it with requestCode and
     * returns false, and onRequestPermissionsResult resumes savePdf for 1022 or saveAudioFile for
     * 1023 once it is granted.
     */
    public boolean checkStoragePermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null context counts as not granted and also starts the request.
            if (context != null && context
                    .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked with context " + context);
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Needs an attached activity; onCreateView combines it with the package feature test to set
     * tvDevice.
     */
    public boolean isTvDevice() {
        // Returns true when running in TV mode.
        UiModeManager uiModeManager = (UiModeManager) getActivity()
                .getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d(TAG, "################## Running on a TV Device");
            return true;
        } else {


            return false;
        }
    }

    public final void openSubscriptions() {
        try {
            Intent substaruzioni = new Intent(Intent.ACTION_VIEW);
            // storeIndex 3 opens a subscriptions URI with the pay scheme and the package name;
            // every other value opens the web subscriptions page.
            if (Constants.storeIndex == 3) {
                substaruzioni.setData(Uri.parse("pay://com.huawei.hwid.external/subscriptions?package=" + context.getPackageName() + "&appid=YOUR_APP_ID"));
            } else {
                substaruzioni.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=noads&package=it.example.theinterpreter"));
            }
            startActivity(substaruzioni);
        } catch (Exception ex) {
            // Any failure, including no activity able to handle the URI, only shows the
            // please_update toast.
            Toast.makeText(context, getString(R.string.please_update), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the banner ad into the given container.
     */
    public final View loadAdBanner(View view) {

        // AdsManager builds the banner inside the given container; storing it in adView lets the
        // lifecycle methods pause, resume and destroy it.
        adView = (AdView) AdsManager.getInstance().loadBannerAd(view, context, R.id.adView,
                getClass().getName());
        return adView;
    }

    /**
     * Shows the bottom sheet with the "did you mean" card, the suggestions and the other translations.
     */
    public final void showTranslationSheet(final String lang_in, final String lang_out, final View view,
                                      final TextView inputView, String header_suggestion, String[] boldSuggestions, final Hashtable otherTranslations) {

        // Consumes the one-shot flag from a voice result, so the sheet that would follow is
        // skipped once.
        if (skipNextSheet) {
            skipNextSheet = false;
            return;
        }

        // White background handed to the native ad template style when an ad arrives.
        final ColorDrawable back_color = new ColorDrawable(Color.WHITE);

        View sheetView = (getLayoutInflater()).inflate(
                R.layout.bottom_sheet, null);

        // The native ad loads asynchronously and fills the template when it arrives, which may be
        // after the sheet is shown; without ads the template is hidden.
        if (BillingFlow.getInstance().shouldShowAds()) {


            AdLoader adLoader = new AdLoader.Builder(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forNativeAd(
                            new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd ad) {
                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(back_color).build();

                                    TemplateView template = sheetView.findViewById(R.id.my_template);
                                    if (template != null) {
                                        template.setStyles(styles);
                                        template.setNativeAd(ad);
                                    }
                                }
                            })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            TemplateView template = sheetView.findViewById(R.id.my_template);
            if (template != null)
                template.setVisibility(View.GONE);
        }


        // The dialog is created before the cards because their click listeners capture it to
        // dismiss the sheet.
        final BottomSheetDialog dialog = new BottomSheetDialog(view.getRootView().getContext(), R.style.MyBottomSheetDialogTheme);

        // Cards are inserted at increasing indexes, so they appear in the order did-you-mean,
        // translations, other translations, above anything the layout already holds in
        // insert_point.
        int position = 0;
        LinearLayout insert_point = sheetView.findViewById(R.id.insert_point);
        // The copy button puts the suggestion into inputView and closes the sheet. When
        // TranslateTask opens the sheet, inputView is the source field.
        if ((header_suggestion != null) && (header_suggestion.trim().length() > 0)) {
            final CardView inflated_view = (((CardView) getLayoutInflater().inflate(
                    R.layout.cardview_template, null, false)));
            TextView header = inflated_view.findViewById(R.id.header_card);
            header.setText(getString(R.string.intendevi_tit));
            TextView details_view = inflated_view.findViewById(R.id.detail_card);
            ImageButton header_image = inflated_view.findViewById(R.id.header_image);
            header_image.setImageResource(R.drawable.ic_content_copy_white_24dp);
            header_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputView.setText(header_suggestion);
                    inputView.invalidate();
                    dialog.dismiss();
                }
            });
            details_view.setText(header_suggestion);
            if (insert_point != null)
                insert_point.addView(inflated_view, position++);
        }

        // The translations card needs more than one entry and a non-blank first entry; a single
        // suggestion shows nothing.
        if (boldSuggestions != null && (boldSuggestions.length > 1) && (boldSuggestions[0] != null) && (boldSuggestions[0].trim().length() > 0)) {
            final CardView inflated_view = (((CardView) getLayoutInflater().inflate(
                    R.layout.cardview_template, null, false)));
            TextView header = inflated_view.findViewById(R.id.header_card);

            // The header joins the translations label and the current input text with a
            // non-breaking space entity, which toSpanned renders.
            header.setText(toSpanned(getString(R.string.traduzioni_di) + "&nbsp;" + inputView.getText()));
            TextView details_view = inflated_view.findViewById(R.id.detail_card);
            ImageButton header_image = inflated_view.findViewById(R.id.header_image);
            header_image.setImageResource(R.drawable.ic_check_circle_white_24dp);
            String suggestions = "";
            String plainSuggestions = "";
            boolean isBold=false;
            // An entry containing a newline starts a bold group followed by a colon, and the plain
            // entries after it are italic, comma-separated except the first after a header.
            // Example: {"noun\n","cat","feline"} gives
            // "<br/><b>noun\n</b>:<i>cat</i>,<i>feline</i>".
            for (int i = 0; i < boldSuggestions.length; i++)
                if (boldSuggestions[i] != null) {
                    if (boldSuggestions[i].indexOf("\n")!=-1) {
                        suggestions = suggestions + "<br/><b>" + boldSuggestions[i] + "</b>:";
                        plainSuggestions = plainSuggestions + boldSuggestions[i] + ":";
                        isBold = true;
                    }
                    else {
                        suggestions = suggestions + (isBold?"":",") + "<i>" + boldSuggestions[i] + "</i>";
                        plainSuggestions = plainSuggestions + (isBold?"":",") + boldSuggestions[i];
                        isBold = false;
                    }
                }
            details_view.setText(toSpanned(suggestions));
            if (insert_point != null)
                insert_point.addView(inflated_view, position++);

        }

        // Like the translations card, this one needs more than one entry.
        if (otherTranslations != null) {
            if (otherTranslations.size() > 1) {
                final CardView inflated_view = ((CardView) getLayoutInflater().inflate(
                        R.layout.cardview_template, null, false));
                TextView header = inflated_view.findViewById(R.id.header_card);

                header.setText(getString(R.string.other) + " "
                        + inputView.getText() + " ");

                ImageButton header_image = inflated_view
                        .findViewById(R.id.header_image);
                header_image.setImageResource(R.drawable.ic_grade_white_24dp);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                ChipGroup chipGroup = inflated_view.findViewById(R.id.chip_group);

                // Each key becomes a bold chip with the target flag, whose close icon speaks it in
                // lang_out. Its value becomes chips with the source flag: their close icon speaks
                // the phrase in lang_in, and a tap replaces inputView's text and closes the sheet.
                for (Object tag : otherTranslations.keySet()) {
                    if (debug)
                        Log.d(TAG, "###### " + tag + ":" + otherTranslations.get(tag.toString()));

                    // Each key gets its own ChipDrawable inflated from the chip XML, because a
                    // drawable holds its own text and icon.
                    ChipDrawable translation_drawable = ChipDrawable.createFromResource(getActivity(), R.xml.chip);

                    Chip translation_chip = new Chip(inflated_view.getContext());
                    translation_drawable.setText(toSpanned("<b>" + tag + "</b>"));
                    translation_drawable
                            .setBounds(
                                    0,
                                    0,
                                    translation_drawable.getIntrinsicWidth(),
                                    translation_drawable.getIntrinsicHeight());

                    // Flag of the target language
                    try {
                        // The flag comes from assets/flags/<code>.png; a missing file throws
                        // IOException, which is printed, and the chip is left without an icon.
                        Drawable background = Drawable.createFromStream(getResources().getAssets().open("flags/" + lang_out + ".png"), null);
                        translation_drawable.setChipIcon(background);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    translation_drawable.setCloseIcon(getActivity().getResources().getDrawable(R.drawable.baseline_volume_up_black_24));
                    translation_chip.setChipDrawable(translation_drawable);
                    // The tapped view's tag, set to the key below, is what gets spoken; this
                    // AudioTask is not stored in audioTask, so the repeat buttons do not cancel
                    // it.
                    translation_chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AudioTask(v.getContext(), proxyThread).executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    new String[]{v.getTag().toString(), lang_out});

                        }
                    });
                    translation_chip.setCloseIconTintResource(R.color.black);
                    translation_chip.setTag(tag);
                    translation_chip.setText(toSpanned("<b>" + tag + "</b>"));
                    translation_chip.setChipBackgroundColorResource(R.color.white);
                    translation_chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    if (chipGroup != null)
                        chipGroup.addView(translation_chip);

                    // The value's text is split on commas, so "gatto,micio" produces two
                    // alternative chips; the value is looked up with the key's string form.
                    String[] alternative_translations = otherTranslations.get(tag.toString()).toString().split(",");
                    Drawable original_flag = null;
                    try {
                        // The source flag is loaded once per key and set on every alternative chip
                        // of that key.
                        original_flag = Drawable.createFromStream(getResources().getAssets().open("flags/" + lang_in + ".png"), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    for (String phrase : alternative_translations) {
                        ChipDrawable alternative_drawable = ChipDrawable.createFromResource(getActivity(), R.xml.chip);

                        Chip chip = new Chip(inflated_view.getContext());
                        alternative_drawable.setText(phrase);
                        alternative_drawable
                                .setBounds(
                                        0,
                                        0,
                                        alternative_drawable.getIntrinsicWidth(),
                                        alternative_drawable.getIntrinsicHeight());
                        alternative_drawable.setCloseIcon(getActivity().getResources().getDrawable(R.drawable.ic_volume_up_white_24dp));
                        alternative_drawable.setChipIcon(original_flag);
                        chip.setChipDrawable(alternative_drawable);
                        chip.setTag(phrase);
                        chip.setText(phrase);
                        chip.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        chip.setTextColor(Color.WHITE);
                        chip.setOnCloseIconClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AudioTask(v.getContext(), proxyThread).executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR,
                                        new String[]{v.getTag().toString(), lang_in});

                            }
                        });
                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                inputView.setText(v.getTag().toString());
                                inputView.invalidate();
                                dialog.dismiss();
                            }
                        });
                        if (chipGroup != null)
                            chipGroup.addView(chip);
                    }
                    // A 5-pixel grey line follows each key's group of chips to separate the
                    // groups.
                    View line = new View(view.getContext());
                    line.setLayoutParams(
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5)
                    );
                    line.setBackgroundColor(Color.parseColor("#B3B3B3"));
                    if (chipGroup != null)
                        chipGroup.addView(line);

                }
                if (insert_point != null)
                    insert_point.addView(inflated_view, position++);
            }
        }

        // The floating button closes the sheet without changing the input.
        final FloatingActionButton fab = sheetView.findViewById(R.id.fabButtonChiudiSheet);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });



        // The content is set only after every card has been added, then the sheet is shown.
        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * Sets up focus handling and D-pad navigation for TV devices.
     */
    public final void setupFocusNavigation() {
        Configuration configuration = getResources().getConfiguration();

        try {
            configuration.getClass().getDeclaredField("screenLayout").getInt(configuration);
        } catch (Exception ignored) {

        }

        binding.spinnerFrom.setFocusable(true);
        binding.spinnerFrom.setFocusableInTouchMode(true);
        binding.spinner.setFocusable(true);
        binding.spinner.setFocusableInTouchMode(true);
        // A focused spinner gets a dark grey background so the D-pad position is visible; losing
        // focus makes it transparent again.
        binding.spinnerFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundColor(Color.DKGRAY);
                } else {
                    binding.spinnerFrom.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        binding.spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundColor(Color.DKGRAY);
                } else {
                    binding.spinner.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        binding.fabButtonChange.setFocusable(true);
        binding.fabButtonChange.setFocusableInTouchMode(true);
        binding.testoDaTradurre.setFocusable(true);
        binding.testoDaTradurre.setFocusableInTouchMode(true);
        binding.translatedText.setFocusable(true);
        binding.translatedText.setFocusableInTouchMode(true);
        binding.actions.fabButtonFullscreen.setFocusable(true);
        binding.actions.fabButtonFullscreen.setFocusableInTouchMode(true);
        binding.imagePlay.setFocusable(true);
        binding.imagePlay.setFocusableInTouchMode(true);
        binding.fabButtonSpeak.setFocusable(true);
        binding.fabButtonSpeak.setFocusableInTouchMode(true);

        // Builds a D-pad grid: spinnerFrom, fabButtonChange and spinner along the top,
        // testoDaTradurre, the speak button and the fullscreen button below, then imagePlay, and
        // up or down from the edges lands on the banner.
        binding.spinnerFrom.setNextFocusUpId(R.id.adView);
        binding.spinnerFrom.setNextFocusRightId(R.id.fabButtonChange);
        binding.spinnerFrom.setNextFocusDownId(R.id.testoDaTradurre);

        binding.fabButtonChange.setNextFocusUpId(R.id.adView);
        binding.fabButtonChange.setNextFocusDownId(R.id.testoDaTradurre);
        binding.fabButtonChange.setNextFocusLeftId(R.id.spinnerFrom);
        binding.fabButtonChange.setNextFocusRightId(R.id.spinner);

        binding.spinner.setNextFocusUpId(R.id.adView);
        binding.spinner.setNextFocusLeftId(R.id.fabButtonChange);
        binding.spinner.setNextFocusRightId(R.id.testoDaTradurre);
        binding.spinner.setNextFocusDownId(R.id.testoDaTradurre);

        binding.testoDaTradurre.setNextFocusUpId(R.id.spinnerFrom);
        binding.testoDaTradurre.setNextFocusDownId(R.id.imagePlay);

        // When the speak button is disabled it is skipped, so moving right from the text field
        // goes straight to the fullscreen button.
        if (binding.fabButtonSpeak.isEnabled()) {
            binding.testoDaTradurre.setNextFocusRightId(R.id.fabButtonSpeak);
        } else {
            binding.testoDaTradurre.setNextFocusRightId(R.id.fabButtonFullscreen);

        }
        if (binding.fabButtonSpeak.isEnabled()) {

            binding.fabButtonSpeak.setNextFocusUpId(R.id.spinnerFrom);
            binding.fabButtonSpeak.setNextFocusDownId(R.id.imagePlay);
            binding.fabButtonSpeak.setNextFocusRightId(R.id.fabButtonFullscreen);
            binding.fabButtonSpeak.setNextFocusLeftId(R.id.testoDaTradurre);
        }
        binding.actions.fabButtonFullscreen.setNextFocusUpId(R.id.spinnerFrom);
        // The fullscreen button's left neighbour mirrors the choice above, so left and right stay
        // symmetric.
        if (!binding.fabButtonSpeak.isEnabled())
            binding.actions.fabButtonFullscreen.setNextFocusLeftId(R.id.testoDaTradurre);
        else
            binding.actions.fabButtonFullscreen.setNextFocusLeftId(R.id.fabButtonSpeak);
        binding.imagePlay.setNextFocusUpId(R.id.testoDaTradurre);
        binding.imagePlay.setNextFocusDownId(R.id.adView);

    }

    /**
     * Fills the chips of the recently used source and target languages.
     */
    public final void populateRecents() {
        // Fills the three recent-language chips for each spinner.
        populateFromRecents();
        populateToRecents();
    }

    /**
     * Fills the chips of the recently used source languages.
     */
    public final void populateFromRecents() {

        // Recent source codes come from preferences; a null, empty or blank-first list leaves the
        // chips untouched.
        String[] chips = PreferenceHelper.getInstance().getRecentFrom(preferences);

        Chip[] chip_group = {binding.recentFromChip1, binding.recentFromChip2, binding.recentFromChip3};
        if (chips != null && chips.length > 0 && chips[0].trim().length() > 0) {
            // At most three chips exist, so longer lists are cut to three. Example: five stored
            // codes fill recentFromChip1 to recentFromChip3 with the first three.
            for (int i = 0; i < (chips.length > 3 ? 3
                    : chips.length); i++) {
                chip_group[i].setText(AllProxy.getLanguageName(chips[i]));
                chip_group[i].setTag(chips[i]);
                chip_group[i].setVisibility(View.VISIBLE);
                chip_group[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {

                            // The tag holds the language code; it is looked up in the source list,
                            // and a code no longer offered leaves the selection unchanged.
                            int index = indexOfLanguage(proxyThread.getLanguages(false), view.getTag().toString());
                            if (index != -1)
                                binding.spinnerFrom.setSelection(index);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the chips of the recently used target languages.
     */
    public final void populateToRecents() {


        Chip[] chip_group = {binding.recentToChip1, binding.recentToChip2, binding.recentToChip3};

        // Same flow as populateFromRecents, but with the recent target codes looked up in
        // getLanguages(true) and applied to the target spinner.
        String[] chips = PreferenceHelper.getInstance().getRecentTo(preferences);

        if (chips != null && chips.length > 0 && chips[0].trim().length() > 0) {
            for (int i = 0; i < (chips.length > 3 ? 3
                    : chips.length); i++) {
                chip_group[i].setText(AllProxy.getLanguageName(chips[i]));
                chip_group[i].setTag(chips[i]);
                chip_group[i].setVisibility(View.VISIBLE);
                chip_group[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            int index = indexOfLanguage(proxyThread.getLanguages(true), view.getTag().toString());
                            if (index != -1)
                                binding.spinner.setSelection(index);
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the banner first, then hides it with every ad-related control when BillingFlow reports
     * ads removed; otherwise the subscribed preference is written as false.
     */
    public void refreshAds() {


        View adView = loadAdBanner(binding.adLayout.adContainer);

        if (BillingFlow.getInstance().isAdsRemoved()) {
            System.out.println("### remove ads Tab1");
            if (adView != null) adView.setVisibility(View.GONE);
            if (this.adView != null) this.adView.setVisibility(View.GONE);
            if (binding.adLayout.adContainer != null) binding.adLayout.adContainer.setVisibility(View.GONE);
            binding.claimPrizeButton.setVisibility(View.GONE);
            binding.pointsChip.setVisibility(View.GONE);
            binding.rewardedAdButton.setVisibility(View.GONE);
            binding.adsLabel.setVisibility(View.GONE);
            binding.adsCard.setVisibility(View.GONE);
        } else {
            System.out.println("### NOT remove ads Tab1");
            if (preferences != null) {
                preferences
                        .edit()
                        .putBoolean("subscribed", false)
                        .apply();
            }
        }
        // Runs in both cases; AdsManager receives the binding to place the native ad.
        AdsManager.getInstance().loadNativeAd(getActivity(), binding);
    }

    /**
     * Reached from the saveaudio menu item or after permission 1023 is granted; it saves the
     * current translation as audio in targetLang.
     */
    public void saveAudioFile() {
        TTSManager.getInstance(getContext(), getActivity()).saveAudio(binding.translatedText.getText().toString(), targetLang);
    }

    /**
     * Without writable external storage it only shows a toast. Otherwise it names the file
     * "Translation" plus a 14-digit year-to-second stamp and ".pdf", and requests a PDF of the
     * translated text.
     */
    public synchronized void savePdf(final Context activity) {

        if (!Downloader.updateExternalStorageState()) {
            clearSaveSession();
            Toast.makeText(activity,
                    "No external writeable sdcard found for download", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // build url
        Date date = new Date();
        SimpleDateFormat dateFormat_long = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String localPdfnameString = "Translation" + dateFormat_long.format(date) + ".pdf";
        String encodedText = "";

        try {
            // An encoding failure leaves encodedText empty, so the request is still sent without
            // text.
            encodedText = URLEncoder.encode(binding.translatedText.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "savePdf error " + e.getMessage());
            e.printStackTrace();

        }
        // lang is the first two letters of targetLang, so "pt-BR" sends "pt"; an empty targetLang
        // sends an empty lang, followed by buildPdfParams.
        String url = "https://pdf.example/tcpdf/to_pdf.php?text=" + encodedText + "&lang="
                + (targetLang.trim().length() != 0 ? targetLang.substring(0, 2) : "") + buildPdfParams();
        Downloader.setContext(activity);
        Downloader.downloadFile(url, localPdfnameString);
        // Downloader.getFile is checked right after downloadFile, and a non-null file is treated
        // as a finished download that is then opened in a viewer.
        if (Downloader.getFile() != null) {
            Log.d(TAG, "savePdf POST:" + Downloader.getFile().length());
            clearSaveSession();
            Toast.makeText(activity, activity.getString(R.string.downloaded),
                    Toast.LENGTH_LONG).show();


            if (Downloader.getFile() != null)
                openPdf(Downloader.getFile());
            else
                Toast.makeText(activity, "Error Creating pdf.",
                        Toast.LENGTH_LONG).show();
        } else {
            clearSaveSession();
            Toast.makeText(activity, "Error during download pls check internet connection.",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Restores a saved history row. Both codes are looked up in languages, which holds the source
     * list after setup; a code not found leaves that spinner and targetLang as they were.
     */
    public void applyHistoryItem(ListaTraduzioniAdapter.Traduzione traduzione) {
        int index = indexOfLanguage(languages, traduzione.srcLang);
        if (index != -1) {
            binding.spinnerFrom.setSelection(index);
            binding.spinnerFrom.invalidate();
        }
        index = indexOfLanguage(languages, traduzione.desLang);
        if (index != -1) {

            binding.spinner.setSelection(index);
            binding.spinner.invalidate();
            targetLang = languages[index];
        }

        // Setting the source text runs the text watcher, which translates only if the source field
        // has focus at that moment.
        binding.testoDaTradurre.setText(traduzione.srcText);
        binding.translatedText.setText(traduzione.destText);
        binding.testoDaTradurre.invalidate();
        binding.translatedText.invalidate();

    }

    /**
     * Opens the PDF only when some installed app handles application/pdf; otherwise a no_pdf_view
     * toast is shown while the fragment is attached.
     */
    public void openPdf(File pdfFile) {

        PackageManager pm = getActivity().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("application/pdf");
        List<ResolveInfo> activities = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (activities != null && activities.size() > 0) {
            Intent openFileIntent = new Intent();
            openFileIntent.setAction(android.content.Intent.ACTION_VIEW);
            // From API 24 the file is shared as a content URI through FileProvider. The authority
            // is the package name plus ".it.fenvezo.theinterpreter" and must match the provider
            // declared in the manifest. For apps targeting API 24 or higher, a file URI would
            // throw FileUriExposedException. The flag grants the viewer read access.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openFileIntent.setDataAndType(FileProvider.getUriForFile(getContext(),
                        getActivity().getApplicationContext().getPackageName() + ".it.fenvezo.theinterpreter",
                        pdfFile),
                        "application/pdf");


            } else {
                // Before API 24 a plain file URI is used and no read grant is added.
                openFileIntent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
            }

            startActivity(openFileIntent);
        } else if (getContext() != null) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_pdf_view), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request codes: 1 and 2 are voice recognition, whose handler returns the value stored in
        // skipNextSheet; 1020 is the QR scan; 9003 is OcrCaptureActivity.
        switch (requestCode) {
            case 1:
                skipNextSheet = VoiceRecognitionManager.getInstance().handleActivityResult(requestCode, resultCode, data, autoTranslateAfterVoice, binding.testoDaTradurre, context,
                        binding.imagePlay);
                break;
            case 2:
                skipNextSheet = VoiceRecognitionManager.getInstance().handleActivityResult(requestCode, resultCode, data, autoTranslateAfterVoice, binding.testoDaTradurre, context,
                        binding.imagePlay);
                break;
            case 1020:
                // An empty or missing "scanned" extra leaves the source text unchanged.
                String qrcodestring = data != null ? data.getStringExtra("scanned") : null;
                if (qrcodestring != null && qrcodestring.trim().length() > 0)
                    binding.testoDaTradurre.setText(qrcodestring);
                break;
            case 9003:
                // On success the "String" extra becomes the source text; a missing intent shows
                // the ocr_failure toast, and any other code adds CommonStatusCodes' name for it to
                // that toast.
                if (resultCode == CommonStatusCodes.SUCCESS) {
                    if (data != null) {
                        String text = data.getStringExtra("String");
                        binding.testoDaTradurre
                                .setText(text);
                        Log.d(TAG, "Text read: " + text);

                    } else {
                        if (getContext() != null)
                            Toast.makeText(context, context.getText(R.string.ocr_failure), Toast.LENGTH_LONG).show();
                        Log.d(TAG, "No Text captured, intent data is null");
                    }
                } else {
                    if (getContext() != null)
                        Toast.makeText(context, context.getText(R.string.ocr_failure) + " " + CommonStatusCodes.getStatusCodeString(resultCode),
                                Toast.LENGTH_LONG).show();
                }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options menu callbacks below would not be called for this fragment.
        setHasOptionsMenu(true);


        // context is the hosting activity. releaseResources sets it to null, so code running after
        // the view is destroyed sees a null context until onCreateView sets it again.
        context = getActivity();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);

        // Everything after inflating is in one try, so a failure leaves the remaining items as the
        // menu XML defines them.
        try {
            MenuItem item = menu.findItem(R.id.send_text_facebook);
            if (!facebookInstalled && item != null) {
                item.setVisible(false);
            }
            MenuItem mi = menu.findItem(R.id.removeads);
            // removeads shows while ads are shown and manageads while they are not, both only for
            // storeIndex 0 or 3; qrcode shows only for storeIndex 0.
            if (BillingFlow.getInstance().shouldShowAds()
                    && (Constants.storeIndex == 0 || Constants.storeIndex == 3)) {
                if (mi != null)
                    mi.setVisible(true);
            } else {
                if (mi != null)
                    mi.setVisible(false);
            }
            mi = menu.findItem(R.id.manageads);
            if (!BillingFlow.getInstance().shouldShowAds()
                    && (Constants.storeIndex == 0 || Constants.storeIndex == 3)) {
                if (mi != null)
                    mi.setVisible(true);
            } else {
                if (mi != null)
                    mi.setVisible(false);
            }
            mi = menu.findItem(R.id.qrcode);
            if (Constants.storeIndex == 0) {
                if (mi != null)
                    mi.setVisible(true);
            } else {
                if (mi != null)
                    mi.setVisible(false);
            }
        } catch (Exception ignored) {
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (debug)
            Log.d(TAG, "##### FragmentTab1 Layout Before");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = Fragmenttab1Binding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        // releaseResources cleared it when the pager dropped an earlier view of this tab
        context = getActivity();
        if (debug)
            Log.d(TAG, "##### FragmentTab1 Layout After");

        // Obtains the text-to-speech manager for this activity early, before any AudioTask asks
        // whether it is ready.
        TTSManager.getInstance(getContext(), getActivity());

        TTSManager.isReady();


        // Weak references let the tasks and listeners reach the activity without keeping it alive.
        activityRef = new WeakReference(getActivity());
        fragmentRef = new WeakReference(this);

        // A helper is opened on every view creation; releaseResources closes it when the view goes
        // away.
        dbHelper = new TranslationDbHelper((Context) activityRef.get());
        dbHelper.open();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());


        // Check whether the following social media are installed or not.
        facebookInstalled = ActivityUtils.getInstance().isFacebookInstalled(((Activity) activityRef.get()).getApplicationContext());
        whatsappInstalled = ActivityUtils.getInstance().isWhatsappInstalled(((Activity) activityRef.get()).getApplicationContext());
        messengerInstalled = ActivityUtils.getInstance().isMessengerInstalled(((Activity) activityRef.get()).getApplicationContext());
        wechatInstalled = ActivityUtils.getInstance().isWechatInstalled(((Activity) activityRef.get()).getApplicationContext());
        qqInstalled = ActivityUtils.getInstance().isQqInstalled(((Activity) activityRef.get()).getApplicationContext());

        // The Facebook SDK is initialised and the message and share dialogs are created only when
        // the app is installed.
        if (facebookInstalled) {
            FacebookSdk.sdkInitialize(((Activity) activityRef.get()).getApplicationContext());
            messageDialog = new MessageDialog(this);
            shareDialog = new ShareDialog(this);
        }

        // What are the languages available?
        proxyThread = AllProxyThread.getInstance();
        // Turns off the proxy's debug output before the language lists are read.
        proxyThread.setDebug(false);
        ttsLanguages = proxyThread.getTtsLanguages();
        // The first creation starts HttpAsyncTask on the serial executor with a WebView user
        // agent; later creations reuse the initialised proxy.
        if (!proxyThread.isInitialized()) {

            try {
                // On API 21 and 22 the WebView is built from the application context, on other
                // releases from the activity.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                        || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    userAgent = new WebView(context.getApplicationContext()).getSettings().getUserAgentString();

                } else {
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                }
                // Any Throwable here, including one from building the WebView, is swallowed:
                // HttpAsyncTask is skipped and userAgent may keep its default value.
                new HttpAsyncTask(context, proxyThread, userAgent).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);

            } catch (Throwable ignored) {
            }
        }
        try {
            // A failure while filling the recent-language chips is printed and does not stop the
            // setup.
            populateRecents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        fadeIn = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.fade_out);
        rotateForward = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.rotate_forward);
        rotateBackward = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.rotate_backward);

        try {
            // Tapping the progress spinner cancels the running translation and audio tasks and
            // always hides the spinner, even when nothing was running.
            binding.progressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (translateTask != null && !translateTask.isCancelled()) {
                        translateTask.cancel(true);
                        if (binding != null)
                            if (binding.progressView != null)
                                binding.progressView.setVisibility(View.GONE);
                    }
                    if (audioTask != null && !audioTask.isCancelled()) {
                        audioTask.cancel(true);
                        if (binding != null)
                            if (binding.progressView != null)
                                binding.progressView.setVisibility(View.GONE);

                    }
                    if (binding != null)
                        if (binding.progressView != null)
                            binding.progressView.setVisibility(View.GONE);

                }
            });
        } catch (Exception ex) {

        }
        try {
            // The text comes from EXTRA_TEXT, else EXTRA_SUBJECT, else the INTERPRETER_TEXT extra;
            // the codes come from INTERPRETER_IN and INTERPRETER_OU.
            Intent intent = getActivity().getIntent();
            intentText = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (intentText == null) {
                intentText = intent.getStringExtra(Intent.EXTRA_SUBJECT);
            }
            intentFrom = intent.getStringExtra("INTERPRETER_IN");
            intentTo = intent.getStringExtra("INTERPRETER_OU");
            if (intentText == null) {
                intentText = intent.getStringExtra("INTERPRETER_TEXT");
            }

            Uri data = getActivity().getIntent().getData();
            // Deep link query parameters are used only when neither a text nor a source code came
            // as extras. Example: "?text=hello&from=en&to=it" sets intentText "hello", intentFrom
            // "en" and intentTo "it".
            if ((intentText == null) && (intentFrom == null) && (data != null)) {
                intentText = data.getQueryParameter("text");
                intentFrom = data.getQueryParameter("from");
                intentTo = data.getQueryParameter("to");
            }
            // Loads user Preferences.
            loadPreferences();
            // AppRater may show a rating prompt here, using pointsChip.
            AppRater.checkAndShowRating((Context) activityRef.get(), getActivity().getWindow()
                    .getDecorView().getRootView(), binding.pointsChip, getActivity());
        } catch (Exception ex) {
            // Any exception in this block, including one from the rating check, discards all three
            // intent values so the stored texts and languages are used.
            intentText = null;
            intentFrom = null;
            intentTo = null;
        }
        try {
            // permitAll removes StrictMode penalties on this thread, so network and disk calls
            // made on the main thread, such as the PDF download in savePdf, are allowed.
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Checks if voice recognition is available.
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // Either a recognizer activity or a microphone feature is enough to keep the speak button.
        speechAvailable = !activities.isEmpty() || getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);

        float density = getResources().getDisplayMetrics().density;

        if (debug)
            Log.d(TAG, "#############  1 : " + getActivity().getPackageManager().hasSystemFeature("com.google.android.tv"));
        if (debug)
            Log.d(TAG, "#############  2 : " + getActivity().getPackageManager().hasSystemFeature("android.hardware.touchscreen"));
        // TV mode is assumed when the device has the TV feature without a touchscreen, or when
        // UiModeManager reports television mode.
        if ((getActivity().getPackageManager().hasSystemFeature("com.google.android.tv") && !getActivity().getPackageManager().hasSystemFeature("android.hardware.touchscreen")) || isTvDevice()) {
            tvDevice = true;
        }

        // Gets screen orientation.
        orientation = getResources().getConfiguration().orientation;

        // Relies on loadPreferences having read the suggestions preference above; the adapter
        // fetches completions with the proxy's suggestion source and userAgent.
        if (suggestionsEnabled) {
            autoCompleteAdapter = new AutoCompleteAdapter(context, R.layout.simple_dropdown_hint, proxyThread.getSuggestionSource(), userAgent, binding.testoDaTradurre);
            binding.testoDaTradurre.setTokenizer(new AutoCompleteAdapter.SpaceTokenizer());
            binding.testoDaTradurre.setAdapter(autoCompleteAdapter);
        }
        binding.testoDaTradurre.setFocusable(true);
        binding.testoDaTradurre.setFocusableInTouchMode(true);
        // The fragment's own onFocusChange shows the keyboard on focus and hides it on blur.
        binding.testoDaTradurre.setOnFocusChangeListener(this);
        // WhatsApp and Messenger buttons start visible and are hidden when absent, while WeChat
        // and QQ start hidden and are shown when present; the share listeners further down are
        // attached only to visible buttons.
        if (!whatsappInstalled) {
            binding.actions.whatsappButton.setVisibility(View.GONE);
        }

        if (!messengerInstalled) {
            binding.actions.messengerButton.setVisibility(View.GONE);
        }

        if (wechatInstalled) {
            binding.actions.wechatButton.setVisibility(View.VISIBLE);
        }

        if (qqInstalled) {
            binding.actions.qqButton.setVisibility(View.VISIBLE);
        }



        try {
            // After 100 ms the scroll view is moved fully right; the runnable checks binding again
            // because the view may be gone by then.
            if (binding != null && binding.scrollView != null)
                binding.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null && binding.scrollView != null)
                            binding.scrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);

        } catch (Exception ignored) {

        }

        // ads
        String networkType = Utils.getNetworkType(context);

        if (debug)
            Log.d(TAG, "###### NetWork type " + networkType);

        // The live-translation watcher is attached only when the connection type at creation is
        // WIFI (any case), 4G, 5G or 3G, so on other types typing does not translate until the
        // buttons are used.
        if (networkType.equalsIgnoreCase("WIFI") || networkType.equals("4G") || networkType.equals("5G") || networkType.equals("3G")) {
            binding.testoDaTradurre.addTextChangedListener(new TextWatcher() {

                /**
                 * Shows the example cards while typing and removes them when the text is cleared.
                 */
                @Override
                public void afterTextChanged(Editable arg0) {
                    if (debug)
                        System.out.println("##### AfterChanged :" + arg0.toString());

                    // Example cards are added only for a non-empty text typed with focus and both
                    // spinners holding a selection, and not while skipNextSheet is set.
                    if (!skipNextSheet) {
                        if (binding != null) {
                            if (binding.testoDaTradurre != null) {
                                if (binding.testoDaTradurre.hasFocus()) {
                                    if (arg0 != null && arg0.length() > 0) {
                                        if (languages != null) {
                                            if (binding.spinnerFrom != null && binding.spinnerFrom.getSelectedItemPosition() != -1) {
                                                if (binding.spinner != null && binding.spinner.getSelectedItemPosition() != -1) {
                                                    // Two example cards are built from the current codes
                                                    // and text, with ids Example1 and OnFlyAdView1 for
                                                    // the first and Example2 and OnFlyAdView2 for the
                                                    // second; removeCardViews uses the same ids.
                                                    if (binding != null)
                                                        CardDetailUtility.getInstance(userAgent).addRvCard(getLayoutInflater(),
                                                                binding.cardsContainer, R.id.Example1, R.id.OnFlyAdView1,
                                                                ((Context) activityRef.get()),
                                                                languages[binding.spinnerFrom
                                                                        .getSelectedItemPosition()],
                                                                languages[binding.spinner
                                                                        .getSelectedItemPosition()],
                                                                binding.testoDaTradurre.getText().toString());
                                                    if (binding != null)
                                                        CardDetailUtility.getInstance(userAgent).addYCard(getLayoutInflater(),
                                                                binding.cardsContainer, R.id.Example2, R.id.OnFlyAdView2,
                                                                ((Context) activityRef.get()),
                                                                languages[binding.spinnerFrom
                                                                        .getSelectedItemPosition()],
                                                                languages[binding.spinner
                                                                        .getSelectedItemPosition()],
                                                                binding.testoDaTradurre.getText().toString());

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Clearing the text removes both example cards.
                    if (binding != null && binding.cardsContainer != null && (arg0 == null || arg0.length() == 0)) {
                        if (binding != null)
                            CardDetailUtility.getInstance(userAgent)
                                    .removeCardViews(binding.cardsContainer, R.id.Example1, R.id.OnFlyAdView1);
                        if (binding != null)
                            CardDetailUtility.getInstance(userAgent)
                                    .removeCardViews(binding.cardsContainer, R.id.Example2, R.id.OnFlyAdView2);

                    }
                    // The voice flag affects only one text change.
                    if (skipNextSheet) skipNextSheet = false;
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                    if (debug)
                        System.out.println("##### beforeTextChanged :" + arg0.toString());
                }

                /**
                 * Translates while typing and clears the result when the text is emptied.
                 */
                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                    if (debug)
                        System.out.println("##### OnTextChanged :" + arg0.toString());

                    // Only edits made while the source field has focus translate; text set by
                    // history, swap, intent or restore without focus does not.
                    if (binding.testoDaTradurre.hasFocus()) {

                        if (arg0 != null && arg0.length() > 0) {
                            if (binding != null) {
                                if (binding.spinnerFrom != null && binding.spinnerFrom.getSelectedItemPosition() != -1) {
                                    if (binding.spinner != null && binding.spinner.getSelectedItemPosition() != -1) {
                                        // Arguments: repeat false, showCard false, save false,
                                        // offline true and cancelRunning false, so the proxy's
                                        // translateOffline is used, no progress spinner, sheet or
                                        // speech appear, nothing is stored and earlier tasks keep
                                        // running.
                                        translateText(binding.testoDaTradurre, binding.spinner, binding.spinnerFrom, false, false, false, true, false);
                                        // The removal is posted so it runs after afterTextChanged
                                        // of this same edit, which is where the cards are added.
                                        binding.testoDaTradurre.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (binding != null) {
                                                    CardDetailUtility.getInstance(userAgent)
                                                            .removeCardViews(binding.cardsContainer, R.id.Example1, R.id.OnFlyAdView1);
                                                }
                                                if (binding != null) {
                                                    CardDetailUtility.getInstance(userAgent)
                                                            .removeCardViews(binding.cardsContainer, R.id.Example2, R.id.OnFlyAdView2);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        // Emptying the source field empties the translation too.
                        if (arg0 == null || arg0.length() == 0) {
                            binding.translatedText.setText("");
                        }
                    }

                }
            });

        }
        if (Constants.storeIndex == 1) {

            // For storeIndex 1 the field takes multi-line input without keyboard suggestions and
            // shows three lines.
            binding.testoDaTradurre.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

            binding.testoDaTradurre.setLines(3);

        }

        binding.actions.fabButtonFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interstitial ads
                if (BillingFlow.getInstance().shouldShowAds()) {
                    AdsManager.getInstance().ensureInterstitialAd(getActivity());
                    AdsManager.getInstance().showInterstitialAd(getActivity());
                }
                String text = binding.translatedText.getText().toString();
                // A blank translation returns here without opening the fullscreen view.
                if (text.trim().length() == 0) return;
                Intent intent = new Intent(v.getContext(),
                        FullScreenTextActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                v.getContext().startActivity(intent);
            }
        });

        binding.actions.repeatButton
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        // Only a task still running is cancelled before the new one starts; the
                        // new task speaks the translation in the target spinner's code on the
                        // serial executor.
                        if (binding.translatedText.getText() != null
                                && binding.translatedText.getText()
                                .toString().length() > 0) {
                            if (audioTask != null
                                    && audioTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                                audioTask.cancel(true);
                            }

                            audioTask = new AudioTask(v.getContext(), proxyThread);
                            audioTask.executeOnExecutor(
                                    AsyncTask.SERIAL_EXECUTOR,
                                    binding.translatedText.getText().toString(), languages[binding.spinner
                                            .getSelectedItemPosition()]);
                        } else {
                            // The empty_text toast is posted to the button's queue.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(v.getContext(),
                                            R.string.empty_text,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
        binding.actions.repeatButton
                .setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        // Long press flips the CHECKED preference between 0 and 1, the switch that
                        // makes a finished translation speak itself.
                        int checked = PreferenceHelper.getInstance().getIntValue(preferences, "CHECKED");


                        int value = 0;
                        if (checked == 1) {
                            value = 0;

                        } else {
                            value = 1;

                        }
                        PreferenceHelper.getInstance().putIntValue(preferences, "CHECKED", value);
                        // Colours follow the night mode: with CHECKED 1 a white background and
                        // black icon at night, black with a white icon by day; with 0 the
                        // fab_background tint with the icon of the opposite colour. Other
                        // night-mode values leave the button as it was.
                        switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                            case Configuration.UI_MODE_NIGHT_YES:
                                if (value == 1) {
                                    binding.actions.repeatButton.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.white));
                                    binding.actions.repeatButton.setImageDrawable(context.getDrawable(R.drawable.ic_volume_up_black_24dp));
                                } else {
                                    binding.actions.repeatButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.fab_background));
                                    binding.actions.repeatButton.setImageDrawable(context.getDrawable(R.drawable.ic_volume_up_white_24dp));
                                }
                                binding.actions.repeatButton.invalidate();
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                if (value == 1) {
                                    binding.actions.repeatButton.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.black));
                                    binding.actions.repeatButton.setImageDrawable(context.getDrawable(R.drawable.ic_volume_up_white_24dp));
                                } else {
                                    binding.actions.repeatButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.fab_background));
                                    binding.actions.repeatButton.setImageDrawable(context.getDrawable(R.drawable.ic_volume_up_black_24dp));
                                }
                                binding.actions.repeatButton.invalidate();

                                break;
                        }
                        // Returning false leaves the long press unconsumed, so releasing the
                        // finger may also deliver the normal click that speaks.
                        return false;
                    }
                });
        // Restores the highlighted look when CHECKED is 1; with 0 the layout's look stays.
        int checkedRepeat = PreferenceHelper.getInstance().getIntValue(preferences, "CHECKED");
        if (checkedRepeat == 1) {
            switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    binding.actions.repeatButton.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.white));
                    binding.actions.repeatButton.setImageDrawable(context.getDrawable(R.drawable.ic_volume_up_black_24dp));
                    binding.actions.repeatButton.invalidate();
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    binding.actions.repeatButton.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.black));
                    binding.actions.repeatButton.setImageDrawable(context.getDrawable(R.drawable.ic_volume_up_white_24dp));
                    binding.actions.repeatButton.invalidate();
                    break;
            }
        }
        binding.repeatSourceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Speaks the source text in the code at the source spinner position, cancelling a
                // still-running audio task first.
                if (binding.testoDaTradurre.getText() != null
                        && binding.testoDaTradurre
                        .getText().toString()
                        .length() > 0) {
                    if (audioTask != null
                            && audioTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        audioTask.cancel(true);
                    }

                    audioTask = new AudioTask(v.getContext(), proxyThread);
                    audioTask.executeOnExecutor(
                            AsyncTask.SERIAL_EXECUTOR,
                            binding.testoDaTradurre.getText().toString(), languages[binding.spinnerFrom
                                    .getSelectedItemPosition()]);
                } else {
                    Toast.makeText(v.getContext(),
                            R.string.empty_text, Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });

        // Removing the key listener blocks keyboard editing of the translation field.
        binding.translatedText.setKeyListener(null);

        // "default" marks an unset FROM_TEXT; a stored text is restored only when no intent text
        // arrived, and an intent text always replaces it.
        String stringFrom = PreferenceHelper.getInstance().getStringValue(preferences, "FROM_TEXT", "default");

        if (!stringFrom.equals("default") && intentText == null) {

            binding.testoDaTradurre.setText(stringFrom);
        }
        if (intentText != null) {
            binding.testoDaTradurre.setText(intentText);
        }
        // TO_TEXT is restored whenever it is set, regardless of the intent.
        String stringTo = PreferenceHelper.getInstance().getStringValue(preferences, "TO_TEXT", "default");

        if (!stringTo.equals("default")) {
            binding.translatedText.setText(stringTo);
        }

        // The target spinner is built from the target list; languages is reassigned to the source
        // list a few lines further down.
        languages = proxyThread.getLanguages(true);


        binding.spinner.setAdapter(new LanguageListAdapter((Activity) activityRef.get(),
                R.layout.spinner_light, languages));


        // A target from the intent or deep link overrides the stored TO_LANG_STRING. An unknown
        // intent code leaves the spinner's default and the offline chip untouched. An unknown
        // stored code selects the default target, the device language, and shows its chip.
        if (intentTo == null) {
            String to_language = PreferenceHelper.getInstance().getStringValue(preferences, "TO_LANG_STRING", null);
            if (debug)
                Log.d(TAG, "############TO_LANG_STRING>" + to_language);

            // A missing stored code leaves toLang at -1, so the default target index is used.
            int toLang = -1;
            if (to_language != null) toLang = indexOfLanguage(languages, to_language);
            if (toLang != -1) {
                binding.spinner.setSelection(toLang);
                targetLang = languages[toLang];
                if (proxyThread.isOfflineAvailable(targetLang)) {
                    binding.offlineToChip.setText(getString(R.string.use_offline, AllProxy.getLanguageName(targetLang)));
                    binding.offlineToChip.setVisibility(View.VISIBLE);
                } else {
                    binding.offlineToChip.setVisibility(View.GONE);
                }
            } else {
                // Default to language
                binding.spinner.setSelection(toLang = proxyThread.getTargetIndex());
                targetLang = languages[toLang];
                if (proxyThread.isOfflineAvailable(languages[toLang])) {
                    binding.offlineToChip.setText(getString(R.string.use_offline, AllProxy.getLanguageName(languages[toLang])));
                    binding.offlineToChip.setVisibility(View.VISIBLE);
                } else {
                    binding.offlineToChip.setVisibility(View.GONE);
                }
            }
        } else {
            int toLang = indexOfLanguage(languages, intentTo);
            if (toLang != -1) {
                binding.spinner.setSelection(toLang);
                targetLang = languages[toLang];
                if (proxyThread.isOfflineAvailable(targetLang)) {
                    binding.offlineToChip.setText(getString(R.string.use_offline, AllProxy.getLanguageName(targetLang)));
                    binding.offlineToChip.setVisibility(View.VISIBLE);
                } else {
                    binding.offlineToChip.setVisibility(View.GONE);
                }
            }
        }


        // From here on languages is the source list, and the source spinner, the listeners and
        // translateText index into it.
        languages = proxyThread.getLanguages(false);
        defaultFromIndex = proxyThread.getSourceIndex();


        binding.spinnerFrom.setAdapter(new LanguageListAdapter((Activity) activityRef.get(),
                R.layout.spinner_light, languages));

        // The focus map is built after both adapters exist.
        if (tvDevice)
            setupFocusNavigation();
        // Same choice for the source: an intent code wins, else FROM_LANG_STRING, else
        // defaultFromIndex. Only the chip text is set here; the spinner listener and the model
        // query later set its icon.
        if (intentFrom == null) {
            String from_language = PreferenceHelper.getInstance().getStringValue(preferences, "FROM_LANG_STRING", null);
            if (debug)
                Log.d(TAG, "############FROM_LANG_STRING>" + from_language);
            int fromLang = -1;
            if (from_language != null) fromLang = indexOfLanguage(languages, from_language);
            if (fromLang != -1) {
                binding.spinnerFrom.setSelection(fromLang);
                if (proxyThread.isOfflineAvailable(from_language)) {

                    binding.offlineFromChip.setText(getString(R.string.use_offline, AllProxy.getLanguageName(from_language)));
                    binding.offlineFromChip.setVisibility(View.VISIBLE);

                } else {
                    binding.offlineFromChip.setVisibility(View.GONE);
                }
            } else {
                // Fall back to default
                binding.spinnerFrom.setSelection(defaultFromIndex);
                if (proxyThread.isOfflineAvailable(languages[defaultFromIndex])) {
                    binding.offlineFromChip.setText(getString(R.string.use_offline, AllProxy.getLanguageName(languages[defaultFromIndex])));
                    binding.offlineFromChip.setVisibility(View.VISIBLE);
                } else {
                    binding.offlineFromChip.setVisibility(View.GONE);
                }
            }
        } else {
            int fromLang = indexOfLanguage(languages, intentFrom);
            if (fromLang != -1) {
                binding.spinnerFrom.setSelection(fromLang);
                if (proxyThread.isOfflineAvailable(intentFrom)) {
                    binding.offlineFromChip.setText(getString(R.string.use_offline, AllProxy.getLanguageName(intentFrom)));
                    binding.offlineFromChip.setVisibility(View.VISIBLE);

                } else {
                    binding.offlineFromChip.setVisibility(View.GONE);
                }
            }
        }
        if (!speechAvailable) {
            // Without speech recognition the button is removed from the layout in portrait and
            // only disabled in landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.fabButtonSpeak.setVisibility(View.GONE);
            } else {
                binding.fabButtonSpeak.setEnabled(false);
            }
        } else
            binding.fabButtonSpeak.setVisibility(View.VISIBLE);

        // speech to text

        binding.fabButtonSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int voicePositionFrom = binding.spinnerFrom.getSelectedItemPosition();
                // With the auto-detect entry selected, recognition uses the device's default
                // locale; otherwise the locale is built from the code, so "it" gives an Italian
                // locale.
                Locale speechLocale = Locale.getDefault();
                if (voicePositionFrom != AdapterView.INVALID_POSITION && !languages[voicePositionFrom].equals(LanguageListAdapter.autoLanguage)) {
                    speechLocale = new Locale(languages[voicePositionFrom]);
                }
                // The manager receives the current activity before recognition starts; its result
                // comes back through onActivityResult.
                VoiceRecognitionManager.getInstance().updateFromActivity(getActivity());
                VoiceRecognitionManager.getInstance().startRecognition(speechLocale,  languages[voicePositionFrom],v.getContext(),FragmentTab1.this);
            }

        });
        // end speech to text

        // cancel
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Clearing empties both fields, removes only the Example1 card and stores empty
                // FROM_TEXT and TO_TEXT, so the next view creation restores empty fields.
                binding.testoDaTradurre.setText("");
                binding.translatedText.setText("");
                View example = binding.cardsContainer.findViewById(R.id.Example1);
                if (example != null) {
                    if (example instanceof androidx.cardview.widget.CardView) {
                        binding.cardsContainer.removeView(example);

                    }
                }
                PreferenceHelper.getInstance().putStringValue(preferences, "FROM_TEXT", "");
                PreferenceHelper.getInstance().putStringValue(preferences, "TO_TEXT", "");

                if (getContext() != null)
                    Toast.makeText(getActivity().getApplicationContext(), R.string.clear, Toast.LENGTH_SHORT).show();
                // Cancelling is posted after the toast; only tasks still running are cancelled and
                // the spinner is hidden either way.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (translateTask != null && translateTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            translateTask.cancel(true);
                        }
                        if (audioTask != null && audioTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            audioTask.cancel(true);
                        }
                        if (binding != null)
                            if (binding.progressView != null)
                                binding.progressView.setVisibility(View.GONE);

                    }
                });
            }
        });
        // end button cancel

        // translate
        binding.translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before translating so the result and sheet are not
                // covered.
                inputMethodManager.hideSoftInputFromWindow(binding.testoDaTradurre.getWindowToken(), 0);
                boolean repeatChecked = PreferenceHelper.getInstance().getIntValue(preferences, "CHECKED") == 1;
                boolean saveChecked = PreferenceHelper.getInstance().getIntValue(preferences, "save_translation") == 1;
                // Arguments: repeat from CHECKED, showCard true, save from save_translation,
                // offline false and cancelRunning true, so a running translation is replaced.
                translateText(view, binding.spinner, binding.spinnerFrom, repeatChecked, true, saveChecked, false, true);
                // Clearing focus makes onFocusChange hide the keyboard, and the text watcher
                // ignores edits while the field has no focus.
                binding.testoDaTradurre.clearFocus();
            }
        });
        // end button translate

        // clip copy
        binding.actions.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.getInstance().copyToClipboard(getActivity(), binding.translatedText
                        .getText().toString());

            }
        });
        // end clip copy

        // share
        binding.actions.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // interstitial ads
                if (BillingFlow.getInstance().shouldShowAds()) {
                    AdsManager.getInstance().ensureInterstitialAd(getActivity());
                    AdsManager.getInstance().showInterstitialAd(getActivity());
                }
                // Package names passed to createShareChooser along with the send intent.
                String[] packagess = {"com.facebook.orca",
                        "com.facebook.katana"};
                Log.d(TAG, "################ TESTO ="
                        + binding.translatedText.getText().toString());
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // A trailing space is appended to the shared text.
                intent.putExtra(Intent.EXTRA_TEXT, binding.translatedText
                        .getText().toString() + " ");
                intent.setType("text/plain");
                startActivity(createShareChooser(intent, packagess,
                        getString(R.string.send_text)));

            }
        });
        // end share

        // add to favorite
        binding.actions.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions are read at click time, and the database insert is posted; a blank
                // translation is not saved.
                final int from_lang = binding.spinnerFrom.getSelectedItemPosition();
                final int to_lang = binding.spinner.getSelectedItemPosition();

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.translatedText.getText().toString().trim().length() > 0) {


                            dbHelper.insertTranslation(
                                    languages[from_lang],
                                    binding.testoDaTradurre.getText().toString(),
                                    languages[to_lang],
                                    binding.translatedText.getText().toString());
                            Utils.makeSnackbar(view, getString(R.string.save), 5000).show();
                        }
                    }
                });


            }
        });
        binding.actions.saveButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Long press flips save_translation between 0 and 1; switching it off also shows
                // the save_off snackbar, switching it on shows nothing.
                int checked = PreferenceHelper.getInstance().getIntValue(preferences, "save_translation");


                int value = 0;
                if (checked == 1) {
                    value = 0;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.makeSnackbar(view, getString(R.string.save_off), 5000).show();
                        }
                    });
                } else {
                    value = 1;


                }
                PreferenceHelper.getInstance().putIntValue(preferences, "save_translation", value);
                // Same colour scheme as the repeat button, using the save icons.
                switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        if (value == 1) {
                            binding.actions.saveButton.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.white));
                            binding.actions.saveButton.setImageDrawable(context.getDrawable(R.drawable.outline_save_24_black));
                        } else {
                            binding.actions.saveButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.fab_background));
                            binding.actions.saveButton.setImageDrawable(context.getDrawable(R.drawable.outline_save_24_white));
                        }
                        binding.actions.saveButton.invalidate();
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        if (value == 1) {
                            binding.actions.saveButton.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.black));
                            binding.actions.saveButton.setImageDrawable(context.getDrawable(R.drawable.outline_save_24_white));
                        } else {
                            binding.actions.saveButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.fab_background));
                            binding.actions.saveButton.setImageDrawable(context.getDrawable(R.drawable.outline_save_24_black));
                        }
                        binding.actions.saveButton.invalidate();

                        break;
                }
                return false;
            }
        });
        // Restores the highlighted save look when save_translation is 1.
        int checked = PreferenceHelper.getInstance().getIntValue(preferences, "save_translation");
        if (checked == 1) {
            switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    binding.actions.saveButton.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.white));
                    binding.actions.saveButton.setImageDrawable(context.getDrawable(R.drawable.outline_save_24_black));
                    binding.actions.saveButton.invalidate();
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    binding.actions.saveButton.setBackgroundTintList(context.getResources().getColorStateList(android.R.color.black));
                    binding.actions.saveButton.setImageDrawable(context.getDrawable(R.drawable.outline_save_24_white));
                    binding.actions.saveButton.invalidate();
                    break;
            }
        }
        // end favorite

        // capture and translate
        binding.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // interstitial ads
                if (BillingFlow.getInstance().shouldShowAds()) {
                    AdsManager.getInstance().ensureInterstitialAd(getActivity());
                    AdsManager.getInstance().showInterstitialAd(getActivity());
                }

                // ocr
                Intent intent = new Intent(view.getContext(), OcrCaptureActivity.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("UseFlash", true);
                if (binding != null) {
                    if (binding.spinnerFrom != null) {
                        int from_position = binding.spinnerFrom.getSelectedItemPosition();
                        intent.putExtra("Language", languages[from_position]);
                    }
                }

                startActivityForResult(intent, 9003);
                // end ocr
            }
        });
        // The camera button is hidden for storeIndex 3.
        if ((Constants.storeIndex == 3))
            binding.cameraButton.setVisibility(View.GONE);

        binding.imagePlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Same translation as translateButton, but the keyboard and focus are left as they
                // are.
                boolean repeatChecked = PreferenceHelper.getInstance().getIntValue(preferences, "CHECKED") == 1;
                boolean saveChecked = PreferenceHelper.getInstance().getIntValue(preferences, "save_translation") == 1;
                translateText(view, binding.spinner, binding.spinnerFrom, repeatChecked, true, saveChecked, false, true);

            }
        });

        binding.fabButtonChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int target_pos = binding.spinnerFrom.getSelectedItemPosition();
                // The auto-detect entry cannot become a target, so swapping from it is refused.
                if (languages[target_pos].equals(LanguageListAdapter.autoLanguage)) {
                    Toast.makeText(view.getContext(), R.string.detect_not_destination, Toast.LENGTH_LONG).show();
                    return;
                }
                // The positions are swapped: with source at 5 and target at 2, the source becomes
                // 2 and the target 5; the old translation becomes the new source text and the
                // stored TO_TEXT and translation are cleared.
                binding.spinnerFrom.setSelection(binding.spinner.getSelectedItemPosition());
                binding.spinner.setSelection(target_pos);

                String old_text = binding.translatedText.getText()
                        .toString();
                binding.testoDaTradurre.setText(old_text);
                PreferenceHelper.getInstance().putStringValue(preferences, "TO_TEXT", "");
                binding.translatedText.setText("");


                if (binding != null) {
                    CardDetailUtility.getInstance(userAgent)
                            .removeCardViews(binding.cardsContainer, R.id.Example1, R.id.OnFlyAdView1);
                }
                if (binding != null) {
                    CardDetailUtility.getInstance(userAgent)
                            .removeCardViews(binding.cardsContainer, R.id.Example2, R.id.OnFlyAdView2);
                }


            }
        });
        binding.spinnerFrom
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(final AdapterView<?> parent,
                                               final View view, final int position, final long id) {
                        // Position 0 is not passed to the autocomplete adapter.
                        if (position != 0 && autoCompleteAdapter != null)
                            autoCompleteAdapter.setLanguage(languages[position]);
                        if (repeatEnabled) {
                            // With a non-empty ttsLanguages the source repeat button is hidden for
                            // unsupported codes and animated every time the selection changes; an
                            // empty list keeps it visible.
                            if (!ttsLanguages.isEmpty() && !ttsLanguages
                                    .contains(languages[position])) {
                                binding.repeatSourceButton.setVisibility(View.GONE);

                                binding.repeatSourceButton.startAnimation(fadeOut);
                                binding.repeatSourceButton.invalidate();
                            } else {
                                binding.repeatSourceButton.setVisibility(View.VISIBLE);
                                binding.repeatSourceButton.startAnimation(fadeIn);
                                binding.repeatSourceButton.invalidate();
                            }
                        }

                        // The offline chip appears only where the proxy offers offline use. If the
                        // code's first two letters are not downloaded, it offers the download;
                        // otherwise it shows the downloaded state with a delete close icon.
                        if (proxyThread.isOfflineAvailable(languages[position])) {
                            binding.offlineFromChip.setVisibility(View.VISIBLE);
                            if (!offlineLanguages.contains(languages[position].substring(0, 2))) {
                                binding.offlineFromChip.setText(getString(R.string.use_offline, AllProxy.getLanguageName(languages[position])));
                                binding.offlineFromChip.setChipIcon(getResources().getDrawable(R.drawable.ic_cloud_download_24dp));
                                binding.offlineFromChip.setCloseIconVisible(false);
                            } else {
                                binding.offlineFromChip.setText(getString(R.string.offline_downloaded, AllProxy.getLanguageName(languages[position])));
                                binding.offlineFromChip.setChipIcon(getResources().getDrawable(R.drawable.ic_cloud_done_24dp));
                                binding.offlineFromChip.setCloseIcon(getResources().getDrawable(R.drawable.ic_delete_24dp));
                                binding.offlineFromChip.setCloseIconVisible(true);
                            }
                        } else {
                            binding.offlineFromChip.setVisibility(View.GONE);
                        }
                        // Saves the selected languages in the background
                        // Both selections are written each time either spinner changes, so FROM_*
                        // and TO_* stay in step. The writes run on a background pool thread.
                        DefaultExecutorSupplier.getInstance().getBackgroundPool().submit(new Runnable() {
                            @Override
                            public void run() {
                                int to = binding.spinner.getSelectedItemPosition();
                                PreferenceHelper.getInstance().putIntValue(preferences, "FROM_LANG", position);
                                PreferenceHelper.getInstance().putStringValue(preferences, "FROM_LANG_STRING", languages[position]);

                                PreferenceHelper.getInstance().putIntValue(preferences, "TO_LANG", to);
                                PreferenceHelper.getInstance().putStringValue(preferences, "TO_LANG_STRING", languages[to]);
                            }
                        });


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do Nothing
                    }
                });

        binding.spinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(final AdapterView<?> parent,
                                               final View view, int position, final long id) {


                        if (position != 0 && autoCompleteAdapter != null)
                            autoCompleteAdapter.setTargetLanguage(languages[position]);
                        // Unlike the source side, the target repeat button is visible when
                        // ttsLanguages is empty, and it is only re-animated when its visibility
                        // actually changes.
                        if (ttsLanguages.isEmpty() || ttsLanguages
                                .contains(languages[position])) {

                            if (binding.actions.repeatButton.getVisibility() != View.VISIBLE) {
                                binding.actions.repeatButton.setVisibility(View.VISIBLE);
                                binding.actions.repeatButton.startAnimation(fadeIn);
                                binding.actions.repeatButton.invalidate();
                            }
                        } else {
                            if (binding.actions.repeatButton.getVisibility() != View.GONE) {
                                binding.actions.repeatButton.setVisibility(View.GONE);
                                binding.actions.repeatButton.startAnimation(fadeOut);
                                binding.actions.repeatButton.invalidate();
                            }
                        }

                        // Same offline chip states as the source listener, applied to
                        // offlineToChip.
                        if (proxyThread.isOfflineAvailable(languages[position])) {
                            binding.offlineToChip.setVisibility(View.VISIBLE);
                            if (!offlineLanguages.contains(languages[position].substring(0, 2))) {
                                binding.offlineToChip.setText(getString(R.string.use_offline, AllProxy.getLanguageName(languages[position])));
                                binding.offlineToChip.setChipIcon(getResources().getDrawable(R.drawable.ic_cloud_download_24dp));
                                binding.offlineToChip.setCloseIconVisible(false);
                            } else {
                                binding.offlineToChip.setText(getString(R.string.offline_downloaded, AllProxy.getLanguageName(languages[position])));
                                binding.offlineToChip.setChipIcon(getResources().getDrawable(R.drawable.ic_cloud_done_24dp));
                                binding.offlineToChip.setCloseIcon(getResources().getDrawable(R.drawable.ic_delete_24dp));
                                binding.offlineToChip.setCloseIconVisible(true);
                            }
                        } else {
                            binding.offlineToChip.setVisibility(View.GONE);
                        }
                        // Saves the selected languages in the background and translates again
                        DefaultExecutorSupplier.getInstance().getBackgroundPool().submit(new Runnable() {
                            @Override
                            public void run() {
                                int from = binding.spinnerFrom.getSelectedItemPosition();
                                PreferenceHelper.getInstance().putIntValue(preferences, "FROM_LANG", from);
                                PreferenceHelper.getInstance().putStringValue(preferences, "FROM_LANG_STRING", languages[from]);

                                PreferenceHelper.getInstance().putIntValue(preferences, "TO_LANG", position);

                                PreferenceHelper.getInstance().putStringValue(preferences, "TO_LANG_STRING", languages[position]);
                                // firstSelection keeps the selection reported when
                                // the spinner is first laid out from adding a history row. Later
                                // changes save only when save_translation is 1.
                                boolean saveChecked = PreferenceHelper.getInstance().getIntValue(preferences, "save_translation") == 1;

                                // Posted to the main thread, whose toasts and lifecycle calls
                                // translateText needs, with offline=true and cancelRunning=true,
                                // without speaking or the sheet.
                                final boolean save = !firstSelection && saveChecked;
                                parent.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (binding != null)
                                            translateText(binding.testoDaTradurre, binding.spinner, binding.spinnerFrom, false, false, save, true, true);
                                    }
                                });
                                // Cleared after the first background save, so later target changes
                                // store their translation when save_translation is 1.
                                firstSelection = false;
                            }
                        });


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do Nothing
                    }
                });


        binding.testoDaTradurre.setFocusable(true);
        binding.testoDaTradurre.setFocusableInTouchMode(true);

        // Listeners are attached only to share buttons left visible by the installed-app checks
        // above; hidden ones get none.
        if (binding.actions.whatsappButton.getVisibility() == View.VISIBLE) {
            binding.actions.whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.getInstance().shareViaWhatsapp(getActivity(), binding.translatedText.getText()
                            .toString());

                }
            });
        }
        if (binding.actions.messengerButton.getVisibility() == View.VISIBLE) {
            binding.actions.messengerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.getInstance().shareViaMessenger(getActivity(), binding.translatedText.getText()
                            .toString());

                }
            });
        }
        if (binding.actions.wechatButton.getVisibility() == View.VISIBLE) {
            binding.actions.wechatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.getInstance().shareViaWechat(getActivity(), binding.translatedText.getText()
                            .toString());

                }
            });
        }
        if (binding.actions.qqButton.getVisibility() == View.VISIBLE) {
            binding.actions.qqButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.getInstance().shareViaQq(getActivity(), binding.translatedText.getText()
                            .toString());

                }
            });
        }


        // Check offline languages
        RemoteModelManager modelManager = null;

        try {
            // If RemoteModelManager can't be obtained, the proxy's offline mode is turned off and both
            // chips are hidden.
            modelManager = RemoteModelManager.getInstance();
        } catch (Exception ignored) {
            binding.offlineFromChip.setVisibility(View.GONE);
            binding.offlineToChip.setVisibility(View.GONE);
            proxyThread.disableOffline();
        }
        if (modelManager != null) {
            // The query is asynchronous. On success offlineLanguages is cleared and refilled with
            // each downloaded model's code, and the chips switch to the downloaded state for a
            // code equal to or starting with the selection's code, so a model "zh" marks "zh-TW".
            // The list is then saved through Utils.saveOfflineLanguages.
            modelManager.getDownloadedModels(TranslateRemoteModel.class)
                    .addOnSuccessListener(new OnSuccessListener<Set<TranslateRemoteModel>>() {
                        @Override
                        public void onSuccess(Set<TranslateRemoteModel> remoteModels) {
                            if (binding != null && remoteModels != null && binding.spinnerFrom != null && binding.spinner != null && proxyThread != null) {
                                int from_position = binding.spinnerFrom.getSelectedItemPosition();
                                int to_position = binding.spinner.getSelectedItemPosition();
                                String from_language_name = AllProxy.getLanguageName(languages[from_position]);
                                String to_language_name = AllProxy.getLanguageName(languages[to_position]);
                                offlineLanguages.clear();
                                if (debug)
                                    Log.d(TAG, "#### Offline Loaded language available :");
                                for (TranslateRemoteModel remoteModel : remoteModels) {

                                    String language = remoteModel.getLanguage();
                                    if (debug)
                                        Log.d(TAG, "\t" + language);
                                    // A model is recorded only while the fragment has a context,
                                    // since the chip updates below need resources.
                                    if (getContext() != null) {

                                        offlineLanguages.add(language);
                                        if (languages[from_position].equals(language) || languages[from_position].startsWith(language)
                                                && binding != null && binding.offlineFromChip != null) {
                                            if (binding != null && binding.offlineFromChip != null) {
                                                binding.offlineFromChip.setText(getString(R.string.offline_downloaded, from_language_name));
                                                binding.offlineFromChip.setChipIcon(getResources().getDrawable(R.drawable.ic_cloud_done_24dp));
                                                binding.offlineFromChip.setCloseIconVisible(true);
                                            }
                                        }
                                        if (languages[to_position].equals(language) || languages[to_position].startsWith(language) && binding != null && binding.offlineToChip != null) {
                                            if (binding != null && binding.offlineToChip != null) {
                                                binding.offlineToChip.setText(getString(R.string.offline_downloaded, to_language_name));
                                                binding.offlineToChip.setChipIcon(getResources().getDrawable(R.drawable.ic_cloud_done_24dp));
                                                binding.offlineToChip.setCloseIconVisible(true);
                                            }
                                        }

                                    }
                                }

                                Utils.saveOfflineLanguages(context, preferences.edit(), offlineLanguages);
                            }
                            if (debug)
                                Log.d(TAG, " ");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // A failed query only logs under debug and leaves the chips as they
                            // were.
                            if (debug)
                                Log.d(TAG, "#### Offline language " + e.getMessage());
                        }
                    });
        } else {
            binding.offlineFromChip.setVisibility(View.GONE);
            binding.offlineToChip.setVisibility(View.GONE);
        }


        binding.offlineFromChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String networkType = Utils.getNetworkType(context);

                if (debug)
                    Log.d(TAG, "###### NetWork type " + networkType);
                // The download needs a connection; without one the offline_translate_wifi toast is
                // shown.
                if (Utils.isOnline(v.getContext())) {
                    int from_position = binding.spinnerFrom.getSelectedItemPosition();

                    // The download uses only the first two letters of the code.
                    String language = languages[from_position].substring(0, 2);
                    String language_name = AllProxy.getLanguageName(languages[from_position]);
                    // On a connection other than WIFI the user must confirm, because
                    // downloadOfflineModel sets no Wi-Fi condition; a null network type downloads
                    // without asking.
                    if (networkType != null && !networkType.equalsIgnoreCase("WIFI") && context != null) {

                        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(context.getString(R.string.agree_download_title, language_name))
                                .setContentText(context.getString(R.string.agree_download_offline))
                                .setCancelText(context.getString(R.string.no))
                                .setConfirmText(context.getString(R.string.si))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        downloadOfflineModel(language, language_name, binding.offlineFromChip);
                                    }
                                })
                                .show();
                    } else {
                        downloadOfflineModel(language, language_name, binding.offlineFromChip);
                    }


                } else {
                    Toast.makeText(v.getContext(),
                            getString(R.string.offline_translate_wifi),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        binding.offlineFromChip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int from_position = binding.spinnerFrom.getSelectedItemPosition();
                final String language = languages[from_position];
                final String language_name = AllProxy.getLanguageName(languages[from_position]);

                // The model is deleted by the code's first two letters. On success the chip
                // returns to the download state and both the full code and its prefix are removed
                // from offlineLanguages, but only while the view and context are still present.
                RemoteModelManager
                        .getInstance().deleteDownloadedModel
                        (new TranslateRemoteModel.Builder(TranslateLanguage.fromLanguageTag(languages[from_position].substring(0, 2))).build())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if (getContext() != null)
                                    Toast.makeText(getContext(), getString(R.string.offline_model_delete, language_name), Toast.LENGTH_SHORT).show();
                                if (binding != null && binding.offlineFromChip != null && getContext() != null) {
                                    binding.offlineFromChip.setText(getString(R.string.use_offline, language_name));
                                    binding.offlineFromChip.setChipIcon(getResources().getDrawable(R.drawable.baseline_cloud_download_black_24));
                                    binding.offlineFromChip.setCloseIconVisible(false);

                                    offlineLanguages.remove(language);
                                    offlineLanguages.remove(language.substring(0, 2));
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (getContext() != null)
                                    Toast.makeText(getContext(), getString(R.string.offline_model_delete_failed, language_name), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        binding.offlineToChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String networkType = Utils.getNetworkType(context);

                if (debug)
                    Log.d(TAG, "###### NetWork type " + networkType);
                // Same flow as the source chip, for the target code and offlineToChip.
                if (Utils.isOnline(v.getContext())) {

                    int to_position = binding.spinner.getSelectedItemPosition();
                    String language_name = AllProxy.getLanguageName(languages[to_position]);
                    String language = languages[to_position].substring(0, 2);

                    if (networkType != null && !networkType.equalsIgnoreCase("WIFI") && context != null) {

                        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(context.getString((R.string.agree_download_title), language_name))
                                .setContentText(context.getString(R.string.agree_download_offline))
                                .setCancelText(context.getString(R.string.no))
                                .setConfirmText(context.getString(R.string.si))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();

                                        downloadOfflineModel(language, language_name, binding.offlineToChip);
                                    }
                                })
                                .show();
                    } else {
                        downloadOfflineModel(language, language_name, binding.offlineToChip);
                    }
                } else {
                    Toast.makeText(v.getContext(),
                            getString(R.string.offline_translate_wifi),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        binding.offlineToChip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here both list entries are removed even when the view is gone.
                final int to_position = binding.spinner.getSelectedItemPosition();
                final String language = languages[to_position];
                final String language_name = AllProxy.getLanguageName(languages[to_position]);

                RemoteModelManager
                        .getInstance().deleteDownloadedModel
                        (new TranslateRemoteModel.Builder(TranslateLanguage.fromLanguageTag(languages[to_position].substring(0, 2))).build())
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if (getContext() != null)
                                    Toast.makeText(getContext(), getString(R.string.offline_model_delete, language_name), Toast.LENGTH_SHORT).show();
                                if (binding != null && binding.offlineToChip != null && getContext() != null) {

                                    binding.offlineToChip.setText(getString(R.string.use_offline, language_name));
                                    binding.offlineToChip.setChipIcon(getResources().getDrawable(R.drawable.baseline_cloud_download_black_24));
                                    binding.offlineToChip.setCloseIconVisible(false);
                                }

                                offlineLanguages.remove(language);
                                offlineLanguages.remove(language.substring(0, 2));

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (getContext() != null)
                                    Toast.makeText(getContext(), getString(R.string.offline_model_delete_failed, language_name), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });


        binding.rewardedAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rewarded ad receives pointsChip, whose text the watcher below reacts to.
                AdsManager.getInstance().loadRewardedAd(view.getContext(), (Activity) activityRef.get(), binding.pointsChip);

            }
        });

        // The stored points are set before the watcher is attached, so restoring them plays no
        // sound and shows no snackbar.
        String points = PreferenceHelper.getInstance().getPoints(preferences);
        binding.pointsChip.setText(points);
        binding.pointsChip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every later change of the chip text is saved as the points, plays the coins
                // sound through a new MediaPlayer and shows the new value with the literal's
                // surrogate-pair character in a snackbar.
                PreferenceHelper.getInstance().setPoints(preferences, editable.toString());
                if (context != null)
                    MediaPlayer.create(context, R.raw.coins).start();
                if (binding != null)
                    if (binding.pointsChip != null)
                        Utils.makeSnackbar(binding.pointsChip, editable + "\ud83d\udc8e", Toast.LENGTH_LONG).show();
            }
        });
        binding.claimPrizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog receives the activity and preferences.
                ClaimPriceDialogBox claimPriceDialogBox = new ClaimPriceDialogBox();
                claimPriceDialogBox.showClaimPriceDialog((Activity) activityRef.get(), preferences);


            }
        });


        // Runs last so the ad controls it hides already exist and the removal applies to them.
        refreshAds();


        return rootView;
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and the pager's cached slot 0 cleared before the fragment goes
        // away; releaseResources then runs again after onDestroyView already ran it.
        if (adView != null) {
            adView.destroy();
        }
        ViewPagerAdapter.clearCachedFragment(0);
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding and context here is what makes the binding and context null checks
        // elsewhere necessary.
        releaseResources();
    }

    @Override
    public void onFocusChange(final View view, boolean hasFocus) {
        // Only the source field is handled; focus on it shows the keyboard and losing focus hides
        // it.
        if (view.getId() == R.id.testoDaTradurre) {
            if (getActivity() != null) {
                final InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    if (hasFocus) {
                        // Posted so the view is attached when the keyboard is requested; if
                        // showSoftInput refuses, the window's soft input mode is set to visible,
                        // and focus is requested again either way.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if ((inputMethodManager == null)
                                        || !inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
                                    if (getActivity() != null) {
                                        getActivity()
                                                .getWindow()
                                                .setSoftInputMode(
                                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    }

                                }
                                view.requestFocus();
                            }
                        });

                    } else {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        view.clearFocus();
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return super.onOptionsItemSelected(item);
        }
        Intent intent = null;

        switch (item.getItemId()) {
            // The full tour runs with no card id; the single offline-chip showcase needs a card
            // id.
            case R.id.app_tour:

                showAppTour(null);
                break;

            case R.id.setting:
                // Settings opens with request code 0, which onActivityResult has no case for.
                intent = new Intent(context, Settings.class);
                startActivityForResult(intent, 0);

                break;

            case R.id.speechrate:
                try {
                    intent = new Intent();
                    // Opens the system text-to-speech settings; a missing screen is ignored.
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {


                }
                break;
            case R.id.manageads:

                openSubscriptions();

                break;
            // The alert opens first; the activity is recreated only if BillingFlow already reports
            // no ads right after the call.
            case R.id.removeads:
                BillingFlow.getInstance().showSubscriptionAlert();
                if (!BillingFlow.getInstance().shouldShowAds()) {

                    getActivity().recreate();
                }
                break;
            case R.id.saveaudio:


                // Without storage permission the save is deferred to onRequestPermissionsResult
                // with code 1023.
                if (!checkStoragePermission(1023)) break;
                TTSManager.getInstance(getContext(), getActivity()).saveAudio(binding.translatedText.getText().toString(), targetLang);
                break;
            case R.id.receiveqrcode:

                // With the companion QR package installed it is launched with OPERATION 1 and the
                // translation, and its result returns with code 1020 into the source field.
                if (isPackageInstalled("com.zenvilio.translator.qrcode")) {
                    intent = context.getPackageManager()
                            .getLaunchIntentForPackage("com.zenvilio.translator.qrcode");
                    intent.putExtra("OPERATION", 1);
                    intent.putExtra("qrcodestring", binding.translatedText
                            .getText().toString());
                    intent.setFlags(0);
                    startActivityForResult(intent, 1020);
                } else {

                    // Without the package a dialog offers the store page, tried first with the
                    // market scheme and then with the web page when no activity handles it.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.add_software_title))
                            .setContentText(context.getString(R.string.add_software))
                            .setCancelText(context.getString(R.string.no))
                            .setConfirmText(context.getString(R.string.si))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    try {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.zenvilio.translator.qrcode")));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=com.zenvilio.translator.qrcode")));
                                    }

                                }
                            }).show();
                }
                break;

            case R.id.sendqrcode:

                // OPERATION 2 launches the same package with the translation and request code
                // 1021, and onActivityResult has no case for it.
                if (isPackageInstalled("com.zenvilio.translator.qrcode")) {
                    intent = context.getPackageManager()
                            .getLaunchIntentForPackage("com.zenvilio.translator.qrcode");
                    intent.putExtra("OPERATION", 2);
                    intent.putExtra("qrcodestring", binding.translatedText
                            .getText().toString());
                    intent.setFlags(0);
                    startActivityForResult(intent, 1021);
                } else {
                    if (getContext() != null)
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getString(R.string.add_software_title))
                                .setContentText(context.getString(R.string.add_software))
                                .setCancelText(context.getString(R.string.no))
                                .setConfirmText(context.getString(R.string.si))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();

                                        try {
                                            startActivity(new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=com.zenvilio.translator.qrcode")));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=com.zenvilio.translator.qrcode")));
                                        }

                                    }
                                }).show();
                }

                break;
            case R.id.pdf:
                // Without permission the PDF is created later from onRequestPermissionsResult with
                // code 1022.
                if (!checkStoragePermission(1022)) break;
                // interstitial ads
                if (BillingFlow.getInstance().shouldShowAds()) {
                    AdsManager.getInstance().ensureInterstitialAd(getActivity());
                    AdsManager.getInstance().showInterstitialAd(getActivity());
                }
                // The PDF work is posted to the main thread after the interstitial call.
                binding.imagePlay.post(new Runnable() {
                    @Override
                    public void run() {

                        clearSaveSession();

                        savePdf(context);


                    }
                });
                break;


            case R.id.speakerphone:
                try {
                    // Both branches put the audio manager in call mode and then switch the
                    // speakerphone off or on, flipping speakerOn.
                    if (speakerOn) {
                        audioManager = (AudioManager) getActivity()
                                .getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                        audioManager.setSpeakerphoneOn(false);
                        speakerOn = false;

                        if (getContext() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "(Off)",
                                    Toast.LENGTH_SHORT).show();

                    } else {
                        audioManager = (AudioManager) getActivity()
                                .getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                        audioManager.setSpeakerphoneOn(true);
                        speakerOn = true;
                        if (getContext() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "(On)",
                                    Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception ignored) {
                }
                break;

            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                URL url = null;
                try {
                    // The share URL string is chosen by storeIndex 0 to 6; any other value leaves
                    // url null and falls back to share_url.
                    switch (Constants.storeIndex) {
                        case 0:
                            url = new URL(getString(R.string.share_url));
                            break;
                        case 1:
                            url = new URL(getString(R.string.share_url_amazon));
                            break;
                        case 2:
                            url = new URL(getString(R.string.share_url_samsung));
                            break;
                        case 3:
                            url = new URL(getString(R.string.share_url_huawei));
                            break;
                        case 4:
                            url = new URL(getString(R.string.share_url_xiaomi));
                            break;
                        case 5:
                            url = new URL(getString(R.string.share_url_vivo));
                            break;
                        case 6:
                            url = new URL(getString(R.string.share_url_oppo));
                            break;

                    }
                    // Rebuilding through the multi-argument URI constructor quotes characters not
                    // allowed in a URI, so a space in the path becomes %20; a parse failure is
                    // printed and the share may be skipped below.
                    if (url != null)
                        url = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                                url.getPath(), url.getQuery(), url.getRef()).toURL();
                    else url = new URL(getString(R.string.share_url));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                // The subject is the raw URL string for the same storeIndex; values outside 0 to 6
                // set no subject.
                switch (Constants.storeIndex) {
                    case 0:
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url));
                        break;
                    case 1:
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url_amazon));
                        break;
                    case 2:
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url_samsung));
                        break;
                    case 3:
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url_huawei));
                        break;
                    case 4:
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url_xiaomi));
                        break;
                    case 5:
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url_vivo));
                        break;
                    case 6:
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url_oppo));
                        break;

                }

                // Without a URL no chooser opens.
                if (url != null) {
                    intent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.share_text) + " " + url);
                    startActivity(Intent.createChooser(intent,
                            getString(R.string.share)));
                }
                break;


        }
        // Every item also reaches the superclass handler, whatever happened above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pausing also stops text-to-speech and any playing audio, so nothing speaks in the
        // background.
        if (adView != null) {
            adView.pause();
        }
        TTSManager.getInstance(getContext(), getActivity()).stopSpeaking();
        super.onPause();

        try {
            stopAudio();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes the action that asked for permission: 1022 creates the PDF and 1023 saves the
        // audio, each posted to the main thread; a denial does nothing.
        switch (requestCode) {
            case 1022:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (binding.imagePlay != null) binding.imagePlay.post(new Runnable() {
                        @Override
                        public void run() {
                            savePdf(context);
                        }
                    });

                }
                break;


            case 1023:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (binding.imagePlay != null) binding.imagePlay.post(new Runnable() {
                        @Override
                        public void run() {
                            saveAudioFile();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (proxyThread != null) {
            // Lets the shared proxy resume its work when the screen is shown again.
            proxyThread.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment stops speech and audio playback.
        stopSpeech();
    }

    /**
     * Shows the tutorial: a single showcase of the offline chips when a card id is given,
     * otherwise the whole sequence of the visible controls.
     */
    public final void showAppTour(final String card) {
        // A destroyed or finishing activity cannot host the showcase views.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        // With a card id the tour is a single showcase that needs one visible offline chip,
        // preferring the source chip; singleUse ties the one-time display to that id.
        if (card != null) {
            if (((binding.offlineFromChip == null) || (binding.offlineFromChip.getVisibility() != View.VISIBLE))
                    && ((binding.offlineToChip == null) || (binding.offlineToChip.getVisibility() != View.VISIBLE))) {
                return;
            }
            new MaterialShowcaseView.Builder(getActivity())
                    .setTarget((((binding.offlineFromChip != null) && (binding.offlineFromChip.getVisibility() == View.VISIBLE)) ? binding.offlineFromChip : binding.offlineToChip))
                    .setMaskColour(Color.YELLOW).setDismissText(R.string.fatto)
                    .setDismissOnTouch(true).setDismissOnTargetTouch(true)
                    .setTitleText(getString(R.string.tour_whatsnew))
                    .setContentText(toSpanned(getString(R.string.tour_offline) + "<br/><small>" + getString(R.string.offline_warning) + "</small>")).setDelay(100).singleUse(card).show();
            return;
        }


        // Each sequence item waits 500 ms, uses a yellow mask and fades in 100 ms.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);
        config.setMaskColor(Color.YELLOW);
        config.setFadeDuration(100);

        MaterialShowcaseSequence sequence = card == null ? new MaterialShowcaseSequence(getActivity())
                : new MaterialShowcaseSequence(getActivity(), card);

        sequence.setConfig(config);

        // Items are added in a fixed order and only for views visible now, so hidden buttons are
        // left out of the tour.
        if (binding.spinnerFrom != null && binding.spinnerFrom.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.spinnerFrom, "",
                    getString(R.string.tour_myspynnerFrom),
                    getString(R.string.fatto), true, true, config);

        if (binding.spinner != null && binding.spinner.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.spinner, "",
                    getString(R.string.tour_myspynner),
                    getString(R.string.fatto), true, true, config);
        if (binding.clearButton != null && binding.clearButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.clearButton, "",
                    getString(R.string.tour_clean),
                    getString(R.string.fatto), true, true, config);
        if (binding.translateButton != null && binding.translateButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.translateButton, "",
                    getString(R.string.tour_translate),
                    getString(R.string.fatto), true, true, config);
        if (binding.fabButtonSpeak != null && binding.fabButtonSpeak.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.fabButtonSpeak, "",
                    getString(R.string.tour_speak),
                    getString(R.string.fatto), true, true, config);
        if (binding.cameraButton != null && binding.cameraButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.cameraButton, "",
                    getString(R.string.tour_camera),
                    getString(R.string.fatto), true, true, config);
        if (binding.repeatSourceButton != null && binding.repeatSourceButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.repeatSourceButton, "",
                    getString(R.string.tour_repori),
                    getString(R.string.fatto), true, true, config);
        if (binding.actions.repeatButton != null && binding.actions.repeatButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.actions.repeatButton, "",
                    getString(R.string.tour_rep),
                    getString(R.string.fatto), true, true, config);
        if (binding.actions.whatsappButton != null && binding.actions.whatsappButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.actions.whatsappButton, "",
                    getString(R.string.tour_wa),
                    getString(R.string.fatto), true, true, config);

        if (binding.actions.messengerButton != null && binding.actions.messengerButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.actions.messengerButton, "",
                    getString(R.string.tour_messeng),
                    getString(R.string.fatto), true, true, config);

        if (binding.actions.shareButton != null && binding.actions.shareButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.actions.shareButton, "",
                    getString(R.string.tour_share),
                    getString(R.string.fatto), true, true, config);

        if (binding.actions.fabButtonFullscreen != null && binding.actions.fabButtonFullscreen.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.actions.fabButtonFullscreen, "",
                    getString(R.string.tour_fulls),
                    getString(R.string.fatto), true, true, config);
        if (binding.actions.copyButton != null && binding.actions.copyButton.getVisibility() == View.VISIBLE)
            sequence.addSequenceItem(binding.actions.copyButton, "",
                    getString(R.string.tour_clip),
                    getString(R.string.fatto), true, true, config);
        if ((binding.offlineFromChip != null) && (binding.offlineFromChip.getVisibility() == View.VISIBLE))
            sequence.addSequenceItem(binding.offlineFromChip, "",
                    getString(R.string.tour_offline),
                    getString(R.string.fatto), true, true, config);
        if ((binding.offlineToChip != null) && (binding.offlineToChip.getVisibility() == View.VISIBLE))
            sequence.addSequenceItem(binding.offlineToChip, "",
                    getString(R.string.tour_offline),
                    getString(R.string.fatto), true, true, config);


        sequence.start();

    }

    /**
     * Runs one translation. doInBackground asks the proxy for the translation and, on success, the
     * suggestions; onPostExecute shows it, stores it, opens the sheet and may start speech, but
     * only while it is still the fragment's translateTask.
     */
    public class TranslateTask extends AsyncTask<String, Void, String> {

        public String lang_from = "";
        public String lang_to = "";

        public String text = "";

        /**
         * Filled in the background after a successful translation; they stay null when the lookups
         * throw.
         */
        public String header_suggestion = null;
        public String[] boldSuggestions = null;
        public Hashtable otherTranslations = null;
        public boolean error = false;
        public String description = "";
        public WeakReference contextRef;
        public SpinKitView progressView;

        public final TextView outputView;
        public final TextView inputView;
        public TranslationDbHelper db;
        public AllProxy proxy;
        /**
         * Chooses proxy.translateOffline over translate and keeps the progress spinner hidden.
         */
        public boolean offline = false;
        public boolean repeat = true;
        /**
         * When false the suggestion sheet is never opened.
         */
        public boolean showCard = true;
        public boolean save = false;

        public TranslateTask(Context context, AllProxy proxy, SpinKitView progressView, TextView inputView, TextView outputView,
                      TranslationDbHelper db, boolean repeat, boolean showCard, boolean save, boolean offline) {

            // The context is held weakly so a finished activity is not kept alive by the task.
            contextRef = new WeakReference(context);
            this.progressView = progressView;
            this.outputView = outputView;
            this.inputView = inputView;
            this.db = db;
            this.proxy = proxy;
            header_suggestion = null;
            boldSuggestions = null;
            error = false;
            this.repeat = repeat;
            this.showCard = showCard;
            this.save = save;
            this.offline = offline;
        }

        @Override
        public String doInBackground(String... objectStrings) {

            long time = System.nanoTime();
            // trims the input and appends a final space
            String inputString = objectStrings[0];
            // Example: "  ciao mondo " becomes "ciao mondo " before it reaches the proxy, while
            // text keeps the untrimmed string for the error log.
            if (inputString != null && inputString.trim().length() > 0)
                inputString = inputString.trim() + " ";
            text = objectStrings[0];
            // Parameters are text, source code and target code, in that order.
            lang_from = objectStrings[1];
            lang_to = objectStrings[2];
            String result;
            error = false;

            try {
                // The result is re-decoded as UTF-8 from getBytes; Android's default charset is
                // UTF-8, so this leaves the text unchanged.
                if (!offline)
                    result = new String(proxy.translate(lang_from, lang_to,
                            inputString).getBytes(), StandardCharsets.UTF_8);
                else
                    result = new String(proxy.translateOffline(lang_from, lang_to,
                            inputString).getBytes(), StandardCharsets.UTF_8);

            } catch (NullPointerException ex) {

                error = true;
                description = ex.getMessage();

                ex.printStackTrace();
                result = "";
            }

            // suggestions are only looked up when the translation succeeded
            if (!error) {
                try {

                    boldSuggestions = proxy.getSuggestions(lang_from, lang_to, inputString);
                    header_suggestion = proxy.getDidYouMean(inputString);
                    otherTranslations = proxy.getOtherTranslations(lang_from, lang_to, inputString);

                } catch (Exception ignored) {

                }
            }

            time = System.nanoTime() - time;
            if (debug)
                Log.d(TAG, "§§§§§ End doBackGround= "
                        + (time / 1000000) + "ms");

            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A task that a newer one has replaced, e.g. while typing, shows nothing.
            if (translateTask != this) return;

            long time = System.nanoTime();
            try {
                // The spinner is hidden only where onPreExecute showed it, that is when not
                // offline.
                if (progressView != null && !offline) {
                    progressView.setVisibility(View.GONE);
                }
                if (result != null)

                {
                    outputView.setText(result);
                    outputView.invalidate();
                } else {
                    outputView.setText("");
                }

                // Success needs a non-blank result and, with a proxy, no error and HTTP code 0;
                // only then is it saved, using the current source field text rather than the text
                // this task sent.
                if (result != null && result.trim().length() != 0
                        && (proxy == null || (!proxy.hasError() && proxy.getHttpCode() == 0))) {
                    if (save) {
                        try {
                            db.insertTranslation(
                                    lang_from,
                                    binding.testoDaTradurre.getText().toString(),
                                    lang_to, result);
                        } catch (Exception ex) {

                        }
                    }
                } else {


                    String error_translate = ((Context) contextRef.get())
                            .getString(R.string.error_translate);
                    if (debug)
                        Log.d(TAG,
                                ((Context) contextRef.get())
                                        .getString(R.string.RESULT_NETWORK_ERROR)
                                        + "\n" + proxy.getErrorMessage());
                    // The error snackbar appears only for an online request when the device has no
                    // connection now.
                    if (!offline && !Utils.isOnline((Context) contextRef.get())) {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.makeSnackbar(getActivity().getWindow()
                                            .getDecorView().getRootView(),
                                            error_translate, 5000).show();
                                }
                            });
                    }
                    // Reports to Crashlytics at most once while crashlyticsLogged stays set, and
                    // only for non-blank text, with the texts, codes and proxy state in the log.
                    if (!crashlyticsLogged) {
                        if (text != null && text.trim().length() > 0) {
                            try {
                                FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "translate");
                                FirebaseCrashlytics.getInstance().log("Text:" + text + " \nfrom:" + lang_from + " \nto:"
                                        + lang_to + " \nerror :"
                                        + proxy.hasError() + " " + proxy.getErrorMessage() + " \nhttpcode: "
                                        + proxy.getHttpCode() + "\nproxyType:" + proxy.getProxyType());
                                FirebaseCrashlytics.getInstance().recordException(new Exception(
                                        "ServiceLog(throwable)"));
                            } catch (Throwable ignored) {

                            }
                            crashlyticsLogged = true;
                        }
                    }
                }
                // TO_TEXT is written for any non-blank result when saving, so the restored
                // translation on the next view creation matches it.
                if (save && result != null && result.trim().length() > 0) {
                    PreferenceHelper.getInstance().putStringValue(preferences, "TO_TEXT", result);
                }

                try {
                    // The sheet opens when the did-you-mean text is longer than one character
                    // after trimming, or there are at least two suggestions with a non-blank
                    // first; a lone "a" as did-you-mean opens nothing.
                    if ((header_suggestion != null && header_suggestion.trim().length() > 1)
                            || (boldSuggestions != null && boldSuggestions.length > 1 &&
                            (boldSuggestions[0] != null && boldSuggestions[0].trim().length() > 0))) {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (showCard) {
                                        // inputView is passed to the sheet, so picking
                                        // a suggestion in the sheet replaces the source text, not
                                        // the translation. progressView is only the anchor whose
                                        // root context builds the dialog.
                                        showTranslationSheet(lang_from, lang_to,
                                                progressView, inputView, header_suggestion, boldSuggestions, otherTranslations);
                                    }
                                }
                            });
                    }
                } catch (Exception exception) {

                }


                // Speaking after a translation needs both the CHECKED preference and repeat; the
                // task is stored in audioTask so the repeat buttons can cancel it.
                if (PreferenceHelper.getInstance().getIntValue(preferences, "CHECKED") == 1) {

                    if (repeat) {

                        audioTask = new AudioTask((Context) contextRef.get(), proxy);
                        audioTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                result, lang_to);
                    }

                }

            } catch (Exception ex) {
                Log.d(TAG, "#### Error " + ex.getMessage());
                ex.printStackTrace();
            }
            time = System.nanoTime() - time;
            if (debug)
                Log.d(TAG, "§§§§§ End postExecute= "
                        + (time / 1000000) + "ms");
            // Clearing the field lets the buttons and the progress view tap see that no
            // translation is pending.
            translateTask = null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressView != null && !offline) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Cancellation hides the spinner in both modes, whether or not it was shown.
            if (progressView != null)
                progressView.setVisibility(View.GONE);
        }

    }

    /**
     * Speaks a text in a language: the device text-to-speech first, then audio downloaded from the
     * proxy; onPostExecute reports proxy errors once to the user and Crashlytics.
     */
    public class AudioTask extends AsyncTask<String, Void, String> {

        public String original_text;

        public AudioTask(Context context, AllProxy proxy) {
            contextRef = new WeakReference(context);
            this.proxy = proxy;
        }

        public WeakReference contextRef;
        public String to;
        public AllProxy proxy;

        @Override
        public String doInBackground(String... objectStrings) {

            // For storeIndex 2, speech already in progress is stopped before this one starts.
            if (Constants.storeIndex == 2) {
                stopSpeech();
            }

            String text = SpeechText.clean(objectStrings[0]);
            original_text = text;
            to = objectStrings[1];
            // The code is looked up in languages, the source list after setup, and text-to-speech
            // speaks only codes listed in ttsLanguages, so an empty list goes to the
            // no_read_option toast.
            int selected_spnner = indexOfLanguage(languages, objectStrings[1]);


            if (ttsLanguages.contains(languages[selected_spnner])) {

                TTSManager.getInstance((Context) contextRef.get(), (Activity) activityRef.get());
                // A successful speak ends the task; otherwise the text and code are sent to the
                // proxy for an audio stream, which is played when one arrives.
                if (TTSManager.isReady()) {
                    boolean ret = TTSManager
                            .getInstance((Context) contextRef.get(), (Activity) activityRef.get()).speak(languages[selected_spnner], text);
                    if (ret) return "OK";

                }
                // If TTS fails the audio is downloaded and played

                try {
                    audioStream = proxy.getAudioStream(text,
                            languages[selected_spnner]);
                } catch (Exception ex) {

                }

                if (audioStream != null) {
                    PlayAudioManager.getInstance();
                    PlayAudioManager.playAudioStream(audioStream, (Context) contextRef.get());
                }


            } else {
                 String noReadMsg = ((Context) contextRef.get())
                            .getString(R.string.no_read_option) + " " + AllProxy.getLanguageName(languages[selected_spnner]);
                 // The toast is posted to the UI thread because this runs on a worker thread.
                 if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText((Context) contextRef.get(), noReadMsg, Toast.LENGTH_LONG).show();
                            }
                        });

            }

            // The result is always "OK"; failures are judged from the proxy's state in
            // onPostExecute.
            return "OK";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Errors are reported only when the device is online and the proxy reports an error or
            // a non-zero HTTP code.
            if (!Utils.isOnline((Context) contextRef.get()))
                return;

            if (proxy == null || !(proxy.hasError() || proxy.getHttpCode() != 0))
                return;

            String error_audio = ((Context) contextRef.get())
                    .getString(R.string.error_audio);
            if (debug)
                Log.d(TAG, "RepeatTaskC #### " +
                        ((Context) contextRef.get())
                                .getString(R.string.RESULT_NETWORK_ERROR)
                        + " " + proxy.getErrorMessage());
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.makeSnackbar(getActivity().getWindow().getDecorView()
                                .getRootView(), error_audio, 5000).show();
                    }
                });

            // As with translations, Crashlytics receives at most one audio failure report while
            // audioCrashlyticsLogged stays set.
            if (!audioCrashlyticsLogged) {
                try {

                    FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "getAudio");
                    FirebaseCrashlytics.getInstance().log("Text:" + original_text + " \nto:"
                            + to + " \nerror :"
                            + proxy.hasError() + " " + (proxy.getErrorMessage()) + "\nhttp: " + proxy.getHttpCode()
                            + "\nproxyType:"
                            + proxy.getProxyType()
                    );
                    FirebaseCrashlytics.getInstance().recordException(new Exception("ServiceLog(throwable)"));

                } catch (Throwable ignored) {

                }
                audioCrashlyticsLogged = true;
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // For storeIndex 2, a cancelled task also stops the speech it may have started.
            if (Constants.storeIndex == 2)
                stopSpeech();
        }

    }

    /**
     * Returns silently when RemoteModelManager is unavailable. A language already in offlineLanguages
     * gets only the already-downloaded toast.
     */
    public final void downloadOfflineModel(String language, String language_name, Chip chip) {
        RemoteModelManager modelManager = null;
        try {
            modelManager = RemoteModelManager.getInstance();
        } catch (Exception ignored) {
            return;
        }
        // The language is the two-letter prefix the chips pass in; the default DownloadConditions
        // set no Wi-Fi requirement, which is why the chips ask first on other networks.
        TranslateRemoteModel model = new TranslateRemoteModel.Builder(TranslateLanguage.fromLanguageTag(language)).build();
        DownloadConditions conditions = new DownloadConditions.Builder().build();

        // Only a language not yet in offlineLanguages is downloaded, showing the progress spinner
        // and a starting toast.
        if (!offlineLanguages.contains(language) && modelManager != null && model != null && conditions != null) {
            if (binding != null && binding.progressView != null && getContext() != null)
                binding.progressView.setVisibility(View.VISIBLE);
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null)
                            Toast.makeText(getContext(), getString(R.string.offline_download) + " " + language_name, Toast.LENGTH_SHORT).show();
                    }
                });
            modelManager.download(model, conditions).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), getString(R.string.offline_downloaded, language_name), Toast.LENGTH_SHORT).show();

                    // The chip switches to the downloaded state with a delete icon, and the
                    // language joins offlineLanguages only when the chip and context are still
                    // there.
                    if (chip != null && getContext() != null) {
                        chip.setText(getString(R.string.offline_downloaded, language_name));
                        chip.setChipIcon(getResources().getDrawable(R.drawable.ic_cloud_done_24dp));
                        chip.setCloseIcon(getResources().getDrawable(R.drawable.ic_delete_24dp));
                        chip.setCloseIconVisible(true);
                        offlineLanguages.add(language);
                    }
                    if (binding != null && binding.progressView != null && getContext() != null) {
                        binding.progressView.setVisibility(View.GONE);
                    }
                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // A failed download only shows the error toast and hides the spinner.
                            if (getContext() != null)
                                Toast.makeText(getContext(), getString(R.string.offline_downloaded_error, language_name), Toast.LENGTH_SHORT).show();
                            if (binding != null && binding.progressView != null && getContext() != null) {
                                binding.progressView.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            if (getActivity() != null) {
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.offline_downloaded_already, language_name), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Stops and releases the static player, then asks PlayAudioManager to release its own; any
     * Throwable is printed so lifecycle callers keep going.
     */
    public final void stopAudio() {
        try {
            if (mediaPlayer != null) {

                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;

            }
            PlayAudioManager.releasePlayer();
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Used by onStop, onPause's cleanup path and AudioTask for storeIndex 2 to silence
     * text-to-speech before stopping audio playback.
     */
    public final void stopSpeech() {
        TTSManager.getInstance(getContext(), getActivity()).stopSpeaking();
        try {

            stopAudio();

        } catch (Throwable error) {
            error.printStackTrace();
        }

    }


    public final void clearSaveSession() {


    }

    /**
     * Translates the source text online, or with a downloaded offline model when there is no connection.
     */
    public final void translateText(View view, Spinner toSpinner, Spinner fromSpinner, boolean repeat, boolean showCard,
                                    boolean save, boolean offline, boolean cancelRunning) {
        // An empty source text does nothing.
        if ("".equals(binding.testoDaTradurre.getText().toString())) {
            return;
        }
        // The online path needs a connection and at most 5000 characters; anything else goes to
        // the else branch.
        if (Utils.isOnline(view.getContext()) && binding.testoDaTradurre.getText().toString().length() <= 5000) {
            int toPosition;
            int fromPosition;
            try {
                toPosition = binding.spinner.getSelectedItemPosition();
                fromPosition = binding.spinnerFrom.getSelectedItemPosition();
                // With save on, the source preferences are written before the auto-detect check
                // and the target ones after it, so an auto target keeps the new source and the old
                // target stored.
                if (save) {
                    PreferenceHelper.getInstance().putStringValue(preferences, "FROM_TEXT", binding.testoDaTradurre.getText().toString());
                }
                if (save) {
                    PreferenceHelper.getInstance().putIntValue(preferences, "FROM_LANG", fromPosition);
                }
                if (save) {
                    PreferenceHelper.getInstance().putStringValue(preferences, "FROM_LANG_STRING", languages[fromPosition]);
                }
                if (languages[toPosition].equals(LanguageListAdapter.autoLanguage)) {
                    Toast.makeText(view.getContext(), R.string.detect_not_destination, Toast.LENGTH_LONG).show();
                    return;
                }
                if (save) {
                    PreferenceHelper.getInstance().putIntValue(preferences, "TO_LANG", toPosition);
                }
                if (save) {
                    PreferenceHelper.getInstance().putStringValue(preferences, "TO_LANG_STRING", languages[toPosition]);
                }
                // targetLang changes only after the target passed the auto-detect check.
                targetLang = languages[toPosition];
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Task creation is posted to the main thread through imagePlay. The language
                // positions are the ones read above, while the source text is read again when the
                // runnable runs.
                binding.imagePlay.post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null && binding.testoDaTradurre != null && binding.testoDaTradurre.getText() != null) {
                            // Only the task held in translateTask is cancelled, and only when
                            // cancelRunning is set. With it false, as while typing, earlier tasks
                            // keep running next to the new one, and only the newest shows its result.
                            if (cancelRunning) {
                                if (translateTask != null && translateTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                                    translateTask.cancel(true);
                                }
                            }
                            // The task gets the fragment's current context, views, database helper
                            // and flags; the text is read again at this moment.
                            translateTask = new TranslateTask(context, proxyThread, binding.progressView,
                                    binding.testoDaTradurre, binding.translatedText, dbHelper, repeat, showCard, save, offline);
                            translateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    binding.testoDaTradurre.getText().toString(),
                                    languages[fromPosition],
                                    languages[toPosition]);
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        } else {
            // Text over 5000 characters shows text_over_limit whether or not the device is online;
            // exactly 5000 still translates.
            if (binding.testoDaTradurre.getText().toString().length() > 5000) {
                Toast.makeText(context, view.getContext().getString(R.string.text_over_limit), Toast.LENGTH_LONG).show();
                return;
            }
            // The offline path ignores the offline and cancelRunning arguments and translates on
            // the device.
            if (!Utils.isOnline(view.getContext())) {
                final int toPosition = binding.spinner.getSelectedItemPosition();
                final int fromPosition = binding.spinnerFrom.getSelectedItemPosition();
                if (languages[toPosition].equals(LanguageListAdapter.autoLanguage)) {
                    Toast.makeText(view.getContext(), R.string.detect_not_destination, Toast.LENGTH_LONG).show();
                    return;
                }
                targetLang = languages[toPosition];
                for (Object language : offlineLanguages) {
                    if (debug)
                        Log.d(TAG, "#### Offline language available " + language.toString());
                }
                // Both languages need a downloaded model, matched by their first two letters, so a
                // code such as pt-BR is checked as pt. Both prefixes must also map to a tag
                // through TranslateLanguage. Otherwise the lang_network_connection toast appears.
                if (offlineLanguages.contains(languages[fromPosition].substring(0, 2))
                        && offlineLanguages.contains(languages[toPosition].substring(0, 2))
                        && TranslateLanguage.fromLanguageTag(languages[fromPosition].substring(0, 2)) != null
                        && TranslateLanguage.fromLanguageTag(languages[toPosition].substring(0, 2)) != null) {
                    // Both languages come from the first two letters of their codes, which the
                    // check above already matched to ML Kit tags.
                    Translator translator = Translation.getClient(new TranslatorOptions.Builder()
                            .setSourceLanguage(TranslateLanguage.fromLanguageTag(languages[fromPosition].substring(0, 2)))
                            .setTargetLanguage(TranslateLanguage.fromLanguageTag(languages[toPosition].substring(0, 2)))
                            .build());
                    translator.translate(binding.testoDaTradurre.getText().toString())
                            .addOnSuccessListener(new OnSuccessListener<String>() {
                                @Override
                                public void onSuccess(String translated) {
                                    binding.translatedText.setText(translated);
                                    // When saving, the row goes to the database and every text and
                                    // language preference is written, matching what the online
                                    // path keeps.
                                    if (save) {
                                        try {
                                            dbHelper.insertTranslation(languages[fromPosition],
                                                    binding.testoDaTradurre.getText().toString(),
                                                    languages[toPosition], translated);
                                        } catch (Exception ignored) {
                                        }
                                        PreferenceHelper.getInstance().putStringValue(preferences, "FROM_TEXT", binding.testoDaTradurre.getText().toString());
                                        PreferenceHelper.getInstance().putIntValue(preferences, "FROM_LANG", fromPosition);
                                        PreferenceHelper.getInstance().putStringValue(preferences, "FROM_LANG_STRING", languages[fromPosition]);
                                        PreferenceHelper.getInstance().putIntValue(preferences, "TO_LANG", toPosition);
                                        PreferenceHelper.getInstance().putStringValue(preferences, "TO_LANG_STRING", languages[toPosition]);
                                        PreferenceHelper.getInstance().putStringValue(preferences, "TO_TEXT", binding.translatedText.getText().toString());
                                    }
                                    // Speaks the result in the target spinner's current code; this
                                    // task is not stored in audioTask.
                                    if (PreferenceHelper.getInstance().getIntValue(preferences, "CHECKED") == 1 && repeat) {
                                        new AudioTask(view.getContext(), proxyThread)
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                        binding.translatedText.getText().toString(),
                                                        languages[binding.spinner.getSelectedItemPosition()]);
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity().getApplicationContext(),
                                                view.getContext().getString(R.string.offline_translate_error) + " "
                                                        + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    // Translator is a LifecycleObserver, so adding it to the fragment's lifecycle
                    // lets that lifecycle close it.
                    getLifecycle().addObserver(translator);
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(),
                            view.getContext().getString(R.string.lang_network_connection), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public final void shareToFacebook(String text) {
        BitmapFactory.decodeResource(getResources(), R.drawable.interpreter);
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setQuote(text)
                .setContentUrl(Uri.parse("http://www.facebook.com/ExamplePage"))
                .build();
        // The message dialog is preferred; when neither dialog can show link content, nothing
        // happens. Both dialogs exist only when onCreateView found the Facebook app.
        if (MessageDialog.canShow(ShareLinkContent.class)) {
            messageDialog.show(content);
        } else {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(content);
            }
        }

    }

}
