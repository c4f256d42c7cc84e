/*
 * Shows a prompt dialog for agreement, real-name or deposit checks through CommonSimpleDialog,
 * with either one or two buttons. The confirm button can optionally start a given activity using
 * the context passed to the constructor.
 */
package com.velvimex.valuation.publicbusiness;

import android.content.Context;
import android.view.View;

import com.velvimex.valuation.basecomponents.dialog.CommonSimpleDialog;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Map;

/**
 * 注册签协议后，对用户各个方面权限的判断；如 是否签协议，实名认证，保证金。
 */
public class CheckSignAndCertificationManage {

    private final Context mContext;

    public CheckSignAndCertificationManage(Context context) {
        mContext = context;
    }


    /**
     * 签协议和保证金一些提示性的Dialog，都此类实现
     *
     * @param promptStr1 提示性标语。
     * @param leftStr    左边的按钮内容。
     * @param rightStr   右边的按钮内容。
     */
    public void promptUserSimpleDialog(String promptStr1, String leftStr, String rightStr,
                                       final boolean isTwoButton, final boolean isJump, final Class<?> toActivity, Map<String, String> map) {
        // The cancel listener only runs the NBS click hooks; any closing of the dialog is left to
        // CommonSimpleDialog.
        final View.OnClickListener onLeftCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        final View.OnClickListener onRightOk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // When isJump is false, confirm does nothing beyond the NBS hooks. When it is
                // true, toActivity is started from mContext through IntentUtil.
                if (isJump) {
                    IntentUtil.startIntent(mContext, toActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        CommonSimpleDialog dialog = new CommonSimpleDialog(mContext);
        // The one-button form passes null for both the left text and the left listener, so leftStr
        // is ignored whenever isTwoButton is false.
        if (isTwoButton) {
            dialog.setContent(promptStr1).setButton(true, leftStr, rightStr, onLeftCancel, onRightOk).
                    build().show();
        } else {
            dialog.setContent(promptStr1).setButton(false, null, rightStr, null, onRightOk).build().show();
        }
    }
}
