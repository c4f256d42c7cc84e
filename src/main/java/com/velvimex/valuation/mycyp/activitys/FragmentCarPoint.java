/*
 * Shows the car location points under a region code and reports the tapped point to the hosting
 * Activity. onCreateView inflates the list layout and runs init. init reads the region code from
 * the arguments of the fragment tagged "fcPoint", builds a signed request and asks SignModel for
 * the points. The async reply fills mList and the adapter. The item-click listener reads mList, so
 * taps before data arrives do nothing, and the host receives the choice only if it implements
 * CallBackCarPoint.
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
import com.velvimex.valuation.basecomponents.utils.DisplayUtil;
import com.velvimex.valuation.basecomponents.utils.MD5;
import com.velvimex.valuation.businesscomponents.config.GlobalConfigHelper;
import com.velvimex.valuation.mycyp.adapters.CarPtAdapter;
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
 * 车辆位置点 fragment
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentCarPoint extends Fragment {
    public NBSTraceUnit _nbs_trace;

    private SignModel mSignModel = null;
    /**
     * Null until the first non-empty reply; an empty or null reply leaves the previous list and
     * adapter in place.
     */
    private List<CarLocationBean> mList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root layout parameters in the XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_location_carpoint,null);
        init(view);
        // Closes the trace opened for this method before the view is returned.
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * 初始化方法
     * @param view
     */
    private void init(View view) {
        // 初始化逻辑处理MODEL
        mSignModel = SignModel.getInstance();
        // The model is a shared singleton, so its context is pointed at the current Activity
        // before each request.
        mSignModel.setCtx(getActivity());

        // 获得Fragment特有的视图对象
        final ListView fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);

        // 得到传递过来的CantCode
        Fragment fragmentById = getFragmentManager().findFragmentByTag("fcPoint");
        // Because of the tag lookup, CantCode comes from whichever fragment was added as
        // "fcPoint", and that fragment must carry arguments.
        Bundle arguments = fragmentById.getArguments();
        String CantCode = arguments.getString("CantCode");

        // 给MODEL设置需要传递的参数
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("parentCode",CantCode);
        params.put("flag", "4");

        //prepare sign
        String sid = DisplayUtil.getSidFlag();
        // The check value is the MD5 of sid followed by a fixed suffix, and it is sent together
        // with sid in the same request.
        String optStatusCode = MD5.GetMD5Code(sid + "SIGN_SALT_PLACEHOLDER");

        params.put("sid", sid);
        params.put("optStatusCode", optStatusCode);
        //add login conditions
        params.put("CurrentSessionId", GlobalConfigHelper.getInstance().getUserInfo().getOnlineId());
        // Session id and member code are read from the current user info held by
        // GlobalConfigHelper.
        params.put("membercode", GlobalConfigHelper.getInstance().getUserInfo().getUserMemberCode());
        // 得到Model中的返回的数据
        mSignModel.getCarPtData(params, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {

                List<CarLocationBean> mCarPtBeanList = (List<CarLocationBean>)mData;
                // Only a non-empty list replaces mList and the adapter.
                if ((mCarPtBeanList != null) && (mCarPtBeanList.size() > 0)) {
                    FragmentCarPoint.this.mList = mCarPtBeanList;
                    // 实例化自定义的适配器并传入参数
                    CarPtAdapter mCarLocationAdapter = new CarPtAdapter(getActivity(),mCarPtBeanList);
                    // 给Fragment特有的视图对象设置适配器
                    fragmentLv.setAdapter(mCarLocationAdapter);
                }

            }
        });

        fragmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // 给Activity通信
                if (getActivity() instanceof CallBackCarPoint) {
                    if ((null != mList) && (mList.size() > 0)) {
                        // position indexes mList directly, and the adapter was built from that
                        // same list, so each row matches its entry.
                        String PositionName = mList.get(position).getName();
                        String carPositionId = mList.get(position).getCode();
                        ((CallBackCarPoint) getActivity()).getCallBackCarPoint(PositionName, carPositionId);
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
     * 向Activity回传选中位置点的回调接口
     */
    public interface CallBackCarPoint {
        void getCallBackCarPoint(String PositionName, String carPositionId);
    }
}
