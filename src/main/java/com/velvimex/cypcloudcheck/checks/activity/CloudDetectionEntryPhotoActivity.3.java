package com.velvimex.cypcloudcheck.checks.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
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
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.CheckTipDialog;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.cameras.VideoRecordActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.cypcloudcheck.checks.utils.Utils;
import java.util.List;

/**
 * Route of this screen. The four injected fields below are filled from the route extras under
 * these exact field names.
 */
@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    @Autowired
    String vin_code;
    @Autowired
    String vType;
    @Autowired
    String uu_id;
    @Autowired
    String mReportCode;

    /**基础模式照片布局**/
    @BindView(R2.id.cloud_detection_basic_layout)
    public RelativeLayout cloud_detection_basic_layout;
    /**基础模式标识**/
    @BindView(R2.id.cloud_detection_basic_iv)
    public ImageView cloud_detection_basic_iv;
    /**扩展照片布局**/
    @BindView(R2.id.cloud_detection_extend_layout)
    public RelativeLayout cloud_detection_extend_layout;
    /**扩展模式标识**/
    @BindView(R2.id.cloud_detection_extend_iv)
    public ImageView cloud_detection_extend_iv;
    /**拍照布局**/
    @BindView(R2.id.cloud_detection_take_photo_ll)
    public RelativeLayout cloud_detection_take_photo_ll;
    /**服务估值打包**/
    @BindView(R2.id.cloud_detection_service_valuation_ll)
    public LinearLayout cloud_detection_service_valuation_ll;
    /**服务估值打包复选框**/
    @BindView(R2.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;
    /**加急检测**/
    @BindView(R2.id.cloud_detection_urgent_ll)
    public LinearLayout cloud_detection_urgent_ll;
    /**加急标识**/
    @BindView(R2.id.cloud_detection_urgent_iv)
    public ImageView cloud_detection_urgent_iv;
    /**加急检测框**/
    @BindView(R2.id.cloud_detection_urgent_cb)
    public CheckBox cloud_detection_urgent_cb;
    /**车辆情况单选**/
    @BindView(R2.id.car_remarks_single_selection_ll)
    public LinearLayout car_remarks_single_selection_ll;
    /**车辆情况单选框**/
    @BindView(R2.id.car_remarks_cb)
    public CheckBox car_remarks_cb;
    /**车辆情况内容**/
    @BindView(R2.id.car_remarks_content_ll)
    public LinearLayout car_remarks_content_ll;
    /**车辆情况选项卡**/
    @BindView(R2.id.car_condition_label_layout)
    public LinearLayout car_condition_label_layout;
    /**车辆情况备注**/
    @BindView(R2.id.car_remarks_edt)
    public EditText car_remarks_edt;

    /**ECU校验前置单选框布局**/
    @BindView(R2.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;
    /**ECU校验前置单选框**/
    @BindView(R2.id.ecu_cb)
    public CheckBox ecu_cb;
    /**ECU校验内容布局**/
    @BindView(R2.id.ecu_bgv)
    public BaseGridView ecu_bgv;
    /**快评版单选框布局**/
    @BindView(R2.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;
    /**快评版单选框**/
    @BindView(R2.id.fast_grading_cb)
    public CheckBox fast_grading_cb;
    /**快评版内容布局**/
    @BindView(R2.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;
    /**多车情况单选框布局**/
    @BindView(R2.id.multiple_car_situation_parent_ll)
    public LinearLayout multiple_car_situation_parent_ll;
    /**多车情况单选框**/
    @BindView(R2.id.multiple_car_situation_cb)
    public CheckBox multiple_car_situation_cb;
    /**多车情况内容**/
    @BindView(R2.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;

    /**维保查询**/
    @BindView(R2.id.wei_bao_search_iv)
    public ImageView wei_bao_search_iv;
    /**配置选装**/
    @BindView(R2.id.cloud_detection_config_choice_ll)
    public LinearLayout cloud_detection_config_choice_ll;
    /**漆膜仪**/
    @BindView(R2.id.cloud_detection_film_ll)
    public LinearLayout cloud_detection_film_ll;
    /**视频录制**/
    @BindView(R2.id.cloud_detection_vedio_ll)
    public LinearLayout cloud_detection_vedio_ll;
    /**照片上传**/
    @BindView(R2.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;
    /**照片模式选择标题**/
    @BindView(R2.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;
    /**照片模式选择标题**/
    @BindView(R2.id.cloud_detection_model_title_tv)
    public TextView cloud_detection_model_title_tv;
    /**照片模式描述布局**/
    @BindView(R2.id.cloud_detection_model_desc_ll)
    public LinearLayout cloud_detection_model_desc_ll;

    /**拍照数据展示**/
    private CloudDetectionPhotoExpandableListAdapter expandAdapter;
    /**
     * Cached maintenance result. When it is null or has no link, tapping the maintenance icon
     * queries again.
     */
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;
    //基础模式照片信息数据
    private List<List<String>> mBasicModelPhotoInfoList;
    //扩展模式照片信息数据
    private List<List<String>> mExpendModePhotoInfoList;
    /**
     * 基础模式与扩展模式的照片数据实体类
     **/
    private CloudDetectionInfoBean.DataBean mBasicDataBean;
    private CloudDetectionInfoBean.DataBean mExpendDataBean;

    /**
     * 0：基础模式照片  1：扩展模式照片
     */
    private int mPhotoModelInfo;

    /**
     * Becomes true the first time the camera is started from the take photo row, and nothing shown
     * here resets it.
     */
    private boolean isShowPhotoModeInfo;
    private int residualUrgentTimes;

    /**
     * 按钮监听
     **/
    private void setListener() {
        //基础模式照片
        cloud_detection_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 selects the basic mode; every other handler reads this value to pick between
                // mBasicDataBean and mExpendDataBean.
                mPhotoModelInfo = 0;
                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);
                cloud_detection_extend_iv.setImageResource(R.drawable.model_unselected_icon);
                // Before any photo has been taken, the header and grid list what the chosen mode
                // asks for. After the camera has been started, the header is hidden and the
                // description is cleared.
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
                // The other mode's data is passed in first, so the adapter holds both sets before
                // it redraws with the chosen one. The list is refreshed only when the chosen
                // mode's data has loaded.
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
                // This mirrors the basic branch with the roles swapped: the basic data becomes the
                // other list and the extended data is shown.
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
                // Ignores rapid repeat taps so a double click cannot open the camera twice.
                if (isFastMaxDrop()) return;
                CheckFilePutUtils.writeFile("cloud_detection_start_one");
                List<CloudDetectionInfoBean.DataBean.ListBean> mList = null;
                if (mPhotoModelInfo == 0) {//基础模式照片
                    if (null != mBasicDataBean) {
                        mList = mBasicDataBean.getList();
                    }
                } else if (mPhotoModelInfo == 1) {//扩展模式照片
                    if (null != mExpendDataBean) {
                        mList = mExpendDataBean.getList();
                    }
                }
                // Opens the camera at the first photo slot with neither a local nor a full path,
                // that is, the first slot not yet shot. A null or empty list does nothing, and
                // setControlDisplayState is then not called either.
                if (null != mList && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBeanList = mList.get(i).getImageInfos();
                        if (null != mImageInfosBeanList && mImageInfosBeanList.size() > 0) {
                            for (int j = 0; j < mImageInfosBeanList.size(); j++) {
                                String localPhotoPath = mImageInfosBeanList.get(j).getLocalPhotoPath();
                                String fullPhotoPath = mImageInfosBeanList.get(j).getFullPhotoPath();
                                if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(fullPhotoPath)) {
                                    if (null != expandAdapter) {
                                        // Once the camera has been started from here, the mode
                                        // buttons stop showing the mode's item grid and clear the
                                        // description area instead.
                                        isShowPhotoModeInfo = true;
                                        expandAdapter.defaultIntent(i, j, true);
                                    }
                                    Log.i("cloudCheck", " -> defaultIntent -> i：" + i + " -> j：" + j);
                                    // Stops at the first empty slot, so only one camera launch
                                    // happens per tap.
                                    break;
                                }
                            }
                            // This break is reached after the first group whose image list is
                            // non-empty, whether or not it had an empty slot. Groups after it are
                            // never scanned, so a fully shot first group opens nothing even if
                            // later groups have empty slots.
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
                // The whole row toggles the checkbox, so tapping outside the box itself also flips
                // it.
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
                final CheckTipDialog customDialog = new CheckTipDialog(CloudDetectionEntryPhotoActivity.this, R.style.check_tip_dialog);
                customDialog.setTitle("加急规则");
                // When the basic data has not loaded, the dialog is shown with only its title. The
                // rule list always comes from the basic data, even in extended mode.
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
                // The count comes from the current mode's data. If that data is null, the last
                // value read stays in residualUrgentTimes, which starts at 0.
                if (mPhotoModelInfo == 0 && null != mBasicDataBean) {
                    residualUrgentTimes = mBasicDataBean.getResidualUrgentTimes();
                } else if (mPhotoModelInfo == 1 && null != mExpendDataBean) {
                    residualUrgentTimes = mExpendDataBean.getResidualUrgentTimes();
                }
                String message = "提示:加急订单为紧急情况下需要检测人员快速制作报告的功能" + "\n" + "您本月的加急机会剩余" + residualUrgentTimes + "次," + "本单确定要加急吗?";
                DialogUtils.showUrgentDialog(CloudDetectionEntryPhotoActivity.this, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling the dialog always leaves the urgent box unchecked.
                        if (cloud_detection_urgent_cb.isChecked()) {
                            cloud_detection_urgent_cb.setChecked(false);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckFilePutUtils.writeFile("cloud_detection_urgent");
                        // The box is checked only when at least one urgent use is left. At 0 or
                        // below, a toast is shown and the box stays as it was.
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
                // Checking the box shows the remark input and unchecking hides it. The visibility
                // always follows the box state.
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
                // The condition choice screen needs a report code, so the tap does nothing without
                // one.
                if (TextUtils.isEmpty(mReportCode)) return;
                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(CloudDetectionEntryPhotoActivity.this, mReportCode);
            }
        });
        //ECU校验前置单选布局
        ecu_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ECU grid is shown only while its box is checked.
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
                // The quick grading grid is shown only while its box is checked.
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
                // The multi-car grid is shown only while its box is checked.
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
                // The flag stays 0 when the current mode's data has not loaded, and that 0 is
                // passed to the film screen.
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
                // A cached maintenance link is opened directly. Otherwise the lookup is requested
                // again by report code, and nothing happens when there is no report code.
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
                // Types "1", "4", "6" and "8" open the configuration screen with true, and every
                // other value, including empty, opens it with false.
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
                // The recording key is uu_id when it is non-empty, otherwise mReportCode. Nothing
                // opens when the current mode's data has not loaded.
                if (mPhotoModelInfo == 0 && null != mBasicDataBean) {//基础模式照片
                    VideoRecordActivity.startIntentVedioActivity(CloudDetectionEntryPhotoActivity.this, mBasicDataBean.videoList, vType, uu_id != null && !uu_id.equals("") ? uu_id : mReportCode);
                } else if (mPhotoModelInfo == 1 && null != mExpendDataBean) {//扩展模式照片
                    VideoRecordActivity.startIntentVedioActivity(CloudDetectionEntryPhotoActivity.this, mExpendDataBean.videoList, vType, uu_id != null && !uu_id.equals("") ? uu_id : mReportCode);
                }
            }
        });

        // While the remark field can scroll, it keeps the parent from taking the touch so the text
        // scrolls inside the field. The parent is released on ACTION_UP.
        car_remarks_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.car_remarks_edt) {
                    if (Utils.canVerticalScroll(car_remarks_edt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the field still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
    }
}
