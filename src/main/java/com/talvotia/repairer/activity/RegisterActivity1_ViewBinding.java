/*
 * Binds the views of a RegisterActivity1 layout to the activity's fields and sends clicks on the
 * send and next buttons to the activity's onClick. The constructor looks up each view by resource
 * id under the given root and casts it to the field's widget type. A missing or mistyped view
 * fails construction with a message that names the field. The two clickable views are also kept
 * here, so unbind can detach their listeners after it clears the activity's references. unbind may
 * run only once per instance.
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

public class RegisterActivity1_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and a second unbind uses that
   * null to detect that the bindings are already cleared.
   */
  private RegisterActivity1 target;

  /**
   * Kept only so unbind can remove the listener, because unbind nulls target.sendBtn first.
   */
  private View sendBtnClickView;

  private View nextBtnClickView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set;
   * otherwise the required lookups below throw.
   */
  public RegisterActivity1_ViewBinding(RegisterActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity1_ViewBinding(final RegisterActivity1 target, View source) {
    this.target = target;

    View view;
    target.mIvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'mIvToolbarLeft'", ImageView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // Looked up as a plain View because the same instance fills the field and receives the
    // listener. The description string names both uses if the view is absent.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnClickView = view;
    // The debouncing listener ignores a rapid repeat click before forwarding. The clicked view is
    // passed on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgTextView = Utils.findRequiredViewAsType(source, R.id.msg_textview, "field 'msgTextView'", TextView.class);
    target.emailTip = Utils.findRequiredViewAsType(source, R.id.email_tip, "field 'emailTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", LinearLayout.class);
    nextBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    // text1 to text6 are gathered into one array in that order, so textViews[0] is text1 and
    // textViews[5] is text6.
    target.textViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.text1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text4, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text5, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text6, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    RegisterActivity1 target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToolbarLeft = null;
    target.mTvToolbarTitle = null;
    target.phone = null;
    target.sendBtn = null;
    target.msgTextView = null;
    target.emailTip = null;
    target.nextBtn = null;
    target.inputEt = null;
    target.textViews = null;

    // The views can outlive this binding. Detaching here stops the anonymous listeners, which
    // capture the activity, from keeping it reachable.
    sendBtnClickView.setOnClickListener(null);
    sendBtnClickView = null;
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;
  }
}
