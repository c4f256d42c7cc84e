/*
 * Provides the header bar for LocationCarPointActivity, with a back row that calls the host's
 * onBackPressed and a title. The title is chosen once in onCreateView from the value given to the
 * constructor, and the host can replace it later through setTitleTv.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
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

/**
 * Description:
 * 顶部header
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class FragmentMycypHeader extends Fragment {
    public NBSTraceUnit _nbs_trace;
    TextView mTitleTv;
    LinearLayout mBackTv;
    private LocationCarPointActivity activity;
    /**
     * Kept only in this field, not in the fragment's arguments, so when the framework recreates
     * the fragment through the no-arg constructor the value is 0.
     */
    private int statue = 0;

    public FragmentMycypHeader() {
    }

    public FragmentMycypHeader(int statue) {
        this.statue = statue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**初始化**/
        View view = inflater.inflate(R.layout.common_mycyp_header, null);
        // The hosting activity must be a LocationCarPointActivity, or this cast throws
        // ClassCastException.
        activity = (LocationCarPointActivity) getActivity();
        mBackTv = (LinearLayout) view.findViewById(R.id.ll_back);
        /**添加监听器**/
        mBackTv.setOnClickListener(backClickListener);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title_c);
	    // 10081 selects nearby_car_point; every other value, including the default 0, selects
	    // location_select.
	    if (statue ==10081){
		    setTitleTv(R.string.nearby_car_point);
	    }else {
		    setTitleTv(R.string.location_select);
	    }
        NBSTraceEngine.exitMethod();
        return view;
    }


    /**
     * 返回
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        /**模拟返回事件**/
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Routing through onBackPressed means any back handling the host defines also runs for
            // this button.
            activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 设置顶部title文字
     */
    public void setTitleTv(int strId) {
        // activity and mTitleTv are both set in onCreateView, so a call made before the view
        // exists is ignored instead of touching a null TextView.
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
