// Stand-in for FlycoTabLayout (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** 不绑定 ViewPager 的标签栏：点击切换当前标签并回调监听。 */
public class CommonTabLayout extends FrameLayout {
    private final TabStrip strip;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context, attrs);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // A null list throws NullPointerException here and an empty list just leaves no tabs,
        // while the library throws IllegalStateException for either.
        String[] titles = new String[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = tabEntities.get(i).getTabTitle();
        strip.setTabs(titles, tabEntities, new TabStrip.OnTabClick() {
            @Override
            public void onClick(int position) {
                boolean changed = strip.getCurrent() != position;
                strip.select(position);
                strip.dispatchClick(position, changed);
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    /** 只切换显示，不回调监听。 */
    public void setCurrentTab(int currentTab) {
        strip.select(currentTab);
    }

    public int getCurrentTab() {
        return strip.getCurrent();
    }
}
