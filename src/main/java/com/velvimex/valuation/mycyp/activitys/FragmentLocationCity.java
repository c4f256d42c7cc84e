/*
 * Lists the cities of one province and reports the tapped city to the hosting Activity. init reads
 * the province name and code from the arguments of the fragment tagged "flCity". It then asks the
 * shared SignModel for type "2" entries under that province, and the async reply fills mList and
 * the list adapter. A tap joins the province and city names and passes them, with the city code,
 * to a host that implements CallBackLocationCity. Taps before data arrives are ignored because
 * mList is still null.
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
 * 市 fragment
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentLocationCity extends Fragment {
    public NBSTraceUnit _nbs_trace;

    private SignModel mSignModel = null;
    private List<CarLocationBean> mList = null;
    /**
     * Province name from the arguments, kept in a field because the click listener needs it after
     * init returns.
     */
    private String CantNamePro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same list layout as the car point and county fragments, also inflated with a
        // null root.
        View view = inflater.inflate(R.layout.fragment_location_carpoint,null);
        init(view);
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
        // SignModel is a singleton shared by the location fragments, so its context is reset to
        // this Activity before each request.
        mSignModel.setCtx(getActivity());

        // 获得Fragment特有的视图对象
        final ListView fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);

        // 得到传递过来的CantCode
        Fragment fragmentById = getFragmentManager().findFragmentByTag("flCity");
        // The fragment added under the "flCity" tag must carry these arguments for the lookup to
        // have anything to read.
        Bundle arguments = fragmentById.getArguments();
        CantNamePro = arguments.getString("CantNamePro");
        String CantCode = arguments.getString("CantCode");

        HashMap<String,String> params = new HashMap<String,String>();

        params.put("provincesCode",CantCode);
        // type "2" with provincesCode selects the city level, while the county fragment sends type
        // "3" with cityCode.
        params.put("type","2");

        mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {

            @Override
            public void onResponse(int resId, Object data) {
                List<CarLocationBean> mCarLocationBeanList = (List<CarLocationBean>)data;
                // A null or empty reply leaves mList and any earlier adapter unchanged.
                if ((mCarLocationBeanList != null) && (mCarLocationBeanList.size() > 0)) {
                    FragmentLocationCity.this.mList = mCarLocationBeanList;
                    // 实例化自定义的适配器并传入参数
                    CarLocationAdapter mCarLocationAdapter = new CarLocationAdapter(getActivity(),mCarLocationBeanList);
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
                if (getActivity() instanceof CallBackLocationCity) {
                    if ((null != mList) && (mList.size() > 0)) {
                        // position indexes mList, which backs the adapter, so the tapped row and
                        // the entry match.
                        String CantName = mList.get(position).getName();
                        String CantCode = mList.get(position).getCode();
                        // Example: CantNamePro "A" and city name "B" give "A B", the label sent to
                        // the host together with the city code.
                        String allCantName = CantNamePro + " " + CantName;
                        ((CallBackLocationCity) getActivity()).getCallBackLocationCity(allCantName, CantCode);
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
     * 向Activity回传选中城市的回调接口
     */
    public interface CallBackLocationCity {
        void getCallBackLocationCity(String CantNameCity, String CantCode);
    }
}
