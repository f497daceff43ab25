/*
 * Holds one row of the promotion ranking. getItemType always returns 3, which keeps these rows
 * apart from the other two ranking types.
 */
package com.talratix.yiaizhiming_android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 推广排行的一行 (row type 3).
 */
public class LogTuiguangEntity implements MultiItemEntity {
    private String photo;
    private String nickname;
    /**
     * An int, so a reply without the field reads as 0 shares.
     */
    private int sharecount;

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSharecount() {
        return sharecount;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
