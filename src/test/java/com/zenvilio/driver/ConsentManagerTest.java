/*
 * Builds Cookie headers with ConsentManager from a CookieManager. The site's stored cookies come
 * out as name=value; pairs in the order they were added. When the site has no consent cookies, the
 * header is ConsentManager's own SOCS and CONSENT values.
 */
package com.zenvilio.driver;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.CookieManager;

import org.junit.Test;

/** The Cookie header GProxy sends after a consent page. */
public class ConsentManagerTest {

    @Test
    public void takesEachStoredCookieQuietly() throws Exception {
        CookieManager cookies = new CookieManager();
        ConsentManager.addCookie("NID", "abc", ".google.com", cookies);
        ConsentManager.addCookie("ID", "def", ".google.com", cookies);
        ConsentManager.addCookie("SOCS", "s", ".google.com", cookies);
        ConsentManager.addCookie("CONSENT", "c", ".google.com", cookies);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured so the test can check that building the header prints
        // nothing.
        System.setOut(new PrintStream(printed));
        try {
            assertEquals("NID=abc;ID=def;SOCS=s;CONSENT=c;", ConsentManager.buildCookieHeader(cookies, "google.com", false));
        } finally {
            // Restored in finally so that a failed assertion does not leave System.out redirected.
            System.setOut(out);
        }
        assertEquals("", printed.toString());
    }

    @Test
    public void anotherSitesConsentCookiesDoNotCount() throws Exception {
        CookieManager cookies = new CookieManager();
        ConsentManager.addCookie("SOCS", "s", ".example.com", cookies);
        ConsentManager.addCookie("CONSENT", "c", ".example.com", cookies);
        assertEquals(ConsentManager.getSocsCookie() + ConsentManager.getConsentCookie(), ConsentManager.buildCookieHeader(cookies, "google.com", false));
    }
}
