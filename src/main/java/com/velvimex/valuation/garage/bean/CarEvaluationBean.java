/*
 * Holds the prices and switches of one car evaluation, which CarDetailBasicBean.DataBean keeps as
 * Evaluation. Prices are stored as strings, so any arithmetic or formatting must parse them where
 * they are used.
 */
package com.velvimex.valuation.garage.bean;

public class CarEvaluationBean {
    /**
     * The three prices and the status stay null until set. Nothing here checks that they hold
     * numbers, so an empty or non-numeric value passes through unchanged.
     */
    private String BuyCarPrice;
    private String SellerCarPrice;
    private String NewCarPrice;
    private String EvaluationStatus;
    /**
     * The two price switches are ints that read 0 when never set, while the repair, illegal and
     * insurance switches are booleans that read false. Code that tests them must use the matching
     * type rather than treating all five alike.
     */
    private int BuyCarPriceSwitch;
    private int SellerCarPriceSwitch;
    private boolean RepairSwitch;
    private boolean IllegalSwitch;

    public String getBuyCarPrice() {
        return BuyCarPrice;
    }

    public void setBuyCarPrice(String buyCarPrice) {
        BuyCarPrice = buyCarPrice;
    }

    public String getSellerCarPrice() {
        return SellerCarPrice;
    }

    public void setSellerCarPrice(String sellerCarPrice) {
        SellerCarPrice = sellerCarPrice;
    }

    public String getNewCarPrice() {
        return NewCarPrice;
    }

    public void setNewCarPrice(String newCarPrice) {
        NewCarPrice = newCarPrice;
    }

    public String getEvaluationStatus() {
        return EvaluationStatus;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        EvaluationStatus = evaluationStatus;
    }

    public int getBuyCarPriceSwitch() {
        return BuyCarPriceSwitch;
    }

    public void setBuyCarPriceSwitch(int buyCarPriceSwitch) {
        BuyCarPriceSwitch = buyCarPriceSwitch;
    }

    public int getSellerCarPriceSwitch() {
        return SellerCarPriceSwitch;
    }

    public void setSellerCarPriceSwitch(int sellerCarPriceSwitch) {
        SellerCarPriceSwitch = sellerCarPriceSwitch;
    }

    public boolean isRepairSwitch() {
        return RepairSwitch;
    }

    public void setRepairSwitch(boolean repairSwitch) {
        RepairSwitch = repairSwitch;
    }

    public boolean isIllegalSwitch() {
        return IllegalSwitch;
    }

    public void setIllegalSwitch(boolean illegalSwitch) {
        IllegalSwitch = illegalSwitch;
    }

    /**
     * This field is declared after earlier accessors; Java allows members in any order, so
     * placement has no effect.
     */
    private boolean InsuranceSwitch;

    public boolean isInsuranceSwitch() {
        return InsuranceSwitch;
    }

    public void setInsuranceSwitch(boolean insuranceSwitch) {
        InsuranceSwitch = insuranceSwitch;
    }
}
