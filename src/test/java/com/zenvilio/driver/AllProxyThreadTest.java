/*
 * Drives the shared AllProxyThread against StubServer. Each test translates, speaks or looks up
 * words, then checks both the result and which proxy answered, as getProxyType reports it by class
 * name. An entry in StubServer.failing makes a host, or a host and path, answer with the given
 * status, so the request goes on to the next proxy. tearDown empties that map, so one test's
 * failures do not reach the next. A few tests call GoogleProxy, GProxy, BingProxy or the priority
 * pool directly.
 */
package com.zenvilio.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.zenvilio.driver.thread.Priority;
import com.zenvilio.driver.thread.PriorityRunnable;
import com.zenvilio.driver.thread.PriorityThreadPoolExecutor;

import it.fenvezo.theinterpreter.HttpAsyncTask;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** The back end the tabs share, against the stand-in services. */
@RunWith(RobolectricTestRunner.class)
public class AllProxyThreadTest {

    /**
     * One shared instance from getInstance; hasError, getHttpCode and getProxyType are read right
     * after the call they report on.
     */
    private AllProxyThread proxy;

    @Before
    public void setUp() throws Exception {
        // Started before the proxies are initialised, because init already reaches the services;
        // BingProxy takes its igToken there.
        StubServer.start();
        proxy = AllProxyThread.getInstance();
        // as the tabs do: initialised off the main thread
        new HttpAsyncTask(RuntimeEnvironment.getApplication(), proxy, "test").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR).get();
        // Only reached once get() has waited for the task, so isInitialized reports the finished
        // init and not one still running.
        assertTrue(proxy.isInitialized());
    }

    @After
    public void tearDown() {
        // Empties the failures so that the next test reaches every host again.
        StubServer.failing.clear();
    }

    @Test
    public void translatesWithTheGlossary() {
        // The trailing space of the input survives, and a call with no error leaves getHttpCode at
        // 0.
        assertEquals("buon giorno ", proxy.translate("en", "it", "good morning "));
        assertFalse(proxy.hasError());
        assertEquals(0, proxy.getHttpCode());
    }

    @Test
    public void theNextProxyAnswersWhenTheFirstFails() {
        // Only the translate_a path fails, so the same host still serves GProxy, which answers
        // instead.
        StubServer.failing.put("translate.google.com/translate_a", 503);
        assertEquals("Ciao", proxy.translate("en", "it", "Hello"));
        assertFalse(proxy.hasError());
        assertEquals(GProxy.class.getName(), proxy.getProxyType());
    }

    @Test
    public void quotesReachTheSecondProxyIntact() {
        StubServer.failing.put("translate.google.com/translate_a", 503);
        // The input is "Hello" \ hello; the quotes and the backslash have to come back unchanged
        // through GProxy, giving "Ciao" \ ciao.
        assertEquals("\"Ciao\" \\ ciao", proxy.translate("en", "it", "\"Hello\" \\ hello"));
        assertEquals(GProxy.class.getName(), proxy.getProxyType());
    }

    @Test
    public void bingAnswersWhenGoogleIsDown() {
        // Failing the whole host, not one path, leaves BingProxy to answer, even with "auto" as
        // the source.
        StubServer.failing.put("translate.google.com", 503);
        assertEquals("adiós amigo", proxy.translateOffline("auto", "es", "goodbye amigo"));
        assertFalse(proxy.hasError());
        assertEquals(BingProxy.class.getName(), proxy.getProxyType());
    }

    @Test
    public void bingRenewsItsSessionFromTheFreshPage() {
        BingProxy bing = BingProxy.getInstance();
        String ig = bing.igToken;
        // as after an init that got no page
        bing.tokenExpiry = null;
        // A null expiry counts as no session, so fetch loads the page again and takes a new
        // igToken before translating.
        assertEquals("adiós amigo", bing.fetch("en", "es", "goodbye amigo"));
        assertNotEquals(ig, bing.igToken);
        ig = bing.igToken;
        // The epoch lies in the past, so the token counts as expired and the next fetch renews it
        // once more.
        bing.tokenExpiry = new Date(0);
        assertEquals("adiós amigo", bing.fetch("en", "es", "goodbye amigo"));
        assertNotEquals(ig, bing.igToken);
    }

    @Test
    public void bingSpeaksTheWholeText() throws Exception {
        StubServer.failing.put("translate.google.com", 503);
        // BufferedInputStream supplies the mark and reset that AudioSystem needs to read the
        // header.
        AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(proxy.getAudioStream("fish & chips <3", "en")));
        assertEquals(BingProxy.class.getName(), proxy.getProxyType());
        // The expected count is StubServer's WAV for the full text, less its 44-byte header,
        // divided by two bytes per frame; a text cut at the & or the < would come out shorter.
        assertEquals((StubServer.wav("fish & chips <3").length - 44) / 2, audio.getFrameLength());
    }

    @Test
    public void reportsTheLastFailureWhenEveryProxyFails() {
        StubServer.failing.put("translate.google.com", 503);
        StubServer.failing.put("www.bing.com", 502);
        // Google's host answers 503 and Bing's 502; translate returns null, and the code kept is
        // Bing's, the last one tried, with the message being that code as text.
        assertNull(proxy.translate("en", "it", "good morning"));
        assertTrue(proxy.hasError());
        assertEquals(502, proxy.getHttpCode());
        assertEquals("502", proxy.getErrorMessage());
    }

    @Test
    public void aSingleWordBringsItsWordListAndOtherTranslations() {
        assertEquals("buon", proxy.translate("en", "it", "good"));
        // The suggestions start with the source word after a newline, then its translation;
        // getOtherTranslations maps a target word to its source words, each ending in a comma.
        assertArrayEquals(new String[]{"\ngood", "buon"}, proxy.getSuggestions("en", "it", "good"));
        Hashtable other = proxy.getOtherTranslations("en", "it", "good");
        assertEquals("good,", other.get("buon"));
    }

    @Test
    public void aMisspeltWordBringsDidYouMean() {
        // The misspelling is translated as it stands, and getDidYouMean offers the corrected
        // phrase.
        assertEquals("buon mornin", proxy.translate("en", "it", "good mornin"));
        assertEquals("good morning", proxy.getDidYouMean("good mornin"));
    }

    @Test
    public void speaksAPlayableWav() throws Exception {
        assertPlayable(proxy.getAudioStream("buon giorno", "it"));
        assertFalse(proxy.hasError());
        // over 200 characters only with the trailing spaces
        assertPlayable(proxy.getAudioStream("buon giorno ".repeat(16) + "          ", "it"));
        // GoogleProxy spoke both texts: 16 repeats of the 12-character phrase make 192 characters,
        // and the ten spaces bring it to 202.
        assertEquals(GoogleProxy.class.getName(), proxy.getProxyType());
    }

    @Test
    public void googleTokenCountsEachByteOfAnEmoji() {
        // Both texts use the same key; the second ends in an emoji, which is two Java chars but
        // four UTF-8 bytes, and the test name says computeTk counts each of those bytes.
        assertEquals("&tk=541010.954248", GoogleProxy.getInstance().computeTk("hi", "446170.2133515194"));
        assertEquals("&tk=653117.997863", GoogleProxy.getInstance().computeTk("ok \uD83D\uDE00", "446170.2133515194"));
    }

    @Test
    public void languageAliasesKeepTheirScript() {
        // The traditional and simplified Chinese aliases map to their region codes in GoogleProxy
        // and GProxy alike, and BingProxy accepts "no".
        assertEquals("zh-TW", GoogleProxy.getInstance().toLangCode("zh-CHT"));
        assertEquals("zh-CN", GoogleProxy.getInstance().toLangCode("zh-CHS"));
        assertEquals("zh-TW", GProxy.getInstance().mapLanguage("zh-CHT"));
        assertEquals("zh-CN", GProxy.getInstance().mapLanguage("zh-CHS"));
        assertTrue(BingProxy.getInstance().checkLanguage("no"));
    }

    @Test
    public void aPriorityPoolRunsItsTasks() throws Exception {
        PriorityThreadPoolExecutor pool = new PriorityThreadPoolExecutor() {};
        PriorityRunnable task = new PriorityRunnable();
        task.priority = Priority.HIGH;
        // get() waits for the task and rethrows anything it threw, so a task that fails makes the
        // test fail.
        pool.submit(task).get();
        // Lets the pool's threads end.
        pool.shutdown();
    }

    @Test
    public void gProxySpeaksWhenGoogleTtsFails() throws Exception {
        // Only the speech path of Google's host fails, so GProxy answers the audio request.
        StubServer.failing.put("translate.google.com/translate_tts", 500);
        assertPlayable(proxy.getAudioStream("hallo", "de"));
        assertEquals(GProxy.class.getName(), proxy.getProxyType());
    }

    @Test
    public void namesLanguagesTheJdkDoesNotKnow() {
        // mww, a code the test name says the JDK cannot name, still gets a name, and auto shows as
        // Detect.
        assertEquals("Hmong Daw", AllProxy.getLanguageName("mww"));
        assertEquals("Detect", AllProxy.getLanguageName("auto"));
        assertEquals("Italian", AllProxy.getLanguageName("it"));
    }

    @Test
    public void spinnersStartOnAutoAndTheDeviceLanguage() {
        // These are indexes into the list from getLanguages(false): the source starts on auto, the
        // target on en and the alternative target on it.
        String[] languages = proxy.getLanguages(false);
        assertEquals("auto", languages[proxy.getSourceIndex()]);
        assertEquals("en", languages[proxy.getTargetIndex()]);
        assertEquals("it", languages[proxy.getAlternativeTargetIndex()]);
        // A lower-case region tag comes back in the form the list uses.
        assertEquals("zh-TW", AllProxy.getLanguageCode("zh-tw"));
    }

    /**
     * AudioSystem throws on a stream it cannot read as audio, so reaching the check means the
     * header parsed; more than 1000 frames means real audio came back.
     */
    private static void assertPlayable(InputStream stream) throws Exception {
        AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(stream));
        assertTrue(audio.getFrameLength() > 1000);
    }
}
