/*
 * Shows the signed-in user's profile: name, login name, phone, shop and area. init shows the
 * toolbar titled 用户信息, wires the llBack row to finish, and calls getDate. getDate fetches
 * Api/JGBUser/GetMemberRelationInfo and, when the reply's code is 0, hands it to setDate to fill
 * five text views. The screen is reached through the /person/message route, either by start or by
 * ARouter directly. Leaving by the toolbar's left button or the hardware back key first posts a
 * JsMyBackEvent on the default EventBus, and the lifecycle overrides wrap each super call in
 * tracing calls.
 */
package com.velvimex.valuation.mycyp.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.mycyp.bean.PersonRelationInfoBean;
import com.velvimex.valuation.mycyp.utils.JsMyBackEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

/**
 * Description: 个人信息页面
 */
@Route(path = "/person/message")
@NBSInstrumented
public class PersonMessgeActivity extends BaseActivity {
	public NBSTraceUnit _nbs_trace;
	/**
	 * Holds LoginUserName from the last successful reply; setDate is the only writer of this field
	 * and of the four string fields below.
	 */
	private String LoginRealName;
	@BindView(R.id.iv_mycyp_back)
	ImageView ivMycypBack;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_image1)
	ImageView ivImage1;
	@BindView(R.id.iv_image2)
	ImageView ivImage2;
	@BindView(R.id.tv_title_right)
	TextView tvTitleRight;
	@BindView(R.id.iv_image3)
	ImageView ivImage3;
	@BindView(R.id.iv_image4)
	ImageView ivImage4;
	@BindView(R.id.iv_image5)
	ImageView ivImage5;
	@BindView(R.id.ll_right_pop)
	LinearLayout llRightPop;
	@BindView(R.id.commom_gray_header_right_tv)
	TextView commomGrayHeaderRightTv;
	@BindView(R.id.header)
	RelativeLayout header;
	@BindView(R.id.person_center_person_message_layout)
	RelativeLayout personCenterPersonMessageLayout;

	@BindView(R.id.tv_person_center_username)
	TextView tvPersonCenterUsername;
	@BindView(R.id.tv_person_center_login_username)
	TextView tvPersonCenterLoginUsername;
	@BindView(R.id.tv_person_center_phone)
	TextView tvPersonCenterPhone;
	@BindView(R.id.tv_person_center_belong_part)
	TextView tvPersonCenterBelongPart;
	@BindView(R.id.tv_person_center_belong_place)
	TextView tvPersonCenterBelongPlace;
	private String LoginUName;
	private String LoginUMobile;
	private String AreaName;
	private String shopName;

	/**
	 * 初始化
	 */
	@Override
	protected void init() {
		setToolBarVisible(true);
		setToolBarTitle("用户信息");
		setListener();
		getDate();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		// Finishes the screen directly, without posting the JsMyBackEvent that the toolbar and
		// back-key paths send.
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * 请求网络得到数据
	 */
	public void getDate() {
		// Sends a GET with an empty parameter map and the loading flag set to false; the callback
		// runs later, so the views keep their layout text until a reply arrives.
		RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().executeGet("Api/JGBUser/GetMemberRelationInfo", new HashMap<>(), new CoreRetrofitClient.ResponseCallBack<PersonRelationInfoBean>() {
			@Override
			public void onSucceess(PersonRelationInfoBean personRelationInfoBean) {
				// Only code 0 fills the views; any other code, and a transport failure, whose
				// handler does nothing, leave the screen unchanged with no message to the user.
				if (personRelationInfoBean.getCode() == 0) {
					setDate(personRelationInfoBean);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {

			}
		});
	}

	/**
	 * 设置用户信息
	 */
	private void setDate(PersonRelationInfoBean personRelationInfoBean) {
		// Copies the reply into the fields and then into the views; getUserName fills the
		// belong-part row and getAreaName the belong-place row, so a reply with UserName "A" and
		// AreaName "B" shows A in the first and B in the second.
		LoginRealName = personRelationInfoBean.getData().LoginUserName;
		LoginUName = personRelationInfoBean.getData().getLoginUName();
		LoginUMobile = personRelationInfoBean.getData().getLoginUMobile();
		AreaName = personRelationInfoBean.getData().getAreaName();
		shopName = personRelationInfoBean.getData().getUserName();
		tvPersonCenterUsername.setText(LoginRealName);
		tvPersonCenterLoginUsername.setText(LoginUName);
		tvPersonCenterPhone.setText(LoginUMobile);
		tvPersonCenterBelongPart.setText(shopName);
		tvPersonCenterBelongPlace.setText(AreaName);
	}

	/**
	 * 完成butterknife和arouter绑定
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ARouter injection and ButterKnife binding run only after super.onCreate returns, and the
		// two tracing calls bracket the whole method.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		ARouter.getInstance().inject(this);
		ButterKnife.bind(this);
		NBSTraceEngine.exitMethod();
	}

	/**
	 * 设置layout绑定
	 */
	@Override
	protected int bindLayoutID() {
		return R.layout.activity_personal_center_message;
	}

	/**
	 * 通过路由启动页面
	 */
	public static void start(Activity mContext) {
		// Opens the screen through the same path declared in @Route, so the two strings must stay
		// equal.
		IntentUtil.aRouterIntent(mContext, "/person/message");
	}
	@Override
	protected void onClickToolbarLeft() {
		// Posts before calling super, so subscribers receive the event before the base class
		// handles the toolbar click.
		EventBus.getDefault().post(new JsMyBackEvent(110,""));
		super.onClickToolbarLeft();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key posts the event; the result still comes from super, so default key
		// handling is kept for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EventBus.getDefault().post(new JsMyBackEvent(110,""));
		}
		return super.onKeyDown(keyCode, event);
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
		// The restart begin and end calls bracket super.onRestart, while the other lifecycle
		// overrides report before calling super.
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
