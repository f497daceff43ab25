// Stand-in for OkGo 3.x (com.lzy.okgo) on okhttp 3: only the members this app calls.
package com.lzy.okgo.model;

/**
 * 一次成功的结果（网络或缓存），body 为转换器的结果
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
