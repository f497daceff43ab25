// Stand-in for the Xiaomi app-store update SDK (com.xiaomi.market.sdk): only the members this app calls.
package com.xiaomi.market.sdk;

/**
 * 商店里的新版本信息
 */
public class UpdateResponse {
    public String updateLog;
}
