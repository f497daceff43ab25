/*
 * Fills the five view fields of GonggaoDetailActivity from its layout, by default searching under
 * the window's decor view, and clears them again in unbind. Every lookup is required, so a missing
 * id or a view of another type throws at bind time instead of leaving a null field. No listeners
 * are set, so unbinding only nulls the fields and drops the target.
 */
package com.talratix.yiaizhiming_android.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class GonggaoDetailActivity_ViewBinding implements Unbinder {
  private GonggaoDetailActivity target;

  public GonggaoDetailActivity_ViewBinding(GonggaoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GonggaoDetailActivity_ViewBinding(GonggaoDetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gonggaoDetailTitle = Utils.findRequiredViewAsType(source, R.id.gonggao_detail_title, "field 'gonggaoDetailTitle'", TextView.class);
    target.gonggaoDetailTime = Utils.findRequiredViewAsType(source, R.id.gonggao_detail_time, "field 'gonggaoDetailTime'", TextView.class);
    target.gonggaoDetailContent = Utils.findRequiredViewAsType(source, R.id.gonggao_detail_content, "field 'gonggaoDetailContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GonggaoDetailActivity target = this.target;
    // Unbinding twice throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.gonggaoDetailTitle = null;
    target.gonggaoDetailTime = null;
    target.gonggaoDetailContent = null;
  }
}
