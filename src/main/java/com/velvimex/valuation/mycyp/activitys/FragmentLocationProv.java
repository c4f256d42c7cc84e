/*
 * Shows the province list by itself and hands the tapped province to the host activity. init
 * requests type "1" data from SignModel, and a non-empty reply is kept in mList and shown through
 * a CarLocationAdapter. A tap passes the item's name and code on only when the host implements
 * CallBackLocationProv and a list has loaded; otherwise the tap has no effect.
 * LocationCarPointActivity implements the interface and opens the city step from it.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.mycyp.adapters.CarLocationAdapter;
import com.velvimex.valuation.mycyp.models.SignModel;
import com.velvimex.valuation.mycyp.models.bean.CarLocationBean;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

/**
 * 位置选择
 */
@SuppressLint("NewApi") @NBSInstrumented
public class FragmentLocationProv extends Fragment {
    public NBSTraceUnit _nbs_trace;
    private SignModel mSignModel = null;
    /**
     * Stays null until a non-empty reply arrives, so taps before that are ignored, and an empty or
     * null reply leaves the list blank.
     */
    private List<CarLocationBean> mList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        init(view);
        NBSTraceEngine.exitMethod();
        return view;
    }
    private void init(View view) {
        mSignModel = SignModel.getInstance();
        mSignModel.setCtx(getActivity());
        // Final so that the anonymous reply callback can set the adapter on it.
        final ListView fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        // The request is sent as soon as the view is built, and the adapter is set only when the
        // reply comes back.
        mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int retCode, Object data) {
                List<CarLocationBean> mCarLocationBeanList = ((List<CarLocationBean>) data);
                if (mCarLocationBeanList != null && mCarLocationBeanList.size() > 0) {
                    mList = mCarLocationBeanList;
                    CarLocationAdapter mCarLocationAdapter = new CarLocationAdapter(getActivity(), mCarLocationBeanList);
                    fragmentLv.setAdapter(mCarLocationAdapter);
                }
            }
        });
        fragmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // A host that does not implement the interface gets no callback, so this fragment
                // works without one.
                if (getActivity()instanceof  CallBackLocationProv) {
                    if (mList != null && mList.size() > 0) {
                        // The position indexes mList, the list the adapter was built from.
                        String CantName = mList.get(position).getName();
                        String CantCode = mList.get(position).getCode();
                        ((CallBackLocationProv)getActivity()).getCallBackLocationProv(CantName,CantCode);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate, and onCreateView ends it with exitMethod.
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

    /**
     * 选择省回调重写方法
     */
    public interface CallBackLocationProv {
        /**
         * Receives the display name and the code of the chosen province.
         */
        void getCallBackLocationProv(String name, String code);
    }
}
