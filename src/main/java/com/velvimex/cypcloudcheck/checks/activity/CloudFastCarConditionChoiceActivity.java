/*
 * Loads the car-condition labels (label type 1) of one report from the server, shows each as a
 * check box, and posts the checked ones back when the toolbar's right text is tapped. init reads
 * the report code placed in the intent by startCloudFastCarConditionActivity, attaches
 * LabelAdapter and calls requestLabels. A successful response refills mLabels. The adapter draws
 * its rows from that list, and each row's check box writes its state back into the list through
 * setIsChecked. onClickToolbarRightText walks the same list, sends only items whose isChecked is
 * 1, and closes the screen when the server answers with code "1".
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisguseResponse;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车况标签选择: 列出报告的车况标签(labelType 1), 勾选后"确定"提交所选标签。
 */
public class CloudFastCarConditionChoiceActivity extends BaseActivity {

    /** 车况标签的类型 */
    private static final int LABEL_TYPE_CAR_CONDITION = 1;

    @BindView(R2.id.check_fast_condition_choice_tip)
    TextView checkFastConditionChoiceTip;
    @BindView(R2.id.check_fast_car_condition_choice)
    RecyclerView checkFastCarConditionChoice;

    private String mReportCode;
    /**
     * Shared by the adapter, which reads rows and check state from it, and by the submit step. It
     * is final, so the adapter always holds the same list: a new response only clears and refills
     * it.
     */
    private final List<GetConflictReportLableResponse.DataBean> mLabels = new ArrayList<>();

    /**
     * init reads the code back under the same "reportCode" key. If the extra is missing,
     * mReportCode stays null.
     */
    public static void startCloudFastCarConditionActivity(Activity activity, String reportCode) {
        Intent intent = new Intent(activity, CloudFastCarConditionChoiceActivity.class);
        intent.putExtra("reportCode", reportCode);
        activity.startActivity(intent);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_fast_car_condition_choice;
    }

    @Override
    protected void init() {
        mReportCode = getIntent().getStringExtra("reportCode");
        setToolBarTitle(getString(R.string.check_car_condition_label_title));
        setToobarRightText(getString(R.string.check_car_condition_label_sure));
        checkFastConditionChoiceTip.setText(getString(R.string.check_car_condition_label_tip));
        checkFastCarConditionChoice.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives, so the list shows no rows (getItemCount
        // is 0) until requestLabels fills mLabels.
        checkFastCarConditionChoice.setAdapter(new LabelAdapter());
        requestLabels();
    }

    private void requestLabels() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("reportCode", mReportCode);
        // The query map sends labelType as the string "1". The submit body puts it in as a JSON
        // number.
        mMap.put("labelType", "" + LABEL_TYPE_CAR_CONDITION);
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().getL(getString(R.string.check_lable_get_conflict_report_lable_api), mMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // The String(byte[]) constructor decodes the body with the platform default
                    // charset.
                    String result = new String(responseBody.bytes());
                    Log.i("cloudCheck", " -> requestLabels：" + result);
                    GetConflictReportLableResponse mResponse = new Gson().fromJson(result, GetConflictReportLableResponse.class);
                    // Only code "1" counts as success. A null result from Gson goes to the else
                    // branch.
                    if (mResponse != null && "1".equals(mResponse.getCode())) {
                        // Clearing before addAll means a second response replaces the rows instead
                        // of appending to them. A success with null data leaves the list empty.
                        mLabels.clear();
                        if (mResponse.getData() != null) {
                            mLabels.addAll(mResponse.getData());
                        }
                        checkFastCarConditionChoice.getAdapter().notifyDataSetChanged();
                    } else {
                        // The fixed text is used only when the parsed response is null. A non-null
                        // response shows its own message even when that message is empty, unlike
                        // the submit path, which checks TextUtils.isEmpty.
                        DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, mResponse != null ? mResponse.getMessage() : "信息获取失败");
                    }
                } catch (IOException | JsonParseException e) {
                    DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "信息获取失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "信息获取失败");
            }
        });
    }

    /**
     * 提交所选标签
     */
    @Override
    protected void onClickToolbarRightText() {
        // Returns early on a quick second tap, so one tap sends one upload.
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("reportCode", mReportCode);
            mJsonObject.put("labelType", LABEL_TYPE_CAR_CONDITION);
            JSONArray mJSONArray = new JSONArray();
            // The check state lives in mLabels, where the check box listeners write it, so this
            // loop also sees toggles on rows that are scrolled off screen.
            for (GetConflictReportLableResponse.DataBean mDataBean : mLabels) {
                // Only the value 1 is sent, and every other value is left out. With nothing
                // checked, selectedList is posted as an empty array.
                if (mDataBean.getIsChecked() == 1) {
                    JSONObject mObject = new JSONObject();
                    mObject.put("reportCode", mDataBean.getReportCode());
                    mObject.put("labelID", mDataBean.getLabelID());
                    mObject.put("labelType", mDataBean.getLabelType());
                    mObject.put("labelTypeName", mDataBean.getLabelTypeName());
                    mObject.put("labelName", mDataBean.getLabelName());
                    mObject.put("isChecked", mDataBean.getIsChecked());
                    mJSONArray.put(mObject);
                }
            }
            mJsonObject.put("selectedList", mJSONArray);
            // Request body shape: {"reportCode", "labelType": 1, "selectedList": [label objects]}.
            RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient()
                    .postJsonObject(getString(R.string.check_lable_upload_lable_api), mJsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            try {
                                String result = new String(responseBody.bytes());
                                DisguseResponse response = new Gson().fromJson(result, DisguseResponse.class);
                                if (response != null && "1".equals(response.getCode())) {
                                    DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "车况标签已保存");
                                    // The screen closes only on success, so after a failed save
                                    // the user's ticks are still there to try again.
                                    finish();
                                } else {
                                    DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, response != null && !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : "保存失败");
                                }
                            } catch (IOException | JsonParseException e) {
                                DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "保存失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            DialogUtils.showToast(CloudFastCarConditionChoiceActivity.this, "网络请求失败！");
                        }
                    });
        } catch (JSONException e) {
            // put throws this only for invalid values. When it happens, the error is only printed
            // and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 标签列表: 每行一个可勾选的标签, 前面是标签分类
     */
    private class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare CheckBox built in code, with no layout inflated. The full-width
            // layout params make the whole row tappable.
            CheckBox checkBox = new CheckBox(CloudFastCarConditionChoiceActivity.this);
            checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(checkBox);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final GetConflictReportLableResponse.DataBean label = mLabels.get(position);
            CheckBox checkBox = (CheckBox) holder.itemView;
            // The old listener is removed before setChecked. Otherwise a recycled box still
            // carrying the previous label's listener would write this row's state into that other
            // label.
            checkBox.setOnCheckedChangeListener(null);
            String typeName = label.getLabelTypeName();
            // Example: type name "Body" with label name "Scratch" shows "Body：Scratch". An empty
            // or null type name shows only the label name.
            checkBox.setText(TextUtils.isEmpty(typeName) ? label.getLabelName() : typeName + "：" + label.getLabelName());
            checkBox.setChecked(label.getIsChecked() == 1);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The captured final label is the item bound at this position, so a toggle
                    // updates exactly that DataBean.
                    label.setIsChecked(isChecked ? 1 : 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mLabels.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
