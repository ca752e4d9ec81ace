/*
 * Connects LoginActivity's layout to its fields and click handling with ButterKnife. The
 * constructor looks up each required view in the given root, which is the window's decor view by
 * default, stores it in the activity's package-visible fields, and routes clicks on six views to
 * LoginActivity.onClick through debouncing listeners. Each clickable view is also kept in a
 * private field so unbind can remove its listener. unbind clears the target's fields and listeners
 * and works only once.
 */
package com.talvotia.repairer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.talvotia.repairer.view.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Clickable views are held only so unbind can detach their listeners.
   */
  private View view2131230974;

  private View view2131231212;

  private View view2131230996;

  private View view2131230879;

  private View view2131231217;

  private View view2131231088;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, so every bound id must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout. Its description string names
    // the field and the method bound to that view.
    view = Utils.findRequiredView(source, R.id.ivSelect, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    view2131230974 = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPro, "field 'tvPro' and method 'onClick'");
    target.tvPro = Utils.castView(view, R.id.tvPro, "field 'tvPro'", TextView.class);
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two input fields are bound without click listeners. LoginActivity.initView sets their
    // focus handling.
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", ClearEditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", LinearLayout.class);
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_btn, "field 'forgetPwdBtn' and method 'onClick'");
    target.forgetPwdBtn = Utils.castView(view, R.id.forget_pwd_btn, "field 'forgetPwdBtn'", TextView.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvUser and register_btn get listeners but no field, so unbind has nothing to null on the
    // target for them.
    view = Utils.findRequiredView(source, R.id.tvUser, "method 'onClick'");
    view2131231217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onClick'");
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target also serves as the bound flag. It is cleared here, so a second unbind throws instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvPro = null;
    target.loginName = null;
    target.loginPassword = null;
    target.loginBtn = null;
    target.forgetPwdBtn = null;

    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131231217.setOnClickListener(null);
    view2131231217 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
  }
}
