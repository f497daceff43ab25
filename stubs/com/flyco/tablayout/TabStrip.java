// Stand-in for FlycoTabLayout (com.flyco.tablayout): shared tab row of SlidingTabLayout and CommonTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * 一排等分的文字标签，当前标签下画指示条。文字与指示条颜色取布局里的 android:textColor（默认深灰），
 * 未选中的标签用同色半透明。
 */
class TabStrip extends LinearLayout {
    interface OnTabClick {
        void onClick(int position);
    }

    private final Paint paint = new Paint();
    private final int selectColor;
    private int current;
    private List<CustomTabEntity> entities;
    OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        selectColor = a.getColor(0, 0xFF333333);
        a.recycle();
        paint.setColor(selectColor);
        setWillNotDraw(false);
    }

    void setTabs(String[] titles, List<CustomTabEntity> entities, final OnTabClick click) {
        this.entities = entities;
        removeAllViews();
        int pad = dp(10);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onClick(position);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        select(Math.min(current, Math.max(0, titles.length - 1)));
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? selectColor : (selectColor & 0x00FFFFFF) | 0xAA000000);
            if (entities != null) {
                int icon = selected ? entities.get(i).getTabSelectedIcon() : entities.get(i).getTabUnselectedIcon();
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
        invalidate();
    }

    int getCurrent() {
        return current;
    }

    /** 点到当前标签回调 onTabReselect，否则回调 onTabSelect。 */
    void dispatchClick(int position, boolean changed) {
        if (listener == null) return;
        if (changed) listener.onTabSelect(position);
        else listener.onTabReselect(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current >= getChildCount()) return;
        View tab = getChildAt(current);
        int inset = tab.getWidth() / 4;
        // The indicator is fixed at 2dp tall and half the tab's width, while the library takes the
        // indicator's height, width and color from its tl_ layout attributes.
        canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(2), tab.getRight() - inset, getHeight(), paint);
    }

    int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
