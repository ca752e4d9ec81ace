/*
 * Resets an account password from a phone number, an SMS verification code and a new password
 * typed twice. The send-code button checks the phone number and starts one code request at a time,
 * guarded by a flag that each reply or failure clears; on success a 60-second countdown runs on
 * that button. The next button checks every field in turn, stops at the first problem with a
 * centred toast, then posts the reset request and closes the screen when the server answers with
 * code 200. The input strings are kept in fields so the request methods read what the click
 * handler last collected.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.Md5Utils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.RegexUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.StringUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.ClearEditText;
import com.talvotia.repairer.view.MyCountDownTimer;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.check_code)
    ClearEditText checkCode;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.password)
    ClearEditText password;
    @BindView(R.id.repeat_password)
    ClearEditText repeatPassword;
    @BindView(R.id.next_btn)
    LinearLayout nextBtn;
    @BindView(R.id.iv_toolbar_left)
    ImageView mIvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    /**
     * Filled by onClick just before a request; sendCode and forgetPassword read these fields
     * rather than the views.
     */
    private String phoneStr,checkCodeStr,pwdStr,repeatPwdStr;
    /**
     * True while a send-code request is in flight, so repeated taps cannot queue a second request.
     */
    private boolean clicked;
    private Intent intent;

    @Override
    protected int setLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("修改密码");
    }

    /**
     * Both buttons land here and the view id picks the branch; each failed check breaks out of the
     * switch, so no request is made.
     */
    @OnClick({R.id.next_btn, R.id.send_code})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                phoneStr = phone.getText().toString().trim();
                pwdStr = StringUtils.getTextInput(password);
                checkCodeStr = StringUtils.getTextInput(checkCode);
                repeatPwdStr = StringUtils.getTextInput(repeatPassword);

                if (phoneStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入手机号码");
                    break;
                } else if (!RegexUtils.isMobileFormatCorrect(phoneStr)) {
                    ToastUtils.showToastCentrally(mActivity, "请输入正确的手机号码");
                    break;
                }
                if (StringUtils.getTextInput(checkCode).isEmpty()) {
                    ToastUtils.showToastCentrally(mActivity, "请输入验证码");
                    break;
                }
                if (StringUtils.getTextInput(password).isEmpty()) {
                    ToastUtils.showToastCentrally(mActivity, "请输入密码");
                    break;
                }

                if (StringUtils.getTextInput(repeatPassword).isEmpty()) {
                    ToastUtils.showToastCentrally(mActivity, "请输入确认密码");
                    break;
                }
                // Compared exactly, character for character; any difference between the two
                // entries stops the reset here.
                if (!pwdStr.equals(repeatPwdStr)) {
                    ToastUtils.showToastCentrally(mActivity, "两次密码不一致");
                    break;
                }
                forgetPassword();

                break;
            case R.id.send_code:
                // Read again in this branch because the number may have changed since an earlier
                // attempt; sendCode sends this value.
                phoneStr = phone.getText().toString().trim();
                if (phoneStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入手机号码");
                    break;
                } else if (!RegexUtils.isMobileFormatCorrect(phoneStr)) {
                    ToastUtils.showToastCentrally(mActivity, "请输入正确的手机号码");
                    break;
                }
                if (!clicked) {
                    clicked = true;
                    sendCode();
                }
                break;
        }
    }

    private void sendCode() {
        Call<ResultDto> call = ApiClient.getApiAdapter().sendCode(phoneStr, 9);
        call.enqueue(new Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                // A reply with no body clears the flag and returns without any message, so the
                // user can simply tap again.
                if (response.body() == null) {
                    clicked = false;
                    return;
                }
                RespToJsonUtil.ObjectToJson(response.body(), "sendCode");
                if (response.body().getCode() == 200) {
                    // Runs for 60000 ms with 1000 ms ticks, that is 60 one-second steps, on the
                    // send-code view with the given colours and label text.
                    new MyCountDownTimer(60000L, 1000L, sendCode, "#ffffff", "#ffffff", "重新获取").start();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                // Cleared after any answer, success or error code alike, so a new tap is accepted
                // once the reply has arrived.
                clicked = false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                clicked = false;
                // Only a missing connection brings up the dialog; any other failure just clears
                // the flag without telling the user.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }
    private void forgetPassword() {
        // The loading dialog is shown before the call is queued.
        DialogUtils.showLoadingDialog(mActivity);
        // The password goes out as the result of Md5Utils.md5WithSalt over the typed password, the
        // phone number and a fixed string, not as typed; the verification code is sent as entered.
        Call<ResultDto> call = ApiClient.getApiAdapter().forgetPassword(phoneStr, Md5Utils.md5WithSalt(pwdStr,phoneStr,"electric"), checkCodeStr);
        call.enqueue(new UnifiedCallback<ResultDto>(mActivity,null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                RespToJsonUtil.ObjectToJson(response.body(), "forgetPassword");
                if (response.body().getCode() == 200) {
                    ToastUtils.showToastCentrally(mActivity, "修改成功");
                    // Closes this screen once the server confirms the change.
                    finish();

                } else {
                    // Any other code shows the server's own message and leaves the screen open for
                    // another try.
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }
}
