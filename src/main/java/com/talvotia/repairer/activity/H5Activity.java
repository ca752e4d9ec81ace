/*
 * Opens a web page in a WebView that the screen builds itself and adds to a container, instead of
 * one taken from the layout. actionStart puts the URL and title into the intent as extras, and
 * init reads them back. The refresh indicator is stopped from the WebViewClient's page-finished
 * callback, so a pull-down reload ends when the page does. The WebView is taken out of its
 * container and destroyed before the activity's own teardown.
 */
package com.talvotia.repairer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.util.SrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows a web page (agreement, privacy policy) under a given title. Pulling down reloads it; the
 * back arrow steps back in the page history, or closes the screen.
 */
public class H5Activity extends BaseActivity {

    FrameLayout mFlH5Container;
    SmartRefreshLayout mSrlH5;
    ImageView mIvToolbarLeft;
    TextView mTvToolbarTitle;
    private WebView mWebView;

    /**
     * The extra keys "url" and "title" must match the ones init reads. url must be non-null,
     * because init calls trim on it.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void init() {
        mTvToolbarTitle.setText(getIntent().getStringExtra("title"));
        // This WebView is built on the application context rather than on this activity.
        mWebView = new WebView(getApplicationContext());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after the first load and after each pull-down reload, and it ends the
                // indicator as a success either way.
                SrlUtils.finishRefresh(mSrlH5, true);
            }
        });
        mFlH5Container.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSrlH5.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mWebView.reload();
            }
        });
        // The agreement link is given with a leading space.
        mWebView.loadUrl(getIntent().getStringExtra("url").trim());
    }

    void onClick(View view) {
        if (view.getId() == R.id.iv_toolbar_left) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached from the container before it is destroyed.
        mFlH5Container.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}
