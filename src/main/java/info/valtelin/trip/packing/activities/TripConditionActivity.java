/*
 * Hosts the trip-condition form in create, edit or copy mode, chosen by the BUNDLE_FRAGMENT_TYPE
 * extra, with an ad banner beneath it. The form fragment reports a finished condition through
 * onConditionChanged, which opens the check list with the trip and its items, returns RESULT_OK
 * and closes this screen. A missing or unknown mode ends the activity with RESULT_CANCELED. The
 * banner follows the activity's pause, resume and destroy.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.ConditionFragment;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.databinding.TripConditionBinding;
import info.valtelin.trip.packing.util.AdBannerHelper;
import info.valtelin.trip.packing.util.AnalyticsTracker;
import info.valtelin.trip.packing.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TripConditionActivity extends AppCompatActivity
        implements ConditionFragment.OnConditionChangedListener {

    private TripConditionBinding binding;
    /**
     * Created in onCreate before the extras check, so the banner exists even when onCreate
     * finishes early and onPause, onResume and onDestroy use it.
     */
    private AdView adView;
    /**
     * The form fragment, either created in onCreate or looked up after recreation; back presses
     * are routed to it.
     */
    private Fragment currentFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onConditionChanged(SaveTripBean saveTripBean, List<CheckListBean> checkListBeanList) {

        // Open the check list
        Intent openCheckListIntent = new Intent(this, CheckListActivity.class);
        openCheckListIntent.putExtra("BUNDLE_FRAGMENT_TYPE", "BUNDLE_FRAGMENT_CHECKLIST");
        openCheckListIntent.putExtra("BUNDLE_TRIP_BEAN", saveTripBean);
        // The list must be an ArrayList, because it is cast to one to go into the intent as a
        // serializable extra; any other List type throws ClassCastException.
        openCheckListIntent.putExtra("BUNDLE_CHECKLIST_BEAN_LIST", (ArrayList<CheckListBean>) checkListBeanList);
        startActivity(openCheckListIntent);

        // activity result and close
        setResult(RESULT_OK);
        // The caller receives RESULT_OK when this activity finishes; finish only schedules
        // closing, so the analytics event below still runs.
        TripConditionActivity.this.finish();

        // Analytics
        Bundle bundle = new Bundle();
        // Records that the check list screen was opened from here.
        bundle.putString("content_type", "OpenChecklistActivity");
        AnalyticsTracker.getInstance().logEvent("select_content", bundle);
    }


    @Override
    public void onBackPressed() {
        // A Refreshable fragment handles back itself through refresh() and the activity stays
        // open; otherwise default back handling closes it.
        if (currentFragment instanceof Refreshable) {
            ((Refreshable) currentFragment).refresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_condition);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trip_condition);
        binding.setLifecycleOwner(this);

        // ツールバー設定
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // AdMob
        adView = AdBannerHelper.createBanner(
                this,
                this,
                binding.adContainer,
                getString(R.string.admob_unitid_banner_on_condition));

        // Without extras there is no mode to show, so the caller gets RESULT_CANCELED.
        if (getIntent() == null || getIntent().getExtras() == null) {
            // Illegal
            Logger.logInfo( "適切なFragmentが指定されていません" );
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String valueFragmentType = getIntent().getExtras().getString("BUNDLE_FRAGMENT_TYPE");
        // A recreated activity keeps the fragment that the system restored, with what was entered.
        if (savedInstanceState != null) {
            // After recreation the FragmentManager has already restored the form fragment, so
            // adding a new one would reset what was entered; this tag must match the one given to
            // replace below.
            currentFragment = getSupportFragmentManager().findFragmentByTag(ConditionFragment.class.getSimpleName());
            return;
        }
        // Create mode passes no trip; edit and copy pass the SaveTripBean from BUNDLE_TRIP_BEAN,
        // and ConditionFragment receives the mode string alongside it.
        if ("BUNDLE_VALUE_FRAGMENT_CONDITION_CREATE".equals(valueFragmentType)) {
            // Received create action
            currentFragment = ConditionFragment.newInstance(valueFragmentType, null);
            // Start new condition fragment
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Tagged with the simple class name so the lookup after recreation finds it.
            fragmentTransaction.replace(binding.fragmentContainer.getId(), this.currentFragment,
                    ConditionFragment.class.getSimpleName());
            fragmentTransaction.commit();
        } else if ("BUNDLE_VALUE_FRAGMENT_CONDITION_EDIT".equals(valueFragmentType)) {
            // Received edit action
            currentFragment = ConditionFragment.newInstance(valueFragmentType, (SaveTripBean) getIntent().getExtras().getSerializable("BUNDLE_TRIP_BEAN"));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(binding.fragmentContainer.getId(), this.currentFragment, ConditionFragment.class.getSimpleName());
            fragmentTransaction.commit();
        } else if ("BUNDLE_VALUE_FRAGMENT_CONDITION_COPY".equals(valueFragmentType)) {
            // Received copy action
            currentFragment = ConditionFragment.newInstance(valueFragmentType, (SaveTripBean) getIntent().getExtras().getSerializable("BUNDLE_TRIP_BEAN"));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(binding.fragmentContainer.getId(), this.currentFragment, ConditionFragment.class.getSimpleName());
            fragmentTransaction.commit();
        } else {
            // Extras are present but the mode is not one of the three, so the screen closes
            // cancelled.
            Logger.logInfo("バンドルデータはありますが、適切なFragmentが指定されていません: " + valueFragmentType);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/Up button: cancel and go back
        int id = item.getItemId();
        // Up sets the result to cancelled before going through onBackPressed; with a Refreshable
        // fragment the activity stays open with that result already set.
        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED);
            onBackPressed();
            return true;
        }
        // Returning false leaves any other item to default handling.
        return false;
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

}
