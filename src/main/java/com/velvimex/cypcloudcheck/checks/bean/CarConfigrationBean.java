package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * Configuration check items of a car with their values. Code "1" means success. The public
 * fields hold the choice made on the configuration page.
 */
public class CarConfigrationBean {

    /**
     * The success test is "1".equals(code). The field is null when the response never set it, so
     * calling equals on the field itself would throw.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String checkItemCode;
        private String checkItemName;
        private List<DValueListBean> dValueList;
        /**
         * isMustOpt and the selection fields below are public with no accessors, so the
         * configuration page reads and writes them directly.
         */
        public boolean isMustOpt;
        /** Code and name of the chosen configuration value, and its index in dValueList. */
        public String selectCode;
        public String selectName;
        /**
         * Defaults to 0, which is also the index of the first value, so an item with nothing
         * chosen looks as if its first value were chosen. It must stay below dValueList.size().
         */
        public int confirmindex;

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
         * One value; isConfItem marks a configuration value (the others are faults).
         */
        public static class DValueListBean {

            private String dValueCode;
            private String confValue;
            /**
             * Public here, while CheckGetPhotoDefectFullInfoBean keeps its isConfItem private
             * behind accessors.
             */
            public boolean isConfItem;
            private boolean isSelected;

            public String getDValueCode() {
                return dValueCode;
            }

            public void setDValueCode(String dValueCode) {
                this.dValueCode = dValueCode;
            }

            public String getConfValue() {
                return confValue;
            }

            public void setConfValue(String confValue) {
                this.confValue = confValue;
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
