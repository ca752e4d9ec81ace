/*
 * Runs the store screen: a tab pager with a goods page and a store-description page, a store
 * header, and a bottom cart bar with a popup cart list. Initialization reads the store id from
 * shared preferences and the user id, addProduct flag and order id from the intent, then requests
 * store info and the cart before building the popup. The unit count lives in cartNum and the
 * running total lives in the text of totalPrice; both are changed by EventBus events, by
 * plus/minus taps in the popup (one request at a time, guarded by clicked) and by server reloads.
 * Confirming checkout fetches the server cart row ids and then either adds them to an existing
 * order or creates a new one, posts RefreshOrderEvent and finishes.
 */
package com.talvotia.repairer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.config.GlideApp;
import com.talvotia.repairer.event.ClearCartEvent;
import com.talvotia.repairer.event.RefreshCartEvent;
import com.talvotia.repairer.event.RefreshOrderEvent;
import com.talvotia.repairer.event.StoreInfoEvent;
import com.talvotia.repairer.event.UpdateCartEvent;
import com.talvotia.repairer.fragment.ShopDescFragment;
import com.talvotia.repairer.fragment.ShopGoodsFragment;
import com.talvotia.repairer.model.ItemCart;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.PopupWindowViewCart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopActivity extends BaseActivity {

    /**
     * Set to this instance in initView. Each new ShopActivity overwrites it; onDestroy clears it.
     */
    public static ShopActivity shopActivity;
    /**
     * The cart row being changed by the pending plus/minus request. It is set in the popup tap
     * handler and read again by the updateCart and deleteCart callbacks.
     */
    private ItemCart currentGoods;
    /**
     * Direction of the pending change: true for plus, false for minus. The callbacks also use it
     * to decide whether the price is added to or subtracted from the total.
     */
    private boolean addFlag;
    /**
     * Index into cartItems of the tapped row, taken from the view tag. deleteCart removes the row
     * at this index.
     */
    private int position;
    /**
     * True while an updateCart or deleteCart request is in flight. Every exit path of their
     * callbacks (null body, any reply code, failure) sets it back to false.
     */
    private boolean clicked;
    /**
     * Static flag meaning cartItems may be stale. The events set it, and tapping cart_view clears
     * it and reloads the list from the server before the popup opens.
     */
    public static boolean refreshCartFlag;
    private Intent intent;
    /**
     * Backing list of commonAdapter, holding ItemCart objects. getCarts clears and refills it in
     * place, so the adapter keeps the same list instance.
     */
    private List<Visitable> cartItems = new ArrayList<>();
    /**
     * Server-side cart row ids (the "id" field, not productId), filled by checkout and sent with
     * createOrder or addProduct.
     */
    private List<Long> cartIdList = new ArrayList<>();
    //标签栏名称
    String[] type;
    TextView mTvToolbarTitle;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    TextView cartNumText;
    TextView storeAddress;
    LinearLayout cartNumView;
    TextView totalPrice;
    /**
     * Bound by ShopActivity_ViewBinding to jiesuan_btn and cart_view. With an empty cart,
     * jiesuan_btn only shows a toast; otherwise it opens a confirm dialog whose listener runs
     * checkout. cart_view opens the popup only when the cart has units. Because getCarts is
     * asynchronous, the popup first shows the current list and redraws when the reload answers.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.jiesuan_btn:
                if (cartNum == 0) {
                    ToastUtils.showToastCentrally(mActivity, "购物车为空,请先选择商品");
                } else {
                    DialogUtils.showEnsureDialog(mActivity, onConfirmClickListener, "确认已选择完配件?");
                }
                break;
            case R.id.cart_view:
                if (cartNum != 0) {
                    if (refreshCartFlag) {
                        refreshCartFlag = false;
                        getCarts();
                    }
                    cartPopup.showAtLocation(bottomView, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }
    TextView jiesuanBtn;

    View bottomView;
    ImageView img;
    TextView shopName;

    private DialogInterface.OnClickListener onConfirmClickListener;

    private PopupWindowViewCart cartPopup;

    private CommonAdapter commonAdapter;

    /**
     * Public statics that each new ShopActivity overwrites in initView; 0 when the preference or
     * the intent extra is absent.
     */
    public static long storeId;
    public static long userId;
    /**
     * Units in the cart, not rows. getCarts takes it from the server's "num", and each add or
     * remove changes it by one.
     */
    private int cartNum;
    /**
     * From the intent. When true, checkout attaches the cart to orderId through addProduct instead
     * of creating a new order.
     */
    private boolean addProduct;
    private long orderId;


    /**
     * A cart change made elsewhere: moves the count by one and the total by the event's price, and
     * marks the popup list stale.
     */
    @Subscribe
    public void onRefreshCartEvent(RefreshCartEvent event){
        refreshCartFlag=true;
        boolean addCartFlag = event.isAddCartFlag();
        if(addCartFlag){
            cartNum++;
        }else{
            cartNum--;
        }
        changeCartNumView(event.getPrice(),addCartFlag);
    }

    @Subscribe
    public void onClearCartEvent(ClearCartEvent event){
        refreshCartFlag=true;
        cartNum=0;
        // The total is set to "0.00" first, so the zero subtraction in changeCartNumView keeps it
        // at "0.00" while the badge is hidden and the popup is updated. deleteAllCarts also posts
        // this event, so this handler resets the bar in that case too.
        totalPrice.setText("0.00");
        changeCartNumView("0.00",false);
    }

    @Override
    protected int setLayout() {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);//注册eventbus
        return R.layout.activity_shop;
    }
    @Override
    protected void onDestroy(){
        EventBus.getDefault().unregister(this);
        // Clears the static only if it still points at this instance, so a newer ShopActivity
        // keeps its reference.
        if (shopActivity == this) {
            shopActivity = null;
        }
        super.onDestroy();
    }
    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        shopActivity = this;
        storeId = SpUtils.getLongValue(mActivity, "sp_user_info", "key_store_id", 0L);
        userId = getIntent().getLongExtra("userId",  0);
        addProduct = getIntent().getBooleanExtra("addProduct",  false);
        orderId = getIntent().getLongExtra("orderId",  0);
        mTvToolbarTitle.setText("店铺");
        type = new String[]{"商品","商家"};
        initFragments();
        // One listener shared by the bottom-bar confirm dialog and the popup confirm dialog.
        onConfirmClickListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkout();
            }
        };
        getStoreInfo();
        // The callback uses commonAdapter and cartPopup, which are only created by
        // initCartPopup below. This works because enqueue returns before the response is
        // delivered.
        getCarts();
        initCartPopup();
    }

    /**
     * Rebuilds cartItems from result.carts and takes the count from result.num and the total text
     * from result.totalMoney. It then calls changeCartNumView with "0.00" to refresh the badge and
     * popup without moving the total, for example "12.50" minus 0.00 stays "12.50".
     */
    private void getCarts() {
        ApiClient.getApiAdapter().getCarts(storeId,userId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject json= RespToJsonUtil.ObjectToJson(response.body(), "getCarts");
                if(response.body().getCode()==200){
                    JSONObject result=json.getJSONObject("result");
                    JSONArray array=result.getJSONArray("carts");
                    cartItems.clear();
                    int length=array.size();
                    for(int i=0;i<length;i++){
                        JSONObject obj=array.getJSONObject(i);
                        ItemCart itemCart=new ItemCart();
                        itemCart.setGoodsId(obj.getLong("productId"));
                        itemCart.setGoodsModel(obj.getString("model"));
                        itemCart.setGoodsName(obj.getString("productName"));
                        itemCart.setGoodsNum(obj.getInteger("num"));
                        itemCart.setGoodsPrice(obj.getString("price"));
                        cartItems.add(itemCart);
                    }
                    cartNum=result.getInteger("num");
                    totalPrice.setText(result.getString("totalMoney"));
                    changeCartNumView("0.00",false);
                    commonAdapter.notifyDataSetChanged();
                }else{
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Asks for the cart again only to collect the current server row ids, so the order is built
     * from the server's rows rather than the local list. It then branches on addProduct.
     */
    private void checkout() {
        ApiClient.getApiAdapter().getCarts(storeId,userId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject json= RespToJsonUtil.ObjectToJson(response.body(), "getCarts");
                if(response.body().getCode()==200){
                    JSONObject result=json.getJSONObject("result");
                    JSONArray array=result.getJSONArray("carts");
                    int length=array.size();
                    cartIdList.clear();
                    for(int i=0;i<length;i++){
                        JSONObject obj=array.getJSONObject(i);
                        ItemCart itemCart=new ItemCart();
                        cartIdList.add(obj.getLong("id"));
                    }
                    if(addProduct){
                        addProduct();
                    }else{
                        createOrder();
                    }
                }else{
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * On code 200: toast, RefreshOrderEvent for order screens, popup closed and the activity
     * finished. Any other code only shows the server message.
     */
    private void createOrder() {
        ApiClient.getApiAdapter().createOrder(cartIdList,userId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject json= RespToJsonUtil.ObjectToJson(response.body(), "createOrder");
                if(response.body().getCode()==200){
                    ToastUtils.showToastCentrally(mActivity, "操作成功");
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    cartPopup.dismiss();
                    finish();
                }else{
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Same flow as createOrder, but the cart rows are sent together with the orderId from the
     * intent.
     */
    private void addProduct() {
        ApiClient.getApiAdapter().addProduct(cartIdList,orderId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject json= RespToJsonUtil.ObjectToJson(response.body(), "addProduct");
                if(response.body().getCode()==200){
                    ToastUtils.showToastCentrally(mActivity, "操作成功");
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    cartPopup.dismiss();
                    finish();
                }else{
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Shows the store header and broadcasts phone and address in a sticky StoreInfoEvent, which the
     * store tab gets even when its fragment is made after the reply.
     */
    private void getStoreInfo() {
        ApiClient.getApiAdapter().getStoreInfo().enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject json= RespToJsonUtil.ObjectToJson(response.body(), "getStoreInfo");
                if(response.body().getCode()==200){
                    JSONObject result=json.getJSONObject("result");
                    GlideApp.with(mActivity)
                            .load(result.getString("avatar"))
                            .error(R.mipmap.ic_launcher_round)
                            .into(img);
                    shopName.setText(result.getString("name"));
                    // Province, city, area and detail are joined with no separator; the same
                    // string fills the header and the sticky event.
                    String address=result.getString("provinceName")+result.getString("cityName")+result.getString("areaName")+result.getString("detail");
                    storeAddress.setText(address);
                    StoreInfoEvent event=new StoreInfoEvent(result.getString("phone"),
                            address,"营业时间: ","修哥服务时间: ");
                    EventBus.getDefault().postSticky(event);
                }else{
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Hides the badge at zero units, otherwise shows the count. The new total is the current
     * totalPrice text plus or minus price, computed in BigDecimal. For example "25.00" plus
     * "12.50" gives "37.50", and subtracting gives "12.50". Both strings must parse as decimals,
     * or the BigDecimal constructor throws NumberFormatException. cartPopup must already exist.
     */
    private void changeCartNumView(String price, boolean addCartFlag) {
        if(cartNum==0){
            cartNumView.setVisibility(View.GONE);
        }else{
            cartNumText.setText(String.valueOf(cartNum));
            cartNumView.setVisibility(View.VISIBLE);
        }
        String total=totalPrice.getText().toString();
        BigDecimal priceBD1=new BigDecimal(total);
        BigDecimal priceBD2=new BigDecimal(price);
        if(addCartFlag){
            priceBD1=priceBD1.add(priceBD2);
        }else{
            priceBD1=priceBD1.subtract(priceBD2);
        }
        totalPrice.setText(priceBD1.toPlainString());
        cartPopup.setCartNum(cartNum,totalPrice.getText().toString());
    }

    private void initFragments() {
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        // A limit of type.length (2) keeps both fragments alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(type.length);
        viewPager.setCurrentItem(0);
        // Only the first tab's title is resized, using the sp_18 dimension converted to pixels.
        tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
    }

    public class TabAdapter extends FragmentStatePagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return type.length;
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 is the goods page; every other position gets the store description page.
            if (i == 0) {
                return new ShopGoodsFragment();
            } else {
                return new ShopDescFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return type[position];
        }
    }

    private void initCartPopup() {
        // The adapter shares cartItems with this activity, so list edits show after
        // notifyDataSetChanged.
        commonAdapter=new CommonAdapter(cartItems, ShopActivity.this);
        // The row position arrives in the view tag; it and currentGoods are read again by the
        // request callbacks.
        commonAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a request is in flight is dropped before it overwrites position,
                // currentGoods and addFlag, which the callback reads.
                if (clicked) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.plus_btn:
                        position = (int) v.getTag();
                        currentGoods = (ItemCart) cartItems.get(position);
                        addFlag = true;
                        // While a request is in flight, clicked stays true and further plus/minus
                        // taps are dropped, not queued. The callback's use of position and
                        // currentGoods depends on this.
                        if (!clicked) {
                            clicked = true;
                            updateCart();
                        }
                        break;
                    case R.id.minus_btn:
                        position = (int) v.getTag();
                        currentGoods = (ItemCart) cartItems.get(position);
                        addFlag = false;
                        // A quantity of 1 deletes the whole row instead of decrementing it to
                        // zero; larger quantities go through updateCart.
                        if (currentGoods.getGoodsNum() == 1) {
                            if (!clicked) {
                                clicked = true;
                                deleteCart();
                            }
                        } else {
                            if (!clicked) {
                                clicked = true;
                                updateCart();
                            }
                        }
                        break;
                }
            }
        });
        View.OnClickListener popupClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.space_view:
                    case R.id.cart_view:
                        cartPopup.dismiss();
                        break;
                    case R.id.clear_cart_btn:
                        deleteAllCarts();
                        break;
                    case R.id.jiesuan_btn:
                        DialogUtils.showEnsureDialog(mActivity, onConfirmClickListener, "确认已选择完配件?");
                        break;
                }
            }
        };
        // The popup gets the count and total as they are at this moment. Later values reach it
        // through setCartNum in changeCartNumView.
        cartPopup=new PopupWindowViewCart(this, commonAdapter,cartNum,totalPrice.getText().toString(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, popupClickListener);
    }

    /**
     * Sends the new quantity, the current one plus or minus one (for example 3 becomes 4 on plus).
     * Local state changes only after a 200 reply: the row quantity and cartNum move by one,
     * UpdateCartEvent carries the goods id and new quantity, and the row price is added to or
     * subtracted from the total.
     */
    private void updateCart() {
        int updatedNum = currentGoods.getGoodsNum();
        if (addFlag) {
            updatedNum++;
        } else {
            updatedNum--;
        }
        ApiClient.getApiAdapter().updateCart(userId,
                storeId,
                currentGoods.getGoodsId(),
                updatedNum
        ).enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                // Retrofit leaves the body null for non-2xx replies; only the tap lock is
                // released, and nothing is shown.
                if(response.body()== null){
                    clicked = false;
                    return;
                }
                JSONObject json= RespToJsonUtil.ObjectToJson(response.body(), "updateCart");
                if(response.body().getCode()== 200){
                    int newNum = currentGoods.getGoodsNum();
                    if (addFlag) {
                        newNum++;
                        cartNum++;
                    } else {
                        newNum--;
                        cartNum--;
                    }
                    currentGoods.setGoodsNum(newNum);
                    commonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new UpdateCartEvent(currentGoods.getGoodsId(),newNum));
                    changeCartNumView(currentGoods.getGoodsPrice(), addFlag);
                }else{
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                clicked = false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                clicked = false;
                // The network dialog appears only when the device reports no connection; other
                // failures pass silently apart from the unlock.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }
    /**
     * When the deleted row was the last one, the list is emptied, the count is zeroed and the
     * popup closes. Otherwise the row at position is removed and the count drops by one, which
     * matches since the row held a single unit. The item is then set to quantity 0, announced with
     * UpdateCartEvent, and its price is subtracted once from the total.
     */
    private void deleteCart() {
        ApiClient.getApiAdapter().deleteCart(currentGoods.getGoodsId(), userId).enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                if(response.body()== null){
                    clicked = false;
                    return;
                }
                JSONObject json= RespToJsonUtil.ObjectToJson(response.body(), "deleteCart");
                if(response.body().getCode()== 200){
                    if(cartItems.size()==1){
                        cartItems.clear();
                        cartNum=0;
                        cartPopup.dismiss();
                    }else{
                        // Removes by the tapped position, not by goods id.
                        cartItems.remove(position);
                        cartNum--;
                    }
                    currentGoods.setGoodsNum(0);
                    commonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new UpdateCartEvent(currentGoods.getGoodsId(),0));
                    changeCartNumView(currentGoods.getGoodsPrice(), false);
                }else{
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                clicked = false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                clicked = false;
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }
    /**
     * Deletes every cart row at the server, one deleteCart each. Once all have answered 200, the
     * popup is emptied and closed and ClearCartEvent resets the bottom bar and the goods tab.
     */
    private void deleteAllCarts() {
        // Held in a one-element array so the anonymous callbacks can decrement it. With 3 rows the
        // clear runs after the third 200 reply. A non-200 reply never decrements it, so the list
        // then stays as it is. An empty list sends no requests.
        final int[] left = {cartItems.size()};
        for (Visitable item : cartItems) {
            ApiClient.getApiAdapter().deleteCart(((ItemCart) item).getGoodsId(), userId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                @Override
                public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                    if (response.body().getCode() != 200) {
                        ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                    } else if (--left[0] == 0) {
                        cartItems.clear();
                        commonAdapter.notifyDataSetChanged();
                        cartPopup.dismiss();
                        EventBus.getDefault().post(new ClearCartEvent());
                    }
                }
            });
        }
    }
}
