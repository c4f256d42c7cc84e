/*
 * Holds one province-and-city pair, each given as a code plus a name, inside a single data object.
 * Unlike the other responses it has no result code, so the only sign of a result is whether data
 * is non-null.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * The user's usual location (Api/YscMisc/GetProvinceAndCity).
 */
public class CityAndProvinceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Codes and names are separate strings. Nothing here keeps a code and its name in step
         * when only one of them is set.
         */
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
