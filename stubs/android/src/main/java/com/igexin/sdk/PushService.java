/*
 * Stand-in for the Getui push SDK's PushService (com.igexin.sdk is not served here, and the push
 * server can't be had). The app names its subclass in PushManager.initialize. Its static methods
 * are how a run plays the push server: deliverPayload hands a pass-through message to the
 * registered GTIntentService's onReceiveMessageData, and clickNotification hands a notification's
 * title and content to its onNotificationMessageClicked, both on the main looper.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void deliverPayload(Context context, final byte[] payload) {
        final String pkgName = context.getPackageName();
        PushManager.getInstance().dispatch(new PushManager.Delivery() {
            @Override
            public void deliver(GTIntentService service, Context appContext) {
                String taskId = UUID.randomUUID().toString();
                service.onReceiveMessageData(appContext, new GTTransmitMessage("", taskId, taskId,
                        payload, pkgName, PushManager.getInstance().getClientId()));
            }
        });
    }

    public static void clickNotification(Context context, final String title, final String content) {
        PushManager.getInstance().dispatch(new PushManager.Delivery() {
            @Override
            public void deliver(GTIntentService service, Context appContext) {
                service.onNotificationMessageClicked(appContext, new GTNotificationMessage(title, content));
            }
        });
    }
}
