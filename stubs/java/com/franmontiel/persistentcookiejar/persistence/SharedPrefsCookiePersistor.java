// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (the library is not served by a
// registry here): saves cookies in SharedPreferences as "domain TAB Set-Cookie header" strings.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {

    public final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (String saved : preferences.getStringSet("cookies", new HashSet<>())) {
            String[] parts = saved.split("\t", 2);
            Cookie cookie = Cookie.parse(HttpUrl.get("https://" + parts[0] + "/"), parts[1]);
            if (cookie != null) cookies.add(cookie);
        }
        return cookies;
    }

    /**
     * Unlike the library's persistor, which writes each cookie under its own key and keeps the
     * rest, this one replaces the whole stored set and drops session cookies.
     */
    public void saveAll(Collection<Cookie> cookies) {
        Set<String> saved = new HashSet<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) saved.add(cookie.domain() + "\t" + cookie);
        }
        preferences.edit().putStringSet("cookies", saved).apply();
    }
}
