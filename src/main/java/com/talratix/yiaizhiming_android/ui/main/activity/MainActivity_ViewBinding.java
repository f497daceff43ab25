/*
 * Binds the main screen's toolbar and tab host views into MainActivity's fields, and routes clicks
 * on five toolbar views to the activity's onViewClicked. The constructor looks up every view by id
 * under one root view. For each clickable view it keeps the view in a private field and attaches a
 * debouncing listener. unbind reverses this by nulling each activity field and detaching each
 * stored listener. Construction must come after the activity's layout is set, and unbind may run
 * only once per instance.
 */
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

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled; it is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view; the other four view fields
     * below do the same for their views.
     */
    private View toolBarImageClick;

    private View toolBarZhiClick;

    private View toolBarPuClick;

    private View danshenxiuClick;

    private View tuiguangyuanClick;

    /**
     * Searches the whole window's decor view, so setContentView must already have run; otherwise
     * the required lookups below fail.
     */
    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous click listener captures it. Each findRequired call
     * throws with the quoted field description when the id is absent, and the typed variants also
     * throw when the view has another class. A layout change that drops or retypes one of these
     * ids therefore fails at bind time.
     */
    public MainActivity_ViewBinding(final MainActivity target, View view) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.realtabcontent = Utils.findRequiredViewAsType(view, R.id.realtabcontent, "field 'realtabcontent'", FrameLayout.class);
        target.tabcontent = Utils.findRequiredViewAsType(view, R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
        target.tabhost = Utils.findRequiredViewAsType(view, R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);

        // For clickable views the lookup and the cast are split: the untyped view is kept for
        // listener removal, while the cast result goes into the activity field.
        View toolbarImg = Utils.findRequiredView(view, R.id.main_toolbar_img, "field 'toolBarImage' and method 'onViewClicked'");

        target.toolBarImage = Utils.castView(toolbarImg, R.id.main_toolbar_img, "field 'toolBarImage'", CircleImageView.class);

        toolBarImageClick = toolbarImg;

        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap calls onViewClicked once. The clicked view is passed on so the
        // activity can tell the five sources apart.
        toolbarImg.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        View toolbarZhi = Utils.findRequiredView(view, R.id.main_toolbar_zhi, "field 'toolBarZhi' and method 'onViewClicked'");

        target.toolBarZhi = Utils.castView(toolbarZhi, R.id.main_toolbar_zhi, "field 'toolBarZhi'", ImageView.class);

        toolBarZhiClick = toolbarZhi;

        toolbarZhi.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        View toolbarPu = Utils.findRequiredView(view, R.id.main_toolbar_pu, "field 'toolBarPu' and method 'onViewClicked'");

        target.toolBarPu = Utils.castView(toolbarPu, R.id.main_toolbar_pu, "field 'toolBarPu'", ImageView.class);

        toolBarPuClick = toolbarPu;

        toolbarPu.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        View toolbarDanshenxiu = Utils.findRequiredView(view, R.id.main_toolbar_danshenxiu, "field 'danshenxiuView' and method 'onViewClicked'");

        target.danshenxiuView = Utils.castView(toolbarDanshenxiu, R.id.main_toolbar_danshenxiu, "field 'danshenxiuView'", RelativeLayout.class);

        danshenxiuClick = toolbarDanshenxiu;

        toolbarDanshenxiu.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        View toolbarTuiguang = Utils.findRequiredView(view, R.id.main_toolbar_tuiguang, "field 'tuiguangyuanView' and method 'onViewClicked'");

        target.tuiguangyuanView = Utils.castView(toolbarTuiguang, R.id.main_toolbar_tuiguang, "field 'tuiguangyuanView'", RelativeLayout.class);

        tuiguangyuanClick = toolbarTuiguang;

        toolbarTuiguang.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });

        // The last three views are only assigned and get no listener, so unbind only has to null
        // them.
        target.toolBarLeftLayout = Utils.findRequiredViewAsType(view, R.id.main_toolbar_left, "field 'toolBarLeftLayout'", RelativeLayout.class);
        target.toolBarRightLayout = Utils.findRequiredViewAsType(view, R.id.main_toolbar_right, "field 'toolBarRightLayout'", LinearLayout.class);
        target.mainToolbarQianbao = Utils.findRequiredViewAsType(view, R.id.main_toolbar_qianbao, "field 'mainToolbarQianbao'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before anything else, so a
        // repeated call throws at once instead of touching cleared state.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree.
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

        // Removing each listener drops that listener's captured reference to the activity, and
        // then the stored view is cleared. These fields are set only by the constructor, so they
        // are non-null on the first unbind.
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
