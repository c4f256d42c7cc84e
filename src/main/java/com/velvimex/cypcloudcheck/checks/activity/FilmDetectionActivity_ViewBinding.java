/*
 * Looks up eighteen views of FilmDetectionActivity's layout by id and assigns them to the
 * activity's fields, then sets those same fields back to null in unbind. The constructor and
 * unbind each call the BaseActivity binding first, so the base fields are handled before these.
 * Every lookup is required: a missing id or a view of another class makes it fail, and the message
 * names the field. Layout ids, view classes and these field types therefore have to change
 * together.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.view.FilmTagLayout;
import com.velvimex.cypcloudcheck.checks.view.XCDropDownListView;

public class FilmDetectionActivity_ViewBinding<T extends FilmDetectionActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Runs on the main thread because it reads the activity's view tree.
   */
  @UiThread
  public FilmDetectionActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.film_detection_layout = Utils.findRequiredViewAsType(source, R.id.film_detection_layout, "field 'film_detection_layout'", RelativeLayout.class);
    target.film_detection_flayout = Utils.findRequiredViewAsType(source, R.id.film_detection_flayout, "field 'film_detection_flayout'", FrameLayout.class);
    target.film_detection_one_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_one_iv, "field 'film_detection_one_iv'", ImageView.class);
    target.film_detection_two_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_two_iv, "field 'film_detection_two_iv'", ImageView.class);
    target.film_detection_three_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_three_iv, "field 'film_detection_three_iv'", ImageView.class);
    target.film_detection_four_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_four_iv, "field 'film_detection_four_iv'", ImageView.class);
    target.film_detection_skip_tv = Utils.findRequiredViewAsType(source, R.id.film_detection_skip_tv, "field 'film_detection_skip_tv'", TextView.class);
    // These lookups need the project's custom view classes, so the layout must declare these
    // classes or subclasses of them for the ids.
    target.film_detection_ftl = Utils.findRequiredViewAsType(source, R.id.film_detection_ftl, "field 'film_detection_ftl'", FilmTagLayout.class);
    target.film_detection_bgv = Utils.findRequiredViewAsType(source, R.id.film_detection_bgv, "field 'film_detection_bgv'", BaseGridView.class);
    target.film_wei_bao_search_iv = Utils.findRequiredViewAsType(source, R.id.film_wei_bao_search_iv, "field 'film_wei_bao_search_iv'", ImageView.class);
    target.drop_down_list_view = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view, "field 'drop_down_list_view'", XCDropDownListView.class);
    // From here on ids and field names differ; for example, car_type binds to mCarType, and the
    // failure message uses the field name, not the id.
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'mCarType'", TextView.class);
    target.mCarTypeLayout = Utils.findRequiredViewAsType(source, R.id.car_type_layout, "field 'mCarTypeLayout'", RelativeLayout.class);
    target.mDetectTips = Utils.findRequiredViewAsType(source, R.id.detect_tips, "field 'mDetectTips'", TextView.class);
    target.mBtnFilmConnect = Utils.findRequiredViewAsType(source, R.id.btn_film_connect, "field 'mBtnFilmConnect'", TextView.class);
    target.mBtnFilmConnectImport = Utils.findRequiredViewAsType(source, R.id.btn_film_connect_import, "field 'mBtnFilmConnectImport'", TextView.class);
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind, which may reset the stored target, so this local copy is the one
    // whose fields are cleared below.
    T target = this.target;

    super.unbind();

    // Clearing each field stops the activity from keeping references to views after unbind.
    target.film_detection_layout = null;
    target.film_detection_flayout = null;
    target.film_detection_one_iv = null;
    target.film_detection_two_iv = null;
    target.film_detection_three_iv = null;
    target.film_detection_four_iv = null;
    target.film_detection_skip_tv = null;
    target.film_detection_ftl = null;
    target.film_detection_bgv = null;
    target.film_wei_bao_search_iv = null;
    target.drop_down_list_view = null;
    target.mCarType = null;
    target.mCarTypeLayout = null;
    target.mDetectTips = null;
    target.mBtnFilmConnect = null;
    target.mBtnFilmConnectImport = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
  }
}
