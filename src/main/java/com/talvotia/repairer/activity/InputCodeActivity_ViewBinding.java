/*
 * Binds InputCodeActivity's toolbar views, next button, edit text and the 13 character boxes to
 * their layout views. Only the next button gets a click listener, which forwards to the activity's
 * onClick; the toolbar's left image is bound as a field without one. unbind clears every field and
 * detaches that listener.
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

public class InputCodeActivity_ViewBinding implements Unbinder {
  private InputCodeActivity target;

  /**
   * Held so unbind can remove the next-button listener.
   */
  private View view2131231020;

  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    // Searches from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'mIvToolbarLeft'", ImageView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", LinearLayout.class);
    view2131231020 = view;
    // Debounced, so a quick second tap on next is dropped rather than running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    // Builds the array in id order, text1 through text13; the activity fills boxes by index, so
    // reordering these lookups would shuffle the displayed characters. Each lookup fails if its
    // view is missing or is not a TextView.
    target.textViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.text1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text4, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text5, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text6, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text7, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text8, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text9, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text10, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text11, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text12, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text13, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvToolbarLeft = null;
    target.mTvToolbarTitle = null;
    target.nextBtn = null;
    target.inputEt = null;
    // Clears the whole array reference, and the individual boxes are dropped with it.
    target.textViews = null;

    view2131231020.setOnClickListener(null);
    view2131231020 = null;
  }
}
