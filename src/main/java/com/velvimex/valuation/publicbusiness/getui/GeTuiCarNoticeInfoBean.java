/*
 * Holds the fields parsed from a notice push's inner Json string; intentProcess reads TradeCode
 * and EvaluationNo for the report screen and ModelCode to pick its flag.
 */
package com.velvimex.valuation.publicbusiness.getui;

public class GeTuiCarNoticeInfoBean {

    private String TradeCode;
    private String EvaluationNo;
    private String memberCode;
    /**
     * Exactly Fast selects flag 101; any other value, including fast or null, gives 102.
     */
    private String ModelCode;

    public String getTradeCode() {
        return TradeCode;
    }

    public void setTradeCode(String tradeCode) {
        TradeCode = tradeCode;
    }

    public String getEvaluationNo() {
        return EvaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        EvaluationNo = evaluationNo;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getModelCode() {
        return ModelCode;
    }

    public void setModelCode(String modelCode) {
        ModelCode = modelCode;
    }
}
