/*
 * Shows the preference screen inflated from the preferences XML, and the preference library saves
 * each change to the default shared preferences itself.
 */
package info.valtelin.trip.packing.condition;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import info.valtelin.trip.packing.R;

/**
 * The settings screen: the app's language, stored under language_preference_key.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // A null rootKey shows the whole hierarchy.
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
