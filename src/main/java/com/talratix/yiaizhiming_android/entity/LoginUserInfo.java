package com.talratix.yiaizhiming_android.entity;

import java.io.Serializable;

/**
 * Third-party (QQ / WeChat) login result, sent to doLogin and handed to the register screen as
 * the "userInfo" extra.
 */
public class LoginUserInfo implements Serializable {
    private String sex;             //"1":男 "0":女
    /**
     * sex and pic have no getters. They are written here and read only when the object is
     * serialized, e.g. for doLogin or the intent extra.
     */
    private String pic;
    private String loginUserId;     //第三方平台用户id
    private String nickname;
    private String platform;        //"qq" / "wx"
    private String token;           //第三方平台授权token，服务端凭它核对platformid

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
