/*
 * Pay info for a 4S query: amount due, preferential amount, gold and whether voucher coins are
 * limited, all plain fields.
 */
package com.velvimex.valuation.servicehall.models.bean;

/**
 * 4S 维保查询支付信息
 */
public class FourSShowInfo {
    /**
     * An int, so fractional amounts cannot be held. It is 0 when unset.
     */
    private int sfAmount;//应付金额
    private int preferentialAmount;
    private int gold;
    private boolean isLimit;//代金币是否受限

    public int getSfAmount() {
        return sfAmount;
    }

    public void setSfAmount(int sfAmount) {
        this.sfAmount = sfAmount;
    }

    public int getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(int preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /**
     * The getter reads isIsLimit because the boolean field itself is named isLimit.
     */
    public boolean isIsLimit() {
        return isLimit;
    }

    public void setIsLimit(boolean isLimit) {
        this.isLimit = isLimit;
    }
}
