/*
 * Entry point for in-app promotions. load builds the request URL from the configured marketing
 * URL, the package name and the store name, opens two private preference files and starts a
 * PromotionTask. The task and the click listeners use the shared activity, preferences and
 * editors, so load must run before them.
 */
package com.ralvotor.whitelabel.catalog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;

public class PromotionManager {
	DisplayMetrics displayMetrics;
	Activity activity;
	
	public SharedPreferences promotionPrefs;
	public SharedPreferences.Editor promotionEditor;
	SharedPreferences adPrefs;
	SharedPreferences.Editor adEditor;
	String tag = "MarketingPromotion";
	
	private Context context;
	
	public void load(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		String marketingUrl = WhiteLabelConfig.marketingUrl + "?src="+this.context.getPackageName()+"&app_type="+WhiteLabelConfig.storeName;
		DebugLog.debug(this.tag + " : promotionurl "+marketingUrl);
		// promotion_ads maps promotion ids to last-shown times in seconds; promotion_adsa holds
		// the ad_<id> flags set when a promotion is clicked.
		promotionPrefs = this.context.getSharedPreferences("promotion_ads", Context.MODE_PRIVATE);
		adPrefs = this.context.getSharedPreferences("promotion_adsa", Context.MODE_PRIVATE);
		promotionEditor = promotionPrefs.edit();
		adEditor = adPrefs.edit();
		new PromotionTask(this).execute(marketingUrl);
	}
}
