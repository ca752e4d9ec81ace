/*
 * Runs the repairer's home screen for the current service order. It loads today's score, order
 * count and income once, then fetches the current order for the chosen tab (type 0 or 1) and fills
 * the order text, two product lists and a problem image grid from the reply. The accept, refuse,
 * finish and scan-to-arrive requests each post a RefreshOrderEvent and reload the order through
 * serviceOrderDetail, which writes the shared fields orderId, mallOrderId, userId, phoneNumber and
 * the customer coordinates that the other actions later read. Payment goes either to WeChat
 * through a PayReq or to Alipay on a worker thread whose result returns through mHandler. The map
 * button starts a one-shot location fix whose listener opens a driving route from the device to
 * the order address, and EventBus registration made in setLayout is undone in onDestroyView.
 */
package com.talvotia.repairer.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.talvotia.repairer.R;
import com.talvotia.repairer.activity.ScanActivity;
import com.talvotia.repairer.activity.ShopActivity;
import com.talvotia.repairer.activity.ShowBigImgActivity;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.alipay.PayResult;
import com.talvotia.repairer.base.BaseFragment;
import com.talvotia.repairer.config.MyApplication;
import com.talvotia.repairer.event.PaySuccessEvent;
import com.talvotia.repairer.event.RefreshOrderEvent;
import com.talvotia.repairer.event.ScanEvent;
import com.talvotia.repairer.model.ItemMallOrderProduct;
import com.talvotia.repairer.model.ItemProblemImg;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.CheckOtherAppUtils;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.IntentUtils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.SrlUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * State lives in instance fields that the request callbacks overwrite. orderId and userId come
 * from the last applied order reply, while mallOrderId is written only by replies whose status is
 * above 1, so it keeps its last value across replies that carry no mall order.
 */
public class IndexFragment1 extends BaseFragment {

    /**
     * Shows models, built from mallOrderInfo.originalMallOrderItems, in recyclerView; these rows
     * have no id or orderId and are not edited from this screen.
     */
    private CommonAdapter adapter;
    /**
     * Shows models1, built from mallOrderInfo.mallOrderItems, whose plus and minus buttons send
     * updateOrderInfo requests for the tapped row.
     */
    private CommonAdapter adapter1;
    /**
     * Shows models2, one ItemProblemImg per URL in imageList, in a three-column grid set up in
     * initView.
     */
    private CommonAdapter adapter2;
    private CommonAdapter adapterYY;//预约
    /**
     * Each list is the backing data of its adapter and is cleared and refilled in place rather
     * than reassigned, so the adapter built in initView keeps seeing the same list object.
     */
    private List<Visitable> models = new ArrayList<>();
    private List<Visitable> models1 = new ArrayList<>();
    private List<Visitable> models2 = new ArrayList<>();
    private List<Visitable> modelsYY = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManagerYY;
    private LinearLayoutManager layoutManager1;
    private GridLayoutManager layoutManager2;

