/*
 * Fetches promotions off the main thread, then on the main thread picks at most one to display and
 * builds its dialog. doInBackground hands the URL to PromotionLoader. onPostExecute prunes stored
 * timestamps, selects the due promotion, records the current time for it and, unless it was
 * clicked before, calls showPromotion. The dialog appears only after PromotionImageCallback loads
 * the image, and the click listeners call markShown to set the clicked flag. The promotions field
 * is written in the background step and read in onPostExecute, relying on AsyncTask's ordering.
 */
package com.ralvotor.whitelabel.catalog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class PromotionTask extends AsyncTask<String,Void,Void> {
	final PromotionManager manager;
	ArrayList promotions;
	
	PromotionTask(final PromotionManager promotionManager) {
		this.manager = promotionManager;
	}
	
	/**
	 * Builds a dim, cancelable, untitled dialog around the promotion image and attaches a click
	 * listener chosen by type; only link and app_link are handled. Any exception, such as a
	 * missing web_url or app_id, is logged and nothing is shown.
	 */
	private void showPromotion(final Promotion promotion) {
		try {
			if(promotion != null) {
				final Dialog dialog= new Dialog(manager.activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater inflater = (LayoutInflater)manager.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				dialog.setContentView(inflater.inflate(R.layout.promotion_dialog, null));
				ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_marketing_promo_image);				
				dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_Dialog_SlideBottom;
				dialog.setCancelable(true);
				dialog.getWindow().getAttributes().dimAmount = 0.8f;
				dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				JSONObject data = new JSONObject(promotion.getData());
				if(promotion.getType().equals("link")) {
					String webUrl = data.getString("web_url");
					imageView.setOnClickListener(new LinkClickListener(this, webUrl, dialog, promotion));
					try {
						AnalyticsHelper.trackEvent( "promotion : LINK : "+webUrl, "displayed", "inapp", 0L, this.manager.activity);
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else if(promotion.getType().equals("app_link")) {
					String packageId = data.getString("app_id");
					imageView.setOnClickListener(new AppLinkClickListener(this, packageId, dialog, promotion));
					try {
						AnalyticsHelper.trackEvent( "promotion : APP_link : "+packageId, "displayed", "inapp", 0L, this.manager.activity);
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					// unknown promotion type: nothing to show
					return;
				}
				// the dialog is shown once the image has loaded
				AQuery downloader = new AQuery(manager.activity);
				// The two true flags ask AQuery for memory and file caching, and the zeros mean no
				// target width and no fallback image.
				downloader.id(imageView).image(promotion.getImageUrl(), true, true, 0, 0, new PromotionImageCallback(this,imageView,dialog));
			}			
		} catch(Exception e) {
			DebugLog.debug(this.manager.tag + "loadMarketingPromotions :: exception ::" + e.toString());
		}		
	}
	
	protected Void fetchPromotions(String... params) {
		String url = params[0];
		PromotionLoader promotionLoader = new PromotionLoader(manager.activity, url);
		promotions = promotionLoader.getPromotions();
		if(promotions != null) {
			DebugLog.debug(this.manager.tag + "Promotions size ::" + promotions.size());	
		}
		return null;
	}
	/**
	 * Sets the clicked flag that applyPromotions reads; once it is set, the promotion is still
	 * selected and timestamped, but its dialog is not shown.
	 */
	protected void markShown(String id) {
		this.manager.adEditor.putString("ad_"+id, "true");
		this.manager.adEditor.commit();
	}
	
	protected void applyPromotions(Void result) {
		
		
		// Times are compared in whole seconds, matching the expire values and the stored
		// timestamps.
		long systemCurrent = System.currentTimeMillis()/1000;
		if(promotions != null) {
			if(promotions.size() > 0) {
				Map storedTimes = this.manager.promotionPrefs.getAll();
				Set prefSet = storedTimes.entrySet();
				Iterator iterator = prefSet.iterator();
				// The preference file is cleared and rewritten from the snapshot returned by
				// getAll, so ids that are no longer in the fetched list drop out.
				this.manager.promotionEditor.clear();
				this.manager.promotionEditor.commit();
				// keep only the stored timestamps of promotions that still exist
				while(iterator.hasNext()) {
					Map.Entry<Object, Long> entry = (Map.Entry<Object, Long>)iterator.next();
					boolean exist = false;
					for(int i=0; i<this.promotions.size(); ++i) {
						if(entry.getKey().equals(((Promotion)promotions.get(i)).getId()) ) {
							exist = true;
						}
					}
					if(!exist) {
						iterator.remove();
					} else {
						this.manager.promotionEditor.putLong(entry.getKey().toString(), Long.parseLong(entry.getValue().toString()));
						this.manager.promotionEditor.commit();
					}
				}
				
				BasicNameValuePair adShowThis = null;
				for(int i=0; i<promotions.size(); ++i) {
					// A value of -1 means the id was never stored. The id is then saved with 0,
					// but the comparison below still uses -1: with expire 3600 the due time is
					// 3599, which is already past.
					long shownAt = this.manager.promotionPrefs.getLong(((Promotion)promotions.get(i)).getId(),-1);
					if(shownAt == -1) {
						this.manager.promotionEditor = this.manager.promotionPrefs.edit();
						this.manager.promotionEditor.putLong(((Promotion)promotions.get(i)).getId(), 0);
						this.manager.promotionEditor.commit();
					}
					// Among due promotions, the one with the earliest due time wins; with equal
					// due times the later index replaces the earlier because of >=. Example: due
					// times of 100 at index 0 and 100 at index 2 pick index 2.
					if( (shownAt + ((Promotion)promotions.get(i)).getExpire()) <= systemCurrent  ) {
						//this add can be shown now
						if(adShowThis == null) {
							adShowThis = new BasicNameValuePair(Integer.toString(i), Long.toString(shownAt + ((Promotion)promotions.get(i)).getExpire()));
						} else {
							if( Long.parseLong(adShowThis.getValue()) >=(shownAt + ((Promotion)promotions.get(i)).getExpire() ) ) {
								adShowThis = new BasicNameValuePair(Integer.toString(i), Long.toString(shownAt + ((Promotion)promotions.get(i)).getExpire()));
							}
						}
					}
				}
				
				Promotion promotion = null;
				if(adShowThis != null) {
					// The chosen promotion's shown time becomes now, so it is not due again until
					// expire seconds have passed.
					promotion = ((Promotion)promotions.get(Integer.parseInt(adShowThis.getName())));
					this.manager.promotionEditor = this.manager.promotionPrefs.edit();
					this.manager.promotionEditor.putLong(promotion.getId(), systemCurrent);
					this.manager.promotionEditor.commit();
					DebugLog.debug(this.manager.tag + "Selected ::" + promotion.getData());
				} else {
					DebugLog.debug(this.manager.tag + "No promotion available");
				}
				if(promotion != null) {
					String adStatus = this.manager.adPrefs.getString("ad_"+promotion.getId(), "false"); 
					if(!adStatus.equals("true")) {
						showPromotion(promotion);
					}
				}
			}
		}
	}

	@Override
	protected Void doInBackground(String... params) {
		return fetchPromotions(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyPromotions(result);
	}
}
