/*
 * Talks to the Google Translate web page using browser-style headers and a persistent cookie
 * store. init loads the page with a consent cookie, copies session tokens from its HTML into
 * extractedValues and builds one shared OkHttp client. requestTranslation and openStream then post
 * batchexecute calls whose URL and form carry those tokens, retry once on HTTP 429, and pass the
 * reply to parseTranslation or decodeAudio. Both parsers walk the fourth reply line as a JSON tree
 * through collectTokens or collectAudio, which share indexPath and pick values by their index path
 * into responseText, fallbackText, wordList, parsedValues or audioBytes. init must succeed before
 * either request, the getters only report state left by the last call, and some failures are
 * reported to Firebase Crashlytics.
 */
package com.zenvilio.driver;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds all session state in one object: cookies, scraped tokens, the HTTP client, the request
 * counter and the results of the last parse. Callers read results through the getters after a
 * request returns.
 */
public class GProxy extends GenericProxy {

    /**
     * Created lazily by getInstance and cleared by destroy, after which the next getInstance
     * builds a fresh object with a new start time, counter and token table.
     */
    public static GProxy instance;
    /**
     * Set by init. When it is non-null, init picks the cookie store backed by the Android context,
     * otherwise the PC store.
     */
    public Context context;
    /**
     * Becomes true only when a page load in init yields every required token, and false on any
     * failure path there; isInitialized returns it.
     */
    public boolean initialized = false;
    public String userAgent;
    /**
     * Reset to false at the start of each translation or audio request and set to true on every
     * failure path, including an empty translation for non-blank input; hasError returns it.
     */
    public boolean failed = false;
    public CookieManager cookieManager;
    public JavaNetCookieJar cookieJar;
    public Proxy proxy;
    public OkHttpClient httpClient;
    public boolean debug = false;
    /**
     * Built up by collectTokens with the text found at the main translation path, so
     * parseTranslation clears it before each walk.
     */
    public String responseText = "";
    /**
     * Cleared by decodeAudio and overwritten by collectAudio for each Base64 string it finds under
     * path 0,2, so the last such string wins; stays null when none is found.
     */
    public byte[] audioBytes = null;
    /**
     * Comma-terminated list of keys found by collectTokens; queryAll splits it and then empties
     * it.
     */
    public String wordList = "";
    public String lastResult = "";
    public static String tempText = "";
    public static boolean canLog = true;
    /**
     * Static, so shared by every instance; collectTokens appends to it and parseTranslation uses
     * it as the result when responseText ends up blank.
     */
    public static String fallbackText = "";
    /**
     * Static like fallbackText, filled from the neighbouring path that differs only in index 4;
     * cleared by parseTranslation.
     */
    public static String secondaryText = "";
    
    /**
     * Synchronized so two threads calling at once cannot each create an instance and keep separate
     * cookies and tokens.
     */
    public static synchronized GProxy getInstance() {
        if (instance == null) {
            instance = new GProxy();
        }

        return instance;
    }

    public final String defaultLanguage = "en";
    /**
     * Seconds since midnight of startTime, computed on the first nextRequestId call; 0 means not
     * yet computed.
     */
    public int baseRequestId;
    /**
     * Multiplied by 100000 and added to the base on each request id, then incremented, so every id
     * in a session differs by at least 100000 from the one before.
     */
    public int requestCounter;
    public int lastRequestId;
    public String[] rpcIds;
    /**
     * Set once in the constructor; only its hour, minute and second feed the request id base.
     */
    public Date startTime;
    /**
     * Set by init from the device configuration; only the part before any dash or underscore is
     * kept.
     */
    public String systemLanguage = "";
    /**
     * Maps each key found at path 0,2,3,5 with index 8 equal to 0 to a comma-terminated string of
     * the values found under index 8 equal to 2. Cleared by parseTranslation and returned live by
     * queryTable, so its contents change on the next parse.
     */
    public final Hashtable parsedValues = new Hashtable();
    public final int pendingCount = 0;
    public final int emptyCount = 0;
    /**
     * Holds an error text or a status code as text; reset to empty at the start of each request
     * and returned by getLastError.
     */
    public String lastMessage;
    /**
     * Shared by both tree walks: slot d holds the index of the element being visited at depth d.
     * Slots deeper than the current element are not cleared, so they keep the indices of the last
     * deeper branch visited. Its length of 10 matches the maxDepth of 10 that both parsers pass,
     * so depth never indexes past the end.
     */
    public final int indexPath[] = new int[10];
    public String currentText = "";
    /**
     * Key most recently added to wordList; values found later under index 8 equal to 2 are filed
     * under it in parsedValues, so key and values must arrive in that order.
     */
    public String currentKey = "";
    /**
     * Each key maps to a start marker and an end marker; extractAllTokens stores the text between
     * the end of the first and the next occurrence of the second. Most values are quoted strings,
     * GWxKcf ends at a comma, and KVgdyf and fPDxwd take the contents of a bracket.
     */
    public Hashtable markerPairs = new Hashtable();
    {
        markerPairs.put("FdrFJe", new String[]{"\"FdrFJe\":\"", "\""});
        markerPairs.put("GWxKcf", new String[]{"\"GWxKcf\":", ","});
        markerPairs.put("Im6cmf", new String[]{"\"Im6cmf\":\"", "\""});
        markerPairs.put("KVgdyf", new String[]{"\"KVgdyf\":[", "]"});
        markerPairs.put("MgUcDb", new String[]{"\"MgUcDb\":\"", "\""});
        markerPairs.put("Yllh3e", new String[]{"\"Yllh3e\":\"", "\""});
        markerPairs.put("cfb2h", new String[]{"\"cfb2h\":\"", "\""});
        markerPairs.put("eNnkwf", new String[]{"\"eNnkwf\":\"", "\""});
        markerPairs.put("eptZe", new String[]{"\"eptZe\":\"", "\""});
        markerPairs.put("fPDxwd", new String[]{"\"fPDxwd\":[", "]"});
        markerPairs.put("mnsUbf", new String[]{"\"mnsUbf\":\"", "\""});
        markerPairs.put("qwAQke", new String[]{"\"qwAQke\":\"", "\""});
        markerPairs.put("qymVe", new String[]{"\"qymVe\":\"", "\""});
        markerPairs.put("w2btAe", new String[]{"\"w2btAe\":\"", "\""});
        markerPairs.put("zChJod", new String[]{"\"zChJod\":\"", "\""});
        markerPairs.put("SNlM0e", new String[]{"\"SNlM0e\":\"", "\""});
    }
    /**
     * Filled by extractAllTokens and never cleared by it, so a token found once stays until a
     * later page overwrites it. FdrFJe and cfb2h go into every batchexecute URL, and SNlM0e, when
     * present, into the at form field.
     */
    public Hashtable extractedValues = new Hashtable();
    /**
     * Keys whose marker may be absent from the page without extractAllTokens reporting failure.
     */
    public Vector optionalKeys = new Vector();
    {
        optionalKeys.add("GWxKcf");
        optionalKeys.add("SNlM0e");
        optionalKeys.add("KVgdyf");
        optionalKeys.add("mnsUbf");
        optionalKeys.add("MgUcDb");
    }
    /**
     * Last HTTP status seen, or 0 after a reset or when a request threw before any reply;
     * getErrorCode returns it.
     */
    public int statusCode = 0;

