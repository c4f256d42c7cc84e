/*
 * Holds a paged result: an int status code, a message and a DataBean that carries paging counters,
 * an OtherInfoBean and a list of ListBean records. Reaching a record means going through
 * getData(), then getList(), then the record's getters or public fields. Unlike the string-only
 * garage beans in this package, the status, the counters and many record flags are ints or a
 * double, while prices and times stay strings and several values are typed only as Object. Nothing
 * is set beyond Java defaults, so each reference may be null and each number 0 until it is filled
 * in.
 */
package com.velvimex.valuation.garage.moudle;

import com.velvimex.valuation.garage.bean.OtherInfoBean;

import java.util.List;

public class ValueGarageListItems {

    /**
     * This is an int, unlike the String Code and code in the other beans here; an unset value
     * reads as 0, so 0 cannot be told apart from a code that was never filled in.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so code that calls getData() should check the result
     * before reading the page.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the page counters with the page's records. The counters are stored as given and none
     * is derived from another here, so totalPage is not recomputed from totalRow and pageSize.
     */
    public static class DataBean {

        /**
         * All five counters default to 0. If pageSize is 0, any integer division by it throws
         * ArithmeticException, so check it before computing pages or offsets.
         */
        private int pageBegin;
        private int pageSize;
        private int pageNumber;
        private int totalPage;
        private int totalRow;
        /**
         * Typed as Object, so its contents need an instanceof check before use.
         */
        private Object paramsMap;
        /**
         * Public with no getter or setter, so it is read and written directly; its type is
         * OtherInfoBean from the bean package.
         */
        public OtherInfoBean otherInfo;
        /**
         * Not initialized, so getList() returns null until setList runs.
         */
        private List<ListBean> list;

        public Object getParamsMap() {
            return paramsMap;
        }

        public void setParamsMap(Object paramsMap) {
            this.paramsMap = paramsMap;
        }

        public int getPageBegin() {
            return pageBegin;
        }

        public void setPageBegin(int pageBegin) {
            this.pageBegin = pageBegin;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }


        /**
         * Returns the stored reference itself, so changes made through the returned list show up
         * in this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given list without copying it, so later changes the caller makes to that list
         * are visible here.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record of the page. Every private value has a getter and a setter. isUrgent, imgUrl,
         * the Document time strings, rejectTime and checkModel are public fields with no
         * accessors.
         */
        public static class ListBean {

            private String evaluationNo;
            private String reportNo;
            /**
             * serviceType and otherService are ints, while otherServiceStr is a String. No code
             * here derives one from the other, so setting one leaves the other unchanged.
             */
            private int serviceType;
            private String orderNo;
            private String reportUrl;
            private int otherService;
            private String otherServiceStr;
            private String registerLocation;
            private String manufacturerName;
            private String seriesName;
            /**
             * modelName is an Object, not a String like seriesName, so read it through a type
             * check or toString(); calling toString() on a null value throws.
             */
            private Object modelName;
            /**
             * A double, so it may hold fractions; an unset value reads as 0.0.
             */
            private double mileage;
            private String rankDesc;
            private String rankLevel;
            private String color;
            private String registerTime;
            /**
             * An int read directly as a field; it is 0 when unset.
             */
            public int isUrgent;//加急标记
            public String imgUrl;//pic
            /**
             * These text forms of times are kept apart from createTime. Nothing here fills them
             * from createTime, so each needs its own value.
             */
            public String createTimeDocument;
            public String updateTimeDocument;
            private String purpose;
            /**
             * purposeStr is an Object while purpose is a String, so code expecting text from
             * purposeStr must check its type or convert it first.
             */
            private Object purposeStr;
            private int productYear;
            /**
             * Prices are strings, including evalMaxPrice and guidePrice, so comparing or summing
             * them needs parsing first. Text order differs from numeric order: for example, "900"
             * sorts after "1000" as text.
             */
            private String evalPrice;
            private String evalMaxPrice;
            /**
             * evalStatus, ifExistReport, userId, optClient, channel and reportType are ints that
             * default to 0 when unset.
             */
            private int evalStatus;
            private String evalTime;
            private int ifExistReport;
            private int userId;
            private String memberName;
            private String memberCode;
            private int optClient;
            private int channel;
            private String createTime;
            private int reportType;
            /**
             * The three snapshot ids are typed Object, so their concrete type depends on what was
             * stored and must be checked before casting.
             */
            private Object insuranceSnapshotId;
            private Object violationSnapshotId;
            private Object maintenanceSnapshotId;
            /**
             * rejectReason is an Object, while rejectTime and rejectTimeDocument below are public
             * strings.
             */
            private Object rejectReason;
            /**
             * maintenanceStatus is a String here but an int in ValueGarageListItemsOhterInfo, so a
             * value cannot be moved between the two without conversion.
             */
            private String maintenanceStatus;
            /**
             * carOwnerName, evalMemberName, qaMemberName and registerLocationCode are all typed
             * Object, unlike memberName, which is a String.
             */
            private Object carOwnerName;
            private Object evalMemberName;
            private Object qaMemberName;
            private Object registerLocationCode;
            private int modelId;
            private String thirdMemberCode;
            /**
             * predictedFinishTime is private with accessors, while predictedFinishTimeDocument
             * below is a public field; setting one does not update the other.
             */
            private String predictedFinishTime;
            public String predictedFinishTimeDocument;// 预计完成时间
            private String jgbEvaluationStatus;
            private String vin;
            private String license;
            private String guidePrice;
            private String loginMemberTel;
            /**
             * These have no accessors, so they are read and written directly as fields.
             */
            public String rejectTime;
            public String rejectTimeDocument;
            public String checkModel;

