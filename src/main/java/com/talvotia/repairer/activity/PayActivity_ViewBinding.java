/*
 * Binds PayActivity's four display views and routes taps on the submit button and on both
 * payment-method rows to its onClick. Each clickable view is kept in its own field so that unbind
 * can remove its listener. Unbind clears the fields and listeners, and throws if it is called
 * again.
 */
package com.talvotia.repairer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    /**
     * These hold the three click targets only so that unbind can detach their listeners. Each is
     * assigned in the constructor.
     */
    private View view2131230831;
    private View view2131230782;
    private View view2131231261;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the decor view as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        target.aliImg = Utils.findRequiredViewAsType(source, R.id.ali_img, "field 'aliImg'", ImageView.class);
        target.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.commit_btn, "method 'onClick'");
        view2131230831 = view;
        // ButterKnife's DebouncingOnClickListener filters a rapid repeat click before forwarding
        // to doClick. doClick passes the tapped view on, so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxpay_view, "method 'onClick'");
        view2131231261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_view, "method 'onClick'");
        view2131230782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvToolbarTitle = null;
        target.totalPrice = null;
        target.aliImg = null;
        target.wxImg = null;

        // Removing the listeners drops the anonymous classes' reference to the captured final
        // target activity.
        view2131230831.setOnClickListener(null);
        view2131230831 = null;
        view2131231261.setOnClickListener(null);
        view2131231261 = null;
        view2131230782.setOnClickListener(null);
        view2131230782 = null;
    }
}
