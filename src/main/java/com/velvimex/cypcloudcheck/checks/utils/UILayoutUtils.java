/*
 * Builds and animates views for the check screens at runtime through one lazily created shared
 * instance. Two label methods wrap a list of strings into rows of single-line TextViews that fit
 * within the screen width minus DeviceUtils.dpTopx(context, 45). They report taps through
 * CallBackLableOnClickListener with the label's list index, and the defect variant also checks a
 * shared flag set by setEnableDefectClick. Other helpers estimate a list's scroll offset, slide a
 * bottom bar with an ObjectAnimator, and slide a panel open or shut by stepping its top margin
 * from a Timer that posts to a Handler. The animator, timer, handler and layout params are
 * instance fields, so each new call replaces those of the previous one, while two static helpers
 * add up measured item heights to size list views.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 名称  ：验车页面相关布局（简单布局不用抽象到布局）抽象到这里
 * 描述  ：主要是Android 动态实现布局的一些方法 ListView计算高度 动画效果等
 */
public class UILayoutUtils {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built object.
     */
    private static volatile UILayoutUtils instance;
    /**
     * Read when a defect label is tapped, not when labels are built, so changing it also affects
     * labels already on screen; starts as true.
     */
    private boolean isEnableDefectClick = true;//屏蔽缺陷点击事件

