/*
 * Binds H5Activity's container, SmartRefreshLayout, toolbar image and title fields to their layout
 * views. Only the toolbar's left image gets a click listener, which forwards to the activity's
 * onClick; unbind clears the fields and removes that listener.
 */
package com.talvotia.repairer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  /**
   * Held only so unbind can detach the click listener from the toolbar's left image.
   */
  private View view2131230977;

  public H5Activity_ViewBinding(H5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    target.mFlH5Container = Utils.findRequiredViewAsType(source, R.id.fl_h5_container, "field 'mFlH5Container'", FrameLayout.class);
    target.mSrlH5 = Utils.findRequiredViewAsType(source, R.id.srl_h5, "field 'mSrlH5'", SmartRefreshLayout.class);
    // The description string covers both the field and the method, so the error for a missing view
    // names both.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'mIvToolbarLeft' and method 'onClick'");
    target.mIvToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'mIvToolbarLeft'", ImageView.class);
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    H5Activity target = this.target;
    // Throws on a second call, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlH5Container = null;
    target.mSrlH5 = null;
    target.mIvToolbarLeft = null;
    target.mTvToolbarTitle = null;

    view2131230977.setOnClickListener(null);
    view2131230977 = null;
  }
}
