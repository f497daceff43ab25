/*
 * Shows one announcement passed in through the launching Intent. The toolbar title comes from the
 * optional "title" extra, and the heading, time and body come from the serializable "gonggao"
 * extra, which must be present.
 */
package com.talratix.yiaizhiming_android.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.GonggaoEntity;

import java.util.Date;

import org.joda.time.LocalDateTime;

public class GonggaoDetailActivity extends BaseActivity {

    TextView toolbarTitle;
    Toolbar toolbar;
    TextView gonggaoDetailTitle;
    TextView gonggaoDetailTime;
    TextView gonggaoDetailContent;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggaodetail);
        initToolBar(toolbar, true, "");
        String title = getIntent().getStringExtra("title");
        // An absent or empty title falls back to the default label.
        toolbarTitle.setText(TextUtils.isEmpty(title) ? "公告" : getIntent().getStringExtra("title"));
        GonggaoEntity gongaoEntity = (GonggaoEntity) getIntent().getSerializableExtra("gonggao");
        gonggaoDetailTitle.setText(gongaoEntity.getTitle());
        // addtime is in seconds, so it is scaled to milliseconds: 90 becomes 90000 ms. The result
        // is read in the device time zone and shown as year-month-day hour:minute.
        gonggaoDetailTime.setText(LocalDateTime.fromDateFields(new Date(gongaoEntity.getAddtime() * 1000L)).toString("yyyy-MM-dd HH:mm"));
        gonggaoDetailContent.setText(gongaoEntity.getContent());
    }
}
