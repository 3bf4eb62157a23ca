/*
 * Dialog that opens a date picker at the date passed in, or at today when none is given, and sends
 * the picked date to its target fragment through onActivityResult. The chosen date is formatted
 * with the device's date format and put in the result intent under INTENT_KEY_YYYYMMDD.
 */
package info.valtelin.trip.packing.condition;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog that returns the chosen date as formatted text to its target fragment.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
	private static final String ARG_DATE = "param1";

	/**
	 * Set in onCreateDialog, so onDateSet depends on the dialog having been created first.
	 */
	private DateFormat dateFormat;
	private Date date;

	public DatePickerFragment() {
		// Required empty public constructor
	}

	public static DatePickerFragment newInstance(Date date){
		DatePickerFragment fragment = new DatePickerFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_DATE, date);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			date = (Date) getArguments().getSerializable(ARG_DATE);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 渡された日付(なければ現在の日付)を初期値として取得
		final Calendar c = Calendar.getInstance();
		if (date != null) {
			c.setTime(date);
		}
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
		dateFormat = android.text.format.DateFormat.getDateFormat(getContext().getApplicationContext());
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// Without a target fragment the date is not delivered and the dialog is not dismissed
		// here.
		if (getTargetFragment() != null) {

			Calendar c = Calendar.getInstance();
			// The picker's month is zero-based like Calendar's, so it passes through unchanged: 5
			// March arrives as month 2.
			c.set(year, month, dayOfMonth);
			String strDate = dateFormat.format(c.getTime());

			Intent intent = new Intent();
			intent.putExtra("INTENT_KEY_YYYYMMDD", strDate);

			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
			dismiss();
		}
	}

}
