/*
 * Binds the views of a RegisterActivity layout to that activity's fields and wires six clickable
 * views to its single onClick handler. The text inputs are cast to ClearEditText, not plain
 * EditText, so the activity's fields must have that type. Each lookup is by resource id under the
 * given root, and a missing or mistyped view throws during construction with a message naming the
 * field. The six clicked views are also stored here so unbind can remove their listeners after
 * clearing the seventeen activity fields. unbind may run only once per instance.
 */
package com.talvotia.repairer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.talvotia.repairer.view.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. unbind sets it to null, and that null is how a repeated unbind is
   * caught.
   */
  private RegisterActivity target;

  /**
   * The six click-view fields below are kept only for unbind, which must detach listeners that
   * capture the activity.
   */
  private View nextBtnClickView;

  private View sendCodeClickView;

  private View photo1ClickView;

  private View photo2ClickView;

  private View photo3ClickView;

  private View backLeftClickView;

  /**
   * Uses the decor view as root, so setContentView must already have run or the first required
   * lookup throws.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, so when several views are missing, only the first one reached is
   * reported.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mIvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'mIvToolbarLeft'", ImageView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // Cast to ClearEditText. A plain EditText at this id would fail the type check and throw here,
    // not later.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    // Looked up once as View so the same instance fills nextBtn and gets the listener; the message
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", LinearLayout.class);
    nextBtnClickView = view;
    // All six listeners forward to the same onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", ClearEditText.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'checkCode'", ClearEditText.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ClearEditText.class);
    target.repeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'repeatPassword'", ClearEditText.class);
    // Each photo slot pairs a clickable container (photo1 to photo3) with a separate image view
    // (imageView1 to imageView3). Only the container receives clicks.
    view = Utils.findRequiredView(source, R.id.photo1, "field 'photo1' and method 'onClick'");
    target.photo1 = Utils.castView(view, R.id.photo1, "field 'photo1'", LinearLayout.class);
    photo1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A plain field with no listener, so unbind nulls it but has nothing to detach.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image_view1, "field 'imageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photo2, "field 'photo2' and method 'onClick'");
    target.photo2 = Utils.castView(view, R.id.photo2, "field 'photo2'", LinearLayout.class);
    photo2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image_view2, "field 'imageView2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photo3, "field 'photo3' and method 'onClick'");
    target.photo3 = Utils.castView(view, R.id.photo3, "field 'photo3'", LinearLayout.class);
    photo3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image_view3, "field 'imageView3'", ImageView.class);
    // back_left keeps its underscore name as the field name; the listener holder is named
    // backLeftClickView.
    view = Utils.findRequiredView(source, R.id.back_left, "field 'back_left' and method 'onClick'");
    target.back_left = Utils.castView(view, R.id.back_left, "field 'back_left'", ImageView.class);
    backLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the activity holds no view references after
    // unbinding.
    target.mIvToolbarLeft = null;
    target.mTvToolbarTitle = null;
    target.phone = null;
    target.nextBtn = null;
    target.userName = null;
    target.checkCode = null;
    target.idNumber = null;
    target.sendCode = null;
    target.password = null;
    target.repeatPassword = null;
    target.photo1 = null;
    target.imageView1 = null;
    target.photo2 = null;
    target.imageView2 = null;
    target.photo3 = null;
    target.imageView3 = null;
    target.back_left = null;

    // Listeners are detached last. Without this, views that outlive the binding would keep the
    // activity reachable through the anonymous listeners.
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;
    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    photo1ClickView.setOnClickListener(null);
    photo1ClickView = null;
    photo2ClickView.setOnClickListener(null);
    photo2ClickView = null;
    photo3ClickView.setOnClickListener(null);
    photo3ClickView = null;
    backLeftClickView.setOnClickListener(null);
    backLeftClickView = null;
  }
}
