/*
 * Shows a detail screen of vehicle-source counts per car model. It is opened through its route
 * path or through startIntentNumSummaryDetailAct. onCreate sets the layout, then init merges the
 * query values from the intent extras and the @Autowired fields and asks the presenter to load
 * data. setListener wires the back button and the on-sale/sold switch, which resets the presenter
 * and reloads. The presenter reports back through the ICarSummaryDetail callbacks: initDetailView
 * builds one card per model item, setChildVisiable toggles the no-data hint, and the footer
 * methods finish paging. The lifecycle overrides wrap their super calls in tracing hooks.
 */
package com.velvimex.valuation.servicehall.activitys.countcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBaseMVPActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.basecomponents.view.BaseListView;
import com.velvimex.valuation.basecomponents.view.refreshview.PullToLoadRefreshView;
import com.velvimex.valuation.publicbusiness.NumCarSegmentedRadioGroup;
import com.velvimex.valuation.servicehall.activitys.countcar.presenter.NumberSummaryDetailPresenter;
import com.velvimex.valuation.servicehall.adapters.NumberSummaryDetailAdapter;
import com.velvimex.valuation.servicehall.models.bean.NumberSummaryDetailBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * 车源量统计详情activity
 */
@Route(path = "/carquantity/carquantity_detail")
@NBSInstrumented
public class NumberSummaryDetailActivity extends CYPBaseMVPActivity<NumberSummaryDetailPresenter.ICarSummaryDetail, NumberSummaryDetailPresenter> implements NumberSummaryDetailPresenter.ICarSummaryDetail {

    public NBSTraceUnit _nbs_trace;

    //车源量车型详情
    private NumberSummaryDetailPresenter numberSummaryDetailPresenter;
    private PullToLoadRefreshView num_summary_detail_sv;

    /**
     * The routed copies of the query values. In init, any non-empty field value overrides the
     * extra of the same key.
     */
    @Autowired
    String brand;
    @Autowired
    String cc;
    @Autowired
    String gear;
    @Autowired
    String cityName;
    /**
     * An unset int stays 0. It is only consulted in init when the extra is not 1.
     */
    @Autowired
    int  isOnsales;

    /**
     * Card container filled by initDetailView. setChildVisiable hides it when there is no data.
     */
    @ViewInject(id = R.id.num_summary_detail_ll)
    private LinearLayout num_summary_detail_ll;

    /**
     * Parent layout passed to DialogUtils.showNoDataView for the "no car source" hint.
     */
    @ViewInject(id = R.id.num_summary_ll)
    private LinearLayout num_summary_ll;

    @ViewInject(id = R.id.num_summary_detail_more_tv)
    private TextView num_summary_detail_more_tv;

    /**
     * Status switch. The left button means on sale (1) and the right button means sold (0), as
     * mapped in setListener.
     */
    @ViewInject(id = R.id.common_segmented_srg)
    private NumCarSegmentedRadioGroup common_segmented_srg;

    @ViewInject(id = R.id.segmented_left_rb)
    private RadioButton segmented_left_rb;


    @ViewInject(id = R.id.segmented_right_rb)
    private RadioButton segmented_right_rb;


