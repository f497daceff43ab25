/*
 * Binds the wallet screen's views into the fields of a MyWalletActivity and sends clicks on eight
 * of them to the activity's single onViewClicked handler. The constructor looks up each id under
 * the source view and casts the result to the field's type. For each clickable view, it keeps the
 * view in a private field and attaches a debouncing listener. unbind is meant to run once, when
 * the activity is done with its views. It nulls every target field, detaches the eight listeners
 * and drops the kept views, and a second call throws.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.view.MeasureHeightRecycler;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this back to null, and that null is also how
   * a repeated unbind is detected.
   */
  private MyWalletActivity target;

  /**
   * Holds each view that got a click listener, only so unbind can remove that listener again. Each
   * is the same object that was stored in the matching target field.
   */
  private View mywalletGetoutView;
  private View mywalletGetoutRecordView;
  private View mywalletRegistreordView;
  private View mywalletTeamDescriptionView;
  private View mywalletStep1ButtonView;
  private View mywalletStep2ButtonView;
  private View mywalletMyteamView;
  private View mywalletRegistcountlayoutView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout. It must run after setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The raw View is found first and then cast, so the one object
    // can be stored in the field and also given a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mywalletMoney = Utils.findRequiredViewAsType(source, R.id.mywallet_money, "field 'mywalletMoney'", TextView.class);
    target.mywalletRegistcount = Utils.findRequiredViewAsType(source, R.id.mywallet_registcount, "field 'mywalletRegistcount'", TextView.class);
    target.mywalletTeam = Utils.findRequiredViewAsType(source, R.id.mywallet_team, "field 'mywalletTeam'", TextView.class);
    target.mywalletMine = Utils.findRequiredViewAsType(source, R.id.mywallet_mine, "field 'mywalletMine'", TextView.class);
    // The description names both the field and onViewClicked, because a missing view breaks both
    // the field binding and the click handling.
    view = Utils.findRequiredView(source, R.id.mywallet_getout, "field 'mywalletGetout' and method 'onViewClicked'");
    target.mywalletGetout = Utils.castView(view, R.id.mywallet_getout, "field 'mywalletGetout'", RoundTextView.class);
    mywalletGetoutView = view;
    // The debouncing listener drops a tap that arrives before the previous click has finished
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight clickable views call the same method and pass themselves in, so the handler
        // can tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mywallet_getout_record, "field 'mywalletGetoutRecord' and method 'onViewClicked'");
    target.mywalletGetoutRecord = Utils.castView(view, R.id.mywallet_getout_record, "field 'mywalletGetoutRecord'", TextView.class);
    mywalletGetoutRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mywallet_registreord, "field 'mywalletRegistreord' and method 'onViewClicked'");
    // Bound as a RoundLinearLayout container, yet it is clickable like the buttons around it.
    target.mywalletRegistreord = Utils.castView(view, R.id.mywallet_registreord, "field 'mywalletRegistreord'", RoundLinearLayout.class);
    mywalletRegistreordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mywalletTablayout = Utils.findRequiredViewAsType(source, R.id.mywallet_tablayout, "field 'mywalletTablayout'", CommonTabLayout.class);
    target.mywalletRecycler = Utils.findRequiredViewAsType(source, R.id.mywallet_recycler, "field 'mywalletRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mywallet_team_description, "field 'mywalletTeamDescription' and method 'onViewClicked'");
    target.mywalletTeamDescription = Utils.castView(view, R.id.mywallet_team_description, "field 'mywalletTeamDescription'", TextView.class);
    mywalletTeamDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mywalletStep1 = Utils.findRequiredViewAsType(source, R.id.mywallet_step1, "field 'mywalletStep1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mywallet_step1_button, "field 'mywalletStep1Button' and method 'onViewClicked'");
    target.mywalletStep1Button = Utils.castView(view, R.id.mywallet_step1_button, "field 'mywalletStep1Button'", RoundTextView.class);
    mywalletStep1ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mywalletStep2 = Utils.findRequiredViewAsType(source, R.id.mywallet_step2, "field 'mywalletStep2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mywallet_step2_button, "field 'mywalletStep2Button' and method 'onViewClicked'");
    target.mywalletStep2Button = Utils.castView(view, R.id.mywallet_step2_button, "field 'mywalletStep2Button'", RoundTextView.class);
    mywalletStep2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as MeasureHeightRecycler rather than plain RecyclerView, so the field's declared type
    // must be that class or the cast fails.
    target.mywalletTuiguangRecycler = Utils.findRequiredViewAsType(source, R.id.mywallet_tuiguang_recycler, "field 'mywalletTuiguangRecycler'", MeasureHeightRecycler.class);
    // The field name does not follow the id mywallet_swiprefresh. Renaming either side means
    // updating this lookup.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mywallet_swiprefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field is spelled mywalletRegistcountLayout, while the id and the kept view use
    // registcountlayout. The lookup goes by the id.
    view = Utils.findRequiredView(source, R.id.mywallet_registcountlayout, "field 'mywalletRegistcountLayout' and method 'onViewClicked'");
    target.mywalletRegistcountLayout = Utils.castView(view, R.id.mywallet_registcountlayout, "field 'mywalletRegistcountLayout'", RoundLinearLayout.class);
    mywalletRegistcountlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mywallet_myteam, "field 'mywalletMyteam' and method 'onViewClicked'");
    target.mywalletMyteam = Utils.castView(view, R.id.mywallet_myteam, "field 'mywalletMyteam'", RoundTextView.class);
    mywalletMyteamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cashoutTuiguangAll = Utils.findRequiredViewAsType(source, R.id.cashout_tuiguang_all, "field 'cashoutTuiguangAll'", TextView.class);
    target.cashoutTuiguangValid = Utils.findRequiredViewAsType(source, R.id.cashout_tuiguang_valid, "field 'cashoutTuiguangValid'", TextView.class);
    target.cashoutTuiguangInvalid = Utils.findRequiredViewAsType(source, R.id.cashout_tuiguang_invalid, "field 'cashoutTuiguangInvalid'", TextView.class);
  }

  /**
   * Runs in a fixed order: the target reference is cleared first, so a repeated call fails fast,
   * then the fields, then the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.mywalletMoney = null;
    target.mywalletRegistcount = null;
    target.mywalletTeam = null;
    target.mywalletMine = null;
    target.mywalletGetout = null;
    target.mywalletGetoutRecord = null;
    target.mywalletRegistreord = null;
    target.mywalletTablayout = null;
    target.mywalletRecycler = null;
    target.mywalletTeamDescription = null;
    target.mywalletStep1 = null;
    target.mywalletStep1Button = null;
    target.mywalletStep2 = null;
    target.mywalletStep2Button = null;
    target.mywalletTuiguangRecycler = null;
    target.swipeRefreshLayout = null;
    target.mywalletRegistcountLayout = null;
    target.mywalletMyteam = null;
    target.cashoutTuiguangAll = null;
    target.cashoutTuiguangValid = null;
    target.cashoutTuiguangInvalid = null;

    // Each anonymous listener captured the final target, so removing it stops a view that outlives
    // the activity from keeping the activity reachable.
    mywalletGetoutView.setOnClickListener(null);
    mywalletGetoutView = null;
    mywalletGetoutRecordView.setOnClickListener(null);
    mywalletGetoutRecordView = null;
    mywalletRegistreordView.setOnClickListener(null);
    mywalletRegistreordView = null;
    mywalletTeamDescriptionView.setOnClickListener(null);
    mywalletTeamDescriptionView = null;
    mywalletStep1ButtonView.setOnClickListener(null);
    mywalletStep1ButtonView = null;
    mywalletStep2ButtonView.setOnClickListener(null);
    mywalletStep2ButtonView = null;
    mywalletMyteamView.setOnClickListener(null);
    mywalletMyteamView = null;
    mywalletRegistcountlayoutView.setOnClickListener(null);
    mywalletRegistcountlayoutView = null;
  }
}
