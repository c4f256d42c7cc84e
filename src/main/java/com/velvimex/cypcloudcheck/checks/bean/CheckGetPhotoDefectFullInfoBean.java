/*
 * Carries every defect check item that can be searched for a photo, as a String result code, a
 * message and a list of items. Each item is tied to a photo area by a type, a code and two path
 * strings, and carries its own list of values, each with a selection flag. Every class in this
 * graph implements Serializable, so the whole response can be written out as one object. That
 * works only if each List instance stored in it is itself serializable.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All defect check items that can be searched for a photo, with their values. Code "1" means
 * success. Serializable, as it is handed to the search fragment in a Bundle.
 */
public class CheckGetPhotoDefectFullInfoBean implements Serializable {

    /**
     * A String, so success is tested with equals rather than ==.
     */
    private String code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One check item and the area it belongs to (photoAreaType 1 appearance, 2 interior,
     * 3 skeleton).
     */
    public static class DataBean implements Serializable {

        /**
         * A primitive int, so an item with no area type set reads as 0, which is none of the
         * listed area values.
         */
        private int photoAreaType;
        private String photoAreaCode;
        /**
         * photoAreaPath and selectedPhotoAreaPath are independent strings; nothing here sets one
         * from the other.
         */
        private String photoAreaPath;
        private String selectedPhotoAreaPath;
        /**
         * checkItemCode and checkItemName identify the item. The same pair appears in
         * CarConfigrationBean.DataBean, but the two classes share no type, so moving an item
         * between them means copying field by field.
         */
        private String checkItemCode;
        private String checkItemName;
        private List<DValueListBean> dValueList;

        public int getPhotoAreaType() {
            return photoAreaType;
        }

        public void setPhotoAreaType(int photoAreaType) {
            this.photoAreaType = photoAreaType;
        }

        public String getPhotoAreaCode() {
            return photoAreaCode;
        }

        public void setPhotoAreaCode(String photoAreaCode) {
            this.photoAreaCode = photoAreaCode;
        }

        public String getPhotoAreaPath() {
            return photoAreaPath;
        }

        public void setPhotoAreaPath(String photoAreaPath) {
            this.photoAreaPath = photoAreaPath;
        }

        public String getSelectedPhotoAreaPath() {
            return selectedPhotoAreaPath;
        }

        public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
            this.selectedPhotoAreaPath = selectedPhotoAreaPath;
        }

        public String getCheckItemCode() {
            return checkItemCode;
        }

        public void setCheckItemCode(String checkItemCode) {
            this.checkItemCode = checkItemCode;
        }

        public String getCheckItemName() {
            return checkItemName;
        }

        public void setCheckItemName(String checkItemName) {
            this.checkItemName = checkItemName;
        }

        public List<DValueListBean> getDValueList() {
            return dValueList;
        }

        public void setDValueList(List<DValueListBean> dValueList) {
            this.dValueList = dValueList;
        }

        /**
         * Unlike the configuration bean's value type, this one keeps isConfItem private behind
         * isIsConfItem/setIsConfItem. It also adds defectCode, which the configuration form lacks.
         */
        public static class DValueListBean implements Serializable {

            private String dValueCode;
            private String defectCode;
            private String confValue;
            private boolean isConfItem;
            /**
             * Selection state is kept on each value, so it is written out with the rest of the
             * object; it defaults to false.
             */
            private boolean isSelected;

            public String getDValueCode() {
                return dValueCode;
            }

            public void setDValueCode(String dValueCode) {
                this.dValueCode = dValueCode;
            }

            public String getDefectCode() {
                return defectCode;
            }

            public void setDefectCode(String defectCode) {
                this.defectCode = defectCode;
            }

            public String getConfValue() {
                return confValue;
            }

            public void setConfValue(String confValue) {
                this.confValue = confValue;
            }

            public boolean isIsConfItem() {
                return isConfItem;
            }

            public void setIsConfItem(boolean isConfItem) {
                this.isConfItem = isConfItem;
            }

            public boolean isIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
