/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which no registry here serves;
 * the push server behind it can't be had either. initialize() gives this app run a client id (a
 * random UUID-based string); registerPushIntentService() creates the app's GTIntentService, on the
 * application context, and hands it that id through onReceiveClientId. PushService's static
 * methods play the push server and deliver messages to that service. Every callback runs on the
 * main looper.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private Context mContext;
    private String mClientId;
    private GTIntentService mIntentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        mContext = context.getApplicationContext();
        if (mClientId == null) {
            mClientId = UUID.randomUUID().toString().replace("-", "");
        }
        sendClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        try {
            GTIntentService service = userIntentService.newInstance();
            service.attach(context.getApplicationContext());
            service.onCreate();
            mIntentService = service;
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "cannot create " + userIntentService, e);
            return;
        }
        sendClientId();
    }

    String getClientId() {
        return mClientId;
    }

    /** Hands the client id over once both initialize and registerPushIntentService have run. */
    private void sendClientId() {
        final GTIntentService service = mIntentService;
        final String clientId = mClientId;
        if (service == null || clientId == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                service.onReceiveClientId(mContext, clientId);
            }
        });
    }

    /** Runs one callback on the registered intent service; dropped when none is registered. */
    void dispatch(final Delivery delivery) {
        final GTIntentService service = mIntentService;
        if (service == null) {
            Log.w(TAG, "no push intent service registered, message dropped");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                delivery.deliver(service, mContext);
            }
        });
    }

    interface Delivery {
        void deliver(GTIntentService service, Context context);
    }
}
