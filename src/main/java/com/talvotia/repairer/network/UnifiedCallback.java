/*
 * Base Retrofit callback for ResultDto bodies that checks the body's business code before the
 * subclass sees it. Code 700 marks refresh as failed and sends the user to log in again through
 * MyApplication.tokenError. Code 701 goes to MyApplication.remoteLogin, and any other code reaches
 * onSuccess. Transport failures are handled the same way as in CustomCallback, and the message is
 * also logged.
 */
package com.talvotia.repairer.network;

import android.content.Context;

import com.talvotia.repairer.config.MyApplication;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.LogUtils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.SrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求返回回调封装类
 */

public abstract class UnifiedCallback<T> implements Callback<T> {

    private String TAG = getClass().getSimpleName();
    private SmartRefreshLayout refreshLayout;
    private Context context;

    public UnifiedCallback(Context context, SmartRefreshLayout refreshLayout) {
        this.context = context;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        DialogUtils.dismissLoadingDialog();
        // Retrofit leaves body null for non-2xx statuses and for an empty success body, so both
        // cases only stop the spinners and never reach the subclass.
        if (response.body() == null) {
            SrlUtils.finishRefresh(refreshLayout, false);
            SrlUtils.finishLoadMore(refreshLayout, false);
        } else {
            // T must be ResultDto or a subtype, or this cast throws ClassCastException.
            if (((ResultDto) response.body()).getCode() == 700) { //token无效
                SrlUtils.finishRefresh(refreshLayout, false);
                SrlUtils.finishLoadMore(refreshLayout, false);
                MyApplication.tokenError(context,"长时间未登录,请重新登录");
            } else if (((ResultDto) response.body()).getCode() == 701) { //账号在其它设备登录
                // Unlike the 700 branch, this leaves refresh and load-more as they are.
                MyApplication.remoteLogin(context,"您的账号已在其它设备登录");
            } else {
                onSuccess(call, response);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DialogUtils.dismissLoadingDialog();
        SrlUtils.finishRefresh(refreshLayout, false);
        SrlUtils.finishLoadMore(refreshLayout, false);
        if (!NetworkUtils.isNetworkAvailable(context))
            DialogUtils.showNetErrorDialog(context, "请检查网络连接");
        LogUtils.d("UnifiedCallback", t.getMessage());
    }

    /**
     * response 请求成功 且返回的response 200-201之间
     */
    public abstract void onSuccess(Call<T> call, Response<T> response);
}
