/*
 * Drives the app's camera screens under Robolectric and checks what they hand back over RxBus2.
 * The test class registers itself on the bus in setUp, and its two @Subscribe methods add every
 * camera and licence event to one list; assertions read the newest entry. A camera only works
 * after its preview surface callback has been called by hand. Backend report data is deep-copied
 * before each test and put back afterwards, and cloud photo uploads are cleared, so one test's
 * submissions do not carry into the next. Several tests lay out views with an explicit size before
 * reading grid or list children, since those are only created by a layout pass.
 */
package com.velvimex.cypcloudcheck.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusLicenceEvent;
import com.velvimex.cypcloudcheck.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

/**
 * The cameras — the guided shot list (CameraImplActivity) for the template's photos and for additional photos,
 * the remark photo camera (SupplementaryPhotoActivity), the driving-licence camera (CameraLicenceActivity).
 * Robolectric's camera opens once the preview surface is there and answers a picture with an empty JPEG.
 */
@RunWith(RobolectricTestRunner.class)
public class CamerasTest {
    /**
     * The in-process backend whose JSON state the screens read and write during a test.
     */
    private Backend backend;
    /**
     * The report list as it was before the test, restored in tearDown.
     */
    private com.google.gson.JsonArray reports;
    /**
     * Events in the order the bus delivered them; tests check the last one after a camera
     * finishes.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // A deep copy is needed because the screens change the backend's report objects in place.
        reports = backend.state.reports().deepCopy();
        AppRunner.signIn("dealer01", "cyp123456");
        // Clears toasts from earlier tests so checks on the newest toast only see this test's
        // toasts.
        ShadowToast.reset();
        // Registers the @Subscribe methods below, so camera and licence events reach the events
        // list.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from collecting events posted by later tests.
        RxBus2.get().unregister(this);
        backend.state.data.add("reports", reports);
        // Empties the uploads list so the zero-uploads check in a later test starts clean.
        backend.state.data.getAsJsonObject("cloudPhoto").add("uploads", new com.google.gson.JsonArray());
    }

    @Subscribe
    public void onCameraEvent(RxBusCameraEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onLicenceEvent(RxBusLicenceEvent event) {
        events.add(event);
    }

    /**
     * Opens the photo step for one report with a fixed VIN and uu_id, and returns it only once the
     * template's description rows and the photo list's adapter exist, so callers can click items
     * straight away.
     */
    private static CloudDetectionEntryPhotoActivity openPhotoStep() throws Exception {
        Intent intent = new Intent(AppRunner.app(), CloudDetectionEntryPhotoActivity.class)
                .putExtra("mReportCode", "R20240001").putExtra("vType", "1").putExtra("uu_id", "U20240001")
                .putExtra("vin_code", "LSVAA4182E2000001");
        CloudDetectionEntryPhotoActivity activity = (CloudDetectionEntryPhotoActivity) AppRunner.start(intent);
        AppRunner.waitFor(() -> activity.cloud_detection_model_desc_ll.getChildCount() > 0
                && activity.cloud_detection_photo_belv.getExpandableListAdapter() != null);
        return activity;
    }

    /**
     * Robolectric has no real surface, so the callback the camera waits on is called directly; the
     * view must be a CameraSurfaceView.
     */
    private static void openCamera(CameraSurfaceView surfaceView) {
        surfaceView.surfaceCreated(surfaceView.getHolder()); // the preview surface is there: the camera opens
    }

