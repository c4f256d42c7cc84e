/*
 * Maps the checkout reply as base entity fields plus a DataBean. The DataBean holds the order
 * amounts, five payment-channel descriptors and three lists: bound cards, finance products and
 * vouchers. DataBean and the three item classes are Serializable, so Data can be put in a Bundle.
 * The item lists are what the card, finance-product and voucher adapters display, so each list
 * must be non-null before one of those adapters is built from it. Every field is a plain property
 * with a getter and setter and no logic of its own.
 */
package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 收银台数据（订单支付状态），Data 随 Bundle 在订单结算页、收银台之间传递
 */
public class CashiesDataBean extends CYPBaseEntity {
    /**
     * Null when the reply has no Data object.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Serializing this class also serializes every field, so the five SupportBankBean.DataBean
     * channel fields must be of a Serializable type or writing it throws NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private int toWhere;//0 来源页 1 订单结算页 2 收银台
        private String tips;
        private String carModel;
        private int orderType;
        private String auctionModeId;
        private String serviceFrom;
        private int finalOffer;//成交价
        private int countMny;
        private int realOfferMny;
        private int preConfirmMny;
        private int prePayMny;//待支付金额
        private int eggDiscount;
        /**
         * The only amount here held as a double; the other amounts are whole ints.
         */
        private double promotionPrice;
        private int ownCoin;
        private int canUseCoin;
        private int coin;
        /**
         * Channel descriptors reuse the bank-support model, and a channel absent from the reply is
         * left null.
         */
        private SupportBankBean.DataBean quickPay;
        private SupportBankBean.DataBean coinPay;
        private SupportBankBean.DataBean wxPay;
        private SupportBankBean.DataBean bankStPay;
        private SupportBankBean.DataBean underLinePay;
        /**
         * Bound cards shown by SelectBankAdapter; null when absent, and that adapter's constructor
         * reads its size.
         */
        private List<CardListBean> cardList;
        /**
         * Finance products shown by SelectCreditProductAdapter.
         */
        private List<FinanceDataBean> financeList;
        /**
         * Vouchers shown by OrderAvailableCouponAdapter, which ticks the one whose id matches its
         * selection.
         */
        private List<VoucherBean> voucherList;

        public int getToWhere() {
            return toWhere;
        }

