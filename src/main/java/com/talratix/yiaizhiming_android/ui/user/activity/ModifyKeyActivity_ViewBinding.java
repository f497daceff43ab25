/*
 * Binds the seven views of ModifyKeyActivity by id and clears them again on unbind; it sets no
 * click listeners, because the activity attaches those itself in onCreate.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class ModifyKeyActivity_ViewBinding implements Unbinder {
    private ModifyKeyActivity target;

    @UiThread
    public ModifyKeyActivity_ViewBinding(ModifyKeyActivity target) {
        // With no explicit root, lookups start at the window's decor view, so the content view
        // must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyKeyActivity_ViewBinding(ModifyKeyActivity target, View source) {
        this.target = target;
        // Each lookup throws with a message naming the field if the id is missing or the view is
        // not of the given type.
        target.iphoneEditText = Utils.findRequiredViewAsType(source, R.id.iphoneEditText, "field 'iphoneEditText'", EditText.class);
        target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
        target.newPassWordEditText = Utils.findRequiredViewAsType(source, R.id.newPassWordEditText, "field 'newPassWordEditText'", EditText.class);
        target.huoQuCode = Utils.findRequiredViewAsType(source, R.id.huoQuCode, "field 'huoQuCode'", TextView.class);
        target.black = Utils.findRequiredViewAsType(source, R.id.black, "field 'black'", ImageView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.confirmPassWordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPassWordEditText, "field 'confirmPassWordEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyKeyActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity's views be released; any use of them after unbind
        // sees null.
        target.iphoneEditText = null;
        target.codeEditText = null;
        target.newPassWordEditText = null;
        target.huoQuCode = null;
        target.black = null;
        target.confirm = null;
        target.confirmPassWordEditText = null;
    }
}
