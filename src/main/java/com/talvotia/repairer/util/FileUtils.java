package com.talvotia.repairer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.talvotia.repairer.config.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files of the photo flows. They live in the app's external Pictures folder, which the
 * FileProvider ("<package>.fileprovider") must cover.
 */
public class FileUtils {

    /**
     * Returns the path of a new, not yet written image file.
     */
    public static String generateImgePathInStoragePath() {
        Context context = MyApplication.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        String name = "IMG_" + System.currentTimeMillis() + "_" + StringUtils.getRandomString(6) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Opens the system crop screen on src as a square and has it write the result to out.
     */
    public static void startPhotoZoom(Activity activity, File src, File out, int requestCode) {
        Uri srcUri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            srcUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", src);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            srcUri = Uri.fromFile(src);
        }
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Writes bitmap as a JPEG of the given quality (0-100) to a new file and returns its path.
     */
    public static String saveBitmapByQuality(Bitmap bitmap, int quality) {
        String path = generateImgePathInStoragePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }
}
