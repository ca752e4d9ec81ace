/*
 * Shows short toasts centred on the screen; both methods build, centre and show a new Toast on
 * each call.
 */
package com.talvotia.repairer.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {



    public static void showToastCentrally(Context mContext, String msg) {
        Toast mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();

    }

    /**
     * Behaves the same as showToastCentrally.
     */
    public static void showRespMsg(Context mContext, String msg) {
        Toast mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }


}
