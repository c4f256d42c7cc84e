/*
 * Lists the counties of one city and reports the tapped county to the hosting Activity. init takes
 * the city name and code from the arguments of the fragment tagged "flCounty". It then requests
 * type "3" entries under that city code from the shared SignModel, and the async reply becomes
 * mList and the list adapter. A tap passes the city name joined with the county name, plus the
 * county code, to a host that implements CallBackLocationCounty.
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
 * 县区 fragment
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentLocationCounty extends Fragment {
    public NBSTraceUnit _nbs_trace;

    private SignModel mSignModel = null;
    private List<CarLocationBean> mList = null;
    /**
     * City name from the arguments, held in a field for the click listener that runs after init.
     */
    private String CantNameCity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        init(view);
        NBSTraceEngine.exitMethod();
        // exitMethod closes the trace for this view creation before the view is returned.
        return view;
    }

    /**
     * 初始化方法
     *
     * @param view
     */
    private void init(View view) {
        // 初始化逻辑处理MODEL
        mSignModel = SignModel.getInstance();
        // The context is reset on the shared singleton so the request is made for this Activity.
        mSignModel.setCtx(getActivity());

        // 获得Fragment特有的视图对象
        final ListView fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);

        // 得到传递过来的CantCode
        Fragment fragmentById = getFragmentManager().findFragmentByTag("flCounty");
        // The fragment added under "flCounty" must carry these arguments; the CantCode read here
        // is a city code.
        Bundle arguments = fragmentById.getArguments();
        CantNameCity = arguments.getString("CantNameCity");
        String CantCode = arguments.getString("CantCode");

        // 给MODEL设置需要传递的参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityCode", CantCode);
        // type "3" together with cityCode asks for the county level.
        params.put("type", "3");

        // 得到Model中的返回的数据
        mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int id, Object data) {
                List<CarLocationBean> mCarLocationBeanList = (List<CarLocationBean>) data;
                // Only a non-empty reply replaces mList and the adapter; a null or empty reply
                // keeps what was already there.
                if ((mCarLocationBeanList != null) && (mCarLocationBeanList.size() > 0)) {
                    FragmentLocationCounty.this.mList = mCarLocationBeanList;
                    // 实例化自定义的适配器并传入参数
                    CarLocationAdapter mCarLocationAdapter = new CarLocationAdapter(getActivity(), mCarLocationBeanList);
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
                if (getActivity() instanceof CallBackLocationCounty) {
                    // mList stays null until a non-empty reply arrives, so earlier taps are
                    // ignored.
                    if ((null != mList) && (mList.size() > 0)) {
                        String CantName = mList.get(position).getName();
                        String CantCode = mList.get(position).getCode();
                        // Example: CantNameCity "X" and county name "Y" give "X Y", which is sent
                        // with the county's own code.
                        String allCantName = CantNameCity + " " + CantName;
                        ((CallBackLocationCounty) getActivity()).getCallBackLocationCounty(allCantName, CantCode);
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
     * 向Activity回传选中县区的回调接口
     */
    public interface CallBackLocationCounty {
        /**
         * CantNameCounty receives the joined city and county name, not the county name alone.
         */
        void getCallBackLocationCounty(String CantNameCounty, String CantCode);
    }
}
