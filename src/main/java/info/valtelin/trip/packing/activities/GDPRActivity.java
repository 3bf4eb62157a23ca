/*
 * Builds the GDPR consent screen. It copies the ad providers known to the consent SDK into plain
 * beans and hands them to the consent fragment placed in the container, with a flag for where the
 * request came from.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;

import info.valtelin.trip.packing.condition.AdConsentFragment;
import info.valtelin.trip.packing.contents.AdProviderBean;
import info.valtelin.trip.packing.databinding.GDPRActivityBinding;
import info.valtelin.trip.packing.R;

import java.util.ArrayList;

/**
 * GDPR survey: lists the ad providers that the consent SDK reports and asks for personalized or
 * non-personalized ads. BUNDLE_REQUEST_SOURCE marks a visit from home, which closes back to it.
 */
public class GDPRActivity extends AppCompatActivity {
    private GDPRActivityBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gdpr);
        binding.setActivity(this);

        ArrayList<AdProviderBean> adProviders = new ArrayList<>();
        // Each provider keeps only its name and privacy policy URL. If the SDK reports none, the
        // fragment gets an empty list.
        for (AdProvider provider : ConsentInformation.getInstance(this).getAdProviders()) {
            AdProviderBean bean = new AdProviderBean();
            bean.name = provider.getName();
            bean.url = provider.getPrivacyPolicyUrlString();
            adProviders.add(bean);
        }
        // Any value of the extra, even an empty string, counts as coming from home; only its
        // absence means otherwise.
        boolean fromHome = getIntent().getStringExtra("BUNDLE_REQUEST_SOURCE") != null;
        getSupportFragmentManager().beginTransaction()
                .replace(binding.container.getId(), AdConsentFragment.newInstance(fromHome, adProviders))
                .commit();
    }
}
