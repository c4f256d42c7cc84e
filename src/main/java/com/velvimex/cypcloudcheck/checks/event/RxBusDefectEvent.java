/*
 * An event value holding an Integer id and at most one payload, chosen by the constructor: a
 * defect data bean, a list of conflict-report label beans, or none.
 */
package com.velvimex.cypcloudcheck.checks.event;

import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;

import java.util.List;

public class RxBusDefectEvent {
    private Integer id;
    private CloudAddDefectDataBean.DataBean mDataBean;
    private List<GetConflictReportLableResponse.DataBean> mCarConditionTabsList;

    /**
     * Payload fields the chosen constructor does not set stay null, so a reader should branch on
     * the id or null-check a getter before using either payload.
     */
    public RxBusDefectEvent(Integer id, CloudAddDefectDataBean.DataBean dataBean) {
        this.id = id;
        mDataBean = dataBean;
    }

    /**
     * id is a boxed Integer and may be null; getId returns it unchanged, so unboxing the result to
     * int can throw a NullPointerException.
     */
    public RxBusDefectEvent(Integer id) {
        this.id = id;
    }

    public RxBusDefectEvent(Integer id, List<GetConflictReportLableResponse.DataBean> carConditionTabsList) {
        this.id = id;
        mCarConditionTabsList = carConditionTabsList;
    }

    public List<GetConflictReportLableResponse.DataBean> getCarConditionTabsList() {
        return mCarConditionTabsList;
    }

    public void setCarConditionTabsList(List<GetConflictReportLableResponse.DataBean> carConditionTabsList) {
        mCarConditionTabsList = carConditionTabsList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public CloudAddDefectDataBean.DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(CloudAddDefectDataBean.DataBean dataBean) {
        mDataBean = dataBean;
    }
}
