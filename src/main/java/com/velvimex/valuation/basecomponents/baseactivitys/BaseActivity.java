/*
 * Base page that wraps every subclass layout in a shared frame with a title bar. onCreate inflates
 * the subclass layout into base_content_layout, binds the title bar views through ButterKnife,
 * lays the window under a transparent status bar and then calls the subclass's init, in that
 * order. Subclasses set the title and right-side icon or text with the protected setters and
 * override the click hooks. onDestroy unregisters EventBus if openEventBus was called and then
 * releases the bindings.
 */
package com.velvimex.valuation.basecomponents.baseactivitys;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.ypy.eventbus.EventBus;

/**
 * 页面基类: 标题栏 + 子类布局 (bindLayoutID)。
 * onCreate 中依次: 设置布局、ButterKnife 绑定 (子类的 X_ViewBinding 继承 BaseActivity_ViewBinding)、
 * 状态栏处理 statuEdit()、子类初始化 init()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled by BaseActivity_ViewBinding during ButterKnife.bind; these fields are not private, so
     * the binding class can assign them.
     */
    @BindView(R.id.base_toolbar_layout)
    RelativeLayout base_toolbar_layout;
    @BindView(R.id.base_toolbar_left_layout)
    LinearLayout base_toolbar_left_layout;
    @BindView(R.id.base_toolbar_title_tv)
    TextView base_toolbar_title_tv;
    @BindView(R.id.base_toolbar_right_iv)
    ImageView base_toolbar_right_iv;
    @BindView(R.id.base_toolbar_right_tv)
    TextView base_toolbar_right_tv;
    @BindView(R.id.base_content_layout)
    FrameLayout base_content_layout;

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
     * 子类初始化, 在布局和控件绑定之后调用
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content_layout);
        // Inflating before ButterKnife.bind lets the binding of a subclass find both the title bar
        // and the subclass's own views.
        LayoutInflater.from(this).inflate(bindLayoutID(), content, true);
        unbinder = ButterKnife.bind(this);
        // statuEdit uses base_toolbar_layout, so it must run after binding; init runs last, so
        // subclasses see bound views and the padded bar.
        statuEdit();
        init();
    }

    /**
     * 状态栏: 透明并由页面延伸到状态栏下, 标题栏下移状态栏的高度。
     * 隐藏了标题栏的页面自行留出 calculheight() 的高度。
     */
    protected void statuEdit() {
        // Below Lollipop the window is left as it is and the title bar gets no extra top padding
        // from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN draws the content under the status bar; the padding set below
            // keeps the title bar out from under it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            base_toolbar_layout.setPadding(0, calculheight(), 0, 0);
        }
    }

    /**
     * 状态栏高度 (px)
     */
    protected int calculheight() {
        // Looks up the platform dimen by name; a missing resource gives id 0 and the method
        // returns 0. A 24dp bar at density 3.0 returns 72.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 标题栏显示/隐藏
     */
    protected void setToolBarVisible(boolean visible) {
        base_toolbar_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏标题
     */
    protected void setToolBarTitle(String title) {
        base_toolbar_title_tv.setText(title);
    }

    /**
     * 标题栏右侧显示图标 (点击调用 onClickToolbarRightIcon)
     */
    protected void setToolbarRightIcon(int resId) {
        base_toolbar_right_iv.setImageResource(resId);
        base_toolbar_right_iv.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏右侧显示文字 (点击调用 onClickToolbarRightText)
     */
    protected void setToobarRightText(String text) {
        base_toolbar_right_tv.setText(text);
        base_toolbar_right_tv.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏右侧图标点击
     */
    @OnClick(R.id.base_toolbar_right_iv)
    protected void onClickToolbarRightIcon() {
    }

    /**
     * 标题栏右侧文字点击
     */
    @OnClick(R.id.base_toolbar_right_tv)
    protected void onClickToolbarRightText() {
    }

    /**
     * 标题栏左侧后退
     */
    @OnClick(R.id.base_toolbar_left_layout)
    protected void onClickToolbarLeft() {
        finish();
    }

    /**
     * 重新加载页面数据
     */
    protected void onClickTryAgain() {
        // Runs the subclass's init again, so init has to cope with being called more than once.
        init();
    }

    /**
     * 注册 EventBus, 页面销毁时注销
     */
    protected void openEventBus() {
        // The flag stops repeated calls from registering this page twice and tells onDestroy
        // whether to unregister.
        if (!isEventBusOpen) {
            EventBus.getDefault().register(this);
            isEventBusOpen = true;
        }
    }

    public CYPApplication getCYPApplication() {
        return (CYPApplication) getApplication();
    }

    @Override
    protected void onDestroy() {
        if (isEventBusOpen) {
            EventBus.getDefault().unregister(this);
            isEventBusOpen = false;
        }
        // unbind throws when called twice, so the reference is cleared after the first call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
