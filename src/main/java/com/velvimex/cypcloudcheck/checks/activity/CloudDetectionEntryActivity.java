/*
 * Collects a vehicle's registration details for a detection report, checks them against a server
 * field configuration, posts them through the presenter and keeps unfinished entries as draft rows
 * keyed by uu_id. onCreate injects router extras, requests the configuration, starts the presenter
 * loads and builds the grids, and only then applies the vType mode. That mode may lock widgets or
 * refill the form from a draft or from the server. Licence data arrives from the camera result, a
 * gallery pick passed through setResultBack, an RxBus event that triggers server OCR, or a
 * restore. Selected ids live in fields that validation, upload and both draft writers read, so any
 * path that fills the form must set each widget and its field together.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.UriUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.XPermissionUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.checks.adapter.EnergyTypeBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.ProceduresDefectBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.SourceChannelBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.UseNatureBaseAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BodyColourBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CheckLocationHistoryBean;
import com.velvimex.cypcloudcheck.checks.bean.CityAndProvinceBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionConfigBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaSouCheDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.QueryLisPlateBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusLicenceEvent;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionContract;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionConfigModel;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPresenter;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.velvimex.cypcloudcheck.checks.utils.DigitTextWatcher;
import com.velvimex.cypcloudcheck.checks.utils.DownLoadImageUtil;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.velvimex.cypcloudcheck.checks.utils.RecogServiceUtils;
import com.velvimex.cypcloudcheck.checks.utils.TransInformation;
import com.velvimex.cypcloudcheck.checks.utils.Utils;
import com.velvimex.cypcloudcheck.checks.utils.ValidateUtil;
import com.velvimex.cypcloudcheck.checks.utils.ViewStatusUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page for completing the vehicle registration information of a cloud detection report.
 */
@Route(path = "/cloudcheck/detection_first")
public class CloudDetectionEntryActivity extends CypMvpBaseActivity<CloudDetectionContract.View, CloudDetectionPresenter> implements CloudDetectionContract.View, RecogServiceUtils.RecogCallBack {

