// Stand-in for ShareSDK (cn.sharesdk): only the members this app calls.
// QQ / WeChat sign-in is off unless the system property sharesdk.login is "true"; then showUser completes
// with the user in sharesdk.userId / sharesdk.name / sharesdk.icon / sharesdk.gender / sharesdk.token.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 一个第三方平台（QQ、微信、朋友圈）：授权取用户信息、分享；回调都在主线程
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /**
     * 客户端是否安装（可登录）
     */
    public boolean isClientValid() {
        // This stub reads a system property, while ShareSDK checks whether the platform's client
        // app is installed.
        return "true".equals(System.getProperty("sharesdk.login"));
    }

    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * 授权并取用户信息；客户端不可用时回调 onError
     */
    public void showUser(String account) {
        if (!isClientValid()) {
            post(ACTION_USER_INFOR, new IllegalStateException(name + " 客户端不可用"));
            return;
        }
        // This stub fills the user from system properties, unlike ShareSDK, which authorizes and
        // fetches the real profile.
        db.userId = System.getProperty("sharesdk.userId", "openid-1");
        db.userName = System.getProperty("sharesdk.name", "用户" + db.userId);
        db.userIcon = System.getProperty("sharesdk.icon", "");
        db.userGender = System.getProperty("sharesdk.gender", "m");
        db.token = System.getProperty("sharesdk.token", "token-" + db.userId);
        post(ACTION_USER_INFOR, null);
    }

    /**
     * 分享完成后回调 onComplete
     */
    public void share(ShareParams params) {
        // Params are ignored and success is always posted, while ShareSDK actually shares.
        post(ACTION_SHARE, null);
    }

    private void post(final int action, final Throwable error) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    l.onComplete(Platform.this, action, new HashMap<String, Object>());
                } else {
                    l.onError(Platform.this, action, error);
                }
            }
        });
    }

    public static class ShareParams {
        private String imagePath;
        private int shareType;

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
