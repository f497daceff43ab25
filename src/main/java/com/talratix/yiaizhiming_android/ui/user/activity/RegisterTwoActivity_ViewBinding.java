/*
 * Binds the activity's view fields to the views in its layout by id, and later clears them. The
 * one-argument constructor uses the window's decor view as the root. The two-argument one looks up
 * each view and casts it to the field's type, and ButterKnife's Utils raises an error naming the
 * field if a view is missing. unbind may run once: it drops the target first, then nulls every
 * field, and a second call throws IllegalStateException.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class RegisterTwoActivity_ViewBinding implements Unbinder {
    private RegisterTwoActivity target;

    public RegisterTwoActivity_ViewBinding(RegisterTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterTwoActivity_ViewBinding(RegisterTwoActivity target, View source) {
        this.target = target;

        target.nicknameEditText = Utils.findRequiredViewAsType(source, R.id.nicknameEditText, "field 'nicknameEditText'", EditText.class);
        target.iphoneEditText = Utils.findRequiredViewAsType(source, R.id.iphoneEditText, "field 'iphoneEditText'", EditText.class);
        target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
        target.keyEditText = Utils.findRequiredViewAsType(source, R.id.keyEditText, "field 'keyEditText'", EditText.class);
        target.nextBt = Utils.findRequiredViewAsType(source, R.id.nextBt, "field 'nextBt'", TextView.class);
        target.huoQuCode = Utils.findRequiredViewAsType(source, R.id.huoQuCode, "field 'huoQuCode'", TextView.class);
        target.danShenXieYi = Utils.findRequiredViewAsType(source, R.id.danShenXieYi, "field 'danShenXieYi'", TextView.class);
        // The ids differ from the field names here: phoneLayout comes from phonenum_layout, and
        // phoneLayoutLine from phonenum_layout_line, which is looked up as a plain View without a
        // cast.
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phonenum_layout, "field 'phoneLayout'", LinearLayout.class);
        target.phoneLayoutLine = Utils.findRequiredView(source, R.id.phonenum_layout_line, "field 'phoneLayoutLine'");
        target.black = Utils.findRequiredViewAsType(source, R.id.black, "field 'black'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegisterTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nicknameEditText = null;
        target.iphoneEditText = null;
        target.codeEditText = null;
        target.keyEditText = null;
        target.nextBt = null;
        target.huoQuCode = null;
        target.danShenXieYi = null;
        target.phoneLayout = null;
        target.phoneLayoutLine = null;
        target.black = null;
    }
}
