/*
 * Supplies fixed consent cookie pairs, chosen by the device's default locale, and merges them with
 * cookies held in a java.net.CookieManager into one Cookie header string. The static table
 * localeCookies is the shared source. getLocaleKey picks its key, findCookie and the two getters
 * read single pairs from the chosen entry, and applyConsentCookies writes the pairs into the store
 * through addCookie. buildCookieHeader ties these together: it can first write the pairs into the
 * store, then collects usable store cookies and fills in any missing SOCS or CONSENT pair from the
 * table. All state is static and shared by every caller.
 */
package com.zenvilio.driver;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Holds no instance state; every member is static, so the class is used without constructing it.
 */
public class ConsentManager {
    /**
     * While true, buildCookieHeader prints every cookie name, value, domain and path it adds to
     * standard output. Off unless a caller turns it on.
     */
    public static boolean debugEnabled = false;
    /**
     * Among the shown members only isConsentPage reads this; it is public and static, so
     * reassigning it changes that check for every caller.
     */
    public static String consentDomain = "consent.google.com";
    /**
     * Maps a locale key to one string of name=value pairs, each ended by ';', with a CONSENT pair
     * followed by a SOCS pair in every entry. Keys are either a bare language code or a
     * language-region tag joined by '-'. getLocaleKey chooses among them and falls back to "en",
     * which is present, so lookups through it find an entry. The map is declared with a raw type,
     * so get returns Object and callers call toString on it.
     */
    public static Hashtable localeCookies = new Hashtable<String, String>();
    static {
        // CONSENT and SOCS cookie values keyed by locale
        localeCookies.put("am", "CONSENT=PENDING+595;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJhbSACGgYIgL-CqQY;");
        localeCookies.put("ar", "CONSENT=PENDING+650;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJhciACGgYIgL-CqQY;");
        localeCookies.put("eu", "CONSENT=PENDING+768;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJpdCACGgYIgL-CqQY;");
        localeCookies.put("bn", "CONSENT=PENDING+306;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJibiACGgYIgL-CqQY;");
        localeCookies.put("en-GB", "CONSENT=PENDING+055;SOCS=CAESOAgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgVlbi1VUyACGgYIgL-CqQY;");
        localeCookies.put("pt-BR", "CONSENT=PENDING+701;SOCS=CAESOAgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgVwdC1CUiACGgYIgL-CqQY;");
        localeCookies.put("bg", "CONSENT=PENDING+173;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJiZyACGgYIgL-CqQY;");
        localeCookies.put("ca", "CONSENT=PENDING+698;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJjYSACGgYIgL-CqQY;");
        localeCookies.put("chr", "CONSENT=PENDING+404;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJpdCACGgYIgL-CqQY;");
        localeCookies.put("hr", "CONSENT=PENDING+768;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJociACGgYIgL-CqQY;");
        localeCookies.put("cs", "CONSENT=PENDING+713;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJjcyACGgYIgL-CqQY;");
        localeCookies.put("da", "CONSENT=PENDING+510;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJkYSACGgYIgL-CqQY;");
        localeCookies.put("nl", "CONSENT=PENDING+197;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJubCACGgYIgL-CqQY;");
        localeCookies.put("en", "CONSENT=PENDING+048;SOCS=CAESOAgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgVlbi1VUyACGgYIgL-CqQY;");
        localeCookies.put("et", "CONSENT=PENDING+996;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJldCACGgYIgL-CqQY;");
        localeCookies.put("fil", "CONSENT=PENDING+686;SOCS=CAESNggKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgNmaWwgAhoGCIC_gqkG;");
        localeCookies.put("fi", "CONSENT=PENDING+878;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJmaSACGgYIgL-CqQY;");
        localeCookies.put("fr", "CONSENT=PENDING+239;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJmciACGgYIgL-CqQY;");
        localeCookies.put("de", "CONSENT=PENDING+523;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJkZSACGgYIgL-CqQY;");
        localeCookies.put("el", "CONSENT=PENDING+673;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJlbCACGgYIgL-CqQY;");
        localeCookies.put("gu", "CONSENT=PENDING+791;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJndSACGgYIgL-CqQY;");
        localeCookies.put("iw", "CONSENT=PENDING+046;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJpdyACGgYIgL-CqQY;");
        localeCookies.put("hi", "CONSENT=PENDING+699;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJoaSACGgYIgL-CqQY;");
        localeCookies.put("hu", "CONSENT=PENDING+613;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJodSACGgYIgL-CqQY;");
        localeCookies.put("is", "CONSENT=PENDING+132;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJpdCACGgYIgL-CqQY;");
        localeCookies.put("id", "CONSENT=PENDING+038;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJpZCACGgYIgL-CqQY;");
        localeCookies.put("it", "CONSENT=PENDING+211;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJpdCACGgYIgL-CqQY;");
        localeCookies.put("ja", "CONSENT=PENDING+703;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJqYSACGgYIgL-CqQY;");
        localeCookies.put("kn", "CONSENT=PENDING+177;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJrbiACGgYIgL-CqQY;");
        localeCookies.put("ko", "CONSENT=PENDING+262;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJrbyACGgYIgL-CqQY;");
        localeCookies.put("lv", "CONSENT=PENDING+080;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJsdiACGgYIgL-CqQY;");
        localeCookies.put("lt", "CONSENT=PENDING+620;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJsdCACGgYIgL-CqQY;");
        localeCookies.put("ms", "CONSENT=PENDING+126;SOCS=CAESOAgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgVlbi1VUyACGgYIgL-CqQY;");
        localeCookies.put("ml", "CONSENT=PENDING+673;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJtbCACGgYIgL-CqQY;");
        localeCookies.put("mr", "CONSENT=PENDING+055;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJtciACGgYIgL-CqQY;");
        localeCookies.put("no", "CONSENT=PENDING+189;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJubyACGgYIgL-CqQY;");
        localeCookies.put("pl", "CONSENT=PENDING+721;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJwbCACGgYIgL-CqQY;");
        localeCookies.put("pt-PT", "CONSENT=PENDING+382;SOCS=CAESOAgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgVwdC1QVCACGgYIgL-CqQY;");
        localeCookies.put("ro", "CONSENT=PENDING+574;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJybyACGgYIgL-CqQY;");
        localeCookies.put("ru", "CONSENT=PENDING+729;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJydSACGgYIgL-CqQY;");
        localeCookies.put("sr", "CONSENT=PENDING+349;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJzciACGgYIgL-CqQY;");
        localeCookies.put("zh-CN", "CONSENT=PENDING+055;SOCS=CAESOAgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgV6aC1DTiACGgYIgL-CqQY;");
        localeCookies.put("sk", "CONSENT=PENDING+364;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJzayACGgYIgL-CqQY;");
        localeCookies.put("sl", "CONSENT=PENDING+592;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJzbCACGgYIgL-CqQY;");
        localeCookies.put("es", "CONSENT=PENDING+434;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJlcyACGgYIgL-CqQY;");
        localeCookies.put("sw", "CONSENT=PENDING+267;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJzdyACGgYIgL-CqQY;");
        localeCookies.put("sv", "CONSENT=PENDING+205;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJzdiACGgYIgL-CqQY;");
        localeCookies.put("ta", "CONSENT=PENDING+782;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJ0YSACGgYIgL-CqQY;");
        localeCookies.put("te", "CONSENT=PENDING+658;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJ0ZSACGgYIgL-CqQY;");
        localeCookies.put("th", "CONSENT=PENDING+469;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJ0aCACGgYIgL-CqQY;");
        localeCookies.put("zh-TW", "CONSENT=PENDING+808;SOCS=CAESOAgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgV6aC1UVyACGgYIgL-CqQY;");
        localeCookies.put("tr", "CONSENT=PENDING+481;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJ0ciACGgYIgL-CqQY;");
        localeCookies.put("ur", "CONSENT=PENDING+573;SOCS=CAESOAgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgVlbi1VUyACGgYIgL-CqQY;");
        localeCookies.put("uk", "CONSENT=PENDING+267;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJ1ayACGgYIgL-CqQY;");
        localeCookies.put("vi", "CONSENT=PENDING+014;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJ2aSACGgYIgL-CqQY;");
        localeCookies.put("cy", "CONSENT=PENDING+495;SOCS=CAESNQgKEitib3FfaWRlbnRpdHlmcm9udGVuZHVpc2VydmVyXzIwMjMxMDAzLjA2X3AwGgJpdCACGgYIgL-CqQY;");
    }
    
