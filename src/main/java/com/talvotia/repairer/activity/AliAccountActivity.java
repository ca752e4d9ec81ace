/*
 * Lists the user's Alipay receiving accounts and lets the user add, delete or, in select mode,
 * pick one. The list is loaded by listAliPayAccount at start, after each delete and whenever a
 * RefreshAliAccountEvent arrives, such as the one AddZhifubaoActivity posts after adding. Row
 * clicks come through the adapter with the row position as the view tag, and the chosen account id
 * is stored in the id field, which the delete confirmation later reads. In select mode a row tap
 * returns the account id and name to the caller as the activity result.
 */
package com.talvotia.repairer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.AddZhifubaoEvent;
import com.talvotia.repairer.event.RefreshAliAccountEvent;
import com.talvotia.repairer.model.ItemAliAccount;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class AliAccountActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    TextView noDataView;
    private CommonAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps pointing at the same list.
     */
    private List<Visitable> models = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Id of the account last tapped; set before the delete dialog opens and read by
     * deleteAliPayAccount when the user confirms.
     */
    private long id;

    private Intent intent;

    /**
     * Taken from the "selectMode" intent extra; false when the extra is absent, which makes row
     * taps do nothing.
     */
    private boolean selectMode;

    private DialogInterface.OnClickListener onDeleteListener;

    /**
     * Reloads the list on the event, so an account added on another screen shows up here.
     */
    @Subscribe
    public void onRefreshAliAccountEvent(RefreshAliAccountEvent event) {
        listAliPayAccount();
    }

    /**
     * Unregistering here pairs with the register call in setLayout, so this screen stops receiving
     * events once destroyed.
     */
    @Override
    protected void onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        //注册EventBus
        EventBus.getDefault().register(this);
        return R.layout.activity_aliaccount;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {

        mTvToolbarTitle.setText("收款账户列表");
        selectMode=getIntent().getBooleanExtra("selectMode",false);
        adapter = new CommonAdapter(models, mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        onDeleteListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAliPayAccount();
            }
        };

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除
                if (view.getId() == R.id.delete_btn) {
                    // The tag is read as the row position and used to index models.
                    int position = (int) view.getTag();
                    ItemAliAccount itemAliAccount = (ItemAliAccount) models.get(position);
                    id = itemAliAccount.getId();

                    // Deletion waits for the user to confirm; onDeleteListener then sends the id
                    // stored above.
                    DialogUtils.showEnsureDialog(mActivity,onDeleteListener,"确定删除此收款账号?");
                }

                //返回账号
                if (view.getId() == R.id.root_view) {
                    if (!selectMode)
                        return;
                    int position = (int) view.getTag();
                    ItemAliAccount itemAliAccount = (ItemAliAccount) models.get(position);
                    id = itemAliAccount.getId();

                    // The caller receives the id under "aliAccountId" and the name under
                    // "aliAccount", together with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("aliAccountId", id);
                    intent.putExtra("aliAccount", itemAliAccount.getAccountName());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        listAliPayAccount();
    }

    @OnClick({R.id.add_btn})
    void onClick(View view) {
        if (view.getId() == R.id.add_btn) {
            intent = new Intent(this, AddZhifubaoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 删除支付宝账户
     */
    private void deleteAliPayAccount() {
        ApiClient.getApiAdapter()
                .deleteAliPayAccount(id)
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        RespToJsonUtil.ObjectToJson(response.body(), "deleteAliPayAccount");
                        if (response.body().getCode() == 200) {
                            // Posts AddZhifubaoEvent for other subscribers, then reloads this list
                            // so the deleted row disappears.
                            EventBus.getDefault().post(new AddZhifubaoEvent());
                            listAliPayAccount();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * 查询用户支付宝列表
     */
    private void listAliPayAccount() {
        ApiClient.getApiAdapter()
                .listAliPayAccount()
                .enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
                    @Override
                    public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                        JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "listAliPayAccount");
                        if (response.body().getCode() == 200) {
                            JSONArray array = jsonObject.getJSONArray("result");
                            int size = array.size();
                            // Visibility follows the reply: with, say, two entries the list shows
                            // and the empty view hides; with zero entries the empty view shows
                            // instead.
                            if (size > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                noDataView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            // Cleared before refilling so a reload replaces rather than appends;
                            // each entry maps alipayAccount, gmtCreate and id into an
                            // ItemAliAccount.
                            models.clear();
                            for (int i = 0; i < size; i++) {
                                JSONObject object = array.getJSONObject(i);
                                ItemAliAccount itemAliAccount = new ItemAliAccount();
                                itemAliAccount.setAccountName(object.getString("alipayAccount"));
                                itemAliAccount.setCreateTime(object.getString("gmtCreate"));
                                itemAliAccount.setId(object.getLong("id"));
                                models.add(itemAliAccount);
                            }
                            // A full refresh is used since the whole list may have changed.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                        }
                    }
                });
    }

}
