package com.zenvilio.driver;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.net.URI;

/**
 * A cookie store kept in the app's SharedPreferences, so the proxies' cookies (consent, session
 * ids) survive a restart. Each cookie is saved as one line "uri TAB name TAB value TAB domain TAB
 * path"; a restored cookie lasts for the session. Without a Context it only keeps them in memory.
 */
public class PersistentCookieStore extends PersistentCookieStorePC {

    public SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        if (context == null) return;
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
        for (String line : preferences.getString("cookies", "").split("\n")) {
            String[] f = line.split("\t");
            if (f.length < 5) continue;
            HttpCookie cookie = new HttpCookie(f[1], f[2]);
            cookie.setDomain(f[3]);
            cookie.setPath(f[4]);
            cookie.setVersion(0);
            store.add(URI.create(f[0]), cookie);
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        super.add(uri, cookie);
        save();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = super.remove(uri, cookie);
        save();
        return removed;
    }

    @Override
    public boolean removeAll() {
        boolean removed = super.removeAll();
        save();
        return removed;
    }

    public final synchronized void save() {
        if (preferences == null) return;
        StringBuilder lines = new StringBuilder();
        for (URI uri : store.getURIs()) {
            for (HttpCookie cookie : store.get(uri)) {
                lines.append(uri).append('\t').append(cookie.getName()).append('\t').append(cookie.getValue())
                        .append('\t').append(cookie.getDomain()).append('\t').append(cookie.getPath()).append('\n');
            }
        }
        preferences.edit().putString("cookies", lines.toString()).apply();
    }
}
