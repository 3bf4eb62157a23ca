/*
 * Shows SettingsFragment under a toolbar with an up arrow; leaving by up or back returns to the
 * starter, which for HomeActivity is the 6001 result that triggers its language check.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.SettingsFragment;

/**
 * 設定画面
 */
public class SettingsActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Not null here because setSupportActionBar ran just before.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.settings));
		// Preference設定のフラグメントをひっつける
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, SettingsFragment.newInstance(), SettingsFragment.class.getSimpleName());
		ft.commit();
	}

	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(LocaleContextWrapper.wrap(base));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();

		switch(id){
			case android.R.id.home:
				// Finishing rather than navigating to a parent hands control back to the starter's
				// onActivityResult.
				this.finish();
				return true;
			default:
		}

		return false;
	}
}
