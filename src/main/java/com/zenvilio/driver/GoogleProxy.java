/*
 * Calls the Google Translate web endpoints for translations, autocomplete suggestions and speech
 * audio, and walks the nested JSON arrays they return. init must run first. It sets the user
 * agent, builds the shared OkHttpClient on a cookie manager that holds a consent cookie, and picks
 * tkKey, which computeTk turns into the tk parameter of every translate and speech URL. translate
 * hands each response to parseTranslation, which fills instance buffers (translatedText, words,
 * suggestions, translationMap); lookupWord, queryAll and queryTable only read those buffers, so
 * they reflect the last translation. The request methods reset failed, statusCode and
 * errorMessage, which hasError, getErrorCode and getLastError then report.
 */
package com.zenvilio.driver;

import android.content.Context;
import android.os.Build;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.Array;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.random.Random;

/**
 * One object is shared through getInstance. The results of a call stay in its fields until the
 * next call replaces them, so callers should read them before sending another request.
 */
public class GoogleProxy extends GenericProxy {

    /**
     * Set by getInstance and cleared by destroy; the next getInstance after destroy builds a new
     * object, which needs init again.
     */
    public static GoogleProxy instance;
    /**
     * Last string produced by computeTk. It is static, so every instance sees the same value.
     */
    public static String token = "";
    /**
     * Seed of the form "first.second" picked in init. computeTk reads both parts, so init must run
     * before translate or openStream.
     */
    public static String tkKey = "";
    /**
     * Sent only in the URL of the nocache variant of translate, which query selects.
     */
    public static String xid="0";
    /**
     * While true, logTranslationError drops reports that did not come from an exception; it is
     * static, so the setting is shared by every instance.
     */
    public static boolean skipMinorReports = true;
    /**
     * Candidate values for tkKey, each two integers joined by a dot. init picks one uniformly by
     * position, so a value listed twice is twice as likely to be chosen.
     */
    public String[] versionSeeds = new String[]{
            "446170.2133515194", "446099.1586814192", "446117.617651209", "446120.3276205467",
            "446127.55093672", "446149.4119496125", "445980.3641995229", "445983.197854623",
            "445985.3889825850", "446008.913926052", "446021.113110392", "446048.1377201271",
            "446070.3731593388", "446077.1972253720", "446099.1586814192", "446117.617651209",
            "446120.3276205467", "446127.55093672", "446149.4119496125", "446170.2133515194",
            "446191.475674877", "446213.540706623", "446310.723721346", "446191.475674877",
            "446213.540706623", "446220.765794186", "446237.2896626064", "446260.2009519117",
            "446286.1331851786"
    };
    /**
     * Shared by every request method. Whichever of ensureClient or fetchSuggestions creates it
     * first fixes its cookie jar and timeouts for all later calls.
     */
    public OkHttpClient client;
    public boolean initialized = false;
    public CookieManager cookieManager;
    public boolean failed = false;
    public boolean debugEnabled = false;
    /**
     * Rebuilt by each parseTranslation from the leaves at path [0][a][0]; translate returns it.
     */
    public String translatedText = "";
    /**
     * Appended by collectTexts and split by queryAll, which then empties it; entries from path
     * [1][a][0] start with a newline.
     */
    public String words = "";
    public String extraText = "";
    public String userAgent;
    /**
     * Cleared by translate, then appended by collectTexts from leaves under path [7][1];
     * lookupWord returns it as it stands.
     */
    public String suggestions = "";
    public String errorMessage;
    public Context context;
    public final String defaultLang = "en";
    public String uiLang = "";

    /**
     * Maps each key read at path [1][a][2][b][0] to a comma-terminated list of the leaves under
     * [1][a][2][b][1]. It is cleared at each parse and handed out live by queryTable.
     */
    public final Hashtable translationMap = new Hashtable();
    public final int lowerBound = 0;
    public final int upperBound = 0;
    /**
     * Path of the element collectTexts is visiting, one slot per nesting level. Slots deeper than
     * the current level keep values left by earlier, deeper elements.
     */
    public final int[] index = new int[10];
    public String currentChunk = "";
    /**
     * Key most recently read by collectTexts; the leaves that follow under index 1 of the same
     * entry are added to translationMap under it.
     */
    public String currentKey = "";
    public ClearableCookieJar cookieJar = null;
    public int statusCode = 0;
    /**
     * Maps the codes callers may pass to the codes sent to the server; toLangCode, isSupported,
     * checkLanguage and lookup all go through it.
     */
    public Hashtable langAliases = new Hashtable();
    /**
     * Inverse of langAliases, built in the constructor. pt-BR and pt-PT both map to pt, so the
     * reverse entry for pt holds whichever key Hashtable iteration visits last.
     */
    public Hashtable langAliasesReverse = new Hashtable();

    /**
     * Codes accepted by isSupported after alias mapping; getLang returns this Vector itself.
     */
    public Vector supportedLangs;
    /**
     * Codes accepted by checkLanguage for speech; getLanguageList returns this Vector itself.
     */
    public Vector ttsLangs;


