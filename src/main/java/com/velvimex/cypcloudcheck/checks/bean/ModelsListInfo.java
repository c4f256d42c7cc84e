/*
 * Carries a ModelInfo list on top of CYPBaseEntity.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.ArrayList;

public class ModelsListInfo extends CYPBaseEntity {


    private ArrayList<ModelInfo> data;

    /**
     * Never returns null: with no list set, each call returns a new empty list, and items added to
     * it are not kept.
     */
    public ArrayList<ModelInfo> getData() {
        if (data == null) {
            return new ArrayList<ModelInfo>();
        }
        return data;
    }

    public void setData(ArrayList<ModelInfo> data) {
        this.data = data;
    }


}
