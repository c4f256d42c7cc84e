/*
 * Runs the guided capture screen: a list of shooting items sits beside a live camera preview, and
 * each photo taken or picked from the album is written into the selected item. The starter methods
 * pack the flag, list, group code, position, page type and guide flag into the intent, and init
 * unpacks them, builds the preview and the list adapter, then wires the buttons. A shot travels
 * from CameraSurfaceView on a worker thread, back onto the UI thread and into setTakePhoto, which
 * fills or inserts an item and moves the selection. The list is shared with the markup screen
 * through RxBus events and is posted back to the caller when the screen closes.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.UriUtil;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;
import com.velvimex.cypcloudcheck.checks.photoview.PhotoView;
import com.velvimex.cypcloudcheck.checks.view.HackyViewPager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导拍照: 左侧为拍摄项列表(CameraBaseAdapter), 右侧为取景。
 * 31001 基本类型: 按列表逐项拍摄, 拍完一项自动选中下一项未拍的项, 全部拍完显示"拍摄完成"。
 * 31002 瑕疵类型(附加照片): 列表末尾的加号(photoOnlyCode "CAMERA_ADD_ICON")上拍摄即新增一张。
 * 返回时以 RxBusCameraEvent(拍摄类型, 列表) 把照片交给打开相机的页面。
 * type 为页面类型(31006 重拍, 31007/31008 查看, 31009 复制), 查看时不能拍照。
 */
public class CameraImplActivity extends CameraBaseActivity {

    /** 从相册选择照片的请求码 */
    private static final int REQUEST_CODE_ALBUM = 10071;

    /**
     * These views come from the R2 ids through ButterKnife binding, and every handler below
     * assumes they are already bound.
     */
    @BindView(R2.id.camera_impl_photo_layout)
    public RelativeLayout camera_impl_photo_layout;
    @BindView(R2.id.camera_impl_up_iv)
    public ImageView camera_impl_up_iv;
    @BindView(R2.id.camera_switch_iv)
    public ImageView camera_switch_iv;
    @BindView(R2.id.camera_edit_iv)
    public ImageView camera_edit_iv;
    @BindView(R2.id.camera_impl_down_iv)
    public ImageView camera_impl_down_iv;
    @BindView(R2.id.camera_impl_fv)
    public FocusView camera_impl_fv;
    @BindView(R2.id.camera_impl_album_fl)
    public FrameLayout camera_impl_album_fl;
    @BindView(R2.id.camera_take_picture_iv)
    public ImageView camera_take_picture_iv;
    @BindView(R2.id.camera_impl_back_fl)
    public FrameLayout camera_impl_back_fl;
    @BindView(R2.id.camera_impl_image_lv)
    public ListView camera_impl_image_lv;
    @BindView(R2.id.camera_preview)
    public FrameLayout camera_preview;
    @BindView(R2.id.camera_impl_guide_iv)
    public ImageView camera_impl_guide_iv;
    @BindView(R2.id.camera_impl_example_ll)
    public LinearLayout camera_impl_example_ll;
    @BindView(R2.id.camera_impl_example_hvp)
    public HackyViewPager camera_impl_example_hvp;
    @BindView(R2.id.camera_impl_example_close_iv)
    public ImageView camera_impl_example_close_iv;
    @BindView(R2.id.camera_impl_example_explain_tv)
    public TextView camera_impl_example_explain_tv;
    @BindView(R2.id.camera_impl_photo_complete_layout)
    public RelativeLayout camera_impl_photo_complete_layout;
    @BindView(R2.id.camera_impl_photo_complete_tv)
    public TextView camera_impl_photo_complete_tv;
    @BindView(R2.id.camera_impl_guide_info_tv)
    public TextView camera_impl_guide_info_tv;
    @BindView(R2.id.example_diagram_right_arrow_iv)
    public ImageView example_diagram_right_arrow_iv;
    @BindView(R2.id.camera_see_big_img_layout)
    public RelativeLayout camera_see_big_img_layout;
    @BindView(R2.id.camera_see_big_img_back_iv)
    public ImageView camera_see_big_img_back_iv;
    /**
     * This is the full-screen viewer; while its layout is VISIBLE, setNotSeeIsVisible also shows
     * camera_impl_not_see_iv.
     */
    @BindView(R2.id.camera_see_big_img_pv)
    public PhotoView camera_see_big_img_pv;
    @BindView(R2.id.camera_impl_not_see_iv)
    public ImageView camera_impl_not_see_iv;
    /**
     * The film detection group is hidden in initCamera, and this class does not touch it again.
     */
    @BindView(R2.id.film_detection_flayout)
    public FrameLayout film_detection_flayout;
    @BindView(R2.id.film_detection_one_iv)
    public ImageView film_detection_one_iv;
    @BindView(R2.id.film_detection_two_iv)
    public ImageView film_detection_two_iv;
    @BindView(R2.id.film_detection_three_iv)
    public ImageView film_detection_three_iv;

