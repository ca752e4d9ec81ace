/*
 * Robolectric tests that log in as MeTest.ME and work the seeded orders through the order screens
 * and the message centre. The tab helper builds a pager page straight from its adapter and waits
 * for its list; row finds a list row by its address text; tapAndWait taps a row button and waits
 * for the toast that confirms the reply. The first test changes orders as it goes: accepting,
 * refusing and finishing each move an order to another status tab, so each later count depends on
 * the steps before it.
 */
package com.talvotia.repairer;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvotia.repairer.activity.OrderActivity;
import com.talvotia.repairer.activity.OrderListActivity;
import com.talvotia.repairer.activity.RecyclerViewRefreshActivity;
import com.talvotia.repairer.activity.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists (OrderListActivity, OrderActivity, OrderFragment) and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    // The seeded orders of MeTest.ME, told apart by their addresses.
    private static final String REPAIRING = "浙江省杭州市西湖区文一路115号";   // 1007, status 12, 陈女士
    /**
     * Two seeded orders have status 0, so the first tab starts with two rows; both counts in the
     * first test depend on this.
     */
    private static final String NEW = "浙江省杭州市西湖区古墩路701号";         // 1008, status 0, 刘先生 (customer 502)
    private static final String NEW_TOO = "浙江省杭州市拱墅区湖墅南路208号";   // 1009, status 0
    private static final String DONE = "浙江省杭州市滨江区江南大道588号";      // 1010, status 2, 孙先生
    private static final String DONE_TOO = "浙江省杭州市上城区延安路258号";    // 1011, status 2, 陈女士

    @Before
    public void setUp() {
        // Called before each test for its effect; the returned backend is not used here.
        AppRun.backend();
    }

    /** The list of the pager's tab, once its first page has loaded. */
    private static RecyclerView tab(Activity activity, int position) throws Exception {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // instantiateItem creates or returns the page for any position, so a tab such as 9 can be
        // read without swiping to it.
        Fragment fragment = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        assertTrue(AppRun.waitFor(() -> fragment.getView() != null));
        // The wait only proves the view exists; the pause lets the first page of rows arrive
        // before anything is counted.
        AppRun.settle(500);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, String address) throws Exception {
        return MeTest.row(list, R.id.user_address, address);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tapAndWait(View row, int button, String toast) throws Exception {
        // Checking visibility first makes a hidden button fail here, not through a tap that does
        // nothing.
        assertEquals(View.VISIBLE, row.findViewById(button).getVisibility());
        // Clearing the toast record keeps an earlier step's toast from satisfying the wait below.
        ShadowToast.reset();
        AppRun.tap(row.findViewById(button));
        assertTrue(toast, AppRun.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
        AppRun.settle(500);
    }

    @Test
    public void orderListTabsListTheirOwnStatusAndTheirButtonsActAsTheWorkBench() throws Exception {
        Activity main = Users.login(MeTest.ME, Users.PASSWORD);
        OrderListActivity list = AppRun.start(OrderListActivity.class, new Intent(main, OrderListActivity.class));
        assertEquals("历史订单", text(list.getWindow().getDecorView(), R.id.tv_toolbar_title));
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        assertEquals(10, tabs.getTabCount());
        assertEquals("已拒绝", tabs.getTabAt(9).getText());
        RecyclerView fresh = tab(list, 0);
        RecyclerView refused = tab(list, 9);
        assertEquals(2, fresh.getAdapter().getItemCount());
        assertEquals(0, refused.getAdapter().getItemCount());
        View row = row(fresh, NEW);
        assertEquals("刘先生", text(row, R.id.user_name));
        assertEquals("13900000002", text(row, R.id.user_phone));
        assertEquals("待接单", text(row, R.id.order_status));
        assertEquals("2024-05-21 09:30:00", text(row, R.id.order_time));

        // The refresh layout is the list's grandparent in the page layout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) fresh.getParent().getParent();
        refresh.autoLoadMore();
        assertTrue(AppRun.waitFor(() -> !refresh.isLoading()));
        // Load-more brings no second page, so the count stays at the two seeded rows.
        assertEquals(2, fresh.getAdapter().getItemCount());

        tapAndWait(row, R.id.accept_btn, "接单成功");
        // Accepting moves the order out of the new-orders tab: 2 rows become 1, and tab 1 now
        // lists it.
        assertEquals(1, fresh.getAdapter().getItemCount());
        row = row(tab(list, 1), NEW);
        assertEquals("已接单", text(row, R.id.order_status));
        AppRun.tap(row.findViewById(R.id.go_shop_btn));
        final Intent[] shop = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only use effectively
        // final locals.
        assertTrue(AppRun.waitFor(() -> (shop[0] = shadowOf(list).getNextStartedActivity()) != null));
        assertEquals(ShopActivity.class.getName(), shop[0].getComponent().getClassName());
        // 502 is the customer id of the accepted order, handed to the shop screen.
        assertEquals(502L, shop[0].getLongExtra("userId", 0));

        tapAndWait(row(fresh, NEW_TOO), R.id.refuse_btn, "拒单成功");
        assertEquals("已拒绝", text(row(refused, NEW_TOO), R.id.order_status));
        // The repairing order sits in tab 5; finishing it moves it to tab 6 as awaiting payment,
        // where the finish button is hidden.
        tapAndWait(row(tab(list, 5), REPAIRING), R.id.finish_btn, "操作成功");
        row = row(tab(list, 6), REPAIRING);
        assertEquals("待付款", text(row, R.id.order_status));
        assertEquals(View.GONE, row.findViewById(R.id.finish_btn).getVisibility());

        refresh.autoRefresh();
        assertTrue(AppRun.waitFor(() -> !refresh.isRefreshing()));
        // Both new orders have left, so a reload of tab 0 finds nothing and shows the empty view
        // in the list's parent.
        assertEquals(0, fresh.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) fresh.getParent()).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void ordersWithSearchListEachTabsStatusAndTheKeywordNarrowsThem() throws Exception {
        Activity main = Users.login(MeTest.ME, Users.PASSWORD);
        OrderActivity orders = AppRun.start(OrderActivity.class, new Intent(main, OrderActivity.class));
        // This screen has 8 tabs, not the order list's 10.
        assertEquals(8, ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView done = tab(orders, 2);
        assertEquals(2, done.getAdapter().getItemCount());
        row(done, DONE);
        View empty = ((View) tab(orders, 5).getParent()).findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());

        EditText search = orders.findViewById(R.id.search_et);
        search.setText("孙先生");
        // Typing alone narrows the list at once by customer name: 2 rows become 1.
        assertEquals(1, done.getAdapter().getItemCount());
        row(done, DONE);
        search.setText("");
        assertEquals(2, done.getAdapter().getItemCount());
        search.setText("延安路");
        // An address keyword is sent with Enter; the count is checked only after a longer pause.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.settle(1000);
        assertEquals(1, done.getAdapter().getItemCount());
        row(done, DONE_TOO);
    }

    @Test
    public void messageCentreOpensWithItsTitleAndRows() throws Exception {
        RecyclerViewRefreshActivity messages = AppRun.start(RecyclerViewRefreshActivity.class, null);
        assertEquals("消息中心", text(messages.getWindow().getDecorView(), R.id.tv_toolbar_title));
        RecyclerView rows = messages.findViewById(R.id.recycler_view);
        assertEquals(3, rows.getAdapter().getItemCount());
        MeTest.row(rows, R.id.title, "biaoti2");
        SmartRefreshLayout refresh = messages.findViewById(R.id.srl_fragment_me);
        assertTrue(refresh.autoLoadMore());
        // Load-more appends a second page of three rows: 3 become 6.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(refresh.autoRefresh()); // not while the load-more still shows
        // The refresh replaces the list with the first page again, and has already ended by the
        // time it returns.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());
    }
}
