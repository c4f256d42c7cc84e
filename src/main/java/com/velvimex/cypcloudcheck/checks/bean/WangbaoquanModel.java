package com.velvimex.cypcloudcheck.checks.bean;

import java.util.ArrayList;

/**
 * Stock-in and sale ways offered for a car (Api/YscGoodsList/GetWangBaoQuanInfo).
 */
public class WangbaoquanModel {

    /**
     * This is null when never set, so check it before reading SellAndInstock.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public SellAndInstockBean SellAndInstock;

        public static class SellAndInstockBean {

            /**
             * Either list is null when never set. An empty list has no last "other" entry, so
             * check the size before reading the last element.
             */
            public ArrayList<InandOutstockDate> Instock;
            public ArrayList<InandOutstockDate> Outsale;
        }

        /**
         * One way: its value (id) and its name; the last one of a list is "other".
         */
        public static class InandOutstockDate {

            /**
             * The id is text, so compare it with equals().
             */
            public String value;
            public String name;
        }
    }
}
