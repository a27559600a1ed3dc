package com.ralvotor.whitelabel.catalog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for one catalog volume, filled field by field by VolumeLoader from its JSON
 * feed and read back through the getters. Java serialization of an instance also writes the list
 * field, so whatever that list holds must be serializable too.
 */
public class Volume implements Serializable {

	/**
	 * Every field is kept as the string the feed supplied, price and published included, so no
	 * number or date parsing happens here.
	 */
	private String titleId, volumeId, name, volumeName, volumeDescription,
			thumbPath, subtitle, price, author, published, type, language,
			category;
	/**
	 * Raw ArrayList with no element type; setList stores the caller's list object itself, so later
	 * changes made by the caller show through getList.
	 */
	private ArrayList list;

	private int position;

	public String getTitleId() {
		return this.titleId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public void setList(ArrayList l) {
		this.list = l;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getVolumeId() {
		return volumeId;
	}

	public void setVolumeId(String volumeId) {
		this.volumeId = volumeId;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public String getVolumeDescription() {
		return volumeDescription;
	}

	public void setVolumeDescription(String volumeDescription) {
		this.volumeDescription = volumeDescription;
	}

	public String getThumbPath() {
		return this.thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return this.category;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public ArrayList getList() {
		return list;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
