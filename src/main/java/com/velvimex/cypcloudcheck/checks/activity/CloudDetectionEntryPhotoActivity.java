/*
 * An Android screen for the photo step of a vehicle inspection report. It loads a photo template
 * from the server or from a local SQLite draft, depending on vType, and keeps two copies of it: a
 * basic one without extend items and an extend one with all items. Camera results arrive as RxBus
 * events and are written into both copies. The user's choices are checked and then uploaded
 * through the presenter before a JSON form is submitted. Worker threads read the database or build
 * the copies and post their results to CloudHandler by message code, so every view update runs on
 * the main thread. Drafts are kept in local tables keyed by report code and uu_id, and are deleted
 * after a successful submit.
 */
package com.velvimex.cypcloudcheck.checks.activity;
import com.velvimex.cypcloudcheck.cameras.RxBusCameraEvent;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;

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
import android.graphics.Color;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.checks.bean.EcuAccountBean;
import com.velvimex.cypcloudcheck.checks.bean.EcuResultBean;
import com.velvimex.cypcloudcheck.checks.utils.UILayoutUtils;
import com.velvimex.cypcloudcheck.diagnose.CheckDiagnoseManager;
import java.util.ArrayList;
import java.util.HashMap;
import android.view.MotionEvent;
import com.velvimex.cypcloudcheck.basecomponents.dialog.CheckTipDialog;
import com.velvimex.cypcloudcheck.cameras.VideoRecordActivity;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Stack;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cypcloudcheck.basecomponents.application.ActivityController;
import com.velvimex.cypcloudcheck.basecomponents.application.CheckSDKUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.LogComUtil;
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import org.json.JSONObject;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.UriUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.cameras.utils.MemoryUtils;
import com.velvimex.cypcloudcheck.checks.bean.CheckPhotoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import java.lang.reflect.Type;

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter>
        implements CloudDetectionPhotoContract.View {

    private final String TAG = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    /**
     * Values of mPhotoModelInfo: 0 means the basic copy is current, 1 means the extend copy. Many
     * handlers compare against the literals 0 and 1 rather than these names, so the values must
     * stay as they are.
     */
    private final int CLOUD_PHOTO_MODEL_BASIC = 0;//简配
    private final int CLOUD_PHOTO_MODEL_EXPEND = 1;//全配
    /**
     * Message codes for CloudHandler: 404 posts the item-list text, 405 the photo grids, 406 asks
     * for a silent draft save and 407 asks for a list redraw. handleMessage switches on the bare
     * numbers, so these constants and those case labels must stay equal.
     */
    private static final int CLOUD_PHOTO_MODEL_INFO = 404;
    private static final int CLOUD_PHOTO_PHOTO_INFO = 405;
    private static final int CLOUD_PHOTO_EXCEPTION_SAVE = 406;
    private static final int CLOUD_PHOTO_SET_IMAGE = 407;

    /**
     * Starts at basic. It is set again by showPhotoModeInfo, showReportInfoView, showPhotoDraft
     * and the two mode layout clicks. It decides which bean every validation, draft write, form
     * build and upload uses.
     */
    private int mPhotoModelInfo = CLOUD_PHOTO_MODEL_BASIC;

    public NBSTraceUnit _nbs_trace;

    /**
     * Local tables: vehicle draft rows keyed by uu_id, photo draft rows keyed by reportCode, and
     * photo remarks keyed by key_id. saveOneDraft, updateOneDraft and the remarks queries spell
     * out the same names as literals instead of using these fields.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";
    private final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";
    private final String remarksInfoTable = "tb_remarksInfo";


    /**
     * Created once in initCloudDetection. The query helpers return null while it is null, and
     * callers treat null like an empty result.
     */
    private CYPDBHelper dbHelper;
    /**
     * Read from the vehicle draft by queryCopyReportSaveDraftFlag. The value "1" sends
     * submitCheckInfo down the upLoadCopyPhoto route whatever vType is.
     */
    public String dataSourceType;
    /**
     * Discounted price text taken from showSkuInfoView. It is sent as afterTheDiscount in the
     * form, or as an empty string if the price never arrived.
     */
    public String mAfterTheDiscount;
    /**
     * Set once initECUGrid has registered the diagnose receiver, so that onDestroy unbinds only a
     * receiver that was actually set up.
     */
    private boolean isEcuRegister = false;
    /**
     * Set only by vType 7, which is then handled as type 2. This flag is the only trace of the
     * original type left, and it goes into the form as isRealTimeReturn.
     */
    private boolean isRealTimeReturn = false;
    private String mMultipleCarSituationId;
    /**
     * The basic and extend copies built by setBasicExpandModelData, or the beans restored from a
     * draft or a report. Either one may be null. For example, a report in extend mode fills only
     * mExpendDataBean.
     */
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
    /**
     * Item text for each mode, one inner list per category: the category name first, then the item
     * descriptions. setPhotoModelInfoGrid draws it.
     */
    private List<List<String>> mBasicModelPhotoInfoList;
    private List<List<String>> mExpendModePhotoInfoList;
    /**
     * Condition labels shown as chips. submitCheckInfo accepts an empty remarks text when this
     * list is non-empty, and the form sends the list as lableList.
     */
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;
    /**
     * Latest maintenance query result. Its address decides whether the icon opens a page or
     * repeats the query.
     */
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;
    private String mEcuId;
    private int residualUrgentTimes = 0;//加急的剩余次数
    /**
     * Ids chosen in the fast grading grid. The adapter callback replaces the whole list on each
     * tap. When the section is visible, submit needs at least one id, and the form joins the ids
     * with commas.
     */
    private List<String> fastGradingIdList;
    /**
     * Main-thread handler that worker threads post to. It holds the activity only weakly.
     */
    private CloudHandler mCloudHandler;
    /**
     * False while the item list for a mode is on screen. It turns true once shooting starts or a
     * draft is shown. After that, mode clicks clear the item list instead of redrawing it, and the
     * additional photo section may appear.
     */
    private boolean isShowPhotoModeInfo = false;
    private MediaView mMediaView;
    /**
     * Base name of the remarks photo file and its folder name, both made by getFolderName.
     * folderName is fixed for the life of the page, while fileName gets a new value for each new
     * photo.
     */
    private String fileName;
    private String folderName;
    /**
     * Set after a successful submit. saveOrUpdateDraft, including the call in onStop, then does
     * nothing, so the draft that is being deleted is not written back.
     */
    private boolean isDataUpLoadStatus = false;
    /**
     * Time of the last tap seen by isFastMaxDrop, in milliseconds. It is updated on every call,
     * including dropped ones.
     */
    private long lastClickTime;
    /**
     * Root folder for remarks photos. Each page works in Path + folderName + "/".
     */
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * The take-or-pick popup. It is created in setRemarksPhotoPop and dismissed by itemsOnClick
     * before either action runs.
     */
    private SelectPicPopupWindow menuWindow;

    // Handles the photo menu: take a new photo or pick one from the gallery
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // The popup closes first. Both actions give fileName a new timestamp so a new picture
            // never overwrites an earlier one in the same folder.
            menuWindow.dismiss();
            if (view.getId() == R.id.btn_take_photo) {
                if (PermissionUtils.isCameraCanUse()) {
                    fileName = getFolderName();
                    Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("folderName", folderName);
                    mBundle.putString("fileName", fileName);
                    intent.putExtras(mBundle);
                    // Request 10063 makes onActivityResult rebuild the remark badges when the
                    // photo page returns.
                    startActivityForResult(intent, 10063);
                } else {
                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (view.getId() == R.id.btn_pick_photo) {
                fileName = getFolderName();
                // This result returns as 10062. onActivityResult copies the picture into the
                // additional photo folder and then also runs the 10063 badge refresh.
                mMediaView.selectPhoto(CloudDetectionEntryPhotoActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Registered in initCloudDetection and unregistered in onDestroy, both on the application
     * context.
     */
    private HomeReceiver mHomeKeyReceiver = null;

    /**
     * Filled by ARouter.inject from bundle keys of the same names, as put by the static start
     * methods. vType selects the page mode, uu_id keys the vehicle draft, and mReportCode keys the
     * photo draft and most server requests.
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

    /**
     * 驳回理由
     */
    @BindView(2131624795)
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
        setToobarRightText(getResources().getString(R.string.check_save_draft));
        setToolBarTitle(getResources().getString(R.string.check_perfect_car_info));
        setLayoutMarginTop(cloud_detection_father_ll);
    }

    @Override
    protected void onClickToolbarLeft() {
        // isFastDoubleClick ignores a second quick tap, so the page is not asked to finish twice.
        if (!DisplayUtil.isFastDoubleClick())
            this.finish();
    }

    @Override
    protected void onClickToolbarRightText() {
        // Writes a trace entry and saves the draft with a toast. saveOrUpdateDraft does nothing
        // unless vType is 1, 4 or 6 and nothing has been submitted.
        if (!DisplayUtil.isFastDoubleClick()) {
            CheckFilePutUtils.writeFile("cloud_detection_keep_one");
            saveOrUpdateDraft(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onCreate()");
        // The order matters. initCloudDetection injects the route fields and creates the helpers
        // that everything after it uses. The grids must exist before setCloudDetectionInfo
        // disables them or swaps their listeners. initRemarksPhotoName fixes folderName before the
        // remarks adapter builds its path. Listeners are set last.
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
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onRestart()");
        // Only logs. HomeReceiver sets this flag, and nothing shown here clears it.
        if (CommonData.isHomeKey) {
            Log.i(TAG, "->isHomeKey");
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onResume()");
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_portrait");
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Log.e("cloudCheck", " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName() + "-> onConfigurationChanged -> cloud_landscape");
        }
        // Redraws the video badge from the current mode's list each time the page comes back to
        // the front.
        vedioText();
    }

    private void initCloudDetection() {
        // Route injection comes first because the later onCreate steps read vType, mReportCode and
        // uu_id.
        ARouter.getInstance().inject(this);
        Utils.checkSDCardStatus(this);
        // Registration makes the bus deliver to onRxBusEventBean and onRxBusCameraEvent. onDestroy
        // unregisters.
        RxBus2.get().register(this);
        registerHomeKeyReceiver(getApplicationContext());
        mDataUtil = DataUtil.getInstance();
        mCommonModel = CommonModel.getInstance();
        mMediaView = MediaView.getInstance();
        if (dbHelper == null) dbHelper = CYPDBHelper.create(this);
        // The handler is built on the main thread, so the messages that worker threads post are
        // handled there.
        mCloudHandler = new CloudHandler(this);
    }

    private void setCloudDetectionInfo() {
        Log.i("cloudCheck", " -> vType: " + vType);
        Log.i("cloudCheck", " -> uu_id: " + uu_id);
        Log.i("cloudCheck", " -> reportCode: " + mReportCode);
        CheckFilePutUtils.writeFile("cloud_detection_next_step$" + mReportCode);
        // A type 2 report is shown as type 5, which is read-only with a close button, when the
        // global reject-or-close value equals 20951.
        int mGlobalRejectOrClose = DataUtil.getGlobalRejectOrClose();
        if (!TextUtils.isEmpty(vType) && vType.equals("2") && mGlobalRejectOrClose == 20951) {
            vType = "5";
        }

        // Each branch sets the right-hand toolbar view, the view mode and the data source. Types
        // 2, 3, 5, 7 and 8 load the report from the server. Types 4 and 6 and any other value load
        // a local draft. A missing type is kept as empty, as the pages opened from here read it.
        if (vType == null) {
            // The switch needs a non-null key. An empty type falls to the default branch, which
            // loads a local draft.
            vType = "";
        }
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

            case "5":
                setRightViewStatus(false);
                setSeePhotoInfoViewStatus();
                requestReportInfoApi();
                requestCarValuationStatusApi();
                // The button reads "关闭". submitCheckInfo checks this exact text and then only
                // closes pages instead of uploading.
                cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
                cloud_detection_photo_upload_btn.setText("关闭");
                break;
            case "6":
                // Clears the global evaluation number. The vehicle draft is read for
                // dataSourceType before the photo draft or template loads, so a copied report is
                // recognised at submit time.
                DataUtil.setGlobalEvaluationNo("");
                queryCopyReportSaveDraftFlag(uu_id);
                showPhotoDraft(mReportCode);
                break;
            case "7":
                // Rewritten to "2" so every later vType check treats this as an edit. Only
                // isRealTimeReturn keeps track that it was type 7.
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
                // Type 4 and the default branch also build the remarks photo grid. Type 6 does
                // not.
                initRemarksPhoto();
                break;
            default:
                DataUtil.setGlobalEvaluationNo("");
                showPhotoDraft(mReportCode);
                initRemarksPhoto();
                break;
        }
        // Runs for every type. It sends nothing when the report code is empty.
        weiBaoSearchApi(mReportCode);
    }

    private void requestInitApi(String reportCode) {
        // Template request. With an empty report code nothing is sent and the photo area stays
        // empty.
        if (!TextUtils.isEmpty(reportCode)) {
            presenter.initCloudInfoPresenter(this, reportCode);
        }
    }

    private void weiBaoSearchApi(String reportCode) {
        if (!TextUtils.isEmpty(reportCode)) {
            presenter.getWeiBaoSearchPresenter(this, reportCode);
        }
    }

    /**
     * 初始化ECU检测
     */
    private void initECUGrid() {

        if (mDataUtil != null) {
            // Without a report code nothing is registered, no grid is built and isEcuRegister
            // stays false.
            if(TextUtils.isEmpty(mReportCode)){
                DialogUtils.showToast(this,"报告号不能为空！");
                return;
            }
            //注册ECU检测广播
            CheckDiagnoseManager.getDiagnoseManagerInstance().initReceiver(getApplicationContext(),mReportCode);
            // Lets onDestroy know that unbindReciver is needed.
            isEcuRegister = true;
            final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getEcuList();

            mEcuAdapter = new EcuCheckBaseAdapter(this,arrayList);
            ecu_bgv.setAdapter(mEcuAdapter);

            //ECU检测选择
            mEcuAdapter.setOnGridItemClickListener(new EcuCheckBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View convertView, int position,boolean isSelect) {
                    // When the adapter reports isSelect, the id becomes "-1", which
                    // submitCheckInfo treats the same as no choice. Ids "0" and "1" only write a
                    // trace entry, "3" starts a device check and "2" opens the stored result page.
                    if(isSelect){
                        mEcuId = "-1";
                    }else {
                        mEcuId = arrayList.get(position).get("id");
                    }
                    Log.i(TAG, "ecuId->" + mEcuId);
                    mEcuAdapter.setSelection(position);
                    mEcuAdapter.notifyDataSetChanged();
                    if(!TextUtils.isEmpty(mEcuId)&&mEcuId.equals("0")){
                        CheckFilePutUtils.writeFile("cloud_detection_no_device");
                    }else if(!TextUtils.isEmpty(mEcuId)&&mEcuId.equals("1")){
                        CheckFilePutUtils.writeFile("cloud_detection_no_ecu");
                    }else if(!TextUtils.isEmpty(mEcuId)&&mEcuId.equals("3")){
                        CheckFilePutUtils.writeFile("cloud_detection_start_two");

                        //获取ECU帐号信息
                        mCommonModel.getEcuAccountDataApi(CloudDetectionEntryPhotoActivity.this, new ICommonDataCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                EcuAccountBean.DataBean response = (EcuAccountBean.DataBean) result;

                                String deviceNum = response.getDeviceNumber();
                                String userName = response.getServiceAccounts();
                                String passWord = response.getServicePwd();

                                // The account must supply a device number, an account name and a
                                // password. The first empty one is reported and the check does not
                                // start.
                                if (TextUtils.isEmpty(deviceNum)) {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "设备号不能为空！");
                                } else if (TextUtils.isEmpty(userName)) {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "ecu帐号不能为空！");
                                } else if (TextUtils.isEmpty(passWord)) {
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "ecu密码不能为空！");
                                } else {
                                    //启动ECU检测
                                    CheckDiagnoseManager.getDiagnoseManagerInstance().gotoCheckEcu(deviceNum,userName,passWord,
                                            //回调
                                            new CheckDiagnoseManager.EcuCallBackLisener() {
                                                @Override
                                                public void ecuUpLoadCheckDataSuccess() {
                                                    if(mEcuAdapter!=null){
                                                        // After a successful upload, grid position 3 is
                                                        // selected, the select flag is cleared and check
                                                        // result 1 is stored, then the grid is redrawn.
                                                        mEcuAdapter.setSelection(3);
                                                        mEcuAdapter.setSelect(false);
                                                        mEcuAdapter.setCheckResult(1);
                                                        mEcuAdapter.notifyDataSetChanged();
                                                    }
                                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu检测成功！");
                                                }

                                                @Override
                                                public void ecuCheckFailed() {
                                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu检测失败！");
                                                }

                                                @Override
                                                public void ecuUpLoadCheckDataFailed() {
                                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "Ecu上传失败！");
                                                }

                                            });
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage, Exception esp) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, errorMessage);
                            }
                        });
                    }else if(!TextUtils.isEmpty(mEcuId)&&mEcuId.equals("2")){
                        //查看ECu结果
                        CheckFilePutUtils.writeFile("cloud_detection_result");
                        //获取ecu网址
                        mCommonModel.seeEcuDataApi(CloudDetectionEntryPhotoActivity.this, mReportCode, new ICommonDataCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                EcuResultBean response = (EcuResultBean) result;
                                // A null response or an empty data field counts as failure.
                                // Otherwise the data field is the page address opened in the web
                                // bridge.
                                if(response==null||TextUtils.isEmpty(response.getData())){
                                    DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "查看Ecu结果失败！");
                                    return;
                                }
                                CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                                cloudBridgeBean.setWebURL(response.getData());
                                cloudBridgeBean.setTitle("查看Ecu结果");
                                CommonCloudBridgeActivity
                                        .startCloudBridgeIntent(CloudDetectionEntryPhotoActivity.this, cloudBridgeBean,false, true,false, 0);
                            }

                            @Override
                            public void onFailure(String errorMessage, Exception esp) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, errorMessage);
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * 快速评车多选
     */
    private void initFastGradingGrid() {

        if (mDataUtil != null) {

            // Starts empty, so submit sees no choice until the adapter reports one.
            fastGradingIdList = new ArrayList<>();

            ArrayList<HashMap<String,String>> arrayList = mDataUtil.getFastGradingList();
            fastGradingAdapter = new MultiSelectBaseAdapter(this, arrayList);
            fast_grading_bgv.setAdapter(fastGradingAdapter);
            fastGradingAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View convertView, int position,List<String> ids) {

                    // The adapter hands back the whole current id list after each tap, so this
                    // replaces the list rather than adding to it.
                    fastGradingIdList = ids;

                }
            },true);
        }

    }

    /**
     * 多车情况
     */
    private void initMultipleCarSituationGrid() {

        if (mDataUtil != null) {
            final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getMultipleCarSituationList();
            mMultipleCarSituationBaseAdapter = new MultipleCarSituationBaseAdapter(this, arrayList);
            multiple_car_situation_bgv.setAdapter(mMultipleCarSituationBaseAdapter);
            mMultipleCarSituationBaseAdapter.setOnGridItemClickListener(new MultipleCarSituationBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View convertView, int position) {
                    // Single choice. The last tapped id wins and the adapter highlights only that
                    // position.
                    mMultipleCarSituationId = arrayList.get(position).get("id");
                    mMultipleCarSituationBaseAdapter.setSelection(position);
                    mMultipleCarSituationBaseAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 初始化车况标签
     */
    private void initCarConditionLabel() {
        // Starts empty. It is filled from the label list of the template, the draft or the report.
        mCarConditionLabelBeanLists = new ArrayList<>();
    }

    /**
     *  设置车况标签
     */
    private void setCarConditionLabelLists(final List<GetConflictReportLableResponse.DataBean> mList){
        // Clears and then copies, so the field holds only the newest labels. Each label is drawn
        // as a chip. Tapping one opens the condition choice page when a report code exists.
        if(mCarConditionLabelBeanLists!=null&&mCarConditionLabelBeanLists.size()>0){
            mCarConditionLabelBeanLists.clear();
        }
        if(mCarConditionLabelBeanLists!=null){
        mCarConditionLabelBeanLists.addAll(mList);
        UILayoutUtils.getInstance().automaticFitText(this,
                car_condition_label_ll,
                mCarConditionLabelBeanLists,
                R.drawable.check_conflict_tips_selected_bg,
                Color.parseColor("#538EEB"),
                new UILayoutUtils.CallBackLableOnClickListener() {
                    @Override
                    public void labelOnClickListener(View view, int pos) {
                        if(!TextUtils.isEmpty(mReportCode)){
                            CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(CloudDetectionEntryPhotoActivity.this,
                                    mReportCode);
                        }
                    }
                });
        }
    }

    /**
     * 获取商品信息
     */
    private void initSkuInfoApi() {
        String goodType = "0";
        // goodType is "2" when the valuation package box is ticked and "0" otherwise. The box is
        // read at call time, so a later status reply that changes the box does not change this
        // request.
        if (cloud_detection_service_valuation_cb.isChecked()) {
            goodType = "2";
        } else if (!cloud_detection_service_valuation_cb.isChecked()) {
            goodType = "0";
        }
        String shopMemberCode = "";
        // Each login field stays empty when no user is logged in. clienttype is always "0".
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            shopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        String uid = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            uid = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }

        String clienttype = "0";
        String onlineid = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            onlineid = CypGlobalBaseInfo.getLoginUserDataBean().getSsionId();
        }
        String loginnamecode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            loginnamecode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }

        presenter.getSkuPresenter(this, goodType, shopMemberCode, uid, clienttype, onlineid, loginnamecode);
    }

    private void requestReportInfoApi() {
        // The report request needs a code. Without one, showReportInfoView is never reached.
        if(!TextUtils.isEmpty(mReportCode)){
        presenter.getReportInfoPresenter(this,mReportCode);
        }
    }

    /**
     * 获取车辆估值状态
     */
    private void requestCarValuationStatusApi() {
        // The evaluation number sent to the presenter is EvaNo when it is set, otherwise
        // DataUtil.getGlobalEvaluationNo().
        String evaluationNo = !TextUtils.isEmpty(EvaNo) ? EvaNo : DataUtil.getGlobalEvaluationNo();
        String spMbCode = "";
        // Stays empty when there is no login or no shop code. The check further down then closes
        // the page.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            if (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
                spMbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
            }
        }
        // Stops when EvaNo and the global number are both empty strings.
        if (TextUtils.isEmpty(EvaNo) && evaluationNo != null && TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "估值单号为空!");
            // The method returns after finish(), so no request is sent when either check fails.
            finish();
            return;
        }
        if (TextUtils.isEmpty(spMbCode)) {
            DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "店铺为空!");
            finish();
            return;
        }
        presenter.getCarValuationStatusPresenter(this, evaluationNo, spMbCode);
    }

    /**
     * 按钮监听
     **/
    private void setListener() {
        //基础模式照片
        cloud_detection_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the basic copy and updates both mode icons. Before shooting starts,
                // the basic item list is shown. Afterwards the item area is cleared instead. The
                // photo list is then redrawn from the basic bean, with the extend bean handed over
                // as the other model.
                mPhotoModelInfo = 0;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_unselected_icon);
                if (!isShowPhotoModeInfo) {
                    cloud_detection_model_title_tv.setText("基础照片模式拍摄项");
                    setPhotoModelInfoGrid(mBasicModelPhotoInfoList);
                } else {
                    cloud_detection_model_title_layout.setVisibility(View.GONE);
                    View child0 = cloud_detection_model_desc_ll.getChildAt(0);
                    if (null != child0) {
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }
                if (null != expandAdapter && null != mBasicDataBean) {
                    if (null != mExpendDataBean) {
                        expandAdapter.setOtherModelList(mExpendDataBean);
                    }
                    expandAdapter.updateListView(mBasicDataBean);
                }
            }
        });
        //扩展照片模式照片
        cloud_detection_extend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the basic handler with the two beans and icons swapped.
                mPhotoModelInfo = 1;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_unselected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);
                if (!isShowPhotoModeInfo) {
                    cloud_detection_model_title_tv.setText("扩展照片模式拍摄项");
                    setPhotoModelInfoGrid(mExpendModePhotoInfoList);
                } else {
                    cloud_detection_model_title_layout.setVisibility(View.GONE);
                    View child0 = cloud_detection_model_desc_ll.getChildAt(0);
                    if (null != child0) {
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }
                if (null != expandAdapter && null != mExpendDataBean) {
                    if (null != mBasicDataBean) {
                        expandAdapter.setOtherModelList(mBasicDataBean);
                    }
                    expandAdapter.updateListView(mExpendDataBean);
                }
            }
        });
        //拍照布局
        cloud_detection_take_photo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within one second of the previous one is ignored.
                if (isFastMaxDrop()) return;
                CheckFilePutUtils.writeFile("cloud_detection_start_one");
                List<CloudDetectionInfoBean.DataBean.ListBean> mList = null;
                // Takes the item list of the current mode. With no bean for that mode, mList stays
                // null and nothing happens.
                if (mPhotoModelInfo == 0) {//基础模式照片
                    if (null != mBasicDataBean) {
                        mList = mBasicDataBean.getList();
                    }
                } else if (mPhotoModelInfo == 1) {//扩展模式照片
                    if (null != mExpendDataBean) {
                        mList = mExpendDataBean.getList();
                    }
                }
                // Within the first category that has items, finds the first slot with neither a
                // local nor a server photo and asks the adapter to open the camera there. That
                // also marks shooting as started. Afterwards the item list is hidden and the photo
                // grid is shown.
                if (null != mList && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBeanList = mList.get(i).getImageInfos();
                        if (null != mImageInfosBeanList && mImageInfosBeanList.size() > 0) {
                            for (int j = 0; j < mImageInfosBeanList.size(); j++) {
                                String localPhotoPath = mImageInfosBeanList.get(j).getLocalPhotoPath();
                                String fullPhotoPath = mImageInfosBeanList.get(j).getFullPhotoPath();
                                if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(fullPhotoPath)) {
                                    if (null != expandAdapter) {
                                        isShowPhotoModeInfo = true;
                                        expandAdapter.defaultIntent(i, j, true);
                                    }
                                    Log.i("cloudCheck", " -> defaultIntent -> i：" + i + " -> j：" + j);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    //当列表中第一条数据启动相机后，显示更新布局状态
                    setControlDisplayState();
                }
            }
        });
        //照片上传
        cloud_detection_photo_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCheckInfo();
            }
        });
        //服务估值打包
        cloud_detection_service_valuation_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Simple toggle. The box state is what the SKU request and the form read later.
                if (cloud_detection_service_valuation_cb.isChecked()) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!cloud_detection_service_valuation_cb.isChecked()) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                }
            }
        });
        //加急规则说明
        cloud_detection_urgent_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule lines come from the basic bean whatever the mode. With no basic bean,
                // the dialog opens without lines.
                final CheckTipDialog customDialog = new CheckTipDialog(CloudDetectionEntryPhotoActivity.this, R.style.check_tip_dialog);
                customDialog.setTitle("加急规则");
                if (null != mBasicDataBean) {
                    List<String> urgentItemList = mBasicDataBean.getUrgentItemList();
                    customDialog.setMsg(urgentItemList);
                }
                customDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            }
        });
        //加急检测
        cloud_detection_urgent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining count is read again from the current mode's bean each time, so the
                // message shows the latest value.
                if (mPhotoModelInfo == 0 && null != mBasicDataBean) {
                    residualUrgentTimes = mBasicDataBean.getResidualUrgentTimes();
                } else if (mPhotoModelInfo == 1 && null != mExpendDataBean) {
                    residualUrgentTimes = mExpendDataBean.getResidualUrgentTimes();
                }
                String message = "提示:加急订单为紧急情况下需要检测人员快速制作报告的功能" + "\n" + "您本月的加急机会剩余" + residualUrgentTimes + "次," + "本单确定要加急吗?";
                DialogUtils.showUrgentDialog(CloudDetectionEntryPhotoActivity.this, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel unticks the box if it was ticked.
                        if (cloud_detection_urgent_cb.isChecked()) {
                            cloud_detection_urgent_cb.setChecked(false);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckFilePutUtils.writeFile("cloud_detection_urgent");
                        // Confirm ticks the box only while the count is above zero. At 0 it shows
                        // a toast and leaves the box unchanged.
                        if (residualUrgentTimes > 0) {
                            if (!cloud_detection_urgent_cb.isChecked()) {
                                cloud_detection_urgent_cb.setChecked(true);
                            }
                        } else {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "检测次数不足，无法加急！");
                        }
                    }
                });
            }
        });
        //车辆情况单选
        car_remarks_single_selection_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox and the content area switch together, so the content is hidden
                // whenever the box is unticked.
                if (car_remarks_cb.isChecked()) {
                    car_remarks_cb.setChecked(false);
                    car_remarks_content_ll.setVisibility(View.GONE);
                } else if (!car_remarks_cb.isChecked()) {
                    car_remarks_cb.setChecked(true);
                    car_remarks_content_ll.setVisibility(View.VISIBLE);
                }
            }
        });
        //车辆情况选项卡
        car_condition_label_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mReportCode)) return;
                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(CloudDetectionEntryPhotoActivity.this, mReportCode);
            }
        });
        //ECU校验前置单选布局
        ecu_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the remarks section: the checkbox decides whether the
                // grid below is shown.
                if (ecu_cb.isChecked()) {
                    ecu_cb.setChecked(false);
                    ecu_bgv.setVisibility(View.GONE);
                } else if (!ecu_cb.isChecked()) {
                    ecu_cb.setChecked(true);
                    ecu_bgv.setVisibility(View.VISIBLE);
                }
            }
        });
        //快评版单选布局
        fast_grading_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fast_grading_cb.isChecked()) {
                    fast_grading_cb.setChecked(false);
                    fast_grading_bgv.setVisibility(View.GONE);
                } else if (!fast_grading_cb.isChecked()) {
                    fast_grading_cb.setChecked(true);
                    fast_grading_bgv.setVisibility(View.VISIBLE);
                }
            }
        });
        //多车情况单选按钮
        multiple_car_situation_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiple_car_situation_cb.isChecked()) {
                    multiple_car_situation_cb.setChecked(false);
                    multiple_car_situation_bgv.setVisibility(View.GONE);
                } else if (!multiple_car_situation_cb.isChecked()) {
                    multiple_car_situation_cb.setChecked(true);
                    multiple_car_situation_bgv.setVisibility(View.VISIBLE);
                }
            }
        });
        //漆膜仪
        cloud_detection_film_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The import flag comes from the current mode's bean, or 0 if that bean is
                // missing. vType is passed on so the film page can choose its own mode.
                int enableFirstPaintFilmDataImport = 0;
                if (mPhotoModelInfo == 0) {//基础模式照片
                    if (null != mBasicDataBean) {
                        enableFirstPaintFilmDataImport = mBasicDataBean.getEnableFirstPaintFilmDataImport();
                    }
                } else if (mPhotoModelInfo == 1) {//扩展模式照片
                    if (null != mExpendDataBean) {
                        enableFirstPaintFilmDataImport = mExpendDataBean.getEnableFirstPaintFilmDataImport();
                    }
                }
                FilmDetectionActivity.startIntentFilmDetectionActivity(CloudDetectionEntryPhotoActivity.this, vin_code, mReportCode, vType, enableFirstPaintFilmDataImport);
            }
        });
        //维保查询
        wei_bao_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stored maintenance page when the earlier query returned an address.
                // Otherwise it repeats the query, which updates the icon when the answer arrives.
                if (null != mWeiBaoSearchBean) {
                    String mMaintenanceUrl = mWeiBaoSearchBean.getMaintenanceUrl();
                    if (!TextUtils.isEmpty(mMaintenanceUrl)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(CloudDetectionEntryPhotoActivity.this, mMaintenanceUrl);
                    } else if (!TextUtils.isEmpty(mReportCode)) {
                        weiBaoSearchApi(mReportCode);
                    }
                } else if (!TextUtils.isEmpty(mReportCode)) {
                    weiBaoSearchApi(mReportCode);
                }
            }
        });
        //配置选装
        cloud_detection_config_choice_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The configuration page opens editable (true) for types 1, 4, 6 and 8 and
                // read-only for every other type.
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("6") || vType.equals("8"))) {
                    CarConfigurationActivity.startIntentCarConfigActivity(CloudDetectionEntryPhotoActivity.this, mReportCode, true);
                } else {
                    CarConfigurationActivity.startIntentCarConfigActivity(CloudDetectionEntryPhotoActivity.this, mReportCode, false);
                }
            }
        });

        //视频录制
        cloud_detection_vedio_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current mode's video list. The key is uu_id when it is non-empty,
                // otherwise the report code. With no bean for the mode, nothing opens.
                if (mPhotoModelInfo == 0 && null != mBasicDataBean) {//基础模式照片
                    VideoRecordActivity.startIntentVedioActivity(CloudDetectionEntryPhotoActivity.this, mBasicDataBean.videoList, vType, uu_id != null && !uu_id.equals("") ? uu_id : mReportCode);
                } else if (mPhotoModelInfo == 1 && null != mExpendDataBean) {//扩展模式照片
                    VideoRecordActivity.startIntentVedioActivity(CloudDetectionEntryPhotoActivity.this, mExpendDataBean.videoList, vType, uu_id != null && !uu_id.equals("") ? uu_id : mReportCode);
                }
            }
        });

        car_remarks_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.car_remarks_edt) {
                    // While the remarks box can scroll, the parent scroll view is told not to take
                    // over the gesture until ACTION_UP. Returning false still lets the EditText
                    // handle the touch itself.
                    if (Utils.canVerticalScroll(car_remarks_edt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }
    /**
     * Runs handleGlobalDraft off the main thread. The activity is held weakly, and a run after it
     * has been collected does nothing.
     */
    private static class DraftThread extends Thread {
        WeakReference<CloudDetectionEntryPhotoActivity> mActivityReference;
        private boolean isToast;

        private DraftThread(CloudDetectionEntryPhotoActivity cloudDetectionEntryPhotoActivity, boolean isToast){
            mActivityReference = new WeakReference<>(cloudDetectionEntryPhotoActivity);
            this.isToast = isToast;
        }

        @Override
        public void run() {
            CloudDetectionEntryPhotoActivity activity = mActivityReference.get();
            if (activity != null){
                activity.handleGlobalDraft(isToast);
            }
        }
    }

    /**
     * Returns true when less than 1000 ms have passed since the previous call, and records the
     * time either way. Example: calls at 0, 600 and 1300 ms return false, true, true, because each
     * call restarts the window.
     */
    private boolean isFastMaxDrop() {
        long currentTime = System.currentTimeMillis();
        long intval = 1000;
        if (currentTime - lastClickTime < intval) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 提交验车信息
     */
    private void submitCheckInfo() {
        if (isFastMaxDrop())
            return;
        // The real-name flag is read from the first CloudDetectionEntryActivity in the app stack.
        // It stays 0 when there is none.
        int isNeedAuth = 0;
        Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
        if (!mActivities.empty()) {
            for (int i = 0; i < mActivities.size(); i++) {
                FragmentActivity fragmentActivity = mActivities.get(i);
                if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                    isNeedAuth = ((CloudDetectionEntryActivity) fragmentActivity).isneedAuth;
                    break;
                }
            }
        }
        if (isNeedAuth == 1) {
            // Opens the auth page first. Request 10064 returning result code 100 clears the flag
            // on the entry page and calls this method again.
            startActivityForResult(new Intent(this, RealNameAuthenticActivity.class), 10064);
        } else {
            CheckFilePutUtils.writeFile("cloud_detection_submission_three$" + mReportCode);

            String btnContent = cloud_detection_photo_upload_btn.getText().toString();
            // Close mode (type 5) uploads nothing. It only closes this page, the entry page and
            // the draft box.
            if (!TextUtils.isEmpty(btnContent) && btnContent.equals("关闭")) {
                startDetectionLvPage();
            } else {
                // These checks run only when the current mode's bean exists. Each failing check
                // shows a toast and returns before anything is saved or uploaded.
                if (mPhotoModelInfo == 0) {
                    if (mBasicDataBean != null) {
                        if (cloud_detection_film_ll.getVisibility() == View.VISIBLE) {
                            // Film data is required only when its section and checkbox are both
                            // visible and filmFlag is 1.
                            if (mBasicDataBean.getFilmFlag() == 1) {//0是不强制 1是强制
                                if (cloud_detection_film_cb.getVisibility() == View.VISIBLE) {
                                    if (!cloud_detection_film_cb.isChecked()) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_qimo_info));//缺少漆膜检测信息
                                        return;
                                    }
                                }
                            }
                        }
                        if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                            if (ecu_cb.getVisibility() == View.VISIBLE) {
                                if (mBasicDataBean.getEcuFlag() == 1) {//0是不强制 1是强制
                                    // With ecuFlag 1, the box must be ticked and mEcuId must be
                                    // set to something other than "-1" and "3".
                                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(mEcuId) || (mEcuId.equals("-1") || mEcuId.equals("3"))) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_completion_ecu_data));//缺少ECU信息
                                        return;
                                    }
                                }
                            }
                        }
                        if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                            // With carRemarkFlag 1, an empty remarks text is still accepted when
                            // at least one condition label exists.
                            if (mBasicDataBean.getCarRemarkFlag() == 1) {//0是不强制 1是强制
                                if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                                    if (mCarConditionLabelBeanLists == null || mCarConditionLabelBeanLists.size() == 0) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_remarks_data));//缺少车况描述信息
                                        return;
                                    }
                                }
                            }
                        }
                        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoLists = new ArrayList<>();
                        videoLists = mBasicDataBean.videoList;
                        if (videoLists == null) {
                            videoLists = new ArrayList<>();
                        }
                        // Videos: an item that has a reject reason and was not reshot fails. So
                        // does any item whose path lacks "http", which is reported as not fully
                        // uploaded.
                        for (int i = 0; i < videoLists.size(); i++) {
                            CloudDetectionInfoBean.DataBean.vedioItem mVedioItem = videoLists.get(i);
                            if (!mVedioItem.isReCareme && mVedioItem.rejectReason != null && !mVedioItem.rejectReason.equals("")) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_data));//缺少录像信息
                                return;
                            } else if (mVedioItem.videoPath != null && !mVedioItem.videoPath.contains("http")) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_unload_data));//录像未全部上传成功
                                return;
                            }
                        }


                    }
                } else if (mPhotoModelInfo == 1) {
                    // The same checks, run against the extend bean.
                    if (mExpendDataBean != null) {
                        if (cloud_detection_film_ll.getVisibility() == View.VISIBLE) {
                            if (mExpendDataBean.getFilmFlag() == 1) {//0是不强制 1是强制
                                if (cloud_detection_film_cb.getVisibility() == View.VISIBLE) {
                                    if (!cloud_detection_film_cb.isChecked()) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_qimo_info));//缺少漆膜检测信息
                                        return;
                                    }
                                }
                            }
                        }
                        if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                            if (ecu_cb.getVisibility() == View.VISIBLE) {
                                if (mExpendDataBean.getEcuFlag() == 1) {//0是不强制 1是强制
                                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(mEcuId) || (mEcuId.equals("-1") || mEcuId.equals("3"))) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_completion_ecu_data));//缺少ECU信息
                                        return;
                                    }
                                }
                            }
                        }
                        if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                            if (mExpendDataBean.getCarRemarkFlag() == 1) {//0是不强制 1是强制
                                if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                                    if (mCarConditionLabelBeanLists == null || mCarConditionLabelBeanLists.size() == 0) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_remarks_data));//缺少车况描述信息
                                        return;
                                    }
                                }
                            }
                        }
                        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoLists = new ArrayList<>();
                        videoLists = mExpendDataBean.videoList;
                        if (videoLists == null) {
                            videoLists = new ArrayList<>();
                        }
                        for (int i = 0; i < videoLists.size(); i++) {
                            CloudDetectionInfoBean.DataBean.vedioItem mVedioItem = videoLists.get(i);
                            if (!mVedioItem.isReCareme && mVedioItem.rejectReason != null && !mVedioItem.rejectReason.equals("")) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_data));//缺少录像信息
                                return;
                            } else if (mVedioItem.videoPath != null && !mVedioItem.videoPath.contains("http")) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_unload_data));//录像未全部上传成功
                                return;
                            }
                        }


                    }
                }
                // The configuration box must be ticked whenever both its row and its checkbox are
                // visible.
                if (cloud_detection_config_choice_ll.getVisibility() == View.VISIBLE) {
                    if (cloud_detection_config_choice_cb.getVisibility() == View.VISIBLE) {
                        if (!cloud_detection_config_choice_cb.isChecked()) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_config_info));//缺少配置信息
                            return;
                        }
                    }
                }
                // A visible fast grading section needs at least one id.
                if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {
                    if (fastGradingIdList == null || fastGradingIdList.size() == 0) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.fast_grading_info));//缺少快速评分
                        return;
                    }
                }
                // A visible multiple-car section needs a chosen id.
                if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mMultipleCarSituationId)) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.sel_multiple_car_situation_info));//缺少使用情况评分
                        return;
                    }
                }
                // Clears the presenter's cancel flag and gives it this page's remarks folder
                // before any upload starts.
                presenter.isCancleUpLoadPhoto = false;
                presenter.setAdditionalFilePath(Path + folderName + "/");

                // For draft types 1, 4 and 6, the photo draft is updated or inserted and the
                // vehicle row written on the main thread before uploading. An empty report code
                // ends the submit here.
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("6"))) {
                    if (TextUtils.isEmpty(mReportCode)) {
                        return;
                    }
                    if (mPhotoModelInfo == 0) {
                        ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(mReportCode);
                        if (mArrayList != null && mArrayList.size() > 0) {
                            updatePhotoDraft(mBasicDataBean, false);
                        } else {
                            savePhotoDraft(mBasicDataBean, false);
                        }
                        updateDrivingDraft(mBasicDataBean);
                    } else if (mPhotoModelInfo == 1) {
                        ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(mReportCode);
                        if (mArrayList != null && mArrayList.size() > 0) {
                            updatePhotoDraft(mExpendDataBean, false);
                        } else {
                            savePhotoDraft(mExpendDataBean, false);
                        }
                        updateDrivingDraft(mExpendDataBean);
                    }
                }

                if (mPhotoModelInfo == 0) {
                    // Upload route: types 2 and 8 use upLoadSpecify, type 6 or a copied draft
                    // (dataSourceType "1") uses upLoadCopyPhoto, and everything else uses
                    // upLoadPhoto. && binds tighter than ||, so dataSourceType "1" alone is
                    // enough.
                    if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                        presenter.upLoadSpecify(mBasicDataBean);
                    } else {
                        if (!TextUtils.isEmpty(vType) && (vType.equals("6")) || (!TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1"))) {
                            presenter.upLoadCopyPhoto(mBasicDataBean);
                        } else {
                            presenter.upLoadPhoto(mBasicDataBean);
                        }
                    }
                } else if (mPhotoModelInfo == 1) {
                    if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                        presenter.upLoadSpecify(mExpendDataBean);
                    } else {
                        if (!TextUtils.isEmpty(vType) && (vType.equals("6")) || (!TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1"))) {
                            presenter.upLoadCopyPhoto(mExpendDataBean);
                        } else {
                            presenter.upLoadPhoto(mExpendDataBean);
                        }
                    }
                }
            }

        }
    }

    private void initRemarksPhoto() {
        // The adapter reads pictures from this page's remarks folder. folderName must already be
        // set by initRemarksPhotoName.
        addPhotoAdapter = new ValuationAddPhotoAdapter(this, Path + folderName + "/");
        // Badge flags need one database read per file, so they are built on a worker thread and
        // handed to the adapter on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> mCornerArrayList = setCarStatusRemarksListStyle();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (addPhotoAdapter != null) {
                            addPhotoAdapter.setCornerArrayList(mCornerArrayList);
                            car_remarks_bgv.setAdapter(addPhotoAdapter);
                        }
                    }
                });
            }
        }).start();
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Creates the folder on first use. If it cannot be created, the tap is ignored.
                File newNameFile = new File(Path + folderName + "/");
                if (!newNameFile.exists()) {
                    boolean mkDirs = newNameFile.mkdirs();
                    if (!mkDirs)
                        return;
                }
                ArrayList<File> mFileList = FileUtils.getAllMediaFiles(Path + folderName + "/");
                // A position inside the file list reopens that photo by its name without ".jpg".
                // Any position past the last file opens the take-or-pick popup and hides the
                // keyboard.
                if (null != mFileList && mFileList.size() > 0 && mFileList.size() > position) {
                    String fileName = mFileList.get(position).getName().replace(".jpg", "");
                    Intent mIntent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("folderName", folderName);
                    mBundle.putString("fileName", fileName);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, 10063);
                } else {
                    setRemarksPhotoPop(cloud_detection_car_remarks_ll);
                    closeSoftKeyboard();
                }
            }
        });
    }

    private void startTakePhotoStatus() {
        // Hides the item title and removes the item text rows. The removal runs only when at least
        // one row exists.
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        View child = cloud_detection_model_desc_ll.getChildAt(0);
        if (child != null) {
            cloud_detection_model_desc_ll.removeAllViews();
        }
    }

    public void saveOrUpdateDraft(boolean isToast) {
        // Skipped after a successful submit and for types other than 1, 4 and 6. The write runs on
        // DraftThread, but join() makes the caller wait, so the draft is finished when this
        // returns. An interrupt only prints the trace.
        if (!isDataUpLoadStatus) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("6"))) {
                DraftThread draftThread = new DraftThread(this, isToast);
                draftThread.start();
                try {
                    draftThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void handleGlobalDraft(boolean isToast) {
        Log.i("cloudCheck", " -> reportCode: " + mReportCode);
        Log.i("cloudCheck", " -> uu_id: " + uu_id);
        // Runs on DraftThread. It updates the photo draft row when one exists for the report code,
        // otherwise inserts one, then writes the vehicle row. An empty report code writes nothing.
        if (!TextUtils.isEmpty(mReportCode)) {
            if (mPhotoModelInfo == 0) {
                ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(mReportCode);
                if (mArrayList != null && mArrayList.size() > 0) {
                    updatePhotoDraft(mBasicDataBean, isToast);
                } else {
                    savePhotoDraft(mBasicDataBean, isToast);
                }
                updateDrivingDraft(mBasicDataBean);
            } else if (mPhotoModelInfo == 1) {
                ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(mReportCode);
                if (mArrayList != null && mArrayList.size() > 0) {
                    updatePhotoDraft(mExpendDataBean, isToast);
                } else {
                    savePhotoDraft(mExpendDataBean, isToast);
                }
                updateDrivingDraft(mExpendDataBean);
            }
        }

    }

    private void updateDrivingDraft(CloudDetectionInfoBean.DataBean mInfoBean) {
        if (mInfoBean != null) {
            // Scans every item. The item described "左前45°" gives the cover picture (local path,
            // else the thumbnail) and "行驶证正面" gives the licence photo. A later match overwrites an
            // earlier one. The vehicle row keyed by uu_id is then updated or inserted. Without
            // uu_id nothing is written.
            String drivingLicensePhoto = "";
            String homePicture = "";
            List<CloudDetectionInfoBean.DataBean.ListBean> mList = mInfoBean.getList();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBeanList = mList.get(i).getImageInfos();
                    if (mImageInfosBeanList != null && mImageInfosBeanList.size() > 0) {
                        for (int j = 0; j < mImageInfosBeanList.size(); j++) {
                            String groupDesc = mImageInfosBeanList.get(j).getPhotoDesc();
                            if (!TextUtils.isEmpty(groupDesc) && groupDesc.equals("左前45°")) {
                                homePicture = mImageInfosBeanList.get(j).getLocalPhotoPath();
                                if (TextUtils.isEmpty(homePicture)) {
                                    homePicture = mImageInfosBeanList.get(j).getSmallPhotoPath();
                                }
                            }
                            if (!TextUtils.isEmpty(groupDesc) && groupDesc.equals("行驶证正面")) {
                                drivingLicensePhoto = mImageInfosBeanList.get(j).getLocalPhotoPath();
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(uu_id)) {
                ArrayList<HashMap<String, Object>> mArrayList = selectOneDraft(uu_id);
                if (mArrayList != null && mArrayList.size() > 0) {
                    updateOneDraft(uu_id, drivingLicensePhoto, homePicture);
                } else {
                    saveOneDraft(uu_id, drivingLicensePhoto, homePicture);
                }
            }
        }
    }


    private void refreshDrivingLicense(String drivingLicensePhoto) {
        // Pushes a new licence photo path to the first CloudDetectionEntryActivity whose
        // imageRealName is empty or different. An entry page that already holds the same name is
        // left alone and the search continues. An empty path does nothing.
        if (!TextUtils.isEmpty(drivingLicensePhoto)) {
            Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
            if (!mActivities.empty()) {
                for (int i = 0; i < mActivities.size(); i++) {
                    FragmentActivity fragmentActivity = mActivities.get(i);
                    if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                        String routeUrl = ((CloudDetectionEntryActivity) fragmentActivity).imageRealName;
                        if (TextUtils.isEmpty(routeUrl) || !TextUtils.isEmpty(routeUrl) && !routeUrl.equals(drivingLicensePhoto)) {
                            Log.i("cloudCheck", " -> drivingLicensePath:" + drivingLicensePhoto + " -> drivingLicensePhoto:" + routeUrl);
                            ((CloudDetectionEntryActivity) fragmentActivity).imageRealName = drivingLicensePhoto;
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean dataBean) {
        // Stored so that a later tap on the icon can open the address without a new query.
        mWeiBaoSearchBean = dataBean;
        showWeiBaoSearch(mWeiBaoSearchBean);
    }

    @Override
    public void weiBaoSearchFailure(String errorMsg) {
        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, errorMsg);
    }

    private void showWeiBaoSearch(WeiBaoSearchBean.DataBean dataBean) {
        // The status picks the icon: 0 and 2 show searching, 1 viewable, -1 no data and 3
        // tap-to-search. Any other value keeps the current icon, and a null bean changes nothing.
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
            // The order matters. showPhotoModeInfo sets mPhotoModelInfo, which
            // setBasicExpandModelData reads when it chooses which item list to post with message
            // 404.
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
        // detectionFlag "1" posts the form, with the flag added, straight through CommonModel and
        // treats the callback as success. Otherwise the presenter saves it. A null form, from a
        // missing bean for the mode or a JSON error, sends nothing.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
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
        // Set before anything else, so the onStop draft save that follows finishing the page
        // cannot restore the drafts deleted below.
        isDataUpLoadStatus = true;
        // 上报成功跳转列表页
        startEvaluationLv(msg);
        // 在新线程中删除草稿
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The photo draft is removed only inside the uu_id check, so without a uu_id both
                // drafts stay in the database.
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
        // serviceType "2" ticks the valuation box, and "0" or any other non-empty value unticks
        // it. Null data or an empty serviceType shows the value and closes the page, just as a
        // failed request does.
        if (dataBean != null) {
            String serviceType = dataBean.getServiceType();
            if (!TextUtils.isEmpty(serviceType)) {
                if (!TextUtils.isEmpty(serviceType) && serviceType.equals("0")) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!TextUtils.isEmpty(serviceType) && serviceType.equals("2")) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                } else {
                    cloud_detection_service_valuation_cb.setChecked(false);
                }
            } else {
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
        // Finishes this page, then the first CloudDetectionEntryActivity found in the stack, then
        // the draft box when its static instance is set.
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
        // Flag 21051 closes only this page, the entry page and the draft box. Any other flag
        // clears every activity through ActivityController.
        int appRxFlag = CheckSDKUtils.getAppRxFlag();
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
        // The event id is the app flag. The report code and, when msg is non-empty, msg as the
        // evaluation number ride along.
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
        // Event 1111 carries the new video list in obj. It replaces the current mode's list in
        // place, creating it if null, and the badge is redrawn. Nothing is copied when the mode's
        // bean is missing.
        if (rxBusEventBean.getId() == 1111) {
            if (mPhotoModelInfo == 0 && mBasicDataBean != null) {
                if (mBasicDataBean.videoList == null) {
                    mBasicDataBean.videoList = new ArrayList<>();
                }
                mBasicDataBean.videoList.clear();
                mBasicDataBean.videoList.addAll((ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) rxBusEventBean.obj);
            } else if (mPhotoModelInfo == 1 && mExpendDataBean != null) {
                if (mExpendDataBean.videoList == null) {
                    mExpendDataBean.videoList = new ArrayList<>();
                }
                mExpendDataBean.videoList.clear();
                mExpendDataBean.videoList.addAll((ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>) rxBusEventBean.obj);
            }
            vedioText();
        }
    }

    private void vedioText() {
        Log.i(TAG, "vedioText:---------------------------- ");
        // Shows the count of the current mode's videos, but shows "重拍" if any item has a reject
        // reason and was not reshot. Example: three videos with one such item show "重拍" instead of
        // 3. An empty or missing list hides the badge.
        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoList = new ArrayList<>();
        if (mPhotoModelInfo == 0 && mBasicDataBean != null) {
            videoList = mBasicDataBean.videoList;
        } else if (mPhotoModelInfo == 1 && mExpendDataBean != null) {
            videoList = mExpendDataBean.videoList;
        }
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
            // The discounted price is shown and also kept in mAfterTheDiscount for the form.
            String afterTheDiscount = "" + dataBean.getAfterTheDiscount();
            String marketPrice = "原价:" + dataBean.getMarketPrice() + "元";
            cloud_detection_service_price_tv.setText(afterTheDiscount);
            cloud_detection_service_original_price_tv.setText(marketPrice);
            mAfterTheDiscount = "" + dataBean.getAfterTheDiscount();

            // StatementType 0 and 1 both hide the price row. Other values leave its visibility
            // unchanged.
            int StatementType = dataBean.getStatementType();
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
            // Only result code "1" loads the report. Model 1 and 3 fill the basic bean and select
            // basic, and 2 fills the extend bean. The other bean keeps whatever it held.
            if (!TextUtils.isEmpty(reportImageInfo.getCode()) && reportImageInfo.getCode().equals("1")) {
                final CloudDetectionInfoBean.DataBean dataBean = reportImageInfo.getData();
                int mModel = dataBean.getModel();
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
                // The thumbnail fallback runs before the grid is built, so items that have only a
                // full path still show a picture.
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
        // Read-only mode. The remarks, fast grading and ECU controls are disabled, and the
        // multiple-car grid gets a listener that ignores taps, so its stored id cannot change.
        // mEcuAdapter is created later by initECUGrid, so until then only the views are disabled.
        // mMultipleCarSituationBaseAdapter must already exist, which the onCreate order ensures.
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
        // Compared with read-only mode, the remarks text and ECU grid stay editable and the upload
        // button is shown. The remarks toggle and fast grading stay locked.
        car_remarks_single_selection_ll.setEnabled(false);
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
        // Used for type 6 drafts. Everything is editable and upload is shown, and the multiple-car
        // listener is left as built.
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

    private void saveOneDraft(String uu_id, String licensePhotoPath, String homePicture) {

        // Member code and name come from shared preferences and are empty if unset. The location
        // columns get fixed default values.
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String CarLocationProvinceCode = "110000";
        String CarLocationProvince = "北京";
        String CarLocationCityCode = "110100";
        String CarLocationCity = "北京市";

        String reportCode = mReportCode;

        String createDate = getTime();

        ContentValues cv = new ContentValues();
        cv.put("uu_id", uu_id);
        cv.put("memberCode", memberCode);
        cv.put("memberName", memberName);
        cv.put("createDate", createDate);

        // Photo paths are written only when non-empty, so missing photos leave those columns
        // unset.
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            cv.put("licensePhotoPath", licensePhotoPath);
        }

        if (!TextUtils.isEmpty(homePicture)) {
            cv.put("homePicture", homePicture);
        }

        cv.put("reportCode", reportCode);

        cv.put("CarLocationProvinceCode", CarLocationProvinceCode);
        cv.put("CarLocationCityCode", CarLocationCityCode);
        cv.put("CarLocationProvince", CarLocationProvince);
        cv.put("CarLocationCity", CarLocationCity);

        cv.put("isOcr", "isOcr");

        Log.i("cloudCheck", " -> saveOneDraft：" + cv.toString());
        // The insert returns the new row id. Only a positive id is logged as success.
        if (dbHelper.insert(cv, "tb_drivingLicense") > 0L) {
            //保存成功
            Log.i("cloudCheck", " -> saveOneDraft：" + "success");
        }
    }

    /**
     * 更新草稿信息
     *
     * @param uu_id           草稿id
     * @param licensePhotoPah 行驶证附件路径
     * @param homePicture     车头图片路径
     */
    private void updateOneDraft(String uu_id, String licensePhotoPah, String homePicture) {
        // Without a uu_id there is no row to match, so nothing is written.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }
        // Refreshes createDate and sets energyTypeStatus to "1". Empty photo paths leave the
        // stored columns as they were.
        String createDate = getTime();
        String energyTypeStatus = "1";

        ContentValues cv = new ContentValues();
        cv.put("uu_id", uu_id);
        if (!TextUtils.isEmpty(licensePhotoPah)) {
            cv.put("licensePhotoPath", licensePhotoPah);
        }
        if (!TextUtils.isEmpty(homePicture)) {
            cv.put("homePicture", homePicture);
        }
        cv.put("createDate", createDate);
        cv.put("energyTypeStatus", energyTypeStatus);
        Log.i("cloudCheck", " -> updateOneDraft：" + cv.toString());
        try {
            if (dbHelper.update("tb_drivingLicense", cv, "uu_id=?", new String[]{uu_id}) > 0) {
                Log.i("cloudCheck", " -> updateOneDraft：" + "success");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getTime() {
        // Epoch milliseconds as a decimal string. It is used as createDate in both draft tables.
        long timestamp = System.currentTimeMillis();
        String time = String.valueOf(timestamp);
        return time;
    }

    /**
     * 照片名字格式化
     */
    public void initRemarksPhotoName() {
        // folderName is chosen once, so every remarks photo of this page shares one folder.
        // fileName is cleared until a photo action sets it.
        if (TextUtils.isEmpty(folderName)) {
            folderName = getFolderName();
        }
        fileName = "";
    }

    /**
     * 文件夹名称格式化
     */
    public String getFolderName() {
        Date mDate = new Date();
        // The pattern gives 13 digits: two each for month, day, hour, minute and second, then
        // three for milliseconds. There is no year, and two calls in the same millisecond give the
        // same name. The same value is used for folder and file names.
        DateFormat mDateFormat = new SimpleDateFormat("MMddHHmmssSSS");
        String folderName = mDateFormat.format(mDate);
        return folderName;
    }


    /**
     * 车况备注---设置弹出窗,获取拍摄或者本地照片
     *
     * @param layout
     */
    public void setRemarksPhotoPop(LinearLayout layout) {
        // The popup's buttons go to itemsOnClick. It is shown at the bottom of the given layout's
        // window.
        menuWindow = new SelectPicPopupWindow(CloudDetectionEntryPhotoActivity.this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 底部居中靠下
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10061 post-processes a captured photo. 10062 is a gallery pick for additional photos
        // and, having no break, also runs the 10063 badge refresh. 10064 returns from real-name
        // auth, where result code 100 clears the flag and retries the submit.
        switch (requestCode) {
            case 10061:
                takePhotoResult();//获取初检拍摄项照片和车漆外观拍摄项拍摄照片
                break;
            case 10062:
                if (data != null && data.getData() != null) {
                    selectAdditionalPhotoResult(data);//获取从照片选择到的额外照片
                }
            case 10063:
                getAdditionalResult();//刷新列表项照片的备注角标
                break;
            case 10064:
                if (resultCode == 100) {
                    Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
                    if (!mActivities.empty()) {
                        for (int i = 0; i < mActivities.size(); i++) {
                            FragmentActivity fragmentActivity = mActivities.get(i);
                            if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                                ((CloudDetectionEntryActivity) fragmentActivity).isneedAuth = 0;
                                break;
                            }
                        }
                    }
                    submitCheckInfo();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取初检拍摄项照片和车漆外观拍摄项拍摄照片
     */
    public void takePhotoResult() { // 拍照完成后对图片旋转、压缩保存的操作
        // Overwrites the same file: it decodes it, rotates it by its stored rotation degree, and
        // compresses it at quality 80 with width 0. The remarks grid is redrawn only if saving
        // succeeded. A missing file does nothing.
        String filePath = Path + folderName + "/" + fileName + ".jpg";
        File file = new File(filePath);
        if (file != null && file.exists() && file.isFile()) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);// 把图片转换成Bitmap
            int degree = mMediaView.loadImageDegree(filePath);// 读取图片的旋转角度
            bitmap = mMediaView.rotateBitmap(bitmap, degree);// 按旋转角度旋转图片
            int quality = 80;
            int width = 0; //像素宽可省略
            boolean isSaveStatus = mMediaView.compressSaveBitmap(bitmap, quality, width, filePath);

            if (isSaveStatus) {
                if (addPhotoAdapter != null) {
                    addPhotoAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 获取从照片选择到的初检拍摄项照片和车漆外观拍摄项照片
     *
     * @param data
     */
    public void selectPhotoResult(Intent data) {
        // Copies a gallery picture, compressed at quality 80, to this page's current fileName. No
        // rotation is applied here.
        String filePath = Path + folderName + "/" + fileName + ".jpg";
        Uri uri = data.getData();
        String uriPath = UriUtil.getImageAbsolutePath(this, uri);
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(uriPath);// 把图片转换成Bitmap
        int quality = 80;
        int width = 0; //像素宽可省略
        boolean isSaveStatus = mMediaView.compressSaveBitmap(bitmap, quality, width, filePath);
        if (isSaveStatus) {
            if (addPhotoAdapter != null) {
                addPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取从照片选择到的额外照片
     *
     * @param data
     */
    public void selectAdditionalPhotoResult(Intent data) {
        // Additional photos go to a shared "additional" folder under a timestamp name, not into
        // this page's remarks folder.
        String folderPath = PathManagerBase.SDCARD_ADDITIONAL_PHOTO_PATH + "additional/";
        File mFile = new File(folderPath);
        if (!mFile.exists()) {
            mFile.mkdirs(); //创建该文件夹
        }
        String filePath = PathManagerBase.SDCARD_ADDITIONAL_PHOTO_PATH + "additional/" + getFolderName() + ".jpg";
        Uri uri = data.getData();
        String uriPath = UriUtil.getImageAbsolutePath(this, uri);
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(uriPath);// 把图片转换成Bitmap
        int quality = 80;
        int width = 0; //像素宽可省略
        boolean isSaveStatus = mMediaView.compressSaveBitmap(bitmap, quality, width, filePath);
        if (isSaveStatus) {
            CloudDetectionInfoBean.DataBean mDataBean = null;
            if (mPhotoModelInfo == 0) {
                mDataBean = mBasicDataBean;
            } else if (mPhotoModelInfo == 1) {
                mDataBean = mExpendDataBean;
            }
            if (mDataBean != null) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
                if (additionalTypeList != null && additionalTypeList.size() > 0) {
                    // The slot comes from the group and grid positions recorded by MediaView.
                    // Example with 2 items in the group: grid 1 replaces item 1's local photo, and
                    // grid 2 appends a new item. Any other case, including a null list, sets a new
                    // one-item list. Each written item is marked local with its badge off.
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem
                            = additionalTypeList.get(mMediaView.getGroupPosition()).getAdditionalTypeListItem();
                    if (additionalTypeListItem != null && additionalTypeListItem.size() > mMediaView.getGridPosition()) {
                        additionalTypeListItem.get(mMediaView.getGridPosition()).setLocalAddPhotoSign(true);
                        additionalTypeListItem.get(mMediaView.getGridPosition()).setAdditionalPhotoLocalPath(filePath);
                        additionalTypeListItem.get(mMediaView.getGridPosition()).setSubscript(false);
                        additionalTypeList.get(mMediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItem);
                    } else if (mMediaView.getGridPosition() != 0 && additionalTypeListItem != null && additionalTypeListItem.size() == mMediaView.getGridPosition()) {
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean mAdditionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        mAdditionalTypeListItemBean.setLocalAddPhotoSign(true);
                        mAdditionalTypeListItemBean.setAdditionalPhotoLocalPath(filePath);
                        mAdditionalTypeListItemBean.setSubscript(false);
                        additionalTypeListItem.add(mAdditionalTypeListItemBean);
                        additionalTypeList.get(mMediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItem);
                    } else {
                        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemNull = new ArrayList<>();
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean mAdditionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        mAdditionalTypeListItemBean.setLocalAddPhotoSign(true);
                        mAdditionalTypeListItemBean.setAdditionalPhotoLocalPath(filePath);
                        mAdditionalTypeListItemBean.setSubscript(false);
                        additionalTypeListItemNull.add(mAdditionalTypeListItemBean);

                        additionalTypeList.get(mMediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItemNull);
                    }
                }
                if (mCloudDetectionAdditionalPhotoExpandableListAdapter != null) {
                    mCloudDetectionAdditionalPhotoExpandableListAdapter.updateListView(mDataBean);
                }
            }
        }
    }


    /**
     * 删除该照片对应的备注信息
     *
     * @param mFileName 照片名
     */
    private void deleteRemarksInfo(String mFileName) {
        if (TextUtils.isEmpty(mFileName)) {
            return;
        }
        try {
            HashMap<String, String> primaryKey = new HashMap<String, String>();
            primaryKey.put("key", "key_id");
            primaryKey.put("keyValue", mFileName);
            dbHelper.delete(primaryKey, "tb_remarksInfo");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除额外照片对应备注信息(删除额外照片时同时删除备注信息)
     *
     * @param mDataBean
     */
    private void deleteAdditionPhotoRemarks(CloudDetectionInfoBean.DataBean mDataBean) {
        if (mDataBean != null) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                for (int i = 0; i < additionalTypeList.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem
                            = additionalTypeList.get(i).getAdditionalTypeListItem();
                    if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                        for (int j = 0; j < additionalTypeListItem.size(); j++) {
                            String mAdditionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                            String mFullPhotoPath = additionalTypeListItem.get(j).getFullPhotoPath();
                            // key_id is the file name after the last slash with ".jpg" removed,
                            // for example ".../additional/abc.jpg" gives "abc". The local path
                            // wins over the server path. A remarks row is deleted only when the
                            // query finds one.
                            if (!TextUtils.isEmpty(mAdditionalPhotoLocalPath)) {
                                String key_id = mAdditionalPhotoLocalPath.substring(mAdditionalPhotoLocalPath.lastIndexOf("/") + 1, mAdditionalPhotoLocalPath.length()).replace(".jpg", "");
                                if (!TextUtils.isEmpty(key_id)) {
                                    ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(key_id);
                                    if (mArrayList != null && mArrayList.size() > 0) {
                                        deleteRemarksInfo(key_id);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(mFullPhotoPath)) {
                                String key_id = mFullPhotoPath.substring(mFullPhotoPath.lastIndexOf("/") + 1, mFullPhotoPath.length()).replace(".jpg", "");
                                if (!TextUtils.isEmpty(key_id)) {
                                    ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(key_id);
                                    if (mArrayList != null && mArrayList.size() > 0) {
                                        deleteRemarksInfo(key_id);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 为车况详情设置缩略图上是否有备注信息
     *
     * @param mDataBean 车况详情
     */
    private void setAdditionPhotoRemarksSubscript(CloudDetectionInfoBean.DataBean mDataBean) {
        if (mDataBean != null) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                for (int i = 0; i < additionalTypeList.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem
                            = additionalTypeList.get(i).getAdditionalTypeListItem();
                    if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                        for (int j = 0; j < additionalTypeListItem.size(); j++) {
                            String mAdditionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                            String mFullPhotoPath = additionalTypeListItem.get(j).getFullPhotoPath();
                            if (!TextUtils.isEmpty(mAdditionalPhotoLocalPath)) {
                                mAdditionalPhotoLocalPath = mAdditionalPhotoLocalPath.substring(mAdditionalPhotoLocalPath.lastIndexOf("/") + 1, mAdditionalPhotoLocalPath.length());
                                String key_id = "";
                                // Accepts ".jpg" or ".png". Other extensions give an empty key and
                                // are skipped. This scan only switches badges on, never off.
                                if (mAdditionalPhotoLocalPath.endsWith(".jpg")) {
                                    key_id = mAdditionalPhotoLocalPath.replace(".jpg", "");
                                } else if (mAdditionalPhotoLocalPath.endsWith(".png")) {
                                    key_id = mAdditionalPhotoLocalPath.replace(".png", "");
                                }
                                if (!TextUtils.isEmpty(key_id)) {
                                    ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(key_id);
                                    if (mArrayList != null && mArrayList.size() > 0) {
                                        additionalTypeListItem.get(j).setSubscript(true);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(mFullPhotoPath)) {
                                mFullPhotoPath = mFullPhotoPath.substring(mFullPhotoPath.lastIndexOf("/") + 1, mFullPhotoPath.length());
                                String key_id = "";
                                if (mFullPhotoPath.endsWith(".jpg")) {
                                    key_id = mFullPhotoPath.replace(".jpg", "");
                                } else if (mFullPhotoPath.endsWith(".png")) {
                                    key_id = mFullPhotoPath.replace(".png", "");
                                }
                                if (!TextUtils.isEmpty(key_id)) {
                                    ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(key_id);
                                    if (mArrayList != null && mArrayList.size() > 0) {
                                        additionalTypeListItem.get(j).setSubscript(true);
                                        String edit = mArrayList.get(0).get("isedit").toString();
                                        if(!TextUtils.isEmpty(edit)&&edit.equals("isEdit")){

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The additional list is redrawn after the scan, even when no badge changed.
            if (mCloudDetectionAdditionalPhotoExpandableListAdapter != null) {
                mCloudDetectionAdditionalPhotoExpandableListAdapter.updateListView(mDataBean);
            }
        }
    }

    /**
     * 重新获取列表项显示内容
     * 刷新拍摄项照片和额外照片的备注角标
     */
    private void getAdditionalResult() {
        // Recomputes the badge flags on a worker thread and hands the same list to both the
        // remarks grid and the additional photo adapter on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> mCornerArrayList = setCarStatusRemarksListStyle();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addPhotoAdapter != null) {
                            addPhotoAdapter.setCornerArrayList(mCornerArrayList);
                            addPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showAdditionalPhotoAdapter != null) {
                            //展示额外图片
                            showAdditionalPhotoAdapter.setAdditionalPhotoPath(Path + folderName + "/");
                            showAdditionalPhotoAdapter.setCornerArrayList(mCornerArrayList);
                            showAdditionalPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取拍摄项缩略图是否含有备注信息
     */
    private ArrayList<HashMap<String, Object>> setCarStatusRemarksListStyle() {
        // One map per media file in the remarks folder, in getAllMediaFiles order. isCorner is
        // "show" when a remarks row exists for the file name without ".jpg", otherwise "hide". No
        // folder or no files gives an empty list.
        ArrayList<HashMap<String, Object>> mCornerArrayList = new ArrayList<>();
        ArrayList<File> allFiles = FileUtils.getAllMediaFiles(Path + folderName + "/");
        if (allFiles != null && allFiles.size() > 0) {
            for (int i = 0; i < allFiles.size(); i++) {
                String photoName = allFiles.get(i).getName().replace(".jpg", "");
                ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(photoName);
                if (mArrayList != null && mArrayList.size() > 0) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("isCorner", "show");
                    mCornerArrayList.add(map);
                } else {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("isCorner", "hide");
                    mCornerArrayList.add(map);
                }
            }
        }
        return mCornerArrayList;
    }

    /**
     * 查询该拍摄项备注信息
     *
     * @param mFileName 照片名
     * @return 备注信息集合
     */
    private ArrayList<HashMap<String, Object>> queryRemarksInfo(String mFileName) {
        ArrayList<HashMap<String, Object>> mArrayList;
        // Returns null when the database helper is missing. Callers treat null like no rows.
        if (dbHelper == null) {
            mArrayList = null;
        } else {
            // 转义单引号，避免照片名破坏 SQL 语句
            String safeFileName = mFileName == null ? null : mFileName.replace("'", "''");
            String sql = "SELECT * FROM " + "'" + "tb_remarksInfo" + "'" + " WHERE key_id" + " = '" + safeFileName + "'";
            mArrayList = dbHelper.queryBySqlReturnArrayList(sql);
        }
        return mArrayList;
    }

    /**
     * Runs worker-thread results on the main thread. It holds the activity weakly and drops
     * messages once the activity is gone, and onDestroy also clears pending ones.
     */
    private static class CloudHandler extends Handler {
        private WeakReference<CloudDetectionEntryPhotoActivity> mCloudPhotoWeakReference;

        private CloudHandler(final CloudDetectionEntryPhotoActivity mCloudPhotoActivity) {
            mCloudPhotoWeakReference = new WeakReference<>(mCloudPhotoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CloudDetectionEntryPhotoActivity mCloudPhotoActivity = mCloudPhotoWeakReference.get();
            if (mCloudPhotoActivity != null) {
                switch (msg.what) {
                    case 406:  // 车辆图片分类保存草稿
                        mCloudPhotoActivity.saveOrUpdateDraft(false);
                        break;

                    case 404:
                        // 404 draws the item text from the list in the bundle. A null or empty
                        // list leaves the old text.
                        Bundle bundleNow =  msg.getData();
                        List<List<String>> photoModeInfoList =  (List<List<String>>) bundleNow.getSerializable("photoModelInfo");
                        if (null !=photoModeInfoList && photoModeInfoList.size() > 0){
                            mCloudPhotoActivity.setPhotoModelInfoGrid(photoModeInfoList);
                        }
                        break;
                    case 405: // 显示照片九宫格
                        // 405 builds the photo grid from both copies when the basic one exists,
                        // and the additional list from the extend copy. Both copies come from the
                        // same template JSON, so their additional types match.
                        Bundle mBundle = msg.getData();
                        CloudDetectionInfoBean.DataBean mBasicDataBean = (CloudDetectionInfoBean.DataBean) mBundle.getSerializable("mBasicDataBean");
                        CloudDetectionInfoBean.DataBean mExpendDataBean = (CloudDetectionInfoBean.DataBean) mBundle.getSerializable("mExpendDataBean");

                        if (mBasicDataBean != null){
                            mCloudPhotoActivity.showPhotoExpandGrid(mBasicDataBean,mExpendDataBean);
                        }

                        if (mExpendDataBean != null){
                            mCloudPhotoActivity.showAdditionalPhotoExpandGrid(mExpendDataBean);
                        }

                        break;
                    case 407:

                        // 407 redraws the photo list from the current mode's bean and passes the
                        // other bean as the alternative list. Nothing happens without an adapter
                        // or a current bean.
                        if (mCloudPhotoActivity.mPhotoModelInfo == 0){
                            if (mCloudPhotoActivity.expandAdapter != null
                                    && mCloudPhotoActivity.mBasicDataBean != null){
                                if (mCloudPhotoActivity.mExpendDataBean != null){
                                    mCloudPhotoActivity.expandAdapter.setOtherModelList(mCloudPhotoActivity.mExpendDataBean);
                                }
                                mCloudPhotoActivity.expandAdapter.updateListView(mCloudPhotoActivity.mBasicDataBean);
                            }
                        }else if (mCloudPhotoActivity.mPhotoModelInfo == 1){
                            if (mCloudPhotoActivity.expandAdapter != null
                                    && mCloudPhotoActivity.mExpendDataBean != null){
                                if (mCloudPhotoActivity.mBasicDataBean != null){
                                    mCloudPhotoActivity.expandAdapter.setOtherModelList(mCloudPhotoActivity.mBasicDataBean);
                                }
                                mCloudPhotoActivity.expandAdapter.updateListView(mCloudPhotoActivity.mExpendDataBean);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void closeSoftKeyboard() {
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive()){
                if (getCurrentFocus() != null){
                    if(getCurrentFocus().getWindowToken() != null){
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    /**
     * 系统拍摄照片
     */
    private void setCheckPhotoConfig(final String carId){
        // Reads the stored photo config row for this car id on a worker thread. Its databean
        // column holds a JSON list of photo codes and paths.
        if (!TextUtils.isEmpty(carId)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("cloudCheck", " -> carId：" + carId);
                    String CREATE_CHECK_PHOTO_CONFIG = "tb_check_photo_config";
                    // Single quotes are doubled so the id stays inside the SQL literal.
                    String addSql = "SELECT * FROM '" + CREATE_CHECK_PHOTO_CONFIG + "' WHERE carid = '" + carId.replace("'", "''") + "'";
                    ArrayList<HashMap<String, Object>> addResult = dbHelper.queryBySqlReturnArrayList(addSql);
                    if (addResult !=null && addResult.size() > 0) {
                        String photoJSON = addResult.get(0).get("databean").toString();
                        Type listPhotoType = new TypeToken<List<CheckPhotoBean>>(){}.getType();
                        List<CheckPhotoBean> checkPhotoBean = (List<CheckPhotoBean>) NBSGsonInstrumentation.fromJson(new Gson(), photoJSON, listPhotoType);
                        if (null != checkPhotoBean && checkPhotoBean.size() > 0){
                            for (int k = 0;k < checkPhotoBean.size(); k++){
                                String systemPhotoCode = checkPhotoBean.get(k).getPhotoCode();
                                String systemPhotoPath = checkPhotoBean.get(k).getPhotoPath();

                                if (mPhotoModelInfo == 0){
                                    if (mBasicDataBean == null){
                                        // A missing bean for the current mode ends the thread
                                        // without a redraw.
                                        return;
                                    }
                                    List<CloudDetectionInfoBean.DataBean.ListBean> list = mBasicDataBean.getList();
                                    if (null != list && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();

                                            if (null != imageInfos && imageInfos.size() > 0) {
                                                for (int j = 0; j < imageInfos.size(); j++) {
                                                    String photoCode = imageInfos.get(j).getPhotoCode();

                                                    // A matching photo code takes the configured path as
                                                    // its photo, thumbnail and full path, in the current
                                                    // mode's bean only.
                                                    if (!TextUtils.isEmpty(systemPhotoCode) && !TextUtils.isEmpty(photoCode) && systemPhotoCode.equals(photoCode)) {

                                                        imageInfos.get(j).setPhotoPath(systemPhotoPath);
                                                        imageInfos.get(j).setSmallPhotoPath(systemPhotoPath);
                                                        imageInfos.get(j).setFullPhotoPath(systemPhotoPath);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }else if (mPhotoModelInfo == 1){
                                    if (mExpendDataBean == null){
                                        return;
                                    }

                                    List<CloudDetectionInfoBean.DataBean.ListBean> list = mExpendDataBean.getList();
                                    if (null != list && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();

                                            if (null != imageInfos && imageInfos.size() > 0) {
                                                for (int j = 0; j < imageInfos.size(); j++) {
                                                    String photoCode = imageInfos.get(j).getPhotoCode();

                                                    if (!TextUtils.isEmpty(systemPhotoCode) && !TextUtils.isEmpty(photoCode) && systemPhotoCode.equals(photoCode)) {

                                                        imageInfos.get(j).setPhotoPath(systemPhotoPath);
                                                        imageInfos.get(j).setSmallPhotoPath(systemPhotoPath);
                                                        imageInfos.get(j).setFullPhotoPath(systemPhotoPath);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // 407 makes the handler redraw the list with the new paths.
                            Message msg = mCloudHandler.obtainMessage();
                            msg.what = 407;
                            mCloudHandler.sendMessage(msg);
                        }
                    }
                }
            }).start();
        }
    }
    /**
     * Sets CommonData.isHomeKey for the homekey, recentapps and assist reasons of
     * ACTION_CLOSE_SYSTEM_DIALOGS. The lock reason is only logged, and nothing here clears the
     * flag.
     */
    private static class HomeReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(LOG_TAG, "reason: " + reason);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    Log.i(LOG_TAG, "homekey");
                    CommonData.isHomeKey = true;
                }
                else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i(LOG_TAG, "long press home key or activity switch");
                    CommonData.isHomeKey = true;
                }
                else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(LOG_TAG, "lock");
                }
                else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    Log.i(LOG_TAG, "assist");
                    CommonData.isHomeKey = true;
                }
            }
        }
    }

    private void registerHomeKeyReceiver(Context context) {
        Log.i(TAG, "registerHomeKeyReceiver");
        // Registered on the application context. onDestroy must unregister with that same context.
        mHomeKeyReceiver = new HomeReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        Log.i(TAG, "unregisterHomeKeyReceiver");
        // The null check keeps teardown working if registration never ran.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //判断返回键的发生
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("cloudCheck",  " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName()  + "-> onPause()");
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        // After logging, the draft is saved silently each time the page stops. The guard inside
        // skips this after a submit and for types other than 1, 4 and 6.
        super.onStop();
        Log.e("cloudCheck",  " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName()  + "-> onStop()");
        /**
         * 保存草稿
         */
        saveOrUpdateDraft(false);
    }

    @Override
    protected void onDestroy() {
        Log.e("cloudCheck",  " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName()  + "-> onDestroy()");
        // Teardown order: the bus, the home receiver, the image cache, the list fields, the ECU
        // receiver only if it was registered, and last the pending handler messages, so no 404-407
        // work runs on a destroyed page.
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(getApplicationContext());
        GlideUtils.getInstance().clearCache(this);
        mCarConditionLabelBeanLists = null;
        additionalPhotoList = null;
        fastGradingIdList = null;

        // 解注册服务
        if (isEcuRegister){
            CheckDiagnoseManager.getDiagnoseManagerInstance().unbindReciver();
        }

        if (mCloudHandler != null) {
            mCloudHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Opens this page after a free-memory check.
     */
    public static void startIntentCloudDetectionPhotoActivity(Activity fragmentThis, String mReportCode, String drivingLicenseImagePath, String vType, String uu_id, String vin_code) {

        /**
         * 拍摄照片之前检查手机内存，少于50MB提示并暂停拍摄
         */
        long memorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        // Free memory in MB is bytes / 1024 / 1024, truncated. Below 50, the image cache is
        // cleared and memory read again. If it is still below 50, a toast shows and the page does
        // not open. Example: 48 MB, then 61 MB after clearing, opens.
        if (memorySize < 50) {
            GlideUtils.getInstance().clearCache(fragmentThis.getApplicationContext());
            long currentMemorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (currentMemorySize < 50) {
                DialogUtils.showToast(fragmentThis.getApplicationContext(),"手机可用内存不足，无法使用相机功能，可用内存剩余：" + currentMemorySize + "MB");
                return;
            }
        }

        // The bundle keys match the @Autowired field names, which ARouter fills when the page
        // starts.
        Bundle mBundle = new Bundle();
        mBundle.putString("mReportCode", mReportCode);//报告Code
        mBundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);//行驶证正本图片
        mBundle.putString("vType", vType);//车辆型号
        mBundle.putString("uu_id", uu_id);//车辆标示
        mBundle.putString("vin_code", vin_code);//车辆VIN码
        IntentUtil.aRouterIntent(fragmentThis, "/cloudcheck/detection_second",mBundle);
    }

    public static void startIntentCloudDetectionPhotoActivityWithEvaNo(Activity fragmentThis, String mReportCode, String drivingLicenseImagePath, String vType, String uu_id, String vin_code,String EvaNo) {

        /**
         * 拍摄照片之前检查手机内存，少于50MB提示并暂停拍摄
         */
        long memorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        if (memorySize < 50) {
            GlideUtils.getInstance().clearCache(fragmentThis.getApplicationContext());
            long currentMemorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (currentMemorySize < 50) {
                DialogUtils.showToast(fragmentThis.getApplicationContext(),"手机可用内存不足，无法使用相机功能，可用内存剩余：" + currentMemorySize + "MB");
                return;
            }
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("mReportCode", mReportCode);//报告Code
        mBundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);//行驶证正本图片
        mBundle.putString("vType", vType);//车辆型号
        mBundle.putString("uu_id", uu_id);//车辆标示
        mBundle.putString("vin_code", vin_code);//车辆VIN码
        // EvaNo takes the place of the global evaluation number in the status request and in the
        // form.
        mBundle.putString("EvaNo", EvaNo);
        IntentUtil.aRouterIntent(fragmentThis, "/cloudcheck/detection_second",mBundle);
    }

    public static void startIntentCloudDetectionPhotoActivity(Activity fragmentThis, String mReportCode, String drivingLicenseImagePath, String vType, String uu_id, String vin_code, String detectionFlag) {

        /**
         * 拍摄照片之前检查手机内存，少于50MB提示并暂停拍摄
         */
        long memorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        if (memorySize < 50) {
            GlideUtils.getInstance().clearCache(fragmentThis.getApplicationContext());
            long currentMemorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (currentMemorySize < 50) {
                DialogUtils.showToast(fragmentThis.getApplicationContext(),"手机可用内存不足，无法使用相机功能，可用内存剩余：" + currentMemorySize + "MB");
                return;
            }
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("mReportCode", mReportCode);//报告Code
        mBundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);//行驶证正本图片
        mBundle.putString("vType", vType);//车辆型号
        mBundle.putString("uu_id", uu_id);//车辆标示
        mBundle.putString("vin_code", vin_code);//车辆VIN码
        // detectionFlag "1" makes upLoadForm send the form through CommonModel with the flag
        // added.
        mBundle.putString("detectionFlag", detectionFlag);
        IntentUtil.aRouterIntent(fragmentThis, "/cloudcheck/detection_second",mBundle);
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    /**
     * 照片模式的拍摄项: 每行一个分类, "分类: 拍摄项、拍摄项…"
     */
    private void setPhotoModelInfoGrid(List<List<String>> photoModeInfoList) {
        // Shows the title and rebuilds the rows. A null list leaves the section empty, and a null
        // or empty category is skipped. Example: ["Body", "A", "B"] becomes "Body：A、B", while a
        // category with only its name shows "Body：".
        cloud_detection_model_title_layout.setVisibility(View.VISIBLE);
        cloud_detection_model_desc_ll.removeAllViews();
        if (photoModeInfoList == null) {
            return;
        }
        for (List<String> categoryInfo : photoModeInfoList) {
            if (categoryInfo == null || categoryInfo.size() == 0) {
                continue;
            }
            StringBuilder content = new StringBuilder(categoryInfo.get(0)).append("：");
            for (int i = 1; i < categoryInfo.size(); i++) {
                if (i > 1) {
                    content.append("、");
                }
                content.append(categoryInfo.get(i));
            }
            TextView textView = new TextView(this);
            textView.setText(content.toString());
            textView.setTextColor(getResources().getColor(R.color.color_555555));
            cloud_detection_model_desc_ll.addView(textView);
        }
    }

    /**
     * 拍照模式标题: 两种模式各自的拍摄项数(基础模式不含扩展项)
     */
    private void showPhotoInfoTitle(CloudDetectionInfoBean.DataBean dataBean) {
        // Every item counts toward the extend total, and only non-extend items toward the basic
        // total. Example: 9 items of which 2 are extend gives 7 and 9.
        int basicCount = 0;
        int extendCount = 0;
        List<CloudDetectionInfoBean.DataBean.ListBean> mList = dataBean.getList();
        if (mList != null) {
            for (CloudDetectionInfoBean.DataBean.ListBean listBean : mList) {
                if (listBean.getImageInfos() == null) {
                    continue;
                }
                for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean : listBean.getImageInfos()) {
                    extendCount++;
                    if (!imageInfosBean.isExtend()) {
                        basicCount++;
                    }
                }
            }
        }
        cloud_detection_basic_up_tv.setText("基础照片模式");
        cloud_detection_basic_down_tv.setText("共" + basicCount + "项拍摄");
        cloud_detection_extend_up_tv.setText("扩展照片模式");
        cloud_detection_extend_down_tv.setText("共" + extendCount + "项拍摄");
    }

    /**
     * 按模板的 model 显示可选的照片模式: 1 基础, 2 扩展, 3 两种都可选(默认基础)。
     * 同时显示加急次数和已选的车况标签, 初始化 ECU 检测和服务价格。
     */
    private void showPhotoModeInfo(CloudDetectionInfoBean.DataBean dataBean) {
        // Model 2 offers only extend mode and 1 only basic mode. Any other value offers both, with
        // basic selected. The take-photo area is shown and mPhotoModelInfo is reset to match.
        int mModel = dataBean.getModel();
        cloud_detection_take_photo_ll.setVisibility(View.VISIBLE);
        if (mModel == 2) {
            mPhotoModelInfo = CLOUD_PHOTO_MODEL_EXPEND;
            cloud_detection_basic_layout.setVisibility(View.GONE);
            cloud_detection_extend_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);
            cloud_detection_model_title_tv.setText("扩展照片模式拍摄项");
        } else {
            mPhotoModelInfo = CLOUD_PHOTO_MODEL_BASIC;
            cloud_detection_basic_layout.setVisibility(View.VISIBLE);
            cloud_detection_extend_layout.setVisibility(mModel == 1 ? View.GONE : View.VISIBLE);
            cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
            cloud_detection_extend_iv.setImageResource(R.drawable.model_unselected_icon);
            cloud_detection_model_title_tv.setText("基础照片模式拍摄项");
        }
        residualUrgentTimes = dataBean.getResidualUrgentTimes();
        cloud_detection_urgent_desc_tv.setText("本月剩余加急" + residualUrgentTimes + "次");
        // 车况标签
        if (dataBean.getLableList() != null && dataBean.getLableList().size() > 0) {
            setCarConditionLabelLists(dataBean.getLableList());
        }
        // Each call builds the ECU grid and requests the price. initECUGrid needs a report code.
        initECUGrid();
        initSkuInfoApi();
    }

    /**
     * 由模板生成基础模式(不含扩展项)和扩展模式(全部项)两份照片数据及拍摄项说明, 在子线程中完成,
     * 结果经 mCloudHandler 交给页面(404 拍摄项说明, 405 照片列表), 然后带入 SDK 配置的系统照片。
     */
    private void setBasicExpandModelData(final CloudDetectionInfoBean.DataBean dataBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A Gson round trip gives two independent deep copies, so removing items from one
                // never touches the other or the source bean.
                Gson gson = new Gson();
                String json = gson.toJson(dataBean);
                CloudDetectionInfoBean.DataBean basicDataBean = gson.fromJson(json, CloudDetectionInfoBean.DataBean.class);
                CloudDetectionInfoBean.DataBean expendDataBean = gson.fromJson(json, CloudDetectionInfoBean.DataBean.class);
                ArrayList<List<String>> basicInfoList = new ArrayList<>();
                ArrayList<List<String>> expendInfoList = new ArrayList<>();
                // The basic copy drops extend items, then drops categories left empty. Example: a
                // category with A and B (extend) keeps A, and one with only C (extend) is removed.
                if (basicDataBean.getList() != null) {
                    Iterator<CloudDetectionInfoBean.DataBean.ListBean> it = basicDataBean.getList().iterator();
                    while (it.hasNext()) {
                        CloudDetectionInfoBean.DataBean.ListBean listBean = it.next();
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = listBean.getImageInfos();
                        if (imageInfos != null) {
                            Iterator<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> images = imageInfos.iterator();
                            while (images.hasNext()) {
                                if (images.next().isExtend()) {
                                    images.remove();
                                }
                            }
                        }
                        if (imageInfos == null || imageInfos.size() == 0) {
                            it.remove();
                        } else {
                            basicInfoList.add(photoModelInfo(listBean));
                        }
                    }
                }
                if (expendDataBean.getList() != null) {
                    for (CloudDetectionInfoBean.DataBean.ListBean listBean : expendDataBean.getList()) {
                        if (listBean.getImageInfos() != null && listBean.getImageInfos().size() > 0) {
                            expendInfoList.add(photoModelInfo(listBean));
                        }
                    }
                }
                // The fields are set on this worker thread before the messages are posted, so the
                // handler sees them when it runs.
                mBasicDataBean = basicDataBean;
                mExpendDataBean = expendDataBean;
                mBasicModelPhotoInfoList = basicInfoList;
                mExpendModePhotoInfoList = expendInfoList;

                Message infoMessage = mCloudHandler.obtainMessage(CLOUD_PHOTO_MODEL_INFO);
                Bundle infoBundle = new Bundle();
                // The list posted matches mPhotoModelInfo as showPhotoModeInfo set it.
                infoBundle.putSerializable("photoModelInfo", mPhotoModelInfo == CLOUD_PHOTO_MODEL_EXPEND ? expendInfoList : basicInfoList);
                infoMessage.setData(infoBundle);
                mCloudHandler.sendMessage(infoMessage);

                Message photoMessage = mCloudHandler.obtainMessage(CLOUD_PHOTO_PHOTO_INFO);
                Bundle photoBundle = new Bundle();
                photoBundle.putSerializable("mBasicDataBean", basicDataBean);
                photoBundle.putSerializable("mExpendDataBean", expendDataBean);
                photoMessage.setData(photoBundle);
                mCloudHandler.sendMessage(photoMessage);

                // Config photo paths are applied to the new copies last. That thread posts 407 to
                // redraw.
                setCheckPhotoConfig(uu_id);
            }
        }).start();
    }

    /**
     * 一个分类的拍摄项说明: 分类名, 然后各拍摄项的描述
     */
    private List<String> photoModelInfo(CloudDetectionInfoBean.DataBean.ListBean listBean) {
        // Category name first, then one description per item. The callers pass only categories
        // whose imageInfos is non-null.
        List<String> info = new ArrayList<>();
        info.add(listBean.getCategoryName());
        for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean : listBean.getImageInfos()) {
            info.add(imageInfosBean.getPhotoDesc());
        }
        return info;
    }

    /**
     * 照片九宫格: 显示当前模式的照片, 另一模式的照片交给适配器备用
     */
    private void showPhotoExpandGrid(CloudDetectionInfoBean.DataBean basicDataBean, CloudDetectionInfoBean.DataBean expendDataBean) {
        // In extend mode with an extend bean, that bean is shown and basic becomes the other.
        // Otherwise the first argument is shown. A shown bean with no list builds nothing and
        // keeps the old adapter.
        CloudDetectionInfoBean.DataBean showDataBean = basicDataBean;
        CloudDetectionInfoBean.DataBean otherDataBean = expendDataBean;
        if (mPhotoModelInfo == CLOUD_PHOTO_MODEL_EXPEND && expendDataBean != null) {
            showDataBean = expendDataBean;
            otherDataBean = basicDataBean;
        }
        if (showDataBean == null || showDataBean.getList() == null) {
            return;
        }
        // A new adapter is built on every call. All groups are expanded so every item is visible.
        expandAdapter = new CloudDetectionPhotoExpandableListAdapter(this, showDataBean);
        expandAdapter.setvType(vType);
        if (otherDataBean != null) {
            expandAdapter.setOtherModelList(otherDataBean);
        }
        cloud_detection_photo_belv.setAdapter(expandAdapter);
        for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
            cloud_detection_photo_belv.expandGroup(i);
        }
    }

    /**
     * 附加照片(按类别补拍)列表
     */
    private void showAdditionalPhotoExpandGrid(CloudDetectionInfoBean.DataBean dataBean) {
        // No additional types hides the section. Otherwise the list is rebuilt, but it is made
        // visible here only once shooting has started; before that, setControlDisplayState shows
        // it.
        if (dataBean == null || dataBean.getAdditionalTypeList() == null || dataBean.getAdditionalTypeList().size() == 0) {
            cloud_detection_additional_photo_ll.setVisibility(View.GONE);
            return;
        }
        mCloudDetectionAdditionalPhotoExpandableListAdapter = new CloudDetectionAdditionalPhotoExpandableListAdapter(this, dataBean);
        mCloudDetectionAdditionalPhotoExpandableListAdapter.setvType(vType);
        mCloudDetectionAdditionalPhotoExpandableListAdapter.setMediaViewUtil(mMediaView);
        cloud_detection_additional_photo_belv.setAdapter(mCloudDetectionAdditionalPhotoExpandableListAdapter);
        for (int i = 0; i < mCloudDetectionAdditionalPhotoExpandableListAdapter.getGroupCount(); i++) {
            cloud_detection_additional_photo_belv.expandGroup(i);
        }
        if (isShowPhotoModeInfo) {
            cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始拍照后: 隐藏拍摄项说明, 显示照片九宫格和附加照片
     */
    private void setControlDisplayState() {
        startTakePhotoStatus();
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        // The additional section appears only when the current mode's bean has at least one
        // additional type.
        CloudDetectionInfoBean.DataBean dataBean = mPhotoModelInfo == CLOUD_PHOTO_MODEL_EXPEND ? mExpendDataBean : mBasicDataBean;
        if (dataBean != null && dataBean.getAdditionalTypeList() != null && dataBean.getAdditionalTypeList().size() > 0) {
            cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 相机返回的照片(31001 拍摄项, 31002 附加照片)写回两种模式的照片数据, 然后刷新列表
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {
        // The redraw goes through the handler so that it runs on the main thread.
        if (setCameraPhoto(rxBusCameraEvent)) {
            mCloudHandler.sendMessage(mCloudHandler.obtainMessage(CLOUD_PHOTO_SET_IMAGE));
        }
    }

    /**
     * 相机页异常退出时直接交来的照片: 写回照片数据并立即保存草稿
     */
    public void exceptionGlobalPhoto(RxBusCameraEvent rxBusCameraEvent) {
        if (setCameraPhoto(rxBusCameraEvent)) {
            // 407 is queued before 406, so the list is redrawn before the draft is saved.
            mCloudHandler.sendMessage(mCloudHandler.obtainMessage(CLOUD_PHOTO_SET_IMAGE));
            mCloudHandler.sendMessage(mCloudHandler.obtainMessage(CLOUD_PHOTO_EXCEPTION_SAVE));
        }
    }

    private boolean setCameraPhoto(RxBusCameraEvent rxBusCameraEvent) {
        // A missing event, id or list returns false, and nothing is redrawn.
        if (rxBusCameraEvent == null || rxBusCameraEvent.getId() == null || rxBusCameraEvent.getCameraBeanList() == null) {
            return false;
        }
        List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();
        if (rxBusCameraEvent.getId() == 31001) {
            // Both copies are updated, so switching modes keeps the photos. A "行驶证正面" photo also
            // updates the entry page's licence name.
            setCameraPhoto(mBasicDataBean, cameraBeanList);
            setCameraPhoto(mExpendDataBean, cameraBeanList);
            for (CameraBean cameraBean : cameraBeanList) {
                if ("行驶证正面".equals(cameraBean.getPhotoDesc())) {
                    refreshDrivingLicense(cameraBean.getPhotoLocalPath());
                }
            }
            return true;
        } else if (rxBusCameraEvent.getId() == 31002) {
            // 31002 replaces one whole additional category in both copies, then redraws the
            // additional list for the current mode right away.
            setCameraAdditionalPhoto(mBasicDataBean, cameraBeanList);
            setCameraAdditionalPhoto(mExpendDataBean, cameraBeanList);
            CloudDetectionInfoBean.DataBean dataBean = mPhotoModelInfo == CLOUD_PHOTO_MODEL_EXPEND ? mExpendDataBean : mBasicDataBean;
            if (mCloudDetectionAdditionalPhotoExpandableListAdapter != null && dataBean != null) {
                mCloudDetectionAdditionalPhotoExpandableListAdapter.updateListView(dataBean);
            }
            return true;
        }
        // Any other id leaves the beans unchanged.
        return false;
    }

    /**
     * 拍摄项: 按照片编码(photoOnlyCode)找到拍摄项, 写入本地照片、备注和缺陷; 照片被删除时清空
     */
    private void setCameraPhoto(CloudDetectionInfoBean.DataBean dataBean, List<CameraBean> cameraBeanList) {
        if (dataBean == null || dataBean.getList() == null) {
            return;
        }
        for (CameraBean cameraBean : cameraBeanList) {
            // Entries without a code are skipped. Each item whose photoCode equals the code takes
            // the local path (which may be empty), the remark and the defect.
            String photoOnlyCode = cameraBean.getPhotoOnlyCode();
            if (TextUtils.isEmpty(photoOnlyCode)) {
                continue;
            }
            for (CloudDetectionInfoBean.DataBean.ListBean listBean : dataBean.getList()) {
                if (listBean.getImageInfos() == null) {
                    continue;
                }
                for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean : listBean.getImageInfos()) {
                    if (photoOnlyCode.equals(imageInfosBean.getPhotoCode())) {
                        imageInfosBean.setLocalPhotoPath(cameraBean.getPhotoLocalPath());
                        // The server path is cleared when the camera entry has none, so the item
                        // then counts as having no server photo.
                        if (TextUtils.isEmpty(cameraBean.getPhotoNetPath())) {
                            imageInfosBean.setFullPhotoPath("");
                        }
                        imageInfosBean.setRemark(cameraBean.getRemarksInfo());
                        imageInfosBean.setPhotoDefect(cameraBean.getAddDefectDataBean());
                    }
                }
            }
        }
    }

    /**
     * 附加照片: 相机交回的是一个类别(photoGroupCode)的全部照片(末尾的加号除外), 替换该类别的照片
     */
    private void setCameraAdditionalPhoto(CloudDetectionInfoBean.DataBean dataBean, List<CameraBean> cameraBeanList) {
        if (dataBean == null || dataBean.getAdditionalTypeList() == null || cameraBeanList.size() == 0) {
            return;
        }
        // The category code is taken from the first entry, and only the matching category changes.
        // An empty code changes nothing.
        String photoGroupCode = cameraBeanList.get(0).getPhotoGroupCode();
        for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean additionalTypeListBean : dataBean.getAdditionalTypeList()) {
            if (TextUtils.isEmpty(photoGroupCode) || !photoGroupCode.equals(additionalTypeListBean.getAdditionalTypeCode())) {
                continue;
            }
            // The list is rebuilt from the camera entries. The add icon and entries with neither
            // path are skipped. An existing item with the same sourcePhotoId is reused so its
            // other fields stay. Example: old A, B and camera A, C, add icon gives A, C, so B is
            // dropped.
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> items = new ArrayList<>();
            for (CameraBean cameraBean : cameraBeanList) {
                if ("CAMERA_ADD_ICON".equals(cameraBean.getPhotoOnlyCode())) {
                    continue;
                }
                if (TextUtils.isEmpty(cameraBean.getPhotoLocalPath()) && TextUtils.isEmpty(cameraBean.getPhotoNetPath())) {
                    continue;
                }
                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item = null;
                if (additionalTypeListBean.getAdditionalTypeListItem() != null) {
                    for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean old : additionalTypeListBean.getAdditionalTypeListItem()) {
                        if (!TextUtils.isEmpty(cameraBean.getPhotoOnlyCode()) && cameraBean.getPhotoOnlyCode().equals(old.getSourcePhotoId())) {
                            item = old;
                        }
                    }
                }
                if (item == null) {
                    item = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                    item.setSourcePhotoId(cameraBean.getPhotoOnlyCode());
                    item.setPhotoDesc(cameraBean.getPhotoDesc());
                }
                if (!TextUtils.isEmpty(cameraBean.getPhotoLocalPath())) {
                    item.setAdditionalPhotoLocalPath(cameraBean.getPhotoLocalPath());
                    item.setLocalAddPhotoSign(true);
                }
                item.setFullPhotoPath(cameraBean.getPhotoNetPath());
                item.setRemark(cameraBean.getRemarksInfo());
                item.setPhotoDefect(cameraBean.getAddDefectDataBean());
                items.add(item);
            }
            additionalTypeListBean.setAdditionalTypeListItem(items);
        }
    }

    /**
     * 提交的表单(SDK 接入): 检测信息加上 SDK 的接入标识
     */
    private JSONObject setFormData(CloudDetectionInfoBean.DataBean dataBean) {
        // Same form as setCloudDetectionJSONObject, with detectionFlag added. A JSON error when
        // adding it keeps the form without the flag.
        JSONObject mJsonInfo = setCloudDetectionJSONObject(dataBean);
        if (mJsonInfo != null) {
            try {
                mJsonInfo.put("detectionFlag", detectionFlag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mJsonInfo;
    }

    /**
     * 提交的表单: 照片数据(照片已上传, photoPath 为服务器地址), 报告与估值单号, 车况备注与标签,
     * 快速评车、ECU、多车情况、加急和服务估值的选择, 录像
     */
    private JSONObject setCloudDetectionJSONObject(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // Serializes the whole bean, then adds the page's choices on top. Null fields become
            // empty strings.
            JSONObject mJsonInfo = new JSONObject(gson.toJson(dataBean));
            mJsonInfo.put("reportCode", mReportCode);
            mJsonInfo.put("uu_id", uu_id);
            mJsonInfo.put("vin", vin_code);
            mJsonInfo.put("evaluationNo", !TextUtils.isEmpty(EvaNo) ? EvaNo : DataUtil.getGlobalEvaluationNo());
            mJsonInfo.put("photoModel", mPhotoModelInfo);
            mJsonInfo.put("carRemark", car_remarks_edt.getText().toString());
            mJsonInfo.put("lableList", new JSONArray(gson.toJson(mCarConditionLabelBeanLists == null ? new ArrayList<GetConflictReportLableResponse.DataBean>() : mCarConditionLabelBeanLists)));
            // Fast grading ids are joined with commas. Example: ["2", "5"] gives "2,5".
            mJsonInfo.put("fastGrading", fastGradingIdList == null ? "" : TextUtils.join(",", fastGradingIdList));
            mJsonInfo.put("ecuId", mEcuId == null ? "" : mEcuId);
            mJsonInfo.put("multipleCarSituation", mMultipleCarSituationId == null ? "" : mMultipleCarSituationId);
            mJsonInfo.put("isUrgent", cloud_detection_urgent_cb.isChecked() ? 1 : 0);
            mJsonInfo.put("serviceType", cloud_detection_service_valuation_cb.isChecked() ? "2" : "0");
            mJsonInfo.put("isInsured", cloud_detection_service_insured_cb.isChecked() ? 1 : 0);
            mJsonInfo.put("afterTheDiscount", mAfterTheDiscount == null ? "" : mAfterTheDiscount);
            mJsonInfo.put("isRealTimeReturn", isRealTimeReturn);
            return mJsonInfo;
        } catch (JSONException e) {
            // Any JSON error returns null, and callers then send nothing.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询该报告的照片草稿
     */
    private ArrayList<HashMap<String, Object>> queryPhotoDraft(String reportCode) {
        // Returns null without a helper or a code. The code is passed as a bound argument.
        if (dbHelper == null || TextUtils.isEmpty(reportCode)) {
            return null;
        }
        return dbHelper.queryBySqlReturnArrayList("SELECT * FROM " + drivingLicensePhotoTable + " WHERE reportCode = ?", new String[]{reportCode});
    }

    /**
     * 照片草稿的内容: 当前模式的照片数据、另一模式的照片数据、模式和车况备注
     */
    private ContentValues photoDraftValues(CloudDetectionInfoBean.DataBean dataBean) {
        // Stores both copies, the current mode's bean and the other one, so a restored draft can
        // still switch modes. showPhotoDraft reads them back under the lower-case keys photomodel,
        // databean, otherdatabean and carremarks.
        Gson gson = new Gson();
        CloudDetectionInfoBean.DataBean otherDataBean = mPhotoModelInfo == CLOUD_PHOTO_MODEL_EXPEND ? mBasicDataBean : mExpendDataBean;
        ContentValues cv = new ContentValues();
        cv.put("reportCode", mReportCode);
        cv.put("photoModel", mPhotoModelInfo);
        cv.put("dataBean", gson.toJson(dataBean));
        cv.put("otherDataBean", otherDataBean == null ? "" : gson.toJson(otherDataBean));
        cv.put("carRemarks", car_remarks_edt.getText().toString());
        cv.put("createDate", getTime());
        return cv;
    }

    /**
     * 保存照片草稿(新增)
     */
    private void savePhotoDraft(CloudDetectionInfoBean.DataBean dataBean, boolean isToast) {
        if (dataBean == null || dbHelper == null) {
            return;
        }
        // The insert returns the row id. A positive id counts as saved for the toast.
        long row = dbHelper.insert(photoDraftValues(dataBean), drivingLicensePhotoTable);
        Log.i("cloudCheck", " -> savePhotoDraft：" + row);
        draftToast(isToast, row > 0);
    }

    /**
     * 更新照片草稿
     */
    private void updatePhotoDraft(CloudDetectionInfoBean.DataBean dataBean, boolean isToast) {
        if (dataBean == null || dbHelper == null) {
            return;
        }
        int rows = 0;
        try {
            // Rows are matched by report code. Zero rows, or an exception, counts as failure for
            // the toast.
            rows = dbHelper.update(drivingLicensePhotoTable, photoDraftValues(dataBean), "reportCode=?", new String[]{mReportCode});
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.i("cloudCheck", " -> updatePhotoDraft：" + rows);
        draftToast(isToast, rows > 0);
    }

    private void draftToast(boolean isToast, final boolean isSuccess) {
        // Silent when isToast is false. Otherwise the toast is posted to the UI thread, since
        // callers may run on DraftThread.
        if (!isToast) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, isSuccess ? "草稿保存成功" : "草稿保存失败");
            }
        });
    }

    /**
     * 删除该报告的照片草稿
     */
    private void deletePhotoDraft(String reportCode) {
        try {
            HashMap<String, String> primaryKey = new HashMap<String, String>();
            primaryKey.put("key", "reportCode");
            primaryKey.put("keyValue", reportCode);
            dbHelper.delete(primaryKey, drivingLicensePhotoTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询车辆草稿(行驶证信息)
     */
    private ArrayList<HashMap<String, Object>> selectOneDraft(String uu_id) {
        // Returns null without a helper or a uu_id. The id is passed as a bound argument.
        if (dbHelper == null || TextUtils.isEmpty(uu_id)) {
            return null;
        }
        return dbHelper.queryBySqlReturnArrayList("SELECT * FROM " + drivingLicenseTable + " WHERE uu_id = ?", new String[]{uu_id});
    }

    /**
     * 删除车辆草稿
     */
    private void deleteOneDraft(String uu_id) {
        try {
            HashMap<String, String> primaryKey = new HashMap<String, String>();
            primaryKey.put("key", "uu_id");
            primaryKey.put("keyValue", uu_id);
            dbHelper.delete(primaryKey, drivingLicenseTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制的报告: 车辆草稿的数据来源(dataSourceType "1" 为复制), 提交时按复制报告上传
     */
    private void queryCopyReportSaveDraftFlag(String uu_id) {
        // Reads the first vehicle row. A null column gives null, and no row leaves dataSourceType
        // unchanged.
        ArrayList<HashMap<String, Object>> mArrayList = selectOneDraft(uu_id);
        if (mArrayList != null && mArrayList.size() > 0) {
            Object type = mArrayList.get(0).get("datasourcetype");
            dataSourceType = type == null ? null : type.toString();
        }
    }

    /**
     * 显示照片草稿; 没有草稿时向服务器请求拍照模板
     */
    private void showPhotoDraft(String reportCode) {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        // No draft row, or one whose databean is null, falls back to the server template.
        ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(reportCode);
        if (mArrayList == null || mArrayList.size() == 0) {
            requestInitApi(reportCode);
            return;
        }
        HashMap<String, Object> draft = mArrayList.get(0);
        Gson gson = new Gson();
        Object model = draft.get("photomodel");
        Object data = draft.get("databean");
        Object other = draft.get("otherdatabean");
        // photomodel is parsed as an int and means basic when absent. The stored bean becomes the
        // current mode's copy and the other column the other copy, or null when empty.
        mPhotoModelInfo = model == null ? CLOUD_PHOTO_MODEL_BASIC : Integer.parseInt(model.toString());
        CloudDetectionInfoBean.DataBean dataBean = data == null ? null : gson.fromJson(data.toString(), CloudDetectionInfoBean.DataBean.class);
        CloudDetectionInfoBean.DataBean otherDataBean = other == null || TextUtils.isEmpty(other.toString()) ? null : gson.fromJson(other.toString(), CloudDetectionInfoBean.DataBean.class);
        if (dataBean == null) {
            requestInitApi(reportCode);
            return;
        }
        if (mPhotoModelInfo == CLOUD_PHOTO_MODEL_EXPEND) {
            mExpendDataBean = dataBean;
            mBasicDataBean = otherDataBean;
        } else {
            mBasicDataBean = dataBean;
            mExpendDataBean = otherDataBean;
        }
        Object carRemarks = draft.get("carremarks");
        // Saved remarks reopen the remarks section ticked and expanded.
        if (carRemarks != null && !TextUtils.isEmpty(carRemarks.toString())) {
            car_remarks_edt.setText(carRemarks.toString());
            car_remarks_cb.setChecked(true);
            car_remarks_content_ll.setVisibility(View.VISIBLE);
        }
        // Marks shooting as started, so mode clicks keep the item list hidden and the additional
        // section can show.
        isShowPhotoModeInfo = true;
        showPhotoInfoTitle(dataBean);
        showPhotoModeInfo(dataBean);
        if (mPhotoModelInfo == CLOUD_PHOTO_MODEL_EXPEND) {
            cloud_detection_basic_iv.setImageResource(R.drawable.model_unselected_icon);
            cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);
        }
        setControlDisplayState();
        showPhotoExpandGrid(mBasicDataBean, mExpendDataBean);
        showAdditionalPhotoExpandGrid(dataBean);
        setAdditionPhotoRemarksSubscript(dataBean);
        // Type 6 drafts become fully editable.
        if (!TextUtils.isEmpty(vType) && vType.equals("6")) {
            setCopyPhotoInfoViewStatus();
        }
        vedioText();
    }

    /**
     * 驳回后修改: 照片可重拍, 车况备注和 ECU 可编辑, 快速评车不可编辑
     */
    private void setEditModifyPhotoInfoViewStatus() {
        // Used for type 8. It is like edit mode, but the remarks and ECU toggles are also enabled
        // and the additional section is shown.
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(false);
        fast_grading_bgv.setEnabled(false);
        if (fastGradingAdapter != null) {
            fastGradingAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (mEcuAdapter != null) {
            mEcuAdapter.setCheckType(vType);
        }
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 报告的照片: 没有缩略图地址的照片用原图地址
     */
    private void setSmallGuidePath(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean.getList() == null) {
            return;
        }
        for (CloudDetectionInfoBean.DataBean.ListBean listBean : dataBean.getList()) {
            if (listBean.getImageInfos() == null) {
                continue;
            }
            for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean : listBean.getImageInfos()) {
                // Example: an empty thumbnail with full path ".../a.jpg" gets thumbnail
                // ".../a.jpg". A thumbnail that is already set is kept.
                if (TextUtils.isEmpty(imageInfosBean.getSmallPhotoPath()) && !TextUtils.isEmpty(imageInfosBean.getFullPhotoPath())) {
                    imageInfosBean.setSmallPhotoPath(imageInfosBean.getFullPhotoPath());
                }
            }
        }
    }

    /**
     * 已提交的报告: 服务估值在录入时已选, 不再显示
     */
    private void editServiceValuationVisibilityGone(CloudDetectionInfoBean.DataBean dataBean) {
        // Hides the valuation section. The bean is not read.
        cloud_detection_service_ll.setVisibility(View.GONE);
    }

    /**
     * 已提交的报告: 漆膜和配置已完成; ECU 检测按报告是否要求显示
     */
    private void editFilmWeiBaoConfigEcuStatus(CloudDetectionInfoBean.DataBean dataBean) {
        // Ticks film and configuration so the submit checks for them pass. ecuFlag 1 shows and
        // builds the ECU grid, and any other value hides it.
        cloud_detection_film_cb.setChecked(true);
        cloud_detection_config_choice_cb.setChecked(true);
        if (dataBean.getEcuFlag() == 1) {
            ecu_parent_ll.setVisibility(View.VISIBLE);
            initECUGrid();
        } else {
            ecu_parent_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 已提交的报告: 快速评车和车况备注的选择已提交, 快速评车不再显示
     */
    private void setFastGradingCarRemarksVisibilityGone(CloudDetectionInfoBean.DataBean dataBean) {
        fast_grading_parent_ll.setVisibility(View.GONE);
        fast_grading_bgv.setVisibility(View.GONE);
        // The remarks section stays visible only when carRemarkFlag is 1.
        if (dataBean.getCarRemarkFlag() != 1) {
            cloud_detection_car_remarks_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 已提交的报告: 多车情况已提交, 不再显示
     */
    private void setMultipleCarSituationVisibilityGone(CloudDetectionInfoBean.DataBean dataBean) {
        multiple_car_situation_parent_ll.setVisibility(View.GONE);
        multiple_car_situation_bgv.setVisibility(View.GONE);
    }

    /**
     * 已提交的报告: 车况标签已选时显示标签, 否则收起标签栏
     */
    private void setCarStatusFlagVisibilityGone(CloudDetectionInfoBean.DataBean dataBean) {
        // With a null or empty label list, the label bar is hidden. Otherwise its visibility is
        // left as it was.
        if (dataBean.getLableList() == null || dataBean.getLableList().size() == 0) {
            car_condition_label_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 已提交的报告: 多车情况一栏的文字
     */
    private void setMultipleCarSituationText(CloudDetectionInfoBean.DataBean dataBean) {
        multiple_car_situation_cb.setText(getString(R.string.check_multiple_car_situation_submitted));
    }

    /**
     * 已提交的报告不能再加急
     */
    private void editUrgentStatus(CloudDetectionInfoBean.DataBean dataBean) {
        cloud_detection_urgent_layout.setVisibility(View.GONE);
    }

    /**
     * 已提交的报告: 提示所用的照片模式
     */
    private void editPhotoInfoTitle(CloudDetectionInfoBean.DataBean dataBean) {
        cloud_detection_edit_prompt_ll.setVisibility(View.VISIBLE);
        cloud_detection_edit_prompt_model_title_tv.setText("照片模式");
        // Model 2 reads as extend mode. Any other value reads as basic.
        cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getModel() == 2 ? "扩展照片模式" : "基础照片模式");
    }

    /**
     * 已提交的报告: 附加照片的备注角标
     */
    private void editPhotoInfo(CloudDetectionInfoBean.DataBean dataBean) {
        setAdditionPhotoRemarksSubscript(dataBean);
    }
}
