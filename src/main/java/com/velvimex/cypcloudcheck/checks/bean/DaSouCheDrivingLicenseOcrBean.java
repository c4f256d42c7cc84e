/*
 * Holds a driving-licence reading: a status code, a message and one DataBean whose eight string
 * fields carry the vehicle details. Each field has a plain getter and setter with no checks or
 * conversion, so whatever text was stored comes back unchanged.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Driving licence read by OCR. Code "1" means success.
 */
public class DaSouCheDrivingLicenseOcrBean {

    private String code;
    private String message;
    /**
     * Null until setData is called; a caller reading the vehicle fields must check it first, since
     * getData().getVehicleVinNumber() on an unset bean throws NullPointerException.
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

    /**
     * Returns the same DataBean object that was set, so edits made through it change this result.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer instance; every field is a
     * String and stays null until set.
     */
    public static class DataBean {

        private String vehicleVinNumber;
        private String vehicleModel;
        /**
         * Kept as text like every other field here; no date parsing happens in this class.
         */
        private String vehicleRegisterDate;
        private String vehiclePlateNumber;
        private String vehicleEngineNumber;
        private String vehicleUseCharacter;
        private String vehicleOwner;
        private String vehicleType;

        public String getVehicleVinNumber() {
            return vehicleVinNumber;
        }

        public void setVehicleVinNumber(String vehicleVinNumber) {
            this.vehicleVinNumber = vehicleVinNumber;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getVehicleRegisterDate() {
            return vehicleRegisterDate;
        }

        public void setVehicleRegisterDate(String vehicleRegisterDate) {
            this.vehicleRegisterDate = vehicleRegisterDate;
        }

        public String getVehiclePlateNumber() {
            return vehiclePlateNumber;
        }

        public void setVehiclePlateNumber(String vehiclePlateNumber) {
            this.vehiclePlateNumber = vehiclePlateNumber;
        }

        public String getVehicleEngineNumber() {
            return vehicleEngineNumber;
        }

        public void setVehicleEngineNumber(String vehicleEngineNumber) {
            this.vehicleEngineNumber = vehicleEngineNumber;
        }

        public String getVehicleUseCharacter() {
            return vehicleUseCharacter;
        }

        public void setVehicleUseCharacter(String vehicleUseCharacter) {
            this.vehicleUseCharacter = vehicleUseCharacter;
        }

        public String getVehicleOwner() {
            return vehicleOwner;
        }

        public void setVehicleOwner(String vehicleOwner) {
            this.vehicleOwner = vehicleOwner;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }
    }
}
