package com.talratix.yiaizhiming_android.entity;

/**
 * A city QQ group; type is the section it is listed under.
 */
public class QQGroupEntity {
    /**
     * Groups with the same type belong under one QQIndexEntity heading.
     */
    private String type;
    private String city;
    private String number;
    private String key_android;     //加群key

    public String getType() {
        return type;
    }

    public String getCity() {
        return city;
    }

    public String getNumber() {
        return number;
    }

    public String getKey_android() {
        return key_android;
    }
}
