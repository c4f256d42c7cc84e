package com.velvimex.cypcloudcheck.checks.activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.application.ActivityController;
import com.velvimex.cypcloudcheck.basecomponents.application.CheckSDKUtils;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.LogComUtil;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseExpandableListView;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import org.json.JSONObject;

@NBSInstrumented
@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    private final String TAG = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    @BindView(R.id.check_photo_Title)
    public TextView video_title;

    /**
     * 驳回理由
     */
    @BindView(2131624795)
    public TextView cloud_detection_edit_dismiss_reason_tv;

    @BindView(R.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;
    @BindView(R.id.cloud_detection_additional_photo_ll)
    public LinearLayout cloud_detection_additional_photo_ll;

    /**
     * 云车拍照
     */
    @BindView(R.id.cloud_detection_take_photo_ll)
    public RelativeLayout cloud_detection_take_photo_ll;

    @BindView(R.id.car_remarks_single_selection_ll)
    public LinearLayout car_remarks_single_selection_ll;
    @BindView(R.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;
    @BindView(R.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;

    @BindView(R.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;
    @BindView(R.id.ecu_bgv)
    public BaseGridView ecu_bgv;
    @BindView(R.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;


    @BindView(R.id.car_remarks_edt)
    public EditText car_remarks_edt;

    /**
     * 流程控制
     */
    @Autowired
    String vType;

    /**
     * SDK 进入上报
     */
    @Autowired
    String detectionFlag;

    @Autowired
    String mReportCode;

    @Autowired
    String uu_id;

    @BindView(R.id.cloud_detection_photo_belv)
    public BaseExpandableListView cloud_detection_photo_belv;

    /**
     * 服务估值
     */
    @BindView(R.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;
    @BindView(R.id.cloud_detection_photo_ll)
    public LinearLayout cloud_detection_photo_ll;
    @BindView(R.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;
    @BindView(R.id.cloud_detection_basic_layout)
    public RelativeLayout cloud_detection_basic_layout;
    @BindView(R.id.cloud_detection_basic_iv)
    public ImageView cloud_detection_basic_iv;
    @BindView(R.id.cloud_detection_extend_layout)
    public RelativeLayout cloud_detection_extend_layout;
    @BindView(R.id.cloud_detection_extend_iv)
    public ImageView cloud_detection_extend_iv;
    @BindView(R.id.cloud_detection_service_price_tv)
    public TextView cloud_detection_service_price_tv;
    @BindView(R.id.cloud_detection_service_original_price_tv)
    public TextView cloud_detection_service_original_price_tv;
    @BindView(R.id.cloud_detection_service_price_ll)
    public LinearLayout cloud_detection_service_price_ll;
    private EcuCheckBaseAdapter mEcuAdapter;
    private MultiSelectBaseAdapter fastGradingAdapter;
    public String mAfterTheDiscount;
    /**
     * 提交上传图片时 图片详情
     */
    private CloudDetectionInfoBean.DataBean mBasicDataBean;
    private CloudDetectionInfoBean.DataBean mExpendDataBean;
    private MultipleCarSituationBaseAdapter mMultipleCarSituationBaseAdapter;

    @BindView(R.id.wei_bao_search_iv)
    public ImageView wei_bao_search_iv;

    /**
     * 拍照模板：0 基础，1 扩展
     */
    private int mPhotoModelInfo;
    private boolean isDataUpLoadStatus;

    private void showWeiBaoSearch(WeiBaoSearchBean.DataBean dataBean) {
        if (dataBean != null) {
            int resultStatus = dataBean.getResultStatus();
            if (resultStatus == 0) {
                wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
            } else if (resultStatus == 1) {
                wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_look_icon);
            } else if (resultStatus == -1) {
                wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_no_data_icon);
            } else if (resultStatus == 2) {
                wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
            } else if (resultStatus == 3) {
                wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_click_search_icon);
            }
        }
    }


    @Override
    public void showCloudInfoView(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean != null) {
            showPhotoInfoTitle(dataBean);
            showPhotoModeInfo(dataBean);
            setBasicExpandModelData(dataBean);
        }
    }

    @Override
    public void failureCloudInfoView(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    /**
     * 上传图片
     */
    @Override
    public void upLoadForm() {
        JSONObject mJsonInfo = null;
        // Only detectionFlag "1" takes the SDK path: the form is built by setFormData and posted
        // straight through CommonModel. Any other value, including null, builds it with
        // setCloudDetectionJSONObject and saves it through the presenter.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            // mPhotoModelInfo picks the bean to submit: 0 uses mBasicDataBean, 1 uses
            // mExpendDataBean. For any other value mJsonInfo stays null and nothing is sent.
            if (mPhotoModelInfo == 0) {
                mJsonInfo = setFormData(mBasicDataBean);
            } else if (mPhotoModelInfo == 1) {
                mJsonInfo = setFormData(mExpendDataBean);
            }
            LogComUtil.i("upLoadForm->", "" + mJsonInfo);
            if (mJsonInfo != null) {
                CommonModel.getInstance().upLoadDetectionDataApi(this, mJsonInfo, new InterfaceManage.CallBackUpLoadDetectionData() {
                    @Override
                    public void onCallBackUpLoadDetectionData(String msg) {
                        // The SDK path has no separate success view, so it reuses
                        // saveCloudPhotoInfoSuccessView with an empty message. Because of that,
                        // the posted event carries no evaluation number.
                        CloudDetectionEntryPhotoActivity.this.saveCloudPhotoInfoSuccessView("");
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "提交成功！");
                    }
                });
            }
        } else {
            if (mPhotoModelInfo == 0) {
                mJsonInfo = setCloudDetectionJSONObject(mBasicDataBean);
            } else if (mPhotoModelInfo == 1) {
                mJsonInfo = setCloudDetectionJSONObject(mExpendDataBean);
            }
            LogComUtil.i("upLoadForm->", "" + mJsonInfo);
            if (mJsonInfo != null)
                presenter.saveCloudDetectionPresenter(CloudDetectionEntryPhotoActivity.this, mJsonInfo);
        }
    }

    @Override
    public void saveCloudPhotoInfoSuccessView(String msg) {
        // This is set before navigation and draft cleanup, so it already reads true while the page
        // is being finished.
        isDataUpLoadStatus = true;
        // 上报成功跳转列表页
        startEvaluationLv(msg);
        // 在新线程中删除草稿
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no uu_id, nothing is deleted: the photo draft check for mReportCode is
                // nested inside this branch.
                if (!TextUtils.isEmpty(uu_id)) {
                    // 查询该草稿是否存在
                    ArrayList<HashMap<String, Object>> arrayList = selectOneDraft(uu_id);
                    if (arrayList != null && arrayList.size() > 0) { // 存在即删除
                        deleteOneDraft(uu_id);
                    }
                    if (!TextUtils.isEmpty(mReportCode)) {
                        // 查询该草稿是否存在
                        ArrayList<HashMap<String, Object>> arrayListPhoto = queryPhotoDraft(mReportCode);
                        if (arrayListPhoto != null && arrayListPhoto.size() > 0) { // 存在即删除
                            deletePhotoDraft(mReportCode);
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void saveCloudPhotoInfoFailure() {
        // 上传图片失败以后，删除补拍图片信息
        if (mPhotoModelInfo == 0) {
            presenter.deleteAdditionalPhotoInfo(mBasicDataBean);
        } else if (mPhotoModelInfo == 1) {
            presenter.deleteAdditionalPhotoInfo(mExpendDataBean);
        }
    }

    @Override
    public void showCarValuationStatusView(CarValuationStatusBean.DataBean dataBean) {
        if (dataBean != null) {
            String serviceType = dataBean.getServiceType();
            if (!TextUtils.isEmpty(serviceType)) {
                // Only serviceType "2" checks the valuation box; "0" and any other non-empty value
                // leave it unchecked.
                if (!TextUtils.isEmpty(serviceType) && serviceType.equals("0")) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!TextUtils.isEmpty(serviceType) && serviceType.equals("2")) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                } else {
                    cloud_detection_service_valuation_cb.setChecked(false);
                }
            } else {
                // An empty or null serviceType, like a null dataBean below, closes the page after
                // the toast.
                DialogUtils.showLongToast(this, "serviceType 返回值为: " + serviceType);
                finish();
            }
        } else {
            DialogUtils.showLongToast(this, "dataBean 返回值为: " + dataBean);
            finish();
        }
    }

    @Override
    public void failureCarValuationStatusView(String msg) {
        DialogUtils.showLongToast(this, "" + msg);
        finish();
    }

    /**
     * 返回到上一个页面，列表页
     */
    private void startDetectionLvPage() {
        // The rest of this method runs after finish(), which only schedules the close. The loop
        // then closes only the first CloudDetectionEntryActivity found in the stack, plus the
        // static draft box instance if it is set.
        finish();
        Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
        if (!mActivities.empty()) {
            for (int i = 0; i < mActivities.size(); i++) {
                FragmentActivity fragmentActivity = mActivities.get(i);
                if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                    fragmentActivity.finish();
                    break;
                }
            }
        }
        if (DraftBoxActivity.instance != null) {
            DraftBoxActivity.instance.finish();
        }
    }

    /**
     * 上传图片成功跳转到评估列表页面
     */

    private void startEvaluationLv(String msg) {
        int appRxFlag = CheckSDKUtils.getAppRxFlag();
        // Unless the app flag is 21051, every activity tracked by ActivityController is removed.
        // With 21051, only this page, the first entry page in the stack and the draft box are
        // closed.
        if (appRxFlag != 21051) {
            ActivityController.removeAllActivity();
        } else {
            finish();
            Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
            if (!mActivities.empty()) {
                for (int i = 0; i < mActivities.size(); i++) {
                    FragmentActivity fragmentActivity = mActivities.get(i);
                    if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                        fragmentActivity.finish();
                        break;
                    }
                }
            }
            if (DraftBoxActivity.instance != null) {
                DraftBoxActivity.instance.finish();
            }
        }
        // The event id is the app flag itself, so subscribers match on that value. The report code
        // and evaluation number are attached only when they are non-empty.
        RxBusEventBean rxBusEventBean = new RxBusEventBean(appRxFlag);
        if (!TextUtils.isEmpty(mReportCode)) {
            rxBusEventBean.setmReportCode(mReportCode);
        }
        if (!TextUtils.isEmpty(msg)) {
            rxBusEventBean.setEvaluationNo(msg);
        }
        RxBus2.get().post(rxBusEventBean);
    }

    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {
        // Event 1111 replaces the video list of the active template's bean with the list carried
        // in obj. The cast assumes obj is an ArrayList of vedioItem.
        if (rxBusEventBean.getId() == 1111) {
            if (mPhotoModelInfo == 0 && mBasicDataBean != null) {
                if (mBasicDataBean.videoList == null) {
                    mBasicDataBean.videoList = new ArrayList<>();
                }
                // The list is cleared before addAll, so the new list replaces the old one instead
                // of adding to it.
                mBasicDataBean.videoList.clear();
                mBasicDataBean.videoList.addAll((ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) rxBusEventBean.obj);
            } else if (mPhotoModelInfo == 1 && mExpendDataBean != null) {
                if (mExpendDataBean.videoList == null) {
                    mExpendDataBean.videoList = new ArrayList<>();
                }
                mExpendDataBean.videoList.clear();
                mExpendDataBean.videoList.addAll((ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) rxBusEventBean.obj);
            }
            // The title is refreshed even when neither bean matched and no list was replaced.
            vedioText();
        }
    }

    private void vedioText() {
        Log.i(TAG, "vedioText:---------------------------- ");
        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList = new ArrayList<>();
        if (mPhotoModelInfo == 0 && mBasicDataBean != null) {
            videoList = mBasicDataBean.videoList;
        } else if (mPhotoModelInfo == 1 && mExpendDataBean != null) {
            videoList = mExpendDataBean.videoList;
        }
        // With videos, the title shows their count, e.g. 3 videos gives "3". If any item is not
        // yet retaken and has a non-empty reject reason, the title shows "重拍" instead. With no
        // videos, the title is hidden.
        if (videoList != null && videoList.size() > 0) {
            Log.i(TAG, "vedioText:   size()>0 ");
            video_title.setTextColor(getResources().getColor(R.color.color_538eeb));
            video_title.setVisibility(View.VISIBLE);
            video_title.setText("" + videoList.size());
            for (int i = 0; i < videoList.size(); i++) {
                CloudDetectionInfoBean.DataBean.vedioItem item = videoList.get(i);
                if (!item.isReCareme) {
                    if (item.rejectReason != null && !item.rejectReason.equals("")) {
                        // 驳回原因不为空
                        video_title.setText("重拍");
                    }
                }
            }
        } else {
            video_title.setVisibility(View.GONE);
        }
    }


    @Override
    public void showSkuInfoView(SkuBean.DataBean dataBean) {
        if (dataBean != null) {
            String afterTheDiscount = "" + dataBean.getAfterTheDiscount();
            String marketPrice = "原价:" + dataBean.getMarketPrice() + "元";
            cloud_detection_service_price_tv.setText(afterTheDiscount);
            cloud_detection_service_original_price_tv.setText(marketPrice);
            // The discounted price is kept as a string for later use. A null value from the bean
            // becomes the text "null".
            mAfterTheDiscount = "" + dataBean.getAfterTheDiscount();

            int StatementType = dataBean.getStatementType();
            // Statement types 0 and 1 both hide the price row; any other value leaves its
            // visibility unchanged.
            if (StatementType == 0) { // 隐藏
                cloud_detection_service_price_ll.setVisibility(View.GONE);
            } else if (StatementType == 1) {
                cloud_detection_service_price_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void failureSkuInfoView() {

    }

    @Override
    public void showReportInfoView(ShowCloudDetectionInfoBean.DataBean showDataBean) {
        if (showDataBean != null) {
            final CloudDetectionInfoBean reportImageInfo = showDataBean.getReportImageInfo();
            cloud_detection_edit_dismiss_reason_tv.setText("驳回理由 :" + showDataBean.getRejectReason());
            // Only code "1" fills the page. reportImageInfo is used without a null check here.
            if (!TextUtils.isEmpty(reportImageInfo.getCode()) && reportImageInfo.getCode().equals("1")) {
                final CloudDetectionInfoBean.DataBean dataBean = reportImageInfo.getData();
                int mModel = dataBean.getModel();
                // Model 1 and model 3 both use the basic template (0); model 2 uses the extended
                // template (1). Any other model leaves both the template and the beans unchanged.
                if (mModel == 1) {
                    mPhotoModelInfo = 0;
                    mBasicDataBean = dataBean;
                } else if (mModel == 2) {
                    mPhotoModelInfo = 1;
                    mExpendDataBean = dataBean;
                } else if (mModel == 3) {
                    mPhotoModelInfo = 0;
                    mBasicDataBean = dataBean;
                }
                // 车况标签
                if (dataBean.getLableList() != null && dataBean.getLableList().size() > 0) {
                    setCarConditionLabelLists(dataBean.getLableList());
                }
                // The steps below assume mPhotoModelInfo and the matching bean were set just
                // above. vedioText() reads from that bean.
                setSmallGuidePath(dataBean);
                // 显示标题
                showPhotoInfoTitle(dataBean);
                setPhotoInfoModel(dataBean);
                // 显示图片
                showPhotoExpandGrid(dataBean, null);
                // 补拍图片
                showAdditionalPhotoExpandGrid(dataBean);

                // 编辑服务估值
                editServiceValuationVisibilityGone(dataBean);
                // 胶膜 维保 配置 ECU
                editFilmWeiBaoConfigEcuStatus(dataBean);
                // 设置快速分级显示
                setFastGradingCarRemarksVisibilityGone(dataBean);
                // 设置多项车况状态
                setMultipleCarSituationVisibilityGone(dataBean);
                // 设置车况状态标记
                setCarStatusFlagVisibilityGone(dataBean);
                // 设置多项车况文字
                setMultipleCarSituationText(dataBean);
                // 设置优先处理
                editUrgentStatus(dataBean);

                // 编辑拍照标题
                editPhotoInfoTitle(dataBean);
                // 显示图片
                editPhotoInfo(dataBean);
                // 视频 刷新控件状态
                vedioText();
                // 在新线程中删除补拍照片备注
                new Thread(new Runnable() {
                    // Additional-photo remarks are deleted off the UI thread, after the views have
                    // been filled from dataBean.
                    @Override
                    public void run() {
                        // 删除 补拍 拍照时 的照片备注信息
                        deleteAdditionPhotoRemarks(dataBean);
                    }
                }).start();
            }
        }
    }

    @Override
    public void failureReportInfoView() {

    }

    /**
     * 设置拍照模板要显示的板块
     *
     * @param dataBean
     */
    private void setPhotoInfoModel(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean != null) {
            int mModel = dataBean.getModel();
            if (mModel == 1) { // 基础
                cloud_detection_basic_layout.setVisibility(View.VISIBLE);
                cloud_detection_extend_layout.setVisibility(View.GONE);
                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
            } else if (mModel == 2) { // 扩展
                cloud_detection_basic_layout.setVisibility(View.GONE);
                cloud_detection_extend_layout.setVisibility(View.VISIBLE);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);
            } else if (mModel == 3) {  // 默认基础
                cloud_detection_basic_layout.setVisibility(View.VISIBLE);
                cloud_detection_extend_layout.setVisibility(View.GONE);
                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
            }
            // Whatever branch ran above, both template layouts and the model title end up hidden
            // here. The per-model branches therefore only leave their selected icon in place.
            cloud_detection_basic_layout.setVisibility(View.GONE);
            cloud_detection_extend_layout.setVisibility(View.GONE);
            cloud_detection_model_title_layout.setVisibility(View.GONE);
            cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 查看图片信息
     */
    private void setSeePhotoInfoViewStatus() {
        // View mode: the list, remarks, fast grading, ECU and multi-condition grids are all
        // disabled, and the upload button is hidden.
        cloud_detection_photo_belv.setEnabled(false);
        cloud_detection_photo_upload_btn.setVisibility(View.GONE);
        // 拍照选择列表
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        // 查看照片
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        car_remarks_edt.setEnabled(false);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (fastGradingAdapter != null) {
            fastGradingAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(false);
        if (mEcuAdapter != null) {
            mEcuAdapter.setCheckType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);

        // An empty click listener makes multi-condition items ignore taps.
        // mMultipleCarSituationBaseAdapter must already exist here, unlike the other adapters,
        // which are null-checked.
        mMultipleCarSituationBaseAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    /**
     * 编辑图片信息 快速分级不可编辑
     */
    private void setEditPhotoInfoViewStatus() {
        // 拍照选择列表
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        // 查看照片
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(false);
        // Edit mode: only the remarks text and the ECU grid stay editable, and upload is shown
        // again.
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (fastGradingAdapter != null) {
            fastGradingAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(false);
        ecu_bgv.setEnabled(true);
        if (mEcuAdapter != null) {
            mEcuAdapter.setCheckType(vType);
        }
        multiple_car_situation_bgv.setEnabled(false);

        // As in view mode, taps on the multi-condition items do nothing, and the adapter must not
        // be null.
        mMultipleCarSituationBaseAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 复制图片信息
     */
    private void setCopyPhotoInfoViewStatus() {
        // Copy mode: remarks, fast grading and ECU are all editable. The multi-condition grid and
        // its listener are left as they were.
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);
        if (fastGradingAdapter != null) {
            fastGradingAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (mEcuAdapter != null) {
            mEcuAdapter.setCheckType(vType);
        }
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }
}
