/*
 * Binds the views of the camera licence screen from an inflated view tree onto fields of a
 * CameraLicenceActivity, and clears them again later. The constructor first lets
 * BaseActivity_ViewBinding do its part. It then looks up each id in source and assigns the typed
 * view to the matching activity field. unbind runs the base unbind and then nulls those same
 * fields. Construction happens on the UI thread once a layout holding every listed id is in place,
 * and unbind only makes sense after it.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.cameras.view.TouchEventLayout;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;

/**
 * 描述:    相机-行驶证/绑定ViewBinding
 */
public class CameraLicenceActivity_ViewBinding<T extends CameraLicenceActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each Utils.findRequiredViewAsType call throws if the id is absent from source or the view
     * found there is not of the requested class. The quoted field text only appears in that error
     * message. So adding a field here also means adding its id to the layout with a matching view
     * class.
     */
    @UiThread
    public CameraLicenceActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mCameraLicenceAlbumTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_album_tv, "field 'mCameraLicenceAlbumTv'", TextView.class);
        target.mCameraLicenceAlbumFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_album_fl, "field 'mCameraLicenceAlbumFl'", FrameLayout.class);
        target.mCameraLicencePreview = Utils.findRequiredViewAsType(source, R.id.camera_licence_preview, "field 'mCameraLicencePreview'", FrameLayout.class);
        target.mCameraLicenceUpIv = Utils.findRequiredViewAsType(source, R.id.camera_licence_up_iv, "field 'mCameraLicenceUpIv'", ImageView.class);
        target.mCameraLicenceFv = Utils.findRequiredViewAsType(source, R.id.camera_licence_fv, "field 'mCameraLicenceFv'", FocusView.class);
        target.mCameraLicenceGuideIv = Utils.findRequiredViewAsType(source, R.id.camera_licence_guide_iv, "field 'mCameraLicenceGuideIv'", ImageView.class);
        target.mCameraLicenceBackTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_back_tv, "field 'mCameraLicenceBackTv'", TextView.class);
        target.mCameraTakePictureIv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'mCameraTakePictureIv'", ImageView.class);
        target.mLicenceImgPreview = Utils.findRequiredViewAsType(source, R.id.licence_img_preview, "field 'mLicenceImgPreview'", ImageView.class);
        target.mCameraLicenceRetakeTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_tv, "field 'mCameraLicenceRetakeTv'", TextView.class);
        target.mCameraEnsurePictureIv = Utils.findRequiredViewAsType(source, R.id.camera_ensure_picture_iv, "field 'mCameraEnsurePictureIv'", ImageView.class);
        // The TouchEventLayout field takes the view with id camera_licence_example_ll. That view
        // must be declared as a TouchEventLayout, or a subclass of it, for the cast to pass.
        target.mTouchEventLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_example_ll, "field 'mTouchEventLayout'", TouchEventLayout.class);
        target.mCameraLicenceBackFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_back_fl, "field 'mCameraLicenceBackFl'", FrameLayout.class);
        target.mCameraLicenceRetakeFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_fl, "field 'mCameraLicenceRetakeFl'", FrameLayout.class);
        target.cameraBtnLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_take_photo_layout, "field 'cameraBtnLayout'", RelativeLayout.class);
        target.reTakeLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_photo_layout, "field 'reTakeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind(), so the nulling below reaches this
        // same activity whatever the base call does with the inherited field.
        T target = this.target;

        super.unbind();
        // Dropping each reference means the activity no longer holds the torn-down views. Any of
        // these fields read after this point is null.
        target.mCameraLicenceAlbumTv = null;
        target.mCameraLicenceAlbumFl = null;
        target.mCameraLicencePreview = null;
        target.mCameraLicenceUpIv = null;
        target.mCameraLicenceFv = null;
        target.mCameraLicenceGuideIv = null;
        target.mCameraLicenceBackTv = null;
        target.mCameraTakePictureIv = null;
        target.mLicenceImgPreview = null;
        target.mCameraLicenceRetakeTv = null;
        target.mCameraEnsurePictureIv = null;
        target.mTouchEventLayout = null;
        target.mCameraLicenceBackFl = null;
        target.mCameraLicenceRetakeFl = null;
        target.cameraBtnLayout = null;
        target.reTakeLayout = null;
    }
}
