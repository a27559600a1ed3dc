/*
 * Animation callbacks for hiding the viewer controls: the navigation value is hidden as soon as
 * the animation starts, and the whole navigation layout becomes invisible once it ends.
 */
package com.ralvotor.whitelabel;

import android.view.View;
import android.view.animation.Animation;

class PdfControlsAnimListener implements Animation.AnimationListener {
	final PdfViewerActivity activity;

	PdfControlsAnimListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.navigationLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.navigationValue.setVisibility(View.INVISIBLE);
	}
}
