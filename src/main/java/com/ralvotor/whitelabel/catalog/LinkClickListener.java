/*
 * Handles a tap on a link promotion image by opening the URL in a viewing activity, closing the
 * dialog, logging the click and flagging the promotion as clicked.
 */
package com.ralvotor.whitelabel.catalog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvotor.whitelabel.helper.AnalyticsHelper;

class LinkClickListener implements View.OnClickListener{
	private final String url;
	private final Dialog dialog;
	private final Promotion promotion;
	final PromotionTask task;
	
	LinkClickListener(final PromotionTask task, final String url, final Dialog dialog, final Promotion promotion) {
		this.task = task;
		this.url = url;
		this.dialog = dialog;
		this.promotion = promotion;
	}
	@Override
	public void onClick(View v) {					
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(this.url));
		task.manager.activity.startActivity(i);
		dialog.dismiss();
		
		// Analytics failures are caught so that the clicked flag below is still written; that flag
		// is what makes PromotionTask skip this promotion later.
		try {
			AnalyticsHelper.trackEvent( "promotion : LINK : " + this.url, "clicked", "inapp", 0L, this.task.manager.activity);
		} catch(Exception e) {
			e.printStackTrace();
		}
		task.markShown(promotion.getId());			
	}	
}
