/*
 * Holds one chat message as parsed from a reply, plus an itemType set on the client that the
 * multi-type adapter reads through getItemType to pick the row layout.
 */
package com.talratix.yiaizhiming_android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A chat message; itemType 2 = the other side, 3 = own message.
 */
public class ChatEntity implements MultiItemEntity {
    private String id;          //分页lastid
    private String senduid;
    private String content;
    private String photo;
    private String addtime;
    /**
     * Stays 0 until setItemType runs, and 0 is neither of the two row types named above.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getSenduid() {
        return senduid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
