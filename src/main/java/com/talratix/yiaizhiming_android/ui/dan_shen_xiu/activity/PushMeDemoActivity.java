/*
 * Shows one full-screen sample image below a toolbar with a fixed title; the "push_type" extra
 * chooses which image.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;

public class PushMeDemoActivity extends BaseActivity {

    TextView toolbarTitle;
    Toolbar toolbar;
    ImageView pushmeDemoImage;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_demo);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("查看范例");
        // A missing extra defaults to 0; PushMeActivity sends 0 or 1, and any value other than 0
        // selects demo_sms.
        int pushType = getIntent().getIntExtra("push_type", 0);
        pushmeDemoImage.setImageResource(pushType == 0 ? R.mipmap.demo_push : R.mipmap.demo_sms);
    }
}
