/*
 * Plain holder for one marketing promotion as read by PromotionLoader. data keeps the JSON text of
 * the promotion's value object, which is parsed again when the promotion is shown. expire is a
 * number of seconds added to the last-shown time to decide when the promotion may appear again.
 */
package com.ralvotor.whitelabel.catalog;

public class Promotion {
	private String id;
	private String imageUrl;
	private String data;
	private String type;
	private int expire;
	
	public String getId() {
		return id;
	}
	public void setExpire(int expire) {
		this.expire = expire;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public int getExpire() {
		return expire;
	}
}