    Unbinder unbinder;
    /**
     * Views bound by ButterKnife from fragment_index1; they must not be touched after
     * onDestroyView calls unbind, and request callbacks write to them directly when replies
     * arrive.
     */
    @BindView(R.id.product_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.product_recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.srl_fragment_me)
    SmartRefreshLayout mSrlFragmentMe;
    @BindView(R.id.problem_recycler_view)
    RecyclerView recyclerView2;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.data_view)
    View dataView;
    @BindView(R.id.alipay_view)
    RelativeLayout alipayView;
    @BindView(R.id.wxpay_view)
    RelativeLayout wxpayView;
    @BindView(R.id.pay_type_view)
    LinearLayout payTypeView;
    @BindView(R.id.pay_btn)
    TextView payBtn;
    @BindView(R.id.receiver_info_view)
    LinearLayout receiverInfoView;
    @BindView(R.id.receiver_name)
    TextView receiverName;
    @BindView(R.id.receiverPhone)
    TextView receiverPhone;
    @BindView(R.id.receiverAddress)
    TextView receiverAddress;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.problem_view)
    LinearLayout problemView;
    @BindView(R.id.problem_desc)
    TextView problemDesc;
    @BindView(R.id.accept_btn)
    TextView accept_btn;
    @BindView(R.id.refuse_btn)
    TextView refuse_btn;
    @BindView(R.id.finish_btn)
    TextView finish_btn;
    @BindView(R.id.add_product_btn)
    TextView add_product_btn;
    @BindView(R.id.after_repair_view)
    LinearLayout afterRepairView;
    @BindView(R.id.phone_btn)
    ImageView phoneBtn;
    @BindView(R.id.sum_price)
    TextView sumPrice;
    @BindView(R.id.alipay_img)
    ImageView aliImg;
    @BindView(R.id.wxpay_img)
    ImageView wxImg;
    @BindView(R.id.goto_shop_btn)
    TextView goto_shop_btn;
    @BindView(R.id.product_view)
    LinearLayout productView;
    @BindView(R.id.arrive_btn)
    TextView arrive_btn;
    @BindView(R.id.rlWX)
    RelativeLayout rlWX;
    @BindView(R.id.rlYY)
    RelativeLayout rlYY;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvOder)
    TextView tvOder;
    @BindView(R.id.tvTodayIncome)
    TextView tvTodayIncome;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.line_wx)
    View lineWX;
    @BindView(R.id.line_yy)
    View lineYY;
    @BindView(R.id.tv_wx)
    TextView tvWX;
    @BindView(R.id.tv_yy)
    TextView tvYY;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.gotoMap)
    TextView gotoMap;

    /**
     * id from the order's userInfo; passed to ShopActivity as the userId extra by both
     * add_product_btn and getInfo.
     */
    private long userId;
    /**
     * id of the service order; accept, refuse and finish send it, so they act on whichever order
     * was loaded last.
     */
    private long orderId;
    /**
     * id of mallOrderInfo.mallOrder, written only when status is above 1; it stays 0 until such a
     * reply arrives, and pay_btn refuses to pay while it is 0.
     */
    private long mallOrderId;
    /**
     * Read from SharedPreferences in initView with a default of 0, then overwritten and saved
     * again by getInfo; 0 is treated as no bound store.
     */
    private long storeId;//店铺ID

    /**
     * One shared Intent field reused by every navigation in this class; each use builds a fresh
     * Intent before starting an activity.
     */
    private Intent intent;

    /**
     * The order's middlePhone value; phone_btn dials it and its emptiness decides whether that
     * button is shown.
     */
    private String phoneNumber = "";
    /**
     * Set before an updateOrderInfo request and cleared on every outcome of it (null body, normal
     * reply, failure), so at most one quantity change is in flight at a time.
     */
    private boolean clicked;
    /**
     * position and currentGoods are taken from the tapped row and read again in updateOrderInfo's
     * callback to update and redraw that row.
     */
    private int position;
    /**
     * Direction of the pending quantity change; read both when building the request and again in
     * the reply to apply the same step locally.
     */
    private boolean isAdd;
    private ItemMallOrderProduct currentGoods;
    /**
     * URL list parsed from the order's imageList string; the whole list goes to ShowBigImgActivity
     * together with the tapped index.
     */
    private List<String> imageList;
    /**
     * Also sent as the first argument of payOrder and read again in its reply to choose between
     * the WeChat and Alipay branches; alipay_view and wxpay_view switch it and toggle the matching
     * tick image.
     */
    private int payType = 1;//0 微信 1 支付宝
    /**
     * Label from getStatusStr for the last applied order status, shown after the order status
     * prefix.
     */
    private String orderStatusStr;

    /**
     * Marks tab 0 as selected: its underline shows and its label takes text_color1, while the
     * other tab's underline hides and its label dims to line_color1.
     */
    private void setViewWX() {
        lineWX.setVisibility(View.VISIBLE);
        lineYY.setVisibility(View.GONE);
        tvYY.setTextColor(getResources().getColor(R.color.line_color1));
        tvWX.setTextColor(getResources().getColor(R.color.text_color1));
    }

    /**
     * Mirror of setViewWX for tab 1; the two methods always set the four views to opposite states.
     */
    private void setViewYY() {
        lineWX.setVisibility(View.GONE);
        lineYY.setVisibility(View.VISIBLE);
        tvYY.setTextColor(getResources().getColor(R.color.text_color1));
        tvWX.setTextColor(getResources().getColor(R.color.line_color1));
    }

    /**
     * serviceOrderDetail sends this value as the status argument and its callback compares it with
     * the value captured at send time.
     */
    private int type = 0;//0维修,1预约

    @Override
    protected int setLayout() {
        EventBus.getDefault().register(this);
        return R.layout.fragment_index1;
    }

    /**
     * Pull-to-refresh reloads only the current order; today's score, count and income are fetched
     * once from initData and are not refreshed by this gesture.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            Log.e("TAG", "onRefresh");
            serviceOrderDetail();
        }
    };

    /**
     * Runs for every RefreshOrderEvent, including those this fragment posts itself after an
     * action, so an action's own reload and this one both request the order.
     */
    @Subscribe
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        Log.e("TAG", "onRefreshOrderEvent");
        serviceOrderDetail();
    }

    /**
     * The scanned text is stored in qrcodeStr first because scanCodeConfirmArrive reads that field
     * rather than taking a parameter.
     */
    @Subscribe
    public void onScanEvent(ScanEvent event) {
        qrcodeStr = event.getResultStr();
        scanCodeConfirmArrive();
    }

    /**
     * Posts a RefreshOrderEvent for any other subscribers and reloads; because this fragment also
     * subscribes to that event, onRefreshOrderEvent requests the order as well.
     */
    @Subscribe
    public void onPaySuccessEvent(PaySuccessEvent event) {
        EventBus.getDefault().post(new RefreshOrderEvent());
        serviceOrderDetail();
    }

    /**
     * Unregisters from EventBus and destroys the location client before the superclass tears down
     * the view, then releases the ButterKnife bindings if they were made.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mLocationClient.onDestroy();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * One handler serves every listed id; the switch on the view id picks the action, and ids not
     * in the switch fall through to the empty default.
     */
    @OnClick({R.id.accept_btn, R.id.refuse_btn, R.id.finish_btn, R.id.phone_btn, R.id.pay_btn, R.id.wxpay_view, R.id.alipay_view
            , R.id.arrive_btn, R.id.add_product_btn, R.id.goto_shop_btn, R.id.goto_map, R.id.rlWX, R.id.rlYY})
    void onClick(View view) {
        switch (view.getId()) {
            // Choosing a payment method only changes payType and which tick image shows; nothing
            // is sent until pay_btn is tapped.
            case R.id.alipay_view:
                payType = 1;
                wxImg.setVisibility(View.GONE);
                aliImg.setVisibility(View.VISIBLE);
                break;
            case R.id.wxpay_view:
                payType = 0;
                wxImg.setVisibility(View.VISIBLE);
                aliImg.setVisibility(View.GONE);
                break;
            // Opens the shop in add-product mode for the current mall order, passing the customer
            // id, mallOrderId under the orderId key and the addProduct flag.
            case R.id.add_product_btn:
                intent = new Intent(mActivity, ShopActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("orderId", mallOrderId);
                intent.putExtra("addProduct", true);
                startActivity(intent);
                break;
            case R.id.phone_btn:
                IntentUtils.callPhone(mActivity, phoneNumber);
                break;
            case R.id.accept_btn:
                acceptServiceOrder();
                break;
            case R.id.refuse_btn:
                refuseServiceOrder();
                break;
            case R.id.finish_btn:
                finishOrder();
                break;
            // Does not open the shop directly; getInfo first checks the account's store id and
            // opens the shop only when one exists.
            case R.id.goto_shop_btn://选择商品
                getInfo();
                break;
            case R.id.pay_btn://去支付
                // Checks run in order and each stops at a toast: the WeChat check applies only to
                // payType 0, the Alipay check only to payType 1, then a loaded mall order id is
                // required; e.g. payType 1 without Alipay installed stops at the second check.
                if (payType == 0 && !CheckOtherAppUtils.isWeixinAvilible(mActivity)) {
                    ToastUtils.showToastCentrally(mActivity, "您尚未安装微信,无法使用微信支付");
                    return;
                }
                if (payType == 1 && !CheckOtherAppUtils.isAliPayAvilible(mActivity)) {
                    ToastUtils.showToastCentrally(mActivity, "您尚未安装支付宝,无法使用支付宝支付");
                    return;
                }
                if (mallOrderId == 0) {
                    ToastUtils.showToastCentrally(mActivity, "获取订单信息失败");
                    return;
                }
                payOrder();
                break;
            // Opens the scanner; the arrive request itself is sent from onScanEvent once a
            // ScanEvent carries the scanned string.
            case R.id.arrive_btn:
                intent = new Intent(mActivity, ScanActivity.class);
                startActivity(intent);
                break;
            // Only starts a location fix; the route page opens later in mLocationListener when the
            // fix arrives, and not at all if it fails.
            case R.id.goto_map://去地图
                mLocationClient.startLocation();
                break;
            // type is changed before the request so the reply check in serviceOrderDetail matches
            // the tab now shown; an earlier reply for the other tab is then ignored.
            case R.id.rlWX:
                type = 0;
                setViewWX();
                serviceOrderDetail();
                break;
            case R.id.rlYY:
                type = 1;
                setViewYY();
                serviceOrderDetail();
                break;
            default:
                break;
        }
    }

    /**
     * initView runs first because it builds the adapters and sends the first order request;
     * initData then loads today's figures.
     */
    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initData() {
        //获取今日数据
        getTodayInfo();
    }

    private void initView() {
        setViewWX();
        // Starts from the saved store id, 0 when none is stored; getInfo later replaces it with
        // the server's value.
        storeId = SpUtils.getLongValue(mActivity, "sp_user_info", "key_store_id", 0);

        // The single element makes the payload list non-empty, so RecyclerView passes it to the
        // partial bind path when updateOrderInfo calls notifyItemChanged(position, payloads). Full
        // reloads in serviceOrderDetail hand adapter1 an empty list instead.
        payloads.add(1);
        adapter = new CommonAdapter(models, mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        mSrlFragmentMe.setOnRefreshListener(onRefreshListener);

        adapter1 = new CommonAdapter(models1, mActivity);
        layoutManager1 = new LinearLayoutManager(mActivity);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setAdapter(adapter1);
        // Each row button's tag holds its index in models1, which becomes position and selects
        // currentGoods for the update request.
        adapter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while an update is in flight is dropped before it overwrites position and
                // currentGoods, which the reply reads.
                if (clicked) {
                    return;
                }
                position = (int) v.getTag();
                currentGoods = (ItemMallOrderProduct) models1.get(position);
                switch (v.getId()) {
                    case R.id.plus_btn:
                        if (!clicked) {
                            clicked = true;
                            isAdd = true;
                            updateOrderInfo();
                        }
                        break;
                    case R.id.minus_btn:
                        // A row already at count 0 cannot go lower; e.g. at count 1 minus sends 0,
                        // and after that reply a further minus is refused here with a toast and no
                        // request.
                        if (currentGoods.getProductNum() == 0) {
                            ToastUtils.showToastCentrally(mActivity, "不能再减少了");
                            return;
                        }
                        if (!clicked) {
                            clicked = true;
                            isAdd = false;
                            updateOrderInfo();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        adapter2 = new CommonAdapter(models2, mActivity);
        layoutManager2 = new GridLayoutManager(mActivity, 3);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setAdapter(adapter2);
        // Only root_view taps react; the tag is the tapped image's index, sent as the id extra
        // along with the whole URL list.
        adapter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.root_view:
                        int id = (int) v.getTag();
                        intent = new Intent(mActivity, ShowBigImgActivity.class);
                        intent.putStringArrayListExtra("imageList", (ArrayList<String>) imageList);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        // The WeChat API object is created and registered once here; payOrder later sends its
        // PayReq through it.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The first order load is sent before the location client exists; this is fine because the
        // order reply only stores coordinates and does not touch the client.
        serviceOrderDetail();
        // The client is built on the application context; its listener and options are attached
        // here and startLocation is called only from the map button.
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        /**
         * 设置是否只定位一次,默认为false
         */
        mLocationOption.setOnceLocation(true);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Shows score, todayOrderCount and todayIncome as the server's strings without formatting; a
     * non-200 code shows the server message and leaves the old text.
     */
    private void getTodayInfo() {//获取今日评分、接单数和收入
        ApiClient.getApiAdapter().getTodayInfo()
                .enqueue(new UnifiedCallback<ResultDto>(mActivity,null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        // The body is converted to a fastjson object for field access, while the
                        // success check uses the body's own getCode.
                        JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getTodayInfo");
                        if (response.body().getCode() == 200) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            String score = result.getString("score");
                            String todayOrderCount = result.getString("todayOrderCount");
                            String todayIncome = result.getString("todayIncome");
                            tvScore.setText(score);
                            tvOder.setText(todayOrderCount);
                            tvTodayIncome.setText(todayIncome);
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * Requests the current order for the tab in type and fills every order view from the reply.
     * Tab 0 reads result as a single object with fastjson; tab 1 re-parses the body with org.json,
     * where result is an array and only its first element is used. Both branches apply the same
     * status rules to the buttons and lists.
     */
    private void serviceOrderDetail() {//获取当前订单详情
        // Captured at send time so the reply can be matched against the tab selected when it
        // arrives.
        final int sentType = type;
        ApiClient.getApiAdapter().getCurrentServiceOrderByStatus(null, type)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity,null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        // A reply for the tab that was left has the other tab's shape; the
                        // request of the tab now shown fills the views.
                        if (sentType != type) {
                            return;
                        }
                        if (type == 0) {
                            JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getCurrentServiceOrderByStatus");
                            if (response.body().getCode() == 200) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                // A null result means no current order: the stats row and order
                                // panel hide, the empty view shows and the refresh spinner stops.
                                if (result == null) {
                                    llData.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    dataView.setVisibility(View.GONE);
                                    SrlUtils.finishRefresh(mSrlFragmentMe, true);
                                    return;
                                }
                                llData.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                                dataView.setVisibility(View.VISIBLE);
                                // These three values become the route's end point in
                                // mLocationListener when the map button is used.
                                userLatitude = result.getDouble("latitude");//点击时要用
                                userLongitude = result.getDouble("longitude");//点击时要用
                                userAddress = result.getString("address");//点击时要用
                                orderId = result.getLong("id");
                                // The status number drives the buttons below; e.g. status 0 shows
                                // accept and refuse, 1 shows goto-shop, 12 shows finish and
                                // add-product, 13 shows the payment choice, 14 shows arrive, and
                                // any status above 1 shows the product panel.
                                int status = result.getInteger("status");
                                orderStatusStr = getStatusStr(status);
                                payTypeView.setVisibility(status == 13 ? View.VISIBLE : View.GONE);
                                accept_btn.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                                refuse_btn.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                                arrive_btn.setVisibility(status == 14 ? View.VISIBLE : View.GONE);
                                finish_btn.setVisibility(status == 12 ? View.VISIBLE : View.GONE);
                                add_product_btn.setVisibility(status == 12 ? View.VISIBLE : View.GONE);
                                productView.setVisibility(status > 1 ? View.VISIBLE : View.GONE);
                                goto_shop_btn.setVisibility(status == 1 ? View.VISIBLE : View.GONE);

                                // userInfo must be present here; its id becomes userId for the
                                // shop screens and its nickname and account fill the customer
                                // lines.
                                JSONObject userInfo = result.getJSONObject("userInfo");
                                userId = userInfo.getLong("id");
                                receiverName.setText("用户名: " + userInfo.getString("nickName"));
                                receiverPhone.setText("手机号: " + userInfo.getString("userAccount"));
                                receiverAddress.setText("维修地址: " + result.getString("address"));
                                orderStatus.setText("订单状态: " + orderStatusStr);
                                createTime.setText("订单时间: " + result.getString("gmtCreate"));
                                phoneNumber = result.getString("middlePhone");
                                // The phone button shows only for an order with a middle number.
                                if (phoneNumber != null && !phoneNumber.equals("")) {
                                    phoneBtn.setVisibility(View.VISIBLE);
                                } else {
                                    phoneBtn.setVisibility(View.GONE);
                                }
                                String orderNoStr = result.getString("orderNo");
                                orderNo.setText("订单编号: " + orderNoStr);
                                // A present chosenProblem is wrapped in brackets and placed before
                                // the free text; e.g. "A" and "B" show "[A] B", "A" with a null
                                // problem shows "[A] ", and both null give an empty description.
                                String chosenProblem = result.getString("chosenProblem");
                                if (chosenProblem == null)
                                    chosenProblem = "";
                                else chosenProblem = "[" + result.getString("chosenProblem") + "] ";
                                String problem = result.getString("problem");
                                if (problem == null) {
                                    problem = "";
                                } else {
                                    problem = result.getString("problem");
                                }
                                problemDesc.setText(chosenProblem + problem);
                                //图片区域
                                imageList = JSONArray.parseArray(result.getString("imageList"), String.class);
                                if (imageList != null) {
                                    models2.clear();
                                    for (String url : imageList) {
                                        ItemProblemImg itemProblemImg = new ItemProblemImg();
                                        itemProblemImg.setImg(url);
                                        models2.add(itemProblemImg);
                                    }
                                    adapter2.notifyDataSetChanged();
                                }

                                if (status > 1) {//状态大于1时才有支付金额及商品详情
                                    // mallOrderInfo and its mallOrder are expected whenever status
                                    // is above 1; mallOrderId and the displayed total come from
                                    // mallOrder.
                                    JSONObject mallOrderInfo = result.getJSONObject("mallOrderInfo");
                                    JSONObject mallOrder = mallOrderInfo.getJSONObject("mallOrder");
                                    mallOrder.getString("orderNo");
                                    JSONArray originalMallOrderItems = mallOrderInfo.getJSONArray("originalMallOrderItems");
                                    mallOrderId = mallOrder.getLong("id");
                                    sumPrice.setText("¥ " + mallOrder.getString("totalMoney"));
                                    // models is rebuilt from the original item list, each row
                                    // tagged with the current status so the adapter can render it
                                    // for that state.
                                    int size = originalMallOrderItems.size();
                                    models.clear();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject itemJSONObject = originalMallOrderItems.getJSONObject(i);
                                        ItemMallOrderProduct itemMallOrderProduct = new ItemMallOrderProduct();
                                        itemMallOrderProduct.setProductGuige(itemJSONObject.getString("model"));
                                        itemMallOrderProduct.setProductImg(itemJSONObject.getString("image"));
                                        itemMallOrderProduct.setProductName(itemJSONObject.getString("name"));
                                        itemMallOrderProduct.setProductNum(itemJSONObject.getInteger("num"));
                                        itemMallOrderProduct.setOrderStatus(status);
                                        itemMallOrderProduct.setProductPrice("¥ " + itemJSONObject.getString("price"));
                                        models.add(itemMallOrderProduct);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Statuses 2, 12, 13 and 15 also show afterRepairView and
                                    // rebuild models1 from mallOrderItems, whose rows carry the id
                                    // and orderId that updateOrderInfo sends.
                                    if (status == 12 || status == 13 || status == 15 || status == 2) {
                                        afterRepairView.setVisibility(View.VISIBLE);
                                        JSONArray mallOrderItems = mallOrderInfo.getJSONArray("mallOrderItems");
                                        int length = mallOrderItems.size();
                                        models1.clear();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject itemJSONObject = mallOrderItems.getJSONObject(i);
                                            ItemMallOrderProduct itemMallOrderProduct = new ItemMallOrderProduct();
                                            itemMallOrderProduct.setProductGuige(itemJSONObject.getString("model"));
                                            itemMallOrderProduct.setProductImg(itemJSONObject.getString("image"));
                                            itemMallOrderProduct.setProductName(itemJSONObject.getString("name"));
                                            itemMallOrderProduct.setProductNum(itemJSONObject.getInteger("num"));
                                            itemMallOrderProduct.setProductPrice("¥ " + itemJSONObject.getString("price"));
                                            itemMallOrderProduct.setId(itemJSONObject.getLong("id"));
                                            itemMallOrderProduct.setOrderId(itemJSONObject.getLong("orderId"));
                                            itemMallOrderProduct.setOrderStatus(status);
                                            Integer productType = itemJSONObject.getInteger("type");
                                            // Only at status 12 is the minus flag set, true for
                                            // items whose type is missing or 0; at other statuses
                                            // the flag keeps the model's default.
                                            if (status == 12) {
                                                itemMallOrderProduct.setMinusFlag(productType == null || productType == 0);
                                            }
                                            models1.add(itemMallOrderProduct);
                                        }
                                        // Replacing the adapter's payload list here means
                                        // updateOrderInfo has to hand the marker list back before
                                        // its partial notify, which it does on each success.
                                        adapter1.setPayloads(new ArrayList<Integer>());
                                        adapter1.notifyDataSetChanged();
                                    }
                                }

                                SrlUtils.finishRefresh(mSrlFragmentMe, true);
                            } else {
                                ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                            }
                        } else if (type == 1) {
                            Log.e("TAG", "type=" + type);
                            String string = JSONObject.toJSON(response.body()).toString();
                            Log.e("TAG", "string=" + string);
                            if (response.body().getCode() == 200) {
                                try {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(string);
                                    Log.e("TAG", "jsonObject=" + jsonObject);
                                    org.json.JSONArray result = jsonObject.getJSONArray("result");
                                    Log.e("TAG", "data=" + result);

                                    // An empty array shows the empty view; a missing result key
                                    // throws instead and lands in the catch below, which only
                                    // stops the spinner.
                                    if (result == null || result.length() == 0) {
                                        llData.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                        dataView.setVisibility(View.GONE);
                                        SrlUtils.finishRefresh(mSrlFragmentMe, true);
                                        return;
                                    }
                                    // Only the first order in the array is displayed; any further
                                    // entries are not read.
                                    org.json.JSONObject o = result.getJSONObject(0);

                                    llData.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    dataView.setVisibility(View.VISIBLE);
                                    userLatitude = o.getDouble("latitude");//点击时要用
                                    userLongitude = o.getDouble("longitude");//点击时要用
                                    userAddress = o.getString("address");//点击时要用
                                    orderId = o.getLong("id");
                                    int status = o.getInt("status");
                                    orderStatusStr = getStatusStr(status);
                                    payTypeView.setVisibility(status == 13 ? View.VISIBLE : View.GONE);
                                    accept_btn.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                                    refuse_btn.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                                    arrive_btn.setVisibility(status == 14 ? View.VISIBLE : View.GONE);
                                    finish_btn.setVisibility(status == 12 ? View.VISIBLE : View.GONE);
                                    add_product_btn.setVisibility(status == 12 ? View.VISIBLE : View.GONE);
                                    productView.setVisibility(status > 1 ? View.VISIBLE : View.GONE);
                                    goto_shop_btn.setVisibility(status == 1 ? View.VISIBLE : View.GONE);

                                    org.json.JSONObject userInfo = o.getJSONObject("userInfo");
                                    userId = userInfo.getLong("id");
                                    receiverName.setText("用户名: " + userInfo.getString("nickName"));
                                    receiverPhone.setText("手机号: " + userInfo.getString("userAccount"));
                                    receiverAddress.setText("维修地址: " + o.getString("address"));
                                    orderStatus.setText("订单状态: " + orderStatusStr);
                                    createTime.setText("订单时间: " + o.getString("gmtCreate"));
                                    phoneNumber = o.getString("middlePhone");
                                    if (phoneNumber != null && !phoneNumber.equals("")) {
                                        phoneBtn.setVisibility(View.VISIBLE);
                                    } else {
                                        phoneBtn.setVisibility(View.GONE);
                                    }
                                    String orderNoStr = o.getString("orderNo");
                                    orderNo.setText("订单编号: " + orderNoStr);
                                    // org.json's getString turns a JSON null into text, so isNull
                                    // is tested first to keep the rule that a null field adds
                                    // nothing to the description.
                                    String chosenProblem = o.isNull("chosenProblem") ? null : o.getString("chosenProblem");
                                    if (chosenProblem == null)
                                        chosenProblem = "";
                                    else chosenProblem = "[" + o.getString("chosenProblem") + "] ";
                                    String problem = o.isNull("problem") ? null : o.getString("problem");
                                    if (problem == null) {
                                        problem = "";
                                    } else {
                                        problem = o.getString("problem");
                                    }
                                    problemDesc.setText(chosenProblem + problem);
                                    //图片区域
                                    imageList = JSONArray.parseArray(o.getString("imageList"), String.class);
                                    if (imageList != null) {
                                        models2.clear();
                                        for (String url : imageList) {
                                            ItemProblemImg itemProblemImg = new ItemProblemImg();
                                            itemProblemImg.setImg(url);
                                            models2.add(itemProblemImg);
                                        }
                                        adapter2.notifyDataSetChanged();
                                    }

                                    if (status > 1) {//状态大于1时才有支付金额及商品详情
                                        org.json.JSONObject mallOrderInfo = o.getJSONObject("mallOrderInfo");
                                        org.json.JSONObject mallOrder = mallOrderInfo.getJSONObject("mallOrder");
                                        mallOrder.getString("orderNo");
                                        org.json.JSONArray originalMallOrderItems = mallOrderInfo.getJSONArray("originalMallOrderItems");
                                        mallOrderId = mallOrder.getLong("id");
                                        sumPrice.setText("¥ " + mallOrder.getString("totalMoney"));
                                        int size = originalMallOrderItems.length();
                                        models.clear();
                                        for (int i = 0; i < size; i++) {
                                            org.json.JSONObject itemJSONObject = originalMallOrderItems.getJSONObject(i);
                                            ItemMallOrderProduct itemMallOrderProduct = new ItemMallOrderProduct();
                                            itemMallOrderProduct.setProductGuige(itemJSONObject.getString("model"));
                                            itemMallOrderProduct.setProductImg(itemJSONObject.getString("image"));
                                            itemMallOrderProduct.setProductName(itemJSONObject.getString("name"));
                                            itemMallOrderProduct.setProductNum(itemJSONObject.getInt("num"));
                                            itemMallOrderProduct.setOrderStatus(status);
                                            itemMallOrderProduct.setProductPrice("¥ " + itemJSONObject.getString("price"));
                                            models.add(itemMallOrderProduct);
                                        }
                                        adapter.notifyDataSetChanged();
                                        if (status == 12 || status == 13 || status == 15 || status == 2) {
                                            afterRepairView.setVisibility(View.VISIBLE);
                                            org.json.JSONArray mallOrderItems = mallOrderInfo.getJSONArray("mallOrderItems");
                                            int length = mallOrderItems.length();
                                            models1.clear();
                                            for (int i = 0; i < length; i++) {
                                                org.json.JSONObject itemJSONObject = mallOrderItems.getJSONObject(i);
                                                ItemMallOrderProduct itemMallOrderProduct = new ItemMallOrderProduct();
                                                itemMallOrderProduct.setProductGuige(itemJSONObject.getString("model"));
                                                itemMallOrderProduct.setProductImg(itemJSONObject.getString("image"));
                                                itemMallOrderProduct.setProductName(itemJSONObject.getString("name"));
                                                itemMallOrderProduct.setProductNum(itemJSONObject.getInt("num"));
                                                itemMallOrderProduct.setProductPrice("¥ " + itemJSONObject.getString("price"));
                                                itemMallOrderProduct.setId(itemJSONObject.getLong("id"));
                                                itemMallOrderProduct.setOrderId(itemJSONObject.getLong("orderId"));
                                                itemMallOrderProduct.setOrderStatus(status);
                                                // optInt returns 0 for a missing or non-numeric
                                                // type, so such items count as type 0 and get the
                                                // minus flag at status 12, as in tab 0.
                                                Integer productType = itemJSONObject.optInt("type");
                                                if (status == 12) {
                                                    itemMallOrderProduct.setMinusFlag(productType == null || productType == 0);
                                                }
                                                models1.add(itemMallOrderProduct);
                                            }
                                            adapter1.setPayloads(new ArrayList<>());
                                            adapter1.notifyDataSetChanged();
                                        }
                                    }

                                    SrlUtils.finishRefresh(mSrlFragmentMe, true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("TAG", e.toString());
                                    SrlUtils.finishRefresh(mSrlFragmentMe, true);
                                }
                            } else {
                                ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Acts on orderId from the last applied order; on success it toasts, posts RefreshOrderEvent
     * and reloads so the buttons follow the new status.
     */
    private void acceptServiceOrder() {
        ApiClient.getApiAdapter().acceptServiceOrder(orderId)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity,null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "acceptServiceOrder");
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity, "接单成功");
                            EventBus.getDefault().post(new RefreshOrderEvent());
                            serviceOrderDetail();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });

    }

    /**
     * Same flow as acceptServiceOrder with the refuse endpoint; a non-200 code shows the server
     * message and nothing is reloaded.
     */
    private void refuseServiceOrder() {
        ApiClient.getApiAdapter().refuseServiceOrder(orderId)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity,null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "refuseServiceOrder");
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity, "拒单成功");
                            EventBus.getDefault().post(new RefreshOrderEvent());
                            serviceOrderDetail();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow again for the finish endpoint, shown by the finish button only at status 12.
     */
    private void finishOrder() {
        ApiClient.getApiAdapter().finishOrder(orderId)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity,null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "finishOrder");
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity, "操作成功");
                            EventBus.getDefault().post(new RefreshOrderEvent());
                            serviceOrderDetail();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * Written by onScanEvent just before scanCodeConfirmArrive sends it; starts empty.
     */
    private String qrcodeStr = "";

    /**
     * Sends the scanned string, not orderId, so the server identifies the order from the code;
     * success reloads like the other actions.
     */
    private void scanCodeConfirmArrive() {
        ApiClient.getApiAdapter().scanCodeConfirmArrive(qrcodeStr)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity,null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "scanCodeConfirmArrive");
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity, "操作成功");
                            EventBus.getDefault().post(new RefreshOrderEvent());
                            serviceOrderDetail();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * Holds the single marker element added in initView; it is kept as a field so the same
     * non-empty list can be given back to adapter1 after a full reload swaps in an empty one.
     */
    private List<Integer> payloads = new ArrayList<>();

    /**
     * Sends the target count, one above or below the row's current count; e.g. 3 becomes 4 for
     * plus. The row model itself changes only after a 200 reply.
     */
    private void updateOrderInfo() {
        int productNum = currentGoods.getProductNum();
        if (isAdd) {
            productNum++;
        } else {
            productNum--;
        }
        ApiClient.getApiAdapter().updateOrderInfo(currentGoods.getOrderId(), currentGoods.getId(), productNum)
                .enqueue(new retrofit2.Callback<ResultDto>() {
                    @Override
                    public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                        // A null body is ignored apart from reenabling the buttons; nothing is
                        // shown to the user.
                        if (response.body() == null) {
                            clicked = false;
                            return;
                        }
                        RespToJsonUtil.ObjectToJson(response.body(), "updateOrderInfo");
                        if (response.body().getCode() == 200) {
                            // Recomputes the count from currentGoods with the same isAdd step,
                            // e.g. 3 to 2 for minus, and stores it on the row model that the
                            // adapter draws.
                            int num = currentGoods.getProductNum();
                            if (isAdd) {
                                num++;
                            } else {
                                num--;
                            }
                            currentGoods.setProductNum(num);
                            // Restores the marker list in the adapter, since a full reload in
                            // serviceOrderDetail may have replaced it with an empty one.
                            adapter1.setPayloads(payloads);
                            // Redraws only the changed row, the one at position.
                            adapter1.notifyItemChanged(position, payloads);
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                        clicked = false;
                    }

                    @Override
                    public void onFailure(Call<ResultDto> call, Throwable t) {
                        clicked = false;
                        // The network dialog appears only when the device reports no connection;
                        // other failures just reenable the buttons.
                        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                            DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                        }
                    }
                });
    }


    /**
     * Asks the server to create a payment for mallOrderId with payType; the reply holds either a
     * weiXinPay object or an aliPay order string, and the branch follows payType as it is when the
     * reply arrives.
     */
    private void payOrder() {
        ApiClient.getApiAdapter().payOrder(payType, mallOrderId)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity,null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "payOrder");
                        if (response.body().getCode() == 200) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            if (payType == 0) {
                                JSONObject weiXinPay = result.getJSONObject("weiXinPay");
                                // Request fields are copied from the server's weiXinPay object;
                                // packageValue and signType are fixed strings set here, and the
                                // signed request goes out through api.
                                PayReq request = new PayReq();
                                request.appId = weiXinPay.getString("appid");
                                request.partnerId = weiXinPay.getString("mch_id");
                                request.prepayId = weiXinPay.getString("prepay_id");
                                request.nonceStr = weiXinPay.getString("nonce_str");
                                request.timeStamp = weiXinPay.getString("timestamp");
                                request.packageValue = "Sign=WXPay";
                                request.sign = weiXinPay.getString("sign");
                                request.signType = "MD5";
                                api.sendReq(request);
                            } else {
                                // The aliPay value is the order string passed unchanged to
                                // PayTask.payV2.
                                String aliPay = result.getString("aliPay");
                                aliPay(aliPay);
                            }
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }


    private IWXAPI api;

    /**
     * what code of the message aliPay sends with the Alipay result map; handleMessage switches on
     * it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * payV2 runs on a newly started thread, and its result map is handed to mHandler as a
     * SDK_PAY_FLAG message so the toasts and reload happen in handleMessage.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built without a Looper argument, so it is tied to the looper of the thread that initialises
     * the fragment's fields, and handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Only status 9000 posts RefreshOrderEvent and reloads the order; 8000 shows a
                    // pending toast and any other value a failure toast, neither of which reloads.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RefreshOrderEvent());
                        serviceOrderDetail();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG:
                    Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps a server status to an index in statusArr; e.g. 13 gives index 6, "待付款", 15 gives index
     * 10, "待归还", and any unlisted status keeps m at 0, "待接单".
     */
    private String getStatusStr(int status) {
        int m = 0;
        switch (status) {
            case 0:
                m = 0;
                break;
            case 1:
                m = 1;
                break;
            case 10:
                m = 2;
                break;
            case 2:
                m = 7;
                break;
            case 12:
                m = 5;
                break;
            case 13:
                m = 6;
                break;
            case 15:
                m = 10;
                break;
            case 14:
                m = 4;
                break;
            case 3:
                m = 8;
                break;
            case 16:
                m = 9;
                break;
            case 11:
                m = 3;
                break;
            default:
                break;
        }
        return statusArr[m];
    }

    /**
     * Eleven labels indexed 0 to 10, so every m that getStatusStr can choose is in range.
     */
    private String[] statusArr = {"待接单", "已接单", "待确认", "待出库", "已出库", "待维修", "待付款", "已完成", "已拒绝", "已超时", "待归还"};

    private String cityName = "";

    /**
     * Reads the account's storeId, saves it to SharedPreferences, then either opens ShopActivity
     * with userId or, with no store, calls MyApplication.tokenError with a re-login message.
     */
    private void getInfo() {
        //判断是否为店铺
        ApiClient.getApiAdapter().getInfo()
                .enqueue(new UnifiedCallback<ResultDto>(getActivity(),null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getInfo");
                        if (response.body().getCode() == 200) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            try {
                                // If storeId is missing or null, unboxing throws, the exception is
                                // caught, and storeId is 0: no bound store.
                                storeId = result.getLong("storeId");
                            } catch (Exception e) {
                                e.printStackTrace();
                                storeId = 0;
                            }
                            //储存storeId
                            SpUtils.putLongValue(mActivity, "sp_user_info", "key_store_id", storeId);
                            // Zero covers both a stored 0 and a missing or null value turned into
                            // 0 by the catch above.
                            if (storeId == 0) {
                                MyApplication.tokenError(mActivity, "绑定店铺后首次操作,请重新登录");
                            } else {
                                intent = new Intent(mActivity, ShopActivity.class);
                                intent.putExtra("userId", userId);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showRespMsg(getActivity(), response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * Created in initView, started by the map button and destroyed in onDestroyView.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    //声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功，以当前位置为起点、用户地址为终点打开导航路线
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度
                    new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // 起终点poi信息
                    Poi start = new Poi(amapLocation.getAddress(), new LatLng(latitude, longitude), "");
                    Poi end = new Poi(userAddress, new LatLng(userLatitude, userLongitude), "");
                    AmapNaviPage.getInstance().showRouteActivity(mActivity, new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), null);
                } else {
                    ToastUtils.showToastCentrally(mActivity, "定位失败,请检查定位权限是否开启");
                }
            }
        }
    };
    /**
     * Written by both branches of serviceOrderDetail and read only by mLocationListener when
     * building the route's end point.
     */
    private double userLatitude;
    private double userLongitude;
    private String userAddress;

}
