/*
 * Adapts a cloud Translate client to the GenericProxy interface as one shared object per process.
 * getInstance builds that object, and its constructor fills the languages vector that isSupported
 * and getLang read. Because remoteMode is set, init only stores the Context and clears the error
 * state, so the client is built by initTranslate on the first fetch. fetch translates one string,
 * and on any throwable it records the message and returns null, which hasError and getLastError
 * then report. destroy drops the references and the singleton. Most of the other query methods
 * return null or false.
 */
package com.zenvilio.driver;

import android.content.Context;
import android.os.Build;

import com.google.api.services.translate.TranslateScopes;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.http.HttpTransportOptions;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;

import it.fenvezo.theinterpreter.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Singleton proxy over the Translate client. The languages list drives isSupported and
 * getLang, while getLanguageList returns the shared GenericProxy list instead.
 */
public class MyProxy extends GenericProxy {

    /**
     * The single shared object, created lazily by getInstance and reset to null by destroy so that
     * the next getInstance call builds a fresh one.
     */
    private static MyProxy instance = null;

    Context context;

    Translate translateClient;
    TranslateOptions translateOptions;
    private String lastError;
    /**
     * ready becomes true only on init's non-remote path; failed is set by an initTranslate or
     * fetch error and cleared at the start of init and fetch.
     */
    private boolean ready = false;
    private boolean failed = false;
    /**
     * Gates only the diagnostic print in initTranslate; fetch prints its error line regardless.
     */
    private boolean debugMode = false;
    /**
     * No method here changes this, so init always takes its early return and the client is built
     * lazily in fetch.
     */
    private boolean remoteMode = true;
    private int lastStatus = 0;


    /**
     * Field initializers run before this body, so languages is already an empty Vector here even
     * though it is declared further down; getLang returns the codes in this insertion order.
     */
    private MyProxy(){
        languages.add("af");
        languages.add("sq");
        languages.add("am");
        languages.add("ar");
        languages.add("hy");
        languages.add("az");
        languages.add("eu");
        languages.add("be");
        languages.add("bn");
        languages.add("bs");
        languages.add("bg");
        languages.add("ca");
        languages.add("ceb");
        languages.add("zh-CN");
        languages.add("zh-TW");
        languages.add("co");
        languages.add("hr");
        languages.add("cs");
        languages.add("da");
        languages.add("nl");
        languages.add("en");
        languages.add("eo");
        languages.add("et");
        languages.add("fi");
        languages.add("fr");
        languages.add("fy");
        languages.add("gl");
        languages.add("ka");
        languages.add("de");
        languages.add("el");
        languages.add("gu");
        languages.add("ht");
        languages.add("ha");
        languages.add("haw");
        languages.add("hi");
        languages.add("hmn");
        languages.add("hu");
        languages.add("is");
        languages.add("ig");
        languages.add("id");
        languages.add("ga");
        languages.add("it");
        languages.add("ja");
        languages.add("jw");
        languages.add("kn");
        languages.add("kk");
        languages.add("km");
        languages.add("ko");
        languages.add("ku");
        languages.add("ky");
        languages.add("lo");
        languages.add("la");
        languages.add("lv");
        languages.add("lt");
        languages.add("lb");
        languages.add("mk");
        languages.add("mg");
        languages.add("ms");
        languages.add("ml");
        languages.add("mt");
        languages.add("mi");
        languages.add("mr");
        languages.add("mn");
        languages.add("my");
        languages.add("ne");
        languages.add("no");
        languages.add("ny");
        languages.add("ps");
        languages.add("fa");
        languages.add("pl");
        languages.add("pt");
        languages.add("pa");
        languages.add("ro");
        languages.add("ru");
        languages.add("sm");
        languages.add("gd");
        languages.add("sr");
        languages.add("st");
        languages.add("sn");
        languages.add("sd");
        languages.add("si");
        languages.add("sk");
        languages.add("sl");
        languages.add("so");
        languages.add("es");
        languages.add("su");
        languages.add("sw");
        languages.add("sv");
        languages.add("tl");
        languages.add("tg");
        languages.add("ta");
        languages.add("te");
        languages.add("th");
        languages.add("tr");
        languages.add("uk");
        languages.add("ur");
        languages.add("uz");
        languages.add("vi");
        languages.add("cy");
        languages.add("xh");
        languages.add("yi");
        languages.add("yo");
        languages.add("zu");
    }


