/*
 * Binds GuideActivity's single ViewFlipper field to the layout view with that id, and clears it
 * again on unbind.
 */
package com.talvotia.repairer.activity;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.Viewflipper = Utils.findRequiredViewAsType(source, R.id.Viewflipper, "field 'Viewflipper'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Viewflipper = null;
  }
}
