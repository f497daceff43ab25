/*
 * Fills MeDanShenXiuActivity's layout and image fields with views found by id, either in the
 * window's decor view or under a given root, and sets them back to null on unbind.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class MeDanShenXiuActivity_ViewBinding implements Unbinder {
  private MeDanShenXiuActivity target;

  @UiThread
  public MeDanShenXiuActivity_ViewBinding(MeDanShenXiuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeDanShenXiuActivity_ViewBinding(MeDanShenXiuActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type.
    target.meDanShenXiuLayout = Utils.findRequiredViewAsType(source, R.id.meDanShenXiuLayout, "field 'meDanShenXiuLayout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeDanShenXiuActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meDanShenXiuLayout = null;
    target.image = null;
  }
}
