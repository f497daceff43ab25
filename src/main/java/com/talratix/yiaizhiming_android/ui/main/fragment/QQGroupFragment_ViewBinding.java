/*
 * Binds the fragment's list view by id and clears it on unbind, which may run only once. A missing
 * view, or one of another type, makes construction throw.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class QQGroupFragment_ViewBinding implements Unbinder {
  private QQGroupFragment target;

  public QQGroupFragment_ViewBinding(QQGroupFragment target, View source) {
    this.target = target;

    target.qqgroupRecycler = Utils.findRequiredViewAsType(source, R.id.qqgroup_recycler, "field 'qqgroupRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QQGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqgroupRecycler = null;
  }
}