    /**
     * Needs context set by init, because it reads credentials from a raw resource through it, then
     * scopes them if required and builds the options and client. On any exception it sets failed
     * and lastError and leaves translateClient as it was, which is null before the first success.
     */
    private void initTranslate(){
        try {
            GoogleCredentials credentials;
            // try-with-resources closes the stream even when parsing the credentials throws.
            try (InputStream secret = context.getResources().openRawResource(R.raw.client_secret_42742632297)) {
                credentials = GoogleCredentials.fromStream(secret);
            }
            if (credentials.createScopedRequired()) {
                credentials =
                        credentials.createScoped(TranslateScopes.all());
                // The eager token refresh runs only when SDK_INT is above O.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                    credentials.refreshIfExpired();
            }

            // Timeouts are in milliseconds: 10000 is a 10 s connect limit and 30000 is a 30 s read
            // limit.
            HttpTransportOptions transportOptions = TranslateOptions.getDefaultHttpTransportOptions()
                    .toBuilder()
                    .setConnectTimeout(10000)
                    .setReadTimeout(30000)
                    .build();

            translateOptions = TranslateOptions.newBuilder().setTransportOptions(transportOptions).setCredentials(credentials).build();
            translateClient = translateOptions.getService();
        }catch(IOException ex){
            ex.printStackTrace();
            ready = false;
            failed = true;
            lastError = ex.getMessage();
            if (debugMode)
                System.out.println("### MYPROXY Errore inizializza "+ex.getMessage());
        }catch(Exception ex){
            ex.printStackTrace();
            ready = false;
            failed = true;
            lastError = ex.getMessage();
            if (debugMode)
                System.out.println("### MYPROXY Errore inizializza  "+ex.getMessage());
        }
    }


    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static MyProxy getInstance(){
        if(instance==null) {
            instance = new MyProxy();
        }
        return instance;
    }

    final Vector<String> languages = new Vector<String>();



    @Override
    public boolean isSupported(String lang) {
        // Exact, case-sensitive match: "zh-CN" is supported and "zh-cn" is not.
        return languages.indexOf(lang)!=-1;
    }

    @Override
    public String query(String lang, String attributo, String valore) {
        return null;
    }

    @Override
    public boolean init(Context context, String key){
        // Clears the error state so that hasError and getLastError describe this initialization
        // only.
        this.context = context;
        failed = false;
        lastError = "";

        // In remote mode the client is created lazily on the first translation
        if (remoteMode)
            return ready;

        initTranslate();

        // Set after initTranslate returns whatever its outcome, so callers check hasError to
        // detect an initialization failure.
        ready = true;

        return true;
    }


    @Override
    public boolean checkLanguage(String lang) {
        return false;
    }

    @Override
    public void destroy() {
        // Clears the singleton too; a caller still holding this object will see a null client on
        // the next fetch.
        context = null;
        translateClient = null;
        translateOptions = null;
        instance = null;
    }

    @Override
    public void setVerbose(boolean debugging){
        this.debugMode = debugging;
    }

    @Override
    public boolean hasError(){ return failed;}

    @Override
    public String[] queryAll(String attributo, String valore, String lang) {
        return null;
    }

    @Override
    public String fetch(String sourceLang, String targetLang, String s) {
        // Resetting first makes hasError and getLastError describe only this call.
        this.failed = false;
        lastStatus = 0;
        lastError = "";
        String value = "";

        // Builds the client only while it is null, so a working client is reused, and a failed
        // build is retried on the next fetch.
        if (!ready && remoteMode && translateClient==null) {
            initTranslate();
        }
        try {
            // A null client, from a failed build, throws here and is handled by the catch, so the
            // caller gets null.
            value = translateClient.translate(
                    s,
                    Translate.TranslateOption.sourceLanguage(sourceLang),
                    Translate.TranslateOption.targetLanguage(targetLang)).getTranslatedText();
        }catch(Throwable ex){
            ex.printStackTrace();
            lastError = ex.getMessage();
            failed = true;
            value = null;
            System.out.println("### MYPROXY Errore traduci "+ex.getMessage());
        }

        return value;
    }

    @Override
    public String lookupWord(String word) {
        return null;
    }

    @Override
    public Hashtable queryTable(String original, String attributo, String lang) {
        return null;
    }

    @Override
    public Hashtable<String, String> getTable() {
        return null;
    }

    @Override
    public boolean isInitialized() {
        return ready;
    }

    @Override
    public int getErrorCode() {
        // lastStatus is only ever assigned 0, so this always returns 0.
        return lastStatus;
    }

    @Override
    public Vector<String> getLanguageList() {
        // Returns the shared static list from GenericProxy, not this class's languages vector.
        return GenericProxy.languageList;
    }

    @Override
    public InputStream openStream(String deviceName, String languageCode) {
        return null;
    }

    @Override
    public String getLastError() {
        return lastError;
    }

    @Override
    public String lookup(String code) {
        // Reads languageMap, which is inherited from GenericProxy; this class adds no entries to
        // it.
        return languageMap.get(code);
    }

    @Override
    public Vector<String> getLang() {
        // Returns the live vector itself, so a caller that changes it also changes what
        // isSupported accepts.
        return languages;
    }

}
