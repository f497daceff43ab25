// Stand-in for the Xiaomi app-store update SDK (com.xiaomi.market.sdk): only the members this app calls.
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
