package com.talratix.yiaizhiming_android.entity;

/**
 * Generic {status, info, data} reply, parsed through a TypeToken; only data is read.
 */
public class BaseResponseModel<T> {
    /**
     * Stays null when the reply has no data or sends it as null.
     */
    private T data;

    public T getData() {
        return data;
    }
}
