// Stand-in for OkGo 3.x (com.lzy.okgo) on okhttp 3: only the members this app calls.
package com.lzy.okgo.convert;

/**
 * 把 okhttp 的响应转换成结果类型
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
