/*
 * Update button handler: with a network connection it opens the new version's link through an
 * ACTION_VIEW intent; without one it schedules the app launch, as the Later button does.
 */
package com.ralvotor.whitelabel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralvotor.whitelabel.helper.AppUtils;

class UpdateClickListener implements DialogInterface.OnClickListener {
	private final String url;
	final VersionCheckTask task;

	UpdateClickListener(VersionCheckTask task, String url) {
		this.task = task;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AppUtils.isNetworkAvailable(task.splashActivity))
			task.splashActivity.startActivity(new Intent(
					Intent.ACTION_VIEW, Uri.parse(url)));
		else
			task.splashActivity.scheduleLaunch();
	}
}
