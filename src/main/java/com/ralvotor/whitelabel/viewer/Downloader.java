/*
 * Downloads one URL into a file named fileName inside a target directory, in one of three ways.
 * downloadToCache streams through a temporary file that is then renamed into place. downloadPlain
 * copies the HTTP response as it is. downloadEncrypted writes the response through an AES cipher
 * keyed with the app's secret key. Each method returns true on success and false after logging any
 * exception, so callers see only the boolean.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import com.ralvotor.whitelabel.network.HttpRequester;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class Downloader {

	private String sourceUrl, targetDir,
			fileName;

	private Context context;

	public Downloader(Context context, String sourceUrl, String targetDir,String fileName) {

		this.context = context;
		this.sourceUrl = sourceUrl;
		this.targetDir = targetDir;
		this.fileName = fileName;
	}

	/**
	 * Copies the URL's body in 1024-byte chunks until read returns -1, closing both streams in
	 * finally even if a write fails. The temp file is renamed to the destination only after the
	 * copy completes, and true is returned whenever no exception escapes.
	 */
	private boolean downloadToFile(String tempPath, String destinationPath) throws IOException
	{
		InputStream mInputStream = null;
		OutputStream mOutStream = null;
		URL mUrl = new URL(sourceUrl);
		mInputStream = mUrl.openStream();
		mOutStream = new FileOutputStream(tempPath);
		byte dBuffer[] = new byte[1024];
		int mDataLen;
		try {
			while ((mDataLen = mInputStream.read(dBuffer, 0, dBuffer.length)) >= 0) 
			{
				mOutStream.write(dBuffer, 0, mDataLen);// to place chunk wise

			}
		}
		finally
		{
			DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : starts finally ");
			mOutStream.close();
			mInputStream.close();
		}
		File oldFileName = new File(tempPath);
		File newFileName = new File(destinationPath);
		oldFileName.renameTo(newFileName);
		boolean downloadStatus= true;
		DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : starts downloadStatus "+downloadStatus);
		return downloadStatus;
	}
	
	public boolean downloadToCache() {

		boolean downloadStatus = false;
		DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : starts target_dir "+targetDir);
		try {
			File dir = PagePaths.getDownloadDir(context, targetDir);
			if (dir != null) {
				String path = dir.toString() + "/" + fileName;
				// The temp name .temp is the same for every download into one directory, so two
				// downloads there at once share that file.
				String tempPath = dir.toString()+"/.temp";
				downloadStatus=downloadToFile(tempPath,path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.verbose("com.ralvotor.app.viewer.Downloader", "perpdfdownload : Exception "+e.getMessage());
		}
		return downloadStatus;
	}

	/**
	 * The whole response body is loaded into memory by EntityUtils.toByteArray before any of it is
	 * encrypted. The directory comes from FileCache.getOrCreateDir, while the other two methods
	 * use PagePaths.getDownloadDir.
	 */
	public boolean downloadEncrypted(Context mContext) {

		DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : starts ");
		SecretKey secret = AppUtils.getSecretKey(mContext);
		boolean downloadStatus = false;
		try {
			// "AES" alone leaves the mode and padding to the provider's default, so the file can
			// only be read back with the same transformation and key.
			Cipher mCipher = Cipher.getInstance("AES");
			mCipher.init(Cipher.ENCRYPT_MODE, secret);
			File dir = FileCache.getOrCreateDir(mContext, targetDir);
			if (dir == null)
				return false;
			String path = dir.toString() + "/" + fileName;
			DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : starts path " + path);
			DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : starts source_url " + sourceUrl);
			CipherOutputStream output;
			URI url = new URI(sourceUrl);
			DownloadDisconnectHandler disconnectMessage = new DownloadDisconnectHandler(this, mContext);
			HttpResponse response = HttpRequester.execute(url);
			HttpEntity entity = response.getEntity();
			long filesize = entity.getContentLength();
			long total = 0;
			long lastPrinted = 0;
			int count;
			InputStream input = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
			output = new CipherOutputStream(new FileOutputStream(path), mCipher);
			byte mData[] = new byte[1024];
			while ((count = input.read(mData)) != -1) {
				total += count;
				// Integer progress, e.g. 5120 of 10240 bytes gives 50; lastPrinted keeps the last
				// multiple of ten reached, so each step is recorded once.
				long percent = (total * 100) / filesize;
				if (percent % 10 == 0 && lastPrinted != percent) {
					lastPrinted = percent;
				}
				output.write(mData, 0, count);
			}
			input.close();
			// Closing the CipherOutputStream writes the cipher's final padded block;
			// downloadStatus turns true only after that.
			output.close();
			downloadStatus = true;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (Exception e) {
			DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : Exception==" + e.toString());
			
			downloadStatus = false;
		}
		DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : downloadStatus== " + downloadStatus);
		return downloadStatus;
	}
	
	/**
	 * Same flow as downloadEncrypted without the cipher: the whole body is loaded into memory,
	 * then written in 1024-byte chunks. A null directory returns false before any request is sent.
	 */
	public boolean downloadPlain() {

		DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : starts target_dir "+ targetDir);
		boolean downloadStatus = false;
		try {
			File dir = PagePaths.getDownloadDir(context, targetDir);
			if (dir == null)
				return false;
			String path = dir.toString() + "/" + fileName;
			URI url = new URI(sourceUrl);
			SyncDisconnectHandler disconnectMessage = new SyncDisconnectHandler(this, context);
			HttpResponse response = HttpRequester.execute(url);
			HttpEntity entity = response.getEntity();
			long filesize = entity.getContentLength();
			long total = 0;
			long lastPrinted = 0;
			int count;
			InputStream input = new ByteArrayInputStream(EntityUtils.toByteArray(entity));
			FileOutputStream mFOS = new FileOutputStream(path);
			byte mData[] = new byte[1024];
			while ((count = input.read(mData)) != -1) {
				total += count;
				long percent = (total * 100) / filesize;
				if (percent % 10 == 0 && lastPrinted != percent) 
					lastPrinted = percent;
				mFOS.write(mData, 0, count);
			}
			input.close();
			mFOS.close();
			downloadStatus = true;
		} catch (Exception e) {
			DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : Exception=="+ e.toString());
			downloadStatus = false;
		}
		DebugLog.debug("com.ralvotor.app.viewer.Downloader downloadFile : downloadStatus== "+ downloadStatus);
		return downloadStatus;
	}

}
