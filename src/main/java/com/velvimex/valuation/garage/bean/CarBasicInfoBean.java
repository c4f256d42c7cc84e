/*
 * Plain data holder for a vehicle's model name, VIN, licence plate, location and photo list. It
 * has no logic, and each getter returns exactly the stored value, or null if it was never set.
 */
package com.velvimex.valuation.garage.bean;

import java.util.List;

/**
 * 车辆基本信息：车型名称、车架号、车牌号、所在城市和车辆图片
 */
public class CarBasicInfoBean {
    private String ProductName;
    private String CarVin;
    private String License;
    private String Location;
    /**
     * Returned as stored, so callers share the same list and may see it as null if it was never
     * set.
     */
    private List<PhotoListBean> PhotoList;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getCarVin() {
        return CarVin;
    }

    public void setCarVin(String CarVin) {
        this.CarVin = CarVin;
    }

    public String getLicense() {
        return License;
    }

    public void setLicense(String License) {
        this.License = License;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public List<PhotoListBean> getPhotoList() {
        return PhotoList;
    }

    public void setPhotoList(List<PhotoListBean> PhotoList) {
        this.PhotoList = PhotoList;
    }
}
