/*
 * Intro screen whose start button routes the user by the cached isShow flag and then closes
 * itself.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

/**
 * 单身秀介绍（首页标题栏"单身秀"进入，已登录且资料完整）。按钮进入自己的单身秀：已有则查看，没有则制作。
 */
public class DSX_IntroduceActivity extends BaseActivity {

    /**
     * Opts into the translucent status bar that BaseActivity handles.
     */
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsx_introduce);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("单身秀");
        findViewById(R.id.dsx_introduce_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" counts as already having a show; null or any other
                // value opens the maker. DanShenXiuActivity sets this flag to "1" after a
                // successful make, so the next visit goes straight to the list.
                if ("1".equals(UserManager.getUser().getIsShow())) {
                    startActivity(new Intent(DSX_IntroduceActivity.this, DanShenXiuShowActivity.class));
                } else {
                    startActivity(new Intent(DSX_IntroduceActivity.this, DanShenXiuActivity.class));
                }
                // Finishing removes the intro from the back stack, so backing out of either target
                // screen skips it.
                finish();
            }
        });
    }
}
