/*
 * Defers a call to the owner's onSettle for one view, so it can be posted to run later.
 */
package com.ralvotor.whitelabel.viewer;

import android.view.View;

class SettleRunnable implements Runnable {

		private final View view;
		final ReaderView owner;

		SettleRunnable(ReaderView owner,View view) {
			this.owner = owner;
			this.view = view;
		}

		public void run() {
			owner.onSettle(view);
		}
	}
