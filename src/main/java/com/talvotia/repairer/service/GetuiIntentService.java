/*
 * Receives messages from the Getui push SDK and turns them into app actions. Pass-through messages
 * arrive in onReceiveMessageData, which parses the payload as JSON and hands its integer "code" to
 * handlePush. Depending on the code, handlePush posts EventBus events, shows a system
 * notification, plays a sound through the shared mediaPlayer, or calls the remote-login handling
 * in MyApplication. onReceiveClientId stores the client id the SDK assigns. A clicked SDK
 * notification opens OrderDetailActivity. The other callbacks are empty.
 */
package com.talvotia.repairer.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talvotia.repairer.MainActivity;
import com.talvotia.repairer.R;
import com.talvotia.repairer.activity.OrderDetailActivity;
import com.talvotia.repairer.config.MyApplication;
import com.talvotia.repairer.event.BindingRepairerEvent;
import com.talvotia.repairer.event.RefreshOrderEvent;
import com.talvotia.repairer.util.LogUtils;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 */
public class GetuiIntentService extends GTIntentService {

    public GetuiIntentService() {

    }

    /**
     * Kept across messages so the next playMp3 call can release the previous player. It is null
     * until the first sound plays.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 透传消息的处理
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // A message without a payload is only logged and causes no other action.
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);
            JSONObject object = null;
            // If the payload is not valid JSON, the catch below logs it and object stays null, so
            // the method returns without dispatching anything.
            try {
                object = JSONObject.parseObject(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (object == null) {
                return;
            }
            // The "code" value is unboxed to a primitive int before it is logged and dispatched.
            int code = object.getInteger("code");
            Log.e("TAG", "code=" + code);
            handlePush(context, object, code);
        }
    }

    /**
     * Each code has its own if block, but one code value can match only one block, so at most one
     * branch runs per message. Codes not listed here are ignored. Example: code 83 plays the sound
     * from object.url, shows a notification titled with msg and posts RefreshOrderEvent.
     */
    private void handlePush(Context context, JSONObject object, int code) {
        //绑定维修商成功消息
        if (code == 85) {
            BindingRepairerEvent bindingRepairerEvent = new BindingRepairerEvent();
            Log.e("TAG", "send msg");
            // Subscribers registered on the default EventBus receive the event; the service does
            // nothing else for this code.
            EventBus.getDefault().post(bindingRepairerEvent);
        }

        // These three codes show a notification titled with the payload's msg and ask order lists
        // to refresh, but play no sound.
        if (code == 81 || code == 98 || code == 84) {
            Log.e("GTIntentService", "code=" + code);
            sendNotification(context, 0, object.getString("msg"), "");
            EventBus.getDefault().post(new RefreshOrderEvent());
        }

        //播放提示音并通知
        if (code == 83) {
            // The sound url is inside a nested "object" JSON. When it has no url, the notification
            // and refresh still happen.
            JSONObject jsonObject = object.getJSONObject("object");
            String url = jsonObject.getString("url");
            if (url != null) {
                playMp3(url);
            }
            sendNotification(context, 0, object.getString("msg"), "");
            //刷新订单
            EventBus.getDefault().post(new RefreshOrderEvent());
        }

        //其他设备登录下线处理
        if (code == 22) {
            // Code 22 is dropped when no MainActivity instance exists or when it is finishing or
            // destroyed. The remote-login handling therefore runs only while that screen is alive.
            if (MainActivity.mainActivity == null || MainActivity.mainActivity.isDestroyed() || MainActivity.mainActivity.isFinishing()) {
                return;
            }
            String msg = object.getString("msg");
            MyApplication.remoteLogin(context, msg);
        }
        //其他设备登录下线处理
        if (code == 0) {
            String msg = "您的账号已在其它设备登录";
            MyApplication.remoteLogin(context, msg);
        }

    }

    /**
     * prepare() is synchronous, so a remote url blocks the calling thread until it is ready. Each
     * call releases the previous player and replaces it.
     */
    private void playMp3(String url) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 通知
     *
     * @param context
     */
    private void sendNotification(Context context, long orderId, String title, String content) {
        // The vibration pattern waits 0 ms and then vibrates for 500 ms. The same pattern is set
        // on both the builder and the channel.
        long[] vibrate = new long[]{0, 500};
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText("")
                .setAutoCancel(true)
                .setVibrate(vibrate);
        // From Android O onward, notifications need a channel. Its id here is the package name,
        // and creating a channel with an existing id reuses it rather than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getPackageName();
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "GTIntentService", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setBypassDnd(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(vibrate);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(notificationChannel.getId());
        }
        // Tapping the notification opens MainActivity with the orderId extra. Request code 0 with
        // FLAG_UPDATE_CURRENT makes each new notification update the extras of the same
        // PendingIntent.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("orderId", orderId);
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Because the id is always 1, each new notification replaces the one still shown instead
        // of stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);

        // Saved through SpUtils in the "key_user_info" store under the key "key_user_cid", so
        // other code can read the client id later.
        SpUtils.putStringValue(context, "key_user_info", "key_user_cid", clientId);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // Shows the clicked notification's content as a centered toast before opening the order
        // screen.
        ToastUtils.showToastCentrally(context, msg.getContent());
        LogUtils.e("GTIntentService", msg.getTitle() + "sssssss" + msg.getContent());
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", 9L);
        // 从服务中启动界面需要新任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
}
