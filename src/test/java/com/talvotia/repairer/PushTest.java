/*
 * Robolectric tests that feed push payloads to the app through PushService.deliverPayload and
 * check the notification, sound, logout, store-binding dialog and work-bench reload that follow.
 * They also drive the order detail screen: accepting, refusing, arrival by QR scan, quantity
 * changes, the payment-app check and the ride route. fromTheSeed runs before and after each test.
 * It waits for replies still in flight, then resets the backend so every test sees the same seed.
 * The helpers are push (deliver a payload and pause), open (start the detail screen and wait for
 * it to load), advance (move an order on the backend) and qrImage (write a QR picture whose path
 * the scan screen reads from a system property).
 */
package com.talvotia.repairer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.igexin.sdk.PushService;
import com.talvotia.repairer.activity.LoginActivity;
import com.talvotia.repairer.activity.OrderDetailActivity;
import com.talvotia.repairer.activity.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages played through the Getui stand-in, the store-binding invitation and the order detail screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * One application instance is shared by the tests and helpers; its preferences, package
     * manager and services are what the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test starts from the seed and leaves it so, once the replies on their way are in. */
    @Before
    @After
    public void fromTheSeed() throws Exception {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // a debug build: its log shows the requests
        AppRun.backend();
        AppRun.settle(300);
        // Reset comes last, so a reply that is still on its way cannot change the data after the
        // seed is restored.
        AppRun.backend().reset();
    }

    @Test
    public void clientIdIsSavedAndSentAtLogin() throws Exception {
        final List<String> sent = new ArrayList<>();
        // Collects every message logged under the OkHttpClient logger, which includes the request
        // lines and bodies.
        Handler handler = new Handler() {
            public void publish(LogRecord record) { sent.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler);
        try {
            Users.login(Users.BOUND, Users.PASSWORD);
        } finally {
            // Removed in finally, so later tests do not keep adding to this list even if login
            // throws.
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(handler);
        }
        // Login stores the client id under "key_user_info"; an empty string means none was saved.
        String cid = app.getSharedPreferences("key_user_info", Context.MODE_PRIVATE).getString("key_user_cid", "");
        assertFalse(cid.isEmpty());
        int at = sent.indexOf("--> POST " + AppRun.backend().url() + "repairman/updateCid");
        // The cid body must appear at or after the updateCid request line, that is, in the lines
        // logged for that request.
        assertTrue(at >= 0 && sent.subList(at, sent.size()).contains("cid=" + cid));
    }

    @Test
    public void orderChangedPushNotifiesAndReloadsTheWorkBench() throws Exception {
        Activity main = Users.login(Users.BOUND, Users.PASSWORD);
        // Waits until the work bench shows the pending order before the backend changes it.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(main).contains("订单状态: 待接单")));
        // The order moves on first, so the reload triggered by the code 84 push finds no order and
        // shows the no-data view.
        advance(1001);
        push("{\"code\":84,\"msg\":\"订单已超时\"}");
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.no_data_view).isShown()));
        assertEquals("订单已超时", notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void newOrderPushPlaysItsSoundWhenItHasOne() throws Exception {
        Users.login(Users.BOUND, Users.PASSWORD);
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of each MediaPlayer the app creates, so the test can tell whether a
        // sound was started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        push("{\"code\":83,\"msg\":\"您有新的订单\",\"object\":{}}");
        // A code 83 payload with no url in its object creates no player but still posts the
        // notification.
        assertTrue(players.isEmpty());
        assertEquals("您有新的订单", notification().extras.getString(Notification.EXTRA_TITLE));

        String url = AppRun.backend().url() + "files/new_order.mp3";
        // Registers the url with a duration of 1000 and no preparation delay, so the player can
        // prepare it and reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        push("{\"code\":83,\"msg\":\"您有新的预约订单\",\"object\":{\"url\":\"" + url + "\"}}");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals("您有新的预约订单", notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void loggedInElsewherePushGoesToLoginWithTheMessage() throws Exception {
        Activity main = Users.login(Users.BOUND, Users.PASSWORD);
        push("{\"code\":22,\"msg\":\"您的账号在另一台手机登录\"}");
        assertTrue(main.isFinishing());
        // The logout clears the had-login flag; the default of true makes a missing key fail the
        // check.
        assertFalse(app.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).getBoolean("key_had_login", true));
        Activity login = AppRun.next();
        assertTrue(login instanceof LoginActivity);
        // The login screen shows the push's msg text in a dialog.
        assertEquals("您的账号在另一台手机登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        push("{\"code\":22,\"msg\":\"again\"}");
        // A second code 22 starts nothing more while the login screen is already up.
        assertNull(shadowOf(app).getNextStartedActivity());
        push("{\"code\":0}");
        // A code 0 payload does start an activity, but with a fixed message extra instead of one
        // from the payload.
        assertEquals("您的账号已在其它设备登录", shadowOf(app).getNextStartedActivity().getStringExtra("message"));
    }

    @Test
    public void loggedInElsewherePushClosesTheMainScreenAfterARotation() throws Exception {
        Activity main = Users.login(Users.BOUND, Users.PASSWORD);
        main.recreate();
        push("{\"code\":22,\"msg\":\"您的账号在另一台手机登录\"}");
        // After recreate, the static MainActivity.mainActivity points at the new instance, and
        // that instance is the one closed.
        assertTrue(MainActivity.mainActivity != main && MainActivity.mainActivity.isFinishing());
        assertTrue(AppRun.next() instanceof LoginActivity);
    }

    @Test
    public void acceptingTheStoreInvitationBindsTheRepairman() throws Exception {
        Users.login(Users.UNBOUND, Users.PASSWORD);
        // Code 85 is the store invitation; it opens a dialog whose positive button binds and whose
        // negative button refuses.
        push("{\"code\":85}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        AppRun.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppRun.waitFor(() -> "已绑定".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(dialog.isShowing());
        AppRun.settle(300);
        Users.login(Users.UNBOUND, Users.PASSWORD);
        // Logging in again reloads the profile, which now carries store id 1.
        assertEquals(1, app.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).getLong("key_store_id", 0));
    }

    @Test
    public void refusingTheInvitationClearsIt() throws Exception {
        Users.login(Users.UNBOUND, Users.PASSWORD);
        push("{\"code\":85}");
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(AppRun.waitFor(() -> "已拒绝绑定".equals(ShadowToast.getTextOfLatestToast())));
        push("{\"code\":85}");
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Once refused, the invitation is gone, so confirming a second one reports that none is
        // pending.
        assertTrue(AppRun.waitFor(() -> "没有待处理的网点绑定邀请".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anHttpErrorOnTheInvitationShowsTheFailure() throws Exception {
        Users.login(Users.UNBOUND, Users.PASSWORD);
        // Makes the next call to this path fail with an HTTP error; the confirm path is armed
        // separately below.
        AppRun.backend().httpErrorNext("repairman/refuseBind");
        push("{\"code\":85}");
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(AppRun.waitFor(() -> "拒绝绑定失败".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.backend().httpErrorNext("repairman/confirmBind");
        push("{\"code\":85}");
        AppRun.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppRun.waitFor(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void tappingANotificationOpensTheOrderDetail() throws Exception {
        Users.login(Users.BOUND, Users.PASSWORD);
        // The notification's content is toasted and the detail screen opens for the order.
        PushService.clickNotification(app, "订单通知", "您的订单有更新");
        AppRun.settle(200);
        assertEquals("您的订单有更新", ShadowToast.getTextOfLatestToast());
        Activity detail = AppRun.next();
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("维修地址: 浙江省杭州市西湖区教工路88号立元大厦5楼")));
        assertTrue(AppRun.screen(detail).contains("[充电异常] 充电很慢，时充时不充"));
    }

    @Test
    public void orderDetailShowsTheOrderAndAcceptClosesIt() throws Exception {
        Users.login(Users.BOUND, Users.PASSWORD);
        OrderDetailActivity detail = open(1001);
        String screen = AppRun.screen(detail);
        // The screen text is the assertion message, so a failure shows what was on screen.
        assertTrue(screen, screen.contains("订单详情") && screen.contains("用户名: ") && screen.contains("[屏幕碎裂] 手机摔了一下"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
        assertFalse(detail.findViewById(R.id.product_view).isShown());
        AppRun.tap(detail.findViewById(R.id.accept_btn));
        assertTrue(AppRun.waitFor(detail::isFinishing));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // Reopened after accepting, order 1001 no longer shows an accept button.
        assertFalse(open(1001).findViewById(R.id.accept_btn).isShown());
    }

    @Test
    public void orderDetailRefusesAndConfirmsArrivalByScan() throws Exception {
        Users.login(Users.BOUND, Users.PASSWORD);
        OrderDetailActivity detail = open(1001);
        AppRun.tap(detail.findViewById(R.id.refuse_btn));
        assertTrue(AppRun.waitFor(detail::isFinishing));
        assertEquals("拒单成功", ShadowToast.getTextOfLatestToast());

        OrderDetailActivity reservation = open(1002);
        assertTrue(AppRun.screen(reservation).contains("订单编号: MO202405200002"));
        // The scan screen reads its picture from this property; the QR text equals the order
        // number shown above. The property is cleared in finally so other tests are not affected.
        System.setProperty("scan.image", qrImage("MO202405200002"));
        try {
            AppRun.tap(reservation.findViewById(R.id.arrive_btn));
            Activity scan = AppRun.next();
            assertTrue(scan instanceof ScanActivity);
            assertTrue(AppRun.waitFor(reservation::isFinishing));
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("scan.image");
        }
        // After arrival, the order offers the finish step.
        assertTrue(open(1002).findViewById(R.id.finish_btn).isShown());
    }

    @Test
    public void orderDetailChangesQuantitiesAndFinishesTheRepair() throws Exception {
        Users.login(Users.REPAIRING, Users.PASSWORD);
        OrderDetailActivity detail = open(1005);
        RecyclerView after = detail.findViewById(R.id.recycler_view1);
        TextView num = after.getChildAt(0).findViewById(R.id.product_num);
        String before = num.getText().toString();
        TextView num1 = after.getChildAt(1).findViewById(R.id.product_num);
        String before1 = num1.getText().toString();
        after.getChildAt(0).findViewById(R.id.plus_btn).performClick();
        after.getChildAt(1).findViewById(R.id.plus_btn).performClick(); // before the first reply: dropped
        assertTrue(AppRun.waitFor(() -> !before.equals(((TextView) after.getChildAt(0).findViewById(R.id.product_num)).getText().toString())));
        // Only row 0's quantity changes; row 1 keeps its value because its tap came while the
        // first request was still out.
        assertEquals(before1, ((TextView) after.getChildAt(1).findViewById(R.id.product_num)).getText().toString());
        AppRun.tap(detail.findViewById(R.id.finish_btn));
        assertTrue(AppRun.waitFor(detail::isFinishing));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailPaysOnlyWithAnInstalledApp() throws Exception {
        Users.login(Users.REPAIRING, Users.PASSWORD);
        OrderDetailActivity detail = open(1006);
        AppRun.tap(detail.findViewById(R.id.wxpay_view));
        AppRun.tap(detail.findViewById(R.id.pay_btn));
        // With no payment app installed, each method reports this and the pay request is not made.
        assertEquals("您尚未安装微信,无法使用微信支付", ShadowToast.getTextOfLatestToast());
        AppRun.tap(detail.findViewById(R.id.alipay_view));
        AppRun.tap(detail.findViewById(R.id.pay_btn));
        assertEquals("您尚未安装支付宝,无法使用支付宝支付", ShadowToast.getTextOfLatestToast());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a package under that name is enough to pass the installed check; the payment
        // then fails and the screen stays open.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        AppRun.tap(detail.findViewById(R.id.pay_btn));
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void orderDetailRoutesFromHereToTheCustomerByBike() throws Exception {
        Users.login(Users.BOUND, Users.PASSWORD);
        OrderDetailActivity detail = open(1001);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        here.setTime(System.currentTimeMillis());
        // Location permissions are granted and a GPS fix is simulated, so the route starts from
        // here.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppRun.tap(detail.findViewById(R.id.goto_map));
        final Intent[] route = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (route[0] = shadowOf(detail).getNextStartedActivity()) != null));
        assertEquals(AmapNaviPage.ACTION_ROUTE, route[0].getAction());
        assertEquals("RIDE", route[0].getStringExtra(AmapNaviPage.EXTRA_TYPE));
        Poi end = route[0].getParcelableExtra(AmapNaviPage.EXTRA_END);
        // The end point comes from the order's location; the start latitude matches the simulated
        // fix.
        assertEquals(30.27712, end.getCoordinate().latitude, 1e-6);
        assertEquals(30.25, ((Poi) route[0].getParcelableExtra(AmapNaviPage.EXTRA_START)).getCoordinate().latitude, 1e-6);
    }

    /** Opens the detail screen with the extra that the notification tap writes. */
    private OrderDetailActivity open(long orderId) throws Exception {
        OrderDetailActivity detail = AppRun.start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orderId", orderId));
        // The order-time line appears only once the detail reply has been shown, so callers get a
        // loaded screen.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(detail).contains("订单时间: ")));
        return detail;
    }

    /** The push server sends a pass-through message to this app's client id. */
    private void push(String json) throws Exception {
        PushService.deliverPayload(app, json.getBytes(StandardCharsets.UTF_8));
        // The pause gives the app time to handle the payload before callers assert.
        AppRun.settle(200);
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are read under id 1; in the sound test the second push's title is found
        // there, so each new notification replaces the last.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        return notification;
    }

    /** The system takes another party's step on the order (stub/advance). */
    private static void advance(long orderId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend().url() + "stub/advance").openConnection();
        // Writing a body turns the connection into a POST carrying a form-encoded order id.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("serviceOrderId=" + orderId).getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read in full and must carry code 200, or the step did not happen.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":200"));
    }

    /** The store's QR code, as a picture in front of the camera. */
    private static String qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules are drawn black and the rest white, so the 300x300 matrix becomes a
                // picture that can be scanned.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        // The temporary file is deleted when the JVM exits; its path is returned for the
        // scan.image property.
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
