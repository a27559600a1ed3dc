package com.ralvotor.whitelabel.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralvotor.whitelabel.ads.AdController;
import com.ralvotor.whitelabel.catalog.UserAgentProvider;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
	static String logTag = "com.ralvotor.whitelabel.helper";
	private static int thumbHeight;
	private static int thumbWidth;
	private static DisplayMetrics displayMetrics;
	private static SecretKey secretKey;

	/**
	 * Column count by width in pixels, e.g. 1280 gives 4 and 799 gives 2; thresholds are checked
	 * from largest down.
	 */
	public static int getGridColumnsHighDensity(int screenWidth) {
		DebugLog.debug(logTag + " : setGridViewCol screen_width" + screenWidth);

		if (screenWidth >= 1920) {
			return 5;
		}
		if (screenWidth >= 1280) {
			return 4;
		}
		if (screenWidth >= 800) {
			return 3;
		}
		return 2;
	}

	public static String getUserAgent() {
		return UserAgentProvider.userAgent;
	}

	/**
	 * read the contents of .enc file
	 * 
	 * @param cntx
	 *            - context
	 * @param file
	 *            - .enc file
	 * @return String - content of the .enc file
	 */
	public static String readEncryptedFile(Context cntx, File file) {
		String decryptedData = "";
		try {
			Cipher cipher = Cipher.getInstance("AES");
			// The same cached key is used here; it comes from the device's ANDROID_ID, so a file
			// written on another device, or after that ID changes, will not decrypt.
			secretKey = AppUtils.getSecretKey(cntx);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			FileInputStream fis;
			fis = new FileInputStream(file);
			CipherInputStream cis = new CipherInputStream(fis, cipher);
			// Reads with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					cis));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets a "\n" appended, so output always ends with a newline and "\r\n"
				// line endings become "\n".
				sb.append(line + "\n");
			}
			reader.close();
			decryptedData = sb.toString();
		}

		catch (NoSuchAlgorithmException e) {
			DebugLog.error(logTag, "readCyperData :: Exception==" + e.toString());
		} catch (NoSuchPaddingException e) {
			DebugLog.error(logTag, "readCyperData :: Exception==" + e.toString());
		} catch (InvalidKeyException e) {
			DebugLog.error(logTag, "readCyperData :: Exception==" + e.toString());
		} catch (FileNotFoundException e) {
			DebugLog.error(logTag, "readCyperData :: Exception==" + e.toString());
		} catch (Exception e) {
			DebugLog.error(logTag, "readCyperData :: Exception==" + e.toString());
		}
		return decryptedData;
	}

	/**
	 * read data of files just like .txt files etc.
	 * 
	 * @param file
	 *            - data of the file to return
	 * @return String - file data
	 */
	public static String readFile(File file) {
		String data = "";
		try {

			FileReader fileReader = new FileReader(file);
			BufferedReader reader = new BufferedReader(fileReader);
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			reader.close();
			data = sb.toString();
		} catch (Exception e) {
			DebugLog.debug("Helper : readData :: Exception==" + e.toString());
		}
		return data;
	}

	/**
	 * format date into required format just like Dec 17, 2013
	 * 
	 * @param date
	 *            - date to format
	 * @return String - formated date
	 */
	public static String formatDate(String date) {
		// kk is hour 1-24, so "2013-12-17 24:00:00" parses to midnight that starts the next day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		Date myDate = null;
		String formattedDate = null;
		try {
			myDate = formatter.parse(date);
			SimpleDateFormat timeFormat = new SimpleDateFormat("MMM dd, yyyy");
			formattedDate = timeFormat.format(myDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns null when the input does not match the pattern.
		return formattedDate;
	}

	/**
	 * generate hash from a string
	 * 
	 * @param s
	 *            - string
	 * @param algorithm
	 *            - algorithm ("MD5")
	 * @return String - hashed string
	 */
	public static String hashString(String s, String algorithm) {
		try {
			// Create Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(algorithm.toUpperCase());
			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently across devices.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// OR-ing with 0x100 forces three hex digits and substring(1,3) keeps the last two,
				// so the byte 0x0A becomes "0a", never "a".
				hexString.append(Integer
						.toHexString(0x00000100 | (messageDigest[i] & 0xFF))
						.substring(1, 3));
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
		}
		// Reached only when the algorithm is unknown.
		return null;
	}

	/**
	 * show toast message for small time
	 * 
	 * @param cntx
	 *            - activity contex
	 * @param msg
	 *            - toast message
	 */
	public static void showToast(Context cntx, String msg) {
		Toast toast = null;
		if (null == toast) {
			toast = Toast.makeText(cntx, msg, Toast.LENGTH_SHORT);
		}
		if (toast != null) {
			toast.setText(msg);
		}
		// Shows the toast only when its view is not already on screen.
		if (!toast.getView().isShown()) {
			toast.show();
		}
	}

	/**
	 * method responsible for ads
	 * 
	 * @param adLayout
	 *            - linear layput to place ads view
	 * @param activity
	 *            - current
	 */
	public static void showAd(LinearLayout adLayout, Activity activity) {
		DebugLog.debug(logTag + " : setAd");
		new AdController(adLayout, activity);
	}

	/**
	 * share the app with whatsapp , facebook, emails, sms etc.
	 * 
	 * @param subject
	 * @param text
	 * @param cntx
	 */
	public static void shareApp(String subject, String text, Context cntx) {

		// Publication index 22 shares the text unchanged; every other publication appends a
		// "powered by" line and a store link.
		if(WhiteLabelConfig.publicationIndex == 22){
			startShareIntent(subject, text, cntx);
		} else{
			String packageName = cntx.getPackageName();
			text += "\n";
			// The Amazon link uses this app's own package name; the other branch always links a
			// fixed package.
			String downloadLink=WhiteLabelConfig.storeName.equals("amazon") ? 
					"http://amazon.com/gp/mas/dl/android?p="+packageName+"&showAll=1":
						"https://play.google.com/store/apps/details?id=com.ralvotor.app";
					text += "-- powered by newsstand.example" + "\n"+downloadLink;
					startShareIntent(subject, text, cntx);

		}
	}

	/**
	 * check the availabilty of the network
	 * 
	 * @param cntx
	 * @return
	 */
	public static boolean isNetworkAvailable(Context cntx) {
		ConnectivityManager manager = (ConnectivityManager) cntx
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		// if no network is available networkInfo will be null
		boolean isAvailable = false;
		// Any active network counts as available, even one that is still connecting.
		if (activeNetwork != null) {
			isAvailable = true;
		}

		return isAvailable;
	}

	/**
	 * check for given permission in manifest
	 * 
	 * @param permission
	 *            - string name
	 * @param context
	 *            - context
	 * @return true/false
	 */
	public static boolean hasPermission(String permission, Context context) {
		boolean isAvailable = false;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);
			// requestedPermissions is null when the manifest declares none; matching is exact and
			// case-sensitive.
			if (info.requestedPermissions != null) {
				for (String p : info.requestedPermissions) {
					if (p.equals(permission)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			// A lookup failure gives false.
			e.printStackTrace();
		}
		return isAvailable;
	}

	/**
	 * sets column for grid view in tablet
	 * 
	 * @param screenWidth
	 *            - width of the screen
	 * @return - number of coulmn in grid
	 */
	public static int getGridColumnsTablet(int screenWidth) {

		DebugLog.debug(logTag + " : setGridViewCol screen_width" + screenWidth);

		if (screenWidth >= 1280) {
			return 5;
		}
		if (screenWidth >= 1024) {
			return 4;
		}
		if (screenWidth >= 600) {
			return 3;
		}
		return 2;
	}

	/**
	 * format date with week day names
	 * 
	 * @param date
	 *            - date to format
	 * @return - formated date string
	 */
	public static String formatDateWithWeekday(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		Date myDate = null;
		String formattedDate = null;
		try {
			myDate = formatter.parse(date);
			SimpleDateFormat timeFormat = new SimpleDateFormat(
					"MMM dd, yyyy, EEEE");
			formattedDate = timeFormat.format(myDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	/**
	 * get secret key for decyption and encryption
	 * 
	 * @return
	 */
	public static SecretKey getSecretKey(Context context) {
		// The key is built once and cached for the process; later calls ignore the context.
		if (secretKey == null) {
			String secretKeyText = Settings.Secure.getString(context
					.getContentResolver(), Settings.Secure.ANDROID_ID);

			if (secretKeyText==null) {
				// Without an ANDROID_ID every such device derives the same fixed key.
				secretKeyText = "DefaultSecretKeyText";
			}

			DebugLog.debug(logTag + " MobileInfo : getSecureID");
			try {
				MessageDigest digester;

				digester = MessageDigest.getInstance("SHA-256");

				digester.update(secretKeyText.getBytes("UTF-8"));
				// SHA-256 gives exactly 32 bytes, so the full digest fills the key.
				byte[] key = new byte[32]; // 256 bit key space
				byte[] digest = digester.digest();
				System.arraycopy(digest, 0, key, 0, key.length);
				secretKey = new SecretKeySpec(key, "AES"); // 256 bit key key
															// space
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (IOException e) {
				DebugLog.debug(logTag
						+ " SecretKey Exception : e getMessage "
						+ e.getMessage());
			}

		}
		return secretKey;
	}

	/**
	 * initiate the intent for sharing
	 * 
	 * @param subject
	 * @param text
	 * @param context
	 */
	public static void startShareIntent(String subject, String text,
			Context context) {
		Intent sendIntent = new Intent();

		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.setType("text/plain");
		context.startActivity(Intent.createChooser(sendIntent, "Share to ..."));
	}

	/**
	 * get display metrics of the device
	 * 
	 * @param context
	 *            - context
	 * @return metrics
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}

	/**
	 * returned the thumb height for download
	 * 
	 * @param context
	 *            - context
	 * @return Integer - height of the image
	 */
	public static int getThumbHeight(Context context) {
		// Zero means not computed; the value is cached for the process after the first call.
		if (thumbHeight == 0) {
			displayMetrics = AppUtils.getDisplayMetrics(context);
			// The TV check comes first, so a TV device gets 309 whatever its density factor.
			if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_TV) {
				thumbHeight = 309;
			} else if (displayMetrics.density >= 2.5) {
				thumbHeight = 386;
			} else if (displayMetrics.density >= 2) {
				thumbHeight = 309;
				DebugLog.debug(logTag + " : getThumbHeight xhdpi "
						+ thumbHeight);
			} else if (displayMetrics.density >= 1.5) {
				thumbHeight = 232;
			} else if (displayMetrics.density >= 1) {
				thumbHeight = 154;
			} else {
				thumbHeight = 116;
			}
		}

		return thumbHeight;
	}

	/**
	 * returned the thumb width for download
	 * 
	 * @param context
	 * @return Integer
	 */
	public static int getThumbWidth(Context context) {

		// Same buckets as getThumbHeight: TV gives 200, a factor of 2.0 gives 200, 1.0 gives 100.
		if (thumbWidth == 0) {
			displayMetrics = AppUtils.getDisplayMetrics(context);
			if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_TV) {
				thumbWidth = 200;
				DebugLog.debug(logTag
						+ " : getThumbWidth DENSITY_TV" + thumbWidth);
			} else if (displayMetrics.density >= 2.5) {
				thumbWidth = 250;
				DebugLog.debug(logTag
						+ " : getThumbWidth xxhdpi" + thumbWidth);

			} else if (displayMetrics.density >= 2) {
				thumbWidth = 200;
				DebugLog.debug(logTag + " : getThumbWidth xhdpi"
						+ thumbWidth);

			} else if (displayMetrics.density >= 1.5) {
				thumbWidth = 150;
				DebugLog.debug(logTag + " : getThumbWidth hdpi"
						+ thumbWidth);

			} else if (displayMetrics.density >= 1) {
				thumbWidth = 100;
				DebugLog.debug(logTag + " : getThumbWidth mdpi"
						+ thumbWidth);

			} else {
				thumbWidth = 75;
				DebugLog.debug(logTag + " : getThumbWidth else"
						+ thumbWidth);
			}
		}
		return thumbWidth;
	}

	/**
	 * whether the application is in debuggable mode or not
	 */
	private static boolean isDebuggable = false;
	/**
	 * True means "not yet checked"; the package flags are read once and the result is cached for
	 * the process.
	 */
	private static boolean debuggableNotChecked = true;// for first time check

	/**
	 * check for debugable
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isDebuggable(Context context) {
		DebugLog.debug(logTag + " isDebuggable starts ");
		DebugLog.debug(logTag + " isDebuggable debuggable_set "
				+ debuggableNotChecked);
		if (debuggableNotChecked) {
			DebugLog.debug(logTag + " isDebuggable processinf for first time ");
			PackageManager manager = context.getPackageManager();
			try {
				ApplicationInfo info = manager.getApplicationInfo(
						context.getPackageName(), 0);
				// &= writes the masked value back into info.flags; the comparison is unaffected.
				isDebuggable = (info.flags &= ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			} catch (PackageManager.NameNotFoundException e) {
				/* debuggable variable will remain false */
			}
			// Cleared even when the lookup failed, so a failed lookup leaves the cached result
			// false.
			debuggableNotChecked = false;
		}
		DebugLog.debug(logTag + " isDebuggable value = " + isDebuggable);
		return isDebuggable;
	}

	/**
	 * gets the version code of package
	 * 
	 * @param c
	 * @return int
	 */
	public static int getAppVersionCode(Context c) {
		// -1 is returned when the package lookup fails.
		int versionCode = -1;
		PackageManager packageManager = c.getPackageManager();
		String packageName = c.getPackageName();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			DebugLog.error("Helper", "getAppVersion :: Exception==" + e.toString());
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * gets version name of the given packge
	 * 
	 * @param c
	 * @return
	 */
	public static String getAppVersionName(Context c) {
		String versionName = null;
		PackageManager packageManager = c.getPackageManager();
		String packageName = c.getPackageName();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			DebugLog.error("Helper", "getAppVersion :: Exception=="
					+ e.toString());
		}
		return versionName;
	}

	
	public static String getDeviceInfo(Context context){
		// Null is returned if building the device info throws.
		String info = null;
		try{
			DeviceInfo deviceInfo = new DeviceInfo(context);
			info = deviceInfo.getInfoString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return info;
	}
	
}
