/*
 * Binds WalletActiveDialog's title, content, close and cancel views into its fields and sends
 * clicks on close and cancel to its onViewClicked. Only the two clickable views are kept here,
 * because unbind must remove their listeners; the title and content fields are simply cleared.
 */
package com.talratix.yiaizhiming_android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class WalletActiveDialog_ViewBinding implements Unbinder {
  private WalletActiveDialog target;

  private View gmCloseView;

  private View gmCancelView;

  public WalletActiveDialog_ViewBinding(WalletActiveDialog target) {
    // The lookups start at the dialog window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActiveDialog_ViewBinding(final WalletActiveDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field if the id is missing
    // or the view is of another type.
    target.gmTitle = Utils.findRequiredViewAsType(source, R.id.gm_title, "field 'gmTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gm_close, "field 'gmClose' and method 'onViewClicked'");
    target.gmClose = Utils.castView(view, R.id.gm_close, "field 'gmClose'", ImageView.class);
    gmCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gmContent = Utils.findRequiredViewAsType(source, R.id.gm_content, "field 'gmContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gm_cancel, "field 'gmCancel' and method 'onViewClicked'");
    target.gmCancel = Utils.castView(view, R.id.gm_cancel, "field 'gmCancel'", TextView.class);
    gmCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActiveDialog target = this.target;
    // This guards against a second call, since target and the view references below are nulled on
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gmTitle = null;
    target.gmClose = null;
    target.gmContent = null;
    target.gmCancel = null;

    gmCloseView.setOnClickListener(null);
    gmCloseView = null;
    gmCancelView.setOnClickListener(null);
    gmCancelView = null;
  }
}
