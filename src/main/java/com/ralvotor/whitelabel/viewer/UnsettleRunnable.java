/*
 * Defers a call to the owner's onUnsettle for one view, so it can be posted to run later.
 */
package com.ralvotor.whitelabel.viewer;

import android.view.View;

class UnsettleRunnable implements Runnable {

	private final View view;
	final ReaderView owner;

	UnsettleRunnable(ReaderView owner,View view) {
		this.owner = owner;
		this.view = view;
	}

	public void run() {
		owner.onUnsettle(view);
	}
}
