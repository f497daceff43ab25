/*
 * Shows a screen with a toolbar, a RecyclerView and a SmartRefreshLayout; its view fields are
 * filled by VirtualUserListActivity_ViewBinding, and onCreate only sets the layout and configures
 * the toolbar.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.MainItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VirtualUserListActivity extends BaseActivity {
    TextView toolbarTitle;
    Toolbar toolbar;
    RecyclerView virtualuserRecycler;
    SmartRefreshLayout virtualuserRefresh;
    MainItemAdapter showItemAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtualuser);
        // Depends on toolbar having been bound from activity_virtualuser before this call; the
        // empty string is passed as the toolbar title argument.
        initToolBar(toolbar, true, "");

    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
