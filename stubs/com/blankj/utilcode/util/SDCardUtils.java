// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x SDCardUtils: only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Environment;

/**
 * 外部存储是否已挂载
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static boolean isSDCardEnableByEnvironment() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
