/*
 * Builds Section objects from a stories JSON document, like SectionLoader but allowing each
 * section an optional sub_section array and optional titles. The constructor loads and parses
 * before returning. sections, titles and subSections are static, so each parse call replaces them.
 * Sub-sections are Sections named by their name field, stored as the category name, each with its
 * own titles.
 */
package com.ralvotor.whitelabel.catalog;

import android.content.Context;

import com.ralvotor.whitelabel.download.JsonDataProvider;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorySectionLoader {
private static ArrayList sections;
	
	private static ArrayList titles;
	
	private static ArrayList subSections;
	
	private boolean status;
	
	private ArrayList sectionList;

	public StorySectionLoader(Context context ,String url) {
		DebugLog.debug("SectionsLoader : constructor starts");
		
	   sectionList = new ArrayList();
		String json = new JsonDataProvider(context, url).loadData();
		parseJson(json); 
		DebugLog.debug("SectionsLoader : constructor ends");
	}
public static ArrayList parseStories(JSONArray categories) {
		
		sections = new ArrayList();
		
		try {
			DebugLog.debug("sections :" +"parseStoryJson starts");
			for( int i = 0; i < categories.length(); ++i ) {
				Section section = new Section();
				JSONObject categorieObj = categories.getJSONObject(i);
				section.setName(categorieObj.getString("section"));	
				// check sub_section
				if(!categorieObj.isNull("sub_section"))	
				{
					// parseSubSections rewrites the static titles field while parsing, which is
					// why titles is assigned afresh below rather than reused.
					section.setSubSections(parseSubSections(categorieObj.getJSONArray("sub_section")));
				}
				
				//check titles
				if(!categorieObj.isNull("titles"))	
				{
				titles = parseTitles(categorieObj.getJSONArray("titles"));
				section.setTitles(titles);
				}
				sections.add(section);
			}
		} catch (Exception e) {
			DebugLog.debug( "sub_sectionArr : parseCategoryJson :: Exception==" + e.toString());
		}
		return sections;
	}

	
	/**
	 * Unlike top-level sections, each entry here must have name and titles; a missing one ends the
	 * loop with the entries read so far.
	 */
	public static ArrayList parseSubSections(JSONArray categories) {
		subSections = new ArrayList();
		try {
			for( int i = 0; i < categories.length(); ++i ) {
				Section section = new Section();
				JSONObject categorieObj = categories.getJSONObject(i);
				section.setCategoryName(categorieObj.getString("name"));					
				titles = parseTitles(categorieObj.getJSONArray("titles"));
				section.setTitles(titles);				
				subSections.add(section);
			}
		} catch (Exception e) {
			DebugLog.debug( "Category : parseCategoryJson :: Exception==" + e.toString());
		}
		return subSections;
	}
	
	/**
	 * Same mapping as SectionLoader's parseTitles, except that published is not read; position is
	 * the index within this array.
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
			// If parsing fails or status is false, sectionList remains the empty list from the
			// constructor.
			status = json.getBoolean("status");
			if( status )
				sectionList = parseStories(json.getJSONArray("data"));
		} catch(Exception e) {
			
		}
	}
}
