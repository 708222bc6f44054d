/*
 * Runs a two-way spoken interpreter screen. Each of two mic buttons, while held, asks for the
 * microphone and internet permissions and then starts speech recognition in its side's language.
 * Recognized text reaches handleCommands, which swaps the language spinners, sets one spinner from
 * a spoken language name, or starts a TranslateTask. That task posts a TranslateResultTask, which
 * reads mode, sourceLang and targetLang from this fragment, translates through the shared
 * AllProxyThread, adds a card with addBubble and speaks the result through startSpeaking,
 * SpeakTask and PlayAudioTask. A mic's permission callback must set mode and the languages before
 * recognized text arrives, because the tasks read them from these fields.
 */
package it.fenvezo.theinterpreter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvilio.driver.AllProxy;
import com.zenvilio.driver.AllProxyThread;
import com.permissionx.guolindev.request.ExplainScope;

import it.fenvezo.Utils;
import it.fenvezo.theinterpreter.databinding.Fragmenttab3Binding;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import com.permissionx.guolindev.PermissionX;

public class FragmentTab3 extends ListeningFragment {
    /**
     * Set to this fragment in onCreateView and handed to the VoiceRecognitionListener singleton
     * each time a mic starts listening.
     */
    public IVoiceControl voiceControl;
    public WeakReference activityRef;
    /**
     * Language codes in spinner order, filled in onCreateView from the proxy thread; both spinner
     * adapters are built on this array, so a spinner position indexes it directly.
     */
    public String[] languageCodes = null;
    /**
     * Display names in the same order as languageCodes, so indexOf on a spoken name gives the
     * spinner position that handleCommands selects.
     */
    public Vector languageNames;
    /**
     * Hyphenated locale tags such as "en-US", rewritten on each granted mic press;
     * TranslateResultTask takes its language pair from sourceLang and targetLang.
     */
    public String sourceLang = "it";
    public String targetLang = "en";
    /**
     * Language passed to startRecognition: sourceLang for the source mic, targetLang for the
     * target mic.
     */
    public String speechLang =  "it";
    /**
     * 0 means no mic has been granted yet, 1 the source mic and 2 the target mic; it picks which
     * spinner a spoken language name sets, the translation direction and the card side.
     */
    public int mode = 0;
    /**
     * Read at the end of handleCommands: true restarts recognition for the next phrase, false ends
     * it.
     */
    public boolean listening = false;
    /** From a mic's press to its release: a permission granted after the release starts nothing. */
    public boolean micHeld = false;
    public View adView;
    public SimpleDateFormat dateFormat;
    public final String emptyText = "";

    //inizializza il thread da utilizzare per il proxy
    public AllProxyThread proxyThread;

    /**
     * View binding for the current view; replaced each time onCreateView runs.
     */
    public Fragmenttab3Binding binding;

    /**
     * Side of a conversation card: TranslateResultTask uses LEFT for text spoken at the source mic
     * and RIGHT for text spoken at the target mic.
     */
    public enum SourceType{
        LEFT, RIGHT;

        public static SourceType[] all() {
            return new SourceType[]{LEFT, RIGHT};
        }
    }

    // Used by the translation tasks
    public static int getModeFor(FragmentTab3 tab) {
        return tab.mode;
    }

    public static void addBubbleFor(FragmentTab3 tab, String srcLang, String original, String destLang, String translation, SourceType source) {
        tab.addBubble(srcLang, original, destLang, translation, source);
    }

    public static void speakFor(FragmentTab3 tab, String text, String language) {
        tab.startSpeaking(text, language);
    }