    /**
     * Private so that getInstance is the only way to create the object; it fills the alias and
     * language tables only, and no network work happens until init.
     */
    private GoogleProxy() {
        langAliases.put("pt-BR", "pt");
        langAliases.put("pt-PT", "pt");
        langAliases.put("zh-CHT", "zh-TW");
        langAliases.put("zh-CHS", "zh-CN");
        langAliases.put("he", "iw");
        langAliases.put("bs-Latn", "bs");
        langAliases.put("bn-BD", "bn");
        // Each alias target becomes a reverse key; a target shared by several aliases keeps only
        // one of them.
        for (Object key : langAliases.keySet()) {
            langAliasesReverse.put(langAliases.get(key), key);
        }
        supportedLangs = new Vector();
        ttsLangs = new Vector();

        // Same value that autoLang returns, so isSupported accepts automatic source detection.
        supportedLangs.add("auto");
        supportedLangs.add("zh-HK");
        supportedLangs.add("bo");
        supportedLangs.add("dz");
        supportedLangs.add("ff");
        supportedLangs.add("yua");
        supportedLangs.add("af");
        supportedLangs.add("sq");
        supportedLangs.add("am");
        supportedLangs.add("ar");
        supportedLangs.add("hy");
        supportedLangs.add("az");
        supportedLangs.add("eu");
        supportedLangs.add("bn");
        supportedLangs.add("be");
        supportedLangs.add("my");
        supportedLangs.add("bs");
        supportedLangs.add("bg");
        supportedLangs.add("ca");
        supportedLangs.add("ceb");
        supportedLangs.add("cs");
        supportedLangs.add("ny");
        supportedLangs.add("zh");
        supportedLangs.add("ko");
        supportedLangs.add("co");
        supportedLangs.add("ht");
        supportedLangs.add("hr");
        supportedLangs.add("ku");
        supportedLangs.add("da");
        supportedLangs.add("iw");
        supportedLangs.add("eo");
        supportedLangs.add("et");
        supportedLangs.add("tl");
        supportedLangs.add("fi");
        supportedLangs.add("fr");
        supportedLangs.add("fy");
        supportedLangs.add("gd");
        supportedLangs.add("gl");
        supportedLangs.add("cy");
        supportedLangs.add("ka");
        supportedLangs.add("ja");
        supportedLangs.add("jw");
        supportedLangs.add("el");
        supportedLangs.add("gu");
        supportedLangs.add("ha");
        supportedLangs.add("haw");
        supportedLangs.add("hi");
        supportedLangs.add("hmn");
        supportedLangs.add("ig");
        supportedLangs.add("id");
        supportedLangs.add("en");
        supportedLangs.add("ga");
        supportedLangs.add("is");
        supportedLangs.add("it");
        supportedLangs.add("kn");
        supportedLangs.add("kk");
        supportedLangs.add("km");
        supportedLangs.add("rw");
        supportedLangs.add("ky");
        supportedLangs.add("lo");
        supportedLangs.add("la");
        supportedLangs.add("lv");
        supportedLangs.add("lt");
        supportedLangs.add("lb");
        supportedLangs.add("mk");
        supportedLangs.add("ml");
        supportedLangs.add("ms");
        supportedLangs.add("mg");
        supportedLangs.add("mt");
        supportedLangs.add("mi");
        supportedLangs.add("mr");
        supportedLangs.add("mn");
        supportedLangs.add("ne");
        supportedLangs.add("no");
        supportedLangs.add("or");
        supportedLangs.add("nl");
        supportedLangs.add("ps");
        supportedLangs.add("fa");
        supportedLangs.add("pl");
        supportedLangs.add("pt");
        supportedLangs.add("pa");
        supportedLangs.add("ro");
        supportedLangs.add("ru");
        supportedLangs.add("sm");
        supportedLangs.add("sr");
        supportedLangs.add("st");
        supportedLangs.add("sn");
        supportedLangs.add("sd");
        supportedLangs.add("si");
        supportedLangs.add("sk");
        supportedLangs.add("sl");
        supportedLangs.add("so");
        supportedLangs.add("es");
        supportedLangs.add("su");
        supportedLangs.add("sv");
        supportedLangs.add("sw");
        supportedLangs.add("tg");
        supportedLangs.add("th");
        supportedLangs.add("ta");
        supportedLangs.add("de");
        supportedLangs.add("te");
        supportedLangs.add("tt");
        supportedLangs.add("tr");
        supportedLangs.add("uk");
        supportedLangs.add("ug");
        supportedLangs.add("hu");
        supportedLangs.add("ur");
        supportedLangs.add("uz");
        supportedLangs.add("vi");
        supportedLangs.add("xh");
        supportedLangs.add("yi");
        supportedLangs.add("yo");
        supportedLangs.add("zu");
        // zh-TW and zh-CN are the targets of the zh-CHT and zh-CHS aliases, so those aliases also
        // pass isSupported.
        supportedLangs.add("zh-TW");
        supportedLangs.add("zh-CN");

        ttsLangs.add("af");
        ttsLangs.add("ar");
        ttsLangs.add("bn");
        ttsLangs.add("bs");
        ttsLangs.add("ca");
        ttsLangs.add("cs");
        ttsLangs.add("da");
        ttsLangs.add("de");
        ttsLangs.add("el");
        ttsLangs.add("en");
        ttsLangs.add("es");
        ttsLangs.add("et");
        ttsLangs.add("fi");
        ttsLangs.add("fr");
        ttsLangs.add("gu");
        ttsLangs.add("hi");
        ttsLangs.add("hr");
        ttsLangs.add("hu");
        ttsLangs.add("id");
        ttsLangs.add("is");
        ttsLangs.add("it");
        ttsLangs.add("ja");
        ttsLangs.add("jw");
        ttsLangs.add("km");
        ttsLangs.add("kn");
        ttsLangs.add("ko");
        ttsLangs.add("la");
        ttsLangs.add("lv");
        ttsLangs.add("ml");
        ttsLangs.add("mr");
        ttsLangs.add("my");
        ttsLangs.add("ne");
        ttsLangs.add("nl");
        ttsLangs.add("no");
        ttsLangs.add("pl");
        ttsLangs.add("pt");
        ttsLangs.add("ro");
        ttsLangs.add("ru");
        ttsLangs.add("si");
        ttsLangs.add("sk");
        ttsLangs.add("sq");
        ttsLangs.add("sr");
        ttsLangs.add("su");
        ttsLangs.add("sv");
        ttsLangs.add("sw");
        ttsLangs.add("ta");
        ttsLangs.add("te");
        ttsLangs.add("th");
        ttsLangs.add("tl");
        ttsLangs.add("tr");
        ttsLangs.add("vi");
        ttsLangs.add("uk");
        ttsLangs.add("ur");
        ttsLangs.add("zh");
        // Vector.contains compares with equals, which is case-sensitive, so the Chinese codes
        // appear in both case forms.
        ttsLangs.add("zh-cn");
        ttsLangs.add("zh-CN");
        ttsLangs.add("zh-tw");
        ttsLangs.add("zh-TW");


    }

