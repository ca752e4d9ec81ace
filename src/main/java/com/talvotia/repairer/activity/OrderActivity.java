/*
 * Shows a searchable, tabbed list of orders: a ViewPager with one OrderFragment per label in type,
 * tied to a TabLayout, under a search field. The search field never calls the fragments directly.
 * It posts a SearchKeyWordEvent on the default EventBus on every text change and again on Enter,
 * with null for empty text. The event's flag is false while typing and true on Enter. Tab labels,
 * page count and the off-screen limit all come from the type array.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.event.SearchKeyWordEvent;
import com.talvotia.repairer.fragment.OrderFragment;
import com.talvotia.repairer.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private Intent intent;

    @BindView(R.id.search_et)
    ClearEditText searchEt;
    InputMethodManager manager;

    /**
     * Tab labels; a label's index is also the value its fragment receives under "type".
     */
    String[] type = {"全部", "待装车", "备货运送中", "退回取回中", "售后取回中", "售后运送中", "已完成", "待取回"};

    @Override
    protected void init() {
        initView();
    }


    private void initView() {
        // Fetched before the key listener is attached, because onKey uses it to hide the keyboard.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initFragments();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Empty text becomes null, so listeners get null rather than "" when the field is
                // cleared.
                if (keyword.equals("")) {
                    keyword = null;
                }

                // false marks a keystroke-driven search; the Enter handler below sends the same
                // keyword with true.
                EventBus.getDefault().post(new SearchKeyWordEvent(keyword, false));
            }
        });

        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //这里的if主要是判断是不是回车键，所以keycode==KeyEvent.KEYCODE_ENTER
                //另外一定要判断event.getAction()是不是按下事件（ACTION_DOWN ），否则会监听两次
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (manager.isActive()) {//这个对象是否出于激活状态
                        //如果输入法开着，强制关闭输入法
                        manager.hideSoftInputFromWindow(searchEt.getApplicationWindowToken(), 0);
                    }
                    String keyword = searchEt.getText().toString();
                    if (keyword.equals("")) {
                        keyword = null;
                    }

                    EventBus.getDefault().post(new SearchKeyWordEvent(keyword, true));
                }
                // Returning false leaves the key event unconsumed, so the view's own handling of
                // the key still runs after the event is posted.
                return false;
            }
        });
    }

    @OnClick(R.id.back_img)
    void onClick(View view) {
        // Only back_img is bound to this method, so any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }

    }

    private void initFragments() {
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the tab count keeps all pages created and attached once built, instead
        // of destroying those scrolled out of range, so off-screen fragments keep their state.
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
            // A new fragment is built for each call, and the arguments Bundle is the only way it
            // learns its tab. Example: the third tab, position 2, gets type 2.
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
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
        return R.layout.activity_order;
    }
}
