/*
 * Provides the header bar for DetectionLocationActivity, built on the support-library Fragment,
 * unlike the other fragments here. A back row calls the host's onBackPressed, and the title starts
 * as location_select until setTitleTv replaces it.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.DetectionLocationActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class HeaderFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;
    private DetectionLocationActivity activity;
    private TextView mTitleTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.check_fragment_header_detection_location,null);
        // The hosting activity must be a DetectionLocationActivity, or this cast throws
        // ClassCastException.
        activity = (DetectionLocationActivity) getActivity();

        LinearLayout header_back_ll=(LinearLayout) view.findViewById(R.id.header_back_ll);
        header_back_ll.setOnClickListener(listener);
        mTitleTv=(TextView) view.findViewById(R.id.header_title_tv);
        // The starting title is fixed here; only a later call to setTitleTv changes it.
        mTitleTv.setText(getString(com.velvimex.cpycloudcheck.R.string.location_select));
        NBSTraceEngine.exitMethod();
        return view;
    }
    private View.OnClickListener listener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Back goes through the host's onBackPressed, so the host's own back handling applies
            // to this row too.
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 设置顶部title文字
     */
    public void setTitleTv(int strId) {
        // activity is set only in onCreateView, so calling this before the view is created does
        // nothing.
        if (activity != null) {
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
