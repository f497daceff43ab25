/*
 * One permission entry made of a code string and an end time. Grades matches the code against the
 * constants below and reads endtime as seconds.
 */
package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;

public class UserAuth implements Serializable {

    /**
     * The two codes Grades.isPermissionAuthorized recognizes; it uses them as switch labels.
     */
    public static final String MESSAGE = "uc_message";
    public static final String TRACK = "uc_track";

    private String auth_code; // 权限
    private long endtime;    // 失效时间

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
}
