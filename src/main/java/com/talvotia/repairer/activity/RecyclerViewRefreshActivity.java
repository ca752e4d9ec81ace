/*
 * Shows a message-centre list in a RecyclerView inside a SmartRefreshLayout, filled with locally
 * built ItemImg entries named by index. Pull-to-refresh clears the shared models list and refills
 * it, while loading more appends to it. Both tell the layout at once that they have finished.
 */
package com.talvotia.repairer.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.model.ItemImg;
import com.talvotia.repairer.model.Visitable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewRefreshActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_fragment_me)
    SmartRefreshLayout mSrlFragmentMe;

    private CommonAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is given to the adapter and later changed in place, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<Visitable> models = new ArrayList<>();
    private int page = 1;

    @Override
    protected int setLayout() {
        return R.layout.activity_recycler_view_refresh;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("消息中心");

        adapter = new CommonAdapter(models, mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        mSrlFragmentMe.setOnRefreshListener(onRefreshListener);
        mSrlFragmentMe.setOnLoadMoreListener(onLoadMoreListener);
        messageCenter();
    }


    private void messageCenter() {

        // Each call appends three items named "biaoti0" to "biaoti2", so the list grows by three
        // per call.
        for (int i = 0; i < 3; i++) {
            ItemImg demo = new ItemImg();
            demo.setName("biaoti" + i);
            models.add(demo);
        }
        adapter.notifyDataSetChanged();
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            page = 1;
            // Clearing before messageCenter resets the list to three items; without it a refresh
            // would append. For example, after two load-mores the list holds nine items, and a
            // refresh brings it back to three.
            models.clear();
            messageCenter();
            refreshlayout.finishRefresh(true);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            page++;
            messageCenter();
            refreshLayout.finishLoadMore(true);
        }
    };
}
