/*
 * Binds MeActivity's toolbar title and phone text fields and routes clicks on the info, about-us
 * and logout views to MeActivity.onClick through debouncing listeners. All views are looked up in
 * the decor view unless another root is passed. The three clickable views are kept in private
 * fields so unbind can remove their listeners. unbind also nulls the two target fields and may run
 * only once.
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

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  private View view2131231015;

  private View view2131230743;

  private View view2131231000;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.phoneTextview = Utils.findRequiredViewAsType(source, R.id.phone_textview, "field 'phoneTextview'", TextView.class);
    // These three views get listeners but no target field, so only this binding holds references
    // to them.
    view = Utils.findRequiredView(source, R.id.my_info_view, "method 'onClick'");
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus_view, "method 'onClick'");
    view2131230743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_view, "method 'onClick'");
    view2131231000 = view;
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
    MeActivity target = this.target;
    // A null target means unbind already ran. Clearing it first makes any repeat call fail fast
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.phoneTextview = null;

    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131230743.setOnClickListener(null);
    view2131230743 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
  }
}
