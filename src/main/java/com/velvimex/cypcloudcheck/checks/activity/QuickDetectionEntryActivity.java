/*
 * Shows a form that records a vehicle into stock, optionally as sold too, and sends it as JSON
 * through the presenter. onCreate reads the route arguments, wires the click handlers, sets the
 * title from vType and, for vType 2 or 3, asks the presenter for saved data that showCloudInfo
 * fills in and locks. Input arrives three ways: typing, picker dialogs that store ids such as
 * stockid and saleid, and onActivityResult, which tells the brand picker, camera, gallery, licence
 * scanner and location picker apart by request code. Photos and licence scans are uploaded as soon
 * as they arrive, and only the relative paths the server returns are kept for the final payload.
 * The upload button runs upLoadCheck, and only when that finds nothing missing does
 * setJSONObjectData build the body for saveQuickInfoMode, whose success callback posts a tab event
 * and closes the screen.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.XPermissionUtils;
import com.velvimex.cypcloudcheck.checks.adapter.UseNatureBaseAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandModleBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CityAndProvinceBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaSouCheDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.WangbaoquanModel;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionContract;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEvent;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEventData;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPresenter;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.velvimex.valuation.mycyp.activitys.LocationCarPointActivity;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under the same path that startIntentQuickDetectionActivity routes to.
 * The activity is the MVP view the presenter calls back into, and it also owns every form field
 * and selected id that the submit step reads.
 */
