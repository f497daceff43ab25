/*
 * Fills the seven view fields of WangJiPassWordActivity: four EditTexts, two TextViews and one
 * ImageView. unbind nulls them all. Click handling is not attached here; the activity sets its own
 * listeners after the fields are filled.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class WangJiPassWordActivity_ViewBinding implements Unbinder {
  private WangJiPassWordActivity target;

  public WangJiPassWordActivity_ViewBinding(WangJiPassWordActivity target) {
    // Uses the window decor view as the search root, which requires the activity's content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  public WangJiPassWordActivity_ViewBinding(WangJiPassWordActivity target, View source) {
    this.target = target;

    // Every lookup is required and type-checked, so a renamed id or a changed widget class fails
    // here, with the field named, rather than at first use.
    target.iphoneEditText = Utils.findRequiredViewAsType(source, R.id.iphoneEditText, "field 'iphoneEditText'", EditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
    target.newPassWordEditText = Utils.findRequiredViewAsType(source, R.id.newPassWordEditText, "field 'newPassWordEditText'", EditText.class);
    target.huoQuCode = Utils.findRequiredViewAsType(source, R.id.huoQuCode, "field 'huoQuCode'", TextView.class);
    target.black = Utils.findRequiredViewAsType(source, R.id.black, "field 'black'", ImageView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.confirmPassWordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPassWordEditText, "field 'confirmPassWordEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    WangJiPassWordActivity target = this.target;
    // A null target means bindings were cleared before, and repeating unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iphoneEditText = null;
    target.codeEditText = null;
    target.newPassWordEditText = null;
    target.huoQuCode = null;
    target.black = null;
    target.confirm = null;
    target.confirmPassWordEditText = null;
  }
}
