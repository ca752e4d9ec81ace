/*
 * Connects AliAccountActivity to its layout: it fills the title, recycler view and empty-state
 * view fields and routes add-button clicks to the activity's onClick; unbind nulls all three
 * fields and detaches the listener. Row clicks are not handled here but through the adapter
 * listener set in the activity.
 */
package com.talvotia.repairer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;

public class AliAccountActivity_ViewBinding implements Unbinder {
  private AliAccountActivity target;

  private View view2131230769;

  @UiThread
  public AliAccountActivity_ViewBinding(AliAccountActivity target) {
    // With no source view, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliAccountActivity_ViewBinding(final AliAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The empty-state view must be a TextView, matching the field type, or binding fails with the
    // quoted description.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    view2131230769 = view;
    // Debounced so clicks arriving together open the add screen once.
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
    AliAccountActivity target = this.target;
    // A second call throws since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.recyclerView = null;
    target.noDataView = null;

    view2131230769.setOnClickListener(null);
    view2131230769 = null;
  }
}
