/*
 * Runs the paint-film inspection screen for one report. It loads the report's body forms and
 * measurement points from a local table row, or from the server when no usable row exists. It
 * draws the selected body image with point markers and a point grid, and lets the user pick a car
 * series and read values from a Bluetooth gauge through DeviceCheckCore. Readings fill the
 * overlaps map, keyed by part name, and go to the shared FilmDetectionModel; an upload then
 * returns a new image path, which is written into the page bean and cached. The intent's film type
 * decides whether the page is editable, which loading path runs and whether saved point data is
 * fetched. Leaving through the toolbar or the back key saves, and may upload, before finishing.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.adapter.FilmDetectionBaseAdapter;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.cypcloudcheck.checks.bean.FilmPointDataBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.cypcloudcheck.checks.model.FilmDetectionModel;
import com.velvimex.cypcloudcheck.checks.view.FilmTagLayout;
import com.velvimex.cypcloudcheck.checks.view.XCDropDownListView;
import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

/**
 * 漆膜检测页面
 */
@NBSInstrumented
public class FilmDetectionActivity extends BaseActivity {
    /**
     * Read from the intent extras and sent with reportCode in the request built by
     * requestFilmInfoApi.
     */
    private String vin;
    /**
     * Key for the local cache row, the server requests and the trace lines; when it is empty,
     * initFilmInfo, weiBaoSearchApi and rejectRequestFilmPointApi issue nothing.
     */
    private String reportCode;
    /**
     * Code from the intent. "2", "3", "5" and "8" make the page view-only. "6" always loads from
     * the server and is never written to the local table. "1" draws the base image as soon as the
     * info arrives. "4" and "6" also fetch saved point data.
     */
    private String mFilmType;

    /**
     * Holds the body image as its background and the point markers as children; its size is fixed
     * by setFilmDetectionLayoutSize, and that size is passed back to it when markers are added.
     */
    @BindView(R2.id.film_detection_ftl)
    public FilmTagLayout film_detection_ftl;

    @BindView(R2.id.film_detection_layout)
    public RelativeLayout film_detection_layout;

    /**
     * Guide overlay shown until the preference flag "film_detection" becomes true, which happens
     * when the fourth guide image is tapped or the skip text is clicked.
     */
    @BindView(R2.id.film_detection_flayout)
    public FrameLayout film_detection_flayout;//浮层布局

    /**
     * Grid listing the points of the body form on screen; setFilmDetectionGridInfo gives it a new
     * adapter each time the body form changes.
     */
    @BindView(R2.id.film_detection_bgv)
    public BaseGridView film_detection_bgv;

    @BindView(R2.id.film_wei_bao_search_iv)
    public ImageView film_wei_bao_search_iv;//微保查勘的View

    /**
     * Lists the body form names. The selected index lives in a static on XCDropDownListView, and
     * the save threads and the upload callbacks read it back as bodyFormPos and as the index of
     * the entry whose image path is replaced.
     */
    @BindView(R2.id.drop_down_list_view)
    public XCDropDownListView drop_down_list_view;

    /**
     * First of four guide images. Each one hides itself when tapped, and the fourth also closes
     * the overlay and stores the flag.
     */
    @BindView(R2.id.film_detection_one_iv)
    public ImageView film_detection_one_iv;

    @BindView(R2.id.film_detection_two_iv)
    public ImageView film_detection_two_iv;

    @BindView(R2.id.film_detection_three_iv)
    public ImageView film_detection_three_iv;

    @BindView(R2.id.film_detection_four_iv)
    public ImageView film_detection_four_iv;

    @BindView(R2.id.film_detection_skip_tv)
    public TextView film_detection_skip_tv;//跳过

    /**
     * Connect button. It is visible until a gauge connects; after that showConnectBtn swaps it for
     * the import button, and every disconnect or finished read swaps them back.
     */
    @BindView(R2.id.btn_film_connect)
    TextView mBtnFilmConnect;

    /**
     * Import button, visible only while a gauge is connected; its click asks the device for data,
     * which then arrives through readIng and readOver.
     */
    @BindView(R2.id.btn_film_connect1)
    TextView mBtnFilmConnectImport;

    @BindView(R2.id.detect_tips)
    TextView mDetectTips;

    @BindView(R2.id.car_type)
    TextView mCarType;

    @BindView(R2.id.car_type_layout1)
    RelativeLayout mCarTypeLayout;