            /**
             * Plain accessors follow, one getter and one setter per private field. Their order
             * differs from the field order; for example, getServiceType comes before getReportNo.
             */
            public String getEvaluationNo() {
                return evaluationNo;
            }

            public void setEvaluationNo(String evaluationNo) {
                this.evaluationNo = evaluationNo;
            }

            public int getServiceType() {
                return serviceType;
            }

            public void setServiceType(int serviceType) {
                this.serviceType = serviceType;
            }

            public String getReportNo() {
                return reportNo;
            }

            public void setReportNo(String reportNo) {
                this.reportNo = reportNo;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getReportUrl() {
                return reportUrl;
            }

            public void setReportUrl(String reportUrl) {
                this.reportUrl = reportUrl;
            }

            public int getOtherService() {
                return otherService;
            }

            public void setOtherService(int otherService) {
                this.otherService = otherService;
            }

            public String getOtherServiceStr() {
                return otherServiceStr;
            }

            public void setOtherServiceStr(String otherServiceStr) {
                this.otherServiceStr = otherServiceStr;
            }

            public String getRegisterLocation() {
                return registerLocation;
            }

            public void setRegisterLocation(String registerLocation) {
                this.registerLocation = registerLocation;
            }

            public String getManufacturerName() {
                return manufacturerName;
            }

            public void setManufacturerName(String manufacturerName) {
                this.manufacturerName = manufacturerName;
            }

            public String getSeriesName() {
                return seriesName;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            /**
             * Returns whatever object was stored, possibly null; callers that need text must
             * convert it.
             */
            public Object getModelName() {
                return modelName;
            }

            public void setModelName(Object modelName) {
                this.modelName = modelName;
            }

            /**
             * Returns 0.0 for a record whose mileage was never set.
             */
            public double getMileage() {
                return mileage;
            }

            public void setMileage(double mileage) {
                this.mileage = mileage;
            }

            public String getRankDesc() {
                return rankDesc;
            }

            public void setRankDesc(String rankDesc) {
                this.rankDesc = rankDesc;
            }

            public String getRankLevel() {
                return rankLevel;
            }

            public void setRankLevel(String rankLevel) {
                this.rankLevel = rankLevel;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public void setRegisterTime(String registerTime) {
                this.registerTime = registerTime;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            /**
             * Returns an Object; a caller that expects a String must check or convert it.
             */
            public Object getPurposeStr() {
                return purposeStr;
            }

            public void setPurposeStr(Object purposeStr) {
                this.purposeStr = purposeStr;
            }

            public int getProductYear() {
                return productYear;
            }

            public void setProductYear(int productYear) {
                this.productYear = productYear;
            }

            public String getEvalPrice() {
                return evalPrice;
            }

            public void setEvalPrice(String evalPrice) {
                this.evalPrice = evalPrice;
            }

            public String getEvalMaxPrice() {
                return evalMaxPrice;
            }

            public void setEvalMaxPrice(String evalMaxPrice) {
                this.evalMaxPrice = evalMaxPrice;
            }

            /**
             * Returns the raw int status; this class does not map it to text.
             */
            public int getEvalStatus() {
                return evalStatus;
            }

            public void setEvalStatus(int evalStatus) {
                this.evalStatus = evalStatus;
            }

            public String getEvalTime() {
                return evalTime;
            }

            public void setEvalTime(String evalTime) {
                this.evalTime = evalTime;
            }

            public int getIfExistReport() {
                return ifExistReport;
            }

            public void setIfExistReport(int ifExistReport) {
                this.ifExistReport = ifExistReport;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getMemberCode() {
                return memberCode;
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public int getOptClient() {
                return optClient;
            }

            public void setOptClient(int optClient) {
                this.optClient = optClient;
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getReportType() {
                return reportType;
            }

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }

            /**
             * Returns the stored Object as it is; no parsing or type conversion happens here.
             */
            public Object getInsuranceSnapshotId() {
                return insuranceSnapshotId;
            }

            public void setInsuranceSnapshotId(Object insuranceSnapshotId) {
                this.insuranceSnapshotId = insuranceSnapshotId;
            }

            public Object getViolationSnapshotId() {
                return violationSnapshotId;
            }

            public void setViolationSnapshotId(Object violationSnapshotId) {
                this.violationSnapshotId = violationSnapshotId;
            }

            public Object getMaintenanceSnapshotId() {
                return maintenanceSnapshotId;
            }

            public void setMaintenanceSnapshotId(Object maintenanceSnapshotId) {
                this.maintenanceSnapshotId = maintenanceSnapshotId;
            }

            public Object getRejectReason() {
                return rejectReason;
            }

            public void setRejectReason(Object rejectReason) {
                this.rejectReason = rejectReason;
            }

            public String getMaintenanceStatus() {
                return maintenanceStatus;
            }

            public void setMaintenanceStatus(String maintenanceStatus) {
                this.maintenanceStatus = maintenanceStatus;
            }

            public Object getCarOwnerName() {
                return carOwnerName;
            }

            public void setCarOwnerName(Object carOwnerName) {
                this.carOwnerName = carOwnerName;
            }

            public Object getEvalMemberName() {
                return evalMemberName;
            }

            public void setEvalMemberName(Object evalMemberName) {
                this.evalMemberName = evalMemberName;
            }

            public Object getQaMemberName() {
                return qaMemberName;
            }

            public void setQaMemberName(Object qaMemberName) {
                this.qaMemberName = qaMemberName;
            }

            public Object getRegisterLocationCode() {
                return registerLocationCode;
            }

            public void setRegisterLocationCode(Object registerLocationCode) {
                this.registerLocationCode = registerLocationCode;
            }

            public int getModelId() {
                return modelId;
            }

            public void setModelId(int modelId) {
                this.modelId = modelId;
            }

            public String getThirdMemberCode() {
                return thirdMemberCode;
            }

            public void setThirdMemberCode(String thirdMemberCode) {
                this.thirdMemberCode = thirdMemberCode;
            }

            /**
             * Returns only the private value; the public predictedFinishTimeDocument is a separate
             * field and is not consulted.
             */
            public String getPredictedFinishTime() {
                return predictedFinishTime;
            }

            public void setPredictedFinishTime(String predictedFinishTime) {
                this.predictedFinishTime = predictedFinishTime;
            }

            /**
             * jgbEvaluationStatus is a String while evalStatus is an int, and the two are stored
             * independently.
             */
            public String getJgbEvaluationStatus() {
                return jgbEvaluationStatus;
            }

            public void setJgbEvaluationStatus(String jgbEvaluationStatus) {
                this.jgbEvaluationStatus = jgbEvaluationStatus;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getLicense() {
                return license;
            }

            public void setLicense(String license) {
                this.license = license;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }

            public String getLoginMemberTel() {
                return loginMemberTel;
            }

            /**
             * The last setter; like every setter in this class, it stores the value as given with
             * no checks.
             */
            public void setLoginMemberTel(String loginMemberTel) {
                this.loginMemberTel = loginMemberTel;
            }
        }
    }
}
