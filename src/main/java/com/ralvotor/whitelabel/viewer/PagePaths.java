/*
 * Builds a volume's thumbnail, page image and PDF paths as strings derived from its id. Every such
 * path sits under a folder named by the id itself. Among the string builders, only pdfPagePath
 * calls FileCache, and getPagePath through it.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;

import java.io.File;

/**
 * Where the viewer keeps a volume's files. Paths without a Context are relative to the
 * publication's cache folder (FileCache.getCacheDirPath); resolveFile, resolveDir and
 * getDownloadDir turn them into files there.
 */
public class PagePaths {

	/**
	 * The publication folder from WhiteLabelConfig, the same for every volume.
	 */
	public static String getCacheRoot() {
		return WhiteLabelConfig.publicationPath;
	}

	public static File getDownloadDir(Context context, String targetDir) {
		return FileCache.getOrCreateDir(context, targetDir);
	}

	public static File resolveDir(Context context, String dir) {
		return FileCache.getOrCreateDir(context, dir);
	}

	public static File resolveFile(Context context, String path) {
		return FileCache.getCachedFile(context, path);
	}

	/**
	 * The volume's folder is the id as is. getThumbDirectory returns the same string, so the thumb
	 * feed sits directly in it.
	 */
	public static String getVolumeDirectory(String volumeId) {
		return volumeId;
	}

	public static String getThumbDirectory(String volumeId) {
		return getVolumeDirectory(volumeId);
	}

	public static String getThumbFeedFileName() {
		return "thumbs.json";
	}

	/**
	 * For volume "v1" this gives "v1/thumbs.json".
	 */
	public static String getThumbFeedPath(String volumeId) {
		return getThumbDirectory(volumeId) + "/" + getThumbFeedFileName();
	}

	public static String getCacheDirectory(String volumeId) {
		return getVolumeDirectory(volumeId) + "/thumbs";
	}

	/**
	 * volumeId is not used, so the name depends only on the page: page 3 gives "3.jpg".
	 */
	public static String getPerPdfPath(String volumeId, int pageNumber) {
		return pageNumber + ".jpg";
	}

	public static String getImagePath(String volumeId, int pageNumber) {
		// Page 3 of "v1" gives "v1/thumbs/3.jpg".
		return getCacheDirectory(volumeId) + "/" + getPerPdfPath(volumeId, pageNumber);
	}

	public static String portraitDir(String volumeId) {
		return getVolumeDirectory(volumeId) + "/portrait";
	}

	public static String landscapeDir(String volumeId) {
		return getVolumeDirectory(volumeId) + "/landscape";
	}

	public static String pageFileName(String volumeId, int pageNumber) {
		return pageNumber + ".jpg";
	}

	/**
	 * Page 3 of "v1" gives "v1/portrait/3.jpg". landscapePagePath gives "v1/landscape/3.jpg", so
	 * the two orientations use separate files.
	 */
	public static String portraitPagePath(String volumeId, int pageNumber) {
		return portraitDir(volumeId) + "/" + pageFileName(volumeId, pageNumber);
	}

	public static String landscapePagePath(String volumeId, int pageNumber) {
		return landscapeDir(volumeId) + "/" + pageFileName(volumeId, pageNumber);
	}

	/**
	 * The "<id>/pdf" folder is resolved to a real directory through FileCache before the name is
	 * added. The result is therefore a full path, ending in "/3.pdf" for page 3.
	 */
	public static String pdfPagePath(Context context, String volumeId, int pageNumber) {
		File dir = getDownloadDir(context, getVolumeDirectory(volumeId) + "/pdf");
		return dir.toString() + "/" + pageNumber + ".pdf";
	}

	/**
	 * Pages are stored as PDFs, so the general page path is the PDF path.
	 */
	public static String getPagePath(Context context, String volumeId, int pageNumber) {
		return pdfPagePath(context, volumeId, pageNumber);
	}
}
