package com.ralvotor.whitelabel.viewer;

import java.io.Serializable;

/**
 * Serializable so it can be passed around whole.
 */
public class ThumbInfo implements Serializable 
{
	private String path;
	private String name;
	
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