    /**
     * Maps codes a caller may use to the codes this service expects, for example pt-BR and pt-PT
     * both to pt and he to iw. Codes not listed pass through mapLanguage unchanged.
     */
    public Hashtable languageAliases = new Hashtable();
    public Hashtable reverseAliases = new Hashtable();
    public Vector supportedLanguages;
    public Vector audioLanguages;
    {
        languageAliases.put("pt-BR", "pt");
        languageAliases.put("pt-PT", "pt");
        languageAliases.put("zh-CHT", "zh-TW");
        languageAliases.put("zh-CHS", "zh-CN");
        languageAliases.put("he", "iw");
        languageAliases.put("bs-Latn", "bs");
        languageAliases.put("bn-BD", "bn");
        Enumeration ak;
        // Swaps key and value of every alias. Because pt-BR and pt-PT share the value pt, only one
        // of them survives as the reverse of pt, depending on Hashtable enumeration order.
        ak = languageAliases.keys();
        while (ak.hasMoreElements()) {
            String k = (String) ak.nextElement();
            reverseAliases.put(languageAliases.get(k), k);
        }
        // Holds the mapped forms such as iw and zh-CN, which is why isSupported maps the code
        // before looking it up.
        supportedLanguages = new Vector();
        audioLanguages = new Vector();
        supportedLanguages.add("auto");
        supportedLanguages.add("zh-HK");
        supportedLanguages.add("bo");
        supportedLanguages.add("dz");
        supportedLanguages.add("ff");
        supportedLanguages.add("yua");
        supportedLanguages.add("af");
        supportedLanguages.add("sq");
        supportedLanguages.add("am");
        supportedLanguages.add("ar");
        supportedLanguages.add("as");
        supportedLanguages.add("ay");
        supportedLanguages.add("az");
        supportedLanguages.add("bm");
        supportedLanguages.add("eu");
        supportedLanguages.add("bn");
        supportedLanguages.add("bho");
        supportedLanguages.add("be");
        supportedLanguages.add("my");
        supportedLanguages.add("bs");
        supportedLanguages.add("bg");
        supportedLanguages.add("ca");
        supportedLanguages.add("ceb");
        supportedLanguages.add("cs");
        supportedLanguages.add("ny");
        supportedLanguages.add("zh-CN");
        supportedLanguages.add("zh-TW");
        supportedLanguages.add("ko");
        supportedLanguages.add("co");
        supportedLanguages.add("ht");
        supportedLanguages.add("hr");
        supportedLanguages.add("ku");
        supportedLanguages.add("ckb");
        supportedLanguages.add("da");
        supportedLanguages.add("dv");
        supportedLanguages.add("doi");
        supportedLanguages.add("iw");
        supportedLanguages.add("eo");
        supportedLanguages.add("et");
        supportedLanguages.add("ee");
        supportedLanguages.add("tl");
        supportedLanguages.add("fi");
        supportedLanguages.add("fr");
        supportedLanguages.add("fy");
        supportedLanguages.add("gd");
        supportedLanguages.add("gl");
        supportedLanguages.add("cy");
        supportedLanguages.add("ka");
        supportedLanguages.add("ja");
        supportedLanguages.add("jw");
        supportedLanguages.add("el");
        supportedLanguages.add("gn");
        supportedLanguages.add("gu");
        supportedLanguages.add("ha");
        supportedLanguages.add("haw");
        supportedLanguages.add("hi");
        supportedLanguages.add("hmn");
        supportedLanguages.add("ig");
        supportedLanguages.add("ilo");
        supportedLanguages.add("id");
        supportedLanguages.add("en");
        supportedLanguages.add("ga");
        supportedLanguages.add("is");
        supportedLanguages.add("it");
        supportedLanguages.add("kn");
        supportedLanguages.add("kk");
        supportedLanguages.add("km");
        supportedLanguages.add("rw");
        supportedLanguages.add("ky");
        supportedLanguages.add("gom");
        supportedLanguages.add("kri");
        supportedLanguages.add("lo");
        supportedLanguages.add("la");
        supportedLanguages.add("lv");
        supportedLanguages.add("ln");
        supportedLanguages.add("lt");
        supportedLanguages.add("lg");
        supportedLanguages.add("lb");
        supportedLanguages.add("mk");
        supportedLanguages.add("mai");
        supportedLanguages.add("ml");
        supportedLanguages.add("ms");
        supportedLanguages.add("mg");
        supportedLanguages.add("mt");
        supportedLanguages.add("mi");
        supportedLanguages.add("mr");
        supportedLanguages.add("mni-Mtei");
        supportedLanguages.add("lus");
        supportedLanguages.add("mn");
        supportedLanguages.add("ne");
        supportedLanguages.add("no");
        supportedLanguages.add("or");
        supportedLanguages.add("nl");
        supportedLanguages.add("om");
        supportedLanguages.add("ps");
        supportedLanguages.add("fa");
        supportedLanguages.add("pl");
        supportedLanguages.add("pt");
        supportedLanguages.add("pa");
        supportedLanguages.add("qu");
        supportedLanguages.add("ro");
        supportedLanguages.add("ru");
        supportedLanguages.add("sm");
        supportedLanguages.add("sa");
        supportedLanguages.add("nso");
        supportedLanguages.add("sr");
        supportedLanguages.add("st");
        supportedLanguages.add("sn");
        supportedLanguages.add("sd");
        supportedLanguages.add("si");
        supportedLanguages.add("sk");
        supportedLanguages.add("sl");
        supportedLanguages.add("so");
        supportedLanguages.add("es");
        supportedLanguages.add("su");
        supportedLanguages.add("sv");
        supportedLanguages.add("sw");
        supportedLanguages.add("tg");
        supportedLanguages.add("th");
        supportedLanguages.add("ta");
        supportedLanguages.add("tt");
        supportedLanguages.add("de");
        supportedLanguages.add("te");
        supportedLanguages.add("ti");
        supportedLanguages.add("ts");
        supportedLanguages.add("tr");
        supportedLanguages.add("tk");
        supportedLanguages.add("ak");
        supportedLanguages.add("uk");
        supportedLanguages.add("ug");
        supportedLanguages.add("hu");
        supportedLanguages.add("ur");
        supportedLanguages.add("uz");
        supportedLanguages.add("vi");
        supportedLanguages.add("xh");
        supportedLanguages.add("yi");
        supportedLanguages.add("yo");
        supportedLanguages.add("zu");
        // Vector.contains is case-sensitive, so the Chinese codes are listed in both lower and
        // mixed case.
        audioLanguages.add("af");
        audioLanguages.add("ar");
        audioLanguages.add("bn");
        audioLanguages.add("bs");
        audioLanguages.add("ca");
        audioLanguages.add("cs");
        audioLanguages.add("da");
        audioLanguages.add("de");
        audioLanguages.add("el");
        audioLanguages.add("en");
        audioLanguages.add("es");
        audioLanguages.add("et");
        audioLanguages.add("fi");
        audioLanguages.add("fr");
        audioLanguages.add("gu");
        audioLanguages.add("hi");
        audioLanguages.add("hr");
        audioLanguages.add("hu");
        audioLanguages.add("id");
        audioLanguages.add("is");
        audioLanguages.add("it");
        audioLanguages.add("ja");
        audioLanguages.add("jw");
        audioLanguages.add("km");
        audioLanguages.add("kn");
        audioLanguages.add("ko");
        audioLanguages.add("la");
        audioLanguages.add("lv");
        audioLanguages.add("ml");
        audioLanguages.add("mr");
        audioLanguages.add("my");
        audioLanguages.add("ne");
        audioLanguages.add("nl");
        audioLanguages.add("no");
        audioLanguages.add("pl");
        audioLanguages.add("pt");
        audioLanguages.add("ro");
        audioLanguages.add("ru");
        audioLanguages.add("si");
        audioLanguages.add("sk");
        audioLanguages.add("sq");
        audioLanguages.add("sr");
        audioLanguages.add("su");
        audioLanguages.add("sv");
        audioLanguages.add("sw");
        audioLanguages.add("ta");
        audioLanguages.add("te");
        audioLanguages.add("th");
        audioLanguages.add("tl");
        audioLanguages.add("tr");
        audioLanguages.add("vi");
        audioLanguages.add("uk");
        audioLanguages.add("ur");
        audioLanguages.add("zh");
        audioLanguages.add("zh-cn");
        audioLanguages.add("zh-CN");
        audioLanguages.add("zh-tw");
        audioLanguages.add("zh-TW");
    }

