/*
 * Binds WithdrawRecordsActivity's toolbar title, list and refresh layout from its window, and
 * routes clicks on the toolbar's right button to the activity's onClick through a debouncing
 * listener. unbind nulls those fields, detaches the listener, and throws if called a second time.
 */
package com.talvotia.repairer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawRecordsActivity_ViewBinding implements Unbinder {
  private WithdrawRecordsActivity target;

  /**
   * Kept only so unbind can remove its listener; the activity has no field for this view.
   */
  private View toolbarRightView;

  public WithdrawRecordsActivity_ViewBinding(WithdrawRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawRecordsActivity_ViewBinding(final WithdrawRecordsActivity target, View source) {
    this.target = target;

    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSrlFragmentMe = Utils.findRequiredViewAsType(source, R.id.srl_fragment_me, "field 'mSrlFragmentMe'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawRecordsActivity target = this.target;
    // target doubles as the cleared marker, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.recyclerView = null;
    target.mSrlFragmentMe = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
