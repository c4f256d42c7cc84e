/*
 * Decides where bank-card binding goes next based on the user's real-name status. getRealNameInfo
 * asks BindCardModel for that status, and the callback branches on the authenticate flag. A status
 * of 0 shows a reminder dialog, 1 opens BindCardActivity with the name and ID, and 2 shows a
 * pending-check prompt. setFlag stores a static value that toAddBankCard copies into the launch
 * bundle, so it must be set before the callback runs.
 */
package com.velvimex.valuation.mycyp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.CommonSimpleDialog;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.mycyp.bean.RealNameBean;
import com.velvimex.valuation.mycyp.models.BindCardModel;
import com.velvimex.valuation.mycyp.mvpactivity.BindCardActivity;
import com.velvimex.valuation.publicbusiness.CheckSignAndCertificationManage;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

public class BindCardController {

    /**
     * Static and shared by every instance, even though it is written through the instance method
     * setFlag.
     */
    private static int bindCardFlag;

    public void setFlag(int flag) {
        bindCardFlag = flag;
    }

    /**
     * For status 1 the context is cast to Activity, so callers reaching that path must pass an
     * Activity.
     */
    public static void getRealNameInfo(final Context context) {
        BindCardModel mBindCardModel = BindCardModel.getInstance();
        mBindCardModel.setContext(context);
        mBindCardModel.getRealName(context, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {
                // A null result, a null payload or a status other than 0, 1 or 2 ends the flow
                // silently.
                if (mData != null) {
                    RealNameBean mRealNameBean = (RealNameBean) mData;
                    if (mRealNameBean.getData() != null) {
                        int auditStatus = mRealNameBean.getData().getIsAuthenticate();
                        if (auditStatus == 0) {
                            toNameAuthenActivity(context);
                        } else if (auditStatus == 1) {
                            String name = mRealNameBean.getData().getRealName();
                            String ID = mRealNameBean.getData().getContactCode();
                            toAddBankCard(context, name, ID);
                        } else if (auditStatus == 2) {
                            showGetNameFailedDialog(context);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a one-button dialog that cannot be cancelled.
     */
    private static void toNameAuthenActivity(final Context context) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tonameauthenflag", "601");
            }
        };
        CommonSimpleDialog dialog = new CommonSimpleDialog(context);
        dialog.setTitle(context.getString(R.string.reminder))
                .setContent(context.getString(R.string.name_authen_successful))
                .setButton(false, null, context.getString(R.string.dialog_btn_yes), null, click)
                .build().show();
    }

    private static void toAddBankCard(Context context, String name, String ID) {
        Bundle bundle = new Bundle();
        // An empty name or ID is simply left out of the bundle, so the receiving activity sees
        // those keys as absent.
        if (!TextUtils.isEmpty(name)) {
            bundle.putString("name", name);
        }
        if (!TextUtils.isEmpty(ID)) {
            bundle.putString("ID", ID);
        }
        // The flag is always added, and it is 0 if setFlag was never called.
        bundle.putInt("bindcardflag", bindCardFlag);
        IntentUtil.doActivity((Activity) context, BindCardActivity.class, bundle);
    }

    /**
     * Shows the pending-check message with a single yes button and no callbacks.
     */
    private static void showGetNameFailedDialog(final Context context) {
        CheckSignAndCertificationManage checkManage = new CheckSignAndCertificationManage(context);
        checkManage.promptUserSimpleDialog(context.getString(R.string.name_authen_checking), null,
                context.getString(R.string.dialog_btn_yes), false, false, null, null);
    }

}
