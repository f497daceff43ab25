package com.talratix.yiaizhiming_android.entity;

/**
 * Another user's contact, revealed by bindingAccount.
 */
public class QQWXEntity {
    /**
     * Null when the reply leaves it out.
     */
    private String qq;
    private String wx;

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }
}
