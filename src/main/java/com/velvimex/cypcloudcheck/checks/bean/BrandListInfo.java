/*
 * Wraps a list of BrandInfo on a CYPBaseEntity.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.ArrayList;

public class BrandListInfo extends CYPBaseEntity {

    private ArrayList<BrandInfo> data;

    /**
     * Null data yields a new empty list that is not stored, so items added to it are lost.
     */
    public ArrayList<BrandInfo> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(ArrayList<BrandInfo> data) {
        this.data = data;
    }
}
