/*
 * Wallet summary with amounts held as strings, an int cash-out threshold, a list of sale items and
 * a list of WalletItemEntity records. Only saleEntities is created on demand; detailed and the
 * string fields stay null until set, and getTotalDouble is the only conversion to a number.
 */
package com.talratix.yiaizhiming_android.entity;

import java.util.ArrayList;
import java.util.List;

public class WalletEntity {
    private String id;//等级id
    private String uid;
    private String grandtotal;      //累计收入
    private String team_grandtotal; //累计团队奖励
    private int  cashout_rand;//提现门槛
    /**
     * 累计提现
     */
    private String total;

    public int getCashout_rand() {
        return cashout_rand;
    }

    public void setCashout_rand(int cashout_rand) {
        this.cashout_rand = cashout_rand;
    }

    private List<SaleEntity.ItemEntity> saleEntities;

    /**
     * Lazily creates an empty list so callers can add items to the returned instance directly.
     */
    public List<SaleEntity.ItemEntity> getSaleEntities() {
        if (saleEntities == null) {
            saleEntities = new ArrayList<>();
        }
        return saleEntities;
    }

    public void setSaleEntities(List<SaleEntity.ItemEntity> saleEntities) {
        this.saleEntities = saleEntities;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Can return null, unlike getSaleEntities, because detailed is never created here.
     */
    public List<WalletItemEntity> getDetailed() {
        return detailed;
    }

    public void setDetailed(List<WalletItemEntity> detailed) {
        this.detailed = detailed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGrandtotal() {
        return grandtotal;
    }

    public void setGrandtotal(String grandtotal) {
        this.grandtotal = grandtotal;
    }

    public String getTeam_grandtotal() {
        return team_grandtotal;
    }

    public void setTeam_grandtotal(String team_grandtotal) {
        this.team_grandtotal = team_grandtotal;
    }

    private List<WalletItemEntity> detailed;


    /**
     * Parses total on each call: "120.50" gives 120.5, a null total throws NullPointerException
     * and non-numeric text throws NumberFormatException, and neither is caught here.
     */
    public double getTotalDouble(){
        return Double.parseDouble(total);
    }
}
