/*
 * Binds MyWalletActivity's view fields to the views under a given root using ButterKnife helpers,
 * and sends clicks on the checkout, team and checkout-record buttons to its onViewClicked. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the fields and
 * listeners and can run only once.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.talratix.yiaizhiming_android.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Kept so unbind can remove the click listeners; the checkout-record button has no field in the
   * activity, so this reference is the only handle to it.
   */
  private View walletCheckoutView;
  private View walletMyteamView;
  private View walletCheckoutRecordView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id isn't found or the view
    // has a different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.walletMoney = Utils.findRequiredViewAsType(source, R.id.wallet_money, "field 'walletMoney'", TextView.class);
    target.walletMine = Utils.findRequiredViewAsType(source, R.id.wallet_mine, "field 'walletMine'", TextView.class);
    target.walletTeam = Utils.findRequiredViewAsType(source, R.id.wallet_team, "field 'walletTeam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_checkout, "field 'walletCheckout' and method 'onViewClicked'");
    target.walletCheckout = Utils.castView(view, R.id.wallet_checkout, "field 'walletCheckout'", RoundTextView.class);
    walletCheckoutView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
    // re-enables it, so a quick double tap doesn't open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.walletRecycler = Utils.findRequiredViewAsType(source, R.id.wallet_recycler, "field 'walletRecycler'", RecyclerView.class);
    target.walletRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wallet_refreshlayout, "field 'walletRefreshLayout'", SwipeRefreshLayout.class);
    target.walletTotalmoney = Utils.findRequiredViewAsType(source, R.id.wallet_totalmoney, "field 'walletTotalmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_myteam, "field 'walletMyteam' and method 'onViewClicked'");
    target.walletMyteam = Utils.castView(view, R.id.wallet_myteam, "field 'walletMyteam'", RoundTextView.class);
    walletMyteamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_checkoutrecord, "method 'onViewClicked'");
    walletCheckoutRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // target is set to null first, so a second unbind call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.walletMoney = null;
    target.walletMine = null;
    target.walletTeam = null;
    target.walletCheckout = null;
    target.walletRecycler = null;
    target.walletRefreshLayout = null;
    target.walletTotalmoney = null;
    target.walletMyteam = null;

    // Listeners are removed so these views no longer call into the unbound activity.
    walletCheckoutView.setOnClickListener(null);
    walletCheckoutView = null;
    walletMyteamView.setOnClickListener(null);
    walletMyteamView = null;
    walletCheckoutRecordView.setOnClickListener(null);
    walletCheckoutRecordView = null;
  }
}
