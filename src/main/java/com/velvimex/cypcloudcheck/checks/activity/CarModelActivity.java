/*
 * Shows the car models of one sub-series in an expandable list, one group per entry that the
 * server returns. initView reads the sub-series id and brand details from the launching Intent,
 * wires the list, its docking header and the back button, and requeserver then asks
 * "OpenPlatform/QueryCarModels" for that sub-series. A successful reply replaces mHotSortList, is
 * handed to the adapter, and every group is expanded. The docking header reads mHotSortList by
 * group position, so that list and the adapter's data must describe the same groups. The back
 * button reopens the series screen with the same brand extras and closes this one.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.controller.IDockingHeaderUpdateListener;
import com.velvimex.cypcloudcheck.basecomponents.view.DockingExpandableListView;
import com.velvimex.cypcloudcheck.checks.adapter.ModleExpandableListViewaAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandModleBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class CarModelActivity extends BaseActivity{

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled in by CarModelActivity_ViewBinding, which requires a ViewStub with this id in the
     * layout.
     */
    @BindView(R.id.app_activity_contacts_new_viewstub)
    ViewStub appActivityContactsNewViewstub;
    /**
     * Back control; its click handler is set in initView.
     */
    @BindView(R.id.contact_title_back)
    LinearLayout contactTitleBack;


    private DockingExpandableListView expandableListView_one;
    //分组列表数据
    List<BrandModleBean.DataBean> mHotSortList;
    private View viewStub;
    LinearLayout nodata_view;
    ImageView nodataImg;
    TextView nodataHint;
    TextView nodataTv;
    /**
     * Defaults of "" hold only until initView, which overwrites all four with Intent extras;
     * getStringExtra gives null for a missing key.
     */
    private String subSeriesId = "";
    private String imgfirsturl = "";
    private String brandname = "";
    private String brandId="";

    private ModleExpandableListViewaAdapter adapter;
    private String groupTitle = "群组";

    /**
     * initView must run before requeserver: the request reads subSeriesId, and its callback uses
     * adapter and expandableListView_one, which are only assigned in initView.
     */
    @Override
    protected void init() {
        initView();
        requeserver();
        setToolBarVisible(false);

    }

    //回车时隐藏软键盘
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 66 is Android's KEYCODE_ENTER; returning true consumes Enter, and every other key
            // returns false so normal handling goes on.
            if (keyCode == 66) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
                // The keyboard is hidden only while the input method is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;
            }
            return false;
        }

    };


    @Override
    protected int bindLayoutID() {
        return R.layout.activity_serias_model;
    }


    protected void initView() {
         // The brand extras are kept only so the back button can pass them on to the series
         // screen.
         subSeriesId = getIntent().getStringExtra("subSeriesId");
         brandname = getIntent().getStringExtra("brandname");
         imgfirsturl = getIntent().getStringExtra("imgfirsturl");
         brandId = getIntent().getStringExtra("brandId");
        expandableListView_one = (DockingExpandableListView) findViewById(R.id.contact_expandableListView);
        // A null indicator removes the default expand arrow from each group row.
        expandableListView_one.setGroupIndicator(null);
        expandableListView_one.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is built before any data arrives; rows are filled later through
        // updateListView in the request callback.
        adapter = new ModleExpandableListViewaAdapter(CarModelActivity.this, expandableListView_one, mHotSortList, CarModelActivity.this, expandableListView_one);
        expandableListView_one.setAdapter(adapter);

        // Gives the header listener a non-null list before the first response arrives.
        if (mHotSortList == null) {
            mHotSortList = new ArrayList<>();
        }
        // Inflated with the list as parent but not attached, so the layout params resolve while
        // the list view keeps control of the header.
        View headerView = getLayoutInflater().inflate(R.layout.app_item_brandseria, expandableListView_one, false);
        expandableListView_one.setDockingHeader(headerView, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isExpanded) {
                TextView contact_item_title = (TextView) headerView.findViewById(R.id.contact_item_title);
                // The empty check stops get(groupPosition) from running before any data has
                // loaded; with data present, the header shows that group's annual model.
                if (mHotSortList != null && mHotSortList.size() > 0) {
                    contact_item_title.setText(mHotSortList.get(groupPosition).getAnnualModel());
                }
            }
        });
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Concatenating with "" turns a null brandId into the text "null"; the brand name
                // and image URL pass through unchanged.
                startActivity(new Intent(CarModelActivity.this, CarSeriasActivity.class).
                        putExtra("brandId",""+brandId)
                        .putExtra("brandname",brandname)
                        .putExtra("imgfirsturl",imgfirsturl));
                // Finishing takes this screen off the back stack, so going back from the series
                // screen does not return here.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Both views are null until showDefaultView first inflates the stub, so this is a no-op before
     * then.
     */
    private void hideDefault() {
        if (viewStub != null) {
            viewStub.setVisibility(View.GONE);
        }
        if (nodata_view != null) {
            nodata_view.setVisibility(View.GONE);
        }
    }

    /**
     * The first call inflates the stub and caches the inflated view in this.viewStub, and later
     * calls only make it visible again; a ViewStub can inflate only once. An empty or null tvText
     * hides the action text.
     */
    private void showDefaultView(int imgurl, int hintText, String tvText) {
        if (viewStub == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.app_activity_contacts_new_viewstub);
            this.viewStub = viewStub.inflate();
            nodataTv.setOnClickListener((View.OnClickListener) this);
        } else {
            viewStub.setVisibility(View.VISIBLE);
        }
        nodataImg.setBackgroundResource(imgurl);
        nodataHint.setText(hintText);
        if (TextUtils.isEmpty(tvText)) {
            nodataTv.setVisibility(View.GONE);
        } else {
            nodataTv.setVisibility(View.VISIBLE);
        }
        nodata_view.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing while offline; when connected it clears any placeholder and repeats the model
     * request.
     */
    public void setNetWorkShow() {
        if (NetUtil.isNetworkConnected()) {
            hideDefault();
            requeserver();
        }
    }


    /**
     * Sends one query parameter, subSeriesId, as a GET with the client's loading indicator turned
     * off.
     */
    private void requeserver() {
        HashMap<String, String> map = new HashMap<>();
        map.put("subSeriesId", subSeriesId);
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().
                executeGet("OpenPlatform/QueryCarModels", map, new CoreRetrofitClient.ResponseCallBack<BrandModleBean>() {
                    @Override
                    public void onSucceess(BrandModleBean data) {

                        if (data != null) {
                            if (data != null && data.getData() != null) {
                                List<BrandModleBean.DataBean> hot_sites = data.getData();
                                mHotSortList = data.getData();
                                // The adapter gets the same list object that mHotSortList now
                                // holds, so the header and the rows read one source.
                                adapter.updateListView(hot_sites);
                                // Every group is expanded, so all models show without a tap; for a
                                // reply with 3 groups, indexes 0, 1 and 2 are expanded.
                                for (int i = 0; i < hot_sites.size(); i++) {
                                    expandableListView_one.expandGroup(i);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup, which calls init, falls
        // inside the traced span; exitMethod closes it afterward.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Begin and end calls bracket super.onRestart so the agent can time the restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        // The agent is told of the start and stop before the base lifecycle call runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
