/*
 * Holds two lists of per-product items, sale and regist, each item keeping its commission
 * percentages as strings. Neither list getter creates a list, so both return null until set.
 */
package com.talratix.yiaizhiming_android.entity;

import android.text.TextUtils;

import java.util.List;

public class SaleEntity {

    private List<ItemEntity> sale;
    private List<ItemEntity> regist;

    public List<ItemEntity> getSale() {
        return sale;
    }

    public void setSale(List<ItemEntity> sale) {
        this.sale = sale;
    }

    public List<ItemEntity> getRegist() {
        return regist;
    }

    public void setRegist(List<ItemEntity> regist) {
        this.regist = regist;
    }

    /**
     * Static nested item type, also reused by WalletEntity for its saleEntities list.
     */
    public static class ItemEntity {
        private int productid;
        private String productname;
        private String salepercent;    // 客户购买提成
        private String subsalepercent; // 高级会员购买提成

        /**
         * Converts salepercent to a float: null, empty or "0" give 0 without parsing, "12.5" gives
         * 12.5, and unparsable text such as "abc" prints the stack trace and also gives 0, so
         * callers cannot tell a bad value from a real zero.
         */
        public float getSalePercent(){
            if (TextUtils.isEmpty(salepercent)||salepercent.equals("0")){
                return 0;
            }
            try{
                return Float.parseFloat(salepercent);
            }catch (Exception e){
                e.printStackTrace();
            }

            return 0;
        }

        public String getSalepercent() {
            return salepercent;
        }

        public void setSalepercent(String salepercent) {
            this.salepercent = salepercent;
        }

        public String getSubsalepercent() {
            return subsalepercent;
        }

        public void setSubsalepercent(String subsalepercent) {
            this.subsalepercent = subsalepercent;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }
    }
}
