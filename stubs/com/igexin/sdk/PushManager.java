// Stand-in for the Getui push SDK (com.igexin.sdk): only the members this app calls.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.igexin.push.core.c.l;
import com.igexin.push.core.g;

import java.util.List;

public class PushManager {
    /** 应用接收 cid 的服务在清单中声明的 action */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化：填好本次运行信息并保存，然后在主线程把 cid 交给清单里声明的 GTIntentService
     */
    public void initialize(Context context) {
        final Context app = context.getApplicationContext();
        g.N = app.getPackageName();
        g.u = Build.MODEL;
        g.z = Build.FINGERPRINT;
        g.C = Build.VERSION.RELEASE;
        g.H = Build.VERSION.SDK_INT;
        g.t = System.currentTimeMillis();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        g.K = metrics.widthPixels;
        g.L = metrics.heightPixels;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(g.N, 0);
            g.B = info.versionName;
            g.I = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        final String cid = l.a().b(app);
        final List<ResolveInfo> services = app.getPackageManager()
                .queryIntentServices(new Intent(ACTION_MESSAGE).setPackage(g.N), 0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ResolveInfo info : services) {
                    try {
                        // Unlike the Getui SDK, which has Android start the declared service, this
                        // stub builds the class with newInstance and calls onReceiveClientId on it
                        // directly, so no Service lifecycle callback such as onCreate runs.
                        GTIntentService service = (GTIntentService) Class.forName(info.serviceInfo.name).newInstance();
                        service.onReceiveClientId(app, cid);
                    } catch (Exception e) {
                        Log.w("PushManager", "cannot deliver client id to " + info.serviceInfo.name, e);
                    }
                }
            }
        });
    }
}
