/*
 * Holds a 单身秀 card: profile fields, badges, the user's show entries and album. It is Serializable
 * so the whole object, lists included, can travel as an Intent extra, which needs DanshenxiuEntity
 * and Grades to be serializable too. Only isfavor and status have setters, so a screen can change
 * the follow flag or status on the object it holds.
 */
package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A 单身秀 profile card, passed to the detail screens as an extra.
 */
public class ShowEntity implements Serializable {
    private String uid;
    private String nickname;
    private String sex;
    private String birthday;
    private String description;
    private String photo;
    private String cityName;
    private String hometown_name;
    private String profession_name;
    private String height;
    private String weight;
    private String married;     //0:未婚 1:离异 2:丧偶
    private String education;
    private String income;
    /**
     * iskid, ishouse and iscar are strings here, unlike the ints in PushMeMessage.
     */
    private String iskid;
    private String ishouse;
    private String iscar;
    private String isfavor;     //"1":已关注
    /**
     * These int badges default to 0 when the reply omits them.
     */
    private int ispu;
    private int isrealcheck;
    /**
     * An int here, while married and the yes/no flags above are strings.
     */
    private int status;
    private Grades grades;
    /**
     * shows and album are null, not empty, when the reply omits them, so check before iterating.
     */
    private List<DanshenxiuEntity> shows;
    private List<UserEntity.AlbumBean> album;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHometown_name() {
        return hometown_name;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getMarried() {
        return married;
    }

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getIskid() {
        return iskid;
    }

    public String getIshouse() {
        return ishouse;
    }

    public String getIscar() {
        return iscar;
    }

    public String getIsfavor() {
        return isfavor;
    }

    /**
     * Lets the holder change the follow flag on this object after a follow action, without
     * fetching the card again.
     */
    public void setIsfavor(String isfavor) {
        this.isfavor = isfavor;
    }

    public int getIspu() {
        return ispu;
    }

    public int getIsrealcheck() {
        return isrealcheck;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Grades getGrades() {
        return grades;
    }

    public List<DanshenxiuEntity> getShows() {
        return shows;
    }

    public List<UserEntity.AlbumBean> getAlbum() {
        return album;
    }
}
