/*
 * Attaches the order detail screen's views to OrderDetailActivity. These are three recycler views,
 * text views for status, number, time, receiver, price and problem description, several container
 * layouts, and nine clickable views. Each clickable view gets a debounced listener that calls the
 * activity's single onClick with the clicked view, so that method must choose the action from the
 * view alone. unbind nulls every field and detaches all nine listeners, using the target reference
 * as the sign that the binding is still live.
 */
package com.talvotia.repairer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind throws if it finds it already null.
   */
  private OrderDetailActivity target;

  /**
   * One field per listener-bearing view, kept so unbind can detach it. goto_map has no activity
   * field, so its listener field is the only reference to it here.
   */
  private View view2131230873;

  private View view2131231087;

  private View view2131230744;

  private View view2131230785;

  private View view2131230782;

  private View view2131231049;

  private View view2131231261;

  private View view2131231040;

  private View view2131230940;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Relies on the decor view, so the content view must be set before binding or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent, so their order does not matter. Every id must exist in the
    // layout with a matching type, or binding fails with the quoted description.
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", RecyclerView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverName'", TextView.class);
    target.receiverPhone = Utils.findRequiredViewAsType(source, R.id.receiver_phone, "field 'receiverPhone'", TextView.class);
    target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.receiver_address, "field 'receiverAddress'", TextView.class);
    target.receiverInfoView = Utils.findRequiredViewAsType(source, R.id.receiver_info_view, "field 'receiverInfoView'", LinearLayout.class);
    target.sumPrice = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'sumPrice'", TextView.class);
    target.problemDesc = Utils.findRequiredViewAsType(source, R.id.problem_desc, "field 'problemDesc'", TextView.class);
    // The finish, refuse, accept and arrive buttons are cast to TextView, so the layout may use
    // any TextView subclass for them but not another kind of view.
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finish_btn' and method 'onClick'");
    target.finish_btn = Utils.castView(view, R.id.finish_btn, "field 'finish_btn'", TextView.class);
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_btn, "field 'refuse_btn' and method 'onClick'");
    target.refuse_btn = Utils.castView(view, R.id.refuse_btn, "field 'refuse_btn'", TextView.class);
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_btn, "field 'accept_btn' and method 'onClick'");
    target.accept_btn = Utils.castView(view, R.id.accept_btn, "field 'accept_btn'", TextView.class);
    view2131230744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrive_btn, "field 'arrive_btn' and method 'onClick'");
    target.arrive_btn = Utils.castView(view, R.id.arrive_btn, "field 'arrive_btn'", TextView.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The two payment images are only looked up; clicks for those options are handled on the
    // alipay_view and wxpay_view layouts instead.
    target.aliImg = Utils.findRequiredViewAsType(source, R.id.ali_img, "field 'aliImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_view, "field 'alipayView' and method 'onClick'");
    target.alipayView = Utils.castView(view, R.id.alipay_view, "field 'alipayView'", RelativeLayout.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn' and method 'onClick'");
    // phoneBtn is cast to ImageView, unlike the TextView buttons around it.
    target.phoneBtn = Utils.castView(view, R.id.phone_btn, "field 'phoneBtn'", ImageView.class);
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_view, "field 'wxpayView' and method 'onClick'");
    target.wxpayView = Utils.castView(view, R.id.wxpay_view, "field 'wxpayView'", RelativeLayout.class);
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", TextView.class);
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.payTypeView = Utils.findRequiredViewAsType(source, R.id.pay_type_view, "field 'payTypeView'", LinearLayout.class);
    target.afterRepairView = Utils.findRequiredViewAsType(source, R.id.after_repair_view, "field 'afterRepairView'", LinearLayout.class);
    target.problemView = Utils.findRequiredViewAsType(source, R.id.problem_view, "field 'problemView'", LinearLayout.class);
    target.productView = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'productView'", LinearLayout.class);
    // goto_map is bound for clicks only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.goto_map, "method 'onClick'");
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Like the other eight listeners, this passes only the clicked view, so onClick gets the
        // same call for every view apart from that argument.
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Fails fast on a second call, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached; the listener fields are separate
    // references, so this order leaves them usable.
    target.mTvToolbarTitle = null;
    target.recyclerView = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.orderStatus = null;
    target.orderNo = null;
    target.createTime = null;
    target.receiverName = null;
    target.receiverPhone = null;
    target.receiverAddress = null;
    target.receiverInfoView = null;
    target.sumPrice = null;
    target.problemDesc = null;
    target.finish_btn = null;
    target.refuse_btn = null;
    target.accept_btn = null;
    target.arrive_btn = null;
    target.aliImg = null;
    target.alipayView = null;
    target.wxImg = null;
    target.phoneBtn = null;
    target.wxpayView = null;
    target.payBtn = null;
    target.payTypeView = null;
    target.afterRepairView = null;
    target.problemView = null;
    target.productView = null;

    // Removing each listener releases the anonymous class that captures target, so a view that
    // outlives the binding no longer holds the activity.
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131230744.setOnClickListener(null);
    view2131230744 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
  }
}
