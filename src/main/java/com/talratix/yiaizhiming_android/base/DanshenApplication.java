/*
 * Sets up the process once in onCreate. It stores itself as the static instance, initializes the
 * utility, network, Mob and feedback SDKs, and preloads the region and profession picker data. The
 * static accessors read that instance, so they work only after onCreate has run. Every OkGo
 * request passes through BackendInterceptor, which checks per request whether traffic should go to
 * another server. The version getters fall back to 0 and an empty string when the package lookup
 * fails.
 */
package com.talratix.yiaizhiming_android.base;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.mob.MobSDK;
import com.talratix.yiaizhiming_android.util.CityPickerUtil;
import com.talratix.yiaizhiming_android.util.ProfessionPickerUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用入口：初始化各 SDK，并提供全局 Context、缓存目录和版本信息
 */
public class DanshenApplication extends Application {
    /**
     * Null until onCreate assigns it.
     */
    private static DanshenApplication instance;

    public static DanshenApplication getInstance() {
        return instance;
    }

    /**
     * 缓存目录（FileProvider 的 cache-path 覆盖此目录）
     */
    public static String getCachePath() {
        // Throws NullPointerException if called before onCreate sets instance.
        return instance.getCacheDir().getAbsolutePath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK init, so code run during that setup can already reach
        // getInstance.
        instance = this;
        Utils.init(this);
        // The custom OkHttpClient replaces OkGo's default one, which is what routes every OkGo
        // request through BackendInterceptor.
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(new BackendInterceptor())
                .build());
        MobSDK.init(this);
        FeedbackAPI.init(this);
        // 预加载地区和职业数据
        CityPickerUtil.init(this);
        ProfessionPickerUtil.init(this);
    }

    /**
     * 版本号
     */
    public int getVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名
     */
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * Looks up this app's own package; NameNotFoundException becomes null, which getVersion and
     * getVersionName map to 0 and "".
     */
    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * When the system property backend.url is set (e.g. http://127.0.0.1:8080), every request goes
     * to that scheme, host and port, keeping its path and query. Read per request, so it can be
     * set after start-up.
     */
    static class BackendInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String backend = System.getProperty("backend.url");
            // An unset or empty property, or a string HttpUrl.parse rejects, leaves base null, and
            // the request goes out unchanged.
            HttpUrl base = backend == null || backend.isEmpty() ? null : HttpUrl.parse(backend);
            if (base != null) {
                // The port comes from base.port(), which HttpUrl fills with the scheme's default
                // when backend.url names none, so an http value without a port sends to 80.
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme())
                        .host(base.host())
                        .port(base.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
