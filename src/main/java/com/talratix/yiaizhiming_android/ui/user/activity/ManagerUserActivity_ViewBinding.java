/*
 * Finds the recycler, refresh layout, title text and toolbar of ManagerUserActivity by id in a
 * root view, stores them in its fields, and sets them back to null on unbind.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManagerUserActivity_ViewBinding implements Unbinder {
  private ManagerUserActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must be set before this runs.
   */
  public ManagerUserActivity_ViewBinding(ManagerUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view is not of the given class.
   */
  public ManagerUserActivity_ViewBinding(ManagerUserActivity target, View source) {
    this.target = target;

    target.manageuserRecycler = Utils.findRequiredViewAsType(source, R.id.manageuser_recycler, "field 'manageuserRecycler'", RecyclerView.class);
    target.manageuserRefresh = Utils.findRequiredViewAsType(source, R.id.manageuser_refresh, "field 'manageuserRefresh'", SmartRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerUserActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manageuserRecycler = null;
    target.manageuserRefresh = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
