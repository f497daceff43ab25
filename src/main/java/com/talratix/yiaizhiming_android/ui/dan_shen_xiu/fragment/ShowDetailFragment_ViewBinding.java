/*
 * Wires the views of a show-detail layout into a ShowDetailFragment's fields and sends taps on
 * three row layouts to its single onViewClicked handler. The constructor finds each view by id in
 * the source view and assigns it to the matching field. unbind later clears those same fields and
 * detaches the click listeners, and it may be called only once per binding.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.talratix.yiaizhiming_android.R;
import com.youth.banner.Banner;

public class ShowDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. It also acts as the flag that makes a second unbind call fail.
   */
  private ShowDetailFragment target;

  /**
   * Kept so unbind can remove the listener set on this layout, because unbind nulls the target's
   * field before that step.
   */
  private View kaopuLayoutView;

  private View shouJiLayoutView;

  private View zhiFuLayoutView;

  public ShowDetailFragment_ViewBinding(final ShowDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent from the
    // layout or the view has another type. A layout change that breaks a field therefore shows up
    // at bind time rather than as a later null.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.kaopuImage = Utils.findRequiredViewAsType(source, R.id.kaopuimage, "field 'kaopuImage'", ImageView.class);
    // The clickable layouts are first looked up as a plain View, so the same view can be cast into
    // the field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.kaopuLayout, "field 'kaopuLayout' and method 'onViewClicked'");
    target.kaopuLayout = Utils.castView(view, R.id.kaopuLayout, "field 'kaopuLayout'", LinearLayout.class);
    kaopuLayoutView = view;
    // All three layouts call the same onViewClicked, so the fragment must tell them apart by the
    // view it receives. The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneImage = Utils.findRequiredViewAsType(source, R.id.phoneImage, "field 'phoneImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shouJiLayout, "field 'shouJiLayout' and method 'onViewClicked'");
    target.shouJiLayout = Utils.castView(view, R.id.shouJiLayout, "field 'shouJiLayout'", LinearLayout.class);
    shouJiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.zfImage = Utils.findRequiredViewAsType(source, R.id.zfImage, "field 'zfImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zhiFuLayout, "field 'zhiFuLayout' and method 'onViewClicked'");
    target.zhiFuLayout = Utils.castView(view, R.id.zhiFuLayout, "field 'zhiFuLayout'", LinearLayout.class);
    zhiFuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shiYanText = Utils.findRequiredViewAsType(source, R.id.shiYanText, "field 'shiYanText'", TextView.class);
    target.noDsxText = Utils.findRequiredViewAsType(source, R.id.noDsxText, "field 'noDsxText'", TextView.class);
    target.dsxRecyclerView = Utils.findRequiredViewAsType(source, R.id.dsxRecyclerView, "field 'dsxRecyclerView'", RecyclerView.class);
    target.userdeltailAlbum = Utils.findRequiredViewAsType(source, R.id.userdeltail_album, "field 'userdeltailAlbum'", Banner.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.zhiIcon = Utils.findRequiredViewAsType(source, R.id.zhi_icon, "field 'zhiIcon'", ImageView.class);
    target.puIcon = Utils.findRequiredViewAsType(source, R.id.pu_icon, "field 'puIcon'", ImageView.class);
    target.zhidingIcon = Utils.findRequiredViewAsType(source, R.id.zhiding_icon, "field 'zhidingIcon'", ImageView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.userdeltail_uid, "field 'idText'", TextView.class);
    target.detailLabels = Utils.findRequiredViewAsType(source, R.id.show_detail_labels, "field 'detailLabels'", LabelsView.class);
  }

  @Override
  public void unbind() {
    ShowDetailFragment target = this.target;
    // A second unbind throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;
    target.kaopuImage = null;
    target.kaopuLayout = null;
    target.phoneImage = null;
    target.shouJiLayout = null;
    target.zfImage = null;
    target.zhiFuLayout = null;
    target.shiYanText = null;
    target.noDsxText = null;
    target.dsxRecyclerView = null;
    target.userdeltailAlbum = null;
    target.vipIcon = null;
    target.zhiIcon = null;
    target.puIcon = null;
    target.zhidingIcon = null;
    target.idText = null;
    target.detailLabels = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // fragment reachable.
    kaopuLayoutView.setOnClickListener(null);
    kaopuLayoutView = null;
    shouJiLayoutView.setOnClickListener(null);
    shouJiLayoutView = null;
    zhiFuLayoutView.setOnClickListener(null);
    zhiFuLayoutView = null;
  }
}
