// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x SizeUtils: only the members this app calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * dp / sp 与像素互相换算（四舍五入）
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }

    public static int sp2px(float spValue) {
        return ConvertUtils.sp2px(spValue);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
