/*
 * Shows a summary of vehicle sources grouped by colour for a brand, displacement and gearbox
 * chosen on an earlier screen, and lets the user move on to a detail screen. Callers open it
 * through startIntentNumSummaryAct, which packs the four search strings into the intent; onCreate
 * reads them back and hands them to the presenter, which loads the list and calls back into this
 * activity through the ICarSummary methods. A segmented control switches between main-colour and
 * other-colour views, and after loading a one-time highlight guide may point at the first row's
 * in-stock count.
 */
package com.velvimex.valuation.servicehall.activitys.countcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBaseMVPActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.basecomponents.view.guideview.Guide;
import com.velvimex.valuation.basecomponents.view.guideview.GuideBuilder;
import com.velvimex.valuation.publicbusiness.NumCarSegmentedRadioGroup;
import com.velvimex.valuation.servicehall.activitys.countcar.component.NumberSummaryComponent;
import com.velvimex.valuation.servicehall.activitys.countcar.presenter.NumberSummaryPresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 车源汇总页面,设定好品牌车系车型变速箱搜索，  到此页面汇总主色,再进入详情
 * 车源汇总，汇总设置好条件之后各个颜色车源，比如10白色20红色90蓝色
 */
@NBSInstrumented
public class NumberSummaryActivity
        extends CYPBaseMVPActivity<NumberSummaryPresenter.ICarSummary, NumberSummaryPresenter>
        implements NumberSummaryPresenter.ICarSummary {

    public NBSTraceUnit _nbs_trace;

    @ViewInject(id = R.id.num_summary_title_tv)
    private TextView num_summary_title_tv;

    @ViewInject(id = R.id.num_summary_main_color_tv)
    private TextView num_summary_main_color_tv;

    @ViewInject(id = R.id.num_summary_in_stock_tv)
    private TextView num_summary_in_stock_tv;

    @ViewInject(id = R.id.num_summary_total_tv)
    private TextView num_summary_total_tv;

    @ViewInject(id = R.id.num_summary_update_tv)
    private TextView num_summary_update_tv;

    @ViewInject(id = R.id.num_summary_lv)
    private ListView num_summary_lv;

    @ViewInject(id = R.id.num_summary_parent_ll)
    private LinearLayout num_summary_parent_ll;

    @ViewInject(id = R.id.num_summary_child_ll)
    private LinearLayout num_summary_child_ll;

    @ViewInject(id = R.id.common_segmented_srg)
    private NumCarSegmentedRadioGroup common_segmented_srg;

    @ViewInject(id = R.id.ll_back)
    private LinearLayout ll_back;

    @ViewInject(id = R.id.segmented_left_rb)
    private RadioButton segmented_left_rb;

    @ViewInject(id = R.id.segmented_right_rb)
    private RadioButton segmented_right_rb;


    /**
     * Set only in initPresenter; init, the listeners, the detail jump and the guide all call
     * through it, so it must be assigned before any of them run.
     */
    private NumberSummaryPresenter numberSummaryPresenter;
    private PopupWindow mPopupWindow;

    //公用后退键
    @ViewInject(id = R.id.iv_mycyp_back)
    ImageView mBackIv;


    @Override
    public NumberSummaryPresenter initPresenter() {
        numberSummaryPresenter = new NumberSummaryPresenter(this);
        return numberSummaryPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing hooks bracket the whole of onCreate, so the start call comes before super and
        // the exit call comes last.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout is set before init and setListener because both write to or attach listeners
        // on the annotated views.
        setContentView(R.layout.activity_number_summary);
        init();
        setListener();
        NBSTraceEngine.exitMethod();
    }

    private void init() {
        segmented_left_rb.setText("主色");
        segmented_right_rb.setText("其他颜色");
        // Reads the extras under the keys written by startIntentNumSummaryAct; if the activity is
        // started without extras, the title stays unset and no load is requested.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String brand = mBundle.getString("brand");
            String cc = mBundle.getString("cc");
            String gear = mBundle.getString("gear");
            String cityName = mBundle.getString("cityName");
            // String concatenation turns a missing key into the text "null"; for brand "A", cc
            // "1.6" and gear "AT" the title reads "A 1.6 AT".
            num_summary_title_tv.setText(brand + " " + cc + " " + gear);
            // The list view is passed along so the presenter can fill it; cityName is used only
            // for the query, not the title.
            numberSummaryPresenter.retrofitLoadNumSummaryData(brand, cc, gear, cityName, num_summary_lv);
        }
    }


    private void setListener() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        common_segmented_srg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reacts only to the segmented group, and an id other than the two buttons falls
                // through the switch and does nothing.
                if (group == common_segmented_srg) {
                    switch (checkedId) {
                        case R.id.segmented_left_rb:
                            // The left button calls isMaster with 0 and then with 1 on the same
                            // text view before updateList(0), keeping this order.
                            numberSummaryPresenter.isMaster(num_summary_main_color_tv, 0);
                            numberSummaryPresenter.isMaster(num_summary_main_color_tv, 1);
                            numberSummaryPresenter.updateList(0);
                            break;
                        case R.id.segmented_right_rb:
                            // The right button leaves list handling to the presenter's setOther.
                            numberSummaryPresenter.setOther(num_summary_main_color_tv);
                            break;
                    }

                }
            }
        });        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Static entry point; the four strings are stored under the same keys that init reads, so a
     * renamed key must change in both places.
     */
    public static void startIntentNumSummaryAct(Activity act, String brand, String cc, String gear, String cityName) {
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("brand", brand);
        mBundle.putString("cc", cc);
        mBundle.putString("gear", gear);
        mBundle.putString("cityName", cityName);
        mIntent.setClass(act, NumberSummaryActivity.class);
        mIntent.putExtras(mBundle);
        act.startActivity(mIntent);
    }

    /**
     * 跳转到详情
     */
    public void intentNumSummaryDetailAct() {
        // The sale flag passed to the detail screen is fixed at 1 here.
        int isOnsales = 1;
        // The search values come back from the presenter, not from this activity's intent, so the
        // detail screen sees what the presenter last loaded.
        NumberSummaryDetailActivity.startIntentNumSummaryDetailAct(this, numberSummaryPresenter.getBrand(), numberSummaryPresenter.getCc(), numberSummaryPresenter.getGear(), numberSummaryPresenter.getCityName(), isOnsales);
    }


    private void showGuide() {
        // Runs only when the presenter reports summary data; the target is found in the list's
        // first child row, which must be laid out as a LinearLayout containing the in-stock layout
        // and text view.
        if (numberSummaryPresenter.isNumberSummaryExists()) {
            LinearLayout linearLayout = (LinearLayout) num_summary_lv.getChildAt(0);
            RelativeLayout num_summary_relative = (RelativeLayout) linearLayout.findViewById(R.id.list_item_in_stock_layout);
            TextView num_summary_in_stock_tv = (TextView) num_summary_relative.findViewById(R.id.list_item_in_stock_tv);
            GuideBuilder builder = new GuideBuilder();
            // Alpha 128 of 255 gives a half-opaque overlay, the target is drawn with 15 padding,
            // outside touches are not allowed, and fades are used on enter and exit.
            builder.setTargetView(num_summary_in_stock_tv)
                    .setAlpha(128)
                    .setHighTargetGraphStyle(2)
                    .setOverlayTarget(false)
                    .setEnterAnimationId(android.R.anim.fade_in)
                    .setExitAnimationId(android.R.anim.fade_out)
                    .setOutsideTouchable(false)
                    .setHighTargetPadding(15)
                    .addComponent(new NumberSummaryComponent());
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {

                }
            });
            Guide guide = builder.createGuide();
            // The guide is shown against this activity with the window-location check turned off.
            guide.setShouldCheckLocInWindow(false);
            guide.showGuideView(this);
        }
    }

    @Override
    public void setChildVisiable(boolean visiable) {
        // True shows the result area and hides the no-data view; false does the reverse, since the
        // dialog helper receives the negated flag.
        num_summary_child_ll.setVisibility(visiable ? View.VISIBLE : View.GONE);
        //加载失败默认页面
        DialogUtils.showNoDataView(this, num_summary_parent_ll, "抱歉,没有找到车源", !visiable);
    }


    @Override
    public void setMainColor(String color) {
        // Called by the presenter to put its main-colour text into the header label.
        num_summary_main_color_tv.setText(color);
    }

    @Override
    public void startGuide() {
        // Delays the guide by 500 ms on this activity's handler so the list has had time to create
        // its rows before showGuide reads the first one.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The "countCar" preference defaults to false, so the guide is shown on the first
                // call and the flag is then stored as true, which stops later calls from showing
                // it again.
                boolean isFlag = (Boolean) SharedPrefersUtils.get(NumberSummaryActivity.this, "countCar", false);
                if (isFlag != true) {
                    showGuide();
                    SharedPrefersUtils.put(NumberSummaryActivity.this, "countCar", true);
                }

            }
        };
        handler.postDelayed(runnable, 500);


    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        // This and the following lifecycle overrides report each stage to the tracing library
        // before or around the call to super, and otherwise keep the base behaviour.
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
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // The restart end event is recorded after super so the measured span covers the base
        // restart work.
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
