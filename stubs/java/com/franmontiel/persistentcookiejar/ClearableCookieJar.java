// Stand-in for PersistentCookieJar's ClearableCookieJar (the library is not served by a registry
// here): the cookie jar type GoogleProxy holds.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
