/*
 * Holds a status code and a list of colour entries, each a dictionary value paired with its
 * description. It has no logic beyond getters and setters.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body colour list. Code "1" means success; a chosen colour goes back in a Bundle.
 */
public class BodyColourBean {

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

    /**
     * Serializable, so a chosen entry can be put into a Bundle or an Intent extra as it is.
     */
    public static class DataBean implements Serializable {

        private String dictValue;
        private String valueDesc;

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }

        public String getValueDesc() {
            return valueDesc;
        }

        public void setValueDesc(String valueDesc) {
            this.valueDesc = valueDesc;
        }
    }
}
