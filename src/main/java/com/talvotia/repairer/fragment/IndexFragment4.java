/*
 * Shows the signed-in repairer's profile page: name, avatar, a work/rest switch and entries that
 * open other screens. The companion binding fills the view fields and sends clicks into onClick,
 * and init then fetches the profile and sizes the status-bar spacer. Each profile fetch stores the
 * server's status in the status field, and the switch reads it to choose between work and rest.
 * Both of those calls fetch the profile again when they succeed. EventBus registration starts in
 * setLayout and ends in onDestroyView, and while registered, each RefreshUserInfoEvent triggers
 * another fetch.
 */
package com.talvotia.repairer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.MainActivity;
import com.talvotia.repairer.R;
import com.talvotia.repairer.activity.AboutusActivity;
import com.talvotia.repairer.activity.LoginActivity;
import com.talvotia.repairer.activity.MyWalletActivity;
import com.talvotia.repairer.activity.MyinfoActivity;
import com.talvotia.repairer.activity.OpinionActivity;
import com.talvotia.repairer.base.BaseFragment;
import com.talvotia.repairer.config.GlideApp;
import com.talvotia.repairer.event.RefreshUserInfoEvent;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户fragment
 */

public class IndexFragment4 extends BaseFragment {

    FrameLayout flTitleHeight;
    ImageView ivToolbarLeft;
    TextView tvToolbarTitle;

    CircleImageView headImg;
    ImageView switchImg;
    TextView workStatus;
    TextView phoneTextview;

    /**
     * Last status from getInfo: 2 means resting (text "休息中", switch off), and any other value is
     * shown as working; it stays 0 until the first fetch returns.
     */
    private int status;
    /**
     * One Intent field is reused by every screen launch, so it only holds the most recent one.
     */
    private Intent intent;

    @Override
    protected int setLayout() {
        // Paired with the unregister in onDestroyView, because EventBus throws if the same
        // subscriber is registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        return R.layout.fragment_index4;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops onRefreshUserInfo from firing and writing to views
        // after the view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        ivToolbarLeft.setVisibility(View.GONE);
        tvToolbarTitle.setText("我的");
        // getInfo only enqueues the request, so setBar runs before any profile data arrives.
        getInfo();
        setBar();
    }

    /**
     * Makes the spacer as tall as the system status bar, for example 63 px, and colours it; the
     * cast requires flTitleHeight's parent to be a LinearLayout.
     */
    private void setBar() {
        int statusBarHeight = getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flTitleHeight.getLayoutParams();
        layoutParams.height = statusBarHeight;
        flTitleHeight.setLayoutParams(layoutParams);
        flTitleHeight.setBackgroundColor(getResources().getColor(R.color.appcolor));
        flTitleHeight.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so the binding class can call it, and it dispatches on the clicked view's
     * id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.opion_view:
                intent = new Intent(mActivity, OpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.my_info_view:
                intent = new Intent(mActivity, MyinfoActivity.class);
                startActivity(intent);
                break;
            case R.id.aboutus_view:
                intent = new Intent(mActivity, AboutusActivity.class);
                startActivity(intent);
                break;
            case R.id.logout_view:
                logout();
                break;
            case R.id.switch_btn:
                // Toggles against the last fetched state: status 2 (resting) calls work(), any
                // other value such as 1 calls rest().
                if (status == 2) {
                    work();
                } else {
                    rest();
                }
                break;
            case R.id.my_wallet_view:
                intent = new Intent(mActivity, MyWalletActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取通知栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system dimension is absent, so the result stays 0 and
        // the spacer collapses.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 退出登录
     */
    private void logout() {
        // UnifiedCallback receives the response, and only a body code of 200 counts as success;
        // any other code shows the server's message.
        ApiClient.getApiAdapter().logout()
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "logout");
                        if (response.body().getCode() == 200) {
                            // Clears the login flag, token and phone in the "sp_user_info" store
                            // so the next launch is treated as logged out.
                            SpUtils.putBooleanValue(mActivity, "sp_user_info", "key_had_login", false);
                            SpUtils.putStringValue(mActivity, "sp_user_info", "key_user_token", "");
                            SpUtils.putStringValue(mActivity, "sp_user_info", "key_user_phone", "");
                            intent = new Intent(mActivity, LoginActivity.class);
                            startActivity(intent);
                            // Finishing the main screen through its static reference keeps Back on
                            // the login screen from returning to it.
                            MainActivity.mainActivity.finish();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * 刷新用户信息的方法
     */
    @Subscribe
    public void onRefreshUserInfo(RefreshUserInfoEvent refreshUserInfoEvent) {
        getInfo();
    }

    /**
     * 获取用户信息
     */
    private void getInfo() {
        ApiClient.getApiAdapter().getInfo()
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        // The converted JSON of the body is what the fields below are read from.
                        JSONObject object = RespToJsonUtil.ObjectToJson(response.body(), "getInfo");
                        if (response.body().getCode() == 200) {
                            JSONObject resultObject = object.getJSONObject("result");
                            // The "name" field of result is the text shown in phoneTextview.
                            String phone = resultObject.getString("name");
                            phoneTextview.setText(phone);
                            status = resultObject.getInteger("status");
                            workStatus.setText(status == 2 ? "休息中" : "工作中");
                            switchImg.setImageResource(status == 2 ? R.mipmap.switch_off : R.mipmap.switch_on);
                            String logourl = resultObject.getString("avatar");
                            // A failed avatar load falls back to ic_launcher_round, and the URL is
                            // also kept in preferences under "key_user_logo".
                            GlideApp.with(mActivity).load(logourl).error(R.mipmap.ic_launcher_round).into(headImg);
                            SpUtils.putStringValue(mActivity, "sp_user_info", "key_user_logo", logourl);
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * 维修员上班的方法
     */
    private void work() {
        ApiClient.getApiAdapter().work()
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "work");
                        // Shows the working state right away, then getInfo replaces it with
                        // whatever the server reports and updates status for the next toggle.
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity, "操作成功");
                            workStatus.setText("工作中");
                            switchImg.setImageResource(R.drawable.switch_on);
                            getInfo();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * 维修员休息的方法
     */
    private void rest() {
        ApiClient.getApiAdapter().rest()
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "rest");
                        // Same flow as work: show resting at once, then refetch so status and the
                        // display match the server.
                        if (response.body().getCode() == 200) {
                            ToastUtils.showToastCentrally(mActivity, "操作成功");
                            workStatus.setText("休息中");
                            switchImg.setImageResource(R.drawable.switch_off);
                            getInfo();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

}
