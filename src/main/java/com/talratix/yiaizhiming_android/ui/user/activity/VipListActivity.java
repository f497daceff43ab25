/*
 * Membership purchase screen. Each tapped option is turned into a MemberEntity holding a product
 * id and a price string, and that entity is passed to ZhiFuDialog, which is shown for every click.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.MemberEntity;
import com.talratix.yiaizhiming_android.view.ZhiFuDialog;

public class VipListActivity extends BaseActivity {

    TextView toolbarTitle;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viplist_images);
        // toolbar and toolbarTitle must already be set at this point, because both are used
        // straight after setContentView.
        initToolBar(toolbar,true,"");
        toolbarTitle.setText("开通会员");
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Prices are kept as strings such as "9.9" and "49.9". An id outside these cases still opens
     * the dialog with a MemberEntity whose product id and money were not set here.
     */
    public void onViewClicked(View view) {
        MemberEntity entity= new MemberEntity();
        switch (view.getId()) {
            case R.id.viplist_baiyin:
                entity.setProductid(1);
                entity.setMoney("99");
                break;
            case R.id.viplist_huangjin:
                entity.setProductid(2);
                entity.setMoney("199");
                break;
            case R.id.viplist_zuanshi:
                entity.setProductid(3);
                entity.setMoney("299");
                break;
            case R.id.viplist_lianxifangshi:
                entity.setProductid(14);
                entity.setMoney("399");
                break;
            case R.id.viplist_yongjiu:
                entity.setProductid(16);
                entity.setMoney("499");
                break;
            case R.id.viplist_shuikanguowo:
                entity.setProductid(21);
                entity.setMoney("9.9");
                break;
            case R.id.viplist_wuzhangailiaotian:
                entity.setProductid(23);
                entity.setMoney("49.9");
                break;
        }
        new ZhiFuDialog(this, entity, this).show();
    }

}
