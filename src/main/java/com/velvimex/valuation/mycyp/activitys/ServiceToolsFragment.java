/*
 * Fragment with three service entries, each opening a web page in a bridge activity. onCreateView
 * inflates the layout, runs ARouter injection, binds the three layouts through ButterKnife and
 * then registers this fragment as their click listener. onClick builds each page URL, two of them
 * from the logged-in user's member code and session id held in GlobalBaseInfo. The lifecycle
 * overrides report creation, start and pause to the NBS tracing agent before calling super.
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
import com.velvimex.valuation.jsbridgewv.activity.CommonBridgeActivity;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class ServiceToolsFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.service_insurance_llyt)
    public LinearLayout service_insurance_llyt;
    @BindView(R.id.service_illegal_llyt)
    public LinearLayout service_illegal_llyt;
    @BindView(R.id.service_car_llyt)
    public LinearLayout service_car_llyt;

    View view;

    /**
     * Stores the given string under the argument key "from"; the fragment is created with no other
     * state.
     */
    public static ServiceToolsFragment newInstance(String from) {
        ServiceToolsFragment fragment = new ServiceToolsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_service_tools, null);
        ARouter.getInstance().inject(this);
        // Fills the three @BindView fields; setListener on the next line would hit null fields if
        // it ran before this.
        ButterKnife.bind(this, view);
        setListener();
        return view;
    }


    private void setListener() {
        service_illegal_llyt.setOnClickListener(this);
        service_insurance_llyt.setOnClickListener(this);
        service_car_llyt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Picks a page by the clicked entry's id; an id other than the three bound layouts does
        // nothing.
        switch (view.getId()) {
            case R.id.service_insurance_llyt:
                String loadURL = "http://m.vendor.example/searchCar/search.html";

                EasyTransferActivity.startEasyTransferActivity(getActivity(),loadURL,false,false,false);
                break;
            case R.id.service_illegal_llyt:
                // Returns early when the fragment is detached, because the page is started from
                // the host activity.
                if (getActivity() == null) return;
                String urlIllegal = "https://y.vendor.example/wz/index?";
                // Appends the user's identity from the login bean. For member code M1, session S1
                // and uid U1 the query ends memberCode=M1&sessionId=S1&userId=U1&platForm=80.
                urlIllegal += "memberCode=" + GlobalBaseInfo.getLoginUserDataBean().getMbCode() +
                        "&sessionId=" + GlobalBaseInfo.getLoginUserDataBean().getSsionId() + "&userId=" + GlobalBaseInfo.getLoginUserDataBean().getUid() +
                        "&platForm=80";

                CommonBridgeActivity.start(getActivity(), urlIllegal, "违章查询", true);
                break;
            case R.id.service_car_llyt:
                // The report URL carries the member code as userNo and the session id as token;
                // the other query values are fixed.
                String carURL = "https://car-report-data.reports.example/carReport/home?appNo=APP_NO_PLACEHOLDER" +
                        "&merchantNo=MERCHANT_NO_PLACEHOLDER&userNo=" + GlobalBaseInfo.getLoginUserDataBean().getMbCode() + "&uniCode=jgbamdiTGljZW5zZQ==" +
                        "&platForm=PLATFORM_CYP_JGB_ANDROID" +
                        "&source=app" +
                        "&token=" + GlobalBaseInfo.getLoginUserDataBean().getSsionId();

                CommonBridgeActivity.start(getActivity(), carURL, "维保/出险查询", "历史记录");
                break;

            default:
                break;
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the trace covers the framework's own
        // creation work.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(bundle);
    }


    @Override
    public void onPause() {
        // Reports the stop along with whether the fragment is still visible at pause time.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }

}
