/*
 * Renders a tab with two tappable rows that open either the quick valuation web page or the quick
 * pricing screen. newInstance stores the caller's "from" string in the arguments. onCreateView
 * inflates the layout, runs ARouter injection and ButterKnife binding, then attaches this fragment
 * as the click listener for both rows. onClick routes by view id: the valuation row opens a fixed
 * H5 URL in EasyTransferActivity, while the pricing row only opens for a logged-in user with the
 * right RId. The lifecycle overrides report fragment creation, start and pause to the NBS
 * instrumentation.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.garage.MakePriceActivity;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 快速估价 快速定价选项卡页面
 */
@NBSInstrumented
public class ValuationPriceFragment extends Fragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.fast_valuation_ll)
    public LinearLayout fast_valuation_ll;
    @BindView(R.id.fast_price_ll)
    public LinearLayout fast_price_ll;

    public static ValuationPriceFragment newInstance(String from) {
        ValuationPriceFragment fragmemt = new ValuationPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragmemt.setArguments(bundle);
        return fragmemt;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_valuation_price, null);
        ARouter.getInstance().inject(this);
        // Binding must run before setListener, which dereferences the two LinearLayout fields that
        // ButterKnife fills; swapping the calls would throw a NullPointerException.
        ButterKnife.bind(this, view);
        setListener();
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * 监听事件设置
     */
    private void setListener() {
        fast_valuation_ll.setOnClickListener(this);
        fast_price_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClickEventEnter and the onClickEventExit at the end bracket the whole switch, and
        // every case ends in break, so exit is reached unless a call inside throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.fast_valuation_ll:
                // getActivity() is null once the fragment is detached, so the H5 page is only
                // launched while an activity is attached.
                if (getActivity() != null) {
                    String url = "http://m.carvaluation.example/h5Web/evaluation_common/searchForm?partnerId=YOUR_PARTNER_ID&merchantNo=YOUR_MERCHANT_NO&appNo=YOUR_APP_NO&productLineNo=YOUR_PRODUCT_LINE_NO&appKey=YOUR_APP_KEY&camera=on";
                    EasyTransferActivity.startEasyTransferActivity(getActivity(), url, true, false, false);
                }
                break;
            case R.id.fast_price_ll:
                // mRid starts at 0, so with no logged-in user the check below fails. No login
                // gives 0 and a toast, while a user whose RId is 4 goes to
                // MakePriceActivity.start(activity, 0).
                int mRid = 0;
                if (GlobalBaseInfo.getLoginUserDataBean() != null) {
                    mRid = GlobalBaseInfo.getLoginUserDataBean().getRId();
                }
                if (mRid == 4) {
                    //跳转到快速定价页面
                    MakePriceActivity.start(getActivity(), 0);
                } else {
                    //提示无权限
                    DialogUtils.showToast(getActivity(), "您的账号目前还未开通定价权限哦~");
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's creation work falls after the
        // start call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        // Reports whether the fragment was still visible at the moment it paused.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
