/*
 * Shows the Intent's EXTRA_TEXT in full screen landscape, with no title bar, on an auto-resizing
 * text view. It saves the requested orientation before forcing landscape and puts it back in
 * onDestroy. When crash reporting is enabled, it first installs a default uncaught-exception
 * handler that points at the app website's upload path.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import it.fenvezo.AppCostants;
import it.fenvezo.CustomExceptionHandler;
import it.fenvezo.widget.AutoResizeTextView;

import java.util.Locale;

public class FullScreenTextActivity extends Activity {
    /**
     * Static field set to the current instance in onCreate.
     */
    public static Context activityContext;
    public Locale locale = null;
    public ProgressBar progressBar = null;
    public AutoResizeTextView tw = null;
    public int originalOrientation = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed before any layout work, so errors during setup are caught too.
        if (MainActivity.crashReportingEnabled)
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(null, AppCostants.websiteUrl + "/upload/upload.php", "TI"));

        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen);

        // Save the requested orientation for use in onDestroy
        originalOrientation = getRequestedOrientation();

        // Set to landscape mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        FullScreenTextActivity.activityContext = this;

        String s = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        tw = findViewById(R.id.testoFS);

        if (s != null) {
            tw.setSingleLine(s.contains("\\n"));
        } else {
            tw.setSingleLine(false);
        }

        tw.setText(s);
        // setTextSize(float) uses scaled pixels, so this asks for 200sp text.
        tw.setTextSize(200f);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu is empty.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the orientation saved in onCreate.
        setRequestedOrientation(originalOrientation);
    }
}
