/*
 * Holds the fields of a vehicle check-in or sale body, with the PostJson object nested directly as
 * jsondata.
 */
package com.velvimex.valuation.garage.model;

/**
 * @describe：车辆签到或出售的Javabean类
 */
public class CarSaleorCheckinPostJson {

    public PostJson jsondata;
    public static class PostJson {
        public String pcode;
        public String description;
        public String price;
        public String username;
        public String tosold;
        public String opertype;
        public String usercode;
    }
}
