/*
 * Stand-in for AMap navigation's route request (com.amap.api.navi; see AmapNaviPage): start, end
 * and travel type. The route page takes no waypoints, so the ones passed in are not kept.
 */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {

    final Poi start;
    final Poi end;
    final AmapNaviType type;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
        this.start = start;
        this.end = end;
        this.type = type;
    }
}