    @BindView(R2.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;

    @BindView(R2.id.check_empty_reload)
    TextView checkEmptyReload;

    /**
     * Singleton obtained in initFilm. It carries the device type, series id and name, serial name
     * and part readings between this page and the upload JSON builders, and is reset in onDestroy.
     */
    private FilmDetectionModel filmDetectionModel;

    /**
     * Code of the body form on screen. It is sent with every upload, and it changes on a drop-down
     * pick, on a cache load and on saved point data.
     */
    private String bodyForm;//选中车型下的位置

    /**
     * Part names from a resource array, in the order of the gauge's reading index after the
     * per-device adjustment in readIng.
     */
    private String[] parts;//漆膜检测部位

    /**
     * Part name to reading. initDetectFilmData starts every part at an empty string, readIng fills
     * it, and a cache load can replace the whole map with the saved one.
     */
    private HashMap<String, String> overlaps;//用来保存车型的漆膜score值

    /**
     * Zero-based position into parts for the reading being handled.
     */
    private int index;//设备连接后读取到的数据索引位置

    /**
     * Created once in initFilm and used by the query, insert and update helpers, which run on
     * background threads.
     */
    private CYPDBHelper dbHelper;
    private String tb_filmInfo = "tb_filmInfo";

    /**
     * Page data, set only by a successful server response or a parsed cache row. Saving, uploading
     * and the event handler read and change it in place.
     */
    private FilmDetectionInfoBean.DataBean mFilmDetectionInfoBean;//存放当前页面的数据。

    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;//微保查勘跳转URL相关信息

    /**
     * Points of the body form on screen. The grid, the markers, checkUserOption and the upload
     * JSON are all built from this list.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;//存放车型部位的漆膜点集合列表

    /**
     * Series list from the last server response; the failure path of the point request checks it
     * to decide which hint to show.
     */
    private List<FilmDetectionInfoBean.DataBean.NewSeriesBean> mNewSeriesBeans;//存放当前页面的车型信息数据


    /**
     * Loading dialog used only when the toolbar submit calls updateFilmData with isToast true.
     */
    private CYPLoadingDialog mCypLoadingDialog = null;
    /**
     * Loading dialog shown while getNewFilmMessageImage waits for the server.
     */
    private CYPLoadingDialog mFilmDetectionDialog = null;
    private boolean isNotImportFilm = false;
    /**
     * Set when any reading arrives with an empty value. readOver then refuses to upload and clears
     * it for the next read.
     */
    private boolean isHasEmptyData = false;
    private boolean isInterruptImport = true;//控制蓝牙连接弹窗关闭时是否断开蓝牙（蓝牙连接成功或断开后置为false，关闭弹窗时不去断开连接）
    /**
     * Set by a successful image fetch and cleared when a new series is picked; while it is true,
     * checkUserOption reports a change.
     */
    private boolean isUpLoadDeviceFilmMessage = false; //设备导入的漆膜数据是否已经上传成功
    /**
     * Set only by a series pick event (the car-type click clears it first). While it is true, the
     * import button clears old readings, and the toolbar back saves the bean before its change
     * check.
     */
    private boolean isSwitchCarType = false;
    /**
     * Body form name captured after a load or an image fetch. checkUserOption and
     * switchCarAppearanceAndSubmit compare the drop-down's current text against it.
     */
    private String mDropDownLVSelectContent = null;
    private Dialog mBlueToothDialog;
    /**
     * Layout size computed in setFilmDetectionLayoutSize and passed to addFilmItem, so markers are
     * placed against the same size the layout was given.
     */
    private int viewHeight;
    private int viewWidth;

    private int isEnableFirstFilmImport; // 0 不是第一次漆膜导入，1 第一次漆膜导入
    /**
     * Writes a trace line for the report, then starts the page with four extras that initFilm
     * reads back under the same keys.
     */
    public static void startIntentFilmDetectionActivity(Activity context, String vin, String reportCode,String filmType,int filmFirstFlag) {
        CheckFilePutUtils.writeFile("cloud_detection_film$" + reportCode);
        Intent intent = new Intent(context, FilmDetectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putString("reportCode", reportCode);
        bundle.putString("filmType", filmType);
        bundle.putInt("filmFirstFlag", filmFirstFlag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void guidimagMargin() {
        // Gives the guide overlay a 50dp height and places it below a top margin returned by
        // calculheight.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50.0F));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        film_detection_flayout.setLayoutParams(layoutParams);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_film_detection;
    }

    @Override
    protected void init() {
        RxBus2.get().register(this);
        setToolBarTitle(getResources().getString(R.string.film_picture));
        setToobarRightText(getResources().getString(R.string.film_picture_upload));
        initFilm();
        setListener();
        setFilmDetectionLayoutSize();
        setToolBarStatus(0);
    }

    private void initFilm() {
        // Sets up shared state and the connecting dialog, reads the extras, and then picks a
        // loading path. View-only types ("2", "3", "5", "8") and "6" always go to the server;
        // every other type, including an empty one, tries the local cache first.
        filmDetectionModel = FilmDetectionModel.getInstance();
        parts = getResources().getStringArray(R.array.check_film_parts);
        overlaps = new HashMap<>();
        initDetectFilmData();
        mDetectTips.setText(R.string.check_film_detection_tips);
        //蓝牙连接中的弹窗
        mBlueToothDialog = blueToothConnectDialog(getString(R.string.check_film_blue_tooth_connecting));
        // Shows the guide overlay and hides the toolbar until the user has dismissed the guide
        // once.
        boolean remarks_course = SharedPrefersUtils.getValue(this, "film_detection", false);
        if (remarks_course) {
            film_detection_flayout.setVisibility(View.GONE);
            setToolBarVisible(true);
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            film_detection_flayout.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.GONE);
        }
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this);
        }
        // Without extras, vin, reportCode and mFilmType stay null, the weibao query is skipped,
        // and the else branch below calls initFilmInfo, which does nothing for an empty
        // reportCode.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            vin = mBundle.getString("vin");
            reportCode = mBundle.getString("reportCode");
            mFilmType = mBundle.getString("filmType");
            isEnableFirstFilmImport = mBundle.getInt("filmFirstFlag");
            film_detection_ftl.setFilmType(mFilmType);
            Log.i("FilmDetectionActivity->", "vin:" + vin + "\n reportCode:" + reportCode + "\n mFilmType:" + mFilmType);
            // Queries the weibao status early, so the icon reflects it when the page opens.
            weiBaoSearchApi(reportCode);
        }
        Log.i("cloudCheck", " -> filmType: "+mFilmType);
        // For view-only types isDisable is set before the request, so the success handler keeps
        // the connect button and the markers locked.
        if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3")|| mFilmType.equals("5")|| mFilmType.equals("8"))) {
            setRightViewStatus(false);
            isDisable = true;
            setSeeFilmViewStatus();
            requestFilmInfoApi();
        }else if(!TextUtils.isEmpty(mFilmType)&&mFilmType.equals("6")){
            // Type "6" stays editable but skips the cache.
            setRightViewStatus(false);
            requestFilmInfoApi();
        }
        else {
            setRightViewStatus(false);
            initFilmInfo();
        }
    }

    private void initDetectFilmData() {
        // Resets every part to an empty reading. For example, with parts {"A","B"} the map becomes
        // {A:"", B:""}, which drops any earlier device values.
        for (int i = 0; i < parts.length; i++) {
            overlaps.put(parts[i], "");
        }
    }

    public void showNodatePage(boolean isShow) {
        // With true, it disables the drop-down, the car-type row and both device buttons, and
        // shows the empty view whose reload button repeats requestFilmInfoApi.
        if (isShow) {
            drop_down_list_view.setEnabled(false);
            mCarTypeLayout.setClickable(false);
            mBtnFilmConnect.setEnabled(false);//如果没有车型则不能连接设备
            mBtnFilmConnectImport.setEnabled(false);
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyViewLayout.requestLayout();
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        requestFilmInfoApi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Controls are re-enabled only for a non-empty, non-view-only type; for an empty type
            // they stay in whatever state they had, and only the empty view is hidden.
            if ((!TextUtils.isEmpty(mFilmType)) && ((!mFilmType.equals("2")) && (!mFilmType.equals("3")) && (!mFilmType.equals("5")) && (!mFilmType.equals("8")))) {
                drop_down_list_view.setEnabled(true);
                mCarTypeLayout.setClickable(true);
                mBtnFilmConnectImport.setEnabled(true);
                mBtnFilmConnect.setEnabled(true);//如果没有车型则不能连接设备
            }
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // Wires the guide images, the skip text, the weibao icon, the two device buttons and, for
        // editable pages only, the car-type row.
        film_detection_one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_one_iv.setVisibility(View.GONE);
            }
        });
        film_detection_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_two_iv.setVisibility(View.GONE);
            }
        });
        film_detection_three_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                film_detection_three_iv.setVisibility(View.GONE);
            }
        });
        film_detection_four_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbar.setVisibility(View.VISIBLE);
                film_detection_flayout.setVisibility(View.GONE);
                film_detection_four_iv.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(FilmDetectionActivity.this, "film_detection", true);
            }
        });
        film_detection_skip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolBarVisible(true);
                film_detection_flayout.setVisibility(View.GONE);
                film_detection_three_iv.setVisibility(View.GONE);
                film_detection_skip_tv.setVisibility(View.GONE);
                SharedPrefersUtils.putValue(FilmDetectionActivity.this, "film_detection", true);
            }
        });
        film_wei_bao_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the last weibao result holds a URL, it opens that page. Otherwise it
                // re-queries, which also happens when no result has arrived yet; with an empty
                // reportCode a click does nothing.
                CheckFilePutUtils.writeFile("cloud_detection_query");
                if (mWeiBaoSearchBean != null) {
                    String mMaintenanceUrl = mWeiBaoSearchBean.getMaintenanceUrl();
                    if (!TextUtils.isEmpty(mMaintenanceUrl)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(FilmDetectionActivity.this, mMaintenanceUrl);
                        return;
                    }
                    if (!TextUtils.isEmpty(reportCode)) {
                        weiBaoSearchApi(reportCode);
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(reportCode)) {
                        weiBaoSearchApi(reportCode);
                    }
                }
            }
        });
        mBtnFilmConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_connect");
                //连接蓝牙
                DialogUtils.filmBluetoothDialog(FilmDetectionActivity.this, new DialogUtils.onUserSelecterDevice() {
                    @Override
                    public void goToConnectBlueTooth(int mUserCheckPosition) {
                        isInterruptImport = true;
                        switch (mUserCheckPosition) {
                            case 0:
                                filmDetectionModel.setDeviceType("DF5000");
                                break;
                            case 1:
                                filmDetectionModel.setDeviceType("DF3000");
                                break;
                            case 2:
                                filmDetectionModel.setDeviceType("D04");
                                break;
                            case 3:
                                filmDetectionModel.setDeviceType("DF3000");
                                break;
                        }
                        connectBlueTooth(mUserCheckPosition);
                    }
                });
            }
        });
        mBtnFilmConnectImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag", "导入蓝牙数据");
                // After a series change, old readings are cleared before the new import, so parts
                // not sent by the gauge are empty, not stale.
                if (isSwitchCarType) {
                    initDetectFilmData();
                }
                DeviceCheckCore.getDeviceCheckCore().getData();
            }
        });
        // isDisable is already set by initFilm at this point, so view-only pages never get a
        // car-type listener.
        if (!isDisable) {
            mCarTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared here and set again by the pick event that BrandActivity triggers, so
                    // only a completed pick counts as a series change.
                    isSwitchCarType = false;
                    CheckFilePutUtils.writeFile("cloud_detection_type_one");
                    BrandActivity.startIntentBrand((Activity) FilmDetectionActivity.this);
                }
            });
        }
    }

    @Subscribe
    public void onRxBusFilmCarTypeEvent(CloudCheckFilmDetectionEvent event) {
        if (event != null) {
            if (event.getId() != null) {
                if (event.getId() == 31012) {
                    if (event.getSubSeriesNameCH() != null) {
                        mCarType.setText(event.getBrandName() + event.getSubSeriesNameCH());
                        //如果点选了车型，则标记切换了车型，设备上传状态还原为false。
                        isSwitchCarType = true;
                        isUpLoadDeviceFilmMessage = false;
                        //设备已经上传过漆膜图时，不再提示首次导入
                        if (!mFilmDetectionInfoBean.isUploadFilm()) {
                            // Tapping stays blocked only while the bean is not marked as uploaded,
                            // the page is editable, the first-import flag is 1 and the type is not
                            // "6"; once uploaded, tapping is opened and the listener removed.
                            if ((!isDisable) && isEnableFirstFilmImport==1 && (!"6".equals(mFilmType))) {
                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                                    }
                                });
                            }
                        } else {
                            film_detection_ftl.setSignSwitch(true);
                            film_detection_ftl.setCarTypeSelecterListener(null);
                        }
                        mBtnFilmConnect.setClickable(true);
                        mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_selected);
                        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                        // Stores the pick in the bean's series list, so a later cache save keeps
                        // it.
                        saveUserSelectCarSeries(event.getSubSeriesNameCH(), event.getSubSeriesId(), event.getBrandId(), event.getBrandName());
                        // An id of 0 leaves the model's earlier series id in place; the name is
                        // still replaced.
                        if (!(event.getSubSeriesId() == 0)) {
                            filmDetectionModel.setCarSeriesId(event.getSubSeriesId() + "");//保存当前选中的车型ID
                        }
                        filmDetectionModel.setSeriesNameCH(event.getBrandName() + event.getSubSeriesNameCH());//设置车型库的名称
                        //如果用户点击选择车型，应该将车型信息提交至服务器。
                        if (!TextUtils.isEmpty(filmDetectionModel.getDeviceType())) {
                            // The device type is set only through the connect dialog or a cache
                            // load, so this re-upload runs only when a gauge was chosen before or
                            // saved with the report.
                            getNewFilmMessageImage();
                        }
                    }
                }
            }
        }
    }

    private void saveUserSelectCarSeries(String subSeriesNameCH, int subSeriesId, int brandId, String brandName) {
        // Leaves exactly one series in the bean: it builds a new list when none exists, or clears
        // the existing one and adds a single entry.
        if (mFilmDetectionInfoBean.getSeries() == null) {
            List<FilmDetectionInfoBean.DataBean.NewSeriesBean> seriesBeanList = new ArrayList<>();
            FilmDetectionInfoBean.DataBean.NewSeriesBean bean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            bean.setSeriesId(subSeriesId);
            bean.setSeriesNameCH(subSeriesNameCH);
            bean.setBrandId(brandId);
            bean.setBrandNameCH(brandName);
            seriesBeanList.add(bean);
            mFilmDetectionInfoBean.setSeries(seriesBeanList);
        } else {
            mFilmDetectionInfoBean.getSeries().clear();
            FilmDetectionInfoBean.DataBean.NewSeriesBean bean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            bean.setSeriesId(subSeriesId);
            bean.setSeriesNameCH(subSeriesNameCH);
            bean.setBrandNameCH(brandName);
            bean.setBrandId(brandId);
            mFilmDetectionInfoBean.getSeries().add(bean);
        }

    }

    @Override
    protected void onClickToolbarRightText() {
        CheckFilePutUtils.writeFile("cloud_detection_submission_two$" + reportCode);
        // Rapid repeated taps are ignored, so a second upload is not started.
        if (!DisplayUtil.isFastDoubleClick()) {
            //先判断下用户是否编辑了导入，再去保存操作
            if (checkUserOption()) {
                saveFilmInfo();
                switchCarAppearanceAndSubmit();
                updateFilmData(true);
            } else {
                DialogUtils.showToast(this, "请编辑导入漆膜数据");
            }
        }
    }

    private void saveFilmInfo() {
        // Copies the model's readings, series id, series name and device type into the bean, with
        // a null device type stored as an empty string; it does nothing while the bean is null.
        if (mFilmDetectionInfoBean != null) {
            mFilmDetectionInfoBean.setOverlaps(overlaps);
            mFilmDetectionInfoBean.setCarSeriesId(filmDetectionModel.getCarSeriesId());
            if (filmDetectionModel.getDeviceType() != null) {
                mFilmDetectionInfoBean.setDeviceType(filmDetectionModel.getDeviceType());
            } else {
                mFilmDetectionInfoBean.setDeviceType("");
            }
            mFilmDetectionInfoBean.setSeriesNameCH(filmDetectionModel.getSeriesNameCH());
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        if (!DisplayUtil.isFastDoubleClick()) {
            if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
                finish();
            } else {
                // A series change is saved even if checkUserOption finds no edited points.
                if (isSwitchCarType) {
                    //更新车型信息
                    saveFilmInfo();
                    //保存到数据库
                    saveDataToDataBase();
                }
                //判断用户是否有导入过漆膜数据
                if (checkUserOption()) {
                    saveFilmInfo();
                    switchCarAppearanceAndSubmit();
                    updateFilmData(false);
                } else {
                    //没有改动则直接返回。
                    finish();
                }
            }
        }
    }

    private void weiBaoSearchApi(String reportCode) {
        // Queries weibao data for the report. Success stores the result and updates the icon;
        // failure only shows the error text.
        if (!TextUtils.isEmpty(reportCode)) {
            filmDetectionModel.getWeiBaoSearchModel(this, reportCode, new InterfaceManage.ICallBackResult() {
                @Override
                public void onCallBackResultSuccess(Object o) {
                    mWeiBaoSearchBean = (WeiBaoSearchBean.DataBean) o;
                    showWeiBaoSearch(mWeiBaoSearchBean);
                }

                @Override
                public void onCallBackResultFailure(String errMsg) {
                    DialogUtils.showToast(FilmDetectionActivity.this, errMsg);
                }
            });
        }
    }

    private void showWeiBaoSearch(WeiBaoSearchBean.DataBean searchBean) {
        // Picks the icon from resultStatus. Statuses 0 and 2 share the searching icon, and any
        // other value leaves the current icon unchanged.
        int resultStatus = searchBean.getResultStatus();
        if (resultStatus == 0) {
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);//微保查勘-> 图标样式
        } else if (resultStatus == 1) {
            //已经查勘过
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_look_icon);
        } else if (resultStatus == -1) {
            //未查到
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_no_data_icon);
        } else if (resultStatus == 2) {
            //查勘中(还没有查勘数据)
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_searching_icon);
        } else if (resultStatus == 3) {
            //点击查询
            film_wei_bao_search_iv.setImageResource(R.mipmap.check_wei_bao_click_search_icon);
        }
    }

    private void setSeeFilmViewStatus() {
        // Locks every input used to change data, hides the guide overlay, and makes the main
        // layout visible for view-only types.
        drop_down_list_view.setEnabled(false);
        film_detection_ftl.setSignSwitch(false);
        mBtnFilmConnect.setEnabled(false);
        mCarTypeLayout.setClickable(false);
        film_detection_flayout.setVisibility(View.GONE);
        film_detection_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Set only in initFilm, before setListener runs, for view-only types; many branches below
     * check it to avoid unlocking controls.
     */
    private boolean isDisable = false;

    private void requestFilmInfoApi() {
        // Offline, the empty page is shown, but the request is still issued, so a later success
        // can hide the empty page again.
        JSONObject mJSONObject = filmDetectionModel.setJSONObjectData(vin, reportCode);
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showNodatePage(true);
        }
        filmDetectionModel.vinFilmInfo(this, mJSONObject, new ICommonDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                // Success path: it stores the bean, keeps a field-by-field copy of each body form
                // that has points, and picks body form 0. Then it sets up the series, the
                // first-import lock, the drop-down and the grid, and draws now (type "1") or after
                // the point request (the types listed below).
                setToolBarVisible(true);
                mToolbar.setVisibility(View.VISIBLE);
                mFilmDetectionInfoBean = (FilmDetectionInfoBean.DataBean) o;
                List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans = mFilmDetectionInfoBean.getDataList();
                List<FilmDetectionInfoBean.DataBean.DataListBean> listBeans = new ArrayList<>();
                // No body forms means nothing can be drawn, so the empty page stays and the state
                // set up later is skipped.
                if (dataListBeans == null || dataListBeans.size() == 0) {
                    showNodatePage(true);
                    return;
                }
                for (int i = 0; i < dataListBeans.size(); i++) {
                    // Body forms with null or empty points get no copy, so
                    // switchCarAppearanceAndSubmit cannot restore them.
                    if (dataListBeans.get(i).getItems() != null) {
                        if (dataListBeans.get(i).getItems().size() > 0) {
                            List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeanList = new ArrayList<>();
                            for (int j = 0; j < dataListBeans.get(i).getItems().size(); j++) {
                                // New point objects are built so that later setter calls on the
                                // live points do not change these copied values.
                                FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                                itemsBean.setAxisX(dataListBeans.get(i).getItems().get(j).getAxisX());
                                itemsBean.setAxisY(dataListBeans.get(i).getItems().get(j).getAxisY());
                                itemsBean.setCheckItemCode(dataListBeans.get(i).getItems().get(j).getCheckItemCode());
                                itemsBean.setPointCode(dataListBeans.get(i).getItems().get(j).getPointCode());
                                itemsBean.setPointColourValue(dataListBeans.get(i).getItems().get(j).getPointColourValue());
                                itemsBean.setPointName(dataListBeans.get(i).getItems().get(j).getPointName());
                                itemsBean.setPointNumber(dataListBeans.get(i).getItems().get(j).getPointNumber());
                                itemsBean.setPointRepairType(dataListBeans.get(i).getItems().get(j).getPointRepairType());
                                itemsBeanList.add(itemsBean);
                            }
                            FilmDetectionInfoBean.DataBean.DataListBean bean1 = new FilmDetectionInfoBean.DataBean.DataListBean();
                            bean1.setCarBaseImagePath(dataListBeans.get(i).getCarBaseImagePath());
                            bean1.setBodyForm(dataListBeans.get(i).getBodyForm());
                            bean1.setBodyFormName(dataListBeans.get(i).getBodyFormName());
                            bean1.setItems(itemsBeanList);
                            listBeans.add(bean1);
                        }
                    }
                }
                // Stored on the bean, so it is also serialized with the cache row when saved.
                mFilmDetectionInfoBean.setDataCopyList(listBeans);//copy一份原数据，在切换车型时用到的就是它的值。
                showNodatePage(false);
                // Body form 0 is the default; the drop-down is moved to position 0 a few lines
                // below to match.
                bodyForm = dataListBeans.get(0).getBodyForm();
                String carBaseImagePath = dataListBeans.get(0).getCarBaseImagePath();
                mItemsBeans = dataListBeans.get(0).getItems();
                mNewSeriesBeans = mFilmDetectionInfoBean.getSeries();
                // The connect button is only enabled for editable pages with a known series, and
                // the first series in the list supplies the title, id and name.
                if (mNewSeriesBeans != null && mNewSeriesBeans.size() > 0) {
                    if (!isDisable) {
                        mBtnFilmConnect.setClickable(true);
                        mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_selected);
                        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                    }
                    mCarType.setText(mNewSeriesBeans.get(0).getBrandNameCH() + mNewSeriesBeans.get(0).getSeriesNameCH());
                    filmDetectionModel.setCarSeriesId(mNewSeriesBeans.get(0).getSeriesId() + "");//保存当前选中的车型ID
                    filmDetectionModel.setSeriesNameCH(mNewSeriesBeans.get(0).getBrandNameCH() + mNewSeriesBeans.get(0).getSeriesNameCH());//设置车型库的名称
                    // For the first import on an editable, non-"6" page, marker tapping is locked
                    // and a tap shows the hint to import from the gauge instead.
                    if ((!isDisable) && isEnableFirstFilmImport==1 && (!"6".equals(mFilmType))) {
                        film_detection_ftl.setSignSwitch(false);
                        film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                            @Override
                            public void onNoCarTypeSelected() {
                                isNotImportFilm = true;
                                DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                            }
                        });
                    }
                } else {
                    // Without a series, the connect button is disabled, the title asks for a pick,
                    // and on editable pages marker taps show a toast asking for the car model.
                    mBtnFilmConnect.setClickable(false);
                    mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_unselected);
                    mBtnFilmConnect.setTextColor(Color.parseColor("#B9CFF2"));
                    mCarType.setText(R.string.check_film_select_car_type);
                    if (!isDisable) {
                        film_detection_ftl.setSignSwitch(false);
                        film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                            @Override
                            public void onNoCarTypeSelected() {
                                DialogUtils.showToast(FilmDetectionActivity.this, "请选择车辆型号");
                            }
                        });
                    }
                }
                // Set before the drop-down is filled, so its text shows body form 0.
                XCDropDownListView.setSelectPosition(0);//默认选中第一个车身外观
                setFilmDetectionFilterInfo(dataListBeans);//设置筛选数据
                // Baseline for change detection, taken after the drop-down shows its default text.
                mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
                setFilmDetectionGridInfo(mItemsBeans);
                // Only type "1" draws here. The types listed next draw inside
                // rejectRequestFilmPointApi, so for them the image waits for that second request.
                if ("1".equals(mFilmType)){
                    showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, carBaseImagePath, film_detection_ftl);
                    showFilmCircleView(mItemsBeans);//展示车型车身漆膜小圆点图标
                }
                if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3")|| mFilmType.equals("5")||mFilmType.equals("6")||mFilmType.equals("4")|| mFilmType.equals("8"))) {
                    rejectRequestFilmPointApi();
                }
            }

            @Override
            public void onFailure(String errorInfo, Exception e) {
                // Any failure shows the empty page with its reload button.
                showNodatePage(true);
            }
        });
    }

    private void setFilmDetectionFilterInfo(final List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans) {
        // Does nothing for a null or empty list. Otherwise it fills the drop-down with every body
        // form name, in list order.
        if (dataListBeans == null) {
            return;
        }
        if (dataListBeans.size() == 0) {
            return;
        }
        // The view is looked up again by id and the found view is stored back into the field.
        drop_down_list_view = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < dataListBeans.size(); i++) {
            list.add(dataListBeans.get(i).getBodyFormName());
        }
        drop_down_list_view.setItemsData(list);
        drop_down_list_view.setDropDownListInterface(new XCDropDownListView.IDropDownList() {
            @Override
            public void getDropDownListSelectData(String content, int position) {
                //更新数据 设置车型，更改gridView.
                for (int i = 0; i < dataListBeans.size(); i++) {
                    // Matches by name, so every entry with the chosen name is applied in turn and
                    // the last one wins; a pick updates bodyForm, the points, the grid, the image
                    // and the markers.
                    String bodyFormName = dataListBeans.get(i).getBodyFormName();
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(bodyFormName)) {
                        if (bodyFormName.equals(content)) {
                            bodyForm = dataListBeans.get(i).getBodyForm();
                            String carBaseImagePath = dataListBeans.get(i).getCarBaseImagePath();
                            mItemsBeans = dataListBeans.get(i).getItems();
                            setFilmDetectionGridInfo(mItemsBeans);
                            showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, carBaseImagePath, film_detection_ftl);
                            showFilmCircleView(mItemsBeans);//展示车型车身漆膜小圆点图标
                        }
                    }
                }
            }
        });
    }

    private void setFilmDetectionGridInfo(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        // A null or empty list keeps the previous adapter, so the grid still shows the former body
        // form's points.
        if (itemsBeans == null) {
            return;
        }
        if (itemsBeans.size() == 0) {
            return;
        }
        FilmDetectionBaseAdapter filmDetectionBaseAdapter = new FilmDetectionBaseAdapter(this, itemsBeans);
        film_detection_bgv.setAdapter(filmDetectionBaseAdapter);
    }

    private void setFilmDetectionLayoutSize() {
        // Uses a 600:650 width-to-height ratio with integer division; a 1080px-wide screen gives
        // 1080 * 650 / 600 = 1170px height.
        viewWidth = DeviceUtils.getScreenWidth(this);
        viewHeight = viewWidth * 650 / 600;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        film_detection_ftl.setLayoutParams(layoutParams);
    }


    //展示车型布局
    public void showFilmDetectionView(Context context, int emptyImgId, String url, final RelativeLayout bgLayout) {
        // Removes all child views, which are the markers, then loads the image as the layout
        // background. A null layout is ignored, and on failure the error image is used.
        if (bgLayout != null) {
            bgLayout.removeAllViews();
            RequestOptions options = new RequestOptions();
            options.error(emptyImgId);
            // Both caches are skipped, so every call fetches the image from the source even when
            // the path is the same as before.
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.placeholder(emptyImgId);
            Glide.with(context).load(url).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    bgLayout.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    bgLayout.setBackgroundDrawable(errorDrawable);
                }
            });
        }
    }

    private void showFilmCircleView(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        // A null or empty list adds nothing; otherwise markers are added against the stored layout
        // size.
        if (itemsBeans != null) {
            if (itemsBeans.size() == 0) {
                return;
            }
            //在上一个View显示出来时,动态添加上去的漆膜小圆钮点
            film_detection_ftl.addFilmItem(itemsBeans, viewWidth, viewHeight);
        }
    }

    /**
     * Removes itself on the first layout pass and then adds the markers once, after the layout has
     * been measured.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            film_detection_ftl.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            showFilmCircleView(mItemsBeans);
        }
    };

    private void initFilmInfo() {
        // An empty reportCode loads nothing at all. Otherwise a cached row is shown, and when no
        // row exists the server is asked.
        if (!TextUtils.isEmpty(reportCode)) {
            ArrayList<HashMap<String, Object>> arrayList = queryFilmInfo(reportCode);
            if (arrayList != null) {
                if (arrayList.size() > 0) {
                    showQueryFilmInfo(arrayList);
                } else {
                    requestFilmInfoApi();
                }
            } else {
                requestFilmInfoApi();
            }
        }
    }

    private void showQueryFilmInfo(ArrayList<HashMap<String, Object>> arrayList) {
        // Rebuilds the page from the first cached row. It falls back to the server when the JSON
        // is empty, does not parse, has no body forms, has no series, or the saved body form has
        // no image path.
        if (arrayList == null) {
            return;
        }
        if (arrayList.size() == 0) {
            return;
        }
        String dataBean = arrayList.get(0).get("databean").toString();
        if (TextUtils.isEmpty(dataBean)) {
            requestFilmInfoApi();
        } else {
            // The saved drop-down position is restored first, so the filter, grid and image below
            // use the same body form.
            int bodyFormPos = Integer.parseInt(arrayList.get(0).get("bodyformpos").toString());
            XCDropDownListView.setSelectPosition(bodyFormPos);
            Type type = new TypeToken<FilmDetectionInfoBean.DataBean>() {
            }.getType();
            Gson gson = new Gson();
            FilmDetectionInfoBean.DataBean response = gson.fromJson(dataBean, type);
            if (response != null) {
                mFilmDetectionInfoBean = response;
                List<FilmDetectionInfoBean.DataBean.DataListBean> dataListBeans = mFilmDetectionInfoBean.getDataList();
                if (dataListBeans == null) {
                    requestFilmInfoApi();
                    return;
                }
                if (dataListBeans.size() == 0) {
                    requestFilmInfoApi();
                    return;
                }
                List<FilmDetectionInfoBean.DataBean.NewSeriesBean> newSeriesBeans = mFilmDetectionInfoBean.getSeries();
                if (newSeriesBeans == null) {
                    // With no series the connect button is locked before the server is asked, and
                    // the same happens for an empty list just below.
                    mBtnFilmConnect.setClickable(false);
                    mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_unselected);
                    mBtnFilmConnect.setTextColor(Color.parseColor("#B9CFF2"));
                    requestFilmInfoApi();
                    return;
                }
                if (newSeriesBeans.size() == 0) {
                    mBtnFilmConnect.setClickable(false);
                    mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_unselected);
                    mBtnFilmConnect.setTextColor(Color.parseColor("#B9CFF2"));
                    requestFilmInfoApi();
                    return;
                }
                mBtnFilmConnect.setClickable(true);
                mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_selected);
                mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                // The saved position is used directly as the index into the body form list.
                bodyForm = dataListBeans.get(bodyFormPos).getBodyForm();
                String carBaseImagePath = dataListBeans.get(bodyFormPos).getCarBaseImagePath();
                if (TextUtils.isEmpty(carBaseImagePath)) {
                    requestFilmInfoApi();
                } else {
                    // Restores the saved readings and the device fields into the model; a row
                    // saved without readings keeps the current model values.
                    if (mFilmDetectionInfoBean.getOverlaps() != null) {
                        overlaps = mFilmDetectionInfoBean.getOverlaps();
                        filmDetectionModel.setParts(overlaps);//保存当前在本次漆膜中评定的车型参数
                        filmDetectionModel.setSeriesNameCH(mFilmDetectionInfoBean.getSeriesNameCH());
                        filmDetectionModel.setCarSeriesId(mFilmDetectionInfoBean.getCarSeriesId());
                        filmDetectionModel.setDeviceType(mFilmDetectionInfoBean.getDeviceType());
                    }
                    // Runs after the bean is restored, so its uploaded flag decides whether
                    // tapping is locked.
                    setUpFilmImportConfig();
                    mCarType.setText(newSeriesBeans.get(0).getBrandNameCH() + newSeriesBeans.get(0).getSeriesNameCH());
                    // The first cached series overrides the id just restored; unlike the server
                    // path, the name stored here has no brand name in front of it.
                    filmDetectionModel.setCarSeriesId(newSeriesBeans.get(0).getSeriesId() + "");
                    filmDetectionModel.setSeriesNameCH(newSeriesBeans.get(0).getSeriesNameCH() + "");
                    mItemsBeans = dataListBeans.get(bodyFormPos).getItems();
                    setFilmDetectionFilterInfo(dataListBeans);//设置当前图片的选项数据
                    setFilmDetectionGridInfo(mItemsBeans);//设置当前图片对应的keyGrid
                    // Baseline for change detection, taken from the restored drop-down text.
                    mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
                    showFilmDetectionView(this, R.mipmap.loading_default_img, carBaseImagePath, film_detection_ftl);
                    //绑定漆膜图片上的小圆点
                    film_detection_ftl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                }

            } else {
                requestFilmInfoApi();
            }
        }

    }

    private void setUpFilmImportConfig() {
        //如果说不是从设备上传数据则需要验证是否上传过漆膜数据
        if (!mFilmDetectionInfoBean.isUploadFilm() && (!isDisable) && (isEnableFirstFilmImport==1) && (!"6".equals(mFilmType))) {
            film_detection_ftl.setSignSwitch(false);
            film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                @Override
                public void onNoCarTypeSelected() {
                    DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                }
            });
        }
    }

    private void saveFilmInfo(final FilmDetectionInfoBean.DataBean filmDetectionInfoBean) {
        //在子线程中保存到数据库
        new Thread(new Runnable() {
            @Override
            public void run() {
                int UserId = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "UserId", 0);
                String memberCode = UserId + "";
                String memberName = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "UserName", "");
                int bodyFormPos = XCDropDownListView.getSelectPosition();
                Gson mGson = new Gson();
                String dataBean = mGson.toJson(filmDetectionInfoBean);
                ContentValues cv = new ContentValues();
                cv.put("key_id", reportCode);
                cv.put("reportCode", reportCode);
                cv.put("memberCode", memberCode);
                cv.put("memberName", memberName);
                cv.put("dataBean", dataBean);
                cv.put("bodyFormPos", bodyFormPos);
                // Only the insert count is logged; the result is not checked further.
                long count = dbHelper.insert(cv, tb_filmInfo);
                Log.i("FilmDetectionActivity->", count + "");
            }
        }).start();
    }

    private void updateFilmInfo(final FilmDetectionInfoBean.DataBean filmDetectionInfoBean) {
        //在子线程中更新数据库
        new Thread(new Runnable() {
            @Override
            public void run() {
                int UserId = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "UserId", 0);
                String memberCode = UserId + "";
                String memberName = SharedPrefersUtils.getValue(FilmDetectionActivity.this, "UserName", "");
                int bodyFormPos = XCDropDownListView.getSelectPosition();
                Gson mGson = new Gson();
                String dataBean = mGson.toJson(filmDetectionInfoBean);
                ContentValues cv = new ContentValues();
                cv.put("key_id", reportCode);
                cv.put("reportCode", reportCode);
                cv.put("memberCode", memberCode);
                cv.put("memberName", memberName);
                cv.put("dataBean", dataBean);
                cv.put("bodyFormPos", bodyFormPos);
                try {
                    long count = dbHelper.update(tb_filmInfo, cv, "reportcode=?", new String[]{reportCode});
                    Log.i("FilmDetectionActivity->", count + "");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private ArrayList<HashMap<String, Object>> queryFilmInfo(String reportCode) {
        //单引号转义，防止SQL注入
        String safeReportCode = String.valueOf(reportCode).replace("'", "''");
        String sql = "SELECT * FROM '" + tb_filmInfo + "' WHERE reportcode = '" + safeReportCode + "'";
        return dbHelper.queryBySqlReturnArrayList(sql);
    }

    private void updateFilmInfoStatus() {
        // Returns early when there are no points. Otherwise it first unchecks the film box on
        // every CloudDetectionEntryPhotoActivity in the app's stack, then checks it again through
        // updateCloudeDetectionFilmInfoStatus if any point has a colour value, if a device upload
        // succeeded, or if the bean holds readings.
        if (mItemsBeans != null) {
            if (mItemsBeans.size() == 0) return;
        } else return;
        // The uncheck runs directly on the calling thread, while the re-check below is posted to
        // the UI thread.
        Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
        if (!mActivities.empty()) {
            for (int i = 0; i < mActivities.size(); i++) {
                FragmentActivity fragmentActivity = mActivities.get(i);
                if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                    ((CloudDetectionEntryPhotoActivity) fragmentActivity).cloud_detection_film_cb.setChecked(false);
                }
            }
        }

        for (int i = 0; i < mItemsBeans.size(); i++) {
            String pointRepairType = mItemsBeans.get(i).getPointRepairType();
            String pointColourValue = mItemsBeans.get(i).getPointColourValue();
            if (!TextUtils.isEmpty(pointColourValue)) {
                updateCloudeDetectionFilmInfoStatus();
                break;
            }
        }
        if (isUpLoadDeviceFilmMessage) {//设备已经上传过图片了
            updateCloudeDetectionFilmInfoStatus();
            return;
        }
        if (mFilmDetectionInfoBean.getOverlaps() != null) {
            updateCloudeDetectionFilmInfoStatus();
        }


    }

    private void updateCloudeDetectionFilmInfoStatus() {
        // Checks the film box on every CloudDetectionEntryPhotoActivity in the stack, always on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
                if (!mActivities.empty()) {
                    for (int i = 0; i < mActivities.size(); i++) {
                        FragmentActivity fragmentActivity = mActivities.get(i);
                        if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                            ((CloudDetectionEntryPhotoActivity) fragmentActivity).cloud_detection_film_cb.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求服务器获取当前报告的漆膜点位数据
     */
    private void rejectRequestFilmPointApi() {
        // Fetches the points already saved for this report and draws them over the returned image.
        // A Customize value of 0 or more marks the bean as uploaded and opens tapping; device data
        // can also set the series, the body form and the checked points.
        if (!TextUtils.isEmpty(reportCode)) {
            filmDetectionModel.getFilmPointDataModel(this, reportCode, new InterfaceManage.ICallBackResult() {
                @Override
                public void onCallBackResultSuccess(Object o) {

                    FilmPointDataBean.DataBean dataBean = (FilmPointDataBean.DataBean) o;
                    if (dataBean != null) {
                        // This path is drawn even when empty or null; the Glide request then falls
                        // back to the error image.
                        String photoPath = dataBean.getPhotoPath();//漆膜图地址
                        if (dataBean.getDeviceData() != null) {
                            if (dataBean.getDeviceData().getCustomize() != null) {
                                int d = dataBean.getDeviceData().getCustomize().getD();
                                // With d of 0 or more the bean counts as uploaded, so
                                // setUpFilmImportConfig will not lock tapping.
                                if (d >= 0) {
                                    //上传过漆膜数据
                                    mFilmDetectionInfoBean.setUploadFilm(true);
                                    setUpFilmImportConfig();
                                    if (!isDisable) {
                                        film_detection_ftl.setSignSwitch(true);
                                        film_detection_ftl.setCarTypeSelecterListener(null);
                                    }
                                }
                            }
                        }

                        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, photoPath, film_detection_ftl);
                        showFilmCircleView(mItemsBeans);
                        FilmPointDataBean.DataBean.DeviceDataBean deviceData = dataBean.getDeviceData();
                        if (deviceData != null) {
                            // The saved body form replaces the current one even when the lookup
                            // below finds no matching entry.
                            bodyForm = deviceData.getBodyForm();

                            // Series id 0 leaves the current series untouched. Otherwise the saved
                            // series replaces it with brand id 0 and an empty brand name.
                            if (deviceData.getSeriesId() != 0) {
                                filmDetectionModel.setCarSeriesId(deviceData.getSeriesId() + "");
                                filmDetectionModel.setSeriesNameCH(deviceData.getSeriesNameCH());
                                mCarType.setText(deviceData.getSeriesNameCH());
                                saveUserSelectCarSeries(deviceData.getSeriesNameCH(), deviceData.getSeriesId(), 0, "");
                                if (!isDisable) {
                                    mBtnFilmConnect.setClickable(true);
                                    mBtnFilmConnect.setBackgroundResource(R.drawable.check_bg_film_detect_selected);
                                    mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                            // Moves the drop-down and grid to the saved body form before the saved
                            // readings are applied to mItemsBeans.
                            setFilmFilterChecked(deviceData);
                            FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customize = deviceData.getCustomize();
                            setFilmPointChecked(customize);
                        }
                    }
                }

                @Override
                public void onCallBackResultFailure(String errMsg) {
                    // On failure, for the listed types, it draws the first body form's base image
                    // and markers, shows the error, and then asks for a car model or locks tapping
                    // for a first import.
                    if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3")|| mFilmType.equals("5")|| mFilmType.equals("6")|| mFilmType.equals("4")|| mFilmType.equals("8"))) {
                        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, mFilmDetectionInfoBean.getDataList().get(0).getCarBaseImagePath(), film_detection_ftl);
                        showFilmCircleView(mItemsBeans);
                        DialogUtils.showToast(FilmDetectionActivity.this, errMsg);
                        if (mNewSeriesBeans == null || mNewSeriesBeans.size() <= 0) {
                            if (!isDisable) {
                                DialogUtils.showToast(FilmDetectionActivity.this, "请选择车辆型号");
                            }
                        } else {
                            if ((!isDisable) && isEnableFirstFilmImport==1 && (!mFilmType.equals("6"))) {
                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        isNotImportFilm = true;
                                        DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    private void setFilmFilterChecked(FilmPointDataBean.DataBean.DeviceDataBean deviceData) {
        // Finds the first body form whose code equals the saved one and makes it current in the
        // drop-down, the points and the grid; with no match, nothing changes.
        if (deviceData != null) {
            String mBodyForm = deviceData.getBodyForm();
            if (mFilmDetectionInfoBean != null) {
                List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = mFilmDetectionInfoBean.getDataList();
                if (dataList == null) return;
                if (dataList.size() == 0) return;
                for (int i = 0; i < dataList.size(); i++) {
                    String bodyForm = dataList.get(i).getBodyForm();
                    if (!TextUtils.isEmpty(mBodyForm) && !TextUtils.isEmpty(bodyForm)) {
                        if (mBodyForm.equals(bodyForm)) {
                            XCDropDownListView.setSelectPosition(i);
                            setFilmDetectionFilterInfo(dataList);
                            mItemsBeans = dataList.get(i).getItems();
                            setFilmDetectionGridInfo(mItemsBeans);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void setFilmPointChecked(FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customize) {
        // Lets the model mark the saved readings on the current points, then adds the markers
        // again; a null Customize or a null point list does nothing.
        if (customize != null) {
            if (mItemsBeans != null) {
                filmDetectionModel.setFilmPointChecked(mItemsBeans, customize);
                showFilmCircleView(mItemsBeans);
            }
        }

    }

    /**
     * Reports a change when any point has a colour value, when a device upload succeeded, or when
     * the drop-down text differs from the baseline. For example, a baseline of "A" with the
     * current text "B" returns true even when no point has a value.
     */
    public boolean checkUserOption() {
        if (mItemsBeans != null) {
            if (mItemsBeans.size() > 0) {
                for (int i = 0; i < mItemsBeans.size(); i++) {
                    String pointRepairType = mItemsBeans.get(i).getPointRepairType();
                    String pointColourValue = mItemsBeans.get(i).getPointColourValue();
                    if (!TextUtils.isEmpty(pointColourValue)) {
                        return true;
                    }
                }
            }
        }
        // Only reached when no point has a colour value, so a successful device upload still
        // counts as a change.
        if (isUpLoadDeviceFilmMessage) return true;
        //判断是否更改了车型部位
        String currentLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
        if (!currentLVSelectContent.equals(mDropDownLVSelectContent)) return true;
        return false;
    }

    private void updateFilmData(boolean isToast) {
        // View-only types finish without saving or uploading. Others save to the local table
        // first, then upload only when there are points and changes. isToast true adds the dialog
        // and result toasts; with isToast false, each result ends the page.
        if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3")|| mFilmType.equals("5")|| mFilmType.equals("8"))) {
            finish();
        } else {
            //首先保存已经加载的数据到数据库
            saveDataToDataBase();
            // With isToast true and nothing to send, the page stays open; only the silent exit
            // finishes here.
            if (mItemsBeans != null && mItemsBeans.size() > 0 && checkUserOption()) {
                if (isToast) {
                    mCypLoadingDialog = DialogUtils.showLoadingDialog(this, getString(R.string.check_common_upload_loading));
                }
                JSONObject mJSONObject = filmDetectionModel.setUpLoadFilmJSONObjectData(reportCode, bodyForm, mItemsBeans);
                if (mJSONObject != null) {
                    filmDetectionModel.upLoadFilmInfo(this, mJSONObject, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            FilmDetectionUpLoadResultBean.DataBean resultBean = (FilmDetectionUpLoadResultBean.DataBean) o;
                            Log.i("FilmDetectionActivity->", resultBean + "");
                            String photoPath = resultBean.getPhotoPath();
                            if (!TextUtils.isEmpty(photoPath)) {
                                // The uploaded flag is set only once a device type has been
                                // chosen.
                                if (filmDetectionModel.getDeviceType() != null) {
                                    mFilmDetectionInfoBean.setUploadFilm(true);
                                }
                                List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = mFilmDetectionInfoBean.getDataList();
                                // The returned image path replaces the base image of the
                                // drop-down's current entry, so the cache save right after stores
                                // the new path.
                                dataList.get(XCDropDownListView.getSelectPosition()).setCarBaseImagePath(photoPath);
                                updateFilmInfoStatus();
                                saveDataToDataBase();//提交数据完成之后，先存储本地的一份数据。
                            }
                            // With a dialog, success finishes the page only when a path came back;
                            // an empty path shows a toast and keeps the page open.
                            if (isToast) {
                                if (mCypLoadingDialog != null) {
                                    if (mCypLoadingDialog.isShowing()) {
                                        mCypLoadingDialog.dismiss();
                                    }
                                }
                                if (!TextUtils.isEmpty(photoPath)) {
                                    DialogUtils.showToast(FilmDetectionActivity.this, "提交成功！");
                                    finish();
                                } else {
                                    DialogUtils.showToast(FilmDetectionActivity.this, "提交异常！");
                                }
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(String errorInfo, Exception e) {
                            // A failed upload keeps the page open when isToast is true and shows
                            // the error text or a fallback toast; a silent exit still finishes.
                            if (isToast) {
                                if (mCypLoadingDialog != null) {
                                    if (mCypLoadingDialog.isShowing()) {
                                        mCypLoadingDialog.dismiss();
                                    }
                                }
                                if (TextUtils.isEmpty(errorInfo)) {
                                    DialogUtils.showToast(FilmDetectionActivity.this, "提交异常！");
                                } else {
                                    DialogUtils.showToast(FilmDetectionActivity.this, errorInfo);
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
            } else if (!isToast) {
                finish();
            }
        }

    }


    //保存当前的数据到数据库
    private void saveDataToDataBase() {
        // Does nothing while the bean is null, or when the type is empty or "6". Otherwise a
        // background thread looks up the report's row and starts a second thread to update or
        // insert it.
        if (mFilmDetectionInfoBean != null) {
            //先判断数据库中有没数据，有则更新无则存储
            if (!TextUtils.isEmpty(mFilmType) && !mFilmType.equals("6")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<HashMap<String, Object>> arrayList = queryFilmInfo(reportCode);
                        if (arrayList != null && arrayList.size() > 0) {
                            updateFilmInfo(mFilmDetectionInfoBean);
                        } else {
                            saveFilmInfo(mFilmDetectionInfoBean);
                        }
                    }
                }).start();

            }

        }
    }

    //获取新的漆膜图（重选车型或者连接设备的时候进行调用）
    public void getNewFilmMessageImage() {
        // Uploads the current readings for the current body form and series, then shows the
        // returned image. Success with a path opens tapping, sets the device-upload flag, restores
        // the unsubmitted body form, stores the path, and adds markers after layout. In both
        // success cases the baseline text is reset.
        mFilmDetectionDialog = DialogUtils.showLoadingDialog(this, getString(R.string.check_film_upload_loading));
        // A null JSON skips the request, and in that case the loading dialog shown above is left
        // open.
        JSONObject mJSONObject = filmDetectionModel.setUpLoadFilmJSONObjectData(reportCode, bodyForm, mItemsBeans);
        if (mJSONObject != null) {
            filmDetectionModel.upLoadFilmInfo(this, mJSONObject, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    //情况1:漆仪通讯成功,服务器导入成功
                    FilmDetectionUpLoadResultBean.DataBean resultBean = (FilmDetectionUpLoadResultBean.DataBean) o;
                    if (mFilmDetectionDialog != null) {
                        if (mFilmDetectionDialog.isShowing()) {
                            mFilmDetectionDialog.dismiss();
                        }
                    }
                    String photoPath = resultBean.getPhotoPath();//漆膜图地址
                    // An empty path counts as a failure: the page stays as it was apart from the
                    // baseline update below.
                    if (TextUtils.isEmpty(photoPath)) {
                        DialogUtils.showToast(FilmDetectionActivity.this, "获取漆膜图失败！");
                    } else {
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);
                        isUpLoadDeviceFilmMessage = true;
                        // Runs before the new path is stored, so an abandoned body form is
                        // restored from its copy first.
                        switchCarAppearanceAndSubmit();
                        if (filmDetectionModel.getDeviceType() != null) {
                            mFilmDetectionInfoBean.setUploadFilm(true);
                        }
                        List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = mFilmDetectionInfoBean.getDataList();
                        // The path goes into the entry at the drop-down's current index.
                        dataList.get(XCDropDownListView.getSelectPosition()).setCarBaseImagePath(photoPath);

                        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img, photoPath, film_detection_ftl);
                        //绑定漆膜图片上的小圆点
                        film_detection_ftl.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    }
                    mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
                }

                @Override
                public void onFailure(String errorInfo, Exception e) {
                    //情况2:漆仪通讯成功,服务器导入失败
                    if (mFilmDetectionDialog != null) {
                        if (mFilmDetectionDialog.isShowing()) {
                            mFilmDetectionDialog.dismiss();
                        }
                    }
                    // Every failure shows the error text. Only a message longer than 4 characters
                    // also opens tapping and clears the readings held in the model.
                    DialogUtils.showToast(FilmDetectionActivity.this, errorInfo);
                    if (errorInfo != null) {
                        if (errorInfo.length() > 4) {
                            film_detection_ftl.setSignSwitch(true);
                            film_detection_ftl.setCarTypeSelecterListener(null);
                            filmDetectionModel.clearData();//清除已导入的数据
                        }
                    }

                }
            });
        }
    }

    //如果切换了车身外观，则用备份数据还原之前选中外观的数据
    private void switchCarAppearanceAndSubmit() {
        // Only acts when the drop-down text differs from the baseline. Every entry named like the
        // baseline is replaced with a fresh copy of its original points from the copy list,
        // discarding values read into it, and the drop-down is then refilled. For example, with
        // baseline "A" and current "B", entry "A" is reset and "B" keeps its data.
        if (mFilmDetectionInfoBean != null) {
            String currentLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
            if (!currentLVSelectContent.equals(mDropDownLVSelectContent)) {
                for (int i = 0; i < mFilmDetectionInfoBean.getDataList().size(); i++) {
                    if (mFilmDetectionInfoBean.getDataList().get(i).getBodyFormName().equals(mDropDownLVSelectContent)) {
                        FilmDetectionInfoBean.DataBean.DataListBean copyBean = findCopyBean(mDropDownLVSelectContent);
                        // Without a stored copy the entry is left as it is.
                        if (copyBean == null) continue;
                        FilmDetectionInfoBean.DataBean.DataListBean dataListBean = new FilmDetectionInfoBean.DataBean.DataListBean();
                        List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeanList = new ArrayList<>();
                        if (copyBean.getItems() != null && copyBean.getItems().size() > 0) {
                            for (int j = 0; j < copyBean.getItems().size(); j++) {
                                FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                                itemsBean.setPointRepairType(copyBean.getItems().get(j).getPointRepairType());
                                itemsBean.setPointNumber(copyBean.getItems().get(j).getPointNumber());
                                itemsBean.setPointName(copyBean.getItems().get(j).getPointName());
                                itemsBean.setPointColourValue(copyBean.getItems().get(j).getPointColourValue());
                                itemsBean.setPointCode(copyBean.getItems().get(j).getPointCode());
                                itemsBean.setCheckItemCode(copyBean.getItems().get(j).getCheckItemCode());
                                itemsBean.setAxisY(copyBean.getItems().get(j).getAxisY());
                                itemsBean.setAxisX(copyBean.getItems().get(j).getAxisX());
                                itemsBeanList.add(itemsBean);
                            }
                        }
                        dataListBean.setItems(itemsBeanList);
                        dataListBean.setBodyFormName(copyBean.getBodyFormName());
                        dataListBean.setBodyForm(copyBean.getBodyForm());
                        dataListBean.setCarBaseImagePath(copyBean.getCarBaseImagePath());
                        mFilmDetectionInfoBean.getDataList().set(i, dataListBean);
                    }
                }
                //刷新页面数据
                setFilmDetectionFilterInfo(mFilmDetectionInfoBean.getDataList());
            }
        }
    }

    /**
     * Returns the first copy whose name equals bodyFormName, or null when the copy list is missing
     * or has no match.
     */
    private FilmDetectionInfoBean.DataBean.DataListBean findCopyBean(String bodyFormName) {
        List<FilmDetectionInfoBean.DataBean.DataListBean> copyList = mFilmDetectionInfoBean.getDataCopyList();
        if (copyList != null) {
            for (FilmDetectionInfoBean.DataBean.DataListBean copyBean : copyList) {
                if (bodyFormName.equals(copyBean.getBodyFormName())) return copyBean;
            }
        }
        return null;
    }

    //连接蓝牙设备
    private void connectBlueTooth(final int mUserCheckPosition) {
        // Registers every device callback with this page, then starts scanning. The position
        // chosen in the dialog picks the device type and the index adjustment in readIng.
        DeviceCheckCore.getDeviceCheckCore()
                .setDeviceType(mUserCheckPosition)
                .onCallBackListener(this, new OnBuleToothDeviceFoundListener() {

                    @Override
                    public void onDeviceFound(List<String> deviceList) {

                    }

                    @Override
                    public void onDeviceFoundFinish(List<String> deviceList) {
                    }

                    @Override
                    public void onDeviceNotFound() {
                        DialogUtils.showLongToast(FilmDetectionActivity.this, "蓝牙设备未找到");
                    }

                    @Override
                    public void onDeviceLost() {
                        Log.e("tag", "蓝牙连接丢失");
                        mDetectTips.setText(R.string.check_film_detection_tips);
                        showConnectBtn(View.VISIBLE, View.GONE);
                        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                        DialogUtils.showToast(FilmDetectionActivity.this, "蓝牙连接丢失");
                    }

                    @Override
                    public void connected(String deviceName) {
                        afterFilmConnectedUpdateUI(deviceName, mUserCheckPosition);
                    }

                    @Override
                    public void connected(String deviceName, String macAdress) {
                        afterFilmConnectedUpdateUI(deviceName, mUserCheckPosition);
                    }

                    @Override
                    public void connecting(String deviceName) {
                        // The connecting dialog appears only for a named device; dismissing it
                        // early unregisters the receiver while isInterruptImport is still true.
                        if (!TextUtils.isEmpty(deviceName)) {
                            mBlueToothDialog.show();

                        }
                    }


                    @Override
                    public void connecting(String deviceName, String macAdress) {
                        if (!TextUtils.isEmpty(deviceName)) {
                            mBlueToothDialog.show();

                        }
                    }

                    @Override
                    public void connectionLost() {
                        Log.e("tag", "设备丢失");
                        // The flag is cleared before dismissing, so the dialog's dismiss listener
                        // does not unregister; the receiver is then unregistered explicitly a few
                        // lines below.
                        isInterruptImport = false;
                        if (mBlueToothDialog.isShowing()) {
                            mBlueToothDialog.dismiss();
                        }
                        mDetectTips.setText(R.string.check_film_detection_tips);
                        showConnectBtn(View.VISIBLE, View.GONE);
                        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                        DialogUtils.showToast(FilmDetectionActivity.this, "连接失败，请重新连接");

                    }

                    @Override
                    public void connectionFail() {
                        mDetectTips.setText(R.string.check_film_detection_tips);
                        Log.e("tag", "连接失败");
                        isInterruptImport = false;
                        if (mBlueToothDialog.isShowing()) {
                            mBlueToothDialog.dismiss();
                        }
                        showConnectBtn(View.VISIBLE, View.GONE);

                        DialogUtils.showToast(FilmDetectionActivity.this, "请点击“连接漆膜仪” 找到匹配的设备名称");
                        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                    }

                    // Each reading is [index, value]. Positions 1, 2 and 3 send one-based indexes,
                    // and position 0 sends zero-based ones. For example, ["3","12"] from position
                    // 1 stores "12" under parts[2], and from position 0 under parts[3]. An empty
                    // value only sets isHasEmptyData.
                    @Override
                    public void readIng(String[] strings) {
                        Log.e("data=", strings[0] + " == " + strings[1] + strings[1].toString().length());
                        if (!TextUtils.isEmpty(strings[1])) {
                            //部分设备的索引从1开始
                            if (mUserCheckPosition == 1 || mUserCheckPosition == 2 || mUserCheckPosition == 3) {
                                index = Integer.parseInt(strings[0]) - 1;
                            } else {
                                index = Integer.parseInt(strings[0]);
                            }
                            if (!TextUtils.isEmpty(strings[1])) {
                                overlaps.put(parts[index], strings[1]);
                            }
                        } else {
                            isHasEmptyData = true;
                        }
                    }

                    @Override
                    public void readOver() {
                        mDetectTips.setText(R.string.check_film_detection_tips);
                        showConnectBtn(View.VISIBLE, View.GONE);
                        if (!isHasEmptyData) {
                            filmDetectionModel.setParts(overlaps);//设置所有评分数据，上传服务器
                            getNewFilmMessageImage();
                            DialogUtils.showToast(FilmDetectionActivity.this, "漆膜数据读取完毕");
                            DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                        } else {
                            isHasEmptyData = false;
                            DialogUtils.showToast(FilmDetectionActivity.this, "数据不全，请重连漆膜仪导入数据！");
                            DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                        }
                    }
                });
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(this);
    }

    private void afterFilmConnectedUpdateUI(String deviceName, int UserCheckPosition) {
        // An empty device name changes nothing. Otherwise it stores the name in the model, closes
        // the dialog without disconnecting, shows the tip for the chosen position, and swaps the
        // connect button for the import button.
        if (!TextUtils.isEmpty(deviceName)) {
            filmDetectionModel.setSn(deviceName);//存储sn
            isInterruptImport = false;//连接成功后关闭弹窗时不断开蓝牙
            mBlueToothDialog.dismiss();
            switch (UserCheckPosition) {
                case 0:
                    mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_df_device_name)));
                    break;
                case 1:
                    mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_dt_device_name)));
                    break;
                case 2:
                    mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_otc_device_name)));
                    break;
                case 3:
                    mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_df_three_device_name)));
                    break;
            }

            showConnectBtn(View.GONE, View.VISIBLE);
            DialogUtils.showToast(FilmDetectionActivity.this, deviceName + "已连接");
        }
    }


    private void showConnectBtn(int connectVisible, int imporVisible) {
        // The two arguments set the visibility of the connect button and of the import button.
        mBtnFilmConnect.setVisibility(connectVisible);
        mBtnFilmConnectImport.setVisibility(imporVisible);
    }

    private Dialog blueToothConnectDialog(String str) {
        // Builds the connecting dialog. Because outside taps cancel it, any close while
        // isInterruptImport is true, such as a user cancel during connecting, unregisters the
        // device receiver.
        Dialog mDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_copy_report_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_tv_right);
        ProgressBar bar = (ProgressBar) view.findViewById(R.id.loading_pb);
        textView.setText(str);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isInterruptImport) {
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                }
            }
        });
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 33333, only Activity.RESULT_OK (-1) is passed to DeviceCheckCore; every
        // other result and request is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 33333:
                if (resultCode == -1) {
                    DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
                }
                break;


        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key triggers the silent submit of updateFilmData, which finishes the page on
        // most of its paths. Because this method returns true for every event without calling
        // super, no key reaches the views or the default back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
            //点击返回键上传已经选择的漆膜信息，不显示加载框。
            updateFilmData(false);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops bus events, resets the shared model so the next page starts clean, and releases
        // the device receiver before the base cleanup.
        RxBus2.get().unregister(this);
        if (filmDetectionModel != null) {
            filmDetectionModel.resetFilmDetection();
        }
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(this);
        super.onDestroy();
    }

}