    public static String autoLang() {
        return "auto";
    }

    /**
     * Synchronized so that two threads calling it at the same time cannot create two objects;
     * later calls return the same object until destroy.
     */
    public static synchronized GoogleProxy getInstance() {
        if (instance == null) {
            instance = new GoogleProxy();

        }

        return instance;
    }

    /**
     * Returns a new array of the same component type and length newLength, holding the first
     * min(len, newLength) elements; the extra slots hold default values. For example,
     * copyArray(new long[]{1, 2}, 3) gives {1, 2, 0}. Reflection lets it work on primitive arrays
     * such as long[].
     */
    public static Object copyArray(Object source_arr, int newLength) {
        int len = Array.getLength(source_arr);
        Class cl = source_arr.getClass();
        Class elementType = cl.getComponentType();
        Object newArr = Array.newInstance(elementType, newLength);
        int numToCopy = Math.min(len, newLength);
        if (numToCopy > 0) {
            System.arraycopy(source_arr, 0, newArr, 0, numToCopy);
        }
        return newArr;
    }

    private void collectTexts(JsonElement root, int level, int maxlevel) {
        // maxlevel bounds the depth; parseTranslation passes 6, so leaves up to six indices deep
        // are read, and arrays below that are skipped.
        if (level >= maxlevel) {
            return;
        }
        // getAsJsonArray throws on a non-array. The only callers pass either the parsed root or an
        // element already checked with isJsonArray.
        JsonElement current = root.getAsJsonArray();
        JsonArray jarray = null;

        if (current.isJsonArray()) {
            jarray = current.getAsJsonArray();


            for (int i = 0; i < jarray.size(); i++) {
                JsonElement arrayElement = jarray.get(i);
                // Recording the position before recursing lets the leaf checks below test the full
                // path, such as [1][a][2][b][1].
                index[level] = i;
                if (arrayElement.isJsonArray()) {
                    collectTexts(arrayElement.getAsJsonArray(), level + 1, maxlevel);
                } else {
                    if (arrayElement.isJsonNull()) {
                        continue;
                    }
                    // Prints the first five path slots together with the leaf, which helps when
                    // mapping new response shapes to the checks below.
                    if (debugEnabled) {
                        System.out.println(index[0] + "\t" + index[1] + "\t" + index[2] + " \t" + index[3] + " \t" + index[4] + " \t" + arrayElement.getAsString());
                    }
                    // Leaves at a path starting [0][a][0] are concatenated into translatedText,
                    // except strings containing either marker below.
                    if (index[0] == 0 && index[0] == index[2]) {
                        String trans = arrayElement.getAsString();
                        if (!trans.contains("efficient_models") && !trans.contains("0.948886")) {
                            translatedText = translatedText + arrayElement.getAsString();
                        }
                    }
                    // A leaf at [1][a][0] starts a new line in words, so queryAll later returns it
                    // with a leading newline.
                    if (index[0] == 1 && index[2] == 0) {
                        words = words + "\n" + arrayElement.getAsString() + ",";
                    }
                    // Leaves under [1][a][1] follow on the same line, each ending with a comma.
                    if (index[0] == 1 && index[0] == index[2]) {
                        words = words + arrayElement.getAsString() + ",";
                    }
                    // A leaf at [1][a][2][b][0] becomes the key for the leaves that follow under
                    // [1][a][2][b][1].
                    if (index[0] == 1 && index[2] == 2 && index[4] == 0) {
                        currentKey = arrayElement.getAsString();

                    }
                    // Each leaf under [1][a][2][b][1] is appended to the list for currentKey. For
                    // example, ["x", ["y", "z"]] at [1][0][2][0] leaves translationMap mapping "x"
                    // to "y,z,".
                    if (index[0] == 1 && index[2] == 2 && index[4] == 1) {
                        if (translationMap.get(currentKey) != null) {
                            currentChunk = translationMap.get(currentKey) + "";
                        } else {
                            currentChunk = "";
                        }
                        currentChunk = currentChunk + arrayElement.getAsString() + ",";
                        translationMap.put(currentKey, currentChunk);
                    }
                    // Leaves under [7][1] are concatenated into suggestions with no separator.
                    if (index[0] == 7 && index[1] == 1) {
                        suggestions = suggestions + arrayElement.getAsString();
                    }

                }
            }

        }

    }

