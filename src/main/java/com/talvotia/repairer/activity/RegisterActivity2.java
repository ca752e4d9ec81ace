/*
 * Second registration step. It takes the account identifier, a label flag and a verification code
 * from the launching intent, then collects a password twice and an agreement consent before
 * submitting. initView fills the header from the intent extras. onClick toggles consent or
 * validates the form. register sends the request through ApiClient. The screen closes only when
 * the response body reports code 200; any other code shows the server's message and keeps the form
 * open for another try. The widget fields are package-private so RegisterActivity2_ViewBinding can
 * assign them.
 */
package com.talvotia.repairer.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.Md5Utils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity2 extends BaseActivity {
    ImageView mIvToolbarLeft;
    TextView mTvToolbarTitle;
    TextView phone;
    TextView phoneTextview;
    EditText password;
    EditText repeatPassword;
    EditText recCode;
    EditText userName;
    ImageView agreeDealImg;
    LinearLayout registerDeal;
    LinearLayout finishBtn;
    /**
     * Identifier from the "phone" extra. It is shown on screen and is also passed into register
     * both as the account and as an input to the password hash.
     */
    private String phoneStr;
    private String pwdStr = "";
    private String repeatPwdStr = "";
    private String recCodeStr = "";
    /**
     * Verification code handed over in the "inputCodeStr" extra and sent unchanged.
     */
    private String checkCodeStr = "";
    /**
     * 1 labels the identifier as a phone number; any other value labels it as an email.
     */
    private int flag;
    /**
     * Starts false, so finishing is refused until the agreement image has been tapped an odd
     * number of times.
     */
    private boolean agreeDeal;
    private String userNameStr;
    /**
     * An empty string means no agreement link is known, and onClick then skips opening it.
     */
    private String dealUrl = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_register2;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("设置密码");
        phoneStr = getIntent().getStringExtra("phone");
        // getInt returns 0 for a missing "flag" key, which selects the email label.
        flag = getIntent().getExtras().getInt("flag");
        checkCodeStr = getIntent().getStringExtra("inputCodeStr");
        if (flag == 1) {
            phoneTextview.setText("手机号");
        } else {
            phoneTextview.setText("邮箱号");
        }
        phone.setText(phoneStr);
        userProtocol();
    }

    /**
     * Shared handler for every click the view binding wires up. It switches on the view id, so a
     * bound view with no matching case does nothing when tapped.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree_deal_img:
                // Keeps the image and agreeDeal in step: the checked image shows exactly when
                // agreeDeal is true.
                if (agreeDeal) {
                    agreeDealImg.setImageResource(R.drawable.agree_unchecked);
                    agreeDeal = false;
                } else {
                    agreeDealImg.setImageResource(R.drawable.agree_checked);
                    agreeDeal = true;
                }
                break;
            case R.id.agreement_view:
                if (!dealUrl.equals("")) {
                    openPDFInBrowser(mActivity, dealUrl);
                }
                break;
            case R.id.finish_btn:
                // Both entries are trimmed before checking, so "abc " and "abc" count as equal,
                // and the trimmed value is what gets hashed.
                pwdStr = password.getText().toString().trim();
                repeatPwdStr = repeatPassword.getText().toString().trim();
                // Checks stop at the first failure, so at most one toast appears. The order is:
                // empty password, empty confirmation, mismatch, missing consent.
                if (pwdStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入密码");
                    return;
                }
                if (repeatPwdStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入确认密码");
                    return;
                }
                if (!pwdStr.equals(repeatPwdStr)) {
                    ToastUtils.showToastCentrally(mActivity, "密码和确认密码不一致");
                    return;
                }
                if (!agreeDeal) {
                    ToastUtils.showToastCentrally(mActivity, "必须同意《用户协议及隐私政策》");
                    return;
                }
                register();
                break;

        }
    }

    /**
     * Sends the identifier, the output of Md5Utils.md5WithSalt over the password, the identifier
     * and a fixed string in place of the raw password, and the code from the previous screen.
     */
    private void register() {
        ApiClient.getApiAdapter()
                .register(phoneStr, Md5Utils.md5WithSalt(pwdStr, phoneStr, "electric"), checkCodeStr)
                .enqueue(new UnifiedCallback<ResultDto>(
                        mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "register");
                        // A successful HTTP call is not enough; the body's own code must equal
                        // 200. For example, code 500 shows the body's message and the activity
                        // stays open.
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity, "注册成功");
                            finish();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    private void userProtocol() {

    }

    public static void openPDFInBrowser(Context context, String filePath) {

    }
}
