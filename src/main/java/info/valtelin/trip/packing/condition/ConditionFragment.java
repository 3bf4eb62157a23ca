/*
 * Shows a trip form in one of three modes, create, edit or copy, chosen by the mode string given
 * to newInstance, and turns a submitted form into stored trip and checklist rows through the
 * content resolver. The create button checks the name, sometimes shows an interstitial ad first,
 * and then hands a ConditionLoader to a worker thread, which calls back into createTripFromForm or
 * updateTrip, one of the checklist builders and the alarm methods. In edit and copy mode the
 * toggles carry state: a disabled toggle marks an activity taken from the existing trip, and the
 * save methods read isEnabled to tell it from a new pick. Results come back to the main thread
 * through notifyListener, which passes them to the host activity.
 */
package info.valtelin.trip.packing.condition;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.activities.Refreshable;
import info.valtelin.trip.packing.contents.BeanConverterFromCursor;
import info.valtelin.trip.packing.contents.CategoryBean;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.ContentsConverterFromBean;
import info.valtelin.trip.packing.contents.ItemBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.CategoryContract;
import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.data.ItemMasterContract;
import info.valtelin.trip.packing.data.TripContract;
import info.valtelin.trip.packing.databinding.TripFormBinding;
import info.valtelin.trip.packing.receivers.TripAlarmBroadcastReceiver;
import info.valtelin.trip.packing.util.AdBannerHelper;
import info.valtelin.trip.packing.util.AnalyticsTracker;
import info.valtelin.trip.packing.util.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConditionFragment extends Fragment implements Refreshable {

    /**
     * Set to true by updateTrip when a date in the form differs from the stored one;
     * ConditionLoader reads them right after updateTrip to decide which alarms to replace.
     */
    boolean termFromChanged = false;
    boolean termToChanged = false;
    /**
     * Bound in onCreateView; every form read and write goes through it, including the reads made
     * by the save methods on the loader's worker thread.
     */
    private TripFormBinding mBinding;
    /**
     * The host activity, taken in onAttach and cleared in onDetach; notifyListener delivers
     * results to it.
     */
    private OnConditionChangedListener listener;
    /**
     * Built from the device's locale settings. The same format both writes and parses the date
     * texts, so any text put into a date field must come from it or parsing fails.
     */
    private DateFormat dateFormat;
    /**
     * Used only to print alarm times in log lines.
     */
    private DateFormat timeFormat;
    /**
     * Loaded by requestAd; when it is closed, the save starts.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * One of the three mode strings compared throughout; a value matching none leaves the form as
     * inflated and makes the loader save nothing.
     */
    String conditionMode;
    /**
     * The trip passed in: edit mode updates this object in place, copy mode uses it as the source
     * of form values and checklist rows.
     */
    SaveTripBean tripBean;

    public static ConditionFragment newInstance(String conditionMode, SaveTripBean tripBean) {
        // Both values go into the fragment arguments, which the framework keeps when it recreates
        // the fragment, and onCreate reads them back under the same keys.
        ConditionFragment fragment = new ConditionFragment();
        Bundle args = new Bundle();
        args.putString("ARGUMENT_1", conditionMode);
        args.putSerializable("ARGUMENT_2", tripBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, since notifyListener hands every save result to
        // it; any other host fails here at attach time.
        if (context instanceof OnConditionChangedListener) {
            listener = (OnConditionChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.conditionMode = getArguments().getString("ARGUMENT_1");
            this.tripBean = (SaveTripBean) getArguments().getSerializable("ARGUMENT_2");

            // The title follows the mode; an unknown mode leaves the activity title as it was.
            if ("BUNDLE_VALUE_FRAGMENT_CONDITION_CREATE".equals(this.conditionMode)) {
                getActivity().setTitle(getString(R.string.condition_create));
            } else if ("BUNDLE_VALUE_FRAGMENT_CONDITION_EDIT".equals(this.conditionMode)) {
                getActivity().setTitle(getString(R.string.condition_edit));
            } else if ("BUNDLE_VALUE_FRAGMENT_CONDITION_COPY".equals(this.conditionMode)) {
                getActivity().setTitle(getString(R.string.condition_copy));
            }

        }

        // The ad is set up at creation so it can finish loading before the button is pressed.
        // Closing it loads the next ad and then starts the save, so a shown ad delays the save
        // rather than replacing it.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_unitid_whole_face_on_create));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next ad.
                requestAd();
                startLoading();
            }
        });
        requestAd();
        this.dateFormat = android.text.format.DateFormat.getDateFormat(getContext().getApplicationContext());
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(getContext().getApplicationContext());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_condition, container, false);

        this.mBinding = DataBindingUtil.bind(view);
        mBinding.setViewModel(this);
        // Create mode starts from empty defaults, while edit and copy fill the fields from
        // tripBean.
        if ("BUNDLE_VALUE_FRAGMENT_CONDITION_CREATE".equals(this.conditionMode)) {
            resetForm();
        }
        // 編集・複製モードの場合は既存のtripBeanのデータをフォームに設定しておく
        if ("BUNDLE_VALUE_FRAGMENT_CONDITION_EDIT".equals(this.conditionMode)) {
            fillEditForm();

        } else if ("BUNDLE_VALUE_FRAGMENT_CONDITION_COPY".equals(this.conditionMode)) {
            fillCopyForm();
        }

        mBinding.fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The picker opens at today while the field still shows the placeholder text,
                    // otherwise at the date shown. Request code 1001 with the target fragment
                    // routes the picked date to the from-date case of onActivityResult; a
                    // ParseException only logs and opens nothing.
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(
                            getString(R.string.condition_yyyymmdd).equals(mBinding.fromDateText.getText().toString())
                                    ? new Date() : dateFormat.parse(mBinding.fromDateText.getText().toString()));
                    datePickerFragment.setTargetFragment(ConditionFragment.this, 1001);
                    datePickerFragment.show(getActivity().getSupportFragmentManager(), DatePickerFragment.class.getSimpleName());
                } catch (ParseException e) {
                    Logger.logException(e);
                }
            }
        });
        mBinding.toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The to-date picker opens at the shown to date; if that is unset, at the
                    // shown from date; if both are unset, at today. For example, from 3 May with
                    // no to date opens the picker at 3 May.
                    Date base = getString(R.string.condition_yyyymmdd).equals(mBinding.toDateText.getText().toString())
                            ? (getString(R.string.condition_yyyymmdd).equals(mBinding.fromDateText.getText().toString())
                            ? new Date()
                            : dateFormat.parse(mBinding.fromDateText.getText().toString()))
                            : dateFormat.parse(mBinding.toDateText.getText().toString());
                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(base);
                    // Request code 1002 routes the result to the to-date case of onActivityResult.
                    datePickerFragment.setTargetFragment(ConditionFragment.this, 1002);
                    datePickerFragment.show(getActivity().getSupportFragmentManager(), DatePickerFragment.class.getSimpleName());


                } catch (ParseException e) {
                    Logger.logException(e);
                }
            }
        });
        mBinding.createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty trip name stops here with a snackbar: no ad, no save.
                if (TextUtils.isEmpty(mBinding.tripNameInput.getText())) {
                    Snackbar.make(mBinding.createButton
                            , getString(R.string.snac_invalid_trip_name), Snackbar.LENGTH_SHORT).show();
                    return ;
                }

                Random random = new Random();
                // nextInt(5) returns 0 to 4, so a loaded ad is shown on about one tap in five and
                // the save then starts from onAdClosed. Otherwise, also when no ad has finished
                // loading yet, the save starts at once.
                if (mInterstitialAd.isLoaded() && random.nextInt(5) == 0) {
                    mInterstitialAd.show();
                } else {
                    startLoading();
                }

            }
        });

        return view;
    }

    private void startLoading() {
        // While the progress bar is visible, refresh ignores back presses, until notifyListener
        // hides it again.
        showProgress();
        ConditionLoader conditionLoader = new ConditionLoader(ConditionFragment.this);
        // A fresh executor is made for each press, so each save runs on its own thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(conditionLoader);
        // The worker thread ends once the save has run.
        executor.shutdown();
    }

    /**
     * 作成モードにおけるフォーム情報からSaveTripBeanを作成
     */
    final SaveTripBean createTripFromForm() {
        // Builds a new trip from the form, inserts it and reads the row back, so the returned bean
        // carries what the provider stored, including the id that the checklist rows and alarm
        // request codes need. Called by ConditionLoader on its worker thread for both create and
        // copy mode.
        SaveTripBean saveTripBean = new SaveTripBean();
        saveTripBean.setTripName(mBinding.tripNameInput.getText().toString());
        saveTripBean.setTripNote(mBinding.tripNotesInput.getText().toString());

        // 1-10 までのランダムにサムネ画像を設定
        Random r = new Random();
        // nextInt(10) + 1 gives 1 to 10; one-digit values get a leading zero, so 7 becomes "07"
        // and the path thumbnails/thumbnail_07.JPG, while 10 stays "10".
        String randomN = String.valueOf(r.nextInt(10) + 1);
        if(randomN.length() < 2) {
            randomN = "0" + randomN;
        }
        saveTripBean.setTripThumbnailPath("thumbnails/thumbnail_" + randomN + ".JPG");
        String fromStr = mBinding.fromDateText.getText().toString();
        // The placeholder text means no date was picked and is stored as null; text that fails to
        // parse is logged and the date is left unset on the new bean.
        if(getString(R.string.condition_yyyymmdd) .equals(fromStr)) {
            saveTripBean.setTermFrom(null);
        } else {
            try {
                saveTripBean.setTermFrom(dateFormat.parse(fromStr));
            } catch (ParseException pe) {
                Logger.logException(pe);
            }
        }
        String toStr = mBinding.toDateText.getText().toString();
        if(getString(R.string.condition_yyyymmdd) .equals(toStr)) {
            saveTripBean.setTermTo(null);
        } else {
            try {
                saveTripBean.setTermTo(dateFormat.parse(toStr));
            } catch (ParseException pe) {
                Logger.logException(pe);
            }
        }

        // 活性情報を収集
        int selectedActivity = 0;
        // Each toggle owns one bit: lodging 1, gadget 2, oversea 4, sightseeing 8, business 16, so
        // lodging plus oversea gives 5. Only isChecked is read here, so in copy mode the disabled
        // toggles still pass the source trip's bits on to the copy.
        if(mBinding.lodgingToggle.isChecked()) selectedActivity = selectedActivity | 1;
        if(mBinding.gadgetToggle.isChecked()) selectedActivity = selectedActivity | 2;
        if(mBinding.overseaToggle.isChecked()) selectedActivity = selectedActivity | 4;
        if(mBinding.sightseeingToggle.isChecked()) selectedActivity = selectedActivity | 8;
        if(mBinding.businessToggle.isChecked()) selectedActivity = selectedActivity | 0x10;
        saveTripBean.setSelectedTripActivity(selectedActivity);

        // 旅行データの登録
        Uri result = getActivity().getContentResolver().insert(TripContract.contentUri, ContentsConverterFromBean.createContentValues(saveTripBean));
        // When the insert returns no URI, the form bean is returned as built, without a provider
        // id. The loop keeps the last row the query returns.
        if (result != null) {
            Cursor cursor = getActivity().getContentResolver().query(result, null, null, null, null);
            while (cursor.moveToNext()) {
                saveTripBean = BeanConverterFromCursor.toSaveTripBean(cursor);
            }
            cursor.close();
        }

        // Marks the host activity's result as OK for whatever started it.
        getActivity().setResult(Activity.RESULT_OK);

        return saveTripBean;
    }

    /**
     * 「新規」モードの場合のフォームを整える。
     */
    private void resetForm() {
        // Every toggle is unchecked, enabled and untinted, so any activity can be picked for a new
        // trip.
        mBinding.tripNameInput.setText("");
        mBinding.tripNotesInput.setText("");
        mBinding.fromDateText.setText(getString(R.string.condition_yyyymmdd));
        mBinding.toDateText.setText(getString(R.string.condition_yyyymmdd));
        mBinding.lodgingToggle.setChecked(false);
        mBinding.lodgingToggle.setEnabled(true);
        mBinding.lodgingToggle.setBackgroundTintMode(null);
        mBinding.lodgingToggle.setBackgroundTintList(null);
        mBinding.gadgetToggle.setChecked(false);
        mBinding.gadgetToggle.setEnabled(true);
        mBinding.gadgetToggle.setBackgroundTintMode(null);
        mBinding.gadgetToggle.setBackgroundTintList(null);
        mBinding.overseaToggle.setChecked(false);
        mBinding.overseaToggle.setEnabled(true);
        mBinding.overseaToggle.setBackgroundTintMode(null);
        mBinding.overseaToggle.setBackgroundTintList(null);
        mBinding.sightseeingToggle.setChecked(false);
        mBinding.sightseeingToggle.setEnabled(true);
        mBinding.sightseeingToggle.setBackgroundTintMode(null);
        mBinding.sightseeingToggle.setBackgroundTintList(null);
        mBinding.businessToggle.setChecked(false);
        mBinding.businessToggle.setEnabled(true);
        mBinding.businessToggle.setBackgroundTintMode(null);
        mBinding.businessToggle.setBackgroundTintList(null);
        mBinding.createButton.setText(getString(R.string.condition_create));
    }

    /**
     * 「編集」モードの場合のフォームを整える。
     */
    private void fillEditForm() {
        // A ColorStateList with one empty state set applies its single color in every state. The
        // two-argument getColor is used above M, the older one-argument form otherwise.
        ColorStateList colorStateList;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            colorStateList = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{getResources().getColor(R.color.selectedFilter, null)}
            );
        } else {
            colorStateList = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{getResources().getColor(R.color.selectedFilter)}
            );
        }
        mBinding.tripNameInput.setText(this.tripBean.getTripName());
        mBinding.tripNotesInput.setText(this.tripBean.getTripNote());
        String fromStr = getString(R.string.condition_yyyymmdd);
        if(this.tripBean.getTermFrom() != null) {
            fromStr = this.dateFormat.format(this.tripBean.getTermFrom());
        }
        mBinding.fromDateText.setText(fromStr);
        String toStr = getString(R.string.condition_yyyymmdd);
        if(this.tripBean.getTermTo() != null) {
            toStr = this.dateFormat.format(this.tripBean.getTermTo());
        }
        mBinding.toDateText.setText(toStr);

        // Activities the trip already has are checked, disabled and tinted so they cannot be
        // unchecked; the rest stay enabled so new ones can be added. updateTrip and
        // buildEditChecklist rely on this: enabled and checked means newly picked. A stored value
        // of 9 locks lodging and sightseeing.
        if((this.tripBean.getSelectedTripActivity() & 1) != 0) {
            mBinding.lodgingToggle.setChecked(true);
            mBinding.lodgingToggle.setEnabled(false);
            mBinding.lodgingToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.lodgingToggle.setBackgroundTintList(colorStateList);
        } else {
            mBinding.lodgingToggle.setBackgroundTintMode(null);
            mBinding.lodgingToggle.setBackgroundTintList(null);
        }
        if((this.tripBean.getSelectedTripActivity() & 2) != 0) {
            mBinding.gadgetToggle.setChecked(true);
            mBinding.gadgetToggle.setEnabled(false);
            mBinding.gadgetToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.gadgetToggle.setBackgroundTintList(colorStateList);
        } else {
            mBinding.gadgetToggle.setBackgroundTintMode(null);
            mBinding.gadgetToggle.setBackgroundTintList(null);
        }
        if((this.tripBean.getSelectedTripActivity() & 4) != 0) {
            mBinding.overseaToggle.setChecked(true);
            mBinding.overseaToggle.setEnabled(false);
            mBinding.overseaToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.overseaToggle.setBackgroundTintList(colorStateList);
        } else {
            mBinding.overseaToggle.setBackgroundTintMode(null);
            mBinding.overseaToggle.setBackgroundTintList(null);
        }
        if((this.tripBean.getSelectedTripActivity() & 8) != 0) {
            mBinding.sightseeingToggle.setChecked(true);
            mBinding.sightseeingToggle.setEnabled(false);
            mBinding.sightseeingToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.sightseeingToggle.setBackgroundTintList(colorStateList);
        } else {
            mBinding.sightseeingToggle.setBackgroundTintMode(null);
            mBinding.sightseeingToggle.setBackgroundTintList(null);
        }
        if((this.tripBean.getSelectedTripActivity() & 0x10) != 0) {
            mBinding.businessToggle.setChecked(true);
            mBinding.businessToggle.setEnabled(false);
            mBinding.businessToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.businessToggle.setBackgroundTintList(colorStateList);
        } else {
            mBinding.businessToggle.setBackgroundTintMode(null);
            mBinding.businessToggle.setBackgroundTintList(null);
        }
        // Focus moves to the button rather than to one of the input fields.
        mBinding.createButton.setText(getString(R.string.condition_edit));
        mBinding.createButton.setFocusable(true);
        mBinding.createButton.setFocusableInTouchMode(true);
        mBinding.createButton.requestFocus();
    }

    /**
     * 「複製」モードの場合のフォームを整える。
     */
    private void fillCopyForm() {
        // Builds the same one-color tint as fillEditForm, with the same API split.
        ColorStateList colorStateList;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            colorStateList = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{getResources().getColor(R.color.selectedFilter, null)}
            );
        } else {
            colorStateList = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{getResources().getColor(R.color.selectedFilter)}
            );
        }
        mBinding.tripNameInput.setText(this.tripBean.getTripName());
        mBinding.tripNotesInput.setText(this.tripBean.getTripNote());
        String fromStr = getString(R.string.condition_yyyymmdd);
        if(this.tripBean.getTermFrom() != null) {
            fromStr = this.dateFormat.format(this.tripBean.getTermFrom());
        }
        mBinding.fromDateText.setText(fromStr);
        String toStr = getString(R.string.condition_yyyymmdd);
        if(this.tripBean.getTermTo() != null) {
            toStr = this.dateFormat.format(this.tripBean.getTermTo());
        }
        mBinding.toDateText.setText(toStr);

        // The source trip's activities are checked, and the block below then disables and tints
        // all five toggles, so a copy keeps exactly the source's activity set and the user cannot
        // change it.
        if((this.tripBean.getSelectedTripActivity() & 1) != 0) {
            mBinding.lodgingToggle.setChecked(true);
        }
        if((this.tripBean.getSelectedTripActivity() & 2) != 0) {
            mBinding.gadgetToggle.setChecked(true);
        }
        if((this.tripBean.getSelectedTripActivity() & 4) != 0) {
            mBinding.overseaToggle.setChecked(true);
        }
        if((this.tripBean.getSelectedTripActivity() & 8) != 0) {
            mBinding.sightseeingToggle.setChecked(true);
        }
        if((this.tripBean.getSelectedTripActivity() & 0x10) != 0) {
            mBinding.businessToggle.setChecked(true);
        }
        {
            mBinding.lodgingToggle.setEnabled(false);
            mBinding.lodgingToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.lodgingToggle.setBackgroundTintList(colorStateList);

            mBinding.gadgetToggle.setEnabled(false);
            mBinding.gadgetToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.gadgetToggle.setBackgroundTintList(colorStateList);

            mBinding.overseaToggle.setEnabled(false);
            mBinding.overseaToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.overseaToggle.setBackgroundTintList(colorStateList);

            mBinding.sightseeingToggle.setEnabled(false);
            mBinding.sightseeingToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.sightseeingToggle.setBackgroundTintList(colorStateList);

            mBinding.businessToggle.setEnabled(false);
            mBinding.businessToggle.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            mBinding.businessToggle.setBackgroundTintList(colorStateList);
        }
        // The button label follows the mode, and focus moves to the button as in fillEditForm.
        mBinding.createButton.setText(getString(R.string.condition_copy));
        mBinding.createButton.setFocusable(true);
        mBinding.createButton.setFocusableInTouchMode(true);
        mBinding.createButton.requestFocus();
    }


    final void notifyListener(SaveTripBean bean, List<CheckListBean> checkListBeans) {
        // Runs on the main thread, posted by the loader. Hiding the progress bar lets refresh
        // handle back presses again; then the host gets the results, and an analytics event
        // records 1 or 0 for whether each date and the name are set, plus the activity bitmask as
        // a decimal string such as "5".
        mBinding.createProgress.setVisibility(View.GONE);
        listener.onConditionChanged(bean, checkListBeans);
        Bundle bundle = new Bundle();
        bundle.putInt("condition_from", bean.getTermFrom() == null ? 0 : 1);
        bundle.putInt("condition_to", bean.getTermTo() == null ? 0 : 1);
        bundle.putInt("condition_description", TextUtils.isEmpty(bean.getTripName()) ? 0 : 1);
        bundle.putString("condition_selected_activity", String.valueOf(bean.getSelectedTripActivity()));
        AnalyticsTracker.getInstance().logEvent("select_content", bundle);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void showProgress() {
        this.mBinding.createProgress.setVisibility(View.VISIBLE);
    }

    public static int daysBetween(Date day1, Date day2){
        // Returns whole days from day2 to day1, negative when day1 is earlier. For 1 Mar and 4
        // Mar, both at midnight, it gives 3. The integer division truncates toward zero, so 2 days
        // 12 hours gives 2 and minus 36 hours gives -1.
        long diff = day1.getTime() - day2.getTime();
        // Counted on the local clock, so a daylight saving change in between shortens no day.
        diff += TimeZone.getDefault().getOffset(day1.getTime()) - TimeZone.getDefault().getOffset(day2.getTime());
        return (int)(diff / (1000 * 60 * 60 * 24));
    }

    private boolean isFromDateValid(CharSequence from, CharSequence to) {
        // Returns false when from is empty or the placeholder, or when either text fails to parse,
        // which includes a to field still showing the placeholder. Otherwise from must be on or
        // before to: 3 May against 3 May gives true, 5 May against 3 May gives false.
        if(TextUtils.isEmpty(from)) {
            return false;
        }
        if(from.equals(getString(R.string.condition_yyyymmdd))) {
            return false;
        }

        int compareResult = -1;
        try {
            DateFormat format = android.text.format.DateFormat.getDateFormat(getContext().getApplicationContext());
            compareResult = format.parse(from.toString()).compareTo(format.parse(to.toString()));
        } catch (ParseException pe) {
            return false;
        }

        return compareResult <= 0;
    }

    private boolean isToDateValid(CharSequence from, CharSequence to) {
        // Same comparison as isFromDateValid but without the placeholder checks; the placeholder
        // in either field fails to parse and so gives false.
        int compareResult = -1;
        try {
            DateFormat format = android.text.format.DateFormat.getDateFormat(getContext().getApplicationContext());
            compareResult = format.parse(from.toString()).compareTo(format.parse(to.toString()));
        } catch (ParseException pe) {
            return false;
        }

        return compareResult <= 0;

    }

    private void requestAd() {
        // requireContext throws when the fragment is not attached; the callers are onCreate and
        // onAdClosed. Loading finishes later, and the button handler checks isLoaded to see
        // whether it has.
        AdBannerHelper.initAds(requireContext());
        AdRequest adRequest = AdBannerHelper.createAdRequest(requireContext());
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * フォームの内容で既存の旅行情報を更新し返す。
     * アラームの設定は行わない
     */
    final SaveTripBean updateTrip(SaveTripBean bean) {
        // Writes the form values into the given bean in place, so with ConditionLoader's call
        // fragment.tripBean itself changes, then saves the row by its id. Called on the loader's
        // worker thread.
        bean.setTripName(mBinding.tripNameInput.getText().toString());
        bean.setTripNote(mBinding.tripNotesInput.getText().toString());

        String fromStr = mBinding.fromDateText.getText().toString();
        // A change is detected by comparing formatted text, not Date values, so the time of day in
        // a stored date does not count. Stored date to placeholder, no date to a date, and one
        // date to another all set the flag; stored 3 May at any time against a form showing 3 May
        // does not.
        if(getString(R.string.condition_yyyymmdd) .equals(fromStr)) {
            if(bean.getTermFrom() != null) {
                this.termFromChanged = true;
            }
            bean.setTermFrom(null);
        } else {
            if(bean.getTermFrom() == null) {
                this.termFromChanged = true;
            } else {
                if(!dateFormat.format(bean.getTermFrom()).equals(fromStr)) {
                    this.termFromChanged = true;
                }
            }
            try {
                bean.setTermFrom(dateFormat.parse(fromStr));
            } catch (ParseException pe) {
                Logger.logException(pe);
            }
        }
        String toStr = mBinding.toDateText.getText().toString();
        if(getString(R.string.condition_yyyymmdd) .equals(toStr)) {
            if(bean.getTermTo() != null) {
                this.termToChanged = true;
            }
            bean.setTermTo(null);
        } else {
            if(bean.getTermTo() == null) {
                this.termToChanged = true;
            } else {
                if(!dateFormat.format(bean.getTermTo()).equals(toStr)) {
                    this.termToChanged = true;
                }
            }

            try {
                bean.setTermTo(dateFormat.parse(toStr));
            } catch (ParseException pe) {
                Logger.logException(pe);
            }
        }

        // 活性情報を収集
        int selectedActivity = bean.getSelectedTripActivity();
        if(mBinding.lodgingToggle.isEnabled() && mBinding.lodgingToggle.isChecked()) {
            selectedActivity = selectedActivity | 1;
        }
        if(mBinding.gadgetToggle.isEnabled() && mBinding.gadgetToggle.isChecked()) {
            selectedActivity = selectedActivity | 2;
        }
        if(mBinding.overseaToggle.isEnabled() && mBinding.overseaToggle.isChecked()) {
            selectedActivity = selectedActivity | 4;
        }
        if(mBinding.sightseeingToggle.isEnabled() && mBinding.sightseeingToggle.isChecked()) {
            selectedActivity = selectedActivity | 8;
        }
        if(mBinding.businessToggle.isEnabled() && mBinding.businessToggle.isChecked()) {
            selectedActivity = selectedActivity | 0x10;
        }
        bean.setSelectedTripActivity(selectedActivity);


        // The update matches on _id; zero updated rows is only logged, and the bean is returned
        // with the form values either way.
        bean.setUpdate_time(new Date());
        // 旅行計画データの更新
        if (getActivity().getContentResolver().update(TripContract.contentUri,
                ContentsConverterFromBean.createContentValues(bean),
                "_id= ?", new String[] {bean.getId()}) == 0) {
            Logger.logInfo("旅行情報の更新に失敗しました");
        }

        getActivity().setResult(Activity.RESULT_OK);

        return bean;
    }

    /**
     * 編集モードで新たに選択された活性のアイテムをチェックリストに追加し、チェックリスト全体を返す。
     *
     * @param saveTripBean 編集対象の旅行情報
     */
    final List<CheckListBean> buildEditChecklist(SaveTripBean saveTripBean) {
        // Only toggles that are both enabled and checked count, meaning activities picked during
        // this edit; activities the trip already had add no items again.
        List <String> activityList = new ArrayList<>();

        if(mBinding.lodgingToggle.isEnabled() && mBinding.lodgingToggle.isChecked()) {
            activityList.add(String.valueOf(1));
        }
        if(mBinding.gadgetToggle.isEnabled() && mBinding.gadgetToggle.isChecked()) {
            activityList.add(String.valueOf(2));
        }
        if(mBinding.overseaToggle.isEnabled() && mBinding.overseaToggle.isChecked()) {
            activityList.add(String.valueOf(4));
        }
        if(mBinding.sightseeingToggle.isEnabled() && mBinding.sightseeingToggle.isChecked()) {
            activityList.add(String.valueOf(8));
        }
        if(mBinding.businessToggle.isEnabled() && mBinding.businessToggle.isChecked()) {
            activityList.add(String.valueOf(16));
        }

        // The values are joined into the IN clause, so gadget and sightseeing give "2, 8". They
        // are fixed numbers set in this method, not user text.
        StringBuilder sb = new StringBuilder();
        for (String str : activityList) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(str);
        }

        // チェックリストに活性によるアイテムを追加する
        // Finds the trip's highest sort_order so new items are numbered after the existing
        // ones. A maximum of 11 gives new items 12, 13 and so on.
        Cursor maxSortCursor = getActivity().getContentResolver().query(
                ChecklistContract.contentUri,
                new String[] {"max(sort_order)"},
                "trip_id = ? ",
                new String[] {saveTripBean.getId()},
                null);

        // Category and item master rows are both filtered by the default locale's language code,
        // such as "en".
        String language = Locale.getDefault().getLanguage();

        // Categories are keyed by id so each item finds its category without another query; an
        // item whose category is not in the map gets category id 0 and the default category name.
        Map<Object, CategoryBean> categoryBeanMap = new HashMap<>();
        final Cursor categoryCursor = getActivity().getContentResolver().query(
                CategoryContract.contentUri,
                null,
                "language = ?",
                new String[] { language },
                null);
        if (categoryCursor != null && categoryCursor.moveToFirst()) {
            do {
                CategoryBean bean = BeanConverterFromCursor.toCategoryBeanFromMaster(categoryCursor);
                categoryBeanMap.put(bean.getCategoryId(), bean);
            } while(categoryCursor.moveToNext());
        }
        if (categoryCursor != null) {
            categoryCursor.close();
        }

        Cursor cursor = getActivity().getContentResolver().query(
                ItemMasterContract.contentUri,
                null,
                "language = ? AND activity_id IN (" + sb.toString() + ")",
                new String[] { language },
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int sortOrder = 0;
            // New items are numbered after the trip's current maximum; if the max cursor has no
            // row, numbering starts at 0.
            if (maxSortCursor != null && maxSortCursor.moveToFirst()) {
                sortOrder = maxSortCursor.getInt(maxSortCursor.getColumnIndexOrThrow("max(sort_order)")) + 1;
            }
            Logger.logVerbose("SORT_ORDER : " + sortOrder);
            do {
                ItemBean itemBean = BeanConverterFromCursor.toItemBeanFromMaster(cursor);
                CategoryBean categoryBean = categoryBeanMap.get(itemBean.getCategoryId());

                CheckListBean checkListBean = new CheckListBean();
                checkListBean.setTripId(saveTripBean.getId());
                checkListBean.setCategoryId(categoryBean == null? 0 : categoryBean.getCategoryId());
                checkListBean.setCategoryName(categoryBean == null ? getString(R.string.category_default) : categoryBean.getCategoryName());
                checkListBean.setItemName(itemBean.getItemName());
                checkListBean.setItemDescription(itemBean.getItemDescription());
                checkListBean.setItemUrlStr(itemBean.getItemUrlStr());

                // The amount is the whole days from start to end, capped at 4: 3 May to 5 May
                // gives 2, a same-day trip 0, a ten-day trip 4; with either date unset it is 1.
                if (saveTripBean.getTermFrom() != null && saveTripBean.getTermTo() != null) {
                    Date fromDate = saveTripBean.getTermFrom();
                    int daysIn = daysBetween(saveTripBean.getTermTo(), fromDate);
                    if (daysIn > 4) {
                        checkListBean.setItemAmount(4);
                    } else {
                        checkListBean.setItemAmount(daysIn);
                    }
                } else {
                    // 未設定の場合は1個
                    checkListBean.setItemAmount(1);
                }
                checkListBean.setSortOrder(sortOrder++);
                checkListBean.setStatus(0);
                checkListBean.setUpdate_time(new Date());
                // A failed insert is logged and skipped, and the loop goes on with the next item.
                Uri result = getActivity().getContentResolver().insert(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(checkListBean));
                if (result == null) {
                    Logger.logInfo("データベースの登録に失敗しました");
                }
            } while(cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        if (maxSortCursor != null) {
            maxSortCursor.close();
        }

        List<CheckListBean> checkListBeans = new ArrayList<>();
        // The returned list is read back from the provider, so it holds the trip's existing rows
        // together with the new ones, ordered by status and then by sort_order descending.
        Cursor resultCheckListCursor = getActivity().getContentResolver().query(
                ChecklistContract.contentUri,
                null,
                "trip_id = ? ",
                new String[] {saveTripBean.getId()},
                "status, sort_order DESC"
        );
        while (resultCheckListCursor.moveToNext()) {
            CheckListBean bean = BeanConverterFromCursor.toCheckListBean(resultCheckListCursor);
            checkListBeans.add(bean);
        }
        resultCheckListCursor.close();
        return checkListBeans;
    }

    /**
     * 既存プランからチェックリストを複製作成する
     * @param newTrip 新しい旅行情報
     * @param oldTripId 複製元の旅行ID
     * @return SQlite登録済みチェックリスト
     */
    final List<CheckListBean> copyChecklist(SaveTripBean newTrip, String oldTripId) {
        // Copies each checklist row of the source trip onto the new trip's id, keeping category,
        // item fields, amount and sort order, with status reset to 0 and update time set to now. A
        // source with no rows adds nothing, and the read-back then returns the new trip's rows.
        Cursor cursor = getActivity().getContentResolver().query(
                ChecklistContract.contentUri,
                null,
                "trip_id = ?",
                new String[] {oldTripId},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CheckListBean oldCheckList = BeanConverterFromCursor.toCheckListBean(cursor);
                CheckListBean newCheckList = new CheckListBean();
                newCheckList.setTripId(newTrip.getId());
                newCheckList.setCategoryId(oldCheckList.getCategoryId());
                newCheckList.setCategoryName(oldCheckList.getCategoryName());
                newCheckList.setItemName(oldCheckList.getItemName());
                newCheckList.setItemDescription(oldCheckList.getItemDescription());
                newCheckList.setItemUrlStr(oldCheckList.getItemUrlStr());
                newCheckList.setItemAmount(oldCheckList.getItemAmount());
                newCheckList.setSortOrder(oldCheckList.getSortOrder());
                newCheckList.setStatus(0);
                newCheckList.setUpdate_time(new Date());

                Uri result = getActivity().getContentResolver().insert(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(newCheckList));
                if (result == null) {
                    Logger.logInfo("データベースの登録に失敗しました");
                }

            } while(cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Reads the new trip's rows back in the same order as the other builders use.
        List<CheckListBean> checkListBeans = new ArrayList<>();
        Cursor resultCheckListCursor = getActivity().getContentResolver().query(
                ChecklistContract.contentUri,
                null,
                "trip_id = ? ",
                new String[] {newTrip.getId()},
                "status, sort_order DESC"
        );
        while (resultCheckListCursor.moveToNext()) {
            CheckListBean bean = BeanConverterFromCursor.toCheckListBean(resultCheckListCursor);
            checkListBeans.add(bean);
        }
        resultCheckListCursor.close();
        return checkListBeans;
    }

    /**
     * 新しい旅行プランに活性に応じたチェックリストを作成する。
     * アラームの設定は行わない
     */
    final List<CheckListBean> createChecklist(SaveTripBean bean) {
        List <String> activityList = new ArrayList<>();

        // Activity 0 is always in the list, so master items with activity_id 0 go into every new
        // trip; lodging plus business gives "0, 1, 16".
        activityList.add(String.valueOf(0));
        if(mBinding.lodgingToggle.isEnabled() && mBinding.lodgingToggle.isChecked()) {
            activityList.add(String.valueOf(1));
        }

        if(mBinding.gadgetToggle.isEnabled() && mBinding.gadgetToggle.isChecked()) {
            activityList.add(String.valueOf(2));
        }

        if(mBinding.overseaToggle.isEnabled() && mBinding.overseaToggle.isChecked()) {
            activityList.add(String.valueOf(4));
        }


        if(mBinding.sightseeingToggle.isEnabled() && mBinding.sightseeingToggle.isChecked()) {
            activityList.add(String.valueOf(8));
        }

        if(mBinding.businessToggle.isEnabled() && mBinding.businessToggle.isChecked()) {
            activityList.add(String.valueOf(16));
        }

        StringBuilder sb = new StringBuilder();
        for (String str : activityList) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(str);
        }

        // チェックリストにアイテムを追加する
        String language = Locale.getDefault().getLanguage();

        Map<Object, CategoryBean> categoryBeanMap = new HashMap<>();
        final Cursor categoryCursor = getActivity().getContentResolver().query(
                CategoryContract.contentUri,
                null,
                "language = ?",
                new String[] { language },
                null);
        if (categoryCursor != null && categoryCursor.moveToFirst()) {
            do {
                CategoryBean categoryBean = BeanConverterFromCursor.toCategoryBeanFromMaster(categoryCursor);
                categoryBeanMap.put(categoryBean.getCategoryId(), categoryBean);
            } while(categoryCursor.moveToNext());
        }
        if (categoryCursor != null) {
            categoryCursor.close();
        }

        Cursor cursor = getActivity().getContentResolver().query(
                ItemMasterContract.contentUri,
                null,
                "language = ? AND activity_id IN (" + sb.toString() + ")",
                new String[] { language },
                null);
        if (cursor != null && cursor.moveToFirst()) {
            // A new trip has no checklist rows yet, so numbering starts at 0.
            int sortOrder = 0;
            do {
                ItemBean itemBean = BeanConverterFromCursor.toItemBeanFromMaster(cursor);
                CategoryBean categoryBean = categoryBeanMap.get(itemBean.getCategoryId());

                CheckListBean checkListBean = new CheckListBean();
                checkListBean.setTripId(bean.getId());
                checkListBean.setCategoryId(categoryBean == null? 0 : categoryBean.getCategoryId());
                checkListBean.setCategoryName(categoryBean == null ? getString(R.string.category_default) : categoryBean.getCategoryName());
                checkListBean.setItemName(itemBean.getItemName());
                checkListBean.setItemDescription(itemBean.getItemDescription());
                checkListBean.setItemUrlStr(itemBean.getItemUrlStr());

                // Same amount rule as buildEditChecklist: days from start to end capped at 4, or 1
                // when a date is unset.
                if (bean.getTermFrom() != null && bean.getTermTo() != null) {
                    Date fromDate = bean.getTermFrom();
                    int daysIn = daysBetween(bean.getTermTo(), fromDate);
                    if (daysIn > 4) {
                        checkListBean.setItemAmount(4);
                    } else {
                        checkListBean.setItemAmount(daysIn);
                    }
                } else {
                    // 未設定の場合は1個
                    checkListBean.setItemAmount(1);
                }

                checkListBean.setSortOrder(sortOrder++);
                checkListBean.setStatus(0);
                checkListBean.setUpdate_time(new Date());
                Uri result = getActivity().getContentResolver().insert(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(checkListBean));
                if (result == null) {
                    Logger.logInfo("データベースの登録に失敗しました");
                }
            } while(cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Returns the trip's rows as stored, ordered by status and then by sort_order descending.
        List<CheckListBean> checkListBeans = new ArrayList<>();
        Cursor resultCheckListCursor = getActivity().getContentResolver().query(
                ChecklistContract.contentUri,
                null,
                "trip_id = ? ",
                new String[] {bean.getId()},
                "status, sort_order DESC"
        );
        while (resultCheckListCursor.moveToNext()) {
            CheckListBean checkListBean = BeanConverterFromCursor.toCheckListBean(resultCheckListCursor);
            checkListBeans.add(checkListBean);
        }
        resultCheckListCursor.close();
        return checkListBeans;
    }

    /**
     * アラームを設定する。
     */
    final void scheduleAlarm(SaveTripBean bean, Date date, int days) {
        // A trip without this date gets no alarm.
        if (date == null) {
            return ;
        }

        // The alarm time is the date shifted by days, at 13:00:00.000 local time. Calendar is
        // lenient by default, so a shift past a month's edge rolls over: 1 Mar with -1 becomes the
        // last day of February.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date now = new Date();
        // A time that has already passed is only logged and nothing is scheduled.
        if (now.compareTo(calendar.getTime()) > 0 ) {
            // アラーム設定日時はすでに過ぎている
            Logger.logVerbose("アラーム設定日時が既に過ぎています: " + this.dateFormat.format(calendar.getTime()) + " " + this.timeFormat.format(calendar.getTime()));
        } else {
            Logger.logVerbose("アラームを設定します: " + this.dateFormat.format(calendar.getTime()) + " " + this.timeFormat.format(calendar.getTime()));
            // alarm マネージャーの作成
            Intent intent = new Intent(getActivity(), TripAlarmBroadcastReceiver.class);
            // The receiver gets the whole trip as JSON and the offset, under these two keys.
            intent.putExtra("BUNDLE_ALARM_TRIPBEAN_JSON", new Gson().toJson(bean));
            intent.putExtra("BUNDLE_ALARM_OFFSET", days);
            // Each trip has two alarms, so the request code tells them apart: extras are not part of
            // PendingIntent matching.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(bean.getId()) * 2 + (days > 0 ? 1 : 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager manager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP with setExact fires at the given wall-clock time even while the device
            // sleeps.
            manager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
    }

    /**
     * アラームを解除
     */
    final void cancelAlarm(SaveTripBean bean, Date date, int days) {
        if (date == null) {
            return ;
        }

        // Computes the alarm time the same way as scheduleAlarm.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 有効なアラームのみ解除
        Date now = new Date();
        // The computed time only decides whether the cancel runs; a date whose alarm time has
        // already passed cancels nothing.
        if (now.compareTo(calendar.getTime()) <= 0) {

            Logger.logVerbose("アラームを解除設定します: " + this.dateFormat.format(calendar.getTime()) + " " + this.timeFormat.format(calendar.getTime()));
            // alarm マネージャーの作成
            Intent intent = new Intent(getActivity(), TripAlarmBroadcastReceiver.class);
            intent.putExtra("BUNDLE_ALARM_TRIPBEAN_JSON", new Gson().toJson(bean));
            intent.putExtra("BUNDLE_ALARM_OFFSET", days);
            // The cancel matches on the intent's receiver component and the request code of the
            // trip and offset. Extras are not part of PendingIntent matching.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(bean.getId()) * 2 + (days > 0 ? 1 : 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager manager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            manager.cancel(alarmIntent);
        }
    }


    @Override
    public void refresh() {
        // プログレスバー表示中は戻るを禁止
        if(this.mBinding.createProgress.getVisibility() == View.VISIBLE) {
            return ;
        }

        // Otherwise back leaves this screen: it pops the previous fragment when the back stack has
        // entries, else finishes the activity.
        if(this.getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
            this.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            this.getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its date as text under INTENT_KEY_YYYYMMDD; a cancelled picker is
        // only logged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    String fromDate = data.getStringExtra("INTENT_KEY_YYYYMMDD");
                    CharSequence toDate = this.mBinding.toDateText.getText();
                    this.mBinding.fromDateText.setText(fromDate);
                    // 帰宅日<出発日 のとき、帰宅日を初期化
                    if(!isToDateValid(fromDate, toDate)) {
                        // A to field still showing the placeholder also fails the check and gets
                        // the placeholder again, so it stays unset. From 5 May against to 3 May
                        // clears the to date; from 3 May against to 3 May keeps it.
                        this.mBinding.toDateText.setText(getString(R.string.condition_yyyymmdd));
                    }

                    break;

                case 1002:
                    CharSequence shownFromDate = this.mBinding.fromDateText.getText();
                    String pickedToDate = data.getStringExtra("INTENT_KEY_YYYYMMDD");
                    // 出発日が未設定、または帰宅日より後の場合は出発日も帰宅日に合わせる
                    if(!isFromDateValid(shownFromDate, pickedToDate)) {
                        // From 10 May with 8 May picked as the to date sets both fields to 8 May;
                        // from 6 May would stay as it is.
                        this.mBinding.fromDateText.setText(pickedToDate);
                    }
                    this.mBinding.toDateText.setText(pickedToDate);
                    break;

                default:
                    break;
            }
        } else {
            Logger.logVerbose("キャンセルしました");
        }
    }

    /**
     * フラグメントの呼び出し元インターフェース
     */
    public interface OnConditionChangedListener {
        /**
         * Called on the main thread by notifyListener with the saved trip and its full checklist.
         */
        void onConditionChanged(SaveTripBean bean, List<CheckListBean> checkListBeans);
    }
}
