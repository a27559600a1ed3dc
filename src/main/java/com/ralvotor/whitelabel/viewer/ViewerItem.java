/*
 * Serializable record of one downloadable file of a volume: its ids, name, URL, local path,
 * checksum, extension and an integer status. Instances come from create, which fixes the status
 * and normalises the extension.
 */
package com.ralvotor.whitelabel.viewer;

import java.io.Serializable;

public class ViewerItem  implements Serializable
{
	private String fileName;
	private String downloadUrl;
	private int status;
	private String extension;

	private String volumeId;
	private String pdfId;
	private String localPath;
	private String checksum;

	public static ViewerItem create(String volumeId,String pdfId, String fileName,
			 String downloadUrl, String localPath,
			 String checksum, String extension) {
		ViewerItem item = new ViewerItem();
		item.volumeId = volumeId;
		item.pdfId = pdfId;
		item.fileName = fileName;
		item.downloadUrl = downloadUrl;
		item.localPath = localPath;
		// Every new item starts with status 1 until setStatus changes it.
		item.status = 1;
		item.checksum = checksum;
		// Lower-cased here but not in setExtension; a null extension throws NullPointerException.
		item.extension = extension.toLowerCase();
		return item;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getStatus() {
		return status;
	}

	public String getExtension() {
		return extension;
	}

	public String getPdfId() {
		return pdfId;
	}

	public String getVolumeId() {
		return volumeId;
	}

}
