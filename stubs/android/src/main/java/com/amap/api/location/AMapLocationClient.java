/*
 * Stand-in for AMap's location client (com.amap.api.location). The served 5.3.1 build delivered no
 * fix under this app's host (it wants AMap's key and servers), and later builds throw from the
 * constructor that this code calls. A fix comes from a device, so this client takes it from
 * Android's LocationManager (GPS and network providers): the freshest last known fix, else the
 * first update. It answers once, or again every interval, as the option says. Without location
 * permission, or with both providers off, the listener gets an error code instead. Address and
 * city come from Geocoder, else from the fix's extras "address" / "city", else stay empty. Every
 * callback runs on the main looper.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;
    private boolean mUpdatesRequested;
    private boolean mAnswered;

    /** The first update answers at once when nothing has been answered yet; later ones wait for the interval. */
    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mStarted && !mAnswered) {
                answer(fix(location));
            }
        }
    };

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation result = locate();
            if (result != null) {
                answer(result);
            }
            if (mStarted && !mOption.isOnceLocation()) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        stopLocation();
        mStarted = true;
        mAnswered = false;
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
        if (mUpdatesRequested) {
            mLocationManager.removeUpdates(mUpdates);
            mUpdatesRequested = false;
        }
    }

    /** Stops locating and lets go of the listener. */
    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void answer(AMapLocation location) {
        mAnswered = true;
        if (mOption.isOnceLocation()) {
            stopLocation();
        }
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }

    /** An error, the freshest known fix, or null while no fix has come yet. */
    private AMapLocation locate() {
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION);
        }
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            return new AMapLocation(AMapLocation.ERROR_CODE_LOCATION_OFF);
        }
        Location best = null;
        for (String provider : providers) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            return fix(best);
        }
        if (!mUpdatesRequested) {
            for (String provider : providers) {
                try {
                    mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0, mUpdates, Looper.getMainLooper());
                } catch (SecurityException e) {
                    // Coarse permission alone may not reach this provider; the other one may still answer.
                }
            }
            mUpdatesRequested = true;
        }
        return null;
    }

    private List<String> enabledProviders() {
        List<String> enabled = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (mLocationManager.getAllProviders().contains(provider) && mLocationManager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    private AMapLocation fix(Location location) {
        String address = null;
        String city = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address first = found.get(0);
                    address = first.getMaxAddressLineIndex() >= 0 ? first.getAddressLine(0) : null;
                    city = first.getLocality();
                }
            } catch (IOException e) {
                // No geocoding service: fall back to the fix's extras.
            }
        }
        Bundle extras = location.getExtras();
        if (address == null && extras != null) {
            address = extras.getString("address");
        }
        if (city == null && extras != null) {
            city = extras.getString("city");
        }
        return new AMapLocation(location, address == null ? "" : address, city == null ? "" : city);
    }
}
