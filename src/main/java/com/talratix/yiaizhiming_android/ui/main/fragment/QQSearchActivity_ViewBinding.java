/*
 * Binds six views of the search activity's layout to the activity's fields by id, and clears them
 * again on unbind. The one-argument constructor looks them up in the window's decor view. unbind
 * must follow binding exactly once, because a second call throws.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class QQSearchActivity_ViewBinding implements Unbinder {
  private QQSearchActivity target;

  public QQSearchActivity_ViewBinding(QQSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the id is missing from source or the
   * view has another type, so the layout must hold all six ids.
   */
  public QQSearchActivity_ViewBinding(QQSearchActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lowbSearch = Utils.findRequiredViewAsType(source, R.id.lowb_search, "field 'lowbSearch'", EditText.class);
    target.lowbSearchLayout = Utils.findRequiredViewAsType(source, R.id.lowb_search_layout, "field 'lowbSearchLayout'", LinearLayout.class);
    target.headerLowbsearchbar = Utils.findRequiredViewAsType(source, R.id.header_lowbsearchbar, "field 'headerLowbsearchbar'", RelativeLayout.class);
    target.lowbimage = Utils.findRequiredViewAsType(source, R.id.lowbimage, "field 'lowbimage'", ImageView.class);
  }

  @Override
  public void unbind() {
    QQSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means any later unbind hits the null check above and
    // throws.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.lowbSearch = null;
    target.lowbSearchLayout = null;
    target.headerLowbsearchbar = null;
    target.lowbimage = null;
  }
}
