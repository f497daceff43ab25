// Stand-in for OkGo 3.x (com.lzy.okgo) on okhttp 3: only the members this app calls.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：保存 Application 和 OkHttpClient，创建 GET / POST 请求
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /**
     * 未设置时使用默认的 OkHttpClient
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Falls back to a bare OkHttpClient with okhttp's default timeouts, whereas OkGo's own
            // default client uses 60-second timeouts.
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
