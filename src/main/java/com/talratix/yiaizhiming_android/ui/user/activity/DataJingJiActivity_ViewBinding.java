/*
 * Binds a DataJingJiActivity to its layout. The constructor looks up thirteen views by id and
 * stores them in the activity's fields. Four of those text views also get click listeners that all
 * forward to target.onViewClicked, so that method must tell them apart by the clicked view. The
 * four clickable views are also kept in this class so that unbind can detach their listeners.
 * unbind clears every field it set and may run only once per binding.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.view.SmoothCheckBox;

public class DataJingJiActivity_ViewBinding implements Unbinder {
  private DataJingJiActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view; the next three fields do
   * the same for the other clickable texts.
   */
  private View goufangTextYesView;

  private View goufangTextNoView;

  private View goucheTextYesView;

  private View goucheTextNoView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs.
   */
  public DataJingJiActivity_ViewBinding(DataJingJiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataJingJiActivity_ViewBinding(final DataJingJiActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout must contain every one of these views.
    target.gongzuoText = Utils.findRequiredViewAsType(source, R.id.gongzuoText, "field 'gongzuoText'", TextView.class);
    target.xueLiText = Utils.findRequiredViewAsType(source, R.id.xueLiText, "field 'xueLiText'", TextView.class);
    target.showRuText = Utils.findRequiredViewAsType(source, R.id.showRuText, "field 'showRuText'", TextView.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.nextBt, "field 'nextBt'", TextView.class);
    target.black = Utils.findRequiredViewAsType(source, R.id.black, "field 'black'", ImageView.class);
    target.goufangYes = Utils.findRequiredViewAsType(source, R.id.goufang_yes, "field 'goufangYes'", SmoothCheckBox.class);
    target.goufangNo = Utils.findRequiredViewAsType(source, R.id.goufang_no, "field 'goufangNo'", SmoothCheckBox.class);
    target.goucheYes = Utils.findRequiredViewAsType(source, R.id.gouche_yes, "field 'goucheYes'", SmoothCheckBox.class);
    target.goucheNo = Utils.findRequiredViewAsType(source, R.id.gouche_no, "field 'goucheNo'", SmoothCheckBox.class);
    // Looked up as a plain View first because the same view is used both for the cast below and
    // for the click listener.
    view = Utils.findRequiredView(source, R.id.goufang_text_yes, "field 'goufangTextYes' and method 'onViewClicked'");
    target.goufangTextYes = Utils.castView(view, R.id.goufang_text_yes, "field 'goufangTextYes'", TextView.class);
    goufangTextYesView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick passes the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goufang_text_no, "field 'goufangTextNo' and method 'onViewClicked'");
    target.goufangTextNo = Utils.castView(view, R.id.goufang_text_no, "field 'goufangTextNo'", TextView.class);
    goufangTextNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gouche_text_yes, "field 'goucheTextYes' and method 'onViewClicked'");
    target.goucheTextYes = Utils.castView(view, R.id.gouche_text_yes, "field 'goucheTextYes'", TextView.class);
    goucheTextYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gouche_text_no, "field 'goucheTextNo' and method 'onViewClicked'");
    target.goucheTextNo = Utils.castView(view, R.id.gouche_text_no, "field 'goucheTextNo'", TextView.class);
    goucheTextNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DataJingJiActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gongzuoText = null;
    target.xueLiText = null;
    target.showRuText = null;
    target.nextBt = null;
    target.black = null;
    target.goufangYes = null;
    target.goufangNo = null;
    target.goucheYes = null;
    target.goucheNo = null;
    target.goufangTextYes = null;
    target.goufangTextNo = null;
    target.goucheTextYes = null;
    target.goucheTextNo = null;

    // Removing the listeners stops the anonymous listeners, which hold the activity, from keeping
    // it reachable through these views.
    goufangTextYesView.setOnClickListener(null);
    goufangTextYesView = null;
    goufangTextNoView.setOnClickListener(null);
    goufangTextNoView = null;
    goucheTextYesView.setOnClickListener(null);
    goucheTextYesView = null;
    goucheTextNoView.setOnClickListener(null);
    goucheTextNoView = null;
  }
}
