/*
 * Links TeamDescriptionDialog's two views to its fields and sends both views' clicks to its
 * onViewClicked. It keeps the views so unbind can later detach their listeners and clear every
 * reference. Binding happens once, in a constructor, and unbind reverses it and may run only once.
 */
package com.talratix.yiaizhiming_android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class TeamDescriptionDialog_ViewBinding implements Unbinder {
  private TeamDescriptionDialog target;

  private View cashoutSuccessCloseView;

  private View cashoutSuccessOkView;

  public TeamDescriptionDialog_ViewBinding(TeamDescriptionDialog target) {
    // The search starts at the dialog window's decor view, so the content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TeamDescriptionDialog_ViewBinding(final TeamDescriptionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cashout_success_close, "field 'cashoutSuccessClose' and method 'onViewClicked'");
    target.cashoutSuccessClose = Utils.castView(view, R.id.cashout_success_close, "field 'cashoutSuccessClose'", ImageView.class);
    cashoutSuccessCloseView = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashout_success_ok, "field 'cashoutSuccessOk' and method 'onViewClicked'");
    target.cashoutSuccessOk = Utils.castView(view, R.id.cashout_success_ok, "field 'cashoutSuccessOk'", TextView.class);
    cashoutSuccessOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeamDescriptionDialog target = this.target;
    // A second unbind fails here at once, instead of reaching view references that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashoutSuccessClose = null;
    target.cashoutSuccessOk = null;

    cashoutSuccessCloseView.setOnClickListener(null);
    cashoutSuccessCloseView = null;
    cashoutSuccessOkView.setOnClickListener(null);
    cashoutSuccessOkView = null;
  }
}
