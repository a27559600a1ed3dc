/*
 * Keeps the PDF viewer's page-value views in step with an animation: while it runs, the values
 * holder is shown and the single navigation value hidden, and when it ends the two swap back.
 */
package com.ralvotor.whitelabel;

import android.view.View;
import android.view.animation.Animation;

class PdfBarAnimListener implements Animation.AnimationListener {
	final PdfViewerActivity activity;

	PdfBarAnimListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.navValuesHolder.setVisibility(View.INVISIBLE);
		activity.navigationValue.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.navValuesHolder.setVisibility(View.VISIBLE);
		activity.navigationValue.setVisibility(View.INVISIBLE);
	}
}
