/*
 * Fills a car-detail header screen from one CarDetailBasicBean response: after init has bound the
 * views and placed a child banner fragment, the host calls setCarBaseData. That method stores the
 * report, evaluation and basic-info sub-beans in fields, then fans out to helpers that set text,
 * switch between empty-state and data layouts, and attach list and grid adapters. Several helpers
 * read the stored evaluation status rather than their own arguments, so the fields must be
 * assigned before those helpers run. Click handling is split: onClick serves the repair row and
 * the report button from the stored report bean, while the illegal and insurance rows get
 * anonymous listeners built from values captured when the data arrived.
 */
package com.velvimex.valuation.garage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.DeviceUtils;
import com.velvimex.valuation.basecomponents.view.BaseGridView;
import com.velvimex.valuation.basecomponents.view.ListViewForScrollView;
import com.velvimex.valuation.garage.adapeter.CarDetailDealAdapter;
import com.velvimex.valuation.garage.adapeter.CarDetailReportAdapter;
import com.velvimex.valuation.garage.bean.CarBasicInfoBean;
import com.velvimex.valuation.garage.bean.CarDetailBasicBean;
import com.velvimex.valuation.garage.bean.CarEvaluationBean;
import com.velvimex.valuation.garage.bean.CarItemBean;
import com.velvimex.valuation.garage.bean.PhotoListBean;
import com.velvimex.valuation.garage.bean.ReportInfoBean;
import com.velvimex.valuation.garage.bean.ReportListBean;
import com.velvimex.valuation.jsbridgewv.activity.CommonBridgeActivity;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * <p>车详情基本信息</p>
 */
@NBSInstrumented
public class CarDetailTopFragment extends AbsBaseFragment implements View.OnClickListener {
    private static final String TAG = "CarDetailTopFragment";
    //轮播图
    CarDetailTopBannerFragment mCarDetailBannerFragment;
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
    //评估信息展示
    //车辆详情评估提示语布局
    @BindView(R.id.car_detail_data_empty_llyt)
    LinearLayout car_detail_data_empty_llyt;
    //车辆详情价格信息
    @BindView(R.id.car_detail_evaluation_llyt)
    LinearLayout car_detail_evaluation_llyt;
    //收购价格
    @BindView(R.id.car_detail_buy_price_tv)
    TextView car_detail_buy_price_tv;
    @BindView(R.id.car_detail_buy_price_unit_tv)
    TextView car_detail_buy_price_unit_tv;
    @BindView(R.id.car_detail_buy_car_guidance_price_tv)
    TextView car_detail_buy_car_guidance_price_tv;
    //买车评估价
    @BindView(R.id.car_detail_sell_price_tv)
    TextView car_detail_sell_price_tv;
    @BindView(R.id.car_detail_sell_price_unit_tv)
    TextView car_detail_sell_price_unit_tv;
    @BindView(R.id.car_detail_sell_car_guidance_price_tv)
    TextView car_detail_sell_car_guidance_price_tv;
    //新车价格
    @BindView(R.id.car_detail_newcar_price_tv)
    TextView car_detail_newcar_price_tv;
    @BindView(R.id.car_detail_newcar_price_unit_tv)
    TextView car_detail_newcar_price_unit_tv;
    @BindView(R.id.car_detail_newcar_guidance_price_tv)
    TextView car_detail_newcar_guidance_price_tv;
    //评估数据布局
    @BindView(R.id.car_detail_price_llyt)
    LinearLayout car_detail_price_llyt;
    @BindView(R.id.car_detail_newcar_price_llyt)
    LinearLayout car_detail_newcar_price_llyt;

    //车牌所在地
    @BindView(R.id.car_details_location_tv)
    TextView car_details_location_tv;

    @BindView(R.id.car_detail_num_llyt)
    LinearLayout car_detail_num_llyt;
    //违章
    @BindView(R.id.car_detail_illegal_status_tv)
    TextView car_detail_illegal_status_tv;
    @BindView(R.id.car_detail_illegal_status_llyt)
    LinearLayout car_detail_illegal_status_llyt;
    @BindView(R.id.car_detail_illegal_count_tv)
    TextView car_detail_illegal_count_tv;
    //维修
    @BindView(R.id.car_detail_repair_status_tv)
    TextView car_detail_repair_status_tv;
    @BindView(R.id.car_detail_repair_status_llyt)
    LinearLayout car_detail_repair_status_llyt;
    @BindView(R.id.car_repair_count_tv)
    TextView car_repair_count_tv;