    /**
     * Measures at 1080 px wide with unbounded height and then lays out at the measured height, so
     * adapter-backed children exist for getChildAt and item clicks.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void theGuidedCameraShootsTheListInTurnAndHandsThePhotosBack() throws Exception {
        // Three required shots; the code of each is "C" plus its list position, so C0, C1 and C2.
        List<CameraBean> shots = new ArrayList<>();
        for (String desc : new String[]{"左前45°", "正后", "行驶证正面"}) {
            CameraBean bean = new CameraBean();
            bean.setPhotoOnlyCode("C" + shots.size());
            bean.setPhotoDesc(desc);
            bean.setRequire(1);
            shots.add(bean);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // opened on the second item
        CameraImplActivity.startCameraImplActivity(host, 31001, shots, 1, 0);
        // 31001 is the id the finished list comes back under, 1 is the starting position, and the
        // 0 leaves the camera able to shoot.
        CameraImplActivity camera = (CameraImplActivity) AppRunner.next();
        // The header shows the one-based position, the total, and that item's description.
        assertTrue(AppRunner.texts(camera).contains("2/3 正后"));
        // The preview is the first child of the preview frame, and the camera opens only after
        // this call.
        openCamera((CameraSurfaceView) camera.camera_preview.getChildAt(0));

        // each shot goes to the chosen item and the next empty item is chosen: 2nd, then 3rd, then back to the 1st
        camera.camera_take_picture_iv.performClick();
        // Starting at position 1, a shot fills item 2 of 3 and moves on to 3; the next shot fills
        // 3 and wraps to the empty item 1; the third shot leaves no empty item, so the completion
        // layout appears.
        AppRunner.waitFor(() -> AppRunner.texts(camera).contains("3/3 行驶证正面"));
        camera.camera_take_picture_iv.performClick();
        AppRunner.waitFor(() -> AppRunner.texts(camera).contains("1/3 左前45°"));
        camera.camera_take_picture_iv.performClick();
        AppRunner.waitFor(() -> camera.camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE);
        assertEquals("拍摄完成", camera.camera_impl_photo_complete_tv.getText().toString());

        // Clicking the completion text closes the camera and posts the list, each item now with
        // the path of a JPEG on disk.
        camera.camera_impl_photo_complete_tv.performClick();
        assertTrue(camera.isFinishing());
        RxBusCameraEvent event = (RxBusCameraEvent) events.get(events.size() - 1);
        // The event carries back the id it was opened with.
        assertEquals(31001, event.getId().intValue());
        for (CameraBean bean : event.getCameraBeanList()) {
            assertTrue(new File(bean.getPhotoLocalPath()).isFile());
        }

        // a view-only list (31007) takes no pictures
        CameraImplActivity.startCameraImplActivity(host, 31001, shots, 0, 31007);
        // Same list with the last argument set to 31007: the shutter is hidden, so this screen
        // only views.
        CameraImplActivity viewer = (CameraImplActivity) AppRunner.next();
        assertEquals(View.GONE, viewer.camera_take_picture_iv.getVisibility());
    }

    @Test
    public void aPhotoIsMarkedUpInTheAnnotationScreenAndItsMarksAreSaved() throws Exception {
        CameraBean shot = new CameraBean();
        shot.setPhotoOnlyCode("C0");
        shot.setPhotoDesc("左前45°");
        shot.setRequire(1);
        List<CameraBean> shots = new ArrayList<>();
        shots.add(shot);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A single item opened at position 0, so one shot completes the list.
        CameraImplActivity.startCameraImplActivity(host, 31001, shots, 0, 0);
        CameraImplActivity camera = (CameraImplActivity) AppRunner.next();
        openCamera((CameraSurfaceView) camera.camera_preview.getChildAt(0));
        camera.camera_take_picture_iv.performClick();
        AppRunner.waitFor(() -> camera.camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE);

        // The edit button on the shot photo opens the mark-up screen for it.
        camera.camera_edit_iv.performClick();
        SignRemarksActivity sign = (SignRemarksActivity) AppRunner.next();
        assertTrue(AppRunner.texts(sign).containsAll(java.util.Arrays.asList("返回", "重置", "保存")));
        // a tap on the photo puts a mark there
        sign.sign_remarks_ptl.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 200, 150, 0));
        // A down and an up at the same point, 10 ms apart, count as a tap, and one tap adds
        // exactly one point.
        sign.sign_remarks_ptl.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 200, 150, 0));
        assertEquals(1, sign.sign_remarks_ptl.getPoints().size());
        sign.findViewById(R.id.check_sign_save).performClick();
        // Saving is waited for, because the screen finishes only after its work is done.
        AppRunner.waitFor(sign::isFinishing);

        // the marked-up photo goes back to the camera's list, the marks into the database under the photo's name
        RxBusCameraEvent event = (RxBusCameraEvent) events.get(events.size() - 1);
        // The marked-up list comes back under 31003, not under the 31001 the camera was opened
        // with.
        assertEquals(31003, event.getId().intValue());
        CameraBean marked = event.getCameraBeanList().get(0);
        assertTrue(new File(marked.getSignPhotoPath()).isFile());
        // Marks are stored in tb_remarksInfo under the photo's file name without its .jpg ending.
        String name = new File(marked.getPhotoLocalPath()).getName().replace(".jpg", "");
        List<HashMap<String, Object>> rows = CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList(
                "SELECT * FROM tb_remarksInfo WHERE key_id = ?", new String[]{name});
        assertEquals(1, rows.size());
        assertEquals(1, marked.getPointBeans().size());
    }

    /**
     * Native graphics makes bitmap decoding real, so the text file written below fails to decode
     * as an image.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeDrawnLeavesNoSignPhoto() throws Exception {
        File broken = new File(AppRunner.app().getCacheDir(), "broken.jpg");
        // Text bytes under a .jpg name: a path that exists but cannot be drawn.
        java.nio.file.Files.write(broken.toPath(), "not a photo".getBytes("UTF-8"));
        CameraBean shot = new CameraBean();
        shot.setPhotoOnlyCode("C0");
        shot.setPhotoDesc("左前45°");
        shot.setPhotoLocalPath(broken.getPath());
        List<CameraBean> shots = new ArrayList<>();
        shots.add(shot);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the mark-up screen directly on a photo path, without going through the camera.
        SignRemarksActivity.startCameraImplActivity(host, "broken", shots, 0, 0);
        SignRemarksActivity sign = (SignRemarksActivity) AppRunner.next();
        sign.findViewById(R.id.check_sign_save).performClick();
        AppRunner.waitFor(sign::isFinishing);

        // nothing could be drawn: no sign photo is left, and the photo gets none
        RxBusCameraEvent event = (RxBusCameraEvent) events.get(events.size() - 1);
        // When the photo cannot be drawn, no sign photo path is set on the bean.
        assertEquals(null, event.getCameraBeanList().get(0).getSignPhotoPath());
        // No file with the photo's name is left in the sign photo folder either.
        assertTrue(!new File(com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase.SDCARD_SIGN_PHOTO_PATH + "broken.jpg").exists());
    }

    /** One dictation result in the speech SDK's form. */
    private static com.iflytek.cloud.RecognizerResult dictation(int sn, String words) {
        // The words are placed into the JSON as they are, so they must not hold a quote; sn
        // numbers the pieces of one dictation and ls is set to false.
        return new com.iflytek.cloud.RecognizerResult("{\"sn\":" + sn + ",\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"" + words + "\"}]}]}");
    }

