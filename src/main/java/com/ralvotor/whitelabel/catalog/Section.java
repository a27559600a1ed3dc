/*
 * Serializable holder for a catalog section: a name or category name, its list of Volume titles
 * and optional nested sub-sections, filled by SectionLoader and StorySectionLoader.
 */
package com.ralvotor.whitelabel.catalog;

import java.io.Serializable;
import java.util.ArrayList;

public class Section implements Serializable {
	private String name;
	
	private String categoryName;
	
	/**
	 * Starts as an empty list, so a section whose JSON has no titles still returns a non-null
	 * list; subSections stays null unless it is set.
	 */
	private ArrayList titles  = new ArrayList();
	
	private ArrayList subSections;
	
	Section() {
		
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitles(ArrayList titles) {
		this.titles = titles;
	}

	public ArrayList getTitles() {
		return this.titles;
	}
	
	public void setSubSections(ArrayList subSections) {
		this.subSections = subSections;
	}
	
	public void setCategoryName(String name) {
		this.categoryName  = name;
	}
	public String getCategoryName() {
		return this.categoryName;
	}


	public ArrayList getSubSections() {
		return subSections;
	}	
}
