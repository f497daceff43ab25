package com.talratix.yiaizhiming_android.entity;

import java.util.Map;

/**
 * A payment order: product id, price and the user it is bought for; type 2 is a certification
 * purchase, custom carries extra keys such as "recomdes" and "to_uid".
 */
public class MemberEntity {
    private int productid;
    private String money;
    private String objectuid;
    /**
     * 2 marks a certification purchase. No other value is interpreted here.
     */
    private int type;
    /**
     * May be null when the order needs no extra keys.
     */
    private Map<String, String> custom;

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getObjectuid() {
        return objectuid;
    }

    public void setObjectuid(String objectuid) {
        this.objectuid = objectuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, String> getCustom() {
        return custom;
    }

    public void setCustom(Map<String, String> custom) {
        this.custom = custom;
    }
}
