/*
 * Shows a two-level region picker: provinces first, then the cities of the tapped province, both
 * fetched through SignModel. Tapping a city returns both names and codes to the host activity as
 * its result and closes it. STAUTE holds the current level and is shared by the tap listener, the
 * reply callbacks, setStaute and loadProv. loadProv numbers each province or city request, and
 * only the latest reply reaches uiCallBack, and only while its level is still current. A third
 * point level has its own callback, callBackCommon, which uses CarPtAdapter and shows a
 * placeholder entry when the reply is empty.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.CarLocationAdapter;
import com.velvimex.cypcloudcheck.checks.activity.LocationCarPointActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CarPtAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarLocationBean;
import com.velvimex.cypcloudcheck.checks.model.SignModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :地区选择列表，先选省级，再选市级
 */
@NBSInstrumented
public class FragmentLocationPoint extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * ListView
     **/
    private ListView fragmentLv;
    /**
     * 循环地区集合
     **/
    private List<CarLocationBean> mList_province = null;
    /**
     * Cities of the most recently tapped province; reset to null on each province tap, so a city
     * tap is ignored until the new reply arrives.
     */
    private List<CarLocationBean> mList_city = null;
    /**
     * Filled only by callBackCommon, either with the reply or with a one-entry placeholder list.
     */
    private List<CarLocationBean> mList_point = null;
    /**
     * Level codes; loadProv also sends the value as the request's type parameter, so 1 asks for
     * provinces, 2 for cities and 3 for points.
     */
    public static final int STATUTE_PROV = 1;
    public static final int STATUTE_CITY = 2;
    public static final int STATUTE_POINT = 3;
    /**
     * init resets this to the province level.
     */
    private int STAUTE = STATUTE_PROV;
    /**
     * Number of the latest location request; only its reply is shown.
     */
    private int mRequestSeq = 0;
    private CarLocationAdapter mCarLocationAdapter = null;
    /**
     * model
     **/
    private SignModel mSignModel = null;
    private LocationCarPointActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /**初始化**/
        View view = inflater.inflate(
                R.layout.fragment_location_carpoint, null);
        // The hosting activity must be a LocationCarPointActivity, or this cast throws
        // ClassCastException during view creation.
        activity = (LocationCarPointActivity) getActivity();
        init(view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * 初始化
     */
    private void init(View view) {
        // The shared SignModel is given this activity as its context before any request is made.
        mSignModel = SignModel.getInstance();
        mSignModel.setCtx(getActivity());
        STAUTE = STATUTE_PROV;
        fragmentLv = (ListView) view.findViewById(R.id.fragment_lv_contnet);
        fragmentLv.setOnItemClickListener(onItemClickListener);
        // The code "1" is not sent, because loadProv adds a code parameter only for the city and
        // point levels.
        loadProv(STAUTE, "1");
    }

    /**
     * UI回调事件
     */
    private InterfaceManage.UICallBack uiCallBack = new InterfaceManage.UICallBack() {
        @Override
        public void onResponse(int resId, Object obj) {
            // A null or empty reply leaves the current list and adapter on screen unchanged.
            List<CarLocationBean> mCarLocationBeanList = (List<CarLocationBean>) obj;
            if (mCarLocationBeanList != null && mCarLocationBeanList.size() > 0) {
                // The list is routed by the current level; loadProv only passes on the latest
                // reply, and only while its level is still current.
                switch (STAUTE) {
                    case STATUTE_PROV:
                        mList_province = mCarLocationBeanList;
                        mCarLocationAdapter = new CarLocationAdapter(getActivity(), mCarLocationBeanList);
                        fragmentLv.setAdapter(mCarLocationAdapter);
                        mCarLocationAdapter.notifyDataSetChanged();
                        break;
                    // A city reply replaces the province list on screen but keeps mList_province,
                    // so setStaute(STATUTE_PROV) can show it again without a new request.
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
    /**
     * Handles point-level replies; a null or empty reply is shown as a single entry with code "0"
     * rather than an empty list.
     */
    private InterfaceManage.CallBackCommon callBackCommon = new InterfaceManage.CallBackCommon() {
        @Override
        public void getCallBackCommon(Object mData) {
            List<CarLocationBean> mCarPtBeanList = (List<CarLocationBean>) mData;
            if (mCarPtBeanList != null && mCarPtBeanList.size() > 0) {
                mList_point = mCarPtBeanList;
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
    /**
     * Names and codes of the chosen entries; the province pair is kept until a city is tapped, and
     * then both pairs go into the result.
     */
    private String CantName_prov;
    private String CantCode_prov;
    private String CantName_city;
    private String CantCode_city;
    private String CantName_point;
    private String CantCode_point;

    /**
     * What a tap does depends on STAUTE: a province tap moves to the city level and requests
     * cities, a city tap returns the selection, and a tap at any other level does nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            switch (STAUTE) {
                case STATUTE_PROV://当前状态是 省级
                    if (mList_province != null && mList_province.size() > 0) {
                        CantName_prov = mList_province.get(position).getName();
                        CantCode_prov = mList_province.get(position).getCode();
                        // The level changes before the request is sent, so the filter in loadProv
                        // accepts the city reply and drops any late province reply.
                        STAUTE = STATUTE_CITY;
                        // Clearing the old cities means that a tap landing before the reply, while
                        // provinces are still shown, skips the city branch instead of reading a
                        // stale list.
                        mList_city = null;
                        loadProv(STAUTE, CantCode_prov);
                    }
                    break;
                case STATUTE_CITY://当前状态是 市级
                    if (mList_city != null && mList_city.get(position) != null) {
                        CantName_city = mList_city.get(position).getName();
                        CantCode_city = mList_city.get(position).getCode();
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("CantName_prov", CantName_prov);
                        mBundle.putString("CantName_city", CantName_city);
                        mBundle.putString("provCode", CantCode_prov);
                        mBundle.putString("cityCode", CantCode_city);
                        intent.putExtras(mBundle);
                        // The result uses code 10082 and the keys CantName_prov, CantName_city,
                        // provCode and cityCode, and the host finishes right after.
                        getActivity().setResult(10082, intent);
                        getActivity().finish();
                    }
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    public int getStaute() {
        return STAUTE;
    }

    /**
     * 设置地点状态
     */
    public void setStaute(int staute) {
        // Lets the host move the level back and show a cached list without a request; if that
        // level's list was never loaded, the screen keeps what it already shows.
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
                // Only the city level also calls the host's setGrayTitleTv, with the
                // location_select string.
                activity.setGrayTitleTv(R.string.location_select);
                if (mList_city != null) {
                    mCarLocationAdapter = new CarLocationAdapter(getActivity(), mList_city);
                    fragmentLv.setAdapter(mCarLocationAdapter);
                    mCarLocationAdapter.notifyDataSetChanged();
                }
                break;
            case STATUTE_POINT://当前状态是   县级 状态
                DialogUtils.showToast(getActivity(), "shaos");
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadProv(int Statute, String CantCode) {
        // The province request carries only type; provincesCode is added for cities and cityCode
        // for points.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", Statute + "");
        if (Statute == STATUTE_CITY) {
            params.put("provincesCode", CantCode);
        }
        if (Statute == STATUTE_POINT) {
            params.put("cityCode", CantCode);
        }
        if (Statute == STATUTE_POINT) {
            // Point replies go straight to callBackCommon, without the sequence and level filter
            // that the other levels use.
            mSignModel.getCarPtData(params, callBackCommon);
        } else {
            final int requestStatute = Statute;
            // Each province or city request takes the next number, e.g. the load in init is 1 and
            // the first province tap is 2. If the user taps a province and then steps back to
            // provinces, that reply has level 2 while STAUTE is 1, so it is dropped.
            final int requestSeq = ++mRequestSeq;
            mSignModel.getCarLocationData(params, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int resId, Object obj) {
                    if (requestSeq == mRequestSeq && requestStatute == STAUTE) {
                        uiCallBack.onResponse(resId, obj);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle hook reports to the NetworkBench agent first and then forwards to the
        // superclass.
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

}
