/*
 * Connects AddZhifubaoActivity to its layout: it fills the title and account input fields and
 * sends add-button clicks to the activity's onClick; unbind clears both fields and removes the
 * listener.
 */
package com.talvotia.repairer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.talvotia.repairer.view.ClearEditText;

public class AddZhifubaoActivity_ViewBinding implements Unbinder {
  private AddZhifubaoActivity target;

  private View view2131230769;

  @UiThread
  public AddZhifubaoActivity_ViewBinding(AddZhifubaoActivity target) {
    // Without a source view, ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddZhifubaoActivity_ViewBinding(final AddZhifubaoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    // The account view must be a ClearEditText; when it is missing, binding fails with the quoted
    // description.
    target.aliAccount = Utils.findRequiredViewAsType(source, R.id.ali_account, "field 'aliAccount'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    view2131230769 = view;
    // Debounced so clicks arriving together reach onClick once and send one add request.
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
    AddZhifubaoActivity target = this.target;
    // Nulling target first turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.aliAccount = null;

    view2131230769.setOnClickListener(null);
    view2131230769 = null;
  }
}
