/*
 * Full-screen guide screen shown before taking photos, routed at /additional/guide. init sets up
 * the tab strip and requests the guide descriptions from the server; on a response whose code is
 * "1" the callback turns each description entry into a tab item, and setTabItems builds the pager
 * adapter and one custom tab view per entry, kept in mTabs by position. The shared tab listener
 * keeps the selected tab's highlight and the pager page in step. Network failures, parse errors
 * and non-success codes show an overlay whose reload button repeats the request.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.ImageGridActivity;
import com.velvimex.cypcloudcheck.checks.adapter.AdditionalPhotoGuideAdapter;
import com.velvimex.cypcloudcheck.checks.bean.AdditionalPhotoGuideDescBean;
import com.velvimex.cypcloudcheck.checks.tab.TabItemBean;
import com.velvimex.cypcloudcheck.checks.tab.TabItemView;
import com.velvimex.cypcloudcheck.checks.tab.TabViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 类说明：  拍照前 拍照示例引导
 */
@NBSInstrumented
@Route(path = "/additional/guide")
public class AdditionalCameraGuideActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.additional_tips_tv)
    TextView mAdditionalTipsTv;
    @BindView(R.id.additional_close_tv)
    Button mAdditionalCloseTv;
    @BindView(R.id.additional_photo_guide)
    TabLayout mAdditionalPhotoGuide;
    @BindView(R.id.additional_photo_example_hvp)
    TabViewPager mAdditionalPhotoExampleHvp;
    @BindView(R.id.addtion_title)
    RelativeLayout addtion_title;
    @BindView(R.id.check_empty_reload)
    TextView checkEmptyReload;
    @BindView(R.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;

    /**
     * Custom tab views in tab order, so a tab's position indexes its view; the tab listener reads
     * it and setTabItems refills it.
     */
    private ArrayList<View> mTabs;

    /**
     * Guide entries from the last successful response; it feeds both the tab items and the pager
     * adapter, so tabs and pages share one order.
     */
    private List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> mArrBeanList;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    protected void statuEdit() {
        // Fixes the title bar at 50 dp tall with no margins.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50));
        param.setMargins(0, 0, 0, 0);
        addtion_title.setLayoutParams(param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Window features must be requested before content is set, so the no-title and full-screen
        // settings come before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected void init() {
        ARouter.getInstance().inject(this);
        setToolBarStatus(View.GONE);//拍照前 拍照引导 标题内容
        setToolBarVisible(true);
        // Created here because the tab listener and setTabItems both use it once the guide request
        // answers.
        mTabs = new ArrayList<>();
        initView();
        ViewGroup.MarginLayoutParams vl = (ViewGroup.MarginLayoutParams) checkEmptyViewLayout.getLayoutParams();
        // Moves the error overlay down by calculheight() dp, converted to pixels, then asks for a
        // new layout so the margin takes effect.
        vl.setMargins(0, BitmapUtil.dip2px(this, calculheight()), 0, 0);
        checkEmptyViewLayout.requestLayout();

        mAdditionalPhotoGuide.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Child 0 of a TabLayout is the LinearLayout holding the tabs, so dividers set on it
        // appear between tabs.
        LinearLayout tabStrip = (LinearLayout) mAdditionalPhotoGuide.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerPadding(DeviceUtils.pxTodp(getBaseContext(), 4));
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.check_additional_photo_tab_divider));
        tabStrip.setGravity(Gravity.NO_GRAVITY);
        // Starts the request; the tabs are only built when iCallBack receives data.
        getPhotoDesc(iCallBack);
        /***关闭***************************************************************/
        mAdditionalCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click hooks wrap finish() so the close tap is recorded by the
                // instrumentation.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void initView() {

        // Built once here and attached in setTabItems. Selection and unselection toggle the
        // matching TabItemView's text state; the size check makes both do nothing while no tabs
        // exist.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mTabs.size() > 0) {
                    if (mTabs.get(tab.getPosition()) instanceof TabItemView) {
                        ((TabItemView) mTabs.get(tab.getPosition())).setTVState(true);
                    }
                    // Only moves the pager when it isn't already on this page, as when the tab was
                    // selected by a swipe.
                    if (tab.getPosition() != mAdditionalPhotoExampleHvp.getCurrentItem()) {
                        mAdditionalPhotoExampleHvp.setCurrentItem(tab.getPosition());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (mTabs.size() > 0) {
                    if (mTabs.get(tab.getPosition()) instanceof TabItemView) {
                        ((TabItemView) mTabs.get(tab.getPosition())).setTVState(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

    }
    /***获取拍照引导说明******************************************************/
    private void getPhotoDesc(final InterfaceManage.ICallBack iCallBack) {
        // No query parameters are sent.
        HashMap<String, String> params = new HashMap<>();

        // When offline the error overlay is shown, but the request is still made and its own
        // result updates the overlay.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showNetErrorPage(true);
        }

        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).
                newRetrofitClient().getL(getString(R.string.get_addtional_photo_guide_api), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // Decodes the body with the platform default charset before Gson parses it
                    // into the response bean.
                    String stringResult = new String(responseBody.bytes());
                    Type type = new TypeToken<AdditionalPhotoGuideDescBean>() {
                    }.getType();
                    AdditionalPhotoGuideDescBean response = (AdditionalPhotoGuideDescBean) NBSGsonInstrumentation.fromJson(new Gson(), stringResult, type);
                    if (response == null) {
                        showNetErrorPage(true);
                        return;
                    }
                    // Code "1" means success: the data goes to the callback and the overlay is
                    // hidden. Any other code, including an empty one, shows the overlay and passes
                    // the server message to the callback.
                    if (!TextUtils.isEmpty(response.getCode()) && response.getCode().equals("1")) {
                        AdditionalPhotoGuideDescBean.DataBean info = response.getData();
                        if (iCallBack != null) {
                            showNetErrorPage(false);
                            iCallBack.onCallBackSuccess(info);
                        }
                    } else {
                        if (iCallBack != null) {
                            showNetErrorPage(true);
                            iCallBack.onCallBackFailure(response.getMessage());
                        }
                    }
                } catch (IOException e) {
                    // A read failure is only logged, leaving the overlay as it was.
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    // Malformed JSON shows the overlay so the user can retry.
                    showNetErrorPage(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport failures show the overlay so the user can retry.
                showNetErrorPage(true);
                if (throwable != null) {
                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                }
            }
        });
    }

    /**
     * Receives the data part of a successful response. A null or empty entry list leaves the
     * current tabs untouched; otherwise each entry becomes a tab item in order.
     */
    InterfaceManage.ICallBack iCallBack = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object object) {
            AdditionalPhotoGuideDescBean.DataBean mDataBean = (AdditionalPhotoGuideDescBean.DataBean) object;
            if (mDataBean.getDefectdesArr() != null && mDataBean.getDefectdesArr().size() > 0) {
                mArrBeanList = mDataBean.getDefectdesArr();
                List<TabItemBean> mTabItems = new ArrayList<>();
                for (int i = 0; i < mArrBeanList.size(); i++) {
                    // Each tab item pairs an entry's picture type with its description.
                    mTabItems.add(new TabItemBean(mArrBeanList.get(i).getPictureType(), mArrBeanList.get(i).getPictureDes()));
                }
                setTabItems(mTabItems);
            }
        }

        @Override
        public void onCallBackFailure(String errorMessage) {
            // Shows the server's message as a toast.
            DialogUtils.showToast(AdditionalCameraGuideActivity.this, errorMessage);
        }
    };


    public void setTabItems(List<TabItemBean> mTabItems) {
        // Cleared first so positions in mTabs match the rebuilt tabs.
        mTabs.clear();
        mAdditionalPhotoExampleHvp.setAdapter(new AdditionalPhotoGuideAdapter(mArrBeanList, this));
        // setupWithViewPager links the pager and creates default tabs from the adapter;
        // removeAllTabs then drops those tabs so only the custom views below remain, while the
        // pager link stays.
        mAdditionalPhotoGuide.setupWithViewPager(mAdditionalPhotoExampleHvp);
        mAdditionalPhotoGuide.removeAllTabs();

        for (int i = 0; i < mTabItems.size(); i++) {
            /** tab title*/
            TabItemView view = new TabItemView(this);

            // The listener is attached only after the loop, so the first tab's highlight is set
            // here directly.
            if (i == 0) {
                view.setTVState(true);
            }

            view.setData(mTabItems.get(i));

            mAdditionalPhotoGuide.addTab(mAdditionalPhotoGuide.newTab().setCustomView(view));

            mTabs.add(view);

        }

        mAdditionalPhotoGuide.addOnTabSelectedListener(tabSelectedListener);

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_additional_photo_guide;
    }


    /**
     * 网络错误信息
     */
    public void showNetErrorPage(boolean isShow) {
        // Showing the overlay also sets the reload button to repeat the request with the same
        // callback.
        if (isShow) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        getPhotoDesc(iCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Landscape is requested again only when it is already the requested orientation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Log.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onResume()");
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // A portrait request is switched to landscape when the screen stops.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Log.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onStop()");
    }

    /**
     * This and the onPostResume, onRestart and onStart overrides only report to the NBS
     * instrumentation before or after calling the base method.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
}
