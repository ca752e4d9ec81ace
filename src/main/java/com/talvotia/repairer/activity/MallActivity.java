/*
 * Shows the mall screen, whose init only sets the text of the toolbar title bound by
 * MallActivity_ViewBinding.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;

/**
 * @function  商城
 */
public class MallActivity extends BaseActivity {

    TextView mTvToolbarTitle;
    private Intent mintent;

    @Override
    protected int setLayout() {
        return R.layout.activity_mall;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("商城");
    }

    void onClick(View v) {
        int id = v.getId();

    }


}
