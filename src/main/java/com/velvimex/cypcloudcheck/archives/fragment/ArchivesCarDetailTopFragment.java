/*
 * Fills the top part of a car archive detail page from one ArchivesCarDetailBasicBean. It shows a
 * photo banner in a child fragment, the name, VIN, license and location, the evaluation prices,
 * and the violation, repair, insurance and report rows. init binds the views, adds or reuses the
 * banner fragment and registers the click listeners. setCarBaseData must come after init because
 * it writes to the bound views; it stores the beans and fills each section. onClick later reads
 * the stored report and basic info to open record and report pages in ArchivesCommonBridgeActivity
 * or to show a toast. The update button posts an ArchivesEvaluateEvent on EventBus instead.
 */
package com.velvimex.cypcloudcheck.archives.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCommonBridgeActivity;
import com.velvimex.cypcloudcheck.archives.adapter.ArchivesCarDetailMultiPeoplepricingAdapter;
import com.velvimex.cypcloudcheck.archives.adapter.ArchivesCarDetailReportAdapter;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarBasicInfoBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarEvaluationBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesPhotoListBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesReportInfoBean;
import com.velvimex.cypcloudcheck.archives.utils.ArchivesEvaluateEvent;
import com.velvimex.cypcloudcheck.archives.view.ArchivesBaseGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * <p>车辆档案 车详情基本信息: 轮播图、基本信息、评估价格 (单人或多人报价)、违章/维修保养/保险记录、检测报告</p>
 */
@NBSInstrumented
public class ArchivesCarDetailTopFragment extends AbsBaseFragment implements View.OnClickListener {
    private static final String TAG = "ArCarDetailTopFragment";
    //轮播图
    ArchivesCarDetailTopBannerFragment mCarDetailBannerFragment;

