/*
 * Carries one int count, set only by the constructor and never changed.
 */
package com.talratix.yiaizhiming_android.entity;

public class PhotoChangedEvent {
    int count;

    public PhotoChangedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
