// Stand-in for ShareSDK (cn.sharesdk): only the members this app calls.
package cn.sharesdk.framework;

/**
 * 平台授权后保存的用户信息；removeAccount 时清空
 */
public class PlatformDb {
    String token;
    String userId;
    String userName;
    String userIcon;
    String userGender;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
