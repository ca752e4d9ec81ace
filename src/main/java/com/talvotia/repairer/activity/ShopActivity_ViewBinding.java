/*
 * Binds ShopActivity's views by id. The constructor looks up each required view, casts it into the
 * matching ShopActivity field, and attaches debouncing click listeners on jiesuan_btn and
 * cart_view that forward to ShopActivity.onClick. unbind nulls those fields and detaches both
 * listeners, and it may run only once. The views must already be in the hierarchy, because each
 * required lookup throws when an id is missing.
 */
package com.talvotia.repairer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvotia.repairer.R;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View jiesuanBtnView;

  private View cartView;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.cartNumText = Utils.findRequiredViewAsType(source, R.id.cart_num_text, "field 'cartNumText'", TextView.class);
    target.storeAddress = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddress'", TextView.class);
    target.cartNumView = Utils.findRequiredViewAsType(source, R.id.cart_num_view, "field 'cartNumView'", LinearLayout.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    // One lookup serves both the jiesuanBtn field and its click handler.
    view = Utils.findRequiredView(source, R.id.jiesuan_btn, "field 'jiesuanBtn' and method 'onClick'");
    target.jiesuanBtn = Utils.castView(view, R.id.jiesuan_btn, "field 'jiesuanBtn'", TextView.class);
    jiesuanBtnView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    // cart_view has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.cart_view, "method 'onClick'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.cartNumText = null;
    target.storeAddress = null;
    target.cartNumView = null;
    target.totalPrice = null;
    target.jiesuanBtn = null;
    target.bottomView = null;
    target.img = null;
    target.shopName = null;

    jiesuanBtnView.setOnClickListener(null);
    jiesuanBtnView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
