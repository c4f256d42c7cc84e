/*
 * Shows one tab of a garage list whose data source depends on the "type" argument. Type 1 reads
 * drafts from the local database, type 0 pages through a search endpoint, and other types page
 * through the default list endpoint with a mapped status. Each reload first fetches the user's
 * configuration, which sets the create-button flags, and then loads page one whether or not that
 * fetch succeeded. Server pages of ten rows are added to the adapter's details list while pagenum
 * tracks the next page, and scrolling to the end asks for more. Empty or failed loads switch to a
 * placeholder whose text and click action depend on the type.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CloudGarageListAdapter;
import com.velvimex.valuation.garage.bean.CloudCheckInConfigBean;
import com.velvimex.cypcloudcheck.checks.bean.ValueGarageListItems;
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

import okhttp3.ResponseBody;

@NBSInstrumented
public class CloudGarageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach and cleared in onDetach; getcheckconfig hands it to the network client, so
     * it is null once the fragment is detached.
     */
    private Context mContext;
    /**
     * Next server page to request, starting at 1; every reload resets it to 1, and it advances
     * only when handleValueListItems accepts a non-empty page.
     */
    private int pagenum = 1;
    /**
     * Read from the "type" argument; 0 selects the search endpoint, and types other than 0 and 1
     * pick a server status through handleStringType.
     */
    private int type = 1;   //1 草稿
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.garageListLv)
    ListView garageListLv;
    @BindView(R.id.play_manager_nodate_fl)
    RelativeLayout playManagerNodateFl;
    @BindView(R.id.tv_creatNewValuelist)
    TextView tvCreatNewValuelist;
    @BindView(R.id.ll_noinfoview_title)
    LinearLayout ll_noinfoview_title;
    @BindView(R.id.noinfoview_title_tv)
    TextView noinfoviewTitleTv;
    @BindView(R.id.rlcheckin)
    RelativeLayout rlcheckin;

    private View view;
    CloudGarageListAdapter cloudGarageListAdapter;
    /**
     * Refreshed from stored preferences in initView and getcheckconfig; requestDraftDate filters
     * draft rows by it.
     */
    private String memberCode;
    /**
     * Table holding the draft rows that requestDraftDate lists and deleteDraft removes.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicenseTable_two = "tb_drivingLicensePhoto";
    /**
     * Time of the last isFastMaxDrop call in milliseconds. The scroll loader and the page-one
     * guard in initdata share it, so a call from either one restarts the window for the other.
     */
    private long lastClickTime;


    private Unbinder unbinder;
    /**
     * Last search text; paging and reloads reuse it, so later pages keep the same filter.
     */
    String queryStr = "";
    /**
     * handleCheckin sets these flags from the user config; isCreateShow gates the create button
     * and isTwoShow makes setButtonState offer a choice dialog.
     */
    boolean isCreateShow = true;
    boolean isTwoShow = false;

    /**
     * 是否有专业版的权限，默认为true，false 为简单版
     */
    boolean isprofession = true;

    /**
     * Inflates and binds the layout, then wires the list; the trace exit here pairs with the trace
     * start in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater);
        initView();
        View view = this.view;
        NBSTraceEngine.exitMethod();
        return view;
    }

    /**
     * Keeps the context for later network calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    private CYPDBHelper dbHelper;

    /**
     * Loads the create-button configuration with a GET and then loads the list in every case. Code
     * "1" updates the flags first, while any other code, a parse exception or a network failure
     * falls back to jZrequest with the flags unchanged.
     */
    private void getcheckconfig() {

        final HashMap<String, String> params = new HashMap<>();
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        // The user code comes from preferences and is sent as an empty value when none is stored.
        params.put("UserType", "0");
        params.put("ParamUser", memberCode);
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(false).newRetrofitClient().getL("api/FunctionManagerAPI/GetUserConfigByUser", params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody data) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                CloudCheckInConfigBean bean;
                try {
                    String responseJson = new String(data.bytes());
                    Gson gson = new Gson();
                    bean = (CloudCheckInConfigBean) NBSGsonInstrumentation.fromJson(gson, responseJson, CloudCheckInConfigBean.class);
                    // The config response marks success with the string "1", unlike the list
                    // response, whose integer code 0 means success.
                    if (bean.getCode().equals("1")) {
                        handleCheckin(bean);
                        if (type == 0) {
                            initdata(type, queryStr, "edApi/searchCopyEDInfo");
                        } else {
                            initdata(type, queryStr);
                        }
                    } else {
                        jZrequest();
                    }

                } catch (Exception e) {
                    jZrequest();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                jZrequest();

            }

        });
    }

    /**
     * Loads page one with the current flags; type 0 goes to the search endpoint and every other
     * type to the default list path.
     */
    private void jZrequest() {
        if (type == 0) {
            initdata(type, queryStr, "edApi/searchCopyEDInfo");
        } else {
            initdata(type, queryStr);
        }
    }

    /**
     * Maps three config switches to the flags. NewCreatebtn 1, Fast 1 and Standard 1 give both
     * variants and a choice dialog. Fast 1 with Standard not 1 gives only the simple variant. Fast
     * not 1 gives the professional variant, and NewCreatebtn not 1 hides the button.
     */
    private void handleCheckin(CloudCheckInConfigBean bean) {
        if (bean.getData().getNewCreatebtn() == 1) {
            if (bean.getData().getFast() == 1) {
                if (bean.getData().getStandard() == 1) {
                    this.isCreateShow = true;
                    this.isprofession = true;
                    this.isTwoShow = true;
                } else {
                    this.isCreateShow = true;
                    this.isprofession = false;
                    this.isTwoShow=false;
                }
            } else {
                this.isCreateShow = true;
                this.isprofession = true;
                this.isTwoShow=false;
            }
        } else {
            this.isCreateShow = false;
            this.isprofession = true;
            isTwoShow=false;
        }
    }


    /**
     * 搜索
     *
     * @param queryStr
     */

    public void requestSeacherDate(int type, String queryStr) {
        // Starts a fresh search: the text is kept for paging, the page resets to 1, and the old
        // rows are dropped before the search endpoint is called with the given type.
        this.queryStr = queryStr;
        pagenum = 1;
        cloudGarageListAdapter.details.clear();
        initdata(type, queryStr, "edApi/searchCopyEDInfo");
    }

    /**
     * Must run before initView, which uses the views bound here; the fragment needs arguments
     * carrying "type" because getArguments() is read directly.
     */
    private void init(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.cloud_garage_fragment, null);
        type = getArguments().getInt("type");
        pagenum = 1;
        unbinder = ButterKnife.bind(this, view);
        // The database helper is created once and kept when the view is recreated.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(getContext());
        }

    }

    /**
     * 是否是绘制新建按钮
     *
     * @param isvisible
     */
    private void setCreatButtonVisible(boolean isvisible) {
        // The button shows only when the caller asks for it and the config allows it; passing
        // false always hides it.
        if (isvisible) {
            if (isCreateShow) {
                tvCreatNewValuelist.setVisibility(View.VISIBLE);
            } else {
                tvCreatNewValuelist.setVisibility(View.GONE);
            }
        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);

        }

    }

    /**
     * 绘制新建按钮
     */
    private void setCreateOrderVisible() {
        // The button stays hidden until a load decides, and it is laid out as a 60 dp square
        // pinned to the bottom.
        setCreatButtonVisible(false);

        int dimensionPixelSize = SystemUtils.dip2Px(getContext(), 60);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Type 5 anchors the button at the bottom right, 20 dp from the side and 100 dp up; every
        // other type centers it horizontally.
        if (type == 5) {
            int right = SystemUtils.dip2Px(getContext(), 20);
            int bottom = SystemUtils.dip2Px(getContext(), 100);

            layoutParams.setMargins(0, 0, right, bottom);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        tvCreatNewValuelist.setLayoutParams(layoutParams);

    }

    private void initView() {
        setCreateOrderVisible();
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        // onDestroyView undoes this registration, so onEvent only receives events while the view
        // exists.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.color_538eeb);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        cloudGarageListAdapter = new CloudGarageListAdapter(getActivity());
        garageListLv.setAdapter(cloudGarageListAdapter);

        // A blank 250 pixel footer leaves space under the last row. getCount includes it, so the
        // last visible position equals the footer's position once the list is scrolled to its end.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250);
        View view = new View(getContext());
        view.setLayoutParams(params);
        garageListLv.addFooterView(view);
        garageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到底部时加载下一页，草稿列表不分页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Drafts come from one local query of at most 20 rows, so they are never
                    // paged. Other types load the next page at most once per second, and a call
                    // inside that window is dropped, not delayed.
                    if (type != 1) {
                        if (!isFastMaxDrop(1000)) {
                            if (type == 0) {
                                initdata(type, queryStr, "edApi/searchCopyEDInfo");
                            } else {
                                initdata(type, queryStr);
                            }

                        }
                    }
                }
                // Pull-to-refresh is enabled only when the first row is shown with its top inside
                // the padding, so a downward swipe in mid-list scrolls instead of refreshing; an
                // empty list disables it.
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

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // A transparent divider with zero height removes the gaps between rows.
        garageListLv.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        garageListLv.setDividerHeight(0);
    }


    /**
     * 防止快速连续点击
     */
    public boolean isFastMaxDrop(long sppeed) {
        // Returns true when called less than sppeed milliseconds after the previous call. The time
        // is stored either way, so repeated calls keep extending the window. With sppeed 1000,
        // calls at 0, 500 and 1200 ms return false (given no recent earlier call), true and true.
        boolean isContinuityClick = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < sppeed) {
            isContinuityClick = true;
        }
        lastClickTime = currentTime;
        return isContinuityClick;
    }


    /**
     * 获取列表数据接口  默认路径
     *
     * @param type
     * @param queryStr
     */
    public void initdata(int type, String queryStr) {
        // Uses the default list endpoint; type 0 callers pass the search endpoint through the
        // three-argument form instead.
        String url = "edApi/jgb/queryEDList";
        initdata(type, queryStr, url);
    }


    /**
     * 获取列表数据接口
     *
     * @param type
     * @param queryStr 搜索内容
     */
    public void initdata(final int type, String queryStr, String url) {
        // Type 1 never uses the network and ignores url and query; its drafts come from the local
        // database.
        if (type == 1) {
            requestDraftDate(type);
        } else {
            // Only page one is throttled: a page-one request within 600 ms of any isFastMaxDrop
            // call returns here without loading.
            if (pagenum == 1) {
                if (isFastMaxDrop(600)) {
                    Log.i("GARAGE_LIST_CALLBACK_F", "type :" + type + "没进来");
                    return;
                }

            }
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            // "1" is the fallback status for types that handleStringType does not map.
            String typestring = "1";
            typestring = handleStringType(type, typestring);
            final HashMap<String, String> params = new HashMap<>();
            params.put("jgbStatusType", typestring);
            // Pages hold ten rows; handleValueListItems assumes the same size when it compares
            // pagenum * 10 with the loaded count.
            params.put("pageNumber", pagenum + "");
            params.put("pageSize", "10");
            params.put("reportUrlType", "2");
            params.put("searchContent", queryStr);
            params.put("thirdMemberCode", "");
            // This member code comes from the logged-in user record, not from the preference used
            // for drafts, and is empty when no user is loaded.
            params.put("memberCode", CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() : "");
            RetrofitClinetImpl.getInstance(getContext()).setRetrofitLoading(false).newRetrofitClient().postJson(url, params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody data) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    ValueGarageListItems bean;

                    try {
                        String responseJson = new String(data.bytes());
                        Gson gson = new Gson();
                        bean = (ValueGarageListItems) NBSGsonInstrumentation.fromJson(gson, responseJson, ValueGarageListItems.class);
                        // Code 0 means success. Otherwise the server message is shown, and the
                        // placeholder appears only if no rows are loaded yet, so a failed later
                        // page keeps the rows already shown.
                        if (bean.getCode() == 0) {
                            handleValueListItems(bean);
                        } else {
                            if (cloudGarageListAdapter.details.size() == 0) {
                                shownonetpage(type);
                            }
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                        // A body that cannot be parsed is handled like an error code but shows no
                        // message.
                        if (cloudGarageListAdapter.details.size() == 0) {
                            shownonetpage(type);
                        }
                        return;
                    }


                }

                @Override
                public void onFailure(Throwable e) {
                    // A network failure shows the placeholder even when earlier pages are on
                    // screen.
                    shownonetpage(type);

                }

            });
        }
    }


    /**
     * 请求草稿数据
     */
    private void requestDraftDate(int type) {
        // Drafts load synchronously, so the refresh indicator is stopped at once.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // Single quotes in the code are doubled so the value stays inside the SQL string literal;
        // a null code becomes the text "null" in the query.
        String safeMemberCode = memberCode == null ? null : memberCode.replace("'", "''");
        // Newest drafts first by row id, at most 20.
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE membercode = '" + safeMemberCode + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> listAll = dbHelper.queryBySqlReturnArrayList(sql);
        if (cloudGarageListAdapter == null) {
            cloudGarageListAdapter = new CloudGarageListAdapter(getActivity());
        }
        // The old list is cleared and then replaced, so the adapter now holds the list returned by
        // the database helper.
        cloudGarageListAdapter.details.clear();
        cloudGarageListAdapter.details = listAll;
        cloudGarageListAdapter.notifyDataSetChanged();
        Log.i("draft", "type :" + type + "没进来");
        // The delete listener is set again on each load. After a delete, initdata with type 1
        // reruns this query, and the empty query text is irrelevant for drafts.
        cloudGarageListAdapter.setOnDeleteClick(new CloudGarageListAdapter.OndeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(String uu_id) {
                try {
                    deleteDraft(uu_id);
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    initdata(type, "");
                } catch (Exception e) {
                    refreshLayout.cancelLongPress();

                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // When rows are present, the create button (if allowed) and the list are shown; when none
        // are, the button is hidden and the draft placeholder is shown.
        if (listAll.size() > 0) {
            setCreatButtonVisible(true);
            inflateDraftList();
        } else {
            setCreatButtonVisible(false);
            shownonetpage(type);
        }


    }

    /**
     * 将列表 type 转换为接口的状态类型
     *
     * @param type
     * @param typestring
     * @return
     */
    private String handleStringType(int type, String typestring) {
        // Converts the tab type to the server status: type 2 gives "3", 3 gives "1", 4 gives "2",
        // 5 gives "4" and 0 gives "2". Any other type returns the passed default.
        if (type == 2) {
            typestring = "3";
        } else if (type == 3) {
            typestring = "1";
        } else if (type == 4) {
            typestring = "2";
        } else if (type == 5) {
            typestring = "4";
        } else if (type == 0) {
            typestring = "2";
        }
        return typestring;
    }

    /**
     * 展示草稿箱列表
     */
    private void inflateDraftList() {
        // The views may be unbound when this runs, so they are bound again to the inflated view
        // before use.
        if (garageListLv == null) {
            unbinder = ButterKnife.bind(this, view);
        }

        if (isCreateShow) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
            tvCreatNewValuelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setButtonState();
                    CheckFilePutUtils.writeFile("cloud_detection_Newly_build");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }
        garageListLv.setAdapter(cloudGarageListAdapter);
        // The placeholder is made invisible rather than gone, so it still takes its layout space.
        playManagerNodateFl.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setButtonState() {
        // When both variants are allowed, the dialog's first button starts entry with request code
        // 101 and its second with 102. When only one is allowed, the professional flag picks 102
        // and its absence picks 101.
        if (isTwoShow) {
            DialogUtils.showCarconfigDialog(getActivity(), new View.OnClickListener() {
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
            if (isprofession) {
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 102);
            } else {
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity(getActivity(), "", "", "1", 101);
            }
        }
    }


    /**
     * 展示无网络界面
     */
    private void shownonetpage(int type) {
        // The button is hidden first; the type branches below decide what the placeholder offers.
        setCreatButtonVisible(false);

        // Same rebind as in inflateDraftList, used when the views are unbound.
        if (playManagerNodateFl == null) {
            unbinder = ButterKnife.bind(this, view);
        }

        // Empty drafts show the placeholder. If creation is allowed, its title area starts a new
        // entry through setButtonState.
        if (type == 1) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            setCreatButtonVisible(false);
            noinfoviewTitleTv.setText("立即录车");
            if (isCreateShow) {
                ll_noinfoview_title.setVisibility(View.VISIBLE);
                ll_noinfoview_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        CheckFilePutUtils.writeFile("cloud_detection_Newly_build");
                        setButtonState();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                ll_noinfoview_title.setVisibility(View.GONE);
            }
        }

        // Type 0 is search: an empty first page shows "no results"; the other server lists show the
        // reload prompt.
        if (type == 0 && pagenum == 1) {
            playManagerNodateFl.setVisibility(View.VISIBLE);
            noinfoviewTitleTv.setText("没有搜索结果");
            ll_noinfoview_title.setVisibility(View.GONE);
        }
        else if (type != 1) {
            // Clicking runs onRefresh, which fetches the config and page one again.
            playManagerNodateFl.setVisibility(View.VISIBLE);
            noinfoviewTitleTv.setText("重新加载");
            ll_noinfoview_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onRefresh();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


        // Every branch stops the refresh indicator, including the network failure path.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

    }

    /**
     * 处理列表数据
     *
     * @param bean
     */
    private void handleValueListItems(ValueGarageListItems bean) {
        // Success path: the create button is shown and wired if the config allows it.
        refreshLayout.setRefreshing(false);
        if (isCreateShow) {
            tvCreatNewValuelist.setVisibility(View.VISIBLE);
            tvCreatNewValuelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setButtonState();

                    CheckFilePutUtils.writeFile("cloud_detection_Newly_build");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else {
            tvCreatNewValuelist.setVisibility(View.GONE);
        }

        // A page is accepted only if it is the page requested and fewer than pagenum * 10 rows are
        // loaded. With pagenum 2 and 10 rows loaded, 20 > 10, so page 2 is added and pagenum
        // becomes 3. A late second copy of page 2 then fails the page check and is dropped.
        if (bean.getData().getPageNumber() == pagenum && pagenum * 10 > (cloudGarageListAdapter.details.size())) {

            // An empty page shows the placeholder only if the list is also empty. Otherwise
            // pagenum stays, so the next scroll to the end asks for the same page again.
            if (bean.getData() == null || bean.getData().getList().size() <= 0) {
                if (cloudGarageListAdapter.details.size() <= 0) {
                    shownonetpage(type);
                } else {
                    playManagerNodateFl.setVisibility(View.GONE);
                }
            } else {
                setCreatButtonVisible(true);
                playManagerNodateFl.setVisibility(View.GONE);
                // Page 1 replaces the rows; later pages append.
                if (bean.getData().getPageNumber() == 1) {
                    cloudGarageListAdapter.details.clear();
                    cloudGarageListAdapter.details.addAll(bean.getData().getList());
                } else {
                    cloudGarageListAdapter.details.addAll(bean.getData().getList());
                }
                cloudGarageListAdapter.notifyDataSetChanged();
                refreshLayout.cancelLongPress();
                // Advances only after rows were added.
                pagenum++;

            }
        }


    }

    /**
     * 删除草稿方法
     *
     * @param uu_id
     */
    private void deleteDraft(String uu_id) throws Exception {
        // Reads the member code from preferences again. When none is stored, nothing is deleted
        // and no exception is raised, so the caller still shows its success toast.
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        if (!TextUtils.isEmpty(memberCode)) {
            try {
                HashMap<String, String> deleteParams = new HashMap<>();
                deleteParams.put("key", "uu_id");
                deleteParams.put("keyValue", uu_id);
                dbHelper.delete(deleteParams, drivingLicenseTable);
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * Only the draft tab reloads on resume; server tabs reload when they become visible and when
     * events arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type == 1) {
            onRefresh();
        }
    }

    /**
     * Every tab except search reloads when it becomes visible, and the search tab loads only
     * through requestSeacherDate. The hint can arrive before the view exists, and then onRefresh
     * does nothing because the adapter is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (type == 0) {
            } else {
                Log.i("GARAGE_LIST_CALLBACK", "真正可见的刷新   :" + type + " 长度：  " );

                onRefresh();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child fragment manager through reflection
            // after detaching; a missing or inaccessible field is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        mContext = null;
    }
    /**
     * The event bus calls this by method name for each posted JsMyBackEvent while the fragment is
     * registered.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event != null) {
            // 重新拉取配置并刷新列表
            if (event.EventType == 110) {
                pagenum = 1;
                cloudGarageListAdapter.details.clear();
                cloudGarageListAdapter.notifyDataSetChanged();
                getcheckconfig();

            }
            // Event 113 runs the same reset as 110, but through onRefresh, which skips it while
            // the adapter is missing.
            if (event.EventType == 113) {
                onRefresh();
            }

            // 控制当前页新建按钮的显示
            if (event.EventType == 119) {
                // Only the tab whose type matches the event's page type reacts. The payload must
                // be a String, and "1" asks to show the button, still subject to isCreateShow.
                if (type == event.PageType) {
                    if (((String) event.object).equals("1")) {
                        setCreatButtonVisible(true);
                    } else {
                        setCreatButtonVisible(false);
                    }
                }

            }
        }
    }


    /**
     * Every reload starts here: page 1, rows cleared and shown empty, then getcheckconfig fetches
     * the config before the list.
     */
    @Override
    public void onRefresh() {
        pagenum = 1;
        if (cloudGarageListAdapter != null) {
            cloudGarageListAdapter.details.clear();
            cloudGarageListAdapter.notifyDataSetChanged();
            getcheckconfig();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Starts fragment tracing before the super call; onCreateView ends it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    /**
     * Paired with onStart; reports the fragment session as stopped, along with whether the
     * fragment was visible.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
