/*
 * Base Retrofit callback that dismisses the loading dialog on every outcome and hands HTTP 200 and
 * 201 responses to the subclass's onSuccessful. Other statuses become EventBus events: a
 * FailureCodeEvent carrying "502" for that status, a FailureCodeEvent carrying the server's
 * message when the error body parses as FailEntity, and a NoResponseEvent otherwise. Transport
 * failures mark refresh and load-more on the given layout as failed, and show a network dialog
 * only when the device reports no connectivity.
 */
package com.talvotia.repairer.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.talvotia.repairer.entity.FailEntity;
import com.talvotia.repairer.event.FailureCodeEvent;
import com.talvotia.repairer.event.NoResponseEvent;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.SrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求返回回调封装类
 */

public abstract class CustomCallback<T> implements Callback<T> {

    private SmartRefreshLayout refreshLayout;
    private Context context;
    public CustomCallback(Context context, SmartRefreshLayout refreshLayout) {
        this.context = context;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        DialogUtils.dismissLoadingDialog();
        // Only these two codes count as success; a 204 or any other 2xx falls through to onFail.
        if (200 == response.code() || 201 == response.code()) {
            onSuccessful(call, response);
        } else {
            // The Throwable argument is null here, and onFail never reads it.
            onFail(call, null, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DialogUtils.dismissLoadingDialog();
        SrlUtils.finishRefresh(refreshLayout, false);
        SrlUtils.finishLoadMore(refreshLayout, false);
        if (!NetworkUtils.isNetworkAvailable(context))
            DialogUtils.showNetErrorDialog(context, "请检查网络连接");
    }

    /**
     * 返回的response 不在200-201之间 如 404 502 500 等
     */
    protected void onFail(Call<T> call, Throwable t, Response<T> response){
        // A null response is treated the same as an unreadable error body.
        if (response == null){
            EventBus.getDefault().post(new NoResponseEvent());
            return;
        }
        response.headers().toString();
        Log.e("TAG", "response.code()=" + response.code());
        if (502 == response.code()) {//「服务器」或者网关没有有效的响应。
            FailureCodeEvent codeEvent = new FailureCodeEvent();
            codeEvent.setMsg(String.valueOf(response.code()));
            EventBus.getDefault().post(codeEvent);
            return;
        }
        if (response.errorBody() != null) {

            try {
                // string() consumes the error body, so it can be read only once; an empty body,
                // bad JSON or a missing error object all throw inside this try and end in the
                // catch below.
                String errorStr = response.errorBody().string();
                FailEntity failEntity = new Gson().fromJson(errorStr, FailEntity.class);
                String msg = failEntity.getError().getMsg();
                Log.e("TAG", "msg=" + msg);
                FailureCodeEvent codeEvent = new FailureCodeEvent();
                codeEvent.setMsg(msg);
                EventBus.getDefault().post(codeEvent);
            } catch (Exception e) {
                EventBus.getDefault().post(new NoResponseEvent());
                Log.e("TAG", "ErrorEntity解析错误:" + e.getMessage());
            }
        } else {
            Log.e("TAG", "未知");
            EventBus.getDefault().post(new NoResponseEvent());
        }
    }

    /**
     * response 请求成功 且返回的response 200-201之间
     */
    public abstract void onSuccessful(Call<T> call, Response<T> response);
}
