// Stand-in for the Getui push SDK (com.igexin.sdk): the base of the app's push receiver service,
// with only the callback the app implements.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    /**
     * 收到个推分配的 cid
     */
    public abstract void onReceiveClientId(Context context, String clientid);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
