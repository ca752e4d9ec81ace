/*
 * Wires AboutusActivity to its layout: the constructor looks up the toolbar title view and the
 * platform view, stores the title view in the activity field and attaches a click listener that
 * forwards to the activity's onClick; unbind reverses both and can succeed only once.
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

public class AboutusActivity_ViewBinding implements Unbinder {
  private AboutusActivity target;

  private View view2131231056;

  @UiThread
  public AboutusActivity_ViewBinding(AboutusActivity target) {
    // With no source view given, every lookup runs against the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutusActivity_ViewBinding(final AboutusActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.platform_view, "method 'onClick'");
    view2131231056 = view;
    // The debounced listener makes two clicks that arrive together reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutusActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;

    view2131231056.setOnClickListener(null);
    view2131231056 = null;
  }
}
