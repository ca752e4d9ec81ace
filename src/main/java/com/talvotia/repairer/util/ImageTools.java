/*
 * Decodes the image behind a uri into a Bitmap. It opens the stream through the content resolver
 * of the app-wide context, so callers need no Context of their own.
 */
package com.talvotia.repairer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.talvotia.repairer.config.MyApplication;

import java.io.IOException;
import java.io.InputStream;

public class ImageTools {

    /**
     * Returns null when the uri cannot be opened or holds no image.
     */
    public static Bitmap decodeUriAsBitmap(Uri uri) {
        InputStream in = null;
        try {
            in = MyApplication.getAppContext().getContentResolver().openInputStream(uri);
            // The return value is computed before finally closes the stream, so decoding reads the
            // image before it is closed.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