    @BindView(R.id.car_details_carinfo_line1_tv)
    TextView car_details_carinfo_line1_tv;

    @BindView(R.id.car_details_carinfo_line2_tv)
    TextView car_details_carinfo_line2_tv;

    @BindView(R.id.car_detail_history_llyt)
    LinearLayout car_detail_history_llyt;
    @BindView(R.id.car_detail_valuation_llyt)
    LinearLayout car_detail_valuation_llyt;

    //保险
    @BindView(R.id.car_detail_insurance_ll)
    LinearLayout car_detail_insurance_ll;
    @BindView(R.id.car_detail_insurance_count_tv)
    TextView car_detail_insurance_count_tv;

    //车辆报告
    @BindView(R.id.car_detail_report_tv)
    TextView car_detail_report_tv;
    //车辆报告详情
    //无数据
    @BindView(R.id.car_detail_report_data_empty_llyt)
    LinearLayout car_detail_report_data_empty_llyt;
    //有数据
    @BindView(R.id.car_detail_report_data_llyt)
    LinearLayout car_detail_report_data_llyt;
    @BindView(R.id.car_details_report_ls)
    ListViewForScrollView car_details_report_ls;

    //其他
    @BindView(R.id.car_detail_report_detail_other_llyt)
    LinearLayout car_detail_report_detail_other_llyt;
    @BindView(R.id.car_detail_report_detail_other_tv)
    TextView car_detail_report_detail_other_tv;


    @BindView(R.id.car_detail_carinfo_empty_llyt)
    LinearLayout car_detail_carinfo_empty_llyt;

    @BindView(R.id.car_details_order_gridview)
    BaseGridView car_details_order_gridview;
    @BindView(R.id.car_details_carinfo_gridview)
    BaseGridView car_details_carinfo_gridview;


    /**
     * Whole response from the last setCarBaseData call; the three beans below are pulled out of it
     * there.
     */
    private CarDetailBasicBean mCarDetailBasicBean;
    /**
     * Null when the response has no basic info; setCarBaseData then updates no views, and the
     * report button falls back to empty title, location and image.
     */
    private CarBasicInfoBean mBasicInfo;
    private ReportInfoBean mReportInfoBean;
    /**
     * Read by setCarReportInfo and setCarInfo to decide between the empty-state and data layouts,
     * so it must be set before they run.
     */
    private CarEvaluationBean mCarEvaluationBean;
    /**
     * Assigned in init only when getActivity() is non-null; otherwise it stays null.
     */
    private Context mContext;

    @Override
    protected int getContentLayout() {
        return R.layout.car_detail_top_fg;
    }

