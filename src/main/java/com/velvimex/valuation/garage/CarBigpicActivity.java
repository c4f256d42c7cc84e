/*
 * Full-screen photo viewer reached through the /garage/carbigpic route. start packs a photo list
 * and a starting index into a bundle. init reads them back and builds a ViewPager of PhotoView
 * pages loaded from each photo's original path. It also shows a counter split into "(k" and "N)"
 * plus the current photo's description. Paging updates the counter and description, and tapping an
 * image or the back area closes the screen; the back key and the toolbar's left button first post
 * a JsMyBackEvent with code 110.
 */
package com.velvimex.valuation.garage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.basecomponents.utils.timecountdown.TimeUtils;
import com.velvimex.valuation.basecomponents.view.photoview.PhotoView;
import com.velvimex.valuation.common.EvaluateEvent;
import com.velvimex.valuation.garage.bean.PhotoListBean;
import com.velvimex.valuation.mycyp.utils.JsMyBackEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆大图浏览
 */

@Route(path = "/garage/carbigpic")
@NBSInstrumented
public class CarBigpicActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "CarBigpicActivity";
    public NBSTraceUnit _nbs_trace;
    /**
     * These five views are bound by ButterKnife.bind in onCreate and must exist in
     * activity_car_bigpic.
     */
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
     * Static and public, so one value is shared across instances and outlives this screen. init
     * overwrites it with the list size, onPageSelected divides by it, and it starts at 13.
     */
    public static int DEFAULT_BANNER_SIZE = 13;

    /**
     * Null until init reads it from the intent; the adapter, the counter and onPageSelected all
     * index into it.
     */
    private List<PhotoListBean> PhotoListBean;
    private int position;// 定义当前点击的是哪个轮播图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_car_bigpic;
    }

    @Override
    protected void init() {
        CYPLogger.i(TAG, "init: " + TimeUtils.getNow());
        openEventBus();
        setToolBarVisible(false);
        // Arguments are read only while the list is still null, so a list that is already present
        // is kept.
        if (PhotoListBean == null) {
            // 获取参数
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Unchecked cast: the bundle value must be the serializable List written by start.
                PhotoListBean = (List<PhotoListBean>) bundle.getSerializable("PhotoListBean");
                if (PhotoListBean != null) {
                    // With 5 photos this becomes 5, and since getCount is also 5, the modulo in
                    // onPageSelected leaves page indexes 0 to 4 unchanged.
                    DEFAULT_BANNER_SIZE = PhotoListBean.size();
                }
                // Defaults to 0 when the key is missing.
                position = bundle.getInt("position");
            }
        }

        // 设置Viewpager间距
        car_bigpic_vp.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        //适配器
        car_bigpic_vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count equals the list size, so the list must be non-null by the time
                // the pager asks.
                return PhotoListBean.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new PhotoView, and enable is called both before and after the
                // view is added to the container.
                PhotoView imageView = new PhotoView(CarBigpicActivity.this);
                imageView.enable();
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Height is fixed at 260dp (780 px at density 3.0), and the width wraps the
                // content.
                imageView.setLayoutParams(
                        new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.WRAP_CONTENT,
                                (int) (260 * getResources().getDisplayMetrics().density)));
                // Uses the page-index parameter, which shadows the position field; car_index is
                // passed as the fallback image resource.
                ImageHelper.getInstance().load(PhotoListBean.get(position).getOriginalPicPath(), imageView, R.mipmap.car_index);
                container.addView(imageView);
                imageView.enable();
                // Tapping any image closes the viewer.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem returned as the page key.
                container.removeView((View) object);
            }
        });
        car_bigpic_back_llyt.setOnClickListener(this);
        car_bigpic_vp.setOnPageChangeListener(this);

        // The counter and description are also set directly below, which covers the case where no
        // page-selected callback follows, such as position 0.
        car_bigpic_vp.setCurrentItem(position);//设置当前点击的轮播图

        // The counter is split across two views: at position 2 of 8 photos, total shows "8)" and
        // current shows "(3".
        car_bigpic_total_tv.setText(PhotoListBean.size() + ")");
        car_bigpic_current_tv.setText("(" + (position + 1));
        car_bigpic_desc_tv.setText(PhotoListBean.get(position).getDescription());
    }

    /**
     * Entry point for callers. The list must be Serializable at runtime because of the cast, and
     * position is zero-based.
     */
    public static void start(Activity mActivity, List<PhotoListBean> PhotoListBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("PhotoListBean", (Serializable) PhotoListBean);
        IntentUtil.aRouterIntent(mActivity, "/garage/carbigpic", bundle);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back area is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.car_bigpic_back_llyt:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * EventBus handler for EvaluateEvent that calls the inherited onClickTryAgain when the event
     * is non-null.
     */
    public void onEvent(EvaluateEvent event) {
        if (event != null) {
            CYPLogger.i(TAG, "onEvent: 刷新数据");
            onClickTryAgain();
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Posts code 110 with an empty string before the superclass handles the click.
        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        super.onClickToolbarLeft();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        // Posts only for the back key, and still passes every key to the superclass, so the
        // default back handling proceeds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        }
        return super.onKeyDown(keyCode, ev);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        // The modulo maps the page index back into the list: with 8 photos, page 5 gives 5 % 8 =
        // 5.
        int intCurrent = i % DEFAULT_BANNER_SIZE;
        car_bigpic_total_tv.setText(DEFAULT_BANNER_SIZE + ")");
        car_bigpic_current_tv.setText("(" + (intCurrent + 1));
        // The description comes from the same list entry as the counter.
        car_bigpic_desc_tv.setText(PhotoListBean.get(intCurrent).getDescription());
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * These lifecycle overrides only report to the tracing agent around the superclass calls.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
