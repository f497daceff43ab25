/*
 * Wires TuiGuangNewActivity's buttons with ButterKnife. For each of the five views, it finds the
 * required view and keeps it in a private field, then attaches a debouncing click listener that
 * forwards to onViewClicked. Three of the views are also cast to ImageButton and stored on the
 * activity. unbind reverses all of this, and the stored view fields exist so it can detach the
 * listeners after the activity's own fields are cleared.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class TuiGuangNewActivity_ViewBinding implements Unbinder {
  private TuiGuangNewActivity target;

  private View viewTuiguangBack;

  private View viewTuiguangQianbao;

  private View viewTuiguangMingxi;

  private View viewTuiguangCode;

  private View viewTuiguangDetail;

  public TuiGuangNewActivity_ViewBinding(TuiGuangNewActivity target) {
    // Uses the decor view, so it requires setContentView to have run first. Any missing id makes
    // findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  public TuiGuangNewActivity_ViewBinding(final TuiGuangNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tuiguang_back, "field 'tuiguangBack' and method 'onViewClicked'");
    target.tuiguangBack = Utils.castView(view, R.id.tuiguang_back, "field 'tuiguangBack'", ImageButton.class);
    viewTuiguangBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap on the code button does not
    // start several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuiguang_qianbao, "field 'tuiguangQianbao' and method 'onViewClicked'");
    target.tuiguangQianbao = Utils.castView(view, R.id.tuiguang_qianbao, "field 'tuiguangQianbao'", ImageButton.class);
    viewTuiguangQianbao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuiguang_mingxi, "field 'tuiguangMingxi' and method 'onViewClicked'");
    target.tuiguangMingxi = Utils.castView(view, R.id.tuiguang_mingxi, "field 'tuiguangMingxi'", ImageButton.class);
    viewTuiguangMingxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The code and detail views have no activity field and only receive a listener, so their
    // references live solely in this binding.
    view = Utils.findRequiredView(source, R.id.tuiguang_code, "method 'onViewClicked'");
    viewTuiguangCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuiguang_detail, "method 'onViewClicked'");
    viewTuiguangDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TuiGuangNewActivity target = this.target;
    // Calling unbind twice throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuiguangBack = null;
    target.tuiguangQianbao = null;
    target.tuiguangMingxi = null;

    // Each anonymous listener captures the activity, so clearing the listeners stops the views
    // from keeping it reachable after unbind.
    viewTuiguangBack.setOnClickListener(null);
    viewTuiguangBack = null;
    viewTuiguangQianbao.setOnClickListener(null);
    viewTuiguangQianbao = null;
    viewTuiguangMingxi.setOnClickListener(null);
    viewTuiguangMingxi = null;
    viewTuiguangCode.setOnClickListener(null);
    viewTuiguangCode = null;
    viewTuiguangDetail.setOnClickListener(null);
    viewTuiguangDetail = null;
  }
}
