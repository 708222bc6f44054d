/*
 * Translates text, looks up dictionary entries with example sentences and streams spoken audio
 * through a web translation service's endpoints, keeping one shared session per process. init must
 * run first: it loads the service's start page through a persistent cookie store, scrapes a
 * request id and a session id from inline scripts, requests linked resources so more cookies
 * arrive, then copies selected cookie values into id fields. fetch, queryAll and openStream build
 * their URLs from those fields and report the outcome through hasError, lastHttpCode and
 * errorMessage, which they reset at the start of a request. Dictionary results land in shared
 * tables that every parseWordResult call clears and refills, so callers read them before the next
 * lookup. Failures may also be sent to Crashlytics, throttled by a static flag.
 */
package com.zenvilio.driver;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.prefs.Preferences;

import org.jsoup.Jsoup;

import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.DataNode;

/**
 * Singleton: the constructor is private and callers reach the object through getInstance, so all
 * session state in the public fields below is shared by every caller.
 */
public class YProxy extends GenericProxy {

    public static YProxy instance;

    /**
     * While true, only critical errors are reported. Clearing it lets the next non-critical report
     * go out, after which either report method sets it back to true.
     */
    public static boolean skipMinorReports=true;

    /**
     * Synchronized so that two threads racing on the first call still get one object. The other
     * methods are not synchronized, so callers must order their use of the shared fields
     * themselves.
     */
    public static synchronized YProxy getInstance() {
        if (instance == null) {
            instance = new YProxy();
        }
        return instance;
    }

    /**
     * Set by init and sent as the User-Agent by fetch, queryAll and openStream.
     */
    public String userAgent;

    /**
     * Built lazily by init, fetch or queryAll, whichever runs first, with cookieJar, so every
     * response it handles stores its cookies in cookieManager's store. Once built it is kept,
     * together with the jar it was given.
     */
    public OkHttpClient httpClient;

    /**
     * Holds codes as they look after mapLang. isSupported maps first, so "zh-CN" passes because it
     * becomes "zh".
     */
    public static final Vector supportedLangs = new Vector();

    static {
        supportedLangs.add("af");
        supportedLangs.add("sq");
        supportedLangs.add("am");
        supportedLangs.add("ar");
        supportedLangs.add("hy");
        supportedLangs.add("az");
        supportedLangs.add("ba");
        supportedLangs.add("eu");
        supportedLangs.add("be");
        supportedLangs.add("bn");
        supportedLangs.add("bs");
        supportedLangs.add("bg");
        supportedLangs.add("my");
        supportedLangs.add("ca");
        supportedLangs.add("ceb");
        supportedLangs.add("zh");
        supportedLangs.add("hr");
        supportedLangs.add("cs");
        supportedLangs.add("da");
        supportedLangs.add("nl");
        supportedLangs.add("en");
        supportedLangs.add("eo");
        supportedLangs.add("et");
        supportedLangs.add("fi");
        supportedLangs.add("fr");
        supportedLangs.add("gl");
        supportedLangs.add("ka");
        supportedLangs.add("de");
        supportedLangs.add("el");
        supportedLangs.add("gu");
        supportedLangs.add("ht");
        supportedLangs.add("he");
        supportedLangs.add("mrj");
        supportedLangs.add("hi");
        supportedLangs.add("hu");
        supportedLangs.add("is");
        supportedLangs.add("id");
        supportedLangs.add("ga");
        supportedLangs.add("it");
        supportedLangs.add("jv");
        supportedLangs.add("ja");
        supportedLangs.add("kn");
        supportedLangs.add("kk");
        supportedLangs.add("km");
        supportedLangs.add("ko");
        supportedLangs.add("ky");
        supportedLangs.add("lo");
        supportedLangs.add("la");
        supportedLangs.add("lv");
        supportedLangs.add("lt");
        supportedLangs.add("lb");
        supportedLangs.add("mk");
        supportedLangs.add("mg");
        supportedLangs.add("ms");
        supportedLangs.add("ml");
        supportedLangs.add("mt");
        supportedLangs.add("mi");
        supportedLangs.add("mr");
        supportedLangs.add("mhr");
        supportedLangs.add("mn");
        supportedLangs.add("ne");
        supportedLangs.add("no");
        supportedLangs.add("pap");
        supportedLangs.add("fa");
        supportedLangs.add("pl");
        supportedLangs.add("pt");
        supportedLangs.add("pa");
        supportedLangs.add("ro");
        supportedLangs.add("ru");
        supportedLangs.add("gd");
        supportedLangs.add("sr");
        supportedLangs.add("si");
        supportedLangs.add("sk");
        supportedLangs.add("sl");
        supportedLangs.add("es");
        supportedLangs.add("su");
        supportedLangs.add("sw");
        supportedLangs.add("sv");
        supportedLangs.add("tl");
        supportedLangs.add("tg");
        supportedLangs.add("ta");
        supportedLangs.add("tt");
        supportedLangs.add("te");
        supportedLangs.add("th");
        supportedLangs.add("tr");
        supportedLangs.add("udm");
        supportedLangs.add("uk");
        supportedLangs.add("ur");
        supportedLangs.add("uz");
        supportedLangs.add("vi");
        supportedLangs.add("cy");
        supportedLangs.add("xh");
        supportedLangs.add("yi");
    }

