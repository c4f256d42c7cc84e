/*
 * Lets the user pick a province and then a city, and hands the choice back to the hosting
 * DetectionLocationActivity as an activity result. init requests the province list. Each reply
 * passes a sequence-and-level check in requestLocationData before uiCallBack renders it into the
 * ListView. A province tap switches STAUTE to the city level and requests that province's cities.
 * While provinces show, a header offers a usual location, taken from the newest entry of the
 * cached "location_histroy" list or, with no cache, from the GetProvinceAndCity service. Tapping a
 * city, the header or a history item fills the Cant* fields and calls exit, which returns them,
 * records a new city in the history and finishes the activity.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.cypcloudcheck.checks.activity.DetectionLocationActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CarLocationAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.CheckLocationHistoryAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CheckLocationHistoryBean;
import com.velvimex.cypcloudcheck.checks.bean.CityAndProvinceBean;
import com.velvimex.cypcloudcheck.checks.bean.DetectionLocationBaseBean;
import com.velvimex.cypcloudcheck.checks.model.LocationModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every callback reads and writes the shared fields STAUTE and Cant*, so the order in which
 * replies and taps arrive decides what exit finally returns.
 */
@NBSInstrumented
public class LocationContentFragment extends Fragment {
    public static final int STATUTE_PROV = 1;//省份
    public static final int STATUTE_CITY = 2;//市

    private DetectionLocationActivity activity;
    /**
     * Current level of the list, STATUTE_PROV or STATUTE_CITY; the same values are sent as the
     * request's type parameter, and the reply filter, uiCallBack and the item click listener all
     * branch on it.
     */
    private int STAUTE = STATUTE_PROV;
    /**
     * Number of the latest location request; only its reply is shown.
     */
    private int mRequestSeq = 0;

    /**
     * Stays null until the first non-empty province reply, then is kept so resetShowProvin can
     * show the provinces again without a request.
     */
    private List<DetectionLocationBaseBean> mList_province = null; // 存放ListView数据源集合（省）
    /**
     * Set to null before each city request, so city taps made while the new list loads are
     * ignored.
     */
    private List<DetectionLocationBaseBean> mList_city = null; // 存放ListView数据源集合（市）
    private ListView fragment_location_content_lv; // 声明列表控件
    private CarLocationAdapter mCarLocationAdapter = null; // 声明自定义listview适配器对象
    private LocationModel mLocationModel;
    /**
     * True while the usual-location header is attached to the ListView; item positions then start
     * one higher, which onItemClick subtracts.
     */
    private boolean isAddHeader = false;
    /**
     * True only after a non-empty city reply has been rendered, false after provinces are
     * rendered.
     */
    private boolean isShowCity = false;//是否展示城市界面


    //======== 历史定位 =======//
     TextView check_location_history;
    RecyclerView historyRecyclerView;
     CheckLocationHistoryAdapter adapter;

    //置顶列表 - 城市code
    private String CantCode_city;
    //置顶列表 - 省份code
    private String CantCode_prov;
    //置顶列表 - 城市 name
    private String CantName_city;
    //置顶列表 - 省份 name
    private String CantName_prov;

