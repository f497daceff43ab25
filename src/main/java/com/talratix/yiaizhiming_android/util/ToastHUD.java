/*
 * Shows a KProgressHUD with a blank image view and a text label, then dismisses it after 3000 ms.
 * The label comes either from a string or from a string resource id.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ToastHUD {

    public static void showLong(Context context, String info) {
        KProgressHUD hud = KProgressHUD.create(context).setCustomView(new ImageView(context)).setLabel(info).show();
        scheduleDismiss(hud);
    }

    public static void showLong(Context context, int stringId) {
        KProgressHUD hud = KProgressHUD.create(context).setCustomView(new ImageView(context)).setLabel(context.getResources().getString(stringId)).show();
        scheduleDismiss(hud);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so both showLong methods must be called
     * from a thread that has one, normally the main thread.
     */
    private static void scheduleDismiss(final KProgressHUD hud) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 3000);
    }

}
