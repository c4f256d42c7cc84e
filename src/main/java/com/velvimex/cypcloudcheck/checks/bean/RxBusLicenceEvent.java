/*
 * Message object that carries an event id together with either a licence photo file or a car type
 * id and name.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Event sent on the bus: id 31010 carries the captured licence photo file, id 31011 the chosen
 * car type.
 */
public class RxBusLicenceEvent {

    /**
     * An Integer, so it can be null; unboxing a null id to int throws a NullPointerException.
     */
    private Integer id;
    private String licenceFile;
    private int carTypeID;
    private String carType;

    /**
     * Sets only id and licenceFile. carTypeID stays 0 and carType stays null until their setters
     * are called.
     */
    public RxBusLicenceEvent(Integer id, String licenceFile) {
        this.id = id;
        this.licenceFile = licenceFile;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLicenceFile() {
        return licenceFile;
    }

    public void setLicenceFile(String licenceFile) {
        this.licenceFile = licenceFile;
    }

    public int getCarTypeID() {
        return carTypeID;
    }

    public void setCarTypeID(int carTypeID) {
        this.carTypeID = carTypeID;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
