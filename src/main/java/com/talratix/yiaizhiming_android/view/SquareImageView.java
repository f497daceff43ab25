/*
 * An ImageView that is sized square by reusing the width measure spec as the height spec. Each
 * constructor only forwards to ImageView, and the drawable is then laid out inside that square
 * according to its scaleType.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView{
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument ImageView constructor exists only from API level 21.
     */
    public SquareImageView(Context context, AttributeSet attrs,
                           int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * The incoming height spec is discarded. With an exact width of 200px, the view is measured at
     * 200 by 200.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // Width spec for both dimensions keeps the image square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
