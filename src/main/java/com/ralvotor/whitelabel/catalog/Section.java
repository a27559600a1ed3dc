package com.ralvotor.whitelabel.catalog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * titles starts as an empty list, while subSections stays null unless set.
 */
public class Section implements Serializable {
	private String name;
	
	private String categoryName;
	
	private ArrayList titles  = new ArrayList();
	
	private ArrayList subSections;
	
	/**
	 * self always refers to this.
	 */
	private Section self = this;
	
	Section() {
		
	}

	public String getName() {
		return self.name;
	}

	public void setName(String name) {
		self.name = name;
	}

	public void setTitles(ArrayList titles) {
		self.titles = titles;
	}

	public ArrayList getTitles() {
		return this.titles;
	}
	
	public void setSubSections(ArrayList subSections) {
		self.subSections = subSections;
	}
	
	public void setCategoryName(String name) {
		self.categoryName  = name;
	}
	public String getCategoryName() {
		return self.categoryName;
	}


	public ArrayList getSubSections() {
		return subSections;
	}	
}