    /**
     * 31002 时附加照片的类别
     */
    private String mPhotoGroupCode;
    /**
     * 1 显示引导图, 0 不显示
     */
    private int mShow = 1;

    /**
     * 基本类型的相机(31001)
     */
    public static void startCameraImplActivity(Activity activity, int cameraFlag, List<CameraBean> cameraBeanList, int position, int type) {
        // Delegates with an empty group code and the guide shown (1). With an empty group code,
        // items added on the plus entry take their group from the plus entry itself.
        startCameraImplActivity(activity, cameraFlag, cameraBeanList, "", position, type, 1);
    }

    /**
     * 瑕疵类型的相机(31002), groupCode 为附加照片的类别
     */
    public static void startCameraImplActivity(Activity activity, int cameraFlag, List<CameraBean> cameraBeanList, String groupCode, int position, int type) {
        // Same as the full form, with the guide shown (show = 1).
        startCameraImplActivity(activity, cameraFlag, cameraBeanList, groupCode, position, type, 1);
    }

    /**
     * @param show 1 显示引导图, 0 不显示
     */
    public static void startCameraImplActivity(Activity activity, int cameraFlag, List<CameraBean> cameraBeanList, String groupCode, int position, int type, int show) {
        // Every value goes into one Bundle under the same keys that init reads back, so a key
        // renamed here must also change there.
        Intent intent = new Intent(activity, CameraImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mCameraFlag", cameraFlag);
        // The list is copied into a new ArrayList, which is Serializable. Items inserted on this
        // screen therefore go into the copy, not into the caller's list object, and return through
        // RxBusCameraEvent instead.
        bundle.putSerializable("mCameraBeanLists", (Serializable) new ArrayList<>(cameraBeanList));
        bundle.putString("mPhotoGroupCode", groupCode);
        bundle.putInt("mPhotoPosition", position);
        bundle.putInt("mType", type);
        bundle.putInt("mShow", show);
        intent.putExtras(bundle);
        // The screen is started with startActivity, not for a result, so the caller gets the list
        // only by subscribing to RxBusCameraEvent.
        activity.startActivity(intent);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_impl;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {
        setActivity(this);
        setToolBarVisible(false);
        // Without extras no key is read, so mShow keeps its default of 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCameraFlag = bundle.getInt("mCameraFlag");
            mCameraBeanLists = (List<CameraBean>) bundle.getSerializable("mCameraBeanLists");
            mPhotoGroupCode = bundle.getString("mPhotoGroupCode");
            mPhotoPosition = bundle.getInt("mPhotoPosition");
            mStatusType = bundle.getInt("mType");
            // The two-argument getInt falls back to 1 when the key is absent, so the guide shows
            // by default.
            mShow = bundle.getInt("mShow", 1);
        }
        // An empty list rather than null lets the adapter and the size checks below run without
        // null tests.
        if (mCameraBeanLists == null) {
            mCameraBeanLists = new ArrayList<>();
        }
        // An out-of-range start position becomes 0. For example, position 5 with three items, or
        // any position with an empty list, selects index 0.
        if (mPhotoPosition < 0 || mPhotoPosition >= mCameraBeanLists.size()) {
            mPhotoPosition = 0;
        }
        // Registering before the UI is built lets onRxBusCameraEvent receive markup results;
        // onDestroy unregisters it.
        RxBus2.get().register(this);
        // The preview comes first, then the list, then the listeners, because setListener uses the
        // surface view and the adapter that the two calls before it create.
        initCamera();
        initPhotoList();
        setListener();
    }

    private void initCamera() {
        // The surface view is created in code and stretched over camera_preview; it opens the
        // camera itself when its surface appears.
        mCameraSurfaceView = new CameraSurfaceView(this);
        camera_preview.addView(mCameraSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mCameraSurfaceView.setCameraFocusCallBack(new CameraSurfaceView.ICameraFocusCallBack() {
            @Override
            public void onCameraFocusCallBack(MotionEvent event) {
                setFocusView(event, camera_impl_fv);
            }
        });
        // CameraSurfaceView calls this from a worker thread after saving the JPEG. The work is
        // therefore posted to the UI thread before setTakePhoto touches the list, the adapter and
        // the views.
        mCameraSurfaceView.setCameraTakePhotoCallBack(new CameraSurfaceView.ICameraTakePhotoCallBack() {
            @Override
            public void onCameraTakePhotoCallBack(final String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTakePhoto(path);
                    }
                });
            }
        });
        film_detection_flayout.setVisibility(View.GONE);
    }

    private void initPhotoList() {
        // The adapter is handed mCameraBeanLists itself, and mShow == 1 turns the guide flag into
        // the boolean it expects.
        mCameraBaseAdapter = new CameraBaseAdapter(this, mCameraBeanLists, mCameraFlag, mStatusType, mShow == 1);
        camera_impl_image_lv.setAdapter(mCameraBaseAdapter);
        // The start position was clamped in init, so highlighting and scrolling to it stay inside
        // the list.
        mCameraBaseAdapter.setSelectHeightLight(mPhotoPosition);
        scrollListViewToBottom(mPhotoPosition);
        camera_see_big_img_layout.setVisibility(View.GONE);
        camera_impl_photo_complete_layout.setVisibility(View.GONE);
        camera_impl_example_ll.setVisibility(View.GONE);
        // Called after the big-image layout is hidden, so the close button ends up hidden as well.
        setNotSeeIsVisible();
        // 查看类页面不能拍照
        boolean isSeeOnly = mStatusType == 31007 || mStatusType == 31008;
        camera_take_picture_iv.setVisibility(isSeeOnly ? View.GONE : View.VISIBLE);
        camera_impl_album_fl.setVisibility(isSeeOnly ? View.GONE : View.VISIBLE);
    }

    private void setListener() {
        camera_take_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no shooting items there is nothing to write a photo into, so the shutter
                // does nothing.
                if (mCameraBeanLists.size() == 0) {
                    return;
                }
                mCameraSurfaceView.takePhotoListener();
            }
        });
        camera_impl_back_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPhotoList();
            }
        });
        camera_impl_photo_complete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPhotoList();
            }
        });
        camera_impl_up_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOpenFlash, held by the base class, decides whether this tap turns the flash
                // off or on.
                if (isOpenFlash) {
                    closeLight();
                } else {
                    openLight();
                }
            }
        });
        camera_switch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照遮罩线(引导图)的显示与隐藏
                mLineshow = mLineshow == 1 ? 0 : 1;
                camera_impl_guide_iv.setVisibility(mLineshow == 1 ? View.VISIBLE : View.GONE);
            }
        });
        camera_impl_down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollListViewToBottom();
            }
        });
        camera_impl_album_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album picker returns through onActivityResult with REQUEST_CODE_ALBUM.
                MediaView.getInstance().selectPhoto(CameraImplActivity.this, REQUEST_CODE_ALBUM);
            }
        });
        camera_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在当前照片上标注
                int position = mCameraBaseAdapter.getSelectHeightLight();
                // A selection past the end of the list makes this button do nothing.
                if (position < mCameraBeanLists.size()) {
                    String photoLocalPath = mCameraBeanLists.get(position).getPhotoLocalPath();
                    if (TextUtils.isEmpty(photoLocalPath)) {
                        DialogUtils.showToast(CameraImplActivity.this, "请先拍摄照片");
                        return;
                    }
                    // The markup screen gets the bare file name. For /x/123.jpg, everything after
                    // the last slash is kept and every ".jpg" is removed, which gives 123.
                    String fileName = photoLocalPath.substring(photoLocalPath.lastIndexOf("/") + 1).replace(".jpg", "");
                    SignRemarksActivity.startCameraImplActivity(CameraImplActivity.this, fileName, mCameraBeanLists, position, mStatusType);
                }
            }
        });
        camera_impl_guide_info_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 样例图
                camera_impl_example_ll.setVisibility(View.VISIBLE);
                // The example viewer opens at the currently highlighted item, not at the start
                // position.
                showExampleDiagram(mCameraBeanLists, mCameraBaseAdapter.getSelectHeightLight());
            }
        });
        camera_impl_example_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_impl_example_ll.setVisibility(View.GONE);
                // Closing the example stores is_example_image = true in shared preferences; this
                // class only writes the key and never reads it.
                SharedPrefersUtils.putValue(CameraImplActivity.this, "is_example_image", true);
            }
        });
        // One listener serves both the back arrow and the not-see button, so either one hides the
        // viewer and then re-syncs the button's visibility.
        View.OnClickListener closeBigImage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_see_big_img_layout.setVisibility(View.GONE);
                setNotSeeIsVisible();
            }
        };
        camera_see_big_img_back_iv.setOnClickListener(closeBigImage);
        camera_impl_not_see_iv.setOnClickListener(closeBigImage);
    }

    /**
     * 查看大图时显示"关闭大图"按钮
     */
    public void setNotSeeIsVisible() {
        // The button copies the viewer's visibility: VISIBLE when the viewer is VISIBLE, and GONE
        // when the viewer is INVISIBLE or GONE.
        camera_impl_not_see_iv.setVisibility(camera_see_big_img_layout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * 拍得的照片写入选中的拍摄项, 然后选中下一项
     */
    private void setTakePhoto(String path) {
        // Returns early for an empty path or an empty list, because there is then no photo, or no
        // item to receive it.
        if (TextUtils.isEmpty(path) || mCameraBeanLists.size() == 0) {
            return;
        }
        // The highlighted row is the target. If it is past the end, it is pulled back to the last
        // item; for example, 4 with three items becomes 2.
        int position = mCameraBaseAdapter.getSelectHeightLight();
        if (position >= mCameraBeanLists.size()) {
            position = mCameraBeanLists.size() - 1;
        }
        CameraBean cameraBean = mCameraBeanLists.get(position);
        // In defect mode (31002), a shot on the entry whose photoOnlyCode is CAMERA_ADD_ICON
        // creates a new item instead of filling the plus entry.
        if (mCameraFlag == 31002 && "CAMERA_ADD_ICON".equals(cameraBean.getPhotoOnlyCode())) {
            // 加号上拍摄: 在加号前新增一张, 加号仍为选中项
            CameraBean newBean = new CameraBean();
            // The new item's photoOnlyCode is the file name without its folder and ".jpg". Each
            // added photo therefore gets its code from its timestamp-named file.
            newBean.setPhotoOnlyCode(path.substring(path.lastIndexOf("/") + 1).replace(".jpg", ""));
            // The group code given at start wins; without one, the plus entry's own group is used.
            newBean.setPhotoGroupCode(TextUtils.isEmpty(mPhotoGroupCode) ? cameraBean.getPhotoGroupCode() : mPhotoGroupCode);
            newBean.setPhotoDesc(cameraBean.getPhotoDesc());
            newBean.setReportCode(cameraBean.getReportCode());
            newBean.setVoiceTextRemarks(cameraBean.getVoiceTextRemarks());
            newBean.setEnableSearchCheckItem(cameraBean.getEnableSearchCheckItem());
            newBean.setEnableSelectCheckItem(cameraBean.getEnableSelectCheckItem());
            newBean.setPhotoLocalPath(path);
            // Inserting at the plus entry's index pushes the plus entry one place down, so the new
            // photo lands just before it.
            mCameraBeanLists.add(position, newBean);
            // The selection moves to the last item, which is the plus entry when it ends the list,
            // so the next shot adds another photo.
            mCameraBaseAdapter.setSelectHeightLight(mCameraBeanLists.size() - 1);
            scrollListViewToBottom();
            return;
        }
        // Any other item simply takes the new path, replacing an earlier local photo.
        cameraBean.setPhotoLocalPath(path);
        // Only basic mode (31001) advances the selection and checks for completion.
        if (mCameraFlag == 31001) {
            // If no item is left without a photo, the selection stays where it is and only the
            // list redraws.
            int next = nextEmptyPosition(position);
            if (next >= 0) {
                mCameraBaseAdapter.setSelectHeightLight(next);
                scrollListViewToBottom(next);
            } else {
                mCameraBaseAdapter.notifyDataSetChanged();
            }
            // When ergodicBasicPhoto returns true for the list, the completion panel appears. Its
            // text view leads back through backPhotoList.
            if (ergodicBasicPhoto(mCameraBeanLists)) {
                camera_impl_photo_complete_tv.setText("拍摄完成");
                camera_impl_photo_complete_layout.setVisibility(View.VISIBLE);
            }
        } else {
            // Other modes keep the selection on the item just filled and only redraw.
            mCameraBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position 之后(再从头)第一个没有照片的拍摄项, 没有时为 -1
     */
    private int nextEmptyPosition(int position) {
        // Searches in a circle starting after position. With size 4 and position 2, it checks 3,
        // 0, 1 and finally 2.
        int size = mCameraBeanLists.size();
        for (int i = 1; i <= size; i++) {
            int index = (position + i) % size;
            CameraBean cameraBean = mCameraBeanLists.get(index);
            // An item counts as empty only when it has neither a local nor a network photo.
            if (TextUtils.isEmpty(cameraBean.getPhotoLocalPath()) && TextUtils.isEmpty(cameraBean.getPhotoNetPath())) {
                return index;
            }
        }
        // Returns -1 when every item has a photo, and also for an empty list, where the loop never
        // runs.
        return -1;
    }

    /**
     * 结束拍照: 照片交给打开相机的页面
     */
    private void backPhotoList() {
        // The event carries the flag and this screen's list, so the caller can tell which kind of
        // capture returned; finish follows the post.
        RxBus2.get().post(new RxBusCameraEvent(mCameraFlag, mCameraBeanLists, false));
        finish();
    }

    /**
     * 标注页(31003)交回的照片列表
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {
        // The id is checked for null before the == comparison, so unboxing can't throw. Events
        // with other ids or with an empty list are ignored.
        if (rxBusCameraEvent != null && rxBusCameraEvent.getId() != null && rxBusCameraEvent.getId() == 31003
                && rxBusCameraEvent.getCameraBeanList() != null && rxBusCameraEvent.getCameraBeanList().size() > 0) {
            // The field now points at the event's list, so later shots and the final post back use
            // that object.
            mCameraBeanLists = rxBusCameraEvent.getCameraBeanList();
            mCameraBaseAdapter.updateListView(mCameraBeanLists);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the example viewer is closed, Back ends the screen the same way as the back button,
        // posting the list first.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && camera_impl_example_ll.getVisibility() != View.VISIBLE) {
            backPhotoList();
            return true;
        }
        // With the example viewer open, Back goes to the default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album request with a returned URI is handled; when no data arrives, nothing
        // happens.
        if (requestCode == REQUEST_CODE_ALBUM && data != null && data.getData() != null) {
            // 相册照片压缩后存入拍照目录, 按拍得的照片处理
            Uri uri = data.getData();
            // The URI is turned into a file path so the picture can be decoded from disk.
            String uriPath = UriUtil.getImageAbsolutePath(this, uri);
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(uriPath);
            java.io.File dir = new java.io.File(PathManagerBase.SDCARD_PHOTO_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The copy is named with the current time and stored in the same photo folder as
            // camera shots, so setTakePhoto treats it like any other shot.
            String filePath = PathManagerBase.SDCARD_PHOTO_PATH + System.currentTimeMillis() + ".jpg";
            // Only a successful save reaches setTakePhoto; on false the user sees 照片读取失败 and no
            // item changes.
            if (MediaView.getInstance().compressSaveBitmap(bitmap, 80, 0, filePath)) {
                setTakePhoto(filePath);
            } else {
                DialogUtils.showToast(this, "照片读取失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber that init registered, so the bus stops delivering events to a
        // finished activity.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }
}