    //评估数据布局
    @BindView(R.id.car_detail_price_llyt)
    LinearLayout car_detail_price_llyt;
    //更新档案
    @BindView(R.id.car_archives_update)
    Button car_archives_update;
    @BindView(R.id.car_detail_valuation_llyt)
    LinearLayout car_detail_valuation_llyt;
    //多人报价: 已报价人数
    @BindView(R.id.car_appraiser_done)
    TextView car_appraiser_done;
    //多人报价: 报价的评估师
    @BindView(R.id.car_appraiser)
    TextView car_appraiser;
    //多人报价: 平均收车价、平均售车价、新车价、报价列表
    @BindView(R.id.check_multi_average_pricing_shouche_price_tv)
    TextView checkMultiAveragePricingShouchePrice;
    @BindView(R.id.check_multi_average_pricing_sale_price)
    TextView checkMultiAveragePricingSalePrice;
    /**
     * Gets a new layout manager and a new ArchivesCarDetailMultiPeoplepricingAdapter each time
     * multi-person prices are shown; it is hidden otherwise.
     */
    @BindView(R.id.check_multi_people_pricing)
    RecyclerView checkMultiPeoplePricing;
    @BindView(R.id.check_multi_new_car_price)
    TextView checkMultiNewCarPrice;
    /**
     * Visible only in multi-person mode when there is some price data; the single-price block
     * car_detail_evaluation_llyt is hidden at the same time.
     */
    @BindView(R.id.check_multi_people_average_price_layout)
    RelativeLayout checkMultiPeopleAveragePriceLayout;
    //评估提示语布局
    @BindView(R.id.car_detail_data_empty_llyt)
    LinearLayout car_detail_data_empty_llyt;
    //价格信息
    @BindView(R.id.car_detail_evaluation_llyt)
    LinearLayout car_detail_evaluation_llyt;
    @BindView(R.id.car_detail_history_llyt)
    LinearLayout car_detail_history_llyt;
    @BindView(R.id.car_detail_num_llyt)
    LinearLayout car_detail_num_llyt;
    //基本信息
    //车辆名称
    @BindView(R.id.car_details_top_carname_tv)
    TextView car_details_top_carname_tv;
    //vin码
    @BindView(R.id.car_details_vin_tv)
    TextView car_details_vin_tv;
    //车牌号
    @BindView(R.id.car_details_base_license_tv)
    TextView car_details_base_license_tv;
    //车牌所在地
    @BindView(R.id.car_details_location_tv)
    TextView car_details_location_tv;
    //违章
    @BindView(R.id.car_detail_illegal_count_tv)
    TextView car_detail_illegal_count_tv;
    //维修
    @BindView(R.id.car_detail_repair_status_tv)
    TextView car_detail_repair_status_tv;
    /**
     * Click target for the repair row, hidden when the repair status is -1.
     */
    @BindView(R.id.car_detail_repair_status_llyt)
    LinearLayout car_detail_repair_status_llyt;
    @BindView(R.id.car_detail_illegal_status_tv)
    TextView car_detail_illegal_status_tv;
    /**
     * Click target for the violation row, hidden when the violation status is -1.
     */
    @BindView(R.id.car_detail_illegal_status_llyt)
    LinearLayout car_detail_illegal_status_llyt;
    //新车价格
    @BindView(R.id.car_detail_newcar_price_tv)
    TextView car_detail_newcar_price_tv;
    /**
     * Hidden together with the "--" shown in place of an empty new-car price.
     */
    @BindView(R.id.car_detail_newcar_price_unit_tv)
    TextView car_detail_newcar_price_unit_tv;
    @BindView(R.id.car_detail_newcar_guidance_price_tv)
    TextView car_detail_newcar_guidance_price_tv;
    /**
     * Unit label for the purchase price, hidden when that price is empty or "0".
     */
    @BindView(R.id.car_detail_buy_price_unit_tv)
    TextView car_detail_buy_price_unit_tv;
    @BindView(R.id.car_detail_newcar_price_llyt)
    LinearLayout car_detail_newcar_price_llyt;
    //销售价格
    @BindView(R.id.car_detail_sell_price_tv)
    TextView car_detail_sell_price_tv;
    @BindView(R.id.car_detail_sell_car_guidance_price_tv)
    TextView car_detail_sell_car_guidance_price_tv;
    /**
     * Unit label for the sale price, hidden when that price is empty or "0".
     */
    @BindView(R.id.car_detail_sell_price_unit_tv)
    TextView car_detail_sell_price_unit_tv;
    //收购价格
    @BindView(R.id.car_detail_buy_price_tv)
    TextView car_detail_buy_price_tv;
    @BindView(R.id.car_detail_buy_car_guidance_price_tv)
    TextView car_detail_buy_car_guidance_price_tv;
    /**
     * Separator shown only when there is a license number.
     */
    @BindView(R.id.car_details_carinfo_line1_tv)
    TextView car_details_carinfo_line1_tv;
    /**
     * Separator shown only when there is a location.
     */
    @BindView(R.id.car_details_carinfo_line2_tv)
    TextView car_details_carinfo_line2_tv;
    //车辆报告详情
    //有数据
    @BindView(R.id.car_detail_report_data_llyt)
    LinearLayout car_detail_report_data_llyt;
    //无数据
    @BindView(R.id.car_detail_report_data_empty_llyt)
    LinearLayout car_detail_report_data_empty_llyt;
    //其他
    @BindView(R.id.car_detail_report_detail_other_tv)
    TextView car_detail_report_detail_other_tv;
    //车辆报告 查看
    @BindView(R.id.car_detail_report_tv)
    TextView car_detail_report_tv;
    @BindView(R.id.car_details_order_gridview)
    ArchivesBaseGridView car_dt_order_gridview;
    @BindView(R.id.car_details_carinfo_gridview)
    ArchivesBaseGridView car_details_carinfo_gridview;
    @BindView(R.id.car_detail_carinfo_empty_llyt)
    LinearLayout car_detail_carinfo_empty_llyt;
    /**
     * Container for the report's other message, hidden when that message is empty.
     */
    @BindView(R.id.car_detail_report_detail_other_llyt)
    LinearLayout car_detail_report_detail_other_llyt;
    @BindView(R.id.car_detail_report_llyt)
    LinearLayout car_detail_report_llyt;
    /**
     * Gets a new ArchivesCarDetailReportAdapter each time a report with a non-empty list is shown.
     */
    @BindView(R.id.car_details_report_ls)
    ListViewForScrollView car_details_report_ls;
    /**
     * Holds "(n条)" for a positive repair count, and is empty otherwise.
     */
    @BindView(R.id.car_repair_count_tv)
    TextView car_repair_count_tv;
    //保险
    @BindView(R.id.car_detail_insurance_ll)
    LinearLayout car_detail_insurance_ll;
    /**
     * Holds "(n条)" for a positive insurance count, and is empty otherwise.
     */
    @BindView(R.id.car_detail_insurance_count_tv)
    TextView car_detail_insurance_count_tv;
    //评估补充说明 (保固车型)
    @BindView(R.id.check_evaluation_additional_txt)
    TextView checkEvaluationAdditionalTxt;

