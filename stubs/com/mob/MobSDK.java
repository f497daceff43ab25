// Stand-in for MobSDK (com.mob): only the members this app calls.
package com.mob;

import android.content.Context;

import com.mob.secverify.OperationCallback;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 记录隐私政策授权结果；本地无需上报，直接回调完成
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        // The granted flag is ignored here.
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
