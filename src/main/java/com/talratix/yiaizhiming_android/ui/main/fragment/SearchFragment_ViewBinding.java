/*
 * Binds five views of the search fragment's layout to the fragment's fields and nulls them on
 * unbind. The only constructor takes an explicit source view, so the caller must pass the
 * fragment's inflated root.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

import org.angmarch.views.NiceSpinner;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // seatchView is bound as a plain View, so any view type under the id view is accepted; the
    // other four must match their declared types.
    target.seatchView = Utils.findRequiredView(source, R.id.view, "field 'seatchView'");
    target.zhiNengSp = Utils.findRequiredViewAsType(source, R.id.zhiNengSp, "field 'zhiNengSp'", NiceSpinner.class);
    target.jiBenSp = Utils.findRequiredViewAsType(source, R.id.jiBenSp, "field 'jiBenSp'", NiceSpinner.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.searchRefreshLayout, "field 'searchRefreshLayout'", SwipeRefreshLayout.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'searchRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws here, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatchView = null;
    target.zhiNengSp = null;
    target.jiBenSp = null;
    target.searchRefreshLayout = null;
    target.searchRecyclerView = null;
  }
}
