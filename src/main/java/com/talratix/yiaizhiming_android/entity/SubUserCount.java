/*
 * Serializable set of three int counters about sub users, each with its own getter and setter.
 * Nothing ties them together: subUser is not computed from the valid and invalid counts, and all
 * three default to 0 until set.
 */
package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;

public class SubUserCount implements Serializable {

    /**
     * subUser : 分销会员人数
     * subUser_valid : 有效会员人数
     * subUser_invalid : 无效会员人数
     */

    private int subUser;
    private int subUser_valid;
    private int subUser_invalid;

    public int getSubUser() {
        return subUser;
    }

    public void setSubUser(int subUser) {
        this.subUser = subUser;
    }

    public int getSubUser_valid() {
        return subUser_valid;
    }

    public void setSubUser_valid(int subUser_valid) {
        this.subUser_valid = subUser_valid;
    }

    public int getSubUser_invalid() {
        return subUser_invalid;
    }

    public void setSubUser_invalid(int subUser_invalid) {
        this.subUser_invalid = subUser_invalid;
    }
}
