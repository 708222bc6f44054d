/*
 * Tests the app's start through the real launcher route. `launch()` resolves the launcher activity
 * from the manifest and builds SplashScreen with that intent. It checks that the splash starts
 * MainActivity and finishes, then builds MainActivity from the intent the splash started. The
 * tests then check the tab titles, that a second start leaves the static fragment cache at five,
 * that each pager page shows its main control, and the splash's delayed path when the application
 * has no ad manager. One test builds AppOpenManager while the SDK level is set to 28 and checks
 * that it tracks the resumed activity.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** The start: the launcher opens MainActivity, whose pager creates the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    private MainActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The launcher entry is SplashScreen, not MainActivity.
        assertEquals(SplashScreen.class.getName(), launcher.activityInfo.name);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, main).setup().get();
        // With the ad manager in place, the splash starts MainActivity during setup.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(new ComponentName(splash, MainActivity.class), next.getComponent());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void theLauncherOpensMainActivityWithFiveTabs() {
        TabLayout tabs = launch().binding.tabs;

        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = tabs.getTabAt(i).getText().toString();
        assertEquals(Arrays.asList("Translate", "History", "Conversation", "Documents", "Audio"), Arrays.asList(titles));
    }

    @Test
    public void aSecondStartKeepsFiveCachedTabs() {
        launch();
        launch();
        // The cache is static, so a second MainActivity must reuse the five entries rather than
        // add more.
        assertEquals(5, ViewPagerAdapter.fragmentCache.size());
    }

    @Test
    public void belowAndroid10TheAppOpenAdsFollowTheActivityToo() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is 28 only while the manager is constructed and is restored before start
        // and resume.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        AppOpenManager ads = new AppOpenManager(main.get());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        main.start().resume();
        // After resume, the manager's `currentActivity` field, read by reflection, holds the
        // MainActivity.
        assertSame(main.get(), ReflectionHelpers.getField(ads, "currentActivity"));
    }

    @Test
    public void eachTabShowsItsMainControl() {
        MainActivity activity = launch();

        FragmentTab1 tab1 = show(activity, 0, FragmentTab1.class);
        assertTrue(tab1.binding.testoDaTradurre.isShown());
        assertTrue(tab1.binding.translateButton.isShown());
        assertTrue(show(activity, 1, FragmentTab2.class).recyclerView.isShown());
        assertTrue(show(activity, 2, FragmentTab3.class).binding.sourceMicButton.isShown());
        assertTrue(show(activity, 3, FragmentTab4.class).binding.openFile.isShown());
        assertTrue(show(activity, 4, FragmentTab5.class).binding.audioImage.isShown());
    }

    @Test
    public void aSubscribedUserMovesOnWithoutTheAdCallback() {
        ((IntepreterApplication) RuntimeEnvironment.getApplication()).appOpenAdManager = null;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the looper by `splashDelay` ms runs the delayed start of MainActivity.
        ShadowLooper.idleMainLooper(SplashScreen.splashDelay, TimeUnit.MILLISECONDS);

        assertEquals(new ComponentName(splash, MainActivity.class), shadowOf(splash).getNextStartedActivity().getComponent());
    }

    /** Selects the tab and returns the fragment the pager shows there. */
    private static <T extends Fragment> T show(MainActivity activity, int tab, Class<T> type) {
        activity.getViewPager().setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
