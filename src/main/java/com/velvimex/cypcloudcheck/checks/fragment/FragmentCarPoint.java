/*
 * Shows a list of car points fetched for a parent code and reports the tapped one to the host
 * activity. init reads the code from the arguments of the fragment tagged "fcPoint" and builds a
 * signed request for the SignModel singleton. The async callback fills mList and attaches the
 * adapter. The item click listener reads from mList, so a tap before the data arrive, or after an
 * empty result, does nothing. Picks reach the host only if it implements CallBackCarPoint.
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
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MD5;
import com.velvimex.cypcloudcheck.checks.adapter.CarPtAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentCarPoint extends Fragment {
    public NBSTraceUnit _nbs_trace;
    private SignModel mSignModel = null;
    /**
     * Set only by the data callback and left null until a non-empty result arrives; the click
     * listener tests it before indexing.
     */
    private List<CarLocationBean> mList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied.
        // init runs on every view creation, so each new view issues a fresh request.
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        init(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    private void init(View view) {
        mSignModel = SignModel.getInstance();
        mSignModel.setCtx(getActivity());

        final ListView fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);

        // The arguments come from the fragment found by the "fcPoint" tag, not from
        // getArguments(). If no fragment has that tag, or it has no arguments, this throws
        // NullPointerException.
        String CantCode = getFragmentManager().findFragmentByTag("fcPoint").getArguments().getString("CantCode");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parentCode", CantCode);
        params.put("flag", "4");

        String sid = DisplayUtil.getSidFlag();
        // 签名：sid 加固定后缀后取 MD5
        String optStatusCode = MD5.GetMD5Code(sid + "SIGN_SALT_PLACEHOLDER");
        params.put("sid", sid);
        params.put("optStatusCode", optStatusCode);
        mSignModel.getCarPtData(params, new InterfaceManage.CallBackCommon() {

            @Override
            public void getCallBackCommon(Object mData) {
                // The callback delivers a plain Object that is cast unchecked. A null or empty
                // list leaves both mList and the list's current adapter unchanged.
                List<CarLocationBean> mCarPtBeanList = (List<CarLocationBean>) mData;
                if (mCarPtBeanList != null && mCarPtBeanList.size() > 0) {//加载完数据
                    mList = mCarPtBeanList;
                    CarPtAdapter mCarLocationAdapter = new CarPtAdapter(getActivity(), mCarPtBeanList);
                    fragmentLv.setAdapter(mCarLocationAdapter);
                }
            }
        });

        fragmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                NBSActionInstrumentation.onItemClickEnter(itemView, position, this);

                // position indexes mList directly, which lines up with the rows because the
                // adapter was built from the same list object.
                if (getActivity() instanceof CallBackCarPoint && mList != null && mList.size() > 0) {//加载完数据

                    String PositionName = mList.get(position).getName();
                    String carPositionId = mList.get(position).getCode();
                    ((CallBackCarPoint) getActivity()).getCallBackCarPoint(PositionName, carPositionId);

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
     * The host activity implements this to receive the chosen point's name and code.
     */
    public interface CallBackCarPoint {
        void getCallBackCarPoint(String name, String code);
    }
}
