package com.ralvotor.whitelabel;

import android.content.DialogInterface;

/**
 * Dismisses the update prompt and launches the app.
 */
class LaterClickListener implements DialogInterface.OnClickListener {
	final VersionCheckTask task;

	LaterClickListener(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		task.splashActivity.scheduleLaunch();
	}
}
