/*
 * Wires a WithdrawActivity to its layout with ButterKnife. The constructor looks up each widget by
 * resource id, stores it in the activity's fields, and attaches click listeners that all forward
 * to the activity's single onClick, which must tell sources apart by view id. Six clickable views
 * are also kept in this object's own fields so unbind can later detach their listeners. Binding
 * needs the layout already inflated, and unbind may run only once; a second call throws.
 */
package com.talvotia.repairer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.talvotia.repairer.view.ClearEditText;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Each of these holds a view whose click listener this object installed, including the withdraw
   * button that has no activity field, so unbind can remove the listener and drop the reference.
   */
  private View toolbarRightView;
  private View withdrawAccountLayout;
  private View withdrawAllView;
  private View aliViewLayout;
  private View bankViewLayout;
  private View withdrawBtnView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated content.
   */
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it to forward clicks.
   */
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view is not a
    // TextView, so a layout change fails at bind time rather than later.
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    View view;
    // Looked up as a plain View first so the same reference can be cast for the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'mTvToolbarRight' and method 'onClick'");
    target.mTvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'mTvToolbarRight'", TextView.class);
    toolbarRightView = view;
    // The debouncing listener ignores a click arriving while a previous click is still being
    // dispatched, guarding against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_account_view, "field 'withdrawAccountView' and method 'onClick'");
    target.withdrawAccountView = Utils.castView(view, R.id.withdraw_account_view, "field 'withdrawAccountView'", RelativeLayout.class);
    withdrawAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.inputMoney = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'inputMoney'", ClearEditText.class);
    target.availableMoney = Utils.findRequiredViewAsType(source, R.id.available_money, "field 'availableMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_all, "field 'withdrawAll' and method 'onClick'");
    target.withdrawAll = Utils.castView(view, R.id.withdraw_all, "field 'withdrawAll'", TextView.class);
    withdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_view, "field 'aliView' and method 'onClick'");
    target.aliView = Utils.castView(view, R.id.ali_view, "field 'aliView'", LinearLayout.class);
    aliViewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so the layout may use any widget type for this id.
    target.aliFlagView = Utils.findRequiredView(source, R.id.ali_flag_view, "field 'aliFlagView'");
    view = Utils.findRequiredView(source, R.id.bank_view, "field 'bankView' and method 'onClick'");
    target.bankView = Utils.castView(view, R.id.bank_view, "field 'bankView'", LinearLayout.class);
    bankViewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bankFlagView = Utils.findRequiredView(source, R.id.bank_flag_view, "field 'bankFlagView'");
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", TextView.class);
    target.bankCardNo = Utils.findRequiredViewAsType(source, R.id.bank_card_no, "field 'bankCardNo'", TextView.class);
    target.bankText = Utils.findRequiredViewAsType(source, R.id.bank_text, "field 'bankText'", TextView.class);
    target.aliText = Utils.findRequiredViewAsType(source, R.id.ali_text, "field 'aliText'", TextView.class);
    target.withdrawRemark = Utils.findRequiredViewAsType(source, R.id.withdraw_remark, "field 'withdrawRemark'", TextView.class);
    target.bankAccountView = Utils.findRequiredViewAsType(source, R.id.bank_account_view, "field 'bankAccountView'", RelativeLayout.class);
    // Only the click handler is bound; the activity gets no field for this button.
    view = Utils.findRequiredView(source, R.id.withdraw_btn, "method 'onClick'");
    withdrawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail here instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the widgets be collected even if the activity object
    // outlives its view hierarchy.
    target.mTvToolbarTitle = null;
    target.mTvToolbarRight = null;
    target.account = null;
    target.withdrawAccountView = null;
    target.inputMoney = null;
    target.availableMoney = null;
    target.withdrawAll = null;
    target.aliView = null;
    target.aliFlagView = null;
    target.bankView = null;
    target.bankFlagView = null;
    target.accountName = null;
    target.bankName = null;
    target.bankCardNo = null;
    target.bankText = null;
    target.aliText = null;
    target.withdrawRemark = null;
    target.bankAccountView = null;

    // Removing listeners drops the activity reference each anonymous listener captured.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    withdrawAccountLayout.setOnClickListener(null);
    withdrawAccountLayout = null;
    withdrawAllView.setOnClickListener(null);
    withdrawAllView = null;
    aliViewLayout.setOnClickListener(null);
    aliViewLayout = null;
    bankViewLayout.setOnClickListener(null);
    bankViewLayout = null;
    withdrawBtnView.setOnClickListener(null);
    withdrawBtnView = null;
  }
}
