/*
 * Reuses the paged wallet list but keeps only records whose type is "-", and labels each amount
 * with a fixed prefix instead of the sign. Paging still follows the unfiltered pages, so a page
 * can add fewer rows than pageSize, or none, while more pages remain.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import com.talratix.yiaizhiming_android.entity.WalletItemEntity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.WalletRecordListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录：钱包记录里只留提现（支出），金额、状态（审核中/已到账…）、备注和时间，按 lastid 分页。
 */
public class CashoutRecordActivity extends WalletRecordListActivity {

    @Override
    protected String title() {
        return "提现记录";
    }

    @Override
    protected List<WalletItemEntity> shown(List<WalletItemEntity> page) {
        List<WalletItemEntity> cashouts = new ArrayList<>();
        for (WalletItemEntity item : page) {
            if ("-".equals(item.getType())) cashouts.add(item);
        }
        return cashouts;
    }

    @Override
    protected String money(WalletItemEntity item) {
        return "提现" + item.getAmount() + "元";
    }
}
