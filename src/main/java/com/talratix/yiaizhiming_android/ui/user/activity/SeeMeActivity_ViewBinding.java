/*
 * Binds SeeMeActivity's four view fields by looking up their ids under a root view, and nulls them
 * again on unbind.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class SeeMeActivity_ViewBinding implements Unbinder {
  private SeeMeActivity target;

  public SeeMeActivity_ViewBinding(SeeMeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SeeMeActivity_ViewBinding(SeeMeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titelView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titelView'", TextView.class);
    target.seeMeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.seeMeRefreshLayout, "field 'seeMeRefreshLayout'", SwipeRefreshLayout.class);
    target.seeMeRecyclerView = Utils.findRequiredViewAsType(source, R.id.seeMeRecyclerView, "field 'seeMeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeeMeActivity target = this.target;
    // target is nulled by the first unbind, so a second call fails fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titelView = null;
    target.seeMeRefreshLayout = null;
    target.seeMeRecyclerView = null;
  }
}
