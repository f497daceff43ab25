/*
 * Assigns each of LandActivity's nine @BindView fields by finding its id under a source view and
 * casting it to the field's type, and clears them all again in unbind. It holds the target only
 * until unbind, and a second unbind throws.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class LandActivity_ViewBinding implements Unbinder {
  private LandActivity target;

  /**
   * Without an explicit view, the views are looked up under the activity window's decor view.
   */
  public LandActivity_ViewBinding(LandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandActivity_ViewBinding(LandActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view is of another
    // type; the string names the field in that error.
    target.iphoneEditText = Utils.findRequiredViewAsType(source, R.id.iphoneEditText, "field 'iphoneEditText'", EditText.class);
    target.touristTextView = Utils.findRequiredViewAsType(source, R.id.touristTextView, "field 'touristTextView'", TextView.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
    target.loginBt = Utils.findRequiredViewAsType(source, R.id.loginBt, "field 'loginBt'", TextView.class);
    target.zhuCeBt = Utils.findRequiredViewAsType(source, R.id.zhuCeBt, "field 'zhuCeBt'", TextView.class);
    target.wangJiCode = Utils.findRequiredViewAsType(source, R.id.wangJiCode, "field 'wangJiCode'", TextView.class);
    target.login_qq = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'login_qq'", LinearLayout.class);
    target.login_wx = Utils.findRequiredViewAsType(source, R.id.login_wx, "field 'login_wx'", LinearLayout.class);
    target.lookMiMa = Utils.findRequiredViewAsType(source, R.id.lookMiMa, "field 'lookMiMa'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LandActivity target = this.target;
    // The target is nulled first, so any later unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iphoneEditText = null;
    target.touristTextView = null;
    target.codeEditText = null;
    target.loginBt = null;
    target.zhuCeBt = null;
    target.wangJiCode = null;
    target.login_qq = null;
    target.login_wx = null;
    target.lookMiMa = null;
  }
}
