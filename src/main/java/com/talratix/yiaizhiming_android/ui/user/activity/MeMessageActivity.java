/*
 * Builds the messages screen: a toolbar titled 消息 above a ViewPager with two XiaoXiFragment pages,
 * whose tabs are shown by a SlidingTabLayout. The titles array supplies the fragment arguments,
 * the pager's page titles and the tab labels, so all three stay in the same order.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.ui.user.fragment.XiaoXiFragment;

/**
 * 我的消息：两个标签页，"我的消息"（与其他用户的会话）和"系统消息"。
 */
public class MeMessageActivity extends BaseActivity {

    /**
     * Index 0 and index 1 fix the page order. Each title is also the argument given to
     * XiaoXiFragment.newInstance, and here that argument is the only difference between the two
     * pages.
     */
    final String[] titles = {"我的消息", "系统消息"};

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("消息");

        // Both fragments are created up front and kept in this array. The pager adapter only
        // indexes into it, so getCount is 2.
        final Fragment[] fragments = {XiaoXiFragment.newInstance(titles[0]), XiaoXiFragment.newInstance(titles[1])};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Passing titles again labels the tabs with the same strings that getPageTitle reports for
        // each position.
        tabLayout.setViewPager(viewPager, titles);
    }
}
