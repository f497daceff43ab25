/*
 * Binds the views of ShowDetailsActivity by id and clears them again. The constructor looks up
 * every field in the source view and assigns it to the activity, and unbind() sets those same 23
 * fields back to null in the same order. Adding a binding therefore needs both a lookup here and a
 * matching null in unbind().
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.talratix.yiaizhiming_android.R;
import com.youth.banner.Banner;

public class ShowDetailsActivity_ViewBinding implements Unbinder {
  private ShowDetailsActivity target;

  @UiThread
  public ShowDetailsActivity_ViewBinding(ShowDetailsActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, or the
    // lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDetailsActivity_ViewBinding(ShowDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The four fields below carry no annotation but init() uses them; they use the ids of the
    // same views in fragment_detail.
    target.dsxRecyclerView = Utils.findRequiredViewAsType(source, R.id.dsxRecyclerView, "field 'dsxRecyclerView'", RecyclerView.class);
    // The id name differs from the field name; the lookup goes by the id alone.
    target.detailLabels = Utils.findRequiredViewAsType(source, R.id.show_detail_labels, "field 'detailLabels'", LabelsView.class);
    target.shiYanText = Utils.findRequiredViewAsType(source, R.id.shiYanText, "field 'shiYanText'", TextView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.userdeltail_uid, "field 'idText'", TextView.class);
    target.userdeltailAlbum = Utils.findRequiredViewAsType(source, R.id.userdetail_album, "field 'userdeltailAlbum'", Banner.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nicheng, "field 'nickName'", TextView.class);
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.xihuan_image, "field 'likeImage'", ImageView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.zuanshi, "field 'vipIcon'", ImageView.class);
    target.zhidingIcon = Utils.findRequiredViewAsType(source, R.id.zhiding_icon, "field 'zhidingIcon'", ImageView.class);
    target.kaopuImage = Utils.findRequiredViewAsType(source, R.id.kaopu_icon, "field 'kaopuImage'", ImageView.class);
    target.noDsxText = Utils.findRequiredViewAsType(source, R.id.dan_shen_xiu, "field 'noDsxText'", TextView.class);
    target.zhiIcon = Utils.findRequiredViewAsType(source, R.id.zhiyuan_icon, "field 'zhiIcon'", ImageView.class);
    target.puIcon = Utils.findRequiredViewAsType(source, R.id.puicon, "field 'puIcon'", ImageView.class);
    target.zfImage = Utils.findRequiredViewAsType(source, R.id.shobidingdanbg, "field 'zfImage'", ImageView.class);
    target.phoneImage = Utils.findRequiredViewAsType(source, R.id.phone_image, "field 'phoneImage'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.heTaLiao = Utils.findRequiredViewAsType(source, R.id.heTaLiao, "field 'heTaLiao'", LinearLayout.class);
    target.lianXiTa = Utils.findRequiredViewAsType(source, R.id.lianXiTa, "field 'lianXiTa'", LinearLayout.class);
    target.xiHuan = Utils.findRequiredViewAsType(source, R.id.xiHuan, "field 'xiHuan'", LinearLayout.class);
    target.songhua = Utils.findRequiredViewAsType(source, R.id.songhua, "field 'songhua'", LinearLayout.class);
    target.reportButton = Utils.findRequiredViewAsType(source, R.id.report_button, "field 'reportButton'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShowDetailsActivity target = this.target;
    // A second call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.dsxRecyclerView = null;
    target.detailLabels = null;
    target.shiYanText = null;
    target.idText = null;
    target.userdeltailAlbum = null;
    target.nickName = null;
    target.likeImage = null;
    target.vipIcon = null;
    target.zhidingIcon = null;
    target.kaopuImage = null;
    target.noDsxText = null;
    target.zhiIcon = null;
    target.puIcon = null;
    target.zfImage = null;
    target.phoneImage = null;
    target.bottomLayout = null;
    target.heTaLiao = null;
    target.lianXiTa = null;
    target.xiHuan = null;
    target.songhua = null;
    target.reportButton = null;
  }
}
