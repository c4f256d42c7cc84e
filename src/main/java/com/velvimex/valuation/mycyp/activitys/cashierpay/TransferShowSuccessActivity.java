/*
 * Shows a confirmation screen after a transfer voucher is submitted. The back arrow is hidden and
 * all keys are swallowed, so the only way out is tapping the success text. That tap finishes every
 * activity registered with ActivityCollector and then this one.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.mycyp.utils.ActivityCollector;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TransferShowSuccessActivity extends CYPActivity {


    @ViewInject(id = R.id.transfer_success_tv)
    TextView transfer_success_tv;
    @ViewInject(id = R.id.tv_title)
    TextView tv_title;
    @ViewInject(id = R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfershowsuccess_layout);
        init();

    }

    private void init() {
        ll_back.setVisibility(View.INVISIBLE);
        // Registering this screen too means finishAll closes it together with the rest of the
        // collected flow.
        ActivityCollector.addActivity(this);
        tv_title.setText("凭证提交成功");
        transfer_success_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ActivityCollector.finishAll();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, including Back, so the hardware keys cannot leave
        // this screen.
        return true;
    }
}
