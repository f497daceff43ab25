/*
 * Binds MoneyActivity's six view fields by looking each id up in a root view and casting it to the
 * field's type. unbind reverses this by nulling the same fields, and it can run only once.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class MoneyActivity_ViewBinding implements Unbinder {
  private MoneyActivity target;

  public MoneyActivity_ViewBinding(MoneyActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyActivity_ViewBinding(MoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested type.
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.moneyText, "field 'moneyText'", TextView.class);
    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.recordRecyclerView, "field 'recordRecyclerView'", RecyclerView.class);
    target.tiXian = Utils.findRequiredViewAsType(source, R.id.tiXian, "field 'tiXian'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fenXiang = Utils.findRequiredViewAsType(source, R.id.fenXiang, "field 'fenXiang'", LinearLayout.class);
    target.meYaoQing = Utils.findRequiredViewAsType(source, R.id.meYaoQing, "field 'meYaoQing'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeat call fails fast.
    this.target = null;

    target.moneyText = null;
    target.recordRecyclerView = null;
    target.tiXian = null;
    target.toolbar = null;
    target.fenXiang = null;
    target.meYaoQing = null;
  }
}