    @Test
    public void aDictationGoesOnlyToItsOwnPhotoAfterTheRemarkItHad() throws Exception {
        ArrayList<CameraBean> photos = new ArrayList<>();
        // Two photos with voice remarks turned on: the first has no remark yet, the second already
        // has one.
        for (String remark : new String[]{null, "旧备注"}) {
            CameraBean bean = new CameraBean();
            bean.setPhotoOnlyCode("D" + photos.size());
            bean.setPhotoDesc("缺陷");
            bean.setVoiceTextRemarks(1);
            bean.setRemarksInfo(remark);
            photos.add(bean);
        }
        // Storing this preference before the screen opens sets the guide flag in advance, so the
        // screen starts with it already stored.
        com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils.putValue(AppRunner.app(), PhotoSeeActivity.PHOTO_SEE_GUIDE, true);
        // The viewer opens on photo 0; 31002 is the camera flag it is given.
        PhotoSeeActivity viewer = (PhotoSeeActivity) AppRunner.start(new Intent(AppRunner.app(), PhotoSeeActivity.class)
                .putExtra("mCameraBeanList", photos).putExtra("mPhotoSeePosition", 0).putExtra("mCameraFlag", 31002));
        // what the speech SDK hears is handed to the screen's own dictation listener
        java.lang.reflect.Field field = PhotoSeeActivity.class.getDeclaredField("mRecognizerDialogListener");
        field.setAccessible(true);
        // Reading the private listener through reflection lets the test call it just as the speech
        // SDK would.
        com.iflytek.cloud.ui.RecognizerDialogListener speech = (com.iflytek.cloud.ui.RecognizerDialogListener) field.get(viewer);

        viewer.photo_see_voice_iv.performClick();
        speech.onResult(dictation(1, "左前门"), false);
        // The two pieces are joined with no separator, and the call with the true flag ends the
        // dictation.
        speech.onResult(dictation(2, "划痕"), true);
        assertEquals("左前门划痕", viewer.photo_see_input_content_tv.getText().toString());

        // the second photo's dictation follows its own remark, with nothing of the first
        viewer.photo_see_hvp.setCurrentItem(1);
        AppRunner.idle();
        viewer.photo_see_voice_iv.performClick();
        speech.onResult(dictation(1, "轮胎磨损"), true);
        // A photo that already has a remark gets a space and then the new dictation; the first
        // photo's words do not appear.
        assertEquals("旧备注 轮胎磨损", viewer.photo_see_input_content_tv.getText().toString());
        viewer.photo_see_hvp.setCurrentItem(0);
        AppRunner.idle();
        // Switching back shows that the first photo kept only its own dictation.
        assertEquals("左前门划痕", viewer.photo_see_input_content_tv.getText().toString());
    }

