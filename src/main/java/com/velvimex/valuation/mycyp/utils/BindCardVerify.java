/*
 * Validates the bank-card binding form in a fixed order: card number, bank, name, ID, phone,
 * agreement. The first failing field gets a toast, and the method returns false without checking
 * the rest.
 */
package com.velvimex.valuation.mycyp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.DisplayUtil;
import com.velvimex.valuation.basecomponents.utils.IdcardInfoExtrator;

public class BindCardVerify {

    /**
     * Returns true only when every check passes. bankName must not be null, because equals is
     * called on it.
     */
    public static boolean checkBindCardInfo(Context mContext, String cardNo, String bankName, String name, String ID, String phone, boolean isAgree) {
        boolean isPass = false;
        if (TextUtils.isEmpty(cardNo)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_input_your_bank_card_no));
        } else if (DisplayUtil.checkBankCardNumber(cardNo)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.match_bank_card_failed));
        } else if (bankName.equals(mContext.getString(R.string.please_select_bank))) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.bankcard_bind_bankname));
        } else if (TextUtils.isEmpty(name)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_input_name));
        } else if (DisplayUtil.checkTrueNameNumber(name)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.input_name_error));
        } else if (TextUtils.isEmpty(ID)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_input_ID));
        } else if (!IdcardInfoExtrator.isValidate18Idcard(ID)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.user_id_warning));
        } else if (TextUtils.isEmpty(phone)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_input_card_match_phone));
        } else if (!DisplayUtil.checkPhoneNum(phone)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.user_phone_warning));
        } else if (!isAgree) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_select_cyp_payment_agreement));
        } else {
            isPass = true;
        }
        return isPass;
    }

}
