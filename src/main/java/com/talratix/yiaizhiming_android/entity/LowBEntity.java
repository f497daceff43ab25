package com.talratix.yiaizhiming_android.entity;

/**
 * Result of a QQ-group number search: the image to show.
 */
public class LowBEntity {
    /**
     * Null when the reply has no file field.
     */
    private String file;

    public String getFile() {
        return file;
    }
}
