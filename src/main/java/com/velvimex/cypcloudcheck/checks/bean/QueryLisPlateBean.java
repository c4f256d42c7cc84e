/*
 * Models a query reply with an int code, a message and a list of DataBean records holding auction,
 * creator, rank, import client, License, trade code and product code values.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class QueryLisPlateBean {

    /**
     * code is a primitive int, so it reads 0 when never set; a 0 can't be told apart from an unset
     * code.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * May return null when no list was set; unlike ModelsListInfo.getData there is no empty-list
     * fallback.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record type, built without an outer instance.
     */
    public static class DataBean {

        /**
         * AuctionDateTime is a plain string; no date parsing is done.
         */
        private String AuctionDateTime;
        private String Creator;
        /**
         * RankLevel and ImportClient are ints that default to 0; RankDesc and ImportClientCN are
         * separate strings, and no setter updates them alongside the ints.
         */
        private int RankLevel;
        private String RankDesc;
        private int ImportClient;
        private String ImportClientCN;
        private String License;
        private String TradeCode;
        private String ProductCode;

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getCreator() {
            return Creator;
        }

        public void setCreator(String creator) {
            Creator = creator;
        }

        public int getRankLevel() {
            return RankLevel;
        }

        public void setRankLevel(int rankLevel) {
            RankLevel = rankLevel;
        }

        public String getRankDesc() {
            return RankDesc;
        }

        public void setRankDesc(String rankDesc) {
            RankDesc = rankDesc;
        }

        public int getImportClient() {
            return ImportClient;
        }

        public void setImportClient(int importClient) {
            ImportClient = importClient;
        }

        public String getImportClientCN() {
            return ImportClientCN;
        }

        public void setImportClientCN(String importClientCN) {
            ImportClientCN = importClientCN;
        }

        public String getAuctionDateTime() {
            return AuctionDateTime;
        }

        public void setAuctionDateTime(String AuctionDateTime) {
            this.AuctionDateTime = AuctionDateTime;
        }

        public String getTradeCode() {
            return TradeCode;
        }

        public void setTradeCode(String TradeCode) {
            this.TradeCode = TradeCode;
        }

        public String getLicense() {
            return License;
        }

        public void setLicense(String License) {
            this.License = License;
        }
    }
}
