// Stand-in for OkGo 3.x (com.lzy.okgo) on okhttp 3: only the members this app calls.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * GET 请求：参数放进 url 的查询串
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(urlWithParams()).tag(tag).get().build();
    }
}
