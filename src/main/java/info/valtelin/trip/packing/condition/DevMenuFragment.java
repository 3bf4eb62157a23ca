/*
 * Developer menu screen with one button that opens a fixed travel site in WebActivity, passing the
 * page title and URL as intent extras.
 */
package info.valtelin.trip.packing.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.databinding.DevMenuBinding;
import info.valtelin.trip.packing.web.WebActivity;

/**
 * Developer menu; its button opens a web page in {@link WebActivity}.
 */
public class DevMenuFragment extends Fragment {
	private DevMenuBinding binding;

	public DevMenuFragment() {
		// Required empty public constructor
	}

	/**
	 * Sets an empty argument bundle; the fragment reads no arguments.
	 */
	public static DevMenuFragment newInstance() {
		DevMenuFragment fragment = new DevMenuFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root view.
		final View view = inflater.inflate(R.layout.dev_menu, null, false);
		binding = DataBindingUtil.bind(view);

		binding.webButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebActivity.class);

				// The title and URL go into one bundle, which is added to the intent as extras.
				Bundle bundle = new Bundle();
				bundle.putString("title", "TRAVELSITE");
				bundle.putString("url", "https://www.travelsite.example");
				intent.putExtras(bundle);

				startActivity(intent);
			}
		});

		return view;
	}
}
