/*
 * Keeps the logged-in user as one Gson JSON string under key "userinfo" in the private "user"
 * SharedPreferences file, and getUser returns null when none is stored. Each getUser call parses a
 * new UserEntity, so edits to a returned object stay in memory until passed to saveUser.
 * updateUInfo(GetMeEvent) copies a profile-detail response into an UpdateUserEntity and hands it
 * to updateUInfo(UpdateUserEntity), which merges it into the stored user and writes it back.
 * deleteUser wipes the whole file.
 */
package com.talratix.yiaizhiming_android.ui.user.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.UpdateUserEntity;
import com.talratix.yiaizhiming_android.entity.UserEntity;

/**
 * Only static methods; every call reads or writes SharedPreferences directly, with no in-memory
 * cache.
 */
public class UserManager {

    /**
     * 存储用户信息
     */
    public static void saveUser(UserEntity userEntity) {
        // saveUser, getUser and deleteUser all use the same file name and key, so the stored JSON
        // is what getUser reads back.
        SharedPreferences preferences = DanshenApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson =new Gson();
        String json = gson.toJson(userEntity);
        Log.w("saveUser",json);
        editor.putString("userinfo",json);
        // commit writes to disk on the calling thread before returning; its boolean result is
        // ignored, so a failed write goes unnoticed.
        editor.commit();
    }

    /**
     * 删除用户信息
     */
    public static void deleteUser() {
        SharedPreferences preferences = DanshenApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // clear removes every key in the "user" file, not only "userinfo", so getUser then returns
        // null.
        editor.clear();
        editor.commit();
    }

    /**
     * 根据个人详情更新用户信息
     */
    public static void updateUInfo(GetMeEvent entity){
        UpdateUserEntity userEntity=new UpdateUserEntity();
        // Each getter chain assumes getDetailsEntity().getData() is non-null, and the
        // grade-related lines also need getGrades() to be non-null, or this throws
        // NullPointerException.
        userEntity.setPid(entity.getDetailsEntity().getData().getPid());
        userEntity.setSex(entity.getDetailsEntity().getData().getSex());
        userEntity.setHeight(entity.getDetailsEntity().getData().getHeight());
        userEntity.setWeight(entity.getDetailsEntity().getData().getWeight());
        userEntity.setPhoto(entity.getDetailsEntity().getData().getPhoto());
        userEntity.setQrcode(entity.getDetailsEntity().getData().getQrcode());
        userEntity.setNickname(entity.getDetailsEntity().getData().getNickname());
        userEntity.setIntrest(entity.getDetailsEntity().getData().getIntrest());
        userEntity.setEducation(entity.getDetailsEntity().getData().getEducation());
        userEntity.setCityName(entity.getDetailsEntity().getData().getCityName());
        userEntity.setMarried(entity.getDetailsEntity().getData().getMarried());
        userEntity.setIskid(entity.getDetailsEntity().getData().getIskid());
        userEntity.setIncome(entity.getDetailsEntity().getData().getIncome());
        userEntity.setIncomename(entity.getDetailsEntity().getData().getIncomename());
        userEntity.setEducationname(entity.getDetailsEntity().getData().getEducationname());
        userEntity.setAccount(entity.getDetailsEntity().getData().getAccount());
        userEntity.setBirthday(entity.getDetailsEntity().getData().getBirthday());
        // Grade and the permission flags below are copied out of the grades object, and the whole
        // grades object is also stored later by setGrades.
        userEntity.setGrade(entity.getDetailsEntity().getData().getGrades().getGrade());
        userEntity.setIscomplete(entity.getDetailsEntity().getData().getIscomplete());
        userEntity.setIsMessage(entity.getDetailsEntity().getData().getGrades().getIsMessage());
        userEntity.setIsLookAtMe(entity.getDetailsEntity().getData().getGrades().getIsLookAtMe());
        userEntity.setIsLookOther(entity.getDetailsEntity().getData().getGrades().getIsLookOther());
        userEntity.setIsConsultation(entity.getDetailsEntity().getData().getGrades().getIsConsultation());
        userEntity.setIsIndexShow(entity.getDetailsEntity().getData().getGrades().getIsIndexShow());
        userEntity.setIsJoinQQ(entity.getDetailsEntity().getData().getGrades().getIsJoinQQ());
        userEntity.setRemarks(entity.getDetailsEntity().getData().getGrades().getRemarks());
        userEntity.setIsShow(entity.getDetailsEntity().getData().getIsShow());
        userEntity.setRegion(entity.getDetailsEntity().getData().getRegion());
        userEntity.setIshouse(entity.getDetailsEntity().getData().getIshouse());
        userEntity.setIscar(entity.getDetailsEntity().getData().getIscar());
        userEntity.setStatus(entity.getDetailsEntity().getData().getStatus());
        userEntity.setQq(entity.getDetailsEntity().getData().getQq());
        userEntity.setWx(entity.getDetailsEntity().getData().getWx());
        userEntity.setMessageCount(entity.getDetailsEntity().getData().getMessageCount());
        userEntity.setIsrealcheck(entity.getDetailsEntity().getData().getIsrealcheck());
        userEntity.setIsphoto(entity.getDetailsEntity().getData().getIsphoto());
        userEntity.setIsdescription(entity.getDetailsEntity().getData().getIsdescription());
        userEntity.setIspu(entity.getDetailsEntity().getData().getIspu());
        userEntity.setIsshared(entity.getDetailsEntity().getData().getIsshared());
        userEntity.setDanshenxiuPic(entity.getDetailsEntity().getData().getDanshenxiuPic());
        userEntity.setDescription(entity.getDetailsEntity().getData().getDescription());
        userEntity.setAlbum(entity.getDetailsEntity().getData().getAlbum());
        userEntity.setGrades(entity.getDetailsEntity().getData().getGrades());
        userEntity.setHometown(entity.getDetailsEntity().getData().getHometown());
        userEntity.setProfession_id(entity.getDetailsEntity().getData().getProfession_id());
        userEntity.setHometown_name(entity.getDetailsEntity().getData().getHometown_name());
        userEntity.setProfession_name(entity.getDetailsEntity().getData().getProfession_name());
        // Overload resolution sends this to updateUInfo(UpdateUserEntity); the label list is never
        // set on userEntity, so the stored list is replaced only if that field is non-null by
        // default.
        updateUInfo(userEntity);
    }

