/*
 * Binds the views of a RegisterActivity2 layout to its fields and wires four clickable views to
 * the activity's single onClick. Each view is looked up under the given root by resource id and
 * cast to the field's type. A missing or mistyped view throws during construction with a message
 * naming the field or method. Three click views also fill fields. agreement_view only gets a
 * listener, so the activity has no field for it. unbind clears the eleven activity fields, then
 * detaches all four listeners, and may run only once.
 */
package com.talvotia.repairer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;

public class RegisterActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind uses this to detect that the bindings are already cleared.
   */
  private RegisterActivity2 target;

  /**
   * The four click-view fields exist only so unbind can remove their listeners, which capture the
   * activity.
   */
  private View agreeDealImgClickView;

  private View registerDealClickView;

  private View finishBtnClickView;

  private View agreementViewClickView;

  /**
   * Needs the content view set beforehand, since lookups start from the window's decor view and
   * required views throw when absent.
   */
  public RegisterActivity2_ViewBinding(RegisterActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
    this.target = target;

    View view;
    target.mIvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'mIvToolbarLeft'", ImageView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.phoneTextview = Utils.findRequiredViewAsType(source, R.id.phone_textview, "field 'phoneTextview'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.repeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'repeatPassword'", EditText.class);
    target.recCode = Utils.findRequiredViewAsType(source, R.id.rec_code, "field 'recCode'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    // One lookup feeds both the field and the listener. The description names both so a missing
    // view reports which uses broke.
    view = Utils.findRequiredView(source, R.id.agree_deal_img, "field 'agreeDealImg' and method 'onClick'");
    target.agreeDealImg = Utils.castView(view, R.id.agree_deal_img, "field 'agreeDealImg'", ImageView.class);
    agreeDealImgClickView = view;
    // Every listener forwards the clicked view to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // registerDeal is bound and clickable here, but forwarding only helps if onClick has a case
    // for its id.
    view = Utils.findRequiredView(source, R.id.register_deal, "field 'registerDeal' and method 'onClick'");
    target.registerDeal = Utils.castView(view, R.id.register_deal, "field 'registerDeal'", LinearLayout.class);
    registerDealClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", LinearLayout.class);
    finishBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click alone. No activity field is assigned, so unbind has no field to clear
    // for it and only detaches the listener.
    view = Utils.findRequiredView(source, R.id.agreement_view, "method 'onClick'");
    agreementViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity2 target = this.target;
    // Rejects a second unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are removed; both steps only touch references this
    // binding set.
    target.mIvToolbarLeft = null;
    target.mTvToolbarTitle = null;
    target.phone = null;
    target.phoneTextview = null;
    target.password = null;
    target.repeatPassword = null;
    target.recCode = null;
    target.userName = null;
    target.agreeDealImg = null;
    target.registerDeal = null;
    target.finishBtn = null;

    // Detaching here stops views that outlive the binding from holding the activity through the
    // listeners.
    agreeDealImgClickView.setOnClickListener(null);
    agreeDealImgClickView = null;
    registerDealClickView.setOnClickListener(null);
    registerDealClickView = null;
    finishBtnClickView.setOnClickListener(null);
    finishBtnClickView = null;
    agreementViewClickView.setOnClickListener(null);
    agreementViewClickView = null;
  }
}
