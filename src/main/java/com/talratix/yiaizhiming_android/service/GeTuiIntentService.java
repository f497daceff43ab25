/*
 * Takes the push client id delivered by the SDK callback and stores it in the default SPUtils
 * preferences under "push_clientId", replacing any earlier value.
 */
package com.talratix.yiaizhiming_android.service;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.igexin.sdk.GTIntentService;

/**
 * 个推消息服务：收到 cid 后保存，登录后由 MainActivity 绑定到用户
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i("GeTuiIntentService", "onReceiveClientId -> clientid = " + clientid);
        SPUtils.getInstance().put("push_clientId", clientid);
    }
}
