/*
 * Connects AddBankActivity to its layout: the constructor fills the title and three input fields
 * and routes clicks on the add button to the activity's onClick, while unbind clears those fields
 * and removes the listener.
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

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  private View view2131230769;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    // The single-argument form searches the window's decor view for every required id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id fails with the quoted field description, and the three
    // input views must be of type ClearEditText.
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", ClearEditText.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardNo'", ClearEditText.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    view2131230769 = view;
    // Clicks are debounced, so two clicks arriving together produce one onClick and one save
    // request.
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
    AddBankActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.bankName = null;
    target.cardNo = null;
    target.cardName = null;

    view2131230769.setOnClickListener(null);
    view2131230769 = null;
  }
}
