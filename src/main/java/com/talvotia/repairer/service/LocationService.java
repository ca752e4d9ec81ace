/*
 * Uploads a location passed in an Intent. onHandleIntent runs on the IntentService worker thread,
 * reads the longitude, latitude and cityName extras, and passes them to submitLocation. That
 * method enqueues the upload request through ApiClient.
 */
package com.talvotia.repairer.service;

import android.app.IntentService;
import android.content.Intent;

import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationService extends IntentService {

    public LocationService() {
        super("LocationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing coordinates default to 0, and cityName is null when the extra is absent.
        double longitude = intent.getDoubleExtra("longitude", 0);
        double latitude = intent.getDoubleExtra("latitude", 0);
        String cityName = intent.getStringExtra("cityName");
        submitLocation(longitude, latitude, cityName);
    }

    /**
     * 上传定位
     *
     * @param longitude
     * @param latitude
     * @param cityName
     */
    private void submitLocation(double longitude, double latitude, String cityName) {
        Call<ResultDto> call = ApiClient.getApiAdapter().submitLocation(longitude, latitude, cityName);
        // enqueue returns at once and runs the call asynchronously. Both callbacks are empty, so
        // neither the response nor a failure has any effect here.
        call.enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {

            }
        });

    }
}
