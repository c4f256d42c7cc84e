/*
 * Holds one vehicle detection record's basic information as string fields, passed around as a
 * Serializable object. Most setters filter their input: a null, empty or case-insensitive "null"
 * string is ignored and the previous value stays, so such a field can't be cleared through its
 * setter. The check type, the external params and the three is- flags are stored as given, with no
 * filter. Two fields start as empty strings and every other field starts as null. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding, removing
 * or retyping a member changes it.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Instances are mutable and not synchronized; each setter writes one field and none reads another,
 * so calls can come in any order.
 */
public class DetectionBasicInfoBean implements Serializable {

    private String checkType;
    private String externalParams;
    private String bodyColorId;
    private String bodyColor;
    private String carRegDate;
    private String licensePhotoCode;
    private String licensePhotoPath;
    private String carOwerName;
    private String carOwerPhoneNo;
    /**
     * This and the next three fields start with a capital letter; their setters assign them
     * without this because the parameter names begin lower-case, so the names never clash.
     */
    private String CarLocationProvinceCode;
    private String CarLocationProvince;
    private String CarLocationCityCode;
    private String CarLocationCity;
    private String vin;
    private String license;
    private String licenseModel;
    private String engineNo;
    private String purpose;
    private String reportCode;
    private String createDate;
    private String homePicture;
    private String followPeopleId;
    private String followPeopleName;
    private String isInvoice;
    private String isTransferTicket;
    private String isCarTicket;
    private String sCarSourceID;
    /**
     * Starts as "" so getsLongName returns an empty string, not null, until a non-empty value
     * other than "null" is set; the setter's filter means it can never go back to null.
     */
    private String sLongName = "";
    private String uid;
    /**
     * Same empty-string start as sLongName: getUserMemberCode yields "" rather than null when no
     * accepted value has been set.
     */
    private String userMemberCode = "";
    private String factoryDate;
    private String insureExpired;
    private String inspectionDate;
    private String transferNum;
    private String sourceChannelId;
    private String carTypeID;
    private String carType;
    private String carMileage;
    private String outFactoryDate;

    public String getCheckType() {
        return checkType;
    }

    /**
     * Unlike most setters here, stores the argument unchecked, so null, "" or "null" each replace
     * the current value.
     */
    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getExternalParams() {
        return externalParams;
    }

    /**
     * Also unfiltered: passing null clears any earlier external params.
     */
    public void setExternalParams(String externalParams) {
        this.externalParams = externalParams;
    }

    public String getBodyColorId() {
        return bodyColorId;
    }

    /**
     * Ignores input that is null, empty or equal to "null" in any letter case, keeping the old
     * value. E.g. setBodyColorId("12") then setBodyColorId("NULL") leaves "12", and
     * setBodyColorId("") leaves it too. A blank string such as " " is not empty and is stored. The
     * same filter repeats in every guarded setter below.
     */
    public void setBodyColorId(String bodyColorId) {
        // TextUtils.isEmpty is true for null and zero length, and it is tested first so
        // equalsIgnoreCase is never called on null.
        if (!TextUtils.isEmpty(bodyColorId) && !bodyColorId.equalsIgnoreCase("null")) {
            this.bodyColorId = bodyColorId;
        }
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        if (!TextUtils.isEmpty(bodyColor) && !bodyColor.equalsIgnoreCase("null")) {
            this.bodyColor = bodyColor;
        }
    }

    public String getCarRegDate() {
        return carRegDate;
    }

    public void setCarRegDate(String carRegDate) {
        if (!TextUtils.isEmpty(carRegDate) && !carRegDate.equalsIgnoreCase("null")) {
            this.carRegDate = carRegDate;
        }
    }

    public String getLicensePhotoCode() {
        return licensePhotoCode;
    }

    public void setLicensePhotoCode(String licensePhotoCode) {
        if (!TextUtils.isEmpty(licensePhotoCode) && !licensePhotoCode.equalsIgnoreCase("null")) {
            this.licensePhotoCode = licensePhotoCode;
        }
    }

    public String getLicensePhotoPath() {
        return licensePhotoPath;
    }

    public void setLicensePhotoPath(String licensePhotoPath) {
        if (!TextUtils.isEmpty(licensePhotoPath) && !licensePhotoPath.equalsIgnoreCase("null")) {
            this.licensePhotoPath = licensePhotoPath;
        }
    }

