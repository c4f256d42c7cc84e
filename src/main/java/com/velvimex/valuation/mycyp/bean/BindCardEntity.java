/*
 * Holds four plain properties passed between pages. Because it is Serializable, it can travel in
 * an Intent extra or a Bundle, so any field added later must be serializable too.
 */
package com.velvimex.valuation.mycyp.bean;

import java.io.Serializable;

/**
 * 绑卡信息，在绑卡页和短信验证页之间传递
 */
public class BindCardEntity implements Serializable {
    private String tip;//短信发送提示
    private String cypUserId;
    private String payUserAccountId;
    /**
     * An int flag that reads 0 when never set.
     */
    private int isCheck;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCypUserId() {
        return cypUserId;
    }

    public void setCypUserId(String cypUserId) {
        this.cypUserId = cypUserId;
    }

    public String getPayUserAccountId() {
        return payUserAccountId;
    }

    public void setPayUserAccountId(String payUserAccountId) {
        this.payUserAccountId = payUserAccountId;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