    /**
     * Builds a version 0 cookie with path "/" scoped to the given domain and stores it under a URI
     * made from that same domain string. The equal cookie is removed first so the add leaves the
     * newly built value in place. new URI throws URISyntaxException when the domain text is not a
     * valid URI, and nothing is stored then.
     */
    public static void addCookie(String name, String value, String domain,CookieManager cookieManager) throws URISyntaxException {
        HttpCookie httpCookie = new HttpCookie(name, value);
        httpCookie.setDomain(domain);
        httpCookie.setPath("/");
        httpCookie.setVersion(0);
        cookieManager.getCookieStore().remove(new URI(domain), httpCookie);
        cookieManager.getCookieStore().add(new URI(domain), httpCookie);
    }

    /**
     * Writes every pair from the current locale's table entry into the store for host. split(";")
     * drops the trailing empty piece, so each element is one pair. Splitting it on '=' puts the
     * name in temp[0] and the value in temp[1]; for example "CONSENT=PENDING+595" becomes name
     * CONSENT and value PENDING+595. An exception on one pair stops the loop and leaves the
     * earlier pairs stored.
     */
    public static void applyConsentCookies(String host, CookieManager cookieManager) throws URISyntaxException {
        String allCookies = localeCookies.get(getLocaleKey()).toString();
        String arr[] = allCookies.split(";");
        for(int i = 0; i < arr.length; i++) {
            String temp[] = arr[i].split("=");
            ConsentManager.addCookie(temp[0], temp[1], host, cookieManager);
        }    
    }