    public static final Vector defaultLangs = new Vector();

    static {
        defaultLangs.add("en");
    }

    /**
     * Every value stored is true. isPairSupported returns false for a missing key, so removing an
     * entry has the same effect as storing false.
     */
    public static Hashtable supportedPairs = new Hashtable();

    static {
        // Dictionary lookups in queryAll are allowed only for these directed pairs. "en-fr"
        // does not imply "fr-es", and fetch does not consult this table.
        supportedPairs.put("ru-fr", new Boolean(true));
        supportedPairs.put("en-fr", new Boolean(true));
        supportedPairs.put("en-es", new Boolean(true));
        supportedPairs.put("en-ru", new Boolean(true));
        supportedPairs.put("en-it", new Boolean(true));
        supportedPairs.put("es-en", new Boolean(true));
        supportedPairs.put("fr-ru", new Boolean(true));
        supportedPairs.put("ru-it", new Boolean(true));
        supportedPairs.put("ru-es", new Boolean(true));
        supportedPairs.put("de-en", new Boolean(true));
        supportedPairs.put("ru-en", new Boolean(true));
        supportedPairs.put("it-en", new Boolean(true));
        supportedPairs.put("it-ru", new Boolean(true));
        supportedPairs.put("en-de", new Boolean(true));
        supportedPairs.put("ru-de", new Boolean(true));
        supportedPairs.put("de-ru", new Boolean(true));
        supportedPairs.put("es-ru", new Boolean(true));
        supportedPairs.put("fr-en", new Boolean(true));
    }

    /**
     * init fills this from a page script or from reqIdPool. fetch then overwrites it with
     * reverseParts(sid) on every call, and queryAll sends whatever it currently holds as its sid
     * parameter.
     */
    public String reqId = "";
    /**
     * init picks one of these at random only when no request id could be read from the page.
     */
    public String reqIdPool[] = {"96744993.6263d251.ca755307.74722d746f756368",
        "6c416792.626507d4.75f656e1.74722d746f756368",
        "6e6be19a.6266a000.7a9a3d9e.74722d74657874",
    "7c4edc69.6266a050.b7f2e777.74722d746f756368"};
    /**
     * Copied from cookies by updateCookieIds and stays empty until init has run. fetch sends yuid
     * and spravka; queryAll also sends yandexUid.
     */
    public String yuid = "";
    public String yandexUid = "";
    public String spravka = "";

    /**
     * openStream embeds this in its IID parameter.
     */
    public String iid = "";
    /**
     * Scraped by init from an "SID: '" assignment in a page script. fetch derives reqId from it,
     * and openStream sends it.
     */
    public String sid = "";
    /**
     * Created by init over a PersistentCookieStore and installed as the process-wide default
     * CookieHandler. cookieJar wraps it for OkHttp.
     */
    public CookieManager cookieManager = null;
    public JavaNetCookieJar cookieJar = null;
    /**
     * Incremented before each fetch and used as the middle part of the id parameter, so the third
     * fetch of a session sends id=<reqId>-3-0.
     */
    public int requestCounter = 0;
    /**
     * Maps the searched word to its translations joined with commas, trailing comma included, for
     * example "casa,dimora,".
     */
    public final Hashtable translationCache = new Hashtable();
    /**
     * Both example tables are keyed by translation text, not by the searched word. Each value is a
     * Vector of sentences in which the matched words are wrapped in bold tags.
     */
    public final Hashtable sourceExamples = new Hashtable();
    public final Hashtable targetExamples = new Hashtable();
    /**
     * Running comma-joined list built by parseWordResult; each accepted translation is appended
     * and the whole string is stored again in translationCache.
     */
    public String translationsText = "";
    public Preferences preferences = null;
    public Context appContext;
    public boolean initialized = false;
    public boolean hasError = false;
    public boolean debug = false;
    public String errorMessage;
    /**
     * Zero means that the last request recorded no HTTP status, either because it succeeded or
     * because it failed before a response arrived.
     */
    public int lastHttpCode = 0;
    /**
     * Maps alternative codes to the codes the service accepts. reverseLangAliases is its inverse,
     * but "zh-CN" and "zh-TW" both map to "zh", so the reverse table keeps only one of them for
     * "zh": the one the key iteration reaches last, and Hashtable order is unspecified.
     */
    public Hashtable langAliases = new Hashtable();
    public Hashtable reverseLangAliases = new Hashtable();

    private YProxy() {
        langAliases.put("zh-CN", "zh");
        langAliases.put("zh-TW", "zh");
        langAliases.put("jw", "jv");
        langAliases.put("iw", "he");
        // crea la reverse mapping
        Set s = langAliases.keySet();
        // Builds the reverse table after all aliases exist; an alias added later is not reflected
        // there.
        for (Iterator i = s.iterator(); i.hasNext();) {
            String cod = (String) i.next();
            reverseLangAliases.put(langAliases.get(cod), cod);
        }
    }

