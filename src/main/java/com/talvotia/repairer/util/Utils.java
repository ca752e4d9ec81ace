/*
 * Static and instance helpers for UI and device tasks: click debouncing, a phone pattern check,
 * bitmap scaling, JPEG compression to a file, an installed-package lookup, timestamp parsing, and
 * converting Baidu coordinates with the AMap CoordinateConverter. Only isFastClick keeps state, in
 * the shared lastClickTime. compressImage is the one instance method, so callers need a Utils
 * object to use it.
 */
package com.talvotia.repairer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Static, so one debounce window is shared by every caller in the process.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;


    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated on every call, even rejected ones: with taps 600 ms apart, every tap after the
        // first returns false, because each tap resets the window. The first call returns true
        // because lastClickTime starts at 0.
        lastClickTime = currentClickTime;
        return flag;
    }

    private static final String CHINA_TELECOM_PATTERN = "(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}";
    /**
     * Pattern.matches needs the whole string to fit, so any 11-digit string starting with 1
     * matches; null or empty text returns false before any matching.
     */
    public static boolean isPhoneNumber(String content) {
        boolean rs = false;
        if (TextUtils.isEmpty(content)) {
            rs = false;
        } else {
            rs = Pattern.matches(CHINA_TELECOM_PATTERN, content);
        }
        return rs;
    }





    /**
     * Scales each axis separately to the exact target size, so the aspect ratio can change:
     * 200x100 to 100x100 uses factors 0.5 and 1.0.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }


    /**
     * Collects the names of all installed packages and checks for an exact match.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Parses text in the format Timestamp.valueOf expects and returns whole seconds since the
     * epoch. On failure the exception is logged, a message is printed and 0 is returned.
     */
    public static long StringToTimestamp(String time) {
        int times = 0;
        try {
            times = (int) (Timestamp.valueOf(time).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (times == 0) {
            System.out.println("String转10位时间戳失败");
        }
        return times;
    }




    /**
     * Steps JPEG quality down from 100 by 10 until the output fits or quality 0 is reached. Null is
     * returned when writing the file failed. Names have one-second resolution, so two calls within
     * the same second write the same path.
     */
    public File compressImage(Bitmap bitMap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division keeps the loop going while the JPEG is 21,504 bytes or more; 21,503
        // bytes divides to 20, so the loop stops.
        while (baos.toByteArray().length / 1024 > 20 && options > 0) {
            baos.reset();
            options -= 10;
            bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // The file is written to the root of external storage.
        File mImageFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mImageFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Log.d("=-=-=-=-=-", "compressImage: " + mImageFile);
        return mImageFile;

    }



    /**
     * Treats the input as Baidu coordinates and returns AMap ones, or null when the conversion
     * throws.
     */
    public static LatLng gpsConventer(Context mContext,LatLng latLng) {
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        CoordinateConverter converter = new CoordinateConverter(mContext);
        converter.from(CoordinateConverter.CoordType.BAIDU);
        try {
            converter.coord(new LatLng(latitude,longitude));
            return converter.convert();
        }catch (Exception e){

        }
        return null;
    }

}
