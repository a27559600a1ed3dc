package com.ralvotor.whitelabel.viewer;

import java.io.Serializable;

/**
 * Serializable so it can be passed around whole; self points back at this same object.
 */
public class ThumbInfo implements Serializable 
{
	private String path;
	private String name;
	ThumbInfo self = this;
	
	public String getPath() {
		return path;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
}
