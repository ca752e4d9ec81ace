/*
 * Stand-in for AMap navigation's travel types (com.amap.api.navi; see AmapNaviPage): the two that
 * the app plans routes for.
 */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER,
    RIDE
}
