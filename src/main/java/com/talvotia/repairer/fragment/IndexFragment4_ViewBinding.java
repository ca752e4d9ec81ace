/*
 * A ButterKnife Unbinder that ties IndexFragment4's fields to views found by id in the given root
 * view and sends clicks from six views to the fragment's onClick. Each lookup throws if the id is
 * missing from the layout, and the message names the field or method. The six view fields keep
 * references to the clicked views so unbind can detach their listeners. unbind clears everything
 * and works only once.
 */
package com.talvotia.repairer.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.talvotia.repairer.view.CircleImageView;

public class IndexFragment4_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private IndexFragment4 target;

  private View view2131231028;

  private View view2131231015;

  private View view2131230743;

  private View view2131231000;

  private View view2131231166;

  private View view2131231016;

  public IndexFragment4_ViewBinding(final IndexFragment4 target, View source) {
    this.target = target;

    // One temporary reused for each clickable view before it is stored in its own field.
    View view;
    // Lookup fails if the id is missing or the found view is not of the requested class.
    target.flTitleHeight = Utils.findRequiredViewAsType(source, R.id.flTitleHeight, "field 'flTitleHeight'", FrameLayout.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.switchImg = Utils.findRequiredViewAsType(source, R.id.switch_img, "field 'switchImg'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.workStatus = Utils.findRequiredViewAsType(source, R.id.work_status, "field 'workStatus'", TextView.class);
    target.phoneTextview = Utils.findRequiredViewAsType(source, R.id.phone_textview, "field 'phoneTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.opion_view, "method 'onClick'");
    view2131231028 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the clicked view, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_view, "method 'onClick'");
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus_view, "method 'onClick'");
    view2131230743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_view, "method 'onClick'");
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "method 'onClick'");
    view2131231166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_view, "method 'onClick'");
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so a second unbind sees null and
    // throws.
    IndexFragment4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the old views be collected after the view is
    // destroyed.
    target.flTitleHeight = null;
    target.ivToolbarLeft = null;
    target.switchImg = null;
    target.tvToolbarTitle = null;
    target.headImg = null;
    target.workStatus = null;
    target.phoneTextview = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment.
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131230743.setOnClickListener(null);
    view2131230743 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
  }
}