    @ViewInject(id = R.id.iv_mycyp_back)
    ImageView mBackIv;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by exitMethod as the last step, so
        // the whole setup is timed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up views and sets texts on the
        // radio buttons.
        setContentView(R.layout.activity_number_summary_detail);
        init();
        setListener();
        // Both this line and init use the field assigned in initPresenter, so that method must
        // already have run by now.
        numberSummaryDetailPresenter.initPushDownListView(num_summary_detail_sv);
        NBSTraceEngine.exitMethod();
    }
    @Override
    public NumberSummaryDetailPresenter initPresenter() {
        // The assignment expression stores the presenter in the field and returns it in a single
        // step.
        return numberSummaryDetailPresenter = new NumberSummaryDetailPresenter(this);
    }

    private void init() {
        num_summary_detail_sv = (PullToLoadRefreshView) findViewById(R.id.num_summary_detail_sv);
        segmented_left_rb.setText("当前在售");
        segmented_right_rb.setText("已售");

        // If there are no extras, no load request is made at all and the list stays empty.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String mBrand = mBundle.getString("brand");
            String mCc = mBundle.getString("cc");
            String mGear = mBundle.getString("gear");
            String mCityName = mBundle.getString("cityName");
            int mIsOnsales = mBundle.getInt("isOnsales");
            // A non-empty field wins over the extra. For example, with extra brand "A" and field
            // "B", "B" is sent; with the field null or "", "A" is sent.
            if (!TextUtils.isEmpty(brand)) {
                mBrand = brand;
            }
            if (!TextUtils.isEmpty(cc)) {
                mCc = cc;
            }

            if (!TextUtils.isEmpty(gear)) {
                mGear = gear;
            }

            if (!TextUtils.isEmpty(cityName)) {
                mCityName = cityName;
            }

            // An extra of 1 is kept as is. Any other value is replaced by the field. For example,
            // if the extra is missing, getInt gives 0; with the field set to 1, the request uses
            // 1.
            if (mIsOnsales != 1) {
                mIsOnsales = isOnsales;
            }
            // The first load uses the five-argument overload. The switch listener later reloads
            // through the no-argument overload after changing the status.
            numberSummaryDetailPresenter.retrofitLoadNumSummaryDetailData(mBrand, mCc, mGear, mCityName, mIsOnsales);
        }
    }


    private void setListener() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NumberSummaryDetailActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //设置车源量状态
        common_segmented_srg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // reset runs before the status is changed and the data reloaded, on every check
                // change. Buttons not matched below leave the status untouched but still trigger a
                // reload.
                numberSummaryDetailPresenter.reset();
                if (group == common_segmented_srg) {
                    if (checkedId == R.id.segmented_left_rb) {
                        numberSummaryDetailPresenter.setIsOnsales(1);
                    } else if (checkedId == R.id.segmented_right_rb) {
                        numberSummaryDetailPresenter.setIsOnsales(0);
                    }
                }
                numberSummaryDetailPresenter.retrofitLoadNumSummaryDetailData();
            }
        });

    }

    @Override
    public void loadToBottom() {
        // Called by the presenter when there are no more pages. It ends the bottom load and shows
        // the "more" text; refreshCompletehideBottom does the reverse.
        num_summary_detail_sv.onLoadToBoottom();
        num_summary_detail_more_tv.setVisibility(View.VISIBLE);
    }


    @Override
    public void refreshCompletehideBottom() {
        num_summary_detail_sv.onFooterRefreshComplete();
        num_summary_detail_more_tv.setVisibility(View.GONE);
    }




    /**
     * 车源量 详情车型
     * @param numSummaryDetailLists
     * @param isReset
     */
    @Override
    public void initDetailView(List<NumberSummaryDetailBean.DataBean.ItemsBean> numSummaryDetailLists, boolean isReset) {
        // The footer is closed first. With isReset the old cards are removed; otherwise the new
        // items are appended below the existing ones, as in paging.
        refreshCompletehideBottom();
        if (isReset) {
            num_summary_detail_ll.removeAllViews();
        }
        // Builds one card per item. The layout is inflated with a null parent and is only attached
        // by addView at the end of the loop.
        for (int i = 0; i < numSummaryDetailLists.size(); i++) {
            View view = null;
            //加载布局
            view = LayoutInflater.from(this).inflate(R.layout.include_num_summary_detial_view, null);
            //车型
            TextView num_summary_detial_title_tv = (TextView) view.findViewById(R.id.num_summary_detial_title_tv);
            //颜色块
            ImageView num_summary_detail_color_iv = (ImageView) view.findViewById(R.id.num_summary_detail_color_iv);
            //颜色文字
            TextView num_summary_detail_color_tv = (TextView) view.findViewById(R.id.num_summary_detail_color_tv);
            //数量
            TextView num_summary_detail_num_tv = (TextView) view.findViewById(R.id.num_summary_detail_num_tv);
            //新车价
            TextView num_summary_detail_money_tv = (TextView) view.findViewById(R.id.num_summary_detail_money_tv);
            //产权性质
            TextView num_summary_detail_business_tv = (TextView) view.findViewById(R.id.num_summary_detail_business_tv);
            //牌照
            TextView num_summary_detail_card_tv = (TextView) view.findViewById(R.id.num_summary_detail_card_tv);
            //里程
            TextView num_summary_detail_mileage_tv = (TextView) view.findViewById(R.id.num_summary_detail_mileage_tv);
            //上牌时间
            TextView num_summary_detail_limit_tv = (TextView) view.findViewById(R.id.num_summary_detail_limit_tv);
            //在售营销
            TextView num_summary_detail_selling_tv = (TextView) view.findViewById(R.id.num_summary_detail_selling_tv);
            //汇总底部的listview
            BaseListView num_summary_detail_baseLv = (BaseListView) view.findViewById(R.id.num_summary_detail_baseLv);

            DisplayMetrics mDisplay = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplay);
            // Each of the five info columns gets one fifth of the screen width. For example, 1080
            // px wide gives (int)(1080 / 5.0) = 216 px. One params object is shared by all five
            // views.
            int width = (int) (mDisplay.widthPixels * 1.0 / 5.0);
            android.widget.LinearLayout.LayoutParams mTopLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            num_summary_detail_business_tv.setLayoutParams(mTopLayoutParams);
            num_summary_detail_card_tv.setLayoutParams(mTopLayoutParams);
            num_summary_detail_mileage_tv.setLayoutParams(mTopLayoutParams);
            num_summary_detail_limit_tv.setLayoutParams(mTopLayoutParams);
            num_summary_detail_selling_tv.setLayoutParams(mTopLayoutParams);

            // The title is the model name, two spaces, then the cc value held by the presenter.
            num_summary_detial_title_tv.setText(numSummaryDetailLists.get(i).getModels() + "  " + numberSummaryDetailPresenter.getCc());
            // Concatenating with "" turns a null colour into the text "null".
            num_summary_detail_color_tv.setText(numSummaryDetailLists.get(i).getColor() + "");

            //设置汽车颜色图标
            if (!TextUtils.isEmpty(numSummaryDetailLists.get(i).getColor()) && numSummaryDetailLists.get(i).getColor().equals(getResources().getString(R.string.summary_color))) {
                //白色色块
                num_summary_detail_color_iv.setImageResource(R.mipmap.num_car_white_img);
                // A colour exactly equal to summary_color shows the white image over the mapped
                // colour. A colour containing summary_other shows the gradient image (branch at
                // 239). Any other colour, including an empty one, only sets the background colour
                // from getCarColor.
                num_summary_detail_color_iv.setBackgroundColor(numberSummaryDetailPresenter.getCarColor(numSummaryDetailLists.get(i).getColor() + ""));
            } else if (!TextUtils.isEmpty(numSummaryDetailLists.get(i).getColor()) && numSummaryDetailLists.get(i).getColor().contains(getResources().getString(R.string.summary_other))) {
                //其他渐变色块
                num_summary_detail_color_iv.setImageResource(R.mipmap.summary_detail_other_color_img);
                num_summary_detail_color_iv.setBackgroundColor(numberSummaryDetailPresenter.getCarColor(numSummaryDetailLists.get(i).getColor() + ""));
            } else {
                //其他色块
                num_summary_detail_color_iv.setBackgroundColor(numberSummaryDetailPresenter.getCarColor(numSummaryDetailLists.get(i).getColor() + ""));
            }
            //车辆数量
            num_summary_detail_num_tv.setText(numSummaryDetailLists.get(i).getAmount() + "");
            //新车价格
            num_summary_detail_money_tv.setText(numSummaryDetailLists.get(i).getNewCarPrice() + "");
            //汇总底部的listview
            List<NumberSummaryDetailBean.DataBean.ItemsBean.DetailGatherBean> mNumSummaryDetailGatherBeanLists = numSummaryDetailLists.get(i).getDetailGather();
            // With a null or empty gather list, the sublist gets no adapter and shows no rows.
            if (mNumSummaryDetailGatherBeanLists != null && mNumSummaryDetailGatherBeanLists.size() > 0) {
                NumberSummaryDetailAdapter mNumberSummaryDetailAdapter = new NumberSummaryDetailAdapter(this, mNumSummaryDetailGatherBeanLists);
                num_summary_detail_baseLv.setAdapter(mNumberSummaryDetailAdapter);
            }
            // Cards are added in list order, after any cards kept when isReset was false.
            num_summary_detail_ll.addView(view);
        }
    }

    /**
     * @param mActivity     上下文
     * @param brand         车系
     * @param cc            排量
     * @param gear          控制方式
     * @param cityName      城市
     * @param isOnsales     是否在售
     */
    public static void startIntentNumSummaryDetailAct(Activity mActivity, String brand, String cc, String gear, String cityName, int isOnsales) {
        // The keys here must match the ones init reads back.
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("brand", brand);
        mBundle.putString("cc", cc);
        mBundle.putString("gear", gear);
        mBundle.putString("cityName", cityName);
        mBundle.putInt("isOnsales", isOnsales);

        mIntent.setClass(mActivity, NumberSummaryDetailActivity.class);
        mIntent.putExtras(mBundle);
        mActivity.startActivity(mIntent);
    }

    /**
     * 设置提示布局
     *
     * @param mIsNodata
     */
    @Override
    public void setChildVisiable(boolean mIsNodata) {
        // The hint inside num_summary_ll and the card container are toggled in opposite ways: with
        // no data the hint shows and the cards are hidden.
        DialogUtils.showNoDataView(NumberSummaryDetailActivity.this, num_summary_ll, "抱歉,没有找到车源", mIsNodata);
        num_summary_detail_ll.setVisibility(mIsNodata ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports the event to the tracing agent under this class
        // name, then calls super.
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
        // A restart is bracketed, with begin before super.onRestart and end after it.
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
        // Start and stop are also reported to the application-state monitor, which the agent can
        // use to tell foreground from background.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
