/*
 * Tests PreferenceHelper on the default shared preferences, where it stores every value as a
 * string. It covers spending points, extending or restarting the ad-free period (kept as an end
 * time in milliseconds), and the list of recent target languages built up by successive saves.
 */
package it.fenvezo.theinterpreter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final PreferenceHelper helper = PreferenceHelper.getInstance();

    private long freeAdsUntil() {
        // The stored end time is a string of milliseconds, and it reads "0" when no period is set.
        return Long.parseLong(helper.getFreeAdsUntil(pref));
    }

    @Test
    public void spendingTakesThePointsAndMoreThanHeldTakesNone() {
        helper.setPoints(pref, "50");
        helper.subtractPoints(pref, "30");
        assertEquals("20", helper.getPoints(pref));
        // 30 is more than the 20 held, so nothing is taken and 20 remains.
        helper.subtractPoints(pref, "30");
        assertEquals("20", helper.getPoints(pref));
    }

    @Test
    public void aRunningFreeAdsPeriodIsExtendedFromItsEnd() {
        assertEquals(0, freeAdsUntil());
        long before = System.currentTimeMillis();
        helper.addDaysToFreeAds(pref, "1");
        long end = freeAdsUntil();
        // The end is one day past a moment taken just before or just after the call.
        assertTrue(end >= before + DAY && end <= System.currentTimeMillis() + DAY);

        helper.addWeeksToFreeAds(pref, "1");
        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(end);
        week.add(Calendar.WEEK_OF_YEAR, 1);
        // A running period is extended from its end, by one calendar week, so the result matches
        // exactly.
        assertEquals(week.getTimeInMillis(), freeAdsUntil());
    }

    @Test
    public void anExpiredFreeAdsPeriodStartsAgainFromNow() {
        // The period ended ten days ago.
        pref.edit().putString("free_ads_until", String.valueOf(System.currentTimeMillis() - 10 * DAY)).apply();
        helper.addMonthsToFreeAds(pref, "1");
        long end = freeAdsUntil();
        // A month counted from now lands between 28 and 31 days ahead, which is why the lower
        // bound is strictly more than 27 days.
        assertTrue(end > System.currentTimeMillis() + 27 * DAY && end <= System.currentTimeMillis() + 31 * DAY);

        helper.clearFreeAds(pref);
        assertEquals(0, freeAdsUntil());
    }

    /** The recent-language chips show the last three targets chosen, the latest first. */
    @Test
    public void theLastThreeLanguagesChosenAreRecent() {
        for (String language : new String[]{"en", "it", "fr", "it", "de"})
            helper.putStringValue(pref, "TO_LANG_STRING", language);
        assertArrayEquals(new String[]{"de", "it", "fr"}, helper.getRecentTo(pref));
        assertEquals("de", helper.getStringValue(pref, "TO_LANG_STRING", null));
        // Only the target key was written, so the source list's first entry is the empty string.
        assertEquals("", helper.getRecentFrom(pref)[0]);
    }
}
