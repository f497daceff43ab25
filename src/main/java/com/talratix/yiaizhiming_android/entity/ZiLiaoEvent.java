/*
 * Mutable carrier of edited profile values: a sender fills it through the setters, and the
 * receiver reads it back through the getters. Every field is a String, including age and height,
 * so no number format is imposed, and any field that was never set reads as null.
 */
package com.talratix.yiaizhiming_android.entity;

/**
 * Posted after a profile edit so the mine page can refresh its header.
 */
public class ZiLiaoEvent {
    private String name;
    private String age;
    private String height;
    private String dizhi;   //所在地
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
