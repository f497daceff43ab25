package com.talratix.yiaizhiming_android.ui.main.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.view.FragmentTabHost;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the toolbar, tab host and click targets of MainActivity's layout onto its fields; unbind()
 * undoes every assignment made here.
 */
public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    /**
     * The five clickable views are kept here only so unbind() can detach their listeners.
     */
    private View toolBarImageClick;

    private View toolBarZhiClick;

    private View toolBarPuClick;

    private View danshenxiuClick;

    private View tuiguangyuanClick;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set
     * when this runs.
     */
    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View view) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout change that drops one of these ids fails here rather than later.
        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.realtabcontent = Utils.findRequiredViewAsType(view, R.id.realtabcontent, "field 'realtabcontent'", FrameLayout.class);
        target.tabcontent = Utils.findRequiredViewAsType(view, R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
        target.tabhost = Utils.findRequiredViewAsType(view, R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);

        // The description names both the field and the click method so a missing-view error
        // reports both bindings.
        View view1 = Utils.findRequiredView(view, R.id.main_toolbar_img, "field 'toolBarImage' and method 'onViewClicked'");

        target.toolBarImage = Utils.castView(view1, R.id.main_toolbar_img, "field 'toolBarImage'", CircleImageView.class);

        toolBarImageClick = view1;

        // The debouncing listener drops clicks that land while an earlier click is still being
        // handled, so fast double taps call onViewClicked once.
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                // All five click targets share onViewClicked, which must tell them apart by the
                // clicked view's id.
                target.onViewClicked(clicked);
            }

        });

        View view2 = Utils.findRequiredView(view, R.id.main_toolbar_zhi, "field 'toolBarZhi' and method 'onViewClicked'");

        target.toolBarZhi = Utils.castView(view2, R.id.main_toolbar_zhi, "field 'toolBarZhi'", ImageView.class);

        toolBarZhiClick = view2;

        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        View view3 = Utils.findRequiredView(view, R.id.main_toolbar_pu, "field 'toolBarPu' and method 'onViewClicked'");

        target.toolBarPu = Utils.castView(view3, R.id.main_toolbar_pu, "field 'toolBarPu'", ImageView.class);

        toolBarPuClick = view3;

        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        View view4 = Utils.findRequiredView(view, R.id.main_toolbar_danshenxiu, "field 'danshenxiuView' and method 'onViewClicked'");

        target.danshenxiuView = Utils.castView(view4, R.id.main_toolbar_danshenxiu, "field 'danshenxiuView'", RelativeLayout.class);

        danshenxiuClick = view4;

        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        View view5 = Utils.findRequiredView(view, R.id.main_toolbar_tuiguang, "field 'tuiguangyuanView' and method 'onViewClicked'");

        target.tuiguangyuanView = Utils.castView(view5, R.id.main_toolbar_tuiguang, "field 'tuiguangyuanView'", RelativeLayout.class);

        tuiguangyuanClick = view5;

        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        // These three are bound after the click targets; order does not matter because every
        // lookup searches the same root.
        target.toolBarLeftLayout = Utils.findRequiredViewAsType(view, R.id.main_toolbar_left, "field 'toolBarLeftLayout'", RelativeLayout.class);
        target.toolBarRightLayout = Utils.findRequiredViewAsType(view, R.id.main_toolbar_right, "field 'toolBarRightLayout'", LinearLayout.class);
        target.mainToolbarQianbao = Utils.findRequiredViewAsType(view, R.id.main_toolbar_qianbao, "field 'mainToolbarQianbao'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind() is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the state check above catches any later call.
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.realtabcontent = null;
        target.tabcontent = null;
        target.tabhost = null;
        target.toolBarImage = null;
        target.toolBarZhi = null;
        target.toolBarPu = null;
        target.danshenxiuView = null;
        target.tuiguangyuanView = null;
        target.toolBarLeftLayout = null;
        target.toolBarRightLayout = null;
        target.mainToolbarQianbao = null;

        // Detaching the listener drops the anonymous class's reference to the target, so the view
        // can no longer call back into a finished activity.
        toolBarImageClick.setOnClickListener(null);
        toolBarImageClick = null;

        toolBarZhiClick.setOnClickListener(null);
        toolBarZhiClick = null;

        toolBarPuClick.setOnClickListener(null);
        toolBarPuClick = null;

        danshenxiuClick.setOnClickListener(null);
        danshenxiuClick = null;

        tuiguangyuanClick.setOnClickListener(null);
        tuiguangyuanClick = null;
    }

}
