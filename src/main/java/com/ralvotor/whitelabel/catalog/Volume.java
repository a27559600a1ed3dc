package com.ralvotor.whitelabel.catalog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A plain Serializable holder for one volume row; every field comes from VolumeLoader.parseVolumes
 * as a string.
 */
public class Volume implements Serializable {

	/**
	 * This field points back at the same object, so getters reading self.x return the same value
	 * as getters reading this.x.
	 */
	private Volume self = Volume.this;
	private String titleId, volumeId, name, volumeName, volumeDescription,
			thumbPath, subtitle, price, author, published, type, language,
			category;
	/**
	 * The list is raw and set from outside; nothing in this class fills it.
	 */
	private ArrayList list;

	private int position;

	public String getTitleId() {
		return self.titleId;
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
		return self.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return self.author;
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
		return self.thumbPath;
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
		return self.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLanguage() {
		return self.language;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return self.category;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public ArrayList getList() {
		return list;
	}

	/**
	 * There is no getter for subtitle, and the loader never sets it.
	 */
	public void setSubtitle(String subtitle) {
		self.subtitle = subtitle;
	}

}
