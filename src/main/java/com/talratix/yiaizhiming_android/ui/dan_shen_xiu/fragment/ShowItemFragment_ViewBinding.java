/*
 * Looks up the list, its swipe-refresh container and the verification prompt text in a
 * ShowItemFragment's layout and assigns them to its fields. Binding fails at once if any id is
 * missing or the view has another type. unbind clears the same fields and may run only once.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class ShowItemFragment_ViewBinding implements Unbinder {
  private ShowItemFragment target;

  public ShowItemFragment_ViewBinding(ShowItemFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.vod_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.holderView = Utils.findRequiredViewAsType(source, R.id.showitem_holder, "field 'holderView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowItemFragment target = this.target;
    // target also serves as the unbound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.holderView = null;
  }
}
