// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x ConvertUtils: only the members this app calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * dp / sp 换算为像素（四舍五入）
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
