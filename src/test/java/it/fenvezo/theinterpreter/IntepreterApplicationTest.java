/*
 * Tests the app-open ad manager that the application holds, using a plain activity. `setUp` loads
 * an ad. The tests then change the manager's fields directly (load time, current ad) and call
 * `showAdIfAvailable`, counting completion callbacks in `completed`.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app-open ad: shown while under 4 hours old, once at a time, then a new one loads. */
@RunWith(RobolectricTestRunner.class)
public class IntepreterApplicationTest {
    private Activity activity;
    private IntepreterApplication app;
    private IntepreterApplication.AppOpenAdManager ads;
    /**
     * `completed[0]` and `completed[1]` count the completion calls of the first and second show.
     */
    private final int[] completed = new int[2];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the manifest's application, not subscribed: it holds the ad manager
        app = (IntepreterApplication) RuntimeEnvironment.getApplication();
        ads = app.appOpenAdManager;
        ads.loadAd(activity);
    }

    @Test
    public void anAdOlderThanFourHoursIsNotShownAndANewOneLoads() {
        AppOpenAd old = ads.appOpenAd;
        // Moves the load time back by 14,400,001 ms, one millisecond past four hours.
        ads.loadTime -= 4 * 3600000L + 1;

        app.showAdIfAvailable(activity, () -> completed[0]++);

        // The stale ad is skipped and the completion runs immediately.
        assertEquals(1, completed[0]);
        assertFalse(ads.isShowingAd);
        assertNotSame(old, ads.appOpenAd);
        assertTrue(ads.isAdAvailable());
    }

    @Test
    public void aSecondShowWhileOneIsShowingIsIgnored() {
        app.showAdIfAvailable(activity, () -> completed[0]++);
        assertTrue(ads.isShowingAd);
        app.showAdIfAvailable(activity, () -> completed[1]++);

        // Idling runs the first show to its end.
        ShadowLooper.idleMainLooper();

        assertEquals(1, completed[0]);
        // The second show, made while the first was on screen, never completes.
        assertEquals(0, completed[1]);
        assertFalse(ads.isShowingAd);
        // Shown once: the next ad is already loaded
        assertTrue(ads.isAdAvailable());
    }
}
