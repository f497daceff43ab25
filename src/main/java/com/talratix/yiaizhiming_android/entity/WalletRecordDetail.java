/*
 * Read-only holder for the detail of one wallet record, with getters only. The two nested
 * UserEntity values stay null unless the source data supplies them.
 */
package com.talratix.yiaizhiming_android.entity;

/**
 * Detail of one wallet record, with the referrer and the payer behind it.
 */
public class WalletRecordDetail {
    private String type;
    private String amount;
    private String remark;
    private long addtime;
    /**
     * Kept separate from payUserInfo, so the referrer and the payer can be two different users or
     * can be absent independently.
     */
    private UserEntity parentUserInfo;
    private UserEntity payUserInfo;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public long getAddtime() {
        return addtime;
    }

    public UserEntity getParentUserInfo() {
        return parentUserInfo;
    }

    public UserEntity getPayUserInfo() {
        return payUserInfo;
    }
}
