/*
 * Holds a pushed recommendation and is Serializable, so it can travel whole in an Intent extra or
 * Bundle. Text fields stay strings. Sex, marital status and the kid, house and car flags are ints,
 * unlike the string fields of the same names in UserEntity and ShowEntity, so code comparing them
 * must convert.
 */
package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;

/**
 * A pushed recommendation; id is the recommended user's uid, and the choice fields are ints here.
 */
public class PushMeMessage implements Serializable {
    private String id;
    private String nickname;
    private String photo;
    /**
     * Age arrives as a ready string here, whereas SearchEntity carries only a birthday.
     */
    private String age;
    private String cityName;
    private String height;
    private String weight;
    private String education;
    private String income;
    private String recomdes;    //推荐语
    private String wx;
    private String qq;
    private int sex;            //0:女 1:男
    private int married;        //0:未婚 1:离异 2:丧偶
    /**
     * These int flags default to 0 when the JSON omits them, so a missing value reads the same as
     * 0.
     */
    private int iskid;
    private int ishouse;
    private int iscar;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAge() {
        return age;
    }

    public String getCityName() {
        return cityName;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getRecomdes() {
        return recomdes;
    }

    public String getWx() {
        return wx;
    }

    public String getQq() {
        return qq;
    }

    public int getSex() {
        return sex;
    }

    public int getMarried() {
        return married;
    }

    public int getIskid() {
        return iskid;
    }

    public int getIshouse() {
        return ishouse;
    }

    public int getIscar() {
        return iscar;
    }
}