    public String getCarOwerName() {
        return carOwerName;
    }

    /**
     * Same guard: an earlier carOwerName survives a later call with null, "" or "Null".
     */
    public void setCarOwerName(String carOwerName) {
        if (!TextUtils.isEmpty(carOwerName) && !carOwerName.equalsIgnoreCase("null")) {
            this.carOwerName = carOwerName;
        }
    }

    public String getCarOwerPhoneNo() {
        return carOwerPhoneNo;
    }

    public void setCarOwerPhoneNo(String carOwerPhoneNo) {
        if (!TextUtils.isEmpty(carOwerPhoneNo) && !carOwerPhoneNo.equalsIgnoreCase("null")) {
            this.carOwerPhoneNo = carOwerPhoneNo;
        }
    }

    public String getCarLocationProvinceCode() {
        return CarLocationProvinceCode;
    }

    public void setCarLocationProvinceCode(String carLocationProvinceCode) {
        if (!TextUtils.isEmpty(carLocationProvinceCode) && !carLocationProvinceCode.equalsIgnoreCase("null")) {
            CarLocationProvinceCode = carLocationProvinceCode;
        }
    }

    public String getCarLocationProvince() {
        return CarLocationProvince;
    }

    public void setCarLocationProvince(String carLocationProvince) {
        if (!TextUtils.isEmpty(carLocationProvince) && !carLocationProvince.equalsIgnoreCase("null")) {
            CarLocationProvince = carLocationProvince;
        }
    }

    public String getCarLocationCityCode() {
        return CarLocationCityCode;
    }

    public void setCarLocationCityCode(String carLocationCityCode) {
        if (!TextUtils.isEmpty(carLocationCityCode) && !carLocationCityCode.equalsIgnoreCase("null")) {
            CarLocationCityCode = carLocationCityCode;
        }
    }

    public String getCarLocationCity() {
        return CarLocationCity;
    }

    public void setCarLocationCity(String carLocationCity) {
        if (!TextUtils.isEmpty(carLocationCity) && !carLocationCity.equalsIgnoreCase("null")) {
            CarLocationCity = carLocationCity;
        }
    }

    public String getVin() {
        return vin;
    }

    /**
     * There is no length or format check on vin, so any non-empty text other than "null" is kept.
     */
    public void setVin(String vin) {
        if (!TextUtils.isEmpty(vin) && !vin.equalsIgnoreCase("null")) {
            this.vin = vin;
        }
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        if (!TextUtils.isEmpty(license) && !license.equalsIgnoreCase("null")) {
            this.license = license;
        }
    }

