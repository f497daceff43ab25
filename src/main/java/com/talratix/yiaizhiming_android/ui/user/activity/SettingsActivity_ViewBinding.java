/*
 * Binds the views of a SettingsActivity into its fields and clears them again later. The
 * constructor looks up eleven views by id under a root view and casts each one to its field's
 * type. unbind sets the same eleven fields back to null. When a view is added or removed, both
 * lists must be changed together so they keep naming the same fields.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.talratix.yiaizhiming_android.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * With no root given, views are looked up in the activity window's decor view, so the content
   * view must already be set.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required. One missing id stops the binding, and the activity gets no
   * fields at all.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name is used only in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.keyLayout = Utils.findRequiredViewAsType(source, R.id.keyLayout, "field 'keyLayout'", RelativeLayout.class);
    target.logoutbutton = Utils.findRequiredViewAsType(source, R.id.logoutbutton, "field 'logoutbutton'", TextView.class);
    target.clear_cache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clear_cache'", RelativeLayout.class);
    target.cachePushswitch = Utils.findRequiredViewAsType(source, R.id.cachePushswitch, "field 'cachePushswitch'", SwitchButton.class);
    target.check_update = Utils.findRequiredViewAsType(source, R.id.check_update, "field 'check_update'", RelativeLayout.class);
    target.cacheRighttext = Utils.findRequiredViewAsType(source, R.id.cacheRighttext, "field 'cacheRighttext'", TextView.class);
    target.cacheUpdate = Utils.findRequiredViewAsType(source, R.id.cacheUpdate, "field 'cacheUpdate'", TextView.class);
    // agreementLayout is bound to the user_agreement id. Renaming either the field or the id means
    // changing both this line and the matching line in unbind.
    target.agreementLayout = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'agreementLayout'", RelativeLayout.class);
    target.shieldSwitch = Utils.findRequiredViewAsType(source, R.id.shieldSwitch, "field 'shieldSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so after unbinding this object no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.keyLayout = null;
    target.logoutbutton = null;
    target.clear_cache = null;
    target.cachePushswitch = null;
    target.check_update = null;
    target.cacheRighttext = null;
    target.cacheUpdate = null;
    target.agreementLayout = null;
    target.shieldSwitch = null;
  }
}
