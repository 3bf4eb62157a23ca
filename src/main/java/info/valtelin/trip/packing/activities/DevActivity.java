/*
 * Opens the developer screen: it sets the bound toolbar as the action bar and puts a fresh
 * developer-menu fragment into the container.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.DevMenuFragment;
import info.valtelin.trip.packing.databinding.DevActivityBinding;

/**
 * Developer screen hosting DevMenuFragment.
 */
public class DevActivity extends AppCompatActivity {
    private DevActivityBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dev);
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);

        // Using replace rather than add keeps a single menu fragment in the container even when
        // onCreate runs again after recreation. The class's simple name is its tag for later
        // lookup.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.container.getId(), DevMenuFragment.newInstance(), DevMenuFragment.class.getSimpleName())
                .commit();
    }
}