    public String getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(String licenseModel) {
        if (!TextUtils.isEmpty(licenseModel) && !licenseModel.equalsIgnoreCase("null")) {
            this.licenseModel = licenseModel;
        }
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        if (!TextUtils.isEmpty(engineNo) && !engineNo.equalsIgnoreCase("null")) {
            this.engineNo = engineNo;
        }
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        if (!TextUtils.isEmpty(purpose) && !purpose.equalsIgnoreCase("null")) {
            this.purpose = purpose;
        }
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        if (!TextUtils.isEmpty(reportCode) && !reportCode.equalsIgnoreCase("null")) {
            this.reportCode = reportCode;
        }
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Dates in this class are plain strings; nothing parses them or checks their format, so any
     * non-empty text other than "null" is stored as is.
     */
    public void setCreateDate(String createDate) {
        if (!TextUtils.isEmpty(createDate) && !createDate.equalsIgnoreCase("null")) {
            this.createDate = createDate;
        }
    }

    public String getHomePicture() {
        return homePicture;
    }

    public void setHomePicture(String homePicture) {
        if (!TextUtils.isEmpty(homePicture) && !homePicture.equalsIgnoreCase("null")) {
            this.homePicture = homePicture;
        }
    }

    public String getFollowPeopleId() {
        return followPeopleId;
    }

    public void setFollowPeopleId(String followPeopleId) {
        if (!TextUtils.isEmpty(followPeopleId) && !followPeopleId.equalsIgnoreCase("null")) {
            this.followPeopleId = followPeopleId;
        }
    }

    public String getFollowPeopleName() {
        return followPeopleName;
    }

    public void setFollowPeopleName(String followPeopleName) {
        if (!TextUtils.isEmpty(followPeopleName) && !followPeopleName.equalsIgnoreCase("null")) {
            this.followPeopleName = followPeopleName;
        }
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    /**
     * The three is- flags use plain setters: any value, including null or "null", replaces the
     * stored one, and nothing limits them to particular values.
     */
    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getIsTransferTicket() {
        return isTransferTicket;
    }

    public void setIsTransferTicket(String isTransferTicket) {
        this.isTransferTicket = isTransferTicket;
    }

    public String getIsCarTicket() {
        return isCarTicket;
    }

    public void setIsCarTicket(String isCarTicket) {
        this.isCarTicket = isCarTicket;
    }

    /**
     * Accessor names add only get/set to the field name sCarSourceID, giving getsCarSourceID; code
     * that calls it by name must use this spelling.
     */
    public String getsCarSourceID() {
        return sCarSourceID;
    }

    public void setsCarSourceID(String sCarSourceID) {
        if (!TextUtils.isEmpty(sCarSourceID) && !sCarSourceID.equalsIgnoreCase("null")) {
            this.sCarSourceID = sCarSourceID;
        }
    }

    public String getsLongName() {
        return sLongName;
    }

    public void setsLongName(String sLongName) {
        if (!TextUtils.isEmpty(sLongName) && !sLongName.equalsIgnoreCase("null")) {
            this.sLongName = sLongName;
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        if (!TextUtils.isEmpty(uid) && !uid.equalsIgnoreCase("null")) {
            this.uid = uid;
        }
    }

    public String getUserMemberCode() {
        return userMemberCode;
    }

    public void setUserMemberCode(String userMemberCode) {
        if (!TextUtils.isEmpty(userMemberCode) && !userMemberCode.equalsIgnoreCase("null")) {
            this.userMemberCode = userMemberCode;
        }
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        if (!TextUtils.isEmpty(factoryDate) && !factoryDate.equalsIgnoreCase("null")) {
            this.factoryDate = factoryDate;
        }
    }

    public String getInsureExpired() {
        return insureExpired;
    }

    public void setInsureExpired(String insureExpired) {
        if (!TextUtils.isEmpty(insureExpired) && !insureExpired.equalsIgnoreCase("null")) {
            this.insureExpired = insureExpired;
        }
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        if (!TextUtils.isEmpty(inspectionDate) && !inspectionDate.equalsIgnoreCase("null")) {
            this.inspectionDate = inspectionDate;
        }
    }

    public String getTransferNum() {
        return transferNum;
    }

    /**
     * transferNum is kept as text; "0" is non-empty and is stored, and no conversion to a number
     * is tried.
     */
    public void setTransferNum(String transferNum) {
        if (!TextUtils.isEmpty(transferNum) && !transferNum.equalsIgnoreCase("null")) {
            this.transferNum = transferNum;
        }
    }

    public String getSourceChannelId() {
        return sourceChannelId;
    }

    public void setSourceChannelId(String sourceChannelId) {
        if (!TextUtils.isEmpty(sourceChannelId) && !sourceChannelId.equalsIgnoreCase("null")) {
            this.sourceChannelId = sourceChannelId;
        }
    }

    public String getCarTypeID() {
        return carTypeID;
    }

    public void setCarTypeID(String carTypeID) {
        if (!TextUtils.isEmpty(carTypeID) && !carTypeID.equalsIgnoreCase("null")) {
            this.carTypeID = carTypeID;
        }
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        if (!TextUtils.isEmpty(carType) && !carType.equalsIgnoreCase("null")) {
            this.carType = carType;
        }
    }

    public String getCarMileage() {
        return carMileage;
    }

    /**
     * carMileage is also text, so a value like "12.5" or "abc" is kept as given; no numeric parse
     * happens here.
     */
    public void setCarMileage(String carMileage) {
        if (!TextUtils.isEmpty(carMileage) && !carMileage.equalsIgnoreCase("null")) {
            this.carMileage = carMileage;
        }
    }

    public String getOutFactoryDate() {
        return outFactoryDate;
    }

    /**
     * outFactoryDate and factoryDate are separate fields with separate setters; setting one leaves
     * the other unchanged.
     */
    public void setOutFactoryDate(String outFactoryDate) {
        if (!TextUtils.isEmpty(outFactoryDate) && !outFactoryDate.equalsIgnoreCase("null")) {
            this.outFactoryDate = outFactoryDate;
        }
    }
}
