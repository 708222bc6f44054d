package com.zenvilio.driver;

import android.content.Context;
import android.os.Build;

import com.zenvilio.driver.thread.CallableWrapper;
import com.zenvilio.driver.thread.CallableWrapperAudio;
import com.zenvilio.driver.thread.CallableWrapperWordSearch;
import com.zenvilio.driver.thread.DefaultExecutorSupplier;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The app's translation back end over the web proxies. Every request runs on
 * DefaultExecutorSupplier's background pool through a thread wrapper, and the proxies are tried in
 * the order of the proxies array: when one fails the next one is asked. hasError, getHttpCode,
 * getErrorMessage and getProxyType describe the last translation or audio request; a failure
 * reports the last proxy tried.
 */
public class AllProxy {

    public static AllProxy instance;

    /**
     * GoogleProxy comes first: did-you-mean, autocomplete and the word lists the alternatives
     * sheet shows come from it. The language lists of the spinners are its lists.
     */
    public static final GenericProxy[] proxies = {GoogleProxy.getInstance(), GProxy.getInstance(), BingProxy.getInstance()};

    public Context context;
    public String userAgent;
    public boolean initialized = false;
    public boolean debug = false;
    public boolean failed = false;
    public int httpCode = 0;
    public String errorMessage = "";
    public String proxyType = "";
    /**
     * The proxy that gave the last translation; the word lists and alternatives are read from it.
     */
    public GenericProxy lastProxy;

    public static synchronized AllProxy getInstance() {
        if (instance == null)
            instance = new AllProxy();
        return instance;
    }

    /**
     * Initialises every proxy not yet initialised, on the calling thread (callers run it in the
     * background). True when at least one proxy is ready; the others retry on their first request.
     */
    public synchronized boolean init(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
        boolean ready = false;
        for (GenericProxy proxy : proxies) {
            if (!proxy.isInitialized())
                proxy.init(context, userAgent);
            ready |= proxy.isInitialized();
        }
        initialized = ready;
        return initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public String translate(String from, String to, String text) {
        return translate(from, to, text, false);
    }

    /**
     * The quick request used while typing (the proxies' query variant).
     */
    public String translateOffline(String from, String to, String text) {
        return translate(from, to, text, true);
    }

    /**
     * Returns the first proxy's translation, or null when every proxy supporting both languages
     * failed.
     */
    public String translate(String from, String to, String text, boolean fromCache) {
        setError(true, 0, "", "");
        for (GenericProxy proxy : proxies) {
            CallableWrapper wrapper = new CallableWrapper(context, userAgent);
            wrapper.setProxy(proxy);
            wrapper.setDebug(debug);
            if (!wrapper.supports(from) || !wrapper.supports(to))
                continue;
            wrapper.setParams(text, from, to, fromCache);
            try {
                String result = DefaultExecutorSupplier.getInstance().getBackgroundPool().submit(wrapper).get();
                lastProxy = proxy;
                setError(false, 0, "", wrapper.getProxyName());
                return result;
            } catch (Exception ex) {
                setError(true, wrapper.getHttpCode(), wrapper.getErrorMessage(), wrapper.getProxyName());
            }
        }
        return null;
    }

    /**
     * The word list of the last translation (part-of-speech headings start with a newline), or
     * null when there is none.
     */
    public String[] getSuggestions(String from, String to, String text) {
        if (lastProxy == null)
            return null;
        CallableWrapperWordSearch wrapper = new CallableWrapperWordSearch(context, userAgent);
        wrapper.setProxy(lastProxy);
        wrapper.setParams(text, from, to);
        try {
            return DefaultExecutorSupplier.getInstance().getBackgroundPool().submit(wrapper).get();
        } catch (Exception ex) {
            return null;
        }
    }

    public String getDidYouMean(String text) {
        return lastProxy == null ? null : lastProxy.lookupWord(text);
    }

    /**
     * Target word to its comma-separated source words, from the last translation.
     */
    public Hashtable getOtherTranslations(String from, String to, String text) {
        return lastProxy == null ? null : lastProxy.queryTable(from, to, text);
    }

    /**
     * Spoken text from the first proxy that speaks the language, or null.
     */
    public InputStream getAudioStream(String text, String lang) {
        setError(true, 0, "", "");
        for (GenericProxy proxy : proxies) {
            if (!proxy.checkLanguage(lang))
                continue;
            CallableWrapperAudio wrapper = new CallableWrapperAudio(context, text, lang, userAgent);
            wrapper.setProxy(proxy);
            try {
                InputStream stream = DefaultExecutorSupplier.getInstance().getBackgroundPool().submit(wrapper).get();
                setError(false, 0, "", wrapper.getProxyName());
                return stream;
            } catch (Exception ex) {
                setError(true, wrapper.getHttpCode(), wrapper.getErrorMessage(), wrapper.getProxyName());
            }
        }
        return null;
    }

    public final void setError(boolean failed, int httpCode, String errorMessage, String proxyType) {
        this.failed = failed;
        this.httpCode = httpCode;
        this.errorMessage = errorMessage;
        this.proxyType = proxyType;
    }

    public boolean hasError() {
        return failed;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getProxyType() {
        return proxyType;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        for (GenericProxy proxy : proxies)
            proxy.setVerbose(debug);
    }

    /**
     * Name of a language code in the device language: the label.Tags bundles name the codes the
     * JDK doesn't know (auto, jw, mww, ...), the JDK names the rest.
     */
    public static String getLanguageName(String code) {
        try {
            return ResourceBundle.getBundle("com.zenvilio.driver.label.Tags").getString(code);
        } catch (MissingResourceException ex) {
            return Locale.forLanguageTag(code).getDisplayName();
        }
    }

    /**
     * The code of the spinners' list for a locale tag: "zh-tw" gives "zh-TW", "it-IT" gives "it".
     * A tag the list doesn't hold is returned as it is.
     */
    public static String getLanguageCode(String tag) {
        Vector languages = proxies[0].getLang();
        for (Object code : languages)
            if (tag.equalsIgnoreCase((String) code))
                return (String) code;
        for (Object code : languages)
            if (tag.split("-")[0].equalsIgnoreCase((String) code))
                return (String) code;
        return tag;
    }

    /**
     * Locale tags of a language for the speech recogniser, the language's own country first:
     * "it" gives it-IT, it-CH, it-SM... As language-country with an underscore before API 21.
     */
    public static String[] getSpeechLanguages(String language, int sdk) {
        String base = language.split("-")[0];
        Vector<String> tags = new Vector<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.getLanguage().equalsIgnoreCase(base) && locale.getCountry().length() == 2 && locale.getVariant().isEmpty() && locale.getScript().isEmpty())
                tags.add(sdk >= Build.VERSION_CODES.LOLLIPOP ? locale.toLanguageTag() : locale.toString());
        }
        String[] result = tags.toArray(new String[0]);
        Arrays.sort(result, (a, b) -> a.substring(3).equalsIgnoreCase(base) ? -1 : b.substring(3).equalsIgnoreCase(base) ? 1 : a.compareTo(b));
        return result;
    }
}
