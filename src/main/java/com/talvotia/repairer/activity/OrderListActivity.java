/*
 * Shows orders in ten status tabs under a fixed toolbar title: a ViewPager of OrderFragment pages
 * tied to a TabLayout and labelled from type. Each fragment receives a status code from
 * OrderFragment.STATUS_CODES at its tab's position, not the position itself. No search or click
 * handling is set up here, unlike the searchable order screen.
 */
package com.talvotia.repairer.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.fragment.OrderFragment;

// 历史订单
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    /**
     * Labels and tab count. Each index is also used to read STATUS_CODES, so that array needs at
     * least as many entries or getItem throws ArrayIndexOutOfBoundsException.
     */
    String[] type = {"待接单", "已接单", "待用户确认", "待出库", "已出库", "待维修", "待付款", "待归还", "已完成", "已拒绝"};

    @Override
    protected void init() {
        initView();
    }


    private void initView() {
        tvToolbarTitle.setText("历史订单");
        initFragments();
    }

    private void initFragments() {
        viewPager.setAdapter(new OrderListActivity.TabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the tab count keeps all ten pages in memory once created.
        viewPager.setOffscreenPageLimit(type.length);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return type.length;
        }

        @Override
        public Fragment getItem(int position) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            // Example: position 0 passes STATUS_CODES[0]. The fragment reads it under the "type"
            // key, the same key that OrderActivity fills with a bare position.
            bundle.putInt("type", OrderFragment.STATUS_CODES[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return type[position];
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_order_list;
    }
}
