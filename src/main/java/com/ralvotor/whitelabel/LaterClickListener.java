package com.ralvotor.whitelabel;

import android.content.DialogInterface;

/**
 * Dismisses the update prompt and launches the app, also when the prompt is cancelled with Back or
 * a tap outside it.
 */
class LaterClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final VersionCheckTask task;

	LaterClickListener(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// dismiss, not cancel, so onCancel does not schedule the launch a second time
		dialog.dismiss();
		task.splashActivity.scheduleLaunch();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.splashActivity.scheduleLaunch();
	}
}
