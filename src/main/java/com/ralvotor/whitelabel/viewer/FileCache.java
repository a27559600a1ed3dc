/*
 * Resolves directories under the app cache directory plus WhiteLabelConfig.publicationPath.
 * getCachedFile and checkCacheFileExist create only the publication root and return the requested
 * subdirectory, or null if it is absent. The getOrCreate methods create the whole chain with
 * mkdirs and always return the File.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;

import java.io.File;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;

public class FileCache {

	public static File getCachedFile(Context c, String album_name) {
		File dir1 = new File(getCacheDirPath(c));
		if (!dir1.exists())
			dir1.mkdir();
		File dir = new File(getCacheDirPath(c) + album_name);
		if (!dir.exists())
			return null;
		return dir;
	}

	public static String getCacheDirPath(Context c) {
		// Ends with a separator, e.g. a cache dir ending in /cache and publicationPath "/pubs"
		// give ".../cache/pubs/".
		return c.getCacheDir() + WhiteLabelConfig.publicationPath + "/";
	}

	public static File checkCacheFileExist(Context c, String album_name) {
		File dir1 = new File(c.getCacheDir() + WhiteLabelConfig.publicationPath);
		if (!dir1.exists())
			dir1.mkdir();
		// Unlike getCachedFile, no separator is added here, so album_name is appended directly to
		// publicationPath.
		File dir = new File(c.getCacheDir() + WhiteLabelConfig.publicationPath + album_name);
		DebugLog.debug("com.ralvotor.app.viewer.FileCache checkCacheFileExist :: dir "+dir);
		if (!dir.exists())
			return null;
		return dir;
	}

	public static File getOrCreateDir(Context c, String targetDir) {
		String path = getCacheDirPath(c) + targetDir;
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	public static File getOrCreateRootDir(Context c, String targetDir) {
		String path = c.getCacheDir() + WhiteLabelConfig.publicationPath + targetDir;
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

}
