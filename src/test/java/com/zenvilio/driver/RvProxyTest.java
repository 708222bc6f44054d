/*
 * Initialises RvProxy against StubServer and checks a translation, its queryTable entry (the
 * translations keyed by the source phrase, comma-ended), and the source and target examples found
 * for the translated phrase.
 */
package com.zenvilio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** The first example card's proxy: translation, alternatives and their examples. */
@RunWith(RobolectricTestRunner.class)
public class RvProxyTest {

    @Test
    public void translatesWithExamples() {
        StubServer.start();
        RvProxy proxy = RvProxy.getInstance();
        assertTrue(proxy.init(RuntimeEnvironment.getApplication(), "test"));
        assertEquals("buon giorno", proxy.fetch("en", "it", "good morning"));
        assertEquals("buon giorno,", proxy.queryTable("en", "it", "good morning").get("good morning"));
        assertEquals(Arrays.asList("good morning"), proxy.getSourceExamples("buon giorno"));
        assertEquals(Arrays.asList("buon giorno"), proxy.getTargetExamples("buon giorno"));
    }
}
