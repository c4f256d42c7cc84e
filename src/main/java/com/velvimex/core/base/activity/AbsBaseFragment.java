/*
 * Wraps a subclass's content layout in a FrameLayout together with status pages that are built on
 * demand, and shows the one that matches fragmentStatus. onCreateView builds the root and applies
 * the current status; onActivityCreated then hands the content view to init. setFragmentStatus
 * works before or after the view exists. Each status page is created the first time its status is
 * shown for a given view, and after that only its visibility changes.
 */
package com.velvimex.core.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvimex.core.base.components.LoadingViewError;

/**
 * Fragment 基类: 子类给出内容布局并在 init 里初始化; 页面状态(setFragmentStatus)决定显示内容还是状态页:
 * 1 加载中, 2 空数据, 3 内容, 4 出错, 5 无网络. 状态页的布局由 getNoNetworkLayout/getEmptyLayout/getErrorLayout
 * 给出(为 0 时显示一行提示文字), 点击交给 onNoNetworkClick/onEmptyClick/onErrorClick.
 */
public abstract class AbsBaseFragment extends Fragment {

    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_CONTENT = 3;
    private static final int STATUS_ERROR = 4;
    private static final int STATUS_NO_NETWORK = 5;

    /**
     * 状态页里的提示区域, 由子类在状态页初始化时取得
     */
    protected LoadingViewError loadingViewError;

    private FrameLayout rootView;
    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    /**
     * Starts at loading, so a new view shows the progress bar until a subclass changes the status.
     * The value survives view re-creation because only the views are reset.
     */
    private int fragmentStatus = STATUS_LOADING;

    /**
     * 内容布局
     */
    protected abstract int getContentLayout();

    /**
     * 初始化内容, 在 Activity 创建完成后调用
     */
    protected abstract void init(Bundle savedInstanceState, View contentView);

    /**
     * 设置页面类型, 由需要的子类实现
     */
    public void setFragmentType(int fragmentType) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        // Inflated against the root so it gets layout params, but not attached yet; it is then
        // added as the first, bottom-most child.
        contentView = inflater.inflate(getContentLayout(), rootView, false);
        rootView.addView(contentView);
        // A new root is built on every call, so status views from a previous view are dropped and
        // rebuilt when needed.
        loadingView = null;
        emptyView = null;
        errorView = null;
        noNetworkView = null;
        showStatus();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init(savedInstanceState, contentView);
    }

    public int getFragmentStatus() {
        return fragmentStatus;
    }

    /**
     * 1 加载中, 2 空数据, 3 内容, 4 出错, 5 无网络
     */
    public void setFragmentStatus(int status) {
        // Before onCreateView has run, the value is only stored: showStatus returns early, and the
        // status is applied once the view is made.
        this.fragmentStatus = status;
        showStatus();
    }

    private void showStatus() {
        if (rootView == null) {
            return;
        }
        // Any value other than 3 hides the content, and a value outside 1 to 5 leaves nothing
        // visible.
        contentView.setVisibility(fragmentStatus == STATUS_CONTENT ? View.VISIBLE : View.GONE);
        // Only the branch for the current status can create a view, and only if that view does not
        // exist yet. Each page's layout getter and init hook therefore run at most once per view.
        if (fragmentStatus == STATUS_LOADING && loadingView == null) {
            ProgressBar progressBar = new ProgressBar(rootView.getContext());
            loadingView = progressBar;
            rootView.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (fragmentStatus == STATUS_EMPTY && emptyView == null) {
            emptyView = addStatusView(getEmptyLayout(), "暂无数据");
            onEmptyLayoutInit(emptyView);
        } else if (fragmentStatus == STATUS_ERROR && errorView == null) {
            errorView = addStatusView(getErrorLayout(), "加载失败，点击重试");
            onErrorLayoutInit(errorView);
        } else if (fragmentStatus == STATUS_NO_NETWORK && noNetworkView == null) {
            noNetworkView = addStatusView(getNoNetworkLayout(), "网络不可用，点击重试");
            onNoNetWorkLayoutInitAnim(noNetworkView);
        }
        // Pages that were never created stay null and are skipped by setVisible.
        setVisible(loadingView, fragmentStatus == STATUS_LOADING);
        setVisible(emptyView, fragmentStatus == STATUS_EMPTY);
        setVisible(errorView, fragmentStatus == STATUS_ERROR);
        setVisible(noNetworkView, fragmentStatus == STATUS_NO_NETWORK);
    }

    private View addStatusView(int layout, String text) {
        View view;
        // A layout of 0 falls back to a centered TextView showing the given hint.
        if (layout != 0) {
            view = LayoutInflater.from(rootView.getContext()).inflate(layout, rootView, false);
        } else {
            TextView textView = new TextView(rootView.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            view = textView;
        }
        // Added after the content, so the FrameLayout draws it above the content.
        rootView.addView(view);
        return view;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 无网络状态页的布局, 0 表示使用默认提示
     */
    protected int getNoNetworkLayout() {
        return 0;
    }

    /**
     * 无网络状态页创建后调用; 默认整页点击交给 onNoNetworkClick
     */
    protected void onNoNetWorkLayoutInitAnim(View contentView) {
        // The listener goes on the page root. A subclass that overrides this without calling super
        // gets no onNoNetworkClick.
        contentView.setOnClickListener(new NoNetworkClickListener());
    }

    /**
     * 空数据状态页的布局, 0 表示使用默认提示
     */
    protected int getEmptyLayout() {
        return 0;
    }

    /**
     * 空数据状态页创建后调用; 默认整页点击交给 onEmptyClick
     */
    protected void onEmptyLayoutInit(View contentView) {
        contentView.setOnClickListener(new EmptyClickListener());
    }

    /**
     * 出错状态页的布局, 0 表示使用默认提示
     */
    protected int getErrorLayout() {
        return 0;
    }

    /**
     * 出错状态页创建后调用; 默认整页点击交给 onErrorClick
     */
    protected void onErrorLayoutInit(View contentView) {
        contentView.setOnClickListener(new ErrorClickListener());
    }

    /**
     * 点击无网络状态页
     */
    protected void onNoNetworkClick(View view) {
    }

    /**
     * 点击空数据状态页
     */
    protected void onEmptyClick(View view) {
    }

    /**
     * 点击出错状态页
     */
    protected void onErrorClick(View view) {
    }

    /**
     * An inner class, not static, so each listener calls the overridable hook on its own fragment
     * instance.
     */
    protected class NoNetworkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onNoNetworkClick(v);
        }
    }

    protected class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onEmptyClick(v);
        }
    }

    protected class ErrorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onErrorClick(v);
        }
    }
}