    /**
     * Log tag used only by the two configuration writers, saveConfig and updateConfig; the rest of
     * the page logs under a fixed literal tag.
     */
    private final String TAG = CloudDetectionEntryActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this page and readable from other classes.
     * initCloudDetection defaults flagback from 0 to 100 and then copies it here, and onDestroy
     * puts it back to 100. After any instance is destroyed it therefore reads 100 again, even if
     * another instance is still open.
     */
    public static int intentFlag;
    /**
     * Empty-state views. When the field configuration cannot be loaded, showNoDataPage shows this
     * group and hides the form scroll view. The reload text is clickable only while the group is
     * visible.
     */
    @BindView(R2.id.check_empty_reload)
    TextView checkEmptyReload;
    @BindView(R2.id.check_empty_view_img)
    ImageView checkEmptyViewImg;
    @BindView(R2.id.check_empty_tv)
    TextView checkEmptyTv;
    @BindView(R2.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;
    /**
     * Scroll view holding the whole form. scrollEffect scrolls it to the first row that fails
     * validation, and showNoDataPage hides it while the configuration is missing.
     */
    @BindView(R2.id.cloud_detection_sv)
    public ScrollView cloud_detection_sv;
    /**
     * Block holding the licence capture area. While it is visible, scrollEffect subtracts its
     * bottom from the target offset so the field does not land underneath it.
     */
    @BindView(R2.id.cloud_scan_driving_license_all_ll)
    public LinearLayout cloud_scan_driving_license_all_ll;
    /**
     * The scan layout and the show layout are swapped together. Whenever a licence image path is
     * known, the scan layout goes GONE and the image and its layout become VISIBLE. Each route
     * that sets an image also makes the show layout reopen the capture popup on click.
     */
    @BindView(R2.id.cloud_scan_driving_license_layout)
    public RelativeLayout cloud_scan_driving_license_layout;
    @BindView(R2.id.cloud_take_photo_iv)
    public ImageView cloud_take_photo_iv;
    @BindView(R2.id.cloud_show_driving_license_iv)
    public ImageView cloud_show_driving_license_iv;
    @BindView(R2.id.cloud_show_driving_license_layout)
    public RelativeLayout cloud_show_driving_license_layout;
    /**
     * From here on, each form row is a triple: the _ll container, a label and the input. The
     * container's visibility decides whether upLoadCheck validates the row. This class only reads
     * those row visibilities; it never sets them.
     */
    @BindView(R2.id.cloud_vin_ll)
    public LinearLayout cloud_vin_ll;
    @BindView(R2.id.cloud_vin_text)
    public TextView cloud_vin_text;
    @BindView(R2.id.cloud_vin_edt)
    public EditText cloud_vin_edt;
    /**
     * Shown exactly when setVinEnabled disables the VIN field, and hidden when it enables it.
     */
    @BindView(R2.id.auction_query_image)
    ImageView auctionQueryImage;
    @BindView(R2.id.cloud_year_ll)
    public LinearLayout cloud_year_ll;
    @BindView(R2.id.cloud_year_text)
    public TextView cloud_year_text;
    @BindView(R2.id.cloud_year_edt)
    public EditText cloud_year_edt;
    @BindView(R2.id.cloud_carSerie_ll)
    public LinearLayout cloud_carSerie_ll;
    @BindView(R2.id.cloud_carSerie_text)
    public TextView cloud_carSerie_text;
    @BindView(R2.id.cloud_carSerie_edt)
    public EditText cloud_carSerie_edt;
    @BindView(R2.id.cloud_vehicle_type_ll)
    public LinearLayout cloud_vehicle_type_ll;
    @BindView(R2.id.cloud_vehicle_type_text)
    public TextView cloud_vehicle_type_text;
    @BindView(R2.id.cloud_vehicle_type_edt)
    public EditText cloud_vehicle_type_edt;
    @BindView(R2.id.cloud_brand_model_num_ll)
    public LinearLayout cloud_brand_model_num_ll;
    @BindView(R2.id.cloud_brand_model_num_text)
    public TextView cloud_brand_model_num_text;
    @BindView(R2.id.cloud_brand_model_num_edt)
    public EditText cloud_brand_model_num_edt;
    @BindView(R2.id.cloud_car_type_ll)
    public LinearLayout cloud_car_type_ll;
    @BindView(R2.id.cloud_car_type_text)
    public TextView cloud_car_type_text;
    @BindView(R2.id.cloud_car_type_tv)
    public TextView cloud_car_type_tv;
    @BindView(R2.id.cloud_registered_date_ll)
    public LinearLayout cloud_registered_date_ll;
    @BindView(R2.id.cloud_registered_date_text)
    public TextView cloud_registered_date_text;
    @BindView(R2.id.cloud_registered_date_tv)
    public TextView cloud_registered_date_tv;
    @BindView(R2.id.cloud_registered_date_iv)
    public ImageView cloud_registered_date_iv;
    @BindView(R2.id.cloud_registered_date_layout)
    public RelativeLayout cloud_registered_date_layout;
    @BindView(R2.id.cloud_license_plate_ll)
    public LinearLayout cloud_license_plate_ll;
    @BindView(R2.id.cloud_license_plate_text)
    public TextView cloud_license_plate_text;
    @BindView(R2.id.cloud_license_plate_edt)
    public EditText cloud_license_plate_edt;
    /**
     * Tapping it runs the plate lookup in getQueryLicenseData, but only when the plate row is
     * hidden or the entered plate passes ValidateUtil.isPlateNum.
     */
    @BindView(R2.id.cloudQueryLicense)
    public TextView cloudQueryLicense;
    @BindView(R2.id.cloud_engine_num_ll)
    public LinearLayout cloud_engine_num_ll;
    @BindView(R2.id.cloud_engine_num_text)
    public TextView cloud_engine_num_text;
    @BindView(R2.id.cloud_engine_num_edt)
    public EditText cloud_engine_num_edt;
    @BindView(R2.id.cloud_use_nature_ll)
    public LinearLayout cloud_use_nature_ll;
    @BindView(R2.id.cloud_use_nature_text)
    public TextView cloud_use_nature_text;
    /**
     * Grids filled by the adapters built in the init*Grid methods. The chosen ids are kept in
     * mUseNatureId, mSourceChannelId, mLackProcessIds and mEnergyTypeId and are never read back
     * from the grids themselves.
     */
    @BindView(R2.id.cloud_use_nature_bgv)
    public BaseGridView cloud_use_nature_bgv;
    @BindView(R2.id.cloud_car_source_label_ll)
    public LinearLayout cloud_car_source_label_ll;
    @BindView(R2.id.cloud_car_source_label_text)
    public TextView cloud_car_source_label_text;
    @BindView(R2.id.cloud_car_source_label_tv)
    TextView cloud_car_source_label_tv;
    @BindView(R2.id.cloud_car_source_label_layout)
    RelativeLayout cloud_car_source_label_layout;
    @BindView(R2.id.cloud_detection_channel_ll)
    public LinearLayout cloud_detection_channel_ll;
    @BindView(R2.id.cloud_detection_channel_text)
    public TextView cloud_detection_channel_text;
    @BindView(R2.id.cloud_detection_channel_bgv)
    public BaseGridView cloud_detection_channel_bgv;
    @BindView(R2.id.cloud_area_ll)
    public LinearLayout cloud_area_ll;
    @BindView(R2.id.cloud_detection_area_text)
    public TextView cloud_detection_area_text;
    @BindView(R2.id.cloud_detection_area_tv)
    public TextView cloud_detection_area_tv;
    @BindView(R2.id.cloud_detection_area_iv)
    public ImageView cloud_detection_area_iv;
    @BindView(R2.id.cloud_detection_area_layout)
    public RelativeLayout cloud_detection_area_layout;
    @BindView(R2.id.cloud_energy_type_ll)
    public LinearLayout cloud_energy_type_ll;
    @BindView(R2.id.cloud_energy_type_text)
    public TextView cloud_energy_type_text;
    @BindView(R2.id.cloud_energy_type_bgv)
    BaseGridView cloud_energy_type_bgv;
    @BindView(R2.id.cloud_mileage_ll)
    public LinearLayout cloud_mileage_ll;
    @BindView(R2.id.cloud_mileage_text)
    public TextView cloud_mileage_text;
    @BindView(R2.id.cloud_mileage_edt)
    public EditText cloud_mileage_edt;
    @BindView(R2.id.cloud_out_factory_time_ll)
    public LinearLayout cloud_out_factory_time_ll;
    @BindView(R2.id.cloud_out_factory_time_text)
    public TextView cloud_out_factory_time_text;
    @BindView(R2.id.cloud_out_factory_time_tv)
    public TextView cloud_out_factory_time_tv;
    @BindView(R2.id.cloud_out_factory_time_layout)
    public RelativeLayout cloud_out_factory_time_layout;
    @BindView(R2.id.cloud_year_check_expire_ll)
    public LinearLayout cloud_year_check_expire_ll;
    @BindView(R2.id.cloud_year_check_expire_text)
    public TextView cloud_year_check_expire_text;
    @BindView(R2.id.cloud_year_check_expire_tv)
    TextView cloud_year_check_expire_tv;
    @BindView(R2.id.cloud_year_check_expire_layout)
    RelativeLayout cloud_year_check_expire_layout;
    @BindView(R2.id.cloud_strong_danger_expire_ll)
    public LinearLayout cloud_strong_danger_expire_ll;
    @BindView(R2.id.cloud_strong_danger_expire_text)
    public TextView cloud_strong_danger_expire_text;
    @BindView(R2.id.cloud_strong_danger_expire_tv)
    TextView cloud_strong_danger_expire_tv;
    @BindView(R2.id.cloud_strong_danger_expire_layout)
    RelativeLayout cloud_strong_danger_expire_layout;
    @BindView(R2.id.cloud_business_insurance_expire_ll)
    public LinearLayout cloud_business_insurance_expire_ll;
    @BindView(R2.id.cloud_business_insurance_expire_text)
    public TextView cloud_business_insurance_expire_text;
    @BindView(R2.id.cloud_business_insurance_expire_tv)
    TextView cloud_business_insurance_expire_tv;
    @BindView(R2.id.cloud_business_insurance_expire_layout)
    RelativeLayout cloud_business_insurance_expire_layout;
    @BindView(R2.id.cloud_vehicle_origin_ll)
    public LinearLayout cloud_vehicle_origin_ll;
    @BindView(R2.id.cloud_vehicle_origin_text)
    public TextView cloud_vehicle_origin_text;
    @BindView(R2.id.cloud_vehicle_origin_tv)
    public TextView cloud_vehicle_origin_tv;
    @BindView(R2.id.cloud_num_of_transfer_ll)
    public LinearLayout cloud_num_of_transfer_ll;
    @BindView(R2.id.cloud_num_of_transfer_text)
    public TextView cloud_num_of_transfer_text;
    @BindView(R2.id.cloud_num_of_transfer_edt)
    EditText cloud_num_of_transfer_edt;
    @BindView(R2.id.cloud_body_colour_ll)
    public LinearLayout cloud_body_colour_ll;
    @BindView(R2.id.cloud_body_colour_text)
    public TextView cloud_body_colour_text;
    @BindView(R2.id.cloud_body_colour_tv)
    TextView cloud_body_colour_tv;
    @BindView(R2.id.cloud_body_colour_layout)
    RelativeLayout cloud_body_colour_layout;
    @BindView(R2.id.cloud_detection_person_name_ll)
    public LinearLayout cloud_detection_person_name_ll;
    @BindView(R2.id.cloud_person_text)
    public TextView cloud_person_text;
    @BindView(R2.id.cloud_person_edt)
    public EditText cloud_person_edt;
    @BindView(R2.id.cloud_phone_ll)
    public LinearLayout cloud_phone_ll;
    @BindView(R2.id.cloud_phone_text)
    public TextView cloud_phone_text;
    @BindView(R2.id.cloud_phone_edt)
    public EditText cloud_phone_edt;
    @BindView(R2.id.cloud_lack_formalities_ll)
    public LinearLayout cloud_lack_formalities_ll;
    @BindView(R2.id.cloud_lack_formalities_text)
    public TextView cloud_lack_formalities_text;
    @BindView(R2.id.cloud_lack_formalities_bgv)
    public BaseGridView cloud_lack_formalities_bgv;
    /**
     * Container of the follow-person row. While it is visible, upLoadCheck rejects the form if
     * mCloudFollowPersonTv is empty.
     */
    @BindView(R2.id.cloud_detection_follow_people_ll)
    public LinearLayout mCloudDetectionFollowPeopleLl;
    @BindView(R2.id.follow_people_text)
    public TextView follow_people_text;
    @BindView(R2.id.cloud_follow_person_data_layout)
    RelativeLayout mFollowPeopleDataLayout;
    @BindView(R2.id.cloud_person_follow_tv)
    TextView mCloudFollowPersonTv;
    @BindView(R2.id.cloud_follow_iv)
    ImageView mCloudFollowPeopleIv;
    @BindView(R2.id.cloud_upload_btn)
    public Button cloud_upload_btn;
    /**
     * Its layout text gets a parenthesized suffix built from a fixed prefix and sdk_version in
     * initCloudDetection.
     */
    @BindView(R2.id.sdk_version_tv)
    TextView sdk_version_tv;
    /**
     * The four grid adapters are created in onCreate before setCloudDetection runs. This order
     * matters because the read-only modes call setOnGridItemClickListener on some of them without
     * a null check.
     */
    private UseNatureBaseAdapter mUseNatureBaseAdapter;
    private SourceChannelBaseAdapter mSourceChannelBaseAdapter;
    private ProceduresDefectBaseAdapter mProceduresDefectBaseAdapter;
    private EnergyTypeBaseAdapter mEnergyTypeBaseAdapter;
    /**
     * Car sources offered in the vehicle origin dialog. It starts empty and is replaced only by a
     * non-empty presenter result.
     */
    private List<CarSourceBean.DataBean> mDataBeanList;
    /**
     * Every source label the server returned for the current model code. This is the list the
     * label dialog edits.
     */
    private List<CarSourceLabelBean.DataBean> mDataBeanLabelList;
    /**
     * Labels the user has chosen from. After the dialog is confirmed, this field refers to the
     * same list object as mDataBeanLabelList, so later dialog edits change it directly. A draft or
     * report restore replaces it with a list of its own. Only entries flagged isselect are
     * uploaded, while drafts serialize the whole list together with the flags.
     */
    private List<CarSourceLabelBean.DataBean> mCarSourceLabelBeanList;
    /**
     * Follow people for the picker dialog. It starts empty and is replaced only by a non-empty
     * presenter result.
     */
    private List<CloudeFollowPeopleBean.DataBean> mFollowPeopleList;
    /**
     * Application name used as the row key of the configuration table in selectConfig, saveConfig
     * and updateConfig.
     */
    private String appName;
    /**
     * Timestamp name set in itemsOnClick just before the gallery opens. When the pick returns,
     * getDrivingLicenseInfo builds the saved jpg path from it.
     */
    private String drivingLicenseFileName;
    /**
     * Shared by the upload button and the follow-person row through isFastMaxDrop. A tap on one
     * within a second of a tap on the other is therefore dropped as well.
     */
    private long lastClickTime;
    /**
     * Filled only from a draft row in showDrivingLicenseInfo and sent unchanged as externalParams.
     * While it is null the key is left out of the upload, because JSONObject.put removes a key
     * given a null value.
     */
    private String mExternalParams;
    /**
     * Table names used by the insert, update and delete helpers. selectConfig and selectDraft
     * spell the same names inside their SQL strings, so a rename must change both places.
     */
    private final String cloudDetectionConfigTable = "tb_cloud_detection_config";
    private final String drivingLicenseTable = "tb_drivingLicense";
    private Animator mAnimatorView;
    /**
     * Path or URL of the current licence image. The camera, gallery, RxBus, draft and server
     * routes set it, drafts store it, and saveCloudInfoSuccess passes it to the photo page. It
     * starts empty, and both draft writers skip the photo column while it is empty.
     */
    public String imageRealName = "";
    private final String drivingLicensePath = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Created anew each time setDrivingLicensePopup shows the popup. itemsOnClick dismisses it
     * first, whichever button was pressed.
     */
    private SelectPicPopupWindow menuWindow;
    private CloudDetectionConfigModel mCloudDetectionConfigModel;
    /**
     * Field configuration from the server, null until the callback in initConfigApi succeeds.
     * configStatusInt returns 0 for null, so every configuration-gated check in upLoadCheck passes
     * while the configuration is missing.
     */
    private CloudDetectionConfigBean.DataBean mConfigBean;
    private DataUtil mDataUtil;
    private ViewStatusUtil mViewStatusUtil;
    private CYPDBHelper dbHelper;
    /**
     * Set only in the gallery branch of itemsOnClick. getDrivingLicenseInfo uses it to compress
     * the picked image, so that method expects the gallery to have been opened from this page.
     */
    private MediaView mMediaView;
    public int isneedAuth = 0;
    /**
     * Car source selection. saveCarSourceBean sets it from the dialog, and the draft and report
     * restores set it too. It is sent or stored as sCarSourceID, sLongName, userMemberCode and
     * uid.
     */
    private String mSLongName, mSCarSourceID, mUserMemberCode, mUid;
    /**
     * Detection area names and codes. They are filled by the location result (request 10099), by
     * the draft and report restores, and by getOftenCity and setAutoCity. The upload and the
     * drafts read these fields, not the area text view.
     */
    private String proName, cityName, provCode, cityCode;
    private String mBodyColourID, mCarTypeID, mEnergyTypeId;
    private ArrayList<String> selectList;
    private String mFollowPeopleName, mFollowPeopleId;
    private String mUseNatureId, mSourceChannelId;
    /**
     * Ids chosen in the multi-select grid. The grid callback replaces the whole list with the
     * adapter's ids, while the restore methods append to it. Restoring therefore relies on the
     * empty list created in initLackProcessGrid.
     */
    private List<String> mLackProcessIds;
    /**
     * Entry type of the page, see setCloudDetection()
     */
    @Autowired
    public String vType;
    /**
     * Draft key. It stays empty for a new entry until saveDraft assigns a random UUID; later saves
     * then update that same row.
     */
    @Autowired
    String uu_id;
    /**
     * Model code of the report. initCloudDetection may override it from detectionFlag. The value
     * 101 makes labels and upload use "Fast"; any other value uses "Standard". Draft rows store
     * the number as it is.
     */
    @Autowired
    int modelCode;
    /**
     * Sent both as reservationsCode and as externalUniqueId in the upload. showCloudInfo replaces
     * it with the server's externalUniqueId when that is non-empty.
     */
    @Autowired
    String reservationsCode;
    /**
     * The values "1" and "0" override modelCode in initCloudDetection. Drafts store isSimpleReport
     * "1" only when this is "1". showCloudInfo sets it to "1" for simple reports, which changes
     * later draft writes but not modelCode.
     */
    @Autowired
    String detectionFlag;
    /**
     * Report code. It is injected under the key "mReportCode" but saved and restored under
     * "reportCode" across recreation. A draft restore or a successful upload can replace it.
     */
    @Autowired
    String mReportCode;
    /**
     * A missing int extra injects as 0, which initCloudDetection turns into 100 before copying it
     * to intentFlag. It is not saved in onSaveInstanceState.
     */
    @Autowired
    int flagback;

    /**
     * RxBus subscriber: any event with id 21051 closes the page, and other ids are ignored.
     * Delivery depends on the register call in initCloudDetection and stops with the unregister in
     * onDestroy.
     */
    @Subscribe
    public void onRxBusEventBean(RxBusEventBean rxBusEventBean) {
        if (rxBusEventBean.getId() == 21051) {
            finish();
        }
    }

    /**
     * Order matters here. initCloudDetection injects the router extras and creates the helpers
     * that every later step reads. setSaveInstanceData then overwrites those extras after
     * recreation. The configuration and label requests read the final modelCode. The grids must
     * exist before setCloudDetection, which may lock them or restore selections into them.
     * Listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCloudDetection();
        setSaveInstanceData(savedInstanceState);
        initConfigApi();
        initCarSourceData();
        initCarSourceLabelData();
        initUseNatureGrid();
        initEnergyGrid();
        initSourceChannelGrid();
        initLackProcessGrid();
        initFollowPeople();
        setCloudDetection();
        setListener();
    }

    /**
     * Restores the values written by onSaveInstanceState over the injected extras. Because vType
     * was saved as "4", a recreated page takes the draft branch of setCloudDetection and reloads
     * the form from the row for uu_id. Unsaved edits therefore come back only if a draft row
     * exists; with an empty uu_id the form stays empty.
     */
    private void setSaveInstanceData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Log.i("cloudCheck", " -> onCreate -> setSaveInstanceData() -> uu_id:" + uu_id + "," + "mReportCode:" + mReportCode);
            uu_id = savedInstanceState.getString("uu_id");
            mReportCode = savedInstanceState.getString("reportCode");
            vType = savedInstanceState.getString("vType");
            reservationsCode = savedInstanceState.getString("reservationsCode");
            detectionFlag = savedInstanceState.getString("detectionFlag");
            modelCode = savedInstanceState.getInt("modelCode");
            Log.i("cloudCheck", " -> onCreate -> setSaveInstanceData() -> uu_id:" + uu_id + "," + "mReportCode:" + mReportCode);
        }
    }

    /**
     * Saves the extras needed to rebuild the page. vType is stored as "4" whatever the current
     * mode is, and flagback is not stored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uu_id", uu_id);
        outState.putString("reportCode", mReportCode);
        outState.putString("vType", "4");
        outState.putString("reservationsCode", reservationsCode);
        outState.putString("detectionFlag", detectionFlag);
        outState.putInt("modelCode", modelCode);
        Log.i("cloudCheck", " -> onSaveInstanceState() -> uu_id:" + uu_id + "," + "mReportCode:" + mReportCode);
    }

    @Override
    protected void statuEdit() {
        super.statuEdit();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cloud_detection_entry;
    }

    /**
     * The presenter receives this activity as its view. Its results come back through the show*
     * and saveCloudInfo* callbacks further down.
     */
    @Override
    public CloudDetectionPresenter initPresenter() {
        return new CloudDetectionPresenter(this);
    }

    /**
     * The right toolbar text acts as the save-draft button, which is handled in
     * onClickToolbarRightText.
     */
    @Override
    protected void init() {
        setToobarRightText(getResources().getString(R.string.check_save_draft));
        setToolBarTitle(getResources().getString(R.string.check_perfect_car_info));
    }

    private void initCloudDetection() {
        // A missing member code only shows a warning and the page still opens. initCarSourceData
        // later skips the car source request for the same empty value.
        String mbCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        if (TextUtils.isEmpty(mbCode)) {
            DialogUtils.showLongToast(this, getString(R.string.user_info_failure));
        }
        // Registered before any request starts, so the capture and car model events below can be
        // delivered. onDestroy unregisters it.
        RxBus2.get().register(this);
        Utils.checkSDCardStatus(this);
        // Fills the @Autowired fields from the router extras. flagback, detectionFlag and
        // modelCode are read below, so this must run before those lines.
        ARouter.getInstance().inject(this);
        appName = DisplayUtil.getAppName(this);
        mCloudDetectionConfigModel = CloudDetectionConfigModel.getInstance();
        mViewStatusUtil = ViewStatusUtil.getInstance();
        mDataUtil = DataUtil.getInstance();
        cloud_vin_edt.setTransformationMethod(new TransInformation());
        cloud_license_plate_edt.setTransformationMethod(new TransInformation());
        // Drop characters typed beyond the plate length limit
        cloud_license_plate_edt.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int tempLength = temp.length();
                editStart = cloud_license_plate_edt.getSelectionStart();
                editEnd = cloud_license_plate_edt.getSelectionEnd();
                // Once the plate exceeds 9 characters, the character before the cursor is removed.
                // Example: ten characters with the cursor at 10 give delete(9, 10) and leave the
                // cursor at 9.
                if (tempLength > 9) {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    // Writing the text back fires this watcher again. The second pass sees the
                    // shorter text and stops. The cursor goes where the removed character was.
                    cloud_license_plate_edt.setText(editable);
                    cloud_license_plate_edt.setSelection(tempSelection);
                }
            }
        });
        SystemUtils.setEditTextInhibitInputSpace(cloud_license_plate_edt);
        SystemUtils.setEditTextInhibitInputSpace(cloud_vin_edt);
        SystemUtils.setPointSpeChar(cloud_vin_edt, this, 17);
        SystemUtils.setEditviewlength(this, cloud_year_edt, 30);
        SystemUtils.setEditviewlength(this, cloud_carSerie_edt, 30);
        // One database helper per page, created lazily and shared by the configuration and draft
        // methods.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this);
        }
        if (flagback == 0) {
            flagback = 100;
        }
        intentFlag = flagback;
        Log.i("cloudCheck", " -> start_modelCode: " + modelCode);
        // detectionFlag wins over an injected modelCode: "1" gives 101, "0" gives 102, and any
        // other value keeps the injected number, which is 0 when the caller passed none. Example:
        // the last start overload passes only detectionFlag "1", so modelCode becomes 101 and
        // labels load as "Fast".
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            modelCode = 101;
        } else if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("0")) {
            modelCode = 102;
        }
        Log.i("cloudCheck", " -> stop_modelCode: " + modelCode);
        // The label keeps its layout text and gets a suffix made of a fixed prefix plus this
        // version.
        String sdk_version = "3.2.93";
        if (!TextUtils.isEmpty(sdk_version)) {
            String message = sdk_version_tv.getText().toString() + "(\u68c0\u6d4bSDK\u7248\u672c\uff1a" + sdk_version + ")";
            sdk_version_tv.setText(message);
        }
    }

    /**
     * Sets up the page according to vType:
     * "2"/"3" read-only report, "6" copied report, "8" edit mode, "4" local draft.
     */
    private void setCloudDetection() {
        Log.i("cloudCheck", " -> start_vType: " + vType);
        Log.i("cloudCheck", " -> start_uu_id: " + uu_id);
        Log.i("cloudCheck", " -> start_reportCode: " + mReportCode);
        // A missing vType, like values not listed such as "1", gets no special setup and leaves
        // the form editable and empty.
        switch (vType == null ? "" : vType) {
            // "2" and "3" behave the same: setRightViewStatus(false), every widget locked, and the
            // report loaded from the server. "6" passes true, locks only the energy grid, loads
            // the report and shows a toast. "8" passes false and locks the VIN, plate and energy
            // grid. "4" reads the local draft instead of calling the server. The server branches
            // request nothing when mReportCode is empty.
            case "3":
                setRightViewStatus(false);
                setWidgetUnEnable();
                requestShowCloudInfoApi();
                break;
            case "2":
                setRightViewStatus(false);
                setWidgetUnEnable();
                requestShowCloudInfoApi();
                break;
            case "6":
                setRightViewStatus(true);
                copySetWidgetUnEnable();
                requestShowCloudInfoApi();
                DialogUtils.showToast(this, getString(R.string.check_copy_report_save_draft));
                break;
            case "8":
                setRightViewStatus(false);
                editModifyWidgetUnEnable();
                requestShowCloudInfoApi();
                break;
            case "4":
                showDraft(uu_id);
                break;
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Double taps are ignored. For vType "1", "4" and "6", a form with any content is saved in
        // the background before presenter.setBackStatus is called, and an empty form asks the
        // presenter for the save prompt instead. Every other mode just finishes the page.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("6"))) {
            // saveUpdateDraft starts a thread and returns at once, so setBackStatus runs without
            // waiting for the database write.
            if (isSaveDraft()) {
                saveUpdateDraft(false);
                presenter.setBackStatus();
            } else {
                presenter.setSaveDraftPrompt();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onClickToolbarRightText() {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // Unlike the back paths, there is no vType check here. An empty form saves nothing and
        // shows nothing.
        CheckFilePutUtils.writeFile("cloud_detection_keep_one");
        if (isSaveDraft()) {
            saveUpdateDraft(true);
        }

    }

    /**
     * Requests the field configuration of the page
     */
    private void initConfigApi() {
        // The model is fetched again if the field is still null, because the reload button calls
        // this method as well as onCreate.
        if (mCloudDetectionConfigModel == null) {
            mCloudDetectionConfigModel = CloudDetectionConfigModel.getInstance();
        }
        // Without a network the empty page is shown, but the request is still made. A later
        // success hides the empty page again.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showNoDataPage(true);
        }
        // On success, the configuration is kept in mConfigBean for validation and handed to
        // ViewStatusUtil together with this activity. On failure, the empty page with its reload
        // action stays up, and the server message or a fixed fallback text is shown.
        mCloudDetectionConfigModel.getCloudDetectionConfig(this, modelCode, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object result) {
                showNoDataPage(false);
                mConfigBean = (CloudDetectionConfigBean.DataBean) result;
                if (mViewStatusUtil != null) {
                    mViewStatusUtil.setViewStatus(CloudDetectionEntryActivity.this, mConfigBean);
                }
            }

            @Override
            public void onCallBackFailure(String msg) {
                showNoDataPage(true);
                if (!TextUtils.isEmpty(msg)) {
                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, msg);
                } else {
                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, "\u914d\u7f6e\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
                }
            }
        });
    }

    /**
     * The reload listener is attached anew each time the empty page appears. Hiding the page only
     * makes the text unclickable.
     */
    private void showNoDataPage(boolean isShow) {
        if (isShow) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            cloud_detection_sv.setVisibility(View.GONE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initConfigApi();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            cloud_detection_sv.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(false);
        }
    }

    /**
     * Reads the field configuration stored in the database
     */
    private void selectLocalConfig() {
        // Applies the configuration stored in the database. The first row for appName is parsed
        // with Gson and applied on the UI thread, so this may be called from a worker thread.
        // Nothing happens when there are no rows or the column is empty.
        ArrayList<HashMap<String, Object>> arrayList = selectConfig();
        if (arrayList == null || arrayList.size() <= 0) return;
        String dataBean = arrayList.get(0).get("databean").toString();
        if (!TextUtils.isEmpty(dataBean)) {
            Type type = new TypeToken<CloudDetectionConfigBean.DataBean>() {
            }.getType();
            Gson gson = new Gson();
            final CloudDetectionConfigBean.DataBean response = gson.fromJson(dataBean, type);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mViewStatusUtil != null) {
                        mViewStatusUtil.setViewStatus(CloudDetectionEntryActivity.this, response);
                    }
                }
            });
        }
    }

    /**
     * Returns 1 if the given field is configured with value 1, otherwise 0.
     *
     * @param dataBean field configuration
     */
    private int configStatusInt(CloudDetectionConfigBean.DataBean dataBean, String configField) {
        // The loop stores each entry's value in turn but returns early only for a matching name
        // whose value is 1; otherwise the final literal 0 is returned. Example: [License=0,
        // License=1] returns 1 at the second entry, while [License=0] ends the loop and returns 0.
        // A null configuration, an empty field name or an empty list also gives 0.
        int mConfigStatus = 0;
        if (dataBean == null) {
            return mConfigStatus;
        }
        if (TextUtils.isEmpty(configField)) {
            return mConfigStatus;
        }
        List<CloudDetectionConfigBean.DataBean.FieldConfigBean> fieldConfig = dataBean.getFieldConfig();
        if (fieldConfig != null && fieldConfig.size() > 0) {
            for (int i = 0; i < fieldConfig.size(); i++) {
                String configName = fieldConfig.get(i).getConfigName();
                mConfigStatus = fieldConfig.get(i).getConfigValueInt();
                if (!TextUtils.isEmpty(configName) && configName.equals(configField)) {
                    // the same field may appear several times, keep looking until one is enabled
                    if (mConfigStatus == 1) {
                        return mConfigStatus;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Disabling the VIN field shows the query image in its place, and enabling the field hides the
     * image.
     */
    public void setVinEnabled(boolean isEnabled) {
        cloud_vin_edt.setEnabled(isEnabled);
        if (!isEnabled) {
            auctionQueryImage.setVisibility(View.VISIBLE);
        } else {
            auctionQueryImage.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // Opens the capture choice and hides the keyboard. Fast double taps are dropped.
        cloud_scan_driving_license_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                setDrivingLicensePopup(cloud_scan_driving_license_layout);
                closeSoftKeyboard();
            }
        });
        cloud_car_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandActivity.startIntentBrandandmodel(CloudDetectionEntryActivity.this);
            }
        });
        // The keyboard is hidden through the VIN field's window token first. The date popup is
        // then anchored at the upload button and given cloud_registered_date_tv as its target.
        cloud_registered_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckFilePutUtils.writeFile("cloud_detection_creation_Date");
                SystemUtils.hidesoftkey(CloudDetectionEntryActivity.this, cloud_vin_edt);
                SystemUtils systemUtils = new SystemUtils();
                systemUtils.showPopupWindowBottom(cloud_upload_btn, CloudDetectionEntryActivity.this,
                        cloud_registered_date_tv, true);
            }
        });
        // Request code 10099 ties this to the area branch of onActivityResult, which fills the
        // four location fields and the area text.
        cloud_detection_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick())
                    return;
                Bundle mBundle = new Bundle();
                IntentUtil.startIntentForResult(CloudDetectionEntryActivity.this, DetectionLocationActivity.class, mBundle, 10099);
            }
        });
        cloud_out_factory_time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hidesoftkey(CloudDetectionEntryActivity.this, cloud_vin_edt);
                SystemUtils systemUtils = new SystemUtils();
                systemUtils.showPopupWindowBottom(cloud_upload_btn, CloudDetectionEntryActivity.this,
                        cloud_out_factory_time_tv, true);
            }
        });
        // Each of the three expiry rows first opens a dialog bound to its text view, and only that
        // dialog's callback opens the date popup. The annual check row passes false as the last
        // popup argument; the two insurance rows pass true.
        cloud_year_check_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hidesoftkey(CloudDetectionEntryActivity.this, cloud_vin_edt);
                DialogUtils.showNianDialog(CloudDetectionEntryActivity.this, cloud_year_check_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemUtils systemUtils = new SystemUtils();
                        systemUtils.showPopupWindowBottom(cloud_upload_btn, CloudDetectionEntryActivity.this,
                                cloud_year_check_expire_tv, false);
                    }
                });
            }
        });
        cloud_strong_danger_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hidesoftkey(CloudDetectionEntryActivity.this, cloud_vin_edt);
                DialogUtils.showQiangzhiDialog(CloudDetectionEntryActivity.this, cloud_strong_danger_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemUtils systemUtils = new SystemUtils();
                        systemUtils.showPopupWindowBottom(cloud_upload_btn, CloudDetectionEntryActivity.this,
                                cloud_strong_danger_expire_tv, true);
                    }
                });
            }
        });
        cloud_business_insurance_expire_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hidesoftkey(CloudDetectionEntryActivity.this, cloud_vin_edt);
                DialogUtils.showShangYeDialog(CloudDetectionEntryActivity.this, cloud_business_insurance_expire_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemUtils systemUtils = new SystemUtils();
                        systemUtils.showPopupWindowBottom(cloud_upload_btn, CloudDetectionEntryActivity.this, cloud_business_insurance_expire_tv, true);
                    }
                });
            }
        });
        // Runs upLoadCheck, builds the JSON and hands it to the presenter. The result arrives in
        // saveCloudInfoSuccess or saveCloudInfoFailuer.
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated clicks so the report is not submitted several times
                if (isFastMaxDrop()) return;
                upLoadDrivingLicenseInfo();
            }
        });
        cloud_vehicle_origin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCarSourceDialog(CloudDetectionEntryActivity.this, mDataBeanList, cloud_vehicle_origin_tv, "\u8f66\u8f86\u6765\u6e90", "\u53d6\u6d88", "\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new DialogUtils.CarSourceOnClickListener() {
                    @Override
                    public void onClick(View v, int pos, List<CarSourceBean.DataBean> dataBeanList) {
                        // Only the confirm listener that carries a position stores anything. The
                        // chosen bean goes through saveCarSourceBean into both the fields and
                        // SharedPreferences.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            CarSourceBean.DataBean dataBean = dataBeanList.get(pos);
                            saveCarSourceBean(dataBean);
                        }
                    }

                    @Override
                    public void onClick(View v, String selectcntent, ArrayList<String> dataBeanList) {

                    }
                });
            }
        });
        // Shares lastClickTime with the upload button. The text view is handed to the dialog,
        // while the name and id fields are set here from the chosen entry.
        mFollowPeopleDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastMaxDrop()) return;
                DialogUtils.showFollowPeopleDialog(CloudDetectionEntryActivity.this, mFollowPeopleList, mCloudFollowPersonTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new DialogUtils.FollowPeopleOnClickListener() {
                    @Override
                    public void onClick(View v, int pos, List<CloudeFollowPeopleBean.DataBean> dataBeanList) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            String userName = dataBeanList.get(pos).getUserName();
                            if (!TextUtils.isEmpty(userName)) {
                                // The stored name is realName, followed by userName in parentheses
                                // when userName is non-empty. For example, realName "A" and
                                // userName "b" give "A(b)". The id is stored as text.
                                mFollowPeopleName = dataBeanList.get(pos).getRealName() + "(" + dataBeanList.get(pos).getUserName() + ")";
                            } else {
                                mFollowPeopleName = dataBeanList.get(pos).getRealName();
                            }
                            mFollowPeopleId = dataBeanList.get(pos).getId() + "";
                        }
                    }
                });
            }
        });
        cloud_mileage_edt.addTextChangedListener(new DigitTextWatcher(cloud_mileage_edt));
        cloud_body_colour_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarBodyColourActivity.startIntentBodyColourActivity(CloudDetectionEntryActivity.this);
            }
        });
        // Before the dialog opens, the selection flags in mCarSourceLabelBeanList are copied onto
        // the server list by carSourceId, so labels restored from a draft or report appear ticked.
        // Example: a saved entry with id "3" and isselect true ticks the server entry whose id is
        // "3". Saved ids missing from the server list do not appear.
        cloud_car_source_label_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // carry the current selection over to the label list shown in the dialog
                if (mCarSourceLabelBeanList != null && mCarSourceLabelBeanList.size() > 0) {
                    if (mDataBeanLabelList != null && mDataBeanLabelList.size() > 0) {
                        for (int i = 0; i < mCarSourceLabelBeanList.size(); i++) {
                            String sourceId = mCarSourceLabelBeanList.get(i).getCarSourceId();
                            boolean isSelect = mCarSourceLabelBeanList.get(i).isselect;
                            if (!TextUtils.isEmpty(sourceId)) {
                                for (int j = 0; j < mDataBeanLabelList.size(); j++) {
                                    String id = mDataBeanLabelList.get(j).getCarSourceId();
                                    if (!TextUtils.isEmpty(id) && sourceId.equals(id)) {
                                        mDataBeanLabelList.get(j).setIsselect(isSelect);
                                    }
                                }
                            }
                        }
                    }
                }
                DialogUtils.showCarSourceLabelDialog(CloudDetectionEntryActivity.this, mDataBeanLabelList, cloud_car_source_label_tv, "\u8f66\u8f86\u6765\u6e90", "\u53d6\u6d88", "\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new DialogUtils.CarSourceOnClickListener() {
                    @Override
                    public void onClick(View v, int pos, List<CarSourceBean.DataBean> dataBeanList) {

                    }

                    @Override
                    public void onClick(View v, String selectcntent, ArrayList<String> dataBeanList) {
                        // Confirming makes the saved selection the very list the dialog edited,
                        // which setJSONObjectData and the draft writers read later. selectList
                        // receives the dialog's string list.
                        selectList = dataBeanList;
                        mCarSourceLabelBeanList = mDataBeanLabelList;
                        CheckFilePutUtils.writeFile("cloud_detection_label");
                    }
                });
            }
        });
        // These lines only log the class names of the default uncaught exception handler and the
        // current thread's handler.
        cloudQueryLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String defaultForName = Thread.getDefaultUncaughtExceptionHandler().getClass().toString();
                String currentForName = Thread.currentThread().getUncaughtExceptionHandler().getClass().toString();
                Log.e("cloudCheck",defaultForName);
                Log.e("cloudCheck",currentForName);
                // The condition reads: plate row hidden, or plate valid. Example: a visible row
                // holding an invalid plate shows the error toast, while a hidden row queries with
                // whatever text is present.
                if (!(cloud_license_plate_ll.getVisibility() == View.VISIBLE && !ValidateUtil.isPlateNum(cloud_license_plate_edt))) {
                    CheckFilePutUtils.writeFile("cloud_detection_shoot_up_query");
                    getQueryLicenseData(cloud_license_plate_edt.getText().toString().trim());
                } else {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "\u8f66\u724c\u53f7\u8f93\u5165\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                }

            }
        });
    }

    /**
     * Registers a global layout listener on the content view. On every layout pass it logs whether
     * isKeyboardShown reports the keyboard up or down.
     */
    private void setListenerKeyBoardState() {
        final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                boolean mKeyboardUp = isKeyboardShown(rootView);
                if (mKeyboardUp) {
                    Log.i("cloudCheck", " -> keyBoardUp");
                } else {
                    Log.i("cloudCheck", " -> keyBoardDown");
                }
            }
        });
    }

    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The keyboard counts as shown when the part of the root view below the visible frame is
        // taller than 100 dp. Example: density 3.0 gives a 300 px threshold, and a root bottom of
        // 2000 against a frame bottom of 1200 differs by 800, so the result is true.
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;

        return isKeyboardShown;
    }

    private void getQueryLicenseData(String license) {
        Map<String, String> map = new HashMap<>();
        map.put("license", license);
        // This call turns the loading indicator on and the common parameters off. The body is read
        // as a raw string and parsed with Gson.
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false)
                .newRetrofitClient().getL(getString(R.string.check_query_license_plate_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {

                try {
                    String result = new String(responseBody.bytes());
                    Log.i("cloudCheck", " -> GetAuctionGoodsRecord\uff1a" + result);
                    Type type = new TypeToken<QueryLisPlateBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    QueryLisPlateBean bean = gson.fromJson(result, type);
                    if (bean != null) {
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // Codes 0, 2001, 2004 and 2005 all show the result dialog with the data,
                        // and any other code shows the server message. Parse errors are only
                        // printed.
                        if (code == 0 || code == 2001 || code == 2004 || code == 2005) {
                            DialogUtils.showQueryLicensePlateDialog(CloudDetectionEntryActivity.this, bean.getData());
                        } else {
                            DialogUtils.showToast(bean.getMsg());
                        }

                    } else {
                        DialogUtils.showToast("\u63a5\u53e3\u8bf7\u6c42\u5f02\u5e38\uff01");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                }
                DialogUtils.showToast("\u63a5\u53e3\u8bf7\u6c42\u5f02\u5e38\uff01");
            }
        });
    }

    /**
     * Returns true when clicked again within one second
     */
    private boolean isFastMaxDrop() {
        // Returns true for a second call within 1000 ms and still moves lastClickTime forward, so
        // steady tapping keeps being dropped. Example: with taps at 0, 600 and 1500 ms, the tap at
        // 600 is dropped, and so is the tap at 1500, because it is measured from 600. The very
        // first tap passes, since lastClickTime starts at 0.
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 1000) {
            lastClickTime = curTime;
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * Slides a view: true animates from its current offset back to 0, and false animates from 0 up
     * by the view's full height. A running animation is cancelled first, so two animations never
     * fight over translationY.
     */
    public void titleBarAnimator(boolean tag, View view) {
        if (mAnimatorView != null && mAnimatorView.isRunning()) {
            mAnimatorView.cancel();
        }
        float translationy = view.getTranslationY();
        Log.i("translation_y->", "" + translationy);
        if (tag) {
            mAnimatorView = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);
        } else {
            mAnimatorView = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
        }
        mAnimatorView.start();
    }

    /**
     * Copies the chosen car source into the fields and stores the non-empty values in
     * SharedPreferences under SpMbCode, sourceId and SLongName. The id and uid are kept as text.
     */
    private void saveCarSourceBean(CarSourceBean.DataBean dataBean) {
        if (dataBean != null) {
            mSLongName = dataBean.getSLongName();
            mSCarSourceID = dataBean.getSCarSourceID() + "";
            mUserMemberCode = dataBean.getUserMemberCode();
            mUid = dataBean.getUID() + "";
            if (!TextUtils.isEmpty(mUserMemberCode)) {
                SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "SpMbCode", mUserMemberCode);
            }
            if (!TextUtils.isEmpty(mSCarSourceID)) {
                // sourceId is stored as an int parsed from the text form of the bean's id.
                SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "sourceId", Integer.valueOf(mSCarSourceID).intValue());
            }
            if (!TextUtils.isEmpty(mSLongName)) {
                SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "SLongName", mSLongName);
            }
        }
    }

    /**
     * Opens the driving licence capture: app code "180" goes straight to the OCR camera,
     * other apps get the photo selection popup.
     */
    public void setDrivingLicensePopup(View layout) {
        String appCode = CypAppUtils.getAppCode();

        if (!TextUtils.isEmpty(appCode) && appCode.equals("180")) {
            if (PermissionUtils.isCameraCanUse()) {
                IntentUtil.aRouterIntent(this, "/camera/ocr/licence");
            } else {
                DialogUtils.showToast(this, "\u76f8\u673a\u6743\u9650\u88ab\u7981\u6b62,\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u6253\u5f00");
            }

        } else {
            // Any other app code gets the popup, with its extra cloud recognition button switched
            // on here. itemsOnClick handles the three buttons.
            menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
            menuWindow.setBtnCloudRecognitionVis(View.VISIBLE);
            menuWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    // click handler of the photo selection popup
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Take photo goes through scanDrivingLicense (result 10075), pick photo goes to the
            // gallery (result 10062), and cloud recognition follows the OCR route. Both camera
            // routes check the camera first and only show a toast when it cannot be used.
            menuWindow.dismiss();
            if (v.getId() == R.id.btn_take_photo) {
                if (PermissionUtils.isCameraCanUse()) {
                    scanDrivingLicense();
                } else {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "\u76f8\u673a\u6743\u9650\u88ab\u7981\u6b62,\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u6253\u5f00");
                }
            } else if (v.getId() == R.id.btn_pick_photo) {
                // The name must be set before the gallery opens, because the result handler builds
                // the save path from it.
                drivingLicenseFileName = getFolderName();
                mMediaView = MediaView.getInstance();
                mMediaView.selectPhoto(CloudDetectionEntryActivity.this, 10062);
            } else if (v.getId() == R.id.btn_cloud_recognition) {
                if (PermissionUtils.isCameraCanUse()) {
                    IntentUtil.aRouterIntent(CloudDetectionEntryActivity.this, "/camera/ocr/licence");
                } else {
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "\u76f8\u673a\u6743\u9650\u88ab\u7981\u6b62,\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u6253\u5f00");
                }
            }
        }
    };

    /**
     * @return file name built from the current time
     */
    public String getFolderName() {
        // Thirteen digits covering month, day, hour, minute, second and milliseconds, with no
        // year. The result is used as a jpg name inside the licence folder.
        Date mDate = new Date();
        DateFormat mDateFormat = new SimpleDateFormat("MMddHHmmssSSS");
        return mDateFormat.format(mDate);
    }

    /**
     * Receives the captured licence image (31010) and the selected car model (31011)
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusLicenceEvent event) {
        // 31010 shows the new image and makes the image area reopen the capture popup. It then
        // sends the image as base64 under "imgStr" to the presenter's OCR call, whose result fills
        // the form in showOcrRecognizeInfoSuccess. No request is sent when encoding yields
        // nothing, and an empty file name returns the page to the scan layout.
        if (event != null && event.getId() != null && event.getId().intValue() == 31010) {
            imageRealName = event.getLicenceFile();
            if (!TextUtils.isEmpty(imageRealName)) {
                setDrivingLicensePhoto(imageRealName);
                cloud_scan_driving_license_layout.setVisibility(View.GONE);
                cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDrivingLicensePopup(cloud_scan_driving_license_layout);
                        closeSoftKeyboard();
                    }
                });
                String base64Code = BitmapUtil.imageToBase64(imageRealName);
                if (!TextUtils.isEmpty(base64Code)) {
                    JSONObject mJson = new JSONObject();
                    try {
                        mJson.put("imgStr", base64Code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.upLoadOcrRecognizeImg(CloudDetectionEntryActivity.this, mJson);
                }
            } else {
                cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                cloud_show_driving_license_iv.setVisibility(View.GONE);
                cloud_show_driving_license_layout.setVisibility(View.GONE);
            }
        } else if (event != null && event.getId() != null && event.getId().intValue() == 31011) {
            // The car type id is taken as text, and the name replaces the shown model only when it
            // is non-empty. Event 31011 does not touch the licence views.
            String carTypeID = event.getCarTypeID() + "";
            String carType = event.getCarType();
            if (!TextUtils.isEmpty(carTypeID)) {
                mCarTypeID = carTypeID;
            }
            if (!TextUtils.isEmpty(carType)) {
                cloud_car_type_tv.setText(carType);
            }
        }
    }

    /**
     * Hides the keyboard only while the input method is active and a focused view with a window
     * token exists.
     */
    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void scanDrivingLicense() {
        // A usable camera opens the scanner at once. Otherwise, from Android M onward, the camera
        // and storage permissions are requested. Below M, only a device whose model name contains
        // both checked substrings gets the request; any other device only gets the toast.
        if (PermissionUtils.isCameraCanUse()) {
            scanDirVingLicenseCamera();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(this, 1, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        scanDirVingLicenseCamera();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(CloudDetectionEntryActivity.this, "\u8bf7\u5230\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u4fbf\u6b63\u5e38\u4f7f\u7528\u62cd\u7167\u529f\u80fd", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                if (Build.MODEL.contains("MI") && Build.MODEL.contains("5S")) {
                    XPermissionUtils.requestPermissions(this, 1, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            scanDirVingLicenseCamera();
                        }

                        @Override
                        public void onPermissionDenied() {
                            Toast.makeText(CloudDetectionEntryActivity.this, "\u8bf7\u5230\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u4fbf\u6b63\u5e38\u4f7f\u7528\u62cd\u7167\u529f\u80fd", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(CloudDetectionEntryActivity.this, "\u8bf7\u5230\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u4fbf\u6b63\u5e38\u4f7f\u7528\u62cd\u7167\u529f\u80fd", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Starts the camera that scans the driving licence
     */
    private void scanDirVingLicenseCamera() {
        // Results come back with request code 10075 and are handled in onActivityResult.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("nMainId", 6); // 6: driving licence recognition
        intent.putExtra("devcode", Devcode.devcode);
        startActivityForResult(intent, 10075);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not examined, and each branch relies only on the returned Intent. A call
        // that returns no data therefore does nothing.
        switch (requestCode) {
            case 200:// body colour selected
                if (data == null) {
                    return;
                }
                // Request 200: the body colour bean's dict value becomes mBodyColourID, and its
                // description becomes the shown text.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                BodyColourBean.DataBean dataBean = (BodyColourBean.DataBean) bundle.getSerializable("dataBean");
                if (dataBean != null) {
                    mBodyColourID = dataBean.getDictValue();
                    String bodyColour = dataBean.getValueDesc() + "";
                    cloud_body_colour_tv.setText(bodyColour);
                }
                break;
            // Request 10062: only a result carrying a URI is processed, and getDrivingLicenseInfo
            // saves, recognises and shows it.
            case 10062:// photo picked from the gallery
                if (data != null && data.getData() != null) {
                    getDrivingLicenseInfo(data);
                }
                break;
            case 10075:// driving licence scanned by the camera
                // Camera result: the image is shown when a file name came back, and then every
                // field is overwritten from the extras. A missing extra reads as null, and
                // TextView.setText(null) shows empty text, so this can clear values the user
                // typed.
                if (data != null) {
                    imageRealName = data.getStringExtra("imageRealName");
                    if (!TextUtils.isEmpty(imageRealName)) {
                        setDrivingLicensePhoto(imageRealName);
                        cloud_scan_driving_license_layout.setVisibility(View.GONE);
                        cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setDrivingLicensePopup(cloud_scan_driving_license_layout);
                                closeSoftKeyboard();
                            }
                        });
                    } else {
                        cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_iv.setVisibility(View.GONE);
                        cloud_show_driving_license_layout.setVisibility(View.GONE);
                    }
                    // The camera page returns each field as a separate string extra. recogResult
                    // goes to the VIN field and carType goes to the vehicle type field.
                    String recogResult = data.getStringExtra("recogResult");
                    String brandModeNum = data.getStringExtra("brandModeNum");
                    String registrationDate = data.getStringExtra("registrationDate");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    String useNature = data.getStringExtra("useNature");
                    String owner = data.getStringExtra("owner");
                    String vehicleType = data.getStringExtra("carType");
                    // The recognised use nature text is matched against the "value" of each use
                    // nature entry. A match sets mUseNatureId and takes the grid position from the
                    // entry's "pos". Example: text equal to an entry whose pos is "2" selects
                    // position 2. With no match, -1 is passed to setSelection and mUseNatureId
                    // keeps its old value.
                    int pos = -1;
                    if (!TextUtils.isEmpty(useNature)) {
                        ArrayList<HashMap<String, String>> arrayList = mDataUtil.getUseNatureList();
                        if (arrayList != null && arrayList.size() > 0) {
                            for (int i = 0; i < arrayList.size(); i++) {
                                String value = arrayList.get(i).get("value");
                                if (useNature.equals(value)) {
                                    mUseNatureId = arrayList.get(i).get("id");
                                    pos = Integer.parseInt(arrayList.get(i).get("pos"));
                                    break;
                                }
                            }
                        }
                    }
                    cloud_vin_edt.setText(recogResult);
                    cloud_brand_model_num_edt.setText(brandModeNum);
                    cloud_registered_date_tv.setText(registrationDate);
                    cloud_license_plate_edt.setText(numPlate);
                    cloud_engine_num_edt.setText(engineNum);
                    cloud_person_edt.setText(owner);
                    cloud_vehicle_type_edt.setText(vehicleType);
                    if (mUseNatureBaseAdapter != null) {
                        mUseNatureBaseAdapter.setSelection(pos);
                        mUseNatureBaseAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 10099:// detection area selected
                if (data != null) {
                    Bundle mLocaBundle = data.getExtras();
                    if (mLocaBundle != null) {
                        proName = mLocaBundle.getString("CantName_prov");
                        cityName = mLocaBundle.getString("CantName_city");
                        provCode = mLocaBundle.getString("provCode");
                        cityCode = mLocaBundle.getString("cityCode");
                        // Province and city are joined with two spaces for display, and the codes
                        // are kept for the upload.
                        String locationDesc = proName + "  " + cityName;
                        cloud_detection_area_tv.setText(locationDesc);
                    }
                }
                break;
        }
    }

    @Override
    public void setResultBack(String[] result) {
        // The recognition array must hold at least 11 entries, because indexes 1, 2, 3, 5, 6, 7, 8
        // and 10 are read. Only null and empty arrays are screened out. Index 6 goes to the VIN
        // field.
        if (result == null || result.length == 0) return;
        String brandModeNum = result[5];
        String vehicleType = result[2];
        String registrationDate = result[8];
        String numPlate = result[1];
        String engineNum = result[7];
        String useNature = result[10];
        String owner = result[3];
        int pos = -1;
        if (!TextUtils.isEmpty(useNature)) {
            ArrayList<HashMap<String, String>> arrayList = mDataUtil.getUseNatureList();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String value = arrayList.get(i).get("value");
                    if (useNature.equals(value)) {
                        mUseNatureId = arrayList.get(i).get("id");
                        pos = Integer.parseInt(arrayList.get(i).get("pos"));
                        break;
                    }
                }
            }
        }
        cloud_vin_edt.setText(result[6]);
        cloud_vehicle_type_edt.setText(vehicleType);
        cloud_brand_model_num_edt.setText(brandModeNum);
        cloud_registered_date_tv.setText(registrationDate);
        cloud_license_plate_edt.setText(numPlate);
        cloud_engine_num_edt.setText(engineNum);
        cloud_person_edt.setText(owner);
        if (mUseNatureBaseAdapter != null) {
            mUseNatureBaseAdapter.setSelection(pos);
            mUseNatureBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compresses the picked image and starts the licence recognition on it
     */
    public void getDrivingLicenseInfo(Intent data) {
        // Saves the picked image as a compressed jpg (quality 80) named by drivingLicenseFileName.
        // Only when that save succeeds does local recognition start, and its result returns
        // through setResultBack. The path is shown and kept as imageRealName whether or not the
        // save succeeded.
        if (data != null) {
            File file = new File(drivingLicensePath + "drivingLicenseFolder/");
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri uri = data.getData();
            // The URI is resolved to a file path and decoded into a bitmap before compression.
            String uriPath = UriUtil.getImageAbsolutePath(this, uri);
            Bitmap bitmap = BitmapFactory.decodeFile(uriPath);
            String drivingLicensePath1 = drivingLicensePath + "drivingLicenseFolder/" + drivingLicenseFileName + ".jpg";
            boolean isSaveStatus = mMediaView.compressSaveBitmap(bitmap, 80, 0, drivingLicensePath1);
            if (isSaveStatus) {
                RecogServiceUtils.getInstance().startRecog(getApplicationContext(), drivingLicensePath1, this);
            }
            imageRealName = drivingLicensePath1;
            if (!TextUtils.isEmpty(imageRealName)) {
                setDrivingLicensePhoto(imageRealName);
                cloud_scan_driving_license_layout.setVisibility(View.GONE);
                cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDrivingLicensePopup(cloud_scan_driving_license_layout);
                        closeSoftKeyboard();
                    }
                });
            } else {
                cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                cloud_show_driving_license_iv.setVisibility(View.GONE);
                cloud_show_driving_license_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the detection area with the most recent entry of the location history
     */
    private void getOftenCity() {
        // Reads the stored location history and takes its last element as the area. The names are
        // shown only when both are non-null, while the codes are copied either way.
        Object object = SharedPreferencesUtils.readObject(this, "location_histroy");
        if (object instanceof List<?>) {
            List<CheckLocationHistoryBean> list = (List<CheckLocationHistoryBean>) object;
            if (list.size() > 0) {
                proName = list.get(list.size() - 1).getProvinName();
                cityName = list.get(list.size() - 1).getCityName();
                provCode = list.get(list.size() - 1).getProvinceCode();
                cityCode = list.get(list.size() - 1).getCityCode();
                if (proName != null && cityName != null) {
                    String location = proName + "  " + cityName;
                    cloud_detection_area_tv.setText(location);
                }
            }
        }
    }

    public void setAutoCity() {
        // Asks the server for the current province and city without a loading indicator. The
        // fields are replaced when either code is non-null, and a failure shows a toast.
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().executeGet("Api/YscMisc/GetProvinceAndCity", new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<CityAndProvinceBean>() {
            @Override
            public void onSucceess(CityAndProvinceBean garageListItems) {
                if (garageListItems.getData().getProvinceCode() != null || garageListItems.getData().getCityCode() != null) {
                    proName = garageListItems.getData().getProvinceName();
                    cityName = garageListItems.getData().getCityName();
                    provCode = garageListItems.getData().getProvinceCode();
                    cityCode = garageListItems.getData().getCityCode();
                    if (proName != null && cityName != null) {
                        String location = proName + "  " + cityName;
                        cloud_detection_area_tv.setText(location);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                DialogUtils.showToast(CloudDetectionEntryActivity.this, "\u6240\u5728\u5730\u83b7\u53d6\u5931\u8d25\uff01");
            }
        });
    }

    /**
     * Use nature grid
     */
    private void initUseNatureGrid() {
        // Each list entry is a map with "id", "value" and "pos". The click handler reads the same
        // captured list, so grid position i maps to entry i.
        if (mDataUtil != null) {
            final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getUseNatureList();
            mUseNatureBaseAdapter = new UseNatureBaseAdapter(this, arrayList);
            cloud_use_nature_bgv.setAdapter(mUseNatureBaseAdapter);
            mUseNatureBaseAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View item, int position) {
                    mUseNatureId = arrayList.get(position).get("id");
                    mUseNatureBaseAdapter.setSelection(position);
                    mUseNatureBaseAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Detection channel grid
     */
    private void initSourceChannelGrid() {
        // Single selection, as in the use nature grid, with the chosen id kept in
        // mSourceChannelId.
        if (mDataUtil != null) {
            final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getSourceChannelList();
            mSourceChannelBaseAdapter = new SourceChannelBaseAdapter(this, arrayList);
            cloud_detection_channel_bgv.setAdapter(mSourceChannelBaseAdapter);
            mSourceChannelBaseAdapter.setOnGridItemClickListener(new SourceChannelBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View item, int position) {
                    mSourceChannelId = arrayList.get(position).get("id");
                    mSourceChannelBaseAdapter.setSelection(position);
                    mSourceChannelBaseAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Missing formalities grid (multiple selection)
     */
    private void initLackProcessGrid() {
        // The callback hands over the adapter's current id list, which replaces mLackProcessIds
        // wholesale instead of being merged into it.
        if (mDataUtil != null) {
            mLackProcessIds = new ArrayList<>();
            final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getLackProcessList();
            mProceduresDefectBaseAdapter = new ProceduresDefectBaseAdapter(this, arrayList);
            cloud_lack_formalities_bgv.setAdapter(mProceduresDefectBaseAdapter);
            mProceduresDefectBaseAdapter.setOnGridItemClickListener(new ProceduresDefectBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position, List<String> ids) {
                    mLackProcessIds = ids;
                }
            }, true);
        }
    }

    /**
     * Energy type grid
     */
    private void initEnergyGrid() {
        if (mDataUtil != null) {
            final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getEnergyTypeList();
            mEnergyTypeBaseAdapter = new EnergyTypeBaseAdapter(this, arrayList);
            cloud_energy_type_bgv.setAdapter(mEnergyTypeBaseAdapter);
            mEnergyTypeBaseAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mEnergyTypeId = arrayList.get(position).get("id");
                    mEnergyTypeBaseAdapter.setSelection(position);
                    mEnergyTypeBaseAdapter.notifyDataSetChanged();
                    // Every energy pick shows a fixed toast. saveCloudInfoSuccess locks this grid
                    // once the report has been saved.
                    DialogUtils.showToast(CloudDetectionEntryActivity.this, "\u8bf7\u786e\u8ba4\u80fd\u6e90\u7c7b\u578b\uff0c\u8df3\u8f6c\u4e0b\u4e00\u6b65\u540e\u5c06\u65e0\u6cd5\u4fee\u6539");
                }
            });
        }
    }

    private void initCarSourceData() {
        // Starts with an empty list so the origin dialog has a list even if the load fails. The
        // request is made only when a member code is stored.
        mDataBeanList = new ArrayList<>();
        String userID = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        if (!TextUtils.isEmpty(userID)) {
            presenter.loadCarSourcePresenter(this, userID);
        }
    }

    private void initCarSourceLabelData() {
        // Resets the three label lists, then loads labels for "Fast" when modelCode is 101 and for
        // "Standard" otherwise. It must therefore run after modelCode has its final value.
        selectList = new ArrayList<>();
        mDataBeanLabelList = new ArrayList<>();
        mCarSourceLabelBeanList = new ArrayList<>();
        if (modelCode == 101) {
            presenter.loadCarSourceLabelPresenter(this, "Fast");
        } else {
            presenter.loadCarSourceLabelPresenter(this, "Standard");
        }

    }

    private void initFollowPeople() {
        mFollowPeopleList = new ArrayList<>();
        // Loads follow people for the logged-in user's uid. Nothing is requested when the uid is
        // empty.
        String userID = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        if (!TextUtils.isEmpty(userID)) {
            presenter.loadFollowPeoplePresenter(this, userID);
        }
    }

    @Override
    public void showCarSourceSuccess(List<CarSourceBean.DataBean> dataBeanList) {
        // A null or empty result keeps the previous list rather than clearing it.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            mDataBeanList = dataBeanList;
        }
    }

    /**
     * A car source failure is silent, unlike the label and follow-people failures, which show the
     * message.
     */
    @Override
    public void showCarSourceFailuer(String msg) {
    }

    @Override
    public void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> dataBeanList) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            mDataBeanLabelList = dataBeanList;
        }
    }

    @Override
    public void showCarSourceLabelFailuer(String msg) {
        DialogUtils.showToast(this, msg);
    }

    @Override
    public void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> dataBeanList) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            mFollowPeopleList = dataBeanList;
        }
    }

    @Override
    public void showFollowPeopleFailuer(String msg) {
        DialogUtils.showToast(this, msg);
    }

    /**
     * Shows the driving licence image
     *
     * @param drivingLicensePath image path
     */
    public void setDrivingLicensePhoto(String drivingLicensePath) {
        if (!TextUtils.isEmpty(drivingLicensePath)) {
            RequestOptions options = new RequestOptions();
            // Disk and memory caching are both off, so a file rewritten under the same path is
            // decoded again instead of showing a stale bitmap. The default image covers both
            // loading and errors.
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.placeholder(R.mipmap.default_image);
            options.skipMemoryCache(true);
            options.error(R.mipmap.default_image);
            Glide.with(this).load(drivingLicensePath)
                    .apply(options)
                    .into(cloud_show_driving_license_iv);
        }
    }

    /**
     * Fills the form with the OCR result of the driving licence
     */
    @Override
    public void showOcrRecognizeInfoSuccess(DaSouCheDrivingLicenseOcrBean drivingLicenseOcrBean) {
        // Fills the form from the server OCR result. The VIN is set straight from the data. Use
        // nature matching works as in onActivityResult, with -1 when nothing matches.
        cloud_vin_edt.setText(drivingLicenseOcrBean.getData().getVehicleVinNumber());
        String brandModeNum = drivingLicenseOcrBean.getData().getVehicleModel();
        String registrationDate = drivingLicenseOcrBean.getData().getVehicleRegisterDate();
        String numPlate = drivingLicenseOcrBean.getData().getVehiclePlateNumber();
        String engineNum = drivingLicenseOcrBean.getData().getVehicleEngineNumber();
        String useNature = drivingLicenseOcrBean.getData().getVehicleUseCharacter();
        String owner = drivingLicenseOcrBean.getData().getVehicleOwner();
        String vehicleType = drivingLicenseOcrBean.getData().getVehicleType();
        int pos = -1;
        if (!TextUtils.isEmpty(useNature)) {
            ArrayList<HashMap<String, String>> arrayList = mDataUtil.getUseNatureList();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String value = arrayList.get(i).get("value");
                    if (useNature.equals(value)) {
                        mUseNatureId = arrayList.get(i).get("id");
                        pos = Integer.parseInt(arrayList.get(i).get("pos"));
                        break;
                    }
                }
            }
        }
        // The vehicle type is cleared when the server sends an empty value or the literal text
        // null in any letter case.
        if (!TextUtils.isEmpty(vehicleType) && !vehicleType.equalsIgnoreCase("null")) {
            cloud_vehicle_type_edt.setText(vehicleType);
        } else {
            cloud_vehicle_type_edt.setText("");
        }
        cloud_brand_model_num_edt.setText(brandModeNum);
        cloud_registered_date_tv.setText(registrationDate);
        cloud_license_plate_edt.setText(numPlate);
        cloud_engine_num_edt.setText(engineNum);
        cloud_person_edt.setText(owner);
        if (mUseNatureBaseAdapter != null) {
            mUseNatureBaseAdapter.setSelection(pos);
            mUseNatureBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOcrRecognizeFailure(String msg) {
        DialogUtils.showToast(msg);
    }

    /**
     * Submits the registration information
     */
    private void upLoadDrivingLicenseInfo() {
        // upLoadCheck returns true on the first rule that fails, and it has already shown that
        // rule's toast.
        if (upLoadCheck()) return;
        JSONObject mJSONObject = setJSONObjectData();
        if (mJSONObject != null) {
            presenter.saveCloudInfoPresenter(this, mJSONObject);
        }
    }

    /**
     * Scrolls the given view into sight and focuses it
     *
     * @param appointView target view
     */
    private void scrollEffect(final View appointView) {
        // The scroll is posted so it runs after pending layout, when getTop is current. Example: a
        // row top of 1500 px with the licence block bottom at 400 scrolls to 1100; with the block
        // hidden it scrolls to 1500.
        cloud_detection_sv.post(new Runnable() {
            @Override
            public void run() {
                cloud_detection_sv.smoothScrollTo(0, appointView.getTop() - (cloud_scan_driving_license_all_ll.getVisibility() == View.VISIBLE ? cloud_scan_driving_license_all_ll.getBottom() : 0
                ));
                appointView.requestFocus();
            }
        });
    }

    /**
     * Validates the form before upload
     *
     * @return true if a check failed
     */
    private boolean upLoadCheck() {
        // There are two chains. The first covers VIN, year, series, brand model, car type and
        // registration date, and the second runs only when all of these pass. Only the first
        // failing rule is reported, so this order is the order in which the user sees errors.
        if (cloud_vin_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_vin_edt.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165VIN\u7801");
            scrollEffect(cloud_vin_ll);
            return true;
        } else if ((cloud_vin_ll.getVisibility() == View.VISIBLE && !presenter.checkVin(cloud_vin_edt))) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u516517\u4f4dVIN\u7801");
            scrollEffect(cloud_vin_ll);
            return true;
        } else if (cloud_vin_ll.getVisibility() == View.VISIBLE && !presenter.checkVin(cloud_vin_edt)) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u516517\u4f4dVIN\u7801");
            scrollEffect(cloud_vin_ll);
            return true;
        } else if (cloud_year_ll.getVisibility() == View.VISIBLE && cloud_year_text.getText().toString().contains("*") && (cloud_year_edt.getText().toString().length() > 30)) {
            DialogUtils.showToast(this, "\u5e74\u6b3e\u8bf7\u6700\u591a\u8f93\u516530\u4f4d\u5b57\u7b26");
            scrollEffect(cloud_year_ll);
            return true;
        } else if (cloud_carSerie_ll.getVisibility() == View.VISIBLE && cloud_carSerie_text.getText().toString().contains("*") && (cloud_carSerie_text.getText().toString().length() > 30)) {
            DialogUtils.showToast(this, "\u8f66\u7cfb\u8bf7\u6700\u591a\u8f93\u516530\u4f4d\u5b57\u7b26");
            scrollEffect(cloud_carSerie_ll);
            return true;
        } else if (cloud_brand_model_num_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_brand_model_num_edt.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u54c1\u724c\u578b\u53f7");
            return true;
        } else if (cloud_car_type_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_car_type_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u6b3e\u578b");
            scrollEffect(cloud_car_type_ll);
            return true;
        } else if (cloud_registered_date_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u6ce8\u518c\u65e5\u671f");
            scrollEffect(cloud_registered_date_ll);
            return true;
        } else if (cloud_registered_date_ll.getVisibility() == View.VISIBLE && !DisplayUtil.checkDateFormat(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u65f6\u95f4\u683c\u5f0f");
            scrollEffect(cloud_registered_date_ll);
            return true;
        } else {
            // A hidden registration date row has its text cleared, so no stale date is uploaded or
            // saved.
            if (cloud_registered_date_ll.getVisibility() == View.GONE) {
                cloud_registered_date_tv.setText("");
            }
        }


        // Rows gated by configStatusInt are required only when the configuration marks the field
        // as 1 and the row is visible. Example: License set to 0 lets an empty plate pass even
        // though the row is showing.
        if (configStatusInt(mConfigBean, "License") == 1 && cloud_license_plate_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_license_plate_edt.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u8f66\u724c\u53f7");
            scrollEffect(cloud_license_plate_ll);
            return true;
        } else if (configStatusInt(mConfigBean, "License") == 1 && cloud_license_plate_ll.getVisibility() == View.VISIBLE && !ValidateUtil.isPlateNum(cloud_license_plate_edt)) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8f66\u724c\u53f7");
            scrollEffect(cloud_license_plate_ll);
            return true;
        } else if (configStatusInt(mConfigBean, "EngineNo") == 1 && cloud_engine_num_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_engine_num_edt.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u53d1\u52a8\u673a\u53f7");
            scrollEffect(cloud_engine_num_ll);
            return true;
        } else if (cloud_use_nature_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mUseNatureId)) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u4f7f\u7528\u6027\u8d28");
            scrollEffect(cloud_use_nature_ll);
            return true;
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4")
                || vType.equals("6")) && configStatusInt(mConfigBean, "CarSourceLabel") == 1 && cloud_car_source_label_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_car_source_label_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u8f66\u6e90\u6807\u7b7e");
            scrollEffect(cloud_car_source_label_ll);
            return true;
        } else if (cloud_detection_channel_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mSourceChannelId)) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u68c0\u6d4b\u6e20\u9053");
            scrollEffect(cloud_detection_channel_ll);
            return true;
        } else if (cloud_area_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_detection_area_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u5730\u533a");
            scrollEffect(cloud_area_ll);
            return true;
        } else if (cloud_energy_type_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEnergyTypeId)) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u80fd\u6e90\u7c7b\u578b");
            scrollEffect(cloud_energy_type_ll);
            return true;
        } else if (cloud_mileage_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_mileage_edt.getText().toString().trim())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u91cc\u7a0b");
            scrollEffect(cloud_mileage_ll);
            return true;
        } else if (configStatusInt(mConfigBean, "FactoryDate") == 1 && cloud_out_factory_time_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_out_factory_time_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u51fa\u5382\u65e5\u671f");
            scrollEffect(cloud_out_factory_time_ll);
            return true;
        } else if (configStatusInt(mConfigBean, "InspectionDate") == 1 && cloud_year_check_expire_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_year_check_expire_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u5e74\u68c0\u5230\u671f\u65f6\u95f4");
            scrollEffect(cloud_year_check_expire_ll);
            return true;
        } else if (configStatusInt(mConfigBean, "InsureExpired") == 1 && cloud_strong_danger_expire_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_strong_danger_expire_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u4ea4\u5f3a\u9669\u5230\u671f\u65f6\u95f4");
            return true;
        } else if (configStatusInt(mConfigBean, "CommercialInsurance") == 1 && cloud_business_insurance_expire_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_business_insurance_expire_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u5546\u4e1a\u9669\u5230\u671f\u65f6\u95f4");
            return true;
        } else if (cloud_vehicle_origin_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_vehicle_origin_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u8f66\u8f86\u6765\u6e90");
            return true;
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("1")
                || vType.equals("4") || vType.equals("6"))
                && cloud_detection_person_name_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_person_edt.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u8f66\u4e3b\u59d3\u540d");
            return true;
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4")
                || vType.equals("6"))
                && configStatusInt(mConfigBean, "CarOwerPhoneNo") == 1 && cloud_phone_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_phone_edt.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u8f66\u4e3b\u7535\u8bdd");
            return true;
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("1")
                || vType.equals("4") || vType.equals("6"))
                && cloud_phone_ll.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(cloud_phone_edt.getText().toString()) && !DisplayUtil.checkPhoneNum(cloud_phone_edt.getText().toString())) {
            // An empty phone number passes unless CarOwerPhoneNo is required, and a non-empty one
            // must pass checkPhoneNum. Owner name, phone, transfer count and body colour are
            // checked only for vType "1", "4" and "6".
            DialogUtils.showToast(this, getString(R.string.please_enter_the_correct_phone_number));
            return true;
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("1")
                || vType.equals("4") || vType.equals("6"))
                && cloud_num_of_transfer_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8f93\u5165\u8fc7\u6237\u6b21\u6570");
            return true;
        } else if (!TextUtils.isEmpty(vType) && (vType.equals("1")
                || vType.equals("4") || vType.equals("6"))
                && configStatusInt(mConfigBean, "BodyColor") == 1 && cloud_body_colour_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cloud_body_colour_tv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u9009\u62e9\u8f66\u8eab\u989c\u8272");
            return true;
        } else if (mCloudDetectionFollowPeopleLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCloudFollowPersonTv.getText().toString())) {
            DialogUtils.showToast(this, "\u8bf7\u8865\u5145\u4ece\u68c0\u4eba\u4fe1\u606f");
            return true;
        }
        // Reaching here means every rule passed.
        return false;
    }

    /**
     * Builds the request body for submitting the report information
     */
    private JSONObject setJSONObjectData() {
        // Member code and name are read from SharedPreferences at upload time, not from the form.
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        int insurNoSee = 0;
        int isInspectionDate = 0;
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String licensePhotoPath = "";
        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String CarLocationProvinceCode = provCode;
        String CarLocationCityCode = cityCode;
        String CarLocationProvince = proName;
        String CarLocationCity = cityName;
        String vin = cloud_vin_edt.getText().toString();
        String ManualCarYear = cloud_year_edt.getText().toString();
        String ManualCarSeries = cloud_carSerie_edt.getText().toString();
        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = mUseNatureId;
        String reportCode = mReportCode;

        Log.i("cloudCheck", " -> upLoad_Json_ReportCode: " + mReportCode);
        // The three flags start at 1, and each matching id drops one of them to 0. Example: ids
        // ["gcfp", "sb"] give isInvoice 0, isTransferTicket 1 and isCarTicket 0. Unknown ids
        // change nothing.
        int isInvoice = 1;
        int isTransferTicket = 1;
        int isCarTicket = 1;
        if (mLackProcessIds != null && mLackProcessIds.size() > 0) {
            for (int i = 0; i < mLackProcessIds.size(); i++) {
                String lackId = mLackProcessIds.get(i);
                if (!TextUtils.isEmpty(lackId)) {
                    if (lackId.equals("gcfp")) {
                        isInvoice = 0;
                    } else if (lackId.equals("ghp")) {
                        isTransferTicket = 0;
                    } else if (lackId.equals("sb")) {
                        isCarTicket = 0;
                    }
                }
            }
        }
        String sCarSourceID = mSCarSourceID;
        String sLongName = mSLongName;
        String userMemberCode = mUserMemberCode;
        String uid = mUid;
        // An empty transfer count is uploaded as 0.
        int tradeTimes = 0;
        if (!TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString())) {
            tradeTimes = Integer.valueOf(cloud_num_of_transfer_edt.getText().toString());
        }
        String sourceChannelId = mSourceChannelId;
        String followPeopleId = mFollowPeopleId;
        String followPeopleName = mFollowPeopleName;
        String carTypeID = mCarTypeID;
        String carMileage = cloud_mileage_edt.getText().toString();
        String factoryDate = cloud_out_factory_time_tv.getText().toString();

        String bodyColour = cloud_body_colour_tv.getText().toString();
        String bodyColourId = mBodyColourID;

        String energyType = mEnergyTypeId;

        // The fixed marker text that showCloudInfo writes for a hidden date is sent as an empty
        // date with its flag set to 1, so a loaded report round-trips unchanged.
        String insureExpired = cloud_strong_danger_expire_tv.getText().toString();
        if (!TextUtils.isEmpty(insureExpired) && insureExpired.equals("\u65e0")) {
            insureExpired = "";
            insurNoSee = 1;
        }

        String inspectionDate = cloud_year_check_expire_tv.getText().toString();
        if (!TextUtils.isEmpty(inspectionDate) && inspectionDate.equals("\u65e0")) {
            inspectionDate = "";
            isInspectionDate = 1;
        }

        // Commercial insurance uses a text flag with three states. Empty text sends "", a date
        // sends "0", and the marker sends an empty date with "1".
        String commercialInsuranceExpired = cloud_business_insurance_expire_tv.getText().toString();
        String commercialInsuranceNoSee = "";
        if (!TextUtils.isEmpty(commercialInsuranceExpired)) {
            commercialInsuranceNoSee = "0";
            if (commercialInsuranceExpired.equals("\u65e0")) {
                commercialInsuranceExpired = "";
                commercialInsuranceNoSee = "1";
            }
        }
        // JSONObject.put removes a key when given a null value, so unset ids and names are left
        // out instead of being sent as null.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("memberCode", memberCode);
            mJSONObject.put("memberName", memberName);
            mJSONObject.put("carRegDate", carRegDate);
            mJSONObject.put("licensePhotoPath", licensePhotoPath);
            mJSONObject.put("carOwerName", carOwerName);
            mJSONObject.put("carOwerPhoneNo", carOwerPhoneNo);
            mJSONObject.put("carLocationProvinceCode", CarLocationProvinceCode);
            mJSONObject.put("carLocationCityCode", CarLocationCityCode);
            mJSONObject.put("carLocationProvince", CarLocationProvince);
            mJSONObject.put("carLocationCity", CarLocationCity);
            // VIN and plate are upper-cased. licensePhotoPath is the empty string here, while the
            // image path itself is handed to the photo page in saveCloudInfoSuccess.
            mJSONObject.put("vin", vin.toUpperCase());
            mJSONObject.put("ManualCarYear", ManualCarYear + "");
            mJSONObject.put("ManualCarSeries", ManualCarSeries + "");
            mJSONObject.put("vehicleType", vehicleType);
            mJSONObject.put("reservationsCode", reservationsCode);
            mJSONObject.put("license", license.toUpperCase());
            mJSONObject.put("licenseModel", licenseModel);
            mJSONObject.put("engineNo", engineNo);
            mJSONObject.put("purpose", purpose);
            mJSONObject.put("reportCode", reportCode);
            mJSONObject.put("isTransferTicket", isTransferTicket);
            mJSONObject.put("isCarTicket", isCarTicket);
            mJSONObject.put("isInvoice", isInvoice);
            mJSONObject.put("sCarSourceID", sCarSourceID);
            mJSONObject.put("sLongName", sLongName);
            mJSONObject.put("uid", uid);
            mJSONObject.put("userMemberCode", userMemberCode);
            mJSONObject.put("sourceChannelId", sourceChannelId);
            mJSONObject.put("fromExaminerId", followPeopleId);
            mJSONObject.put("fromExaminerName", followPeopleName);
            mJSONObject.put("externalUniqueId", reservationsCode);
            mJSONObject.put("externalParams", mExternalParams);
            Log.i("cloudCheck", " -> externalParams: " + mExternalParams);
            mJSONObject.put("modelId", carTypeID);

            mJSONObject.put("mileage", carMileage);
            mJSONObject.put("factoryDate", factoryDate);
            mJSONObject.put("tradeTimes", tradeTimes);

            // The model code is sent as a name: "Fast" for 101 and "Standard" otherwise.
            if (modelCode == 101) {
                mJSONObject.put("modelCode", "Fast");
            } else {
                mJSONObject.put("modelCode", "Standard");
            }

            if (!TextUtils.isEmpty(detectionFlag)) {
                detectionFlag.equals("1");
            }

            mJSONObject.put("bodyColor", bodyColour);
            mJSONObject.put("bodyColorId", bodyColourId);

            mJSONObject.put("energyType", energyType);

            mJSONObject.put("insureExpired", insureExpired);
            mJSONObject.put("insurNoSee", insurNoSee);

            mJSONObject.put("inspectionDate", inspectionDate);
            mJSONObject.put("isInspectionDate", isInspectionDate);
            mJSONObject.put("commercialInsuranceExpired", commercialInsuranceExpired);
            mJSONObject.put("commercialInsuranceNoSee", commercialInsuranceNoSee);

            // selected car source labels
            if (mCarSourceLabelBeanList != null && mCarSourceLabelBeanList.size() > 0) {
                // Only selected labels are listed. The key is absent when the label list is null
                // or empty, and a non-empty list with nothing selected sends an empty array.
                String key = "carSourceLabelList";
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < mCarSourceLabelBeanList.size(); i++) {
                    boolean isselect = mCarSourceLabelBeanList.get(i).isselect;
                    if (isselect) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("carSourceId", mCarSourceLabelBeanList.get(i).getCarSourceId());
                        jsonObject.put("carSourceName", mCarSourceLabelBeanList.get(i).getCarSourceName());
                        jsonArray.put(jsonObject);
                    }
                }
                mJSONObject.put(key, jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The object is returned even if a put failed, holding the keys written up to that point.
        return mJSONObject;
    }

    /**
     * Date in yyyy-MM-dd form, stored as currDate with each configuration row.
     */
    public String getCreateDate() {
        Date mDate = new Date();
        DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return mDateFormat.format(mDate);
    }

    /**
     * Epoch milliseconds as text, stored as the draft's createDate.
     */
    public String getTime() {
        long time = System.currentTimeMillis();
        return String.valueOf(time);
    }

    /**
     * Raw query on the configuration table for this appName. The helper returns the rows as maps.
     */
    private ArrayList<HashMap<String, Object>> selectConfig() {
        String sql = "SELECT * FROM 'tb_cloud_detection_config' WHERE appname = '" + appName + "'";
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        return arrayList;
    }

    /**
     * Stores the field configuration in the database
     *
     * @param dataBean field configuration
     */
    private void saveConfig(CloudDetectionConfigBean.DataBean dataBean) {
        // Inserts a configuration row holding the Gson JSON, appName and today's date. Null input
        // does nothing.
        if (dataBean == null) return;
        String mJsonInfo;
        Gson mGson = new Gson();
        mJsonInfo = mGson.toJson(dataBean);
        ContentValues cv = new ContentValues();
        cv.put("appName", appName);
        cv.put("dataBean", mJsonInfo);
        cv.put("currDate", getCreateDate());
        long count = dbHelper.insert(cv, cloudDetectionConfigTable);

        if (count > 0) Log.i(TAG, "->count->" + count);
    }

    /**
     * Updates the stored field configuration
     *
     * @param dataBean field configuration
     */
    private void updateConfig(CloudDetectionConfigBean.DataBean dataBean) {
        // Rewrites the configuration row whose appname matches. The helper declares
        // FileNotFoundException, which is only printed.
        if (dataBean == null) return;
        String mJsonInfo;
        Gson mGson = new Gson();
        mJsonInfo = mGson.toJson(dataBean);
        ContentValues cv = new ContentValues();
        cv.put("appName", appName);
        cv.put("dataBean", mJsonInfo);
        cv.put("currDate", getCreateDate());
        int count = 0;
        try {
            count = dbHelper.update(cloudDetectionConfigTable, cv, "appname=?", new String[]{appName});
            if (count > 0) Log.i(TAG, "->count->" + count);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveUpdateDraft(final boolean isToast) {
        // The lookup and the write both run on a new thread. An existing row for uu_id is updated;
        // otherwise a new row is inserted. The success toasts are posted back to the UI thread
        // inside the writers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(uu_id)) {
                    ArrayList<HashMap<String, Object>> arrayList = selectDraft(uu_id);
                    if (arrayList != null && arrayList.size() > 0) {
                        updateDraft(uu_id, isToast);
                    } else {
                        saveDraft(isToast);
                    }
                } else {
                    saveDraft(isToast);
                }
            }
        }).start();
    }

    /**
     * Inserts a new draft
     *
     * @param isToast whether to show a toast on success
     */
    private void saveDraft(boolean isToast) {
        // The field itself is assigned, not a local, so the next save finds this row and updates
        // it.
        if (TextUtils.isEmpty(uu_id)) {
            uu_id = UUID.randomUUID().toString();
        }
        Log.i("cloudCheck", " -> save_uu_id: " + uu_id);
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String carRegDate = cloud_registered_date_tv.getText().toString();
        // The image path is written only when non-empty, so an empty path leaves the column unset.
        String licensePhotoPath = imageRealName;
        Log.i("cloudCheck", " -> save_licensePhotoPath: " + licensePhotoPath);
        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String CarLocationProvinceCode = provCode;
        String CarLocationProvince = proName;
        String CarLocationCityCode = cityCode;
        String CarLocationCity = cityName;
        String vin = cloud_vin_edt.getText().toString();
        String carYear = cloud_year_edt.getText().toString();
        String carSeria = cloud_carSerie_edt.getText().toString();
        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = mUseNatureId;
        String reportCode = mReportCode;
        Log.i("cloudCheck", " -> save_ReportCode: " + mReportCode);

        String createDate = getTime();
        String homePicture = "";
        int isInvoice = 1;
        int isTransferTicket = 1;
        int isCarTicket = 1;
        if (mLackProcessIds != null && mLackProcessIds.size() > 0) {
            for (int i = 0; i < mLackProcessIds.size(); i++) {
                String lackId = mLackProcessIds.get(i);
                if (!TextUtils.isEmpty(lackId)) {
                    if (lackId.equals("gcfp")) {
                        isInvoice = 0;
                    } else if (lackId.equals("ghp")) {
                        isTransferTicket = 0;
                    } else if (lackId.equals("sb")) {
                        isCarTicket = 0;
                    }
                }
            }
        }
        String sCarSourceID = mSCarSourceID;
        String sLongName = mSLongName;
        String userMemberCode = mUserMemberCode;
        String uid = mUid;
        String tradeTimes = cloud_num_of_transfer_edt.getText().toString();
        String sourceChannelId = mSourceChannelId;
        String followPeopleId = mFollowPeopleId;
        String followPeopleName = mFollowPeopleName;
        String carTypeID = mCarTypeID + "";
        String carType = cloud_car_type_tv.getText().toString();
        String carMileage = cloud_mileage_edt.getText().toString();
        String outFactoryDate = cloud_out_factory_time_tv.getText().toString();

        String bodyColour = cloud_body_colour_tv.getText().toString();
        String bodyColourId = mBodyColourID;
        String energyTypeId = mEnergyTypeId;
        String yearCheckExpire = cloud_year_check_expire_tv.getText().toString();
        String strongDangerExpire = cloud_strong_danger_expire_tv.getText().toString();
        String businessExpire = cloud_business_insurance_expire_tv.getText().toString();

        ContentValues cv = new ContentValues();
        cv.put("uu_id", uu_id);
        cv.put("memberCode", memberCode);
        cv.put("memberName", memberName);
        cv.put("carRegDate", carRegDate);
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            cv.put("licensePhotoPath", licensePhotoPath);
        }
        cv.put("carOwerName", carOwerName);
        cv.put("carOwerPhoneNo", carOwerPhoneNo);
        cv.put("CarLocationProvinceCode", CarLocationProvinceCode);
        cv.put("CarLocationCityCode", CarLocationCityCode);
        cv.put("CarLocationProvince", CarLocationProvince);
        cv.put("CarLocationCity", CarLocationCity);
        cv.put("vin", vin);
        cv.put("carYear", carYear);
        cv.put("carSeria", carSeria);
        cv.put("vehicleType", vehicleType);
        cv.put("license", license);
        cv.put("licenseModel", licenseModel);
        cv.put("engineNo", engineNo);
        cv.put("purpose", purpose);
        cv.put("reportCode", reportCode);
        cv.put("createDate", createDate);
        cv.put("homePicture", homePicture);
        cv.put("sCarSourceID", sCarSourceID);
        cv.put("sLongName", sLongName);
        cv.put("userMemberCode", userMemberCode);
        cv.put("uid", uid);
        cv.put("isTransferTicket", isTransferTicket);
        cv.put("isCarTicket", isCarTicket);
        cv.put("isInvoice", isInvoice);
        cv.put("tradeTimes", tradeTimes);
        cv.put("sourceChannelId", sourceChannelId);
        cv.put("followPeopleId", followPeopleId);
        cv.put("followPeopleName", followPeopleName);
        cv.put("carTypeID", carTypeID);
        cv.put("carType", carType);
        cv.put("carMileage", carMileage);
        cv.put("outFactoryDate", outFactoryDate);
        cv.put("modelCode", modelCode);

        // isSimpleReport stores "1" only when detectionFlag is "1", and "0" otherwise.
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            cv.put("isSimpleReport", "1");
        } else {
            cv.put("isSimpleReport", "0");
        }

        cv.put("bodyColour", bodyColour);

        cv.put("bodyColourId", bodyColourId);
        cv.put("energyTypeId", energyTypeId);
        cv.put("yearCheckExpire", yearCheckExpire);
        cv.put("strongDangerExpire", strongDangerExpire);
        cv.put("businessExpire", businessExpire);
        if (!TextUtils.isEmpty(vType) && vType.equals("6")) {
            // marks a draft copied from another report
            cv.put("dataSourceType", "1");
        }
        // The whole label list, selected or not, is stored as JSON so the restore can rebuild the
        // flags.
        if (mCarSourceLabelBeanList != null && mCarSourceLabelBeanList.size() > 0) {
            try {

                String carSourceLabelJson;
                Gson mGson = new Gson();
                carSourceLabelJson = mGson.toJson(mCarSourceLabelBeanList);
                cv.put("dataBeanLabel", carSourceLabelJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A positive row id means success, and isToast decides whether a toast follows.
        long count = dbHelper.insert(cv, drivingLicenseTable);
        if (count > 0) {
            Log.i("cloudCheck", " -> save_draft_success");
            if (isToast) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showToast(CloudDetectionEntryActivity.this, "\u4fdd\u5b58\u6210\u529f");
                    }
                });

            }
        }
    }

    /**
     * Updates an existing draft
     *
     * @param uu_id   draft key
     * @param isToast whether to show a toast on success
     */
    private void updateDraft(String uu_id, boolean isToast) {
        // Unlike saveDraft, this writes several columns only when they are non-empty: registration
        // date, photo, engine number, purpose, follow-person id and name, and car type id and
        // name. A cleared field therefore keeps its previous value in the row. createDate is
        // refreshed on every update, and homePicture is not touched.
        Log.i("cloudCheck", " -> update_uu_id: " + uu_id + "");
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String carRegDate = cloud_registered_date_tv.getText().toString();
        String licensePhotoPath = imageRealName;
        Log.i("cloudCheck", " -> update_licensePhotoPath: " + licensePhotoPath);
        String carOwerName = cloud_person_edt.getText().toString();
        String carOwerPhoneNo = cloud_phone_edt.getText().toString();
        String CarLocationProvinceCode = provCode;
        String CarLocationProvince = proName;
        String CarLocationCityCode = cityCode;
        String CarLocationCity = cityName;
        String vin = cloud_vin_edt.getText().toString();
        String vehicleType = cloud_vehicle_type_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString().toUpperCase();
        String licenseModel = cloud_brand_model_num_edt.getText().toString();
        String engineNo = cloud_engine_num_edt.getText().toString();
        String purpose = mUseNatureId;
        String reportCode = mReportCode;
        Log.i("cloudCheck", " -> update_reportCode: " + mReportCode);

        String createDate = getTime();
        int isInvoice = 1;
        int isTransferTicket = 1;
        int isCarTicket = 1;
        if (mLackProcessIds != null && mLackProcessIds.size() > 0) {
            for (int i = 0; i < mLackProcessIds.size(); i++) {
                String lackId = mLackProcessIds.get(i);
                if (!TextUtils.isEmpty(lackId)) {
                    if (lackId.equals("gcfp")) {
                        isInvoice = 0;
                    } else if (lackId.equals("ghp")) {
                        isTransferTicket = 0;
                    } else if (lackId.equals("sb")) {
                        isCarTicket = 0;
                    }
                }
            }
        }
        String sCarSourceID = mSCarSourceID;
        String sLongName = mSLongName;
        String userMemberCode = mUserMemberCode;
        String uid = mUid;
        String tradeTimes = cloud_num_of_transfer_edt.getText().toString();
        String sourceChannelId = mSourceChannelId;
        String followPeopleId = mFollowPeopleId;
        String followPeopleName = mFollowPeopleName;
        String carTypeID = mCarTypeID + "";
        String carType = cloud_car_type_tv.getText().toString();
        String carMileage = cloud_mileage_edt.getText().toString();
        String outFactoryDate = cloud_out_factory_time_tv.getText().toString();
        String bodyColour = cloud_body_colour_tv.getText().toString();
        String bodyColourId = mBodyColourID;
        String energyTypeId = mEnergyTypeId;
        String yearCheckExpire = cloud_year_check_expire_tv.getText().toString();
        String strongDangerExpire = cloud_strong_danger_expire_tv.getText().toString();
        String businessExpire = cloud_business_insurance_expire_tv.getText().toString();

        String carYear = cloud_year_edt.getText().toString();
        String carSeria = cloud_carSerie_edt.getText().toString();

        ContentValues cv = new ContentValues();
        cv.put("uu_id", uu_id);
        cv.put("memberCode", memberCode);
        cv.put("memberName", memberName);
        if (!TextUtils.isEmpty(carRegDate)) {
            cv.put("carRegDate", carRegDate);
        }

        if (!TextUtils.isEmpty(licensePhotoPath)) {
            cv.put("licensePhotoPath", licensePhotoPath);
        }
        cv.put("carOwerName", carOwerName);
        cv.put("carOwerPhoneNo", carOwerPhoneNo);
        cv.put("CarLocationProvinceCode", CarLocationProvinceCode);
        cv.put("CarLocationCityCode", CarLocationCityCode);
        cv.put("CarLocationProvince", CarLocationProvince);
        cv.put("CarLocationCity", CarLocationCity);
        cv.put("vin", vin);
        cv.put("carYear", carYear);
        cv.put("carSeria", carSeria);
        cv.put("vehicleType", vehicleType);
        cv.put("license", license);
        cv.put("licenseModel", licenseModel);
        if (!TextUtils.isEmpty(engineNo)) {
            cv.put("engineNo", engineNo);
        }
        if (!TextUtils.isEmpty(purpose)) {
            cv.put("purpose", purpose);
        }
        cv.put("reportCode", reportCode);
        cv.put("createDate", createDate);

        cv.put("sCarSourceID", sCarSourceID);
        cv.put("sLongName", sLongName);
        cv.put("userMemberCode", userMemberCode);
        cv.put("uid", uid);
        cv.put("isTransferTicket", isTransferTicket);
        cv.put("isCarTicket", isCarTicket);
        cv.put("isInvoice", isInvoice);
        cv.put("tradeTimes", tradeTimes);
        cv.put("sourceChannelId", sourceChannelId);
        if (!TextUtils.isEmpty(followPeopleId)) {
            cv.put("followPeopleId", followPeopleId);
        }

        if (!TextUtils.isEmpty(followPeopleName)) {
            cv.put("followPeopleName", followPeopleName);
        }
        if (!TextUtils.isEmpty(carTypeID)) {
            cv.put("carTypeID", carTypeID);
        }
        if (!TextUtils.isEmpty(carType)) {
            cv.put("carType", carType);
        }
        cv.put("carMileage", carMileage);
        cv.put("outFactoryDate", outFactoryDate);
        cv.put("modelCode", modelCode);
        if (!TextUtils.isEmpty(detectionFlag) && detectionFlag.equals("1")) {
            cv.put("isSimpleReport", "1");
        } else {
            cv.put("isSimpleReport", "0");
        }
        cv.put("bodyColour", bodyColour);
        cv.put("bodyColourId", bodyColourId);

        cv.put("energyTypeId", energyTypeId);

        cv.put("yearCheckExpire", yearCheckExpire);
        cv.put("strongDangerExpire", strongDangerExpire);
        cv.put("businessExpire", businessExpire);
        if (!TextUtils.isEmpty(vType) && vType.equals("6")) {
            cv.put("dataSourceType", "1");
        }

        if (mCarSourceLabelBeanList != null && mCarSourceLabelBeanList.size() > 0) {
            try {

                String carSourceLabelJson;
                Gson mGson = new Gson();
                carSourceLabelJson = mGson.toJson(mCarSourceLabelBeanList);
                cv.put("dataBeanLabel", carSourceLabelJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int count = 0;
        try {
            // The row is matched by uu_id, and when no row is updated nothing is shown.
            count = dbHelper.update(drivingLicenseTable, cv, "uu_id=?", new String[]{uu_id});
            if (count > 0) {
                Log.i("cloudCheck", " -> update_draft_success");
                if (isToast) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(CloudDetectionEntryActivity.this, "\u66f4\u65b0\u6210\u529f");
                        }
                    });

                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a draft
     *
     * @param uu_id draft key
     */
    private ArrayList<HashMap<String, Object>> selectDraft(String uu_id) {
        // An empty key returns an empty list without running a query, which callers read as no
        // draft.
        ArrayList<HashMap<String, Object>> arrayList;
        if (TextUtils.isEmpty(uu_id)) {
            arrayList = new ArrayList<>();
        } else {
            // escape quotes so the key cannot break out of the SQL literal
            String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = '" + uu_id.replace("'", "''") + "'";
            arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        }

        return arrayList;
    }

    /**
     * Deletes a draft
     *
     * @param uu_id draft key
     */
    private void deleteDraft(String uu_id) {
        // The helper receives the key column and its value as a map. An empty key deletes nothing.
        if (!TextUtils.isEmpty(uu_id)) {
            try {
                HashMap<String, String> primaryKey = new HashMap<>();
                primaryKey.put("key", "uu_id");
                primaryKey.put("keyValue", uu_id);
                dbHelper.delete(primaryKey, drivingLicenseTable);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void showDraft(String uu_id) {
        // Only the first matching row is shown.
        if (!TextUtils.isEmpty(uu_id)) {
            ArrayList<HashMap<String, Object>> arrayList = selectDraft(uu_id);
            if (arrayList == null || arrayList.size() <= 0) return;
            HashMap<String, Object> map = arrayList.get(0);
            showDrivingLicenseInfo(map);
        }
    }

    /**
     * Fills the form from a stored draft row
     */
    private void showDrivingLicenseInfo(HashMap<String, Object> map) {
        // Fills the form from a draft row, reading its columns by lowercase name. Missing columns
        // read as empty text.
        if (map == null || map.size() == 0) return;

        String reportCode;
        if (map.get("reportcode") != null) {
            reportCode = map.get("reportcode").toString();
        } else {
            reportCode = "";
        }
        // A non-empty stored code replaces the injected one, while an empty column keeps it.
        if (!TextUtils.isEmpty(reportCode)) {
            mReportCode = reportCode;
        }
        Log.i("cloudCheck", " -> draft_ReportCode: " + mReportCode);
        final String imagePath;
        if (map.get("licensephotopath") != null) {
            imagePath = map.get("licensephotopath").toString();
        } else {
            imagePath = "";
        }
        // A remote path is downloaded. imageRealName becomes the local file when the download
        // returns one, or stays the URL after a failure toast. The callback runs later, so right
        // after this method imageRealName may still hold its old value. Either way, Glide loads
        // the stored path or URL directly.
        if (!TextUtils.isEmpty(imagePath)) {
            boolean isURL = imagePath.startsWith("http");
            if (isURL) {
                // download the remote image; keep the URL if the download fails
                DownLoadImageUtil.getInstance().glideDownLoadNetPhoto(this, imagePath, new InterfaceManage.CallBackCommon() {
                    @Override
                    public void getCallBackCommon(Object object) {
                        String urlImagePath = (String) object;
                        if (!TextUtils.isEmpty(urlImagePath)) {
                            imageRealName = urlImagePath;
                        } else {
                            imageRealName = imagePath;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showLongToast(CloudDetectionEntryActivity.this, "\u884c\u9a76\u8bc1\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25\uff01");
                                }
                            });
                        }
                    }
                });
            } else {
                imageRealName = imagePath;
            }
            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.placeholder(R.mipmap.default_image);
            options.skipMemoryCache(true);
            options.error(R.mipmap.default_image);
            Glide.with(this).load(imagePath)
                    .apply(options)
                    .into(cloud_show_driving_license_iv);
            cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDrivingLicensePopup(cloud_scan_driving_license_layout);
                    closeSoftKeyboard();
                }
            });
        }
        String homePicture;
        if (map.get("homepicture") != null) {
            homePicture = map.get("homepicture").toString();
        } else {
            homePicture = "";
        }
        String vin;
        if (map.get("vin") != null) {
            vin = map.get("vin").toString();
        } else {
            vin = "";
        }
        String carseria;
        if (map.get("carseria") != null) {
            carseria = map.get("carseria").toString();
        } else {
            carseria = "";
        }
        String caryear;
        if (map.get("caryear") != null) {
            caryear = map.get("caryear").toString();
        } else {
            caryear = "";
        }
        String vehicletype;
        if (map.get("vehicletype") != null) {
            vehicletype = map.get("vehicletype").toString();
        } else {
            vehicletype = "";
        }
        String licensemodel;
        if (map.get("licensemodel") != null) {
            licensemodel = map.get("licensemodel").toString();
        } else {
            licensemodel = "";
        }

        String carregdate;
        if (map.get("carregdate") != null) {
            carregdate = map.get("carregdate").toString();
        } else {
            carregdate = "";
        }

        String license;
        if (map.get("license") != null) {
            license = map.get("license").toString();
        } else {
            license = "";
        }

        String engineno;
        if (map.get("engineno") != null) {
            engineno = map.get("engineno").toString();
        } else {
            engineno = "";
        }

        String purpose;
        if (map.get("purpose") != null) {
            purpose = map.get("purpose").toString();
        } else {
            purpose = "";
        }

        String carowername;
        if (map.get("carowername") != null) {
            carowername = map.get("carowername").toString();
        } else {
            carowername = "";
        }

        String carowerphoneno;
        if (map.get("carowerphoneno") != null) {
            carowerphoneno = map.get("carowerphoneno").toString();
        } else {
            carowerphoneno = "";
        }
        String carlocationprovincecode;
        if (map.get("carlocationprovincecode") != null) {
            carlocationprovincecode = map.get("carlocationprovincecode").toString();
        } else {
            carlocationprovincecode = "";
        }
        String carlocationcitycode;
        if (map.get("carlocationcitycode") != null) {
            carlocationcitycode = map.get("carlocationcitycode").toString();
        } else {
            carlocationcitycode = "";
        }
        String carlocationprovince;
        if (map.get("carlocationprovince") != null) {
            carlocationprovince = map.get("carlocationprovince").toString();
        } else {
            carlocationprovince = "";
        }

        String carlocationcity;
        if (map.get("carlocationcity") != null) {
            carlocationcity = map.get("carlocationcity").toString();
        } else {
            carlocationcity = "";
        }


        cloud_vin_edt.setText(vin);
        cloud_carSerie_edt.setText(carseria);
        cloud_year_edt.setText(caryear);
        cloud_vehicle_type_edt.setText(vehicletype);
        cloud_brand_model_num_edt.setText(licensemodel);
        cloud_registered_date_tv.setText(carregdate);
        cloud_license_plate_edt.setText(license);
        cloud_engine_num_edt.setText(engineno);


        // Purpose is mapped to a grid position through the entry id. With no match, -1 is
        // selected.
        if (!TextUtils.isEmpty(purpose)) {
            int pos = -1;
            ArrayList<HashMap<String, String>> arrayList = mDataUtil.getUseNatureList();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String id = arrayList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(purpose)) {
                        pos = Integer.parseInt(arrayList.get(i).get("pos"));
                        mUseNatureId = id;
                        break;
                    }
                }
            }
            if (mUseNatureBaseAdapter != null) {
                mUseNatureBaseAdapter.setSelection(pos);
                mUseNatureBaseAdapter.notifyDataSetChanged();
            }
        }

        cloud_person_edt.setText(carowername);
        cloud_phone_edt.setText(carowerphoneno);
        provCode = carlocationprovincecode;
        cityCode = carlocationcitycode;
        proName = carlocationprovince;
        cityName = carlocationcity;
        // The area text is set only when both names are non-empty, joined here with a single
        // space.
        if (!TextUtils.isEmpty(proName) && !TextUtils.isEmpty(cityName)) {
            String area = proName + " " + cityName;
            cloud_detection_area_tv.setText(area);
        }


        // The car source values are restored into the widget and the fields, and at the end of
        // this method into SharedPreferences.
        cloud_vehicle_origin_tv.setText(map.get("slongname") != null ? map.get("slongname").toString() : "");
        mSLongName = map.get("slongname") != null ? map.get("slongname").toString() : "";
        mSCarSourceID = map.get("scarsourceid") != null ? map.get("scarsourceid").toString() : "";
        mUserMemberCode = map.get("usermembercode") != null ? map.get("usermembercode").toString() : "";
        mUid = map.get("uid") != null ? map.get("uid").toString() : "";

        cloud_num_of_transfer_edt.setText(map.get("tradetimes") != null ? map.get("tradetimes").toString() : "");

        mCloudFollowPersonTv.setText(map.get("followpeoplename") != null ? map.get("followpeoplename").toString() : "");
        mFollowPeopleId = map.get("followpeopleid") != null ? map.get("followpeopleid").toString() : "";
        mFollowPeopleName = map.get("followpeoplename") != null ? map.get("followpeoplename").toString() : "";

        String isInvoice;
        if (map.get("isinvoice") != null) {
            isInvoice = map.get("isinvoice").toString();
        } else {
            isInvoice = "";
        }

        String isTransferTicket;
        if (map.get("istransferticket") != null) {
            isTransferTicket = map.get("istransferticket").toString();
        } else {
            isTransferTicket = "";
        }

        String isCarTicket;
        if (map.get("iscarticket") != null) {
            isCarTicket = map.get("iscarticket").toString();
        } else {
            isCarTicket = "";
        }
        // Each stored "0" flag ticks position 0, 1 or 2 and appends gcfp, ghp or sb. The adapter
        // is given positions while the list gets ids, so both must follow the order of the
        // lack-process list.
        if (mProceduresDefectBaseAdapter != null) {
            if (!TextUtils.isEmpty(isInvoice) && isInvoice.equals("0")) {
                mProceduresDefectBaseAdapter.setMultiSelection(0);
                mLackProcessIds.add("gcfp");
            }
            if (!TextUtils.isEmpty(isTransferTicket) && isTransferTicket.equals("0")) {
                mProceduresDefectBaseAdapter.setMultiSelection(1);
                mLackProcessIds.add("ghp");
            }
            if (!TextUtils.isEmpty(isCarTicket) && isCarTicket.equals("0")) {
                mProceduresDefectBaseAdapter.setMultiSelection(2);
                mLackProcessIds.add("sb");
            }
            mProceduresDefectBaseAdapter.notifyDataSetChanged();
        }

        String sourceChannelId;
        if (map.get("sourcechannelid") != null) {
            sourceChannelId = map.get("sourcechannelid").toString();
        } else {
            sourceChannelId = "";
        }
        if (!TextUtils.isEmpty(sourceChannelId)) {
            // Source channel and energy type fall back to position 0 when the stored id is not
            // found, whereas purpose falls back to -1. The id field changes only on a match.
            int pos = 0;
            ArrayList<HashMap<String, String>> arrayList = mDataUtil.getSourceChannelList();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String id = arrayList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(sourceChannelId)) {
                        pos = Integer.parseInt(arrayList.get(i).get("pos"));
                        mSourceChannelId = id;
                        break;
                    }
                }
            }
            if (mSourceChannelBaseAdapter != null) {
                mSourceChannelBaseAdapter.setSelection(pos);
                mSourceChannelBaseAdapter.notifyDataSetChanged();
            }
        }
        // Missing values are restored as empty text.
        mCarTypeID = map.get("cartypeid") != null ? map.get("cartypeid").toString() : "";
        cloud_car_type_tv.setText(map.get("cartype") != null ? map.get("cartype").toString() : "");
        cloud_mileage_edt.setText(map.get("carmileage") != null ? map.get("carmileage").toString() : "");
        cloud_out_factory_time_tv.setText(map.get("outfactorydate") != null ? map.get("outfactorydate").toString() : "");
        mBodyColourID = map.get("bodycolourid") != null ? map.get("bodycolourid").toString() : "";
        cloud_body_colour_tv.setText(map.get("bodycolour") != null ? map.get("bodycolour").toString() : "");


        String energyTypeId;
        if (map.get("energytypeid") != null) {
            energyTypeId = map.get("energytypeid").toString();
        } else {
            energyTypeId = "";
        }
        if (!TextUtils.isEmpty(energyTypeId)) {
            int pos = 0;
            ArrayList<HashMap<String, String>> arrayList = mDataUtil.getEnergyTypeList();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String id = arrayList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(energyTypeId)) {
                        pos = Integer.parseInt(arrayList.get(i).get("pos"));
                        mEnergyTypeId = id;
                        break;
                    }
                }
            }
            if (mEnergyTypeBaseAdapter != null) {
                mEnergyTypeBaseAdapter.setSelection(pos);
                mEnergyTypeBaseAdapter.notifyDataSetChanged();
            }
        }

        cloud_year_check_expire_tv.setText(map.get("yearcheckexpire") != null ? map.get("yearcheckexpire").toString() : "");
        cloud_strong_danger_expire_tv.setText(map.get("strongdangerexpire") != null ? map.get("strongdangerexpire").toString() : "");


        String energyTypeStatus;
        if (map.get("energytypestatus") != null) {
            energyTypeStatus = map.get("energytypestatus").toString();
        } else {
            energyTypeStatus = "";
        }

        // energytypestatus "1" locks the energy grid, the same way saveCloudInfoSuccess does.
        if (!TextUtils.isEmpty(energyTypeStatus) && energyTypeStatus.equals("1")) {

            cloud_energy_type_bgv.setEnabled(false);
            mEnergyTypeBaseAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View item, int position) {

                }
            });
        }

        cloud_business_insurance_expire_tv.setText(map.get("businessexpire") != null ? map.get("businessexpire").toString() : "");


        // Labels are restored with their saved flags, and the shown text joins the selected names,
        // each followed by a space. Example: A selected, B not, C selected gives "A C ".
        if (map.get("databeanlabel") != null) {
            String dataBean = map.get("databeanlabel").toString();
            if (!TextUtils.isEmpty(dataBean)) {
                Type type = new TypeToken<List<CarSourceLabelBean.DataBean>>() {
                }.getType();
                Gson gson = new Gson();
                List<CarSourceLabelBean.DataBean> dataBeanList = gson.fromJson(dataBean, type);
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    this.mCarSourceLabelBeanList = dataBeanList;
                    String selectLabel = "";
                    for (CarSourceLabelBean.DataBean bean : dataBeanList) {
                        if (bean.isIsselect()) {
                            selectLabel = selectLabel + bean.getCarSourceName() + " ";
                        }
                    }

                    cloud_car_source_label_tv.setText(selectLabel);
                }
            }
        }

        // mExternalParams is taken only from here and is later sent unchanged in the upload.
        mExternalParams = map.get("externalparams") != null ? map.get("externalparams").toString() : "";
        Log.i("cloudCheck", " -> externalParams: " + mExternalParams);
        if (!TextUtils.isEmpty(mUserMemberCode)) {
            SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "SpMbCode", mUserMemberCode);
        }
        if (!TextUtils.isEmpty(mSCarSourceID)) {
            SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "sourceId", Integer.valueOf(mSCarSourceID).intValue());
        }
        if (!TextUtils.isEmpty(mSLongName)) {
            SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "SLongName", mSLongName);
        }


    }

    /**
     * Requests the stored report information
     */
    private void requestShowCloudInfoApi() {
        // Without a report code nothing is requested and the form stays empty.
        if (!TextUtils.isEmpty(mReportCode)) {
            presenter.showCloudInfoPresenter(this, mReportCode);
        }
    }

    @Override
    public void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean mBean) {
        showCloudInfo(mBean);
    }

    @Override
    public void showCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(CloudDetectionEntryActivity.this, msg);
    }

    /**
     * Fills the form from the report information returned by the server
     *
     * @param mBean report information
     */
    private void showCloudInfo(ShowCloudDetectionInfoBean.DataBean mBean) {
        // Fills the form from the server copy of a report.
        if (mBean == null) return;
        String mLicensePhotoPath = mBean.getLicensePhotoPath();
        // The image is shown only for paths ending in jpg or png. The scan and show layouts are
        // hidden and only the image view is made visible, and no click listener is attached here.
        if (!TextUtils.isEmpty(mLicensePhotoPath) && (mLicensePhotoPath.endsWith("jpg") || mLicensePhotoPath.endsWith("png"))) {
            cloud_scan_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_layout.setVisibility(View.GONE);
            cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.placeholder(R.mipmap.default_image);
            options.skipMemoryCache(true);
            options.error(R.mipmap.default_image);
            Glide.with(this).load(mLicensePhotoPath)
                    .apply(options)
                    .into(cloud_show_driving_license_iv);
            imageRealName = mLicensePhotoPath;
        }
        String vin = mBean.getVin();
        String vehicleType = mBean.getVehicleType();
        String licenseModel = mBean.getLicenseModel();
        String carRegDate = mBean.getCarRegDate() + "";
        String license = mBean.getLicense();
        String engineNo = mBean.getEngineNo();
        String carOwnerName = mBean.getCarOwerName();
        String carOwnerPhoneNo = mBean.getCarOwerPhoneNo();
        String slongName = mBean.getsLongName();
        String fromExaminerName = mBean.getFromExaminerName();
        String externalUniqueId = mBean.getExternalUniqueId();
        int modelId = mBean.getModelId();
        String modelName = mBean.getModelName() + "";
        mBean.getBrandId();

        String brandName = mBean.getBrandName() + "";


        mBean.getSeriesId();
        String seriesName = mBean.getSeriesName() + "";


        String mileage = mBean.getMileage() + "";
        String factoryDate = mBean.getFactoryDate() + "";

        String tradeTimes = mBean.getTradeTimes() + "";

        String energyType = mBean.getEnergyType();
        String inspectionDate = mBean.getInspectionDate() + "";
        int isInspectionDate = mBean.getIsInspectionDate();
        String insureExpired = mBean.getInsureExpired() + "";
        int insurNoSee = mBean.getInsurNoSee();

        String commercialInsuranceExpired = mBean.getCommercialInsuranceExpired();
        String commercialInsuranceNoSee = mBean.getCommercialInsuranceNoSee();

        // A simple report sets detectionFlag to "1", so later draft writes store isSimpleReport
        // "1". modelCode stays as it is.
        boolean isSimpleReport = mBean.isSimpleReport();
        if (isSimpleReport) {
            detectionFlag = "1";
        }

        List<CarSourceLabelBean.DataBean> carSourceLabelBeanList = mBean.getCarSourceLabelList();

        cloud_vin_edt.setText(vin);
        cloud_vehicle_type_edt.setText(vehicleType);
        cloud_brand_model_num_edt.setText(licenseModel);
        cloud_registered_date_tv.setText(carRegDate);
        cloud_license_plate_edt.setText(license);
        cloud_engine_num_edt.setText(engineNo);

        cloud_year_edt.setText(mBean.manualCarYear);
        cloud_carSerie_edt.setText(mBean.manualCarSeries);
        cloud_person_edt.setText(carOwnerName);
        cloud_phone_edt.setText(carOwnerPhoneNo);
        provCode = mBean.getCarLocationProvinceCode();
        cityCode = mBean.getCarLocationCityCode();
        proName = mBean.getCarLocationProvince();
        cityName = mBean.getCarLocationCity();
        String location = proName + " " + cityName;
        cloud_detection_area_tv.setText(location);
        cloud_vehicle_origin_tv.setText(slongName);
        mCloudFollowPersonTv.setText(fromExaminerName);

        mFollowPeopleName = mBean.getFromExaminerName();
        mFollowPeopleId = mBean.getFromExaminerId();
        // A non-empty external id becomes reservationsCode, so a resubmission carries the same
        // value.
        if (!TextUtils.isEmpty(externalUniqueId)) {
            reservationsCode = externalUniqueId;
        }

        // pos starts at -1 for the use nature grid. The model id is kept as text for the upload's
        // modelId.
        int pos = -1;
        mCarTypeID = modelId + "";
        cloud_car_type_tv.setText(modelName);
        cloud_mileage_edt.setText(mileage);
        cloud_out_factory_time_tv.setText(factoryDate);
        cloud_num_of_transfer_edt.setText(tradeTimes);

        String purpose = mBean.getPurpose();
        if (!TextUtils.isEmpty(purpose)) {
            ArrayList<HashMap<String, String>> arrayList = mDataUtil.getUseNatureList();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String id = arrayList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(purpose)) {
                        pos = Integer.parseInt(arrayList.get(i).get("pos"));
                        mUseNatureId = id;
                        break;
                    }
                }
            }
        }
        if (mUseNatureBaseAdapter != null) {
            mUseNatureBaseAdapter.setSelection(pos);
            mUseNatureBaseAdapter.notifyDataSetChanged();
        }
        // The integer flags become text so the same "0" tests as in the draft restore apply. The
        // ids are appended in the same way.
        String isInvoice = "" + mBean.getIsInvoice();
        String isTransferTicket = "" + mBean.getIsTransferTicket();
        String isCarTicket = "" + mBean.getIsCarTicket();
        if (mProceduresDefectBaseAdapter != null) {
            if (!TextUtils.isEmpty(isInvoice) && isInvoice.equals("0")) {
                mProceduresDefectBaseAdapter.setMultiSelection(0);
                mLackProcessIds.add("gcfp");
            }
            if (!TextUtils.isEmpty(isTransferTicket) && isTransferTicket.equals("0")) {
                mProceduresDefectBaseAdapter.setMultiSelection(1);
                mLackProcessIds.add("ghp");
            }
            if (!TextUtils.isEmpty(isCarTicket) && isCarTicket.equals("0")) {
                mProceduresDefectBaseAdapter.setMultiSelection(2);
                mLackProcessIds.add("sb");
            }
            mProceduresDefectBaseAdapter.notifyDataSetChanged();
        }
        mSLongName = mBean.getsLongName();
        mSCarSourceID = mBean.getsCarSourceID() + "";
        mUserMemberCode = mBean.getUserMemberCode();
        mUid = mBean.getUid() + "";

        // Channel and energy default to position 0 when no id matches.
        int channelPos = 0;
        String sourceChannelId = mBean.getSourceChannelId() + "";
        if (!TextUtils.isEmpty(sourceChannelId)) {
            ArrayList<HashMap<String, String>> arrayList = mDataUtil.getSourceChannelList();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String id = arrayList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(sourceChannelId)) {
                        channelPos = Integer.parseInt(arrayList.get(i).get("pos"));
                        mSourceChannelId = id;
                        break;
                    }
                }
            }
        }
        if (mSourceChannelBaseAdapter != null) {
            mSourceChannelBaseAdapter.setSelection(channelPos);
            mSourceChannelBaseAdapter.notifyDataSetChanged();
        }
        int enerPos = 0;
        if (!TextUtils.isEmpty(energyType)) {
            ArrayList<HashMap<String, String>> arrayList = mDataUtil.getEnergyTypeList();
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String id = arrayList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(energyType)) {
                        enerPos = Integer.parseInt(arrayList.get(i).get("pos"));
                        mEnergyTypeId = id;
                        break;
                    }
                }
            }
        }
        if (mEnergyTypeBaseAdapter != null) {
            mEnergyTypeBaseAdapter.setSelection(enerPos);
            mEnergyTypeBaseAdapter.notifyDataSetChanged();
        }

        mBodyColourID = mBean.getBodyColorId() + "";
        cloud_body_colour_tv.setText(mBean.getBodyColor());
        // A set flag shows the fixed marker text instead of the date, and setJSONObjectData turns
        // that marker back into an empty date with flag 1. Example: isInspectionDate 1 shows the
        // marker and uploads inspectionDate "" with isInspectionDate 1.
        if (isInspectionDate == 1) {
            cloud_year_check_expire_tv.setText("\u65e0");
        } else {
            cloud_year_check_expire_tv.setText(inspectionDate);
        }
        if (insurNoSee == 1) {
            cloud_strong_danger_expire_tv.setText("\u65e0");
        } else {
            cloud_strong_danger_expire_tv.setText(insureExpired);
        }
        if (!TextUtils.isEmpty(commercialInsuranceNoSee) && commercialInsuranceNoSee.equals("1")) {
            cloud_business_insurance_expire_tv.setText("\u65e0");
        } else {
            cloud_business_insurance_expire_tv.setText(commercialInsuranceExpired);
        }
        // Labels returned by the server are taken as the selection, flagged as selected, and
        // listed with a trailing space after each name.
        if (carSourceLabelBeanList != null && carSourceLabelBeanList.size() > 0) {
            mCarSourceLabelBeanList = carSourceLabelBeanList;
            String selectLabel = "";
            for (CarSourceLabelBean.DataBean bean : carSourceLabelBeanList) {
                bean.setIsselect(true);
                selectLabel = selectLabel + bean.getCarSourceName() + " ";
            }
            cloud_car_source_label_tv.setText(selectLabel);
        }
        // Stores the car source values in SharedPreferences, as saveCarSourceBean does.
        if (!TextUtils.isEmpty(mUserMemberCode)) {
            SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "SpMbCode", mUserMemberCode);
        }
        if (!TextUtils.isEmpty(mSCarSourceID)) {
            SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "sourceId", Integer.valueOf(mSCarSourceID).intValue());
        }
        if (!TextUtils.isEmpty(mSLongName)) {
            SharedPrefersUtils.putValue(CloudDetectionEntryActivity.this, "SLongName", mSLongName);
        }
    }

    /**
     * Makes the whole form read-only
     */
    private void setWidgetUnEnable() {
        // Every input is disabled and each grid adapter gets a no-op listener, so a tap cannot
        // change the stored ids; the adapters must already exist. The icons beside the date, area
        // and follow rows are hidden, and the owner hints are cleared.
        cloud_scan_driving_license_layout.setEnabled(false);
        cloud_vin_edt.setEnabled(false);
        cloud_car_type_tv.setEnabled(false);
        cloud_carSerie_edt.setEnabled(false);
        cloud_year_edt.setEnabled(false);
        cloud_brand_model_num_edt.setEnabled(false);
        cloud_registered_date_layout.setEnabled(false);
        cloud_registered_date_tv.setEnabled(false);
        cloud_registered_date_iv.setVisibility(View.GONE);

        mCloudFollowPeopleIv.setVisibility(View.GONE);
        mFollowPeopleDataLayout.setEnabled(false);
        cloud_license_plate_edt.setEnabled(false);
        cloud_engine_num_edt.setEnabled(false);
        cloud_person_edt.setEnabled(false);
        cloud_phone_edt.setEnabled(false);

        cloud_detection_area_tv.setEnabled(false);
        cloud_person_edt.setHint("");
        cloud_phone_edt.setHint("");
        cloud_detection_area_layout.setEnabled(false);
        cloud_detection_area_iv.setVisibility(View.GONE);

        cloud_use_nature_bgv.setEnabled(false);
        mUseNatureBaseAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {

            }
        });
        cloud_detection_channel_bgv.setEnabled(false);
        mSourceChannelBaseAdapter.setOnGridItemClickListener(new SourceChannelBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {

            }
        });
        cloud_vehicle_origin_tv.setEnabled(false);
        cloud_lack_formalities_bgv.setEnabled(false);
        mProceduresDefectBaseAdapter.setOnGridItemClickListener(new ProceduresDefectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View item, int position, List<String> ids) {

            }
        }, false);
        cloud_mileage_edt.setEnabled(false);
        cloud_out_factory_time_layout.setEnabled(false);
        cloud_year_check_expire_layout.setEnabled(false);
        cloud_strong_danger_expire_layout.setEnabled(false);
        cloud_business_insurance_expire_layout.setEnabled(false);
        cloud_num_of_transfer_edt.setEnabled(false);
        cloud_body_colour_layout.setEnabled(false);

        cloud_energy_type_bgv.setEnabled(false);
        mEnergyTypeBaseAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {

            }
        });


    }

    /**
     * Copied report: only the energy type is locked
     */
    private void copySetWidgetUnEnable() {
        // Only the energy grid is locked, using the same no-op listener.
        cloud_energy_type_bgv.setEnabled(false);
        mEnergyTypeBaseAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {

            }
        });
    }

    /**
     * Edit mode: VIN, licence plate and energy type are locked
     */
    private void editModifyWidgetUnEnable() {
        // The VIN, plate and energy grid are locked, and everything else stays editable.
        cloud_vin_edt.setEnabled(false);
        cloud_license_plate_edt.setEnabled(false);
        cloud_energy_type_bgv.setEnabled(false);
        mEnergyTypeBaseAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
            }
        });
    }

    /**
     * @return true if any field has content worth saving as a draft
     */
    private boolean isSaveDraft() {
        // A draft is worth saving when any listed field has content. Photo, phone, year, series
        // and area are not in the list, so a form holding only those counts as empty.
        if (TextUtils.isEmpty(cloud_vin_edt.getText().toString()) &&
                TextUtils.isEmpty(cloud_brand_model_num_edt.getText().toString()) &&
                TextUtils.isEmpty(cloud_car_type_tv.getText().toString()) &&
                TextUtils.isEmpty(cloud_registered_date_tv.getText().toString()) &&
                TextUtils.isEmpty(cloud_license_plate_edt.getText().toString()) &&
                TextUtils.isEmpty(cloud_engine_num_edt.getText().toString()) &&
                TextUtils.isEmpty(mUseNatureId) &&
                TextUtils.isEmpty(cloud_car_source_label_tv.getText().toString()) &&
                TextUtils.isEmpty(mSourceChannelId) &&
                TextUtils.isEmpty(mEnergyTypeId) &&
                TextUtils.isEmpty(cloud_mileage_edt.getText().toString()) &&
                TextUtils.isEmpty(cloud_out_factory_time_tv.getText().toString()) &&
                TextUtils.isEmpty(cloud_year_check_expire_tv.getText().toString()) &&
                TextUtils.isEmpty(cloud_strong_danger_expire_tv.getText().toString()) &&
                TextUtils.isEmpty(cloud_business_insurance_expire_tv.getText().toString()) &&
                TextUtils.isEmpty(cloud_vehicle_origin_tv.getText().toString()) &&
                TextUtils.isEmpty(cloud_person_edt.getText().toString()) &&
                TextUtils.isEmpty(cloud_num_of_transfer_edt.getText().toString()) &&
                TextUtils.isEmpty(cloud_body_colour_tv.getText().toString()) &&
                TextUtils.isEmpty(mCloudFollowPersonTv.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Report saved: store the draft and continue to the photo page
     *
     * @param data report code
     */
    @Override
    public void saveCloudInfoSuccess(String data) {
        // An empty report code only shows a toast, and the page stays open.
        if (TextUtils.isEmpty(data)) {
            DialogUtils.showToast(this, "\u62a5\u544a\u53f7\u8fd4\u56de\u4e3a\u7a7a\uff0c\u8fd4\u56de\u503c\u4e3a\uff1a" + data);
        } else {
            mReportCode = data;
            // These draft writes call updateDraft or saveDraft directly rather than through
            // saveUpdateDraft's thread. The row therefore holds the new report code before the
            // next page starts.
            if (!TextUtils.isEmpty(vType) && (vType.equals("1")
                    || vType.equals("4")
                    || vType.equals("6"))) {
                if (!TextUtils.isEmpty(uu_id)) {
                    ArrayList<HashMap<String, Object>> arrayList = selectDraft(uu_id);
                    if (arrayList != null && arrayList.size() > 0) {
                        updateDraft(uu_id, false);
                    } else {
                        saveDraft(false);
                    }
                } else {
                    saveDraft(false);
                }
            }
            // Once the report exists, the energy grid is locked.
            cloud_energy_type_bgv.setEnabled(false);
            mEnergyTypeBaseAdapter.setOnGridItemClickListener(new EnergyTypeBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View item, int position) {
                }
            });

            Log.i("cloudCheck", " -> upLoad_result_ReportCode: " + mReportCode);
            Log.i("cloudCheck", " -> upLoad_result_uu_id: " + uu_id);
            Log.i("cloudCheck", " -> upLoad_result_imageRealName: " + imageRealName);
            Log.i("cloudCheck", " -> cloud_detection_next_step: " + "cloud_detection_next_step$" + mReportCode);
            CheckFilePutUtils.writeFile("cloud_detection_next_step$" + mReportCode);
            String vin_code = cloud_vin_edt.getText().toString();
            // The photo page receives the report code, image path, mode, draft key and VIN.
            CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity(this, mReportCode, imageRealName, vType, uu_id, vin_code);
        }
    }

    @Override
    public void saveCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a back key press for vType "1", "4" or "6", the same draft logic as the toolbar back
        // button runs. The event is then still passed to the superclass, and its result is
        // returned.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (!TextUtils.isEmpty(vType) && (vType.equals("1")
                        || vType.equals("4") || vType.equals("6"))) {
                    if (isSaveDraft()) {
                        saveUpdateDraft(false);
                        presenter.setBackStatus();
                    } else {
                        presenter.setSaveDraftPrompt();
                    }

                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Resets the static flag, clears Glide caches through the helper and unregisters from
        // RxBus before the base teardown.
        intentFlag = 100;
        GlideUtils.getInstance().clearCache(this);
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts this page
     *
     * @param activity    calling activity
     * @param uu_id       draft key
     * @param mReportCode report code
     * @param vType       entry type
     */
    public static void startIntentCloudDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType, int modelCode) {
        // The bundle keys match the @Autowired field names the router injects. This overload sets
        // modelCode directly.
        Bundle mBundle = new Bundle();
        mBundle.putString("uu_id", uu_id);
        mBundle.putString("mReportCode", mReportCode);
        mBundle.putString("vType", vType);
        mBundle.putInt("modelCode", modelCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_first", mBundle);
    }

    /**
     * This overload passes no modelCode, so the field keeps its default of 0 unless a restore
     * changes it.
     */
    public static void startIntentCloudDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType, String reservationsCode) {
        Bundle mBundle = new Bundle();
        mBundle.putString("uu_id", uu_id);
        mBundle.putString("mReportCode", mReportCode);
        mBundle.putString("vType", vType);
        mBundle.putString("reservationsCode", reservationsCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_first", mBundle);
    }

    /**
     * initCloudDetection maps this detectionFlag to modelCode 101 or 102.
     */
    public static void startIntentCloudDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType, String reservationsCode, String detectionFlag) {
        Bundle mBundle = new Bundle();
        mBundle.putString("uu_id", uu_id);
        mBundle.putString("mReportCode", mReportCode);
        mBundle.putString("vType", vType);
        mBundle.putString("reservationsCode", reservationsCode);
        mBundle.putString("detectionFlag", detectionFlag);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_first", mBundle);
    }
}
