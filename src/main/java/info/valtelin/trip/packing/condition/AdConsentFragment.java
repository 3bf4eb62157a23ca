/*
 * Shows the ad providers passed in at creation as a vertical list and records the user's ad
 * consent choice. The providers arrive through the argument bundle, are read back in onCreate and
 * handed to AdListAdapter in onCreateView. Each of the two buttons stores its consent status with
 * the consent SDK and in the default shared preferences. It then closes the hosting activity,
 * first starting HomeTabActivity when the screen was not opened from home.
 */
package info.valtelin.trip.packing.condition;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.activities.HomeTabActivity;
import info.valtelin.trip.packing.databinding.FragmentAdlistBinding;
import info.valtelin.trip.packing.contents.AdProviderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the ad providers and lets the user choose personalized or non-personalized ads.
 */
public class AdConsentFragment extends Fragment {
	/**
	 * Bundle keys for the arguments that newInstance writes and onCreate reads back.
	 */
	private static final String ARGUMENT_FROM_HOME = "ARGUMENT_1-count";
	private static final String ARGUMENT_AD_PROVIDERS = "ARGUMENT_2-count";

	/**
	 * Defaults kept when the fragment has no argument bundle.
	 */
	private boolean fromHome = false;
	private List<AdProviderBean> adProviders = null;

	private AdListAdapter adapter;
	private LinearLayoutManager layoutManager;
	private FragmentAdlistBinding binding;

	public AdConsentFragment() {
		// Required empty public constructor
	}

	/**
	 * The provider list is cast to ArrayList so it can go into the bundle as a Serializable, so
	 * callers must pass an ArrayList or the cast throws ClassCastException.
	 */
	public static Fragment newInstance(boolean fromHome, List<AdProviderBean> adProviders) {
		Fragment fragment = new AdConsentFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARGUMENT_FROM_HOME, fromHome);
		args.putSerializable(ARGUMENT_AD_PROVIDERS, (ArrayList) adProviders);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.fromHome = getArguments().getBoolean(ARGUMENT_FROM_HOME);
			// Unchecked cast back from the Serializable stored by newInstance.
			this.adProviders = (List<AdProviderBean>) getArguments().getSerializable(ARGUMENT_AD_PROVIDERS);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_adlist, container, false);
		binding = DataBindingUtil.bind(view);
		binding.setLifecycleOwner(this);

		adapter = new AdListAdapter(getActivity(), adProviders);
		binding.adList.setAdapter(adapter);

		layoutManager = new LinearLayoutManager(getActivity());
		binding.adList.setLayoutManager(layoutManager);

		binding.personalizedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());
				// The status is set in the SDK and also in the preference below, so code that
				// reads either one sees the same choice.
				consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);

				SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor editor = defaultSharedPreferences.edit();
				// Stored as the enum name, for example "PERSONALIZED", so ConsentStatus.valueOf
				// can turn it back; apply writes to disk asynchronously, so finish does not wait
				// for the write.
				editor.putString("PREF_GDPR_KEY", ConsentStatus.PERSONALIZED.name());
				editor.apply();

				// When the screen was opened from home, the activity just closes and returns
				// there; otherwise the home activity is started before this one finishes.
				if (!fromHome){
					Intent i = new Intent(getActivity(), HomeTabActivity.class);
					startActivity(i);
				}
				getActivity().finish();
			}
		});

		binding.nonPersonalizedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());
				// Same steps as the personalized button, except for the status that is recorded.
				consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);

				SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor editor = defaultSharedPreferences.edit();
				editor.putString("PREF_GDPR_KEY", ConsentStatus.NON_PERSONALIZED.name());
				editor.apply();

				if (!fromHome){
					Intent i = new Intent(getActivity(), HomeTabActivity.class);
					startActivity(i);
				}
				getActivity().finish();
			}
		});


		return view;
	}

}
