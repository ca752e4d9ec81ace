/*
 * Shows one service order, fetched by the id from the launching intent, and lets the repairer act
 * on it. The detail reply fills the header and three lists: the original order items, the editable
 * post-repair items and the problem photos. It also picks which action buttons to show from the
 * numeric status. Accept, refuse, finish and scan-to-confirm each send one request and, on code
 * 200, post RefreshOrderEvent and close the screen. Quantity taps go through updateOrderInfo,
 * guarded by the clicked flag. Payment fetches signed parameters for WeChat or Alipay, and a map
 * button locates the device once to open ride navigation to the order address.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.alipay.PayResult;
import com.talvotia.repairer.base.BaseActivity;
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
import com.talvotia.repairer.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.receiver_name)
    TextView receiverName;
    @BindView(R.id.receiver_phone)
    TextView receiverPhone;
    @BindView(R.id.receiver_address)
    TextView receiverAddress;
    @BindView(R.id.receiver_info_view)
    LinearLayout receiverInfoView;
    @BindView(R.id.sum_price)
    TextView sumPrice;
    @BindView(R.id.product_view)
    LinearLayout productView;
    /**
     * Adapter for recyclerView, the original order items; models is appended to by
     * serviceOrderDetail only.
     */
    private CommonAdapter adapter;
    private List<Visitable> models = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.finish_btn)
    TextView finish_btn;
    @BindView(R.id.after_repair_view)
    LinearLayout afterRepairView;
    @BindView(R.id.problem_view)
    LinearLayout problemView;
    @BindView(R.id.problem_desc)
    TextView problemDesc;
    @BindView(R.id.recycler_view_1)
    RecyclerView recyclerView1;
    /**
     * Post-repair items whose counts can change; adapter1's click listener indexes it by the row's
     * view tag, so its order must match the adapter rows.
     */
    private List<Visitable> models1 = new ArrayList<>();
    private CommonAdapter adapter1;
    private LinearLayoutManager layoutManager1;
    @BindView(R.id.payType_view)
    LinearLayout payTypeView;
    @BindView(R.id.accept_btn)
    TextView accept_btn;
    @BindView(R.id.refuse_btn)
    TextView refuse_btn;
    @BindView(R.id.arrive_btn)
    TextView arrive_btn;
    @BindView(R.id.alipay_view)
    RelativeLayout alipayView;
    @BindView(R.id.wxpay_view)
    RelativeLayout wxpayView;
    @BindView(R.id.wx_img)
    ImageView wxImg;
    @BindView(R.id.ali_img)
    ImageView aliImg;
    @BindView(R.id.phone_btn)
    ImageView phoneBtn;
    @BindView(R.id.pay_btn)
    TextView payBtn;

    /**
     * Reused for both launched screens (ScanActivity and ShowBigImgActivity); it holds nothing
     * between clicks that is read later.
     */
    private Intent intent;
    /**
     * True from a quantity tap until updateOrderInfo's reply or failure. Every path of that
     * callback resets it: a null body, the end of onResponse, and onFailure.
     */
    private boolean clicked;
    /**
     * Row index in models1 of the item being changed, read again by the reply to refresh just that
     * row.
     */
    private int position;
    private ItemMallOrderProduct currentGoods;
    /**
     * Direction of the pending change. The request and the reply both derive the new count from
     * it, so it must not change in between, which the clicked guard ensures.
     */
    private boolean isAdd;
    /**
     * Read from the "orderId" extra, 0 when absent; used by the detail, accept, refuse and finish
     * requests.
     */
    private long orderId;
    /**
     * Set only from the detail reply when status is above 1, so it stays 0 otherwise; the pay
     * button refuses to pay while it is 0.
     */
    private long mallOrderId;
    /**
     * Photo URLs from the detail reply, handed whole to the big-image screen together with the
     * tapped index.
     */
    private List<String> imageList;


    @BindView(R.id.recycler_view_2)
    RecyclerView recyclerView2;
    private CommonAdapter adapter2;
    private List<Visitable> models2 = new ArrayList<>();
    private GridLayoutManager layoutManager2;
    /**
     * Filled from userAccount in the detail reply; until then the phone button dials an empty
     * string.
     */
    private String phoneNumber = "";

    /**
     * 扫码的二维码字符串
     */
    private String qrcodeStr = "";
    /**
     * Status text passed in by the caller and shown as is; the reply's numeric status only drives
     * visibility.
     */
    private String orderStatusStr;
    private int payType = 1;//1表示支付宝支付,0表示微信

    /**
     * Registers with EventBus as the layout is chosen so ScanEvent and PaySuccessEvent reach this
     * activity; onDestroy unregisters.
     */
    @Override
    protected int setLayout() {
        EventBus.getDefault().register(this);
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("订单详情");
        // Gives payloads one element, so the list passed with notifyItemChanged after a quantity
        // update is non-empty. The detail reply instead sets an empty list before its full
        // refresh.
        payloads.add(1);
        // A missing extra yields 0, which is then sent as the order id.
        orderId = getIntent().getLongExtra("orderId", 0);
        orderStatusStr = getIntent().getStringExtra("orderStatusStr");
        adapter = new CommonAdapter(models, mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter1 = new CommonAdapter(models1, mActivity);
        layoutManager1 = new LinearLayoutManager(mActivity);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setAdapter(adapter1);
        adapter1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while an update is in flight is dropped before it overwrites position and
                // currentGoods, which the reply reads.
                if (clicked) {
                    return;
                }
                // The adapter puts the row's position in the tag; it indexes models1 directly.
                position = (int) v.getTag();
                currentGoods = (ItemMallOrderProduct) models1.get(position);
                switch (v.getId()) {
                    case R.id.minus_btn:
                        // A count of 0 cannot go lower: the toast shows, no request is sent and
                        // clicked stays false.
                        if (currentGoods.getProductNum() == 0) {
                            ToastUtils.showToastCentrally(mActivity, "不能再减少了");
                            return;
                        }
                        // The flag is raised before the request so a second tap arriving before
                        // the reply is dropped by the check above.
                        if (!clicked) {
                            clicked = true;
                            isAdd = false;
                            updateOrderInfo();
                        }
                        break;
                    case R.id.plus_btn:
                        if (!clicked) {
                            clicked = true;
                            isAdd = true;
                            updateOrderInfo();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adapter2 = new CommonAdapter(models2, mActivity);
        // Problem photos are laid out three per row.
        layoutManager2 = new GridLayoutManager(mActivity, 3);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.root_view:
                        // Shadows the field; because models2 gets one item per imageList entry in
                        // the same order, this index also addresses imageList.
                        int position = (int) v.getTag();
                        intent = new Intent(mActivity, ShowBigImgActivity.class);
                        intent.putStringArrayListExtra("imageList", (ArrayList<String>) imageList);
                        intent.putExtra("id", position);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        //微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // The reply fills userLatitude, userLongitude and userAddress, which the location listener
        // needs as the route's end point.
        serviceOrderDetail();
        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Built in initView and released in onDestroy; it only runs after the goto_map button.
     */
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;

    @OnClick({R.id.phone_btn, R.id.accept_btn, R.id.refuse_btn, R.id.finish_btn, R.id.arrive_btn, R.id.alipay_view, R.id.wxpay_view, R.id.pay_btn,R.id.goto_map})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_btn:
                // Before the detail reply arrives, phoneNumber is still empty.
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
            case R.id.arrive_btn:
                // The scan result comes back as a ScanEvent over EventBus, handled by onScanEvent,
                // not through an activity result.
                intent = new Intent(mActivity, ScanActivity.class);
                startActivity(intent);
                break;
            case R.id.alipay_view:
                // Picking a method only flips the two check marks and payType; nothing is sent
                // until pay_btn.
                payType = 1;
                wxImg.setVisibility(View.GONE);
                aliImg.setVisibility(View.VISIBLE);
                break;
            case R.id.wxpay_view:
                payType = 0;
                wxImg.setVisibility(View.VISIBLE);
                aliImg.setVisibility(View.GONE);
               break;
            case R.id.pay_btn:
                // The installed-app check follows payType: for example, payType 0 without WeChat
                // stops here before any request; the mallOrderId check then stops payment for
                // orders whose detail had no mall order.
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
            case R.id.goto_map:
                // With once-location set in initView, a single fix is delivered to
                // mLocationListener.
                mLocationClient.startLocation();
            default:
                break;
        }
    }

    /**
     * End point for navigation, read from the detail reply; 0 and null until it arrives.
     */
    private double userLatitude;
    private double userLongitude;
    private String userAddress;

    /**
     * Requests the order by orderId and, on code 200, rebuilds the whole screen from result; any
     * other code only shows the server message.
     */
    private void serviceOrderDetail() {
        ApiClient.getApiAdapter().serviceOrderDetail(orderId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject1 = RespToJsonUtil.ObjectToJson(response.body(), "serviceOrderDetail");
                if (response.body().getCode() == 200) {
                    JSONObject json = jsonObject1.getJSONObject("result");
                    userLatitude = json.getDouble("latitude");
                    userLongitude = json.getDouble("longitude");
                    userAddress = json.getString("address");
                    int status = json.getInteger("status");
                    // Each button is tied to one status value. For example, status 0 shows accept
                    // and refuse and hides the others, and status 13 shows only the payment picker
                    // among these.
                    payTypeView.setVisibility(status == 13 ? View.VISIBLE : View.GONE);
                    accept_btn.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                    refuse_btn.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
                    arrive_btn.setVisibility(status == 14 ? View.VISIBLE : View.GONE);
                    finish_btn.setVisibility(status == 12 ? View.VISIBLE : View.GONE);
                    // Products and the mall order are parsed only when status is above 1; status
                    // 1, for example, hides productView and leaves mallOrderId at 0.
                    productView.setVisibility(status > 1 ? View.VISIBLE : View.GONE);
                    JSONObject userInfo = json.getJSONObject("userInfo");
                    receiverName.setText("用户名: " + userInfo.getString("nickName"));
                    receiverPhone.setText("手机号: " + userInfo.getString("userAccount"));
                    receiverAddress.setText("维修地址: " + json.getString("address"));
                    orderStatus.setText("订单状态: " + orderStatusStr);
                    createTime.setText("订单时间: " + json.getString("gmtCreate"));
                    phoneNumber = userInfo.getString("userAccount");
                    // The button is only ever made visible here, never hidden; otherwise it keeps
                    // the layout's visibility.
                    if (phoneNumber != null && !phoneNumber.equals("")) {
                        phoneBtn.setVisibility(View.VISIBLE);
                    }
                    // With chosenProblem "A" and problem "B" the text is "[A] B"; with no
                    // chosenProblem it is just "B", and with neither it is empty.
                    String problemAbbre = json.getString("chosenProblem") == null ? "" : "[" + json.getString("chosenProblem") + "]" + " ";
                    problemDesc.setText(problemAbbre + (json.getString("problem") == null ? "" : json.getString("problem")));
                    // The null check below skips the photo grid when parsing yields no list.
                    imageList = JSONArray.parseArray(json.getString("imageList"), String.class);
                    if (imageList != null) {
                        for (String img : imageList) {
                            ItemProblemImg itemProblemImg = new ItemProblemImg();
                            itemProblemImg.setImg(img);
                            models2.add(itemProblemImg);
                        }
                        adapter2.notifyDataSetChanged();
                    }
                    if (status > 1) {
                        JSONObject mallOrderInfo = json.getJSONObject("mallOrderInfo");
                        JSONObject mallOrder = mallOrderInfo.getJSONObject("mallOrder");
                        // originalMallOrderItems feed the first list; mallOrderItems feed the
                        // editable list only for the statuses checked below.
                        JSONArray orderItems = mallOrderInfo.getJSONArray("originalMallOrderItems");
                        mallOrderId = mallOrder.getLong("id");
                        String orderNumber = mallOrder.getString("orderNo");
                        orderNo.setText("订单编号: " + orderNumber);
                        sumPrice.setText("¥ " + mallOrder.getString("totalMoney"));
                        // Rows are appended to models without clearing it; initView requests the
                        // detail once.
                        int size = orderItems.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject json1 = orderItems.getJSONObject(i);
                            ItemMallOrderProduct item = new ItemMallOrderProduct();
                            item.setProductGuige(json1.getString("model"));
                            item.setProductImg(json1.getString("image"));
                            item.setProductName(json1.getString("name"));
                            item.setProductNum(json1.getInteger("num"));
                            item.setOrderStatus(status);
                            item.setProductPrice("¥ " + json1.getString("price"));

                            models.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        // The post-repair list is shown only for statuses 12, 13, 15 and 2; the
                        // other statuses above 1 show just the original items.
                        if (status == 12 || status == 13 || status == 15 || status == 2) {
                            afterRepairView.setVisibility(View.VISIBLE);
                            JSONArray orderItems1 = mallOrderInfo.getJSONArray("mallOrderItems");
                            int size1 = orderItems1.size();
                            for (int i = 0; i < size1; i++) {
                                JSONObject json1 = orderItems1.getJSONObject(i);
                                ItemMallOrderProduct item = new ItemMallOrderProduct();
                                item.setProductGuige(json1.getString("model"));
                                item.setProductImg(json1.getString("image"));
                                item.setProductName(json1.getString("name"));
                                item.setProductNum(json1.getInteger("num"));
                                item.setProductPrice("¥ " + json1.getString("price"));
                                item.setId(json1.getLong("id"));
                                item.setOrderId(json1.getLong("orderId"));
                                item.setOrderStatus(status);
                                // Only status 12 sets the minus flag: a null or 0 type enables
                                // minus, and any other type disables it. Other statuses keep the
                                // item's default.
                                Integer type = json1.getInteger("type");
                                if (status == 12) {
                                    item.setMinusFlag(type == null || type == 0);
                                }
                                models1.add(item);
                            }
                            // An empty payload list before the full refresh binds the rows fully;
                            // later quantity updates switch adapter1 to the one-element list.
                            adapter1.setPayloads(new ArrayList<>());
                            adapter1.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * On code 200 it toasts, posts RefreshOrderEvent so lists elsewhere reload, and closes;
     * otherwise it shows the server message and stays open.
     */
    private void acceptServiceOrder() {
        ApiClient.getApiAdapter().acceptServiceOrder(orderId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject2 = RespToJsonUtil.ObjectToJson(response.body(), "acceptServiceOrder");
                if (response.body().getCode() == 200) {

                    ToastUtils.showToastCentrally(mActivity, "接单成功");
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    finish();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Same flow as acceptServiceOrder against the refuse endpoint.
     */
    private void refuseServiceOrder() {
        ApiClient.getApiAdapter().refuseServiceOrder(orderId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject2 = RespToJsonUtil.ObjectToJson(response.body(), "refuseServiceOrder");
                if (response.body().getCode() == 200) {

                    ToastUtils.showToastCentrally(mActivity, "拒单成功");
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    finish();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Same flow as acceptServiceOrder against the finish endpoint.
     */
    private void finishOrder() {
        ApiClient.getApiAdapter().finishOrder(orderId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject2 = RespToJsonUtil.ObjectToJson(response.body(), "finishOrder");
                if (response.body().getCode() == 200) {

                    ToastUtils.showToastCentrally(mActivity, "操作成功");
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    finish();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Stores the scanned string and confirms arrival with it; the request carries only that
     * string, not orderId.
     */
    @Subscribe
    public void onScanEvent(ScanEvent scanEvent) {
        qrcodeStr = scanEvent.getResultStr();
        scanCodeConfirmArrive();
    }

    /**
     * Ends the screen the same way as the Alipay success branch, with a refresh event and finish.
     */
    @Subscribe
    public void onPaySuccessEvent(PaySuccessEvent paySuccessEvent) {
        EventBus.getDefault().post(new RefreshOrderEvent());
        finish();
    }

    /**
     * Sends qrcodeStr as set by onScanEvent; on code 200 it refreshes and closes like the other
     * actions.
     */
    private void scanCodeConfirmArrive() {
        ApiClient.getApiAdapter().scanCodeConfirmArrive(qrcodeStr).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject2 = RespToJsonUtil.ObjectToJson(response.body(), "scanCodeConfirmArrive");
                if (response.body().getCode() == 200) {

                    ToastUtils.showToastCentrally(mActivity, "操作成功");
                    EventBus.getDefault().post(new RefreshOrderEvent());
                    finish();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Shared with adapter1 for partial row refreshes; initView adds its single element.
     */
    private List<Integer> payloads = new ArrayList<>();

    /**
     * Sends the new absolute count, not a delta: a count of 3 with isAdd true sends 4. It uses a
     * plain Callback so that clicked can be reset on every outcome.
     */
    private void updateOrderInfo() {
        int num = currentGoods.getProductNum();
        if (isAdd) {
            num++;
        } else {
            num--;
        }
        ApiClient.getApiAdapter().updateOrderInfo(currentGoods.getOrderId(), currentGoods.getId(), num).enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                // A null body releases the guard and shows nothing.
                if (response.body() == null) {
                    clicked = false;
                    return;
                }
                JSONObject jsonObject2 = RespToJsonUtil.ObjectToJson(response.body(), "updateOrderInfo");
                if (response.body().getCode() == 200) {
                    // Recomputed from the still-unchanged currentGoods, so the local count moves
                    // from 3 to 4 only after the server accepts it.
                    int num = currentGoods.getProductNum();
                    if (isAdd) {
                        num++;
                    } else {
                        num--;
                    }
                    currentGoods.setProductNum(num);
                    // Only the changed row is rebound, with the non-empty payload list.
                    adapter1.setPayloads(payloads);
                    adapter1.notifyItemChanged(position, payloads);
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                clicked = false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                clicked = false;
                // The dialog appears only when no network is available; other failures just
                // release the guard.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }

    /**
     * Unregisters from EventBus and destroys the location client before the base teardown.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    private IWXAPI api;

    /**
     * Asks the server to sign a payment for mallOrderId with the chosen payType. For payType 0 it
     * copies the weiXinPay fields into a PayReq; otherwise it passes the aliPay string to aliPay.
     */
    private void payOrder() {
        ApiClient.getApiAdapter().payOrder(payType, mallOrderId).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject2 = RespToJsonUtil.ObjectToJson(response.body(), "payOrder");
                if (response.body().getCode() == 200) {
                    JSONObject json = jsonObject2.getJSONObject("result");
                    if (payType == 0) {
                        JSONObject jsonObject1 = json.getJSONObject("weiXinPay");
                        PayReq req = new PayReq();
                        req.appId = jsonObject1.getString("appid");
                        req.partnerId = jsonObject1.getString("mch_id");
                        req.prepayId = jsonObject1.getString("prepay_id");
                        req.nonceStr = jsonObject1.getString("nonce_str");
                        req.timeStamp = jsonObject1.getString("timestamp");
                        // The package value is fixed here, not taken from the reply.
                        req.packageValue = "Sign=WXPay";
                        req.sign = jsonObject1.getString("sign");
                        //签名方式，取值为：MD5。
                        req.signType = "MD5";
                        api.sendReq(req);
                    } else {
                        String orderInfo = json.getString("aliPay");

                        aliPay(orderInfo);
                    }
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * Tags the Alipay result message so handleMessage can tell it apart.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, the
     * main thread, so the toasts and finish below run there even though payV2 runs on another
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2 in aliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RefreshOrderEvent());
                        finish();
                    } else {
                        // "8000" keeps the screen open with a pending-confirmation toast; every
                        // other non-success status only toasts failure.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    private void aliPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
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

    private String cityName = "";
    /**
     * 定位回调
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    Poi start = new Poi(location.getAddress(), new LatLng(latitude, longitude), "");
                    // If the detail reply has not arrived yet, the end point is 0, 0 with a null
                    // name.
                    Poi end = new Poi(userAddress, new LatLng(userLatitude, userLongitude), "");
                    AmapNaviPage.getInstance().showRouteActivity(mActivity, new AmapNaviParams(start, null, end, AmapNaviType.RIDE), null);
                } else {
                    ToastUtils.showToastCentrally(mActivity, "定位失败,请检查定位权限是否开启");
                }
            }
        }
    };
}
