/*
 * Plain data holder for a login reply: a numeric code, message, type and a nested DataBean with
 * the user's ids and store details. Several DataBean getters turn a null string into an empty one
 * while the rest return the stored value, so callers must still check some fields for null.
 */
package com.velvimex.core.base.bean;

public class LoginUserBean {

    private int code;
    private String msg;
    private String type;
    /**
     * Null until setData is called; getData returns it as stored.
     */
    private DataBean data;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer LoginUserBean instance.
     */
    public static class DataBean {

        /**
         * Strings read through getUid, getMbCode, getSpMbCode, getSsionId, getUMobile and
         * getStoreName never come back null; the other string getters may return null.
         */
        private String uid;
        private String mbCode;
        private String SpMbCode;
        /**
         * Numeric ids default to 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int ShopId;
        private int RId;
        private int sourceId;
        private String UMobile;
        private String uname;
        private String ssionId;
        private String StoreName;
        private String AreaIDs;
        private String AreaNames;
        private String BusinessId;
        private String BusId;
        private String Phone;

        public String getUid() {
            // Returns an empty string for null so callers can concatenate or compare without a
            // null check.
            return uid != null?uid:"";
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMbCode() {
            return mbCode != null?mbCode:"";
        }

        public void setMbCode(String mbCode) {
            this.mbCode = mbCode;
        }

        public String getSpMbCode() {
            return SpMbCode != null?SpMbCode:"";
        }

        public void setSpMbCode(String SpMbCode) {
            this.SpMbCode = SpMbCode;
        }

        public int getShopId() {
            return ShopId;
        }

        public void setShopId(int ShopId) {
            this.ShopId = ShopId;
        }

        public int getRId() {
            return RId;
        }

        public void setRId(int RId) {
            this.RId = RId;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public String getSsionId() {
            return ssionId != null?ssionId:"";
        }

        public void setSsionId(String ssionId) {
            this.ssionId = ssionId;
        }

        /**
         * Unlike getUid and getSsionId, this getter passes a null name straight through.
         */
        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUMobile() {
            return UMobile != null?UMobile:"";
        }

        public void setUMobile(String UMobile) {
            this.UMobile = UMobile;
        }

        public String getStoreName() {
            return StoreName != null?StoreName:"";
        }

        /**
         * The lower-case parameter differs from the capitalized field name, so the assignment
         * needs no this prefix.
         */
        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        /**
         * AreaIDs, AreaNames, BusinessId, BusId and Phone have no empty-string fallback and may be
         * null.
         */
        public String getAreaIDs() {
            return AreaIDs;
        }

        public void setAreaIDs(String areaIDs) {
            AreaIDs = areaIDs;
        }

        public String getAreaNames() {
            return AreaNames;
        }

        public void setAreaNames(String areaNames) {
            AreaNames = areaNames;
        }

        public String getBusinessId() {
            return BusinessId;
        }

        public void setBusinessId(String businessId) {
            BusinessId = businessId;
        }

        public String getBusId() {
            return BusId;
        }

        public void setBusId(String busId) {
            BusId = busId;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

    }
}
