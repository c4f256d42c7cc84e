/*
 * Shows one image full size. The activity reads a string stored under the extra key "file" in its
 * launching intent and, when it is non-empty, has Glide load it into the bound image view.
 * onCreate runs these steps in order, reading the extra before loading, so a missing or empty
 * value just leaves the view blank. The lifecycle overrides only report each event to the NBS
 * instrumentation around the usual super call. The left toolbar button closes the screen unless
 * DisplayUtil reports a fast double click.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class ShowBigPictureActivity extends BaseActivity {
  public NBSTraceUnit _nbs_trace;

  @BindView(R.id.show_big_picture_iv)
  public ImageView show_big_picture_iv;

  private String file;

  @Override
  protected void init() {
    setToolBarTitle("查看大图");
    setRightViewStatus(false);
  }

  @Override
  protected int bindLayoutID() {
    return R.layout.check_activity_show_big_picture;
  }

  @Override
  protected void onClickToolbarLeft() {
    if (!DisplayUtil.isFastDoubleClick()) {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate, so the base setup falls inside the traced span, and
    // exitMethod closes it once the image load has been requested.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    // Must come before showBigPicture, which reads the file field this sets.
    initShowBigPicture();
    showBigPicture();
    NBSTraceEngine.exitMethod();
  }

  /**
   * 初始化查看大图
   */
  private void initShowBigPicture() {
    // With no extras at all, file stays null and showBigPicture loads nothing.
    Bundle extras = getIntent().getExtras();
    if (extras != null)
      file = extras.getString("file");
  }

  /**
   * 展示大图
   */
  private void showBigPicture() {
    if (!TextUtils.isEmpty(file)) {
      // Glide.with(this) ties the request to this activity's lifecycle, and the string is passed
      // to Glide as given.
      Glide.with(this).load(file).into(show_big_picture_iv);
    }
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
