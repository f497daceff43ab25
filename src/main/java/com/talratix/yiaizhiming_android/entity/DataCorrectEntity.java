package com.talratix.yiaizhiming_android.entity;

/**
 * Login, register and wallet reply whose data is the user object.
 */
public class DataCorrectEntity extends DataEntity {
    /**
     * Null when the reply carries no data, so check status before reading it.
     */
    private UserEntity data;

    public UserEntity getData() {
        return data;
    }
}
