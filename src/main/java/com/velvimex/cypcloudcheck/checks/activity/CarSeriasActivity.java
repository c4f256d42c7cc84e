/*
 * Shows a brand's sub-brands and their series in an expandable list, one group per sub-brand that
 * the server returns. initView reads the brand id, name and image URL from the launching Intent,
 * shows the name and image in the header area, and wires the list, its docking header and the back
 * button. requeserver then asks "OpenPlatform/QuerySubBrandAndSeries" for that brand; a successful
 * reply replaces mHotSortList, goes to the adapter, and every group is expanded. The docking
 * header reads mHotSortList by group position, so that list must match the adapter's groups. The
 * back button opens HotbrandsActivity and closes this screen.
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

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.controller.IDockingHeaderUpdateListener;
import com.velvimex.cypcloudcheck.basecomponents.view.DockingExpandableListView;
import com.velvimex.cypcloudcheck.checks.adapter.SeriasExpandableListViewaAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandSeriaBean;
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
public class CarSeriasActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Bound by CarSeriasActivity_ViewBinding, which requires every id below in the layout.
     */
    @BindView(R.id.app_activity_contacts_new_viewstub)
    ViewStub appActivityContactsNewViewstub;
    @BindView(R.id.brand_img_img)
    ImageView brandImgImg;
    @BindView(R.id.brand_name_tv)
    TextView brandNameTv;
    @BindView(R.id.contact_title_back)
    LinearLayout contactTitleBack;
    @BindView(R.id.contact_child_isselect_layout)
    LinearLayout contactChildIsselectLayout;
    /**
     * Bound to the same id that initView also looks up into expandableListView_one.
     */
    @BindView(R.id.contact_expandableListView)
    DockingExpandableListView contactExpandableListView;

    private DockingExpandableListView expandableListView_one;
    //分组列表数据
    List<BrandSeriaBean.DataBean> mHotSortList;
    private View viewStub;
    LinearLayout nodata_view;
    ImageView nodataImg;
    TextView nodataHint;
    TextView nodataTv;
    /**
     * The "" defaults last only until initView; getStringExtra returns null for any extra the
     * caller left out.
     */
    private String brandId = "";
    private String imgfirsturl = "";
    private String brandname = "";
    private SeriasExpandableListViewaAdapter adapter;
    private String groupTitle = "群组";

    /**
     * initView must come first: requeserver sends brandId, and its callback uses adapter and
     * expandableListView_one, which initView assigns.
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
            // 66 is Android's KEYCODE_ENTER; Enter is consumed by returning true, and every other
            // key returns false.
            if (keyCode == 66) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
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
        return R.layout.activity_serias;
    }


    protected void initView() {
        // These three extras come from the launching screen, such as the back button of
        // CarModelActivity.
        brandId = getIntent().getStringExtra("brandId");
        brandname = getIntent().getStringExtra("brandname");
        imgfirsturl = getIntent().getStringExtra("imgfirsturl");
        expandableListView_one = (DockingExpandableListView) findViewById(R.id.contact_expandableListView);
        expandableListView_one.setGroupIndicator(null);
        expandableListView_one.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The brand image and name come straight from the Intent extras, so they show before the
        // request returns.
        ImageHelper.getInstance().load(imgfirsturl, brandImgImg);
        brandNameTv.setText(brandname);
        // The image URL is also passed to the adapter; rows fill later through updateListView.
        adapter = new SeriasExpandableListViewaAdapter(imgfirsturl, CarSeriasActivity.this, expandableListView_one, mHotSortList, CarSeriasActivity.this, expandableListView_one);
        expandableListView_one.setAdapter(adapter);

        // Gives the header listener a non-null list before the first response.
        if (mHotSortList == null) {
            mHotSortList = new ArrayList<>();
        }
        // Inflated against the list without attaching, so its layout params resolve while the list
        // view controls where the header is shown.
        View headerView = getLayoutInflater().inflate(R.layout.app_item_brandseria, expandableListView_one, false);
        expandableListView_one.setDockingHeader(headerView, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isExpanded) {
                TextView contact_item_title = (TextView) headerView.findViewById(R.id.contact_item_title);
                // With no data yet the header text is left alone; otherwise it shows the sub-brand
                // name of the docked group.
                if (mHotSortList != null && mHotSortList.size() > 0) {
                    contact_item_title.setText(mHotSortList.get(groupPosition).getSubBrandName());
                }
            }
        });
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Request code 111 goes with the launch, and finish then removes this screen from
                // the back stack.
                startActivityForResult(new Intent(CarSeriasActivity.this, HotbrandsActivity.class), 111);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Both views stay null until showDefaultView first inflates the stub, so this call is a no-op
     * before then.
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
     * The stub inflates only on the first call, and the inflated view is cached in this.viewStub;
     * later calls just show it again. An empty or null tvText hides the action text.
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
     * When connected it hides any placeholder and reloads; offline it does nothing.
     */
    public void setNetWorkShow() {
        if (NetUtil.isNetworkConnected()) {
            hideDefault();
            requeserver();
        }
    }


    /**
     * Sends brandId as the single GET parameter, with the client's loading indicator off.
     */
    private void requeserver() {
        HashMap<String, String> map = new HashMap<>();
        map.put("brandId", brandId);
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().
                executeGet("OpenPlatform/QuerySubBrandAndSeries", map, new CoreRetrofitClient.ResponseCallBack<BrandSeriaBean>() {
                    @Override
                    public void onSucceess(BrandSeriaBean data) {

                        if (data != null) {
                            if (data != null && data.getData() != null) {
                                List<BrandSeriaBean.DataBean> hot_sites = data.getData();
                                mHotSortList = data.getData();
                                // mHotSortList and the adapter now share the same list object, so
                                // the header and the rows agree.
                                adapter.updateListView(hot_sites);
                                // All groups are expanded, so for a reply with 4 sub-brands,
                                // indexes 0 to 3 open at once.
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
        // super.onCreate runs inside the trace, so base setup including init is covered before
        // exitMethod.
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
        // The restart is bracketed by begin and end calls to the agent.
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
        // The agent hears of start and stop before the base lifecycle method runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
