/*
 * Shows a full-screen, swipeable viewer for a list of archive photos, opened through start with
 * the list and a start index. init reads both back from the intent extras, builds a pager adapter
 * that makes one zoomable image per photo, and fills the "(current" and "total)" labels and the
 * photo description. onPageSelected refreshes those labels as the user swipes, using the static
 * DEFAULT_BANNER_SIZE that init sets to the list size. Tapping an image or the back area closes
 * the screen. The back key and the toolbar's left button post a JsMyBackEvent on EventBus, and
 * most lifecycle callbacks also report to the NBS agent.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesPhotoListBean;
import com.velvimex.cypcloudcheck.archives.photoview.ArchivesPhotoView;
import com.velvimex.cypcloudcheck.archives.utils.ArchivesEvaluateEvent;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.TimeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

@Route(path = "/archives/carbigpic")
@NBSInstrumented
public class ArchivesCarBigpicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Starts at 13 and is replaced by the received list's size in init. Because it is static,
     * every instance shares the last value set. onPageSelected uses it both as the modulus and as
     * the total shown.
     */
    public static int DEFAULT_BANNER_SIZE = 13;

    /**
     * Filled from the intent extras in init, and only while it is still null.
     */
    private List<ArchivesPhotoListBean> ArchivesPhotoListBean;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.car_bigpic_vp)
    ViewPager car_bigpic_vp;

    @BindView(R.id.car_bigpic_back_llyt)
    LinearLayout car_bigpic_back_llyt;

    @BindView(R.id.car_bigpic_desc_tv)
    TextView car_bigpic_desc_tv;

    @BindView(R.id.car_bigpic_current_tv)
    TextView car_bigpic_current_tv;


    @BindView(R.id.car_bigpic_total_tv)
    TextView car_bigpic_total_tv;


    /**
     * Start index from the extras; Bundle.getInt returns 0 when the key is absent.
     */
    private int position;
    private static final String TAG = "ArchivesCarBigpicActivity";

    @Override
    protected void statuEdit() {
        // Swaps in wrap-content FrameLayout params so the back area gets a top margin of
        // calculheight() pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, calculheight(), 0, 0);
        car_bigpic_back_llyt.setLayoutParams(layoutParams);

    }

    @Override
    protected void init() {
        Logger.i(TAG, "init: " + TimeUtils.getNow());

        openEventBus();
        setToolBarVisible(false);
        // Extras are read only when the list has not been set yet.
        if (ArchivesPhotoListBean == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The value was stored as a Serializable by start under this same key, hence the
                // unchecked cast back to a list.
                ArchivesPhotoListBean = (List<ArchivesPhotoListBean>) bundle.getSerializable("ArchivesPhotoListBean");
                if (ArchivesPhotoListBean != null) {
                    // For example, 5 photos makes the count 5, so the total label and the modulus
                    // match the pager's page count.
                    DEFAULT_BANNER_SIZE = ArchivesPhotoListBean.size();
                }
                position = bundle.getInt("position");
            }
        }
        // Sets a 15 dp gap between pages, converted to pixels. At density 2.0 that is 30 px.
        car_bigpic_vp.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        car_bigpic_vp.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // One page per photo with no wrap-around, so pager positions run from 0 to size -
                // 1.
                return ArchivesPhotoListBean.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ArchivesPhotoView, 260 dp tall, showing the photo's
                // original picture with a default image as placeholder. The view must be added to
                // the container here, and it is returned as the page key.
                ArchivesPhotoView imageView = new ArchivesPhotoView(ArchivesCarBigpicActivity.this);
                imageView.enable();
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (260 * getResources().getDisplayMetrics().density)));


                ImageHelper.getInstance().load(ArchivesPhotoListBean.get(position).getOriginalPicPath(), imageView, R.mipmap.default_load_img);
                container.addView(imageView);
                imageView.enable();

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The NBS enter and exit calls bracket the click so the agent can time it.
                        // The click itself just closes the viewer.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the view returned by instantiateItem, so it can be cast and
                // removed directly.
                container.removeView((View) object);
            }
        });
        car_bigpic_back_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The counter is split across two views. For start index 2 of 5 photos they read "(3" and
        // "5)".
        car_bigpic_vp.setOnPageChangeListener(this);
        car_bigpic_vp.setCurrentItem(position);
        car_bigpic_total_tv.setText(ArchivesPhotoListBean.size() + ")");
        car_bigpic_current_tv.setText("(" + (position + 1));

        // Shows the start photo's description, the same field onPageSelected later shows for each
        // page.
        car_bigpic_desc_tv.setText(ArchivesPhotoListBean.get(position).getDescription());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after ButterKnife has filled the @BindView
        // fields, so the traced span covers both.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_car_bigpic;
    }

    public static void start(Activity activity, List<ArchivesPhotoListBean> ArchivesPhotoData, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("ArchivesPhotoListBean", (Serializable) ArchivesPhotoData);
        IntentUtil.aRouterIntent(activity, "/archives/carbigpic", bundle);
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type. A non-null evaluate
     * event triggers the base class's onClickTryAgain.
     */
    public void onEvent(ArchivesEvaluateEvent event) {
        if (event != null) {
            Logger.i(TAG, "onEvent: 刷新数据");
            onClickTryAgain();
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // 通知h5
        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        super.onClickToolbarLeft();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key posts the event, and it does so before super runs. Every key is still
        // passed on to super unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 通知h5
            EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // page is the position taken modulo the photo count. With 5 photos, position 2 gives page
        // 2, shown as "(3" over "5)". When the count matches the list size the modulus leaves the
        // position unchanged, because the pager never goes past size - 1.
        int page = position % DEFAULT_BANNER_SIZE;
        car_bigpic_total_tv.setText(DEFAULT_BANNER_SIZE + ")");
        car_bigpic_current_tv.setText("(" + (page + 1));
        car_bigpic_desc_tv.setText(ArchivesPhotoListBean.get(page).getDescription());
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below report to the NBS agent, keyed by class name, and
        // otherwise defer to the superclass. onRestart wraps super with begin and end calls.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
