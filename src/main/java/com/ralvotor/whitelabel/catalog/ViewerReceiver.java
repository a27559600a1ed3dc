/*
 * Stops content downloading by calling ContentDownloader.killProcess when a cancel-content or
 * cancel-PDF viewer broadcast arrives; every other action is only logged.
 */
package com.ralvotor.whitelabel.catalog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewer.ContentDownloader;

public class ViewerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug("com.ralvotor.app.viewer.RWBroadcastReceiver onReceive intent "+intent.getAction());
		// Matching is exact string equality against the publication-prefixed names in
		// ViewerActions.
		if(intent.getAction().equals(ViewerActions.cancelContentAction) || intent.getAction().equals(ViewerActions.cancelPdfAction)  ) {
			ContentDownloader.killProcess();
		}
	}
}