    /**
     * A report is sent when skipMinorReports is false or the error is critical. After sending,
     * skipMinorReports is set back to true, so non-critical reports go out once each time the flag
     * has been cleared. The report carries the url, the response body under "json", and the text
     * being translated. Any failure inside Crashlytics is swallowed so reporting never breaks a
     * translation.
     */
    private void reportTranslateError(String url, String html, String text, String fromCode, String toCode, String message, boolean crit) {
        if (!skipMinorReports || crit) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "translate");
                FirebaseCrashlytics.getInstance().setCustomKey("proxy_type", "YProxy");
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                FirebaseCrashlytics.getInstance().setCustomKey("language", Locale.getDefault().toLanguageTag());
                FirebaseCrashlytics.getInstance().setCustomKey("json", html);
                FirebaseCrashlytics.getInstance().log("Text:" + text + " \n" + "from:" + fromCode + " \n" + "to:" + toCode + " \n" + "error :" + message);
                FirebaseCrashlytics.getInstance().recordException(new Exception("ProxyLog(throwable)"));
            } catch (Throwable t) {
            }
            skipMinorReports = true;
        }
    }

    /**
     * Applies the same throttling as reportTranslateError. The log line carries the HTTP status as
     * text plus the message, and operation_type is "translate" even when the failure happened in
     * init.
     */
    private void reportHttpError(String url, String html, String error, String message, boolean crit) {
        if (!skipMinorReports || crit) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "translate");
                FirebaseCrashlytics.getInstance().setCustomKey("proxy_type", "YProxy");
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                FirebaseCrashlytics.getInstance().setCustomKey("language", Locale.getDefault().toLanguageTag());
                FirebaseCrashlytics.getInstance().setCustomKey("json", html);
                FirebaseCrashlytics.getInstance().log("httpCode:" + error + " \n" + "error :" + message);
                FirebaseCrashlytics.getInstance().recordException(new Exception("ProxyLog(throwable)"));
            } catch (Throwable t) {
            }
            skipMinorReports = true;
        }
    }

    /**
     * Builds an Accept-Language value from the normalized tag. For Locale("it","IT") it gives
     * "it-IT,it;q=0.9,en-US;q=0.8;q=0.7". For a tag with no region, such as "en", the duplicate
     * entry is skipped and it gives "en;q=0.9,en-US;q=0.8;q=0.7".
     */
    private static String acceptLanguage(Locale locale) {
        String langTag = normalizeLocale(locale);
        String langCode = stripRegion(langTag);
        if (langTag.equals(langCode)) {
            return langTag + ";q=0.9,en-US;q=0.8;q=0.7";
        }
        return langTag + "," + langCode + ";q=0.9,en-US;q=0.8;q=0.7";
    }

    /**
     * Keeps only the part before the first hyphen: "pt-BR" becomes "pt", and "und" comes back
     * unchanged.
     */
    private static String stripRegion(String langTag) {
        if (langTag.indexOf("-") == -1) {
            return langTag;
        }
        return langTag.split("-")[0];
    }

    /**
     * The pair is directional. "en" and "fr" form the key "en-fr", which is present, while "fr"
     * and "es" form "fr-es", which is absent and so gives false.
     */
    public static boolean isPairSupported(String langFrom, String langTo) {
        String langPair = langFrom + "-" + langTo;
        if (supportedPairs.containsKey(langPair)) {
            return ((Boolean) supportedPairs.get(langPair)).booleanValue();
        }
        return false;
    }

    /**
     * Builds a language tag by hand from the locale's language, country and variant fields,
     * dropping any field that does not fit the allowed shape.
     */
    private static String normalizeLocale(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        // The legacy Norwegian Nynorsk locale no_NO_NY becomes nn-NO with its variant dropped.
        if (language.equals("no") && country.equals("NO") && variant.equals("NY")) {
            language = "nn";
            country = "NO";
            variant = "";
        }
        // A language that is empty or not 2 to 8 letters becomes "und". The legacy codes iw, in
        // and ji become he, id and yi.
        if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}")) {
            language = "und";
        } else if (language.equals("iw")) {
            language = "he";
        } else if (language.equals("in")) {
            language = "id";
        } else if (language.equals("ji")) {
            language = "yi";
        }

        // The country must be two letters or three digits, otherwise it is dropped. "US" and "419"
        // are kept; "USA" is dropped.
        if (!country.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
            country = "";
        }

        // The variant must be 5 to 8 alphanumerics, or a digit followed by 3 alphanumerics,
        // otherwise it is dropped.
        if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
            variant = "";
        }

        StringBuilder langTag = new StringBuilder(language);
        if (!country.isEmpty()) {
            langTag.append('-').append(country);
        }
        if (!variant.isEmpty()) {
            langTag.append('-').append(variant);
        }
        return langTag.toString();
    }

    /**
     * Returns the unexpired cookies whose domain contains host as "name=value;" pairs, trailing
     * semicolon included. A domain of ".yandex.com" matches host "yandex.com". If no cookie
     * matches, the result is an empty string.
     */
    private String cookieHeader(CookieManager cookieManager, String host) {
        // Collect the cookies as a string field
        String cookies = "";
        // Get all cookies from the cookie manager
        List c = cookieManager.getCookieStore().getCookies();
        // Filter out cookies that don't belong to the current domain
        for (HttpCookie h : (List<HttpCookie>) c) {
            if (!h.hasExpired() && h.getDomain().contains(host)) {

                cookies += h.getName() + "=" + h.getValue() + ";";
            }
        }
        return cookies;
    }

    /**
     * Reverses the characters one at a time, so "abc" becomes "cba".
     */
    public final String reverse(String s) {
        String re = "";
        for (int i = 0; i < s.length(); i++) {
            re = s.charAt(i) + re;
        }
        return re;
    }

    /**
     * Reverses each dot-separated part in place while keeping the order of the parts: "ab.cd"
     * becomes "ba.dc". An empty string splits to one empty part, which gives "." and then "" once
     * the last character is cut. Trailing empty parts are dropped by split, so "ab." gives "ba".
     */
    public final String reverseParts(String s) {
        String parts[] = s.split("\\.");
        String re = "";
        for (String part : parts) {
            re += reverse(part) + ".";
        }
        return re.substring(0, re.length() - 1);
    }

    /**
     * Codes without an alias pass through unchanged, so "it" stays "it" while "iw" becomes "he".
     */
    public String mapLang(String iso) {
        if (langAliases.get(iso) != null) {
            return (String) langAliases.get(iso);
        }
        return iso;
    }

    /**
     * -----------------------Posts for Translate
     * request------------------------------------
     */
    @Override
    public String fetch(String fromLang, String toLang, String q) {
        fromLang = mapLang(fromLang);
        toLang = mapLang(toLang);

        // Clears the previous outcome so that the status getters describe only this call.
        hasError = false;
        lastHttpCode = 0;
        errorMessage = "";
        // Input over 10000 characters is refused without a request. The call returns "" rather
        // than null, sets hasError and leaves lastHttpCode at 0 and errorMessage empty. A null q
        // passes this check.
        if (q!=null && q.length() > 10000) {
            hasError = true;
            return "";
        }

        // the request id is the session id with each dot-separated part reversed
        reqId = reverseParts(sid);
        // The id parameter is reqId, the incremented counter and a fixed "-0". The sprvk parameter
        // is appended only when spravka is not blank.
        String url = "https://translate.yandex.net/api/v1/tr.json/translate?id="
                + reqId + "-" + (++requestCounter) + "-0&srv=tr-touch&source_lang=" + fromLang + "&target_lang=" + toLang + "&reason=auto&format=text&ajax=1&yu=" + yuid
                + ((spravka != null && spravka.trim().length() > 0) ? ("&sprvk=" + spravka) : "");

        if (debug == true) {
            System.out.println("#####    translate url=" + url);
        }

        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .build();
        }
        // Cookies are also sent explicitly in a header, built from the store at the moment of the
        // call, in addition to what the cookie jar supplies.
        String headerCookie = cookieHeader(cookieManager, "yandex.com");

        // https://translate.yandex.com//?source_lang=it&target_lang=en&text=affilato
        String referer = "https://translate.yandex.com//?source_lang=" + fromLang + "&target_lang=" + toLang + "&text=" + URLEncoder.encode(q);

        // The text travels in the form body with a fixed options value of "0", so the URL carries
        // only the session and language parameters.
        FormBody formBody = new FormBody.Builder()
                .add("text", q)
                .add("options", "0")
                .build();

        Request request = new Request.Builder()
                .header("Referer", referer)
                .header("Origin", "https://translate.yandex.com/")
                .header("User-Agent", userAgent)
                .header("cookie", headerCookie)
                .header("Sec-Ch-Ua", "\"Chromium\";v=\"116\", \"Not)A;Brand\";v=\"24\", \"Google Chrome\";v=\"116\"")
                .header("Sec-Ch-Ua-Mobile", "?1") //Sec-Ch-Ua-Mobile: ?1
                .header("Sec-Ch-Ua-Platform:", "\"Android\"") //Sec-Ch-Ua-Platform: "Android"
                .header("sec-fetch-dest", "empty") //sec-fetch-dest: empty
                .header("sec-fetch-mode", "cors") //sec-fetch-mode: cors
                .header("sec-fetch-site", "cross-site") //sec-fetch-site: cross-site
                .header("X-Retpath-Y", "https://translate.yandex.com/")
                .header("Content-Type", "application/x-www-form-urlencoded")
                .url(url)
                .post(formBody)
                .build();
        // Starts as null so that the catch below can still report a body of null when the call
        // fails before one is read.
        String html = null;
        try {
            Response response = httpClient.newCall(request).execute();
            // Any status other than 200 is recorded in lastHttpCode and errorMessage, and the call
            // returns null without sending a report.
            if (response.code() == 200) {
                html = response.body().string();
            } else {
                // client fetch error
                if (debug == true) {
                    System.out.println("response code" + response.code());
                }
                lastHttpCode = response.code();
                errorMessage = lastHttpCode + "";
                hasError = true;
                response.close();
                return null;
            }
            response.body().close();
            if (debug == true) {
                System.out.println(this.getClass().getName() + " response=" + html);
            }
            // Expects a JSON object whose "text" array holds the translation at index 0. A missing
            // key or a body that is not JSON throws into the general catch below.
            JSONObject jsonObj = new JSONObject(html);
            // Getting data JSON Array nodes
            jsonObj = new JSONObject(html);
            if (debug == true) {
                System.out.println(jsonObj.getJSONArray("text"));
            }
            String resultText = jsonObj.getJSONArray("text").getString(0);
            // A blank translation of non-blank input is flagged and sent as a non-critical report,
            // but it is still returned, so callers must check hasError. errorMessage is still ""
            // here, so the report carries no message.
            if ((q != null) && (q.trim().length() > 0) && (resultText != null) && (resultText.trim().length() == 0)) {
                // text null result, report error
                hasError = true;
                reportTranslateError(url, html, q, fromLang, toLang, errorMessage, false);
                if (debug == true) {
                    System.out.println("### YProxy  Testo null");
                }
            }
            return resultText;
        } catch (UnknownHostException e) {
            hasError = true;
            return null;
        } catch (InterruptedIOException e) {
            if (debug == true) {
                System.out.println("### YProxy Interrotto");
            }
            hasError = true;
            return null;
        } catch (Exception e) {
            errorMessage = e.getMessage();
            hasError = true;
            reportTranslateError(url, html, q, fromLang, toLang, errorMessage, true);
            if (debug == true) {
                System.out.println("### YProxy errore " + errorMessage);
            }
            return null;
        }
    }

    /**
     * Checks the mapped code, so aliases such as "jw" are accepted because they map to a listed
     * code.
     */
    @Override
    public boolean isSupported(String lang) {
        lang = mapLang(lang);
        return supportedLangs.contains(lang);
    }

    /**
     * Same as fetch, including its null-or-empty return and error flags.
     */
    @Override
    public String query(String source, String target, String text) {
        return fetch(source, target, text);
    }

    /**
     * Always returns null; single-word lookups go through queryAll or queryTable.
     */
    @Override
    public String lookupWord(String word) {
        return null;
    }

    /**
     * Returns the shared translationCache filled by queryAll. The same table is cleared on
     * the next lookup, so callers must copy what they keep.
     */
    @Override
    public Hashtable queryTable(String lang, String langTo, String wordToSearch) {
        translationCache.clear();
        queryAll(lang, langTo, wordToSearch);
        return translationCache;
    }

    /**
     * Sets up cookies and the HTTP client, loads the start page, extracts ids and warms up the
     * cookie store. It returns whether the session is usable and must finish before the other
     * requests are sent.
     */
    @Override
    public boolean init(Context context, String ua) {
        userAgent = ua;
        appContext = context;

        // The policy accepts every cookie. Installing the manager as the default handler also
        // affects java.net connections elsewhere in the process.
        cookieManager = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);

        cookieJar = new JavaNetCookieJar(cookieManager);

        // On a first run the store may be empty; cookies kept from an earlier session are sent
        // here.
        String headerCookie = cookieHeader(cookieManager, "yandex.com");
        // If an earlier call already built httpClient, it is reused with the jar it was built
        // with.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .build();
        }
        Request request = new Request.Builder()
                .header("User-Agent", ua)
                .header("Accept-Language", acceptLanguage(Locale.getDefault()))
                .header("Origin", "https://translate.yandex.com")
                .header("Referer", "https://www.google.com/")
                .header("cookie", headerCookie)
                .header("Sec-Fetch-Dest", "document")
                .header("Sec-Fetch-Mode", "navigate")
                .header("Sec-Fetch-Site", "none")
                .header("Sec-Fetch-User", "?1")
                .header("Upgrade-Insecure-Requests", "1")
                .url("https://translate.yandex.com/")
                .build();
        try {
            Response response = httpClient.newCall(request).execute();
            String html = "";
            // Only a 200 response continues to parsing; lastHttpCode is set to 200 here.
            if (response.code() == 200) {
                lastHttpCode = response.code();
                html = response.body().string();
                response.body().close();
            } else {
                // client fetch error
                System.out.println("response code" + response.code());
                initialized = false;
                lastHttpCode = response.code();
                hasError = true;
                if (response.body() != null) {
                    html = response.body().string();
                    response.body().close();
                }
                reportHttpError("https://translate.yandex.com/", html, lastHttpCode + "", errorMessage, true);
                return initialized;
            }
            if (debug == true) {
                System.out.println("response =" + html);
            }

            // scan the page scripts for the request id and the session id
            Iterator itc = Jsoup.parse(html).getElementsByTag("script").iterator();
            while (itc.hasNext()) {
                Element node = ((Element) itc.next());
                List<DataNode> nodes = node.dataNodes();
                Iterator<DataNode> itn = nodes.iterator();
                while (itn.hasNext()) {
                    String scr = itn.next().getWholeData();
                    // Ya.reqid
                    if (scr.indexOf("Ya.reqid = '") != -1 && ((reqId == null) || (reqId.trim().length() == 0))) {
                        int end = scr.substring(scr.indexOf("Ya.reqid = '") + 12).indexOf(';') - 1;
                        reqId = scr.substring(scr.indexOf("Ya.reqid = '") + 12, scr.indexOf("Ya.reqid = '") + 12 + end);
                    }
                    // SID: '...',
                    if (scr.indexOf("SID: '") != -1 && ((sid == null) || (sid.trim().length() == 0))) {
                        // Same extraction for the session id, ending one character before the next
                        // comma: "SID: 'x.y'," gives "x.y". An existing non-blank sid is kept.
                        int end = scr.substring(scr.indexOf("SID: '") + 6).indexOf(',') - 1;
                        sid = scr.substring(scr.indexOf("SID: '") + 6, scr.indexOf("SID: '") + 6 + end);
                    }
                }
                // Stops scanning further script elements once both ids are known.
                if (reqId != null && reqId.trim().length() > 0 && sid != null && sid.trim().length() > 0) {
                    // End request
                    initialized = true;

                    break;
                }
            }
            // Closing the response does not affect the use of response.request() below, which only
            // reads the request's URL.
            response.close();

            // request the linked resources to fill the cookies and ids
            Iterator links = Jsoup.parse(html, "https://translate.yandex.com/").select("[href],[data-href]")
                    .not("[rel^=alternate]")
                    .not("[rel^=canonical]")
                    .not("a")
                    .clone()
                    .iterator();
            while (links.hasNext()) {
                Node link = (Element) links.next();
                // When an element has both attributes, data-href wins.
                String href = link.hasAttr("href") ? link.attr("href") : "";
                if (link.hasAttr("data-href")) {
                    href = link.attr("data-href");
                }
                // Resolves relative links against the page URL; resolve returns null when the link
                // cannot form a valid URL, and such links are skipped.
                HttpUrl resolvedUrl = response.request().url().resolve(href);
                // A link is requested only if its raw text contains "translate" or "gstatic" and
                // none of the excluded fragments or file endings. For example, a link ending in
                // "translate.css" is skipped because of its css ending.
                if (resolvedUrl != null && (href.contains("translate") || href.contains("gstatic"))
                        && !(href.contains("translate.yandex.ua")
                                || href.contains("youtube")
                                || href.contains("meet")
                                || href.contains("shopping")
                                || href.contains("mail.")
                                || href.contains("books.")
                                || href.contains("ads.")
                                || href.contains("contacts.")
                                || href.contains("play.")
                                || href.contains("photos.")
                                || href.contains("duo.")
                                || href.contains("about.")
                                || href.contains("myaccount.")
                                || href.contains("accounts.")
                                || href.contains("blogger.")
                                || href.contains("safety.")
                                || href.contains("drive.")
                                || href.contains("policies.")
                                || href.contains("support.")
                                || href.contains("maps.")
                                || href.contains("news.")
                                || href.contains("earth.")
                                || href.contains("podcast.")
                                || href.contains("stadia.")
                                || href.contains("fonts.")
                                || href.contains("android.")
                                || href.endsWith("css")
                                || href.endsWith("woff")
                                || href.endsWith("woff2")
                                || href.endsWith("png")
                                || href.endsWith("jpg")
                                || href.endsWith("svg"))) {

                    // The fragment is removed, since it is never sent to a server and would only
                    // make URLs differ.
                    Request linkRequest = new Request.Builder()
                            .header("User-Agent", ua)
                            .header("Accept-Language", acceptLanguage(Locale.getDefault()))
                            .header("origin", "https://translate.yandex.com/")
                            .header("pragma", "no-cache")
                            .header("referer", "https://translate.yandex.com/")
                            .header("sec-fetch-dest", "empty")
                            .header("sec-fetch-mode", "cors")
                            .header("sec-fetch-site", "same-origin")
                            .header("x-same-domain", "1")
                            .url(resolvedUrl.newBuilder().fragment(null).build())
                            .build();
                    // Each resource is fetched only so that its cookies land in the store, and its
                    // body is discarded. A failure only updates errorMessage and neither stops the
                    // loop nor fails init.
                    try {
                        Response linkResponse = httpClient.newCall(linkRequest).execute();

                        int code = linkResponse.code();
                        String status = linkResponse.networkResponse() != null
                                ? "(network: " + linkResponse.networkResponse().code() + " over " + linkResponse.protocol() + ")"
                                : "(cache)";
                        if (debug == true) {
                            System.out.printf("%03d: %s %s%n", code, resolvedUrl, status);
                        }
                        linkResponse.close();
                    } catch (Exception e) {
                        errorMessage = e.getMessage();
                    }
                }
            }

            // A reqId from the pool is used only when the page gave none.
            if (reqId == null || reqId.trim().length() == 0) {
                int index = new Random().nextInt(reqIdPool.length);
                reqId = reqIdPool[index];
            }
            if (debug == true) {
                System.out.println("###  reqid=" + reqId);
            }
            // Runs after the resource requests, so ids set by any of those responses are seen.
            updateCookieIds(cookieManager.getCookieStore().getCookies());
            // Set to true once the page has loaded, whether or not sid was found. If sid stays
            // empty, fetch derives an empty reqId from it.
            initialized = true;

        } catch (UnknownHostException e) {
            // Network and timeout failures return false without a report.
            initialized = false;
            hasError = true;
            return initialized;
        } catch (InterruptedIOException e) {
            initialized = false;
            hasError = true;
            return initialized;
        } catch (Exception e) {
            // Keeps the full stack trace, so the report and getLastError expose more than the
            // exception message.
            errorMessage = Utils.stackTraceToString(e);

            initialized = false;
            hasError = true;
            reportHttpError("https://translate.yandex.com/", "", "0", errorMessage, true);
            return initialized;
        }
        return initialized;
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean checkLanguage(String lang) {
        return false;
    }

    /**
     * Returns the live static Vector, so changes made by a caller also change what isSupported
     * accepts.
     */
    @Override
    public Vector getLang() {
        return supportedLangs;
    }

    @Override
    public void setVerbose(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Returns the alias table itself, not a copy.
     */
    @Override
    public Hashtable getTable() {
        return this.langAliases;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns 0 when the last failure was not an HTTP status, such as a parse error or a refused
     * pair.
     */
    @Override
    public int getErrorCode() {
        return lastHttpCode;
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public Vector getLanguageList() {
        return GenericProxy.sharedCookies;
    }

    /**
     * -----------------------Parse Word
     * request------------------------------------
     */
    @Override
    public String[] queryAll(String lang, String langTo, String wordToSearch) {
        // Maps aliases before the pair check, so "iw" is checked as "he".
        lang = mapLang(lang);
        langTo = mapLang(langTo);

        // An unsupported pair clears both example tables and returns null before the status is
        // reset, so errorMessage and lastHttpCode may still describe the previous call.
        // translationCache is left as it was; queryTable clears it itself.
        if (!isPairSupported(lang, langTo)) {
            hasError = true;
            sourceExamples.clear();
            targetExamples.clear();
            return null;
        }
        hasError = false;
        lastHttpCode = 0;
        errorMessage = "";

        // Sends the first two letters of the device language as the ui parameter, for example
        // "en".
        String localLang = Locale.getDefault().getLanguage();
        localLang = localLang.substring(0, 2);

        // reqId goes out as the sid parameter, and the word is sent twice, as text and as src.
        // Unlike in fetch, sprvk is always appended, even when spravka is empty.
        String url = "https://dictionary.yandex.net/dicservice.json/queryCorpus?sid=" + reqId
                + "&ui=" + localLang + "&srv=tr-touch&text=" + URLEncoder.encode(wordToSearch) + "&type&lang=" + lang + "-" + langTo + "&flags=1063&src=" + URLEncoder.encode(wordToSearch) + "&dst&chunks=0&maxlen=200&v=2"
                + "&yu=" + yuid + "&yum=" + yandexUid + "&sprvk=" + spravka;

        if (debug == true) {
            System.out.println("#####    wordsearch url=" + url);
        }
        if (this.httpClient == null) {
            this.httpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .build();
        }
        // The POST has an empty form body; every parameter travels in the URL.
        FormBody formBody = new FormBody.Builder()
                .build();
        String encodedWord;
        try {
            // UTF-8 is always available, so the fallback to the raw word is only there to satisfy
            // the checked exception. The encoded word is used in the Origin header.
            encodedWord = URLEncoder.encode(wordToSearch, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedWord = wordToSearch;
        }
        Request request = new Request.Builder()
                .header("Accept-Language", acceptLanguage(Locale.getDefault()))
                .header("Referer", "https://translate.yandex.com/")
                .header("Origin", "https://translate.yandex.com//?lang=" + lang + "-" + langTo + "&text=" + encodedWord)
                .header("User-Agent", userAgent)
                .url(url)
                .post(formBody)
                .build();
        try {
            Response response = httpClient.newCall(request).execute();
            // A status other than 200 is recorded but the body is still read and parsed, so the
            // call may return a result while hasError stays true.
            if (response.code() != 200) {
                // client fetch error
                System.out.println("response code" + response.code());
                lastHttpCode = response.code();
                errorMessage = lastHttpCode + "";
                hasError = true;
            }

            String response2 = response.body().string();
            response.body().close();
            if (debug == true) {
                System.out.println("####   response=" + response2);
            }
            return parseWordResult(wordToSearch, new JSONObject(response2));
        } catch (Exception e) {
            errorMessage = e.getMessage();
            hasError = true;
            return null;
        }
    }

    @Override
    public InputStream openStream(String text, String lang) {
        lang = mapLang(lang);
        hasError = false;
        lastHttpCode = 0;
        errorMessage = "";
        String url;
        try {
            // Builds a GET URL for MP3 speech in the mapped language using sid and iid. The text
            // is URL-encoded as UTF-8.
            url = "https://translate.yandex.com//tspeak?&format=audio%2Fmp3&language=" + lang + "&SID=" + sid
                    + "&IID=translator." + iid + ".2&options=female&text=" + URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            url = "https://translate.yandex.com//tspeak?&format=audio%2Fmp3&language=" + lang + "&IG=" + sid
                    + "&IID=translator." + iid + ".2&options=female&text=" + text;

        }
        if (debug) {
            System.out.println("audio url=" + url);
        }
        // Uses a separate client with no cookie jar, so no cookies are sent or stored for audio.
        OkHttpClient audioClient = new OkHttpClient();
        Request request = new Request.Builder()
                .header("Referer", "https://translate.yandex.com/")
                .header("Origin", "https://translate.yandex.com/")
                .header("User-Agent", userAgent)
                .url(url)
                .build();
        try {
            Response response = audioClient.newCall(request).execute();
            InputStream returned = null;
            // On success the returned stream reads the still-open response body, so the caller
            // must close it to release the connection.
            if (response.code() == 200) {
                returned = response.body().byteStream();
                returned = new BufferedInputStream(returned);
            } else {
                // On any other status, the response is closed and null is returned, with the
                // status in lastHttpCode and errorMessage.
                System.out.println("response code" + response.code());
                lastHttpCode = response.code();
                errorMessage = lastHttpCode + "";
                hasError = true;
                response.close();
                return null;
            }
            return returned;
        } catch (Exception e) {
            errorMessage = e.getMessage();
            hasError = true;
            return null;
        }
    }

    /**
     * Holds a status code as text, an exception message or, after a failed init, a full stack
     * trace.
     */
    @Override
    public String getLastError() {
        return this.errorMessage;
    }

    /**
     * Looks the argument up in the alias table only: "iw" gives "he", and a code without an alias
     * gives null.
     */
    @Override
    public String lookup(String wordToSearch) {
        return (String) this.langAliases.get(wordToSearch);
    }

    /**
     * Keyed by translation text as returned in queryAll's array; the lookup gives null when that
     * translation had no examples.
     */
    public Vector getSourceExamples(String word) {
        return (Vector) sourceExamples.get(word);
    }

    public Vector getTargetExamples(String word) {
        return (Vector) targetExamples.get(word);
    }

    /**
     * Clears all result tables, then reads the "tabs" and "examples" arrays under "result". It
     * returns the accepted translations in order, or null if the structure is missing.
     */
    public final String[] parseWordResult(String wordToSearch, JSONObject body) {
        try {
            translationCache.clear();
            sourceExamples.clear();
            targetExamples.clear();
            translationsText = "";

            Vector ret = new Vector();
            JSONArray translations = body.getJSONObject("result").getJSONArray("tabs");
            if ((translations != null) && (translations.length() > 0)) {
                for (int j = 0; j < translations.length(); j++) {
                    try {
                        // A tab without a readable translation text is skipped on its own, and the
                        // rest are still read.
                        JSONObject tab = translations.getJSONObject(j);

                        String tr = tab.getJSONObject("translation").getString("text");
                        if ((tr != null) && (tr.trim().length() > 0)) {
                            // With tabs "casa" and "dimora" for "house", translationsText grows to
                            // "casa," and then "casa,dimora,", and the cache entry for "house" is
                            // replaced each time.
                            translationsText += tr + ",";
                            translationCache.put(wordToSearch, translationsText);
                            ret.add(tr);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // examples are grouped by the translation they belong to (tabIndex)
            JSONArray texts = body.getJSONObject("result").getJSONArray("examples");
            if ((texts != null) && (texts.length() > 0)) {
                for (int j = 0; j < texts.length(); j++) {
                    JSONObject example = texts.getJSONObject(j);
                    // tabIndex is looked up in ret, the list of accepted translations, and an
                    // index at or past its size is dropped. Each example's source and target go
                    // into parallel Vectors under the same translation key.
                    int trindex = example.getInt("tabIndex");
                    if (trindex < ret.size()) {
                        String trkey = ret.get(trindex).toString();
                        String src = example.getString("src");
                        String dst = example.getString("dst");
                        Vector examples = (Vector) sourceExamples.get(trkey);
                        if (examples == null) {
                            examples = new Vector();
                        }
                        if (src != null) {
                            // Turns every ">" into "</b>", then the first "<" into "<b>": "a
                            // <house> b" becomes "a <house</b> b" and then "a <b>house</b> b".
                            src = src.replace(">", "</b>").replaceFirst("<", "<b>");
                        }
                        examples.add(src);
                        sourceExamples.put(trkey, examples);
                        examples = (Vector) targetExamples.get(trkey);
                        if (examples == null) {
                            examples = new Vector();
                        }
                        if (dst != null) {
                            dst = dst.replace(">", "</b>").replaceFirst("<", "<b>");
                        }
                        examples.add(dst);
                        targetExamples.put(trkey, examples);
                    }
                }
            }

            // Any structural error in the body lands in the catch and yields null, with the tables
            // left cleared or partly filled.
            return (String[]) ret.toArray(new String[0]);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Scans the cookies in list order, and a later cookie overwrites an earlier one with the same
     * purpose. yuid takes the value of whichever of the three listed names comes last, and ids not
     * present in the list keep their old values.
     */
    public final void updateCookieIds(List cookies) {
        for (HttpCookie cookie : (List<HttpCookie>) cookies) {
            if (debug) {
                System.out.println("### " + cookie.getName() + "=" + cookie.getValue());
            }
            if (cookie.getName().equals("yandexuid")) {
                if (debug == true) {
                    System.out.println("## cookie " + cookie.getValue());
                }
                yandexUid = cookie.getValue();
            }
            if (cookie.getName().equals("_ym_uid") || cookie.getName().equals("uniqueuid")
                    || cookie.getName().equals("yuidss")) {
                if (debug == true) {
                    System.out.println("## cookie " + cookie.getValue());
                }
                yuid = cookie.getValue();
            }
            if (cookie.getName().equals("spravka")) {
                if (debug == true) {
                    System.out.println("## cookie " + cookie.getValue());
                }
                spravka = cookie.getValue();
            }
        }

    }

    /**
     * Nothing to release: the client, cookies and tables stay in the singleton.
     */
    @Override
    public void destroy() {
    }
}
