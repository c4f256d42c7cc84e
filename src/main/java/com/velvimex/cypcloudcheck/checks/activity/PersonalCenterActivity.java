/*
 * Shows the logged-in user's personal-center profile and starts the avatar photo flow. On creation
 * it asks CommonModel for profile data, keyed by the login user's code and uid, then fills in the
 * name, the counts, the dispute rate, the level badge, the authentication state, the avatar review
 * marker and the avatar image. The popup listener either takes a camera photo into a file named by
 * a timestamp (request 10061) or opens the gallery (request 10062). onActivityResult then turns
 * either result into a file path, and afterselect hands that path to MultiEditActivity. The fields
 * fileName and folderName are shared between the click and the result, so both steps build the
 * same path. The screen registers with RxBus2 during onCreate and unregisters in onDestroy.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.RealPathFromUriUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.permission.PermissionsActivity;
import com.velvimex.cypcloudcheck.basecomponents.view.CircularImageView;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.cypcloudcheck.checks.bean.PersonalCenterBean;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;

@NBSInstrumented
public class PersonalCenterActivity extends BaseActivity {
    /**
     * Holds the instance assigned in init, so other code can reach the current screen statically.
     */
    public static PersonalCenterActivity activity;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.personal_center_back_arrow_iv)
    public ImageView personal_center_back_arrow_iv;
    @BindView(R.id.personal_center_back_tv)
    public TextView personal_center_back_tv;
    @BindView(R.id.personal_center_my_iv)
    public ImageView personal_center_my_iv;
    @BindView(R.id.personal_center_header_iv1)
    public CircularImageView personal_center_header_iv;
    @BindView(R.id.personal_center_grade_iv)
    public ImageView personal_center_grade_iv;
    @BindView(R.id.personal_center_grade_tv)
    public TextView personal_center_grade_tv;
    @BindView(R.id.personal_center_name_tv)
    public TextView personal_center_name_tv;
    @BindView(R.id.head_waittocheck)
    ImageView headWaittocheck;
    @BindView(R.id.head_unpass)
    ImageView headUnpass;
    @BindView(R.id.head_pass)
    ImageView headPass;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.personal_center_detection_amount_tv)
    public TextView personal_center_detection_amount_tv;
    @BindView(R.id.personal_center_volume_tv)
    public TextView personal_center_volume_tv;
    @BindView(R.id.personal_center_contentious_rate_tv)
    public TextView personal_center_contentious_rate_tv;
    @BindView(R.id.personal_center_name_authen_view)
    public View personal_center_name_authen_view;
    @BindView(R.id.personal_center_is_or_no_authen_tv)
    public TextView personal_center_is_or_no_authen_tv;
    @BindView(R.id.level_img)
    ImageView levelImg;
    @BindView(R.id.level_text)
    TextView levelText;
    private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
    private final static int REQUEST_CODE = 0;
    private MediaView mMediaView;
    private String fileName = "img";
    private String folderName = "openPhoto";
    /**
     * Base directory for captured photos; the full path is Path + folderName + "/" + fileName +
     * ".jpg".
     */
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Reused for every edit request; afterselect clears it, so it holds at most one image when
     * sent.
     */
    ArrayList<ImageItem> selectedList = new ArrayList<>();


    /**
     * Last avatar URL received; the avatar click passes it to the big-photo screen, and it stays
     * empty until the first successful request.
     */
    public String imgurl = "";
    /**
     * Badge images for user levels 1 to 10, read with index userLevel - 1; for example, level 3
     * reads levels[2], which is the lv3 image.
     */
    private int[] levels = new int[]{R.mipmap.mgms_center_lv1, R.mipmap.mgms_center_lv2, R.mipmap.mgms_center_lv3, R.mipmap.mgms_center_lv4, R.mipmap.mgms_center_lv5, R.mipmap.mgms_center_lv6, R.mipmap.mgms_center_lv7, R.mipmap.mgms_center_lv8, R.mipmap.mgms_center_lv9, R.mipmap.mgms_center_lv10};

    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @SuppressLint("InvalidR2Usage")
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The popup is dismissed before either action, whichever button was tapped.
            menuWindow.dismiss();
            int id = v.getId();
            if (id == R.id.btn_take_photo) {
                if (PermissionUtils.isCameraCanUse()) {
                    // A timestamp name gives each capture its own file, and onActivityResult
                    // rebuilds this same path from fileName and folderName.
                    fileName = "" + System.currentTimeMillis();
                    String path = Path + folderName + "/" + fileName + ".jpg";
                    File tempFile = new File(path);
                    // Removes any file already at the target path, so the exists() check in
                    // onActivityResult only passes for a new capture.
                    if (tempFile != null)
                        tempFile.delete();
                    // Request code 10061 is matched in onActivityResult to pick up the captured
                    // file.
                    mMediaView.takePhoto(PersonalCenterActivity.this, folderName, fileName, 10061);
                } else {
                    DialogUtils.showToast(PersonalCenterActivity.this, "相机权限被禁止,请在设置中打开");
                }
            } else if (id == R.id.btn_pick_photo) {
                fileName = "" + System.currentTimeMillis();
                // The gallery result arrives as a Uri under code 10062, so the fileName set above
                // is not used to find the picked image.
                mMediaView.selectPhoto(PersonalCenterActivity.this, 10062);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    if (msg.what > 0 && msg.what < 100) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 动态获取相机权限
     */
    private void startPermissionsActivity() {
        // Asks for the permissions in PERMISSIONS (only CAMERA) with request code 0.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };


    @Override
    protected void statuEdit() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, (int) (calculheight() + 40));
        layoutParams.setMargins(0, calculheight() / 2, 0, 0);
       // Hides the back text and arrow in this screen, although setListener still attaches
       // finish() to both.
       personal_center_back_tv.setVisibility(View.INVISIBLE);
       personal_center_back_arrow_iv.setVisibility(View.INVISIBLE);


    }

    @Override
    protected void init() {
        setToolBarStatus(View.GONE);
        // mMediaView must be set here before any popup button runs, because itemsOnClick calls it
        // without a null check.
        mMediaView = MediaView.getInstance();
        activity = this;
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_personal_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Starts the profile request and attaches the click listeners once per creation.
        initPersonalCenter();
        setListener();
        NBSTraceEngine.exitMethod();
    }

    private void initPersonalCenter() {
        requestPersonalCenterApi();
        // Paired with the unregister in onDestroy so the bus drops this instance when the screen
        // ends.
        RxBus2.get().register(this);
    }

    /**
     * Opens the photo-source popup anchored at the bottom centre of the window, with itemsOnClick
     * handling its buttons.
     */
    public void setHeader(View view) {
        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(PersonalCenterActivity.this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置窗口的摆放位置
    }

    private void setListener() {
        // Tapping the avatar shows it enlarged, using whatever imgurl holds at that moment.
        personal_center_header_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PersonalCenterBigPhotoActivity.startIntentBigPhotoActivity(PersonalCenterActivity.this, imgurl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        personal_center_back_arrow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        personal_center_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Routes to the real-name authentication screen; setPersonalCenterInfo disables this row
        // once the user is authenticated.
        personal_center_name_authen_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                IntentUtil.aRouterUriIntent(PersonalCenterActivity.this, "/mycyp/real_name_authentication");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 调用API获取个人中心信息
     */
    public void requestPersonalCenterApi() {
        // With no login user, both the code and the uid fall back to empty strings and the request
        // is still sent.
        String MbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            MbCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }
        String uid = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            uid = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }
        CommonModel.getInstance().requestPersonalCenterApi(this, MbCode, uid, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The cast expects the model to pass a PersonalCenterBean.DataBean; a null value
                // is ignored by setPersonalCenterInfo.
                PersonalCenterBean.DataBean dataBean = (PersonalCenterBean.DataBean) object;
                setPersonalCenterInfo(dataBean);
            }

            @Override
            public void onFailure(String msg, Exception e) {
                // The failure message is shown as a toast, and the fields keep their previous
                // text.
                DialogUtils.showToast(PersonalCenterActivity.this, msg);
            }
        });
    }


    /**
     * 适配数据
     *
     * @param dataBean
     */
    private void setPersonalCenterInfo(PersonalCenterBean.DataBean dataBean) {
        if (dataBean != null) {
            // Adding "" turns every value into a String, so a null URL or name becomes the text
            // "null".
            String headimgurl = dataBean.getHeadImgUrl() + "";
            imgurl = headimgurl;
            String realName = dataBean.getRealName() + "";
            String carDetecNum = dataBean.getCarDetecNum() + "";
            String carDealNum = dataBean.getCarDealNum() + "";
            String disputeRate = dataBean.getDisputeRate() + "";
            boolean isRealNameAuth = dataBean.isIsRealNameAuth();

            // A level of 0 hides both the badge and its text; any other value picks a badge from
            // levels by userLevel - 1.
            if (dataBean.userLevel != 0) {
                levelImg.setVisibility(View.VISIBLE);
                levelText.setVisibility(View.VISIBLE);
                levelImg.setImageResource(levels[dataBean.userLevel - 1]);
                levelText.setText(dataBean.userLevelDesc);
            } else {
                levelText.setVisibility(View.GONE);
                levelImg.setVisibility(View.GONE);
            }

            personal_center_name_tv.setText(realName);
            personal_center_detection_amount_tv.setText(carDetecNum);
            personal_center_volume_tv.setText(carDealNum);
            personal_center_contentious_rate_tv.setText(disputeRate);
            // Authenticated users get a disabled row, so its click no longer routes to
            // authentication.
            if (isRealNameAuth) {//已认证
                personal_center_name_authen_view.setEnabled(false);
                personal_center_is_or_no_authen_tv.setText("已认证");
            } else {//未认证
                personal_center_name_authen_view.setEnabled(true);
                personal_center_is_or_no_authen_tv.setText("未认证");
            }

            // The review marker is set before the image loads; isPass must be non-null, because
            // setHeadState calls equals on it.
            setHeadState(dataBean.isPass);
            setHeaderImage(headimgurl);
        }
    }

    private void setHeadState(String IsPass) {
        // All three markers are hidden first, so exactly one is visible after the checks below.
        headWaittocheck.setVisibility(View.INVISIBLE);
        headPass.setVisibility(View.INVISIBLE);
        headUnpass.setVisibility(View.INVISIBLE);
        // "1" shows the passed marker and "0" the waiting marker; any other string, such as "2",
        // shows the rejected marker.
        if (IsPass.equals("1")) {
            headPass.setVisibility(View.VISIBLE);
        } else if (IsPass.equals("0")) {
            headWaittocheck.setVisibility(View.VISIBLE);
        } else {
            headUnpass.setVisibility(View.VISIBLE);
        }


    }

    private void setHeaderImage(String imageUrl) {
        // Turns off the view's default style and stretches the loaded image to fill the circular
        // view.
        personal_center_header_iv.setUseDefaultStyle(false);
        personal_center_header_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageHelper.getInstance().load(imageUrl, personal_center_header_iv);
    }

    /**
     * Opens this screen from the given activity, with an empty extras bundle.
     */
    public static void startIntentCloudDetectionActivity(Activity activity) {
        Bundle mBundle = new Bundle();
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10061:
                // Rebuilds the capture path from the same fields set at click time; nothing
                // proceeds if the camera wrote no file.
                String path = Path + folderName + "/" + fileName + ".jpg";
                File tempFile = new File(path);
                if (tempFile != null && tempFile.exists()) {
                    afterselect(path);
                }

                break;
            case 10062:
                // A cancelled or empty gallery pick returns without a Uri, so nothing is
                // forwarded.
                if (data == null)
                    return;
                if (data.getData() == null) {
                    return;
                }
                Uri result = data.getData();
                // Turns the content Uri into a file path, because afterselect and the editor work
                // with paths.
                path = RealPathFromUriUtils.getRealPathFromUri(this, result);
                afterselect(path);
                break;
        }
    }

    /**
     * Wraps the chosen path in a single ImageItem and starts MultiEditActivity for a result,
     * passing the list under the key "list" with request code 8.
     */
    private void afterselect(String imagepath) {
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = imagepath;
        selectedList.clear();
        selectedList.add(imageItem);
        Intent intent_photo = new Intent(this, MultiEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", selectedList);
        intent_photo.putExtras(bundle);
        startActivityForResult(intent_photo, 8);


    }


    /**
     * After the avatar changes, the whole profile is fetched again, which also refreshes imgurl
     * and the image; storePath itself is not read.
     */
    protected void setHeadImage(String storePath) {
        //头像已修改，刷新页面
        requestPersonalCenterApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call made during onCreate.
        RxBus2.get().unregister(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports the event to the tracing hooks, then calls the
        // superclass method.
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
