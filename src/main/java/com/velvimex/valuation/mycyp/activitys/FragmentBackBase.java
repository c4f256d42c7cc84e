/*
 * Base for fragments that want the first chance to handle the back key. onCreate binds the hosting
 * Activity as a CallBackFragmentBack, and onStart hands this fragment to it through
 * setCallBackFragmentBack. The Activity can then call onBackPressed and handle the back key itself
 * when that returns false. Subclasses supply only onBackPressed, and the NBS calls trace each
 * lifecycle step.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;

import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 基础Fragment
 */
@SuppressLint("NewApi")
@NBSInstrumented
public abstract class FragmentBackBase extends Fragment {
    public NBSTraceUnit _nbs_trace;

    /**
     * 回调
     */
    protected InterfaceManage.CallBackFragmentBack mCallBackFragmentBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        // 判断Activity是否实现了CallBackFragmentBack，没有就抛出异常
        if (getActivity() instanceof InterfaceManage.CallBackFragmentBack) {
            // Kept in a field because onStart uses it; onCreate runs before onStart, so the field
            // is set by then.
            mCallBackFragmentBack = (InterfaceManage.CallBackFragmentBack) getActivity();
        } else {
            // Fails at once for any host that cannot receive the fragment, rather than with a null
            // field later in onStart.
            throw new ClassCastException("Hosting Activity must implement CallBackFragmentBack");
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();

        // 给Activity设置返回监听的Fragment
        mCallBackFragmentBack.setCallBackFragmentBack(FragmentBackBase.this);
    }

    /**
     * Fragment的返回按钮被按下
     * true 处理了Fragment back事件； false 没有被处理，依旧会给Activity处理
     */
    protected abstract boolean onBackPressed();

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }
}
