/*
 * Shared row model for search results, who-saw-me and the message list; itemType is set on the
 * client to choose between chat and system-message rows. readed, total and nickname are the only
 * server fields with setters, so a list can mark a row read and clear its unread count in place
 * without reloading.
 */
package com.talratix.yiaizhiming_android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A person row of search, who-saw-me and the message list; itemType 1 = chat, 2 = system message.
 */
public class SearchEntity implements MultiItemEntity {
    private String id;          //分页lastid
    private String uid;
    private String sex;
    private String nickname;
    private String photo;
    private String birthday;    //yyyy-MM-dd，可能为空
    private String height;
    private String cityName;
    private String income;
    private String isshow;
    private String isfavor;
    private String readed;      //"0":未读
    private String total;       //未读条数
    private String content;
    private String addtime;     //秒
    /**
     * ispu and isrealcheck are ints, so a reply without them reads as 0.
     */
    private int ispu;
    private int isrealcheck;
    private Grades grades;
    /**
     * Defaults to 0, which is neither 1 nor 2, until setItemType runs.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIncome() {
        return income;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getIsfavor() {
        return isfavor;
    }

    public String getReaded() {
        return readed;
    }

    /**
     * Used with setTotal to update a row in place, e.g. moving readed away from "0" and setting
     * total to "0" after the chat is opened.
     */
    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getIspu() {
        return ispu;
    }

    public int getIsrealcheck() {
        return isrealcheck;
    }

    public Grades getGrades() {
        return grades;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
