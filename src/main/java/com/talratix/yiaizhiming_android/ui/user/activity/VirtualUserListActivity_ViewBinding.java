/*
 * Fills VirtualUserListActivity's four view fields from its layout and clears them again on
 * unbind. Each lookup is required, so a missing or mistyped id fails at construction time. No
 * click listeners are attached here, so unbind only has to null the fields.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VirtualUserListActivity_ViewBinding implements Unbinder {
  private VirtualUserListActivity target;

  public VirtualUserListActivity_ViewBinding(VirtualUserListActivity target) {
    // Searches the window decor view, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public VirtualUserListActivity_ViewBinding(VirtualUserListActivity target, View source) {
    this.target = target;

    // Each field is matched by id and checked against the expected class, such as TextView, before
    // assignment.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.virtualuserRecycler = Utils.findRequiredViewAsType(source, R.id.virtualuser_recycler, "field 'virtualuserRecycler'", RecyclerView.class);
    target.virtualuserRefresh = Utils.findRequiredViewAsType(source, R.id.virtualuser_refresh, "field 'virtualuserRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VirtualUserListActivity target = this.target;
    // The target reference doubles as the bound state: null means unbind has already run, so a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.virtualuserRecycler = null;
    target.virtualuserRefresh = null;
  }
}
