/*
 * Shows a list of inspection photos full screen in a pager. Depending on the flag and type it was
 * started with, it lets the user add remarks by typing or dictation, attach defect values picked
 * in a search fragment, open a signature screen, or only read reject reasons. The list arrives in
 * the Intent extras, and every edit is written into the CameraBean of the current pager item. The
 * whole list is posted back over RxBus2 when the screen is left, or handed to the camera screen on
 * retake. onCreate must read the extras before the guide, listeners and speech objects are set up,
 * because they rely on the list, its first bean's switches and the keyboard helper. RxBus2 events
 * can replace the list or the current photo's defect data while the screen is open; each change is
 * followed by a pager rebuild and a redraw through setVpSwitch.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.cameras.utils.MemoryUtils;
import com.velvimex.cypcloudcheck.cameras.utils.Utils;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.adapter.PhotoPagerAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.event.RxBusDefectEvent;
import com.velvimex.cypcloudcheck.checks.fragment.CheckSearchDefectFragment;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.JsonParser;
import com.velvimex.cypcloudcheck.checks.utils.SoftKeyBoardUtils;
import com.velvimex.cypcloudcheck.checks.utils.UILayoutUtils;
import com.velvimex.cypcloudcheck.checks.view.HackyViewPager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;

/**
 * 查看大图
 */
@NBSInstrumented
public class PhotoSeeActivity extends BaseActivity {
    /**
     * Log tag, also used when the speech listener logs raw recognition results and the init code.
     */
    public static final String TAG = PhotoSeeActivity.class.getSimpleName();
    /**
     * Name of the private SharedPreferences file opened in initSpeech. beginToSpeak and setParam
     * read the dialog switch, translation switch, language, endpoint and punctuation settings from
     * it, and fall back to their built-in defaults when a key is absent.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.check_photoseep_parent_layout)
    RelativeLayout mCheckPhotoseeParentLayout;
    @BindView(R2.id.photo_see_hvp)
    public HackyViewPager photo_see_hvp;
    /**
     * Reject panel. setRejectReason shows it with the photo's reject reason for type 31006, and
     * setRejectSeeAndClose shows it for types 31007 and 31008; both hide it when the reason is
     * empty.
     */
    @BindView(R2.id.photo_see_reject_ll)
    public LinearLayout photo_see_reject_ll;
    @BindView(R2.id.photo_see_reject_tv)
    public TextView photo_see_reject_tv;

    @BindView(R2.id.check_photo_see_bottom_scroll)
    ScrollView check_photo_see_bottom_scroll;
    /**
     * Holds one label per entry of mDefectVauleList. setUpDefectValueLayout fills it, and clears
     * and hides it when that list is empty.
     */
    @BindView(R2.id.check_defect_container)
    LinearLayout check_defect_container;
    /**
     * Opens the signature remark screen for the current photo. initDefectConfig shows it only when
     * voice and text remarks are switched on.
     */
    @BindView(R2.id.check_photo_add_defect_img_btn)
    ImageView photo_add_defect_img_btn;
    /**
     * Page counter in the form position/total, written by setVpSwitch on every page change.
     */
    @BindView(R2.id.photo_see_current_page_tv)
    public TextView photo_see_current_page_tv;

    @BindView(R2.id.photo_see_bottom_layout)
    public RelativeLayout photo_see_bottom_layout;

    @BindView(R2.id.check_voice_normal_input_rl)
    RelativeLayout check_voice_normal_input_rl;
    @BindView(R2.id.photo_see_voice_iv)
    public ImageView photo_see_voice_iv;
    /**
     * Single-line remark and search field. Its text watcher shows the search fragment and the
     * upload button while it holds text. It is cleared on page change, after an upload and after a
     * dictation produces text.
     */
    @BindView(R2.id.photo_see_input_edt)
    public EditText photo_see_input_edt;

    /**
     * Add-defect button. initDefectConfig resizes and restyles it: a small right-aligned button
     * when remarks are on, a full-width bar when they are off.
     */
    @BindView(R2.id.photo_see_add_defect_btn)
    TextView photo_see_add_defect_btn;

    /**
     * The right margin of this container makes room for the buttons beside it: 10 dp with none, 50
     * dp with the upload button and 125 dp with the add-defect button.
     */
    @BindView(R2.id.photo_see_input_ll)
    public LinearLayout photo_see_input_ll;//输入容器

    //输入备注
    @BindView(R2.id.photo_see_input_single_ll)
    public LinearLayout photo_see_input_single_ll;

    /**
     * The close and complete controls below belong to the full-screen remark editor
     * photo_see_input_single_ll, which setInputLayout opens. Closing it restores the toolbar
     * without saving; completing it saves the text as the remark.
     */
    @BindView(R2.id.photo_see_input_close_iv)
    public ImageView photo_see_input_close_iv;

    @BindView(R2.id.photo_see_edit_input_edt)
    public EditText photo_see_edit_input_edt;

    @BindView(R2.id.photo_see_input_complete_iv)
    public TextView photo_see_input_complete_iv;
    /**
     * Upload action, visible while the input field has text. Tapping it stores the text as the
     * photo's remark or, when a search result is selected, stores the selected values as the
     * photo's defect data.
     */
    @BindView(R2.id.photo_see_upload_tv)
    public TextView photo_see_upload_tv;

    @BindView(R2.id.photo_see_input_complete_btn)
    public Button photo_see_input_complete_btn;
    /**
     * Shows the stored remark of the current photo. Tapping it while the bottom bar is visible
     * loads the remark back into the input field for editing.
     */
    @BindView(R2.id.photo_see_input_content_ll)
    public LinearLayout photo_see_input_content_ll;//备注容器
    @BindView(R2.id.photo_see_input_content_tv)
    public TextView photo_see_input_content_tv;//备注内容

    /**
     * Container into which iCallBackCode adds the search fragment. The fragment stays hidden until
     * the input field holds 2 to 9 characters and search is switched on.
     */
    @BindView(R2.id.check_search_defect)
    FrameLayout check_search_defect;

    /**
     * First guide image. Together with the second image, the overlay layout and the next button it
     * forms the one-time guide that initGuide shows for flag 31002.
     */
    @BindView(R2.id.photo_see_browse_img_guide)
    ImageView mBrowseImgGuide;

    @BindView(R2.id.photo_see_browse_img_guide_second)
    ImageView mBrowseImgGuideSecond;

    @BindView(R2.id.photo_see_guide_layout)
    FrameLayout mGuideFragmentLayout;

    @BindView(R2.id.photo_see_follow_people_next)
    TextView mFollowPeopleNextTv;

    /**
     * Search data delivered by CommonModel.initSearchDefect through iCallBackCode. It is only set
     * once that call reports success.
     */
    private CheckGetPhotoDefectFullInfoBean mFullInfoBean;

    /**
     * Stays null until the search data arrives. Each use is guarded by a null check, so typing
     * before then shows no suggestions and uploads store plain remarks.
     */
    private CheckSearchDefectFragment mCheckSearchDefectFragment;

    /**
     * Photos shown by the pager and the only place where edits are kept. RxBus2 refreshes can
     * replace it. After initPhotoSee it is not null, because a missing or empty extra becomes an
     * empty list.
     */
    private List<CameraBean> mCameraBeanList;
    private int mPhotoSeePosition;//当前显示图片位置
    /**
     * Flow flag from the extras. The code branches on 31001 (view and retake only) and 31002
     * (remarks, defects, guide and search). With any other value initGuide sets up no pager and
     * retake only finishes the screen.
     */
    private int mCameraFlag;//流程控制
    /**
     * mVoiceTextRemarks, mEnableSelect and mEnableSearch are copied from the first bean only and
     * count as switched on when equal to 1.
     */
    private int mVoiceTextRemarks;//语音备注
    private int mEnableSelect;//手动添加检测项开关
    private int mEnableSearch;//检测项搜索
    /**
     * Report code taken from the first bean. It is passed to the search-data request and to the
     * add-defect route.
     */
    private String mReportCode;//报告编码
    /**
     * Selects the reject display in setVpSwitch: 31006 uses setRejectReason, 31007 and 31008 use
     * setRejectSeeAndClose, and anything else falls back to the mCameraFlag layout.
     */
    private int mType;

