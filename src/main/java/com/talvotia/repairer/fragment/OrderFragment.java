/*
 * Loads one status's service orders page by page into orders, then filters them into models, which
 * the shared CommonAdapter shows. Refresh and load-more set page and call getData; the reply
 * replaces or extends orders and then refilters. Row buttons find their order in models through
 * the position tag and send an action. On success they post RefreshOrderEvent, which makes every
 * registered tab reload its first page. The fragment registers with EventBus in setLayout and
 * unregisters in onDestroyView, so events arrive only while the view exists.
 */
package com.talvotia.repairer.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.activity.ShopActivity;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.base.BaseFragment;
import com.talvotia.repairer.config.MyApplication;
import com.talvotia.repairer.event.RefreshOrderEvent;
import com.talvotia.repairer.event.SearchKeyWordEvent;
import com.talvotia.repairer.model.ItemOrder;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.ConstantUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.SrlUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One tab of the order lists: the repairman's service orders from listServiceOrder, in pages,
 * with the "type" argument sent as the status (OrderListActivity gives each tab the code of its
 * title from STATUS_CODES, which is in the order of its tabs). The row buttons accept, refuse,
 * finish or go to the shop as the work bench does. A search keyword narrows the loaded rows;
 * pressing Enter reloads them first.
 */
public class OrderFragment extends BaseFragment {

    /**
     * STATUS_CODES[i] pairs with STATUS_NAMES[i], so both arrays must keep the same length and
     * order. Example: status 14 is at index 4, so it shows the fifth name.
     */
    public static final int[] STATUS_CODES = {0, 1, 10, 11, 14, 12, 13, 15, 2, 3, 16};
    private static final String[] STATUS_NAMES = {"待接单", "已接单", "待确认", "待出库", "已出库", "待维修", "待付款", "待归还", "已完成", "已拒绝", "已超时"};

    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private CommonAdapter adapter;
    /**
     * orders holds every loaded row; models the rows that match the keyword, which the adapter
     * shows.
     */
    private List<ItemOrder> orders = new ArrayList<>();
    private List<Visitable> models = new ArrayList<>();
    /**
     * The status code from the arguments, sent as listServiceOrder's first argument.
     */
    private int type;
    /**
     * The page number starts at 1. Load-more raises it before the request; refresh,
     * RefreshOrderEvent and a flagged search reset it to 1.
     */
    private int page = 1;
    private String keyWord;
    private Intent intent;

