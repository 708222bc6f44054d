// Stand-in for PersistentCookieJar's SetCookieCache (the library is not served by a registry
// here): the cookies PersistentCookieJar holds in memory.
package com.franmontiel.persistentcookiejar.cache;

import java.util.LinkedHashSet;

import okhttp3.Cookie;

public class SetCookieCache extends LinkedHashSet<Cookie> {
}
