package it.fenvezo.theinterpreter;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen, opened from the translator's menu. Its keys are those FragmentTab1 reads:
 * auto_translate_after_voice, suggestions, enginePref and the PDF header, title and font size.
 */
public class Settings extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
