// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x IntentUtils: only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 是否有 Activity 能处理该 Intent
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static boolean isIntentAvailable(Intent intent) {
        return !Utils.getApp().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
