/*
 * Base activity for camera screens. It records the screen size on creation, sizes the preview to
 * 4:3 and centres the tap-to-focus marker on the touch. It also switches the flash through
 * mCameraSurfaceView and drives both the example-photo pager and the photo list. Most helpers
 * reach their views by casting the activity field to CameraImplActivity, so setActivity must be
 * given such an activity before they run. The back key closes a visible example panel before
 * anything else. Each lifecycle override also reports the event to the tracing engine around the
 * superclass call.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.adapter.ExampleDiagramPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * 文件描述：
 * <p>
 * 包含功能：封装一些照相的基本方法
 */
@NBSInstrumented
public class CameraBaseActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * This and the height are filled in onCreate from the default display. They stay 0 if no
     * window manager is returned, and then setCameraDisplaySize would produce a zero-size frame.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mStatusType;
    /**
     * 默认照相项的位置
     */
    protected int mPhotoPosition;
    protected int mCameraFlag;
    /**
     * 照相项列表
     */
    protected List<CameraBean> mCameraBeanLists;

    /**
     * 闪光灯是否开启
     */
    protected boolean isOpenFlash = false;
    //    拍照遮罩线
    protected int mLineshow = 1;
    /**
     * This must be set by a subclass; openLight and closeLight do nothing while it is null.
     */
    protected CameraSurfaceView mCameraSurfaceView;
    /**
     * Its count decides the row that scrollListViewToBottom() selects. While it is null, both
     * scroll helpers skip the selection.
     */
    public CameraBaseAdapter mCameraBaseAdapter;
    /**
     * This must be set through setActivity. The flash, example and back-key code cast it to
     * CameraImplActivity without checking the type.
     */
    protected Activity activity;

    /**
     * 相机
     */
    protected String mCameraCode;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public CameraBaseActivity() {
    }

    @Override
    protected int bindLayoutID() {
        return 0;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Screen metrics are read right after the superclass setup, so mScreenWidth and
        // mScreenHeight are ready once this onCreate returns.
        super.onCreate(savedInstanceState);
//        获取屏幕宽高
        getScreenMetrics(this);
        NBSTraceEngine.exitMethod();
    }

    /**
     * 打开闪光灯
     */
    protected void openLight() {
        if (mCameraSurfaceView != null) {
            // The flag changes only when a surface view exists, so it stays in step with the calls
            // actually made. The activity's camera_impl_up_iv is passed along for the light call
            // to update.
            isOpenFlash = true;
            mCameraSurfaceView.openLightOn(((CameraImplActivity) activity).camera_impl_up_iv);
        }
    }

    /**
     * 关闭闪光灯
     */
    protected void closeLight() {
        if (mCameraSurfaceView != null) {
            isOpenFlash = false;
            mCameraSurfaceView.closeLightOff(((CameraImplActivity) activity).camera_impl_up_iv);
        }
    }

    /**
     * 获取屏幕宽高
     *
     * @param context
     */
    private void getScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // If no window manager is returned, the previous values, 0 by default, are kept.
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
    }

    /**
     * 设置相机窗口的大小
     *
     * @param backgroundView
     */
    protected void setCameraDisplaySize(FrameLayout backgroundView) {
        // The frame takes the full screen height and a 4:3 width computed with integer division:
        // 1080 px high gives 1080 * 4 / 3 = 1440 px wide.
        int cameraWidth = mScreenHeight * 4 / 3;
        // RelativeLayout params are used, so the frame's parent must be a RelativeLayout for them
        // to apply.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cameraWidth, mScreenHeight);
        backgroundView.setLayoutParams(layoutParams);
    }

    /**
     * 绑定对焦的View
     *
     * @param event
     * @param mFocusView
     */
    protected void setFocusView(MotionEvent event, FocusView mFocusView) {
        // Half the marker size is taken with integer division. A touch at (500, 300) with a
        // 100x100 marker places it at (450, 250), so its centre sits on the touch point.
        int width = mFocusView.getWidth();
        int height = mFocusView.getHeight();
        // 其减去foucsImageView长宽的一半，以便落点位于中心位置。
        mFocusView.setX(event.getX() - (width / 2));
        mFocusView.setY(event.getY() - (height / 2));
        mFocusView.beginFocus();
    }

    /**
     * 列表自动滑动到最后一项
     */
    protected void scrollListViewToBottom() {
        // This does nothing unless the activity is a CameraImplActivity. Posting runs setSelection
        // later on the UI thread, after work already queued for the list.
        if (activity instanceof CameraImplActivity) {
            ((CameraImplActivity) activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraBaseAdapter != null) {
                        ((CameraImplActivity) activity).camera_impl_image_lv.setSelection(mCameraBaseAdapter.getCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * 列表自动滑动到指定位置
     */
    protected void scrollListViewToBottom(final int position) {
        // Uses the same deferral as the method above but selects the given position. The adapter
        // only gates the call; the position is not checked against its count.
        if (activity instanceof CameraImplActivity) {
            ((CameraImplActivity) activity).camera_impl_image_lv.post(new Runnable() {
                @Override
                public void run() {
                    if (mCameraBaseAdapter != null) {
                        ((CameraImplActivity) activity).camera_impl_image_lv.setSelection(position);
                    }
                }
            });
        }
    }

    /**
     * 遍历照片，有未拍摄的照片时返回false
     *
     * @param mCameraBeanLists
     */
    protected boolean ergodicBasicPhoto(List<CameraBean> mCameraBeanLists) {
        // Starts as true, so a null or empty list counts as complete. The loop stops at the first
        // item whose local path is empty: paths [a, "", b] return false after the second item.
        boolean basicEdition = true;
        if (mCameraBeanLists != null && mCameraBeanLists.size() > 0) {
            for (int i = 0; i < mCameraBeanLists.size(); i++) {
                CameraBean cameraBean = mCameraBeanLists.get(i);
                String photoLocalPath = cameraBean.getPhotoLocalPath();
                if (TextUtils.isEmpty(photoLocalPath)) {
                    basicEdition = false;
                    break;
                }
            }
        }
        return basicEdition;
    }

    /**
     * 显示样例图
     *
     * @param mCameraBeanLists
     */
    protected void showExampleDiagram(final List<CameraBean> mCameraBeanLists, int currentItem) {
        // An empty list sets nothing up; otherwise each call gives the pager a fresh adapter over
        // the same list.
        if (mCameraBeanLists == null || mCameraBeanLists.size() == 0) {
            return;
        }
        ExampleDiagramPhotoAdapter mExampleDiagramPhotoAdapter = new ExampleDiagramPhotoAdapter(activity, mCameraBeanLists);
        ((CameraImplActivity) activity).camera_impl_example_hvp.setAdapter(mExampleDiagramPhotoAdapter);
        ((CameraImplActivity) activity).camera_impl_example_hvp.setCurrentItem(currentItem);
        // The description shows only when currentItem is in range and the text is non-empty;
        // otherwise the view keeps its earlier text.
        if (mCameraBeanLists.size() > currentItem) {
            String photoDesc = mCameraBeanLists.get(currentItem).getPhotoDesc();
            if (!TextUtils.isEmpty(photoDesc)) {
                ((CameraImplActivity) activity).camera_impl_example_explain_tv.setText(photoDesc);
            }
        }
//            伪装第一次动画的效果
        animationAlpha(((CameraImplActivity) activity).example_diagram_right_arrow_iv);

        ((CameraImplActivity) activity).camera_impl_example_hvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // This replaces any earlier listener. On each page change it shows that page's
            // description when one exists and replays the arrow fade.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (mCameraBeanLists.size() > position) {
                    String photoDesc = mCameraBeanLists.get(position).getPhotoDesc();
                    if (!TextUtils.isEmpty(photoDesc)) {
                        ((CameraImplActivity) activity).camera_impl_example_explain_tv.setText(photoDesc);
                    }
                }
//            伪装第一次动画的效果
                animationAlpha(((CameraImplActivity) activity).example_diagram_right_arrow_iv);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 透明动画
     */
    private void animationAlpha(final View view) {
//        动画前显示
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        // Fades from fully opaque to fully transparent over 2000 ms. Without fillAfter the view
        // would return to opaque when the fade ends, so onAnimationEnd sets it to GONE instead,
        // and the next call makes it visible again.
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(2000);
        animSet.addAnimation(alphaAnim);
        view.startAnimation(animSet);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of the back key is intercepted; key-up events and all other keys go
        // straight to the superclass.
        if (KeyEvent.ACTION_DOWN == event.getAction())
        {
//          截获返回键事件
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
//                    如果样例图正在显示则关闭，不再执行后续的代码
                    if (((CameraImplActivity) activity).camera_impl_example_ll.getVisibility() == View.VISIBLE) {
                        ((CameraImplActivity) activity).camera_impl_example_ll.setVisibility(View.GONE);
                        // Records in preferences that the example panel was closed. Returning true
                        // consumes the back press, so the activity stays open.
                        SharedPrefersUtils.putValue(activity, "is_example_image", true);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // The restart hook brackets the superclass call with begin and end trace calls. The resume
        // hook only marks the start.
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
