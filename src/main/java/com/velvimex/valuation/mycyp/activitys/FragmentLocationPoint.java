/*
 * Runs a two-level picker, province then city, in one ListView, and swaps the adapter whenever the
 * level in STAUTE changes. init starts at province level and requests type 1 data. A tap on a
 * province saves its name and code, moves to city level and requests the cities under that code. A
 * tap on a city returns both names and codes to the host through setResult and finishes it.
 * Replies from getCarLocationData pass through the filter in loadProv before uiCallBack stores and
 * shows them, and the activity calls setStaute on back press to show a cached level again.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.mycyp.adapters.CarLocationAdapter;
import com.velvimex.valuation.mycyp.adapters.CarPtAdapter;
import com.velvimex.valuation.mycyp.models.SignModel;
import com.velvimex.valuation.mycyp.models.bean.CarLocationBean;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于获取选择的省、市
 */
@NBSInstrumented
public class FragmentLocationPoint extends Fragment {
    public NBSTraceUnit _nbs_trace;
    private ListView fragmentLv;
    /**
     * Cached list for each level; null means not loaded yet. The adapter shown is always built
     * from one of these lists, so a tap position indexes the list of the current level.
     */
    private List<CarLocationBean> mList_province = null;
    private List<CarLocationBean> mList_city = null;
    private List<CarLocationBean> mList_point = null;
    /**
     * Name and code of each chosen item; the province pair is saved before the city request and
     * goes into the result together with the city pair.
     */
    private String CantName_prov;
    private String CantName_city;
    private String CantName_point;
    private String CantCode_prov;
    private String CantCode_city;
    private String CantCode_point;
    /**
     * Current level, one of the STATUTE_* values; the click handler, both callbacks and the
     * activity (through getStaute and setStaute) all read it.
     */
    private int STAUTE = STATUTE_PROV;
    /**
     * Number of the latest location request; only its reply is shown.
     */
    private int mRequestSeq = 0;
    private CarLocationAdapter mCarLocationAdapter = null;
    private LocationCarPointActivity activity;
    /**
     * The level values double as the "type" request parameter, so STATUTE_PROV is sent as "1",
     * STATUTE_CITY as "2" and STATUTE_POINT as "3".
     */
    public static final int STATUTE_PROV = 1;
    public static final int STATUTE_CITY = 2;
    public static final int STATUTE_POINT = 3;
    private SignModel mSignModel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_carpoint, null);
        // The cast makes LocationCarPointActivity the only host that works; any other host throws
        // ClassCastException here.
        activity = (LocationCarPointActivity) getActivity();
        init(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    private void init(View view) {
        mSignModel = SignModel.getInstance();
        mSignModel.setCtx(getActivity());
        // Every new view starts at province level, whatever level an earlier view reached.
        STAUTE = STATUTE_PROV;
        fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);
        fragmentLv.setOnItemClickListener(onItemClickListener);
        // For province level loadProv sends only "type", so the "1" passed as parent code is never
        // put into the request.
        loadProv(STAUTE, "1");
    }

    /**
     * 获取状态
     */
    public int getStaute() {
        return STAUTE;
    }

    /**
     * Going back a level makes no new request. It rebuilds an adapter over the cached list, and if
     * that list is null the ListView keeps whatever it showed before.
     */
    public void setStaute(int staute) {
        STAUTE = staute;
        switch (STAUTE) {
            case STATUTE_PROV:
                if (mList_province != null) {
                    mCarLocationAdapter = new CarLocationAdapter(getActivity(), mList_province);
                    fragmentLv.setAdapter(mCarLocationAdapter);
                    mCarLocationAdapter.notifyDataSetChanged();
                }
                break;
            case STATUTE_CITY:
                // At city level the host's gray header title is set back to location_select.
                activity.setGrayTitleTv(R.string.location_select);
                if (mList_city != null) {
                    mCarLocationAdapter = new CarLocationAdapter(getActivity(), mList_city);
                    fragmentLv.setAdapter(mCarLocationAdapter);
                    mCarLocationAdapter.notifyDataSetChanged();
                }
                break;
            case STATUTE_POINT:
                DialogUtils.showToast(getActivity(), "shaos");
                break;
            default:
                break;
        }

    }

    /**
     * 请求数据
     *
     * @param flag       获取类型 参数type :1:省 2：市 3：网点
     * @param parentCode 获取市和网点的上级编码 parentCode
     */
    private void loadProv(int flag, String parentCode) {
        // Example: flag 2 with parent code P gives {type=2, provincesCode=P}, and flag 3 with P
        // gives {type=3, cityCode=P}.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", flag + "");
        if (flag == STATUTE_CITY) {
            params.put("provincesCode", parentCode);//上级代码
        }
        if (flag == STATUTE_POINT) {
            params.put("cityCode", parentCode);//cityCode
        }
        // The point level uses a separate model call and callBackCommon, without the sequence and
        // level check below.
        if (flag == STATUTE_POINT) {
            mSignModel.getCarPtData(params, callBackCommon);
        } else {
            // Both values are captured for the callback. Example: two quick province taps send
            // requests 2 and 3, and when reply 2 arrives 2 != mRequestSeq (3), so it is dropped.
            // If back was pressed to province level before the city reply arrived, requestStatute
            // 2 != STAUTE 1, so that reply is dropped too.
            final int requestStatute = flag;
            final int requestSeq = ++mRequestSeq;
            mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int retCode, Object data) {
                    if (requestSeq == mRequestSeq && requestStatute == STAUTE) {
                        uiCallBack.onResponse(retCode, data);
                    }
                }
            });
        }

    }

    private InterfaceManage.UICallBack uiCallBack = new InterfaceManage.UICallBack() {
        @Override
        public void onResponse(int retCode, Object data) {
            // The result is saved under the current level; loadProv only passes on the latest
            // reply, and only while its level is still current. Empty or null results are ignored,
            // so the list still shows the previous level.
            List<CarLocationBean> mCarLocationBeanList = ((List<CarLocationBean>) data);
            // The data is cast to a list of CarLocationBean without a check, so a reply of any
            // other type throws ClassCastException.
            if (mCarLocationBeanList != null && mCarLocationBeanList.size() > 0) {
                // There is no point case here, because point data arrives only through
                // callBackCommon.
                switch (STAUTE) {

                    case STATUTE_PROV:
                        mList_province = mCarLocationBeanList;
                        mCarLocationAdapter = new CarLocationAdapter(getActivity(), mCarLocationBeanList);
                        fragmentLv.setAdapter(mCarLocationAdapter);
                        mCarLocationAdapter.notifyDataSetChanged();
                        break;
                    case STATUTE_CITY:
                        mList_city = mCarLocationBeanList;
                        mCarLocationAdapter = new CarLocationAdapter(getActivity(), mCarLocationBeanList);
                        fragmentLv.setAdapter(mCarLocationAdapter);
                        mCarLocationAdapter.notifyDataSetChanged();
                        break;
                }
            }

        }
    };

    private InterfaceManage.CallBackCommon callBackCommon = new InterfaceManage.CallBackCommon() {
        @Override
        public void getCallBackCommon(Object mData) {
            // A non-empty reply is shown as is. An empty or null reply is replaced by one
            // placeholder item with code "0", so the point list is never blank.
            List<CarLocationBean> mCarPtBeanList = ((List<CarLocationBean>) mData);
            if (mCarPtBeanList != null && mCarPtBeanList.size() > 0) {
                mList_point = mCarPtBeanList;
                // This local adapter hides the field of the same name, so mCarLocationAdapter
                // keeps pointing at the last province or city adapter.
                CarPtAdapter mCarLocationAdapter = new CarPtAdapter(getActivity(), mCarPtBeanList);
                fragmentLv.setAdapter(mCarLocationAdapter);
            } else {
                List<CarLocationBean> mCarPtBeanList1 = new ArrayList<CarLocationBean>();
                CarLocationBean mCarLocationBean = new CarLocationBean();
                mCarLocationBean.setCode("0");
                mCarLocationBean.setName("无");
                mCarPtBeanList1.add(mCarLocationBean);
                mList_point = mCarPtBeanList1;
                CarPtAdapter mCarLocationAdapter = new CarPtAdapter(getActivity(), mCarPtBeanList1);
                fragmentLv.setAdapter(mCarLocationAdapter);
            }

        }
    };


    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            switch (STAUTE) {

                case STATUTE_PROV:
                    if (mList_province != null && mList_province.size() > 0) {
                        /*******获取省级城市*************/
                        CantName_prov = mList_province.get(position).getName();
                        CantCode_prov = mList_province.get(position).getCode();
                        /*******获取市级城市*************/
                        STAUTE = STATUTE_CITY;
                        // Clearing the city cache means a city-level tap before the new cities
                        // arrive does nothing, and a stale list from another province cannot be
                        // shown again.
                        mList_city = null;
                        loadProv(STAUTE, CantCode_prov);
                    }
                    break;
                case STATUTE_CITY:
                    if (mList_city != null) {
                        if (mList_city.get(position) != null) {
                            /*******获取地级城市*************/
                            CantName_city = mList_city.get(position).getName();
                            CantCode_city = mList_city.get(position).getCode();
                            Intent intent = new Intent();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("CantName_prov", CantName_prov);
                            mBundle.putString("CantName_city", CantName_city);
                            mBundle.putString("provCode", CantCode_prov);
                            mBundle.putString("cityCode", CantCode_city);
                            intent.putExtras(mBundle);
                            // The result code 10082 is the same flag value the activity uses for
                            // this picker mode; the names are stored under the CantName_* keys and
                            // the codes under provCode and cityCode.
                            getActivity().setResult(10082, intent);
                            getActivity().finish();
                        }
                    }
                    break;
                // Taps at point level are ignored.
                case STATUTE_POINT:
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate runs; the matching NBSTraceEngine.exitMethod call
        // sits at the end of onCreateView.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // The session stop is reported with the current visibility before the superclass pause
        // runs; onStart reports the matching start.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