    /**
     * Returns the current entry's CONSENT pair with its ';', or an empty string if no pair
     * matches.
     */
    public static String getConsentCookie() {
        return ConsentManager.findCookie("CONSENT");
    }


    /**
     * Returns the first pair of the current locale's entry whose text contains cookieName, with
     * its ';' restored, or an empty string when none matches. The test is a substring match over
     * the whole pair, value included. For the "en" entry, findCookie("CONSENT") yields
     * "CONSENT=PENDING+048;".
     */
    public static String findCookie(String cookieName) {
        String allCookies = localeCookies.get(getLocaleKey()).toString();
        String arr[] = allCookies.split(";");
        for(int i = 0; i < arr.length; i++) {
            if(arr[i].contains(cookieName)) {
                return arr[i] + ";";
            }
        }
        return "";
    }
    /**
     * Derives a table key from the default Locale's toString form, such as "pt_BR". It cuts the
     * language part at the first '-' or '_'. It then tries, in order, the language alone, the full
     * text, and the text with '_' changed to '-', and returns the first that exists. Traced:
     * "pt_BR" gives "pt" (absent), then "pt_BR" (absent), then "pt-BR" (present). "en_GB" stops at
     * "en", so the "en-GB" entry is not reached this way. Anything unmatched falls back to "en".
     */
    public static String getLocaleKey() {
        String locale = Locale.getDefault().toString();
        String localKey = locale;
        if(locale.indexOf("-") != -1) {
            localKey = locale.split("-")[0];
        } else if(locale.indexOf("_") != -1) {
            localKey = locale.split("_")[0];
        } 
        if(localeCookies.containsKey(localKey)) {
            return localKey;
        } else if(localeCookies.containsKey(locale)) {
            return locale;
        } else if(localeCookies.containsKey(locale.replace("_", "-"))) {
            return locale.replace("_", "-");
        } else {
            //default locale
            return "en";
        }
    }

