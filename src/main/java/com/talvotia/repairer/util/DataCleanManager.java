package com.talvotia.repairer.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and clears the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir but keeps dir itself, which the system owns.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * 0 gives "0K"; otherwise two decimals in the largest unit that keeps the number at 1 or more,
     * e.g. "12.50KB" or "1.20MB".
     */
    private static String getFormatSize(long size) {
        if (size <= 0) {
            return "0K";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(size);
        BigDecimal step = new BigDecimal(1024);
        int unit = 0;
        while (value.compareTo(step) >= 0 && unit < units.length - 1) {
            value = value.divide(step);
            unit++;
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
