/*
 * Header bar with a back control and a title, used inside LocationCarPointActivity. The title is
 * picked from the statue value given to the constructor: 10081 shows nearby_car_point, and any
 * other value, including the 0 left by the no-argument constructor, shows location_select. A back
 * tap is passed to the activity's onBackPressed, so the activity's back handling for its mode
 * applies.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment") @NBSInstrumented
public class FragmentMycypHeader extends Fragment {
    public NBSTraceUnit _nbs_trace;
    LinearLayout mBackTv;
    TextView mTitleTv;
    private LocationCarPointActivity activity;
    /**
     * Kept only in this field and not in fragment arguments, so an instance built through the
     * no-argument constructor holds 0 and shows location_select.
     */
    private int statue = 0;
    public FragmentMycypHeader(){
    }
    public FragmentMycypHeader(int statue){
        this.statue = statue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_mycyp_header, null);
        // The cast means the host must be LocationCarPointActivity, or this throws
        // ClassCastException.
        activity = (LocationCarPointActivity) getActivity();
        mBackTv = (LinearLayout) view.findViewById(R.id.ll_back);
        mBackTv.setOnClickListener(backClickListener);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title_c);
        if (statue == 10081){
            setTitleTv(R.string.nearby_car_point);
        }else {
            setTitleTv(R.string.location_select);
        }
        NBSTraceEngine.exitMethod();
        return view;
    }
    /**
     * 设置标题
     */
    public void setTitleTv(int strId) {
        // activity and mTitleTv are both set in onCreateView, so a call made before the view
        // exists does nothing rather than touching a null view.
        if (activity!=null){
            mTitleTv.setText(activity.getResources().getString(strId));
        }
    }
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The tap runs the same path as the hardware back key.
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the matching exitMethod call is in
        // onCreateView.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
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
