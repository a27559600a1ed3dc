/*
 * Opens TitleDialogDescriptionActivity for a tapped list item of Home_descriptiveActivity, using
 * the clicked view's id as the index into its volumeList and passing the activity's category,
 * language, type and title as extras.
 */
package com.ralvotor.whitelabel.desgin.descriptive;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ListClickListener implements View.OnClickListener {

	final Home_descriptiveActivity activity;

	ListClickListener(Home_descriptiveActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activityRef,
				TitleDialogDescriptionActivity.class);
		intent.putExtra("productObj", (Serializable) activity.volumeList.get(v.getId()));
		intent.putExtra("category", activity.category);
		intent.putExtra("language", activity.language);
		intent.putExtra("type", activity.type);
		intent.putExtra("title", activity.title);
		activity.startActivity(intent);
	}
}
