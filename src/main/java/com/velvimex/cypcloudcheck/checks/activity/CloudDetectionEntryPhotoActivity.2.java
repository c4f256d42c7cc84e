package com.velvimex.cypcloudcheck.checks.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.cypcloudcheck.checks.bean.EcuAccountBean;
import com.velvimex.cypcloudcheck.checks.bean.EcuResultBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.velvimex.cypcloudcheck.checks.utils.UILayoutUtils;
import com.velvimex.cypcloudcheck.diagnose.CheckDiagnoseManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View
        ,CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {

    private final String TAG = CloudDetectionEntryPhotoActivity.class.getSimpleName();

    @BindView(R.id.ecu_bgv)
    public BaseGridView ecu_bgv;//ECU检测

    @BindView(R.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;//快速评车选择

    @BindView(R.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;//多车情况

    @BindView(R.id.car_condition_label_ll)
    public LinearLayout car_condition_label_ll;//车况标签

    private EcuCheckBaseAdapter mEcuAdapter;

    @BindView(R.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;//评车服务

    @Autowired
    String EvaNo;

    @Autowired
    String mReportCode;

    private MultiSelectBaseAdapter fastGradingAdapter;

    private List<String> fastGradingIdList;//快速评车多选

    private String mEcuId;//ECU检测Id

    private DataUtil mDataUtil;

    private MultipleCarSituationBaseAdapter mMultipleCarSituationBaseAdapter;
    private String mMultipleCarSituationId;

    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;

    private CommonModel mCommonModel;

    private boolean isEcuRegister;

    /**
     * 初始化ECU检测
     */
    private void initECUGrid() {

        if (mDataUtil != null) {
            // The diagnose receiver is keyed by the report code, so with no report code the
            // receiver is not registered and the grid keeps no adapter.
            if(TextUtils.isEmpty(mReportCode)){
                DialogUtils.showToast(this,"报告号不能为空！");
                return;
            }
            //注册ECU检测广播
            CheckDiagnoseManager.getDiagnoseManagerInstance().initReceiver(getApplicationContext(),mReportCode);
            // isEcuRegister records that initReceiver ran for this activity.
            isEcuRegister = true;
            final ArrayList<HashMap<String, String>> arrayList = mDataUtil.getEcuList();

            mEcuAdapter = new EcuCheckBaseAdapter(this,arrayList);
            ecu_bgv.setAdapter(mEcuAdapter);

            //ECU检测选择
            mEcuAdapter.setOnGridItemClickListener(new EcuCheckBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View convertView, int position,boolean isSelect) {
                    if(isSelect){
                        mEcuId = "-1";
                    }else {
                        // A selected item yields "-1" here, so tapping the already selected item
                        // clears the ECU choice and none of the branches below run; only an
                        // unselected item takes its own "id".
                        mEcuId = arrayList.get(position).get("id");
                    }
                    Log.i(TAG, "ecuId->" + mEcuId);
                    mEcuAdapter.setSelection(position);
                    mEcuAdapter.notifyDataSetChanged();
                    // The id values are the ones in the maps from mDataUtil.getEcuList(): "0" and
                    // "1" only log the choice, "3" fetches the account and starts the check, and
                    // "2" opens the result page. An empty or "-1" id matches none of these.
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
                                // The cast assumes getEcuAccountDataApi hands back an
                                // EcuAccountBean.DataBean on success. A null result would throw on
                                // the next line, because only the three fields are checked.
                                EcuAccountBean.DataBean response = (EcuAccountBean.DataBean) result;

                                String deviceNum = response.getDeviceNumber();
                                String userName = response.getServiceAccounts();
                                String passWord = response.getServicePwd();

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
                                                    // This callback can arrive after the grid has been
                                                    // rebuilt or cleared, hence the null check on the
                                                    // adapter.
                                                    if(mEcuAdapter!=null){
                                                        // Position 3 is forced as the selected item and
                                                        // marked with check result 1 once the upload
                                                        // succeeds, whatever the user picked since the check
                                                        // started.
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
                                // A missing response or an empty URL in getData() counts as a
                                // failure, so the web page is never opened with an empty address.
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

            // Starts empty so the selection is an empty list rather than null before the first
            // click.
            fastGradingIdList = new ArrayList<>();

            ArrayList<HashMap<String,String>> arrayList = mDataUtil.getFastGradingList();
            fastGradingAdapter = new MultiSelectBaseAdapter(this, arrayList);
            fast_grading_bgv.setAdapter(fastGradingAdapter);
            fastGradingAdapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View convertView, int position,List<String> ids) {

                    // The adapter passes the whole current selection on each click, so the list is
                    // replaced rather than added to; it is the selection after the latest click.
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
                    // Single choice: each click replaces the stored id with the one from the
                    // clicked item's map and moves the highlight to it.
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
        mCarConditionLabelBeanLists = new ArrayList<>();
    }

    /**
     *  设置车况标签
     */
    private void setCarConditionLabelLists(final List<GetConflictReportLableResponse.DataBean> mList){
        // The old labels are cleared before the new ones are added, so calling this again replaces
        // the list instead of appending to it.
        if(mCarConditionLabelBeanLists!=null&&mCarConditionLabelBeanLists.size()>0){
            mCarConditionLabelBeanLists.clear();
        }
        // The list exists only after initCarConditionLabel has run; before that the new labels are
        // dropped and no views are built.
        if(mCarConditionLabelBeanLists!=null){
        // mList must not be null, since addAll would throw.
        mCarConditionLabelBeanLists.addAll(mList);
        UILayoutUtils.getInstance().automaticFitText(this,
                car_condition_label_ll,
                mCarConditionLabelBeanLists,
                R.drawable.check_conflict_tips_selected_bg,
                Color.parseColor("#538EEB"),
                new UILayoutUtils.CallBackLableOnClickListener() {
                    @Override
                    public void labelOnClickListener(View view, int pos) {
                        // Tapping any label opens the same condition choice page for the whole
                        // report; pos is not used, and nothing opens without a report code.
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
        // goodType is "2" when the valuation service box is checked and "0" otherwise.
        String goodType = "0";
        if (cloud_detection_service_valuation_cb.isChecked()) {
            goodType = "2";
        } else if (!cloud_detection_service_valuation_cb.isChecked()) {
            goodType = "0";
        }
        // Each login field stays an empty string when no user is logged in, so the request is
        // still sent with empty values.
        String shopMemberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            shopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        String uid = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            uid = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }

        // clienttype is always "0" here.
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
        if(!TextUtils.isEmpty(mReportCode)){
        presenter.getReportInfoPresenter(this,mReportCode);
        }
    }

    /**
     * 获取车辆估值状态
     */
    private void requestCarValuationStatusApi() {
        // The evaluation number sent to the presenter always comes from
        // DataUtil.getGlobalEvaluationNo(), not from EvaNo.
        String evaluationNo = DataUtil.getGlobalEvaluationNo();
        String spMbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            if (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
                spMbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
            }
        }
        // The toast and finish happen only when EvaNo is empty and evaluationNo is non-null and
        // empty.
        if (TextUtils.isEmpty(EvaNo) && evaluationNo != null && TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "估值单号为空!");
            // finish() does not return from this method, so the request below is still sent after
            // either check fails.
            finish();
        }
        // The shop code falls back to an empty string when there is no login user or its code is
        // null, and an empty code closes the page.
        if (TextUtils.isEmpty(spMbCode)) {
            DialogUtils.showLongToast(CloudDetectionEntryPhotoActivity.this, "店铺为空!");
            finish();
        }
        presenter.getCarValuationStatusPresenter(this, evaluationNo, spMbCode);
    }

}
