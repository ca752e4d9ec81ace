/*
 * Builds one shared Retrofit instance on first use and returns a new ApiService proxy from it on
 * every call. The OkHttp client behind it sends the auth token, platform and channel headers on
 * every request, and logs full bodies only when the app is debuggable. The base URL comes from the
 * API_URL system property, with a fixed default.
 */
package com.talvotia.repairer.network;

import android.content.pm.ApplicationInfo;

import com.talvotia.repairer.config.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Read once when the class loads, so changing the system property later does not affect an
     * adapter that is already built.
     */
    public static final String API_URL = System.getProperty("API_URL", "http://service.example:8067/");
    public static final String SHARE_URL = "http://share.example/share?recCode=";
    public static final String SHARE_RULES_URL = "http://share.example/rule";


    private static Retrofit imAdapter;
    private static OkHttpClient client;
    private static Retrofit imAdapter1;
    private static OkHttpClient client1;
    /**
     * Shared static instance whose level is set only when the adapter is first built.
     */
    static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    public static ApiService getApiAdapter() {
        // The client and adapter are built only on the first call; later calls reuse both.
        if (imAdapter == null) {
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The token is read from MyApplication on each request, so a token set after
                    // login is used without rebuilding the client; header() replaces any existing
                    // header of the same name.
                    Request.Builder builder = request.newBuilder()
                            .header("Authorization", MyApplication.getToken())
                            .header("X-USER-PLATFORM", "android")
                            .header("USER-CHANNEL-KEY", MyApplication.CHANNEL_NAME)
                            .method(request.method(), request.body());
                    Request newRequest = builder.build();
                    return chain.proceed(newRequest);
                }
            };

            loggingInterceptor.setLevel((MyApplication.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE); //请求体只在调试版打印
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            httpClient.readTimeout(30, TimeUnit.SECONDS); //响应超时时间
            // Application interceptors run in the order they are added, so logging sees the
            // request before the header interceptor changes it, and the logged request lacks these
            // added headers.
            httpClient.addInterceptor(loggingInterceptor);
            httpClient.addInterceptor(interceptor);
            client = httpClient.build();
            imAdapter = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create()) //Gson
                    .client(client)
                    .build();
        }
        // create() returns a new proxy on each call, but every proxy shares the same client and
        // connection pool.
        return imAdapter.create(ApiService.class);
    }

}
