/*
 * Shows one of two agreement sections from the same layout, chosen by the "title" extra, and
 * labels the toolbar to match.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;

/**
 * 用户协议 / 用户隐私协议。"title" 为 "用户隐私协议" 时显示隐私协议，否则（设置、注册页，不带 title）显示用户协议。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        initToolBar(toolbar, true, "");
        String title = getIntent().getStringExtra("title");
        // Any other value, including a missing extra, selects the user agreement. Calling equals
        // on the literal cannot throw on null.
        boolean privacy = "用户隐私协议".equals(title);
        toolbarTitle.setText(privacy ? "用户隐私协议" : "用户协议");
        // Uses GONE rather than INVISIBLE, so the section that is shown takes the freed space.
        findViewById(R.id.aboutus_agreement).setVisibility(privacy ? View.GONE : View.VISIBLE);
        findViewById(R.id.aboutus_privacy).setVisibility(privacy ? View.VISIBLE : View.GONE);
    }
}
