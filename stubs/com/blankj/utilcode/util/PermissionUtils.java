// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x PermissionUtils: only the members this app calls.
package com.blankj.utilcode.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限是否都已授予；位置权限组展开为其中的精确和粗略定位权限
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            String[] list = Manifest.permission_group.LOCATION.equals(permission)
                    ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                    : new String[]{permission};
            for (String p : list) {
                if (ContextCompat.checkSelfPermission(Utils.getApp(), p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
