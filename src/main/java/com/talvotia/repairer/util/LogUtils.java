package com.talvotia.repairer.util;

import android.util.Log;

/**
 * android.util.Log that takes a null message, e.g. the message of an exception without one.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