    /**
     * Queries the autocomplete endpoint for word and returns the parsed suggestions. It returns
     * null when the request or the parsing throws, with failed and errorMessage set.
     */
    public String[] fetchSuggestions(String word, String from, String to) {
        from = toLangCode(from);
        to = toLangCode(to);
        statusCode = 0;
        errorMessage = "";
        failed = false;
        String url = null;
        try {
            // https://clients1.google.com/complete/search?q=dui&client=translate-web&ds=translate&hl=en&requiredfields=tl%3Ade&callback=_callbacks____mchido127
            url = "https://clients1.google.com/complete/search?q=" + URLEncoder.encode(word, "UTF-8") + "&client=" + "translate-web" +
                    "&ds=translate&hl=" + from + "&requiredfields=tl%3A" + to + "&callback=_callbacks____"+new RandomString(9).nextString();

        } catch (Exception e) {

        }

        // The URL carries a callback name, so the body comes back wrapped in a call, which
        // parseSuggestions strips.
        if (debugEnabled) {
            System.out.println("query url=" + url);
        }

        // A client made here uses OkHttp defaults, without the cookie manager or the 30 second
        // timeouts that ensureClient sets; it then serves every later request.
        if (client == null) {
            client = new OkHttpClient();
        }

        Request request = new Request.Builder().header("User-Agent", userAgent).url(url).build();
        try {
            Response response =  client.newCall(request).execute();
            // A non-200 status marks the call failed, but the body is still read and parsed below.
            if (response.code() != 200) {
                System.out.println("response code" + response.code());
                statusCode = response.code();
                errorMessage = statusCode + "";
                failed = true;
            }
            //Get Response
            String response1 = response.body().string();
            response.body().close();
            if (debugEnabled) {
                System.out.println(getClass().getName() + " response=" + response1);
            }

            // A body without parentheses makes parseSuggestions throw, and the catch below turns
            // that into a null result.
            String[] result = parseSuggestions(response1);
            if (debugEnabled) {
                System.out.println("query=" + result);
            }
            return result;

        } catch (Exception e) {
            errorMessage = e.getMessage();
            failed = true;
        }


        return null;
    }

    /**
     * Returns the alias target when one exists and otherwise returns lang unchanged, so "pt-BR"
     * becomes "pt", "he" becomes "iw" and "fr" stays "fr". Hashtable.get throws on a null key, so
     * lang must not be null.
     */
    public String toLangCode(String lang) {
        String to = lang;
        if (langAliases.get(lang) != null) {
            to = langAliases.get(lang) + "";
        }
        return to;
    }

    /**
     * Plain translation: uses the URL variant with source=btn.
     */
    @Override
    public String fetch(String from, String to, String word) {
        return translate(from, to, word, false);

    }

