/*
 * Performs the two login-screen network calls, the login POST and the graphic verification code
 * GET, and turns each raw response into a callback. Both methods read the body as a string, log
 * it, parse it with Gson and branch on the parsed code field. Code 0 goes to the success callback
 * with the bean's data part, and any other code goes to the failure callback with the server's
 * message. Read errors, empty bodies, malformed JSON and transport failures all end in the failure
 * callback with a fixed message. Callbacks may be null and are then skipped.
 */
package com.velvimex.valuation.login.model;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.jsbridgewv.bean.LoginCodeBean;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.login.contract.LoginContract;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LoginModel implements LoginContract.Model {
    @Override
    public void requestLoginModel(Context context, JSONObject jsonObject, InterfaceManage.ICallBackLogin
            iCallBackLogin) {
        // The loading indicator is turned on for login, unlike the code request below. The JSON
        // object is posted as the body to the path in R.string.login_api.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.login_api), jsonObject, new CoreRetrofitClient
                        .ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody data) {
                        try {
                            // Decodes the bytes with the platform default charset. bytes() can
                            // throw IOException, and the catch below turns that into a failure
                            // callback.
                            String json = new String(data.bytes());
                            CYPLogger.i("requestLoginModel->", json);

                            Type type = new TypeToken<LoginUserBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // fromJson returns null for an empty body. That is reported as an
                            // IOException so the catch below handles it.
                            LoginUserBean loginUserBean = gson.fromJson(json, type);
                            if (loginUserBean == null) {
                                throw new IOException("empty body");
                            }
                            // Code 0 is the server's success value. For example, a body with code
                            // -2 and msg "wrong password" reaches onLoginFailure(-2, "wrong
                            // password") unchanged.
                            if (loginUserBean.getCode() == 0) {
                                LoginUserBean.DataBean dataBean = loginUserBean.getData();
                                if (iCallBackLogin != null) {
                                    iCallBackLogin.onLoginSuccess(dataBean);
                                }
                            } else {
                                if (iCallBackLogin != null) {
                                    iCallBackLogin.onLoginFailure(loginUserBean.getCode(), loginUserBean.getMsg());
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Local failures report code 0. A server code of 0 always takes the
                            // success branch, so a listener that gets onLoginFailure with code 0
                            // is seeing a read, parse or network error, not a server rejection.
                            e.printStackTrace();
                            if (iCallBackLogin != null) {
                                iCallBackLogin.onLoginFailure(0, "登录异常!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            CYPLogger.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // Runs even when the throwable is null, so every transport failure still
                        // reaches the listener.
                        if (iCallBackLogin != null) {
                            iCallBackLogin.onLoginFailure(0, "登录异常!");
                        }
                    }
                });

    }

    @Override
    public void requestCodeModel(Context context, InterfaceManage.ICallBackCode iCallBackCode) {
        // The code request sends no query parameters; an empty map fills the required parameter
        // map.
        HashMap<String, String> paramsBak = new HashMap<>();
        // Loading is off here, so fetching a code shows no indicator.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.login_code_api), paramsBak, new CoreRetrofitClient
                        .ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody data) {
                        try {
                            String json = new String(data.bytes());
                            CYPLogger.i("requestCodeModel->", json);

                            Type type = new TypeToken<LoginCodeBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            LoginCodeBean loginCodeBean = gson.fromJson(json, type);
                            if (loginCodeBean == null) {
                                throw new IOException("empty body");
                            }
                            // Uses the same branching as login, but the failure callback takes
                            // only a message, so the server's non-zero code is dropped.
                            if (loginCodeBean.getCode() == 0) {
                                LoginCodeBean.DataBean dataBean = loginCodeBean.getData();
                                if (iCallBackCode != null) {
                                    iCallBackCode.onCodeSuccess(dataBean);
                                }
                            } else {
                                if (iCallBackCode != null) {
                                    iCallBackCode.onCodeFailure(loginCodeBean.getMsg());
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            // Read and parse errors share the fixed message with transport
                            // failures below, so the view cannot tell them apart.
                            if (iCallBackCode != null) {
                                iCallBackCode.onCodeFailure("请求图形验证码接口异常!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            CYPLogger.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCallBackCode != null) {
                            iCallBackCode.onCodeFailure("请求图形验证码接口异常!");
                        }
                    }
                });
    }
}
