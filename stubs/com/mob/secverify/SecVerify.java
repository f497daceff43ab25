// Stand-in for Mob SecVerify (com.mob.secverify), carrier one-tap login: only the members this app calls.
// Off unless the system property secverify.enabled is "true"; then verify completes with the identity
// in secverify.token / secverify.opToken / secverify.operator.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

public class SecVerify {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static UiSettings uiSettings;

    public static boolean isVerifySupport() {
        return "true".equals(System.getProperty("secverify.enabled"));
    }

    /**
     * 预取号：不支持时回调失败（主线程）
     */
    public static void preVerify(final OperationCallback<Void> callback) {
        final boolean supported = isVerifySupport();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (supported) {
                    callback.onComplete(null);
                } else {
                    callback.onFailure(new VerifyException("当前环境不支持一键登录"));
                }
            }
        });
    }

    /**
     * 一键登录：支持时以系统属性给出的令牌完成（主线程），否则回调失败
     */
    public static void verify(final VerifyCallback callback) {
        // The result comes straight from system properties, whereas SecVerify first shows the
        // carrier's authorization page and completes only after the user confirms there.
        final VerifyResult result = isVerifySupport() ? new VerifyResult(
                System.getProperty("secverify.token", "sec-token"),
                System.getProperty("secverify.opToken", "sec-op-token"),
                System.getProperty("secverify.operator", "CMCC")) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onFailure(new VerifyException("当前环境不支持一键登录"));
                }
            }
        });
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    /**
     * 关闭授权页：本地不显示授权页，清掉为它保存的设置和控件
     */
    public static void finishOAuthPage() {
        uiSettings = null;
        CustomUIRegister.views = null;
        CustomUIRegister.listener = null;
    }
}
