/*
 * Builds a request carrying a trade code, the creator's name and code, a fault flag and a list of
 * check parts. Each part holds its own list of defect value code and name pairs.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.ArrayList;
import java.util.List;

public class CarConfigrationRequest {

    private String tradeCode;
    private String creator;
    private String creatorCode;
    /**
     * Public field that is read and written directly as well as through isGetFaults and
     * setGetFaults; it defaults to false.
     */
    public boolean isGetFaults;
    /**
     * Null until setTradeCode or setCheckParts is called.
     */
    private List<CheckPartsBean> checkParts;

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
        // Setting the trade code replaces checkParts with a new empty list, so call it before
        // setCheckParts or before adding parts; parts set earlier are dropped.
        checkParts=new ArrayList<CarConfigrationRequest.CheckPartsBean>();
    }

    public boolean isGetFaults() {
        return isGetFaults;
    }

    public void setGetFaults(boolean getFaults) {
        isGetFaults = getFaults;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorCode() {
        return creatorCode;
    }

    public void setCreatorCode(String creatorCode) {
        this.creatorCode = creatorCode;
    }

    public List<CheckPartsBean> getCheckParts() {
        return checkParts;
    }

    public void setCheckParts(List<CheckPartsBean> checkParts) {
        this.checkParts = checkParts;
    }

    public static class CheckPartsBean {

        private String checkItemCode;
        private String checkItemName;
        /**
         * Public with no accessors; it defaults to false.
         */
        public boolean isMustOpt;
        /**
         * Starts as an empty list, so values can be added to a newly built part without a null
         * check; setDefectConfs replaces the list itself.
         */
        private List<DefectConfsBean> defectConfs=new ArrayList<>();

        public String getCheckItemCode() {
            return checkItemCode;
        }

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public List<DefectConfsBean> getDefectConfs() {
            return defectConfs;
        }

        public void setDefectConfs(List<DefectConfsBean> defectConfs) {
            this.defectConfs = defectConfs;
        }

        public static class DefectConfsBean {

            private String dValueCode;
            private String dValueName;

            public String getDValueCode() {
                return dValueCode;
            }

            public void setDValueCode(String dValueCode) {
                this.dValueCode = dValueCode;
            }

            public String getDValueName() {
                return dValueName;
            }

            public void setDValueName(String dValueName) {
                this.dValueName = dValueName;
            }

        }
    }
}
