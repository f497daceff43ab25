// Stand-in for OkGo 3.x (com.lzy.okgo) on okhttp 3: only the members this app calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 请求失败时读缓存 */
    REQUEST_FAILED_READ_CACHE,
    /** 先返回缓存（有的话），再返回网络结果 */
    FIRST_CACHE_THEN_REQUEST
}
