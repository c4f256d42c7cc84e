/*
 * Wraps a single DataBean holding a name and a phone number under a capitalised Data field.
 * getData returns null until it is set, so check it before reading Name or Phone.
 */
package com.velvimex.valuation.garage.moudle;

/**
 * 收购员联系方式
 */
public class WangbaoquanModel {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String Name;
        private String Phone;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }
    }
}
