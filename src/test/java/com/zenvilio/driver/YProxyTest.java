/*
 * Initialises YProxy against StubServer, then checks a translation, the dictionary table for
 * single words, and examples that mark the looked-up word in <b> tags.
 */
package com.zenvilio.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.Glossary;
import stub.StubServer;

/** The second example card's proxy: translation, then the dictionary's translations and examples. */
@RunWith(RobolectricTestRunner.class)
public class YProxyTest {

    @Test
    public void translatesAndLooksUpExamples() {
        StubServer.start();
        YProxy proxy = YProxy.getInstance();
        assertTrue(proxy.init(RuntimeEnvironment.getApplication(), "test"));
        assertEquals("buon giorno", proxy.fetch("en", "it", "good morning"));
        assertEquals("buon,", proxy.queryTable("en", "it", "good").get("good"));
        // The second source example comes from the sixth Glossary entry, so a change to Glossary
        // changes what is expected here.
        assertEquals(Arrays.asList("<b>good</b> morning", "<b>good</b> " + Glossary.glossary.get(5)[0]), proxy.getSourceExamples("buon"));
        assertEquals("<b>buon</b> giorno", proxy.getTargetExamples("buon").get(0));
        // a word the dictionary gives a single example for
        assertEquals("portoghese,", proxy.queryTable("en", "it", "portuguese").get("portuguese"));
        // A single example still comes back as a list of one.
        assertEquals(Arrays.asList("<b>portuguese</b> swap"), proxy.getSourceExamples("portoghese"));
    }
}
