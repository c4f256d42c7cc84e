/*
 * Holds a guide response: a status code, a message, and a data object. Its defectdesArr list pairs
 * each picture type with its description. The class is plain state with getters and setters and no
 * logic, and any field absent from the response stays null.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Guide of the additional photos: one entry (tab) per picture type. Code "1" means success.
 */
public class AdditionalPhotoGuideDescBean {

    private String code;
    private String message;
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
         * One entry per tab, in list order; null when the response carries no list.
         */
        private List<DefectdesArrBean> defectdesArr;

        public List<DefectdesArrBean> getDefectdesArr() {
            return defectdesArr;
        }

        public void setDefectdesArr(List<DefectdesArrBean> defectdesArr) {
            this.defectdesArr = defectdesArr;
        }

        public static class DefectdesArrBean {

            /**
             * Kept as a String, so picture types are compared as text, not as numbers.
             */
            private String pictureType;
            private String pictureDes;

            public String getPictureType() {
                return pictureType;
            }

            public void setPictureType(String pictureType) {
                this.pictureType = pictureType;
            }

            public String getPictureDes() {
                return pictureDes;
            }

            public void setPictureDes(String pictureDes) {
                this.pictureDes = pictureDes;
            }
        }
    }
}
