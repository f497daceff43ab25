/*
 * Holds three MultiItemEntity lists named for cash-out, get-money and Tuiguang logs. There are no
 * setters. Each getter creates an empty list on its first call and returns the same instance
 * afterwards, so callers fill the lists through it.
 */
package com.talratix.yiaizhiming_android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class WalletRankEntity {
    List<MultiItemEntity> logCashoutEntities;
    List<MultiItemEntity> logGetMoneyEntities;
    List<MultiItemEntity> logTuiguangEntities;

    public List<MultiItemEntity> getLogCashoutEntities() {
        if (logCashoutEntities == null) {
            logCashoutEntities = new ArrayList<>();
        }
        return logCashoutEntities;
    }


    public List<MultiItemEntity> getLogGetMoneyEntities() {
        if (logGetMoneyEntities == null) {
            logGetMoneyEntities = new ArrayList<>();
        }
        return logGetMoneyEntities;
    }

    public List<MultiItemEntity> getLogTuiguangEntities() {
        if (logTuiguangEntities == null) {
            logTuiguangEntities = new ArrayList<>();
        }
        return logTuiguangEntities;
    }
}