    /**
     * Private so instances come only from getInstance. It records startTime, from which
     * nextRequestId derives its base, and starts the counter at 1.
     */
    private GProxy() {
        startTime = new Date();
        requestCounter = 1;
        lastRequestId = 0;
        rpcIds = "QShL0 AVdN8 rPsWke MKPkhb MkEWBc BYzD3b jQ1olc".split(" ");
    }

    /**
     * The rpc id of the text translation call, used in the rpcids URL parameter;
     * requestTranslation writes the same id into its payload.
     */
    public String getRpcId() {
        return "MkEWBc";
    }

    /**
     * For a start time of 10:05:30 the base is 36000 + 300 + 30 = 36330, so the first id is 36330
     * + 1 + 1 × 100000 = 136331 and the second is 236331. The id is also kept in lastRequestId.
     */
    public int nextRequestId() {
        if (baseRequestId == 0) {
            baseRequestId = startTime.getHours() * 3600 + startTime.getMinutes() * 60 + startTime.getSeconds();
        }
        lastRequestId = (baseRequestId + 1 + requestCounter++ * 100000);
        return lastRequestId;
    }

    /**
     * For example pt-BR gives pt, he gives iw, and fr, which has no alias, comes back as fr.
     */
    public String mapLanguage(String input) {
        if (languageAliases.get(input) != null) {
            return (String) languageAliases.get(input);
        } else {
            return input;
        }
    }

    /**
     * Joins every unexpired cookie whose domain contains the given text into name=value; pairs.
     * For a store holding only NID=abc on .google.com and the domain google.com, the result is
     * NID=abc;CONSENT=YES+;. The consent check matches the name in any case and covers expired
     * cookies too.
     */
    private String buildCookieHeader(CookieManager manager, String domain) {
        String header = "";
        boolean hasConsent = false;
        for (HttpCookie cookie : manager.getCookieStore().getCookies()) {
            if (cookie.getName() != null && cookie.getName().equalsIgnoreCase("consent")) {
                hasConsent = true;
            }
            if (!cookie.hasExpired() && cookie.getDomain().contains(domain)) {
                header = header + cookie.getName() + "=" + cookie.getValue() + ";";
            }
        }
        // a default consent cookie is sent when the store holds none
        return hasConsent ? header : header + "CONSENT=YES+;";
    }

