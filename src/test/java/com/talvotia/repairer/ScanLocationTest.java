/*
 * Robolectric tests that drive the repairer app through its arrival scan, its route-to-customer
 * button and its periodic location reports, against the backend that AppRun.backend() sets up
 * before each test. Helpers build what the app reads: showToCamera writes a QR image and points
 * the scan.image system property at it, fix feeds a located fix with address and city extras to
 * the shadow LocationManager, and report runs LocationService for an intent the app queued. Tests
 * log in through Users.login, tap through the screens, and wait with AppRun.waitFor on toasts,
 * dialogs and backend state.
 */
package com.talvotia.repairer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talvotia.repairer.activity.ScanActivity;
import com.talvotia.repairer.service.LocationService;
import com.talvotia.repairer.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan to confirm arrival, navigate to the customer, location reporting. */
@RunWith(RobolectricTestRunner.class)
public class ScanLocationTest {

    /**
     * Both location permissions are denied and granted together, so the route button sees either
     * none or both.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * The Robolectric application, used to reach its system services and its shadow, which records
     * started activities and services.
     */
    private Application app;

    @Before
    public void setUp() {
        // Called first so the backend is in place before any screen opens; the returned object is
        // not kept.
        AppRun.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The scan screen reads this property for its camera picture. Clearing it keeps one test's
        // QR image from reaching the next. With no property, the scan screen fails to open its
        // camera, which is what the first step of the scan test expects.
        System.clearProperty("scan.image");
    }

    /** Puts a QR code of this text in front of the camera. */
    private static void showToCamera(String text) throws Exception {
        // Encodes the text into a 240 by 240 bit matrix, where a set bit is a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        // Copies each bit into a pixel, black for set and white for clear, giving a plain two-tone
        // QR image.
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A temporary PNG holds the image; deleteOnExit removes it when the JVM ends, not at the
        // end of the test.
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect and the black and white
            // pixels stay exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the last call counts: a later showToCamera replaces the path, as the scan test does
        // between its wrong code and its right one.
        System.setProperty("scan.image", file.getPath());
    }