    //seleziona la lista della lingua
    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Builds one conversation card and appends it below the earlier ones. A null source inflates
     * nothing and returns, so no card is added; otherwise the original and translated texts, their
     * language names and flags, and the current time go into the card's fields.
     */
    public final void addBubble(String srcLang, String original, String destLang, String translation, SourceType source){
        CardView newBubble = null;
        if(SourceType.LEFT.equals(source)) {
            newBubble = (CardView) getLayoutInflater().inflate(R.layout.cardview_speak_left, null, false);
        }

        if(SourceType.RIGHT.equals(source)) {
            newBubble = (CardView) getLayoutInflater().inflate(R.layout.cardview_speak_right, null, false);
        }

        if(newBubble==null){
            return ;
        }

        TextView sourceField = newBubble.findViewById(R.id.srctext);
        sourceField.setText(original);
        TextView destinationField = newBubble.findViewById(R.id.destext);
        destinationField.setText(translation);
        TextView sourceLanguageField = newBubble.findViewById(R.id.srclang);
        sourceLanguageField.setText(AllProxy.getLanguageName(srcLang));
        TextView destinationLanguageField = newBubble.findViewById(R.id.deslang);
        destinationLanguageField.setText(AllProxy.getLanguageName(destLang));
        TextView dateField = newBubble.findViewById(R.id.datatrans);
        ImageView sourceFlag = newBubble.findViewById(R.id.imgsrc);
        loadFlag(sourceFlag, srcLang);
        ImageView destinationFlag = newBubble.findViewById(R.id.imgdes);
        loadFlag(destinationFlag, destLang);
        //inserisco la data di oggi
        Date todaysDate = new Date();
        // The current time is formatted with this pattern and passed to Utils.formatDate together
        // with the localized today and yesterday strings; its result is the card's date text.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String today = ((Activity) activityRef.get()).getString(R.string.today);
        String yesterday = ((Activity) activityRef.get()).getString(R.string.yesterday);
        String dataTrans = Utils.formatDate(dateFormat.format(todaysDate),
                                                                today, yesterday);
        dateField.setText(dataTrans);

        if(binding.cardsContainer !=null){
            // cardCount is the insert index and is then incremented, so the first card goes at
            // position 0, the next at 1, and so on.
            binding.cardsContainer.addView(newBubble, cardCount++);
             // The scroll is posted so it runs on a later pass of the view's message queue, once
             // the added card is part of the layout.
             binding.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

    }

    /**
     * Creates a Handler on the calling thread's looper and starts a thread that only posts
     * PlayAudioTask back to it. Fetching and playing the audio therefore run on the caller's
     * thread, which must have a Looper for new Handler() to work.
     */
    public final void startSpeaking(String text, String NuanceLanguage) {
        Handler handler = new Handler();
        Thread readThread = new Thread(new SpeakTask(this, handler, NuanceLanguage, text));
        readThread.start();
    }

    //carica lo stream musicale
    public InputStream audioStream = null;

    public synchronized void setListening(boolean listening) {
        this.listening = listening;
    }

    /**
     * Shows the flag for a language: the code is mapped through AllProxy.getLanguageCode and read
     * from the asset flags/<code>.png. A missing asset prints the IOException, and a stream that
     * doesn't decode leaves flag null; in both cases the ImageView keeps its previous image.
     */
    public final void loadFlag(ImageView image, String countryCode) {
        countryCode = AllProxy.getLanguageCode(countryCode);
        InputStream ims = null;
        try {
            ims = ((Activity)activityRef.get()).getAssets().open("flags/"+countryCode+".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // load image as Drawable
        if(ims != null) {
            Drawable flag = Drawable.createFromStream(ims, null);
            // The stream is closed once it has been decoded, whether or not a Drawable came out.
            Utils.closeQuietly(ims);
            // set image to ImageView
            if(flag != null) {
                image.setImageDrawable(flag);
            }
        }
    }

    /**
     * Handles the recognized phrases, using only the first one; if that phrase is absent or null,
     * control goes straight to the recognition step at the end. The trimmed text is checked
     * against the swap word first, then against the language names, and anything else is sent for
     * translation.
     */
    @Override
    public void handleCommands(String... commands) {
        String text;
        if(commands.length > 0){
            if (commands[0] != null) {
                text = commands[0];
                // The swap word exchanges the two spinner positions: with the source at 3 and the
                // target at 7, the target becomes 3 and the source 7.
                if (text.trim().equals(getString(R.string.swap))) {
                    int lSource = binding.sourceLanguageSpinner.getSelectedItemPosition();
                    int lDest = binding.targetLanguageSpinner.getSelectedItemPosition();
                    binding.targetLanguageSpinner.setSelection(lSource);
                    binding.sourceLanguageSpinner.setSelection(lDest);
                } else if (languageNames.contains(text.trim())) {
                    switch (mode) {
                        case 0:
                            break;
                        case 1:
                            binding.sourceLanguageSpinner.setSelection(languageNames.indexOf(text.trim()));
                            break;
                        case 2:
                            binding.targetLanguageSpinner.setSelection(languageNames.indexOf(text.trim()));
                            break;
                        default:
                            break;
                    }
                } else {
                    //richiama il thread che esegue la traduzione
                    Handler handler = new Handler();
                    // TranslateTask only posts TranslateResultTask to this Handler, so the
                    // translation request runs on the thread that called handleCommands.
                    Thread translateThread = new Thread(new TranslateTask(this, handler, text));
                    translateThread.start();
                }
            }
        }


        // Runs after every call, whichever branch was taken above.
        if(listening) {
            stopRecognition();
            restartRecognition();
        } else {
            endRecognition();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    /**
     * Index at which addBubble inserts the next card, equal to the number of cards added since the
     * view was built.
     */
    public int cardCount=0;


    /**
     * Builds the screen: inflates the binding, gets a browser user agent for the proxy, starts
     * proxy initialization if needed, fills both spinners from the proxy's languages, picks the
     * starting selections, loads or hides the banner ad and wires the two mic buttons.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        voiceControl =this;
        binding = Fragmenttab3Binding.inflate(inflater, container, false);
        cardCount = 0; // a rebuilt view starts with an empty cardsContainer
        RelativeLayout rootView = binding.getRoot();

        //inizializza l'agent
        activityRef = new WeakReference<Activity>(getActivity());
        String userAgent = "";
        try {
            // On API 21 and 22 the WebView is created with the application context instead of the
            // activity. Any exception while creating it falls back to the fixed user agent below.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1){
                userAgent = new WebView(((Activity)activityRef.get()).getApplicationContext()).getSettings().getUserAgentString();
            } else {
                userAgent = new WebView((Context) activityRef.get()).getSettings().getUserAgentString();
            }
        } catch (Exception ignored){
            userAgent = "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) "+
                    "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36";
        }

        //recupero le lingue online
        proxyThread = AllProxyThread.getInstance();
        proxyThread.setDebug(false);
        // Initialization runs on AsyncTask's serial executor and its exceptions are ignored; the
        // language list below is read right away, without waiting for it.
        if (!proxyThread.isInitialized()) {
            try {
                HttpAsyncTask httpAsyncTask = new HttpAsyncTask((Context) activityRef.get(), proxyThread, userAgent);
                httpAsyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } catch (Exception ignored){}
        }
        languageCodes = proxyThread.getLanguages(false);
        // Names are added in languageCodes order, which keeps both lists indexable by the same
        // spinner position.
        languageNames = new Vector();
        for (String code : languageCodes) {
            languageNames.add(AllProxy.getLanguageName(code));
        }

        LanguageListAdapter languageAdapterSource = new LanguageListAdapter((Activity)activityRef.get(), R.layout.spinner_light, languageCodes);
        LanguageListAdapter languageAdapterTarget = new LanguageListAdapter((Activity)activityRef.get(), R.layout.spinner_light, languageCodes);

        binding.sourceLanguageSpinner.setAdapter(languageAdapterSource);
        binding.targetLanguageSpinner.setAdapter(languageAdapterTarget);

        //imposta selezionato automaticamente Auto
        int selSrc = proxyThread.getSourceIndex();
        int selDest = proxyThread.getTargetIndex();
        // When the saved indices are equal and not 0, the target takes the proxy's alternative
        // index, so both spinners don't start on the same language; for example, both at 4 gives
        // the target getAlternativeTargetIndex(). When both are 0 (the Auto entry), the target is
        // read again from getTargetIndex().
        if(selSrc == selDest){
            if(selSrc == 0){  //Auto
                selDest = proxyThread.getTargetIndex();
            } else {
                selDest = proxyThread.getAlternativeTargetIndex();
            }
        }
        binding.sourceLanguageSpinner.setSelection(selSrc);
        binding.targetLanguageSpinner.setSelection(selDest);

        // With ads removed the banner view is hidden; otherwise AdsManager loads a banner into it
        // and the returned view is kept in adView.
        if(BillingFlow.getInstance().isAdsRemoved()){
            binding.adContainer.adView.setVisibility(View.GONE);
        } else {
            adView = AdsManager.getInstance().loadBannerAd(binding.adContainer.adView, (Context) activityRef.get(), R.id.adView3, this.getClass().getName());
        }

        // Selection changes need no action here, because the positions are read when a mic press
        // is granted.
        binding.sourceLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView av, View v, int arg2, long arg3) {
                }
                @Override
                public void onNothingSelected(AdapterView arg0) {

                }
            });
        binding.targetLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView av, View v, int arg2, long arg3) {
            }
            @Override
            public void onNothingSelected(AdapterView arg0) {

            }
        });

        // Source mic: held to listen in the source language, with mode 1.
        binding.sourceMicButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    // Pressing asks for the microphone and internet permissions. Listening only
                    // starts in onRequestResult, after they are granted, while the mic is still held.
                    case MotionEvent.ACTION_DOWN:
                        micHeld = true;
                        PermissionX.init(FragmentTab3.this.getActivity())
                                .permissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO)
                                .onExplainRequestReason((allPermissions, deniedList) -> {
                                    showRationale(allPermissions, deniedList);
                                })
                                .request((allGranted, grantedList, deniedList) -> {
                                    onRequestResult(allGranted, grantedList, deniedList);
                                });
                        return true;
                    // Releasing, or a gesture the system cancels, clears the listening flag and
                    // re-enables the other mic, which was locked while this one was held.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        micHeld = false;
                        // With listening off, the next handleCommands ends recognition instead of
                        // restarting it.
                        setListening(false);

                        //riabilita
                        binding.targetMicButton.setEnabled(true);
                        binding.sourceMicButton.setSize(FloatingActionButton.SIZE_MINI);

                        Toast mytoast = Toast.makeText(v.getContext(), R.string.wait_now, Toast.LENGTH_SHORT);
                        mytoast.show();

                        binding.listeningIndicator.setVisibility(View.GONE);
                        return true;
                    default:
                        break;
                }

                return false;
            }

            public final void showRationale(ExplainScope allPermissions, List<String> deniedList) {
                allPermissions.showRequestReasonDialog(deniedList, getString(R.string.permission_rationale), getString(android.R.string.ok), getString(android.R.string.cancel));
            }

            // Runs when PermissionX reports the result. Listening starts only if every permission
            // was granted and the button is still held; the other mic is disabled so only one side
            // listens at a time.
            public final void onRequestResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted && micHeld) {
                    setListening(true);

                    setMode(1);
                    binding.targetMicButton.setEnabled(false);
                    binding.sourceMicButton.setSize(FloatingActionButton.SIZE_NORMAL);
                    Toast mytoast = Toast.makeText(FragmentTab3.this.getActivity(), R.string.speak_now, Toast.LENGTH_SHORT);
                    mytoast.show();

                    // A position of -1 (nothing selected) or the Auto entry makes the source fall
                    // back to the device locale, and the target falls back to the source locale.
                    int src = binding.sourceLanguageSpinner.getSelectedItemPosition();
                    Locale sourceLocale= Locale.getDefault();
                    if(src != -1 && ! languageCodes[src].equals(LanguageListAdapter.autoLanguage) ) {
                        sourceLocale = new Locale(languageCodes[src]);
                    }
                    // Locale.toString joins language and country with an underscore, which is
                    // replaced here by a hyphen: a device locale en_US gives "en-US", and a
                    // spinner code "fr" gives "fr".
                    sourceLang = sourceLocale.toString().replace('_', '-');
                    int dest = binding.targetLanguageSpinner.getSelectedItemPosition();
                    Locale targetLocale = sourceLocale;
                    if(dest != -1 && ! languageCodes[dest].equals(LanguageListAdapter.autoLanguage) ) {
                        targetLocale = new Locale(languageCodes[dest]);
                    }
                    targetLang = targetLocale.toString().replace('_', '-');
                    // The source mic recognizes speech in the source language.
                    speechLang = sourceLang;

                    // Any running recognition is stopped before the listener gets this fragment
                    // and a new session starts.
                    stopRecognition();

                    binding.listeningIndicator.setVisibility(View.VISIBLE);
                    VoiceRecognitionListener listener = VoiceRecognitionListener.getInstance();
                    listener.setVoiceControl(voiceControl);

                    startRecognition(speechLang);
                } else {
                    Toast mytoast = Toast.makeText(FragmentTab3.this.getActivity(), "Permessi negati: " + deniedList.toString(), Toast.LENGTH_LONG);
                    mytoast.show();
                }
            }

        });

        // Target mic: same flow as the source mic, but with mode 2, the source mic disabled and
        // recognition in targetLang.
        binding.targetMicButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        micHeld = true;
                        PermissionX.init(FragmentTab3.this.getActivity())
                                .permissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO)
                                .onExplainRequestReason((allPermissions, deniedList) -> {
                                    showRationale(allPermissions, deniedList);
                                })
                                .request((allGranted, grantedList, deniedList) -> {
                                    onRequestResult(allGranted, grantedList, deniedList);
                                });
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        micHeld = false;
                        //riabilita
                        listening = false;

                        binding.sourceMicButton.setEnabled(true);
                        binding.targetMicButton.setSize(FloatingActionButton.SIZE_MINI);

                        Toast mytoast = Toast.makeText(v.getContext(), R.string.wait_now, Toast.LENGTH_SHORT);
                        mytoast.show();

                        binding.listeningIndicator.setVisibility(View.GONE);
                        return true;
                    default:
                        break;
                }

                return false;
            }

            public final void showRationale(ExplainScope allPermissions, List<String> deniedList) {
                allPermissions.showRequestReasonDialog(deniedList, getString(R.string.permission_rationale), getString(android.R.string.ok), getString(android.R.string.cancel));
            }

            public final void onRequestResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted && micHeld) {
                    setListening(true);

                    setMode(2);
                    binding.sourceMicButton.setEnabled(false);
                    binding.targetMicButton.setSize(FloatingActionButton.SIZE_NORMAL);
                    Toast mytoast = Toast.makeText(FragmentTab3.this.getActivity(), R.string.speak_now, Toast.LENGTH_SHORT);
                    mytoast.show();

                    int src = binding.sourceLanguageSpinner.getSelectedItemPosition();
                    Locale sourceLocale= Locale.getDefault();
                    if(src != -1 && ! languageCodes[src].equals(LanguageListAdapter.autoLanguage) ) {
                        sourceLocale = new Locale(languageCodes[src]);
                    }
                    sourceLang = sourceLocale.toString().replace('_', '-');
                    int dest = binding.targetLanguageSpinner.getSelectedItemPosition();
                    Locale targetLocale = sourceLocale;
                    if(dest != -1 && ! languageCodes[dest].equals(LanguageListAdapter.autoLanguage) ) {
                        targetLocale = new Locale(languageCodes[dest]);
                    }
                    targetLang = targetLocale.toString().replace('_', '-');
                    // The target mic recognizes speech in the target language, and
                    // TranslateResultTask then translates from targetLang back to sourceLang.
                    speechLang = targetLang;

                    stopRecognition();

                    binding.listeningIndicator.setVisibility(View.VISIBLE);
                    VoiceRecognitionListener listener = VoiceRecognitionListener.getInstance();
                    listener.setVoiceControl(voiceControl);

                    startRecognition(speechLang);
                } else {
                    Toast mytoast = Toast.makeText(FragmentTab3.this.getActivity(), "Permessi negati: " + deniedList.toString(), Toast.LENGTH_LONG);
                    mytoast.show();
                }

            }
        });

        return rootView;
    }

    /**
     * Clears the adapter's cached fragment at index 2 and destroys the banner if a binding was
     * created.
     */
    @Override
    public void onDestroy() {
        ViewPagerAdapter.clearCachedFragment(2);
        super.onDestroy();
        if(binding !=null) {
            BaseAdView mAdView = binding.adContainer.adView;
            if (mAdView != null) {
                mAdView.destroy();
            }
        }
    }

    /**
     * Destroys the banner along with the view and drops the adView reference, which onCreateView
     * sets again when it loads a banner.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if(binding !=null) {
            BaseAdView mAdView = binding.adContainer.adView;
            if (mAdView != null) {
                mAdView.destroy();
            }
        }
        adView = null;
    }

}