    /**
     * Scans the page once per marker pair and records each token it finds in extractedValues.
     * Found keys are stored even when other keys are missing, so a failed scan still updates the
     * table.
     */
    public final boolean extractAllTokens(String resp) {
        Enumeration<String> keys = markerPairs.keys();
        String key;
        String marker1;
        String marker2;
        int p1;
        int p2;
        String tk;
        boolean anyMissing = false;
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            marker1 = ((String[]) markerPairs.get(key))[0];
            marker2 = ((String[]) markerPairs.get(key))[1];
            if (resp.contains(marker1)) {
                // The value starts right after the first occurrence of the start marker and runs
                // up to the next end marker, so for the text "cfb2h":"abc" the stored value is
                // abc.
                p1 = resp.indexOf(marker1) + marker1.length();
                p2 = resp.indexOf(marker2, p1);
                tk = resp.substring(p1, p2);
                extractedValues.put(key, tk);
            } else {
                // a missing token is a failure unless it is one of the listed keys
                if (!optionalKeys.contains(key)) {
                    if (debug) {
                        System.out.println("Manca " + key);
                    }
                    anyMissing = true;
                }
            }
        }
        // True when every key outside optionalKeys was found. Of the 16 markers, 5 may be absent.
        return !anyMissing;
    }

    /**
     * Locale it_IT gives it-IT,it;q=0.9,en-US;q=0.8;q=0.7, while a locale with no country, such as
     * en, gives en;q=0.9,en-US;q=0.8;q=0.7 because the tag equals its base language.
     */
    public static String buildAcceptLanguage(Locale locale) {
        String tag = toSafeLanguageTag(locale);
        String baseLang = baseLanguage(tag);
        if (!tag.equals(baseLang)) {
            return tag + "," + baseLang + ";q=0.9,en-US;q=0.8;q=0.7";
        } else {
            return tag + ";q=0.9,en-US;q=0.8;q=0.7";
        }
    }

    /**
     * Turns a Locale into a dash-separated tag, dropping any part that fails its check. Hebrew
     * with Israel gives he-IL, an empty language gives und, and a three-letter country such as USA
     * is dropped.
     */
    public static String toSafeLanguageTag(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();      // often ""
        String variant = locale.getVariant();      // often ""

        // Handle Norwegian Nynorsk special case
        if (language.equals("no") && country.equals("NO") && variant.equals("NY")) {
            language = "nn";
            country = "NO";
            variant = "";
        } else {
            // Map deprecated/legacy macro codes to modern ones
            if (!language.isEmpty() && language.matches("\\p{Alpha}{2,8}")) {
                switch (language) {
                    case "iw":
                        language = "he";
                        break;
                    case "in":
                        language = "id";
                        break;
                    case "ji":
                        language = "yi";
                        break;
                }
            } else {
                language = "und";  // Use "und" (undetermined) for invalid/empty
            }
        }

        // Validate country: ISO 3166-1 alpha-2 or UN M49 numeric-3
        if (!country.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
            country = "";
        }

        // Validate variants: 5*8alphanum or (digit + 3alphanum)
        if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
            variant = "";
        }
        // Build the tag safely: subtags after primary language are NOT lowercased
        StringBuilder sb = new StringBuilder(language);
        if (!country.isEmpty()) {
            sb.append('-').append(country);
        }
        if (!variant.isEmpty()) {
            sb.append('-').append(variant);
        }

        return sb.toString();
    }

    /**
     * Returns the text before the first dash: zh-TW gives zh, and a tag with no dash comes back
     * unchanged.
     */
    public static String baseLanguage(String lang) {
        if (lang.indexOf("-") != -1) {
            return lang.split("-")[0];
        } else {
            return lang;
        }
    }

    /**
     * Splits the reply into lines and parses the fourth line as JSON, then walks it with
     * collectAudio. The returned value is the same array left in audioBytes, and it is null when
     * no audio string was found or the reply has too few lines.
     */
    public byte[] decodeAudio(String response) {
        audioBytes = null;
        String[] parts = response.split("\n");
        JsonElement rpcData;
        if (parts.length > 2) {
            final String rpcResponse = parts[3];
            final JsonParser parser = new JsonParser();
            rpcData = parser.parse(rpcResponse);
            if (rpcData.isJsonArray()) {
                collectAudio(rpcData, 0, 10);
            }
        }
        return audioBytes;
    }

    /**
     * Parses the fourth line of a batchexecute reply and walks it with collectTokens, which
     * appends into the reset fields and fills parsedValues and wordList. Returns responseText, or
     * fallbackText when the main text is blank.
     */
    public String parseTranslation(String response) {
        String[] parts = response.split("\n");
        JsonElement rpcData;
        if (parts.length > 2) {
            final String rpcResponse = parts[3];
            final JsonParser parser = new JsonParser();
            rpcData = parser.parse(rpcResponse);
            // Every text field is reset before the walk because collectTokens only appends, so old
            // results would otherwise be kept in front of new ones.
            responseText = "";
            fallbackText = "";
            secondaryText = "";
            wordList = "";
            pendingText = "";
            if (rpcData.isJsonArray()) {
                if (parsedValues != null) {
                    parsedValues.clear();
                }
                collectTokens(rpcData, 0, 10);
                if (debug) {
                    System.out.println("words=" + wordList);
                }
            }
        }
        // If the main path yielded nothing but the alternative path did, the alternative text
        // becomes the result.
        if ((responseText == null || responseText.trim().length() == 0)
                && fallbackText.trim().length() > 0) {
            responseText = fallbackText;
        }
        return responseText;
    }

    /**
     * Translates with forceCookieRetrieveFirst false; the return value follows requestTranslation:
     * the text, an empty string for a non-200 status, or null after an exception.
     */
    @Override
    public String fetch(String from, String to, String text) {
        return requestTranslation(from, to, text, false);
    }

    @Override
    public boolean isSupported(String langId) {
        String lang = mapLanguage(langId);
        if (supportedLanguages.contains(lang)) {
            return true;
        } else {
            return false;
        }
    }

    public String pendingText = "";

    @Override
    public String[] queryAll(String from, String to, String text) {
        String[] parts = wordList.split(",");
        wordList = "";
        return parts;
    }

    @Override
    public boolean init(Context cx, String userAgent) {
        Request request;
        Response response;
        this.userAgent = userAgent;
        this.context = cx;
        systemLanguage = detectSystemLanguage(context, Locale.getDefault());
        // The process-wide default handler gets this in-memory manager, while the field is
        // replaced just below by one over a persistent store, which every request here uses.
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        if (context != null) {
            cookieManager = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);
        } else {
            cookieManager = new CookieManager(new PersistentCookieStorePC(), CookiePolicy.ACCEPT_ALL);
        }
        // The jar must exist before ensureClient runs, since the client is built over this field.
        cookieJar = new JavaNetCookieJar(cookieManager);
        try {
            // Removing before adding replaces any stored CONSENT cookie for the page with this
            // one.
            HttpCookie nCookie = new HttpCookie("CONSENT", "YES+");
            nCookie.setDomain(".google.com");
            nCookie.setPath("/");
            nCookie.setVersion(0);
            cookieManager.getCookieStore().remove(new URI("https://translate.google.com/?ui=tob"), nCookie);
            cookieManager.getCookieStore().add(new URI("https://translate.google.com/?ui=tob"), nCookie);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String cookie = buildCookieHeader(cookieManager, "google.com");
        // Builds the client only on the first call, so later calls keep the first timeouts and
        // proxy.
        ensureClient(cookieManager, 10, 30, 30, proxy, false);
        // No method is set on the builder, so this is a GET of the page.
        request = new Request.Builder()
                .header("User-Agent", userAgent)
                .header("Accept-Language", buildAcceptLanguage(Locale.getDefault()))
                .header("content-type", "application/x-www-form-urlencoded;charset=UTF-8")
                .header("origin", "https://translate.google.com")
                .header("cookie", cookie)
                .header("pragma", "no-cache")
                .header("referer", "https://translate.google.com/")
                .header("sec-fetch-dest", "empty")
                .header("sec-fetch-mode", "cors")
                .header("sec-fetch-site", "same-origin")
                .header("x-same-domain", "1")
                .url("https://translate.google.com/?ui=tob")
                .build();
        try {
            response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                statusCode = response.code();
                // The body can be read only once, so the text is kept in respMessage for both the
                // token scan and the error log.
                String respMessage = response.body().string();
                response.body().close();
                if (debug) {
                    System.out.println(getClass().getName() + " response=" + respMessage);
                }
                // A page that lacks required tokens and is not a consent page ends init as failed
                // and is logged with its full text.
                if (!extractAllTokens(respMessage)) {
                    if (!ConsentManager.isConsentPage(respMessage)) {
                        initialized = false;
                        lastMessage = "Non trovato tkk: in response " + respMessage;
                        failed = true;
                        logInitError("https://translate.google.com/?ui=tob", respMessage, statusCode + "", lastMessage, true);
                    } else {
                        // retry with the cookie obtained from the consent page
                        String cookie3 = ConsentManager.buildCookieHeader(cookieManager, ".google.com", true);
                        request = new Request.Builder()
                                .header("User-Agent", userAgent)
                                .header("Accept-Language", buildAcceptLanguage(Locale.getDefault()))
                                .header("content-type", "application/x-www-form-urlencoded;charset=UTF-8")
                                .header("origin", "https://translate.google.com")
                                .header("cookie", cookie3)
                                .header("pragma", "no-cache")
                                .header("referer", "https://translate.google.com/")
                                .header("sec-fetch-dest", "empty")
                                .header("sec-fetch-mode", "cors")
                                .header("sec-fetch-site", "same-origin")
                                .header("x-same-domain", "1")
                                .url("https://translate.google.com/?ui=tob")
                                .build();
                        response = httpClient.newCall(request).execute();
                        if (response.isSuccessful()) {
                            statusCode = response.code();
                            respMessage = response.body().string();
                            response.body().close();
                            if (debug) {
                                System.out.println("2^ response =" + respMessage);
                            }
                            // The second load succeeds only when the page now yields every
                            // required token; there is no third attempt.
                            if (!extractAllTokens(respMessage)) {
                                initialized = false;
                                lastMessage = "Nuovo CONSENT " + respMessage;
                                failed = true;
                                logInitError("https://translate.google.com/?ui=tob", respMessage, statusCode + "", lastMessage, true);
                            } else {
                                initialized = true;
                            }
                        } else {
                            // A failed status on the second load marks init as failed but is not
                            // sent to Crashlytics.
                            System.out.println("response code" + response.code());
                            initialized = false;
                            statusCode = response.code();
                            lastMessage = statusCode + response.message();
                            failed = true;

                        }
                    }
                } else {
                    initialized = true;
                }
            } else {
                // Any non-2xx status on the first load fails init; the body, when present, is read
                // only for the log.
                System.out.println("response code" + response.code());
                initialized = false;
                statusCode = response.code();
                lastMessage = statusCode + response.message();
                failed = true;
                String respMessage = "";
                if (response.body() != null) {
                    respMessage = response.body().string();
                    response.body().close();
                }
                logInitError("https://translate.google.com/?ui=tob", respMessage, statusCode + "", lastMessage, true);

            }
        } catch (UnknownHostException uEx) {
            // Network errors mark failure without a log entry and without changing lastMessage.
            initialized = false;
            failed = true;

        } catch (java.io.InterruptedIOException iEx) {
            initialized = false;
            failed = true;

        } catch (Exception ex) {
            // Any other exception, including one from token scanning or consent handling, is
            // logged as critical with its stack trace as lastMessage.
            initialized = false;
            lastMessage = Utils.stackTraceToString(ex);
            failed = true;
            logInitError("https://translate.google.com/?ui=tob", "", 0 + "", lastMessage, true);

        }
        return initialized;
    }

    /**
     * Adds context keys and a log line to Crashlytics and records a generic exception so the
     * report appears. Any Throwable from reporting is swallowed, so reporting never stops init.
     * Runs when canLog is true or the call is critical.
     */
    private void logInitError(String url, String response, String httpCode, String err, boolean critical) {
        if (canLog || critical) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "initialize");
                FirebaseCrashlytics.getInstance().setCustomKey("proxy_type", "GProxy");
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                FirebaseCrashlytics.getInstance().setCustomKey("language", Locale.getDefault().toLanguageTag());
                FirebaseCrashlytics.getInstance().setCustomKey("json", response);
                FirebaseCrashlytics.getInstance().setCustomKey("http", httpCode);
                FirebaseCrashlytics.getInstance().log("httpCode:" + httpCode + " \nerror :" + err);
                FirebaseCrashlytics.getInstance().recordException(new Exception("GProxyLog(throwable)"));
            } catch (Throwable e) {
            }
            // canLog is only ever set to true, so after this call every later report is also
            // allowed.
            canLog = true;
        }
    }

    /**
     * Same reporting as logInitError but for a translation call, with the input text and language
     * pair in the log line and no http key.
     */
    private void logTranslateError(String url, String response, String text, String from, String to, String err, boolean critical) {
        if (canLog || critical) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "translate");
                FirebaseCrashlytics.getInstance().setCustomKey("proxy_type", "GProxy");
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                FirebaseCrashlytics.getInstance().setCustomKey("language", Locale.getDefault().toLanguageTag());
                FirebaseCrashlytics.getInstance().setCustomKey("json", response);
                FirebaseCrashlytics.getInstance().log("Text:" + text + " \nfrom:" + from + " \nto:" + to + " \nerror :" + err);
                FirebaseCrashlytics.getInstance().recordException(new Exception("GProxyLog(throwable)"));
            } catch (Throwable e) {
            }
            canLog = true;
        }
    }

    /**
     * Checks the mapped code against the audio language list returned by getLanguageList.
     */
    @Override
    public boolean checkLanguage(String langId) {
        // For example he maps to iw, which is not in the audio list, so it returns false.
        String lang = mapLanguage(langId);
        if (getLanguageList().contains(lang)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String lookup(String lang) {
        return (String) languageAliases.get(lang);
    }

    /**
     * Takes the first configured locale on Android N and later, and the single legacy locale
     * before that. Any exception leaves the given default in use. Only the part before a dash or
     * underscore is returned.
     */
    public String detectSystemLanguage(Context context, Locale defaultLocality) {
        Locale locale = defaultLocality;
        try {
            if (context != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = context.getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = context.getResources().getConfiguration().locale;
                }
            }
        } catch (Exception e) {
        }
        String language = locale.getLanguage();
        String sysLang = language;
        if (language.indexOf("-") != -1) {
            sysLang = language.split("-")[0];
        }
        if (language.indexOf("_") != -1) {
            sysLang = language.split("_")[0];
        }
        return sysLang;
    }

    /**
     * Maps both language codes, clears the per-request state, builds the batchexecute URL and the
     * form, then posts it. Returns the parsed text on status 200, an empty string for any other
     * status, and null after any exception. FdrFJe and cfb2h must already be in extractedValues
     * from init, since String.format writes a missing one as null into the URL.
     */
    private String requestTranslation(String from, String to, String text, boolean forceCookieRetrieveFirst) {
        String url;
        String respMessage = "";
        String payload;
        Request request;
        Response response;
        from = mapLanguage(from);
        to = mapLanguage(to);
        lastResult = "";
        wordList = "";
        failed = false;
        statusCode = 0;
        lastMessage = "";
        tempText = "";
        // The header is built from the cookie store at call time, so cookies set by earlier
        // replies through the jar are included.
        String cookie = buildCookieHeader(cookieManager, "google.com");
        isSupported(systemLanguage);
        if (!forceCookieRetrieveFirst) {
            // hl comes from the default locale's language, and each call draws a new request id
            // from nextRequestId.
            url = String.format("https://translate.google.com/_/TranslateWebserverUi/data/batchexecute?rpcids=%s&source-path=%s&f.sid=%s&bl=%s&hl=%s&soc-app=1&soc-platform=1&soc-device=2&_reqid=%s&rt=c",
                    getRpcId(),
                    "%2F", //source-path
                    extractedValues.get("FdrFJe"),
                    extractedValues.get("cfb2h"),
                    Locale.getDefault().getLanguage(),
                    nextRequestId());
        } else {
            url = String.format("https://translate.google.com/_/TranslateWebserverUi/data/batchexecute?rpcids=%s&source-path=%s&f.sid=%s&bl=%s&hl=%s&soc-app=1&soc-platform=1&soc-device=2&_reqid=%s&rt=c",
                    getRpcId(),
                    "%2F", //source-path
                    extractedValues.get("FdrFJe"),
                    extractedValues.get("cfb2h"),
                    Locale.getDefault().getLanguage(),
                    nextRequestId());
        }
        if (debug) {
            System.out.println("translate url=" + url);
        }
        // Creates the client only if init has not already done so.
        ensureClient(cookieManager, 10, 30, 30, proxy, false);
        // The text is nested inside a JSON string that is itself inside a JSON string, so each
        // newline is written as two backslashes followed by n, a backslash as four backslashes
        // and a quote as three backslashes and the quote. For text "hi", from "en" and to "it",
        // the payload is
        // [[["MkEWBc","[[\"hi\",\"en\",\"it\",true],[null]]",null,"generic"]]].
        payload = "[[[\"MkEWBc\",\"[[\\\""
                + text.replace("\\", "\\\\\\\\").replace("\"", "\\\\\\\"").replaceAll("\n", "\\\\\\\\\\n")
                + "\\\",\\\"" + from + "\\\",\\\"" + to + "\\\",true],[null]]\"" + ",null,\"generic\"]]]";
        if (debug) {
            System.out.println("## trasnlate payload=" + payload);
        }
        if (debug) {
            System.out.println("## cookieHeader=" + cookie);
        }
        FormBody body;
        // The at field is sent only when the page gave an SNlM0e token.
        if (extractedValues != null && extractedValues.get("SNlM0e") != null) {
            body = new FormBody.Builder()
                    .add("f.req", payload)
                    .add("at", extractedValues.get("SNlM0e").toString())
                    .build();
        } else {
            body = new FormBody.Builder()
                    .add("f.req", payload)
                    .build();
        }
        request = new Request.Builder()
                .header("content-type", "application/x-www-form-urlencoded;charset=UTF-8")
                .header("origin", "https://translate.google.com")
                .header("pragma", "no-cache")
                .header("referer", "https://translate.google.com/")
                .header("cookie", cookie)
                .header("sec-fetch-dest", "empty")
                .header("sec-fetch-mode", "cors")
                .header("sec-fetch-site", "same-origin")
                .header("x-same-domain", "1")
                .header("User-Agent", userAgent)
                .url(url)
                .post(body)
                .build();
        try {
            response = httpClient.newCall(request).execute();
            // on "too many requests" wait and retry once
            if (response.code() == 429) {
                response.close();
                // The same built request is sent again unchanged after the pause; a second 429
                // falls through to the non-200 branch.
                Thread.sleep(1500);
                response = httpClient.newCall(request).execute();
            }
            // Only 200 counts as success, so other 2xx codes take the failure path.
            if (response.code() == 200) {
                respMessage = response.body().string();
                response.body().close();
                if (debug) {
                    System.out.println(getClass().getName() + " response=" + respMessage);
                }
                String translation = parseTranslation(respMessage);

                // Non-blank input that yields a blank translation is flagged as failed and logged
                // as non-critical, but the empty text is still returned.
                if (text.trim().length() > 0
                        && translation != null
                        && translation.trim().length() == 0) {

                    failed = true;
                    logTranslateError(url, respMessage, text,
                            from, to, lastMessage, false);
                }

                if (debug) {
                    System.out.println("## translation=" + translation);
                }

                return translation;

            }

            // For a non-200 status, lastMessage holds just the status code as text and the method
            // returns an empty string, not null.
            System.out.println("response code" + response.code());
            statusCode = response.code();
            lastMessage = statusCode + "";

            failed = true;
            if (response.body() != null) {
                respMessage = response.body().string();
                response.body().close();
            } else {
                respMessage = "";
            }
            logTranslateError(url, respMessage, text, from, to, lastMessage, false);
            return "";
        } catch (UnknownHostException uEx) {
            failed = true;
            return null;
        } catch (InterruptedIOException iEx) {
            failed = true;
            return null;
        } catch (Exception ex) {
            // Other exceptions, such as a parse failure, keep their message and are logged as
            // critical before the null below is returned.
            lastMessage = ex.getMessage();
            failed = true;
            logTranslateError(url, respMessage, text, from, to, lastMessage, true);
        }
        return null;
    }

    @Override
    public Hashtable queryTable(String from, String to, String text) {
        return parsedValues;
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

    @Override
    public String lookupWord(String word) {
        return lastResult;
    }

    @Override
    public void setVerbose(boolean verbose) {
        this.debug = verbose;
    }

    @Override
    public String getLastError() {
        return lastMessage;
    }

    @Override
    public Vector getLanguageList() {
        return audioLanguages;
    }

    @Override
    public Vector getLang() {
        return supportedLanguages;
    }

    @Override
    public Hashtable getTable() {
        return languageAliases;
    }

    @Override
    public String query(String from, String to, String text) {
        return requestTranslation(from, to, text, true);
    }

    @Override
    public InputStream openStream(String text, String to) {
        String url = null;
        String respMessage = "";
        Request request;
        Response response;
        to = mapLanguage(to);
        failed = false;
        statusCode = 0;
        lastMessage = "";
        isSupported(systemLanguage);
        // Uses the same tokens and request id sequence as text translation, so it also needs a
        // successful init first.
        url = String.format("https://translate.google.com/_/TranslateWebserverUi/data/batchexecute?rpcids=%s&source-path=%s&f.sid=%s&bl=%s&hl=%s&soc-app=1&soc-platform=1&soc-device=2&_reqid=%s&rt=c",
                "jQ1olc",
                "%2F", //source-path
                extractedValues.get("FdrFJe"),
                extractedValues.get("cfb2h"),
                Locale.getDefault().getLanguage(),
                nextRequestId());
        String cookie = buildCookieHeader(cookieManager, "google.com");
        if (debug) {
            System.out.println("translate url=" + url);
        }
        String rpcId = "jQ1olc";
        // Newlines become spaces here, so the text stays a single line inside the nested JSON
        // string; backslashes and quotes are escaped for both strings. For text "hi" and to "en",
        // the payload is
        // [[["jQ1olc","[\"hi\",\"en\",null]",null,"generic"]]].
        String payloadTTS = "[[[\"" + rpcId + "\",\"[\\\""
                + text.replace("\\", "\\\\\\\\").replace("\"", "\\\\\\\"").replaceAll("\n", " ")
                + "\\\",\\\"" + to + "\\\",null]\"" + ",null,\"generic\"]]]";
        if (debug) {
            System.out.println("audio url=" + url);
        }
        if (debug) {
            System.out.println("audio payload=" + payloadTTS);
        }
        ensureClient(cookieManager, 10, 30, 30, proxy, false);
        FormBody body;
        // As for translation, the at field is added only when the page gave SNlM0e.
        if (extractedValues != null && extractedValues.get("SNlM0e") != null) {
            body = new FormBody.Builder()
                    .add("f.req", payloadTTS)
                    .add("at", extractedValues.get("SNlM0e").toString())
                    .build();
        } else {
            body = new FormBody.Builder()
                    .add("f.req", payloadTTS)
                    .build();
        }
        try {
            request = new Request.Builder()
                    .header("content-type", "application/x-www-form-urlencoded;charset=UTF-8")
                    .header("origin", "https://translate.google.com")
                    .header("pragma", "no-cache")
                    .header("referer", "https://translate.google.com/")
                    .header("cookie", cookie)
                    .header("sec-fetch-dest", "empty")
                    .header("sec-fetch-mode", "cors")
                    .header("sec-fetch-site", "same-origin")
                    .header("x-same-domain", "1")
                    .header("User-Agent", userAgent)
                    .url(url)
                    .post(body)
                    .build();
            response = httpClient.newCall(request).execute();
            // Same single retry after 1.5 seconds as requestTranslation.
            if (response.code() == 429) {
                response.close();
                Thread.currentThread().sleep(1500);
                response = httpClient.newCall(request).execute();
            }
            if (response.code() == 200) {
                respMessage = response.body().string();
                response.body().close();

                if (debug) {
                    System.out.println("response AUDIO=" + respMessage);
                }
                // decodeAudio fills audioBytes, and the stream is built over that field.
                decodeAudio(respMessage);
                return new BufferedInputStream(new ByteArrayInputStream(audioBytes));

            } else {
                if (debug) {
                    System.out.println("response code  audio=" + response.code());
                }
                // The status code is still readable after close because it is kept in the Response
                // object, not in the body.
                response.close();
                statusCode = response.code();
                lastMessage = statusCode + "";
            }
            // Reached only for a non-200 status. On success, failed stays false.
            failed = true;
        } catch (Exception ex) {
            lastMessage = ex.getMessage();
            failed = true;
        }
        return null;
    }

    @Override
    public void destroy() {
        this.context = null;
        instance = null;
    }

    /**
     * Builds the shared client only when none exists or force_renewal is true, with timeouts in
     * seconds and the given proxy if any. The client is built over the cookieJar field, so the jar
     * must be set first.
     */
    public final void ensureClient(CookieManager cookieManager, int connectTimeout, int read, int write, Proxy proxy, boolean force_renewal) {
        if (httpClient == null || force_renewal) {
            if (proxy == null) {
                OkHttpClient.Builder b = new OkHttpClient()
                        .newBuilder()
                        .cookieJar(cookieJar)
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(read, TimeUnit.SECONDS)
                        .writeTimeout(write, TimeUnit.SECONDS);
                httpClient = b.build();
            }
        }
        if (httpClient == null || force_renewal) {
            if (proxy != null) {
                OkHttpClient.Builder b = new OkHttpClient()
                        .newBuilder()
                        .proxy(proxy)
                        .cookieJar(cookieJar)
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(read, TimeUnit.SECONDS)
                        .writeTimeout(write, TimeUnit.SECONDS);
                httpClient = b.build();
            }
        }
    }

    /**
     * Joins the indices with a leading dash each, for example 0, 2 and 1 give -0-2-1; callers pass
     * all 10 slots of indexPath.
     */
    public static String pathToString(int[] a) {
        String str = "";
        for (int i : a) {
            str += "-" + i;
        }
        return str;
    }

    /**
     * Walks a JSON array depth-first, writing each element's index into indexPath at its depth.
     * Scalars under path 0,2 that hold JSON text starting with [ are parsed and walked one level
     * deeper; other non-null scalars there are Base64-decoded into audioBytes. Stops at maxDepth.
     */
    public final void collectAudio(JsonElement level, int depth, int maxDepth) {
        if (depth >= maxDepth) {
            return;
        }
        JsonElement currentJsonEl = null;
        // level must be an array, since getAsJsonArray throws otherwise; every call in this class
        // passes one.
        JsonElement el = level.getAsJsonArray();
        if (el.isJsonArray()) {
            JsonArray jsonArray = el.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                // The slot is overwritten for each sibling, so after the loop it holds the last
                // index visited at this depth.
                indexPath[depth] = i;
                currentJsonEl = jsonArray.get(i);
                if (currentJsonEl.isJsonArray()) {
                    collectAudio(currentJsonEl.getAsJsonArray(), depth + 1, maxDepth);
                } else {
                    // string values that hold nested JSON are parsed and walked as well
                    if (indexPath[0] == 0 & indexPath[1] == 2 & !currentJsonEl.isJsonNull()
                            && currentJsonEl.getAsString().startsWith("[")) {
                        if (!currentJsonEl.isJsonNull()) {
                            String nestedText = currentJsonEl.getAsString();
                            JsonElement nested;
                            try {
                                nested = new JsonParser().parse(nestedText);
                                if (nested.isJsonArray()) {
                                    // The nested array's elements are recorded one slot deeper
                                    // than the string that held them.
                                    collectAudio(nested, depth + 1, maxDepth);
                                } else {
                                    char c = currentJsonEl.getAsString().charAt(0);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        if (!currentJsonEl.isJsonNull()) {
                            char c = currentJsonEl.getAsString().charAt(0);
                            if ((indexPath[0] == 0)
                                    & (indexPath[1] == 2)
                            ) {
                                // Each match overwrites audioBytes, so only the last Base64 string
                                // under path 0,2 is kept.
                                audioBytes = Base64.decode(currentJsonEl.getAsString(), Base64.DEFAULT);
                                if (debug) {
                                    System.out.println(pathToString(indexPath) + " \t" + Base64.decode(currentJsonEl.getAsString(), Base64.DEFAULT));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same depth-first walk as collectAudio, but embedded JSON must start with [[. Each scalar is
     * matched by its full index path: one path adds to responseText, two neighbouring paths add to
     * fallbackText and secondaryText, and two more build wordList and parsedValues. Because
     * indexPath is not cleared, checks on slots deeper than the current element read the indices
     * of the last deeper visit.
     */
    public final void collectTokens(JsonElement level, int depth, int maxDepth) {
        JsonElement currentJsonEl = null;
        if (depth >= maxDepth) {
            return;
        }
        JsonElement el = level.getAsJsonArray();
        if (el.isJsonArray()) {
            JsonArray jsonArray = el.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                indexPath[depth] = i;
                currentJsonEl = jsonArray.get(i);
                if (currentJsonEl.isJsonArray()) {
                    collectTokens(currentJsonEl.getAsJsonArray(), depth + 1, maxDepth);
                } else {
                    // string values that hold nested JSON are parsed and walked as well
                    if (indexPath[0] == 0 & indexPath[1] == 2 & !currentJsonEl.isJsonNull()
                            && currentJsonEl.getAsString().startsWith("[[")) {
                        if (!currentJsonEl.isJsonNull()) {
                            // The regex strips every occurrence of two slashes followed by a quote
                            // before the string is parsed.
                            String nestedText = currentJsonEl.getAsString().replaceAll("/\\/\"", "");
                            JsonElement nested = null;
                            try {
                                nested = new JsonParser().parse(nestedText);
                                if (nested.isJsonArray()) {
                                    collectTokens(nested, depth + 1, maxDepth);
                                } else {
                                    char c = currentJsonEl.getAsString().charAt(0);
                                    // boolean values are not printed
                                    if (!currentJsonEl.getAsString().startsWith("true") && !currentJsonEl.getAsString().startsWith("false")) {
                                        if (debug) {
                                            System.out.println(pathToString(indexPath) + " \t" + currentJsonEl.getAsString());
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (debug) {
                                    System.out.println(pathToString(indexPath) + " \t" + currentJsonEl.getAsString());
                                }
                            }
                        }
                    } else {
                        if (!currentJsonEl.isJsonNull()) {
                            char c = currentJsonEl.getAsString().charAt(0);
                            // boolean values are not printed
                            if (!currentJsonEl.getAsString().startsWith("true") && !currentJsonEl.getAsString().startsWith("false")) {
                                if (debug) {
                                    System.out.println(pathToString(indexPath) + " \t" + currentJsonEl.getAsString());
                                }
                            }
                            if (debug) {
                                System.out.println("Lv0=" + indexPath[0] + "\tLv1=" + indexPath[1] + "\tLv2=" + indexPath[2] + " \tLv3=" + indexPath[3] + " \tLv4=" + indexPath[4] + " \t" + currentJsonEl.getAsString());
                            }
                            // Text pieces at path 0,2,x,0,0,5,y,0,z,w with index 9 non-zero and
                            // index 2 other than 8 are joined in walk order to form the main
                            // translation.
                            if ((indexPath[0] == 0)
                                    & (indexPath[1] == 2)
                                    & (indexPath[3] == 0)
                                    & (indexPath[4] == 0)
                                    & (indexPath[5] == 5)
                                    & (indexPath[7] == 0)
                                    & (indexPath[9] != 0)
                                    && (indexPath[2] != 8)
                            ) {
                                try {

                                    responseText += currentJsonEl.getAsString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    // alternative location of the translated text, used when the main one is empty
                    if (indexPath[0] == 0
                            && indexPath[1] == 2
                            && indexPath[2] == 1
                            && indexPath[3] == 0
                            && indexPath[4] == 1
                            && indexPath[5] == 0
                            && indexPath[8] == 0
                            && indexPath[9] == 1) {
                        try {
                            fallbackText += currentJsonEl.getAsString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Same as the alternative path above but with index 4 equal to 0; the result
                    // goes to secondaryText.
                    if (indexPath[0] == 0
                            && indexPath[1] == 2
                            && indexPath[2] == 1
                            && indexPath[3] == 0
                            && indexPath[4] == 0
                            && indexPath[5] == 0
                            && indexPath[8] == 0
                            && indexPath[9] == 1) {
                        try {
                            secondaryText += currentJsonEl.getAsString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    // A scalar at 0,2,3,5 with index 8 equal to 0 starts a new key, for example A,
                    // which is added to wordList as A,.
                    if ((indexPath[0] == 0)
                            & (indexPath[1] == 2)
                            & (indexPath[2] == 3)
                            & (indexPath[3] == 5)
                            & (indexPath[8] == 0)
                    ) {
                        currentKey = currentJsonEl.getAsString();
                        wordList += currentJsonEl.getAsString() + ",";
                    }
                    // Each scalar at index 8 equal to 2 is appended to the current key's entry:
                    // after key A and values x and y, parsedValues holds A mapped to x,y,.
                    if ((indexPath[0] == 0)
                            & (indexPath[1] == 2)
                            & (indexPath[2] == 3)
                            & (indexPath[3] == 5)
                            & (indexPath[8] == 2)) {
                        Object valArr = null;
                        if (parsedValues.get(currentKey) != null) {
                            valArr = parsedValues.get(currentKey);
                            currentText = valArr.toString();
                        } else {
                            currentText = "";
                        }
                        currentText += currentJsonEl.getAsString() + ",";
                        parsedValues.put(currentKey, currentText);
                    }
                }
            }
        }
    }

}
