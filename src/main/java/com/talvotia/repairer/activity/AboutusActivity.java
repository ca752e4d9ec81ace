/*
 * Shows a screen with a fixed toolbar title and one tappable view; tapping that view opens a
 * privacy policy page inside H5Activity, passing the page address and a title.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;

public class AboutusActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;

    private Intent intent;

    @Override
    protected int setLayout() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("关于我们");
    }

    @OnClick({R.id.platform_view})
    void onClick(View view) {
        // The id check keeps any other click routed to this method from opening the page.
        if (view.getId() == R.id.platform_view) {
            H5Activity.actionStart(mActivity, "http://privacy.example:8082/privacy1.html", "隐私政策");
        }
    }

}
