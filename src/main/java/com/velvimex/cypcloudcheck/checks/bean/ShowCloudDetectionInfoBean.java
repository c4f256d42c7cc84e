/*
 * Carries the reply that fills a report's entry page: a String code and message around one
 * DataBean. DataBean is a flat set of plain fields: licence photo and licence details, owner,
 * source and examiner, brand, series and model, mileage and dates, location, colour, inspection,
 * insurance and document flags, a label list and a nested CloudDetectionInfoBean. manualCarYear
 * and manualCarSeries are public and read directly; every other field goes through a getter and
 * setter that store and return the value without checks or copies. Omitted fields keep Java
 * defaults: null for Strings, lists and objects, 0 for ints, false for booleans.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Basic information of an inspection report, filled into the entry page when a report is edited
 * or viewed, with its photo template (reportImageInfo). Code "1" means success.
 */
public class ShowCloudDetectionInfoBean {

    /**
     * A String, so success is tested with equals("1"). A missing code is null.
     */
    private String code;
    private String message;
    /**
     * Null when the reply carries no data, so check getData() before reading any field.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Path to the licence photo, as text. This class does not check that the path exists or
         * can be reached.
         */
        private String licensePhotoPath;
        /**
         * The VIN, licence and engine number are kept exactly as returned, with no length or
         * format check.
         */
        private String vin;
        private String vehicleType;
        private String licenseModel;
        /**
         * The registration date is a String. Nothing here parses it, so its format is whatever the
         * reply carries.
         */
        private String carRegDate;
        private String license;
        private String engineNo;
        /**
         * Owner name and phone number, stored without validation; each is null when absent.
         */
        private String carOwerName;
        private String carOwerPhoneNo;
        /**
         * The accessors of sLongName and sCarSourceID keep the lowercase s, as getsLongName and
         * setsCarSourceID.
         */
        private String sLongName;
        private int sCarSourceID;
        /**
         * Member code as text; null when absent.
         */
        private String userMemberCode;
        /**
         * uid is an int, so an absent value reads 0 and cannot be told apart from a real 0.
         */
        private int uid;
        /**
         * The examiner id and name and the external id are Strings with no format check. Note that
         * fromExaminerId is text even though uid is an int.
         */
        private String fromExaminerId;
        private String fromExaminerName;
        private String externalUniqueId;
        /**
         * Brand, series and model each come as an int id with a matching name. An absent id reads
         * 0, while its name reads null.
         */
        private int brandId;
        private String brandName;
        private int seriesId;
        private String seriesName;
        private int modelId;
        private String modelName;
        /** Typed in by hand when the model is not in the model library. */
        public String manualCarYear;
        /**
         * Public, like manualCarYear, so callers read and write it without an accessor.
         */
        public String manualCarSeries;
        /**
         * Mileage is text, not a number, so any arithmetic needs a parse by the caller.
         */
        private String mileage;
        private String factoryDate;
        /**
         * Trade count as an int; 0 when absent.
         */
        private int tradeTimes;
        /**
         * Energy type and purpose are free Strings here, not codes checked against a list.
         */
        private String energyType;
        private String purpose;
        /**
         * Province and city each pair a code with a name, both Strings, so either one may be null
         * on its own.
         */
        private String carLocationProvinceCode;
        private String carLocationProvince;
        private String carLocationCityCode;
        private String carLocationCity;
        /**
         * The colour id is an int and defaults to 0. The colour name beside it is a String.
         */
        private int bodyColorId;
        private String bodyColor;
        /**
         * Annual inspection date, as text. Because isInspectionDate below is an int, a reply that
         * omits that flag leaves it at 0, not the 1 that marks no date.
         */
        private String inspectionDate;
        /** 1: no annual inspection date */
        private int isInspectionDate;
        /**
         * Compulsory insurance expiry, as text. insurNoSee below is an int flag, while the
         * commercial flag further down is a String, so the two are tested differently: == 1 for
         * one and equals("1") for the other.
         */
        private String insureExpired;
        /** 1: no compulsory insurance */
        private int insurNoSee;
        /**
         * Commercial insurance expiry, as text. Its flag commercialInsuranceNoSee is null when
         * absent, so a test should call "1".equals(...) to avoid a NullPointerException.
         */
        private String commercialInsuranceExpired;
        /** "1": no commercial insurance */
        private String commercialInsuranceNoSee;
        /** 0: the invoice, transfer ticket or tax ticket is missing */
        private int isInvoice;
        /**
         * Like isInvoice, these two are ints. Each one the reply omits reads 0, which is the value
         * the note above gives for a missing document.
         */
        private int isTransferTicket;
        private int isCarTicket;
        /**
         * Source channel id as an int; 0 when absent.
         */
        private int sourceChannelId;
        /**
         * Its accessors are isSimpleReport and setSimpleReport, without the extra Is that
         * PersonalCenterBean uses for isRealNameAuth. The value is false when absent.
         */
        private boolean isSimpleReport;
        /**
         * Holds CarSourceLabelBean.DataBean items. It is null when the reply has none, so check it
         * before iterating.
         */
        private List<CarSourceLabelBean.DataBean> carSourceLabelList;
        /**
         * Reject reason text; null when absent.
         */
        private String rejectReason;
        /**
         * The report's photo template, nested as a whole CloudDetectionInfoBean. It is null when
         * absent, so callers should check it before reading photos.
         */
        private CloudDetectionInfoBean reportImageInfo;

