/*
 * Mutable holder pairing a page number with its password. Until the setters run, these are 0 and
 * null.
 */
package com.ralvotor.whitelabel.viewer;

public class PageEntry {
	private int pageNumber;
	private String password;

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
