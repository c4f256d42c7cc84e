/*
 * Runs the login form. On start it restores the saved username, and also the password if
 * remember-me was chosen, and shows each clear button only while its field has text. On the login
 * button it validates the input, saves the remember-me choice to shared preferences and passes a
 * JSON body to the hosting LoginActivity. Verification codes come in through the public
 * setCodeLayout, setCodeImage and setCodeKey: the Base64 image is decoded to a bitmap, and the key
 * is kept for the next login request. All setup runs in onActivityCreated, after ButterKnife has
 * bound the views in onCreateView.
 */
package com.velvimex.valuation.login.fragment;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.DisplayUtil;
import com.velvimex.valuation.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LoginFragment  extends Fragment {
    @BindView(R.id.login_username_et)
    public EditText login_username_et;
    @BindView(R.id.login_username_delete_layout)
    public RelativeLayout login_username_delete_layout;
    @BindView(R.id.login_username_delete_iv)
    public ImageView login_username_delete_iv;
    @BindView(R.id.login_password_et)
    public EditText login_password_et;
    @BindView(R.id.login_password_delete_layout)
    public RelativeLayout login_password_delete_layout;
    @BindView(R.id.login_password_delete_iv)
    public ImageView login_password_delete_iv;
    @BindView(R.id.login_check_ll)
    public LinearLayout login_check_ll;
    @BindView(R.id.login_check_cb)
    public CheckBox login_check_cb;//记住密码
    @BindView(R.id.login_btn)
    public Button login_btn;
    @BindView(R.id.login_error_prompt_tv)
    public TextView login_error_prompt_tv;
    @BindView(R.id.login_code_ll)
    public LinearLayout login_code_ll;
    @BindView(R.id.login_code_et)
    public EditText login_code_et;
    @BindView(R.id.login_code_iv)
    public ImageView login_code_iv;
    @BindView(R.id.login_refresh_iv)
    public ImageView login_refresh_iv;
    @BindView(R.id.login_forget_password_tv)
    public TextView login_forget_password_tv;

    public NBSTraceUnit _nbs_trace;

    /**
     * Verification key from the last setCodeKey call; it stays null until a code has been
     * received.
     */
    private String ImageKey;

    /**
     * Preference keys shared by loginCheck, which writes them, and setLoginInfo, which reads them
     * back on the next start.
     */
    private String spLoginName="login_name";
    private String spLoginPassword="login_password";
    private String spIsChecked="login_checked";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills every @BindView field from the inflated layout; init, initLogin and setListener
        // all rely on these fields being set.
        ButterKnife.bind(this, view);
        NBSTraceEngine.exitMethod();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs first so the text watchers are already attached when setLoginInfo fills the
        // fields, which means restored text also drives the clear-button visibility.
        init();
        initLogin();
        setListener();

    }

    private void init(){
        // Flag 0 makes the watcher control the username clear button, and flag 1 the password
        // clear button.
        login_username_et.addTextChangedListener(new OnEditUserNameListener(0));
        login_password_et.addTextChangedListener(new OnEditUserNameListener(1));
    }

    private void setListener() {

        //"记住密码"切换选中状态
        login_check_ll.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Flips the checkbox, so tapping anywhere on the row acts the same as tapping the
                // box.
                if (login_check_cb.isChecked()) {
                    login_check_cb.setChecked(false);
                }else if(!login_check_cb.isChecked()){
                    login_check_cb.setChecked(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //切换验证码
        login_refresh_iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Spins the refresh icon and asks the activity for a new code at the same moment;
                // the animation does not wait for the reply.
                setRotationAnim(login_refresh_iv);
                refreshCodeApi();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //清空用户名
        login_username_delete_layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                login_username_et.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //清空密码
        login_password_delete_layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                login_password_et.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //忘记密码
        login_forget_password_tv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens the password-recovery page in EasyTransferActivity, passing flags that
                // show its toolbar and an H5 loading indicator.
                Intent intent = new Intent(getActivity(), EasyTransferActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://accounts.example/forgot");
                bundle.putBoolean("isShowToolBar", true);
                bundle.putBoolean("h5showloading", true);
                intent.putExtras(bundle);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //登录
        login_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Repeated taps within the double-click window return early, so only one login
                // request is sent.
                if (DisplayUtil.isFastDoubleClickView()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                loginCheck();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    // 设置--刷新验证码--图片动画
    private void setRotationAnim(View view)
    {
        // 属性动画类
        ObjectAnimator mRotate = ObjectAnimator.ofFloat(view, "rotation", new float[] { 359.0F, 0.0F });
        // 动画时间
        mRotate.setDuration(300);
        // 线性动画显示
        mRotate.setInterpolator(new LinearInterpolator());
        // 开始动画
        mRotate.start();
    }

    /**
     * Checks run in a fixed order and stop at the first problem: empty username, then empty
     * password, then a password that is too short, then a missing code while the code row is
     * shown. Only input that passes every check is saved and sent.
     */
    private void loginCheck() {

        String userName = login_username_et.getText().toString();
        String passWord = login_password_et.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            DialogUtils.showToast(getActivity(), getString(R.string.loginactivity_input_username));
            return;
        }  else if (TextUtils.isEmpty(passWord)) {
            DialogUtils.showToast(getActivity(), getString(R.string.loginactivity_input_password));
            return;
        } else if(passWord.length() < 6){
            DialogUtils.showToast(getActivity(), getString(R.string.loginactivity_input_error));
            return;
        }

        // A code is required only after setCodeLayout has made this row visible, because initLogin
        // hides it at start.
        if (login_code_ll.getVisibility() == View.VISIBLE) {

            if (TextUtils.isEmpty(login_code_et.getText().toString())) {
                DialogUtils.showToast(getActivity(), getString(R.string.login_validcode_empty));
                return;
            }
        }
        // The username is saved whether or not remember-me is ticked. The password is saved only
        // when it is ticked, and an empty string replaces it otherwise. These values are written
        // before the request is sent, so a failed login still leaves them stored.
        SharedPrefersUtils.putValue(getActivity(),spLoginName,userName);
        if (login_check_cb.isChecked() ) {
            SharedPrefersUtils.putValue(getActivity(),spLoginPassword,passWord);
            SharedPrefersUtils.putValue(getActivity(),spIsChecked,true);
        } else {
            SharedPrefersUtils.putValue(getActivity(),spLoginPassword,"");
            SharedPrefersUtils.putValue(getActivity(),spIsChecked,false);
        }

        // When the host is not a LoginActivity, the input is still validated and saved, but no
        // request is made.
        if(getActivity() != null && getActivity() instanceof LoginActivity){

            String vailStr = login_code_et.getText().toString();
            // A null ImageKey becomes an empty string, so the imageKey field is still put into the
            // body before any code has arrived.
            JSONObject jsonObject = setLoginJsonData(userName, passWord, vailStr, TextUtils.isEmpty(ImageKey)?"":ImageKey);
            ((LoginActivity) getActivity()).requestLoginApi(jsonObject);
        }
    }

    /**
     * Does nothing when the fragment is detached or hosted by another activity.
     */
    public void refreshCodeApi() {
        if(getActivity() != null && getActivity() instanceof LoginActivity){
            ((LoginActivity) getActivity()).requestCodeApi();
        }
    }

    /**
     * A field with at least one character shows its clear button, and an empty field hides it. Any
     * flag other than 0 or 1 changes nothing.
     */
    private void setUserNameIvDelcardIsVisible(CharSequence s, int flag) {
        if(flag == 0){
            if (s.length() >= 1) {
                login_username_delete_layout.setVisibility(View.VISIBLE);
            } else {
                login_username_delete_layout.setVisibility(View.GONE);
            }
        }else if(flag == 1){
            if (s.length() >= 1) {
                login_password_delete_layout.setVisibility(View.VISIBLE);
            } else {
                login_password_delete_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the error prompt and code row, so a fresh form asks for no verification code.
     */
    private void initLogin() {

        login_error_prompt_tv.setVisibility(View.GONE);
        login_code_ll.setVisibility(View.GONE);

        login_username_delete_layout.setVisibility(View.GONE);
        login_password_delete_layout.setVisibility(View.GONE);

        setLoginInfo();
    }
    /**
     * The username is always restored, but the password only when the saved checked flag is true.
     * With nothing saved, both fields are empty and both clear buttons end up GONE.
     */
    private void setLoginInfo() {

        String loginName = SharedPrefersUtils.getValue(getActivity(),spLoginName,"");
        String loginPassword =SharedPrefersUtils.getValue(getActivity(),spLoginPassword,"");
        boolean isChecked = SharedPrefersUtils.getValue(getActivity(),spIsChecked,false);
        if (isChecked) {
            login_check_cb.setChecked(true);
            login_username_et.setText(loginName);
            login_password_et.setText(loginPassword);
        } else {
            login_check_cb.setChecked(false);
            login_username_et.setText(loginName);
            login_password_et.setText("");
        }

        // Sets each clear button from the text now in its field, matching what the watchers do
        // while typing.
        String edtLoginName = login_username_et.getText().toString();
        String edtLoginPwd = login_password_et.getText().toString();
        if( !TextUtils.isEmpty(edtLoginName)){
            login_username_delete_layout.setVisibility(View.VISIBLE);
        }else{
            login_username_delete_layout.setVisibility(View.GONE);
        }

        if( !TextUtils.isEmpty(edtLoginPwd)){
            login_password_delete_layout.setVisibility(View.VISIBLE);
        }else{
            login_password_delete_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Once this has run, loginCheck also requires a code, and a new code image is requested
     * straight away.
     */
    public void setCodeLayout() {

        login_error_prompt_tv.setVisibility(View.VISIBLE);
        login_code_ll.setVisibility(View.VISIBLE);
        refreshCodeApi();
    }

    public void setCodeImage(String imageSrc){
        // The bitmap can be null if decoding fails, and setImageBitmap then shows no image.
        Bitmap bitmap = stringToBitmap(imageSrc);
        login_code_iv.setImageBitmap(bitmap);
    }

    public void setCodeKey(String codeKey){
        ImageKey = codeKey;
    }

    /**
     * Malformed Base64 or null input throws inside the try and ends up in the catch, so the caller
     * gets null instead of an exception.
     */
    public Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = null;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Encodes the bitmap as PNG, which ignores the quality value of 100, and returns that in
     * Base64. A null bitmap throws NullPointerException.
     */
    public String bitmaptoString(Bitmap bitmap) {
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * Builds the login body with the keys uName, pwd, vailStr and imageKey. Any JSONException is
     * only printed, so the object is returned even if a put fails.
     */
    public JSONObject setLoginJsonData(String userName,String pwd,String vailStr,String imageKey) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("uName", userName);
            mJSONObject.put("pwd", pwd);
            mJSONObject.put("vailStr", vailStr);
            mJSONObject.put("imageKey", imageKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJSONObject;
    }

    /**
     * Reports only onTextChanged, passing the new text and the flag given at construction to
     * setUserNameIvDelcardIsVisible.
     */
    private class OnEditUserNameListener implements TextWatcher {
        private int flag = 0;
        private OnEditUserNameListener(int flag){
            this.flag = flag;
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setUserNameIvDelcardIsVisible(s, flag);
            }

            public void afterTextChanged(Editable s) {

            }
        }
    /**
     * These lifecycle overrides report to the NBS agent: onCreate starts tracing under the class
     * name, onStart and onPause open and close a fragment session, and onCreateView calls
     * exitMethod before it returns.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onPause() {
        // The session is closed before super.onPause, while isVisible still reflects the state
        // before pausing.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), this.isVisible());
        super.onPause();
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
