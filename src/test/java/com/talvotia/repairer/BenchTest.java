/*
 * Robolectric tests that log in a seeded user, drive the main screen and its bench fragment with
 * taps, and then check screen text, toasts, started intents and the requests the shared backend
 * logs. Each test reseeds the backend and then logs in. login stores the screen in the static
 * main, which the text, shown, list and row helpers read, so login must come first. Steps that
 * belong to another party go through advance. requests wraps a step to capture the backend's
 * console output, so a test can check which endpoint a tap reached.
 */
package com.talvotia.repairer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvotia.repairer.activity.PayActivity;
import com.talvotia.repairer.activity.ShowBigImgActivity;
import com.talvotia.repairer.fragment.IndexFragment1;
import com.talvotia.repairer.fragment.IndexFragment4;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the work bench (IndexFragment1): the current order from acceptance to payment. */
@RunWith(RobolectricTestRunner.class)
public class BenchTest {

    /**
     * Set by each login and read by every helper below. A second login in one test replaces it, so
     * later lookups go to the newer screen.
     */
    private static MainActivity main;

    /** Every test starts from the seed and leaves it behind, as the orders it moves are shared. */
    @Before
    @After
    public void reseed() throws Exception {
        // Runs both before and after each test, so a test that fails halfway still hands the
        // seeded state to whatever runs next.
        AppRun.backend().reset();
    }

    private static MainActivity login(String mobile) throws Exception {
        main = (MainActivity) Users.login(mobile, Users.PASSWORD);
        // Returns only after the bench's first load has answered, that is, when either the order
        // view or the empty view is showing. A failed wait fails the test here.
        assertTrue(AppRun.waitFor(() -> shown(R.id.data_view) || shown(R.id.no_data_view)));
        return main;
    }

    private static String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean shown(int id) {
        // isShown is true only when the view and all its ancestors are visible, so a view inside a
        // hidden section counts as not shown.
        return main.findViewById(id).isShown();
    }

    /** Taps and waits for the toast that the reply brings. */
    private static String tapForToast(View view) throws Exception {
        // Clearing first keeps a toast from an earlier step from satisfying the wait below.
        ShadowToast.reset();
        AppRun.tap(view);
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the looper run the frames that lay the lists out. */
    private static RecyclerView list(int id) {
        // Advances the main looper's clock by 100 ms, which runs the posted layout passes.
        // getChildCount afterwards counts only the rows actually laid out, not the adapter's
        // items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (RecyclerView) main.findViewById(id);
    }

    private static String row(int position) {
        // position is a child index in the laid-out list, which matches the adapter position only
        // while the list is not scrolled.
        return ((TextView) list(R.id.recycler_view1).getChildAt(position).findViewById(R.id.product_num)).getText().toString();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature("00")}; // not the maker's
        // Registering the package in the shadow package manager is what the pay tests use to move
        // from the not-installed toast to the payment SDK's answer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Plays another party's step through the stand-in's own endpoint. */
    private static void advance(long serviceOrderId) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the form body written below. Any
        // status but 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend().url() + "stub/advance").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("serviceOrderId=" + serviceOrderId).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private interface Step {
        /**
         * Like Runnable but allowed to throw, so login calls and taps can be passed as lambdas.
         */
        void run() throws Exception;
    }

    /** The stand-in's console lines (one per request) printed while the step runs. */
    private static String requests(Step step) throws Exception {
        // Keeps the real stream for two reasons: captured lines are echoed to it, and it is put
        // back in the finally block even when the step throws.
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is process-wide, so lines printed from other threads during the step are
        // caught too. Only println(String) is echoed to the console; other print calls reach the
        // buffer alone.
        System.setOut(new PrintStream(log, true) {
            @Override
            public void println(String x) {
                super.println(x);
                console.println(x);
            }
        });
        try {
            step.run();
        } finally {
            System.setOut(console);
        }
        // Returns all the captured text. Callers search it with contains for a method and path,
        // such as POST /repairman/order/payOrder.
        return log.toString();
    }

