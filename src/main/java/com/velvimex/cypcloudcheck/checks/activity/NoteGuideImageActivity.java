/*
 * Shows a four-page image guide in a ViewPager that can only be left by tapping the button on the
 * last page. That tap stores the boolean "remarks_course" = true in shared preferences and then
 * finishes. The back key is swallowed, so the button is the only way out. Other screens open it
 * through startNoteGuideImageActivity.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.checks.adapter.CarStatusRemarksPhotoCourseAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NoteGuideImageActivity extends Activity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.car_status_remarks_photo_course_layout)
    public RelativeLayout car_status_remarks_photo_course_layout;

    @BindView(R.id.car_status_remarks_photo_course_vp)
    public ViewPager car_status_remarks_photo_course_vp;

    @BindView(R.id.car_status_remarks_photo_course_btn_ll)
    public LinearLayout car_status_remarks_photo_course_btn_ll;

    @BindView(R.id.car_status_remarks_photo_course_tv)
    public TextView car_status_remarks_photo_course_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is set.
        setContentView(R.layout.check_activity_note_guide_image);
        ButterKnife.bind(this);
        setCarStatusRemarksPhotoCourseData();
        setCarStatusRemarksPhotoCourseListener();
        NBSTraceEngine.exitMethod();
    }

    private void setCarStatusRemarksPhotoCourseData() {
        // The order of the four drawables is the page order, so they occupy pages 0 to 3.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.check_course_one_img);
        list.add(R.mipmap.check_course_two_img);
        list.add(R.mipmap.check_course_three_img);
        list.add(R.mipmap.check_course_four_img);
        CarStatusRemarksPhotoCourseAdapter mCourseAdapter = new CarStatusRemarksPhotoCourseAdapter(this, list);
        car_status_remarks_photo_course_vp.setAdapter(mCourseAdapter);

    }

    private void setCarStatusRemarksPhotoCourseListener() {

        car_status_remarks_photo_course_btn_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Page index 3 is the fourth and last page. On the earlier pages the button does
                // nothing.
                if (car_status_remarks_photo_course_vp.getCurrentItem() == 3) {
                    // The flag is stored before finish, so it is already saved when the activity
                    // closes.
                    SharedPrefersUtils.putValue(NoteGuideImageActivity.this,"remarks_course",true);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Plain launcher that needs only the calling Activity; no extras are passed.
     */
    public static void startNoteGuideImageActivity(Activity mAtv){
        Intent intent = new Intent(mAtv,NoteGuideImageActivity.class);
        mAtv.startActivity(intent);
    }

    // 屏蔽返回键，只能通过最后一页的按钮关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the event as handled, so Activity's default back behaviour,
            // closing the screen, never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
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
