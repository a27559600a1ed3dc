/*
 * Downloads the promotions JSON and builds Promotion objects from it. The constructor fetches and
 * parses before returning, and it is run from PromotionTask's background step. getPromotions
 * returns null when the fetch gives null, when status is false, or when parsing fails before the
 * list is created.
 */
package com.ralvotor.whitelabel.catalog;

import android.content.Context;

import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.network.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionLoader {	
	private Context context;
	private String url;
	private String logTag = "com.ralvotor.app.core.LoadMarketingPromotions";
	private ArrayList promotions;
	 
	public PromotionLoader(Context context, String url) {
		this.context = context;
		this.url = url;
		String json = HttpRequester.fetch(this.url);
		if(json != null) {
			parseJson(json);
		} else {
			DebugLog.info(logTag, "marketingjson null");
		}
	}
	
	public ArrayList getPromotions() {
		return promotions;
	}
	
	public void parseJson(String jsonString) {		
		try {
			JSONObject json = new JSONObject(jsonString);
			boolean status = json.getBoolean("status");
			if(status) {
				promotions = new ArrayList();
				JSONArray promotionsArray = json.getJSONArray("data");
				for(int i=0; i<promotionsArray.length(); ++i) {
					JSONObject promotionObject = promotionsArray.getJSONObject(i);
					// Entries without a type are skipped; an entry lacking any other field throws
					// and ends the loop, keeping the promotions added before it.
					if(promotionObject.has("type")) {
						Promotion promotion = new Promotion();
						promotion.setId(promotionObject.getString("id"));
						promotion.setImageUrl(promotionObject.getString("image_url"));
						// The value object is kept as JSON text; PromotionTask parses it again to
						// read web_url or app_id.
						promotion.setData(promotionObject.getJSONObject("value").toString());
						promotion.setExpire(promotionObject.getInt("expire"));
						promotion.setType(promotionObject.getString("type"));
						promotions.add(promotion);						
					}		
				}
			}
		} catch(Exception e) {			
			DebugLog.info(logTag, "JSON Parsing Exception :: " + e.toString());
		}		
	}
}
