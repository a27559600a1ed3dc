/*
 * Opens VolumeDescriptionActivity for a tapped previous issue. The clicked view's id is the index
 * into previousIssues, so each item view needs its list position as its id, and the issue travels
 * as the Serializable extra productObj.
 */
package com.ralvotor.whitelabel;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class VolumeOpenClickListener implements View.OnClickListener {
	final TitleDescriptionActivity activity;

	VolumeOpenClickListener(TitleDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity,
				VolumeDescriptionActivity.class);

		intent.putExtra("productObj", (Serializable) activity.previousIssues.get(v.getId()));
		intent.putExtra("category", activity.category);
		intent.putExtra("language", activity.language);
		intent.putExtra("type", activity.type);
		intent.putExtra("title", activity.title);
		activity.startActivity(intent);
	}
}
