// Stand-in for the Xiaomi app-store update SDK (com.xiaomi.market.sdk): only the members this app calls.
// The store answers "no update" unless a test sets one with setTestUpdate.
package com.xiaomi.market.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class XiaomiUpdateAgent {
    /** 有更新 */
    private static final int STATUS_UPDATE = 0;
    /** 没有更新 */
    private static final int STATUS_NO_UPDATE = 1;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static XiaomiUpdateListener listener;
    private static UpdateResponse testUpdate;
    private static Context context;

    /**
     * 测试用：让商店报告这个新版本（null 恢复为没有更新）
     */
    public static void setTestUpdate(UpdateResponse update) {
        testUpdate = update;
    }

    /**
     * 本地没有自带的更新弹窗，结果只交给监听
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    /**
     * Empty here, so checks run on any network. The Xiaomi SDK limits update checks to Wi-Fi when
     * this is true.
     */
    public static void setCheckUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    /**
     * 检查更新，在主线程回调结果
     */
    public static void update(Context ctx, boolean silent) {
        context = ctx.getApplicationContext();
        final XiaomiUpdateListener l = listener;
        final UpdateResponse update = testUpdate;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onUpdateReturned(update != null ? STATUS_UPDATE : STATUS_NO_UPDATE, update);
            }
        });
    }

    /**
     * 交给应用商店下载安装：打开商店里本应用的页面
     */
    public static void arrange() {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
