/*
 * Stand-in for AMap navigation's route page launcher (com.amap.api.navi). The served navi build
 * bundles location classes whose constructors throw, and the route page is the maker's map
 * renderer, which is not rebuilt. showRouteActivity only starts an activity intent with action
 * ACTION_ROUTE carrying the start and end Poi (Parcelable, from the served 3dmap jar) and the
 * travel type's name. When no activity takes that intent, nothing happens.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AmapNaviPage {

    public static final String ACTION_ROUTE = "com.amap.api.navi.ROUTE";
    public static final String EXTRA_START = "start";
    public static final String EXTRA_END = "end";
    public static final String EXTRA_TYPE = "type";

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /** The callback would hear from the route page, which the stand-in does not have. */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Intent intent = new Intent(ACTION_ROUTE);
        intent.putExtra(EXTRA_START, params.start);
        intent.putExtra(EXTRA_END, params.end);
        intent.putExtra(EXTRA_TYPE, params.type.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AmapNaviPage", "no route page installed", e);
        }
    }
}
