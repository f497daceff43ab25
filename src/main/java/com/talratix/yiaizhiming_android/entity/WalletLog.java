/*
 * Interface with two int accessors, getIsopen and getUid, for objects that expose these values.
 */
package com.talratix.yiaizhiming_android.entity;

public interface WalletLog {
    int getIsopen();

    int getUid();
}
