/*
 * Lets the user swipe through a list of ShowEntity records passed in the intent, one
 * ShowDetailFragment per page, starting at the requested index. The like label under the pager
 * tracks the current page: refreshXihuan reads that entity's isfavor flag once after the initial
 * jump and again on every page change. Clicks on the four bottom buttons go through onClick to the
 * fragment of the current page. changeXihuan flips the flag on the entity held in showList and
 * redraws the label. An empty list makes every handler return early.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.fragment.ShowDetailFragment;

import java.util.ArrayList;

/**
 * 左右翻看列表里的用户详情：每页一个 ShowDetailFragment（"showlist"，从 "currentIndex" 开始）。
 * 底部按钮（聊天、联系、喜欢、推荐我）交给当前页的 fragment 处理。
 */
public class ShowDetailsViewPagerActivity extends BaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    TextView xihuanText;
    ArrayList<ShowEntity> showList;
    FragmentStatePagerAdapter adapter;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details_view_pager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        viewPager = findViewById(R.id.show_details_pager);
        xihuanText = findViewById(R.id.xihuan_text);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("详细信息");

        // A missing extra becomes an empty list, so getCount returns 0 and the early returns in
        // onClick, changeXihuan and refreshXihuan keep get(currentItem) from running on nothing.
        showList = (ArrayList<ShowEntity>) getIntent().getSerializableExtra("showlist");
        if (showList == null) {
            showList = new ArrayList<>();
        }
        // The state pager keeps only nearby fragments alive and rebuilds others from showList when
        // needed, so getItem must create a new fragment on each call.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ShowDetailFragment.newInstance(showList.get(position));
            }

            @Override
            public int getCount() {
                return showList.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshXihuan();
            }
        });
        // Jumps without animation. refreshXihuan is called directly afterwards because starting at
        // index 0, the page already shown, fires no page-change event and the label would
        // otherwise stay unset.
        viewPager.setCurrentItem(getIntent().getIntExtra("currentIndex", 0), false);
        refreshXihuan();

        findViewById(R.id.heTaLiao).setOnClickListener(this);
        findViewById(R.id.lianXiTa).setOnClickListener(this);
        findViewById(R.id.xiHuan).setOnClickListener(this);
        findViewById(R.id.songhua).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no pages there is no fragment to forward the click to.
        if (showList.isEmpty()) return;
        // 当前页已经创建，instantiateItem 直接返回它
        ShowDetailFragment fragment = (ShowDetailFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        fragment.onBottomButtonClick(v);
    }

    /**
     * 当前页的用户关注（喜欢）成功后调用：切换喜欢状态。
     */
    public void changeXihuan() {
        if (showList.isEmpty()) return;
        ShowEntity entity = showList.get(viewPager.getCurrentItem());
        // Toggles the flag: "1" becomes "0", and any other value, null included, becomes "1". The
        // new value is written into the list entry before refreshXihuan reads it back.
        boolean favor = !"1".equals(entity.getIsfavor());
        entity.setIsfavor(favor ? "1" : "0");
        refreshXihuan();
        showToast(favor ? "已喜欢" : "已取消喜欢");
    }

    private void refreshXihuan() {
        if (showList.isEmpty()) return;
        // Only the exact string "1" counts as liked. The selected state lets the layout style the
        // liked look along with the text.
        boolean favor = "1".equals(showList.get(viewPager.getCurrentItem()).getIsfavor());
        xihuanText.setText(favor ? "♥ 已喜欢" : "♡ 喜欢");
        xihuanText.setSelected(favor);
    }
}
