/*
 * Fills a DataOneActivity's view fields from its layout by id and clears them again in unbind.
 * Fourteen fields are required, so a missing id or a wrong view type throws during construction.
 * Only toolbar is optional and stays null when the layout has none. No listeners are attached, so
 * unbind only nulls the fields.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.talratix.yiaizhiming_android.view.SmoothCheckBox;

public class DataOneActivity_ViewBinding implements Unbinder {
  private DataOneActivity target;

  @UiThread
  public DataOneActivity_ViewBinding(DataOneActivity target) {
    // Uses the decor view as the root, so the whole window is searched; setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataOneActivity_ViewBinding(DataOneActivity target, View source) {
    this.target = target;

    // toolbar has no annotation; it is bound when the layout has one, so initToolBar gets it.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field tiaoGuoText and its id tiaoGuo differ, so a rename on either side must update this
    // line.
    target.tiaoGuoText = Utils.findRequiredViewAsType(source, R.id.tiaoGuo, "field 'tiaoGuoText'", TextView.class);
    target.chuShengTimeText = Utils.findRequiredViewAsType(source, R.id.chuShengTimeText, "field 'chuShengTimeText'", TextView.class);
    target.shenGaoText = Utils.findRequiredViewAsType(source, R.id.shenGaoText, "field 'shenGaoText'", TextView.class);
    target.tiZhongText = Utils.findRequiredViewAsType(source, R.id.tiZhongText, "field 'tiZhongText'", TextView.class);
    target.manLayout = Utils.findRequiredViewAsType(source, R.id.manLayout, "field 'manLayout'", LinearLayout.class);
    target.womanLayout = Utils.findRequiredViewAsType(source, R.id.womanLayout, "field 'womanLayout'", LinearLayout.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.nextBt, "field 'nextBt'", TextView.class);
    target.wxEdit = Utils.findRequiredViewAsType(source, R.id.wxEdit, "field 'wxEdit'", EditText.class);
    target.qqEdit = Utils.findRequiredViewAsType(source, R.id.qqEdit, "field 'qqEdit'", EditText.class);
    // These ids keep the spelling chcekbox while the field manCheckbox does not; the lookup goes
    // by the id.
    target.manCheckbox = Utils.findRequiredViewAsType(source, R.id.man_chcekbox, "field 'manCheckbox'", SmoothCheckBox.class);
    target.womanChcekbox = Utils.findRequiredViewAsType(source, R.id.woman_chcekbox, "field 'womanChcekbox'", SmoothCheckBox.class);
    target.touXiangLayout = Utils.findRequiredViewAsType(source, R.id.touXiangLayout, "field 'touXiangLayout'", RelativeLayout.class);
    target.xiangJiIcon = Utils.findRequiredViewAsType(source, R.id.xiangJiIcon, "field 'xiangJiIcon'", ImageView.class);
    target.touXiangIco = Utils.findRequiredViewAsType(source, R.id.touXiangIco, "field 'touXiangIco'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataOneActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tiaoGuoText = null;
    target.chuShengTimeText = null;
    target.shenGaoText = null;
    target.tiZhongText = null;
    target.manLayout = null;
    target.womanLayout = null;
    target.nextBt = null;
    target.wxEdit = null;
    target.qqEdit = null;
    target.manCheckbox = null;
    target.womanChcekbox = null;
    target.touXiangLayout = null;
    target.xiangJiIcon = null;
    target.touXiangIco = null;
  }
}
