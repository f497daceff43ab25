/*
 * Binds DataHunYinActivity's annotated fields to views found under a root view and wires four
 * label views to the activity's onViewClicked handler. The constructor does all lookups up front
 * and fails on any missing or wrongly typed view. unbind reverses this by nulling the fields and
 * detaching the click listeners. The instance holds the target and the four label views so that
 * unbind can reach them, and it can be unbound only once.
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

public class DataHunYinActivity_ViewBinding implements Unbinder {
  private DataHunYinActivity target;

  private View marriedTextYesView;

  private View marriedTextNoView;

  private View childTextYesView;

  private View childTextNoView;

  /**
   * Uses the window's decor view as the search root, so it only finds the views after
   * setContentView has installed the layout.
   */
  public DataHunYinActivity_ViewBinding(DataHunYinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataHunYinActivity_ViewBinding(final DataHunYinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted string names the field in that error.
    target.chengShiText = Utils.findRequiredViewAsType(source, R.id.chengShiText, "field 'chengShiText'", TextView.class);
    target.homecityText = Utils.findRequiredViewAsType(source, R.id.homecity, "field 'homecityText'", TextView.class);
    target.marriedYes = Utils.findRequiredViewAsType(source, R.id.married_yes, "field 'marriedYes'", SmoothCheckBox.class);
    target.marriedNo = Utils.findRequiredViewAsType(source, R.id.married_no, "field 'marriedNo'", SmoothCheckBox.class);
    target.marriedDead = Utils.findRequiredViewAsType(source, R.id.married_dead, "field 'marriedDead'", SmoothCheckBox.class);
    target.childYes = Utils.findRequiredViewAsType(source, R.id.child_yes, "field 'childYes'", SmoothCheckBox.class);
    target.childNo = Utils.findRequiredViewAsType(source, R.id.child_no, "field 'childNo'", SmoothCheckBox.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.nextBt, "field 'nextBt'", TextView.class);
    target.black = Utils.findRequiredViewAsType(source, R.id.black, "field 'black'", ImageView.class);
    // The label views are kept in fields only so that unbind can remove their listeners.
    marriedTextYesView = Utils.findRequiredView(source, R.id.married_text_yes, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that follows another too closely, then routes the
    // accepted click to onViewClicked.
    marriedTextYesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    marriedTextNoView = Utils.findRequiredView(source, R.id.married_text_no, "method 'onViewClicked'");
    marriedTextNoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    childTextYesView = Utils.findRequiredView(source, R.id.child_text_yes, "method 'onViewClicked'");
    childTextYesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    childTextNoView = Utils.findRequiredView(source, R.id.child_text_no, "method 'onViewClicked'");
    childTextNoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DataHunYinActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chengShiText = null;
    target.homecityText = null;
    target.marriedYes = null;
    target.marriedNo = null;
    target.marriedDead = null;
    target.childYes = null;
    target.childNo = null;
    target.nextBt = null;
    target.black = null;

    // Each listener is cleared before its reference is dropped, so the views no longer point back
    // to the activity.
    marriedTextYesView.setOnClickListener(null);
    marriedTextYesView = null;
    marriedTextNoView.setOnClickListener(null);
    marriedTextNoView = null;
    childTextYesView.setOnClickListener(null);
    childTextYesView = null;
    childTextNoView.setOnClickListener(null);
    childTextNoView = null;
  }
}
