/*
 * Stand-in for AMap's location listener (com.amap.api.location; the served builds give no fix
 * here, see AMapLocationClient). It receives each fix or error on the main looper.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
