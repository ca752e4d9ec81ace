/*
 * Stand-in for AMap's location options (com.amap.api.location; see AMapLocationClient). It holds
 * whether the client locates once or every interval milliseconds.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;
    private boolean onceLocationLatest;
    private long interval = 2000;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Locate once, from the latest fix. The stand-in always takes the freshest fix it has. */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation || onceLocationLatest;
    }

    public long getInterval() {
        return interval;
    }
}
