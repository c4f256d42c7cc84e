/*
 * Holds the same shape as BaseRespense, except that the status field is spelled code in lower
 * case. Its nested GarageItems and GarageItem are separate types, so their instances cannot be
 * passed where the BaseRespense versions are expected.
 */
package com.velvimex.valuation.garage.moudle;

import java.util.ArrayList;

public class GarageListItems {
    public String code;
    public String msg;
    public GarageItems data;

    public static class GarageItems {
        /**
         * The count is text and must be parsed before any arithmetic.
         */
        public String TotalCount;
        public ArrayList<GarageItem> Items = new ArrayList<>();
    }

    public static class GarageItem {
        public String CarFirstImg;
        public String ModelName;
        public String Status;
        public String IsSellCyp;
        public String OwnerName;
        public String Inspector;
        public String PurchasePrice;
        public String EvaluateStatus;
        public String CreateDate;
        public String EvaluationNo;//评估单编号
        public String ProductCode;//车辆编码
        public String TradeCode;//交易码
        public String WayTag;//车源标签
        public String DismissReason;//拒收理由
        public String EvaluatePrice;

        public ArrayList<String> ShowFlag = new ArrayList<>();
    }
}
