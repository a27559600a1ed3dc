/*
 * Opens TitleDialogDescriptionActivity for a tapped supplements cell: the view's id is used as the
 * index into the activity's issues list, and the activity's category, language, type and title go
 * along as extras.
 */
package com.ralvotor.whitelabel.desgin.descriptive;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class DetailClickListener implements View.OnClickListener {

	final Home_descriptiveDetailActivity activity;

	DetailClickListener(Home_descriptiveDetailActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				TitleDialogDescriptionActivity.class);
		intent.putExtra("productObj", (Serializable) activity.issues.get(v.getId()));
		intent.putExtra("category", activity.category);
		intent.putExtra("language", activity.language);
		intent.putExtra("type", activity.type);
		intent.putExtra("title", activity.title);
		activity.startActivity(intent);
	}
}
