package com.talratix.yiaizhiming_android.entity;

/**
 * Posted when a payment succeeds, carrying the product that was bought.
 */
public class PayEvent {
    /**
     * Lets a subscriber tell which purchase has just been paid.
     */
    private int productid;

    public PayEvent(int productid) {
        this.productid = productid;
    }

    public int getProductid() {
        return productid;
    }
}
