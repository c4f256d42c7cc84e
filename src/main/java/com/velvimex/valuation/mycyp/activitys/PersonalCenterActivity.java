/*
 * Personal-center settings screen whose three rows are wired by setListener from onCreate. The
 * forgot-password row opens EasyTransferActivity on a web page with toolbar and loading flags, the
 * about row opens AboutActivity, and the exit button logs out. Logout reads the session id from
 * GlobalBaseInfo, sends it through exitLoginApi, and gets the outcome back through an
 * ICallBackCode. On success it clears the stored login, opens the login screen and finishes this
 * one; on failure it shows the message as a toast. init only sets the toolbar title 个人中心, and
 * startIntentPersonalCenterActivity opens the screen with an explicit intent.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.common.bean.ApiBean;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

@NBSInstrumented
public class PersonalCenterActivity extends BaseActivity {
	public NBSTraceUnit _nbs_trace;

	/*----------------------------------忘记密码------------------------------------------*/
	@BindView(R.id.person_center_forget_password_layout)
	public RelativeLayout person_center_forget_password_layout;

	/*--------------------------------------关于车易拍--------------------------------------*/
	@BindView(R.id.person_center_on_layout)
	public RelativeLayout person_center_on_layout;

	/*----------------------------------退出登录--------------------------------*/
	@BindView(R.id.personal_center_exit_login_btn)
	public Button personal_center_exit_login_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		// setListener dereferences the three bound views, so they must be bound by the time
		// super.onCreate returns; otherwise this call throws a NullPointerException.
		setListener();
		NBSTraceEngine.exitMethod();
	}

	@Override
	protected void init() {
		setToolBarTitle("个人中心");
	}

	@Override
	protected int bindLayoutID() {
		return R.layout.activity_personal_center;
	}

	private void setListener() {
		person_center_forget_password_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The page address and the two display flags travel together as extras in a single
				// Bundle.
				Intent intent = new Intent(PersonalCenterActivity.this, EasyTransferActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://openpass.valuation.example/modify?VisitType=1");
				bundle.putBoolean("isShowToolBar", true);
				bundle.putBoolean("h5showloading", true);
				intent.putExtras(bundle);
				startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		person_center_on_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Intent intent = new Intent(PersonalCenterActivity.this, AboutActivity.class);
				startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		personal_center_exit_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// With no logged-in user bean, the request still goes out, carrying an empty
				// session id.
				String sessionId = "";
				if (GlobalBaseInfo.getLoginUserDataBean() != null) {
					sessionId = GlobalBaseInfo.getLoginUserDataBean().getSsionId();
				}
				// The callback holds the screen-specific reactions, so exitLoginApi only has to
				// turn the reply into success or failure.
				InterfaceManage.ICallBackCode iCallBackCode = new InterfaceManage.ICallBackCode() {
					@Override
					public void onCodeSuccess(Object responseBean) {
						//清空数据
						GlobalBaseInfo.clearLoginInfo(PersonalCenterActivity.this);
						//跳转页面
						LoginActivity.startIntentLoginActivity(PersonalCenterActivity.this);
						// Finishing after starting the login screen takes this screen off the back
						// stack, so pressing back from login does not return here.
						finish();
					}

					@Override
					public void onCodeFailure(String desc) {
						DialogUtils.showToast(PersonalCenterActivity.this, desc);
					}
				};
				//请求网络
				exitLoginApi(sessionId, iCallBackCode);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}


	//======================================请求服务器=========================
	private void exitLoginApi(final String sessionId, final InterfaceManage.ICallBackCode iCallBackCode) {
		HashMap<String, String> mapRequset = new HashMap<>();
		mapRequset.put("sessionId", sessionId);
		// Sends the session id as the only parameter with the loading flag off; the reply arrives
		// as a raw ResponseBody that is parsed by hand below.
		RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().getL(getString(R.string.exit_login_api), mapRequset, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
			@Override
			public void onSucceess(ResponseBody responseBody) {
				try {
					// bytes() reads the whole body and can throw IOException; new String decodes
					// it with the platform default charset.
					String responseResult = new String(responseBody.bytes());
					CYPLogger.i("requestCodeModel->", responseResult);
					Type type = new TypeToken<ApiBean>() {
					}.getType();
					Gson gson = new Gson();
					// Because gson is a Gson, parsing goes through the instrumented fromJson, with
					// the TypeToken above supplying ApiBean as the target type.
					ApiBean requestCodeModel = (ApiBean) (!(gson instanceof Gson) ? gson.fromJson(responseResult, type) : NBSGsonInstrumentation.fromJson(gson, responseResult, type));
					// If the body does not parse into an ApiBean, it is reported as an interface error.
					if (requestCodeModel == null) {
						throw new JsonParseException("empty response");
					}
					// A reply of {"code":0,...} reaches onCodeSuccess with its data cast to
					// String, while {"code":3,"msg":"expired"} shows expired in a toast; a null
					// callback drops either result.
					if (requestCodeModel.getCode() == 0) {
						//请求成功
						String resultForJson = (String) requestCodeModel.getData();
						if (iCallBackCode != null) {
							iCallBackCode.onCodeSuccess(resultForJson);
						}
					} else {
						if (iCallBackCode != null) {
							iCallBackCode.onCodeFailure(requestCodeModel.getMsg());
						}
					}
				} catch (IOException | JsonParseException e) {
					// A read error, a malformed body and an empty one all end in the same 接口异常!
					// message.
					e.printStackTrace();
					if (iCallBackCode != null) {
						iCallBackCode.onCodeFailure("接口异常!");
					}
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// Transport failures log the throwable's message when there is one and report the
				// same fixed message as a parse failure.
				if (throwable != null) {
					CYPLogger.i("throwable-->", "onFailure: " + throwable.getMessage());
				}
				if (iCallBackCode != null) {
					iCallBackCode.onCodeFailure("接口异常!");
				}
			}
		});
	}

	/*--------------------------------------------------外部接口---------------------------------------------------------*/
	public static void startIntentPersonalCenterActivity(Activity mContext) {
		// Unlike PersonMessgeActivity.start, this opens the screen by class rather than by route.
		Intent intent = new Intent(mContext, PersonalCenterActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	protected void onPostCreate(Bundle bundle) {
		NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	protected void onPostResume() {
		NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	protected void onRestart() {
		// Same tracing pattern as in PersonMessgeActivity: the restart pair brackets super, and
		// the other overrides report before calling super.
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
