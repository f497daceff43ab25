/*
 * Serializable description of a user grade: flags and limits, plus a list of UserAuth entries that
 * decides time-limited permissions. The string flags are only stored here and hold "0" or "1" per
 * their comments. The one piece of logic is isPermissionAuthorized, which picks a private checker
 * by code. Each checker scans getUserAuth() for the first entry with that code and compares its
 * expiry with the clock.
 */
package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Grades implements Serializable {
    private String dot;                 //会员购买专属海报/名片数量
    private String once;
    private String isLookOther;        //是否有权查看他人客户资料(0:没有权限 1:有权限)
    private String isLookAtMe;         //是否有权查看我自己的客户资料（0：没有权限 1：有权限）
    private String isIndexShow;        //个人主页是否展示（0：不展示 1：展示）
    private String isMessage;          //是否有权查看将客户引流至他会员（1：有权限 0：没有权限）
    private String isJoinQQ;           //是否展示加入QQ群（1：展示  0：不展示）
    private String isConsultation;     //是否展示在线咨询按钮（0：不展示 1：展示）
    private String remarks;            //该等级简介

    private int id;
    private int grade;                 //用户组id（1：普通用户 2：普通会员 3：总代 4：代理商）
    private int isagent;              //是否是代理商（0：不是 1：是）
    private long overtime;

    public int getIsagent() {
        return isagent;
    }

    public void setIsagent(int isagent) {
        this.isagent = isagent;
    }

    public long getOvertime() {
        return overtime;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getIsMessage() {
        return isMessage;
    }

    public void setIsMessage(String isMessage) {
        this.isMessage = isMessage;
    }

    public String getIsLookOther() {
        return isLookOther;
    }

    public void setIsLookOther(String isLookOther) {
        this.isLookOther = isLookOther;
    }

    public String getIsLookAtMe() {
        return isLookAtMe;
    }

    public void setIsLookAtMe(String isLookAtMe) {
        this.isLookAtMe = isLookAtMe;
    }

    public String getIsIndexShow() {
        return isIndexShow;
    }

    public void setIsIndexShow(String isIndexShow) {
        this.isIndexShow = isIndexShow;
    }

    public String getIsConsultation() {
        return isConsultation;
    }

    public void setIsConsultation(String isConsultation) {
        this.isConsultation = isConsultation;
    }

    public String getIsJoinQQ() {
        return isJoinQQ;
    }

    public void setIsJoinQQ(String isJoinQQ) {
        this.isJoinQQ = isJoinQQ;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDot() {
        return dot;
    }

    public void setDot(String dot) {
        this.dot = dot;
    }

    public String getOnce() {
        return once;
    }

    public void setOnce(String once) {
        this.once = once;
    }

    /**
     * 用户持有的权限数组
     */
    private List<UserAuth> userAuth;


    /**
     * Creates and keeps an empty list on the first call when none was set, so the checkers below
     * loop without a null check and items added to the returned list stay in this object.
     */
    public List<UserAuth> getUserAuth() {
        if (userAuth == null){
            userAuth = new ArrayList<>();
        }
        return userAuth;
    }

    public void setUserAuth(List<UserAuth> userAuth) {
        this.userAuth = userAuth;
    }

    /**
     * Only the first entry whose code equals MESSAGE counts; a later duplicate with a later
     * endtime is ignored, and no match at all gives false.
     */
    private boolean isMessageAuth(){
        for (UserAuth userAuth : getUserAuth()) {
            if (userAuth.getAuth_code().equals(UserAuth.MESSAGE)){
                // endtime is treated as seconds and scaled to milliseconds to match
                // currentTimeMillis; for example endtime 5000 becomes 5,000,000 ms, which is
                // already past, so the result is false, and equality with the clock also counts as
                // expired.
                return userAuth.getEndtime() * 1000 > System.currentTimeMillis();
            }
        }
        return false;
    }

    /**
     * Same first-match scan and expiry test as isMessageAuth, but for TRACK entries.
     */
    private boolean isTrackAuth(){
        for (UserAuth userAuth : getUserAuth()) {
            if (userAuth.getAuth_code().equals(UserAuth.TRACK)){
                return userAuth.getEndtime() * 1000 > System.currentTimeMillis();
            }
        }
        return false;
    }

    /**
     * The switch can use UserAuth.MESSAGE and TRACK as case labels because both are compile-time
     * string constants.
     */
    public boolean isPermissionAuthorized(String auth_code){
        switch (auth_code){
            case UserAuth.MESSAGE:
                return isMessageAuth();
            case UserAuth.TRACK:
                return isTrackAuth();
        }
        // Any code other than the two known ones falls through to false.
        return false;
    }
}