    /** The work bench's reservation tab with order 1002 waiting for the scan (status 14). */
    private static Activity reservationTab() throws Exception {
        // Logs in the store-bound repairman, taps rlYY, and waits for arrive_btn to show; the
        // assertion fails the test if the order never appears.
        Activity main = Users.login(Users.BOUND, Users.PASSWORD);
        AppRun.tap(main.findViewById(R.id.rlYY));
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.arrive_btn).isShown()));
        return main;
    }

    /**
     * Taps arrive_btn and asserts that the next started screen is a ScanActivity; each call opens
     * a new scan screen.
     */
    private static Activity scan(Activity main) throws Exception {
        AppRun.tap(main.findViewById(R.id.arrive_btn));
        Activity scan = AppRun.next();
        assertTrue(scan instanceof ScanActivity);
        return scan;
    }

    private void fix(double latitude, double longitude, String address, String city) {
        // Builds a GPS fix stamped with the current time. The address and city go in the extras
        // Bundle, and the tests below show the app using them as the fix's place name and city.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        Bundle place = new Bundle();
        place.putString("address", address);
        place.putString("city", city);
        location.setExtras(place);
        // simulateLocation hands the fix to the listeners registered with the shadow
        // LocationManager. Idling the main looper runs their callbacks before the test goes on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Order 1002 is seeded at 14 and only this scan moves it on, so its failures come first. */
    @Test
    public void scanningTheParcelsCodeConfirmsArrival() throws Exception {
        Activity main = reservationTab();
        Activity scan = scan(main);
        // No showToCamera has run yet, so there is no scan.image and the scan screen shows its
        // camera-error dialog; the positive button closes the screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("打开相机出错", shadowOf(dialog).getMessage().toString());
        AppRun.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(scan.isFinishing());

        // A well-formed code that is not order 1002's: the screen closes and the mismatch toast
        // follows, leaving the order at 14.
        showToCamera("MO209912319999");
        assertTrue(scan(main).isFinishing());
        assertTrue(AppRun.waitFor(() -> "二维码与您的订单不符".equals(ShadowToast.getTextOfLatestToast())));

        // Order 1002's own code: a 200 ms vibration marks the read, the backend moves the order
        // on, and the tab swaps arrive_btn for finish_btn.
        showToCamera("MO202405200002");
        assertTrue(scan(main).isFinishing());
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(AppRun.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.finish_btn).isShown()));
        assertFalse(main.findViewById(R.id.arrive_btn).isShown());
    }

    @Test
    public void gotoMapRoutesByCarFromTheFixToTheCustomer() throws Exception {
        Activity main = Users.login(Users.BOUND, Users.PASSWORD);
        View gotoMap = main.findViewById(R.id.goto_map);
        assertTrue(AppRun.waitFor(gotoMap::isShown));
        ShadowApplication shadowApp = shadowOf(app);
        // With location denied, the tap only toasts the failure, and routePage finds no route
        // intent.
        shadowApp.denyPermissions(LOCATION);
        AppRun.tap(gotoMap);
        assertEquals("定位失败,请检查定位权限是否开启", ShadowToast.getTextOfLatestToast());
        assertNull(routePage(shadowApp));

        shadowApp.grantPermissions(LOCATION);
        // With permission granted and a fix delivered, the route runs from the fix's address and
        // coordinates to the customer's stored address and coordinates, with type DRIVER.
        fix(30.2741, 120.1551, "杭州市西湖区文三路", "杭州市");
        AppRun.tap(gotoMap);
        Intent route = routePage(shadowApp);
        Poi start = route.getParcelableExtra("start");
        Poi end = route.getParcelableExtra("end");
        assertEquals("杭州市西湖区文三路", start.getName());
        assertEquals(new LatLng(30.2741, 120.1551), start.getCoordinate());
        assertEquals("浙江省杭州市西湖区文三路478号华星时代广场A座1201", end.getName());
        assertEquals(new LatLng(30.27712, 120.13216), end.getCoordinate());
        assertEquals("DRIVER", route.getStringExtra("type"));
    }

    /** The route page the app asked for since the last look, skipping the permission dialogs. */
    private static Intent routePage(ShadowApplication shadowApp) {
        // Consumes started-activity intents until one with the com.amap.api.navi.ROUTE action, so
        // intents for other screens, such as permission requests, are passed over. Null means none
        // was started since the last call.
        Intent intent;
        do {
            intent = shadowApp.getNextStartedActivity();
        } while (intent != null && !"com.amap.api.navi.ROUTE".equals(intent.getAction()));
        return intent;
    }

    @Test
    public void eachFixIsReportedToTheBackendEveryMinute() throws Exception {
        // After REPAIRING logs in, the first fix queues a LocationService intent. report runs it
        // by hand, because Robolectric records started services without running them.
        Activity main = Users.login(Users.REPAIRING, Users.PASSWORD);
        ShadowApplication shadowApp = shadowOf(app);
        fix(30.2800, 120.1600, "杭州市拱墅区", "杭州市");
        report(shadowApp.getNextStartedService());
        // The backend stores longitude, latitude and city joined by commas: the fix 30.2800,
        // 120.1600 comes back as 120.16,30.28.
        assertTrue(AppRun.waitFor(() -> "120.16,30.28,杭州市".equals(AppRun.backend().lastLocation(Users.REPAIRING))));

        fix(30.2900, 120.1700, "杭州市拱墅区", "杭州市");
        // A second fix within the minute queues nothing. Only after the main looper advances 60
        // seconds is the next report started, and it carries the newer fix.
        assertNull(shadowApp.getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        report(shadowApp.getNextStartedService());
        assertTrue(AppRun.waitFor(() -> "120.17,30.29,杭州市".equals(AppRun.backend().lastLocation(Users.REPAIRING))));

        new Instrumentation().callActivityOnDestroy(main); // the main screen is gone: no more reports
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(shadowApp.getNextStartedService());
    }

    /** Runs LocationService for the intent that MainActivity started, as the system would. */
    private static void report(Intent intent) {
        // Checks that the intent targets LocationService, then builds that IntentService with it,
        // creates it and calls handleIntent, so onHandleIntent runs on the test thread.
        assertEquals(LocationService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(LocationService.class, intent).create().handleIntent();
    }

    @Test
    public void utilsConvertsBaiduCoordinatesWithAMapsConverter() {
        // gpsConventer turns (30.28, 120.16) into about (30.2741, 120.1535); both parts are
        // checked to within 0.0001 degrees.
        LatLng amap = Utils.gpsConventer(app, new LatLng(30.28, 120.16));
        assertEquals(30.2741, amap.latitude, 0.0001);
        assertEquals(120.1535, amap.longitude, 0.0001);
    }
}
