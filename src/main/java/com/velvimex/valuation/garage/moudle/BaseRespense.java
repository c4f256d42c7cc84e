/*
 * Holds one result: a Code string, a msg string and a data block pairing a TotalCount, kept as
 * text, with a list of GarageItem entries whose values are all strings.
 */
package com.velvimex.valuation.garage.moudle;

import java.util.ArrayList;

/**
 * 汽修项目～
 * 获取评估记录 返回bean
 */

public class BaseRespense {
    public String Code;
    public String msg;
    public GarageItems data;

    public static class GarageItems {
        public String TotalCount;
        /**
         * Starts empty rather than null, as does ShowFlag below, so a fresh object can be iterated
         * before anything is assigned.
         */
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
