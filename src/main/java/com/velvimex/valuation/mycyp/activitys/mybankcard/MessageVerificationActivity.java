/*
 * Runs the SMS-code step of binding a bank card. On creation it reads a BindCardEntity from the
 * launch extras, shows its tip text, and starts a 60-second countdown that locks the resend
 * control. Typing into the code field turns the submit button on or off. A click either finishes
 * the screen, asks BindCardModel for a new code (the countdown restarts only on result code 201),
 * or submits the trimmed code. On result code 207 it posts FinishBindCardActivityEvent and closes.
 * The current timer is shared by updateTime, stopTime and onDestroy, so any new timer must be
 * started through updateTime to stay cancellable.
 */
package com.velvimex.valuation.mycyp.activitys.mybankcard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.mycyp.bean.BindCardBean;
import com.velvimex.valuation.mycyp.bean.BindCardEntity;
import com.velvimex.valuation.mycyp.bean.BindCardValidationBean;
import com.velvimex.valuation.mycyp.models.BindCardModel;
import com.velvimex.valuation.mycyp.utils.FinishBindCardActivityEvent;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

@NBSInstrumented
public class MessageVerificationActivity extends CYPActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.message_verification_phoneNo_tv)
    TextView messageVerificationPhoneNoTv;
    @BindView(R.id.message_verification_input_et)
    EditText messageVerificationInputEt;
    @BindView(R.id.message_verification_timer_tv)
    TextView messageVerificationTimerTv;
    @BindView(R.id.message_verification_submit_btn)
    Button messageVerificationSubmitBtn;
    @BindView(R.id.ll_get_speech_verification)
    LinearLayout llGetSpeechVerification;
    @BindView(R.id.pic_code_ll)
    LinearLayout picCodeLl;
    /**
     * Holds the launch extras. Being static, it is shared by all instances of this screen.
     */
    private static Bundle mBundle;
    public NBSTraceUnit _nbs_trace;
    private BindCardModel mBindCardModel;
    /**
     * Holds the most recently started countdown. stopTime can only cancel the timer stored here.
     */
    private CountDownTimer mCountDownTime;
    /**
     * Keeps the card-binding parameters. Both the resend request and the bind request read them.
     */
    BindCardEntity bindCardEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls wrap the whole creation sequence, so they must stay first and last.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_verification);
        // Must run before init(), which touches the bound views.
        ButterKnife.bind(this);
        init();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 初始化
     */
    private void init() {
        tvTitle.setText(getString(R.string.message_verification_title));
        picCodeLl.setVisibility(View.GONE);
        llGetSpeechVerification.setVisibility(View.GONE);
        messageVerificationTimerTv.setText(getString(R.string.register_message_code));
        messageVerificationSubmitBtn.setEnabled(false);
        // The field accepts at most 6 characters. Extra typed or pasted characters are dropped by
        // the filter.
        messageVerificationInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // A default entity exists even when the activity is started without extras.
        bindCardEntity = new BindCardEntity();
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            bindCardEntity = (BindCardEntity) mBundle.getSerializable("bindcardentity");
            messageVerificationPhoneNoTv.setText(bindCardEntity.getTip());
        }
        // The model is a shared instance. Its context is reset to this screen each time init runs.
        mBindCardModel = BindCardModel.getInstance();
        mBindCardModel.setContext(this);
        // The countdown starts at once, so the resend control is locked for the first 60 seconds
        // after the screen opens.
        updateTime();
    }

    /**
     * 监听输入框输入情况改变按钮颜色
     */
    @OnTextChanged(value = R.id.message_verification_input_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable s) {
        // The check is on the raw text, so a code of only spaces still enables the button.
        // bindCard trims it and rejects it later.
        if (!TextUtils.isEmpty(messageVerificationInputEt.getText())) {
            messageVerificationSubmitBtn.setTextColor(getResources().getColor(R.color.white));
            messageVerificationSubmitBtn.setBackgroundColor(getResources().getColor(R.color.orange_ff6600));
            messageVerificationSubmitBtn.setEnabled(true);
        } else {
            messageVerificationSubmitBtn.setTextColor(getResources().getColor(R.color.white));
            messageVerificationSubmitBtn.setBackgroundColor(getResources().getColor(R.color.grey7));
            messageVerificationSubmitBtn.setEnabled(false);
        }
    }

    /**
     * 点击事件监听器
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.ll_back, R.id.message_verification_timer_tv, R.id.message_verification_submit_btn})
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The base class handles the click first. Then this screen routes it by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.message_verification_timer_tv:
                getSmsCode();
                break;
            case R.id.message_verification_submit_btn:
                bindCard();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 开始60秒重新获取验证码倒计时
     */
    public void updateTime() {
        // The countdown is 60000 ms with a 1000 ms tick. A fresh timer object replaces the
        // previous reference on each call.
        mCountDownTime = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                messageVerificationTimerTv.setBackgroundColor(getResources().getColor(R.color.grey7));
                // Integer division drops the remainder. For example, 45300 ms left shows 45.
                messageVerificationTimerTv.setText(l / 1000 + "s后重新获取");
                // The resend control stays unclickable while the countdown runs. Only onFinish
                // makes it clickable again.
                messageVerificationTimerTv.setClickable(false);
            }

            @Override
            public void onFinish() {
                messageVerificationTimerTv.setBackgroundColor(getResources().getColor(R.color.orange_ff6600));
                messageVerificationTimerTv.setText("重新获取");
                messageVerificationTimerTv.setClickable(true);
            }
        };
        mCountDownTime.start();
    }

    /**
     * 停止定时器
     */
    public void stopTime() {
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
        }
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // Cancels any running countdown before requesting a new code. A successful reply then
        // starts a fresh one.
        stopTime();
        mBindCardModel.sendValidationCode(MessageVerificationActivity.this, bindCardEntity, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {
                // This callback receives the whole validation bean, and the result code sits
                // inside its data part.
                BindCardValidationBean validationBean = (BindCardValidationBean) mData;
                BindCardValidationBean.DataBean mDataBean = validationBean.getData();
                if (mDataBean.getCode() == 201) {
                    updateTime();
                } else {
                    // On failure no countdown restarts, so the resend control keeps its current
                    // state.
                    DialogUtils.showNetErrorToast(MessageVerificationActivity.this, getString(R.string.message_code_send_failed), mDataBean.getMessage());
                }
            }
        });
    }

    /**
     * 绑卡业务
     */
    public void bindCard() {
        // Trims the code so that input of only spaces counts as empty.
        String smsCode = messageVerificationInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            DialogUtils.showToast(this, getString(R.string.please_input_verification_code));
        } else {
            // Sends the trimmed code together with the user and account ids, the fixed value 2,
            // and the entity's check flag.
            mBindCardModel.bindCard(this, bindCardEntity.getCypUserId(), bindCardEntity.getPayUserAccountId(), messageVerificationInputEt.getText().toString().trim(), 2, bindCardEntity.getIsCheck(), new InterfaceManage.CallBackCommon() {
                @Override
                public void getCallBackCommon(Object mData) {
                    // Unlike the resend callback, this one receives the data part directly, not
                    // the wrapping bean.
                    BindCardBean.DataBean mDataBean = (BindCardBean.DataBean) mData;
                    if (mDataBean.getCode() == 207) {
                        // Broadcasts completion before closing, so subscribers to this event can
                        // react to the bound card.
                        EventBus.getDefault().post(new FinishBindCardActivityEvent(0));
                        MessageVerificationActivity.this.finish();
                    } else {
                        DialogUtils.showNetErrorToast(MessageVerificationActivity.this, getString(R.string.bind_card_failure), mDataBean.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown first, so no tick updates views of a destroyed screen.
        stopTime();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        // Each lifecycle override below reports the event to the tracing agent and then calls the
        // superclass.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
