/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. Both gestures
 * adjust the shared page counter and call getData, which requests that page, maps each JSON record
 * to an ItemWithdraw appended to models, and notifies the adapter that renders models. Page 1
 * replaces the list while later pages extend it, and a failed request rolls page back so the same
 * page is asked for again. The view fields must be bound before init runs, since initView uses
 * them at once.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.model.ItemWithdraw;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.ConstantUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SrlUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WithdrawRecordsActivity extends BaseActivity {

    /**
     * Package-private so the binding class in the same package can assign them directly.
     */
    TextView mTvToolbarTitle;
    RecyclerView recyclerView;
    SmartRefreshLayout mSrlFragmentMe;

    private Intent intent;
    private LinearLayoutManager layoutManager;
    private CommonAdapter adapter;
    /**
     * The adapter is built on this same list, so changes appear after notifyDataSetChanged.
     */
    private List<Visitable> models = new ArrayList<>();
    /**
     * 1-based page of the latest request; refresh resets it and load-more advances it before
     * fetching.
     */
    private int page = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_recycler_view_refresh;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("提现记录");
        adapter = new CommonAdapter(models, mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //刷新设置
        mSrlFragmentMe.setOnRefreshListener(onRefreshListener);
        mSrlFragmentMe.setOnLoadMoreListener(onLoadMoreListener);

        // Loads page 1 immediately, before any gesture.
        getData();
    }

    /**
     * Receives clicks forwarded from the binding; the toolbar's right button has no action here.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:

                break;
        }
    }

    /* 下拉刷新 */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Resetting to 1 makes getData clear models on success, so a refresh replaces rather
            // than appends.
            page = 1;
            getData();
        }
    };

    /* 加载更多 */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Advanced before the request and stepped back on failure. Example: from page 2 this
            // asks for page 3; if that fails, page returns to 2 and the next load-more asks for 3
            // again.
            page++;
            getData();
        }
    };

    private void getData() {
        Call<ResultDto> call = ApiClient.getApiAdapter().getWithdrawRecord(page, ConstantUtils.pageSize);
        call.enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject res = RespToJsonUtil.ObjectToJson(response.body(), "getWithdrawRecord");
                if (response.body().getCode() == 200) {
                    // Cleared only after a successful first-page response, so a failed refresh
                    // keeps the old rows on screen.
                    if (page == 1)
                        models.clear();
                    JSONArray withdrawArr = res.getJSONArray("result");
                    JSONObject record;
                    ItemWithdraw itemWithdraw;
                    for (int i = 0, len = withdrawArr.size(); i < len; i++) {
                        record = withdrawArr.getJSONObject(i);
                        itemWithdraw = new ItemWithdraw();
                        //0 alipay,1 bankpay
                        int wType = record.getInteger("type");
                        //0申请中，1已受理，2已驳回
                        int wStatus = record.getInteger("status");
                        // Type 0 takes the Alipay account field; every other type value takes the
                        // bank number.
                        itemWithdraw.setAccountName(record.getString(wType == 0 ? "aliPayAccount" : "bankNo"));
                        itemWithdraw.setCreateTime(record.getString("gmtCreate"));
                        itemWithdraw.setWithdrawMoney("¥ " + record.getString("amount"));
                        // A status other than 0, 1 or 2 leaves the status text unset.
                        if (wStatus == 0)
                            itemWithdraw.setWithdrawStatus("申请中");
                        else if (wStatus == 1)
                            itemWithdraw.setWithdrawStatus("已受理");
                        else if (wStatus == 2)
                            itemWithdraw.setWithdrawStatus("已拒绝");

                        models.add(itemWithdraw);
                    }

                    adapter.notifyDataSetChanged();
                    // Both finish calls run because one handler serves refresh and load-more, so
                    // whichever indicator is active gets stopped.
                    SrlUtils.finishRefresh(mSrlFragmentMe, true);
                    SrlUtils.finishLoadMore(mSrlFragmentMe, true);
                } else {
                    SrlUtils.finishRefresh(mSrlFragmentMe, false);
                    SrlUtils.finishLoadMore(mSrlFragmentMe, false);
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                    // Page 1 is never decremented, so a failed refresh retries page 1.
                    if (page > 1) page--; //加载失败的页下次重新加载
                }
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                super.onFailure(call, t);
                if (page > 1) page--;
            }
        });
    }
}