@Route(path = "/cloudcheck/detection_quick")
public class QuickDetectionEntryActivity extends CypMvpBaseActivity<CloudDetectionContract.View,
        CloudDetectionPresenter> implements CloudDetectionContract.View {
    /**
     * Row that opens the brand and model picker. The chosen model name appears in
     * quickDetectBrandLayoutTv only when it arrives through onEvent, not through request 111.
     */
    @BindView(R2.id.quickDetectBrandLayout)
    RelativeLayout quickDetectBrandLayout;
    @BindView(R2.id.quickDetectBrandLayout_tv)
    TextView quickDetectBrandLayoutTv;

    /**
     * Engine number field. The licence scan writes its engine number here, and setJSONObjectData
     * sends this text as EngineNo.
     */
    @BindView(R2.id.quickEntryEngineNum)
    EditText quickEntryEngineNum;


    /**
     * Static handle assigned in initCloudDetection. It points at the most recently created
     * instance until another instance replaces it.
     */
    public static QuickDetectionEntryActivity instance;
    @BindView(R2.id.quickEntrySalewayTv)
    TextView quickEntrySalewayTv;

    @BindView(R2.id.quickEntrySalewayLayout)
    RelativeLayout quickEntrySalewayLayout;

    @BindView(R2.id.quickEntrySaledateTv)
    TextView quickEntrySaledateTv;

    @BindView(R2.id.quickEntrySaledateLayout)
    RelativeLayout quickEntrySaledateLayout;

    @BindView(R2.id.quickEntryCostwayTv)
    TextView quickEntryCostwayTv;

    @BindView(R2.id.quickEntryCostwayLayout)
    RelativeLayout quickEntryCostwayLayout;

    @BindView(R2.id.quickEntryCostdateTv)
    TextView quickEntryCostdateTv;

    @BindView(R2.id.quickEntryCostdateLayout)
    RelativeLayout quickEntryCostdateLayout;


    /**
     * Forms a toggle pair with tvQuickEntrySaleout: setSalePartVisible restyles both buttons and
     * sets SoldTag.
     */
    @BindView(R2.id.tvQuickEntryCheckin)
    TextView tvQuickEntryCheckin;//入库

    @BindView(R2.id.tvQuickEntrySaleout)
    TextView tvQuickEntrySaleout;//出售
    /**
     * Submit button, and also the anchor view passed to all three date pickers.
     */
    @BindView(R2.id.cloud_upload_btn)
    public Button cloud_upload_btn;

    //****************** 扫描行驶证部分 ************   
    @BindView(R2.id.cloud_scan_driving_license_layout)
    public RelativeLayout cloud_scan_driving_license_layout;

    /**
     * Photo tile whose click opens the camera/gallery menu through setHeader. The picked image is
     * shown in firstImgIv and its uploaded path ends up in CarFirstImg.
     */
    @BindView(R2.id.cloud_scan_driving_firstimg_layout)
    RelativeLayout cloudScanDrivingFirstimgLayout;

    /**
     * Placeholder icon and caption, hidden as soon as any photo result is handled.
     */
    @BindView(R2.id.iv_first_add)
    ImageView ivFirstAdd;
    @BindView(R2.id.tv_first_img_add)
    TextView tvFirstImgAdd;
    @BindView(R2.id.iv_first_img)
    ImageView firstImgIv;

    @BindView(R2.id.cloud_take_photo_iv)//照相机图标
            public ImageView cloud_take_photo_iv;
    //显示拍照图标上的字
    @BindView(R2.id.cloudTakePhotoTv)
            TextView cloudTakePhotoTv;

    /**
     * Shows the scanned licence image. Once it is visible, tapping its layout starts a new scan.
     */
    @BindView(R2.id.cloud_show_driving_license_iv)
    public ImageView cloud_show_driving_license_iv;

    @BindView(R2.id.cloud_show_driving_license_layout)
    public RelativeLayout cloud_show_driving_license_layout;

    //*****************************************************

    //****云检测基本信息***
    @BindView(R2.id.cloud_vin_edt)
    public EditText cloud_vin_edt;
    /**
     * Sale section, visible only while SoldTag is "2".
     */
    @BindView(R2.id.llSalePart)
    LinearLayout llSalePart;
    //入库
    @BindView(R2.id.rlCheckinSalePart)
    LinearLayout rlCheckinSalePart;
    //点击区域的父布局
    @BindView(R2.id.root)
    LinearLayout root;

    /**
     * Registration date row. setUnEnable disables it and hides its icon once saved data has been
     * loaded.
     */
    @BindView(R2.id.cloud_registered_date_layout)
    public RelativeLayout cloud_registered_date_layout;

    @BindView(R2.id.cloud_registered_date_tv)
    public TextView cloud_registered_date_tv;

    @BindView(R2.id.cloud_registered_date_Iv)
    public ImageView cloud_registered_date_iv;

    @BindView(R2.id.cloud_license_plate_edt)
    public EditText cloud_license_plate_edt;

    /**
     * upLoadCheck requires this text under the mileage prompt, and setJSONObjectData sends it as
     * Mileage. setListener applies setPoint with 4, 4 to it.
     */
    @BindView(R2.id.cloud_engine_num_edt)
    public EditText cloud_engine_num_edt;
    //地区
    @BindView(R2.id.cloud_area_layout)
    public RelativeLayout cloud_area_layout;
    /**
     * Shows "province  city", written either by setautocity or by the location picker result.
     */
    @BindView(R2.id.cloud_area_tv)
    public TextView cloud_area_tv;
    //收购
    @BindView(R2.id.quickEntryCostName)
    EditText quickEntryCostName;
    /**
     * Purchase amount as typed. setJSONObjectData multiplies it by 10000 and truncates the result
     * to an int for CostPrice.
     */
    @BindView(R2.id.quickEntryCostNum)
    EditText quickEntryCostNum;

    /**
     * Created in initCloudDetection. setListener calls setPoint on it, so initCloudDetection must
     * run before setListener.
     */
    SystemUtils systemUtils;
    //卖出
    @BindView(R2.id.quickEntrySaleName)
    EditText quickEntrySaleName;//卖出姓名

    /**
     * When selling, this must parse to a number above zero. It is sent as Price after the same
     * ×10000 truncation used for the purchase amount.
     */
    @BindView(R2.id.quickEntrySaleNum)
    EditText quickEntrySaleNum;//卖出金额
    // *******************************************
    private DataUtil mDataUtil;

    //****从路由中接收的参数****
    @Autowired
    String mReportCode;

    /**
     * Route arguments that ARouter inject fills in initCloudDetection from the bundle keys written
     * by startIntentQuickDetectionActivity. The field names must match those keys.
     */
    @Autowired
    String uu_id;

    /**
     * Mode switch read by the title, back handling and the save callback. "2" is edit with reload
     * and locked fields, "3" is view with reload where back just finishes, "4" sets only the edit
     * title, and any other value gives the supplementary stock entry title.
     */
    @Autowired
    String vType;

    /**
     * Use-nature grid adapter. Every use is guarded by a null check, so selections are applied
     * only once it has been set.
     */
    private UseNatureBaseAdapter mUseNatureBaseAdapter;
    /**
     * Id of the use nature matched from a scan result or from loaded data.
     */
    private String mUseNatureId;
    private MediaView mMediaView;

    String SoldTag = "1";//1代表入库，2代表入库并出售
    /**
     * Root folder for photo files. Paths are built as Path + folderName + "/" + fileName + ".jpg";
     * with the defaults from initCloudDetection that gives Path + "openPhoto/img.jpg".
     */
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Purchase-method id from the purchase dialog. Empty means none chosen, which upLoadCheck
     * rejects; a non-empty value is sent as an Integer SourceID.
     */
    private String stockid = "";
    /**
     * Sale-method id from the sale dialog. It is required only when selling, and is sent either as
     * an Integer SoldType or as an empty string.
     */
    private String saleid = "";
    /**
     * Holds the description only when the sale dialog flags the chosen option as the other one. It
     * keeps the last such text and is always sent as OtherDescription.
     */
    public String OtherDescription ="";
    /**
     * Set by request 111 results or by the 111 event. upLoadCheck requires ModelId, and
     * setJSONObjectData sends it as CarModelId.
     */
    private String ModelId = "";
    private String BrandId = "";
    private String SeriesId = "";
    /**
     * Relative server path of the uploaded car photo. It stays empty until an upload callback
     * returns a non-empty path.
     */
    private String CarFirstImg="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: initCloudDetection injects vType and creates systemUtils before
        // loadCloudDetection reads vType and setListener calls systemUtils.setPoint.
        findViewByID();
        initCloudDetection();
        openEventBus();
        loadCloudDetection();
        setListener();
        // Starts the default-location lookup last. Its response can arrive after the user has
        // already picked a location.
        setautocity();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_quick_detection_entry;
    }

    @Override
    public CloudDetectionPresenter initPresenter() {
        // The presenter receives this view, and every save and reload below goes through it.
        return new CloudDetectionPresenter(this);
    }

    private void findViewByID() {

    }

    @Override
    protected void init() {
        setToobarRightText("");
        timestamp=""+System.currentTimeMillis();
    }

    @Override
    protected void onClickToolbarRightIcon() {

    }

    private void initCloudDetection() {
        // Must run before anything reads mReportCode, uu_id or vType.
        ARouter.getInstance().inject(this);
        mDataUtil = DataUtil.getInstance();
        systemUtils = new SystemUtils();
        instance=this;
        mMediaView = MediaView.getInstance();
        // Default photo folder and file name. The photo menu replaces fileName with a timestamp
        // before each capture or pick.
        folderName = "openPhoto";
        fileName = "img";
    }

    /**
     * 根据 vType 设置标题，编辑和查看时请求回显信息
     */
    private void loadCloudDetection() {
        // Only modes 2 and 3 fetch saved data and hide the right toolbar view. Mode 4 changes only
        // the title.
        if (vType.equals("2")) {
            setToolBarTitle("云检测编辑");
            setRightViewStatus(false);
            requestShowCloudInfoApi();
        } else if (vType.equals("3")) {
            setToolBarTitle("云检测信息");
            setRightViewStatus(false);
            requestShowCloudInfoApi();
        } else if(vType.equals("4")){
            setToolBarTitle("云检测编辑");
        }
        else {
            setToolBarTitle("补录库存");
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        // Debounced. In view mode the screen simply closes; in other modes control passes to
        // presenter.setBackStatus.
        if (!DisplayUtil.isFastDoubleClick()) {
            if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
                finish();
            } else {
                presenter.setBackStatus();
            }
        }
    }

    //是否入库
    private void setSalePartVisible(Boolean visible){

        // The only writer of SoldTag. true selects check-in and sell ("2") and shows the sale
        // section; false selects check-in only ("1") and hides it. The two buttons swap the blue
        // and grey-border styles.
        if (visible){
            SoldTag="2";
            tvQuickEntrySaleout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_blue_538eeb));
            tvQuickEntrySaleout.setTextColor(getResources().getColor(R.color.white));
            tvQuickEntryCheckin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_greyborder_c8c8c8));
            tvQuickEntryCheckin.setTextColor(getResources().getColor(R.color.color_555555));
            llSalePart.setVisibility(View.VISIBLE);
        }else {
            SoldTag="1";
            tvQuickEntryCheckin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_blue_538eeb));
            tvQuickEntryCheckin.setTextColor(getResources().getColor(R.color.white));
            tvQuickEntrySaleout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_greyborder_c8c8c8));
            tvQuickEntrySaleout.setTextColor(getResources().getColor(R.color.color_555555));
            llSalePart.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setListener() {
        // Debounced like the upload button. It starts the licence scanner through the permission
        // checks in scanDirvingLicense.
        cloud_scan_driving_license_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    scanDirvingLicense();
                }
            }
        });
        cloud_registered_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the picker opens, and passes cloud_registered_date_tv
                // as the picker's target view.
                SystemUtils.hidesoftkey(QuickDetectionEntryActivity.this, cloud_vin_edt);
                SystemUtils systemUtils = new SystemUtils();
                //弹出日期选择器
                systemUtils.showPopupWindowBottom(cloud_upload_btn, QuickDetectionEntryActivity.this, cloud_registered_date_tv, true);
            }
        });
        //收购popupwindow
        quickEntryCostwayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is fetched on every click. onFailure is empty, so a failed request
                // shows no dialog and leaves stockid unchanged.
                RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this)
                        .setRetrofitLoading(false)
                        .newRetrofitClient()
                        .executeGet("Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<String, Object>(),
                                new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
                                    @Override
                                    public void onSucceess(
                                            final WangbaoquanModel garageListItems) {
                                        // Only the Instock list from the response feeds the
                                        // purchase dialog.
                                        if (garageListItems != null && garageListItems.getData() != null) {
                                            DialogUtils.showcheckedboxDialogbuy(QuickDetectionEntryActivity.this, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                        }
                                                    },
                                                    new DialogUtils.ClickCallBack() {
                                                        @Override
                                                        public void onSelectClick(String text, String type, String order, int dex, Boolean isuseower) {

                                                        }

                                                        @Override
                                                        public void onSelectClick(String name, String id, TextView txt, Dialog dialog) {

                                                        }

                                                        @Override
                                                        public void onSelectClick(String text, String id, TextView txt, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {

                                                        }

                                                        // Plain selection: stores the id and shows the name;
                                                        // this callback does not dismiss the dialog.
                                                        @Override
                                                        public void onSelectClick(String type, String id, String name, TextView txt, Dialog dialog) {
                                                            stockid = id;//设置收购方式
                                                            quickEntryCostwayTv.setText(name);
                                                        }

                                                        @Override
                                                        public void onSelectClick(String Type, String order, String text, String id, String otherDescribe, TextView txt, Dialog dialog, Boolean isOther) {
                                                            // The describing variant requires a non-empty
                                                            // description. Without one it shows a toast and
                                                            // keeps the dialog open; with one it dismisses the
                                                            // dialog, then stores the id and label.
                                                            if (otherDescribe.equals("")) {

                                                                Toast.makeText(QuickDetectionEntryActivity.this, "请选择收购方式", Toast.LENGTH_LONG).show();
                                                            } else {

                                                                dialog.dismiss();

                                                                stockid = id;//设置收购方式
                                                                quickEntryCostwayTv.setText(otherDescribe);
                                                                quickEntryCostwayTv.setText(otherDescribe);
                                                            }
                                                        }

                                                    }, garageListItems.getData().SellAndInstock.Instock);

                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                    }
                                });
            }
        });
        //******************卖出方式*******************
        quickEntrySalewayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the purchase dialog, but fed with the Outsale list and writing
                // saleid.
                RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this)
                        .setRetrofitLoading(false)
                        .newRetrofitClient()
                        .executeGet("Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<String, Object>(),
                                new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
                                    @Override
                                    public void onSucceess(
                                            final WangbaoquanModel garageListItems) {
                                        if (garageListItems != null && garageListItems.getData() != null) {
                                            DialogUtils.showcheckedboxDialog(QuickDetectionEntryActivity.this, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }

                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }

                                                    },
                                                    new DialogUtils.ClickCallBack() {
                                                        @Override
                                                        public void onSelectClick(String text, String type, String order, int dex, Boolean isuseower) {

                                                        }

                                                        @Override
                                                        public void onSelectClick(String text, String id, TextView txt, Dialog dialog) {

                                                        }

                                                        @Override
                                                        public void onSelectClick(String text, String id, TextView txt, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {

                                                        }

                                                        @Override
                                                        public void onSelectClick(String type, String id, String name, TextView txt, Dialog dialog) {
                                                            saleid = id;//售出方式id
                                                            quickEntrySalewayTv.setText(name);
                                                        }

                                                        @Override
                                                        public void onSelectClick(String Type, String order, String text, String id, String otherDescribe, TextView txt, Dialog dialog, Boolean isOther) {

                                                            if (otherDescribe.equals("")) {

                                                                Toast.makeText(QuickDetectionEntryActivity.this, "请选择售出方式", Toast.LENGTH_LONG).show();
                                                            } else {

                                                                dialog.dismiss();

                                                                saleid = id;//售出方式id
                                                                quickEntrySalewayTv.setText(otherDescribe);
                                                                // Only the other option copies its text into
                                                                // OtherDescription. Picking a different option later
                                                                // leaves the earlier text in place.
                                                                if (isOther){
                                                                    OtherDescription = otherDescribe;
                                                                }

                                                            }
                                                        }
                                                    }, garageListItems.getData().SellAndInstock.Outsale);

                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                    }
                                });

            }
        });

        //选择品牌型号
        quickDetectBrandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's result comes back in onActivityResult as request 111.
                Intent intent=new Intent(QuickDetectionEntryActivity.this,HotbrandsActivity.class);
                startActivityForResult(intent,111);

            }
        });
        //出售日期
        quickEntrySaledateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sale date lands in quickEntrySaledateTv, which upLoadCheck parses as
                // yyyy-MM-dd.
                SystemUtils systemUtils = new SystemUtils();
                //弹出日期选择器
                systemUtils.showPopupWindowBottom(cloud_upload_btn, QuickDetectionEntryActivity.this, quickEntrySaledateTv, true);

            }
        });
        //收购日期
        quickEntryCostdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase date lands in quickEntryCostdateTv, which upLoadCheck parses with
                // the same pattern.
                SystemUtils systemUtils = new SystemUtils();
                //弹出日期选择器
                systemUtils.showPopupWindowBottom(cloud_upload_btn, QuickDetectionEntryActivity.this, quickEntryCostdateTv, true);

            }
        });
        //入库
        tvQuickEntryCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setSalePartVisible(false);
            }
        });

        //入库并出售
        tvQuickEntrySaleout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSalePartVisible(true);
            }
        });
        //上传完成
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    upLoadDrivingLicenseInfo();
                }
            }
        });

        // The form starts in check-in-only mode whenever the listeners are set up.
        setSalePartVisible(false);
        cloudScanDrivingFirstimgLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera/gallery menu at the bottom of root.
                setHeader(root);
            }
        });
        //****************** 用车区域 选择**********************************
        cloud_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // 10082 is passed both in the bundle and as the request code, so the result is
                    // handled in case 10082.
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 10082);
                    IntentUtil.startIntentForResult(QuickDetectionEntryActivity.this, LocationCarPointActivity.class, bundle, 10082);

                }
            }
        });
        // The same setPoint(…, 4, 4, …) setup is applied to the mileage, sale amount and purchase
        // amount fields.
        systemUtils.setPoint(cloud_engine_num_edt, 4, 4, this, true);
        systemUtils.setPoint(quickEntrySaleNum, 4, 4, this, true);
        systemUtils.setPoint(quickEntryCostNum, 4, 4, this, true);

    }

    /**
     * A new menu is created on every setHeader call, and itemsOnClick dismisses it before acting.
     */
    private SelectPicPopupWindow menuWindow; // 自定义的图片选择弹出框

    private String folderName;
    private String fileName;
    private String proName = "";//云检测，用车区域 上级省份
    private String provCode = "";//云检测，第一次车源 用车区域 自动填入当前定位所在的省份CODE
    private String cityName = "";//云检测，第一次车源 用车区域 自动填入当前定位所在的城市名称
    private String cityCode = "";//云检测，第一次车源 用车区域 自动填入当前定位所在的市CODE

    public void setHeader(View v) {
        // Each call builds a fresh menu that uses itemsOnClick as its listener.
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0); // 设置layout在PopupWindow中显示的位置
    }

    // 为弹出窗口实现监听类
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        @SuppressLint("InvalidR2Usage")
        public void onClick(View v) {
            // Dismissing first closes the menu whichever button was tapped.
            menuWindow.dismiss();
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                // 拍照
                if (PermissionUtils.isCameraCanUse()) {
                    // A fresh timestamp name gives each capture its own path. Any file already
                    // there is deleted, so case 10061 only sees the new capture.
                    fileName = "" + System.currentTimeMillis();
                    String filePath = Path + folderName + "/" + fileName + ".jpg";
                    File tempFile = new File(filePath);
                    if (tempFile != null) {
                        tempFile.delete();
                    }
                    mMediaView.takePhoto(QuickDetectionEntryActivity.this, folderName, fileName, 10061);
                } else {
                    // Without camera access this path only shows a toast; unlike
                    // scanDirvingLicense, it requests no permissions.
                    DialogUtils.showToast(QuickDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (id == R.id.btn_pick_photo) {
                // 相册选择图片
                fileName = "" + System.currentTimeMillis();
                // Gallery picks also get a fresh name, which selectPhotoSave and the compressed
                // copy then use.
                mMediaView.selectPhoto(QuickDetectionEntryActivity.this, 10062);
            }
        }
    };

    public void scanDirvingLicense() {

        // If the camera is usable the scanner starts at once. Otherwise, API 23+ devices, and
        // older devices whose model string contains both "MI" and "5S", request camera and storage
        // permissions and start the scanner only when granted. Any other older device just tries
        // to start it and shows a toast if that throws.
        if (PermissionUtils.isCameraCanUse()) {
            scanDirVingLicenseCamera();
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                XPermissionUtils.requestPermissions(this, 1,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }
                        , new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                scanDirVingLicenseCamera();
                            }

                            @Override
                            public void onPermissionDenied() {
                                Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else if (Build.MODEL.contains("MI") && Build.MODEL.contains("5S")) {
                XPermissionUtils.requestPermissions(this, 1,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }
                        , new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                scanDirVingLicenseCamera();
                            }

                            @Override
                            public void onPermissionDenied() {
                                Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                try {
                    // The try covers only starting the activity; errors inside the scanner screen
                    // are not caught here.
                    scanDirVingLicenseCamera();
                } catch (Exception e) {
                    Toast.makeText(this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private void scanDirVingLicenseCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        // The scanner receives nMainId and devcode, and its result comes back as request 10075.
        intent.putExtra("nMainId", 6);
        intent.putExtra("devcode", Devcode.devcode);
        startActivityForResult(intent, 10075);// 识别行驶证
    }

    /**
     * Local path of the last scanned licence image, as reported by the scanner result.
     */
    private String imageRealName = "";

    /**
     * Called through EventBus for posted JsMyBackEvent objects. Type 111 carries a
     * CarModelListBean and sets the three ids plus the visible model name; other types, such as
     * 110, fall through.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event != null) {

                    if (event.EventType == 111) {
                        BrandModleBean.DataBean.CarModelListBean user = (BrandModleBean.DataBean.CarModelListBean) event.object;
                            // Appending "" turns the numeric ids into the strings the payload uses
                            // for CarModelId.
                            BrandId=user.getBrandId()+"";
                            SeriesId=user.getSeriesId()+"";
                            ModelId=user.getModelId()+"";
                            quickDetectBrandLayoutTv.setText(user.getModelName());
                    }

        }
    }

    /**
     * Server path of the uploaded licence scan, sent as LicenseTagPhoto. It stays empty until that
     * upload's callback runs.
     */
    String firstImg = "";
    String timestamp=  "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code only. resultCode is never checked, so each case
        // guards on the presence of data or a file instead.
        switch (requestCode) {

            case 111://选品牌车型
                // Unlike the 111 event, this path sets the ids but leaves quickDetectBrandLayoutTv
                // unchanged.
                if (null != data) {
                            BrandId=data.getStringExtra("BrandId");
                            SeriesId=data.getStringExtra("SeriesId");
                            ModelId=data.getStringExtra("ModelId");

                }
                break;
            case 10061:// 照相机
                // The path is rebuilt from the folderName and fileName set before the capture. A
                // cancelled capture leaves no file there, so nothing is processed.
                String filePath = Path + folderName + "/" + fileName + ".jpg";
                File tempFile = new File(filePath);
                if (tempFile != null && tempFile.exists()) {
                    takePhotoResult();
                }
                break;
            case 10062:// 本地相册
                // Needs a content Uri. A cancelled pick returns no data and is ignored.
                if (data != null && data.getData() != null) {
                    selectPhotoResult(data);
                }
                break;
            case 10075:// 行驶证识别结果
                if (data != null) {
                    // The scanner's recogResult is written straight into the VIN field.
                    String vin = data.getStringExtra("recogResult");
                    cloud_vin_edt.setText(vin);

                    imageRealName = data.getStringExtra("imageRealName");

                    String fileType = "ReportPicture";
                    String ImgFileNo = "11";
                    // The upload starts only when the scanner returned an image path. firstImg
                    // receives the relative path only when the callback fires.
                    if (!TextUtils.isEmpty(imageRealName)) {
                        presenter.updateImage(this, fileType, ImgFileNo, "", new File(imageRealName), new InterfaceManage.CallBackUpdateImageResult() {
                            @Override
                            public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                                 firstImg = RelativePath;
                            }
                        });
                    }
                    // The preview follows the same condition as the upload. With an image path,
                    // the preview replaces the camera icon and tapping it rescans; without one,
                    // the scan entry stays visible.
                    if (!TextUtils.isEmpty(imageRealName)) {
                        Glide.with(this).load(imageRealName).into(cloud_show_driving_license_iv);
                        cloud_take_photo_iv.setVisibility(View.GONE);
                        cloudTakePhotoTv.setVisibility(View.GONE);
                        cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                scanDirvingLicense();
                            }
                        });
                    } else {
                        cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_iv.setVisibility(View.GONE);
                        cloud_show_driving_license_layout.setVisibility(View.GONE);
                    }
                    // Of these extras, only registrationDate, numPlate, engineNum and useNature
                    // are applied to the form.
                    String brandModeNum = data.getStringExtra("brandModeNum");
                    String registrationDate = data.getStringExtra("registrationDate");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    String useNature = data.getStringExtra("useNature");
                    String owner = data.getStringExtra("owner");
                    // -1 means no use nature matched, and it is what the adapter receives when
                    // useNature is empty or unknown.
                    int selectPos = -1;
                    if (!TextUtils.isEmpty(useNature)) {
                        ArrayList<HashMap<String, String>> useNatureList = mDataUtil.getUseNatureList();
                        if (null != useNatureList && useNatureList.size() > 0) {
                            for (int i = 0; i < useNatureList.size(); i++) {
                                String value = useNatureList.get(i).get("value");

                                // Matches on the entry's "value" text, then takes its "id" and its
                                // "pos"; "pos" must parse as an integer.
                                if (useNature.equals(value)) {
                                    mUseNatureId = useNatureList.get(i).get("id");
                                    selectPos = Integer.parseInt(useNatureList.get(i).get("pos"));
                                    break;
                                }
                            }
                        }
                    }
                    cloud_registered_date_tv.setText(registrationDate);
                    cloud_license_plate_edt.setText(numPlate);
                    // The scanned engine number goes to quickEntryEngineNum, not to
                    // cloud_engine_num_edt.
                    quickEntryEngineNum.setText(engineNum);

                    if (null != mUseNatureBaseAdapter) {
                        mUseNatureBaseAdapter.setSelection(selectPos);
                        mUseNatureBaseAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 10082:
                if (data != null) {
                    // The location picker returns names and codes. upLoadCheck requires the codes,
                    // and the names form the label with two spaces between them.
                    Bundle mLocaBundle = data.getExtras();
                    if (mLocaBundle != null) {
                        proName = mLocaBundle.getString("CantName_prov");
                        cityName = mLocaBundle.getString("CantName_city");
                        provCode = mLocaBundle.getString("provCode");
                        cityCode = mLocaBundle.getString("cityCode");
                        cloud_area_tv.setText(proName + "  " + cityName);
                    }
                }
                break;
        }

    }
    /**
     * Fetches a default province and city, and overwrites all four location fields if either code
     * is non-null. The label is updated only when both names are non-null. Whichever arrives last,
     * this response or a 10082 result, decides the submitted location.
     */
    public void setautocity(){
        Map<String, Object> stringObjectMap = new HashMap<>();
        RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .executeGet("Api/YscMisc/GetProvinceAndCity", stringObjectMap,
                        new CoreRetrofitClient.ResponseCallBack<CityAndProvinceBean>() {
                            @Override
                            public void onSucceess(final CityAndProvinceBean garageListItems) {
                                if(garageListItems.getData().getProvinceCode()!=null||garageListItems.getData().getCityCode()!=null){
                                    proName =
                                            garageListItems.getData().getProvinceName();
                                    cityName =
                                            garageListItems.getData().getCityName();
                                    provCode =
                                            garageListItems.getData().getProvinceCode();
                                    cityCode =
                                            garageListItems.getData().getCityCode();
                                    if(proName!=null&&cityName!=null){
                                        cloud_area_tv.setText(proName + "  " + cityName);
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Throwable throwable) {

                            }
                        });
    }
    /**
     * 拍照之后的处理
     */
    public void takePhotoResult() {
        // Decodes the full capture, shows it, writes a compressed copy named fileName +
        // "small.jpg" and uploads that copy. For example, fileName "img" gives img.jpg and
        // imgsmall.jpg in the same folder.
        ivFirstAdd.setVisibility(View.GONE);
        tvFirstImgAdd.setVisibility(View.GONE);
        String fileType = "ReportPicture";
        String ImgFileNo = "11";
        String filePath = Path + folderName + "/" + fileName + ".jpg";
        String filePathSave = Path + folderName + "/" + fileName + "small.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ImageHelper.getInstance().load(filePath, firstImgIv);
        NativeUtil.compressBitmap(bitmap, filePathSave);
        File file = new File(filePathSave);
        // The upload runs only if compression produced a regular file; otherwise CarFirstImg is
        // left as it was.
        if (file.exists() && file.isFile()) {
            presenter.updateImage(this, fileType, ImgFileNo, "", file, new InterfaceManage.CallBackUpdateImageResult() {
                @Override
                public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                    Log.i("QUICK_CHECK", "图片上传路径" + RelativePath);
                    // An empty RelativePath means the upload failed, and CarFirstImg then keeps
                    // its previous value.
                    if (RelativePath.equals("")) {
                        DialogUtils.showToast(QuickDetectionEntryActivity.this, "上传图片失败 ，请重新上传");
                    } else {
                        CarFirstImg = RelativePath;

                    }

                    // Both the original and the compressed file are deleted whatever the outcome,
                    // using paths rebuilt from the fields as they stand when the callback runs.
                    // After this, the image check in upLoadCheck no longer finds the original.
                    String filePath = Path + folderName + "/" + fileName + ".jpg";
                    File tempFile = new File(filePath);
                    File filecompress = new File(filePathSave);
                    if (tempFile != null) {
                        tempFile.delete();
                    }
                    if (filecompress != null) {
                        filecompress.delete();
                    }
                }
            });
        }
    }

    /**
     * @description 选择图片后的处理
     */
    public void selectPhotoResult(Intent data) {
        // Works like takePhotoResult, except that the bitmap comes from selectPhotoSave and is
        // shown directly with FIT_XY. A null bitmap stops everything with a toast, and nothing is
        // uploaded.
        ivFirstAdd.setVisibility(View.GONE);
        tvFirstImgAdd.setVisibility(View.GONE);
        String fileType = "ReportPicture";
        String ImgFileNo = "11";

        Bitmap bitmap = mMediaView.selectPhotoSave(QuickDetectionEntryActivity.this, data, folderName, fileName);

        if (bitmap == null) {
            DialogUtils.showToast(QuickDetectionEntryActivity.this, "图片异常，请重新选择图片");
        } else {
            firstImgIv.setScaleType(ImageView.ScaleType.FIT_XY);//设置填充方式
            firstImgIv.setImageBitmap(bitmap);
            String filePathSave = Path + folderName + "/" + fileName + "small.jpg";
            NativeUtil.compressBitmap(bitmap, filePathSave);
            File file = new File(filePathSave);
            if (file.exists() && file.isFile()) {
                presenter.updateImage(this, fileType, ImgFileNo, "", file, new InterfaceManage.CallBackUpdateImageResult() {
                    @Override
                    public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                        Log.i("QUICK_CHECK", "图片上传路径" + RelativePath);
                        if (RelativePath.equals("")) {
                            DialogUtils.showToast(QuickDetectionEntryActivity.this, "上传图片失败 ，请重新上传");
                        } else {
                            CarFirstImg = RelativePath;
                        }

                        String filePath = Path + folderName + "/" + fileName + ".jpg";
                        File tempFile = new File(filePath);
                        File filecompress = new File(filePathSave);
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                        if (filecompress != null) {
                            filecompress.delete();
                        }
                    }
                });
            }
        }
    }

    /**
     * Pattern shared by both date checks in upLoadCheck; the text the pickers write must follow it
     * for those checks to run.
     */
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    //***************************************************

    private void upLoadDrivingLicenseInfo() {
        // upLoadCheck returns true when something is wrong, so the save request is sent only on
        // false.
        if (!upLoadCheck()) {
            JSONObject mJSONObject = setJSONObjectData();
            presenter.saveQuickInfoMode(this, mJSONObject);
        }
    }

    /**
     * Stops at the first failing rule after showing its toast. The order is: pending photo upload,
     * vehicle fields, location codes, the sale block when SoldTag is "2", and finally the purchase
     * fields, which every mode requires.
     */
    private boolean upLoadCheck() {
        long currenttimestr = System.currentTimeMillis();
        // Thirty days in milliseconds is 3,600,000 × 24 × 30 = 2,592,000,000, which is subtracted
        // from now. The long literal keeps the product from overflowing int, whose maximum is
        // about 2.147 billion.
        long thirtydaysbefore=currenttimestr+(-3600000L * 24*30
        );//提前30天
        Date thirdaysdate=new Date(thirtydaysbefore);
        Date currentdate=new Date(currenttimestr );//获取当前时间

        String firstImgFilePath = Path + folderName + "/" + fileName + ".jpg";
        File mFile = new File(firstImgFilePath);


        // Blocks submit while the original photo file still exists with no stored upload path.
        // That holds between a capture and its upload callback, which deletes the file.
        if (mFile.exists() && CarFirstImg.equals("")) {
            Log.i("QUICK_CHECK","图片未上传");
            DialogUtils.showToast(this, "图片未上传");

            return true;
        }
        if (TextUtils.isEmpty(cloud_vin_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入VIN码");
            return true;
        } else if (!presenter.checkVin(cloud_vin_edt)) {
            DialogUtils.showToast(this, "请输入17位VIN码");
            return true;
        } else if (TextUtils.isEmpty(ModelId)) {
            DialogUtils.showToast(this, "请选择车牌车系");
            return true;
        } else if (TextUtils.isEmpty(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择注册时间");
            return true;
        } else if (TextUtils.isEmpty(cloud_license_plate_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入车牌号");
            return true;
        }
        else if (TextUtils.isEmpty(quickEntryEngineNum.getText().toString())) {
            DialogUtils.showToast(this, "请输入车牌号");
            return true;
        }
        else if (TextUtils.isEmpty(cloud_engine_num_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入行驶里程");
            return true;
        }else if (TextUtils.isEmpty(provCode) || TextUtils.isEmpty(cityCode)) {
            DialogUtils.showToast(this, "请选择所在地");
            return true;
        }

        // Sale block, checked only in check-in-and-sell mode.
        if(SoldTag.equals("2")){
            if(TextUtils.isEmpty(quickEntrySaleName.getText().toString().trim())){
                DialogUtils.showToast(this, "请输入售出人");
                return true;
            }
            else if(TextUtils.isEmpty(quickEntrySaledateTv.getText().toString().trim())){
                DialogUtils.showToast(this, "请输入出售时间");
                return true;
            }
            else if(TextUtils.isEmpty(saleid)){
                DialogUtils.showToast(this, "请选择出售方式");
                return true;
            }
            else if(TextUtils.isEmpty(quickEntrySaleNum.getText().toString().trim())){
                DialogUtils.showToast(this, "请输入售出金额");
                return true;
            }else
            {
                 String salecost = quickEntrySaleNum.getText().toString().trim();
                // The amount must parse to more than 0: "0" and "0.00" are rejected, "0.5" passes.
                if (TextUtils.isEmpty(quickEntrySaleNum.getText().toString().trim()) || !(Float.valueOf(salecost)> 0))
                {
                    DialogUtils.showToast(this, "售出金额必须大于0");
                    return true;
                }
            }


            // If either date fails to parse, for example an empty purchase date, the empty catch
            // skips both date checks. The purchase-date emptiness check below then reports the
            // problem.
            try {
                Date datesale = format.parse(quickEntrySaledateTv.getText().toString().trim());
                Date dateinsoc =format.parse(quickEntryCostdateTv.getText().toString().trim());
                String[] costdate =  quickEntrySaledateTv.getText().toString().trim().split("-");
                String[] saledate =   quickEntryCostdateTv.getText().toString().trim().split("-");

                // The purchase date must be strictly earlier than the sale date. Equal dates take
                // the else branch and are rejected.
                if (dateinsoc!=null &&dateinsoc.before(datesale)){

                }else{
                    DialogUtils.showToast(this, "收购时间必须在出售时间之前");
                    return true;
                }

                // The sale date must fall between now minus thirty days and now. Dates parse to
                // midnight, so today and 29 days ago pass, while 30 days ago fails because its
                // midnight is earlier than the same clock time thirty days back.
                if (datesale==null||datesale.before(thirdaysdate)||currentdate.before(datesale)){
                     DialogUtils.showToast(this, "出售时间选择错误，必须在当前时间的30天内");
                     return true;

                }

            } catch (Exception e) {
            }

        }
        // Purchase fields are required in both modes.
        if(TextUtils.isEmpty(quickEntryCostName.getText().toString().trim())){
            DialogUtils.showToast(this, "请输入收购人");
            return true;
        }
        else if( TextUtils.isEmpty(quickEntryCostdateTv.getText().toString().trim())  ){

            DialogUtils.showToast(this, "请输入收购时间");
            return true;
        }

        else if(TextUtils.isEmpty(stockid)){
            DialogUtils.showToast(this, "请选择收购方式");
            return true;
        }
        else if( TextUtils.isEmpty(quickEntryCostNum.getText().toString().trim()) ){
            DialogUtils.showToast(this, "请输入收购金额");
            return true;
        }
        else {
            // Reaching this branch means every rule above passed.
            return false;
        }
 

    }

    /**
     * Builds the body in two levels: vehicle, location and image paths at the top, and purchase
     * and sale details in a nested YscInputInfo object.
     */
    private JSONObject setJSONObjectData() {
        Log.i("QUICK_CHECK",CarFirstImg);
        YscInputInfo yscInputInfo = new YscInputInfo();
        // This local copy shadows the field for the rest of the method.
        String CarFirstImg =this.CarFirstImg;
        String carRegDate = cloud_registered_date_tv.getText().toString();
 
        String EngineNo = quickEntryEngineNum.getText().toString();

        String Mileage ="";
        Mileage = cloud_engine_num_edt.getText().toString().trim();
        String vin = cloud_vin_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString();

        yscInputInfo.SoldTag="" + SoldTag;
        yscInputInfo.NumDay = "0";
        yscInputInfo.BuyUserName = quickEntryCostName.getText().toString().trim();
        yscInputInfo.SourceID = stockid;
        yscInputInfo.SoldUserName = quickEntrySaleName.getText().toString().trim();
        yscInputInfo.InstorageDate = quickEntryCostdateTv.getText().toString().trim();
        // Both member codes come from the logged-in user's data.
        yscInputInfo.MemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        yscInputInfo.ShopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        String carLocationProvinceCode = provCode;
        String carLocationCityCode = cityCode;
        String carLocationProvince = proName;
        String carLocationCity = cityName;
        if (!quickEntryCostNum.getText().toString().equals("")){
            // Amounts are scaled by 10000 and truncated: "12.5" gives 125000 and "3.14159" gives
            // 31415. An empty field leaves the int at its default of 0.
            int costnum = (int)(Double.valueOf(quickEntryCostNum.getText().toString()) * 10000) ;
            yscInputInfo.CostPrice = costnum;
        }
        if (!quickEntrySaleNum.getText().toString().equals("")){
            int saletnum = (int)(Double.valueOf(quickEntrySaleNum.getText().toString()) * 10000) ;
            yscInputInfo.Price = saletnum;
        }

        yscInputInfo.SoldType = saleid;
        yscInputInfo.SoldDate = quickEntrySaledateTv.getText().toString().trim();



        JSONObject mJSONObject = new JSONObject();
        JSONObject yscInputInfoJSONObject = new JSONObject();
        try {
            // firstImg comes from the licence-scan upload and is empty if that upload has not
            // finished.
            mJSONObject.put("LicenseTagPhoto", firstImg);
            mJSONObject.put("Vin", vin);
            mJSONObject.put("carRegDate", carRegDate);
            mJSONObject.put("EngineNo", EngineNo);
            mJSONObject.put("License", license);
            mJSONObject.put("Mileage",Mileage );
            mJSONObject.put("CarLocationProvinceCode", carLocationProvinceCode);
            mJSONObject.put("CarLocationCityCode", carLocationCityCode);
            mJSONObject.put("CarLocationProvince", carLocationProvince);
            mJSONObject.put("CarLocationCity", carLocationCity);

            mJSONObject.put("CarFirstImg",CarFirstImg);
            mJSONObject.put("ChannelId","fast");
            mJSONObject.put("CarModelId", ModelId);
            // The nested object is put before it is filled. org.json keeps the reference, so the
            // later puts still appear in the sent body.
            mJSONObject.put("YscInputInfo", yscInputInfoJSONObject);
            yscInputInfoJSONObject.put("SoldTag", "" + yscInputInfo.SoldTag);
            // SourceID is sent as a number when set and omitted otherwise.
            if (!(yscInputInfo.SourceID.equals(""))){
            yscInputInfoJSONObject.put("SourceID", (Integer.valueOf(yscInputInfo.SourceID)));
            }
            yscInputInfoJSONObject.put("InstorageDate", "" + yscInputInfo.InstorageDate);
            yscInputInfoJSONObject.put("Price", yscInputInfo.Price);
            yscInputInfoJSONObject.put("SoldDate", "" + yscInputInfo.SoldDate);
            yscInputInfoJSONObject.put("OtherDescription", OtherDescription);

            // SoldType is a number when chosen and an empty string otherwise, whereas an unset
            // SourceID is left out entirely.
            if (!(yscInputInfo.SoldType.equals("")))
            {
                yscInputInfoJSONObject.put("SoldType",  (Integer.valueOf(yscInputInfo.SoldType)));
            }
            else
            {
                yscInputInfoJSONObject.put("SoldType", "");
            }

            yscInputInfoJSONObject.put("BuyUserName", "" + yscInputInfo.BuyUserName);
            yscInputInfoJSONObject.put("CostPrice", yscInputInfo.CostPrice);
            yscInputInfoJSONObject.put("NumDay", "" + yscInputInfo.NumDay);
            yscInputInfoJSONObject.put("SoldUserName", "" + yscInputInfo.SoldUserName);
            yscInputInfoJSONObject.put("MemberCode", "" + yscInputInfo.MemberCode);
            yscInputInfoJSONObject.put("ShopMemberCode", "" + yscInputInfo.ShopMemberCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }
    /**
     * Holds the nested values before they are copied into JSON; setJSONObjectData fills only some
     * of these fields.
     */
    static class YscInputInfo {
        String SoldTag;
        String SourceID;
        String InstorageDate;
        int Price;
        String SoldDate;
        String SoldType;
        String BuyUserName;
        int CostPrice;
        String NumDay;
        String SoldUserName;
        String Creator;
        String EngineNo;
        String MemberCode;
        String ShopMemberCode;

    }

    @Override
    public void saveCloudInfoSuccess(String reportCode) {
        // An empty report code is ignored entirely.
        if (!TextUtils.isEmpty(reportCode)) {
            mReportCode = reportCode;
            if (!TextUtils.isEmpty(vType)) {
                // Edit and view modes stop after storing the code. Other modes post the tab event,
                // then after 2000 ms show a toast, finish and post JsMyBackEvent type 110.
                if (!vType.equals("2")&&!vType.equals("3")) {
                    CloudCheckBackTabEventData cheapData = new CloudCheckBackTabEventData();
                    // Tab index is always 1. Type is 1 for check-in only and 2 for check-in and
                    // sale, read from SoldTag when the callback runs.
                    cheapData.setTabIndex(1);
                    if(SoldTag.equals("1")) {
                        cheapData.setType(1);
                    }
                    else if (SoldTag.equals("2")) {
                        cheapData.setType(2);
                    }

                    CloudCheckBackTabEvent cheapHost = new CloudCheckBackTabEvent(cheapData);
                    EventBus.getDefault().post(cheapHost);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showLongToast(QuickDetectionEntryActivity.this, "提交成功");
                            QuickDetectionEntryActivity.this.finish();
                            EventBus.getDefault().post(new JsMyBackEvent(110,""));
                        }
                    }, 2000);
                }
            }
        }
    }

    @Override
    public void saveCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(this, msg);
    }


    /**
     * These contract callbacks are empty, so the presenter's results for car sources, labels,
     * followers and OCR change nothing on this screen.
     */
    @Override
    public void showCarSourceSuccess(List<CarSourceBean.DataBean> dataBeanList) {

    }

    @Override
    public void showCarSourceFailuer(String msg) {

    }

    /**
     * 设置车源标签
     */
    @Override
    public void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> dataBeanList) {

    }

    @Override
    public void showCarSourceLabelFailuer(String msg) {

    }


    /**
     * 获取跟单人
     */
    @Override
    public void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> dataBeanList) {

    }

    @Override
    public void showFollowPeopleFailuer(String msg) {

    }



    @Override
    public void showOcrRecognizeInfoSuccess(DaSouCheDrivingLicenseOcrBean drivingLicenseOcrBean) {

    }

    @Override
    public void showOcrRecognizeFailure(String msg) {

    }

    public static void startIntentQuickDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType) {
        Bundle mBundle = new Bundle();
        mBundle.putString("uu_id", uu_id);
        mBundle.putString("mReportCode", mReportCode);
        mBundle.putString("vType", vType);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_quick", mBundle);
    }

    //*****************************************需要显示相关的基本信息的请求接口 ****************************************
    private void requestShowCloudInfoApi() {
        // Without a report code no reload is requested, and the form stays empty and editable.
        if (!TextUtils.isEmpty(mReportCode)) {
            presenter.showCloudInfoPresenter(this, mReportCode);
        }
    }

    @Override
    public void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean) {

        showCloudInfo(dataBean);

    }

    @Override
    public void showCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    private void showCloudInfo(ShowCloudDetectionInfoBean.DataBean dataBean) {

        // Locks the vehicle fields first, then fills them. A null bean leaves the form unchanged.
        if (null != dataBean) {
            setUnEnable();
            String mLicensePhotoPath = dataBean.getLicensePhotoPath();
            if (!TextUtils.isEmpty(mLicensePhotoPath)) {
                //只显示图片链接
                if (mLicensePhotoPath.endsWith("jpg") || mLicensePhotoPath.endsWith("png")) {
                    cloud_scan_driving_license_layout.setVisibility(View.GONE);
                    cloud_show_driving_license_layout.setVisibility(View.GONE);
                    cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                    ImageHelper.getInstance().load(mLicensePhotoPath, cloud_show_driving_license_iv);
                }

            }
            cloud_vin_edt.setText(dataBean.getVin());
            cloud_registered_date_tv.setText(dataBean.getCarRegDate() + "");
            cloud_license_plate_edt.setText(dataBean.getLicense());
            cloud_engine_num_edt.setText(dataBean.getEngineNo());

            String purpose = dataBean.getPurpose();
            // The default here is 0, unlike -1 in the scan path, and the match is on "id" rather
            // than "value".
            int selectPos = 0;
            if (!TextUtils.isEmpty(purpose)) {
                //有默认选择
                ArrayList<HashMap<String, String>> useNatureList = mDataUtil.getUseNatureList();
                if (null != useNatureList && useNatureList.size() > 0) {
                    for (int i = 0; i < useNatureList.size(); i++) {
                        String id = useNatureList.get(i).get("id");
                        if (!TextUtils.isEmpty(id)) {
                            if (id.equals(purpose)) {
                                selectPos = Integer.parseInt(useNatureList.get(i).get("pos"));
                                mUseNatureId = id;
                                break;
                            }
                        }
                    }
                }
            }

            if (null != mUseNatureBaseAdapter) {
                mUseNatureBaseAdapter.setSelection(selectPos);
                mUseNatureBaseAdapter.notifyDataSetChanged();
            }


        }

    }

    /**
     * 设置不可编辑
     */
    private void setUnEnable() {
        cloud_vin_edt.setEnabled(false);
        cloud_registered_date_layout.setEnabled(false);
        cloud_registered_date_tv.setEnabled(false);
        cloud_registered_date_iv.setVisibility(View.GONE);
        cloud_license_plate_edt.setEnabled(false);
        cloud_engine_num_edt.setEnabled(false);
        if (null != mUseNatureBaseAdapter) {
            // A no-op listener replaces the grid's click handling, so the use nature can no longer
            // be changed.
            mUseNatureBaseAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {

                }
            });
        }
    }


    /**
     * 页面返回的关闭事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // 按下的如果是BACK
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

            // BACK key-down events with a non-empty vType other than "3" go to setBackStatus.
            // super still runs for every event, so the normal back handling follows in each case.
            if (!TextUtils.isEmpty(vType)) {
                if (!vType.equals("3")) {
                    presenter.setBackStatus();
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }
}
