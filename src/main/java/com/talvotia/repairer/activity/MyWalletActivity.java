/*
 * Shows the user's wallet balance and opens the related wallet screens. The balance is fetched
 * from the server when the screen starts and again whenever a RefreshMyWalletEvent is posted on
 * the default EventBus. The bus registration made in setLayout is paired with the unregistration
 * in onDestroy. The view fields and the click handler are wired up by
 * MyWalletActivity_ViewBinding, which must run before init reads those fields.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.RefreshMyWalletEvent;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MyWalletActivity extends BaseActivity {
    TextView mTvToolbarTitle;
    TextView mTvToolbarRight;
    TextView balanceMoney;
    private Intent intent;

    /**
     * Reloads the balance each time a RefreshMyWalletEvent is posted; no thread mode is given, so
     * it runs on the posting thread.
     */
    @Subscribe
    public void onRefreshMyWallet(RefreshMyWalletEvent event) {
        getMyUserAccount();
    }

    @Override
    protected int setLayout() {
        // Registering here pairs with the unregister in onDestroy, so the bus never keeps a
        // reference to a destroyed activity.
        EventBus.getDefault().register(this);
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onDestroy() {
        // Without this the bus would keep delivering events to the destroyed activity and hold it
        // in memory.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {

        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("我的钱包");
        mTvToolbarRight.setText("明细");
        getMyUserAccount();
    }

    /**
     * Receives taps forwarded by MyWalletActivity_ViewBinding and picks the screen by view id,
     * reusing the intent field; ids not listed do nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                intent = new Intent(MyWalletActivity.this, MyWalletDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.withdraw_btn:
                intent = new Intent(MyWalletActivity.this, WithdrawActivity.class);
                startActivity(intent);
                break;
            case R.id.ali_account_view:
                intent = new Intent(MyWalletActivity.this, AliAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.bank_account_view:
                intent = new Intent(MyWalletActivity.this, AddBankActivity.class);
                startActivity(intent);
                break;
            case R.id.pay_password_view:
                intent = new Intent(MyWalletActivity.this, PayPasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Asynchronous request. Only onSuccess is overridden, so transport failures are left to
     * UnifiedCallback's own handling.
     */
    private void getMyUserAccount() {
        ApiClient.getApiAdapter().getAccountInfo().enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getAccountInfo");
                // On code 200 the "result" object's "balance" string is shown as sent by the
                // server; any other code shows the server message instead.
                if (response.body().getCode() == 200) {
                    JSONObject data = jsonObject.getJSONObject("result");
                    balanceMoney.setText(data.getString("balance"));
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

}
