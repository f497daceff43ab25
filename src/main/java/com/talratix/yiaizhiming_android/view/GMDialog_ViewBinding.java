/*
 * Wires a GMDialog's title, close icon, content and cancel views into its fields, routes both
 * clickable views to its onViewClicked method, and undoes all of this in unbind. The one-argument
 * constructor looks views up under the dialog window's decor view, so the dialog's content must
 * already be set. Each required lookup fails at once if an id is absent or the view has another
 * type.
 */
package com.talratix.yiaizhiming_android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class GMDialog_ViewBinding implements Unbinder {
  private GMDialog target;

  /**
   * Kept only so that unbind can detach the click listener; the matching field on the target is
   * cleared separately.
   */
  private View gmCloseView;

  private View gmCancelView;

  public GMDialog_ViewBinding(GMDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public GMDialog_ViewBinding(final GMDialog target, View source) {
    this.target = target;

    target.gmTitle = Utils.findRequiredViewAsType(source, R.id.gm_title, "field 'gmTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gm_close, "field 'gmClose' and method 'onViewClicked'");
    target.gmClose = Utils.castView(view, R.id.gm_close, "field 'gmClose'", ImageView.class);
    gmCloseView = view;
    // Close and cancel share one handler, so onViewClicked must tell them apart by the view it is
    // passed.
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
    GMDialog target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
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
