/*
 * Binds the views of the video record screen onto fields of a VideoRecordActivity and releases
 * them. After the base binding runs, the constructor fills three parallel groups named with the
 * first, second and third prefixes. Each group holds seven views: an image view taken from a
 * thumbnail id, a text view, a LinearLayout, a delete image view, a status image view, a remade
 * text view and a reject reason text view. A single reject_reason_ll layout completes the
 * twenty-two fields. unbind calls the base unbind and then nulls all twenty-two.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class VideoRecordActivity_ViewBinding<T extends VideoRecordActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Every lookup is required, and a missing id or a view of another class makes
     * Utils.findRequiredViewAsType throw. A new slot therefore needs all seven of its ids in the
     * layout before it can be bound.
     */
    @UiThread
    public VideoRecordActivity_ViewBinding(T target, View source) {
        super(target, source);
        // The image fields of each group take their views from ids ending in thumbnail_iv, not
        // from ids matching the field names. The same pattern holds for the second and third
        // groups below.
        target.first_camera_iv = Utils.findRequiredViewAsType(source, R.id.first_camera_thumbnail_iv, "field 'first_camera_iv'", ImageView.class);
        target.first_camera_tv = Utils.findRequiredViewAsType(source, R.id.first_camera_tv, "field 'first_camera_tv'", TextView.class);
        // Fields ending in fl are requested as LinearLayout. Those views must be LinearLayouts, or
        // subclasses of it, in the layout, or the cast fails at bind time.
        target.first_camera_fl = Utils.findRequiredViewAsType(source, R.id.first_camera_fl, "field 'first_camera_fl'", LinearLayout.class);
        target.second_camera_iv = Utils.findRequiredViewAsType(source, R.id.second_camera_thumbnail_iv, "field 'second_camera_iv'", ImageView.class);
        target.second_camera_tv = Utils.findRequiredViewAsType(source, R.id.second_camera_tv, "field 'second_camera_tv'", TextView.class);
        target.second_camera_fl = Utils.findRequiredViewAsType(source, R.id.second_camera_fl, "field 'second_camera_fl'", LinearLayout.class);
        target.third_camera_iv = Utils.findRequiredViewAsType(source, R.id.third_camera_thumbnail_iv, "field 'third_camera_iv'", ImageView.class);
        target.third_camera_tv = Utils.findRequiredViewAsType(source, R.id.third_camera_tv, "field 'third_camera_tv'", TextView.class);
        target.third_camera_fl = Utils.findRequiredViewAsType(source, R.id.third_camera_fl, "field 'third_camera_fl'", LinearLayout.class);
        // This is the only field not tied to one of the three groups. It is bound between the
        // per-group containers and the delete icons.
        target.reject_reason_ll = Utils.findRequiredViewAsType(source, R.id.reject_reason_ll, "field 'reject_reason_ll'", LinearLayout.class);
        target.delete_first_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_first_camera_iv, "field 'delete_first_camera_iv'", ImageView.class);
        target.delete_second_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_second_camera_iv, "field 'delete_second_camera_iv'", ImageView.class);
        target.delete_third_camera_iv = Utils.findRequiredViewAsType(source, R.id.delete_third_camera_iv, "field 'delete_third_camera_iv'", ImageView.class);
        // The status image views follow the delete icons. All three must be ImageViews, like the
        // thumbnail and delete views of their groups.
        target.first_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.first_camera_status_iv, "field 'first_camera_status_iv'", ImageView.class);
        target.second_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.second_camera_status_iv, "field 'second_camera_status_iv'", ImageView.class);
        target.third_camera_status_iv = Utils.findRequiredViewAsType(source, R.id.third_camera_status_iv, "field 'third_camera_status_iv'", ImageView.class);
        target.first_remade_tv = Utils.findRequiredViewAsType(source, R.id.first_remade_tv, "field 'first_remade_tv'", TextView.class);
        target.second_remade_tv = Utils.findRequiredViewAsType(source, R.id.second_remade_tv, "field 'second_remade_tv'", TextView.class);
        target.third_remade_tv = Utils.findRequiredViewAsType(source, R.id.third_remade_tv, "field 'third_remade_tv'", TextView.class);
        // The three reject reason text views are bound last. Their ids match the field names
        // exactly, unlike the image fields at the top.
        target.first_reject_reason = Utils.findRequiredViewAsType(source, R.id.first_reject_reason, "field 'first_reject_reason'", TextView.class);
        target.second_reject_reason = Utils.findRequiredViewAsType(source, R.id.second_reject_reason, "field 'second_reject_reason'", TextView.class);
        target.third_reject_reason = Utils.findRequiredViewAsType(source, R.id.third_reject_reason, "field 'third_reject_reason'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below are cleared
        // on the activity that the constructor bound.
        T target = this.target;

        super.unbind();
        // Fields are cleared in the same group-by-group order they were bound. The order does not
        // change the result, but keeping both lists aligned makes a missing entry easy to spot.
        target.first_camera_iv = null;
        target.first_camera_tv = null;
        target.first_camera_fl = null;
        target.second_camera_iv = null;
        target.second_camera_tv = null;
        target.second_camera_fl = null;
        target.third_camera_iv = null;
        target.third_camera_tv = null;
        target.third_camera_fl = null;
        target.reject_reason_ll = null;
        target.delete_first_camera_iv = null;
        target.delete_second_camera_iv = null;
        target.delete_third_camera_iv = null;
        target.first_camera_status_iv = null;
        target.second_camera_status_iv = null;
        target.third_camera_status_iv = null;
        target.first_remade_tv = null;
        target.second_remade_tv = null;
        target.third_remade_tv = null;
        target.first_reject_reason = null;
        target.second_reject_reason = null;
        target.third_reject_reason = null;
    }
}