    private UILayoutUtils() {
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static UILayoutUtils getInstance() {
        if (instance == null) {
            synchronized (UILayoutUtils.class) {
                if (instance == null) {
                    instance = new UILayoutUtils();
                }
            }
        }
        return instance;
    }




    /**
     * 自动排版TextView的位置
     *
     * @param context            上下文
     * @param fatherLinearLayout 放置TextView的父布局
     * @param labelBeanList      子TextView的集合（自动计算）
     * @param labelOnClickListener       回调的TextView的Tag
     */
    public void automaticFitText(Context context, LinearLayout fatherLinearLayout, List<GetConflictReportLableResponse.DataBean> labelBeanList
                                 , int tvBackGround, int tvTextColor, CallBackLableOnClickListener labelOnClickListener) {
        // With a null parent nothing happens; with a context that is not an Activity the parent is
        // still shown and cleared but left empty.
        if (fatherLinearLayout != null) {
            int countH = 0;
            fatherLinearLayout.setVisibility(View.VISIBLE);
            fatherLinearLayout.removeAllViews();
            if (context instanceof Activity) {
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                int screenWidth = mDisplayMetrics.widthPixels;
                // Maximum row width in pixels; e.g. on a 1080 px wide screen where dpTopx returns
                // 135, rows may hold 945 px of labels.
                int filterLayoutWidth = screenWidth - DeviceUtils.dpTopx(context, 45);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(filterLayoutWidth,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // One LayoutParams object is shared by every label; the margins set inside the
                // loop are the same each time, so sharing is harmless.
                LinearLayout.LayoutParams labelLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                fatherLinearLayout.setPadding(25, 0, 25, 25);
                LinearLayout vLinearLayout = new LinearLayout(context);//主容器
                vLinearLayout.setOrientation(LinearLayout.VERTICAL);
                vLinearLayout.setLayoutParams(layoutParams);
                LinearLayout hLinearLayout = new LinearLayout(context);
                hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                hLinearLayout.setLayoutParams(layoutParams);
                // The first row is added before the loop so labels that fit before the first wrap
                // have somewhere to go.
                vLinearLayout.addView(hLinearLayout); //添加一个空容器
                float labelwidth = 0;
                int widthTv = 0;
                // One-element array so the anonymous click listeners can write to it; all
                // listeners share this single slot.
                final int[] tagId = {0};
                for (int i = 0; i < labelBeanList.size(); i++) {
                    final String text = labelBeanList.get(i).getLabelName();
                    final TextView labelTextView = new TextView(context);
                    labelLayoutParams.setMargins(0, 25, 25, 0);
                    labelTextView.setLayoutParams(labelLayoutParams);
                    labelTextView.setText(text);
                    labelTextView.setTextSize(14);
                    // Id and tag are both the list index; the click handler reads the tag back and
                    // casts it to Integer.
                    labelTextView.setId(i);
                    labelTextView.setTag(i);
                    labelTextView.setSingleLine();
                    labelTextView.setBackgroundResource(tvBackGround);
                    labelTextView.setTextColor(tvTextColor);
                    labelTextView.setGravity(Gravity.CENTER);
                    labelTextView.setPadding(15, 15, 15, 15);
                    labelwidth = DeviceUtils.measureTextViewWidth(labelTextView);
                    // Running row width adds each label's measured width plus 25 px for its right
                    // margin. Example with limit 945 and labels of 400, 300 and 250 px: 425, then
                    // 750, then 1025, which overflows, so the third label starts a new row that
                    // begins its count at 275.
                    widthTv = (int) (widthTv + (labelwidth + 25));
                    if (widthTv <= filterLayoutWidth) {
                        hLinearLayout.addView(labelTextView);
                    } else {
                        // The countH == 1 and countH > 1 branches do the same work: each overflow
                        // opens a new row whose running width starts with the overflowing label. A
                        // label wider than the limit still gets a row, and the next label then
                        // wraps again.
                        countH++;
                        if (countH == 1) {
                            widthTv = 0;
                            hLinearLayout = new LinearLayout(context);
                            hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            hLinearLayout.setLayoutParams(layoutParams);
                            vLinearLayout.addView(hLinearLayout);
                            widthTv = (int) (widthTv + (labelwidth + 25));
                            hLinearLayout.addView(labelTextView);
                        }
                        if (countH > 1) {
                            widthTv = 0;
                            hLinearLayout = new LinearLayout(context);
                            hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            hLinearLayout.setLayoutParams(layoutParams);
                            vLinearLayout.addView(hLinearLayout);
                            widthTv = (int) (widthTv + (labelwidth + 25));
                            hLinearLayout.addView(labelTextView);
                        }
                    }

                    // Tapping passes the TextView and its index to the callback if one was given.
                    labelTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tagId[0] = (Integer) v.getTag();

                            if (labelOnClickListener != null) {
                                labelOnClickListener.labelOnClickListener(labelTextView, tagId[0]);
                            }

                        }
                    });

                }
                // The vertical container is attached only after every row has been filled.
                fatherLinearLayout.addView(vLinearLayout);
            }
        }

    }

    /**
     * 缺陷-->照片详情-->的自动排版TextView的位置
     *
     * @param context            上下文
     * @param fatherLinearLayout 放置TextView的父布局
     * @param labelBeanList      子TextView的集合（自动计算）
     * @param labelOnClickListener       回调的TextView的Tag
     */
    public void photoSeeDefectautomaticFitText(Context context, LinearLayout fatherLinearLayout, List<String> labelBeanList
            , int tvBackGround, int tvTextColor, CallBackLableOnClickListener labelOnClickListener) {
        // Same wrapping as automaticFitText, but for plain strings, with 15 dp side padding and no
        // bottom padding on the parent, smaller label margins and padding, and taps gated by
        // isEnableDefectClick.
        if (fatherLinearLayout != null) {
            int countH = 0;
            fatherLinearLayout.setVisibility(View.VISIBLE);
            fatherLinearLayout.removeAllViews();
            if (context instanceof Activity) {
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                int screenWidth = mDisplayMetrics.widthPixels;
                int filterLayoutWidth = screenWidth - DeviceUtils.dpTopx(context, 45);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(filterLayoutWidth,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams labelLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                fatherLinearLayout.setPadding(DeviceUtils.dpTopx(context, 15), 0, DeviceUtils.dpTopx(context, 15), 0);
                LinearLayout vLinearLayout = new LinearLayout(context);//主容器
                vLinearLayout.setOrientation(LinearLayout.VERTICAL);
                vLinearLayout.setLayoutParams(layoutParams);
                LinearLayout hLinearLayout = new LinearLayout(context);
                hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                hLinearLayout.setLayoutParams(layoutParams);
                vLinearLayout.addView(hLinearLayout); //添加一个空容器
                float labelwidth = 0;
                int widthTv = 0;
                final int[] tagId = {0};
                for (int i = 0; i < labelBeanList.size(); i++) {
                    final String text = labelBeanList.get(i);
                    final TextView labelTextView = new TextView(context);
                    // Margins here are 15 px, while the width count below still adds 25 px per
                    // label, so rows wrap a little earlier than the margins alone require.
                    labelLayoutParams.setMargins(0, 15, 15, 0);
                    labelTextView.setLayoutParams(labelLayoutParams);
                    labelTextView.setText(text);
                    labelTextView.setTextSize(14);
                    labelTextView.setId(i);
                    labelTextView.setTag(i);
                    labelTextView.setSingleLine();
                    labelTextView.setBackgroundResource(tvBackGround);
                    labelTextView.setTextColor(tvTextColor);
                    labelTextView.setGravity(Gravity.CENTER);
                    labelTextView.setPadding(10, 5, 10, 5);
                    labelwidth = DeviceUtils.measureTextViewWidth(labelTextView);
                    widthTv = (int) (widthTv + (labelwidth + 25));
                    if (widthTv <= filterLayoutWidth) {
                        hLinearLayout.addView(labelTextView);
                    } else {
                        countH++;
                        if (countH == 1) {
                            widthTv = 0;
                            hLinearLayout = new LinearLayout(context);
                            hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            hLinearLayout.setLayoutParams(layoutParams);
                            vLinearLayout.addView(hLinearLayout);
                            widthTv = (int) (widthTv + (labelwidth + 25));
                            hLinearLayout.addView(labelTextView);
                        }
                        if (countH > 1) {
                            widthTv = 0;
                            hLinearLayout = new LinearLayout(context);
                            hLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            hLinearLayout.setLayoutParams(layoutParams);
                            vLinearLayout.addView(hLinearLayout);
                            widthTv = (int) (widthTv + (labelwidth + 25));
                            hLinearLayout.addView(labelTextView);
                        }
                    }

                    labelTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tagId[0] = (Integer) v.getTag();

                            // The flag is read on every tap, so setEnableDefectClick(false)
                            // silences labels that are already on screen.
                            if (labelOnClickListener != null && isEnableDefectClick) {
                                labelOnClickListener.labelOnClickListener(labelTextView, tagId[0]);
                            }

                        }
                    });

                }
                fatherLinearLayout.addView(vLinearLayout);
            }
        }

    }
    /**
     * Affects only labels built by photoSeeDefectautomaticFitText, and every such label at once,
     * because the flag lives on the shared instance.
     */
    public void setEnableDefectClick(boolean defectClick) {
        this.isEnableDefectClick = defectClick;
    }

    /**
     * @param absListView 需要获取滚动高度的listView
     * @return listView当前的滚动距离
     */
    public int getScrollY(AbsListView absListView) {
        // Returns 0 when the list has no children yet.
        View c = absListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        int top = c.getTop();
        // Estimates the offset by assuming every row above has the first visible child's height;
        // e.g. first visible position 3, row height 100 and top -40 gives 40 + 300 = 340.
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Holds the last bottom-bar animator so the next call can cancel it.
     */
    private Animator mAnimatorBottom;

    public void showHideBottomBar(boolean isScrollUp, LinearLayout upLinearLayout, LinearLayout bottomLinearLayout) {
        // Cancelling first stops two animators from fighting over translationY; the new one starts
        // from the current translation, so reversing direction mid-slide has no jump.
        if (mAnimatorBottom != null && mAnimatorBottom.isRunning()) {
            mAnimatorBottom.cancel();
        }
        float translation_y = bottomLinearLayout.getTranslationY();
        Log.i("translation_y--->", translation_y + "");

        // Scrolling up brings the bar back to translation 0; otherwise it moves down by the height
        // of upLinearLayout, not by its own height.
        if (isScrollUp) {
            mAnimatorBottom = ObjectAnimator.ofFloat(bottomLinearLayout, "translationY",
                    bottomLinearLayout.getTranslationY(), 0);
        } else {
            mAnimatorBottom = ObjectAnimator.ofFloat(bottomLinearLayout, "translationY",
                    bottomLinearLayout.getTranslationY(), upLinearLayout.getHeight());
        }
        mAnimatorBottom.start();
    }

    /**
     * 回到顶部按钮
     */
    private ImageView initBackTopBtn(Context context, RelativeLayout parentLayout, View.OnClickListener
            mOnClickListener) {
        // A 120 px square pinned to the bottom-right corner with 40 px right and 120 px bottom
        // margins, all in raw pixels.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(120, 120);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.setMargins(0, 0, 40, 120);
        ImageView mBackTopBtn = new ImageView(context);
        mBackTopBtn.setImageResource(R.mipmap.back_top_img);
        mBackTopBtn.setLayoutParams(layout);
        mBackTopBtn.setOnClickListener(mOnClickListener);
        // Starts hidden, so the caller has to make it visible.
        mBackTopBtn.setVisibility(View.GONE);
        parentLayout.addView(mBackTopBtn);
        return mBackTopBtn;
    }

    /**
     * Shared by openPanl and closePanl; each call replaces these, so only the most recent call's
     * handler receives later timer ticks.
     */
    private Timer mPanelTimer;
    private Handler mPanelHandler;
    private android.widget.RelativeLayout.LayoutParams contentLayoutParams;
    /**
     * Tick counter for the current slide, reset to 0 by each call.
     */
    private int panelcount = 0;

    /**
     * Slides the panel into view by raising its top margin from minus its height to 0, 50 px per
     * 20 ms tick, using RelativeLayout.LayoutParams copied from its current params.
     */
    public void openPanl(final LinearLayout mLinearLayout) {
        panelcount = 0;
        contentLayoutParams = new android.widget.RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());
        mPanelTimer = new Timer();
        // The Timer runs on a background thread, so it only sends a message; the layout change
        // happens in the Handler on the thread that created it.
        mPanelTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mPanelHandler.sendEmptyMessage(0);
            }
        }, 20, 20);

        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one.
        mPanelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                panelcount++;
                // Example with a 200 px panel: ticks 1 to 3 set margins of -150, -100 and -50; on
                // tick 4 toTop is 200, which is not below the height, so the last branch runs.
                int toTop = panelcount * 50;
                if (toTop < mLinearLayout.getHeight()) {
                    contentLayoutParams.setMargins(0, -mLinearLayout.getHeight() + toTop, 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                } else {
                    // The final step pins the margin to exactly 0 whatever the step size, then
                    // stops the timer.
                    contentLayoutParams.setMargins(0, 0, 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                    if (mPanelTimer != null) {
                        mPanelTimer.cancel();
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Mirror of openPanl: the top margin falls from 0 to minus the panel height, 50 px per 20 ms
     * tick.
     */
    public void closePanl(final LinearLayout mLinearLayout) {
        panelcount = 0;
        contentLayoutParams = new android.widget.RelativeLayout.LayoutParams(mLinearLayout.getLayoutParams());
        mPanelTimer = new Timer();
        mPanelTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Skips ticks until the Handler below exists.
                if (mPanelHandler != null) {
                    mPanelHandler.sendEmptyMessage(0);
                }
            }
        }, 20, 20);

        mPanelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                panelcount++;
                int toTop = panelcount * 50;
                if (toTop < mLinearLayout.getHeight()) {
                    // Example with a 200 px panel: -50, -100, -150, then on tick 4 the margin is
                    // pinned to -200 and the timer stops.
                    contentLayoutParams.setMargins(0, -toTop, 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                } else {
                    contentLayoutParams.setMargins(0, -mLinearLayout.getHeight(), 0, 0);
                    mLinearLayout.setLayoutParams(contentLayoutParams);
                    if (mPanelTimer != null) {
                        mPanelTimer.cancel();
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 设置ExpandListView界面的高度
     */
    public static int setExpandListViewHeight(ExpandableListView expandListView) {
        // Returns 0 when no adapter is set.
        ExpandableListAdapter expandListAdapter = expandListView.getExpandableListAdapter();
        if (null == expandListAdapter) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < expandListAdapter.getGroupCount(); i++) {
            // Each group view is built fresh with a null convertView and measured with measure(0,
            // 0), i.e. UNSPECIFIED in both directions, so its natural height is used.
            View groupItem = expandListAdapter.getGroupView(i, true, null, expandListView);
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
            // One divider is counted after every group and every expanded child, so N counted rows
            // add N dividers.
            totalHeight += expandListView.getDividerHeight();
            // Children count only for expanded groups; collapsed groups add just their header and
            // one divider.
            if (expandListView.isGroupExpanded(i)) {//判断二级列表是否展开，如果展开获取其二级列表的高度
                for (int j = 0; j < expandListAdapter.getChildrenCount(i); j++) {
                    View listItem = expandListAdapter.getChildView(i, j, false, null, expandListView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                    totalHeight += expandListView.getDividerHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = expandListView.getLayoutParams();
        // Writes the total into the list's current LayoutParams object and returns the same value.
        params.height = totalHeight;
        return params.height;
    }

    /**
     * 设置ListView界面的高度
     */
    public static int setListViewHeight(ListView listViews) {
        // Returns 0 when no adapter is set.
        ListAdapter listAdapter = listViews.getAdapter();
        if (null == listAdapter) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built with a null convertView and measured at its natural size, as in
            // setExpandListViewHeight.
            View listItem = listAdapter.getView(i, null, listViews);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listViews.getLayoutParams();
        int dividerHeight = listViews.getDividerHeight();
        // Dividers sit only between rows, hence count - 1; e.g. 3 rows of 100 px with a 2 px
        // divider give 300 + 4 = 304. With zero rows the result is minus one divider height.
        params.height = totalHeight + (listViews.getDividerHeight() * (listAdapter.getCount() - 1));
        // dividerHeight is only logged here; the sum above reads the divider height again.
        Log.i("dividerHeight->", dividerHeight + "");
        return params.height;
    }

    /**
     * Receives the tapped label view and, as the second argument, its index in the list passed to
     * the layout method.
     */
    public interface CallBackLableOnClickListener {
        void labelOnClickListener(View v, int callBack);
    }




}
