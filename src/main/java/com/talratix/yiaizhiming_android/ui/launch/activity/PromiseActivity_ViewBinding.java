/*
 * Connects PromiseActivity's promise_ok button to its promiseOk field. Clicks reach onViewClicked
 * through a debouncing listener. unbind clears the field and the listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.talratix.yiaizhiming_android.ui.launch.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class PromiseActivity_ViewBinding implements Unbinder {
    private PromiseActivity target;

    private View promiseOkView;

    public PromiseActivity_ViewBinding(PromiseActivity target) {
        // Uses the window's decor view as the root where promise_ok is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public PromiseActivity_ViewBinding(final PromiseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.promise_ok, "field 'promiseOk' and method 'onViewClicked'");
        target.promiseOk = Utils.castView(view, R.id.promise_ok, "field 'promiseOk'", ImageButton.class);
        // Kept so unbind can detach the click listener later.
        promiseOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PromiseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promiseOk = null;

        promiseOkView.setOnClickListener(null);
        promiseOkView = null;
    }
}
