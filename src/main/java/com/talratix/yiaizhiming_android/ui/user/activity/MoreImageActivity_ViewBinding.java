/*
 * Binds MoreImageActivity's recycler view and routes clicks on the back, finish and next views
 * into onViewClicked. It keeps references to those three views so unbind can detach their
 * listeners. Clicks pass through butterknife's DebouncingOnClickListener, which ignores a click
 * arriving too soon after one that was just handled.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class MoreImageActivity_ViewBinding implements Unbinder {
    private MoreImageActivity target;

    /**
     * Held only so unbind can remove the listener set on this view.
     */
    private View blackView;
    private View moreimageFinishView;
    private View nextBtView;

    @UiThread
    public MoreImageActivity_ViewBinding(MoreImageActivity target) {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreImageActivity_ViewBinding(final MoreImageActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // findRequiredView throws with the method name in its message if the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.black, "method 'onViewClicked'");
        blackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.moreimage_finish, "method 'onViewClicked'");
        moreimageFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBt, "method 'onViewClicked'");
        nextBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreImageActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Removing the listeners stops later clicks from calling into an activity that is no
        // longer bound.
        blackView.setOnClickListener(null);
        blackView = null;
        moreimageFinishView.setOnClickListener(null);
        moreimageFinishView = null;
        nextBtView.setOnClickListener(null);
        nextBtView = null;
    }
}
