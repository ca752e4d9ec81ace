/*
 * Shows the deposit payment screen: the price from the launching intent, a choice of payment
 * method, and a submit button. Submitting asks the server, through payDeposit, for payment data
 * for the chosen method. For Alipay the returned order string goes to PayTask on a worker thread,
 * and its result comes back as a message to mHandler on the main thread. On success it posts a
 * PaySuccessEvent and finishes. The screen also finishes whenever a PaySuccessEvent reaches its
 * subscriber while it is registered, which is from setLayout until onDestroy.
 */
package com.talvotia.repairer.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.talvotia.repairer.R;
import com.talvotia.repairer.alipay.PayResult;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.PaySuccessEvent;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.HttpURLConnection;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class PayActivity extends BaseActivity {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Read both when the request is built and again when the reply arrives, so it selects both
     * what is asked for and how the reply is parsed. It defaults to Alipay.
     */
    private int payType = 1; //1支付宝 ； 0微信

    /**
     * Static handle to the most recent instance, set in initView and cleared in onDestroy.
     */
    public static PayActivity payActivity;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.ali_img)
    ImageView aliImg;
    @BindView(R.id.wx_img)
    ImageView wxImg;

    private IWXAPI api;


    /**
     * Runs for every PaySuccessEvent posted while registered, including the one this screen posts
     * itself after an Alipay success.
     */
    @Subscribe
    public void onPaySuccessEvent(PaySuccessEvent event) {
        finish();
    }

    @Override
    protected int setLayout() {
        // Registration happens here, when the layout is requested, and is undone in onDestroy, so
        // the bus holds no reference after destruction.
        EventBus.getDefault().register(this);
        return R.layout.activity_pay;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the static handle only if it still points at this instance, so destroying an
        // older instance does not wipe the reference held for a newer one.
        if (payActivity == this) {
            payActivity = null;
        }
        super.onDestroy();
    }


    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("缴纳保证金");
        payActivity = this;
        String price = getIntent().getStringExtra("price");
        totalPrice.setText(price);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick({R.id.commit_btn, R.id.wxpay_view, R.id.alipay_view})
    void onClick(View view) {
        // Method taps only change payType and swap which check image is visible. Only the submit
        // button starts a request, and the WeChat choice is turned away there with a toast before
        // any call is made.
        switch (view.getId()) {
            case R.id.wxpay_view:
                payType = 0;
                wxImg.setVisibility(View.VISIBLE);
                aliImg.setVisibility(View.GONE);
                break;
            case R.id.alipay_view:
                payType = 1;
                wxImg.setVisibility(View.GONE);
                aliImg.setVisibility(View.VISIBLE);
                break;
            case R.id.commit_btn:
                if (payType == 0) {
                    ToastUtils.showToastCentrally(mActivity, "暂未开放");
                    return;
                }
                payDeposit();
                break;
            default:
                break;
        }

    }

    private void payDeposit() {
        // The chosen payType goes to the server, and the reply's "result" object is expected to
        // hold the payment data for that method.
        Call<ResultDto> call = ApiClient.getApiAdapter().payDeposit(payType);
        call.enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject obj = RespToJsonUtil.ObjectToJson(response.body(), "payDeposit");

                // The code inside the body, not the HTTP status, decides success. Any other value
                // shows the body's message.
                if (response.body().getCode() == HttpURLConnection.HTTP_OK) {
                    JSONObject joResult = obj.getJSONObject("result");
                    if (payType == 0) {
                        JSONObject weiXinPay = joResult.getJSONObject("weiXinPay");
                        //微信APP支付
                        PayReq req = new PayReq();
                        req.appId = weiXinPay.getString("appid");
                        req.partnerId = weiXinPay.getString("mch_id");
                        req.prepayId = weiXinPay.getString("prepay_id");
                        req.nonceStr = weiXinPay.getString("nonce_str");
                        req.timeStamp = weiXinPay.getString("timestamp");
                        req.packageValue = "Sign=WXPay";
                        req.sign = weiXinPay.getString("sign");
                        req.signType = "MD5";
                        api.sendReq(req);

                    } else {
                        String orderInfo = joResult.getString("aliPay");
                        aliPay(orderInfo);
                    }

                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });

    }

    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread. Its result map is handed back through mHandler.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without a Looper argument while the activity is constructed, so it is tied to the
     * main thread and handleMessage can show toasts and call finish.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new PaySuccessEvent());
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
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
}
