/*
 * Holds the basic archive details of one vehicle: product name, licence plate, VIN and location as
 * strings, plus a list of photo entries. It is a plain mutable holder with no checks, so any field
 * reads as null until its setter has run.
 */
package com.velvimex.cypcloudcheck.archives.bean;

import java.util.List;

public class ArchivesCarBasicInfoBean {

//    车架号、车牌号、车源信息、所在城市
    private String productName;

    private String license;

    private String carVin;
    private String location;
//    车辆图片
    private List<ArchivesPhotoListBean> photoList;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it also changes
     * this bean.
     */
    public List<ArchivesPhotoListBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<ArchivesPhotoListBean> photoList) {
        this.photoList = photoList;
    }
}