    @Override
    public boolean isSupported(String lang) {
        // Aliases are resolved first, so "he" passes through its mapping to "iw".
        lang = toLangCode(lang);
        if (supportedLangs.contains(lang)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the URL variant that carries otf=2 and xid.
     */
    @Override
    public String query(String from, String to, String word) {
        return translate(from, to, word, true);

    }

    /**
     * Returns the suggestions gathered by the last parseTranslation. word is not used.
     */
    @Override
    public String lookupWord(String word) {
        return suggestions;
    }

    /**
     * Clears only the static reference; anyone still holding the old object keeps its client and
     * buffers.
     */
    @Override
    public void destroy() {
        instance = null;
    }

    /**
     * The arguments are ignored. It returns the live map from the last parseTranslation, which the
     * next parse clears.
     */
    @Override
    public Hashtable queryTable(String from, String to, String word) {
        return translationMap;
    }

    @Override
    public boolean init(Context context, String userAgent) {
        this.userAgent = userAgent;
        this.context = context;
        // uiLang is later sent as the hl parameter when isSupported accepts it.
        uiLang  = detectLanguage(context, java.util.Locale.getDefault());
        // The persistent jar needs a Context for its SharedPreferences store, so it stays null
        // without one.
        if (context != null) {
            cookieJar = new PersistentCookieJar(new SetCookieCache(),
                    new SharedPrefsCookiePersistor(context));
        }
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Replaces the process-wide default CookieHandler, so it affects every java.net cookie
        // user in the app.
        CookieHandler.setDefault(cookieManager);
        try {
            HttpCookie cookie1 = new HttpCookie("CONSENT", "YES+");
            cookie1.setDomain(".google.com");
            cookie1.setPath("/");
            cookie1.setVersion(0);
            // The remove before add ensures the store keeps one CONSENT entry even when init runs
            // again.
            cookieManager.getCookieStore().remove(new URI("https://translate.google.com"), cookie1);
            cookieManager.getCookieStore().add(new URI("https://translate.google.com"), cookie1);
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }

        // Builds the client on the cookie manager above. ensureClient only builds when client is
        // null, so later calls that pass cookieJar keep this client.
        ensureClient(null);

        String url = "https://translate.google.com";
        Request request = new Request.Builder().header("User-Agent", userAgent).url(url).build();


        try {
            // nextInt(n) returns 0 through n-1, so the index always falls inside versionSeeds.
            int i = Random.Default.nextInt(versionSeeds.length);
            tkKey = versionSeeds[i];
            initialized = true;
            failed = false;
            errorMessage = "";
        } catch (Exception e) {
            errorMessage = e.getMessage();
            initialized = false;
            failed = true;
        }

        return initialized;
    }

    /**
     * Checks the alias-mapped code against the speech list, not the translation list.
     */
    @Override
    public boolean checkLanguage(String lang) {
        lang = toLangCode(lang);
        if(ttsLangs.contains(lang)) {
            return true;
        }
        return false;
    }

    @Override
    public Vector getLang() {
        return supportedLangs;
    }

    @Override
    public void setVerbose(boolean set) {
        this.debugEnabled = set;
    }

    /**
     * Returns the live alias table, so changes made by the caller affect toLangCode.
     */
    @Override
    public Hashtable getTable() {
        return langAliases;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public int getErrorCode() {

        return statusCode;
    }

    @Override
    public boolean hasError() {
        return failed;
    }

    /**
     * Get Supported TTS languages
     */
    @Override
    public Vector getLanguageList() {

        return  ttsLangs;
    }

    /**
     * The arguments are ignored. For words "\nnoun,x,y," the split gives ["\nnoun", "x", "y"],
     * since String.split drops trailing empty strings. It then empties words, so a second call
     * returns [""].
     */
    @Override
    public String[] queryAll(String from, String to, String word) {
        String[] ret = words.split(",");
        words = "";
        return ret;
    }

    /**
     * Get audio stream for speech, using at most the first 200 characters of word.
     */
    @Override
    public InputStream openStream(String word, String lang) {

        // Returns a buffered stream of the audio body, or null with failed, statusCode and
        // errorMessage set. The caller owns the stream and must close it to release the
        // connection.
        String url = null;
        lang = toLangCode(lang);
        InputStream in = null;
        failed = false;
        statusCode = 0;
        errorMessage = "";
        // Only text longer than 200 characters is trimmed and cut; shorter text is sent exactly as
        // given.
        if (word.length() > 200) {
            word = word.trim().substring(0, Math.min(200, word.trim().length()));
        }

        // The token is computed from the text that is actually sent, after truncation.
        token = computeTk(word, tkKey);
        try {
            url = "https://translate.google.com/translate_tts?" +
                    String.format("ie=UTF-8&q=%s&tl=%s&total=1&idx=0&textlen=%s&tk=%s&client=%s",
                            URLEncoder.encode(word, "UTF-8"), lang, word.length(), token, "webapp");

        } catch (Exception e) {
            // Reached only if URLEncoder.encode throws; the text then goes into the URL unencoded.
            url = "https://translate.google.com/translate_tts?" +
                    String.format("ie=UTF-8&q=%s&tl=%s&total=1&idx=0&textlen=%s&tk=%s&client=%s", word, lang, word.length(), token, "webapp");
        }
        if (debugEnabled) {
            System.out.println("audio url=" + url);
        }
        // Has no effect once a client exists, so the first client's cookie jar stays in use.
        ensureClient(cookieJar);
        Request request = new Request.Builder().header("User-Agent", userAgent).url(url).build();
        try {
            Response response = client.newCall(request).execute();
            // A 429 reply is closed and the same request is sent once more after 1.5 seconds; a
            // second 429 falls through to the failure branch.
            if (response.code() == 429) {
                response.close();
                Thread.sleep(1500);
                response = client.newCall(request).execute();
            }
            if (response.code() == 200) {
                in = response.body().byteStream();
                // The response stays open while the caller reads; closing the returned stream
                // closes the body.
                return new BufferedInputStream(in);
            } else {
                System.out.println("response code  audio=" + response.code());
                response.close();
                statusCode = response.code();
                errorMessage = statusCode + "";
                failed = true;
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
            failed = true;
        }


        return null;

    }

    @Override
    public String getLastError() {
        return errorMessage;
    }

    @Override
    public String lookup(String code) {
        return (String) langAliases.get(code);
    }

    /**
     * Builds the shared client only when none exists, using the given jar, or a JavaNetCookieJar
     * over cookieManager when jar is null, with 30 second connect, read and write timeouts.
     */
    public final void ensureClient(ClearableCookieJar cookieJar) {
        if (client == null) {
            OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder().cookieJar(
                    (cookieJar == null) ?
                            new JavaNetCookieJar(cookieManager):cookieJar);
            client = builder.connectTimeout(30L, TimeUnit.SECONDS).
                    readTimeout(30L, TimeUnit.SECONDS).
                    writeTimeout(30L, TimeUnit.SECONDS).
                    build();
        }
    }

    /**
     * Returns 0 for any text Long.parseLong rejects, so "a" or "" yields 0 instead of an
     * exception.
     */
    public final long parseLongSafe(String str) {
        long ret = 0;
        try {
            ret = Long.parseLong(str);
        } catch (Exception e) {

        }
        return ret;
    }

    // Applies the steps encoded in op to num, three characters per step:
    // '+' adds or anything else xors, then '+' shifts right unsigned or anything else shifts left,
    // by the digit or by the hex letter's value.
    public final int applyOps(int num, String op) {

        long dv, dr;

        // The bound op.length() - 2 skips a trailing step shorter than three characters. "+-a^+6"
        // is two steps: num += num << 10, then num ^= num >>> 6. For num = 1 that gives 1025, then
        // 1025 ^ 16 = 1041.
        for (int i = 0; i < op.length() - 2; i = i + 3) {
            dr = parseLongSafe("" + op.charAt(i + 2));

            // A lowercase letter sorts at or after "a", and subtracting 87 gives its hex value, so
            // 'a' (97) gives 10; a digit sorts before "a" and uses its parsed value.
            if ("a".compareTo("" + op.charAt(i + 2)) <= 0) {
                dv = op.charAt(i + 2) - 87;
            } else {
                dv = dr;
            }

            if ('+' == op.charAt(i + 1)) {
                dv = num >>> Integer.parseInt(dv + "");
            } else {
                dv = num << Integer.parseInt(dv + "");
            }

            if ('+' == op.charAt(i)) {
                // The sum is masked to 32 bits before the cast, so additions wrap like int
                // arithmetic.
                num = (int) ((num + Integer.parseInt(dv + "")) & 0xFFFFFFFFL);
            } else {
                num ^= Integer.parseInt(dv + "");
            }
        }
        return num;
    }

    /**
     * Compute TK value for an input from a seed of the form "first.second".
     */
    public final String computeTk(String text, String tkseed) {

        // Reassigning null to itself leaves tkseed unchanged, and the split below needs a non-null
        // seed.
        if (tkseed == null) {
            tkseed = null;
        }

        // The seed must contain a dot; parts[0] starts the hash and parts[1] is xored in at the
        // end.
        String parts[] = tkseed.split("\\.");
        // Round-tripping through parseLongSafe turns a non-numeric first part into "0".
        String tkp = parseLongSafe(parts[0]) + "";

        long[] bytes = {};
        long code;
        int count = 0;
        long hash = 0;

        // Encodes text as UTF-8 bytes, growing the array by one slot per byte. For 'é' (233): 233
        // >> 6 | 192 = 195, then 233 & 63 | 128 = 169, giving [195, 169].
        for (int pos = 0; pos < text.length(); pos++) {
            code = text.charAt(pos);
            if (128 > code) {
                bytes = (long[]) copyArray(bytes, count + 1);
                bytes[count++] = code;
            } else {
                if (2048 > code) {
                    bytes = (long[]) copyArray(bytes, count + 1);
                    bytes[count++] = code >> 6 | 192;

                } else {
                    // A high surrogate followed by a low one is merged into one code point and
                    // written as four bytes; a lone surrogate falls to the three-byte branch.
                    if (Character.MIN_HIGH_SURROGATE == (0xfc00 & code) && pos + 1 < text.length() && Character.MIN_LOW_SURROGATE == (Character.codePointAt(text, pos + 1) & 0xfc00)) {
                        code = Character.MIN_SUPPLEMENTARY_CODE_POINT + ((code & 0x03ff) << 10) + (Character.codePointAt(text, ++pos) & 0x03ff);
                        bytes = (long[]) copyArray(bytes, count + 1);
                        bytes[count++] = code >> 18 | 240;
                        bytes = (long[]) copyArray(bytes, count + 1);
                        bytes[count++] = code >> 12 & 63 | 128;
                        bytes = (long[]) copyArray(bytes, count + 1);
                        bytes[count++] = code >> 6 & 63 | 128;
                    } else {
                        bytes = (long[]) copyArray(bytes, count + 1);
                        bytes[count++] = code >> 12 | 224;
                        bytes = (long[]) copyArray(bytes, count + 1);
                        bytes[count++] = code >> 6 & 63 | 128;
                    }
                }
                // Every multi-byte sequence ends with the low six bits of the code, marked with
                // the continuation bit.
                bytes = (long[]) copyArray(bytes, count + 1);
                bytes[count++] = code & 63 | 128;
            }
        }

        // The seed's first part starts the hash; each byte is then added and mixed.
        hash = Long.parseLong(tkp);
        for (code = 0; code < bytes.length; code++) {
            hash += bytes[(int) code];
            hash = applyOps((int) hash, "+-a^+6");
        }
        // Final mix of three steps: num += num << 3, num ^= num >>> 11, num += num << 15.
        hash = applyOps((int) hash, "+-3^+b+-f");

        hash ^= parseLongSafe(parts[1]);

        // A negative value is read as an unsigned 32-bit number before the modulo, so the result
        // is never negative.
        if (0 > hash) {
            hash = hash & 0xFFFFFFFFL;
        }

        hash %= Integer.parseInt("1000000");

        // Returns "&tk=" followed by hash and hash xor first part. For seed "5.3" and empty text:
        // 5 becomes 1474605 after the final mix, xor 3 gives 1474606, modulo 1000000 gives 474606,
        // and 474606 ^ 5 = 474603, so the result is "&tk=474606.474603".
        return "&tk=" + (hash + "." + (hash ^ Integer.parseInt(tkp)));
    }

    /**
     * Translates word; when the server answers 429 the request is sent once more.
     *
     * @param nocache selects the request variant with otf and xid parameters
     */
    private String translate(String from, String to, String word, boolean nocache) {

        // Resets the result buffers and the error state before each request, so a failure never
        // leaves output from an earlier call.
        from = toLangCode(from);
        to = toLangCode( to);
        suggestions = "";
        words = "";
        failed = false;
        statusCode = 0;
        errorMessage = "";
        // Runs outside the try below, so an exception from computeTk reaches the caller.
        token = computeTk(word, tkKey);
        // hl is the device language when it is supported, and otherwise the target language.
        String UIlang = to;
        if(isSupported(uiLang)){
            UIlang=uiLang;
        }
        String url = null;
        // The two variants differ only in source=btn versus otf=2 with xid; both request the same
        // dt sections.
        if(!nocache) {
            try {
                url = "https://translate.google.com/translate_a/single?" +
                        String.format("client=%s&sl=%s&tl=%s&hl=%s&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=t&ie=UTF-8&oe=UTF-8&source=btn&ssel=0&tsel=0&kc=0&tk=%s&q=",
                               "webapp", from, to, UIlang, token)+ URLEncoder.encode(word, "UTF-8");
            } catch (Exception e) {
                url = "https://translate.google.com/translate_a/single?" +
                        String.format("client=%s&sl=%s&tl=%s&hl=%s&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=t&ie=UTF-8&oe=UTF-8&source=btn&ssel=0&tsel=0&kc=0&tk=%s&q=",
                                "webapp", from, to, UIlang, token)+word;
            }
        }else{
            try {
                url = "https://translate.google.com/translate_a/single?" +
                        String.format("client=%s&sl=%s&tl=%s&hl=%s&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=t&ie=UTF-8&oe=UTF-8&otf=2&ssel=0&tsel=0&xid=%s&kc=0&tk=%s&q=",
                               "webapp", from, to, UIlang, xid, token)+ URLEncoder.encode(word, "UTF-8");
            } catch (Exception e) {
                url = "https://translate.google.com/translate_a/single?" +
                        String.format("client=%s&sl=%s&tl=%s&hl=%s&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=t&ie=UTF-8&oe=UTF-8&otf=2&ssel=0&tsel=0&xid=%s&kc=0&tk=%s&q=",
                                  "webapp", from, to, UIlang, xid, token)+word;
            }
        }

        if (debugEnabled) {
            System.out.println("translate url=" + url);
        }
        ensureClient(cookieJar);
        Request request = new Request.Builder().header("User-Agent", userAgent).url(url).build();
        String responseS=""; // for debug later
        try {
            Response response = null;
            response = client.newCall(request).execute();
            // A single retry after 1.5 seconds, as in openStream.
            if(response.code()==429){
                response.close();
                Thread.sleep(1500);
                response = client.newCall(request).execute();
            }

            if (response.code() == 200) {
                //Get Response
                responseS = response.body().string();
                response.body().close();
                if (debugEnabled) {
                    System.out.println(getClass().getName() + " response=" + responseS);
                }
                // parseTranslation throws on a body that is not a JSON array; the generic catch
                // below reports that as an exception.
                String result = parseTranslation(responseS);
               // A blank result for non-blank input, or a result containing the marker, counts as
               // a failure. The null checks make result safe to use inside.
               if ( (word != null && word.trim().length() > 0 && result != null && result.trim().length() == 0) ||(result != null && result.contains("efficient_models"))) {
                    failed = true;
                    if (result.contains("efficient_models")){
                        errorMessage= "Contains efficient_models";
                        logTranslationError(url, responseS, word, from, to,"Contains efficient_models",false);
                        return null;
                    }
                    // For a blank result errorMessage is still the empty string set at the start,
                    // and the empty result is returned to the caller.
                    logTranslationError(url, responseS, word, from, to,errorMessage,false);


                }
                if (debugEnabled) {
                    System.out.println("translation=" + result);
                }


                return result;
            } else {
                System.out.println("response code" + response.code());
                statusCode = response.code();
                errorMessage = statusCode + "";
                failed = true;
                // The error body is read so it can be logged with the status.
                if (response.body() != null) {
                    responseS = response.body().string();
                    response.body().close();
                }
                logTranslationError(url, responseS, word, from, to,errorMessage,false);
                // A non-200 reply returns an empty string, while the exception paths below return
                // null.
                return "";
            }

        } catch (UnknownHostException e) {
            // Host lookup failures set failed but leave errorMessage empty and are not logged.
            failed = true;

        } catch (InterruptedIOException e) {
            // Also covers socket timeouts, since SocketTimeoutException extends
            // InterruptedIOException.
            failed = true;

        } catch (Exception e) {
            errorMessage = e.getMessage();
            failed = true;
            // Only these unexpected exceptions are logged with throwable true, which bypasses
            // skipMinorReports.
            logTranslationError(url, responseS, word, from, to,errorMessage,true);
        }

        return null;

    }

    /**
     * Log translation error
     * @param url the url
     * @param json the response
     * @param word the input
     * @param from from
     * @param to to
     * @param error optional error
     * @param throwable whether the error came from an exception; such errors are always logged
     */
    private void logTranslationError(String url,String json,String word,String from,String to,String error,boolean throwable){
        // Exception errors are always recorded. Other errors are recorded only while
        // skipMinorReports is false, and recording turns it back on, so one such error is sent each
        // time the flag is cleared.
        if(!skipMinorReports||throwable) {
            // Custom keys attach the URL, the device locale and the raw response to the recorded
            // event.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "translate");
                FirebaseCrashlytics.getInstance().setCustomKey("proxy_type", "google");
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                FirebaseCrashlytics.getInstance().setCustomKey("language", Locale.getDefault().toLanguageTag());
                FirebaseCrashlytics.getInstance().setCustomKey("json", json);
                FirebaseCrashlytics.getInstance().log(
                        "Text:" + word + " \nfrom:" + from + " \nto:" + to + " \nerror :" + error);

                // A fixed exception is recorded so every report groups under one issue, with the
                // details carried in the keys and the log line.
                FirebaseCrashlytics.getInstance().recordException(new Exception("GoogleProxyLog(throwable)"));
            }catch (Throwable t){}

            // Set after every report, so one cleared flag allows one report that did not come from
            // an exception.
            skipMinorReports = true;
        }

    }
    /**
     * Extract suggestions from a response that wraps a JSON array in a callback call.
     */
    public final String[] parseSuggestions(String response) {

        // Takes the text between the first "(" and the first ")"; a body missing either one makes
        // substring throw.
        String json = response.substring(response.indexOf("(") + 1, response.indexOf(")"));

        // Prints the extracted JSON whether or not debugEnabled is set.
        System.out.println(json);
        JsonParser parser = new JsonParser();

        JsonElement rootElement = parser.parse(json);
        JsonArray root = rootElement.getAsJsonArray();
        String result = "";
        // For "cb([\"du\",[[\"dui\",0],[\"duck\",0]]])" the string at index 0 is skipped, and the
        // first element of each inner pair gives "dui,duck,".
        if (root.isJsonArray()) {
            JsonArray rootx = root.getAsJsonArray();
            for (int i = 0; i < rootx.size(); i++) {
                JsonElement arrayElement = rootx.get(i);
                if (arrayElement.isJsonArray()) {
                    JsonArray jarray2 = arrayElement.getAsJsonArray();
                    for (int j = 0; j < jarray2.size(); j++) {
                        JsonElement arrayElement2 = jarray2.get(j);
                        if (arrayElement2.isJsonArray()) {

                            JsonArray jarray3 = arrayElement2.getAsJsonArray();
                            for (int k = 0; k < jarray3.size(); k++) {

                                JsonElement arrayElement3 = jarray3.get(k);
                                if (arrayElement3.isJsonNull()) {
                                    continue;
                                }
                                if (debugEnabled) {
                                    System.out.println(i + "\t" + j + "\t" + k + "\t" + "=" + arrayElement3.getAsString());
                                }
                                // Only the first element of each third-level array is kept,
                                // HTML-unescaped and followed by a comma.
                                if (k == 0) {
                                    result = result + org.apache.commons.text.StringEscapeUtils.unescapeHtml4(arrayElement3.getAsString()) + ",";
                                }

                                // Deeper arrays are only printed in debug mode; nothing from them
                                // reaches the result.
                                if (arrayElement3.isJsonArray()) {
                                    JsonArray jarray4 = arrayElement3.getAsJsonArray();
                                    for (int l = 0; l < jarray4.size(); l++) {
                                        JsonElement arrayElement4 = jarray4.get(l);
                                        if (arrayElement4.isJsonNull()) {
                                            continue;
                                        }
                                        if (debugEnabled) {
                                            System.out.println(i + "\t" + j + "\t" + k + "\t" + l + "=" + arrayElement4.getAsString());
                                        }

                                    }

                                }
                            }

                        } else if (!arrayElement2.isJsonNull()) {
                            if (debugEnabled) {
                                System.out.println(i + "\t" + j + "\t" + "=" + arrayElement2.getAsString());
                            }
                        }

                    }

                }
            }
        }


        if (debugEnabled) {
            System.out.println(result);
        }

        // A suggestion that contains a comma is split into several entries here.
        return result.split(",");

    }

    /**
     * Parse response to extract translation
     */
    public String parseTranslation(String response) {

        JsonParser parser = new JsonParser();

        // Gson's parse throws on malformed JSON, and the exception reaches translate's catch.
        JsonElement rootElement = parser.parse(response);
        JsonArray root = rootElement.getAsJsonArray();

        // suggestions is not cleared here; translate clears it before each request.
        translatedText = "";
        words = "";
        extraText = "";
        if (translationMap != null) {
            translationMap.clear();
        }
        // Depth 6 covers the deepest path read, [1][a][2][b][1][c].
        collectTexts(rootElement, 0, 6);

        if (debugEnabled) {
            System.out.println("words=" + words);
        }
        return translatedText;

    }

    /**
     * Returns the language part of the device locale, falling back to the given locale when
     * context is null or reading the configuration throws.
     */
    public String detectLanguage(Context context, Locale locale) {
        if(context != null) {
            try {
                // From Android N the configuration holds a locale list, and the first entry is the
                // primary one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    locale = context.getResources().getConfiguration().getLocales().get(0);
                } else{
                    locale = context.getResources().getConfiguration().locale;
                }} catch (Exception e) {

            }
        }
        String language = locale.getLanguage();
        String lang_code = language;
        // Any "-" or "_" suffix is dropped, keeping only the part before the first separator.
        if (language.indexOf("-")!=-1){
            lang_code=language.split("-")[0];

        }
        if (language.indexOf("_")!=-1){
            lang_code=language.split("_")[0];

        }
        return lang_code;
    }
}
