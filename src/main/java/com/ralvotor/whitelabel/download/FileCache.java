/*
 * Maps a string key, in practice a URL, to a file inside a publication-specific folder under the
 * app's private files directory. The file name is the MD5 of the key written in base 36, so any
 * URL becomes a short name that is valid on the file system. resolveCacheFile gives that path
 * whether or not the file exists, while getCacheFile and findCachedFile return null unless it
 * does.
 */
package com.ralvotor.whitelabel.download;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;

public class FileCache {

	public static boolean enabled = true;

	public static File getCacheDir(Context context) {

		File cacheDir = null;
		if (enabled) {
			File filesDir = context.getFilesDir();
			cacheDir = new File(filesDir,WhiteLabelConfig.publicationSlug);
		}

		// Creates the folder on first use so callers can write into it directly.
		if (!cacheDir.exists()) cacheDir.mkdirs();
		return cacheDir;
	}
	

	

	public static File getCacheFile(Context context, String filename) {
		File cacheDir = getCacheDir(context);

		return findCachedFile(cacheDir, filename);
	}

	/**
	 * Returns null when nothing is cached yet; JsonDataProvider relies on this null to decide
	 * between reading the file and downloading.
	 */
	public static File findCachedFile(File cacheDir, String filename) {
		File cacheFile = resolveCacheFile(cacheDir, filename);
		if (cacheFile != null && cacheFile.exists()) return cacheFile;
		return null;
	}
	

	private static String md5Base36(String string) {
		byte[] md5 = md5(string.getBytes());

		// The 16 digest bytes are read as a signed number and made non-negative, which gives a
		// base-36 name of at most 25 characters.
		BigInteger bigInt = new BigInteger(md5);
		return bigInt.abs().toString(36);
	}

	private static byte[] md5(byte[] bytes) {
		byte[] bytesOfMessage = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			bytesOfMessage = md.digest();
		} catch (NoSuchAlgorithmException e) {
			com.androidquery.util.AQUtility.report(e);
		}
		return bytesOfMessage;
	}

	public static File resolveCacheFile(File cacheDir, String key) {
		String cacheKey = toCacheKey(key);

		return childFile(cacheDir, cacheKey);
	}

	private static String toCacheKey(String key) {
		return md5Base36(key);
	}

	private static File childFile(File cacheDir, String cacheKey) {
		return new File(cacheDir, cacheKey);
	}
}
