/*
 * Shows the cities of one province and reports the tapped city to the host activity with a full
 * name. init reads the province name and code from the arguments of the fragment tagged "flCity"
 * and requests the list from the SignModel singleton with type "2". The callback fills mList and
 * attaches the adapter. A tap joins the province name, a space and the city name, then passes that
 * string and the city code to a host that implements CallBackLocationCity.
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

@SuppressLint("NewApi")
@NBSInstrumented
public class FragmentLocationCity extends Fragment {
    public NBSTraceUnit _nbs_trace;
    private SignModel mSignModel = null;
    /**
     * Kept as a field because the click listener needs it later, when it builds the full name.
     */
    private String CantNamePro;
    private List<CarLocationBean> mList = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, and init runs on every view creation, so each
        // new view issues a fresh request.
        View view = inflater.inflate(R.layout.fragment_location_carpoint,null);
        init(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    private void init(View view) {
        mSignModel = SignModel.getInstance();
        mSignModel.setCtx(getActivity());

        final ListView fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);

        // Both values come from the fragment found by the "flCity" tag, not from getArguments(). A
        // missing tag or missing arguments throws NullPointerException. A missing key yields null,
        // which would appear as "null" in the joined name.
        CantNamePro = getFragmentManager().findFragmentByTag("flCity").getArguments().getString("CantNamePro");
        String CantCode = getFragmentManager().findFragmentByTag("flCity").getArguments().getString("CantCode");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("provincesCode", CantCode);
        params.put("type", "2");
        // Unlike FragmentCarPoint, this request carries no sid or signature and goes through
        // getCarLocationData with a UICallBack. The resId argument is ignored.
        mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {

            @Override
            public void onResponse(int resId, Object obj) {
                // Unchecked cast of the response. A null or empty list leaves both mList and the
                // adapter unchanged, so taps stay inert.
                List<CarLocationBean> mCarLocationBeanList = (List<CarLocationBean>) obj;
                if (mCarLocationBeanList != null && mCarLocationBeanList.size() > 0) {//加载完数据
                    mList = mCarLocationBeanList;
                    CarLocationAdapter mCarLocationAdapter = new CarLocationAdapter(getActivity(), mCarLocationBeanList);
                    fragmentLv.setAdapter(mCarLocationAdapter);
                }
            }

        });

        fragmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                NBSActionInstrumentation.onItemClickEnter(itemView, position, this);

                // Taps do nothing until a non-empty list has loaded or if the host lacks the
                // callback interface. position indexes mList because the adapter wraps that same
                // list.
                if (getActivity() instanceof CallBackLocationCity && mList != null && mList.size() > 0) {//加载完数据

                    String CantName = mList.get(position).getName(); //拼接全称
                    String CantCode = mList.get(position).getCode();
                    // Example: province "Guangdong" and city "Shenzhen" give "Guangdong Shenzhen".
                    String allCantName = CantNamePro + " " + CantName;
                    ((CallBackLocationCity) getActivity()).getCallBackLocationCity(allCantName, CantCode);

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
     * The host activity implements this to receive the joined city name and the city code.
     */
    public interface CallBackLocationCity {
        void getCallBackLocationCity(String name, String code);
    }
}
