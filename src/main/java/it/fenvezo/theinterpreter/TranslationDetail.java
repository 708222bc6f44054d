/*
 * Shows one saved translation, held in the static currentTranslation that must be set before
 * launch: both texts, language names and asset flags, and buttons for full screen and for reading
 * either text aloud. Reading aloud first tries the device speech engine through speakInLanguage,
 * but only after onInit has set ttsReady. When that fails, SpeakTask runs in the background and
 * fetches audio from the shared AllProxy singleton, which InitProxyTask starts preparing in
 * onCreate. The options item starts an action mode whose callback can delete the row through the
 * static dbHelper or share the translated text.
 */
package it.fenvezo.theinterpreter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvilio.driver.AllProxy;

import it.fenvezo.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import androidx.appcompat.view.ActionMode;

/**
 * Activity that shows the detail of single translation
 */

public class TranslationDetail extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Static and set outside this class; the delete action dereferences it.
     */
    public static TranslationDbHelper dbHelper = null;
    /**
     * Static input for this screen. If it is null, onCreate finishes the activity before any view
     * is built.
     */
    public static it.fenvezo.theinterpreter.ListaTraduzioniAdapter.Traduzione currentTranslation = null;
    public EditText translatedText;
    public EditText sourceText;
    public TextView desLangView;
    public TextView srcLangView;
    public ImageView srcFlagView;
    public ImageView desFlagView;
    public FloatingActionButton fullscreenButton;
    public FloatingActionButton repeatSrcButton;
    public FloatingActionButton repeatDesButton;
    public TextToSpeech tts;
    /**
     * Stays false until the engine reports SUCCESS in onInit, so a tap that comes earlier goes
     * straight to the proxy.
     */
    public boolean ttsReady = false;
    /**
     * When true, a toast appears after each successful speak() on the device engine.
     */
    public static boolean showTtsToast = false;
    public ActionMode actionMode;
    /**
     * Read only when the action mode builds its menu, to pick the light or dark icon set.
     */
    public boolean darkTheme = false;
    /**
     * Set to this in onCreate, so the inner tasks and the static getContext helper can reach the
     * activity.
     */
    public Context context;
    /**
     * The AllProxy.getInstance() singleton, passed to both background tasks.
     */
    public AllProxy proxy;
    public AdView adView;

    /**
     * Called from the fullscreen click, only when billing says ads should show, just before
     * onFullScreenRequested.
     */
    public static void prepareFullScreen(TranslationDetail detail)
    {
        detail.onFullScreenPrepared();
    }

    public final void onFullScreenPrepared()	{
    }

    public void onFullScreenRequested()	{
    }

    public static Context getContext(TranslationDetail detail)	{
        return detail.context;
    }

    /**
     * Menu ids 1 (delete) and 2 (share) handled here must match the ids added in onCreateActionMode().
     */
    public final class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)	{
            if (item.getItemId() == 1) {
                Toast.makeText(TranslationDetail.this, R.string.deleted, Toast.LENGTH_SHORT).show();
                // Removes the database row whose _id equals the shown translation's id, then
                // leaves the screen, since nothing remains to show.
                TranslationDetail.dbHelper.deleteByColumn("_id", currentTranslation.getId());
                TranslationDetail.this.onBackPressed();
            }
            if (item.getItemId() == 2) {
                Toast.makeText(TranslationDetail.this, "Share " ,Toast.LENGTH_SHORT).show();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,translatedText.getText().toString());
                sendIntent.putExtra(Intent.EXTRA_TEXT,translatedText.getText().toString());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.send_text)));
            }
            // Finishing the mode after either item closes the contextual bar. Returning true marks
            // the click as handled.
            mode.finish();
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)       {
            // Ids 1 and 2 are the ones checked in onActionItemClicked(). The icons follow darkTheme.
            menu.add(0, 1, 1, R.string.delete).setIcon(darkTheme ? R.drawable.ic_trash_inverse : R.drawable.ic_trash).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(0, 2, 1, R.string.share).setIcon(darkTheme ? R.drawable.ic_share_white_24dp : R.drawable.abc_ic_menu_share_mtrl_alpha ).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)      {
            // False tells the framework the menu needed no update.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode)        {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 	{
        super.onCreate(savedInstanceState);
        context = this;
        // Engine setup is asynchronous; onInit is called later with the status that sets ttsReady.
        tts = new TextToSpeech(this, this);

        // Fallback string, used only when building a WebView throws.
        String userAgent = "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36";

        try {
            userAgent = new WebView(context).getSettings().getUserAgentString();
        }
        catch (Exception er)        {
            // keep the default user agent
        }

        // Marking the singleton initialized before the background init starts means a SpeakTask
        // launched in between sees isInitialized() as true and skips its own init call.
        this.proxy = AllProxy.getInstance();
        this.proxy.setInitialized(true);
        try {
            new InitProxyTask(context, proxy, userAgent).execute();
        }
        catch (Exception e){
        }


        // The null check comes after the engine and proxy are set up, so on null the activity
        // finishes without touching views, and onDestroy still shuts the engine down.
        if (currentTranslation != null)
            System.out.println(currentTranslation.getId() + "####"+ currentTranslation.getDestText() );
        else {
            finish();
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setContentView(R.layout.activity_detail);
        // initialize adView
        adView = (AdView) findViewById(R.id.adView);
        // With ads removed the banner is GONE, but onPause, onResume and onDestroy still call it,
        // because adView is not null.
        if (BillingFlow.getInstance().isAdsRemoved())
            adView.setVisibility(View.GONE);

        translatedText = (EditText) findViewById(R.id.testoTradotto);
        translatedText.setText(currentTranslation.getDestText());
        sourceText = (EditText) findViewById(R.id.testoDaTradurre);
        sourceText.setText(currentTranslation.getSrcText());
        desLangView = (TextView) findViewById(R.id.deslang);
        srcLangView = (TextView) findViewById(R.id.srclang);
        srcFlagView = (ImageView) findViewById(R.id.imgsrc);
        desFlagView = (ImageView) findViewById(R.id.imgdes);

        InputStream istr = null;
        try {
            // Path example: language "en" opens "flags/en.png". On IOException the stream stays
            // null and the flag view is left as it was.
            istr = getAssets().open("flags/" + currentTranslation.getSrcLang() + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (istr != null) {
            Drawable d = Drawable.createFromStream(istr, null);
            // The stream is closed once decoded. A null drawable also leaves the view unchanged.
            Utils.closeQuietly(istr);
            if (d != null)
                srcFlagView.setImageDrawable(d);
        }
        InputStream istr2 = null;
        try {
            istr2 = getAssets().open("flags/" + currentTranslation.getDesLang() + ".png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (istr2 != null) {
            Drawable d = Drawable.createFromStream(istr2, null);
            Utils.closeQuietly(istr2);
            if (d != null)
                desFlagView.setImageDrawable(d);
        }

        Locale destinationLocale;
        // A code with a dash, such as "pt-BR", becomes language "pt" and country "BR"; a plain
        // code such as "it" becomes Locale("it"). Only the first two parts are used.
        if (currentTranslation.getSrcLang().indexOf("-") != -1)
        {
            String[] parti = currentTranslation.getSrcLang().split("-");
            destinationLocale = new Locale(parti[0], parti[1]);
        }
        else
        {
            destinationLocale = new Locale(currentTranslation.getSrcLang());
        }

        // The name comes in the device's default language and is lowercased; "en" on an English
        // device gives "english".
        String dislplayLanguage = destinationLocale.getDisplayLanguage().toLowerCase();

        srcLangView.setText(dislplayLanguage);

        // Same parsing as above, reused for the destination language.
        if (currentTranslation.getDesLang().indexOf("-") != -1)
        {
            String[] parti = currentTranslation.getDesLang().split("-");
            destinationLocale = new Locale(parti[0], parti[1]);
        }
        else
        {
            destinationLocale = new Locale(currentTranslation.getDesLang());
        }

        dislplayLanguage = destinationLocale.getDisplayLanguage().toLowerCase();

        desLangView.setText(dislplayLanguage);

        fullscreenButton = (FloatingActionButton) findViewById(R.id.fabButtonFullscreen);
        repeatSrcButton = (FloatingActionButton) findViewById(R.id.fabButtonRepeatSrc);
        repeatDesButton = (FloatingActionButton) findViewById(R.id.fabButtonRepeatDes);

        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)		{
                // Reads the editable field, so any edits made on this screen are what go full
                // screen. Blank or whitespace-only text does nothing.
                String text_to_full = translatedText.getText().toString();

                if (text_to_full.trim().length()==0)
                    return;
                // When ads should show, the two hooks run in this order before the full-screen
                // activity starts.
                if (BillingFlow.getInstance().shouldShowAds())		{
                    TranslationDetail.prepareFullScreen(TranslationDetail.this);
                    TranslationDetail.this.onFullScreenRequested();
                }
                Intent intent = new Intent(view.getContext(), FullScreenTextActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, text_to_full);
                view.getContext().startActivity(intent);
            }
        }); //end setOnClickListener
        repeatSrcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)		{
                // Speaks the stored source text, not the possibly edited field.
                TranslationDetail.this.speakText(currentTranslation.getSrcText(), currentTranslation.getSrcLang());
            }
        }); // end setOnClickListener
        repeatDesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)		{
                // Speaks the stored destination text in the destination language.
                TranslationDetail.this.speakText(currentTranslation.getDestText(), currentTranslation.getDesLang());
            }
        }); // end setOnClickListener

        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)	{
        // Added without an explicit id, so its id is Menu.NONE (0). onOptionsItemSelected
        // therefore takes its default branch and opens the action mode.
        menu.add(R.string.delete).setIcon(R.drawable.abc_ic_menu_overflow_material).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }
    @Override
    public void onDestroy() {
        // Shut down TTS
        if (tts != null) {
            System.out.println("########## TTS shutdown");
            // Releases the engine; it was created before the null check in onCreate, so this runs
            // even when the activity finished early.
            tts.shutdown();
        }

        if (adView != null)
            adView.destroy();

        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        System.out.println("#### inizializzato ####");
        // ttsReady changes only here; any status other than SUCCESS or ERROR leaves it unchanged.
        if (status == TextToSpeech.SUCCESS) {
            Log.e("TTS INIT", "TTS SUCCESS");
            ttsReady = true;

        } else if (status == TextToSpeech.ERROR) {
            Log.e("TTS INIT", "TTS ERROR");
            ttsReady = false;
        }

    }

    /**
     * Returns true only when the locale is available (alone or with its country) and speak() did
     * not return ERROR; the engine then speaks on its own while the screen goes on. Any exception
     * also returns false, which sends speakText to the proxy.
     */
    public boolean speakInLanguage(String lang, String SpeakLine)	{
        // Set to true in one place only, after an accepted speak() call.
        boolean found = false;
        try {

            Locale destinationLocale;
            if (lang.indexOf("-") != -1)
            {
                String[] parti = lang.split("-");
                destinationLocale = new Locale(parti[0], parti[1]);
            }
            else
            {
                destinationLocale = new Locale(lang);
            }
            // Only the three AVAILABLE results lead to speaking; each other result returns false.
            int TestForSupportedLanguage = tts.isLanguageAvailable(destinationLocale);

            switch (TestForSupportedLanguage) {
                case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                case TextToSpeech.LANG_AVAILABLE:
                    Log.d("DeviceTypeRuntimeCheck", "SUPPORTED");
                    tts.setLanguage(destinationLocale);

                    // QUEUE_FLUSH drops any utterance still playing or queued, so repeated taps
                    // restart speech instead of stacking it.
                    int res = tts.speak(SpeakLine, TextToSpeech.QUEUE_FLUSH, null, null);
                    if (res==TextToSpeech.ERROR) {
                        Log.d("DeviceTypeRuntimeCheck", lang + " " + SpeakLine +" ERROR ");
                    }
                    else {
                        found = true;
                        if (showTtsToast)
                            this.runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    Toast.makeText(TranslationDetail.getContext(TranslationDetail.this), "TTS", Toast.LENGTH_LONG).show();
                                }
                            });
                    }
                    break;

                case TextToSpeech.LANG_MISSING_DATA:
                    // Missing data: when the manufacturer string contains "LGE" or "LGU" nothing
                    // is done. Otherwise, when online, a toast appears and the engine's
                    // install-data screen opens. found stays false on every path, so speakText
                    // still plays the text through the proxy.
                    String manufactorer_model = Build.MANUFACTURER;

                    if (!manufactorer_model.contains("LGE") && !manufactorer_model.contains("LGU")) {
                        Log.d("DeviceTypeRuntimeCheck", "MISSING_DATA");
                        Log.d("DeviceTypeRuntimeCheck", "require data...");
                        if (Utils.isOnline(context)) {
                            this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TranslationDetail.getContext(TranslationDetail.this), R.string.download_language_network, Toast.LENGTH_LONG).show();
                                }
                            });
                            Intent installData = new Intent();
                            installData.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                            context.startActivity(installData);
                            found = false;
                            }
                    }
                    break;

                // Falls through to default, which keeps found false.
                case TextToSpeech.LANG_NOT_SUPPORTED:
                    Log.d("DeviceTypeRuntimeCheck",  "NOT SUPPORTED");
                default:
                    found = false;

            }
        }
        catch (Exception e){
        }
        // A swallowed exception also lands here with false.
        return  found;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Up navigation just finishes this activity.
        case android.R.id.home:
            finish();
            break;
        default:
            System.out.println(">>>>>>>>< item.getItemId()=" + item.getItemId());
            // Any other item, including the id-0 delete entry, opens the contextual mode with
            // delete and share. False here lets the framework keep handling the item.
            actionMode = startSupportActionMode(new ActionModeCallback());
            return false;
        }
        return true;
    }

    @Override
    public void onPause ()
    {
        // Ad is paused before super.onPause and resumed after super.onResume, mirroring the
        // lifecycle order.
        if (adView!= null)
            adView.pause();
        super.onPause ();
    }
    @Override
    public void onResume ()
    {
        super.onResume ();
        if (adView!= null)
            adView.resume();
    }

    /**
     * Tries the device engine only when it is ready and falls back to SpeakTask when that fails,
     * so a tap may be spoken twice only if both paths succeed, which cannot happen here since the
     * fallback runs only on failure.
     */
    public void speakText(String text, String lang) {

        String userAgent = "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36";

        try {
            // A fresh WebView is built on each call to read the current user agent, with the same
            // fallback as onCreate.
            userAgent = new WebView(context).getSettings().getUserAgentString();
        }
        catch (Exception er)        {
            // keep the default user agent
        }

        boolean spoken = false;
        if (ttsReady){
            spoken = this.speakInLanguage(lang, text);

        }
        if (spoken == false){
            // fall back to the proxy speech service
            SpeakTask speakTask = new SpeakTask(context,proxy,userAgent);
            // The array order, text then language, is what doInBackground reads as strings[0] and
            // strings[1].
            speakTask.execute(new String[] { text, lang });
        }
    }

    /**
     * Same dash parsing as onCreate. On any exception the raw code is returned, so "xx" could come
     * back unchanged instead of a name.
     */
    public String getLanguageName(String langCode){
        String dislplayLanguage = "";
        try{

            final Locale destinationLocale;
            if (langCode.indexOf("-") != -1)
            {
                String[] parti = langCode.split("-");
                destinationLocale = new Locale(parti[0], parti[1]);
            }
            else
            {
                destinationLocale = new Locale(langCode);
            }
            dislplayLanguage = destinationLocale.getDisplayLanguage().toLowerCase();
        }
        catch (Exception e){
            dislplayLanguage = langCode;
        }
        return  dislplayLanguage;
    }

    /**
     * Runs the proxy speech request off the main thread. onPostExecute then reports an unsupported
     * language or a proxy error.
     */
    public class SpeakTask extends AsyncTask<String, String, String> {
        public Context context;
        public AllProxy proxy;
        public String userAgent;
        /**
         * Written in doInBackground and read in onPostExecute, which runs after it on the main
         * thread.
         */
        public String language;


        public SpeakTask(Context ctx, AllProxy prox, String agent)
        {
            context=ctx;
            proxy=prox;
            userAgent=agent;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {


            // The result is always "OK"; onPostExecute decides what to show from language and the
            // proxy's own error state, not from this value.
            String RESULT = "OK" ;

            // params comes from the execute() call: text, language
            String textToSpeak = strings[0];
            language = strings[1];

            // Only languages listed in FragmentTab1.ttsLanguages are requested from the proxy.
            // Any other language makes no request and shows a toast in onPostExecute.
            if(FragmentTab1.ttsLanguages.contains(language)) // it's a language compatible
            {
                // Init runs here only when the shared proxy reports it is not initialized.
                if (proxy.isInitialized() == false)
                {
                    proxy.init(context, userAgent);
                }

                try{
                    // The audio is stored in the static FragmentTab1.audioStream, which is shared
                    // with other screens.
                    FragmentTab1.audioStream = proxy.getAudioStream(textToSpeak, language);
                }
                catch (Exception w) {
                    // Any failure from the proxy becomes null, so no playback is attempted.
                    FragmentTab1.audioStream = null;
                }

                if (FragmentTab1.audioStream != null)
                {
                    // The previous player is released before the new stream starts, so clips do
                    // not overlap.
                    PlayAudioManager.releasePlayer();
                    PlayAudioManager.playAudioStream(FragmentTab1.audioStream, context);
                }

            }


            return RESULT ;
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // show an error message when the language cannot be read
            // or the proxy reported an error

            if(FragmentTab1.ttsLanguages.contains(language) == false)
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String noReadMessage = context.getString(R.string.no_read_option);

                        String errorMessage = noReadMessage + " " + getLanguageName(language);

                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();

                    }
                });
            }
            else if((proxy.hasError() == true) || (proxy.getHttpCode() != 0))
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Appends the proxy's own message to the localized network-error text.
                        String errorMessage = context.getString(R.string.RESULT_NETWORK_ERROR) + " " + proxy.getErrorMessage();

                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
            }

        }

    }

    /**
     * Calls init on the shared proxy off the main thread, so the network setup does not block
     * onCreate.
     */
    public class InitProxyTask extends AsyncTask<String, String, String> {
        public Context context;
        public AllProxy proxy;
        public String userAgent;

        public InitProxyTask(Context ctx, AllProxy prox, String agent) {
            context = ctx;
            proxy = prox;
            userAgent = agent;

        }

        /**
         * The params are ignored; it always returns the empty string.
         */
        public String initProxy(String... params) {
            proxy.init(context, userAgent);
            return "";
        }

        /**
         * Runs on the main thread after init with that empty result; its body is empty.
         */
        public void onInitFinished(String result) {
        }

        @Override
        public String doInBackground(String... params) {
            return initProxy(params);
        }

        @Override
        public void onPostExecute(String result) {
            onInitFinished(result);
        }
    }


}
