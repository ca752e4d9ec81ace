/*
 * Application subclass that, on startup, stores its context in a static field, starts the push SDK
 * with two service classes and reads the APP_CHANNEL manifest meta-data into CHANNEL_NAME. Static
 * helpers read the session token and member id from the "sp_user_info" preferences through
 * appContext, so onCreate must have run before they are called. tokenError and remoteLogin follow
 * one logout path: open LoginActivity in a new task, call ActivityCollector.finishAll, blank the
 * stored login keys and post LoginOutEvent on the default EventBus.
 */
package com.talvotia.repairer.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.talvotia.repairer.MainActivity;
import com.talvotia.repairer.activity.LoginActivity;
import com.talvotia.repairer.event.LoginOutEvent;
import com.talvotia.repairer.service.GetuiIntentService;
import com.talvotia.repairer.service.GetuiPushService;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends MultiDexApplication {

    /**
     * Null until onCreate assigns it; initPush, getToken, getMemberId and both logout helpers read
     * it.
     */
    public static Context appContext;
    /**
     * Starts as ""; getChannelValue overwrites it, and Bundle.getString yields null if APP_CHANNEL
     * is absent.
     */
    public static String CHANNEL_NAME = "";
    public static String TAG = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initPush, which hands appContext to PushManager.
        appContext = getApplicationContext();

        initPush();
        initShare();

        // Called for its side effect on CHANNEL_NAME; the returned value is dropped.
        getChannelValue();
    }

    public String getChannelValue() {

        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo == null) {
                return CHANNEL_NAME;
            }

            CHANNEL_NAME = appInfo.metaData.getString("APP_CHANNEL");
            // Logs under the literal tag "TAG", not the value of the TAG field.
            Log.e("TAG", "CHANNEL_NAME=" + CHANNEL_NAME);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On NameNotFoundException the earlier CHANNEL_NAME is returned unchanged.
        return CHANNEL_NAME;
    }

    public static Context getAppContext() {
        return appContext;
    }
    // token失效
    public static void tokenError(Context context, String msg) {
        ToastUtils.showToastCentrally(appContext, msg);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets the launch work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ActivityCollector.finishAll();
        // Clears the login flag, user info and token; key_user_phone and key_user_id stay stored.
        SpUtils.putBooleanValue(context, "sp_user_info", "key_had_login", false);
        SpUtils.putStringValue(context, "sp_user_info", "key_user_info", "");
        SpUtils.putStringValue(context, "sp_user_info", "key_user_token", "");
        EventBus.getDefault().post(new LoginOutEvent());
    }

    //  异地登录的时候
    public static void remoteLogin(Context context, String msg) {
        // Launches through appContext, an application context, so FLAG_ACTIVITY_NEW_TASK is
        // required; msg travels as the "message" extra.
        Intent intent = new Intent(appContext, LoginActivity.class);
        intent.putExtra("message", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
        MainActivity.mainActivity.finish();
        ActivityCollector.finishAll();
        EventBus.getDefault().post(new LoginOutEvent());
        // clear all data
        SpUtils.putBooleanValue(appContext, "sp_user_info", "key_had_login", false);
        // Unlike tokenError, this path also blanks key_user_phone.
        SpUtils.putStringValue(appContext, "sp_user_info", "key_user_phone", "");
        SpUtils.putStringValue(appContext, "sp_user_info", "key_user_info", "");
        SpUtils.putStringValue(appContext, "sp_user_info", "key_user_token", "");
        EventBus.getDefault().post(new LoginOutEvent());
    }

    /**
     * Returns the stored token, or "" when none is stored.
     */
    public static String getToken() {
        return SpUtils.getStringValue(appContext,
                "sp_user_info", "key_user_token", "");
    }

    public static int getMemberId() {

        // Returns 0 when no id is stored; neither logout helper clears key_user_id.
        int memberId = SpUtils.getIntValue(appContext,
                "sp_user_info", "key_user_id", 0);
        return memberId;
    }

    public static void initPush() {
        PushManager.getInstance().initialize(appContext, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(appContext, GetuiIntentService.class);
    }

    private void initShare() {
    }
}