    @Test
    public void mainScreenShowsTheBenchSwitchesTabsAndChecksTheVersion() throws Exception {
        // Logging in inside requests captures the version check that the main screen makes when it
        // starts.
        assertTrue(requests(() -> login(Users.REPAIRING)).contains("GET /appVersion/getLastVersion"));
        IndexFragment1 bench = (IndexFragment1) main.getSupportFragmentManager().findFragmentByTag("IndexFragment1");
        assertTrue(bench.isVisible());
        // Tab switches hide and show the same fragment instances rather than replacing them, and
        // each is found again by its tag.
        AppRun.tap(main.findViewById(R.id.rb_tab_four));
        IndexFragment4 me = (IndexFragment4) main.getSupportFragmentManager().findFragmentByTag("IndexFragment4");
        assertTrue(me.isVisible() && bench.isHidden());
        AppRun.tap(main.findViewById(R.id.rb_tab_one));
        assertTrue(bench.isVisible() && me.isHidden());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        login(Users.REPAIRING);
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the wall clock
        ShadowToast.reset();
        // More than two seconds have passed, so this press counts as a first press again and only
        // repeats the toast.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into an exception carrying the status, so the test survives the third
        // press. checkPermission is emptied so that installing and later removing this manager,
        // and the app's other checks, are not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Pressed within two seconds of the toast, this must reach System.exit(0). Returning
            // normally means there was no exit, and the test fails.
            main.onBackPressed();
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit hook.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void dashboardShowsTodaysFigures() throws Exception {
        login(Users.BOUND);
        // The figures arrive after login's wait, so the test waits for the score to be filled
        // before reading all three.
        assertTrue(AppRun.waitFor(() -> text(R.id.tvScore).length() > 0));
        assertEquals("4.8", text(R.id.tvScore));
        assertEquals("0", text(R.id.tvOder));
        assertEquals("0.00", text(R.id.tvTodayIncome));
    }

    @Test
    public void repairTabShowsTheCurrentOrderAndPullReloadsIt() throws Exception {
        login(Users.BOUND);
        assertEquals("订单状态: 待接单", text(R.id.order_status));
        assertEquals("订单编号: SO202405200001", text(R.id.order_no));
        assertEquals("订单时间: 2024-05-20 09:12:00", text(R.id.create_time));
        assertEquals("用户名: 陈女士", text(R.id.receiver_name));
        assertEquals("手机号: 13900000001", text(R.id.receiver_phone));
        assertEquals("维修地址: 浙江省杭州市西湖区文三路478号华星时代广场A座1201", text(R.id.receiver_address));
        assertEquals("[屏幕碎裂] 手机摔了一下，屏幕裂开，触摸失灵", text(R.id.problem_desc));
        // The order carries two photos, counted as laid-out rows of the photo list.
        assertEquals(2, list(R.id.recycler_view2).getChildCount());
        // A pending order shows the call, accept and refuse buttons, and no parts section.
        assertTrue(shown(R.id.phone_btn) && shown(R.id.accept_btn) && shown(R.id.refuse_btn));
        assertFalse(shown(R.id.product_view));

        advance(1001); // the order times out (0 -> 16)
        ((SmartRefreshLayout) main.findViewById(R.id.srl_fragment_me)).autoRefresh();
        // After the refresh the order is no longer current, so the bench swaps to the empty view.
        assertTrue(AppRun.waitFor(() -> shown(R.id.no_data_view)));
        assertFalse(shown(R.id.data_view));
    }

    @Test
    public void reservationTabShowsTheFirstReservationOrTheEmptyView() throws Exception {
        login(Users.BOUND);
        // rlYY switches the bench to the reservation order, and the wait also covers the load that
        // the switch starts.
        AppRun.tap(main.findViewById(R.id.rlYY));
        assertTrue(AppRun.waitFor(() -> text(R.id.order_no).equals("订单编号: SO202405200002")));
        assertEquals("订单状态: 已出库", text(R.id.order_status));
        assertEquals("用户名: 刘先生", text(R.id.receiver_name));
        assertEquals("[电池老化] 预约明天上午上门更换电池，充电口也松了", text(R.id.problem_desc));
        assertEquals("¥ 154.00", text(R.id.sum_price));
        assertEquals(2, list(R.id.recycler_view).getChildCount());
        // A shipped reservation offers the arrive button and the parts list instead of acceptance.
        assertTrue(shown(R.id.arrive_btn) && shown(R.id.product_view));
        assertFalse(shown(R.id.accept_btn));

        ((SmartRefreshLayout) main.findViewById(R.id.srl_fragment_me)).autoRefresh();
        AppRun.tap(main.findViewById(R.id.rlWX)); // before the reservation's reply
        // The late reservation reply must not overwrite the repair tab: the repair order is what
        // ends up shown.
        assertTrue(AppRun.waitFor(() -> text(R.id.order_no).equals("订单编号: SO202405200001")));

        // A second login replaces main. This user has no reservation, so with no text to wait for,
        // a fixed settle gives the load time to answer.
        login(Users.UNBOUND);
        AppRun.tap(main.findViewById(R.id.rlYY));
        AppRun.settle(300);
        assertTrue(shown(R.id.no_data_view));
        assertFalse(shown(R.id.data_view));
    }

    @Test
    public void acceptTurnsTheOrderToAccepted() throws Exception {
        login(Users.BOUND);
        // tapForToast returns the toast that the server's answer brings, and the status updates on
        // the reload that follows.
        assertEquals("接单成功", tapForToast(main.findViewById(R.id.accept_btn)));
        assertTrue(AppRun.waitFor(() -> text(R.id.order_status).equals("订单状态: 已接单")));
        assertTrue(shown(R.id.goto_shop_btn));
        // An accepted order swaps the accept and refuse buttons for the go-to-shop button.
        assertFalse(shown(R.id.accept_btn) || shown(R.id.refuse_btn));
    }

    @Test
    public void refuseTakesTheOrderAway() throws Exception {
        login(Users.BOUND);
        assertEquals("拒单成功", tapForToast(main.findViewById(R.id.refuse_btn)));
        assertTrue(AppRun.waitFor(() -> shown(R.id.no_data_view)));
        // a second answer on the order that is gone is the server's refusal
        assertEquals("订单已处理,不能拒单", tapForToast(main.findViewById(R.id.refuse_btn)));
    }

    @Test
    public void phoneButtonDialsTheOrdersMiddleNumber() throws Exception {
        login(Users.BOUND);
        AppRun.tap(main.findViewById(R.id.phone_btn));
        // The dial intent uses a different number from the receiver phone shown on screen, and it
        // only opens the dialer rather than placing a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17100000001", dial.getDataString());
    }

    @Test
    public void photoOpensFullScreenAtItsPlaceAndATapClosesIt() throws Exception {
        login(Users.BOUND);
        // Tapping the second photo opens the viewer with both photos, starting at that photo's
        // index.
        AppRun.tap(list(R.id.recycler_view2).getChildAt(1));
        Activity big = AppRun.next();
        assertTrue(big instanceof ShowBigImgActivity);
        ViewPager pager = big.findViewById(R.id.show_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ImageView image = pager.getChildAt(1).findViewById(R.id.view_image);
        // The image loads asynchronously, so the test waits for a drawable before tapping it.
        assertTrue(AppRun.waitFor(() -> image.getDrawable() != null));
        AppRun.tap(image);
        assertTrue(big.isFinishing());
    }

    @Test
    public void partQuantitiesChangeByPlusAndMinusDownToZero() throws Exception {
        login(Users.REPAIRING);
        assertEquals("订单状态: 待维修", text(R.id.order_status));
        RecyclerView rows = list(R.id.recycler_view1);
        // Two part rows and the service fee row.
        assertEquals(3, rows.getChildCount());
        assertFalse(rows.getChildAt(2).findViewById(R.id.plus_btn).isShown()); // the fixed service fee
        View plus = rows.getChildAt(0).findViewById(R.id.plus_btn);
        View minus = rows.getChildAt(0).findViewById(R.id.minus_btn);
        plus.performClick();
        rows.getChildAt(1).findViewById(R.id.plus_btn).performClick(); // before the first reply: dropped
        // Only the first change reaches the server: row 0 goes from 1 to 2, while row 1 stays at
        // 1.
        assertTrue(AppRun.waitFor(() -> row(0).equals("x 2")));
        assertEquals("x 1", row(1));
        AppRun.tap(minus);
        assertTrue(AppRun.waitFor(() -> row(0).equals("x 1")));
        AppRun.tap(minus);
        assertTrue(AppRun.waitFor(() -> row(0).equals("x 0")));
        // At zero the minus button is hidden, yet a tap on it still reaches the app and is
        // answered with a toast.
        assertFalse(minus.isShown());
        assertEquals("不能再减少了", tapForToast(minus));

        ((SmartRefreshLayout) main.findViewById(R.id.srl_fragment_me)).autoRefresh();
        AppRun.settle(300);
        assertEquals("x 0", row(0)); // the server kept the absolute quantity
        assertEquals("x 1", row(1));
    }

    @Test
    public void finishTurnsTheRepairToAwaitingPayment() throws Exception {
        login(Users.REPAIRING);
        assertEquals("操作成功", tapForToast(main.findViewById(R.id.finish_btn)));
        assertTrue(AppRun.waitFor(() -> text(R.id.order_status).equals("订单状态: 待付款")));
        assertTrue(shown(R.id.pay_type_view));
        // Awaiting payment replaces the finish and add-part buttons with the choice of payment
        // method.
        assertFalse(shown(R.id.finish_btn) || shown(R.id.add_product_btn));
    }

    @Test
    public void payingThePartsOrderGoesToTheSdksWhichAnswerNotPaid() throws Exception {
        login(Users.REPAIRING);
        // For this user the reservation tab holds order 1006, a parts order awaiting payment.
        AppRun.tap(main.findViewById(R.id.rlYY));
        assertTrue(AppRun.waitFor(() -> text(R.id.order_status).equals("订单状态: 待付款")));
        assertEquals("预约更换电池", text(R.id.problem_desc)); // 1006 has no chosen problem
        assertEquals(1, list(R.id.recycler_view1).getChildCount()); // its line has no type
        assertEquals("x 1", row(0));
        View pay = main.findViewById(R.id.pay_btn);
        // Without the first payment app's package, the app refuses up front. Once the package is
        // installed, the attempt goes to the SDK, which answers with a failure.
        assertEquals("您尚未安装支付宝,无法使用支付宝支付", tapForToast(pay));
        install("com.eg.android.AlipayGphone");
        assertEquals("支付失败", tapForToast(pay));

        // Choosing the other method swaps the check marks, and the same not-installed check then
        // applies to its package.
        AppRun.tap(main.findViewById(R.id.wxpay_view));
        assertTrue(shown(R.id.wx_img));
        assertFalse(shown(R.id.ali_img));
        assertEquals("您尚未安装微信,无法使用微信支付", tapForToast(pay));
        install("com.tencent.mm");
        ShadowToast.reset();
        // With the package installed, paying posts payOrder and hands over to the SDK, so no toast
        // appears at this point.
        assertTrue(requests(() -> {
            AppRun.tap(pay);
            AppRun.settle(500);
        }).contains("POST /repairman/order/payOrder"));
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // WeChat's own screen answers
        // wechatAnswers delivers the SDK's reply to the app's entry screen. Its default reply is a
        // failure, which is toasted, closes the entry screen and leaves the order unpaid.
        Activity entry = AppRun.wechatAnswers();
        assertTrue(AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(entry.isFinishing());
        assertEquals("订单状态: 待付款", text(R.id.order_status));

        // A successful reply instead makes the bench reload the current order, which shows up as a
        // GET in the backend's log.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(requests(() -> {
            AppRun.wechatAnswers(paid);
            AppRun.settle(500);
        }).contains("GET /repairman/serviceOrder/getCurrentServiceOrderByStatus"));
    }

