package com.zenvilio.driver;

import com.google.mlkit.nl.translate.TranslateLanguage;
import com.zenvilio.driver.thread.DefaultExecutorSupplier;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * The back end the tabs share: AllProxy plus what their spinners and menus need, the language
 * lists with their default selections, the spoken languages, the suggestion source and which
 * languages have an offline model.
 */
public class AllProxyThread extends AllProxy {

    public static AllProxyThread instance;

    public boolean offline = true;

    public static synchronized AllProxyThread getInstance() {
        if (instance == null)
            instance = new AllProxyThread();
        return instance;
    }

    /**
     * The codes of the language spinners, "auto" first. The source and target spinners share one
     * list, so a position means the same language in both.
     */
    public String[] getLanguages(boolean reload) {
        return (String[]) proxies[0].getLang().toArray(new String[0]);
    }

    /**
     * Every language some proxy can speak.
     */
    public Vector getTtsLanguages() {
        Vector spoken = new Vector();
        for (GenericProxy proxy : proxies)
            for (Object lang : proxy.getLanguageList())
                if (!spoken.contains(lang))
                    spoken.add(lang);
        return spoken;
    }

    public GoogleProxy getSuggestionSource() {
        return GoogleProxy.getInstance();
    }

    public boolean isOfflineAvailable(String code) {
        return offline && code.length() >= 2 && TranslateLanguage.fromLanguageTag(code.substring(0, 2)) != null;
    }

    public void disableOffline() {
        offline = false;
    }

    /**
     * The source spinner starts on "auto".
     */
    public int getSourceIndex() {
        return Math.max(0, Arrays.asList(getLanguages(false)).indexOf(GoogleProxy.autoLang()));
    }

    /**
     * The target spinner starts on the device language, else English.
     */
    public int getTargetIndex() {
        List<String> codes = Arrays.asList(getLanguages(false));
        int index = codes.indexOf(getLanguageCode(Locale.getDefault().getLanguage()));
        return index != -1 ? index : Math.max(0, codes.indexOf("en"));
    }

    /**
     * A target other than the default one: English, or Italian when the default is English.
     */
    public int getAlternativeTargetIndex() {
        List<String> codes = Arrays.asList(getLanguages(false));
        int english = codes.indexOf("en");
        return getTargetIndex() != english ? english : codes.indexOf("it");
    }

    /**
     * Called when a tab comes back: when the first initialisation failed (no network then), it is
     * tried again in the background.
     */
    public void resume() {
        if (!isInitialized() && context != null) {
            DefaultExecutorSupplier.getInstance().getBackgroundPool().submit(new Runnable() {
                @Override
                public void run() {
                    init(context, userAgent);
                }
            });
        }
    }
}
