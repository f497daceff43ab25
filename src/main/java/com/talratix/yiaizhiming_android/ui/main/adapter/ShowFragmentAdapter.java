/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of tab entities. The page
 * count comes from fragments alone, so entities must hold at least as many entries, or
 * getPageTitle throws for the extra positions.
 */
package com.talratix.yiaizhiming_android.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talratix.yiaizhiming_android.entity.ShowFragmentTabEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.fragment.ShowItemFragment;

import java.util.List;

/**
 * 首页的列表页：第 i 页是 fragments[i]，标题取 entities[i] 的名字。
 */
public class ShowFragmentAdapter extends FragmentPagerAdapter {
    private List<ShowItemFragment> fragments;
    /**
     * Both lists are stored by reference, so changes the caller makes later show through here.
     */
    private List<ShowFragmentTabEntity> entities;

    public ShowFragmentAdapter(FragmentManager fm, List<ShowItemFragment> fragments, List<ShowFragmentTabEntity> entities) {
        super(fm);
        this.fragments = fragments;
        this.entities = entities;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entities.get(position).getName();
    }
}
