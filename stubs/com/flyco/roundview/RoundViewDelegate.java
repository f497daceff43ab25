// Stand-in for FlycoRoundView (com.flyco.roundview): only the members this app calls.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** 给 View 换上圆角背景；颜色取布局里的纯色 android:background，之后可用 setBackgroundColor 改。 */
public class RoundViewDelegate {
    private final GradientDrawable background = new GradientDrawable();

    RoundViewDelegate(View view) {
        Drawable old = view.getBackground();
        background.setColor(old instanceof ColorDrawable ? ((ColorDrawable) old).getColor() : Color.TRANSPARENT);
        // The radius is fixed at 5dp, while the library reads its radius and colors from its rv_
        // layout attributes.
        background.setCornerRadius(5 * view.getResources().getDisplayMetrics().density);
        view.setBackground(background);
    }

    public void setBackgroundColor(int backgroundColor) {
        background.setColor(backgroundColor);
    }
}