    @Test
    public void aNewerVersionIsOfferedAndItsConfirmOpensItsAddress() throws Exception {
        login(Users.REPAIRING);
        // A second MainActivity runs the version check again, and the wait repeats versionOffer
        // until it returns a dialog.
        MainActivity again = AppRun.start(MainActivity.class, new Intent(main, MainActivity.class));
        AlertDialog[] offer = new AlertDialog[1];
        assertTrue(AppRun.waitFor(() -> (offer[0] = Users.versionOffer(again)) != null));
        assertEquals("发现新版本 1.0.1\n修复已知问题", shadowOf(offer[0]).getMessage().toString());
        // Confirming opens the apk address from the reply in a view intent.
        AppRun.tap(offer[0].getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(AppRun.backend().url() + "files/repairer-1.0.1.apk", download.getDataString());

        // With the installed versionCode raised to 2, the next start's check offers nothing. There
        // is no dialog to wait for, so a fixed settle gives the reply time.
        PackageInfo installed = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        installed.versionCode = 2;
        MainActivity same = AppRun.start(MainActivity.class, new Intent(main, MainActivity.class));
        AppRun.settle(300);
        assertEquals(null, Users.versionOffer(same));
    }

    @Test
    public void payingWithNoPartsOrderLoadedSaysSo() throws Exception {
        // Installs first so the payment app check passes and the failure comes from the missing
        // order.
        install("com.eg.android.AlipayGphone");
        login(Users.UNBOUND);
        assertTrue(shown(R.id.no_data_view));
        assertEquals("获取订单信息失败", tapForToast(main.findViewById(R.id.pay_btn)));
    }

    @Test
    public void depositDueShowsTheDialogWhoseConfirmOpensPayment() throws Exception {
        login(Users.DEPOSIT_DUE);
        android.app.Dialog dialog = null;
        // Keeps the last shown dialog that has a content view, which is the deposit dialog. If
        // none has one, dialog stays null and the next assertion fails.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.content) != null ? shown : dialog;
        }
        assertTrue(dialog.isShowing());
        assertEquals("¥ 500.00", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        AppRun.tap(dialog.findViewById(R.id.confirm_btn));
        Activity pay = AppRun.next();
        assertTrue(pay instanceof PayActivity);
        assertEquals("¥ 500.00", ((TextView) pay.findViewById(R.id.total_price)).getText().toString());

        AppRun.tap(pay.findViewById(R.id.wxpay_view));
        ShadowToast.reset();
        // One method answers with a not-yet-available toast, and the other goes to the SDK and
        // fails; neither closes the pay screen.
        assertEquals("暂未开放", tapForToast(pay.findViewById(R.id.commit_btn)));
        AppRun.tap(pay.findViewById(R.id.alipay_view));
        assertEquals("支付失败", tapForToast(pay.findViewById(R.id.commit_btn)));
        assertFalse(pay.isFinishing());

        // Leaving payment returns to the still-open dialog, and cancelling that dialog finishes
        // the main screen.
        pay.onBackPressed();
        AppRun.tap(dialog.findViewById(R.id.cancel_btn));
        assertTrue(main.isFinishing());
    }
}
