/*
 * Holds one row of the rebate ranking. getItemType always returns 2, so every instance uses the
 * same row layout whatever its data.
 */
package com.talratix.yiaizhiming_android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 返利排行的一行 (row type 2); addtime is in seconds.
 */
public class LogGetMoneyEntity implements MultiItemEntity {
    private String photo;
    private String nickname;
    private String amount;
    /**
     * Seconds, so multiply by 1000L before building a Date, e.g. 1500000000 becomes 1500000000000.
     */
    private long addtime;

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAmount() {
        return amount;
    }

    public long getAddtime() {
        return addtime;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