        public void setToWhere(int toWhere) {
            this.toWhere = toWhere;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getAuctionModeId() {
            return auctionModeId;
        }

        public void setAuctionModeId(String auctionModeId) {
            this.auctionModeId = auctionModeId;
        }

        public String getServiceFrom() {
            return serviceFrom;
        }

        public void setServiceFrom(String serviceFrom) {
            this.serviceFrom = serviceFrom;
        }

        public int getFinalOffer() {
            return finalOffer;
        }

        public void setFinalOffer(int finalOffer) {
            this.finalOffer = finalOffer;
        }

        public int getCountMny() {
            return countMny;
        }

        public void setCountMny(int countMny) {
            this.countMny = countMny;
        }

        public int getRealOfferMny() {
            return realOfferMny;
        }

        public void setRealOfferMny(int realOfferMny) {
            this.realOfferMny = realOfferMny;
        }

        public int getPreConfirmMny() {
            return preConfirmMny;
        }

        public void setPreConfirmMny(int preConfirmMny) {
            this.preConfirmMny = preConfirmMny;
        }

        public int getPrePayMny() {
            return prePayMny;
        }

        public void setPrePayMny(int prePayMny) {
            this.prePayMny = prePayMny;
        }

        public int getEggDiscount() {
            return eggDiscount;
        }

        public void setEggDiscount(int eggDiscount) {
            this.eggDiscount = eggDiscount;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public int getOwnCoin() {
            return ownCoin;
        }

        public void setOwnCoin(int ownCoin) {
            this.ownCoin = ownCoin;
        }

        public int getCanUseCoin() {
            return canUseCoin;
        }

        public void setCanUseCoin(int canUseCoin) {
            this.canUseCoin = canUseCoin;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public SupportBankBean.DataBean getQuickPay() {
            return quickPay;
        }

        public void setQuickPay(SupportBankBean.DataBean quickPay) {
            this.quickPay = quickPay;
        }

        public SupportBankBean.DataBean getCoinPay() {
            return coinPay;
        }

        public void setCoinPay(SupportBankBean.DataBean coinPay) {
            this.coinPay = coinPay;
        }

        public SupportBankBean.DataBean getWxPay() {
            return wxPay;
        }

        public void setWxPay(SupportBankBean.DataBean wxPay) {
            this.wxPay = wxPay;
        }

        public SupportBankBean.DataBean getBankStPay() {
            return bankStPay;
        }

        public void setBankStPay(SupportBankBean.DataBean bankStPay) {
            this.bankStPay = bankStPay;
        }

        public SupportBankBean.DataBean getUnderLinePay() {
            return underLinePay;
        }

        public void setUnderLinePay(SupportBankBean.DataBean underLinePay) {
            this.underLinePay = underLinePay;
        }

        public List<CardListBean> getCardList() {
            // Returns the held list itself, so edits by a caller change what this object holds.
            return cardList;
        }

        public void setCardList(List<CardListBean> cardList) {
            this.cardList = cardList;
        }

        public List<FinanceDataBean> getFinanceList() {
            return financeList;
        }

        public void setFinanceList(List<FinanceDataBean> financeList) {
            this.financeList = financeList;
        }

        public List<VoucherBean> getVoucherList() {
            return voucherList;
        }

        public void setVoucherList(List<VoucherBean> voucherList) {
            this.voucherList = voucherList;
        }
    }

    /**
     * One bound card; SelectBankAdapter displays its bank name, masked number and limits.
     */
    public static class CardListBean implements Serializable {
        private String payUserAccountId;
        /**
         * Shown first in the card row, followed by 储蓄卡 and the masked number.
         */
        private String payOrgName;
        /**
         * The full number as sent; the adapter shows only the last four characters when it is
         * longer than four.
         */
        private String cardNo;
        private String cardPhoneNo;
        /**
         * Kept as a decimal string; the adapter parses it with Double.parseDouble and drops the
         * fraction, e.g. "20000.50" becomes 20,000.
         */
        private String singleLimit;
        /**
         * Same format and handling as singleLimit.
         */
        private String dayLimit;

        public String getPayUserAccountId() {
            return payUserAccountId;
        }

        public void setPayUserAccountId(String payUserAccountId) {
            this.payUserAccountId = payUserAccountId;
        }

        public String getPayOrgName() {
            return payOrgName;
        }

        public void setPayOrgName(String payOrgName) {
            this.payOrgName = payOrgName;
        }

        /**
         * A null value here makes the adapter's length check throw.
         */
        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardPhoneNo() {
            return cardPhoneNo;
        }

        public void setCardPhoneNo(String cardPhoneNo) {
            this.cardPhoneNo = cardPhoneNo;
        }

        public String getSingleLimit() {
            return singleLimit;
        }

        public void setSingleLimit(String singleLimit) {
            this.singleLimit = singleLimit;
        }

        public String getDayLimit() {
            return dayLimit;
        }

        public void setDayLimit(String dayLimit) {
            this.dayLimit = dayLimit;
        }
    }

    /**
     * One finance product offered at checkout, shown by SelectCreditProductAdapter.
     */
    public static class FinanceDataBean implements Serializable {
        /**
         * An int that reads 0 when the reply omits it.
         */
        private int productId;
        private String showContent;
        /**
         * A whole-unit credit amount shown grouped, e.g. 150000 becomes 150,000.
         */
        private int usableLimit;
        private int repaymentType;
        /**
         * The only field of this class held as a double.
         */
        private double financeRate;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        /**
         * Shown unchanged as the row's main text.
         */
        public String getShowContent() {
            return showContent;
        }

        public void setShowContent(String showContent) {
            this.showContent = showContent;
        }

        public int getUsableLimit() {
            return usableLimit;
        }

        public void setUsableLimit(int usableLimit) {
            this.usableLimit = usableLimit;
        }

        public int getRepaymentType() {
            return repaymentType;
        }

        public void setRepaymentType(int repaymentType) {
            this.repaymentType = repaymentType;
        }

        public double getFinanceRate() {
            return financeRate;
        }

        public void setFinanceRate(double financeRate) {
            this.financeRate = financeRate;
        }
    }

    /**
     * One usable voucher; OrderAvailableCouponAdapter shows its value and batch and ticks it when
     * its id equals the adapter's selection.
     */
    public static class VoucherBean implements Serializable {
        /**
         * Compared with the adapter's mId, where -1 means none selected.
         */
        private int id;
        private String batchId;
        /**
         * Face value shown grouped after a ¥ sign, e.g. 500 becomes ¥500 and 2000 becomes ¥2,000.
         */
        private int value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Used as the format argument of the coupon_batch string.
         */
        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
