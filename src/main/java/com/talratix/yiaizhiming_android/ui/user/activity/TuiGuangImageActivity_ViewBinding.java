/*
 * Binds TuiGuangImageActivity's tuiguangImage field to the tuiguang_image view, looked up in the
 * given source view or the window's decor view. unbind releases that field.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class TuiGuangImageActivity_ViewBinding implements Unbinder {
  private TuiGuangImageActivity target;

  public TuiGuangImageActivity_ViewBinding(TuiGuangImageActivity target) {
    // Uses the decor view, so it must run after setContentView or the required view is not found.
    this(target, target.getWindow().getDecorView());
  }

  public TuiGuangImageActivity_ViewBinding(TuiGuangImageActivity target, View source) {
    this.target = target;

    target.tuiguangImage = Utils.findRequiredViewAsType(source, R.id.tuiguang_image, "field 'tuiguangImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TuiGuangImageActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuiguangImage = null;
  }
}
