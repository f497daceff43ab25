/*
 * Binds MemberActivity's view fields to the views with matching ids and releases them again
 * through ButterKnife's Unbinder interface. The constructor looks each view up under a root view
 * and assigns it straight into the activity's package-private fields; unbind clears the stored
 * target and sets every one of those fields back to null. Each binding can be unbound only once.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;
import com.youth.banner.Banner;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity to clear; null after unbind.
   */
  private MemberActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.oneRB = Utils.findRequiredViewAsType(source, R.id.oneRB, "field 'oneRB'", ImageView.class);
    target.twoRB = Utils.findRequiredViewAsType(source, R.id.twoRB, "field 'twoRB'", ImageView.class);
    target.threeRB = Utils.findRequiredViewAsType(source, R.id.threeRB, "field 'threeRB'", ImageView.class);
    target.fourRB = Utils.findRequiredViewAsType(source, R.id.fourRB, "field 'fourRB'", ImageView.class);
    target.fiveRB = Utils.findRequiredViewAsType(source, R.id.fiveRB, "field 'fiveRB'", ImageView.class);
    target.moneyOne = Utils.findRequiredViewAsType(source, R.id.moneyOne, "field 'moneyOne'", TextView.class);
    target.moneyTwo = Utils.findRequiredViewAsType(source, R.id.moneyTwo, "field 'moneyTwo'", TextView.class);
    target.moneyThree = Utils.findRequiredViewAsType(source, R.id.moneyThree, "field 'moneyThree'", TextView.class);
    target.moneyFour = Utils.findRequiredViewAsType(source, R.id.moneyFour, "field 'moneyFour'", TextView.class);
    target.moneyFive = Utils.findRequiredViewAsType(source, R.id.moneyFive, "field 'moneyFive'", TextView.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.nextBt, "field 'nextBt'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.danCiLayout = Utils.findRequiredViewAsType(source, R.id.danCiLayout, "field 'danCiLayout'", LinearLayout.class);
    // danCiView is a plain View field, so it needs no type check.
    target.danCiView = Utils.findRequiredView(source, R.id.danCiView, "field 'danCiView'");
    target.privilegeList = Utils.findRequiredViewAsType(source, R.id.privilegeList, "field 'privilegeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding spent before the view fields are released.
    this.target = null;

    target.toolbar = null;
    target.oneRB = null;
    target.twoRB = null;
    target.threeRB = null;
    target.fourRB = null;
    target.fiveRB = null;
    target.moneyOne = null;
    target.moneyTwo = null;
    target.moneyThree = null;
    target.moneyFour = null;
    target.moneyFive = null;
    target.nextBt = null;
    target.banner = null;
    target.danCiLayout = null;
    target.danCiView = null;
    target.privilegeList = null;
  }
}
