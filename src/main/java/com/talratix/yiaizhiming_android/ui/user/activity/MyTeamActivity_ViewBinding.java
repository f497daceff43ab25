/*
 * Fills MyTeamActivity's four view fields from a view tree and clears them again on unbind. Every
 * lookup is required, so a missing id or a view of the wrong type fails at binding time rather
 * than later. unbind may run only once: it nulls target before clearing the fields and throws
 * IllegalStateException if called again.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeamActivity_ViewBinding(MyTeamActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myteamRecycler = Utils.findRequiredViewAsType(source, R.id.myteam_recycler, "field 'myteamRecycler'", RecyclerView.class);
    target.myteamRefreshlayout = Utils.findRequiredViewAsType(source, R.id.myteam_refreshlayout, "field 'myteamRefreshlayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.myteamRecycler = null;
    target.myteamRefreshlayout = null;
  }
}
