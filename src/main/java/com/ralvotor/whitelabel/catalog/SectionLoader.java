/*
 * Loads a sections JSON document and builds Section objects, each holding Volume titles. The
 * constructor loads the text through JsonDataProvider and parses it before returning. sections and
 * titles are static, so each parse call replaces them, and the lists handed back are those shared
 * fields. sectionList belongs to the instance and stays empty when status is false or parsing
 * throws.
 */
package com.ralvotor.whitelabel.catalog;

import android.content.Context;

import com.ralvotor.whitelabel.download.JsonDataProvider;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionLoader {
	
	private static ArrayList sections;
	
	private static ArrayList titles;
	
	private boolean status;
	
	private ArrayList sectionList;
	
	public SectionLoader(Context context ,String url) {
		DebugLog.debug("SectionsLoader : constructor starts");
		
	   sectionList = new ArrayList();
		String json = new JsonDataProvider(context, url).loadData();
		parseJson(json); 
		DebugLog.debug("SectionsLoader : constructor ends");
	}
	
	/**
	 * A section lacking the section name or the titles array throws and ends the loop; the
	 * sections built before it are returned.
	 */
	public static ArrayList parseSections(JSONArray categories) {
		
		sections = new ArrayList();
		
		try {
			for( int i = 0; i < categories.length(); ++i ) {
				Section section = new Section();
				JSONObject categorieObj = categories.getJSONObject(i);
				section.setName(categorieObj.getString("section"));					
				titles = parseTitles(categorieObj.getJSONArray("titles"));
				section.setTitles(titles);				
				sections.add(section);
			}
		} catch (Exception e) {
			DebugLog.debug( "Category : parseCategoryJson :: Exception==" + e.toString());
		}
		return sections;
	}
	
	/**
	 * Each title becomes a Volume whose position is its index in the array; description feeds
	 * setAuthor and pname feeds setSubtitle. A missing key stops this list early, but the
	 * exception is caught here, so the enclosing section is still added with the titles read so
	 * far.
	 */
	private static ArrayList parseTitles(JSONArray titlesArray) {
		
		titles = new ArrayList();
		
		try {
			
			for( int i = 0; i < titlesArray.length(); ++i ) {
				
				Volume volume = new Volume();
				JSONObject jsonVolume = titlesArray.getJSONObject(i);
				
				volume.setPosition(i);				
				volume.setTitleId(jsonVolume.getString("title_id"));
				volume.setName(jsonVolume.getString("name"));				
				volume.setAuthor(jsonVolume.getString("description"));				
				volume.setThumbPath(jsonVolume.getString("thumbpath"));				
				volume.setPrice(jsonVolume.getString("price"));
				volume.setSubtitle(jsonVolume.getString("pname"));				
				volume.setCategory(jsonVolume.getString("category"));
				volume.setLanguage(jsonVolume.getString("language"));				
				volume.setType(jsonVolume.getString("type"));				
				volume.setVolumeId(jsonVolume.getString("volume_id"));				
				volume.setVolumeName(jsonVolume.getString("volume_name"));	
				volume.setVolumeDescription(jsonVolume.getString("vol_description"));
				volume.setPublished(jsonVolume.getString("published"));				
				titles.add(volume);				
			}
		} catch (Exception e) {
			DebugLog.debug( "Category : parseCategoryJson :: Exception==" + e.toString());
		}
		return titles;
	}

	public ArrayList getSections() {
		return sectionList;
	}
	
	public void parseJson(String jsonString) {
		
		try {
			JSONObject json =  new JSONObject(jsonString);
			status = json.getBoolean("status");
			if( status )
				sectionList = parseSections(json.getJSONArray("data"));
		} catch(Exception e) {
			
		}
	}
}
