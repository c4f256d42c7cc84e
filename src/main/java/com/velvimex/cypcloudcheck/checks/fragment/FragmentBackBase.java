/*
 * Base class for fragments whose hosting activity routes back presses to them. onCreate requires
 * the host activity to implement CallBackFragmentBack and stores it. onStart then hands this
 * fragment to the host, so the host ends up holding whichever such fragment started last, and each
 * subclass decides through onBackPressed whether it consumed the press. The lifecycle methods also
 * report to the NBS trace session.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@SuppressLint("NewApi")
@NBSInstrumented
public abstract class FragmentBackBase extends Fragment {
    public NBSTraceUnit _nbs_trace;
    protected InterfaceManage.CallBackFragmentBack mCallBackFragmentBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        //判断是否实现回调接口
        if (!(getActivity() instanceof InterfaceManage.CallBackFragmentBack)) {
            // Failing in onCreate keeps a fragment from running under an activity that could not
            // receive it; onStart dereferences mCallBackFragmentBack and depends on it being set
            // here.
            throw new ClassCastException("Hosting Activity must implement CallBackFragmentBack");
        } else {
            //获取回调接口对象
            this.mCallBackFragmentBack = (InterfaceManage.CallBackFragmentBack) getActivity();
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();

        //通过调用接口的方法将当前Fragment的实例传递给所属Activity
        this.mCallBackFragmentBack.setCallBackFragmentBack(this);
    }

    //在Hosting Activity中暴露一个onBackPressed()方法
    public abstract boolean onBackPressed();

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }
}
