/*
 * Drives the bind-card screen. It loads the banks the card can use and flattens them for the view,
 * then checks the entered details and asks BindCardModel to send an SMS code. The server's reply
 * code picks the next step: the SMS validation page, an inconsistency prompt, or a toast. The
 * entered details travel in a Bundle, so after an inconsistency reply continueBindCard can resend
 * the same details with the check turned off. Callbacks return early once mView is null.
 */
package com.velvimex.valuation.mycyp.mvp;

import android.content.Context;
import android.os.Bundle;

import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.mycyp.bean.BindCardEntity;
import com.velvimex.valuation.mycyp.bean.BindCardValidationBean;
import com.velvimex.valuation.mycyp.bean.SupportBankBean;
import com.velvimex.valuation.mycyp.models.BindCardModel;
import com.velvimex.valuation.mycyp.utils.BindCardVerify;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡: 选择开户银行, 校验填写的信息后发送短信验证码
 */
public class BindCardPresenter extends CYPBasePresenter<IBindCardView> {

    /**
     * 验证码已发送
     */
    private static final int CODE_SENT = 201;
    /**
     * 银行卡信息与银行预留信息不一致
     */
    private static final int CODE_INCONSISTENT = 202;

    private final BindCardModel mBindCardModel;
    /**
     * 从哪个界面来绑卡: 1 我的银行卡, 2 收银台
     */
    private int bindCardFlag;

    public BindCardPresenter(Context context) {
        super(context);
        // The model is a shared instance, so setting the context here replaces whatever context
        // another user of it set.
        mBindCardModel = BindCardModel.getInstance();
        mBindCardModel.setContext(context);
    }

    /**
     * Defaults to 0 until set; the value is sent with each later code request.
     */
    public void setBindCardFlag(int bindCardFlag) {
        this.bindCardFlag = bindCardFlag;
    }

    /**
     * 获取支持的银行并弹出列表
     *
     * @param bankName 当前显示的银行 (或"请选择银行")
     * @param cardNo   输入的卡号 (带显示用的空格)
     */
    public void selectBank(String bankName, String cardNo) {
        mBindCardModel.getSupportBanks(mContext, cardNo, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {
                // The view may have detached while the request was running.
                if (mView == null) {
                    return;
                }
                List<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean> banks = null;
                SupportBankBean.DataBean data = (SupportBankBean.DataBean) mData;
                // If data or its group list is null, the view gets null. Otherwise the groups are
                // merged in order, e.g. groups of 3 and 2 banks give a list of 5.
                if (data != null && data.getPayItemGroupList() != null) {
                    banks = new ArrayList<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean>();
                    for (SupportBankBean.DataBean.PayItemGroupListBean group : data.getPayItemGroupList()) {
                        banks.addAll(group.getPayItemList());
                    }
                }
                mView.showSupportBanks(banks);
            }
        });
    }

    /**
     * 校验填写的信息, 通过后发送短信验证码
     *
     * @param isCheck 1 校验银行卡信息与银行预留信息是否一致
     */
    public void sendValidationCode(String cardNo, String bankName, String name, String ID, String phone, boolean isAgree,
                                   String payItemId, int payOrgId, String cardType, int isCheck) {
        // Invalid input stops here, before any request.
        if (!BindCardVerify.checkBindCardInfo(mContext, cardNo, bankName, name, ID, phone, isAgree)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Keys written here must match those read in sendCode, since the same Bundle may come back
        // through continueBindCard.
        bundle.putString("cardNo", cardNo);
        bundle.putString("bankName", bankName);
        bundle.putString("name", name);
        bundle.putString("ID", ID);
        bundle.putString("phone", phone);
        bundle.putString("payItemId", payItemId);
        bundle.putInt("payOrgId", payOrgId);
        bundle.putString("cardType", cardType);
        sendCode(bundle, isCheck);
    }

    /**
     * 信息不一致时仍继续绑卡: 不再校验, 重新发送验证码
     */
    public void continueBindCard(Bundle bundle) {
        // Resends the Bundle that was given to showInconsistent, with isCheck 0, so the
        // consistency check is not requested.
        sendCode(bundle, 0);
    }

    private void sendCode(final Bundle bundle, final int isCheck) {
        mBindCardModel.sendBindCardCode(mContext, bundle.getString("cardNo"), bundle.getString("bankName"), bundle.getString("name"),
                bundle.getString("ID"), bundle.getString("phone"), bundle.getString("payItemId"), bundle.getInt("payOrgId"),
                bundle.getString("cardType"), isCheck, bindCardFlag, new InterfaceManage.CallBackCommon() {
                    @Override
                    public void getCallBackCommon(Object mData) {
                        if (mView == null) {
                            return;
                        }
                        BindCardValidationBean.DataBean data = (BindCardValidationBean.DataBean) mData;
                        // For example, a first try with isCheck 1 may get 202. Continuing resends
                        // with 0, and a 201 then stores isCheck 0 in the entity for the validation
                        // page.
                        if (data.getCode() == CODE_SENT) {
                            BindCardEntity entity = new BindCardEntity();
                            entity.setTip(data.getMessage());
                            entity.setCypUserId(data.getCypUserId());
                            entity.setPayUserAccountId(data.getPayUserAccountId());
                            entity.setIsCheck(isCheck);
                            Bundle validation = new Bundle();
                            validation.putSerializable("bindcardentity", entity);
                            mView.toMessageValidation(validation);
                        } else if (data.getCode() == CODE_INCONSISTENT) {
                            // Passes the original Bundle so the view can hand it back to
                            // continueBindCard.
                            mView.showInconsistent(data.getMessage(), bundle);
                        } else {
                            mView.showToast(data.getMessage());
                        }
                    }
                });
    }
}
