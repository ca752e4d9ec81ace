/*
 * Wires the views of OpinionActivity's layout into the activity's fields. Clicks from the
 * toolbar's left icon, the five images iv1 to iv5 and the submit text all go to the activity's
 * single onViewClicked method, which receives the clicked view. The constructor looks every view
 * up once. unbind then clears those same fields and detaches the seven click listeners, so it may
 * run at most once per binding.
 */
package com.talvotia.repairer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null the binding counts as cleared and a second unbind
   * throws.
   */
  private OpinionActivity target;

  /**
   * Each listener-bearing view is also kept here, apart from the activity's own field, so unbind
   * can still detach its listener after it has nulled the activity's fields.
   */
  private View view2131230977;

  private View view2131230969;

  private View view2131230970;

  private View view2131230971;

  private View view2131230972;

  private View view2131230973;

  private View view2131231214;

  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted field description when the id is absent or the view
    // has another type. A layout change that drops one of these ids therefore fails here at
    // binding time, not later as a null field.
    target.tvOpinionCount = Utils.findRequiredViewAsType(source, R.id.tvOpinionCount, "field 'tvOpinionCount'", TextView.class);
    target.rlCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_common_toolbar, "field 'rlCommonToolbar'", RelativeLayout.class);
    // The local view is reused for every clickable view: it is looked up untyped, cast for the
    // field, saved for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
    target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners forward to the same method with the clicked view, so any per-view
        // behaviour depends on how that method inspects the view passed in.
        target.onViewClicked(clicked);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.etOpinion = Utils.findRequiredViewAsType(source, R.id.etOpinion, "field 'etOpinion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv3, "field 'iv3'", ImageView.class);
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = Utils.castView(view, R.id.iv4, "field 'iv4'", ImageView.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv5, "field 'iv5' and method 'onViewClicked'");
    target.iv5 = Utils.castView(view, R.id.iv5, "field 'iv5'", ImageView.class);
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OpinionActivity target = this.target;
    // Fails fast on a second call, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so they can be collected
    // with the old layout.
    target.tvOpinionCount = null;
    target.rlCommonToolbar = null;
    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.etOpinion = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.etNum = null;
    target.tvSubmit = null;

    // Setting the listener to null releases the anonymous listener, which captures the activity as
    // target.
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
  }
}