    @Test
    public void additionalPhotosAreAddedAtThePlusAndNeedARemarkBeforeSubmit() throws Exception {
        CloudDetectionEntryPhotoActivity activity = openPhotoStep();
        // shoot the template's photos first; the additional photos show up after that
        Thread.sleep(1100);
        activity.cloud_detection_take_photo_ll.performClick();
        CameraImplActivity camera = (CameraImplActivity) AppRunner.next();
        openCamera((CameraSurfaceView) camera.camera_preview.getChildAt(0));
        // Three template shots; each wait checks for a path on the listed item, and the
        // completion-layout wait after the loop covers the end of the list.
        for (int i = 0; i < 3; i++) {
            camera.camera_take_picture_iv.performClick();
            final int taken = i + 1;
            AppRunner.waitFor(() -> ((CameraBean) camera.camera_impl_image_lv.getAdapter().getItem(taken == 3 ? 0 : taken - 1)).getPhotoLocalPath() != null);
        }
        AppRunner.waitFor(() -> camera.camera_impl_photo_complete_layout.getVisibility() == View.VISIBLE);
        // Going back from the camera returns to the photo step, which then shows the additional
        // photo section.
        camera.camera_impl_back_fl.performClick();
        AppRunner.idle();
        assertEquals(View.VISIBLE, activity.cloud_detection_additional_photo_ll.getVisibility());

        // the "缺陷" category's grid holds only the plus: it opens the camera for additional photos (31002)
        layout(activity.cloud_detection_additional_photo_belv);
        // The grid sits inside the expandable list's first group, so it only exists after that
        // list has been laid out.
        android.widget.GridView grid = (android.widget.GridView) activity.cloud_detection_additional_photo_belv
                .findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
        layout(grid);
        Thread.sleep(1100);
        // The grid's first cell is the plus, and clicking it opens a camera for additional photos.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CameraImplActivity additional = (CameraImplActivity) AppRunner.next();
        // The list holds one entry before any shot and gains one per shot, so two shots make
        // three.
        assertEquals(1, additional.camera_impl_image_lv.getAdapter().getCount());
        openCamera((CameraSurfaceView) additional.camera_preview.getChildAt(0));
        additional.camera_take_picture_iv.performClick();
        AppRunner.waitFor(() -> additional.camera_impl_image_lv.getAdapter().getCount() == 2);
        additional.camera_take_picture_iv.performClick();
        AppRunner.waitFor(() -> additional.camera_impl_image_lv.getAdapter().getCount() == 3);
        additional.camera_impl_back_fl.performClick();
        AppRunner.idle();

        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean defects =
                ((CloudDetectionInfoBean.DataBean.AdditionalTypeListBean) activity.cloud_detection_additional_photo_belv
                        .getExpandableListAdapter().getGroup(0));
        // Back on the step, the first group ("缺陷") holds the two photos just taken, each saved as
        // a file.
        assertEquals(2, defects.getAdditionalTypeListItem().size());
        assertTrue(new File(defects.getAdditionalTypeListItem().get(0).getAdditionalPhotoLocalPath()).isFile());

        // an additional photo without a remark or a defect keeps the form from being sent
        activity.car_remarks_single_selection_ll.performClick();
        // The remark, the two grades and the checkbox are filled so that the remaining block is
        // the unremarked additional photos.
        activity.car_remarks_edt.setText("右前大灯破损");
        activity.fast_grading_parent_ll.performClick();
        // Picks a choice in the grade grid by its label, using the photo step test's helper.
        com.velvimex.cypcloudcheck.checks.activity.CloudDetectionPhotoTest.clickChoice(activity.fast_grading_bgv, "正常");
        activity.multiple_car_situation_parent_ll.performClick();
        com.velvimex.cypcloudcheck.checks.activity.CloudDetectionPhotoTest.clickChoice(activity.multiple_car_situation_bgv, "较好");
        activity.cloud_detection_config_choice_cb.setChecked(true); // as the configuration screen does
        Thread.sleep(1100);
        activity.cloud_detection_photo_upload_btn.performClick();
        // The form is refused with this toast, and the backend receives no upload.
        AppRunner.waitFor(() -> ShadowToast.showedToast("请完善未备注照片！"));
        assertEquals(0, backend.state.data.getAsJsonObject("cloudPhoto").getAsJsonArray("uploads").size());
    }

