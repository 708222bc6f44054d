/*
 * Counts launches in the default SharedPreferences, and on each fifth one shows a snackbar whose
 * action opens the app's store listing; once the "rated" flag is set, later calls neither count
 * nor prompt.
 */
package it.fenvezo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;

import it.fenvezo.theinterpreter.R;

/**
 * Asks for a rating: at every fifth opening of the translator a snackbar offers the app's store
 * page, until the user has opened it from there.
 */
public class AppRater {

    public static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void checkAndShowRating(Context context, View rootView, Chip pointsChip, final Activity activity) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("rated", false))
            return;
        // The new count is saved before the check, so calls 5, 10, 15 prompt and the rest only
        // count; for example, a stored 4 becomes 5, 5 % 5 is 0, and the snackbar shows.
        int launches = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launches).apply();
        if (launches % LAUNCHES_UNTIL_PROMPT != 0)
            return;
        Utils.makeSnackbar(rootView, context.getString(R.string.rate_app), Snackbar.LENGTH_LONG)
                .setAction(R.string.rate_now, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is stored before the store is started, so later calls return at
                        // once whatever the intent does.
                        prefs.edit().putBoolean("rated", true).apply();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // Without an app handling market: links, the same listing opens as a
                            // web page.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }
                    }
                })
                .show();
    }
}
