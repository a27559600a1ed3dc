/*
 * Serializable holder for one page entry of a gallery volume, filled by
 * PageListLoader.parseCategories from the key, id and num fields plus the current volume type.
 */
package com.ralvotor.whitelabel.catalog;

import com.ralvotor.whitelabel.design.gallery.Home_galleryActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryCategory  implements Serializable
{
	
	
	
	
	
	private String key;
	
	private String id;
	
	private String gallery;
	
	
	
	private String num;
	
	public static ArrayList categories = new ArrayList();
	
	
	public void setId(String id)
	{
		this.id =id;
	}
	
	
	
	
	
	public void setKey(String key)
	{
		this.key =key;
	}
	
	
	
	
	
	public void setNum(String num)
	{
		this.num =num;
	}
	
		
	
	//getters
	
	
	
	public String getKey()
	{
		return this.key;
	}
	
	
	
	
	
	public String getNum()
	{
		return this.num;
	}
	
	public String getGallery() {
		return gallery;
	}
	public void setGallery(String gallery) {
		this.gallery = gallery;
	}
	
	/**
	 * Reads the static Home_galleryActivity.volumeId at call time, so the URL follows whichever
	 * volume is current then, not the one current when this entry was parsed.
	 */
	public String getImageUrl() {
		return  "https://images.example/read/imageapi/imageforpagebykey/"+Home_galleryActivity.volumeId+"/"+getKey()+"/300";
	}
	
	
	 
}