    /**
     * Replaced by the cached history when one exists; it is the same list given to
     * CheckLocationHistoryAdapter, so history click positions index it directly.
     */
    List<CheckLocationHistoryBean> locationList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.check_fragment_lv_detection_location, null);
        init(contentView);

        NBSTraceEngine.exitMethod();
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast accepts only DetectionLocationActivity as host; any other Context throws
        // ClassCastException here.
        activity = (DetectionLocationActivity) context;
    }

    /**
     * Inflated anew on each call to initUsuallyLocation; the instance held here is the one removed
     * when the city list is shown.
     */
    private View view;

    /***
     * 常用所在地 初始化
     */
    private void initUsuallyLocation() {
        view = LayoutInflater.from(activity).inflate(R.layout.check_location_history_header, null);
        check_location_history = (TextView) view.findViewById(R.id.check_location_history_tv);

        historyRecyclerView = (RecyclerView) view.findViewById(R.id.check_history_rv_his);
        LinearLayout historyContainer = (LinearLayout) view.findViewById(R.id.check_history_container);

        // With a cached history the header appears at once from its last entry, the most recently
        // appended city; otherwise the header waits for the server's answer.
        if (SharedPreferencesUtils.readObject(activity, "location_histroy") != null) {
            locationList = (List<CheckLocationHistoryBean>) SharedPreferencesUtils.readObject(activity, "location_histroy");
            check_location_history.setVisibility(View.VISIBLE);
            // The last entry also seeds the Cant* fields, so tapping the header returns exactly
            // this entry.
            check_location_history.setText(locationList.get(locationList.size() - 1).getCityName());
            CantCode_city = locationList.get(locationList.size() - 1).getCityCode();
            CantName_city = locationList.get(locationList.size() - 1).getCityName();
            CantCode_prov = locationList.get(locationList.size() - 1).getProvinceCode();
            CantName_prov = locationList.get(locationList.size() - 1).getProvinName();

            // Three history entries per row.
            GridLayoutManager manager = new GridLayoutManager(activity, 3);
            historyContainer.setVisibility(View.VISIBLE);
            historyRecyclerView.setLayoutManager(manager);
            adapter = new CheckLocationHistoryAdapter(activity, locationList);
            historyRecyclerView.setAdapter(adapter);
            // This runs before uiCallBack calls setAdapter in the province branch, so the header
            // is in place before the adapter is set.
            fragment_location_content_lv.addHeaderView(view); // 将常用所在地添加到listview的列表头位置
            isAddHeader = true;
        } else {

            // 请求常用所在地
            RetrofitClinetImpl.getInstance(activity).setRetrofitLoading(true)
                    .newRetrofitClient().executeGet("Api/YscMisc/GetProvinceAndCity",
                    new HashMap<>(),
                    new CoreRetrofitClient.ResponseCallBack<CityAndProvinceBean>() {
                        @Override
                        public void onSucceess(CityAndProvinceBean response) {
                            // Either code being present is enough to accept the result while the
                            // provinces still show, but the header is only shown when a city name
                            // exists, because the header text is the city name.
                            if (STAUTE == STATUTE_PROV && (response.getData().getProvinceCode() != null ||
                                    response.getData().getCityCode() != null)) {
                                CantCode_prov = response.getData().getProvinceCode();
                                CantCode_city = response.getData().getCityCode();
                                CantName_city = response.getData().getCityName();
                                CantName_prov = response.getData().getProvinceName();

                                if (CantName_city != null) {
                                    check_location_history.setVisibility(View.VISIBLE);
                                    check_location_history.setText(CantName_city);
                                    // Here the province adapter is already set; from now on
                                    // isAddHeader shifts tap positions by one.
                                    fragment_location_content_lv.addHeaderView(view); // 将常用所在地添加到listview的列表头位置
                                    isAddHeader = true;
                                }

                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // On failure no header is added and the Cant* fields keep their
                            // previous values.
                            DialogUtils.showToast(activity, "所在地获取失败！");
                        }


                    });
        }


        setOnclick();
    }

    private void setOnclick() {
        // Tapping the header returns whatever the Cant* fields hold at that moment.
        check_location_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Only the cached-history path creates adapter, so history item clicks exist only there.
        if (adapter != null) {
            adapter.setClickLisener(new CheckLocationHistoryAdapter.onLocHistoryClickLisener() {
                @Override
                public void onClickLis(int position) {
                    // Copies the tapped entry over the current selection before returning it.
                    CantCode_city = locationList.get(position).getCityCode();
                    CantCode_prov = locationList.get(position).getProvinceCode();
                    CantName_city = locationList.get(position).getCityName();
                    CantName_prov = locationList.get(position).getProvinName();
                    exit();
                }
            });
        }
    }


    /**
     * 初始化界面
     */
    private void init(View contentView) {

        mLocationModel = LocationModel.getInstance(); // 获取对象
        // Resets the level so a recreated view always starts at provinces.
        STAUTE = STATUTE_PROV; // 设置为省份
        fragment_location_content_lv = (ListView) contentView.findViewById(R.id.fragment_location_content_lv);
        fragment_location_content_lv.setOnItemClickListener(onItemClickListener); // 设置单项点击事件监听器
        // 调用方法，请求服务器获取数据
        requestLocationData(STAUTE, "1");
    }


    /**********
     * ListView单项点击事件监听器
     **********/
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            switch (STAUTE) {
                case STATUTE_PROV: // 点击省份

                    // Example: with the header attached, tapping the first province gives position
                    // 1, which becomes 0; tapping the header gives 0, which becomes -1 and is
                    // skipped by the check below.
                    if (isAddHeader) {
                        position--;
                    }
                    // 判断省份数据集合是否为空，点击列表头时不处理
                    if (position >= 0 && (mList_province != null) && (mList_province.size() > 0)) {
                        // 为省份名称成员变量赋值
                        CantName_prov = mList_province.get(position).getName();
                        CantCode_prov = mList_province.get(position).getCode();
                        // The city list is cleared so the old cities cannot be tapped while the
                        // new ones load; STAUTE changes before the request so its reply passes the
                        // level check.
                        mList_city = null;
                        STAUTE = STATUTE_CITY;
                        requestLocationData(STAUTE, CantCode_prov);
                    }
                    break;
                case STATUTE_CITY: // 点击城市

                    // The header was removed when the city list was rendered, so position indexes
                    // mList_city directly.
                    if ((mList_city != null) && (mList_city.get(position) != null)) {
                        // 为城市名称成员变量赋值
                        CantName_city = mList_city.get(position).getName();
                        CantCode_city = mList_city.get(position).getCode();
                        exit();
                    }
                    break;
                default:
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };


    /**
     * 请求网络，获取数据
     *
     * @param flag       请求类型（1 省份，2 城市）
     * @param parentCode 上级地区的code
     */
    private void requestLocationData(int flag, String parentCode) {
        // Type 1 asks for provinces, type 2 for the cities under provincesCode, and type 3 sends
        // cityCode instead.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "" + flag);
        if (flag == STATUTE_CITY) {
            params.put("provincesCode", parentCode);
        }
        if (flag == 3) {
            params.put("cityCode", parentCode);
        }
        // 网络请求
        final int requestStatute = flag;
        // A reply is forwarded only if no later request was made and its level is still current.
        // Example: tap province A (number 2), go back with resetShowProvin, tap province B (number
        // 3); A's late reply carries 2, not 3, and is dropped. Going back before A answers also
        // drops it, since STAUTE is the province level again.
        final int requestSeq = ++mRequestSeq;
        mLocationModel.getCarLocationData(getActivity(), params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int resourceId, Object object) {
                if (requestSeq == mRequestSeq && requestStatute == STAUTE) {
                    uiCallBack.onResponse(resourceId, object);
                }
            }
        });
    }


    /**
     * 网络请求回调
     */
    private InterfaceManage.UICallBack uiCallBack = new InterfaceManage.UICallBack() {
        @Override
        public void onResponse(int resourceId, Object object) {
            // resourceId is not read, and the cast expects the model to deliver
            // DetectionLocationBaseBean items. A null or empty list changes nothing, so the
            // previous list stays on screen.
            List<DetectionLocationBaseBean> mCarLocationBeanList = (List<DetectionLocationBaseBean>) object;
            if ((mCarLocationBeanList != null) && (mCarLocationBeanList.size() > 0)) {
                // The branch depends on the current STAUTE; requestLocationData only passes on
                // the latest reply, and only while its level is still current.
                switch (STAUTE) {
                    case STATUTE_PROV: // 省份
                        mList_province = mCarLocationBeanList; // 将获得的省份数集合赋值给声明的全局省份变量
                        // 初始化自定义adapter适配器
                        mCarLocationAdapter = new CarLocationAdapter(getActivity(), mCarLocationBeanList);
                        // 初始化 -> 常用所在地
                        initUsuallyLocation();

                        isShowCity = false;
                        fragment_location_content_lv.setAdapter(mCarLocationAdapter); // 设置适配器
                        mCarLocationAdapter.notifyDataSetChanged();
                        break;
                    case STATUTE_CITY: // 城市
                        mList_city = mCarLocationBeanList; // 将获得的城市数集合赋值给声明的全局城市变量
                        mCarLocationAdapter = new CarLocationAdapter(getActivity(), mCarLocationBeanList);
                        if (isAddHeader) {
                            // Removing the header means city positions need no offset.
                            fragment_location_content_lv.removeHeaderView(view);
                            isAddHeader = false;
                        }
                        isShowCity = true;
                        fragment_location_content_lv.setAdapter(mCarLocationAdapter);
                        mCarLocationAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    /***
     * 退出和保存历史记录
     */
    private void exit() {
        // Result code 10099 and these four keys are what the hosting activity receives; any of the
        // values may be null.
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("CantName_prov", CantName_prov);
        mBundle.putString("CantName_city", CantName_city);
        mBundle.putString("provCode", CantCode_prov);
        mBundle.putString("cityCode", CantCode_city);
        mIntent.putExtras(mBundle);
        getActivity().setResult(10099, mIntent);

        // 缓存定位记录
        saveLocationHistory();
        getActivity().finish();
    }


    /***
     * 缓存定位记录
     */
    public void saveLocationHistory() {

        CheckLocationHistoryBean bean = new CheckLocationHistoryBean();
        // Only a selection with a city code is stored, so every entry this method writes has a
        // non-null city code, which the equals call below depends on.
        if (CantCode_city != null) {
            bean.setCityCode(CantCode_city);
            bean.setProvinceCode(CantCode_prov);
            bean.setCityName(CantName_city);
            bean.setProvinName(CantName_prov);

            // Entries are matched by city code only, and a stored city is neither moved nor
            // updated. Example: history [A, B], choose A again: the list stays [A, B] and the
            // header still shows B.
            if (SharedPreferencesUtils.readObject(activity, "location_histroy") != null) {
                List<CheckLocationHistoryBean> locationHis = (List<CheckLocationHistoryBean>) SharedPreferencesUtils.readObject(activity, "location_histroy");

                boolean hasItem = false;
                for (CheckLocationHistoryBean b : locationHis) {
                    if (b.getCityCode().equals(CantCode_city)) {
                        hasItem = true;
                    }
                }
                if (!hasItem) {
                    locationHis.add(bean);
                }
                // Written back even when nothing was added.
                SharedPreferencesUtils.saveObject(activity, "location_histroy", locationHis);
            } else {
                // A new local list that shadows the field; the field itself is not updated here.
                List<CheckLocationHistoryBean> locationList = new ArrayList<>();
                locationList.add(bean);
                SharedPreferencesUtils.saveObject(activity, "location_histroy", locationList);
            }
        }
    }

    /**
     * Re-renders the cached provinces without a request; STAUTE is set first so uiCallBack takes
     * the province branch. Before the first province reply mList_province is null and nothing is
     * shown.
     */
    public void resetShowProvin() {
        STAUTE = STATUTE_PROV;
        uiCallBack.onResponse(STATUTE_PROV, mList_province);
    }


    public boolean isShowCity() {
        return isShowCity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, any code that still uses activity sees null.
        activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the NBS trace that onCreateView closes with NBSTraceEngine.exitMethod.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onPause() {
        // Reports the session stop, with the current visibility, to the NBS agent before the
        // normal pause.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
/**
 * Field for the NBS instrumentation; nothing in this class reads it.
 */
public NBSTraceUnit _nbs_trace;}
