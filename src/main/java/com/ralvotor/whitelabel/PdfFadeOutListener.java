/*
 * Makes the viewer's switcher invisible only once the animation it listens to has ended, so it
 * stays visible while the animation runs; start and repeat do nothing.
 */
package com.ralvotor.whitelabel;

import android.view.View;
import android.view.animation.Animation;

class PdfFadeOutListener implements Animation.AnimationListener {
	final PdfViewerActivity activity;

	PdfFadeOutListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.switcher.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
