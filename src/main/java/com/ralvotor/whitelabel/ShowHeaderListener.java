/*
 * Animation listener that makes the activity's switcher view visible when the animation starts.
 * The end and repeat callbacks do nothing, so the switcher stays visible after the slide finishes.
 */
package com.ralvotor.whitelabel;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the switcher as soon as its slide in starts.
 */
class ShowHeaderListener implements Animation.AnimationListener {
	final PdfViewerActivity activity;

	ShowHeaderListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Setting VISIBLE at the start, not the end, lets the switcher be seen while it slides in.
		activity.switcher.setVisibility(View.VISIBLE);
	}
}
