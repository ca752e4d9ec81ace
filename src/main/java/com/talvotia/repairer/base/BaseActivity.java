package com.talvotia.repairer.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvotia.repairer.config.ActivityCollector;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. setLayout() is called once per onCreate, before setContentView, so
 * subclasses may register with EventBus or set the status bar there. init() runs after the views
 * are bound.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityCollector.addActivity(this);
        setContentView(setLayout());
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    protected abstract int setLayout();

    protected abstract void init();
}
