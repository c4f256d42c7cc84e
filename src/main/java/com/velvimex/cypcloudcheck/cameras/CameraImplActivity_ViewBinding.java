/*
 * Wires the camera screen's views into the fields of a CameraImplActivity and later detaches them.
 * The constructor first lets BaseActivity_ViewBinding bind its own views. It then looks up each
 * view by its resource id inside source and assigns it, cast to the expected widget class, to the
 * matching field on target. unbind reverses this: it runs the parent's unbind and then sets each
 * field assigned here to null. The two methods must stay in step, so any field added to the
 * constructor needs a matching null assignment in unbind.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;
import com.velvimex.cypcloudcheck.checks.photoview.PhotoView;
import com.velvimex.cypcloudcheck.checks.view.HackyViewPager;

/**
 * Generic over T so that a subclass of CameraImplActivity can reuse these bindings; the local copy
 * in unbind shows the inherited target is held as a T.
 */
public class CameraImplActivity_ViewBinding<T extends CameraImplActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Marked for the UI thread because it reads views from the hierarchy and stores them on the
     * activity.
     */
    @UiThread
    public CameraImplActivity_ViewBinding(T target, View source) {
        // The parent binding runs first, so the views it handles are set before the
        // camera-specific ones below.
        super(target, source);

        // findRequiredViewAsType throws an exception naming the field from the description string
        // when the id is absent from source or the view has another class, so a layout lacking any
        // of these ids cannot be used with this activity.
        target.camera_impl_photo_layout = Utils.findRequiredViewAsType(source, R.id.camera_impl_photo_layout, "field 'camera_impl_photo_layout'", RelativeLayout.class);
        target.camera_impl_up_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_up_iv, "field 'camera_impl_up_iv'", ImageView.class);
        target.camera_switch_iv = Utils.findRequiredViewAsType(source, R.id.camera_switch_iv, "field 'camera_switch_iv'", ImageView.class);
        target.camera_edit_iv = Utils.findRequiredViewAsType(source, R.id.camera_edit_iv, "field 'camera_edit_iv'", ImageView.class);
        target.camera_impl_down_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_down_iv, "field 'camera_impl_down_iv'", ImageView.class);
        // FocusView, HackyViewPager and PhotoView are project widgets; the class argument must
        // match the widget declared in the layout or the cast check fails.
        target.camera_impl_fv = Utils.findRequiredViewAsType(source, R.id.camera_impl_fv, "field 'camera_impl_fv'", FocusView.class);
        target.camera_impl_album_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_album_fl, "field 'camera_impl_album_fl'", FrameLayout.class);
        target.camera_take_picture_iv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'camera_take_picture_iv'", ImageView.class);
        target.camera_impl_back_fl = Utils.findRequiredViewAsType(source, R.id.camera_impl_back_fl, "field 'camera_impl_back_fl'", FrameLayout.class);
        target.camera_impl_image_lv = Utils.findRequiredViewAsType(source, R.id.camera_impl_image_lv, "field 'camera_impl_image_lv'", ListView.class);
        target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
        target.camera_impl_guide_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_guide_iv, "field 'camera_impl_guide_iv'", ImageView.class);
        target.camera_impl_example_ll = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_ll, "field 'camera_impl_example_ll'", LinearLayout.class);
        target.camera_impl_example_hvp = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_hvp, "field 'camera_impl_example_hvp'", HackyViewPager.class);
        target.camera_impl_example_close_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_close_iv, "field 'camera_impl_example_close_iv'", ImageView.class);
        target.camera_impl_example_explain_tv = Utils.findRequiredViewAsType(source, R.id.camera_impl_example_explain_tv, "field 'camera_impl_example_explain_tv'", TextView.class);
        // The completion overlay, the guide text and the enlarged-image viewer are bound the same
        // way; splitting a call across lines changes nothing.
        target.camera_impl_photo_complete_layout = Utils.findRequiredViewAsType(source,
                R.id.camera_impl_photo_complete_layout, "field 'camera_impl_photo_complete_layout'", RelativeLayout.class);
        target.camera_impl_photo_complete_tv = Utils.findRequiredViewAsType(source,
                R.id.camera_impl_photo_complete_tv, "field 'camera_impl_photo_complete_tv'", TextView.class);
        target.camera_impl_guide_info_tv = Utils.findRequiredViewAsType(source,
                R.id.camera_impl_guide_info_tv, "field 'camera_impl_guide_info_tv'", TextView.class);
        target.example_diagram_right_arrow_iv = Utils.findRequiredViewAsType(source,
                R.id.example_diagram_right_arrow_iv, "field 'example_diagram_right_arrow_iv'", ImageView.class);
        target.camera_see_big_img_layout = Utils.findRequiredViewAsType(source,
                R.id.camera_see_big_img_layout, "field 'camera_see_big_img_layout'", RelativeLayout.class);
        target.camera_see_big_img_back_iv = Utils.findRequiredViewAsType(source,
                R.id.camera_see_big_img_back_iv, "field 'camera_see_big_img_back_iv'", ImageView.class);
        target.camera_see_big_img_pv = Utils.findRequiredViewAsType(source,
                R.id.camera_see_big_img_pv, "field 'camera_see_big_img_pv'", PhotoView.class);
        target.camera_impl_not_see_iv = Utils.findRequiredViewAsType(source, R.id.camera_impl_not_see_iv, "field 'camera_impl_not_see_iv'", ImageView.class);
        // The film_detection group is a frame plus three images, bound as required like the rest.
        target.film_detection_flayout = Utils.findRequiredViewAsType(source, R.id.film_detection_flayout, "field 'film_detection_flayout'", FrameLayout.class);
        target.film_detection_one_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_one_iv, "field 'film_detection_one_iv'", ImageView.class);
        target.film_detection_two_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_two_iv, "field 'film_detection_two_iv'", ImageView.class);
        target.film_detection_three_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_three_iv, "field 'film_detection_three_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind(), so the nulling below still reaches
        // the activity even if the parent clears its own reference.
        T target = this.target;

        super.unbind();
        // Dropping each reference lets the views, and the layout holding them, be collected once
        // the activity is gone; any of these fields reads null after unbind.
        target.camera_impl_photo_layout = null;
        target.camera_impl_up_iv = null;
        target.camera_switch_iv = null;
        target.camera_edit_iv = null;
        target.camera_impl_down_iv = null;
        target.camera_impl_fv = null;
        target.camera_impl_album_fl = null;
        target.camera_take_picture_iv = null;
        target.camera_impl_back_fl = null;
        target.camera_impl_image_lv = null;
        target.camera_preview = null;
        target.camera_impl_guide_iv = null;
        target.camera_impl_example_ll = null;
        target.camera_impl_example_hvp = null;
        target.camera_impl_example_close_iv = null;
        target.camera_impl_example_explain_tv = null;
        target.camera_impl_photo_complete_layout = null;
        target.camera_impl_photo_complete_tv = null;
        target.camera_impl_guide_info_tv = null;
        target.example_diagram_right_arrow_iv = null;
        target.camera_see_big_img_layout = null;
        target.camera_see_big_img_back_iv = null;
        target.camera_see_big_img_pv = null;
        target.camera_impl_not_see_iv = null;
        target.film_detection_flayout = null;
        target.film_detection_one_iv = null;
        target.film_detection_two_iv = null;
        target.film_detection_three_iv = null;
    }
}
