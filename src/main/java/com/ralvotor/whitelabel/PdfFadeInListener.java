/*
 * Animation callbacks for showing the viewer controls: the navigation layout is made visible when
 * the animation starts so the fade-in can be seen, and the navigation value appears at its end.
 */
package com.ralvotor.whitelabel;

import android.view.View;
import android.view.animation.Animation;

class PdfFadeInListener implements Animation.AnimationListener {
	final PdfViewerActivity activity;

	PdfFadeInListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.navigationValue.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.navigationLayout.setVisibility(View.VISIBLE);

	}

}
