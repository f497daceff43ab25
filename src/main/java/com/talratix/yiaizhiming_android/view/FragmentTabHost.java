/*
 * setup must run before addTab, because addTab uses the FragmentManager and context that setup
 * stores. Each addTab records a TabInfo and reuses any fragment the manager already holds under
 * the same tag. doTabChanged builds the actual switch: one transaction that hides every other
 * visible fragment and then shows or adds the chosen one. Switches made before the view is
 * attached only move the TabHost's current tab, and onAttachedToWindow then runs the switch for
 * the current tab at once. An outside OnTabChangeListener is stored separately, because this class
 * stays registered as the TabHost's own listener.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * TabHost whose tabs are fragments, like the support library's FragmentTabHost, except that
 * switching tabs hides and shows the fragments instead of detaching them, so each tab keeps its
 * views and state (and gets onHiddenChanged).
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Tabs in the order they were added. doTabChanged matches their tags against TabHost tab ids.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    /**
     * The tab whose fragment was last shown. A request for the same tab makes no transaction.
     */
    private TabInfo lastTab;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. It decides whether onTabChanged
     * commits a transaction.
     */
    private boolean attached;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first shown, unless the manager already held a fragment under this
         * tag.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId 放置各页 Fragment 的容器 id
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // This must come before super.setup, which needs views with the tabs and tabcontent ids
        // and throws without them.
        ensureHierarchy(context);
        super.setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        // The super setter is called directly, because the override below only stores outside
        // listeners.
        super.setOnTabChangedListener(this);
    }

    /**
     * 布局里没有 TabWidget 时补上 TabWidget 和空的 tabcontent
     */
    private void ensureHierarchy(Context context) {
        // A layout that already has a view with the tabs id is left unchanged.
        if (findViewById(android.R.id.tabs) != null) return;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TabWidget tabWidget = new TabWidget(context);
        tabWidget.setId(android.R.id.tabs);
        tabWidget.setOrientation(TabWidget.HORIZONTAL);
        layout.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        // The tabcontent frame is sized 0×0, because fragments are placed in the separate
        // container passed to setup.
        layout.addView(content, new LinearLayout.LayoutParams(0, 0));
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // The listener is stored instead of being given to TabHost. onTabChanged forwards to it
        // after handling the fragment switch.
        onTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // 页面内容由 Fragment 提供，TabHost 自身只需一个空 View
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        });
        // Each tab needs its own tag. If tags repeat, doTabChanged picks the last tab with that
        // tag.
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // 重建 Activity 时 FragmentManager 已恢复的 Fragment
        info.fragment = manager.findFragmentByTag(info.tag);
        tabs.add(info);
        // TabHost makes the first added tab current and fires onTabChanged. Before attachment,
        // that only notifies the outside listener.
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Shows the fragment for whichever tab is current, which covers tab changes made while
        // detached, such as the first tab that addTab selects.
        FragmentTransaction ft = doTabChanged(getCurrentTabTag());
        if (ft != null) {
            ft.commit();
            // The transaction runs at once instead of waiting for the main thread, so the fragment
            // is in place as soon as the host is attached.
            manager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // 未附加到窗口前只记录当前页，附加时再切换
        if (attached) {
            // The transaction is committed but not executed here, so the change lands on a later
            // pass of the main thread.
            FragmentTransaction ft = doTabChanged(tabId);
            if (ft != null) ft.commit();
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag) {
        TabInfo newTab = null;
        // A linear search over all tabs. If tags repeat, the last match wins.
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tag)) newTab = tab;
        }
        // An unknown tag, or the tab that is already shown, gives null and no transaction. Both
        // callers check for that.
        if (newTab == null || newTab == lastTab) return null;
        FragmentTransaction ft = manager.beginTransaction();
        for (TabInfo tab : tabs) {
            // Every other fragment that is still visible gets hidden, so after this transaction
            // only the chosen tab's fragment is visible.
            if (tab != newTab && tab.fragment != null && !tab.fragment.isHidden()) ft.hide(tab.fragment);
        }
        if (newTab.fragment == null) {
            // On the first visit the fragment is created by class name with the stored args and
            // added under the tab's tag. That tag is how addTab finds the fragment again after the
            // activity is recreated.
            newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        // BaseFragment loads its data once it is marked visible
        newTab.fragment.setUserVisibleHint(true);
        // lastTab changes before the caller commits. A null return leaves it as it was.
        lastTab = newTab;
        return ft;
    }
}
