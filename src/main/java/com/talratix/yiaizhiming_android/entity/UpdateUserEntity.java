package com.talratix.yiaizhiming_android.entity;

import java.io.File;

/**
 * Profile-edit object and merge source of UserManager.updateUInfo: the user fields plus the ones
 * only an edit or the getMe reply carries.
 */
public class UpdateUserEntity extends UserEntity {
    /**
     * Spelled as the reply key. Gson matches by field name, so renaming it would leave the field
     * empty.
     */
    private String intrest;
    private int messageCount;     //未读消息数
    /**
     * Transient: kept out of Gson and of serialization.
     */
    private transient File photoFile;

    public String getIntrest() {
        return intrest;
    }

    public void setIntrest(String intrest) {
        this.intrest = intrest;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }
}
