package com.talratix.yiaizhiming_android.entity;

/**
 * A nearby-list row; distance is in km, id is the paging cursor read directly by the list.
 */
public class FuJinEntity {
    public String id;   //分页游标
    private String uid;
    private String nickname;
    private String sex;
    private String photo;
    private String birthday;
    private String isfavor;
    /**
     * Kilometres as a double. It is 0 when the reply leaves it out.
     */
    private double distance;
    /**
     * Null when the reply has no grades object.
     */
    private Grades grades;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIsfavor() {
        return isfavor;
    }

    public double getDistance() {
        return distance;
    }

    public Grades getGrades() {
        return grades;
    }
}
