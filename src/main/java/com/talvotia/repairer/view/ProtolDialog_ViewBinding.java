/*
 * Connects ProtolDialog's cancel and confirm buttons to its onViewClicked method, and undoes this
 * in unbind.
 */
package com.talvotia.repairer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;

public class ProtolDialog_ViewBinding implements Unbinder {
  private ProtolDialog target;

  private View view2131231209;

  private View view2131231215;

  @UiThread
  public ProtolDialog_ViewBinding(ProtolDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtolDialog_ViewBinding(final ProtolDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description names the method in
    // the error.
    view = Utils.findRequiredView(source, R.id.tvCancle, "method 'onViewClicked'");
    view2131231209 = view;
    // The debouncing listener drops a rapid repeat click, so one tap cannot run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "method 'onViewClicked'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The button references are kept only so their listeners can be removed here.
    view2131231209.setOnClickListener(null);
    view2131231209 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
  }
}
