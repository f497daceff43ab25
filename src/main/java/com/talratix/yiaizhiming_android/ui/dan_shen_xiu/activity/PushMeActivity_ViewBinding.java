/*
 * Connects PushMeActivity's view fields to the views of its layout and routes clicks on four views
 * to onViewClicked, under ButterKnife's Unbinder contract. The one-argument constructor searches
 * the window's decor view; the two-argument one searches any given root. Each lookup throws if the
 * id is missing or has the wrong type, and its message names the field or method. unbind reverses
 * both the field assignments and the click listeners, and a second call throws.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.talratix.yiaizhiming_android.R;
import com.youth.banner.Banner;

public class PushMeActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; it is set to null there, which is also how a
     * repeated unbind is detected.
     */
    private PushMeActivity target;

    /**
     * The clickable views are kept here because three of them are not fields on the activity, and
     * unbind still has to detach all four listeners.
     */
    private View viewPushmePush;
    private View viewPushmeAppDemo;
    private View viewPushmeBack;
    private View viewPushmeSmsDemo;

    public PushMeActivity_ViewBinding(PushMeActivity target) {
        // Uses the decor view as root, so the layout must already be set when this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public PushMeActivity_ViewBinding(final PushMeActivity target, View source) {
        this.target = target;

        View view;
        target.pushmeBanner = Utils.findRequiredViewAsType(source, R.id.pushme_banner, "field 'pushmeBanner'", Banner.class);
        target.pushmeName = Utils.findRequiredViewAsType(source, R.id.pushme_name, "field 'pushmeName'", TextView.class);
        target.pushmeAge = Utils.findRequiredViewAsType(source, R.id.pushme_age, "field 'pushmeAge'", TextView.class);
        target.pushmeUid = Utils.findRequiredViewAsType(source, R.id.pushme_uid, "field 'pushmeUid'", TextView.class);
        target.pushmeShuoshuo = Utils.findRequiredViewAsType(source, R.id.pushme_shuoshuo, "field 'pushmeShuoshuo'", TextView.class);
        target.pushmeEdit = Utils.findRequiredViewAsType(source, R.id.pushme_edit, "field 'pushmeEdit'", ImageView.class);
        target.pushmeTuijian = Utils.findRequiredViewAsType(source, R.id.pushme_tuijian, "field 'pushmeTuijian'", EditText.class);
        // pushme_push is both a field and a click target; one lookup finds it as a View, and a
        // cast then stores it as a LinearLayout.
        view = Utils.findRequiredView(source, R.id.pushme_push, "field 'pushmePush' and method 'onViewClicked'");
        target.pushmePush = Utils.castView(view, R.id.pushme_push, "field 'pushmePush'", LinearLayout.class);
        viewPushmePush = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.smsCheckBox = Utils.findRequiredViewAsType(source, R.id.pushme_sms_checkbox, "field 'smsCheckBox'", CheckBox.class);
        target.priceDel = Utils.findRequiredViewAsType(source, R.id.pushme_sms_price_del, "field 'priceDel'", TextView.class);
        target.pushmeLabels = Utils.findRequiredViewAsType(source, R.id.pushme_labels, "field 'pushmeLabels'", LabelsView.class);
        // These three views become no activity field; the binding only attaches a click listener
        // to them.
        view = Utils.findRequiredView(source, R.id.pushme_app_demo, "method 'onViewClicked'");
        viewPushmeAppDemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.pushme_sms_demo, "method 'onViewClicked'");
        viewPushmeSmsDemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.pushme_back, "method 'onViewClicked'");
        viewPushmeBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PushMeActivity target = this.target;
        // Fails fast on a second unbind instead of dereferencing null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pushmeBanner = null;
        target.pushmeName = null;
        target.pushmeAge = null;
        target.pushmeUid = null;
        target.pushmeShuoshuo = null;
        target.pushmeEdit = null;
        target.pushmeTuijian = null;
        target.pushmePush = null;
        target.smsCheckBox = null;
        target.priceDel = null;
        target.pushmeLabels = null;

        // The anonymous listeners capture the activity, so removing them drops the views'
        // reference back to it.
        viewPushmePush.setOnClickListener(null);
        viewPushmePush = null;
        viewPushmeAppDemo.setOnClickListener(null);
        viewPushmeAppDemo = null;
        viewPushmeSmsDemo.setOnClickListener(null);
        viewPushmeSmsDemo = null;
        viewPushmeBack.setOnClickListener(null);
        viewPushmeBack = null;
    }
}
