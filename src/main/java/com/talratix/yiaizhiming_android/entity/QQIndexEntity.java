package com.talratix.yiaizhiming_android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the QQ group list: its heading and the groups under it.
 */
public class QQIndexEntity {
    private String index;
    /**
     * Starts as an empty list, so groups can be added through getGroups without a null check.
     */
    private List<QQGroupEntity> groups = new ArrayList<>();

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<QQGroupEntity> getGroups() {
        return groups;
    }
}
