/*
 * Request wrapper for check-in or sale: the jsonData fields are serialized separately and stored
 * as a JSON string in jsondata.
 */
package com.velvimex.valuation.garage.model;

/**
 * @describe：用于车辆签到或出售的JSONDATA
 */

public class SaleorCheckinRequest {
    public static class jsonData {
        public String pcode;
        public String description;
        public String price;
        public String username;
        public String tosold;
        public String opertype;
        public String usercode;
    }
    public String jsondata;
}