    /**
     * 更新用户信息
     */
    public static void updateUInfo(UpdateUserEntity newentity) {
        // A user must already be stored: getUser returns null otherwise, and the first setter then
        // throws NullPointerException.
        UserEntity entity = getUser();
        // Status and grade are overwritten every time, without a null check.
        entity.setStatus(newentity.getStatus());
        entity.setGrade(newentity.getGrade());
        // Fields that are null in the update keep their stored value. For example, an update
        // carrying only a nickname changes the nickname and leaves the photo and the rest as
        // stored.
        if (newentity.getPhoto() != null) {
            entity.setPhoto(newentity.getPhoto());
        }
        if (newentity.getQrcode() != null) {
            entity.setQrcode(newentity.getQrcode());
        }
        if (newentity.getAccount() != null) {
            entity.setAccount(newentity.getAccount());
        }
        if (newentity.getNickname() != null) {
            entity.setNickname(newentity.getNickname());
        }
        if (newentity.getSex() != null) {
            entity.setSex(newentity.getSex());
        }
        if (newentity.getBirthday() != null) {
            entity.setBirthday(newentity.getBirthday());
        }
        if (newentity.getHeight() != null) {
            entity.setHeight(newentity.getHeight());
        }
        if (newentity.getEducation() != null) {
            entity.setEducation(newentity.getEducation());
        }
        if (newentity.getIncome() != null) {
            entity.setIncome(newentity.getIncome());
        }
        if (newentity.getIscomplete() != null) {
            entity.setIscomplete(newentity.getIscomplete());
        }
        if (newentity.getIncomename() != null) {
            entity.setIncomename(newentity.getIncomename());
        }
        if (newentity.getWeight() != null) {
            entity.setWeight(newentity.getWeight());
        }
        if (newentity.getRegion() != null) {
            entity.setRegion(newentity.getRegion());
        }
        if (newentity.getCityName() != null) {
            entity.setCityName(newentity.getCityName());
        }
        if (newentity.getMarried() != null) {
            entity.setMarried(newentity.getMarried());
        }
        if (newentity.getIskid() != null) {
            entity.setIskid(newentity.getIskid());
        }
        if (newentity.getIshouse() != null) {
            entity.setIshouse(newentity.getIshouse());
        }
        if (newentity.getIscar() != null) {
            entity.setIscar(newentity.getIscar());
        }
        if (newentity.getDescription() != null) {
            entity.setDescription(newentity.getDescription());
        }
        if (newentity.getEducationname() != null) {
            entity.setEducationname(newentity.getEducationname());
        }
        if (newentity.getLabelList() != null) {
            entity.setLabelList(newentity.getLabelList());
        }
        if (newentity.getQq() != null) {
            entity.setQq(newentity.getQq());
        }
        if (newentity.getWx() != null) {
            entity.setWx(newentity.getWx());
        }
        if (newentity.getIsMessage() != null) {
            entity.setIsMessage(newentity.getIsMessage());
        }
        if (newentity.getIsLookOther() != null) {
            entity.setIsLookOther(newentity.getIsLookOther());
        }
        if (newentity.getIsLookAtMe() != null) {
            entity.setIsLookAtMe(newentity.getIsLookAtMe());
        }
        if (newentity.getIsIndexShow() != null) {
            entity.setIsIndexShow(newentity.getIsIndexShow());
        }
        if (newentity.getIsConsultation() != null) {
            entity.setIsConsultation(newentity.getIsConsultation());
        }
        if (newentity.getIsJoinQQ() != null) {
            entity.setIsJoinQQ(newentity.getIsJoinQQ());
        }
        if (newentity.getRemarks() != null) {
            entity.setRemarks(newentity.getRemarks());
        }
        if (newentity.getIsShow() != null) {
            entity.setIsShow(newentity.getIsShow());
        }
        if (newentity.getDanshenxiuPic() != null) {
            entity.setDanshenxiuPic(newentity.getDanshenxiuPic());
        }
        // The grades object is replaced as a whole rather than merged field by field.
        if (newentity.getGrades() != null) {
            entity.setGrades(newentity.getGrades());
        }
        if (newentity.getHometown() != null) {
            entity.setHometown(newentity.getHometown());
        }
        if (newentity.getProfession_id() != null) {
            entity.setProfession_id(newentity.getProfession_id());
        }
        if (newentity.getHometown_name() != null) {
            entity.setHometown_name(newentity.getHometown_name());
        }
        if (newentity.getProfession_name() != null) {
            entity.setProfession_name(newentity.getProfession_name());
        }
        if (newentity.getPid() != null) {
            entity.setPid(newentity.getPid());
        }
        if (newentity.getAlbum() != null) {
            entity.setAlbum(newentity.getAlbum());
        }
        // These int flags are copied without a check, like status and grade: 0 is a value the
        // server sends, so a partial update overwrites them with its defaults.
        entity.setIsdescription(newentity.getIsdescription());
        entity.setIsphoto(newentity.getIsphoto());
        entity.setIspu(newentity.getIspu());
        entity.setIsshared(newentity.getIsshared());
        entity.setIsrealcheck(newentity.getIsrealcheck());
        // The merged entity is written back as JSON, replacing the previous "userinfo" string.
        saveUser(entity);
    }

    /**
     * 得到用户信息
     */
    public static UserEntity getUser() {
        SharedPreferences userinfo = DanshenApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Null both before the first saveUser and after deleteUser.
        String getuserinfo = userinfo.getString("userinfo", null);
        if (getuserinfo != null) {
            Gson gson = new Gson();
            // Gson builds a new UserEntity from the string; malformed JSON throws
            // JsonSyntaxException rather than returning null.
            UserEntity entity = gson.fromJson(getuserinfo, UserEntity.class);
            return entity;
        } else {
            return null;
        }
    }
}
