/*
 * Binds RecyclerViewRefreshActivity's toolbar title, RecyclerView and SmartRefreshLayout into its
 * fields, searching from the decor view by default, and nulls them in unbind.
 */
package com.talvotia.repairer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecyclerViewRefreshActivity_ViewBinding implements Unbinder {
  private RecyclerViewRefreshActivity target;

  @UiThread
  public RecyclerViewRefreshActivity_ViewBinding(RecyclerViewRefreshActivity target) {
    // The decor view is only searchable once the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerViewRefreshActivity_ViewBinding(RecyclerViewRefreshActivity target, View source) {
    this.target = target;

    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mSrlFragmentMe = Utils.findRequiredViewAsType(source, R.id.srl_fragment_me, "field 'mSrlFragmentMe'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerViewRefreshActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.recyclerView = null;
    target.mSrlFragmentMe = null;
  }
}
