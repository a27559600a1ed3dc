/*
 * Fetches a page-list JSON document and turns its data array into GalleryCategory objects. The
 * constructor loads the text through JsonDataProvider and parses it before returning, so
 * getPageLists is ready once construction finishes. The result is never null: it starts as an
 * empty list and is replaced only when status is true and the data array can be read.
 */
package com.ralvotor.whitelabel.catalog;

import android.content.Context;

import com.ralvotor.whitelabel.download.JsonDataProvider;
import com.ralvotor.whitelabel.design.gallery.Home_galleryActivity;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageListLoader {
	private static String logTag = "com.ralvotor.whitelabel.core.PageLoader";
	private ArrayList pageLists;
	private boolean status;
	
	/**
	 * Loads the page list json from the given url and parses it.
	 */
	
    
	public PageListLoader(Context context ,String url) {
		DebugLog.debug(logTag+" : constructor starts");
	   pageLists =new ArrayList();
		String json = new JsonDataProvider(context, url).loadData();
		parseJson(json); 
		DebugLog.debug(logTag+" : constructor ends");
	}
	
	/**
	 * @param categories JSONArray of page entries
	 * @return ArrayList of GalleryCategory
	 * 
	 */
	
	public static ArrayList parseCategories(JSONArray categories) {
		
		// An entry that fails, for example one missing num, stops the loop, and the entries
		// already added are returned.
		ArrayList<GalleryCategory> galleryCategories = new ArrayList();
		try {
			for( int i = 0; i < categories.length(); ++i ) {
				GalleryCategory galleryCategory = new GalleryCategory();
				JSONObject catObj = categories.getJSONObject(i);
				galleryCategory.setKey(catObj.getString("key"));
				galleryCategory.setId(catObj.getString("id"));
				galleryCategory.setNum(catObj.getString("num"));
				// The gallery value comes from the static volume type at parse time, not from the
				// JSON.
				galleryCategory.setGallery(Home_galleryActivity.volumeType);
				galleryCategories.add(galleryCategory);
			}
		} catch (Exception e) {
			DebugLog.debug(logTag+ " : parseCategoryJson :: Exception==" + e.toString());
		}
		return galleryCategories;
	}

	public ArrayList getPageLists() {
		return pageLists;
	}
	
	
	
	/**
	 * @param jsonString the json string to parse
	 */
	
	
	public void parseJson(String jsonString) {
		
		try {
			JSONObject json =  new JSONObject(jsonString);
			// Any exception here, including a missing data array, leaves pageLists as it was,
			// which right after construction is the empty list.
			status = json.getBoolean("status");
			if( status )
				pageLists = parseCategories(json.getJSONArray("data"));
		} catch(Exception e) {
			
		}
		DebugLog.debug(logTag+ " : handleJSON pageLists.size() = "+pageLists.size());
	}
}
