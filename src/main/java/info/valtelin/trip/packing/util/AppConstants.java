/*
 * Holds a shared yyyyMMdd_HHmmss timestamp formatter, built with the default locale at class load,
 * and the English language code.
 */
package info.valtelin.trip.packing.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppConstants {
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    /**
     * Always "en", whatever the device locale.
     */
    public static final String language = Locale.ENGLISH.getLanguage();
}
