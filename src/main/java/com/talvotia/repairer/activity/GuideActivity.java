package com.talvotia.repairer.activity;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.util.SpUtils;

/**
 * First-run guide: three pages in a ViewFlipper. A tap or a fling shows the next page; from the
 * last page it goes on to Login and marks the guide as seen, so SplashActivity skips it next time.
 */
public class GuideActivity extends BaseActivity {

    ViewFlipper Viewflipper;

    @Override
    protected int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        final GestureDetector detector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                showNext();
                return true;
            }
        });
        // A fling is consumed here; any other touch goes on to the click listener as a tap.
        Viewflipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        Viewflipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
    }

    private void showNext() {
        if (Viewflipper.getDisplayedChild() < Viewflipper.getChildCount() - 1) {
            Viewflipper.showNext();
        } else {
            SpUtils.putBooleanValue(this, "sp_app_info", "key_is_first", false);
            startActivity(new Intent(mActivity, LoginActivity.class));
            finish();
        }
    }
}
