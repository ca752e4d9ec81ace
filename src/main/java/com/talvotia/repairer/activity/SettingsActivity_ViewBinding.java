/*
 * Wires SettingsActivity to its layout. The one-argument constructor uses the window's decor view
 * as the root. It then looks up three TextViews into the activity's fields and attaches debouncing
 * click listeners to four views, all of which forward to onClick. unbind reverses this once by
 * nulling the fields and detaching the listeners; a second call throws IllegalStateException.
 */
package com.talvotia.repairer.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotia.repairer.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners after the target is released.
   */
  private View viewAboutUs;

  private View viewVersion;

  private View viewClearCache;

  private View viewLogout;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searching from the decor view covers the whole window, so the content layout must already be
    // set; a required lookup fails if an id is absent.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'cacheText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_us_view, "method 'onClick'");
    viewAboutUs = view;
    // The debouncing listener drops repeat taps arriving before the previous one is handled, so a
    // quick double tap on logout sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version row gets the same handler, although onClick has no case for its id.
    view = Utils.findRequiredView(source, R.id.version_view, "method 'onClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_view, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.mTvToolbarTitle = null;
    target.versionText = null;
    target.cacheText = null;

    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
