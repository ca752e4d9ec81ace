package com.talvotia.repairer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvotia.repairer.network.ApiClient;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run of the app under Robolectric, shared by the launcher and the tests:
 * the backend stand-in in this JVM, the main looper turned until the app has done its work, the
 * permission dialogs answered as a user tapping "allow", and the screen read back as text.
 */
public class AppRun {

    private static BackendServer server;

    /**
     * Starts the backend stand-in once on a free port of 127.0.0.1 and points the app at it. The
     * JVM is then named as Android's, as on a phone, so that Retrofit hands its replies to the main
     * looper; OkHttp keeps the JVM's socket support that it has already chosen.
     */
    public static BackendServer backend() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("API_URL", server.url());
            okhttp3.internal.platform.Platform.get();
            System.setProperty("java.vm.name", "Dalvik");
        }
        return server;
    }

    /**
     * Turns the main looper until the condition holds at a moment when no call of the app is on
     * its way, so that the replies of every request sent so far have been handled.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            boolean quiet = callsOnTheirWay() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && callsOnTheirWay() == 0 && condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The app's calls that OkHttp has not finished, their replies not yet handed to the looper. */
    private static int callsOnTheirWay() throws Exception {
        Field field = ApiClient.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        return client == null ? 0 : client.dispatcher().runningCallsCount();
    }

    /** Turns the main looper for a while, and on until every call sent so far has been answered. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        long limit = end + 10000;
        boolean quiet;
        do {
            quiet = callsOnTheirWay() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = quiet && callsOnTheirWay() == 0;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end || !quiet && System.currentTimeMillis() < limit);
    }

    /**
     * Taps a view, then lets the main looper run: ButterKnife takes one click a frame, so the next
     * tap only counts once the looper has turned.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts an activity as the system does for this intent, answers its permission requests and
     * lets the main looper draw its first frame, so that the screen and the dialogs it shows are
     * there to be tapped, as a user sees them before tapping.
     */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        allow(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the activity that the app last asked for, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /**
     * Plays WeChat, the billing host, which is not rebuilt: its answer to a payment that the app
     * asked of it goes back as WeChat sends it, through the SDK's message channel to the app's
     * WXPayEntryActivity, which is then started as the system does. The answer is always "not
     * paid" (the user cancelled in WeChat). Returns the screen that took it.
     */
    public static Activity wechatAnswers() throws Exception {
        PayResp notPaid = new PayResp();
        notPaid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        return wechatAnswers(notPaid);
    }

    /** Sends WeChat's answer to the app; a test alone gives another answer than "not paid". */
    static Activity wechatAnswers(PayResp answer) throws Exception {
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return next();
    }

    /** Taps "allow" on the activity's last permission dialog, if it shows one. */
    public static void allow(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null) {
            return;
        }
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the dialog that is answered here
        }
        if (granted(request.requestedPermissions)) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The activity's name and the texts that are visible on it. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }
}
