/*
 * One flag, false by default, so a new instance signals a login unless setLogout(true) is called.
 */
package com.talratix.yiaizhiming_android.entity;

public class LoginEvent {

    boolean logout = false;    //标识是否是退出

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }
}
