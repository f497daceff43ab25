/*
 * Attaches a VipListActivity to its layout: it looks up the toolbar title and toolbar into the
 * activity's fields, then gives seven clickable views one click handler each, all calling
 * target.onViewClicked. The constructor does all of the binding, and unbind undoes it. unbind
 * clears the activity fields, detaches the seven listeners and drops every reference, so it can
 * run only once per binding. The seven views are kept in this object's own fields only so that
 * unbind can reach them again.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class VipListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a second call.
   */
  private VipListActivity target;

  /**
   * The clickable views are held here rather than on the activity because the activity only
   * receives clicks, not view references.
   */
  private View viplistBaiyinView;

  private View viplistHuangjinView;

  private View viplistZuanshiView;

  private View viplistWuzhangailiaotianView;

  private View viplistShuikanguowoView;

  private View viplistLianxifangshiView;

  private View viplistYongjiuView;

  public VipListActivity_ViewBinding(VipListActivity target) {
    // With no explicit root, the whole window decor view is searched, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VipListActivity_ViewBinding(final VipListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is absent from the layout or the view is
    // not a TextView, so layout changes surface at bind time rather than as a later null.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string only appears in the failure message; it ties a missing id back to the
    // click method that needed it.
    view = Utils.findRequiredView(source, R.id.viplist_baiyin, "method 'onViewClicked'");
    viplistBaiyinView = view;
    // The debouncing listener filters rapid repeat taps; every one of the seven handlers passes
    // the clicked view, so the activity tells the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viplist_huangjin, "method 'onViewClicked'");
    viplistHuangjinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viplist_zuanshi, "method 'onViewClicked'");
    viplistZuanshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viplist_wuzhangailiaotian, "method 'onViewClicked'");
    viplistWuzhangailiaotianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viplist_shuikanguowo, "method 'onViewClicked'");
    viplistShuikanguowoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viplist_lianxifangshi, "method 'onViewClicked'");
    viplistLianxifangshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viplist_yongjiu, "method 'onViewClicked'");
    viplistYongjiuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VipListActivity target = this.target;
    // A second unbind call has nothing left to clear, so it fails loudly instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips even if a later step throws.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;

    // Removing each listener drops the anonymous handler, which captures the activity, before the
    // view reference itself is released.
    viplistBaiyinView.setOnClickListener(null);
    viplistBaiyinView = null;
    viplistHuangjinView.setOnClickListener(null);
    viplistHuangjinView = null;
    viplistZuanshiView.setOnClickListener(null);
    viplistZuanshiView = null;
    viplistWuzhangailiaotianView.setOnClickListener(null);
    viplistWuzhangailiaotianView = null;
    viplistShuikanguowoView.setOnClickListener(null);
    viplistShuikanguowoView = null;
    viplistLianxifangshiView.setOnClickListener(null);
    viplistLianxifangshiView = null;
    viplistYongjiuView.setOnClickListener(null);
    viplistYongjiuView = null;
  }
}
