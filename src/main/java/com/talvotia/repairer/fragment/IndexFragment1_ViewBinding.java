/*
 * Binds an IndexFragment1 to its inflated layout. The constructor looks up each view by id in
 * source, casts it where a type is named, and stores it in the fragment's field. For 13 clickable
 * views, it also attaches a debouncing listener that forwards to target.onClick. Any missing id or
 * wrong view type makes the Utils lookup throw, so layout and fields must stay in step. The raw
 * clickable views are kept here so unbind can detach their listeners after the fragment's fields
 * are nulled; a second unbind throws.
 */
package com.talvotia.repairer.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexFragment1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its already-cleared
   * marker.
   */
  private IndexFragment1 target;

  /**
   * Each *ClickView field keeps the view a listener was set on, separate from the fragment's
   * fields, so unbind can still reach it to remove the listener.
   */
  private View rlYYClickView;
  private View rlWXClickView;
  private View finishBtnClickView;
  private View addProductBtnClickView;
  private View gotoShopBtnClickView;
  private View refuseBtnClickView;
  private View acceptBtnClickView;
  private View arriveBtnClickView;
  private View alipayRowClickView;
  private View phoneBtnClickView;
  private View wxpayRowClickView;
  private View payBtnClickView;
  private View gotoMapClickView;

  /**
   * source is the view tree searched for every id; target receives the found views in its fields.
   */
  public IndexFragment1_ViewBinding(IndexFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view is not the given class.
    target.tvYY = Utils.findRequiredViewAsType(source, R.id.tvYY, "field 'tvYY'", TextView.class);
    target.tvWX = Utils.findRequiredViewAsType(source, R.id.tvWX, "field 'tvWX'", TextView.class);
    // lineWX and lineYY are stored as plain View, so no cast is made and only a missing id can
    // fail.
    target.lineWX = Utils.findRequiredView(source, R.id.lineWX, "field 'lineWX'");
    target.lineYY = Utils.findRequiredView(source, R.id.lineYY, "field 'lineYY'");
    // view is reused for each clickable lookup so the same object can be cast into the field, kept
    // for unbind and given the listener.
    View view;
    // The description names both the field and onClick, so an error for a missing id mentions the
    // click binding too.
    view = Utils.findRequiredView(source, R.id.rlYY, "field 'rlYY' and method 'onClick'");
    // castView throws IllegalStateException if the found view is not a RelativeLayout.
    target.rlYY = Utils.castView(view, R.id.rlYY, "field 'rlYY'", RelativeLayout.class);
    rlYYClickView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the clicked view, so a second tap on any bound view before that post runs is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures the constructor's target parameter, not this.target, so the listener keeps
        // calling the fragment after unbind unless it is detached.
        target.onClick(v);
      }
    });
    // Same pattern as rlYY: find, cast, keep for unbind, attach the listener.
    view = Utils.findRequiredView(source, R.id.rlWX, "field 'rlWX' and method 'onClick'");
    target.rlWX = Utils.castView(view, R.id.rlWX, "field 'rlWX'", RelativeLayout.class);
    rlWXClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain lookups like this get no listener and need no *ClickView field.
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    // The quoted names in descriptions are the fragment's field names and appear only in error
    // text; the ids use snake case.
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
    // Every clickable view, whatever its type, routes to the same target.onClick, which receives
    // the clicked view to tell the sources apart.
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finish_btn' and method 'onClick'");
    target.finish_btn = Utils.castView(view, R.id.finish_btn, "field 'finish_btn'", TextView.class);
    finishBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_product_btn, "field 'add_product_btn' and method 'onClick'");
    target.add_product_btn = Utils.castView(view, R.id.add_product_btn, "field 'add_product_btn'", TextView.class);
    addProductBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_shop_btn, "field 'goto_shop_btn' and method 'onClick'");
    target.goto_shop_btn = Utils.castView(view, R.id.goto_shop_btn, "field 'goto_shop_btn'", TextView.class);
    gotoShopBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_btn, "field 'refuse_btn' and method 'onClick'");
    target.refuse_btn = Utils.castView(view, R.id.refuse_btn, "field 'refuse_btn'", TextView.class);
    refuseBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_btn, "field 'accept_btn' and method 'onClick'");
    target.accept_btn = Utils.castView(view, R.id.accept_btn, "field 'accept_btn'", TextView.class);
    acceptBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrive_btn, "field 'arrive_btn' and method 'onClick'");
    target.arrive_btn = Utils.castView(view, R.id.arrive_btn, "field 'arrive_btn'", TextView.class);
    arriveBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // aliImg and wxImg get no listener; only their rows, alipay_view and wxpay_view, are
    // clickable.
    target.aliImg = Utils.findRequiredViewAsType(source, R.id.ali_img, "field 'aliImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_view, "field 'alipayView' and method 'onClick'");
    target.alipayView = Utils.castView(view, R.id.alipay_view, "field 'alipayView'", RelativeLayout.class);
    alipayRowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
    // phone_btn is bound as an ImageView, unlike the TextView action buttons above.
    view = Utils.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn' and method 'onClick'");
    target.phoneBtn = Utils.castView(view, R.id.phone_btn, "field 'phoneBtn'", ImageView.class);
    phoneBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_view, "field 'wxpayView' and method 'onClick'");
    target.wxpayView = Utils.castView(view, R.id.wxpay_view, "field 'wxpayView'", RelativeLayout.class);
    wxpayRowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", TextView.class);
    payBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.payTypeView = Utils.findRequiredViewAsType(source, R.id.pay_type_view, "field 'payTypeView'", LinearLayout.class);
    target.afterRepairView = Utils.findRequiredViewAsType(source, R.id.after_repair_view, "field 'afterRepairView'", LinearLayout.class);
    target.problemView = Utils.findRequiredViewAsType(source, R.id.problem_view, "field 'problemView'", LinearLayout.class);
    target.productView = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'productView'", LinearLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
    // dataView, like lineWX and lineYY, stays a plain View.
    target.dataView = Utils.findRequiredView(source, R.id.data_view, "field 'dataView'");
    // mSrlFragmentMe takes the SmartRefreshLayout library type, so any other view at
    // srl_fragment_me fails the cast.
    target.mSrlFragmentMe = Utils.findRequiredViewAsType(source, R.id.srl_fragment_me, "field 'mSrlFragmentMe'", SmartRefreshLayout.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tvTodayIncome, "field 'tvTodayIncome'", TextView.class);
    target.tvOder = Utils.findRequiredViewAsType(source, R.id.tvOder, "field 'tvOder'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", RelativeLayout.class);
    // gotoMap is the last of the 13 clickable bindings, and unbind detaches it last.
    view = Utils.findRequiredView(source, R.id.goto_map, "field 'gotoMap' and method 'onClick'");
    target.gotoMap = Utils.castView(view, R.id.goto_map, "field 'gotoMap'", TextView.class);
    gotoMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every view field the constructor set and detaches all 13 listeners.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fragment can still be reached after this.target is nulled.
    IndexFragment1 target = this.target;
    // A second unbind finds null here and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so this binding drops its fragment reference and any later call hits the guard.
    this.target = null;

    // Dropping these references stops the fragment from holding the old view tree; reading these
    // fields afterwards yields null.
    target.tvYY = null;
    target.tvWX = null;
    target.lineWX = null;
    target.lineYY = null;
    target.rlYY = null;
    target.rlWX = null;
    target.llData = null;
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
    target.add_product_btn = null;
    target.goto_shop_btn = null;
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
    target.noDataView = null;
    target.dataView = null;
    target.mSrlFragmentMe = null;
    target.tvTodayIncome = null;
    target.tvOder = null;
    target.tvScore = null;
    target.llInfo = null;
    target.llBg = null;
    target.gotoMap = null;

    // Removing each listener breaks the chain from the view back to the fragment through the
    // captured target; the holder is then nulled too.
    rlYYClickView.setOnClickListener(null);
    rlYYClickView = null;
    rlWXClickView.setOnClickListener(null);
    rlWXClickView = null;
    finishBtnClickView.setOnClickListener(null);
    finishBtnClickView = null;
    addProductBtnClickView.setOnClickListener(null);
    addProductBtnClickView = null;
    gotoShopBtnClickView.setOnClickListener(null);
    gotoShopBtnClickView = null;
    refuseBtnClickView.setOnClickListener(null);
    refuseBtnClickView = null;
    acceptBtnClickView.setOnClickListener(null);
    acceptBtnClickView = null;
    arriveBtnClickView.setOnClickListener(null);
    arriveBtnClickView = null;
    alipayRowClickView.setOnClickListener(null);
    alipayRowClickView = null;
    phoneBtnClickView.setOnClickListener(null);
    phoneBtnClickView = null;
    wxpayRowClickView.setOnClickListener(null);
    wxpayRowClickView = null;
    payBtnClickView.setOnClickListener(null);
    payBtnClickView = null;
    gotoMapClickView.setOnClickListener(null);
    gotoMapClickView = null;
  }
}
