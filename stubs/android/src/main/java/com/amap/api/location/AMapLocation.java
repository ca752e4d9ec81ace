/*
 * Stand-in for AMap's location result (com.amap.api.location; see AMapLocationClient). It is an
 * android.location.Location with an error code (0 for a fix), the address and the city.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** This stand-in's own codes: the app only tells 0 (a fix) from the rest. */
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    public static final int ERROR_CODE_LOCATION_OFF = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String address = "";
    private String city = "";

    public AMapLocation(Location location, String address, String city) {
        super(location);
        this.address = address;
        this.city = city;
    }

    public AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
