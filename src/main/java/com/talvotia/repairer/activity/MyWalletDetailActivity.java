/*
 * Shows a paged list of wallet transactions with pull-to-refresh and load-more. The page field is
 * shared state: refresh resets it to 1, load-more increments it, and getData reads it when the
 * response arrives to decide whether to replace or append. A failed request steps the page back so
 * the same page is asked for again. Each server record becomes an ItemWalletRecord whose amount
 * carries a sign taken from its status. The view fields are filled by
 * MyWalletDetailActivity_ViewBinding.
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
import com.talvotia.repairer.model.ItemWalletRecord;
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

public class MyWalletDetailActivity extends BaseActivity {
    TextView mTvToolbarTitle;
    RecyclerView recyclerView;
    SmartRefreshLayout mSrlFragmentMe;
    /**
     * The same list object is handed to the adapter, so it is changed in place and the adapter
     * notified; replacing it would leave the adapter showing the old list.
     */
    private List<Visitable> models = new ArrayList<>();
    private CommonAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Intent intent;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    @Override
    protected int setLayout() {
        return R.layout.activity_recycler_view_refresh;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void init() {

        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("钱包明细");
        // The adapter reads from models directly, which is why getData only mutates that list.
        adapter = new CommonAdapter(models, mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        mSrlFragmentMe.setOnRefreshListener(onRefreshListener);
        mSrlFragmentMe.setOnLoadMoreListener(onLoadMoreListener);
        // The first load uses the initial page of 1.
        getData();
    }


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // With page at 1, the next successful response clears the list before adding rows.
            page = 1;
            getData();
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // The page is advanced before the request is sent, and stepped back when the request
            // fails.
            page++;
            getData();
        }
    };

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                break;
            default:
                break;
        }
    }

    private void getData() {
        // Asks for page page with ConstantUtils.pageSize rows; the callback reads page when the
        // response arrives, not when it was sent.
        ApiClient.getApiAdapter().getAccountDetail(page, ConstantUtils.pageSize).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getAccountDetail");
                if (response.body().getCode() == 200) {
                    // Page 1 replaces the list and later pages append; for example, load-more at
                    // page 3 adds its rows after those of pages 1 and 2.
                    if (page == 1) {
                        models.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        ItemWalletRecord model = new ItemWalletRecord();
                        // Status 0 gives "-", status 1 gives "+", any other value gives no sign;
                        // status 0 with amount "12.50" shows "-¥ 12.50".
                        int status = data.getInteger("status");
                        String prefix = "";
                        if (status == 0) {
                            prefix = "-";
                        }
                        if (status == 1) {
                            prefix = "+";
                        }
                        model.setContent(data.getString("remark"));
                        model.setMoney(prefix + "¥ " + data.getString("amount"));
                        model.setTime(data.getString("gmtCreate"));
                        models.add(model);
                    }
                    adapter.notifyDataSetChanged();
                    // One callback serves both refresh and load-more, so both are finished and
                    // whichever is running stops its indicator.
                    SrlUtils.finishRefresh(mSrlFragmentMe, true);
                    SrlUtils.finishLoadMore(mSrlFragmentMe, true);
                } else {
                    SrlUtils.finishRefresh(mSrlFragmentMe, false);
                    SrlUtils.finishLoadMore(mSrlFragmentMe, false);
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                    // For example, load-more raised page from 2 to 3 and the server refused, so
                    // page goes back to 2 and the next load-more asks for 3 again. Page 1 is never
                    // decremented.
                    if (page > 1) page--; //加载失败的页下次重新加载
                }
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure rolls the page back in the same way as a refused response.
                if (page > 1) page--;
            }
        });
    }
}
