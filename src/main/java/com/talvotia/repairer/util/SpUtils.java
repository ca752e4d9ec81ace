/*
 * Each call opens the named preferences file in private mode and touches one key. Setters use
 * apply, so a read right after a write in the same process already sees the new value while the
 * disk write may finish later.
 */
package com.talvotia.repairer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in the named preferences file.
 */
public class SpUtils {

    private static SharedPreferences getSp(Context context, String spName) {
        // Android caches SharedPreferences per file name, so opening the file on every call is
        // cheap and all callers share one instance.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putStringValue(Context context, String spName, String key, String value) {
        getSp(context, spName).edit().putString(key, value).apply();
    }

    public static String getStringValue(Context context, String spName, String key, String defValue) {
        // defValue comes back when the key is missing; a key stored with another type throws
        // ClassCastException instead.
        return getSp(context, spName).getString(key, defValue);
    }

    public static void putBooleanValue(Context context, String spName, String key, boolean value) {
        getSp(context, spName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String spName, String key, boolean defValue) {
        return getSp(context, spName).getBoolean(key, defValue);
    }

    public static void putIntValue(Context context, String spName, String key, int value) {
        getSp(context, spName).edit().putInt(key, value).apply();
    }

    public static int getIntValue(Context context, String spName, String key, int defValue) {
        return getSp(context, spName).getInt(key, defValue);
    }

    public static void putLongValue(Context context, String spName, String key, long value) {
        getSp(context, spName).edit().putLong(key, value).apply();
    }

    public static long getLongValue(Context context, String spName, String key, long defValue) {
        return getSp(context, spName).getLong(key, defValue);
    }
}
