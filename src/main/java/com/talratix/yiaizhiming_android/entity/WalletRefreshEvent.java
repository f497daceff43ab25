/*
 * Carries one money string, fixed by the constructor, with no parsing or check.
 */
package com.talratix.yiaizhiming_android.entity;

public class WalletRefreshEvent {

    String money;

    public WalletRefreshEvent(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }
}
