/*
 * Adds a list of DetectionLocationBaseBean entries, held in the capitalized field Data, to what
 * LocationBaseBean holds.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class DetectionLocationBean extends LocationBaseBean {

    private List<DetectionLocationBaseBean> Data;

    public List<DetectionLocationBaseBean> getData() {
        return Data;
    }

    public void setData(List<DetectionLocationBaseBean> Data) {
        this.Data = Data;
    }
}
