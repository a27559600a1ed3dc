/*
 * Checked exception that carries a string code alongside its message.
 */
package com.ralvotor.whitelabel.catalog;

public class ContentException extends Exception {

	String code;
	
	public ContentException(String code, String message) {
		super(message);
		this.code = code;
	}
}