        public String getLicensePhotoPath() {
            return licensePhotoPath;
        }

        public void setLicensePhotoPath(String licensePhotoPath) {
            this.licensePhotoPath = licensePhotoPath;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getLicenseModel() {
            return licenseModel;
        }

        public void setLicenseModel(String licenseModel) {
            this.licenseModel = licenseModel;
        }

        public String getCarRegDate() {
            return carRegDate;
        }

        public void setCarRegDate(String carRegDate) {
            this.carRegDate = carRegDate;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getCarOwerName() {
            return carOwerName;
        }

        public void setCarOwerName(String carOwerName) {
            this.carOwerName = carOwerName;
        }

        public String getCarOwerPhoneNo() {
            return carOwerPhoneNo;
        }

        public void setCarOwerPhoneNo(String carOwerPhoneNo) {
            this.carOwerPhoneNo = carOwerPhoneNo;
        }

        public String getsLongName() {
            return sLongName;
        }

        public void setsLongName(String sLongName) {
            this.sLongName = sLongName;
        }

        public int getsCarSourceID() {
            return sCarSourceID;
        }

        public void setsCarSourceID(int sCarSourceID) {
            this.sCarSourceID = sCarSourceID;
        }

        public String getUserMemberCode() {
            return userMemberCode;
        }

        public void setUserMemberCode(String userMemberCode) {
            this.userMemberCode = userMemberCode;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getFromExaminerId() {
            return fromExaminerId;
        }

        public void setFromExaminerId(String fromExaminerId) {
            this.fromExaminerId = fromExaminerId;
        }

        public String getFromExaminerName() {
            return fromExaminerName;
        }

        public void setFromExaminerName(String fromExaminerName) {
            this.fromExaminerName = fromExaminerName;
        }

        public String getExternalUniqueId() {
            return externalUniqueId;
        }

        public void setExternalUniqueId(String externalUniqueId) {
            this.externalUniqueId = externalUniqueId;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public int getModelId() {
            return modelId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getFactoryDate() {
            return factoryDate;
        }

        public void setFactoryDate(String factoryDate) {
            this.factoryDate = factoryDate;
        }

        public int getTradeTimes() {
            return tradeTimes;
        }

        public void setTradeTimes(int tradeTimes) {
            this.tradeTimes = tradeTimes;
        }

        public String getEnergyType() {
            return energyType;
        }

        public void setEnergyType(String energyType) {
            this.energyType = energyType;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getCarLocationProvinceCode() {
            return carLocationProvinceCode;
        }

        public void setCarLocationProvinceCode(String carLocationProvinceCode) {
            this.carLocationProvinceCode = carLocationProvinceCode;
        }

        public String getCarLocationProvince() {
            return carLocationProvince;
        }

        public void setCarLocationProvince(String carLocationProvince) {
            this.carLocationProvince = carLocationProvince;
        }

        public String getCarLocationCityCode() {
            return carLocationCityCode;
        }

        public void setCarLocationCityCode(String carLocationCityCode) {
            this.carLocationCityCode = carLocationCityCode;
        }

        public String getCarLocationCity() {
            return carLocationCity;
        }

        public void setCarLocationCity(String carLocationCity) {
            this.carLocationCity = carLocationCity;
        }

        public int getBodyColorId() {
            return bodyColorId;
        }

        public void setBodyColorId(int bodyColorId) {
            this.bodyColorId = bodyColorId;
        }

        public String getBodyColor() {
            return bodyColor;
        }

        public void setBodyColor(String bodyColor) {
            this.bodyColor = bodyColor;
        }

        public String getInspectionDate() {
            return inspectionDate;
        }

        public void setInspectionDate(String inspectionDate) {
            this.inspectionDate = inspectionDate;
        }

        public int getIsInspectionDate() {
            return isInspectionDate;
        }

        public void setIsInspectionDate(int isInspectionDate) {
            this.isInspectionDate = isInspectionDate;
        }

        public String getInsureExpired() {
            return insureExpired;
        }

        public void setInsureExpired(String insureExpired) {
            this.insureExpired = insureExpired;
        }

        public int getInsurNoSee() {
            return insurNoSee;
        }

        public void setInsurNoSee(int insurNoSee) {
            this.insurNoSee = insurNoSee;
        }

        public String getCommercialInsuranceExpired() {
            return commercialInsuranceExpired;
        }

        public void setCommercialInsuranceExpired(String commercialInsuranceExpired) {
            this.commercialInsuranceExpired = commercialInsuranceExpired;
        }

        public String getCommercialInsuranceNoSee() {
            return commercialInsuranceNoSee;
        }

        public void setCommercialInsuranceNoSee(String commercialInsuranceNoSee) {
            this.commercialInsuranceNoSee = commercialInsuranceNoSee;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        public int getIsTransferTicket() {
            return isTransferTicket;
        }

        public void setIsTransferTicket(int isTransferTicket) {
            this.isTransferTicket = isTransferTicket;
        }

        public int getIsCarTicket() {
            return isCarTicket;
        }

        public void setIsCarTicket(int isCarTicket) {
            this.isCarTicket = isCarTicket;
        }

        public int getSourceChannelId() {
            return sourceChannelId;
        }

        public void setSourceChannelId(int sourceChannelId) {
            this.sourceChannelId = sourceChannelId;
        }

        public boolean isSimpleReport() {
            return isSimpleReport;
        }

        public void setSimpleReport(boolean isSimpleReport) {
            this.isSimpleReport = isSimpleReport;
        }

        /**
         * Returns the stored list itself, so adding to it or removing from it changes this bean's
         * data.
         */
        public List<CarSourceLabelBean.DataBean> getCarSourceLabelList() {
            return carSourceLabelList;
        }

        public void setCarSourceLabelList(List<CarSourceLabelBean.DataBean> carSourceLabelList) {
            this.carSourceLabelList = carSourceLabelList;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        /**
         * Returns the nested bean itself, not a copy, so changes made through it show in this
         * DataBean.
         */
        public CloudDetectionInfoBean getReportImageInfo() {
            return reportImageInfo;
        }

        public void setReportImageInfo(CloudDetectionInfoBean reportImageInfo) {
            this.reportImageInfo = reportImageInfo;
        }
    }
}