    @Override
    protected void init(Bundle savedInstanceState, View parentView) {
        // Every @BindView field is null until this bind runs, so it must precede setOnclick and
        // any data call.
        ButterKnife.bind(this, parentView);
        setFragmentStatus(3);
        if(getActivity() != null){
            mContext = getActivity();
        }
        // The banner fragment goes into banner_layout under the tag "carDetailBanner", added
        // through this fragment's child fragment manager; an existing one is reused.
        // setBannerData reaches it through the mCarDetailBannerFragment field.
        FragmentManager fragmentManager = getChildFragmentManager();
        mCarDetailBannerFragment = (CarDetailTopBannerFragment) fragmentManager
                .findFragmentByTag("carDetailBanner");
        if (mCarDetailBannerFragment == null) {
            mCarDetailBannerFragment = new CarDetailTopBannerFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.banner_layout, mCarDetailBannerFragment, "carDetailBanner");
            transaction.commit();
        }
        // Runs after binding so the three row views exist; the illegal row's listener set here is
        // later replaced by setIllegal.
        setOnclick();
    }

    /**
     * The illegal row gets this fragment as listener, but onClick has no case for its id, so a tap
     * only reaches the default branch until setIllegal installs its own listener.
     */
    private void setOnclick() {
        //违章
        car_detail_illegal_status_llyt.setOnClickListener(this);
        //维修
        car_detail_repair_status_llyt.setOnClickListener(this);
        //查看
        car_detail_report_tv.setOnClickListener(this);
    }

    /**
     * Precondition: the argument and its getData() must be non-null, or the first lines throw. The
     * report and evaluation fields are stored before the basic-info check, so onClick can still
     * use mReportInfoBean when basic info is null, even though no view is filled in that case.
     */
    public void setCarBaseData(CarDetailBasicBean carDetailBasicBean) {
        mCarDetailBasicBean = carDetailBasicBean;
        CarDetailBasicBean.DataBean mDataBean = mCarDetailBasicBean.getData();
        mReportInfoBean = mDataBean.getReportInfo();
        mCarEvaluationBean = mDataBean.getEvaluation();
        mBasicInfo = carDetailBasicBean.getData().getBasicInfo();
        if (mBasicInfo != null) {
            // The helpers run in this order after the fields above are set, because
            // setCarReportInfo and setCarInfo read mCarEvaluationBean and mReportInfoBean instead
            // of only their parameters.
            setBannerData(mBasicInfo.getPhotoList());//轮播图
            setCarBaseInfo();//基本信息
            setEvaluationInfo(mDataBean.getEvaluation());//评估信息
            setCarReportInfo(mDataBean.getReportInfo());//车辆报告
            setOrderInfo(mDataBean.getOrderList());
            setCarInfo(mDataBean.getGoodList());
            // setInsurance and setIllegal receive the same object held in mReportInfoBean; each
            // returns early when it is null.
            setInsurance(mReportInfoBean);
            setIllegal(mReportInfoBean);
        }
    }

    /**
     * Does nothing when the banner field is null, i.e. if called before init has created or found
     * the child fragment.
     */
    public void setBannerData(List<PhotoListBean> bannerData) {
        if (mCarDetailBannerFragment != null) {
            mCarDetailBannerFragment.setBannerData(bannerData);
        }
    }

    /**
     * License and location are handled the same way: an empty value hides both the text and its
     * companion view (line1 for license, line2 for location). Example: license "" and location "X"
     * hides the license text and line1, and shows "X" with line2 visible.
     */
    private void setCarBaseInfo() {
        car_details_top_carname_tv.setText(mBasicInfo.getProductName());
        car_details_vin_tv.setText(mBasicInfo.getCarVin());
        if (TextUtils.isEmpty(mBasicInfo.getLicense())) {
            car_details_base_license_tv.setVisibility(View.GONE);
            car_details_carinfo_line1_tv.setVisibility(View.GONE);
        } else {
            car_details_base_license_tv.setText(mBasicInfo.getLicense());
            car_details_carinfo_line1_tv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mBasicInfo.getLocation())) {
            car_details_location_tv.setVisibility(View.GONE);
            car_details_carinfo_line2_tv.setVisibility(View.GONE);
        } else {
            car_details_location_tv.setText(mBasicInfo.getLocation());
            car_details_carinfo_line2_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The caller passes mDataBean.getEvaluation(), the same object as mCarEvaluationBean, so both
     * null checks look at one bean. A null status returns before anything is shown.
     */
    private void setEvaluationInfo(CarEvaluationBean evaluationBean) {
        if (evaluationBean == null || mCarEvaluationBean == null || evaluationBean.getEvaluationStatus() == null) {
            //视为没评估
            return;
        }
        String buyPrice = evaluationBean.getBuyCarPrice();
        String sellPrice = evaluationBean.getSellerCarPrice();
        String newCarPrice = evaluationBean.getNewCarPrice();
        // The status is known non-null here because of the early return. Status "1" shows the
        // empty-state layout in place of the prices.
        if (evaluationBean.getEvaluationStatus().equals("1")) {
            //未评估 ，UI有相应布局
            car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_evaluation_llyt.setVisibility(View.GONE);
        } else if(TextUtils.isEmpty(evaluationBean.getBuyCarPrice())&&
                TextUtils.isEmpty(evaluationBean.getSellerCarPrice())){
            car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_evaluation_llyt.setVisibility(View.GONE);
        }else {
            // Status "4" shows the evaluation layout and follows the two switches. Any other
            // status except "1" (e.g. "3") goes to the final else, which hides that layout but
            // still writes the price texts.
            if (evaluationBean.getEvaluationStatus().equals("4")) {
                //车辆评估信息
                car_detail_evaluation_llyt.setVisibility(View.VISIBLE);
                // A switch value of 1 shows the price unless it is empty or "0". Any other value
                // forces "--", hides the unit and guidance labels, and, if the other switch is 1,
                // shows "评估指导价" on the other side's guidance label.
                if (evaluationBean.getBuyCarPriceSwitch() == 1) {
                    if (TextUtils.isEmpty(buyPrice) || "0".equals(buyPrice)) {
                        car_detail_buy_price_tv.setText("--");
                        car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                        car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                    } else {
                        car_detail_buy_price_tv.setText(buyPrice);
                    }
                } else {
                    car_detail_buy_price_tv.setText("--");
                    car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                    car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                    if (evaluationBean.getSellerCarPriceSwitch() == 1) {
                        car_detail_sell_car_guidance_price_tv.setVisibility(View.VISIBLE);
                        car_detail_sell_car_guidance_price_tv.setText("评估指导价");
                    }
                }
                // The sell branch runs after the buy branch and can undo what that branch did.
                // Example: buy switch 0, sell switch 1, sell "0": the label set visible at the buy
                // side is hidden again, because an empty or "0" sell price hides the sell guidance
                // label.
                if (evaluationBean.getSellerCarPriceSwitch() == 1) {
                    if (TextUtils.isEmpty(sellPrice) || "0".equals(sellPrice)) {
                        car_detail_sell_price_tv.setText("--");
                        car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                        car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                    } else {
                        car_detail_sell_price_tv.setText(sellPrice);
                    }
                } else {
                    car_detail_sell_price_tv.setText("--");
                    car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                    car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                    if (evaluationBean.getBuyCarPriceSwitch() == 1) {
                        car_detail_buy_car_guidance_price_tv.setVisibility(View.VISIBLE);
                        car_detail_buy_car_guidance_price_tv.setText("评估指导价");
                    }
                }
            } else {
                // Both prices use the same rule as the switched case, only without the switches:
                // empty or "0" shows "--" and hides the unit and guidance labels, anything else is
                // shown as is.
                car_detail_evaluation_llyt.setVisibility(View.GONE);
                if (TextUtils.isEmpty(buyPrice) || "0".equals(buyPrice)) {
                    car_detail_buy_price_tv.setText("--");
                    car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                    car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                } else {
                    car_detail_buy_price_tv.setText(buyPrice);
                }
                if (TextUtils.isEmpty(sellPrice) || "0".equals(sellPrice)) {
                    car_detail_sell_price_tv.setText("--");
                    car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                    car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                } else {
                    car_detail_sell_price_tv.setText(sellPrice);
                }
            }
            // The new-car price is filled on every path that passed the empty-state checks,
            // whatever the status. An empty or "0" value gives "--" and hides its unit and
            // guidance labels.
            if (TextUtils.isEmpty(newCarPrice) || "0".equals(newCarPrice)) {
                car_detail_newcar_price_tv.setText("--");
                car_detail_newcar_price_unit_tv.setVisibility(View.GONE);
                car_detail_newcar_guidance_price_tv.setVisibility(View.GONE);
            } else {
                car_detail_newcar_price_tv.setText(newCarPrice);
            }

        }
    }

    /**
     * Gives the new-car price block a third of the screen width, e.g. 1080 px wide gives 360 px,
     * with wrap-content height. The new LayoutParams carry only width and height, so any margins
     * or weight from the layout file are replaced.
     */
    private void setViewParams() {
        int width = DeviceUtils.getScreenWidth(getActivity());
        int childWidth = width / 3;
        car_detail_newcar_price_llyt.setLayoutParams(new LinearLayout.LayoutParams(childWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null bean changes nothing. A repair status of -1 hides the repair row. Counts above zero
     * are written as "(n条)", e.g. 3 gives "(3条)"; zero or less leaves the existing text.
     */
    private void setCarReportInfo(ReportInfoBean reportInfoBean) {
        if (reportInfoBean != null) {
            if (reportInfoBean.getRepairStatus() == -1) {
                car_detail_repair_status_llyt.setVisibility(View.GONE);
            }

            // setIllegal writes the same illegal-count text again from the same bean later in
            // setCarBaseData.
            if (reportInfoBean.getIllegalCount() > 0) {
                car_detail_illegal_count_tv.setText("(" + reportInfoBean.getIllegalCount() + "条)");
            }
            if (reportInfoBean.getRepairCount() > 0) {
                car_repair_count_tv.setText("(" + reportInfoBean.getRepairCount() + "条)");
            }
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
                if (mCarEvaluationBean == null || mCarEvaluationBean.getEvaluationStatus() == null) {
                    //视为没评估
                } else {
                    if (mCarEvaluationBean.getEvaluationStatus().equals("1")) {
                        //未评估 ，UI有相应布局
                        car_detail_report_data_empty_llyt.setVisibility(View.VISIBLE);
                        car_detail_report_data_llyt.setVisibility(View.GONE);
                    } else {
                        car_detail_report_data_empty_llyt.setVisibility(View.GONE);
                        car_detail_report_data_llyt.setVisibility(View.VISIBLE);
                    }
                    List<ReportListBean> reportList = reportInfoBean.getReportList();
                    CarDetailReportAdapter carDetailReportAdapter = new CarDetailReportAdapter(getActivity(), reportList);
                    car_details_report_ls.setAdapter(carDetailReportAdapter);
                    //有报告地址时显示查看按钮
                    if (!TextUtils.isEmpty(mReportInfoBean.getReportUrl())) {
                        car_detail_report_tv.setVisibility(View.VISIBLE);
                    } else {
                        car_detail_report_tv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * A null list leaves the order grid untouched. An empty list still gets an adapter, just with
     * no items.
     */
    private void setOrderInfo(List<CarItemBean> mCarOrderList) {
        if (mCarOrderList != null) {
            CarDetailDealAdapter mHomeBtnEntryAdapter = new CarDetailDealAdapter(getActivity(), mCarOrderList);
            car_details_order_gridview.setAdapter(mHomeBtnEntryAdapter);
        }
    }

    /**
     * An empty or null list shows the empty state. With items, statuses "1" and "3" also show the
     * empty state, any other status fills the grid, and a null evaluation or status leaves both
     * views as they were.
     */
    private void setCarInfo(List<CarItemBean> mCarInfoList) {
        if (mCarInfoList == null || mCarInfoList.size() == 0) {
            car_detail_carinfo_empty_llyt.setVisibility(View.VISIBLE);
            car_details_carinfo_gridview.setVisibility(View.GONE);
        } else {
            if (mCarEvaluationBean == null || mCarEvaluationBean.getEvaluationStatus() == null) {
                //视为没评估
            } else {
                if (mCarEvaluationBean.getEvaluationStatus().equals("1") || mCarEvaluationBean.getEvaluationStatus().equals("3")) {
                    //未评估 ，UI有相应布局
                    car_detail_carinfo_empty_llyt.setVisibility(View.VISIBLE);
                    car_details_carinfo_gridview.setVisibility(View.GONE);
                } else {
                    car_detail_carinfo_empty_llyt.setVisibility(View.GONE);
                    car_details_carinfo_gridview.setVisibility(View.VISIBLE);
                    CarDetailDealAdapter mHomeBtnEntryAdapter = new CarDetailDealAdapter(getActivity(), mCarInfoList);
                    car_details_carinfo_gridview.setAdapter(mHomeBtnEntryAdapter);
                }
            }
        }

    }

    /**
     * The parameter hides the field of the same name but holds the same object. Status, count and
     * URL are copied into finals when the data arrives, so later taps use those values even if the
     * field changes. This listener replaces the one setOnclick registered.
     */
    private void setIllegal(final ReportInfoBean mReportInfoBean) {
        if (mReportInfoBean == null) {
            return;
        }
        final int illegalStatus = mReportInfoBean.getIllegalStatus();
        final int illegalCount = mReportInfoBean.getIllegalCount();
        final String illegalUrl = mReportInfoBean.getIllegalUrl();
        if (illegalCount > 0) {
            car_detail_illegal_count_tv.setText("(" + illegalCount + "条)");
        }
        // Status -1 hides the row. The listener is still attached, but it has no branch for -1.
        if (illegalStatus == -1) {
            car_detail_illegal_status_llyt.setVisibility(View.GONE);
        }
        car_detail_illegal_status_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Statuses 0, 1, 3 and 4 each show a toast. Status 2 opens the illegal URL in
                // CommonBridgeActivity with title "违章查询" and flag true. Any other value only
                // leaves the handler.
                if (illegalStatus == 0) {
                    DialogUtils.showToast(getActivity(), "暂无记录");
                } else if (illegalStatus == 1) {
                    DialogUtils.showToast(getActivity(), "查询中");
                } else if (illegalStatus == 2) {
                    //有结果
                    if (TextUtils.isEmpty(illegalUrl)) {
                        // The exit call comes before the early return so that each
                        // onClickEventEnter is matched by exactly one onClickEventExit.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        CommonBridgeActivity.start(getActivity(), illegalUrl, "违章查询",true);
                    }
                } else if (illegalStatus == 3) {
                    DialogUtils.showToast(getActivity(), "查询无结果");
                } else if (illegalStatus == 4) {
                    DialogUtils.showToast(getActivity(), "查询失败");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Same pattern as setIllegal: values are captured when the data arrives, status -1 hides the
     * row, and the listener maps statuses 0 to 4. Status 2 opens the insurance URL through
     * EasyTransferActivity with three boolean flags.
     */
    private void setInsurance(final ReportInfoBean mReportInfoBean) {
        if (mReportInfoBean == null) {
            return;
        }
        final int insuranceStatus = mReportInfoBean.getInsuranceStatus();
        final int insuranceCount = mReportInfoBean.getInsuranceCount();
        final String insuranceUrl = mReportInfoBean.getInsuranceUrl();
        if (insuranceCount > 0) {
            car_detail_insurance_count_tv.setText("(" + insuranceCount + "条)");
        }
        if (insuranceStatus == -1) {
            car_detail_insurance_ll.setVisibility(View.GONE);
        }
        car_detail_insurance_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (insuranceStatus == 0) {
                    DialogUtils.showToast(getActivity(), "暂无记录");
                } else if (insuranceStatus == 1) {
                    DialogUtils.showToast(getActivity(), "查询中");
                } else if (insuranceStatus == 2) {
                    //有结果
                    car_detail_insurance_ll.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(insuranceUrl)) {
                        // The exit is paired with the enter call at the top before leaving early
                        // when the URL is empty.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        EasyTransferActivity.startEasyTransferActivity(getActivity(), insuranceUrl, true, true, false);

                    }
                } else if (insuranceStatus == 3) {
                    DialogUtils.showToast(getActivity(), "查询无结果");
                } else if (insuranceStatus == 4) {
                    DialogUtils.showToast(getActivity(), "查询失败");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Every way out of this method, including the early returns, calls onClickEventExit once,
     * matching the single enter call. Both cases use the mReportInfoBean field, so they see
     * whatever the last setCarBaseData stored.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.car_detail_repair_status_llyt:
                //维修保养
                if (mReportInfoBean == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Statuses 0 and 1 show the same string resource. Status 2 opens the repair URL
                // with flag false only when the URL is non-empty. Any other status does nothing.
                if (mReportInfoBean.getRepairStatus() == 0) {
                    DialogUtils.showToast(getResources().getString(R.string.car_detail_no_repair_toast));
                } else if (mReportInfoBean.getRepairStatus() == 1) {
                    DialogUtils.showToast(getResources().getString(R.string.car_detail_no_repair_toast));
                } else if (mReportInfoBean.getRepairStatus() == 2) {
                    if (!TextUtils.isEmpty(mReportInfoBean.getRepairUrl())) {
                        //有结果
                        CommonBridgeActivity.start(getActivity(), mReportInfoBean.getRepairUrl(), "维修保养",false);
                    }

                }
                break;
            case R.id.car_detail_report_tv:
                if (mReportInfoBean == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // An empty report URL makes the tap do nothing. This repeats the check that
                // decided the button's visibility in setCarReportInfo.
                if (!TextUtils.isEmpty(mReportInfoBean.getReportUrl())) {
                    // With no photos, the image stays an empty string. Otherwise the first photo's
                    // path is passed along with the car name and location. mReportInfoBean is
                    // stored even when the basic info is null; these then stay empty.
                    String image = "";
                    String title = "";
                    String bottom = "";
                    if (mBasicInfo != null) {
                        title = mBasicInfo.getProductName();
                        bottom = mBasicInfo.getLocation();
                        if (mBasicInfo.getPhotoList() != null && mBasicInfo.getPhotoList().size() > 0) {
                            //展示第一张图片
                            PhotoListBean photoListBean = mBasicInfo.getPhotoList().get(0);
                            image = photoListBean.getPicPath();
                        }
                    }
                    // The report page gets its title from a string resource, followed by the car
                    // name, the location and the first photo path collected above.
                    CommonBridgeActivity.start(getActivity(),
                            mReportInfoBean.getReportUrl(), getResources().getString(R.string.car_detail_report_title), title, bottom, image);
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
