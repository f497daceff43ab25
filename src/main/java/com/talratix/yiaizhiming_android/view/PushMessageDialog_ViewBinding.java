/*
 * Connects a PushMessageDialog to its inflated layout. The constructor looks up five views by id,
 * stores them in the dialog's fields, and routes clicks on four of them to the dialog's
 * onViewClicked. unbind reverses this by nulling the dialog's fields and removing the listeners,
 * and it may run only once per binding.
 */
package com.talratix.yiaizhiming_android.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class PushMessageDialog_ViewBinding implements Unbinder {
  private PushMessageDialog target;

  /**
   * The binding keeps the four clickable views only so that unbind can remove their listeners; the
   * ViewPager gets no listener, so no reference to it is kept.
   */
  private View pushmessageDetailView;
  private View pushmessageCloseView;
  private View pushmessagePreView;
  private View pushmessageNextView;

  public PushMessageDialog_ViewBinding(final PushMessageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view has another type, so a layout mismatch fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.pushmessage_detail, "field 'pushmessageDetail' and method 'onViewClicked'");
    target.pushmessageDetail = Utils.castView(view, R.id.pushmessage_detail, "field 'pushmessageDetail'", RelativeLayout.class);
    pushmessageDetailView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // re-enables clicks, so fast repeated taps count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushmessage_close, "field 'pushmessageClose' and method 'onViewClicked'");
    target.pushmessageClose = Utils.castView(view, R.id.pushmessage_close, "field 'pushmessageClose'", ImageButton.class);
    pushmessageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushmessage_pre, "field 'pushmessagePre' and method 'onViewClicked'");
    target.pushmessagePre = Utils.castView(view, R.id.pushmessage_pre, "field 'pushmessagePre'", ImageButton.class);
    pushmessagePreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pushmessageViewpager = Utils.findRequiredViewAsType(source, R.id.pushmessage_viewpager, "field 'pushmessageViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.pushmessage_next, "field 'pushmessageNext' and method 'onViewClicked'");
    target.pushmessageNext = Utils.castView(view, R.id.pushmessage_next, "field 'pushmessageNext'", ImageButton.class);
    pushmessageNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PushMessageDialog target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushmessageDetail = null;
    target.pushmessageClose = null;
    target.pushmessagePre = null;
    target.pushmessageViewpager = null;
    target.pushmessageNext = null;

    // Removing the listeners drops their references to the dialog, so the views no longer reach
    // it.
    pushmessageDetailView.setOnClickListener(null);
    pushmessageDetailView = null;
    pushmessageCloseView.setOnClickListener(null);
    pushmessageCloseView = null;
    pushmessagePreView.setOnClickListener(null);
    pushmessagePreView = null;
    pushmessageNextView.setOnClickListener(null);
    pushmessageNextView = null;
  }
}
