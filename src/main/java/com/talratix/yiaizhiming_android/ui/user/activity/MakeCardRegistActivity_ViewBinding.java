/*
 * Looks up each view of the target activity's form by resource id in a given root view and stores
 * it in the matching activity field, then sets all those fields back to null on unbind. The
 * one-argument constructor searches the activity window's decor view, so the layout must already
 * be set when it runs. A binding can be unbound once; a second unbind throws.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class MakeCardRegistActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that is how a repeated
   * unbind is detected.
   */
  private MakeCardRegistActivity target;

  /**
   * Searches the whole window by taking its decor view as the root, so the activity's content view
   * must already be inflated when this constructor is called.
   */
  public MakeCardRegistActivity_ViewBinding(MakeCardRegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the id under source, checks the view is of the given class and assigns it;
   * if an id is absent or of another type the library throws, and text such as field 'toolbar'
   * names the field in that error. A failure part-way leaves the earlier fields already assigned.
   */
  public MakeCardRegistActivity_ViewBinding(MakeCardRegistActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbarDone = Utils.findRequiredViewAsType(source, R.id.toolbar_done, "field 'toolbarDone'", TextView.class);
    // Only niChengText, qqEdit, wxEdit, phoneText and passwordText are bound as EditText; the
    // other ...Text views are bound as plain TextView.
    target.niChengText = Utils.findRequiredViewAsType(source, R.id.niChengText, "field 'niChengText'", EditText.class);
    target.shengRiText = Utils.findRequiredViewAsType(source, R.id.shengRiText, "field 'shengRiText'", TextView.class);
    target.shenGaoText = Utils.findRequiredViewAsType(source, R.id.shenGaoText, "field 'shenGaoText'", TextView.class);
    target.xueLiText = Utils.findRequiredViewAsType(source, R.id.xueLiText, "field 'xueLiText'", TextView.class);
    target.yueShouRuText = Utils.findRequiredViewAsType(source, R.id.yueShouRuText, "field 'yueShouRuText'", TextView.class);
    target.juZhuDiText = Utils.findRequiredViewAsType(source, R.id.juZhuDiText, "field 'juZhuDiText'", TextView.class);
    target.hunYinText = Utils.findRequiredViewAsType(source, R.id.hunYinText, "field 'hunYinText'", TextView.class);
    target.ziNvText = Utils.findRequiredViewAsType(source, R.id.ziNvText, "field 'ziNvText'", TextView.class);
    target.gouFangText = Utils.findRequiredViewAsType(source, R.id.gouFangText, "field 'gouFangText'", TextView.class);
    target.gouCheText = Utils.findRequiredViewAsType(source, R.id.gouCheText, "field 'gouCheText'", TextView.class);
    target.uinfo_image = Utils.findRequiredViewAsType(source, R.id.uinfo_image, "field 'uinfo_image'", ImageView.class);
    target.tiZhongText = Utils.findRequiredViewAsType(source, R.id.tiZhongText, "field 'tiZhongText'", TextView.class);
    target.sexMan = Utils.findRequiredViewAsType(source, R.id.sex_man, "field 'sexMan'", RadioButton.class);
    target.sexWoman = Utils.findRequiredViewAsType(source, R.id.sex_woman, "field 'sexWoman'", RadioButton.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.aiHaoText = Utils.findRequiredViewAsType(source, R.id.aiHaoText, "field 'aiHaoText'", TextView.class);
    target.hometownText = Utils.findRequiredViewAsType(source, R.id.hometownText, "field 'hometownText'", TextView.class);
    target.zhiyeText = Utils.findRequiredViewAsType(source, R.id.zhiyeText, "field 'zhiyeText'", TextView.class);
    // Container rows such as aiHaoLayout, uinfo_image_layout, phoneLayout and passwordLayout are
    // bound as well as the views inside them, so the activity can act on a whole row.
    target.aiHaoLayout = Utils.findRequiredViewAsType(source, R.id.aiHaoLayout, "field 'aiHaoLayout'", LinearLayout.class);
    target.uinfo_image_layout = Utils.findRequiredViewAsType(source, R.id.uinfo_image_layout, "field 'uinfo_image_layout'", RelativeLayout.class);
    target.qqEdit = Utils.findRequiredViewAsType(source, R.id.qqEdit, "field 'qqEdit'", EditText.class);
    target.wxEdit = Utils.findRequiredViewAsType(source, R.id.wxEdit, "field 'wxEdit'", EditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", EditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", LinearLayout.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwordText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeCardRegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated call fail at the check above instead of
    // running the nulling twice.
    this.target = null;

    // After this every bound field in the activity is null, so code in it that touches these views
    // afterwards gets a NullPointerException.
    target.toolbar = null;
    target.toolbar_title = null;
    target.toolbarDone = null;
    target.niChengText = null;
    target.shengRiText = null;
    target.shenGaoText = null;
    target.xueLiText = null;
    target.yueShouRuText = null;
    target.juZhuDiText = null;
    target.hunYinText = null;
    target.ziNvText = null;
    target.gouFangText = null;
    target.gouCheText = null;
    target.uinfo_image = null;
    target.tiZhongText = null;
    target.sexMan = null;
    target.sexWoman = null;
    target.sexGroup = null;
    target.aiHaoText = null;
    target.hometownText = null;
    target.zhiyeText = null;
    target.aiHaoLayout = null;
    target.uinfo_image_layout = null;
    target.qqEdit = null;
    target.wxEdit = null;
    target.phoneLayout = null;
    target.phoneText = null;
    target.passwordLayout = null;
    target.passwordText = null;
  }
}
