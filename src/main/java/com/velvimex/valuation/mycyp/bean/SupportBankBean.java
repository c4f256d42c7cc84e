/*
 * Describes the payment options returned for a card number as a tree. A tab name sits over a list
 * of groups, each group holds a list of items, and each item names one payment organisation with
 * its id, name, logo, card type and card limit. BindCardModel.getSupportBanks hands the top
 * DataBean to its caller, or null when the request or result code fails, so callers check for null
 * before walking the lists. Every nested class implements Serializable, so the tree can go where
 * Java serialization is needed, provided the List instances it holds are serializable too.
 */
package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 支付方式及支持的银行
 */
public class SupportBankBean extends CYPBaseEntity {
    /**
     * Null until set; getSupportBanks passes this object, not the outer bean, to its caller.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {
        private String payTabName;
        /**
         * Either list level may be null if the reply leaves it out, so check before iterating.
         */
        private List<PayItemGroupListBean> payItemGroupList;

        public String getPayTabName() {
            return payTabName;
        }

        public void setPayTabName(String payTabName) {
            this.payTabName = payTabName;
        }

        public List<PayItemGroupListBean> getPayItemGroupList() {
            return payItemGroupList;
        }

        public void setPayItemGroupList(List<PayItemGroupListBean> payItemGroupList) {
            this.payItemGroupList = payItemGroupList;
        }

        public static class PayItemGroupListBean implements Serializable {
            private List<PayItemListBean> payItemList;

            public List<PayItemListBean> getPayItemList() {
                return payItemList;
            }

            public void setPayItemList(List<PayItemListBean> payItemList) {
                this.payItemList = payItemList;
            }

            public static class PayItemListBean implements Serializable {
                /**
                 * BindCardModel.sendBindCardCode takes payItemId as a String, so this int must be
                 * turned into text before that call, for example 3 into "3".
                 */
                private int payItemId;
                private PayOrgBean payOrg;

                public int getPayItemId() {
                    return payItemId;
                }

                public void setPayItemId(int payItemId) {
                    this.payItemId = payItemId;
                }

                public PayOrgBean getPayOrg() {
                    return payOrg;
                }

                public void setPayOrg(PayOrgBean payOrg) {
                    this.payOrg = payOrg;
                }

                public static class PayOrgBean implements Serializable {
                    /**
                     * sendBindCardCode takes payOrgId as an int and converts it there, so this
                     * value can be passed as it is.
                     */
                    private int payOrgId;
                    private String payOrgName;
                    private String payOrgLogo;
                    private String cardType;
                    /**
                     * Kept as text; any comparison against an amount needs it parsed first.
                     */
                    private String cardLimit;

                    public int getPayOrgId() {
                        return payOrgId;
                    }

                    public void setPayOrgId(int payOrgId) {
                        this.payOrgId = payOrgId;
                    }

                    public String getPayOrgName() {
                        return payOrgName;
                    }

                    public void setPayOrgName(String payOrgName) {
                        this.payOrgName = payOrgName;
                    }

                    public String getPayOrgLogo() {
                        return payOrgLogo;
                    }

                    public void setPayOrgLogo(String payOrgLogo) {
                        this.payOrgLogo = payOrgLogo;
                    }

                    public String getCardType() {
                        return cardType;
                    }

                    public void setCardType(String cardType) {
                        this.cardType = cardType;
                    }

                    public String getCardLimit() {
                        return cardLimit;
                    }

                    public void setCardLimit(String cardLimit) {
                        this.cardLimit = cardLimit;
                    }
                }
            }
        }
    }
}
