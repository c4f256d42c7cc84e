/*
 * Plain mutable holder with no validation: the result code stays 0 and the description null until
 * a setter fills them.
 */
package com.velvimex.valuation.businesscomponents.api;

/**
 * 接口返回基类：结果码和状态描述，具体数据由子类声明（如 Data、TraceId）
 */
public class CYPBaseEntity {

    private int ResultCode;
    private String StateDescription;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getStateDescription() {
        return StateDescription;
    }

    public void setStateDescription(String StateDescription) {
        this.StateDescription = StateDescription;
    }
}
