/*
 * Fills the nine view fields of a PushMessageFragment from its inflated layout and clears them
 * again in unbind. No listeners are attached, so the binding keeps no views of its own.
 */
package com.talratix.yiaizhiming_android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.talratix.yiaizhiming_android.R;

public class PushMessageFragment_ViewBinding implements Unbinder {
  private PushMessageFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout mismatch
   * fails as soon as the fragment binds.
   */
  public PushMessageFragment_ViewBinding(PushMessageFragment target, View source) {
    this.target = target;

    target.pushmeBanner = Utils.findRequiredViewAsType(source, R.id.pushme_banner, "field 'pushmeBanner'", SquareBanner.class);
    target.pushmeName = Utils.findRequiredViewAsType(source, R.id.pushme_name, "field 'pushmeName'", TextView.class);
    target.pushmeAge = Utils.findRequiredViewAsType(source, R.id.pushme_age, "field 'pushmeAge'", TextView.class);
    target.pushmeUid = Utils.findRequiredViewAsType(source, R.id.pushme_uid, "field 'pushmeUid'", TextView.class);
    target.pushmeShuoshuo = Utils.findRequiredViewAsType(source, R.id.pushme_shuoshuo, "field 'pushmeShuoshuo'", TextView.class);
    target.pushmeTuijian = Utils.findRequiredViewAsType(source, R.id.pushme_tuijian, "field 'pushmeTuijian'", TextView.class);
    target.pushmeWX = Utils.findRequiredViewAsType(source, R.id.pushme_wx, "field 'pushmeWX'", TextView.class);
    target.pushmeQQ = Utils.findRequiredViewAsType(source, R.id.pushme_qq, "field 'pushmeQQ'", TextView.class);
    target.pushmeLabels = Utils.findRequiredViewAsType(source, R.id.pushme_labels, "field 'pushmeLabels'", LabelsView.class);
  }

  /**
   * This may run only once: a second call throws because target is already null. Nulling the
   * fragment's fields means it no longer holds the destroyed views.
   */
  @Override
  public void unbind() {
    PushMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushmeBanner = null;
    target.pushmeName = null;
    target.pushmeAge = null;
    target.pushmeUid = null;
    target.pushmeShuoshuo = null;
    target.pushmeTuijian = null;
    target.pushmeWX = null;
    target.pushmeQQ = null;
    target.pushmeLabels = null;
  }
}
