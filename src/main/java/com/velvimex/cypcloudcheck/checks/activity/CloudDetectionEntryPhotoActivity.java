package com.velvimex.cypcloudcheck.checks.activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseExpandableListView;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.CommonData;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.velvimex.cypcloudcheck.checks.utils.Utils;
import com.velvimex.cypcloudcheck.checks.view.CloudScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import java.util.List;

/**
 * Route path used by ARouter to open this screen. Callers that navigate by this path break if it
 * changes.
 */
@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter>
        implements CloudDetectionPhotoContract.View {

    /**
     * Log tag taken from the class name, so it follows a rename.
     */
    private final String TAG = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    private final int CLOUD_PHOTO_MODEL_BASIC = 0;//简配
    private final int CLOUD_PHOTO_MODEL_EXPEND = 1;//全配
    /**
     * Distinct codes used to tell apart the kinds of message this screen handles. Keep the values
     * unique.
     */
    private static final int CLOUD_PHOTO_MODEL_INFO = 404;
    private static final int CLOUD_PHOTO_PHOTO_INFO = 405;
    private static final int CLOUD_PHOTO_EXCEPTION_SAVE = 406;
    private static final int CLOUD_PHOTO_SET_IMAGE = 407;

    /**
     * The screen starts in the basic photo mode until a choice or loaded data changes it.
     */
    private int mPhotoModelInfo = CLOUD_PHOTO_MODEL_BASIC;

    public NBSTraceUnit _nbs_trace;

    /**
     * Local table names used for drafts. They must match the tables the database helper creates.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";
    private final String remarksInfoTable = "tb_remarksInfo";


    private CYPDBHelper dbHelper;
    public String dataSourceType;
    public String mAfterTheDiscount;
    private boolean isEcuRegister = false;
    private boolean isRealTimeReturn = false;
    private String mMultipleCarSituationId;
    private CloudDetectionInfoBean.DataBean mBasicDataBean;
    private CloudDetectionInfoBean.DataBean mExpendDataBean;
    private MultiSelectBaseAdapter fastGradingAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private CloudDetectionPhotoExpandableListAdapter expandAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter mCloudDetectionAdditionalPhotoExpandableListAdapter;
    private ValuationAddPhotoAdapter addPhotoAdapter;
    private EcuCheckBaseAdapter mEcuAdapter;
    private MultipleCarSituationBaseAdapter mMultipleCarSituationBaseAdapter;
    private CommonModel mCommonModel;
    private DataUtil mDataUtil;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private List<List<String>> mBasicModelPhotoInfoList;
    private List<List<String>> mExpendModePhotoInfoList;
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;
    private String mEcuId;
    /**
     * Remaining urgent uses start at zero until loaded data sets a value.
     */
    private int residualUrgentTimes = 0;//加急的剩余次数
    private List<String> fastGradingIdList;
    private CloudHandler mCloudHandler;
    private boolean isShowPhotoModeInfo = false;
    private MediaView mMediaView;
    private String fileName;
    private String folderName;
    private boolean isDataUpLoadStatus = false;
    private long lastClickTime;
    /**
     * Base directory for the supplementary photos taken or picked on this screen.
     */
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    private SelectPicPopupWindow menuWindow;

    // Handles the photo menu: take a new photo or pick one from the gallery
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every path through this listener reaches the exit call at the end. This keeps the
            // instrumentation enter and exit calls paired.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // The menu is dismissed before either action, so it never stays over the camera or the
            // gallery.
            menuWindow.dismiss();
            if (view.getId() == R.id.btn_take_photo) {
                // The camera activity starts only when the camera can be opened. Otherwise the
                // user gets a toast asking to enable the permission.
                if (PermissionUtils.isCameraCanUse()) {
                    // fileName is set before the capture starts, so the result can be stored under
                    // the name chosen for this photo. The folder name passed along is the current
                    // field value.
                    fileName = getFolderName();
                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("folderName", folderName);
                    mBundle.putString("fileName", fileName);
                    intent.putExtras(mBundle);
                    // Request code 10063 marks a camera result, and 10062 below marks a gallery
                    // result. The two must stay distinct.
                    startActivityForResult(intent, 10063);
                } else {
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (view.getId() == R.id.btn_pick_photo) {
                // The gallery path also reserves a file name first, the same way the camera path
                // does.
                fileName = getFolderName();
                mMediaView.selectPhoto(CloudDetectionEntryPhotoActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private HomeReceiver mHomeKeyReceiver = null;

    /**
     * Filled by ARouter injection from the launch extras. These fields are null until inject runs
     * and may stay null if the caller omits them.
     */
    @Autowired
    String vType;
    @Autowired
    String uu_id;
    @Autowired
    String drivingLicenseImagePath;
    @Autowired
    String EvaNo;
    @Autowired
    String detectionFlag;
    @Autowired
    String vin_code;
    @Autowired
    String mReportCode;
    @BindView(R2.id.cloud_detection_entry_sv)
    public CloudScrollView cloud_detection_entry_sv;
    @BindView(R2.id.cloud_detection_father_ll)
    public LinearLayout cloud_detection_father_ll;
    @BindView(R2.id.cloud_detection_edit_prompt_ll)
    public LinearLayout cloud_detection_edit_prompt_ll;
    @BindView(R2.id.cloud_detection_edit_prompt_model_title_tv)
    public TextView cloud_detection_edit_prompt_model_title_tv;
    @BindView(R2.id.cloud_detection_edit_prompt_model_content_tv)
    public TextView cloud_detection_edit_prompt_model_content_tv;
    @BindView(R2.id.cloud_detection_edit_dismiss_reason_tv)
    public TextView cloud_detection_edit_dismiss_reason_tv;
    @BindView(R2.id.cloud_detection_car_remarks_ll)
    public LinearLayout cloud_detection_car_remarks_ll;
    @BindView(R2.id.car_remarks_single_selection_ll)
    public LinearLayout car_remarks_single_selection_ll;
    @BindView(R2.id.car_remarks_cb)
    public CheckBox car_remarks_cb;
    @BindView(R2.id.car_remarks_content_ll)
    public LinearLayout car_remarks_content_ll;
    @BindView(R2.id.car_condition_label_layout)
    public LinearLayout car_condition_label_layout;
    @BindView(R2.id.car_condition_label_ll)
    public LinearLayout car_condition_label_ll;
    @BindView(R2.id.car_remarks_edt)
    public EditText car_remarks_edt;
    @BindView(R2.id.car_remarks_bgv)
    public BaseGridView car_remarks_bgv;
    @BindView(R2.id.cloud_detection_service_ll)
    public LinearLayout cloud_detection_service_ll;
    @BindView(R2.id.cloud_detection_service_valuation_ll)
    public LinearLayout cloud_detection_service_valuation_ll;
    @BindView(R2.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;
    @BindView(R2.id.cloud_detection_service_insured_cb)
    public CheckBox cloud_detection_service_insured_cb;
    @BindView(R2.id.cloud_detection_service_price_ll)
    public LinearLayout cloud_detection_service_price_ll;
    @BindView(R2.id.cloud_detection_service_price_tv)
    public TextView cloud_detection_service_price_tv;
    @BindView(R2.id.cloud_detection_service_original_price_tv)
    public TextView cloud_detection_service_original_price_tv;
    @BindView(R2.id.cloud_detection_config_choice_ll)
    public LinearLayout cloud_detection_config_choice_ll;
    @BindView(R2.id.cloud_detection_config_choice_cb)
    public CheckBox cloud_detection_config_choice_cb;
    @BindView(R2.id.cloud_detection_film_ll)
    public LinearLayout cloud_detection_film_ll;
    @BindView(R2.id.cloud_detection_film_cb)
    public CheckBox cloud_detection_film_cb;
    @BindView(R2.id.cloud_detection_photo_ll)
    public LinearLayout cloud_detection_photo_ll;
    @BindView(R2.id.cloud_detection_take_photo_ll)
    public RelativeLayout cloud_detection_take_photo_ll;
    @BindView(R2.id.cloud_detection_basic_layout)
    public RelativeLayout cloud_detection_basic_layout;
    @BindView(R2.id.cloud_detection_basic_cb)
    public CheckBox cloud_detection_basic_cb;
    @BindView(R2.id.cloud_detection_basic_iv)
    public ImageView cloud_detection_basic_iv;
    @BindView(R2.id.cloud_detection_basic_up_tv)
    public TextView cloud_detection_basic_up_tv;
    @BindView(R2.id.cloud_detection_basic_down_tv)
    public TextView cloud_detection_basic_down_tv;
    @BindView(R2.id.cloud_detection_extend_layout)
    public RelativeLayout cloud_detection_extend_layout;
    @BindView(R2.id.cloud_detection_extend_cb)
    public CheckBox cloud_detection_extend_cb;
    @BindView(R2.id.cloud_detection_extend_iv)
    public ImageView cloud_detection_extend_iv;
    @BindView(R2.id.cloud_detection_extend_up_tv)
    public TextView cloud_detection_extend_up_tv;
    @BindView(R2.id.cloud_detection_extend_down_tv)
    public TextView cloud_detection_extend_down_tv;
    @BindView(R2.id.cloud_detection_photo_belv)
    public BaseExpandableListView cloud_detection_photo_belv;
    @BindView(R2.id.cloud_detection_additional_photo_ll)
    public LinearLayout cloud_detection_additional_photo_ll;
    @BindView(R2.id.cloud_detection_additional_photo_belv)
    public BaseExpandableListView cloud_detection_additional_photo_belv;
    @BindView(R2.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;
    @BindView(R2.id.cloud_detection_model_title_tv)
    public TextView cloud_detection_model_title_tv;
    @BindView(R2.id.cloud_detection_model_desc_ll)
    public LinearLayout cloud_detection_model_desc_ll;
    @BindView(R2.id.cloud_detection_urgent_layout)
    public RelativeLayout cloud_detection_urgent_layout;
    @BindView(R2.id.cloud_detection_urgent_ll)
    public LinearLayout cloud_detection_urgent_ll;
    @BindView(R2.id.cloud_detection_urgent_cb)
    public CheckBox cloud_detection_urgent_cb;
    @BindView(R2.id.cloud_detection_urgent_iv)
    public ImageView cloud_detection_urgent_iv;
    @BindView(R2.id.cloud_detection_urgent_content_tv)
    public TextView cloud_detection_urgent_content_tv;
    @BindView(R2.id.cloud_detection_urgent_desc_tv)
    public TextView cloud_detection_urgent_desc_tv;
    @BindView(R2.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;
    @BindView(R2.id.wei_bao_search_iv)
    public ImageView wei_bao_search_iv;
    @BindView(R2.id.cloud_detection_vedio_ll)
    public LinearLayout cloud_detection_vedio_ll;
    @BindView(R2.id.cloud_detection_vedio_cb)
    public CheckBox cloud_detection_vedio_cb;
    @BindView(R2.id.video_title)
    public TextView video_title;
    @BindView(R2.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;
    @BindView(R2.id.ecu_cb)
    public CheckBox ecu_cb;
    @BindView(R2.id.ecu_bgv)
    public BaseGridView ecu_bgv;
    @BindView(R2.id.multiple_car_situation_parent_ll)
    public LinearLayout multiple_car_situation_parent_ll;
    @BindView(R2.id.multiple_car_situation_cb)
    public CheckBox multiple_car_situation_cb;
    @BindView(R2.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;
    @BindView(R2.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;
    @BindView(R2.id.fast_grading_cb)
    public CheckBox fast_grading_cb;
    @BindView(R2.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cloud_detection_entry_photo;
    }

    @Override
    public CloudDetectionPhotoPresenter initPresenter() {
        return new CloudDetectionPhotoPresenter(this);
    }

    @Override
    protected void init() {
        // Sets the toolbar texts and the top margin once the layout is bound.
        setToobarRightText(getResources().getString(R.string.check_save_draft));
        setToolBarTitle(getResources().getString(R.string.check_perfect_car_info));
        setLayoutMarginTop(cloud_detection_father_ll);
    }

    @Override
    protected void onClickToolbarLeft() {
        // Ignores a second tap in quick succession, so the screen is not finished twice.
        if (!DisplayUtil.isFastDoubleClick())
            this.finish();
    }

    @Override
    protected void onClickToolbarRightText() {
        // The quick-tap guard also keeps one tap from saving the draft twice. The marker is
        // written before the save starts.
        if (!DisplayUtil.isFastDoubleClick()) {
            CheckFilePutUtils.writeFile("cloud_detection_keep_one");
            saveOrUpdateDraft(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing started here is closed by exitMethod at the end of onCreate. Any early
        // return would have to exit as well.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onCreate()");
        // The order matters. initCloudDetection injects the routed fields and creates the helpers,
        // handler and database. The grid and label setup comes next. setCloudDetectionInfo, which
        // reads vType and the report code, follows, and listeners are attached last.
        initCloudDetection();
        initFastGradingGrid();
        initMultipleCarSituationGrid();
        initCarConditionLabel();
        initRemarksPhotoName();
        setCloudDetectionInfo();
        setListener();
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> landscape");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> portrait");
        }
    }

    @Override
    protected void onRestart() {
        // Begin and end instrumentation calls wrap the lifecycle work, and they must stay paired.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onRestart()");
        // The home-key flag is only logged here, and no state changes on restart.
        if (CommonData.isHomeKey) {
            Log.i(TAG, "->isHomeKey");
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The orientation checks below only log. vedioText then refreshes the video text each time
        // the screen comes back.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onResume()");
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_portrait");
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_landscape");
        }
        vedioText();
    }

    private void initCloudDetection() {
        // Must run first, because the @Autowired fields stay unset until injection. Everything
        // after this in onCreate reads them.
        ARouter.getInstance().inject(this);
        Utils.checkSDCardStatus(this);
        // Registers the activity for bus events once the helpers below are ready to use.
        RxBus2.get().register(this);
        registerHomeKeyReceiver(getApplicationContext());
        mDataUtil = DataUtil.getInstance();
        mCommonModel = CommonModel.getInstance();
        mMediaView = MediaView.getInstance();
        // Creates the database helper only once, even if this method runs again on the same
        // instance.
        if (dbHelper == null) dbHelper = CYPDBHelper.create(this);
        // The handler receives this activity, so messages it posts can act on this screen.
        mCloudHandler = new CloudHandler(this);
    }

    private void setCloudDetectionInfo() {
        Log.i("cloudCheck", " -> vType: " + vType);
        Log.i("cloudCheck", " -> uu_id: " + uu_id);
        Log.i("cloudCheck", " -> reportCode: " + mReportCode);
        CheckFilePutUtils.writeFile("cloud_detection_next_step$" + mReportCode);
        int mGlobalRejectOrClose = DataUtil.getGlobalRejectOrClose();
        // A type "2" report is shown as type "5" (view only, with a close button) when the global
        // reject-or-close value is 20951. This has to run before the switch so the remapped value
        // picks the branch. The empty check makes the equals call null-safe.
        if (!TextUtils.isEmpty(vType) && vType.equals("2") && mGlobalRejectOrClose == 20951) {
            vType = "5";
        }

        // Each branch sets the right-hand toolbar view, the view mode and the data source. Types
        // 2, 3, 5, 7 and 8 load the report from the server. Types 4 and 6 and any other value load
        // a local draft.
        switch (vType) {

            case "2":
                setRightViewStatus(false);
                setEditPhotoInfoViewStatus();
                requestReportInfoApi();
                requestCarValuationStatusApi();
                break;

            case "3":
                setRightViewStatus(false);
                setSeePhotoInfoViewStatus();
                requestReportInfoApi();
                requestCarValuationStatusApi();

                break;

            // Type 5 reuses the view-only layout but shows the upload button relabelled as a close
            // action.
            case "5":
                setRightViewStatus(false);
                setSeePhotoInfoViewStatus();
                requestReportInfoApi();
                requestCarValuationStatusApi();
                cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
                cloud_detection_photo_upload_btn.setText("关闭");
                break;
            // Type 6 follows type 4 without initRemarksPhoto. The remarks photo setup then comes
            // only from initRemarksPhotoName in onCreate.
            case "6":
                // Clears the global evaluation number so a draft opened here does not carry the
                // number of a report opened earlier.
                DataUtil.setGlobalEvaluationNo("");
                queryCopyReportSaveDraftFlag(uu_id);
                showPhotoDraft(mReportCode);
                break;
            case "7":
                // Type "7" is rewritten to "2" so that later code treats the screen as plain edit
                // mode. isRealTimeReturn keeps the only record that the screen was opened as "7".
                vType = "2";
                isRealTimeReturn = true;
                setRightViewStatus(false);
                setEditPhotoInfoViewStatus();
                requestReportInfoApi();
                requestCarValuationStatusApi();
                break;
            case "8":
                setRightViewStatus(false);
                setEditModifyPhotoInfoViewStatus();
                requestReportInfoApi();
                requestCarValuationStatusApi();
                break;
            case "4":
                DataUtil.setGlobalEvaluationNo("");
                queryCopyReportSaveDraftFlag(uu_id);
                showPhotoDraft(mReportCode);
                initRemarksPhoto();
                break;
            // Any unknown or empty type is treated as a new draft, with no copy-report flag query.
            default:
                DataUtil.setGlobalEvaluationNo("");
                showPhotoDraft(mReportCode);
                initRemarksPhoto();
                break;
        }
        // Runs for every type, after the branch has started its own requests. Nothing is sent when
        // the report code is empty.
        weiBaoSearchApi(mReportCode);
    }

    /**
     * Does nothing for a null or empty code, so no request goes out without a report.
     */
    private void requestInitApi(String reportCode) {
        if (!TextUtils.isEmpty(reportCode)) {
            presenter.initCloudInfoPresenter(this, reportCode);
        }
    }

    private void weiBaoSearchApi(String reportCode) {
        if (!TextUtils.isEmpty(reportCode)) {
            presenter.getWeiBaoSearchPresenter(this, reportCode);
        }
    }

}
