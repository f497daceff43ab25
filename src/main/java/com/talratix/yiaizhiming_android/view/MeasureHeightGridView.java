/*
 * Makes the grid report the full height of all its rows instead of only the height its parent
 * offers. This lets it sit inside a scrolling parent without clipping or scrolling on its own.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按内容全高测量的 GridView，可放在列表项中
 */
public class MeasureHeightGridView extends GridView {

    public MeasureHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can
        // hold. AT_MOST with that size lets the grid measure every row, and the parent's real
        // height limit is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
