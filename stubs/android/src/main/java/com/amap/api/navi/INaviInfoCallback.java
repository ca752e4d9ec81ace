/*
 * Stand-in for AMap navigation's route-page callback type (com.amap.api.navi; see AmapNaviPage).
 * The app passes null and the stand-in opens no route page of its own, so it declares nothing.
 */
package com.amap.api.navi;

public interface INaviInfoCallback {
}