    @Override
    protected int setLayout() {
        // setLayout runs once each time the view is created, so this registration pairs with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return R.layout.fragment_order;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void init() {
        // The fragment must be created with arguments. If "type" is absent, it reads as 0.
        type = getArguments().getInt("type");
        // getView is already set here because init runs from onViewCreated.
        View root = getView();
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        emptyView = (TextView) root.findViewById(R.id.empty_view);
        // The adapter keeps the models list itself, so showOrders edits it in place and then
        // notifies.
        adapter = new CommonAdapter(models, mActivity);
        adapter.setOnClickListener(onClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after page 1 has loaded, a pull-up requests page 2, and its rows are
                // appended to orders.
                page++;
                getData();
            }
        });
        getData();
    }

    /**
     * An order changed (here or on the work bench): every tab reloads its first page.
     */
    @Subscribe
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        page = 1;
        getData();
    }

    @Subscribe
    public void onSearchKeyWordEvent(SearchKeyWordEvent event) {
        keyWord = event.getKeyWord();
        // With the search flag, the rows reload from page 1 and are filtered when the reply
        // arrives. Without it, the new keyword only refilters the rows already loaded.
        if (event.isSearchFlg()) {
            page = 1;
            getData();
        } else {
            showOrders();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row's position in models, the filtered list, not in orders.
            ItemOrder order = (ItemOrder) models.get((int) v.getTag());
            switch (v.getId()) {
                case R.id.accept_btn:
                    orderAction(ApiClient.getApiAdapter().acceptServiceOrder(order.getId()), "acceptServiceOrder", "接单成功");
                    break;
                case R.id.refuse_btn:
                    orderAction(ApiClient.getApiAdapter().refuseServiceOrder(order.getId()), "refuseServiceOrder", "拒单成功");
                    break;
                case R.id.finish_btn:
                    orderAction(ApiClient.getApiAdapter().finishOrder(order.getId()), "finishOrder", "操作成功");
                    break;
                case R.id.go_shop_btn:
                    getInfo(order.getUserId());
                    break;
                default:
                    break;
            }
        }
    };

    private void getData() {
        ApiClient.getApiAdapter().listServiceOrder(type, page, ConstantUtils.pageSize)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, refreshLayout) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "listServiceOrder");
                        if (response.body().getCode() == 200) {
                            // Page 1 clears the earlier rows; any later page appends to them.
                            if (page == 1) {
                                orders.clear();
                            }
                            JSONArray result = jsonObject.getJSONArray("result");
                            for (int i = 0; i < result.size(); i++) {
                                JSONObject data = result.getJSONObject(i);
                                JSONObject userInfo = data.getJSONObject("userInfo");
                                // getInteger gives an Integer, and unboxing it into an int needs
                                // "status" in every row.
                                int status = data.getInteger("status");
                                ItemOrder order = new ItemOrder();
                                order.setId(data.getLong("id"));
                                order.setOrderNo(data.getString("orderNo"));
                                order.setOrderStatusInt(status);
                                order.setOrderStatus(getStatusStr(status));
                                order.setOrderTime(data.getString("gmtCreate"));
                                order.setUserAddress(data.getString("address"));
                                // Each row must carry a userInfo object, because its id, nickName
                                // and userAccount fill the customer fields.
                                order.setUserId(userInfo.getLong("id"));
                                order.setUserName(userInfo.getString("nickName"));
                                order.setUserMobile(userInfo.getString("userAccount"));
                                orders.add(order);
                            }
                            showOrders();
                            // Both indicators are ended because this callback serves both refresh
                            // and load-more.
                            SrlUtils.finishRefresh(refreshLayout, true);
                            SrlUtils.finishLoadMore(refreshLayout, true);
                        } else {
                            SrlUtils.finishRefresh(refreshLayout, false);
                            SrlUtils.finishLoadMore(refreshLayout, false);
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * Shows the loaded orders whose number, customer, phone or address contains the keyword (all of
     * them without one), or the empty view when none is left.
     */
    private void showOrders() {
        models.clear();
        for (ItemOrder order : orders) {
            // Example: the keyword "A1" keeps a row whose order number is "XA12", even if its
            // name, phone and address do not match.
            if (keyWord == null || contains(order.getOrderNo()) || contains(order.getUserName())
                    || contains(order.getUserMobile()) || contains(order.getUserAddress())) {
                models.add(order);
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean contains(String text) {
        // This is a case-sensitive substring test, and a null field never matches.
        return text != null && text.contains(keyWord);
    }

    private String getStatusStr(int status) {
        for (int i = 0; i < STATUS_CODES.length; i++) {
            if (STATUS_CODES[i] == status) {
                return STATUS_NAMES[i];
            }
        }
        // An unknown status code is shown with the first name.
        return STATUS_NAMES[0];
    }

    /**
     * Sends accept, refuse or finish for one order, as the work bench does; on success every order
     * view reloads through RefreshOrderEvent.
     */
    private void orderAction(Call<ResultDto> call, final String tag, final String successMsg) {
        call.enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                RespToJsonUtil.ObjectToJson(response.body(), tag);
                if (response.body().getCode() == 200) {
                    ToastUtils.showToastCentrally(mActivity, successMsg);
                    // The event also reaches this fragment, so this tab reloads together with the
                    // others.
                    EventBus.getDefault().post(new RefreshOrderEvent());
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    /**
     * As on the work bench: the shop opens only for a repairman bound to a store (its id is saved
     * for the shop); with none, the user is sent to log in again.
     */
    private void getInfo(final long userId) {
        ApiClient.getApiAdapter().getInfo().enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "getInfo");
                if (response.body().getCode() == 200) {
                    // The saved store id (0 when none is saved) is the starting value. If the
                    // reply lacks result or storeId, the exception is caught and the saved value
                    // is kept.
                    long storeId = SpUtils.getLongValue(mActivity, "sp_user_info", "key_store_id", 0);
                    try {
                        storeId = jsonObject.getJSONObject("result").getLong("storeId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SpUtils.putLongValue(mActivity, "sp_user_info", "key_store_id", storeId);
                    // Example: with nothing saved and no storeId in the reply, the value stays 0.
                    // tokenError is then called with the re-login message, and the shop does not
                    // open.
                    if (storeId == 0) {
                        MyApplication.tokenError(mActivity, "绑定店铺后首次操作,请重新登录");
                    } else {
                        intent = new Intent(mActivity, ShopActivity.class);
                        // The customer's id goes with the intent, while the store id reaches the
                        // shop through the saved value.
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }
}
