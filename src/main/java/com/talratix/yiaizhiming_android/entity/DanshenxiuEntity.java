/*
 * Serializable holder pairing an int tempid with a thumb string, with plain getters and setters
 * and no checks, so the fields stay 0 and null until set.
 */
package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;

public class DanshenxiuEntity implements Serializable {

    private int tempid;
    private String thumb;

    public int getTempid() {
        return tempid;
    }

    public void setTempid(int tempid) {
        this.tempid = tempid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
