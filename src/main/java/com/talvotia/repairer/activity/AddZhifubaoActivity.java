/*
 * Adds an Alipay account for receiving payments: the add button reads the trimmed account text,
 * rejects an empty one with a toast, and otherwise sends it to the server. On a 200 reply it posts
 * RefreshAliAccountEvent, which AliAccountActivity subscribes to in order to reload its list, then
 * closes.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.RefreshAliAccountEvent;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class AddZhifubaoActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.ali_account)
    ClearEditText aliAccount;

    private Intent intent;
    /**
     * Trimmed account text, set in onClick and read by addAliPayAccount to build the request.
     */
    private String accountStr;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_zhifubao;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("添加收款账户");
    }

    @OnClick({R.id.add_btn})
    void onClick(View view) {
        if (view.getId() == R.id.add_btn) {
            accountStr=aliAccount.getText().toString().trim();
            // Whitespace-only input trims to an empty string and is rejected here before any
            // request is made.
            if (accountStr.equals("")){
                ToastUtils.showToastCentrally(mActivity,"请输入支付宝账号");
                return;
            }
            addAliPayAccount();
        }
    }

    /**
     * 添加支付宝账户
     */
    private void addAliPayAccount() {
        ApiClient.getApiAdapter()
                .addAliPayAccount(accountStr)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "addAliPayAccount");
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity,"添加成功");
                            // Posting before finish lets the account list reload and show the new
                            // entry when this screen closes.
                            EventBus.getDefault().post(new RefreshAliAccountEvent());
                            finish();
                        } else {
                            // On any other code the screen stays open with the input intact so the
                            // user can correct it.
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

}
