/*
 * Carries a loan description string beside the base result code; CashierModel passes Data alone to
 * its caller.
 */
package com.velvimex.valuation.mycyp.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 金融产品详情: Data 为展示给用户的贷款说明 (金额、利率、还款方式)
 */
public class CreditProductDetailsBean extends CYPBaseEntity {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