    /**
     * Returns the current entry's SOCS pair with its ';', or an empty string if no pair matches.
     */
    public static String getSocsCookie() {
        return ConsentManager.findCookie("SOCS");
    }

    /**
     * Substring match, so any page containing the domain text counts.
     */
    public static boolean isConsentPage(String page) {
        return page.contains(consentDomain);
    }

    /**
     * Returns a Cookie header value built from the store, optionally after seeding the store with
     * the locale's pairs for baseDomain. Errors while seeding are printed and swallowed, so the
     * header is still built. A store cookie counts only when it is unexpired and its domain text
     * contains baseDomain; each one is written as name=value; in the order the store returns them.
     */
    public static String buildCookieHeader(CookieManager cookieManager, String baseDomain, boolean addConsentCookies) {
        if(addConsentCookies) {
            try {
                applyConsentCookies(baseDomain, cookieManager);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        String cookieHeader = "";
        boolean consentAdded = false, socsAdded = false; 
        // Presence flags count only a cookie of that name that goes into the header: unexpired and
        // for a domain containing baseDomain.
        for(HttpCookie cookie : cookieManager.getCookieStore().getCookies()) {
            boolean usable = !cookie.hasExpired() && cookie.getDomain().contains(baseDomain);
            if(usable && cookie.getName() != null && cookie.getName().equalsIgnoreCase("CONSENT") ) {
                consentAdded = true;
            }
            if(usable && cookie.getName() != null && cookie.getName().equalsIgnoreCase("SOCS") ) {
                socsAdded = true;
            }
            // The first cookie with a given name wins. Later ones are skipped when the header
            // already holds a pair of that name.
            if(usable && !(";" + cookieHeader).contains(";" + cookie.getName() + "=")) {
                // Prefixing ';' to both sides keeps a longer name that ends in the same text from
                // blocking this one. With header "XSOCS=1;", the text ";XSOCS=1;" does not contain
                // ";SOCS=", so a SOCS cookie is still added.
                cookieHeader += cookie.getName() + "=" + cookie.getValue() + ";";
                if(debugEnabled) {
                    System.out.println("Consent Manager --> cookieHeader " + cookie.getName() + "=" + cookie.getValue() + ";" + cookie.getDomain() + " " + cookie.getPath());
                }
            }
        }
        // Without a usable SOCS cookie, the table's SOCS pair is appended, any CONSENT pair
        // already in the header is dropped, and the table's CONSENT pair goes last, so both come
        // from the same locale entry. Example under "en": "CONSENT=YES;" becomes "SOCS=...;" and
        // then "SOCS=...;CONSENT=PENDING+048;". Setting consentAdded stops the next block from
        // appending CONSENT a second time.
        if(!socsAdded) {
            cookieHeader = removeConsentCookie(cookieHeader + getSocsCookie()) + getConsentCookie();
            consentAdded = true;
        }
        // consentAdded is still false here only when the store supplied SOCS but no usable
        // CONSENT; the table's CONSENT pair is then appended after the store's cookies.
        if(!consentAdded) {
            cookieHeader += getConsentCookie();
        }
        return cookieHeader;
    }

    /**
     * Cuts out the first "CONSENT=" pair through its closing ';'. endIndex is measured from index,
     * so the cut ends at index + endIndex + 1. For "A=1;CONSENT=X;B=2;", index 4 and endIndex 9
     * give "A=1;" + "B=2;". With no ';' after the pair, endIndex is -1 and the two substrings
     * rejoin to the unchanged text.
     */
    public static String removeConsentCookie(String cookieHeader) {
        int index = cookieHeader.indexOf("CONSENT=");
        if(index == -1 ) {
            return cookieHeader;
        }
        int endIndex = cookieHeader.substring(index).indexOf(";");
		return cookieHeader.substring(0, index) + cookieHeader.substring(index +  endIndex + 1);
    }
}
