/*
 * A Banner that measures its height from the width spec, so it lays out square. All three
 * constructors only forward to Banner.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

public class SquareBanner extends Banner {

    public SquareBanner(Context context) {
        super(context);
    }

    public SquareBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height spec is never used, so any layout_height set on it is ignored. For example, a
     * parent offering exactly 360px of width produces a 360px height spec as well.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width spec for both dimensions keeps the banner square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
