/*
 * Lets the user set or change the payment password. An SMS code is first requested from the
 * server, then the password, its repeat and the code are checked locally and sent. The phone
 * number read from shared preferences in initView is used only to form the value sent in place of
 * the password. The clicked flag keeps a second code request from starting while one is in flight.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.Md5Utils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.ClearEditText;
import com.talvotia.repairer.view.MyCountDownTimer;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.pay_password)
    ClearEditText payPassword;
    @BindView(R.id.pay_password_repeat)
    ClearEditText payPasswordRepeat;
    @BindView(R.id.check_code)
    ClearEditText checkCode;
    @BindView(R.id.send_code)
    TextView sendCode;

    private String phoneStr;

    /**
     * True from the moment a code request is sent until its response or failure arrives, and every
     * path in both callbacks resets it.
     */
    private boolean clicked;
    private String pwdStr;
    private String pwdRepeatStr;
    private String checkCodeStr;
    private Intent intent;

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_password;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("设置或修改支付密码");
        // Falls back to an empty string when no phone is stored.
        phoneStr = SpUtils.getStringValue(mActivity, "sp_user_info", "key_user_phone", "");
    }

    @OnClick({R.id.send_code, R.id.add_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                if (clicked) {
                    return;
                }
                clicked = true;
                sendCode();
                break;
            case R.id.add_btn:
                // Inputs are trimmed, so whitespace-only input counts as empty. The checks run in
                // order and stop at the first failure: a filled password with an empty repeat
                // shows only the confirm prompt, even if the code is also empty.
                pwdStr = payPassword.getText().toString().trim();
                pwdRepeatStr = payPasswordRepeat.getText().toString().trim();
                checkCodeStr = checkCode.getText().toString().trim();
                if (pwdStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入支付密码");
                    return;
                }
                if (pwdRepeatStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请确认支付密码");
                    return;
                }
                if (checkCodeStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入验证码");
                    return;
                }
                if (!pwdStr.equals(pwdRepeatStr)) {
                    ToastUtils.showToastCentrally(mActivity, "两次密码不一致");
                    return;
                }
                setPayPassword();
                break;
            default:
                break;
        }

    }
    /**
     * 发送短信验证码
     */
    private void sendCode() {
        Call<ResultDto> call = ApiClient.getApiAdapter().sendMessageCodeWhenChangePayPassword();
        call.enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                // A null body, as Retrofit gives for an error status, ends the request quietly but
                // still re-enables the send-code tap.
                if (response.body() == null) {
                    clicked = false;
                    return;
                }
                RespToJsonUtil.ObjectToJson(response.body(), "sendMessageCodeWhenChangePayPassword");
                if (response.body().getCode() == HttpURLConnection.HTTP_OK) {
                    // On success the send-code view is handed to a countdown given 60000 ms in
                    // total, a 1000 ms step, white text colours and the retry label.
                    new MyCountDownTimer(60000, 1000, sendCode, "#ffffff", "#ffffff", "重新获取").start();
                    ToastUtils.showToastCentrally(mActivity, "短信验证码已发送至当前账号对应的手机号");
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                clicked = false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                clicked = false;
                // Failure always resets the flag, but a dialog only appears when the device has no
                // network. Other failures pass without a message.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });

    }

    private void setPayPassword() {

        // The request carries the result of Md5Utils.md5WithSalt over the password, the stored
        // phone and a fixed string, not the typed password, together with the SMS code.
        Call<ResultDto> call = ApiClient.getApiAdapter().setPayPassword(Md5Utils.md5WithSalt(pwdStr, phoneStr, "electric"), checkCodeStr);
        call.enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                RespToJsonUtil.ObjectToJson(response.body(), "setPayPassword");
                // Only a body code of 200 closes the screen. Otherwise the server's message is
                // shown and the inputs stay for another try.
                if (response.body().getCode() == HttpURLConnection.HTTP_OK) {
                    ToastUtils.showToastCentrally(mActivity, "设置密码成功");
                    finish();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });

    }
}
