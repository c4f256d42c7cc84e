/*
 * Base page for the module: it wraps each subclass layout in a shared frame with a status bar
 * spacer, a title bar and an error panel. It keeps the page listed in ActivityController from
 * onCreate to onDestroy. The subclass layout has to be inflated into the frame before ButterKnife
 * binds, so that the binding class finds subclass views as well as the base ones. Title bar
 * setters and overridable click hooks let subclasses change the bar without touching the
 * package-private view fields. EventBus registration is optional through openEventBus and is
 * undone in onDestroy, along with the view bindings.
 */
package com.velvimex.cypcloudcheck.basecomponents.baseactivitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.application.ActivityController;
import com.velvimex.cypcloudcheck.basecomponents.utils.XPermissionUtils;
import com.ypy.eventbus.EventBus;

/**
 * 云检测页面基类: 顶部区域 (状态栏占位 + 标题栏: 返回、标题、右侧文字、右侧图标) + 子类布局 (bindLayoutID)。
 * onCreate 调用 init(Bundle), 其中依次: 设置布局、ButterKnife 绑定 (子类的 X_ViewBinding 继承 BaseActivity_ViewBinding)、
 * 子类初始化 init()、状态栏处理 statuEdit() (子类的 statuEdit 可用 init 中取得的控件, 如 HotbrandsActivity)。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 顶部区域: 状态栏占位和标题栏
     */
    @BindView(R.id.check_base_toolbar_ll)
    protected LinearLayout mToolbar;
    /**
     * Spacer whose height statuEdit sets. Like the other package-private bound views, subclasses
     * in other packages reach it only through the protected methods below.
     */
    @BindView(R.id.check_base_status_view)
    View check_base_status_view;
    @BindView(R.id.check_base_toolbar_left_ll)
    LinearLayout check_base_toolbar_left_ll;
    @BindView(R.id.check_base_toolbar_title_tv)
    TextView check_base_toolbar_title_tv;
    @BindView(R.id.check_base_toolbar_right_tv)
    TextView check_base_toolbar_right_tv;
    @BindView(R.id.check_base_toolbar_right_iv)
    ImageView check_base_toolbar_right_iv;
    @BindView(R.id.check_base_content_fl)
    FrameLayout check_base_content_fl;
    /**
     * Error panel shown by setErrorView. It covers the subclass layout because that layout is
     * inserted at index 0 of the content frame, below it.
     */
    @BindView(R.id.check_base_error_ll)
    LinearLayout check_base_error_ll;

    /**
     * Returned by ButterKnife.bind and released in onDestroy; it is null before binding or after
     * release.
     */
    private Unbinder unbinder;
    /**
     * 是否已注册 EventBus
     */
    private boolean isEventBusOpen = false;

    /**
     * 子类页面布局
     */
    protected abstract int bindLayoutID();

    /**
     * 子类初始化, 在布局和控件绑定、statuEdit 之后调用
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listed before setup so that removeAllActivity can close this page; onDestroy removes it
        // again.
        ActivityController.addActivity(this);
        init(savedInstanceState);
    }

    /**
     * 由 onCreate 调用: 设置布局、绑定控件、init()、statuEdit()。
     * 子类覆写时先调用 super.init(savedInstanceState), 之后控件即可使用。
     */
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.check_activity_base);
        // Looked up directly because ButterKnife has not bound the fields yet at this point.
        ViewGroup content = (ViewGroup) findViewById(R.id.check_base_content_fl);
        // 子类布局放在错误页之下
        content.addView(LayoutInflater.from(this).inflate(bindLayoutID(), content, false), 0);
        // Binding after the subclass layout is added lets the subclass's binding class find its
        // views; binding earlier would throw, since required views would be missing.
        unbinder = ButterKnife.bind(this);
        init();
        statuEdit();
    }

    /**
     * 状态栏: 透明并由页面延伸到状态栏下, 顶部区域用状态栏高度的占位让出状态栏。
     * 隐藏了标题栏的页面覆写本方法, 自行让出 calculheight() 的高度。
     */
    protected void statuEdit() {
        // Window status bar colour and flags need API 21; older versions only get the spacer
        // height below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets the page extend under the transparent status bar, which is
            // why the spacer must take up the status bar's height.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ViewGroup.LayoutParams params = check_base_status_view.getLayoutParams();
        params.height = calculheight();
        check_base_status_view.setLayoutParams(params);
    }

    /**
     * 状态栏高度 (px)
     */
    protected int calculheight() {
        // Reads the platform status_bar_height dimension by name. A result of 0 means it was not
        // found, and the spacer then collapses to zero height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 把控件的上边距设为状态栏高度, 使它不被状态栏遮住
     */
    protected void setLayoutMarginTop(View view) {
        // The cast needs the view's parent to supply MarginLayoutParams; plain LayoutParams would
        // throw ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = calculheight();
        view.setLayoutParams(params);
    }

    /**
     * 顶部区域 (状态栏占位和标题栏) 显示/隐藏
     */
    protected void setToolBarVisible(boolean visible) {
        // GONE removes the spacer too, so the page must then make its own room for the status bar.
        mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 状态栏占位的可见性 (View.VISIBLE / View.INVISIBLE / View.GONE), 全屏页面不需要占位
     */
    protected void setToolBarStatus(int visibility) {
        check_base_status_view.setVisibility(visibility);
    }

    /**
     * 标题
     */
    protected void setToolBarTitle(String title) {
        check_base_toolbar_title_tv.setText(title);
    }

    /**
     * 右侧文字: 设置文字并显示
     */
    protected void setToobarRightText(String text) {
        check_base_toolbar_right_tv.setText(text);
        check_base_toolbar_right_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧文字: 只设置文字, 不改变显示状态
     */
    protected void setToolbarRightTvText(String text) {
        check_base_toolbar_right_tv.setText(text);
    }

    /**
     * 右侧文字显示/隐藏
     */
    protected void setRightViewStatus(boolean visible) {
        check_base_toolbar_right_tv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 右侧图标
     */
    protected void setToolbarRightImge(int resId) {
        check_base_toolbar_right_iv.setImageResource(resId);
    }

    /**
     * 右侧图标显示/隐藏
     */
    protected void setRightImageViewStatus(boolean visible) {
        check_base_toolbar_right_iv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示加载失败页, 点 "重新加载" 后隐藏并调用 onClickTryAgain()
     */
    protected void setErrorView() {
        check_base_error_ll.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏左侧: 返回
     */
    @OnClick(R.id.check_base_toolbar_left_ll)
    protected void onClickToolbarLeft() {
        finish();
    }

    /**
     * 标题栏右侧文字点击
     */
    @OnClick(R.id.check_base_toolbar_right_tv)
    protected void onClickToolbarRightText() {
    }

    /**
     * 标题栏右侧图标点击
     */
    @OnClick(R.id.check_base_toolbar_right_iv)
    protected void onClickToolbarRightIcon() {
    }

    /**
     * Hides the panel before reloading so that a reload that fails again can show it anew.
     */
    @OnClick(R.id.check_base_try_again_tv)
    void onClickErrorTryAgain() {
        check_base_error_ll.setVisibility(View.GONE);
        onClickTryAgain();
    }

    /**
     * 重新加载页面数据
     */
    protected void onClickTryAgain() {
        // By default this reruns only the subclass init(), without rebuilding the layout or
        // binding, so anything init() adds is added again.
        init();
    }

    /**
     * 注册 EventBus (onEvent 方法接收事件), 页面销毁时注销
     */
    protected void openEventBus() {
        // The flag makes repeat calls do nothing and tells onDestroy whether to unregister.
        if (!isEventBusOpen) {
            EventBus.getDefault().register(this);
            isEventBusOpen = true;
        }
    }

    /**
     * 权限申请结果交给 XPermissionUtils, 由它回调申请时给出的监听
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the views are unbound, so no event handler runs against cleared
        // fields during teardown.
        if (isEventBusOpen) {
            EventBus.getDefault().unregister(this);
            isEventBusOpen = false;
        }
        if (unbinder != null) {
            // Nulling the Unbinder keeps a second unbind, which throws, from happening.
            unbinder.unbind();
            unbinder = null;
        }
        ActivityController.removeActivity(this);
        super.onDestroy();
    }
}
