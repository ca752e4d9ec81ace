/*
 * Binds PayPasswordActivity's title, three input fields and send-code view, and routes taps on the
 * send-code view and the add button to onClick. The two click targets are kept in fields so unbind
 * can remove their listeners before clearing everything, and a second unbind throws.
 */
package com.talvotia.repairer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.talvotia.repairer.view.ClearEditText;

public class PayPasswordActivity_ViewBinding implements Unbinder {
    private PayPasswordActivity target;

    private View view2131231131;
    private View view2131230769;

    @UiThread
    public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayPasswordActivity_ViewBinding(final PayPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        target.payPassword = Utils.findRequiredViewAsType(source, R.id.pay_password, "field 'payPassword'", ClearEditText.class);
        target.payPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.pay_password_repeat, "field 'payPasswordRepeat'", ClearEditText.class);
        target.checkCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'checkCode'", ClearEditText.class);
        // send_code is both a field and a click target, so it is looked up once and cast into
        // sendCode, and the same view then receives the listener.
        view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
        target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
        view2131231131 = view;
        // Debounced listener: a rapid repeat tap is filtered before onClick sees it, on top of the
        // clicked flag the activity keeps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
        view2131230769 = view;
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
        PayPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvToolbarTitle = null;
        target.payPassword = null;
        target.payPasswordRepeat = null;
        target.checkCode = null;
        target.sendCode = null;

        // Detaching the listeners releases their hold on the captured activity.
        view2131231131.setOnClickListener(null);
        view2131231131 = null;
        view2131230769.setOnClickListener(null);
        view2131230769 = null;
    }
}
