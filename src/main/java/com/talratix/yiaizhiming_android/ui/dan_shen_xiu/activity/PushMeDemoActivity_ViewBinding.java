/*
 * Connects PushMeDemoActivity's three view fields to its layout under ButterKnife's Unbinder
 * contract. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root. No click listeners are attached, so unbind only nulls the fields.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class PushMeDemoActivity_ViewBinding implements Unbinder {
    private PushMeDemoActivity target;


    public PushMeDemoActivity_ViewBinding(PushMeDemoActivity target) {
        // The decor view is the search root, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PushMeDemoActivity_ViewBinding(PushMeDemoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type; the message names the
        // field.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pushmeDemoImage = Utils.findRequiredViewAsType(source, R.id.pushme_demo_image, "field 'pushmeDemoImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        PushMeDemoActivity target = this.target;
        // A second unbind throws here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.pushmeDemoImage = null;

    }
}
