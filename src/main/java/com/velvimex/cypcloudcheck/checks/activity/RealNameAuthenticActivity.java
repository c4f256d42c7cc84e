/*
 * Collects a real name and an ID number, checks both on the device, and posts them as a JSON
 * object to the authentication endpoint. init wires each field to its own clear icon and wires the
 * submit button, which calls authentic unless DisplayUtil reports a fast double click. authentic
 * stops at the first failed check, before any request is sent. Only a response whose code is "1"
 * sets RESULT_AUTHENTIC and closes the screen; every other outcome keeps the user on this page and
 * shows a toast.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证: 提交检测信息前要求实名认证时打开(请求码 10064)。
 * 姓名和身份证号(18 位)提交服务器认证, 成功后以结果码 100 返回, 提交页随后继续提交。
 */
public class RealNameAuthenticActivity extends BaseActivity {

    /** 认证通过的结果码 */
    public static final int RESULT_AUTHENTIC = 100;

    @BindView(R2.id.authentic_btn)
    Button authenticBtn;
    @BindView(R2.id.real_name_et)
    EditText realNameEt;
    @BindView(R2.id.id_card_et)
    EditText idCardEt;
    @BindView(R2.id.delete_name_iv)
    ImageView deleteNameIv;
    @BindView(R2.id.delete_id_card_iv)
    ImageView deleteIdCardIv;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_real_name_authentic;
    }

    @Override
    protected void init() {
        setToolBarTitle(getString(R.string.check_real_name_authentic_title));
        // Each call binds one field to one icon, so each clear icon follows only its own field's
        // text.
        watchClear(realNameEt, deleteNameIv);
        watchClear(idCardEt, deleteIdCardIv);
        authenticBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DisplayUtil.isFastDoubleClick()) {
                    authentic();
                }
            }
        });
    }

    /**
     * 输入框有内容时显示清除按钮, 点击清除
     */
    private void watchClear(final EditText editText, final ImageView deleteIv) {
        // The watcher reacts only to later edits, so the starting visibility has to be set here.
        deleteIv.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged with length 0, and that hides this
                // same icon again.
                editText.setText("");
            }
        });
    }

    private void authentic() {
        // Both values are trimmed first, so a name made only of spaces counts as empty and spaces
        // around the ID number are ignored.
        String realName = realNameEt.getText().toString().trim();
        String idCard = idCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            DialogUtils.showToast(this, "请输入真实姓名");
            return;
        }
        // The pattern needs exactly 17 digits followed by one digit or X/x. For example,
        // "11010519491231002X" passes, while 17 or 19 digits, or a letter anywhere else, fails.
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            DialogUtils.showToast(this, "请输入18位身份证号");
            return;
        }
        // The body carries the two trimmed values under the keys realName and idCard.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().postJsonObject(getString(R.string.real_name_authentic_api),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The whole body is read into one string, which is then logged and
                            // parsed.
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> authentic：" + result);
                            CloudDetectionResultBean resultBean = new Gson().fromJson(result, CloudDetectionResultBean.class);
                            // Gson returns null for an empty body, so the null check keeps that
                            // case on the failure branch instead of throwing.
                            if (resultBean != null && "1".equals(resultBean.getCode())) {
                                DialogUtils.showToast(RealNameAuthenticActivity.this, "认证成功");
                                // The result is set before finish so that the screen that opened
                                // this one receives RESULT_AUTHENTIC.
                                setResult(RESULT_AUTHENTIC);
                                finish();
                            } else {
                                // The server's own message is shown when it has one; otherwise a
                                // generic failure text is shown.
                                DialogUtils.showToast(RealNameAuthenticActivity.this, resultBean != null && !TextUtils.isEmpty(resultBean.getMessage()) ? resultBean.getMessage() : "认证失败");
                            }
                        } catch (IOException | JsonParseException e) {
                            // An unreadable body or malformed JSON ends with the same generic
                            // failure toast as a rejected request.
                            DialogUtils.showToast(RealNameAuthenticActivity.this, "认证失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // This callback handles transport errors rather than server answers, so
                        // the toast asks the user to check the network.
                        DialogUtils.showToast(RealNameAuthenticActivity.this, "认证失败，请检查网络");
                    }
                });
    }
}
