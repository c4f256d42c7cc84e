/*
 * Shows one vehicle list, chosen by the "type" argument. Type 1 reads up to 20 locally saved
 * drafts for the current member from tb_drivingLicense. Every other type pages through a server
 * list ten rows at a time and appends each page to the shared GarageListAdapter. Loads can start
 * from onCreateView, onResume, visibility changes, pull-to-refresh, reaching the bottom, a search
 * request or an EventBus event, and all of them pass through initdata, which shares pagenum,
 * queryStr and the lastClickTime debounce. A separate user-config call sets three flags that
 * decide whether the empty-state create button appears and which detection screen a new entry
 * opens. Empty and failed loads end in shownonetpage, which swaps the placeholder text and rewires
 * its button.
 */
package com.velvimex.valuation.garage.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.file.FilePutUtils;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.garage.adapeter.GarageListAdapter;
import com.velvimex.valuation.garage.bean.CloudCheckInConfigBean;
import com.velvimex.valuation.garage.bean.UserConfigerOCRBean;
import com.velvimex.valuation.garage.model.CloudDetectionSingleModel;
import com.velvimex.valuation.garage.moudle.ValueGarageListItems;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.valuation.mycyp.utils.JsMyBackEvent;
import com.velvimex.valuation.publicbusiness.interfaces.ICommonDataCallBack;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;

