// Stand-in for Aliyun feedback (com.alibaba.sdk.android.feedback): only the members this app calls.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * 意见反馈：记下用户昵称和扩展信息，打开反馈页时带上
 */
public class FeedbackAPI {
    private static Context context;
    private static String userNick;
    private static JSONObject appExtInfo;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    public static void openFeedbackActivity() {
        Intent intent = new Intent(context, FeedbackActivity.class)
                .putExtra(FeedbackActivity.EXTRA_NICK, userNick)
                .putExtra(FeedbackActivity.EXTRA_EXT_INFO, appExtInfo == null ? null : appExtInfo.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
