// Stand-in for PersistentCookieJar (the library is not served by a registry here): an OkHttp
// cookie jar that keeps its cookies in the cache and saves them through the persistor, so they
// outlive the process.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements ClearableCookieJar {

    public final SetCookieCache cache;
    public final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            cache.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path()));
            cache.add(cookie);
        }
        persistor.saveAll(cache);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        cache.removeIf(cookie -> cookie.expiresAt() < now);
        List<Cookie> found = new ArrayList<>();
        for (Cookie cookie : cache) {
            if (cookie.matches(url)) found.add(cookie);
        }
        return found;
    }
}
