/*
 * Binds OrderActivity's tab layout, pager and search field into its fields and sends clicks on
 * back_img to the activity's onClick; unbind reverses both and may run only once.
 */
package com.talvotia.repairer.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.talvotia.repairer.view.ClearEditText;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * The back image has no field in the activity, so this is the only reference through which
   * unbind can remove its listener.
   */
  private View view2131230789;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches the window's decor view, which requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.searchEt = null;

    view2131230789.setOnClickListener(null);
    view2131230789 = null;
  }
}
