/*
 * Gray title-bar fragment for LocationCarPointActivity. It inflates a header with a back area and
 * a title, wires the back area to the activity's onBackPressed, and lets the activity change the
 * title later. The host is cast to LocationCarPointActivity in onCreateView, so hosting this
 * fragment anywhere else throws ClassCastException there.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.LocationCarPointActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class FragmentGrayHeader extends Fragment {
    public NBSTraceUnit _nbs_trace;
    LinearLayout mBackTv;
    TextView mTitleTv;
    private LocationCarPointActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_gray_header, null);
        // activity is assigned only here. setTitleTv called before the view exists therefore does
        // nothing, and the click listener relies on this assignment having run.
        activity = (LocationCarPointActivity) getActivity();
        mBackTv = (LinearLayout) view.findViewById(R.id.ll_back);
        mBackTv.setOnClickListener(l);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mTitleTv.setText(getString(R.string.location_select));
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * This field initializer runs when the fragment is constructed, before onCreateView; activity
     * is read only when a click happens.
     */
    private View.OnClickListener l = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * strId is a string resource id. mTitleTv is assigned in the same onCreateView call as
     * activity, so the null check on activity also ensures the title view exists.
     */
    public void setTitleTv(int strId) {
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