    @Test
    public void aRemarkPhotoIsTakenWithItsRemarkAndShowsItsCorner() throws Exception {
        CloudDetectionEntryPhotoActivity activity = openPhotoStep();
        // Opening the single-choice row shows the remark photo grid, which still has to be laid
        // out before its cell can be clicked.
        activity.car_remarks_single_selection_ll.performClick();
        layout(activity.car_remarks_bgv);
        // the grid's only cell is "add": the photo menu opens, "拍照" opens the remark camera
        activity.car_remarks_bgv.performItemClick(activity.car_remarks_bgv.getChildAt(0), 0, 0);
        // The photo menu is a PopupWindow, read from Robolectric's record of the newest popup.
        PopupWindow menu = shadowOf(AppRunner.app()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
        // Peeking keeps the intent in the queue while its extras are read; these extras name the
        // folder and file the photo will be saved under.
        Intent started = shadowOf(AppRunner.app()).peekNextStartedActivity();
        SupplementaryPhotoActivity remarkCamera = (SupplementaryPhotoActivity) AppRunner.next();
        String folderName = started.getStringExtra("folderName");
        String fileName = started.getStringExtra("fileName");

        openCamera((CameraSurfaceView) remarkCamera.mCameraLayout.getChildAt(0));
        remarkCamera.camera_take_picture_iv.performClick();
        // After a shot, the confirmation layout appears, and "next" goes on to the remark fields.
        AppRunner.waitFor(() -> remarkCamera.camera_sure_photo_layout.getVisibility() == View.VISIBLE);
        remarkCamera.camera_next_tv.performClick();
        remarkCamera.phonetic_remarks_ll.performClick();
        remarkCamera.voice_remarks_edt.setText("后保险杠凹陷");
        remarkCamera.repair_remarks_ll.performClick();
        remarkCamera.repair_remarks_edt.setText("钣金修复");
        // Confirming saves the remarks under the file name and closes the remark camera.
        remarkCamera.camera_header_edit_photo_sure_iv.performClick();
        assertTrue(remarkCamera.isFinishing());

        ArrayList<HashMap<String, Object>> remarks = CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList(
                "SELECT * FROM tb_remarksInfo WHERE key_id = ?", new String[]{fileName});
        // One row for that file name, with the voice and repair remarks in separate columns.
        assertEquals(1, remarks.size());
        assertEquals("后保险杠凹陷", remarks.get(0).get("voice_remarks"));
        assertEquals("钣金修复", remarks.get(0).get("repair_remarks"));

        // back on the photo step the grid shows the photo, with its remark corner, then "add"
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        // Laid out again on each poll, because the grid only rebuilds its cells in a layout pass:
        // the photo cell with its corner badge, then "add".
        AppRunner.waitFor(() -> {
            layout(activity.car_remarks_bgv);
            return activity.car_remarks_bgv.getChildCount() == 2
                    && activity.car_remarks_bgv.getChildAt(0).findViewById(R.id.cloud_supplement_corner_iv).getVisibility() == View.VISIBLE;
        });
        // The photo is saved in the folder for this report, under the names from the start intent.
        assertTrue(new File(com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase.SDCARD_FJ_PATH
                + folderName + "/" + fileName + ".jpg").isFile());

        // opened again on that photo, it can be deleted with its remark
        Thread.sleep(1100);
        activity.car_remarks_bgv.performItemClick(activity.car_remarks_bgv.getChildAt(0), 0, 0);
        SupplementaryPhotoActivity again = (SupplementaryPhotoActivity) AppRunner.next();
        assertEquals("后保险杠凹陷", again.voice_remarks_edt.getText().toString());
        // Opened on an existing photo, the screen shows the saved remark and offers delete.
        assertEquals(View.VISIBLE, again.camera_header_delete_photo_layout.getVisibility());
        again.camera_header_delete_photo_sure_iv.performClick();
        // Deleting the photo also removes its remark row.
        assertTrue(CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList(
                "SELECT * FROM tb_remarksInfo WHERE key_id = ?", new String[]{fileName}).isEmpty());
    }

    @Test
    public void theLicenceCameraHandsThePhotoToStepOne() throws Exception {
        // The licence camera needs no extras.
        CameraLicenceActivity licence = (CameraLicenceActivity) AppRunner.start(
                new Intent(AppRunner.app(), CameraLicenceActivity.class));
        FrameLayoutFinder.cameraIn(licence, R.id.camera_licence_preview);
        // Short pauses give the camera's steps time to run before the next click.
        Thread.sleep(600);
        licence.findViewById(R.id.camera_take_picture_iv).performClick();
        // The shot is followed by a review layout, and ensure accepts it.
        AppRunner.waitFor(() -> licence.findViewById(R.id.camera_licence_example_ll).getVisibility() == View.VISIBLE);
        Thread.sleep(600);
        licence.findViewById(R.id.camera_ensure_picture_iv).performClick();
        assertTrue(licence.isFinishing());
        RxBusLicenceEvent event = (RxBusLicenceEvent) events.get(events.size() - 1);
        // The photo goes out as a licence event with id 31010 and the path of a saved file, which
        // the step-1 form listens for.
        assertEquals(31010, event.getId().intValue());
        assertTrue(new File(event.getLicenceFile()).isFile());
    }

    /** Opens the camera of the preview frame's CameraSurfaceView. */
    private static final class FrameLayoutFinder {
        /**
         * Takes the first child of the frame with the given id to be the CameraSurfaceView and
         * opens its camera.
         */
        static void cameraIn(Activity activity, int frameId) {
            android.view.ViewGroup frame = (android.view.ViewGroup) activity.findViewById(frameId);
            openCamera((CameraSurfaceView) frame.getChildAt(0));
        }
    }

    @Test
    public void theLevelCameraGuidesItsShotsAndTheAutoFocusCameraPreviews() throws Exception {
        com.velvimex.cypcloudcheck.checks.camera.CameraLevelActivity level =
                Robolectric.buildActivity(com.velvimex.cypcloudcheck.checks.camera.CameraLevelActivity.class).setup().get();
        com.velvimex.cypcloudcheck.checks.camera.CameraPreview preview =
                (com.velvimex.cypcloudcheck.checks.camera.CameraPreview) level.findViewById(R.id.cameraPreview);
        // CameraPreview is a different surface view, so its surface callback is also called by
        // hand.
        preview.surfaceCreated(preview.getHolder());
        // the guide line goes on to the next shot; the close button ends the camera
        String firstGuide = ((android.widget.TextView) level.findViewById(R.id.camera_line_text_tv)).getText().toString();
        level.findViewById(R.id.camera_next_tv).performClick();
        String secondGuide = ((android.widget.TextView) level.findViewById(R.id.camera_line_text_tv)).getText().toString();
        // Only checks that "next" changes the guide text; the message shows both texts when they
        // match.
        assertTrue(firstGuide + " / " + secondGuide, !firstGuide.equals(secondGuide));
        level.findViewById(R.id.camera_level_close_iv).performClick();
        assertTrue(level.isFinishing());

        com.velvimex.cypcloudcheck.checks.activity.AutoFoucsCameraActivity focus =
                Robolectric.buildActivity(com.velvimex.cypcloudcheck.checks.activity.AutoFoucsCameraActivity.class).setup().get();
        android.view.SurfaceView surface = (android.view.SurfaceView) focus.findViewById(R.id.auto_foucs_camera_sfv);
        // Robolectric's fake holder keeps the callbacks the activity added, and a copy is taken
        // before they are called.
        List<android.view.SurfaceHolder.Callback> callbacks = new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks());
        // The activity is expected to add exactly one callback.
        assertEquals(1, callbacks.size());
        callbacks.get(0).surfaceCreated(surface.getHolder());   // the camera opens and previews
        callbacks.get(0).surfaceChanged(surface.getHolder(), 0, 1080, 1920);   // and focuses
        // Finishes the focus camera so the camera it opened is released before the test ends.
        focus.finish();
    }
}