@NBSInstrumented
public class GarageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public NBSTraceUnit _nbs_trace;
    private View view;
    @BindView(R.id.garage_list_lv)
    ListView garageListLv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout refreshLayout;
    /**
     * Next server page to request, starting at 1. Refresh, search and event 110 reset it to 1, and
     * it rises only after a page comes back non-empty, so a failed or empty load asks for the same
     * page again.
     */
    private int pagenum = 1;
    /**
     * Which list this fragment shows, read from the arguments. 1 is the local draft list, 0 is
     * search, and 2 to 5 map to server status codes in handleStringType.
     */
    private int type = 1;
    /**
     * Member code used in the draft query. initView fills it from the login data and
     * getcheckconfig later overwrites it from shared preferences, so the value in effect depends
     * on which of them ran last.
     */
    private String memberCode;
    private CYPDBHelper dbHelper;
    private final String drivingLicenseTable = "tb_drivingLicense";
    /**
     * Time of the last isFastMaxDrop call, shared by the scroll check and the first-page check. It
     * starts at 0, so the first check always sees a large gap and is not dropped.
     */
    private long lastClickTime;
    /**
     * Last search text. Refresh, scroll paging and event reloads resend it, so a search list keeps
     * its filter.
     */
    String queryStr = "";
    GarageListAdapter garageListAdapter;
    @BindView(R.id.noinfoview_title_tv)
    TextView noinfoviewTitleTv;
    @BindView(R.id.play_manager_nodate_fl)
    RelativeLayout playManagerNodateFl;
    @BindView(R.id.tv_nodta_desc)
    TextView tvNodtaDesc;
    private CloudDetectionSingleModel cloudDetectionSingleModel;
    /**
     * Flags set by handleCheckin: whether the draft empty state offers the create button, whether
     * a single entry takes the standard path, and whether a dialog offering both paths is shown
     * instead. The defaults allow creation on the standard path until the config call answers.
     */
    boolean isCreateShow = true;
    boolean isTwoShow = false;
    boolean isprofession = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the fragment trace that onCreateView closes with exitMethod.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: init inflates and binds the views that initView configures, and initdata
        // needs the adapter that initView creates. getcheckconfig runs last and updates the create
        // flags asynchronously.
        init(inflater);
        initView();
        initdata(type, "");
        getcheckconfig();
        View rootView = view;
        NBSTraceEngine.exitMethod();
        return rootView;
    }

    private void init(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.garage_fragment, null);
        // The fragment must be created with arguments; without them getArguments returns null and
        // this line throws.
        type = getArguments().getInt("type");
        pagenum = 1;
        ButterKnife.bind(this, view);
        // The helper survives view re-creation, so a new view reuses the existing database helper.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(getContext());
        }

    }

    private void getcheckconfig() {
        HashMap<String, String> map = new HashMap<String, String>();
        // memberCode is assigned synchronously before the request goes out, so any draft query
        // that runs afterward uses the preference value rather than the login-data value.
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        map.put("UserType", "0");
        map.put("ParamUser", memberCode);
        RetrofitClinetImpl.getInstance(getContext())
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL("api/FunctionManagerAPI/GetUserConfigByUser", map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody ResponseBody) {
                        // Stops the spinner here too, because this response can arrive after a
                        // list load has started it.
                        if (null != refreshLayout) {
                            refreshLayout.setRefreshing(false);
                        }
                        try {
                            String response = new String(ResponseBody.bytes());
                            Gson gson = new Gson();
                            CloudCheckInConfigBean response1 = (CloudCheckInConfigBean) NBSGsonInstrumentation.fromJson(gson, response, CloudCheckInConfigBean.class);
                            // This endpoint signals success with the string "1", while the list
                            // endpoint uses numeric code 0. Any other code, or an exception while
                            // parsing, leaves the flags unchanged.
                            if (response1.getCode().equals("1")) {
                                handleCheckin(response1);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    private void handleCheckin(CloudCheckInConfigBean response1) {
        // Decision table: NewCreatebtn 1 with Fast 1 and Standard 0 shows the button, clears
        // isprofession and skips the dialog, so a new entry opens request code 101. Any
        // NewCreatebtn other than 1 hides the button, whatever the other two values are.
        if (response1.getData().getNewCreatebtn() == 1) {//可显示出来
            noinfoviewTitleTv.setVisibility(View.VISIBLE);
            if (response1.getData().getFast() == 1) {//极速版
                if (response1.getData().getStandard() == 1) {//标准版
                    isCreateShow = true;
                    isprofession = true;
                    isTwoShow = true;
                } else {
                    isCreateShow = true;
                    isprofession = false;
                    isTwoShow = false;
                }
            } else {
                isCreateShow = true;
                isprofession = true;
                isTwoShow = false;
            }
        } else {
            noinfoviewTitleTv.setVisibility(View.GONE);
            isCreateShow = false;
            isprofession = true;
            isTwoShow = true;
        }
    }

    private void initView() {
        // Empty string when no user is logged in or the user has no SpMbCode.
        memberCode = (null != GlobalBaseInfo.getLoginUserDataBean()) ? (null != GlobalBaseInfo.getLoginUserDataBean().getSpMbCode() ? GlobalBaseInfo.getLoginUserDataBean().getSpMbCode() : "") : "";
        // Registered on every view creation and unregistered in onDestroyView, so registration
        // stays balanced when the view is rebuilt.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
        // 设置下拉圆圈的背景
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // The adapter owns the details list that every loader clears, replaces or appends to.
        garageListAdapter = new GarageListAdapter(getActivity());
        garageListLv.setAdapter(garageListAdapter);

        // A 250-pixel blank footer adds space below the last row. Because getCount includes the
        // footer, the bottom check in the scroll listener fires when the footer comes into view.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 250);
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        garageListLv.addFooterView(view);
        garageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging happens only when scrolling stops with the last position visible. Drafts
                // are skipped because that list is one fixed query, and a 1000 ms debounce drops
                // repeated triggers.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (type != 1&&!isFastMaxDrop(1000)) {
                        initdata(type, queryStr);
                    }
                }
                // Pull-to-refresh is enabled only when the list is at its very top, so dragging
                // down mid-list scrolls instead of refreshing. An empty list disables it.
                if (garageListLv != null && garageListLv.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = garageListLv.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = garageListLv.getChildAt(0).getTop() >= garageListLv.getPaddingTop();
                    // enabling or disabling the refresh layout
                    refreshLayout.setEnabled(firstItemVisible && topOfFirstItemVisible);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }

            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        garageListLv.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        garageListLv.setDividerHeight(0);
    }

    /**
     * 按类型和关键字重新搜索列表
     */
    public void requestSeacherDate(int type, String value) {
        // Resets paging and clears the rows before the new query, so page 1 of the new search
        // replaces the old results instead of appending to them. The adapter is notified later, by
        // the response handling.
        queryStr = value;
        this.type = type;
        pagenum = 1;
        garageListAdapter.details.clear();
        initdata(type, value);
    }

    /**
     * Returns true when fewer than maxtime milliseconds have passed since the previous call, and
     * always stores the current time. Calls that keep arriving closer than maxtime therefore keep
     * returning true. For example, last 10000, now 10300, maxtime 600: the gap of 300 is under
     * 600, so it returns true and last becomes 10300.
     */
    public boolean isFastMaxDrop(long maxtime) {
        boolean isFastMaxDrop = false;
        long currentTime = System.currentTimeMillis();
        Log.i("GARAGE_LIST_CALLBACK_F", "type :" + type + "time :" + currentTime + "dif :" + (currentTime - lastClickTime));
        if (currentTime - lastClickTime < maxtime) {
            lastClickTime = currentTime;
            isFastMaxDrop = true;
        } else {
            lastClickTime = currentTime;
            isFastMaxDrop = false;
        }

        return isFastMaxDrop;
    }

    public void initdata(final int type, String queryStr) {
        // Type 1 reads drafts from the local database synchronously. Every other type makes a
        // paged server request.
        if (type == 1) {
            requestDraftDate(type);
        } else {
            //避免重复加载
            if (pagenum == 1 && isFastMaxDrop(600)) {
                Log.i("GARAGE_LIST_CALLBACK_F", "type :" + type + "没进来");
                return;
            }
            if (null != refreshLayout) {
                refreshLayout.setRefreshing(true);
            }
            // Type is translated to the server's status code. For example, type 4 becomes "2", and
            // an unlisted type keeps the default "1".
            String typestring = "1";
            typestring = handleStringType(type, typestring);

            final HashMap<String, String> map = new HashMap<>();
            map.put("jgbStatusType", typestring);
            map.put("pageNumber", pagenum + "");
            // The page size is fixed at 10, and pagenum, sent as text, picks which slice the
            // server returns.
            map.put("pageSize", "10");
            map.put("reportUrlType", "2");
            map.put("searchContent", queryStr);
            com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl.getInstance(getContext())
                    .newRetrofitClient()
                    .postJson("edApi/jgb/queryEDList", map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody ResponseBody) {
                            if (null != refreshLayout) {
                                refreshLayout.setRefreshing(false);
                            }
                            try {
                                // The response body is read into a string and parsed with Gson.
                                // Any exception in this block is dropped without a message.
                                String response = new String(ResponseBody.bytes());
                                CYPLogger.i("initCloudInfoMode->", pagenum + "");
                                CYPLogger.i("initCloudInfoMode->", response);
                                Gson gson = new Gson();
                                ValueGarageListItems response1 = (ValueGarageListItems) NBSGsonInstrumentation.fromJson(gson, response, ValueGarageListItems.class);
                                // Numeric code 0 means success. On any other code the placeholder
                                // appears only if nothing is listed yet, and the server message is
                                // shown either way.
                                if (response1.getCode() == 0) {
                                    handleValueListItems(response1);
                                } else {
                                    if (garageListAdapter.details.size() == 0) {
                                        shownonetpage(type);
                                    }
                                    Toast.makeText(getContext(), response1.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A transport failure shows the placeholder for this type and replaces
                            // any empty-state text already there.
                            shownonetpage(type);
                        }
                    });
        }
    }

    private void requestDraftDate(final int type) {
        // Drafts load without a spinner, so any spinner still running is stopped first.
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        // 转义单引号，避免拼接进 SQL 时被注入
        String safeMemberCode = memberCode == null ? null : memberCode.replace("'", "''");
        // Newest 20 drafts for this member, highest _id first. Older drafts cannot be reached,
        // because type 1 never pages.
        String queryDraftSql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE membercode = '" + safeMemberCode + "'" + " ORDER BY _id" + " DESC" + " LIMIT 20";
        ArrayList<HashMap<String, Object>> drivingLicenseList = dbHelper.queryBySqlReturnArrayList(queryDraftSql);
        garageListAdapter.details.clear();
        // Replaces the adapter's list object with the query result instead of copying into it, so
        // later clear and addAll calls act on this new list.
        garageListAdapter.details = drivingLicenseList;
        garageListAdapter.notifyDataSetChanged();
        // The listener is reinstalled on every draft load. After a delete it reloads with an empty
        // query; an exception from the delete shows the failure toast instead of reloading.
        garageListAdapter.setOnDeleteClick(new GarageListAdapter.OndeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(String uuid) {
                try {
                    deleteDraft(uuid);
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    initdata(type, "");
                } catch (Exception e) {
                    refreshLayout.cancelLongPress();
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Rows hide the placeholder. No rows show the draft empty state with the create button.
        if (drivingLicenseList.size() > 0) {
            inflateDraftList();
        } else {
            shownonetpage(type);
        }
    }

    /**
     * typestring is only a default: when type matches none of the listed values, the value passed
     * in comes back unchanged.
     */
    private String handleStringType(int type, String typestring) {
        if (type == 2) {//我的
            typestring = "3";
        } else if (type == 3) {//草稿
            typestring = "1";
        } else if (type == 4) {//下载
            typestring = "2";
        } else if (type == 5) {
            typestring = "4";//待支付
        } else if (type == 0) {
            typestring = "0";//搜索
        }
        return typestring;
    }

    private void inflateDraftList() {
        // Rebinds and rebuilds the adapter if the views were released, then reattaches it so the
        // list shows the replaced details.
        if (null == garageListAdapter || null == garageListLv) {
            ButterKnife.bind(this, view);
            garageListAdapter = new GarageListAdapter(getActivity());
        }
        garageListLv.setAdapter(garageListAdapter);
        // INVISIBLE keeps the placeholder's layout space, unlike the GONE used on the server path.
        playManagerNodateFl.setVisibility(View.INVISIBLE);


    }

    private void shownonetpage(int type) {
        if (null == playManagerNodateFl) {
            ButterKnife.bind(this, view);
        }
        // Starts from the network-timeout state with a reload button. The blocks below override it
        // for search and draft lists, so their order decides the final text.
        playManagerNodateFl.setVisibility(View.VISIBLE);
        tvNodtaDesc.setText("网络连接超时");
        noinfoviewTitleTv.setVisibility(View.VISIBLE);
        noinfoviewTitleTv.setText("重新加载");
        // setOnClickListener replaces the @OnClick binding on this view. From here on the button
        // reloads, until another listener is set.
        noinfoviewTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onRefresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A search with no first page hides the button entirely.
        if (type == 0 && pagenum == 1) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            tvNodtaDesc.setText("没有搜索结果");
            noinfoviewTitleTv.setVisibility(View.GONE);
        }
        if (type == 1 && null != playManagerNodateFl) {//草稿箱没有
            playManagerNodateFl.setVisibility(View.VISIBLE);
            tvNodtaDesc.setText("暂无车辆");
            noinfoviewTitleTv.setText("立即录车");
            // For drafts, the create action replaces the reload listener only when creation is
            // allowed. Otherwise the button is hidden, so the reload listener stays attached but
            // cannot be reached.
            if (isCreateShow) {
                noinfoviewTitleTv.setVisibility(View.VISIBLE);
                noinfoviewTitleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        getUserConfigOcrInfo();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                noinfoviewTitleTv.setVisibility(View.GONE);
            }

        }
        // Every path through this method ends with the refresh spinner stopped.
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 设置该用户是那种版本
     */
    private void setButtonState() {
        // Opens the detection entry screen with request code 101 or 102, based on flags from
        // handleCheckin. With isTwoShow set, the user picks one of the two in a dialog.
        if (isTwoShow) {//true 表示两个按钮都显示
            DialogUtils.showCarconfigDialog(getActivity(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 101);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 102);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        } else {
            if (isprofession) {//true 标准 false 极速版本
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 102);

            } else {
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 101);
            }
        }
    }

    private void handleValueListItems(ValueGarageListItems response1) {
        refreshLayout.setRefreshing(false);

        // A non-empty page hides the placeholder and passes the response's otherInfo, and its
        // isInsure value as text, to the adapter before adding the rows.
        if (null != response1.getData() && response1.getData().getList().size() > 0) {
            playManagerNodateFl.setVisibility(View.GONE);
            if (null != response1.getData().otherInfo) {
                garageListAdapter.setIsure(response1.getData().otherInfo.getIsInsure() + "");
                garageListAdapter.otherInfo = response1.getData().otherInfo;
            }
            // The server's page number, not pagenum, decides whether rows are replaced or
            // appended, so a page-1 response always replaces the rows.
            if (response1.getData().getPageNumber() == 1) {
                garageListAdapter.details.clear();
                garageListAdapter.details.addAll(response1.getData().getList());
            } else {
                garageListAdapter.details.addAll(response1.getData().getList());
            }
            garageListAdapter.notifyDataSetChanged();

            refreshLayout.cancelLongPress();
            // Advances only after rows arrive, so the next scroll asks for the following page. For
            // example, after page 1 returns ten rows, pagenum becomes 2.
            pagenum = pagenum + 1;

        } else {
            // An empty page 1 with nothing listed shows the create placeholder. An empty later
            // page marks the end of the list: the placeholder stays hidden and pagenum does not
            // move.
            if (response1.getData().getPageNumber() == 1) {
                if (garageListAdapter.details.size() <= 0) {
                    playManagerNodateFl.setVisibility(View.VISIBLE);
                    tvNodtaDesc.setText("暂无车辆");
                    noinfoviewTitleTv.setText("立即录车");
                    // The button's visibility is not changed here; it keeps whatever handleCheckin
                    // or an earlier placeholder set.
                    noinfoviewTitleTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            getUserConfigOcrInfo();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    playManagerNodateFl.setVisibility(View.GONE);
                }
            } else {
                playManagerNodateFl.setVisibility(View.GONE);
            }

            // For search, this check runs after the block above, so its no-results text wins over
            // the create placeholder.
            if (type == 0 && response1.getData().getPageNumber() == 1) {
                playManagerNodateFl.setVisibility(View.VISIBLE);
                tvNodtaDesc.setText("没有搜索结果");
                noinfoviewTitleTv.setVisibility(View.GONE);
            }

        }
    }

    private void deleteDraft(String uu_id) throws Exception {
        // The draft is deleted only when a logged-in member code exists. Without one, the method
        // returns without touching the table.
        String memberCode = (null != GlobalBaseInfo.getLoginUserDataBean()) ? (null != GlobalBaseInfo.getLoginUserDataBean().getSpMbCode() ? GlobalBaseInfo.getLoginUserDataBean().getSpMbCode() : "") : "";
        if (!TextUtils.isEmpty(memberCode)) {
            try {
                HashMap<String, String> valueMap = new HashMap<>();
                // The pair names the uu_id column and the id to match, for dbHelper.delete.
                valueMap.put("key", "uu_id");
                valueMap.put("keyValue", uu_id);
                dbHelper.delete(valueMap, drivingLicenseTable);
            } catch (Exception e) {
                // Rethrown so the delete listener in requestDraftDate can show its failure toast.
                throw e;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Search lists keep their results on resume. All other types reload the config and the
        // list from page 1.
        if (type != 0) {
            getcheckconfig();
            onRefresh();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // This can be called before the view exists. In that case onRefresh does nothing,
            // because the adapter is still null.
            if (type != 0){//搜索列表不需要刷新
                Log.i("GARAGE_LIST_CALLBACK", "真正可见的刷新   :" + type + " 长度：  ");
                onRefresh();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子 Fragment 管理器，避免重新附加时复用已销毁的实例
        try {
            // If the field is missing or cannot be set, the failure is rethrown unchecked and
            // detach crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView. Without it, events would keep reaching a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers JsMyBackEvent here by method name. Type 110 reloads the list from page 1
     * with the current search text, and type 111 starts the new-entry flow.
     */
    public void onEvent(JsMyBackEvent myBackEvent) {
        if (null != myBackEvent) {
            if (myBackEvent.EventType == 110) {
                pagenum = 1;
                garageListAdapter.details.clear();
                garageListAdapter.notifyDataSetChanged();
                initdata(type, queryStr);
            }
            if (myBackEvent.EventType == 111) {
                getUserConfigOcrInfo();
            }
        }
    }

    private void getUserConfigOcrInfo() {
        // Uses getMbCode, not the getSpMbCode used for drafts and deletes, and passes "" when
        // nobody is logged in.
        String memberCode = (null != GlobalBaseInfo.getLoginUserDataBean()) ? GlobalBaseInfo.getLoginUserDataBean().getMbCode() : "";
        // The model comes from getInstance and is cached on first use.
        if (null == cloudDetectionSingleModel) {
            this.cloudDetectionSingleModel = CloudDetectionSingleModel.getInstance();
        }
        cloudDetectionSingleModel.getUserConfigOcrInfo(getActivity(), "1", memberCode, new InterfaceManage.ICallBackResult() {
            @Override
            public void onSuccessResult(Object response) {
                FilePutUtils.writeFile("JGB_CreateNewValuation_Click");
                UserConfigerOCRBean.DataBean dataBean =(UserConfigerOCRBean.DataBean)response;
                // An OCR status of 1 goes straight to the entry chooser. Any other status first
                // uploads OCR info, and a screen opens only if that returns a non-empty report
                // code.
                if (dataBean.getOcrStatus() == 1) {
                    setButtonState();
                } else {
                    cloudDetectionSingleModel.upLoadOcrInfo(getActivity(), cloudDetectionSingleModel.setJSONObjectData(), new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            final String reportCode = (String) response;
                            if (!TextUtils.isEmpty(reportCode)) {
                                // A fresh id is made for each successful upload and handed to the
                                // photo screen along with the report code.
                                final String uu_id = UUID.randomUUID().toString();
                                // Same branching as setButtonState, except that the second dialog
                                // choice and the standard path open the photo screen for this
                                // report instead of the entry screen with code 102.
                                if (isTwoShow) {//true 表示两个按钮都显示
                                    DialogUtils.showCarconfigDialog(getActivity(),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                                    CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 101);
                                                    NBSActionInstrumentation.onClickEventExit();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                                    CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity(getActivity(), reportCode, "", "1", uu_id, "");
                                                    NBSActionInstrumentation.onClickEventExit();
                                                }
                                            });
                                } else {
                                    if (isprofession) {//true 标准 false 极速版本
                                        CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity(getActivity(), reportCode, "", "1", uu_id, "");

                                    } else {
                                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 101);
                                    }
                                }

                            }

                        }

                        @Override
                        public void onFailure(String errorMsg, Exception e) {
                            // An upload failure only shows the message; no screen opens.
                            com.velvimex.valuation.basecomponents.dialog.DialogUtils.showToast(getActivity(), errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onFailureResult(String msg) {
                com.velvimex.valuation.basecomponents.dialog.DialogUtils.showToast(getActivity(), msg);
            }
        });
    }



    @Override
    public void onRefresh() {
        // Does nothing before initView has created the adapter, so early visibility calls are
        // ignored.
        pagenum = 1;
        if (garageListAdapter != null) {
            garageListAdapter.details.clear();
            garageListAdapter.notifyDataSetChanged();
            initdata(type, queryStr);
        }
    }

    @OnClick({R.id.noinfoview_title_tv})
    public void onViewClicked(View view) {
        // Bound by ButterKnife to the placeholder button. A later setOnClickListener from
        // shownonetpage or handleValueListItems replaces this binding.
        switch (view.getId()) {
            case R.id.noinfoview_title_tv:
                getUserConfigOcrInfo();
                break;
        }
    }

    @Override
    public void onPause() {
        // Reports the session end before the framework pause, pairing with the start reported in
        // onStart.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
