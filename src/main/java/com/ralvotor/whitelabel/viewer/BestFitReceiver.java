/*
 * Receives the cancel-content, pause and resume broadcasts that BestFitQueue registers it for, and
 * forwards each to killProcess, pauseProcess or resumeProcess on the queue passed to its
 * constructor. Any other action is ignored, and nothing is done with the receiving context.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.logging.DebugLog;

class BestFitReceiver extends BroadcastReceiver {

	final BestFitQueue owner;

	BestFitReceiver(final BestFitQueue owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(ViewerActions.cancelContentAction)) {
			owner.killProcess();
		} else if (intent.getAction().equals(ViewerActions.bestFitPause)) {
			DebugLog.debug(BestFitQueue.tag + " processBestFitBroadcastReceiver :: VIEWER_BEST_FIT_PAUSE ");
			owner.pauseProcess();
		} else if (intent.getAction().equals(ViewerActions.bestFitResume)) {
			DebugLog.debug(BestFitQueue.tag + " processBestFitBroadcastReceiver :: VIEWER_BEST_FIT_RESUME ");
			owner.resumeProcess();
		}
	}
}