    /**
     * The whole response most recently passed to setCarBaseData; null until then.
     */
    private ArchivesCarDetailBasicBean mCarDetailBasicBean;
    /**
     * onClick reads this for the report page's title, bottom text and image; null until data
     * arrives or when the response has none.
     */
    private ArchivesCarBasicInfoBean mBasicInfo;
    /**
     * onClick ignores every record and report click while this is null; only the update button
     * still works.
     */
    private ArchivesReportInfoBean mReportInfoBean;
    private ArchivesCarEvaluationBean mCarEvaluationBean;
    /**
     * Set in init only when the fragment is attached to an activity; used for the multi-person
     * price list's layout manager and adapter.
     */
    private Context mContext;

    @Override
    protected int getContentLayout() {
        // Besides every bound view id, this layout must contain banner_layout, the container for
        // the banner fragment.
        return R.layout.check_car_detail_top_fg;
    }

    @Override
    protected void init(Bundle savedInstanceState, View parentView) {
        // Binding must come first, since setOnclick and every later setter use the bound fields.
        ButterKnife.bind(this, parentView);
        setFragmentStatus(3);
        // getActivity() is null when the fragment is detached, and mContext then stays null.
        if (getActivity() != null) {
            mContext = getActivity();
        }
        // The banner fragment goes into banner_layout of this fragment's view, added through
        // this fragment's child fragment manager; an existing one is reused.
        FragmentManager fragmentManager = getChildFragmentManager();
        // The fragment manager restores child fragments when the fragment is recreated, so the
        // banner is first looked up by tag; adding another would stack a second banner in the same
        // container.
        mCarDetailBannerFragment = (ArchivesCarDetailTopBannerFragment) fragmentManager
                .findFragmentByTag("archivesCarDetailBanner");
        if (mCarDetailBannerFragment == null) {
            mCarDetailBannerFragment = new ArchivesCarDetailTopBannerFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.banner_layout, mCarDetailBannerFragment, "archivesCarDetailBanner");
            // commit is asynchronous, so the banner fragment's own view may not exist yet right
            // after init returns.
            transaction.commit();
        }
        // Listeners are registered before any data arrives; the handlers fall back to doing
        // nothing or showing a toast until the beans are stored.
        setOnclick();
    }

    private void setOnclick() {
        //违章
        car_detail_illegal_status_llyt.setOnClickListener(this);
        //维修
        car_detail_repair_status_llyt.setOnClickListener(this);
        //保险
        car_detail_insurance_ll.setOnClickListener(this);
        //查看报告
        car_detail_report_tv.setOnClickListener(this);
        //更新档案
        car_archives_update.setOnClickListener(this);
    }

    /**
     * Fills the panel from one response. The report and evaluation beans are stored first, since
     * the click handlers read them. If the basic info is null nothing is rendered.
     */
    public void setCarBaseData(ArchivesCarDetailBasicBean carDetailBasicBean) {
        mCarDetailBasicBean = carDetailBasicBean;
        // getData() is called without a check, so the bean and its data must both be non-null.
        ArchivesCarDetailBasicBean.DataBean mDataBean = mCarDetailBasicBean.getData();
        mReportInfoBean = mDataBean.getReportInfo();
        mCarEvaluationBean = mDataBean.getEvaluation();
        mBasicInfo = mDataBean.getBasicInfo();
        // setEvaluationInfo reads mReportInfoBean for the fixed-price note, which is why the
        // report bean is assigned above, before the sections are filled.
        if (mBasicInfo != null) {
            setBannerData(mBasicInfo.getPhotoList());//轮播图
            setCarBaseInfo();//基本信息
            setEvaluationInfo(mCarEvaluationBean);//评估信息
            setCarReportInfo(mReportInfoBean);//车辆报告
        }
    }

    public void setBannerData(List<ArchivesPhotoListBean> bannerData) {
        // A null fragment or a null list leaves the current banner as it is.
        if (mCarDetailBannerFragment != null && bannerData != null) {
            mCarDetailBannerFragment.setBannerData(bannerData);
        }
    }

    private void setCarBaseInfo() {
        car_details_top_carname_tv.setText(mBasicInfo.getProductName());
        car_details_vin_tv.setText(mBasicInfo.getCarVin());
        // The license and the location each hide or show their text together with its separator.
        // For example, an empty license hides both car_details_base_license_tv and
        // car_details_carinfo_line1_tv, so no stray separator is left.
        if (TextUtils.isEmpty(mBasicInfo.getLicense())) {
            car_details_base_license_tv.setVisibility(View.GONE);
            car_details_carinfo_line1_tv.setVisibility(View.GONE);
        } else {
            car_details_base_license_tv.setVisibility(View.VISIBLE);
            car_details_base_license_tv.setText(mBasicInfo.getLicense());
            car_details_carinfo_line1_tv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mBasicInfo.getLocation())) {
            car_details_location_tv.setVisibility(View.GONE);
            car_details_carinfo_line2_tv.setVisibility(View.GONE);
        } else {
            car_details_location_tv.setVisibility(View.VISIBLE);
            car_details_location_tv.setText(mBasicInfo.getLocation());
            car_details_carinfo_line2_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With several people pricing (the host's isMultiPeoplePricing, set before this runs) the
     * average prices and each person's price are shown; otherwise the purchase, sale and new-car
     * prices. No evaluation, or no price at all, shows the empty hint.
     */
    private void setEvaluationInfo(ArchivesCarEvaluationBean evaluationBean) {
        // instanceof is false both for a null activity and for any other host, and single-price
        // mode is used in either case.
        boolean isMultiPeoplePricing = getActivity() instanceof ArchivesCarDetailActivity
                && ((ArchivesCarDetailActivity) getActivity()).isMultiPeoplePricing();
        // The new-car price does not count here. For example, buy "0", sell "" and an empty
        // priceList show the empty hint even when newCarPrice is "25".
        if (evaluationBean == null || (isEmptyPrice(evaluationBean.getBuyCarPrice()) && isEmptyPrice(evaluationBean.getSellerCarPrice())
                && (evaluationBean.getPriceList() == null || evaluationBean.getPriceList().size() == 0))) {
            //未评估
            car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_evaluation_llyt.setVisibility(View.GONE);
            checkMultiPeopleAveragePriceLayout.setVisibility(View.GONE);
            checkMultiPeoplePricing.setVisibility(View.GONE);
            return;
        }
        // From here on there is at least one purchase or sale price or one priced entry, so the
        // empty hint is hidden.
        car_detail_data_empty_llyt.setVisibility(View.GONE);
        if (isMultiPeoplePricing) {
            //多人报价
            car_detail_evaluation_llyt.setVisibility(View.GONE);
            checkMultiPeopleAveragePriceLayout.setVisibility(View.VISIBLE);
            // Averages that are empty or "0" show as "--".
            checkMultiAveragePricingShouchePrice.setText(priceText(evaluationBean.getBuyCarPrice()));
            checkMultiAveragePricingSalePrice.setText(priceText(evaluationBean.getSellerCarPrice()));
            checkMultiNewCarPrice.setText(priceText(evaluationBean.getNewCarPrice()));
            List<ArchivesCarEvaluationBean.PriceListBean> priceList = evaluationBean.getPriceList();
            // A null priceList counts as zero people and the loop below is skipped.
            int count = priceList != null ? priceList.size() : 0;
            // Every entry is counted even when its name is empty; for example, three entries give
            // "已有3位评估师报价".
            car_appraiser_done.setText("已有" + count + "位评估师报价");
            // Names are joined with "、" and empty names are skipped, so the names "A", "" and "B"
            // give "A、B".
            StringBuilder appraisers = new StringBuilder();
            for (int i = 0; i < count; i++) {
                if (!TextUtils.isEmpty(priceList.get(i).getPriceMemberName())) {
                    if (appraisers.length() > 0) {
                        appraisers.append("、");
                    }
                    appraisers.append(priceList.get(i).getPriceMemberName());
                }
            }
            car_appraiser.setText(appraisers.toString());
            checkMultiPeoplePricing.setVisibility(View.VISIBLE);
            // The layout manager and adapter are replaced on each call. With nested scrolling off,
            // the list moves with the outer page instead of scrolling on its own.
            checkMultiPeoplePricing.setLayoutManager(new LinearLayoutManager(mContext));
            checkMultiPeoplePricing.setNestedScrollingEnabled(false);
            checkMultiPeoplePricing.setAdapter(new ArchivesCarDetailMultiPeoplepricingAdapter(mContext, priceList));
        } else {
            // Single-price mode hides both multi-person views in case an earlier call showed them.
            checkMultiPeopleAveragePriceLayout.setVisibility(View.GONE);
            checkMultiPeoplePricing.setVisibility(View.GONE);
            car_detail_evaluation_llyt.setVisibility(View.VISIBLE);
            // Each price shows "--" and hides its unit when it is empty or "0".
            setPrice(car_detail_buy_price_tv, car_detail_buy_price_unit_tv, evaluationBean.getBuyCarPrice());
            setPrice(car_detail_sell_price_tv, car_detail_sell_price_unit_tv, evaluationBean.getSellerCarPrice());
            setPrice(car_detail_newcar_price_tv, car_detail_newcar_price_unit_tv, evaluationBean.getNewCarPrice());
        }
        //保固车型
        if (mReportInfoBean != null && !TextUtils.isEmpty(mReportInfoBean.getFixedPriceModel())) {
            checkEvaluationAdditionalTxt.setVisibility(View.VISIBLE);
            checkEvaluationAdditionalTxt.setText(mReportInfoBean.getFixedPriceModel());
        } else {
            checkEvaluationAdditionalTxt.setVisibility(View.GONE);
        }
    }

    /**
     * An empty price or the literal "0" is no price: "--" without the unit.
     */
    private void setPrice(TextView priceTv, TextView unitTv, String price) {
        // For example, "0" shows "--" with no unit, while "0.0" is not treated as empty and shows
        // "0.0" with its unit.
        if (isEmptyPrice(price)) {
            priceTv.setText("--");
            unitTv.setVisibility(View.GONE);
        } else {
            priceTv.setText(price);
            unitTv.setVisibility(View.VISIBLE);
        }
    }

    private static boolean isEmptyPrice(String price) {
        // Only the exact string "0" counts as no price; "0.00" or " 0" are shown as prices.
        return TextUtils.isEmpty(price) || "0".equals(price);
    }

    private static String priceText(String price) {
        return isEmptyPrice(price) ? "--" : price;
    }

    private void setCarReportInfo(ArchivesReportInfoBean reportInfoBean) {
        // With no report summary, the record and report views keep whatever state they already
        // had.
        if (reportInfoBean == null) {
            return;
        }
        // Status -1 (未监控) hides the row; the count of inconsistent records shows only when
        // positive, for example "(3条)".
        car_detail_illegal_status_llyt.setVisibility(reportInfoBean.getIllegalStatus() == -1 ? View.GONE : View.VISIBLE);
        car_detail_repair_status_llyt.setVisibility(reportInfoBean.getRepairStatus() == -1 ? View.GONE : View.VISIBLE);
        car_detail_insurance_ll.setVisibility(reportInfoBean.getInsuranceStatus() == -1 ? View.GONE : View.VISIBLE);
        // A zero or negative count sets empty text, which clears any earlier "(n条)".
        car_detail_illegal_count_tv.setText(reportInfoBean.getIllegalCount() > 0 ? "(" + reportInfoBean.getIllegalCount() + "条)" : "");
        car_repair_count_tv.setText(reportInfoBean.getRepairCount() > 0 ? "(" + reportInfoBean.getRepairCount() + "条)" : "");
        car_detail_insurance_count_tv.setText(reportInfoBean.getInsuranceCount() > 0 ? "(" + reportInfoBean.getInsuranceCount() + "条)" : "");
        //其他消息不为空时显示
        if (!TextUtils.isEmpty(reportInfoBean.getOtherMessage())) {
            car_detail_report_detail_other_llyt.setVisibility(View.VISIBLE);
            car_detail_report_detail_other_tv.setText(reportInfoBean.getOtherMessage());
        } else {
            car_detail_report_detail_other_llyt.setVisibility(View.GONE);
        }
        //报告详情list为空时，不显示详情列表，显示暂无数据
        if (reportInfoBean.getReportList() == null || reportInfoBean.getReportList().size() == 0) {
            car_detail_report_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_report_data_llyt.setVisibility(View.GONE);
        } else {
            car_detail_report_data_empty_llyt.setVisibility(View.GONE);
            car_detail_report_data_llyt.setVisibility(View.VISIBLE);
            // Every call creates a new adapter, so a refreshed report replaces the old rows.
            car_details_report_ls.setAdapter(new ArchivesCarDetailReportAdapter(getActivity(), reportInfoBean.getReportList()));
        }
        //有报告地址时显示查看按钮
        car_detail_report_tv.setVisibility(TextUtils.isEmpty(reportInfoBean.getReportUrl()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Record rows (ArchivesReportInfoBean): status 1 normal or 2 with inconsistent records open the
     * record page when there is a link; otherwise (3 not linked, or no link) a toast says there is
     * no record. Status -1 (not monitored) hides the row.
     */
    private void onRecordClick(int status, String url, String title, String noRecordToast, boolean toolbarHide) {
        // For example, status 2 with a link opens the page; status 1 with no link, or status 3
        // with a link, shows the toast.
        if ((status == 1 || status == 2) && !TextUtils.isEmpty(url)) {
            // Only the violation page passes toolbarHide as true.
            ArchivesCommonBridgeActivity.start(getActivity(), url, title, toolbarHide);
        } else {
            ToastHelper.getInstance().showToast(noRecordToast);
        }
    }

    @Override
    public void onClick(View v) {
        // This call and onClickEventExit at the end bracket the handler. That is why the
        // null-report case is an empty branch rather than a return: a return would skip the exit
        // call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The update button works even before any data has arrived, because it does not read
        // mReportInfoBean.
        if (id == R.id.car_archives_update) {
            //更新档案: 档案页面重新加载
            EventBus.getDefault().post(new ArchivesEvaluateEvent());
        } else if (mReportInfoBean == null) {
        } else if (id == R.id.car_detail_illegal_status_llyt) {
            //违章
            onRecordClick(mReportInfoBean.getIllegalStatus(), mReportInfoBean.getIllegalUrl(), "违章查询", "暂无违章记录", true);
        } else if (id == R.id.car_detail_repair_status_llyt) {
            //维修保养
            onRecordClick(mReportInfoBean.getRepairStatus(), mReportInfoBean.getRepairUrl(), "维修保养",
                    getResources().getString(R.string.car_detail_no_repair_toast), false);
        } else if (id == R.id.car_detail_insurance_ll) {
            //保险
            onRecordClick(mReportInfoBean.getInsuranceStatus(), mReportInfoBean.getInsuranceUrl(), "保险记录", "暂无保险记录", false);
        } else if (id == R.id.car_detail_report_tv) {
            // With no report URL the tap does nothing; setCarReportInfo hides this button in that
            // case anyway.
            if (!TextUtils.isEmpty(mReportInfoBean.getReportUrl())) {
                // The report page shares the car: its name, its location and the first photo.
                String image = "";
                // If there is no basic info, the title, bottom text and image stay "".
                String title = "";
                String bottom = "";
                if (mBasicInfo != null) {
                    title = mBasicInfo.getProductName();
                    bottom = mBasicInfo.getLocation();
                    if (mBasicInfo.getPhotoList() != null && mBasicInfo.getPhotoList().size() > 0) {
                        // The first photo's path is used as the report page's image.
                        image = mBasicInfo.getPhotoList().get(0).getPicPath();
                    }
                }
                // This six-argument start also passes the report title from resources, the car
                // name, the location and the image.
                ArchivesCommonBridgeActivity.start(getActivity(), mReportInfoBean.getReportUrl(),
                        getResources().getString(R.string.car_detail_report_title), title, bottom, image);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
