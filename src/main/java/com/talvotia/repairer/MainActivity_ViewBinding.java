/*
 * Wires MainActivity's five view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor searches the activity's whole decor view.
 * findRequiredViewAsType fails when an id is missing or has another type, and its message names
 * the field.
 */
package com.talvotia.repairer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.flTitleHeight = Utils.findRequiredViewAsType(source, R.id.flTitleHeight, "field 'flTitleHeight'", FrameLayout.class);
    target.mFlMainContainer = Utils.findRequiredViewAsType(source, R.id.fl_main_container, "field 'mFlMainContainer'", FrameLayout.class);
    target.mRbTabOne = Utils.findRequiredViewAsType(source, R.id.rb_tab_one, "field 'mRbTabOne'", RadioButton.class);
    target.mRbTabFour = Utils.findRequiredViewAsType(source, R.id.rb_tab_four, "field 'mRbTabFour'", RadioButton.class);
    target.mRgTabContainer = Utils.findRequiredViewAsType(source, R.id.rg_tab_container, "field 'mRgTabContainer'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitleHeight = null;
    target.mFlMainContainer = null;
    target.mRbTabOne = null;
    target.mRbTabFour = null;
    target.mRgTabContainer = null;
  }
}
