package com.talvotia.repairer.util;

import android.content.Context;

/**
 * Tells whether a payment app is installed before its pay flow starts.
 */
public class CheckOtherAppUtils {

    public static boolean isWeixinAvilible(Context context) {
        return Utils.isAvilible(context, "com.tencent.mm");
    }

    public static boolean isAliPayAvilible(Context context) {
        return Utils.isAvilible(context, "com.eg.android.AlipayGphone");
    }
}
