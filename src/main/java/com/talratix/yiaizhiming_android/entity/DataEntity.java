package com.talratix.yiaizhiming_android.entity;

/**
 * Envelope of every {status, info, data} reply, read first to check status before the body is
 * parsed again into its real type. status: "1" ok, "0" failed, "-1" not registered.
 */
public class DataEntity {
    /**
     * A string, so compare it with equals against "1", "0" or "-1". It is null when the reply
     * leaves it out.
     */
    private String status;
    private String info;    //提示信息

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
