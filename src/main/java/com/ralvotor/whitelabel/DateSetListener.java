/*
 * Copies the year, zero-based month and day picked in the date dialog into VolumeListActivity's
 * fields, then has the activity reload its issues for that date.
 */
package com.ralvotor.whitelabel;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final VolumeListActivity activity;

	DateSetListener(VolumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int selectedYear,
			int selectedMonth, int selectedDay) {

		activity.year = selectedYear;
		activity.month = selectedMonth;
		activity.day = selectedDay;
		activity.reloadIssuesByDate();
	}
}
