/*
 * Returns a context's display metrics, giving callers screen size and density in one call.
 */
package com.talvotia.repairer.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static DisplayMetrics getDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
