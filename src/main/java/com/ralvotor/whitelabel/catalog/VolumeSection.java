/*
 * Serializable holder for one section of a volume: its id, its name and a page list. It also
 * builds the URL from which that section's pages are fetched.
 */
package com.ralvotor.whitelabel.catalog;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.design.gallery.Home_galleryActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class VolumeSection implements Serializable{
	
	public ArrayList pages;
	private String name, id;

	public VolumeSection() {		
		pages = new ArrayList();
	}
	
	

	public String getName() {
		return name;
	}
	public void setPages(ArrayList pages) {
		this.pages = pages;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Builds the page list URL of this section for the current volume.
	 * @return the section page URL
	 */

	public String buildUrl(){
		String url="";

		// The volume id is read from a static field at call time, so the URL follows whichever
		// volume is current then; for example, section 7 with volume 12 gives sectionPageUrl +
		// "/section_id/7/volume_id/12".
		url=WhiteLabelConfig.sectionPageUrl+"/section_id/"+getId()+"/volume_id/"+ Home_galleryActivity.volumeId;

		return url;
	}



	public ArrayList getPages() {
		return pages;
	}

}
