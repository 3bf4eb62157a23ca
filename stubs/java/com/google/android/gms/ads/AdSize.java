/*
 * Stand-in for Google Mobile Ads, which no registry serves (see README.md): no banner is drawn,
 * so a size names only what the app asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
