// Stand-in for OkGo 3.x (com.lzy.okgo) on okhttp 3: only the members this app calls.
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

/**
 * 把请求适配成调用方要的类型（如 Rx 的 Observable）
 */
public interface CallAdapter<T, R> {
    R adapt(Request<T, ?> request);
}
