/*
 * Connects MyWalletActivity's view fields and its onClick method to the inflated layout, and
 * undoes this in unbind. The one-argument constructor searches the whole window, and the
 * two-argument one finds each view by id, failing if a view is absent or of the wrong type. Five
 * views get a debouncing listener that forwards to target.onClick. Each of those views is kept in
 * its own field so unbind can detach its listener.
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

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MyWalletActivity target;

  private View tvToolbarRightView;

  private View withdrawBtnView;

  private View aliAccountView;

  private View bankAccountView;

  private View payPasswordView;

  /**
   * Uses the window's decor view as search root, so the activity's content view must already be
   * set.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // The right toolbar label is both a field and a click target, so it is found once and then
    // cast; the description names both uses so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'mTvToolbarRight' and method 'onClick'");
    target.mTvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'mTvToolbarRight'", TextView.class);
    tvToolbarRightView = view;
    // The debouncing listener lets a quick double tap through only once, so a screen is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.balanceMoney = Utils.findRequiredViewAsType(source, R.id.balance_money, "field 'balanceMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_btn, "method 'onClick'");
    withdrawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_account_view, "method 'onClick'");
    aliAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_account_view, "method 'onClick'");
    bankAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_password_view, "method 'onClick'");
    payPasswordView = view;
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
    MyWalletActivity target = this.target;
    // A second unbind fails loudly instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.mTvToolbarRight = null;
    target.balanceMoney = null;

    // Detaching the listeners drops the anonymous classes, which capture target, so the views no
    // longer reference the activity.
    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
    withdrawBtnView.setOnClickListener(null);
    withdrawBtnView = null;
    aliAccountView.setOnClickListener(null);
    aliAccountView = null;
    bankAccountView.setOnClickListener(null);
    bankAccountView = null;
    payPasswordView.setOnClickListener(null);
    payPasswordView = null;
  }
}
