package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import info.valtelin.trip.packing.R;

import java.util.Locale;

/**
 * Applies the language chosen in the settings to a context's configuration and as the default
 * Locale. Without a saved language the context keeps the device language.
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.language_preference_key), null);
        if (language == null) {
            return new LocaleContextWrapper(context);
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
