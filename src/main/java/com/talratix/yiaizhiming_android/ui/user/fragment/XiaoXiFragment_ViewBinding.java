/*
 * Looks up XiaoXiFragment's refresh layout and recycler view by id in the inflated layout and
 * assigns them to its fields; unbind clears those fields and may be called only once.
 */
package com.talratix.yiaizhiming_android.ui.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class XiaoXiFragment_ViewBinding implements Unbinder {
  private XiaoXiFragment target;

  public XiaoXiFragment_ViewBinding(XiaoXiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.messageMeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.messageMeRefreshLayout, "field 'messageMeRefreshLayout'", SwipeRefreshLayout.class);
    target.messageMeRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageMeRecyclerView, "field 'messageMeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XiaoXiFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageMeRefreshLayout = null;
    target.messageMeRecyclerView = null;
  }
}
