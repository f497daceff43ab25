/*
 * Binds TuiGuangQRCodeActivity's two view fields by id from a view tree and clears them on unbind,
 * which may be called only once.
 */
package com.talratix.yiaizhiming_android.ui.tuiguang;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class TuiGuangQRCodeActivity_ViewBinding implements Unbinder {
    private TuiGuangQRCodeActivity target;

    public TuiGuangQRCodeActivity_ViewBinding(TuiGuangQRCodeActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public TuiGuangQRCodeActivity_ViewBinding(TuiGuangQRCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        target.tuiguangImage = Utils.findRequiredViewAsType(source, R.id.tuiguangqrcode_image, "field 'tuiguangImage'", ImageView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.tuiguangqrcode_back, "field 'backButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        TuiGuangQRCodeActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tuiguangImage = null;
        target.backButton = null;
    }
}
