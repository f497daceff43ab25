/*
 * Connects NearbyFragment's views and click handlers and later releases them, under ButterKnife's
 * Unbinder contract. The constructor looks up each view by id in source and stores it in the
 * fragment's field. It also routes clicks on the three menu buttons into target.onViewClicked. It
 * keeps those three views so that unbind can clear their listeners after nulling the fragment's
 * fields. Unbind may run only once.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.talratix.yiaizhiming_android.R;

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  /**
   * Held only so unbind can remove the click listener; menuMaleView and menuFemaleView serve the
   * same purpose.
   */
  private View menuAllView;

  private View menuMaleView;

  private View menuFemaleView;

  public NearbyFragment_ViewBinding(final NearbyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.nearByRecyclerView = Utils.findRequiredViewAsType(source, R.id.nearByRecyclerView, "field 'nearByRecyclerView'", RecyclerView.class);
    target.nearByRefreshLayout = Utils.findRequiredViewAsType(source, R.id.nearByRefreshLayout, "field 'nearByRefreshLayout'", SwipeRefreshLayout.class);
    target.menuButton = Utils.findRequiredViewAsType(source, R.id.show_menu, "field 'menuButton'", FloatingActionMenu.class);
    // Lookup and cast are separate steps, so the same view can be stored both in the field and in
    // menuAllView, and can also get the listener.
    view = Utils.findRequiredView(source, R.id.menu_all, "field 'sexAllButton' and method 'onViewClicked'");
    target.sexAllButton = Utils.castView(view, R.id.menu_all, "field 'sexAllButton'", FloatingActionButton.class);
    menuAllView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been released on the next main-thread pass. Rapid taps across these buttons therefore yield
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three buttons share this handler; only the clicked view passed in differs.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_male, "field 'sexMaleButton' and method 'onViewClicked'");
    target.sexMaleButton = Utils.castView(view, R.id.menu_male, "field 'sexMaleButton'", FloatingActionButton.class);
    menuMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_female, "field 'sexFemaleButton' and method 'onViewClicked'");
    target.sexFemaleButton = Utils.castView(view, R.id.menu_female, "field 'sexFemaleButton'", FloatingActionButton.class);
    menuFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NearbyFragment target = this.target;
    // target is cleared by the first call, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearByRecyclerView = null;
    target.nearByRefreshLayout = null;
    target.menuButton = null;
    target.sexAllButton = null;
    target.sexMaleButton = null;
    target.sexFemaleButton = null;

    // Clearing the listeners drops the anonymous listeners' references to the fragment.
    menuAllView.setOnClickListener(null);
    menuAllView = null;
    menuMaleView.setOnClickListener(null);
    menuMaleView = null;
    menuFemaleView.setOnClickListener(null);
    menuFemaleView = null;
  }
}