    /**
     * Area of the current photo's defect data: 0 appearance, 1 interior, 2 skeleton.
     * getPhotoDefectInfo sets it. upDateDefectValue uses it to find the list to delete from, and
     * the add-defect route receives it as tabIndex.
     */
    private int defaultTabIndex = 0;
    /**
     * Label texts for the current photo, each made of the check item name followed by one value.
     * setAdditionalPhotoTitle rebuilds it on every refresh, and its order matches the value list,
     * so a label's index is also its value's index.
     */
    private List<String> mDefectVauleList;

    /**
     * Preference key that records that the guide was finished, so initGuide shows the guide only
     * until the user completes it once.
     */
    public static final String PHOTO_SEE_GUIDE = "photo_see_guide";

    /**
     * Keyboard helper bound to the input field. It must exist before setListener runs, since
     * setListener registers its callback without a null check.
     */
    private SoftKeyBoardUtils mSoftKeyBoardUtils;

    /**
     * Receives the search data. On success it builds the search fragment from that data and adds
     * it to its container in a hidden state, ready for the text watcher to show.
     */
    InterfaceManage.ICallBack iCallBackCode = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object msg) {
            mFullInfoBean = (CheckGetPhotoDefectFullInfoBean) msg;
            mCheckSearchDefectFragment = CheckSearchDefectFragment.newInstance(mFullInfoBean);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The check keeps the add and hide steps from running for a fragment already attached;
            // the commit below runs either way.
            if (!mCheckSearchDefectFragment.isAdded()) { // 先判断是否被add过
                transaction.setCustomAnimations(R.anim.check_fragment_bottom_enter, R.anim.check_fragment_bottom_out);
                transaction.add(R.id.check_search_defect, mCheckSearchDefectFragment, "f1");
                // Hidden right after being added, so the list appears only when the text watcher
                // shows it for a typed query.
                transaction.hide(mCheckSearchDefectFragment);
            }
            // commitAllowingStateLoss lets the transaction go through even if the request returns
            // after the activity saved its state, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onCallBackFailure(String msg) {
            // On failure the message is toasted and the fragment stays null, so search stays
            // unavailable for this screen.
            DialogUtils.showToast(PhotoSeeActivity.this, msg);
        }
    };

    /**
     * Drives the per-photo refresh: each page selection redraws the title, counter, labels and
     * panels for that photo.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.e("tag", position + "---");
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // The keyboard is closed and the shared input field emptied so that text typed for one
            // photo is not uploaded against the next.
            Utils.closeSoftKeyboard(PhotoSeeActivity.this);
            // Emptying the field also runs the text watcher's empty branch, which hides the search
            // fragment and the upload button and restores the margins.
            photo_see_input_edt.setText("");
            setVpSwitch(mCameraBeanList, position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }
    };

    /**
     * Order matters: initPhotoSee reads the extras and builds the keyboard helper, initGuide then
     * sets up the pager (or the guide), setListener needs the keyboard helper, and initSpeech
     * prepares the recognizer used by the voice button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initPhotoSee();
        initGuide();
        setListener();
        initSpeech();
        NBSTraceEngine.exitMethod();
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_photo_see;
    }

    @Override
    protected void init() {

        // The right toolbar text is the retake action handled in onClickToolbarRightText.
        setToobarRightText("重拍");
        setLayoutMarginTop(mCheckPhotoseeParentLayout);
    }

    /**
     * Back from the toolbar: the fast double-click guard stops a second tap from posting the list
     * twice.
     */
    @Override
    protected void onClickToolbarLeft() {//返回
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // The list is posted before finishing so the screen that opened this one receives the
        // remarks and defect data edited here.
        sendPhotoSeeInfo(false);
        finish();
    }

    /**
     * Retake: reopens the camera with the current list and finishes this screen. Fast double taps
     * are ignored.
     */
    @Override
    protected void onClickToolbarRightText() {//右边文字点击事件
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        switch (mCameraFlag) {
            case 31001:
                int clickPhotoPosition = photo_see_hvp.getCurrentItem();
                // Flag 31001 passes the list as it is, together with the photo currently shown.
                CameraImplActivity.startCameraImplActivity(PhotoSeeActivity.this, 31001,
                        mCameraBeanList, clickPhotoPosition, mType);

                break;
            case 31002:
                // An empty list starts nothing, but the screen still finishes below.
                if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                    int currentItem = photo_see_hvp.getCurrentItem();
                    String photoGroupCode = mCameraBeanList.get(0).getPhotoGroupCode();
                    List<CameraBean> intentCameraBeanList = new ArrayList<>();
                    // The camera gets a copy of the list, so the extra bean added next does not
                    // change mCameraBeanList itself.
                    intentCameraBeanList.addAll(mCameraBeanList);
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoGroupCode(photoGroupCode);
                    // The extra bean carries only the group code of the first photo and the marker
                    // code CAMERA_ADD_ICON, and it is appended after every real photo.
                    cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                    intentCameraBeanList.add(cameraBean);
                    CameraImplActivity.startCameraImplActivity(PhotoSeeActivity.this, 31002, intentCameraBeanList,
                            photoGroupCode, currentItem, mType);
                }
                break;
            default:
                break;
        }

        // Reached in every branch, including unknown flags, so retake always closes this viewer.
        finish();
    }

    /**
     * Reads the extras, registers for RxBus2 events and prepares the keyboard helper. Everything
     * later relies on the list and switches set here.
     */
    private void initPhotoSee() {
        // Registration is paired with the unregister call in onDestroy; without it, neither
        // subscriber method below would receive events.
        RxBus2.get().register(this);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mCameraBeanList = (List<CameraBean>) mBundle.getSerializable("mCameraBeanList");
            mPhotoSeePosition = mBundle.getInt("mPhotoSeePosition");
            mCameraFlag = mBundle.getInt("mCameraFlag");
            mType = mBundle.getInt("mType");
            if (mCameraBeanList != null && mCameraBeanList.size() > 0) {
                // The remark, search and select switches and the report code come only from the
                // first bean, so all photos on the screen share them.
                mVoiceTextRemarks = mCameraBeanList.get(0).getVoiceTextRemarks();
                mEnableSearch = mCameraBeanList.get(0).getEnableSearchCheckItem();
                mReportCode = mCameraBeanList.get(0).getReportCode();
                mEnableSelect = mCameraBeanList.get(0).getEnableSelectCheckItem();
            }
        }
        // A missing or empty extra becomes an empty list, so later code can test the size without
        // a null check and initViewPager simply returns.
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            mCameraBeanList = new ArrayList<>();
        }
        // Content view and edit text are both the input field. The callback set in setListener
        // depends on this instance.
        mSoftKeyBoardUtils = SoftKeyBoardUtils.with(this)
                .bindToContent(photo_see_input_edt)
                .bindToEditText(photo_see_input_edt).build();
    }

    /**
     * Builds the pager at the start position and then draws the panels for that photo. setVpSwitch
     * is skipped for an empty list, because it reads the bean at that position.
     */
    private void setUpViewPager() {
        initViewPager(mPhotoSeePosition);
        //初始化后需根据图片状态,设置相应的按钮
        if (mCameraBeanList.size() > 0) {
            setVpSwitch(mCameraBeanList, mPhotoSeePosition);
        }

    }

    private void setListener() {

        // Voice button: records the usage event and starts a dictation whose text is added to the
        // current photo's remark.
        photo_see_voice_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.writeFile("cloud_detection_voice");
                beginToSpeak();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        photo_add_defect_img_btn.setOnClickListener(new View.OnClickListener() {//添加文字签章
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Does nothing when the memory check with threshold 50 reports unavailable, before
                // any event is recorded.
                if (MemoryUtils.isUnAvailable(PhotoSeeActivity.this, 50)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CheckFilePutUtils.writeFile("cloud_detection_sign");
                String localPhotoCode = null;
                int clickPhotoPosition = photo_see_hvp.getCurrentItem();

                // If the pager index is outside the list, the tap has no effect.
                if (mCameraBeanList != null && mCameraBeanList.size() > clickPhotoPosition) {
                    String photoLocalPath = mCameraBeanList.get(clickPhotoPosition).getPhotoLocalPath();
                    String photoNetPath = mCameraBeanList.get(clickPhotoPosition).getPhotoNetPath();

                    if (!TextUtils.isEmpty(photoLocalPath)) {
                        // The photo code is the file name after the last slash, with the local
                        // path preferred over the network path. For example, .../abc/IMG_01.jpg
                        // gives IMG_01.jpg here and IMG_01 after the extension is stripped below.
                        localPhotoCode = photoLocalPath.substring(photoLocalPath.lastIndexOf("/") + 1, photoLocalPath.length());
                    } else if (!TextUtils.isEmpty(photoNetPath)) {
                        localPhotoCode = photoNetPath.substring(photoNetPath.lastIndexOf("/") + 1, photoNetPath.length());
                    }
                    // Only .jpg and .png names are accepted; any other name, or no path at all,
                    // ends in the file format error toast.
                    if (!TextUtils.isEmpty(localPhotoCode) && localPhotoCode.endsWith(".jpg")) {
                        localPhotoCode = localPhotoCode.replace(".jpg", "");
                    } else if (!TextUtils.isEmpty(localPhotoCode) && localPhotoCode.endsWith(".png")) {
                        localPhotoCode = localPhotoCode.replace(".png", "");
                    } else {

                        DialogUtils.showLongToast(PhotoSeeActivity.this, "文件格式错误！");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (!TextUtils.isEmpty(localPhotoCode)) {
                        // The signature screen gets the code together with the full list and the
                        // position, so it can work on the same photo.
                        SignRemarksActivity.startCameraImplActivity(PhotoSeeActivity.this, localPhotoCode, mCameraBeanList
                                , clickPhotoPosition, mType);
                    } else {
                        DialogUtils.showLongToast(PhotoSeeActivity.this, "文件格式错误！");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // Tapping the field only records a usage event. Editing itself goes through the text
        // watcher.
        photo_see_input_edt.setOnClickListener(new View.OnClickListener() {//编辑输入
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckFilePutUtils.writeFile("cloud_detection_remarks");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        photo_see_input_edt.addTextChangedListener(textWatcher);

        // Leaves the full-screen editor without saving: the toolbar comes back and the editor's
        // text is not copied anywhere.
        photo_see_input_close_iv.setOnClickListener(new View.OnClickListener() {//退出输入
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setToolBarStatus(View.VISIBLE);
                Utils.closeSoftKeyboard(PhotoSeeActivity.this);
                photo_see_input_single_ll.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Saves the full-screen editor's text as the current photo's remark and mirrors it in the
        // remark label. An empty text clears the remark and hides the label.
        photo_see_input_complete_btn.setOnClickListener(new View.OnClickListener() {//输入完成
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setToolBarStatus(View.VISIBLE);
                Utils.closeSoftKeyboard(PhotoSeeActivity.this);
                photo_see_input_single_ll.setVisibility(View.GONE);

                String input = photo_see_edit_input_edt.getText().toString();
                photo_see_input_content_tv.setText(input);
                int currentItem = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                    mCameraBeanList.get(currentItem).setRemarksInfo(input);
                }
                if (!TextUtils.isEmpty(input)) {
                    photo_see_input_content_ll.setVisibility(View.VISIBLE);
                } else {
                    photo_see_input_content_ll.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Upload: the typed text becomes either defect data or a remark (see setSearchDefectData),
        // and then the bottom bar is reset to its idle layout.
        photo_see_upload_tv.setOnClickListener(new View.OnClickListener() {//点击上传
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Utils.closeSoftKeyboard(PhotoSeeActivity.this);
                String input = photo_see_input_edt.getText().toString();
                setSearchDefectData(input);
                photo_see_upload_tv.setVisibility(View.GONE);
                // With manual selection on, the input row gives 125 dp to the add-defect button;
                // otherwise it keeps a 10 dp margin and the button stays hidden.
                if (mEnableSelect == 1) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    lp.rightMargin = BitmapUtil.dip2px(getBaseContext(), 125);
                    photo_see_input_ll.setLayoutParams(lp);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    lp.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                    photo_see_input_ll.setLayoutParams(lp);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
                // Clearing the field after the data is stored also runs the watcher's empty
                // branch, which hides the search fragment.
                photo_see_input_edt.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Reopens the stored remark for editing, but only while the bottom bar is visible, so
        // read-only layouts cannot edit it.
        photo_see_input_content_ll.setOnClickListener(new View.OnClickListener() {//输入内容
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (photo_see_bottom_layout.getVisibility() == View.VISIBLE) {
                    int currentItem = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                        String remarksInfo = mCameraBeanList.get(currentItem).getRemarksInfo();
                        // Setting the text runs the text watcher, so a remark of 2 to 9 characters
                        // also opens the search fragment when search is on.
                        photo_see_input_edt.setText(remarksInfo);
                        if (mCheckSearchDefectFragment != null) {
                            mCheckSearchDefectFragment.setSearchStr(remarksInfo);
                        }
                        Editable editable = photo_see_input_edt.getText();
                        // The cursor is moved to the end so that typing continues after the
                        // existing remark.
                        Selection.setSelection(editable, editable.length());
                        if (mSoftKeyBoardUtils != null) {
                            mSoftKeyBoardUtils.showSoftKeyBoard();
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // When the keyboard reports a height of 0 or less, treated as closed, the input field is
        // refilled with the current photo's stored remark, so unsaved typing is replaced by the
        // saved text.
        mSoftKeyBoardUtils.setSoftKeyBoardCallBack(new SoftKeyBoardUtils.SoftKeyBoardCallBack() {
            @Override
            public void getSoftKeyBoardCallBack() {
                if (mSoftKeyBoardUtils.getSoftKeyBoardHeight() <= 0) {
                    int currentItem = photo_see_hvp.getCurrentItem();
                    if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                        String remarksInfo = mCameraBeanList.get(currentItem).getRemarksInfo();
                        photo_see_input_edt.setText(remarksInfo);
                        Editable editable = photo_see_input_edt.getText();
                        Selection.setSelection(editable, editable.length());
                    }
                }
            }
        });

        // Opens the add-defect route for the current photo after the same memory check as the
        // signature button.
        photo_see_add_defect_btn.setOnClickListener(new View.OnClickListener() {//添加损伤
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (MemoryUtils.isUnAvailable(PhotoSeeActivity.this, 50)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CheckFilePutUtils.writeFile("cloud_detection_defect");
                Bundle bundle = new Bundle();
                // The tab index is the area of the photo's existing defect data, so the route
                // opens on that area; it is 0 when the photo has none.
                bundle.putInt("tabIndex", defaultTabIndex);
                bundle.putString("reportCode", mReportCode);
                // The photo's current defect data is sent along and can be null when none has been
                // added yet.
                bundle.putSerializable("defectInfo", mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean());
                IntentUtil.aRouterIntent(PhotoSeeActivity.this, "/cloudcheck/add_defect_tag", bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Stores the uploaded text. When the search fragment has a selected row with selected values,
     * the row's check item and those values replace the photo's defect data; in every other case
     * the text is stored as the photo's remark.
     */
    private void setSearchDefectData(String input) {
        // A selected position of -1 means no row is selected, so the text falls to the remark
        // branch at the end.
        if (mCheckSearchDefectFragment != null && mCheckSearchDefectFragment.getSearchDefectValueAdapter() != null
                && mCheckSearchDefectFragment.getSelectedPosition() != -1) {
            List<CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean> selectedDefect = mCheckSearchDefectFragment.getSearchDefectValueAdapter().getSelectedDefect();
            // A selected row with no ticked values, or an empty filtered list, is also handled as
            // a plain remark.
            if (selectedDefect.size() == 0 || mCheckSearchDefectFragment.getFilterInfoBean() == null
                    || mCheckSearchDefectFragment.getFilterInfoBean().getData().size() == 0) {
                photo_see_input_content_ll.setVisibility(View.VISIBLE);
                photo_see_input_content_tv.setText(input);
                int currentItem = photo_see_hvp.getCurrentItem();
                if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                    mCameraBeanList.get(currentItem).setRemarksInfo(input);
                }
                return;
            }
            // The remark label is hidden because this upload records defect values instead of a
            // remark.
            photo_see_input_content_ll.setVisibility(View.GONE);
            CloudAddDefectDataBean.DataBean searchData = new CloudAddDefectDataBean.DataBean();
            // photoAreaType 1, 2 and 3 fill the appearance, interior and skeleton list. Each gets
            // one area bean holding one check item whose value list is copied from the selected
            // values. Any other type leaves all three lists unset, and that empty bean still
            // replaces the photo's data below.
            switch (mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaType()) {
                case 1:
                    List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeanList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.AppearanceBean appearanceBean = new CloudAddDefectDataBean.DataBean.AppearanceBean();
                    appearanceBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                    appearanceBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                    appearanceBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                    List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectItemInfosBeans = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean defectItemInfosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                    defectItemInfosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                    defectItemInfosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                    List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> dValueListBeanList = new ArrayList<>();
                    // Each selected value is copied field by field into the upload bean type; the
                    // order of the selection is kept, which later becomes the label order.
                    for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dv : selectedDefect) {
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                        dValueListBean.setConfValue(dv.getConfValue());
                        dValueListBean.setDefectCode(dv.getDefectCode());
                        dValueListBean.setDValueCode(dv.getDValueCode());
                        dValueListBean.setIsSelected(dv.isIsSelected());
                        dValueListBeanList.add(dValueListBean);
                    }
                    defectItemInfosBean.setDValueList(dValueListBeanList);
                    defectItemInfosBeans.add(defectItemInfosBean);
                    appearanceBean.setDefectItemInfos(defectItemInfosBeans);
                    appearanceBeanList.add(appearanceBean);
                    searchData.setAppearance(appearanceBeanList);
                    break;
                case 2:
                    List<CloudAddDefectDataBean.DataBean.InteriorBean> interiorBeans = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.InteriorBean interiorBean = new CloudAddDefectDataBean.DataBean.InteriorBean();
                    interiorBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                    interiorBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                    interiorBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                    List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> infosBeans = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean infosBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                    infosBean.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                    infosBean.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                    List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> dValueListBeans = new ArrayList<>();
                    for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dv : selectedDefect) {
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                        dValueListBean.setConfValue(dv.getConfValue());
                        dValueListBean.setDefectCode(dv.getDefectCode());
                        dValueListBean.setDValueCode(dv.getDValueCode());
                        dValueListBean.setIsSelected(dv.isIsSelected());
                        dValueListBeans.add(dValueListBean);
                    }
                    infosBean.setDValueList(dValueListBeans);
                    infosBeans.add(infosBean);
                    interiorBean.setDefectItemInfos(infosBeans);
                    interiorBeans.add(interiorBean);
                    searchData.setInterior(interiorBeans);
                    break;
                case 3:
                    List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeletonBeanList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean = new CloudAddDefectDataBean.DataBean.SkeletonBean();
                    skeletonBean.setPhotoAreaCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaCode());
                    skeletonBean.setPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getPhotoAreaPath());
                    skeletonBean.setSelectedPhotoAreaPath(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getSelectedPhotoAreaPath());
                    List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> defectList = new ArrayList<>();
                    CloudAddDefectDataBean.DataBean.DefectItemInfosBean infosBean2 = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
                    infosBean2.setCheckItemCode(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemCode());
                    infosBean2.setCheckItemName(mCheckSearchDefectFragment.getFilterInfoBean().getData().get(mCheckSearchDefectFragment.getSelectedPosition()).getCheckItemName());
                    List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> beanList = new ArrayList<>();
                    for (CheckGetPhotoDefectFullInfoBean.DataBean.DValueListBean dv : selectedDefect) {
                        CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean();
                        dValueListBean.setConfValue(dv.getConfValue());
                        dValueListBean.setDefectCode(dv.getDefectCode());
                        dValueListBean.setDValueCode(dv.getDValueCode());
                        dValueListBean.setIsSelected(dv.isIsSelected());
                        beanList.add(dValueListBean);
                    }
                    infosBean2.setDValueList(beanList);
                    defectList.add(infosBean2);
                    skeletonBean.setDefectItemInfos(defectList);
                    skeletonBeanList.add(skeletonBean);
                    searchData.setSkeleton(skeletonBeanList);
                    break;
            }
            // The selection is reset so that the next upload stores a remark unless a new row is
            // chosen.
            mCheckSearchDefectFragment.setSelectedPosition(-1);
            // The new bean replaces the photo's previous defect data as a whole rather than
            // merging with it.
            mCameraBeanList.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(searchData);
            setAdditionalPhotoTitle(mCameraBeanList, photo_see_hvp.getCurrentItem());
            setUpDefectValueLayout();
        } else {
            // No fragment, adapter or selection: the text becomes the current photo's remark and
            // is shown in the remark label.
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
            photo_see_input_content_tv.setText(input);
            int currentItem = photo_see_hvp.getCurrentItem();
            if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
                mCameraBeanList.get(currentItem).setRemarksInfo(input);
            }
        }
    }

    /**
     * Draws one label per entry of mDefectVauleList. Tapping a label asks for confirmation and, on
     * confirm, deletes that value from the photo's defect data. An empty list clears and hides the
     * container.
     */
    private void setUpDefectValueLayout() {
        if (mDefectVauleList != null && mDefectVauleList.size() > 0) {
            UILayoutUtils.getInstance().photoSeeDefectautomaticFitText(PhotoSeeActivity.this, check_defect_container, mDefectVauleList, R.drawable.check_photo_see_defect_tab, Color.parseColor("#FFFFFF"), new UILayoutUtils.CallBackLableOnClickListener() {
                @Override
                public void labelOnClickListener(View view, final int position) {
                    // The confirmation text is built from the label's own text; the first
                    // listener, the cancel side, only records the click.
                    DialogUtils.showNoTitleDialog(PhotoSeeActivity.this, String.format(getResources().getString(R.string.check_photo_defect_delete_tips),
                            mDefectVauleList.get(position)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Only the confirm side changes data; the index given is the label's
                            // index, which equals the value's index in the list.
                            upDateDefectValue(position);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            });
        } else {
            check_defect_container.removeAllViews();
            check_defect_container.setVisibility(View.GONE);
        }
    }

    /**
     * Removes one defect value from the area named by defaultTabIndex and redraws. For example,
     * with labels [A, B] and position 0 the value list becomes [B]; removing B too sets the whole
     * area to null, so the title then comes from the next area with data or is left empty.
     */
    private void upDateDefectValue(int position) {
        switch (defaultTabIndex) {
            case 0:
                // defaultTabIndex must match the area getPhotoDefectInfo read the labels from; it
                // does, because that method sets the index every time it builds the labels.
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                // An emptied list removes its area so getPhotoDefectInfo stops showing an area
                // with no values.
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setAppearance(null);
                }
                break;
            case 1:
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getInterior().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getInterior().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setInterior(null);
                }
                break;
            case 2:
                mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList().remove(position);
                if (mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList().size() == 0) {
                    mCameraBeanList.get(photo_see_hvp.getCurrentItem()).getAddDefectDataBean().setSkeleton(null);
                }
                break;
        }
        // The title and labels are rebuilt from the changed data, which also refreshes
        // defaultTabIndex.
        setAdditionalPhotoTitle(mCameraBeanList, photo_see_hvp.getCurrentItem());
        setUpDefectValueLayout();
    }

    /**
     * Keeps the bottom bar in step with the input field: while it has text the upload button is
     * shown, and the search fragment appears for short queries; when it empties, the idle layout
     * comes back.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int after_length = s.length();
            if (after_length > 0) {
                // Search is shown only for 2 to 9 characters with search on. For example, a
                // 2-character query shows it while 1 or 10 characters leave it as it was, neither
                // shown nor hidden.
                if (after_length < 10 && after_length > 1 && mEnableSearch == 1) {
                    if (mCheckSearchDefectFragment != null) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.show(mCheckSearchDefectFragment);
                        transaction.commitAllowingStateLoss();
                        mCheckSearchDefectFragment.setSearchStr(s.toString());
                    }
                }

                // With text present the input row leaves 50 dp for the upload button, and the
                // add-defect button gives way to it when manual selection is on.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                lp.rightMargin = BitmapUtil.dip2px(getBaseContext(), 50);
                photo_see_input_ll.setLayoutParams(lp);
                photo_see_upload_tv.setVisibility(View.VISIBLE);
                if (mEnableSelect == 1) {
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
            } else {
                // An empty field hides the fragment, so suggestions do not stay on screen after a
                // clear, upload or page change.
                if (mCheckSearchDefectFragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(mCheckSearchDefectFragment);
                    transaction.commitAllowingStateLoss();
                }
                photo_see_upload_tv.setVisibility(View.GONE);
                // Restores the idle margins: 125 dp with the add-defect button when selection is
                // on, otherwise 10 dp.
                if (mEnableSelect == 1) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    lp.rightMargin = BitmapUtil.dip2px(getBaseContext(), 125);
                    photo_see_input_ll.setLayoutParams(lp);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                    lp.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                    photo_see_input_ll.setLayoutParams(lp);
                }
            }
        }
    };


    /**
     * Chooses the start path by flag. 31001 builds the pager at once without loading search data.
     * 31002 loads search data and builds the pager, unless the guide has not yet been finished, in
     * which case both wait until the guide's last step.
     */
    private void initGuide() {//新手引导
        boolean remarkPhotoSee = SharedPrefersUtils.getValue(PhotoSeeActivity.this, PHOTO_SEE_GUIDE, false);
        switch (mCameraFlag) {
            case 31001:
                setUpViewPager();
                break;
            case 31002:
                if (!remarkPhotoSee) {
                    mGuideFragmentLayout.setVisibility(View.VISIBLE);
                    mFollowPeopleNextTv.setVisibility(View.VISIBLE);
                    mBrowseImgGuide.setVisibility(View.VISIBLE);
                    mBrowseImgGuideSecond.setVisibility(View.VISIBLE);
                    setGuideImage();
                } else {
                    // The search request is started before the pager, and the fragment is added
                    // only when its callback succeeds.
                    CommonModel.getInstance().initSearchDefect(PhotoSeeActivity.this, mReportCode, iCallBackCode);
                    setUpViewPager();
                }
                break;
        }
    }

    /**
     * Shows the two-step guide with the editing controls and pager disabled. The first tap on the
     * next button hides the first image and changes the button text, the second tap closes the
     * guide and starts the normal 31002 setup.
     */
    private void setGuideImage() {
        photo_see_voice_iv.setEnabled(false);
        photo_see_input_edt.setEnabled(false);
        photo_add_defect_img_btn.setEnabled(false);
        photo_see_add_defect_btn.setEnabled(false);
        photo_see_hvp.setEnabled(false);
        mGuideFragmentLayout.setVisibility(View.VISIBLE);
        mFollowPeopleNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The step is told apart by the button text: the first text means step one, and
                // any other text finishes the guide.
                if (mFollowPeopleNextTv.getText().equals("下一步")) {
                    mBrowseImgGuide.setVisibility(View.GONE);
                    mFollowPeopleNextTv.setText("我知道了");
                } else {
                    mFollowPeopleNextTv.setVisibility(View.GONE);
                    mBrowseImgGuideSecond.setVisibility(View.GONE);
                    mGuideFragmentLayout.setVisibility(View.GONE);
                    photo_see_voice_iv.setEnabled(true);
                    photo_see_input_edt.setEnabled(true);
                    photo_add_defect_img_btn.setEnabled(true);
                    photo_see_hvp.setEnabled(true);
                    photo_see_add_defect_btn.setEnabled(true);
                    // Search data and pager are set up only here on a first visit, so until the
                    // guide is finished the screen has no pager content.
                    CommonModel.getInstance().initSearchDefect(PhotoSeeActivity.this, mReportCode, iCallBackCode);
                    setUpViewPager();
                    // Recording completion makes later visits take the direct path in initGuide.
                    SharedPrefersUtils.putValue(PhotoSeeActivity.this, PHOTO_SEE_GUIDE, true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //是否展示自定义输入
    @Deprecated
    private void setInputLayout() {
        // Opens the full-screen remark editor. The toolbar is hidden while it is shown, and the
        // editor starts with the photo's stored remark with the cursor at the end.
        setToolBarStatus(View.GONE);
        photo_see_input_single_ll.setVisibility(View.VISIBLE);
        int currentItem = photo_see_hvp.getCurrentItem();
        if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
            String remarksInfo = mCameraBeanList.get(currentItem).getRemarksInfo();
            photo_see_edit_input_edt.setText(remarksInfo);
            Editable editable = photo_see_edit_input_edt.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    /**
     * Attaches a new adapter over the current list, shows the given item and sets the page
     * listener. It is used at start and again whenever an event changes the list or a photo's
     * defect data.
     */
    private void initViewPager(int currentItem) {

        // An empty list leaves the pager as it was, which keeps the previous adapter after a
        // refresh.
        if (mCameraBeanList == null || mCameraBeanList.size() == 0) {
            return;
        }
        initbottomHeight();
        PhotoPagerAdapter mPhotoPagerAdapter = new PhotoPagerAdapter(this, mCameraBeanList);
        photo_see_hvp.setAdapter(mPhotoPagerAdapter);
        photo_see_hvp.setCurrentItem(currentItem);
        photo_see_hvp.setOnPageChangeListener(onPageChangeListener);
    }


    /**
     * 设置图片的layoutParams
     */
    private void initbottomHeight() {
        // The pager takes the full screen width and three quarters of it as height, centred in the
        // parent; for example a width of 1080 gives a height of 810.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth() * 3 / 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photo_see_hvp.setLayoutParams(params);
    }

    /**
     * Redraws everything that depends on the photo at this position: title, page counter, defect
     * labels, remark label, and the bottom bar or reject panel chosen by mType and mCameraFlag.
     */
    private void setVpSwitch(List<CameraBean> cameraBeanList, int position) {
        if (cameraBeanList == null || cameraBeanList.size() == 0) {
            return;
        }
        String photoDesc = cameraBeanList.get(position).getPhotoDesc();
        // Position is zero-based, so position 2 in a list of 10 shows 3/10.
        String currentPage = (position + 1) + "/" + cameraBeanList.size();

        setToolBarTitle(photoDesc);
        photo_see_current_page_tv.setText(currentPage);

        // The photo description title is set first; setAdditionalPhotoTitle may then replace it
        // with the defect summary, and the labels are built from the list it fills.
        setAdditionalPhotoTitle(cameraBeanList, position);
        setUpDefectValueLayout();
        setRemarksVisibility(cameraBeanList, position);
        switch (mType) {
            case 31006:
                setRejectReason(cameraBeanList, position);
                break;
            case 31007:
                setRejectSeeAndClose(cameraBeanList, position);
                break;
            case 31008:
                setRejectSeeAndClose(cameraBeanList, position);
                break;
            default:
                // Without a reject type, flag 31001 hides every editing control and 31002 lays out
                // the bottom bar from the remark and select switches.
                switch (mCameraFlag) {
                    case 31001:
                        photo_see_bottom_layout.setVisibility(View.GONE);
                        photo_add_defect_img_btn.setVisibility(View.GONE);
                        photo_see_add_defect_btn.setVisibility(View.GONE);
                        break;
                    case 31002:
                        initDefectConfig();
                        break;
                }
                break;
        }
    }

    /**
     * Lays out the bottom bar from the two switches and re-enables label clicks, which the reject
     * layouts may have turned off. Remarks on: input row, signature button, and an optional small
     * add-defect button. Remarks off: only a full-width add-defect bar when selection is on, or no
     * bar at all.
     */
    private void initDefectConfig() {
        UILayoutUtils.getInstance().setEnableDefectClick(true);
        if (mVoiceTextRemarks == 1) {
            photo_see_bottom_layout.setVisibility(View.VISIBLE);
            check_voice_normal_input_rl.setVisibility(View.VISIBLE);
            photo_add_defect_img_btn.setVisibility(View.VISIBLE);
            if (mEnableSelect == 1) {
                // The small button is 105 by 35 dp, right-aligned with a 10 dp margin, which fits
                // inside the 125 dp the input row leaves when idle.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(BitmapUtil.dip2px(getBaseContext(), 105), BitmapUtil.dip2px(getBaseContext(), 35));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                photo_see_add_defect_btn.setLayoutParams(params);
                photo_see_add_defect_btn.setBackgroundResource(R.drawable.bg_round_blue_538eeb);
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo_see_input_ll.getLayoutParams();
                lp.rightMargin = BitmapUtil.dip2px(getBaseContext(), 10);
                photo_see_input_ll.setLayoutParams(lp);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }

        } else {
            if (mEnableSelect == 1) {
                // Without remarks the button fills the bar's width at 55 dp high and the input row
                // is hidden.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, BitmapUtil.dip2px(getBaseContext(), 55));
                photo_see_add_defect_btn.setLayoutParams(params);
                photo_see_add_defect_btn.setBackgroundResource(R.color.color_538eeb);
                photo_see_bottom_layout.setVisibility(View.VISIBLE);
                check_voice_normal_input_rl.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.VISIBLE);
            } else {
                photo_see_bottom_layout.setVisibility(View.GONE);
                check_voice_normal_input_rl.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the label list for the photo at this position and, for flag 31002 with defect data,
     * replaces the title with the defect summary. An empty summary clears the title; missing data
     * leaves the description title and resets the tab to 0.
     */
    private void setAdditionalPhotoTitle(List<CameraBean> cameraBeanList, int position) {
        // The list is cleared on each call so labels from the previous photo do not carry over;
        // for flag 31001 it stays empty and setUpDefectValueLayout hides the labels.
        if (mDefectVauleList == null) {
            mDefectVauleList = new ArrayList<>();
        } else {
            mDefectVauleList.clear();
        }
        switch (mCameraFlag) {
            case 31001:
                break;
            case 31002:
                if (cameraBeanList.get(position).getAddDefectDataBean() != null) {
                    String str = getPhotoDefectInfo(position);
                    if (str.length() > 0) {
                        setToolBarTitle(str);
                    } else {
                        setToolBarTitle("");
                        defaultTabIndex = 0;
                    }
                } else {
                    defaultTabIndex = 0;
                }
                break;
        }
    }

    /**
     * Builds the defect summary of a photo and fills mDefectVauleList. Appearance, then interior,
     * then skeleton is checked, and only the first area with a value list is used; the caller has
     * already checked that the photo has defect data.
     */
    private String getPhotoDefectInfo(int position) {
        StringBuilder photoDefect = new StringBuilder();
        CloudAddDefectDataBean.DataBean addDefectDataBean = mCameraBeanList.get(position).getAddDefectDataBean();
        // Each area check reads the first area bean's first check item, so an area list with
        // entries must also have at least one check item.
        if (addDefectDataBean.getAppearance() != null && addDefectDataBean.getAppearance().size() > 0 && addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            // The summary is the check item name followed by every value, while each label is the
            // name joined to a single value.
            photoDefect.append(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean : addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList()) {
                photoDefect.append(dValueListBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName() + dValueListBean.getConfValue());
            }
            defaultTabIndex = 0;
        } else if (addDefectDataBean.getInterior() != null && addDefectDataBean.getInterior().size() > 0 && addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            photoDefect.append(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName());
            photoDefect.toString();
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean : addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getDValueList()) {
                photoDefect.append(dValueListBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getInterior().get(0).getDefectItemInfos().get(0).getCheckItemName() + dValueListBean.getConfValue());
            }
            defaultTabIndex = 1;
        } else if (addDefectDataBean.getSkeleton() != null && addDefectDataBean.getSkeleton().size() > 0 && addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList() != null) {
            photoDefect.append(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName());
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean dValueListBean : addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getDValueList()) {
                photoDefect.append(dValueListBean.getConfValue());
                mDefectVauleList.add(addDefectDataBean.getSkeleton().get(0).getDefectItemInfos().get(0).getCheckItemName() + dValueListBean.getConfValue());
            }
            defaultTabIndex = 2;
        }
        String s = photoDefect.toString();
        // The summary is cut to its first 9 characters plus an ellipsis. For example, a
        // 12-character summary shows its first 9 characters followed by ..., while a 6-character
        // one is returned whole.
        if (photoDefect.toString().length() > 9) {
            String str = photoDefect.substring(0, 9);
            s = str + "...";
        }

        return s;
    }

    /**
     * Shows the remark label with the photo's stored remark, or hides it when the remark is empty;
     * an index outside the list changes nothing.
     */
    private void setRemarksVisibility(List<CameraBean> cameraBeanList, int position) {
        if (cameraBeanList != null && cameraBeanList.size() > position) {
            String remarksInfo = cameraBeanList.get(position).getRemarksInfo();
            if (!TextUtils.isEmpty(remarksInfo)) {
                photo_see_input_content_ll.setVisibility(View.VISIBLE);
                photo_see_input_content_tv.setText(remarksInfo);
            } else {
                photo_see_input_content_ll.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Layout for type 31006. A jpg or png local path keeps the photo editable under flag 31002 and
     * shows the reject reason when there is one. A network-only jpg or png is read-only, showing
     * the reason if present. Any other path hides every control and disables label clicks.
     */
    private void setRejectReason(List<CameraBean> cameraBeanList, int position) {
        if (cameraBeanList != null && cameraBeanList.size() > position) {
            String photoLocalPath = cameraBeanList.get(position).getPhotoLocalPath();
            String photoNetPath = cameraBeanList.get(position).getPhotoNetPath();
            String rejectReason = cameraBeanList.get(position).getRejectReason();

            // The local path is checked first, so a photo with both paths takes this branch even
            // when its network path also qualifies.
            if (!TextUtils.isEmpty(photoLocalPath) && (photoLocalPath.endsWith(".jpg") || photoLocalPath.endsWith(".png"))) {
                if (!TextUtils.isEmpty(rejectReason)) {
                    setRightViewStatus(true);
                    photo_see_reject_ll.setVisibility(View.VISIBLE);
                    photo_see_reject_tv.setText(rejectReason);
                    switch (mCameraFlag) {
                        case 31001:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            photo_see_add_defect_btn.setVisibility(View.GONE);
                            break;
                        case 31002:
                            initDefectConfig();
                            break;
                    }
                } else {
                    // With no reject reason, the add-defect button is first shown and then hidden
                    // again for 31001 or laid out by initDefectConfig for 31002.
                    setRightViewStatus(true);
                    photo_see_reject_ll.setVisibility(View.GONE);
                    photo_see_add_defect_btn.setVisibility(View.VISIBLE);
                    switch (mCameraFlag) {
                        case 31001:
                            photo_see_add_defect_btn.setVisibility(View.GONE);
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            break;
                        case 31002:
                            initDefectConfig();
                            break;
                    }
                }
            } else if (!TextUtils.isEmpty(photoNetPath) && (photoNetPath.endsWith(".jpg") || photoNetPath.endsWith(".png"))) {
                // A network-only photo with a reject reason shows the reason but no editing
                // controls, and for flag 31002 label deletion is disabled as well.
                if (!TextUtils.isEmpty(rejectReason)) {
                    setRightViewStatus(true);
                    photo_see_reject_ll.setVisibility(View.VISIBLE);
                    photo_see_reject_tv.setText(rejectReason);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                    switch (mCameraFlag) {
                        case 31001:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            break;
                        case 31002:
                            photo_see_bottom_layout.setVisibility(View.GONE);
                            photo_add_defect_img_btn.setVisibility(View.GONE);
                            UILayoutUtils.getInstance().setEnableDefectClick(false);
                            break;
                    }
                } else {
                    // A network-only photo without a reject reason hides everything, and this is
                    // the one case of this method that passes false to setRightViewStatus.
                    setRightViewStatus(false);
                    photo_see_reject_ll.setVisibility(View.GONE);
                    photo_see_bottom_layout.setVisibility(View.GONE);
                    photo_add_defect_img_btn.setVisibility(View.GONE);
                    UILayoutUtils.getInstance().setEnableDefectClick(false);
                    photo_see_add_defect_btn.setVisibility(View.GONE);
                }
            } else {

                // A photo with no jpg or png path shows no reject panel and no editing controls,
                // but passes true to setRightViewStatus.
                setRightViewStatus(true);
                photo_see_reject_ll.setVisibility(View.GONE);
                photo_see_bottom_layout.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                UILayoutUtils.getInstance().setEnableDefectClick(false);
                photo_see_add_defect_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read-only layout for types 31007 and 31008: all editing controls are hidden, label deletion
     * is disabled and setRightViewStatus gets false; the only difference between the branches is
     * whether the reject panel is shown.
     */
    private void setRejectSeeAndClose(List<CameraBean> cameraBeanList, int position) {
        if (cameraBeanList != null && cameraBeanList.size() > position) {
            String rejectReason = cameraBeanList.get(position).getRejectReason();
            if (!TextUtils.isEmpty(rejectReason)) {
                photo_see_reject_ll.setVisibility(View.VISIBLE);
                photo_see_reject_tv.setText(rejectReason);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                photo_see_bottom_layout.setVisibility(View.GONE);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                UILayoutUtils.getInstance().setEnableDefectClick(false);
                setRightViewStatus(false);
            } else {
                photo_see_reject_ll.setVisibility(View.GONE);
                photo_see_bottom_layout.setVisibility(View.GONE);
                UILayoutUtils.getInstance().setEnableDefectClick(false);
                photo_add_defect_img_btn.setVisibility(View.GONE);
                photo_see_add_defect_btn.setVisibility(View.GONE);
                setRightViewStatus(false);
            }
        }
    }


    /**
     * Receives a refreshed photo list. Only id 31003 with a non-empty list is taken; the list
     * replaces the current one and the pager is rebuilt at the item already shown.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {//刷新数据
        // getId is checked for null before the comparison, because comparing it with an int
        // unboxes it and would throw on null.
        if (rxBusCameraEvent != null && rxBusCameraEvent.getId() != null && rxBusCameraEvent.getId() == 31003) {
            List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();
            if (cameraBeanList != null && cameraBeanList.size() > 0) {
                mCameraBeanList = cameraBeanList;
                int currentItem = photo_see_hvp.getCurrentItem();
                initViewPager(currentItem);
            }
        }
    }

    /**
     * Receives defect data for the photo currently shown. Only id 50001 is handled; the bean
     * replaces that photo's defect data and the screen is redrawn.
     */
    @Subscribe
    public void onRxbusDefectEvent(RxBusDefectEvent rxBusDefectEvent) {
        if (rxBusDefectEvent != null && rxBusDefectEvent.getId() != null && rxBusDefectEvent.getId() == 50001) {
            mCameraBeanList.get(photo_see_hvp.getCurrentItem()).setAddDefectDataBean(rxBusDefectEvent.getDataBean());
            int currentItem = photo_see_hvp.getCurrentItem();
            // The pager is rebuilt so the adapter sees the changed bean, and setVpSwitch then
            // redraws the title, labels and panels explicitly for the same position.
            initViewPager(currentItem);
            setVpSwitch(mCameraBeanList, photo_see_hvp.getCurrentItem());
        }
    }


    /**
     * Posts the current list over RxBus2 with the flag as event id, so 31001 and 31002 reach their
     * listeners and any other flag posts nothing. Called from toolbar back and the back key.
     */
    public void sendPhotoSeeInfo(boolean isException) {
        switch (mCameraFlag) {

            case 31001:
                RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31001, mCameraBeanList, isException);
                RxBus2.get().post(rxBusCameraEvent);
                break;
            case 31002:
                RxBusCameraEvent rxBusCameraEvent2 = new RxBusCameraEvent(31002, mCameraBeanList, isException);
                RxBus2.get().post(rxBusCameraEvent2);
                break;
        }
    }

    /**
     * 因异常情况而发送的消息传递
     */
    public void exceptionSend(boolean isException) {
        // Unlike sendPhotoSeeInfo, this hands the list directly to each
        // CloudDetectionEntryPhotoActivity found on the application's activity stack instead of
        // posting it on the bus.
        Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();

        switch (mCameraFlag) {
            case 31001:

                if (!mActivities.empty()) {
                    for (int i = 0; i < mActivities.size(); i++) {
                        FragmentActivity fragmentActivity = mActivities.get(i);
                        // Every matching activity on the stack receives its own event, carrying
                        // the flag as id and the given exception state.
                        if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                            CloudDetectionEntryPhotoActivity cloudDetectionEntryPhotoActivity = (CloudDetectionEntryPhotoActivity) fragmentActivity;
                            cloudDetectionEntryPhotoActivity.exceptionGlobalPhoto(new RxBusCameraEvent(31001, mCameraBeanList, isException));
                        }
                    }
                }
                break;
            case 31002:

                if (!mActivities.empty()) {
                    for (int i = 0; i < mActivities.size(); i++) {
                        FragmentActivity fragmentActivity = mActivities.get(i);
                        if (fragmentActivity instanceof CloudDetectionEntryPhotoActivity) {
                            CloudDetectionEntryPhotoActivity cloudDetectionEntryPhotoActivity = (CloudDetectionEntryPhotoActivity) fragmentActivity;
                            cloudDetectionEntryPhotoActivity.exceptionGlobalPhoto(new RxBusCameraEvent(31002, mCameraBeanList, isException));
                        }
                    }
                }
                break;
        }
    }

    // 语音配置对象
    private SpeechRecognizer mIat;
    /**
     * Dictation dialog, shown instead of silent listening when the dialog preference is on; it
     * shares the init listener with the recognizer.
     */
    private RecognizerDialog mIatDialog;
    private SharedPreferences mSharedPreferences;

    /**
     * Creates the speech utility, recognizer, dialog and preferences. If the recognizer could not
     * be created, a tip is shown and beginToSpeak will refuse to start later.
     */
    private void initSpeech() {
        // The utility must be created before createRecognizer, which the failure tip below also
        // points out.
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        // 创建 SpeechRecognizer 和 RecognizerDialog 对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
        if (mIat == null) {
            this.showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
    }

    /**
     * 开始语音听写
     */
    private void beginToSpeak() {
        // Without a recognizer nothing is started, only the same tip is shown.
        if (mIat == null) {
            this.showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        FlowerCollector.onEvent(this, "iat_recognize");
        setParam();
        // 每次听写重新拼接结果，并接在当前照片听写前的备注之后
        mIatResults.clear();
        // The remark is taken once, here, so later partial results within this dictation are
        // joined to the same starting remark and do not repeat earlier pieces.
        int currentItem = photo_see_hvp.getCurrentItem();
        // A pager index past the end of the list gives null, and the dictation text then stands
        // alone as the remark.
        mRemarksBeforeSpeak = mCameraBeanList.size() > currentItem ? mCameraBeanList.get(currentItem).getRemarksInfo() : null;
        // The dialog is used unless the preference turns it off; it defaults to on.
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.check_pref_key_iat_show), true);
        //弹出听写界面
        if (isShowDialog) {
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            this.showTip(getString(R.string.check_text_begin));
        } else {
            // 直接使用 SpeechRecognizer 对象
            ret = mIat.startListening(mRecognizerListener);
            // A non-zero return from startListening means listening did not start, and the code is
            // shown in the tip.
            if (ret != 0) {
                this.showTip("听写失败,错误码：" + ret);
            } else {
                this.showTip(getString(R.string.check_text_begin));
            }
        }
    }

    //语音参数设置
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // The translation switch is read again each session, and the result listeners use it to
        // choose the parser.
        this.mTranslateEnable = mSharedPreferences.getBoolean(this.getString(R.string.check_pref_key_translate), false);
        if (mTranslateEnable) {
            Log.i(TAG, "translate enable");
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // Any language value other than en_us selects Mandarin Chinese input with that value as
        // the accent, so the default mandarin gives language zh_cn with accent mandarin.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(
                "vad_bos",
                mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(
                "vad_eos",
                mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(
                "asr_ptt",
                mSharedPreferences.getString("iat_punc_preference", "1"));
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Each session's audio is saved as a wav file under the msc folder of external storage,
        // which needs storage write permission.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 本次听写开始前当前照片的备注
    private String mRemarksBeforeSpeak;
    // 引擎类型
    private String mEngineType = "cloud";
    // 是否开启翻译
    private boolean mTranslateEnable = false;
    /**
     * Return code of the last startListening call, checked in beginToSpeak.
     */
    private int ret = 0; // 函数调用返回值

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Each partial result is processed as it arrives; isLast is not used, because the merge in
        // printResult already rebuilds the full text every time.
        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }

        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // Error 14002 while translation is on gets an extra hint about enabling translation;
            // any other error shows only the SDK description.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                PhotoSeeActivity.this.showTip(error.getPlainDescription(true)
                        + "\n请确认是否已开通翻译功能");
            } else {
                PhotoSeeActivity.this.showTip(error.getPlainDescription(true));
            }
        }

    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            //提示开始说话
            PhotoSeeActivity.this.showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                PhotoSeeActivity.this.showTip(error.getPlainDescription(true)
                        + "\n请确认是否已开通翻译功能");
            } else {
                PhotoSeeActivity.this.showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            //提示说话结束
            PhotoSeeActivity.this.showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The raw result string is logged before parsing.
            Log.d(TAG, results.getResultString());
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        // Each volume change shows a toast with the level, and the size of the audio chunk is
        // logged.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            //提示有音量变化
            PhotoSeeActivity.this.showTip("当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Shows the original and translated text together in the remark label only; unlike
     * printResult, it does not store anything in the photo's remark.
     */
    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showTip("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            photo_see_input_content_tv.setText("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    /**
     * Merges one recognition result into the remark of the current photo. Results are keyed by
     * their "sn" field in an insertion-ordered map, so a repeated sn replaces its earlier text in
     * place and the pieces keep their arrival order. For example, results with sn 1 "左前" and then
     * sn 2 "门划痕" join as "左前门划痕". The map is cleared when a dictation starts, so only this
     * dictation's pieces are joined, and they are appended after a space to the remark the photo
     * had when the dictation started.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            // If the result is not valid JSON, sn stays null, and the map below accepts null as a
            // key, so all such results share one slot and replace each other.
            sn = NBSJSONObjectInstrumentation.init(results.getResultString()).optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String remarksInfo = mRemarksBeforeSpeak;
        int currentItem = photo_see_hvp.getCurrentItem();
        String content = resultBuffer.toString();
        if (!TextUtils.isEmpty(remarksInfo)) {
            content = remarksInfo + " " + content;
        }
        if (mCameraBeanList != null && mCameraBeanList.size() > currentItem) {
            // The stored remark becomes the earlier remark followed by this dictation's text.
            mCameraBeanList.get(currentItem).setRemarksInfo(content);
        }
        photo_see_input_content_tv.setText(content);
        if (!TextUtils.isEmpty(content)) {
            photo_see_input_content_ll.setVisibility(View.VISIBLE);
        } else {
            photo_see_input_content_ll.setVisibility(View.GONE);
        }
        // The input field is cleared only when this dictation produced text, which also hides the
        // search fragment and upload button through the text watcher.
        if (!TextUtils.isEmpty(resultBuffer.toString())) {
            photo_see_input_edt.setText("");
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        // Reports a non-zero initialisation code as a tip. Both the recognizer and the dialog
        // report through this listener.
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                PhotoSeeActivity.this.showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * All tips in this screen are shown as toasts.
     */
    private void showTip(final String str) {
        DialogUtils.showToast(PhotoSeeActivity.this, str);
    }


    /**
     * On the down event of the back key the list is posted before the default handling closes the
     * screen, matching the toolbar back button.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            sendPhotoSeeInfo(false);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Unregisters from RxBus2 so events no longer reach a destroyed screen, and clears the image
     * cache. It also turns label clicks back on, because that flag lives in the shared
     * UILayoutUtils instance and the reject layouts may have turned it off.
     */
    @Override
    protected void onDestroy() {
        RxBus2.get().unregister(this);
        GlideUtils.getInstance().clearCache(PhotoSeeActivity.this);
        UILayoutUtils.getInstance().setEnableDefectClick(true);
        super.onDestroy();
    }

    /**
     * Starts the viewer. The bundle keys must match the ones read in initPhotoSee.
     */
    public static void startPhotoSeeActivity(Activity activity, List<CameraBean> cameraBeanList, int position, int cameraFlag, int type) {
        Intent intent = new Intent(activity, PhotoSeeActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so callers must pass a serializable list such as an
        // ArrayList, or the cast throws.
        bundle.putSerializable("mCameraBeanList", (Serializable) cameraBeanList);
        bundle.putInt("mPhotoSeePosition", position);
        bundle.putInt("mCameraFlag", cameraFlag);
        bundle.putInt("mType", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * These lifecycle overrides only report to the NBS instrumentation around the matching super
     * call and change no screen state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
