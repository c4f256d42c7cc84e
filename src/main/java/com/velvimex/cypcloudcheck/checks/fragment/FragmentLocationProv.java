/*
 * Shows a single province list: on view creation it asks SignModel for type 1 locations and sets
 * the reply as the list's adapter. A tap passes the tapped province's name and code to the host
 * activity through CallBackLocationProv. mList is shared between the reply callback and the tap
 * listener, so taps made before a non-empty reply arrives do nothing.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.CarLocationAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

/**
 * Description :省份选择列表
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentLocationProv extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * model
     **/
    private SignModel mSignModel = null;
    /**
     * 循环地区集合
     **/
    private List<CarLocationBean> mList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**初始化**/
        View view = inflater.inflate(
                R.layout.fragment_location_carpoint, null);
        init(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * 初始化
     */
    private void init(View view) {
        mSignModel = SignModel.getInstance();
        // The shared SignModel gets this activity as its context before the request below.
        mSignModel.setCtx(getActivity());
        // Declared final so both anonymous callbacks below can use it.
        final ListView fragmentLv = (ListView) view
                .findViewById(R.id.fragment_lv_contnet);
        HashMap<String, String> params = new HashMap<String, String>();
        // Type 1 with no code parameter asks for the province level, the same request
        // FragmentLocationPoint makes first.
        params.put("type", "1");
        mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {

            @Override
            public void onResponse(int resId, Object obj) {
                List<CarLocationBean> mCarLocationBeanList = (List<CarLocationBean>) obj;
                // A null or empty reply leaves the list without an adapter, so nothing can be
                // tapped.
                if (mCarLocationBeanList != null
                        && mCarLocationBeanList.size() > 0) {
                    mList = mCarLocationBeanList;
                    CarLocationAdapter mCarLocationAdapter = new CarLocationAdapter(
                            getActivity(), mCarLocationBeanList);
                    fragmentLv.setAdapter(mCarLocationAdapter);

                }
            }
        });
        fragmentLv
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        // A host that does not implement CallBackLocationProv gets nothing on a
                        // tap, and the fragment carries on without error.
                        if (getActivity() instanceof CallBackLocationProv) {
                            if (mList != null && mList.size() > 0) {
                                String CantName = mList.get(position).getName();
                                String CantCode = mList.get(position).getCode();
                                ((CallBackLocationProv) getActivity()).getCallBackLocationProv(CantName, CantCode);
                            }
                        }
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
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

    /**
     * 定义接口，用于传值
     */
    public interface CallBackLocationProv {
        /**
         * 传递 省份value
         */
        void getCallBackLocationProv(String CantName, String CantCode);
    }

}
