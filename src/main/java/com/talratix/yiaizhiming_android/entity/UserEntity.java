/*
 * Holds the logged-in user's full profile: identity, the fields the profile wizard fills, string
 * switches, int certification badges, and lists for album, interests, labels and wallet records.
 * Most fields have setters so the wizard screens can fill one object step by step and pass it on.
 * uid, age, total, interest and detailed have getters only and are filled only when JSON is parsed
 * into the object. As a Serializable extra it needs every nested type, Grades included, to be
 * serializable as well. UpdateUserEntity extends it and adds its own fields.
 */
package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, stored by UserManager as Gson JSON and passed between the profile wizard
 * screens as the "userEntity" extra.
 */
public class UserEntity implements Serializable {
    /**
     * No setter, so a user built on the client keeps uid null until a server reply is parsed into
     * it.
     */
    private String uid;
    private String pid;             //推荐人uid
    /**
     * Stored as the strings "0" and "1", so compare with equals, not ==.
     */
    private String sex;             //0:女 1:男
    private String nickname;
    private String photo;
    private String qrcode;
    private String account;         //手机号
    private String birthday;        //yyyy-MM-dd
    private String height;
    private String weight;
    /**
     * Comes from the server and has no setter, so changing birthday does not update it on this
     * object.
     */
    private String age;
    private String cityName;
    private String region;          //所在地codeid
    private String hometown;        //家乡codeid
    private String hometown_name;
    /**
     * Coded choices come in pairs: education with educationname, income with incomename,
     * profession_id with profession_name, and hometown with hometown_name. Each setter changes one
     * side only, so callers must set both to keep a code and its label in step.
     */
    private String education;
    private String educationname;
    private String income;
    private String incomename;
    private String profession_id;
    private String profession_name;
    private String married;         //0:未婚 1:离异 2:丧偶
    /**
     * iskid, ishouse and iscar are strings here, while PushMeMessage holds the same fields as
     * ints.
     */
    private String iskid;
    private String ishouse;
    private String iscar;
    private String description;
    private String qq;
    private String wx;
    private String iscomplete;      //"0":资料未完善
    private String isShow;          //"1":有单身秀
    /**
     * These is* switches are strings that Gson leaves null when the reply omits them, so compare
     * from the literal side, as in "1".equals(value), to avoid a NullPointerException.
     */
    private String isJoinQQ;
    private String isMessage;
    private String isLookOther;
    private String isLookAtMe;
    private String isIndexShow;
    private String isConsultation;
    private String remarks;
    private String danshenxiuPic;
    private String total;           //钱包余额
    private int status;             //1:资料公开 0:已屏蔽
    /**
     * grade and the int badges below read 0 when the reply omits them, so a missing value cannot
     * be told apart from 0.
     */
    private int grade;
    private int isrealcheck;        //实名认证
    private int isphoto;            //相册认证
    private int isdescription;
    private int ispu;               //靠谱认证
    private int isshared;           //已推荐用户
    private Grades grades;
    /**
     * album, interest, labelList and detailed are null rather than empty when the reply lacks
     * them; setAlbum and setLabelList store the caller's list itself.
     */
    private List<AlbumBean> album;
    private List<Interest> interest;
    private ArrayList<String> labelList;
    private List<Detailed> detailed;    //钱包记录

    public String getUid() {
        return uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAge() {
        return age;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getHometown_name() {
        return hometown_name;
    }

    public void setHometown_name(String hometown_name) {
        this.hometown_name = hometown_name;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducationname() {
        return educationname;
    }

    public void setEducationname(String educationname) {
        this.educationname = educationname;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncomename() {
        return incomename;
    }

    public void setIncomename(String incomename) {
        this.incomename = incomename;
    }

    public String getProfession_id() {
        return profession_id;
    }

    public void setProfession_id(String profession_id) {
        this.profession_id = profession_id;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    public String getMarried() {
        return married;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    public String getIskid() {
        return iskid;
    }

    public void setIskid(String iskid) {
        this.iskid = iskid;
    }

    public String getIshouse() {
        return ishouse;
    }

    public void setIshouse(String ishouse) {
        this.ishouse = ishouse;
    }

    public String getIscar() {
        return iscar;
    }

    public void setIscar(String iscar) {
        this.iscar = iscar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getIscomplete() {
        return iscomplete;
    }

    public void setIscomplete(String iscomplete) {
        this.iscomplete = iscomplete;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsJoinQQ() {
        return isJoinQQ;
    }

    public void setIsJoinQQ(String isJoinQQ) {
        this.isJoinQQ = isJoinQQ;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDanshenxiuPic() {
        return danshenxiuPic;
    }

    public void setDanshenxiuPic(String danshenxiuPic) {
        this.danshenxiuPic = danshenxiuPic;
    }

    public String getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getIsrealcheck() {
        return isrealcheck;
    }

    public void setIsrealcheck(int isrealcheck) {
        this.isrealcheck = isrealcheck;
    }

    public int getIsphoto() {
        return isphoto;
    }

    public void setIsphoto(int isphoto) {
        this.isphoto = isphoto;
    }

    public int getIsdescription() {
        return isdescription;
    }

    public void setIsdescription(int isdescription) {
        this.isdescription = isdescription;
    }

    public int getIspu() {
        return ispu;
    }

    public void setIspu(int ispu) {
        this.ispu = ispu;
    }

    public int getIsshared() {
        return isshared;
    }

    public void setIsshared(int isshared) {
        this.isshared = isshared;
    }

    public Grades getGrades() {
        return grades;
    }

    public void setGrades(Grades grades) {
        this.grades = grades;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this user.
     */
    public List<AlbumBean> getAlbum() {
        return album;
    }

    public void setAlbum(List<AlbumBean> album) {
        this.album = album;
    }

    public List<Interest> getInterest() {
        return interest;
    }

    public ArrayList<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<String> labelList) {
        this.labelList = labelList;
    }

    /**
     * Returns the stored list itself, which is null when the reply had no wallet records.
     */
    public List<Detailed> getDetailed() {
        return detailed;
    }

    /**
     * 相册图片
     */
    public static class AlbumBean implements Serializable {
        /**
         * No setter, so album entries are only created by parsing JSON.
         */
        private String pic;

        public String getPic() {
            return pic;
        }
    }

    /**
     * 兴趣标签
     */
    public static class Interest implements Serializable {
        /**
         * Only the id is kept, as a string; no setter, so entries come only from parsed JSON.
         */
        private String iid;

        public String getIid() {
            return iid;
        }
    }

    /**
     * Wallet record row; addtime is in seconds, type "+" is income.
     */
    public static class Detailed implements Serializable {
        private int id;
        /**
         * In seconds; multiply by 1000 as a long to get milliseconds, e.g. 1500000000 becomes
         * 1500000000000, which would overflow an int.
         */
        private long addtime;
        private String type;
        /**
         * Kept as the string sent, so formatting or adding amounts needs parsing first.
         */
        private String amount;
        private String account;
        private String remark;
        private String action;
        /**
         * An int here, unlike the string iscomplete on the user itself.
         */
        private int iscomplete;

        public int getId() {
            return id;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getAccount() {
            return account;
        }

        public String getRemark() {
            return remark;
        }

        public String getAction() {
            return action;
        }

        public int getIscomplete() {
            return iscomplete;
        }
    }
}
