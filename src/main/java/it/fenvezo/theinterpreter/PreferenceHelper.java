package it.fenvezo.theinterpreter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Reads and writes the user's values in the preferences: texts and languages of the last
 * translation, the recent languages, the points and the end of the free-ads period.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance = null;

    private PreferenceHelper() {
    }

    public synchronized static PreferenceHelper getInstance() {
        if (instance == null) instance = new PreferenceHelper();
        return instance;
    }

    public String getStringValue(SharedPreferences pref, String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    /**
     * FROM_LANG_STRING and TO_LANG_STRING also put the language first in the recent sources or
     * targets, which keep three codes.
     */
    public void putStringValue(SharedPreferences pref, String key, String value) {
        SharedPreferences.Editor editor = pref.edit().putString(key, value);
        if (key.equals("FROM_LANG_STRING") || key.equals("TO_LANG_STRING")) {
            String recentKey = key.startsWith("FROM") ? "RECENT_FROM" : "RECENT_TO";
            List<String> recents = new ArrayList<>(Arrays.asList(pref.getString(recentKey, "").split(",")));
            recents.remove("");
            recents.remove(value);
            recents.add(0, value);
            editor.putString(recentKey, TextUtils.join(",", recents.subList(0, Math.min(3, recents.size()))));
        }
        editor.apply();
    }

    public int getIntValue(SharedPreferences pref, String key) {
        return pref.getInt(key, 0);
    }

    public void putIntValue(SharedPreferences pref, String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public String[] getRecentFrom(SharedPreferences pref) {
        return pref.getString("RECENT_FROM", "").split(",");
    }

    public String[] getRecentTo(SharedPreferences pref) {
        return pref.getString("RECENT_TO", "").split(",");
    }

    public String getPoints(SharedPreferences pref) {
        return pref.getString("points", "0");
    }

    public void setPoints(SharedPreferences pref, String points) {
        pref.edit().putString("points", points).apply();
    }

    /** Takes the amount from the points; more than the points held leaves them as they are. */
    public void subtractPoints(SharedPreferences pref, String amount) {
        int left = Integer.parseInt(getPoints(pref)) - Integer.parseInt(amount);
        if (left >= 0)
            setPoints(pref, String.valueOf(left));
    }

    public void addDaysToFreeAds(SharedPreferences pref, String days) {
        addToFreeAds(pref, Calendar.DAY_OF_YEAR, days);
    }

    public void addWeeksToFreeAds(SharedPreferences pref, String weeks) {
        addToFreeAds(pref, Calendar.WEEK_OF_YEAR, weeks);
    }

    public void addMonthsToFreeAds(SharedPreferences pref, String months) {
        addToFreeAds(pref, Calendar.MONTH, months);
    }

    /**
     * The period runs on from its end while it lasts, and from now once it is over.
     */
    private void addToFreeAds(SharedPreferences pref, int field, String amount) {
        Calendar until = Calendar.getInstance();
        long end = Long.parseLong(getFreeAdsUntil(pref));
        if (end > until.getTimeInMillis())
            until.setTimeInMillis(end);
        until.add(field, Integer.parseInt(amount));
        pref.edit().putString("free_ads_until", String.valueOf(until.getTimeInMillis())).apply();
    }

    /** End of the free-ads period in milliseconds, "0" when there is none. */
    public String getFreeAdsUntil(SharedPreferences pref) {
        return pref.getString("free_ads_until", "0");
    }

    public void clearFreeAds(SharedPreferences pref) {
        pref.edit().remove("free_ads_until").apply();
    }
}
