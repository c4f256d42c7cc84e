/*
 * Runs the bank-card binding steps against the server. The steps are: look up real-name status,
 * list the supported banks for a card number, send an SMS code with the card and holder details,
 * resend it, then confirm the binding with the code. Each method posts a string-keyed HashMap
 * through RetrofitClinetImpl and answers through an InterfaceManage.CallBackCommon. The server's
 * result code decides between calling back and showing a toast. The model keeps no request state
 * between steps, so the caller must hold the ids that bindCard needs.
 */
package com.velvimex.valuation.mycyp.models;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;
import com.velvimex.valuation.mycyp.bean.BindCardBean;
import com.velvimex.valuation.mycyp.bean.BindCardEntity;
import com.velvimex.valuation.mycyp.bean.BindCardValidationBean;
import com.velvimex.valuation.mycyp.bean.RealNameBean;
import com.velvimex.valuation.mycyp.bean.SupportBankBean;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

import java.util.HashMap;

/**
 * 绑定银行卡: 实名信息、支持的银行、短信验证码、绑卡。
 * 接口返回 ResultCode 10000 时把数据交给回调, 否则提示服务端的说明, 不回调
 */
public class BindCardModel {

    /**
     * 接口成功的结果码
     */
    public static final int SUCCESS_CODE = 10000;

    private Context mContext = null;
    /**
     * volatile, so the double-checked getInstance never hands another thread a reference to a
     * half-built instance.
     */
    private static volatile BindCardModel instance = null;

    private BindCardModel() {

    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from building two instances.
     */
    public static BindCardModel getInstance() {
        if (instance == null) {
            synchronized (BindCardModel.class) {
                if (instance == null)
                    instance = new BindCardModel();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 实名认证信息, 回调得到 RealNameBean
     */
    public void getRealName(final Context context, final InterfaceManage.CallBackCommon callBackCommon) {
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().executePost(context.getString(R.string.get_real_name),
                new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<RealNameBean>() {
                    @Override
                    public void onSucceess(RealNameBean bean) {
                        // Passes the whole RealNameBean, not its Data, so the caller reads
                        // getData() and may find it null. A null reply or any other code shows the
                        // server description and never calls back.
                        if (bean != null && bean.getResultCode() == SUCCESS_CODE) {
                            callBackCommon.getCallBackCommon(bean);
                        } else {
                            showError(context, bean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On a network failure only a toast appears and the callback is not
                        // called, so the caller hears nothing.
                        DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * 支持绑卡的银行, 回调得到 SupportBankBean.DataBean, 获取失败时为 null
     */
    public void getSupportBanks(Context context, String cardNo, final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cardNo", cardNo);
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().executePost(context.getString(R.string.get_support_banks),
                params, new CoreRetrofitClient.ResponseCallBack<SupportBankBean>() {
                    @Override
                    public void onSucceess(SupportBankBean bean) {
                        // Unlike the other methods in this model, every outcome calls back: Data
                        // on code 10000, otherwise null. No toast is shown, so the caller owns the
                        // error message.
                        callBackCommon.getCallBackCommon(bean != null && bean.getResultCode() == SUCCESS_CODE ? bean.getData() : null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A network failure also yields null, so null cannot tell a rejected card
                        // number from a lost connection.
                        callBackCommon.getCallBackCommon(null);
                    }
                });
    }

    /**
     * 绑卡第一步: 提交卡号、开户银行和持卡人信息, 给预留手机发短信验证码, 回调得到 BindCardValidationBean.DataBean
     *
     * @param isCheck 1 校验银行卡信息与银行预留信息是否一致, 0 不校验
     */
    public void sendBindCardCode(final Context context, String cardNo, String bankName, String name, String ID, String phone, String payItemId,
                                 int payOrgId, String cardType, int isCheck, int source, final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cardNo", cardNo);
        params.put("bankName", bankName);
        params.put("name", name);
        // The ID argument goes out under the key idNo.
        params.put("idNo", ID);
        params.put("phone", phone);
        params.put("payItemId", payItemId);
        // Ints become text by joining with an empty string, for example payOrgId 12 becomes "12";
        // every value in the map travels as a string.
        params.put("payOrgId", payOrgId + "");
        params.put("cardType", cardType);
        params.put("isCheck", isCheck + "");
        params.put("source", source + "");
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().executePost(context.getString(R.string.bind_card_send_code),
                params, new CoreRetrofitClient.ResponseCallBack<BindCardValidationBean>() {
                    @Override
                    public void onSucceess(BindCardValidationBean bean) {
                        // Requires a non-null Data as well as code 10000, so a success reply
                        // without Data is shown as an error.
                        if (bean != null && bean.getResultCode() == SUCCESS_CODE && bean.getData() != null) {
                            callBackCommon.getCallBackCommon(bean.getData());
                        } else {
                            showError(context, bean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * 重新发送绑卡短信验证码, 回调得到 BindCardValidationBean (Data.code 201 为已发送)
     */
    public void sendValidationCode(final Context context, BindCardEntity bindCardEntity, final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        // bindCardEntity must not be null, since both ids are read from it before the request is
        // made.
        params.put("cypUserId", bindCardEntity.getCypUserId());
        params.put("payUserAccountId", bindCardEntity.getPayUserAccountId());
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().executePost(context.getString(R.string.bind_card_resend_code),
                params, new CoreRetrofitClient.ResponseCallBack<BindCardValidationBean>() {
                    @Override
                    public void onSucceess(BindCardValidationBean bean) {
                        if (bean != null && bean.getResultCode() == SUCCESS_CODE && bean.getData() != null) {
                            // Hands on the whole bean even though Data was checked, so the caller
                            // reads the code inside Data itself.
                            callBackCommon.getCallBackCommon(bean);
                        } else {
                            // Failure here shows the code-sending message with the server
                            // description, not the generic network prompt that showError uses.
                            DialogUtils.showNetErrorToast(context, context.getString(R.string.message_code_send_failed),
                                    bean != null ? bean.getStateDescription() : null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * 绑卡: 提交短信验证码, 回调得到 BindCardBean.DataBean (code 207 为绑卡成功)
     */
    public void bindCard(final Context context, String cypUserId, String payUserAccountId, String smsCode, int type, int isCheck,
                         final InterfaceManage.CallBackCommon callBackCommon) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cypUserId", cypUserId);
        params.put("payUserAccountId", payUserAccountId);
        params.put("smsCode", smsCode);
        params.put("type", type + "");
        params.put("isCheck", isCheck + "");
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().executePost(context.getString(R.string.bind_card),
                params, new CoreRetrofitClient.ResponseCallBack<BindCardBean>() {
                    @Override
                    public void onSucceess(BindCardBean bean) {
                        // Data must be present; checking the binding outcome code inside it is
                        // left to the caller.
                        if (bean != null && bean.getResultCode() == SUCCESS_CODE && bean.getData() != null) {
                            callBackCommon.getCallBackCommon(bean.getData());
                        } else {
                            // A rejected binding shows the binding-failure text plus the server
                            // description and does not call back.
                            DialogUtils.showNetErrorToast(context, context.getString(R.string.bind_card_failure),
                                    bean != null ? bean.getStateDescription() : null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(context, context.getString(R.string.net_error_prompt));
                    }
                });
    }

    /**
     * Shared fallback for replies that are null or not 10000. It shows the generic network prompt,
     * with the server's description when the reply exists or null when it does not.
     */
    private static void showError(Context context, CYPBaseEntity entity) {
        DialogUtils.showNetErrorToast(context, context.getString(R.string.net_error_prompt), entity != null ? entity.getStateDescription() : null);
    }
}
