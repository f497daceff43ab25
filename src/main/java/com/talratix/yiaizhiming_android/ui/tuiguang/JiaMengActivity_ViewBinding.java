/*
 * Binds JiaMengActivity's views in the ButterKnife style. The constructor looks up each view by id
 * under a root view and stores it in the activity's fields. It wires two clickable views to
 * onViewClicked through debouncing listeners. unbind later clears those fields and listeners. The
 * constructor must run before the activity touches its view fields, and unbind may be called only
 * once.
 */
package com.talratix.yiaizhiming_android.ui.tuiguang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.view.MeasureHeightRecycler;

public class JiaMengActivity_ViewBinding implements Unbinder {
  private JiaMengActivity target;

  private View liaojieView;

  private View qrcodeView;

  @UiThread
  public JiaMengActivity_ViewBinding(JiaMengActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaMengActivity_ViewBinding(final JiaMengActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. A layout change that drops one of these ids fails at bind time.
    target.jiamengBack = Utils.findRequiredViewAsType(source, R.id.jiameng_back, "field 'jiamengBack'", ImageButton.class);
    target.jiamengRecycler = Utils.findRequiredViewAsType(source, R.id.jiameng_recycler, "field 'jiamengRecycler'", MeasureHeightRecycler.class);
    target.jiamengBottomLayout = Utils.findRequiredViewAsType(source, R.id.jiameng_bottom_layout, "field 'jiamengBottomLayout'", RelativeLayout.class);
    target.jiamengRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.jiameng_recycler_layout, "field 'jiamengRecyclerLayout'", LinearLayout.class);
    target.jiamengImage = Utils.findRequiredViewAsType(source, R.id.jiameng_image, "field 'jiamengImage'", ImageView.class);
    target.jiamengButtonLayout = Utils.findRequiredViewAsType(source, R.id.jiameng_button_layout, "field 'jiamengButtonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.jiameng_liaojie, "method 'onViewClicked'");
    // Kept so unbind can detach the listener later.
    liaojieView = view;
    // The debouncing listener ignores a click that arrives right after another handled click,
    // which prevents double requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiameng_qrcode, "method 'onViewClicked'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaMengActivity target = this.target;
    // A second call fails fast because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiamengBack = null;
    target.jiamengRecycler = null;
    target.jiamengBottomLayout = null;
    target.jiamengRecyclerLayout = null;
    target.jiamengImage = null;
    target.jiamengButtonLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    liaojieView.setOnClickListener(null);
    liaojieView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
  }
}
