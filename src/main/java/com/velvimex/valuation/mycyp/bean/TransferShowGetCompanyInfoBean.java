/*
 * Holds the payee details shown for an offline bank transfer: amount due, company name, account
 * name and card number, all kept as strings under the base result fields.
 */
package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 线下转账收款方信息
 */
public class TransferShowGetCompanyInfoBean extends CYPBaseEntity {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * A string, so any arithmetic on the amount needs parsing first; no format is enforced
         * here.
         */
        private String payMoney;//待付金额
        private String companyName;
        private String companyBank;//户名
        /**
         * Kept as a string, so long card numbers and leading zeros pass through unchanged.
         */
        private String companyCard;//银行卡号

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyBank() {
            return companyBank;
        }

        public void setCompanyBank(String companyBank) {
            this.companyBank = companyBank;
        }

        public String getCompanyCard() {
            return companyCard;
        }

        public void setCompanyCard(String companyCard) {
            this.companyCard = companyCard;
        }
    }
}
