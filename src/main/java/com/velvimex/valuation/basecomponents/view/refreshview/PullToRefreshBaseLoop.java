/*
 * Vertical layout holding a zero-height header above a subclass-built view. A touch is intercepted
 * once the child is at its top and the finger has moved down past the touch slop, and each later
 * move grows the header by half the finger's travel. Releasing at or beyond the full header height
 * starts a refresh and keeps the header open; otherwise the header collapses. mPullRefreshing
 * blocks interception until onPullDownRefreshComplete, and mPullLoading blocks startLoading until
 * onPullUpRefreshComplete.
 */
package com.velvimex.valuation.basecomponents.view.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的基类: 顶部是刷新头, 下面是可刷新的控件 (由子类创建)。
 * 控件滚到顶部后继续下拉, 拉过刷新头的高度松手即开始刷新, 回调 OnRefreshListener.onPullDownToRefresh;
 * 刷新结束由使用者调用 onPullDownRefreshComplete 收起刷新头。
 * 上拉加载 (onPullUpToRefresh) 由子类触发, 结束时调用 onPullUpRefreshComplete。
 */
public abstract class PullToRefreshBaseLoop<T extends View> extends LinearLayout {

    /**
     * 刷新的监听
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉刷新
         */
        void onPullDownToRefresh(PullToRefreshBaseLoop<V> refreshView);

        /**
         * 上拉加载更多
         */
        void onPullUpToRefresh(PullToRefreshBaseLoop<V> refreshView);
    }

    /**
     * 拉动距离与刷新头高度的比例
     */
    private static final float OFFSET_RADIO = 2.0f;

    private final T mRefreshableView;
    private final FrameLayout mHeaderLayout;
    private final TextView mHeaderHintTv;
    private final TextView mHeaderTimeTv;
    /**
     * Full header height in px; reaching it arms the refresh.
     */
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;

    /**
     * Y of the last handled event, shared by interception and onTouchEvent so the header grows by
     * per-event deltas.
     */
    private float mLastMotionY = -1;
    /**
     * True from the move that starts a pull until the gesture ends; while true every later move is
     * intercepted and sized here.
     */
    private boolean mIsHandledTouchEvent = false;

    public PullToRefreshBaseLoop(Context context) {
        this(context, null);
    }

    public PullToRefreshBaseLoop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in px; e.g. 180 at density 3.
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        // 刷新头: 高度随下拉距离变化, 收起时为 0
        mHeaderLayout = new FrameLayout(context);
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        mHeaderHintTv = new TextView(context);
        mHeaderHintTv.setTextColor(Color.parseColor("#555555"));
        mHeaderHintTv.setGravity(Gravity.CENTER);
        mHeaderTimeTv = new TextView(context);
        mHeaderTimeTv.setTextColor(Color.parseColor("#808080"));
        mHeaderTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTimeTv.setGravity(Gravity.CENTER);
        headerContent.addView(mHeaderHintTv);
        headerContent.addView(mHeaderTimeTv);
        // The header content keeps the full height and sits at the bottom of the shrinking frame,
        // so pulling reveals it from its lower edge.
        mHeaderLayout.addView(headerContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.BOTTOM));
        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // Called from this constructor, before any subclass field initializers run.
        mRefreshableView = createRefreshableView(context, attrs);
        // Weight 1 with height 0 gives the child all space below the header.
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        // The header height is 0 here, so this shows the pull hint.
        setHeaderHint();
    }

    /**
     * 创建可刷新的控件
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的控件是否已滚到顶部
     */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * 是否可拖动上拉加载 (本控件只支持滚到底部自动加载, 见 setScrollLoadEnabled)
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * 是否滚到底部自动加载 (由子类处理)
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return mPullRefreshing;
    }

    public boolean isPullLoading() {
        return mPullLoading;
    }

    /**
     * 刷新头上显示的最后更新时间
     */
    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderTimeTv.setText(label);
    }

    /**
     * 下拉刷新结束: 收起刷新头
     */
    public void onPullDownRefreshComplete() {
        mPullRefreshing = false;
        setHeaderHeight(0);
        setHeaderHint();
    }

    /**
     * 上拉加载结束
     */
    public void onPullUpRefreshComplete() {
        mPullLoading = false;
    }

    /**
     * 开始上拉加载 (子类在滚到底部时调用)
     */
    protected void startLoading() {
        // Repeated triggers while a load is pending are ignored until onPullUpRefreshComplete.
        if (mPullLoading) {
            return;
        }
        // The flag is set before the callback, so a listener that completes synchronously leaves
        // it cleared.
        mPullLoading = true;
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void startRefreshing() {
        // Keeps the header at full height and blocks interception until onPullDownRefreshComplete.
        mPullRefreshing = true;
        setHeaderHeight(mHeaderHeight);
        mHeaderHintTv.setText("正在刷新...");
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeaderLayout.getLayoutParams();
        // Clamped so that dragging back up past the start cannot make the height negative.
        lp.height = Math.max(0, height);
        mHeaderLayout.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return mHeaderLayout.getLayoutParams().height;
    }

    private void setHeaderHint() {
        // The hint switches to release-to-refresh once the header reaches full height.
        mHeaderHintTv.setText(getHeaderHeight() >= mHeaderHeight ? "松开刷新" : "下拉刷新");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, all touches go to the child, so no new pull can start.
        if (mPullRefreshing) {
            return false;
        }
        int action = event.getAction();
        // A gesture end resets the handled flag so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // After a pull has started, every later move goes to this view.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // Only a downward move larger than the touch slop, with the child at its top,
                // starts a pull; the baseline Y is reset here so the header starts growing from
                // zero.
                if (deltaY > mTouchSlop && isReadyForPullDown()) {
                    mLastMotionY = event.getY();
                    mIsHandledTouchEvent = true;
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                return mIsHandledTouchEvent;
            case MotionEvent.ACTION_MOVE:
                if (!mIsHandledTouchEvent) {
                    return false;
                }
                float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                // Half of each move is applied; e.g. 90px of finger travel grows the header 45px,
                // so a 180px header needs 360px of drag.
                setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                setHeaderHint();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsHandledTouchEvent) {
                    return false;
                }
                mIsHandledTouchEvent = false;
                // Releasing at or past the full height refreshes; anything shorter collapses the
                // header to 0.
                if (getHeaderHeight() >= mHeaderHeight) {
                    startRefreshing();
                } else {
                    setHeaderHeight(0);
                    setHeaderHint();
                }
                return true;
            default:
                return false;
        }
    }
}
