/*
 * Robolectric tests of the shop screen opened from the work bench: its goods and store tabs, the
 * cart popup, and submitting the cart, both as a new parts order and as parts added to an order
 * under repair. JUnit runs the methods in name order against one backend whose order state carries
 * over between tests. openShop logs BOUND in and accepts order 1001 only while accept_btn still
 * shows, and the submit test, last by name, moves it on. loaded waits for the products, row
 * scrolls a list position into view, text and shown read views, and submit confirms the
 * jiesuan_btn dialog and checks that the shop closes.
 */
package com.talvotia.repairer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvotia.repairer.activity.MallActivity;
import com.talvotia.repairer.activity.ShopActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop: opened from the work bench, goods tab, store tab, cart popup, submit and
 * add parts. BOUND's order 1001 (customer 501, empty cart) is taken from 0 to 1 by the first test
 * that needs it; the submit test, which moves it on to 10, runs last (name order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {

    /**
     * The work bench of the current test. JUnit makes a new instance for each test, so this starts
     * null, and openShop fills it on its first call in that test.
     */
    private Activity main;

    @Before
    public void setUp() {
        // Sets the backend up before each test; the returned object is not kept.
        AppRun.backend();
    }

    @Test
    public void addPartsInStatus12SendsTheCartToTheOrder() throws Exception {
        // REPAIRING's order in status 12 offers add_product_btn, and its parts list does not yet
        // contain the screen assembly.
        main = Users.login(Users.REPAIRING, Users.PASSWORD);
        assertTrue(AppRun.waitFor(() -> shown(main, R.id.add_product_btn)));
        assertFalse(AppRun.screen(main).contains("iPhone 屏幕总成"));
        AppRun.tap(main.findViewById(R.id.add_product_btn));
        // Peeks at the started intent without consuming it: addProduct true and order id 9005 put
        // the shop in add-parts mode for that order, and AppRun.next then takes the same activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("addProduct", false));
        assertEquals(9005, intent.getLongExtra("orderId", 0));
        ShopActivity shop = (ShopActivity) AppRun.next();
        RecyclerView goods = loaded(shop);
        // One screen assembly goes in the cart. After submit, the order's parts list on the work
        // bench shows it, and add_product_btn is still offered.
        AppRun.tap(row(goods, 0).findViewById(R.id.plus_btn));
        assertTrue(AppRun.waitFor(() -> text(row(goods, 0), R.id.goods_num).equals("1")));
        submit(shop);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(main).contains("iPhone 屏幕总成")));
        assertTrue(shown(main, R.id.add_product_btn));
    }

    @Test
    public void cartPopupKeepsTheGoodsInStepAndClearsTheCart() throws Exception {
        ShopActivity shop = openShop();
        RecyclerView goods = loaded(shop);
        View plus0 = row(goods, 0).findViewById(R.id.plus_btn);
        View plus2 = row(goods, 2).findViewById(R.id.plus_btn);
        // performClick runs both clicks before any reply arrives. The shop drops the second while
        // the first request is pending, so only row 0 counts: cart count 1 and total 399.00.
        plus0.performClick();
        plus2.performClick(); // before the first reply: dropped
        assertTrue(AppRun.waitFor(() -> text(shop, R.id.cart_num_text).equals("1")));
        assertEquals("1", text(row(goods, 0), R.id.goods_num));
        assertEquals("0", text(row(goods, 2), R.id.goods_num));
        assertEquals("399.00", text(shop, R.id.total_price));
        // Tapped again once the reply is in, row 2 is accepted: two goods in the cart.
        AppRun.tap(row(goods, 2).findViewById(R.id.plus_btn));
        assertTrue(AppRun.waitFor(() -> text(shop, R.id.cart_num_text).equals("2")));

        // cart_view opens a popup listing the cart's two lines; settle lets it lay out before it
        // is fetched from the shadow application.
        AppRun.tap(shop.findViewById(R.id.cart_view));
        AppRun.settle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        RecyclerView carts = content.findViewById(R.id.popup_window_list);
        assertEquals(2, carts.getAdapter().getItemCount());
        assertEquals("iPhone 屏幕总成", text(row(carts, 0), R.id.goods_name));
        row(carts, 0).findViewById(R.id.plus_btn).performClick();
        row(carts, 1).findViewById(R.id.minus_btn).performClick(); // before the first reply: dropped
        assertTrue(AppRun.waitFor(() -> text(row(goods, 0), R.id.goods_num).equals("2")));
        assertEquals("2", text(row(carts, 0), R.id.goods_num));
        assertEquals("1", text(row(carts, 1), R.id.goods_num));
        assertEquals("3", text(content, R.id.cart_num_text));
        assertEquals("927.00", text(shop, R.id.total_price));

        AppRun.tap(content.findViewById(R.id.clear_cart_btn));
        // The app's tasks run one at a time until the cleared cart closes the popup, while the
        // goods reload is still on its way.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time for up to ten seconds and stops as soon as the
        // popup closes. The checks below then see the cleared cart while the goods reload may
        // still be pending. Sleeping when idle gives background replies time to post.
        long end = System.currentTimeMillis() + 10000;
        while (popup.isShowing() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // Scrolling far down and back rebinds the rows, so the counts checked are the ones bound
        // after the clear, not stale views.
        goods.scrollBy(0, 2000); // a user scrolls the emptied list
        goods.scrollBy(0, -2000);
        assertTrue(AppRun.waitFor(() -> text(row(goods, 0), R.id.goods_num).equals("0")));
        assertEquals("0", text(row(goods, 2), R.id.goods_num));
        assertFalse(shown(shop, R.id.cart_num_view));
        assertEquals("0.00", text(shop, R.id.total_price));

        // The server's cart is empty too: the shop opened again starts from nothing.
        shop.finish();
        // A fresh shop for the same order loads the server's cart; settle lets that load land
        // before the row and the badge are checked.
        ShopActivity again = openShop();
        RecyclerView goods2 = loaded(again);
        AppRun.settle(300);
        assertEquals("0", text(row(goods2, 0), R.id.goods_num));
        assertFalse(shown(again, R.id.cart_num_view));
    }

    @Test
    public void goodsTabListsCategoriesAndProductsAndFollowsTheCart() throws Exception {
        ShopActivity shop = openShop();
        RecyclerView goods = loaded(shop);
        RecyclerView types = shop.findViewById(R.id.recycler_view1);
        // The backend's store has three categories and five products; row 0 is the screen
        // assembly, sold 35 times, at 399.00, with none in the cart.
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("屏幕", text(row(types, 0), R.id.type_name));
        assertEquals(5, goods.getAdapter().getItemCount());
        View first = row(goods, 0);
        assertEquals("iPhone 屏幕总成", text(first, R.id.goods_name));
        assertTrue(text(first, R.id.goods_model).contains("iPhone 12"));
        assertEquals("已售 35", text(first, R.id.sale_num));
        assertTrue(text(first, R.id.goods_price).contains("399.00"));
        assertEquals("0", text(first, R.id.goods_num));

        // Tapping category 2 scrolls the goods list so that its first product, at position 4,
        // becomes the first visible row.
        AppRun.tap(row(types, 2).findViewById(R.id.root_view));
        AppRun.settle(100);
        assertEquals(4, ((LinearLayoutManager) goods.getLayoutManager()).findFirstVisibleItemPosition());
        View port = row(goods, 4);
        // Two taps put two of that product in the cart for 50.00, so it costs 25.00 each. The two
        // minus taps below empty it again, hiding the badge and resetting the total.
        AppRun.tap(port.findViewById(R.id.plus_btn));
        assertTrue(AppRun.waitFor(() -> text(row(goods, 4), R.id.goods_num).equals("1")));
        AppRun.tap(row(goods, 4).findViewById(R.id.plus_btn));
        assertTrue(AppRun.waitFor(() -> text(row(goods, 4), R.id.goods_num).equals("2")));
        assertEquals("2", text(shop, R.id.cart_num_text));
        assertEquals("50.00", text(shop, R.id.total_price));
        AppRun.tap(row(goods, 4).findViewById(R.id.minus_btn));
        assertTrue(AppRun.waitFor(() -> text(row(goods, 4), R.id.goods_num).equals("1")));
        AppRun.tap(row(goods, 4).findViewById(R.id.minus_btn));
        assertTrue(AppRun.waitFor(() -> text(row(goods, 4), R.id.goods_num).equals("0")));
        assertFalse(shown(shop, R.id.cart_num_view));
        assertEquals("0.00", text(shop, R.id.total_price));
    }

    @Test
    public void mallOpensWithItsTitle() {
        // Starts MallActivity directly with an explicit intent, without logging in first.
        MallActivity mall = AppRun.start(MallActivity.class, new Intent(RuntimeEnvironment.getApplication(), MallActivity.class));
        assertEquals("商城", text(mall, R.id.tv_toolbar_title));
    }

    @Test
    public void openShopFromTheWorkBenchShowsTheStore() throws Exception {
        ShopActivity shop = openShop();
        // userId 501 in the started intent is order 1001's customer, and the shop shows that
        // customer's store.
        assertEquals(501, shop.getIntent().getLongExtra("userId", 0));
        assertTrue(AppRun.waitFor(() -> text(shop, R.id.shop_name).equals("修哥维修文三路店")));
        assertEquals("店铺", text(shop, R.id.tv_toolbar_title));
        assertEquals("浙江省杭州市西湖区文三路398号", text(shop, R.id.store_address));
        String screen = AppRun.screen(shop);
        assertTrue(screen, screen.contains("商品") && screen.contains("商家"));
        // The store picture arrives asynchronously, so the test waits until img has a drawable.
        assertTrue(AppRun.waitFor(() -> ((android.widget.ImageView) shop.findViewById(R.id.img)).getDrawable() != null));
    }

    @Test
    public void storeTabShowsPhoneAddressAndHours() throws Exception {
        ShopActivity shop = openShop();
        // Waits for the store name so the store tab has data before it is opened.
        assertTrue(AppRun.waitFor(() -> text(shop, R.id.shop_name).length() > 0));
        View tabs = shop.findViewById(R.id.tab_layout);
        // Taps the second title of the SlidingTabLayout, the store tab, and lets it settle before
        // the whole screen's text is read.
        AppRun.tap(((com.flyco.tablayout.SlidingTabLayout) tabs).getTitleView(1));
        AppRun.settle(200);
        String screen = AppRun.screen(shop);
        assertTrue(screen, screen.contains("0571-88886666"));
        assertTrue(screen, screen.contains("营业时间: ") && screen.contains("修哥服务时间: "));
        assertEquals("浙江省杭州市西湖区文三路398号", text(shop, R.id.address_text));
    }

    @Test
    public void submitChecksTheCartThenCreatesTheOrder() throws Exception {
        ShopActivity shop = openShop();
        RecyclerView goods = loaded(shop);
        // The earlier tests leave 1001's cart empty, so this tap only toasts and opens no dialog.
        AppRun.tap(shop.findViewById(R.id.jiesuan_btn));
        assertEquals("购物车为空,请先选择商品", ShadowToast.getTextOfLatestToast());
        AppRun.tap(row(goods, 1).findViewById(R.id.plus_btn));
        assertTrue(AppRun.waitFor(() -> text(shop, R.id.cart_num_text).equals("1")));
        // After submit, order 1001 shows 待确认 on the work bench and goto_shop_btn is gone; this is
        // why this test has to run last.
        submit(shop);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(main).contains("待确认")));
        assertFalse(shown(main, R.id.goto_shop_btn));
    }

    /** Logs BOUND in, accepts order 1001 if it still waits, and taps goto_shop_btn. */
    private ShopActivity openShop() throws Exception {
        // Logs in only on the first call in a test. accept_btn shows only while order 1001 is
        // still at 0, which is true only for the first test, by name, that opens the shop.
        if (main == null) {
            main = Users.login(Users.BOUND, Users.PASSWORD);
            assertTrue(AppRun.waitFor(() -> shown(main, R.id.accept_btn) || shown(main, R.id.goto_shop_btn)));
            if (shown(main, R.id.accept_btn)) {
                AppRun.tap(main.findViewById(R.id.accept_btn));
            }
            assertTrue(AppRun.waitFor(() -> shown(main, R.id.goto_shop_btn)));
        }
        AppRun.tap(main.findViewById(R.id.goto_shop_btn));
        final Activity[] next = new Activity[1];
        // next[0] is assigned inside the waited condition, so the activity caught by the last poll
        // is the one returned.
        assertTrue(AppRun.waitFor(() -> (next[0] = AppRun.next()) != null));
        return (ShopActivity) next[0];
    }

    /** Waits until the goods tab shows the store's products. */
    private static RecyclerView loaded(ShopActivity shop) throws Exception {
        RecyclerView goods = shop.findViewById(R.id.recycler_view2);
        // The adapter can report items before any row is laid out, so the wait also requires row
        // 0's view.
        assertTrue(AppRun.waitFor(() -> goods.getAdapter().getItemCount() > 0 && row(goods, 0) != null));
        return goods;
    }

    /** Taps jiesuan_btn, confirms, and checks that the shop says so and closes. */
    private static void submit(ShopActivity shop) throws Exception {
        AppRun.tap(shop.findViewById(R.id.jiesuan_btn));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认已选择完配件?", shadowOf(dialog).getMessage());
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The shop finishes only after the server answers, and the success toast is checked after
        // that.
        assertTrue(AppRun.waitFor(shop::isFinishing));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /** The row's view, scrolled into sight if it is not laid out. */
    private static View row(RecyclerView list, int position) {
        // Rows off screen have no view holder. Scrolling to the position and idling the looper
        // lays the row out; null means the position still has no view, as when the list is
        // shorter.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view counts as not shown, and isShown is false when the view or any of its
        // ancestors is hidden.
        return view != null && view.isShown();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view of the activity's window, so any view in that window is
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing id fails the test here, with an assertion, rather than later with a
        // NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }
}
