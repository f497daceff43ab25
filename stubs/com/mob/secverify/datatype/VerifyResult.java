// Stand-in for Mob SecVerify (com.mob.secverify): only the members this app calls.
package com.mob.secverify.datatype;

import java.io.Serializable;

/**
 * 一键登录结果：交给后台换取手机号的令牌和运营商
 */
public class VerifyResult implements Serializable {
    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
