package com.velvimex.valuation.mycyp.mvp;

import android.os.Bundle;

import com.velvimex.valuation.mycyp.bean.SupportBankBean;

import java.util.List;

/**
 * 绑定银行卡页面
 */
public interface IBindCardView {

    /**
     * Shows a plain message. The presenter uses it for send-code replies whose code is neither 201
     * (sent) nor 202 (inconsistent).
     */
    void showToast(String string);

    /**
     * 显示选中的开户银行
     */
    void setBankName(SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean bankBean);

    /**
     * 弹出支持的银行列表; 获取失败时为 null
     */
    void showSupportBanks(List<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean> mPayItemListBean);

    /**
     * 验证码已发送, 去短信验证页 (bundle 带 bindcardentity)
     */
    void toMessageValidation(Bundle bundle);

    /**
     * 银行卡信息与银行预留信息不一致; bundle 为填写的绑卡信息, 用于不校验继续绑卡
     */
    void showInconsistent(String showMessage, Bundle bundle);
}
