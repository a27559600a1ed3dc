/*
 * Handles a tap on an app-link promotion image by opening the app's store page, closing the
 * promotion dialog, recording a click event and flagging the promotion as clicked, so
 * PromotionTask will not show it again.
 */
package com.ralvotor.whitelabel.catalog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;

class AppLinkClickListener implements View.OnClickListener {
	private final String packageId;
	private final Dialog dialog;
	private final Promotion promotion;
	final PromotionTask task;
	
	AppLinkClickListener(final PromotionTask task, final String packageId, final Dialog dialog, final Promotion promotion) {
		this.task = task;
		this.packageId = packageId;
		this.dialog = dialog;
		this.promotion = promotion;
	}
	@Override
	public void onClick(View v) {
		// The default target is a market: URI for the package; a store name of exactly amazon
		// (case-sensitive) switches to the Amazon web store link instead.
		String urlString = "market://details?id=" + this.packageId;
		if(WhiteLabelConfig.storeName.equals("amazon")) {
			urlString = "http://www.amazon.com/gp/mas/dl/android?p=" + this.packageId;
		}
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
		task.manager.activity.startActivity(i);
		dialog.dismiss();
		try {
			AnalyticsHelper.trackEvent( "promotion : APP_link : " + this.packageId, "clicked", "inapp", 0L, this.task.manager.activity);
		} catch(Exception e) {
			e.printStackTrace();
		}
		task.markShown(promotion.getId());			
	}	
}
