package com.velvimex.valuation.mycyp.mvp;

import android.graphics.Bitmap;

import com.velvimex.valuation.mycyp.bean.TransferShowGetCompanyInfoBean;

/**
 * 线下转账页面
 */
public interface ITransferShowView {

    /**
     * 显示收款方转账信息
     */
    void showTransferInfo(TransferShowGetCompanyInfoBean.DataBean bean);

    /**
     * 显示拍照或选择的转账凭证; null 时显示上传的占位图
     */
    void showImageResult(Bitmap bitmap);
}
