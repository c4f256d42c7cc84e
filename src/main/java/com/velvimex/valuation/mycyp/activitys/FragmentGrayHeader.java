/*
 * Gray title bar for LocationCarPointActivity. onCreateView inflates the header, keeps a reference
 * to the host Activity, wires the back area to that Activity's onBackPressed and shows the
 * location_select title. The host can change the title later through setTitleTv.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 灰色的头部
 */
@NBSInstrumented
public class FragmentGrayHeader extends Fragment {
    public NBSTraceUnit _nbs_trace;
    LinearLayout mBackTv;
    TextView mTitleTv;

    private LocationCarPointActivity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_gray_header,null);
        // The cast throws ClassCastException if the fragment is hosted by any other Activity.
        activity = (LocationCarPointActivity)getActivity();
        mBackTv = (LinearLayout) view.findViewById(R.id.ll_back);
        mBackTv.setOnClickListener(l);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mTitleTv.setText(getString(R.string.location_select));
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * Created together with the fragment instance, so it already exists when onCreateView attaches
     * it to the back area.
     */
    private View.OnClickListener l = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    public void setTitleTv(int strId) {
        // activity and mTitleTv are both set in onCreateView, so a call made before the view
        // exists does nothing instead of failing.
        if(null != activity) {
            mTitleTv.setText(activity.getResources().getString(strId));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
