package info.valtelin.trip.packing.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Builds ad requests that follow the GDPR answer stored under PREF_GDPR_KEY, and banners in a
 * screen's ad container.
 */
public class AdBannerHelper {

    public static void initAds(Context context) {
        MobileAds.initialize(context);
    }

    /**
     * Asks for non-personalized ads ("npa" = "1") when the user chose NON_PERSONALIZED.
     */
    public static AdRequest createAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        String gdpr = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_GDPR_KEY", null);
        if (ConsentStatus.NON_PERSONALIZED.name().equals(gdpr)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Adds a banner for the unit id to the container and loads it. The caller pauses, resumes and
     * destroys the returned view with its own lifecycle.
     */
    public static AdView createBanner(Context context, Activity activity, ViewGroup container, String adUnitId) {
        initAds(context);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        adView.loadAd(createAdRequest(context));
        return adView;
    }
}
