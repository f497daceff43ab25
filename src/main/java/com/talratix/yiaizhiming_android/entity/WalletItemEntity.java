/*
 * Read-only holder for one wallet record. It has getters only, with no setters or constructor, so
 * its fields stay at Java defaults (null or 0) unless they are filled reflectively.
 */
package com.talratix.yiaizhiming_android.entity;

/**
 * A wallet record row; addtime is in seconds, type "+" is income.
 */
public class WalletItemEntity {
    private int id;
    private String type;
    /**
     * The amount is kept as text, so a caller has to parse it before doing any arithmetic.
     */
    private String amount;
    private String action;      //状态，如"审核中"
    private String remark;
    private long addtime;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getAction() {
        return action;
    }

    public String getRemark() {
        return remark;
    }

    public long getAddtime() {
        return addtime;
    }
}
