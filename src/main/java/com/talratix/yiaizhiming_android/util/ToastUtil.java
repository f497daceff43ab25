/*
 * Shows short toasts. The two single-argument forms use the application instance as the context,
 * so they can be called without an activity. The third lets the caller choose the context,
 * duration and screen position.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Context;
import android.widget.Toast;

import com.talratix.yiaizhiming_android.base.DanshenApplication;

/**
 * 全局 Toast，使用 Application 的 Context
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(DanshenApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This overload takes a string resource id and shows that resource's text, not the number.
     */
    public static void show(int resId) {
        Toast.makeText(DanshenApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 指定时长和位置显示
     */
    public static void show(Context context, String msg, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, msg, duration);
        // The offsets are in pixels, measured from the edge the gravity picks.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
