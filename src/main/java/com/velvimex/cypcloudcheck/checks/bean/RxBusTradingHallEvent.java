/*
 * Event object identified by an Integer id, with payloads for a name, an int flag, aucId and
 * attention, a ValuationInfoBean.DataBean, or one or two CloudDetectionInfoBean.DataBean values.
 * Each of the six constructors sets the id and one payload group, and the rest keep defaults, null
 * for references and 0 for ints. Nothing records which constructor built the event, so a receiver
 * has only the id to tell which payload group was filled.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * rxBus事件类
 */

public class RxBusTradingHallEvent {

    /**
     * 事件的id
     */
    private Integer id;
    private String name;

    /**
     * 判断事件
     */
    private int flag;


    private ValuationInfoBean.DataBean mValuationInfoBean;
    /**
     * 关注状态所使用的参数
     */
    private int aucId;
    /**
     * attention is an int defaulting to 0, so an event built without it reports 0 rather than no
     * value.
     */
    private int attention;

    private CloudDetectionInfoBean.DataBean mDataBean;
    /**
     * Filled only by the three-argument CloudDetectionInfoBean constructor; otherwise null.
     */
    private CloudDetectionInfoBean.DataBean mOtherModelDataBean;

    public RxBusTradingHallEvent(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * flag and name come from different constructors, so an event made here has a null name, and
     * one made from (id, name) has flag 0.
     */
    public RxBusTradingHallEvent(Integer id, int flag) {
        this.id = id;
        this.flag = flag;
    }

    /**
     * 关注状态调用
     *
     * @param id
     * @param aucId
     * @param attention
     */
    public RxBusTradingHallEvent(Integer id, int aucId, int attention) {
        this.id = id;
        this.aucId = aucId;
        this.attention = attention;
    }

    public RxBusTradingHallEvent(Integer id, ValuationInfoBean.DataBean valuationInfoBean) {
        this.id = id;
        mValuationInfoBean = valuationInfoBean;
    }

    public RxBusTradingHallEvent(Integer id, CloudDetectionInfoBean.DataBean dataBean) {
        this.id = id;
        this.mDataBean = dataBean;
    }

    /**
     * Both beans are stored as references, not copies; later changes to them by the sender show
     * through this event.
     */
    public RxBusTradingHallEvent(Integer id, CloudDetectionInfoBean.DataBean dataBean, CloudDetectionInfoBean.DataBean otherModelDataBean) {
        this.id = id;
        this.mDataBean = dataBean;
        this.mOtherModelDataBean = otherModelDataBean;
    }

    /**
     * 区分具体执行事件
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ValuationInfoBean.DataBean getmValuationInfoBean() {
        return mValuationInfoBean;
    }

    public void setmValuationInfoBean(ValuationInfoBean.DataBean mValuationInfoBean) {
        this.mValuationInfoBean = mValuationInfoBean;
    }

    public int getAucId() {
        return aucId;
    }

    public void setAucId(int aucId) {
        this.aucId = aucId;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public CloudDetectionInfoBean.DataBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(CloudDetectionInfoBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public CloudDetectionInfoBean.DataBean getmOtherModelDataBean() {
        return mOtherModelDataBean;
    }

    public void setmOtherModelDataBean(CloudDetectionInfoBean.DataBean mOtherModelDataBean) {
        this.mOtherModelDataBean = mOtherModelDataBean;
    }
}
