/*
 * Plain client-built holder for one privilege row, made of title and content text plus a drawable.
 */
package com.talratix.yiaizhiming_android.entity;

/**
 * A membership privilege row; image is a drawable resource id.
 */
public class PrivilegeEntity {
    private String title;
    private String content;
    /**
     * An Android resource id; 0 is never a valid id, so an unset image stays recognizable.
     */
    private int image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
