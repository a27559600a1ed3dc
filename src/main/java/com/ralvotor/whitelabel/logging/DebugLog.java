package com.ralvotor.whitelabel.logging;

import android.util.Log;

/**
 * Logging facade. Each method returns -1 when its level flag or loggingEnabled is off, and
 * otherwise returns the result of the android Log call.
 */
public class DebugLog {
    public static final Boolean enabled = true;
    public static final Boolean infoEnabled =    enabled;
    public static final Boolean verboseEnabled = enabled;
    public static final Boolean debugEnabled =   enabled;
    public static final Boolean warnEnabled =    enabled;
    public static final Boolean errorEnabled =   enabled;

    /**
     * This is the runtime switch and it is off by default. While it is false nothing is logged,
     * whatever the constant level flags say.
     */
    public static boolean loggingEnabled = false;
    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int debug(String msg) {
        // A return of -1 means the message was dropped.
        int retVal = -1;
        if(debugEnabled && loggingEnabled){
            // The one-argument variants always log under the fixed tag "whitelabel1".
            retVal =Log.d("whitelabel1", msg);
        }
        return retVal;

    }
    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int debug(String tag, String msg) {
        int retVal = -1;
        if(debugEnabled && loggingEnabled){
            retVal= Log.d(tag, msg);
        }
        return retVal;

    }

    /**
     * Send a {@link Log#INFO} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int info(String msg) {
        int retVal = -1;
        if(infoEnabled && loggingEnabled){
            retVal= Log.i("whitelabel1", msg);
        }
        return retVal;

    }
    /**
     * Send a {@link Log#INFO} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int info(String tag, String msg) {
        int retVal = -1;
        if(infoEnabled && loggingEnabled){
            retVal= Log.i(tag, msg);
        }
        return retVal;

    }
    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int verbose(String msg) {
        int retVal = -1;
        if(infoEnabled && loggingEnabled){
            retVal= Log.v("whitelabel1", msg);
        }
        return retVal;

    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param msg The message you would like logged.
     */
    public static int verbose(String tag, String msg) {
        int retVal = -1;
        if(verboseEnabled && loggingEnabled){
            retVal= Log.v(tag, msg);
        }
        return retVal;
    }

    // Send an ERROR log message.
    public static int error(String tag, String msg) {
        int retVal = -1;
        if(errorEnabled && loggingEnabled){
            retVal =  Log.e(tag, msg);
        }
        return retVal;
    }
}
