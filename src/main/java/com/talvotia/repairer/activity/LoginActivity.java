/*
 * Runs the login screen. init first asks for any missing storage, camera and coarse-location
 * permissions, and initView runs only once all of them are granted, either at once or later in
 * onRequestPermissionsResult. initView then sends the user straight to MainActivity when the
 * stored had-login flag is set, or else shows the protocol dialog. Clicks reach onClick through
 * LoginActivity_ViewBinding, and login and register stay blocked until the agreement checkbox is
 * on. A successful login stores the session in sp_user_info, then updatePushClientId opens
 * MainActivity only if that second call also returns code 200.
 */
package com.talvotia.repairer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.MainActivity;
import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.config.ActivityCollector;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.response.CheckNewVersionResponse;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.LogUtils;
import com.talvotia.repairer.util.Md5Utils;
import com.talvotia.repairer.util.RegexUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.StatusBarUtil;
import com.talvotia.repairer.util.StringUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.ClearEditText;
import com.talvotia.repairer.view.ProtolDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Agreement checkbox state. It starts false each time the activity is created, so the user
     * must tap ivSelect before login or register is let through.
     */
    private boolean isChecked = false;

    ImageView ivSelect;
    TextView tvPro;
    ClearEditText loginName;
    ClearEditText loginPassword;
    LinearLayout loginBtn;
    TextView forgetPwdBtn;//忘记密码
    private Intent mintent;

    /**
     * Permissions not yet granted, rebuilt by initPermissions on each init. An empty list lets
     * initView run straight away.
     */
    private List<String> mPermissionList;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        setBar();
        // Both extras are optional. A non-null message is shown in a dialog, and a true logout
        // flag makes ActivityCollector.logOut run. Without extras neither happens.
        boolean logOut = getIntent().getBooleanExtra("logout", false);
        String message = getIntent().getStringExtra("message");

        if(message!=null){
            DialogUtils.showMsgDialog(mActivity,message);
        }

        if (logOut) {
            ActivityCollector.logOut();
        }
        // The permission check comes before initView, so on a first launch the auto-login redirect
        // and the protocol dialog wait for the user's answer. Request code 1 is the only code
        // onRequestPermissionsResult acts on.
        initPermissions();
        if (!mPermissionList.isEmpty()) {//还有未授予的权限
            //请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(LoginActivity.this, permissions, 1);
        } else {
            initView();
        }
    }

    private void setBar() {
        StatusBarUtil.setStatusBarColor(mActivity, R.color.white);
        StatusBarUtil.setLightStatusBar(mActivity, true);
    }

    private void initView() {
        loginName.setOnFocusChangeListener(this);
        loginPassword.setOnFocusChangeListener(this);

        // In these files the had-login flag is written true only by a successful login and false
        // by the logout in MeActivity. A stored session therefore skips the form entirely, and
        // this activity finishes.
        if (SpUtils.getBooleanValue(mActivity, "sp_user_info", "key_had_login", false)) {//已经登陆了
//            登录状态存储的数据还在
            startActivity(new Intent(mActivity, MainActivity.class));
            finish();
        } else {//接下来显示同意隐私政策弹窗
            // The protocol dialog is shown every time the user is not logged in. Its click
            // callback only dismisses it and leaves isChecked unchanged, so agreement must still
            // be given with ivSelect.
            ProtolDialog protolDialog = new ProtolDialog(mActivity, R.style.bottom_dialog);
            protolDialog.setOnclickLisnerter(new ProtolDialog.OnClickLisnerter() {
                @Override
                public void onCLick() {
                    protolDialog.dismiss();
                }
            });
            protolDialog.show();

        }
    }


    /**
     * 控件的点击监听
     */
    void onClick(View v) {
        // Login and register check isChecked and return early with a toast. Forgot-password and
        // the two document links open without that check.
        int id = v.getId();

        switch (id) {
            case R.id.ivSelect:
                setClickProtocolView();
                break;
            case R.id.register_btn:
                if (!isChecked) {
                    ToastUtils.showRespMsg(mActivity, "请先同意修哥端用户协议");
                    return;
                }
                mintent = new Intent(this, RegisterActivity.class);
                startActivity(mintent);
                break;
            case R.id.login_btn:    //登录
                if (!isChecked) {
                    ToastUtils.showRespMsg(mActivity, "请先同意修哥端用户协议");
                    return;
                }
                login();
                break;
            case R.id.forget_pwd_btn://忘记密码
                mintent = new Intent(this, ForgetPwdActivity.class);
                startActivity(mintent);
                break;
            case R.id.tvPro://查看用户协议
                // Opens the user agreement page in H5Activity. The tvUser case does the same with
                // the privacy page and its own title.
                H5Activity.actionStart(mActivity," http://api.example:8081/FixBrotheragreement.html","用户协议");
                break;
            case R.id.tvUser:
                H5Activity.actionStart(mActivity,"http://proto.example:8082/privacy1.html","隐私政策");
                break;
        }

    }

    /**
     * Each check adds a permission only when it is not granted, so the list holds 0 to 3 entries,
     * in the order storage, camera, coarse location.
     */
    private void initPermissions() {
        mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //申请的权限
            case 1:
                // An empty grantResults array gets a generic error toast. Otherwise one denied
                // entry is enough to stop with a toast, and initView runs only when every entry is
                // granted. After a denial the screen stays without the auto-login check or the
                // dialog until init runs again.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.showToastCentrally(LoginActivity.this, "您已拒绝本应用所需权限");
                            return;
                        }
                    }
                    //都授予了
                    initView();
                } else {
                    ToastUtils.showToastCentrally(LoginActivity.this, "发生未知错误");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 登录的方法
     */
    private void login() {
        // Validation runs in order: empty account, account format, empty password. Each has its
        // own toast and early return, so no request is sent until all three pass. The account may
        // be a mobile number or an email address, and it is rejected only when both RegexUtils
        // checks fail.
        String phoneNumberInput = StringUtils.getTextInput(loginName);
        if (TextUtils.isEmpty(phoneNumberInput)) {
            ToastUtils.showToastCentrally(this, "请输入已注册的手机号码");
            return;
        }

        if (!RegexUtils.isMobileFormatCorrect(phoneNumberInput) && !RegexUtils.isEmailFormatCorrect(phoneNumberInput)) {
            ToastUtils.showToastCentrally(this, "手机号码格式不正确");
            return;
        }
        String pwdInput = StringUtils.getTextInput(loginPassword);
        if (TextUtils.isEmpty(pwdInput)) {
            ToastUtils.showToastCentrally(this, "请输入登录密码");
            return;
        }

        DialogUtils.showLoadingDialog(this);

        // The password goes through Md5Utils.md5WithSalt together with the account string and a
        // fixed third argument. The request carries that result, not the typed password.
        ApiClient.getApiAdapter().login(phoneNumberInput, Md5Utils.md5WithSalt(pwdInput, phoneNumberInput,"electric")).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                // The code check uses the typed body, while token, mobile, id and storeId are read
                // from the result object inside the JSON form of that body.
                JSONObject result = RespToJsonUtil.ObjectToJson(response.body(), "login");
                if (response.body().getCode() == 200) {//登录成功
                    JSONObject data = result.getJSONObject("result");
                    ToastUtils.showToastCentrally(mActivity, "登录成功");
                    SpUtils.putBooleanValue(LoginActivity.this, "sp_user_info", "key_had_login", true);

                    String token = data.getString("token");
                    String mobile = data.getString("mobile");
                    // id must be present, because the Integer is unboxed to int. storeId is read
                    // inside a try instead, so it stays 0 when it is missing or cannot be read as
                    // a number.
                    int userId = data.getInteger("id");

                    long storeId= 0;
                    try {
                        storeId = data.getLong("storeId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // These values share the sp_user_info file with the had-login flag.
                    // MeActivity's logout clears the token and phone but leaves the id and store
                    // id in place.
                    SpUtils.putStringValue(LoginActivity.this, "sp_user_info", "key_user_token", token);
                    SpUtils.putStringValue(LoginActivity.this, "sp_user_info", "key_user_phone", mobile);
                    SpUtils.putIntValue(mActivity, "sp_user_info", "key_user_id", userId);
                    SpUtils.putLongValue(mActivity, "sp_user_info", "key_store_id", storeId);

                    SpUtils.putBooleanValue(mActivity, "sp_user_info", "key_had_login", true);
                    LogUtils.d(TAG, "token saved");

                    // MainActivity is not opened here: navigation waits for updatePushClientId. If
                    // that call fails, the user stays on this screen with the had-login flag
                    // already stored true, so the next launch goes straight to MainActivity.
                    updatePushClientId();//登录后绑定推送 cid


                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    private void updatePushClientId() {
        // The client id is read from the key_user_info preferences file, with an empty string as
        // the default when nothing is stored there.
        String userCid = SpUtils.getStringValue(mActivity, "key_user_info", "key_user_cid", "");
        ApiClient.getApiAdapter().updatePushClientId(userCid).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                RespToJsonUtil.ObjectToJson(response.body(), "updatePushClientId");
                // Code 200 here is the only path to MainActivity after a login. This activity then
                // finishes, so Back does not return to the form.
                if (response.body().getCode() == 200) {//绑定成功
                    mintent = new Intent(mActivity, MainActivity.class);
                    startActivity(mintent);
                    finish();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    private void checkNewVersion(){
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            int versionCode = info.versionCode;
            int type = 60;
            ApiClient.getApiAdapter().checkNewVersion(type).enqueue(new UnifiedCallback<ResultDto<CheckNewVersionResponse>>(LoginActivity.this,null) {
                @Override
                public void onSuccess(Call<ResultDto<CheckNewVersionResponse>> call, Response<ResultDto<CheckNewVersionResponse>> response) {
                    ResultDto<CheckNewVersionResponse> body = response.body();

                }
            });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shows a field's clear icon only while that field has focus. initView registers this for
        // both fields, and any other id is ignored.
        switch (v.getId()) {
            case R.id.login_name:
                if (hasFocus) {
                    loginName.setDrawableVisible(true);
                } else {
                    loginName.setDrawableVisible(false);
                }
                break;
            case R.id.login_password:
                if (hasFocus) {
                    loginPassword.setDrawableVisible(true);
                } else {
                    loginPassword.setDrawableVisible(false);
                }
                break;
        }
    }


    /**
     * Flips isChecked and swaps the checkbox image to match, so the flag and the picture stay in
     * step. This is the only place that changes isChecked.
     */
    private void setClickProtocolView() {
        if (isChecked) {
            isChecked = false;
            this.ivSelect.setBackgroundResource(R.mipmap.register_unselect);
        } else {
            isChecked = true;
            this.ivSelect.setBackgroundResource(R.mipmap.register_select);
        }
    }



}
