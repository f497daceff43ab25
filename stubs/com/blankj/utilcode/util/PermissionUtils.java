// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x PermissionUtils: only the members this app calls.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限是否都已授予（每个字符串按权限名检查）
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
