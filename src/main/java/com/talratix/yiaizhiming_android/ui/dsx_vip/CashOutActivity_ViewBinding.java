/*
 * Wires a CashOutActivity to its layout. The constructor looks up each required view by id, casts
 * it to the declared type and stores it in the activity's field, and it attaches a debounced click
 * listener to seven of these views that forwards to the activity's onViewClicked. Those seven
 * views are also kept here so unbind can detach their listeners. unbind works once and leaves the
 * activity's view fields null, and a second call throws.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.view.MeasureHeightRecycler;

/**
 * Holds the activity until unbind. A null target marks the binding as already cleared.
 */
public class CashOutActivity_ViewBinding implements Unbinder {
  private CashOutActivity target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners.
   */
  private View cashoutCount50View;
  private View cashoutCount100View;
  private View cashoutCount200View;
  private View cashoutCount300View;
  private View cashoutCount500View;
  private View cashoutCountRandomView;
  private View cashoutBottombuttonView;

  @UiThread
  public CashOutActivity_ViewBinding(CashOutActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashOutActivity_ViewBinding(final CashOutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.cashoutWalletmoney = Utils.findRequiredViewAsType(source, R.id.cashout_walletmoney, "field 'cashoutWalletmoney'", TextView.class);
    target.cashoutOuttext = Utils.findRequiredViewAsType(source, R.id.cashout_outtext, "field 'cashoutOuttext'", TextView.class);
    // Bound as a LinearLayout, so the view at this id must be one.
    target.cashoutYaoqingtext = Utils.findRequiredViewAsType(source, R.id.cashout_yaoqingtext, "field 'cashoutYaoqingtext'", LinearLayout.class);
    target.cashoutTuiguangAll = Utils.findRequiredViewAsType(source, R.id.cashout_tuiguang_all, "field 'cashoutTuiguangAll'", TextView.class);
    target.cashoutTuiguangValid = Utils.findRequiredViewAsType(source, R.id.cashout_tuiguang_valid, "field 'cashoutTuiguangValid'", TextView.class);
    target.cashoutTuiguangInvalid = Utils.findRequiredViewAsType(source, R.id.cashout_tuiguang_invalid, "field 'cashoutTuiguangInvalid'", TextView.class);
    target.mywalletTuiguangRecycler = Utils.findRequiredViewAsType(source, R.id.mywallet_tuiguang_recycler, "field 'mywalletTuiguangRecycler'", MeasureHeightRecycler.class);
    // Each clickable view is found once as a plain View and then cast, so the same instance
    // receives both the field and the listener.
    view = Utils.findRequiredView(source, R.id.cashout_count_50, "field 'cashoutCount50' and method 'onViewClicked'");
    target.cashoutCount50 = Utils.castView(view, R.id.cashout_count_50, "field 'cashoutCount50'", LinearLayout.class);
    cashoutCount50View = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven views call the same onViewClicked with the clicked view, so behavior for each
        // button has to be chosen there from that argument.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashout_count_100, "field 'cashoutCount100' and method 'onViewClicked'");
    target.cashoutCount100 = Utils.castView(view, R.id.cashout_count_100, "field 'cashoutCount100'", LinearLayout.class);
    cashoutCount100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashout_count_200, "field 'cashoutCount200' and method 'onViewClicked'");
    target.cashoutCount200 = Utils.castView(view, R.id.cashout_count_200, "field 'cashoutCount200'", LinearLayout.class);
    cashoutCount200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashout_count_300, "field 'cashoutCount300' and method 'onViewClicked'");
    target.cashoutCount300 = Utils.castView(view, R.id.cashout_count_300, "field 'cashoutCount300'", LinearLayout.class);
    cashoutCount300View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashout_count_500, "field 'cashoutCount500' and method 'onViewClicked'");
    target.cashoutCount500 = Utils.castView(view, R.id.cashout_count_500, "field 'cashoutCount500'", LinearLayout.class);
    cashoutCount500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashout_count_random, "field 'cashoutCountRandom' and method 'onViewClicked'");
    target.cashoutCountRandom = Utils.castView(view, R.id.cashout_count_random, "field 'cashoutCountRandom'", LinearLayout.class);
    cashoutCountRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up with the same required check, just without a
    // listener.
    target.cashoutCountRandomText = Utils.findRequiredViewAsType(source, R.id.cashout_count_random_text, "field 'cashoutCountRandomText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cashout_bottombutton, "field 'cashoutBottombutton' and method 'onViewClicked'");
    target.cashoutBottombutton = Utils.castView(view, R.id.cashout_bottombutton, "field 'cashoutBottombutton'", RelativeLayout.class);
    cashoutBottombuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cashoutCountRandomTimes = Utils.findRequiredViewAsType(source, R.id.cashout_count_random_times, "field 'cashoutCountRandomTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOutActivity target = this.target;
    // Clearing target right after this check makes any later unbind fail here instead of touching
    // detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields sees null, so anything running
    // after unbind must check them.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.cashoutWalletmoney = null;
    target.cashoutOuttext = null;
    target.cashoutYaoqingtext = null;
    target.cashoutTuiguangAll = null;
    target.cashoutTuiguangValid = null;
    target.cashoutTuiguangInvalid = null;
    target.mywalletTuiguangRecycler = null;
    target.cashoutCount50 = null;
    target.cashoutCount100 = null;
    target.cashoutCount200 = null;
    target.cashoutCount300 = null;
    target.cashoutCount500 = null;
    target.cashoutCountRandom = null;
    target.cashoutCountRandomText = null;
    target.cashoutBottombutton = null;
    target.cashoutCountRandomTimes = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // activity as its target.
    cashoutCount50View.setOnClickListener(null);
    cashoutCount50View = null;
    cashoutCount100View.setOnClickListener(null);
    cashoutCount100View = null;
    cashoutCount200View.setOnClickListener(null);
    cashoutCount200View = null;
    cashoutCount300View.setOnClickListener(null);
    cashoutCount300View = null;
    cashoutCount500View.setOnClickListener(null);
    cashoutCount500View = null;
    cashoutCountRandomView.setOnClickListener(null);
    cashoutCountRandomView = null;
    cashoutBottombuttonView.setOnClickListener(null);
    cashoutBottombuttonView = null;
  }
}
