/*
 * Wraps one DataDetailsEntity so it travels as a single object; the constructor stores it as
 * given, null included, and the setter can replace it later.
 */
package com.talratix.yiaizhiming_android.entity;

public class GetMeEvent {

    DataDetailsEntity detailsEntity;

    public GetMeEvent(DataDetailsEntity detailsEntity){
        this.detailsEntity = detailsEntity;
    }

    public DataDetailsEntity getDetailsEntity() {
        return detailsEntity;
    }

    public void setDetailsEntity(DataDetailsEntity detailsEntity) {
        this.detailsEntity = detailsEntity;
    }
}
