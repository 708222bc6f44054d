/*
 * Translates text through a remote JSON endpoint and fetches spoken audio, keeping per-instance
 * result and error state that callers read back after each call. A caller gets the shared object
 * from getInstance, then calls init to install a cookie manager and load the site root page. After
 * that, query or fetch maps language codes through langCodes, posts the body from
 * buildRequestJson, joins the returned segments and lets parseContextResults fill translations,
 * sourceExamples and targetExamples. Network methods never throw; they set hasError, lastHttpCode
 * and lastError and return null or false, and report failures to Crashlytics through the two log
 * methods.
 */
package com.zenvilio.driver;

import android.content.Context;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.UnknownHostException;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RvProxy extends GenericProxy {
	public final static Hashtable translationCache = new Hashtable();
	/**
	 * Static, so it is shared by every instance. It starts true, so non-critical reports are
	 * dropped until some caller sets it false, and each report that is sent sets it back to true.
	 */
	public static boolean skipMinorReports = true;
	/**
	 * Codes for text translation, read by isSupported and getLang; "iw" is the older Java Locale
	 * code for Hebrew.
	 */
	public static final Vector supportedLanguages;

	static {
		supportedLanguages = new Vector();
		supportedLanguages.add("ar");
		supportedLanguages.add("de");
		supportedLanguages.add("en");
		supportedLanguages.add("es");
		supportedLanguages.add("fr");
		supportedLanguages.add("it");
		supportedLanguages.add("iw");
		supportedLanguages.add("ja");
		supportedLanguages.add("ko");
		supportedLanguages.add("nl");
		supportedLanguages.add("pl");
		supportedLanguages.add("pt");
		supportedLanguages.add("ro");
		supportedLanguages.add("ru");
		supportedLanguages.add("sv");
		supportedLanguages.add("tr");
		supportedLanguages.add("uk");
		supportedLanguages.add("zh");
		supportedLanguages.add("hu");
		supportedLanguages.add("th");
		supportedLanguages.add("sl");
		supportedLanguages.add("fa");
		supportedLanguages.add("hi");
		supportedLanguages.add("el");
		supportedLanguages.add("da");
	}

	/**
	 * Codes for speech, read by checkLanguage; this list differs from supportedLanguages and
	 * includes the region-tagged "pt-BR".
	 */
	public static final Vector voiceLanguages;
	static {
		voiceLanguages = new Vector();
		voiceLanguages.add("ar");
		voiceLanguages.add("ca");
		voiceLanguages.add("zh");
		voiceLanguages.add("cs");
		voiceLanguages.add("da");
		voiceLanguages.add("de");
		voiceLanguages.add("el");
		voiceLanguages.add("en");
		voiceLanguages.add("es");
		voiceLanguages.add("fi");
		voiceLanguages.add("fr");
		voiceLanguages.add("iw");
		voiceLanguages.add("it");
		voiceLanguages.add("ja");
		voiceLanguages.add("ko");
		voiceLanguages.add("nl");
		voiceLanguages.add("no");
		voiceLanguages.add("pl");
		voiceLanguages.add("ro");
		voiceLanguages.add("ru");
		voiceLanguages.add("sv");
		voiceLanguages.add("tr");
		voiceLanguages.add("pt-BR");
		voiceLanguages.add("pt");
	}

	public static RvProxy instance;
	public final int initialStatus = 0;
	public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
	public boolean initialized = false, hasError = false, debug = false;
	/**
	 * translations maps the source text to a comma-terminated list of alternative translations;
	 * the two example tables map each alternative to a Vector of example sentences.
	 */
	public final Hashtable translations = new Hashtable(), sourceExamples = new Hashtable(), targetExamples = new Hashtable();
	/**
	 * alternatives is reset only at the start of fetch, and parseContextResults appends to it.
	 */
	public String alternatives = "", lastError;
	public int lastHttpCode = 0;
	public String userAgent;
	public Context context;

	/**
	 * langCodes turns the app's codes into the three-letter codes sent as "from" and "to";
	 * reverseLangCodes is its inverse, built in the constructor.
	 */
	public Hashtable langCodes = new Hashtable(), reverseLangCodes = new Hashtable();
	public String sourceLang = "", targetLang = "";
	public OkHttpClient httpClient;
	public CookieManager cookieManager;
	/**
	 * Keyed by the three-letter codes that toIso3Code produces, not by two-letter codes.
	 */
	public final static Hashtable voiceNames = new Hashtable() {{
		put("ara", "Mehdi22k");
		put("cat", "Laia22k");
		put("chi", "Lulu22k");
		put("cze", "Eliska22k");
		put("dan", "Mette22k");
		put("ger", "Andreas22k");
		put("gre", "Dimitris22k");
		put("eng", "Heather22k");
		put("spa", "Antonio22k");
		put("fin", "Sanna22k");
		put("fra", "Alice22k");
		put("heb", "he-IL-Asaf");
		put("ita", "Fabiana22k");
		put("jpn", "Sakura22k");
		put("kor", "Minji22k");
		put("dut", "Sofie22k");
		put("nor", "Bente22k");
		put("pol", "Monika22k");
		put("rum", "ro-RO-Andrei");
		put("rus", "Alyona22k");
		put("swe", "Emma22k");
		put("tur", "Ipek22k");
		put("ptb", "Marcia22k");
		put("por", "Celia22k");
	}};

	/**
	 * Here "pt-BR" maps to "ptb", so it gets its own voice, while langCodes sends both "pt" and
	 * "pt-BR" as "por" for text.
	 */
	public final static Hashtable iso2ToIso3 = new Hashtable() {{
		put("ar", "ara");
		put("ca", "cat");
		put("zh", "chi");
		put("cs", "cze");
		put("da", "dan");
		put("de", "ger");
		put("el", "gre");
		put("en", "eng"); // use eng for English
		put("es", "spa");
		put("fi", "fin");
		put("fr", "fra");
		put("iw", "heb");
		put("it", "ita");
		put("ja", "jpn");
		put("ko", "kor");
		put("nl", "dut");
		put("no", "nor");
		put("pl", "pol");
		put("ro", "rum");
		put("ru", "rus");
		put("sv", "swe");
		put("tr", "tur");
		put("pt-BR", "ptb");
		put("pt", "por");
	}};

	private RvProxy() {
		langCodes.put("ar", "ara");
		langCodes.put("de", "ger");
		langCodes.put("en", "eng");
		langCodes.put("es", "spa");
		langCodes.put("fr", "fra");
		langCodes.put("it", "ita");
		langCodes.put("iw", "heb");
		langCodes.put("ja", "jpn");
		langCodes.put("ko", "kor");
		langCodes.put("nl", "dut");
		langCodes.put("pt", "por");
		langCodes.put("pl", "pol");
		langCodes.put("pt-BR", "por");
		langCodes.put("pt-PT", "por");
		langCodes.put("ro", "rum");
		langCodes.put("ru", "rus");
		langCodes.put("sv", "swe");
		langCodes.put("tr", "tur");
		langCodes.put("uk", "ukr");
		langCodes.put("zh-CN", "chi");
		langCodes.put("zh-TW", "chi");
		langCodes.put("hu", "hun");
		langCodes.put("th", "tha");
		langCodes.put("sl", "slo");
		langCodes.put("fa", "per");
		langCodes.put("hi", "hin");
		langCodes.put("el", "gre");
		langCodes.put("da", "dan");
		// Several keys share a value ("pt", "pt-BR" and "pt-PT" give "por"; "zh-CN" and "zh-TW"
		// give "chi"), so the reverse entry keeps whichever key the iteration reaches last, and
		// Hashtable iteration order is unspecified.
		Set keys = langCodes.keySet();
		for (Iterator k = keys.iterator(); k.hasNext(); ) {
			String langCode = (String) k.next();
			reverseLangCodes.put(langCodes.get(langCode), langCode);
		}
	}

	/**
	 * Synchronized so that two first calls made at once still create a single instance.
	 */
	public static synchronized RvProxy getInstance() {
		if (instance == null)
			instance = new RvProxy();
		return instance;
	}

	/**
	 * Only the input text is escaped, through JSONObject.quote, and String.valueOf turns a null
	 * text into the string "null". The language codes are inserted as given. For example, ("eng",
	 * "fra", "Hi") gives from "eng", to "fra" and input "Hi", plus options that request the
	 * contextResults block that parseContextResults reads.
	 */
	public static String buildRequestJson(String sourceLang, String targetLang, String text) {
		return "{" +
				"   \"format\": \"text\"," +
				"   \"from\": \"" + sourceLang + "\"," +
				"   \"to\": \"" + targetLang + "\"," +
				"   \"input\": " + JSONObject.quote(String.valueOf(text)) + "," +
				"   \"options\": {" +
				"       \"sentenceSplitter\": true," +
				"       \"origin\": \"translation.web\"," +
				"       \"contextResults\": true," +
				"       \"languageDetection\": true" +
				"   }" +
				"}";
	}

	/**
	 * With critical true the report always goes out. With it false, it goes out only while
	 * skipMinorReports is false, and every report sets skipMinorReports back to true.
	 */
	private void logTranslateError(String requestUrl, String response, String text, String sourceLang, String targetLang, String errorText, boolean critical) {
		if (skipMinorReports && !critical) {
			return;
		}
		// Crashlytics failures are swallowed so reporting cannot break the translation path; the
		// exception recorded is built here, and the details travel in the custom keys and the log
		// line.
		try {
			FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "translate");
			FirebaseCrashlytics.getInstance().setCustomKey("proxy_type", "RvProxy");
			FirebaseCrashlytics.getInstance().setCustomKey("url", requestUrl);
			FirebaseCrashlytics.getInstance().setCustomKey("language", Locale.getDefault().toLanguageTag());
			FirebaseCrashlytics.getInstance().setCustomKey("json", response);
			FirebaseCrashlytics.getInstance().log("Text:" + text + " \nfrom:" + sourceLang + " \nto:" + targetLang + " \nerror :" + errorText);
			FirebaseCrashlytics.getInstance().recordException(new Exception("ProxyLog(throwable)"));
		} catch (Throwable ex) {
		}
		skipMinorReports = true;
	}

	/**
	 * Uses the same gating and reset as logTranslateError; its log line carries the HTTP code and
	 * error text instead of the text and languages.
	 */
	private void logHttpError(String requestUrl, String response, String errorCode, String errorText, boolean critical) {
		if (skipMinorReports && !critical) {
			return;
		}
		try {
			FirebaseCrashlytics.getInstance().setCustomKey("operation_type", "translate");
			FirebaseCrashlytics.getInstance().setCustomKey("proxy_type", "RvProxy");
			FirebaseCrashlytics.getInstance().setCustomKey("url", requestUrl);
			FirebaseCrashlytics.getInstance().setCustomKey("language", Locale.getDefault().toLanguageTag());
			FirebaseCrashlytics.getInstance().setCustomKey("json", response);
			FirebaseCrashlytics.getInstance().log("httpCode:" + errorCode + " \nerror :" + errorText);
			FirebaseCrashlytics.getInstance().recordException(new Exception("ProxyLog(throwable)"));
		} catch (Throwable ex) {
		}
		skipMinorReports = true;
	}

	@Override
	public String fetch(String sourceLang, String targetLang, String text) {
		// Earlier results are cleared first, so queryTable never returns the previous text's
		// alternatives, even when this call returns early.
		if (translations != null) translations.clear();
		alternatives = "";
		// Codes are mapped before the comparison, so "pt" to "pt-BR" becomes "por" to "por" and
		// returns the text unchanged without a request.
		sourceLang = translateLangCode(sourceLang);
		targetLang = translateLangCode(targetLang);
		if (sourceLang.equals(targetLang))
			return text;
		hasError = false;
		lastHttpCode = 0;
		lastError = "";
		// Text longer than 2000 characters returns "" with hasError set, but lastError stays ""
		// and nothing is reported.
		if (text != null && text.length() > 2000) {
			hasError = true;
			return "";
		}
		final String urlString = "https://api.reverso.net/translate/v1/translation";
		// body text reported with errors: the error body or the raw response once read
		String response = "";
		String jsonString = buildRequestJson(sourceLang, targetLang, text);
		if (debug) System.out.println("translate url=" + urlString);
		RequestBody body = RequestBody.create(jsonMediaType, jsonString);
		Request request = new Request.Builder()
				.header("User-Agent", userAgent)
				.header("Origin", "https://www.reverso.net")
				.header("Pragma", "no-cache")
				.header("Referer", "https://www.reverso.net/")
				.header("sec-ch-ua", "\"Google Chrome\";v=\"95\", \"Chromium\";v=\"95\", \";Not A Brand\";v=\"99\"")
				.header("sec-ch-ua-mobile", "?0")
				.header("sec-ch-ua-platform", "Windows")
				.header("Sec-Fetch-Dest", "mpty")
				.header("Sec-Fetch-Mode", "cors")
				.header("Sec-Fetch-Site", "same-site")
				.header("X-Reverso-Origin", "translation.web")
				.post(body)
				.url(urlString)
				.build();
		// Built lazily with 30-second timeouts when init has not run; a client created by init
		// keeps the library default timeouts, because this only runs while httpClient is null.
		if (httpClient == null) {
			httpClient = new OkHttpClient().newBuilder()
					.cookieJar(new JavaNetCookieJar(cookieManager))
					.connectTimeout(30, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS)
					.build();
		}
		try {
			Response httpResponse = httpClient.newCall(request).execute();
			// Any code other than 200, including other 2xx codes, counts as failure. The body is
			// read so the critical report can include it, and the method returns null, unlike the
			// "" returned for text that is too long.
			if (httpResponse.code() != 200) {
				if (debug) System.out.println("response code " + httpResponse.code());
				lastHttpCode = httpResponse.code();
				lastError = "" + lastHttpCode;
				hasError = true;
				if (httpResponse.body() != null) {
					response = httpResponse.body().string();
					httpResponse.body().close();
				}
				logTranslateError(urlString, response, text, sourceLang, targetLang, lastError, true);
				return null;
			}
			// A response body can be read only once, so it is also kept in response for the catch
			// block to report if the JSON parsing below fails.
			String res = httpResponse.body().string();
			response = res;
			httpResponse.body().close();
			String result = "";
			if (debug) System.out.println(getClass().getName() + " response=" + res);
			JSONObject json = new JSONObject(res);
			// A missing or non-array "translation" throws and is reported as critical with the raw
			// body. Segments are joined with no separator, so ["Bonjour. ", "Salut"] gives
			// "Bonjour. Salut".
			JSONArray segments = json.getJSONArray("translation");
			if (segments.length() > 0) {
				for (int j = 0; j < segments.length(); j++)
					result += segments.getString(j);
			}
			if (debug) System.out.println("translate " + getClass().getName() + " translated " + result);
			// Context results are parsed only when at least one segment came back.
			if (segments.length() > 0) parseContextResults(text, json);
			// Non-blank input with blank output is flagged as an error but still returns ""; its
			// report is non-critical, so skipMinorReports usually drops it.
			if (text != null && text.trim().length() > 0 && result != null && result.trim().length() == 0) {
				hasError = true;
				logTranslateError(urlString, res, text, sourceLang, targetLang, lastError, false);
			}
			return result;
		} catch (UnknownHostException e) {
			hasError = true;
		} catch (InterruptedIOException e) {
			hasError = true;
			if (debug)
				System.err.println("translate " + getClass().getName() + " interrupted " + e.getMessage());
		} catch (Exception e) {
			if (debug) {
				System.err.println("translate " + getClass().getName() + " " + e.getMessage());
				e.printStackTrace();
			}
			lastError = e.getMessage();
			hasError = true;
			logTranslateError(urlString, response, text, sourceLang, targetLang, lastError, true);
		}
		return null;
	}

	@Override
	public boolean isSupported(String language) {
		return supportedLanguages.contains(language);
	}

	@Override
	public String query(String sourceLang, String targetLang, String text) {
		return fetch(sourceLang, targetLang, text);
	}

	@Override
	public String[] queryAll(String sourceLang, String targetLang, String text) {
		return null;
	}

	@Override
	public String lookupWord(String word) {
		return null;
	}

	@Override
	public void destroy() {
		sourceExamples.clear();
		targetExamples.clear();
	}

	@Override
	public Hashtable queryTable(String sourceLang, String targetLang, String text) {
		return translations;
	}

	@Override
	public boolean init(Context context, String userAgent) {
		this.userAgent = userAgent;
		this.context = context;
		cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cookieManager);
		if (httpClient == null) {
			httpClient = new OkHttpClient.Builder()
					.cookieJar(new JavaNetCookieJar(cookieManager))
					.build();
		}
		// The root page is loaded with the same client, so its cookie jar holds any cookies the
		// site sets for the later translation calls; the body is read and closed, and is otherwise
		// used only for debug output.
		final String urlString = "https://www.reverso.net";
		Call call = null;
		Response response = null;
		Request request = new Request.Builder()
				.header("User-Agent", userAgent)
				.header("Origin", "http://www.reverso.net")
				.header("Referer", "https://www.google.com/")
				.url(urlString)
				.build();
		try {
			call = httpClient.newCall(request);
			response = call.execute();
			if (response.code() != 200) {
				if (debug) System.out.println("response code" + response.code());
				initialized = false;
				lastHttpCode = response.code();
				hasError = true;
				String errorResponse = "";
				if (response.body() != null) {
					errorResponse = response.body().string();
					response.body().close();
				}
				logHttpError(urlString, errorResponse, "" + lastHttpCode, lastError, true);
				return initialized;
			}
			lastHttpCode = response.code();
			String res = response.body().string();
			response.body().close();
			if (debug) System.out.println(getClass().getName() + " response=" + res);
			initialized = true;
		} catch (UnknownHostException e) {
			initialized = false;
			hasError = true;
		} catch (InterruptedIOException e) {
			// The call is cancelled on interruption so its connection is not left in use.
			if (call != null && !call.isCanceled()) call.cancel();
			initialized = false;
			hasError = true;
		} catch (Exception e) {
			// A full stack trace is stored here, unlike fetch, which stores only the exception
			// message.
			lastError = Utils.stackTraceToString(e);
			initialized = false;
			hasError = true;
			logHttpError(urlString, "", "" + lastHttpCode, lastError, true);
		}
		return initialized;
	}

	@Override
	public boolean checkLanguage(String language) {
		return voiceLanguages.contains(language);
	}

	@Override
	public Vector getLang() {
		return supportedLanguages;
	}

	@Override
	public void setVerbose(boolean v) {
		debug = v;
	}

	@Override
	public Hashtable getTable() {
		return langCodes;
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public String getLastError() {
		return lastError;
	}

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

	@Override
	public String lookup(String languageCode) {
		// Returns null for codes that are not keys of langCodes: "zh" gives null, while "zh-CN"
		// gives "chi".
		return (String) langCodes.get(languageCode);
	}

	/**
	 * The key is one alternative translation stored by parseContextResults; returns null when that
	 * alternative had no examples.
	 */
	public Vector getSourceExamples(String key) {
		return (Vector) sourceExamples.get(key);
	}

	public Vector getTargetExamples(String key) {
		return (Vector) targetExamples.get(key);
	}

	@Override
	public InputStream openStream(String text, String langCode) {
		// The language code goes through toIso3Code and then getVoiceName, and an unknown code
		// puts the text "null" into the URL. The text is Base64-encoded from its default-charset
		// bytes, using java.util.Base64 where the SDK level provides it and android.util.Base64
		// otherwise.
		final String urlString = "https://voice.reverso.net/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=" + getVoiceName(toIso3Code(langCode)) + "?voiceSpeed=80&inputText=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Base64.getEncoder().encodeToString(text.getBytes()) : android.util.Base64.encodeToString(text.getBytes(), android.util.Base64.DEFAULT));
		// The open-ended Range header may get a 206 Partial Content reply, which is why 206 is
		// accepted as success below.
		Request request = new Request.Builder()
				.header("Accept", "*/*")
				.header("Accept-Encoding", "identity;q=1, *;q=0")
				.header("User-Agent", userAgent)
				.header("Origin", "https://www.reverso.net")
				.header("Pragma", "no-cache")
				.header("Range", "bytes=0-")
				.header("Referer", "https://www.reverso.net/")
				.header("sec-ch-ua", "\"Google Chrome\";v=\"95\", \"Chromium\";v=\"95\", \";Not A Brand\";v=\"99\"")
				.header("sec-ch-ua-mobile", "?0")
				.header("sec-ch-ua-platform", "Windows")
				.header("Sec-Fetch-Dest", "audio")
				.header("Sec-Fetch-Mode", "cors")
				.header("Sec-Fetch-Site", "same-site")
				.url(urlString)
				.build();
		if (httpClient == null) {
			httpClient = new OkHttpClient().newBuilder()
					.cookieJar(new JavaNetCookieJar(cookieManager))
					.connectTimeout(30, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS)
					.build();
		}
		Response response = null;
		try {
			response = httpClient.newCall(request).execute();
			// A 429 reply gets exactly one retry after 1.5 seconds, and the second response goes
			// through the same status check as a first one.
			if (response.code() == 429) {
				response.close();
				Thread.sleep(1500);
				response = httpClient.newCall(request).execute();
			}
			if (response.code() != 200 && response.code() != 206) {
				System.out.println("response code" + response.code() + " " + response.message());
				lastHttpCode = response.code();
				lastError = "" + lastHttpCode;
				hasError = true;
				response.body().close();
				return null;
			}
			// The returned stream wraps the open response body; the caller must close it to
			// release the connection.
			InputStream in = response.body().byteStream();
			return new BufferedInputStream(in);
		} catch (Exception e) {
			if (debug) e.printStackTrace();
			lastError = e.getMessage();
			hasError = true;
		}
		return null;
	}

	/**
	 * Results are read from index 1 onward, so index 0 is skipped and an array of length 1 adds
	 * nothing. With translations A, B and C at indexes 0 to 2, alternatives becomes "B,C," and
	 * translations maps the text to that string. A later duplicate alternative replaces the
	 * earlier one's examples, and empty example lists are not stored. Any exception, such as a
	 * missing contextResults, ends parsing silently and keeps the entries made before it.
	 */
	public final void parseContextResults(String text, JSONObject json) {
		try {
			translations.clear();
			sourceExamples.clear();
			targetExamples.clear();
			JSONArray contextResults = json.getJSONObject("contextResults").getJSONArray("results");
			if (contextResults != null && contextResults.length() > 1) {
				for (int i = 1; i < contextResults.length(); i++) {
					String translation = contextResults.getJSONObject(i).getString("translation");
					alternatives += translation + ",";
					translations.put(text, alternatives);
					JSONArray source = contextResults.getJSONObject(i).getJSONArray("sourceExamples");
					Vector sourceList = new Vector();
					for (int j = 0; j < source.length(); j++)
						sourceList.add(source.getString(j));
					if (sourceList.size() > 0) {
						sourceExamples.put(translation, sourceList);
					}
					JSONArray target = contextResults.getJSONObject(i).getJSONArray("targetExamples");
					Vector targetList = new Vector();
					for (int j = 0; j < target.length(); j++)
						targetList.add(target.getString(j));
					if (targetList.size() > 0) {
						targetExamples.put(translation, targetList);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the mapped code, or the input unchanged when it is not a key: "de" gives "ger", and
	 * "zh" stays "zh". Hashtable.get throws NullPointerException for a null argument.
	 */
	public String translateLangCode(String lang) {
		if (langCodes.get(lang) != null) {
			if (langCodes.get(lang) != null)
				lang = (String) langCodes.get(lang);
		}
		return lang;
	}

	/**
	 * Returns the mapped code or the input unchanged, so "pt-BR" gives "ptb" and "xx" stays "xx".
	 */
	public String toIso3Code(String langCode) {
		String lang = langCode;
		if (iso2ToIso3.get(langCode) != null) {
			if (iso2ToIso3.get(langCode) != null)
				lang = iso2ToIso3.get(lang).toString();
		}
		return lang;
	}

	/**
	 * Returns null for any code that is not a key of voiceNames.
	 */
	public String getVoiceName(String langCode) {
		if (voiceNames.get(langCode) != null) {
			return voiceNames.get(langCode).toString();
		} else return null;
	}
}
