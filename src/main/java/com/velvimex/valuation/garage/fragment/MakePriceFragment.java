/*
 * Shows a paged list of price entries for one status, given by the "type" argument, fetched from a
 * server and refreshed by pull-down, resume, visibility changes and EventBus events. onCreateView
 * inflates and binds the views, then initView registers for events and wires the adapter, footer
 * and scroll listener. Every reload goes through onRefresh, which resets pagenum to 1 and clears
 * the adapter before initdata posts the request. The response is parsed with Gson, and
 * handleValueListItems either replaces or appends items and advances pagenum, or the empty-result
 * layout is shown. pagenum and lastClickTime are shared between scroll loading and refreshes, so
 * their order of updates decides which requests go out.
 */
package com.velvimex.valuation.garage.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.garage.adapeter.MakePriceListAdapter;
import com.velvimex.valuation.garage.bean.MakePriceListItemBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Implementing the refresh listener means a pull-down gesture calls onRefresh, which restarts from
 * page 1.
 */
@NBSInstrumented
public class MakePriceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    MakePriceListAdapter cloudGarageListAdapter;
    @BindView(R.id.garage_list_lv)
    ListView garageListLv;
    @BindView(R.id.ll_noinfoview_title)
    LinearLayout ll_noinfoview_title;
    @BindView(R.id.swipe)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.noinfoview_title_tv)
    TextView noinfoviewTitleTv;
    @BindView(R.id.rl_checkin)
    RelativeLayout rlcheckin;
    @BindView(R.id.play_manager_nodate_fl)
    RelativeLayout playManagerNodateFl;
    private Unbinder unbinder;
    /**
     * Next page to request; reset to 1 on every refresh and incremented only after a non-empty
     * page has been shown.
     */
    private int pagenum = 1;//页码
    /**
     * Sent as priceStatus and compared with an event's PageType; it stays 0 when the arguments
     * lack the "type" key, which stops setUserVisibleHint from refreshing.
     */
    private int type = 1;//搜索类型
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicenseTable_two = "tb_drivingLicensePhoto";
    private CYPDBHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater);
        initView();
        return view;
    }

    private void init(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.make_price_fragment, null);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle.
        type = getArguments().getInt("type");
        Log.i("MakePriceFragment", "init: " + type);
        pagenum = 1;
        // The @BindView fields are filled here, so this has to run before initView touches any of
        // them.
        ButterKnife.bind(this, view);
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(getContext());
        }
    }

    /**
     * 处理EventBus事件
     *
     * @param event
     */
    public void onEvent(JsMyBackEvent event) {
        if (event != null) {
            // Event type 110 does the same reset as onRefresh but without its null check, so it
            // needs initView to have created the adapter already.
            if (event.EventType == 110) {
                pagenum = 1;
                cloudGarageListAdapter.details.clear();
                cloudGarageListAdapter.notifyDataSetChanged();
                initdata(type);
            }
            if (event.EventType == 113) {
                onRefresh();
            }
            if (event.EventType == 119 && type == event.PageType) {
                String object = (String) event.object;
            }
        }

    }


    /**
     * 初始化
     */
    private void initView() {
        memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        // Paired with the unregister in onDestroyView, so events are handled only between view
        // creation and view destruction.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.color_538eeb);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        cloudGarageListAdapter = new MakePriceListAdapter(getActivity());
        garageListLv.setAdapter(cloudGarageListAdapter);
        //设置脚布局margin
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250);
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        garageListLv.addFooterView(view);
        garageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The last visible position equals count - 1 only when the footer is on screen, so
                // the next page loads once the user reaches the end. Type 1 lists never load more
                // pages, and a second idle event within 1000 ms is dropped.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && type!=1 && !isFastMaxDrop(1000)) {
                    initdata(type);
                }
                // Pull-to-refresh is allowed only while the first row is at the top of the list,
                // so an upward drag in mid-list scrolls instead of reloading. An empty list, with
                // no child views, disables it.
                if (MakePriceFragment.this.garageListLv != null && MakePriceFragment.this.garageListLv.getChildCount() > 0) {
                    boolean firstItemVisible = MakePriceFragment.this.garageListLv.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = MakePriceFragment.this.garageListLv.getChildAt(0).getTop() >= MakePriceFragment.this.garageListLv.getPaddingTop();
                    if (firstItemVisible && topOfFirstItemVisible) {
                        MakePriceFragment.this.refreshLayout.setEnabled(true);
                    } else {
                        MakePriceFragment.this.refreshLayout.setEnabled(false);
                    }
                } else {
                    MakePriceFragment.this.refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        garageListLv.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        garageListLv.setDividerHeight(0);
    }

    /**
     * 防快速点击
     */
    private long lastClickTime;
    /**
     * Returns true when called within nd ms of the previous call. Every call stores the time, so a
     * steady burst keeps returning true. With nd 600, calls at 0, 500 and 1200 ms return false,
     * true, false, because 1200 - 500 = 700 is at least 600.
     */
    public boolean isFastMaxDrop(long nd) {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < nd) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    String queryStr = "";

    /**
     * 哪种页面
     *
     * @param type
     */
    public void initdata(int type) {
        // The string resource is the request path passed to postJson.
        initdata(type, getActivity().getString(R.string.get_user_make_price_list));
    }


    /**
     * 初始化数据
     */
    public void initdata(final int type, String methodType) {
        // Only first-page requests are throttled. onResume and setUserVisibleHint can both call
        // onRefresh, and the second call within 600 ms is dropped here.
        if (pagenum == 1) {
            if (isFastMaxDrop(600)) {
                Log.i("GARAGE_LIST_CALLBACK_F", "type :" + type + "没进来");
                return;
            }
        }
        //刷新加载
        if (refreshLayout!=null) {
            // The spinner is stopped again in both callbacks.
            refreshLayout.setRefreshing(true);
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNumber", pagenum + "");
        map.put("pageSize", "5");//每页
        map.put("priceStatus", type+"");
        // Both member codes are sent as empty strings when no user is logged in.
        map.put("thirdMemberCode", CypGlobalBaseInfo.getLoginUserDataBean()!=null?CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode():"");
        map.put("memberCode", CypGlobalBaseInfo.getLoginUserDataBean()!=null?CypGlobalBaseInfo.getLoginUserDataBean().getMbCode():"");
        RetrofitClinetImpl.getInstance(getContext())
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postJson(methodType, map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody garageListItems) {
                        if(refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        try {
                            String datastring = new String(garageListItems.bytes());
                            Gson gson = new Gson();
                            MakePriceListItemBean makePriceListItemBean = gson.fromJson(datastring, MakePriceListItemBean.class);
                            // Only code 0 counts as success. Any other code shows the server's
                            // message, plus the empty page if nothing is listed yet.
                            if (makePriceListItemBean.getCode() == 0) {
                                handleValueListItems(makePriceListItemBean);
                            } else {
                                if (cloudGarageListAdapter.details.size() == 0) {
                                    shownonetpage(type);
                                }
                                Toast.makeText(getContext(), makePriceListItemBean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            if (cloudGarageListAdapter.details.size() == 0) {
                                shownonetpage(type);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if(refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (cloudGarageListAdapter.details.size() == 0) {
                            shownonetpage(type);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示暂无数据页面
     */
    private void shownonetpage(int type) {
        playManagerNodateFl.setVisibility(View.VISIBLE);
        noinfoviewTitleTv.setText("没有搜索结果");
        ll_noinfoview_title.setVisibility(View.GONE);
    }

    /**
     * 返回列表处理
     *
     * @param garageListItems
     */
    private void handleValueListItems(MakePriceListItemBean garageListItems) {
        refreshLayout.setRefreshing(false);
        // A response is used only if it is for the page currently awaited and pagenum * 10 exceeds
        // the items held. With pagenum 2 and 5 items, 20 > 5 accepts it. A late reply for an older
        // page no longer matches pagenum and is ignored.
        if (garageListItems.getData().getPageNumber() == pagenum && pagenum * 10 > cloudGarageListAdapter.details.size()) {
            if (garageListItems.getData() != null && garageListItems.getData().getList().size() > 0) {
                playManagerNodateFl.setVisibility(View.GONE);
                // Page 1 replaces the contents, so a refresh can't leave old rows behind; later
                // pages append.
                if (garageListItems.getData().getPageNumber() == 1) {
                    cloudGarageListAdapter.details.clear();
                    cloudGarageListAdapter.details.addAll(garageListItems.getData().getList());
                } else {
                    cloudGarageListAdapter.details.addAll(garageListItems.getData().getList());
                }
                cloudGarageListAdapter.notifyDataSetChanged();
                refreshLayout.cancelLongPress();
                // An empty page leaves pagenum unchanged, so the next scroll asks for the same
                // page again.
                ++pagenum;
            } else {
                // An empty reply shows the no-data layout only when nothing has been loaded yet.
                if (cloudGarageListAdapter.details.size() <= 0) {
                    shownonetpage(type);
                } else {
                    playManagerNodateFl.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, discarding any pages already appended.
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before the view exists; onRefresh then does nothing because the adapter is
        // still null.
        if (isVisibleToUser && type != 0) {
            Log.i("GARAGE_LIST_CALLBACK", "真正可见的刷新   :" + type + " 长度：  ");
            onRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private child fragment manager field
            // to null after detach. It throws RuntimeException if that field isn't found.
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
    public void onRefresh() {
        // pagenum is reset even when the adapter doesn't exist yet; the request waits for
        // initView.
        pagenum = 1;
        if (cloudGarageListAdapter != null) {
            cloudGarageListAdapter.details.clear();
            cloudGarageListAdapter.notifyDataSetChanged();
            initdata(type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Filled from shared preferences under "mbCode" in initView, with an empty-string default.
     */
    private String memberCode;
}
