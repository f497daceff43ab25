/*
 * Each constant pairs a tab title and icon drawable with the fragment class shown for that tab.
 * Adding, removing or reordering constants changes the set of tabs and their indices.
 */
package com.talratix.yiaizhiming_android.entity;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.main.fragment.MineFragment;
import com.talratix.yiaizhiming_android.ui.main.fragment.NearbyFragment;
import com.talratix.yiaizhiming_android.ui.main.fragment.QQGroupFragment;
import com.talratix.yiaizhiming_android.ui.main.fragment.SearchFragment;
import com.talratix.yiaizhiming_android.ui.main.fragment.ShowFragment;

/**
 * 主页底部的五个标签，顺序即标签下标：名称同时作为标签tag和标题。
 */
public enum MainTab {
    HOME("首页", R.drawable.tab_home, ShowFragment.class),
    QQ("QQ群", R.drawable.tab_qq, QQGroupFragment.class),
    NEARBY("附近", R.drawable.tab_nearby, NearbyFragment.class),
    SEARCH("搜索", R.drawable.tab_search, SearchFragment.class),
    MINE("我的", R.drawable.tab_mine, MineFragment.class);

    private final String resName;
    private final int resIcon;

    public final String getResName() {
        return resName;
    }

    public final int getResIcon() {
        return resIcon;
    }

    /**
     * Typed Class<?>, so nothing here checks that it is a Fragment subclass; the constructor
     * accepts any class.
     */
    private final Class<?> clz;

    MainTab(String resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public Class<?> getClz() {
        return clz;
    }
}
