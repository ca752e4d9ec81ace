/*
 * Binds MyinfoActivity's toolbar title, phone text and head image fields to views found under a
 * source view, and sends clicks on the password and head-image rows to the activity's onClick.
 * unbind clears those fields and listeners and works only once, since a second call throws.
 */
package com.talvotia.repairer.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.talvotia.repairer.view.CircleImageView;

public class MyinfoActivity_ViewBinding implements Unbinder {
    private MyinfoActivity target;

    /**
     * Kept so unbind can detach this row's listener.
     */
    private View view2131231039;

    private View view2131230946;

    public MyinfoActivity_ViewBinding(MyinfoActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyinfoActivity_ViewBinding(final MyinfoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or has another type; the quoted text names the field in that
        // error.
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.password_view, "method 'onClick'");
        view2131231039 = view;
        // Ignores further clicks until the current one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.headimg_view, "method 'onClick'");
        view2131230946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyinfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw.
        this.target = null;

        target.mTvToolbarTitle = null;
        target.phone = null;
        target.headImg = null;

        // Dropping listeners releases their references to the activity.
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
        view2131230946.setOnClickListener(null);
        view2131230946 = null;
    }
}
