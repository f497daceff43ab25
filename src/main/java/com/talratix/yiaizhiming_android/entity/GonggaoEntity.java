package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;

/**
 * A notice; addtime is in seconds, a non-empty linkUrl opens a web page.
 */
public class GonggaoEntity implements Serializable {
    private int id;
    private String title;
    private String content;
    /**
     * Null or empty means the notice has no web page to open.
     */
    private String linkUrl;
    /**
     * In seconds, so multiply by 1000 for milliseconds, e.g. 1500000000 becomes 1500000000000.
     */
    private long addtime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getAddtime() {
        return addtime;
    }
}
