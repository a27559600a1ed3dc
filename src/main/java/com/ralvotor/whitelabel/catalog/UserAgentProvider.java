/*
 * Builds a User-Agent string once and keeps it in a static field that every instance shares. The
 * constructor fills that field only while it is still null, so later instances reuse the first
 * value. buildUserAgent gathers the screen size, locale, and package name and version from the
 * context, adds the android.os.Build constants, and formats them all into one header value.
 */
package com.ralvotor.whitelabel.catalog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ralvotor.whitelabel.logging.DebugLog;

public class UserAgentProvider {


    Context context;
    /**
     * Static, so the value outlives any single instance and is built at most once unless something
     * sets it back to null.
     */
    public static String userAgent;

    // --- Constructor ---//

    public UserAgentProvider(Context context) {
        // Keeping the application context instead of the given one means an Activity passed in is
        // not retained by this object.
        this.context = context.getApplicationContext();
        

        if (userAgent == null) 
        {
            userAgent = buildUserAgent();
        }
        DebugLog.info("Publisher : UserAgentProvider header_string " + userAgent);

    }

    // --- Private Method ---//

    private String buildUserAgent() {
        DisplayMetrics displaymetrics = context.getResources()
                .getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        final int screenWidth = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ? displaymetrics
                .widthPixels : displaymetrics.heightPixels;
        final int screenHeight = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ? displaymetrics.heightPixels
                : displaymetrics.widthPixels;
        // Empty name and version stay in the string when the package lookup throws
        // NameNotFoundException.
        String name = "";
        String version = "";
        try {
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);
        
            name = packageInfo.packageName;
            version = packageInfo.versionName;
            
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Positional arguments let one value appear twice: %12$s, the model, goes both before
        // "Build/" and at the very end, after the manufacturer.
        String format = "%1$s/%2$s (%3$s; U; Android %4$s; %5$s-%6$s; %"
                + "12$s Build/%7$s; %8$s) " + "%9$dX%10$d %11$s %"
                + "12$s";
        // the short side of the screen comes first
        return String.format(format, name, version, System.getProperty(
                "os.name", "Linux"), Build.VERSION.RELEASE,
                configuration.locale.getLanguage().toLowerCase(),
                configuration.locale.getCountry().toLowerCase(), Build.ID,
                Build.BRAND, screenHeight, screenWidth, Build.MANUFACTURER,Build.MODEL);
    }

}
