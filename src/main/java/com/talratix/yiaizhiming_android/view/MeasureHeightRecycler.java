/*
 * Overrides measuring so the list is as tall as all of its items together, whatever height the
 * parent allows. A scrolling parent such as a ScrollView then does all the scrolling.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 按内容全高测量的 RecyclerView，可放在 ScrollView 中
 */
public class MeasureHeightRecycler extends RecyclerView {

    public MeasureHeightRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fills the 30-bit size field of a MeasureSpec, so AT_MOST lets the
        // layout manager lay out every item. The incoming heightSpec is thrown away.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
