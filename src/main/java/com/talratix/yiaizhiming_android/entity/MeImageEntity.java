package com.talratix.yiaizhiming_android.entity;

/**
 * An album cell; the add cell carries a sentinel id.
 */
public class MeImageEntity {
    /**
     * The add cell is built with setId only. Its thumb stays null, so check the id before loading
     * an image.
     */
    private String id;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }
}
