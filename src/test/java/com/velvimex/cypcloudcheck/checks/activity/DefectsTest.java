/*
 * Tests the defect flow of a car inspection's photos under Robolectric, with a signed-in dealer
 * and the fake backend. In two tests a photo taken on the photo step is opened in the viewer: one
 * picks a defect through the tabs, area items and values screens, and the other picks one from the
 * viewer's search results; each checks the defect is on the photo's data once the viewer closes. A
 * third test starts the viewer directly and checks that the defect search still arrives after the
 * state is saved. Helpers lay out lists by hand and click their rows, and fixed sleeps space out
 * clicks.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.PhotoSeeActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.valuation.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * A photo's defect — from the photo viewer (PhotoSeeActivity) to the add-defect tabs (AddDefectTagActivity), an
 * area's defect items (DefectItemActivity) and an item's values (DefectItemValueActivity); the defect comes back to
 * the photo and, when the viewer closes, to the inspection's photo data.
 */
@RunWith(RobolectricTestRunner.class)
public class DefectsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        AppRunner.signIn("dealer01", "cyp123456");
        // Clears earlier toasts so ShadowToast.showedToast only sees toasts shown in this test.
        ShadowToast.reset();
    }

    /**
     * Lists only create their child views during measure and layout, which nothing runs here by
     * itself; the width is fixed at 1080, and a height of 0 means unspecified, so the view takes
     * its measured natural height, while any other height is forced exactly.
     */
    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                height == 0 ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height == 0 ? view.getMeasuredHeight() : height);
    }

    /**
     * Finds the text inside the list, climbs from the matching view up to the list's direct child,
     * its row, and clicks that row; it fails with the text as message when nothing matches.
     */
    private static void clickRow(RecyclerView list, String text) throws InterruptedException {
        Thread.sleep(600); // a row takes no click within half a second of the last one
        // A 1920 height is laid out on every call, so rows added or changed by the last click
        // exist before the search.
        layout(list, 1920);
        View row = CloudDetectionPhotoTest.find(list, text);
        assertNotNull(text, row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void aDefectIsChosenForAPhotoAndGoesBackWithIt() throws Exception {
        CloudDetectionEntryPhotoActivity activity = CloudDetectionPhotoTest.openPhotoStep("1");
        Thread.sleep(1100);
        activity.cloud_detection_take_photo_ll.performClick();
        CameraImplActivity camera = (CameraImplActivity) AppRunner.next();
        CloudDetectionPhotoTest.shootAll(camera);
        camera.camera_impl_photo_complete_tv.performClick();
        AppRunner.idle();

        // a photo of the list opens the viewer
        layout(activity.cloud_detection_photo_belv, 0);
        // The list is laid out first so the child at index 1 exists; its grid holds the photos of
        // the first group, which the end of the test reads as the front-left photo.
        GridView grid = (GridView) activity.cloud_detection_photo_belv.getChildAt(1)
                .findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
        layout(grid, 0);
        Thread.sleep(1100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoSeeActivity viewer = (PhotoSeeActivity) AppRunner.next();
        Thread.sleep(600);
        viewer.findViewById(R.id.add_defect_btn).performClick();

        // the add-defect tabs: appearance first, its area picture
        AddDefectTagActivity tags = (AddDefectTagActivity) AppRunner.next();
        // The three tabs appear asynchronously; the idle that follows lets the first tab's
        // fragment load.
        AppRunner.waitFor(() -> tags.cloud_defect_tab_layout.getTabCount() == 3);
        AppRunner.idle();
        // the interior and skeleton tabs show their area pictures; back to appearance
        tags.cloud_defect_tab_layout.getTabAt(1).select();
        AppRunner.idle();
        // Each selected tab swaps the fragment in home_container, so the fragment found there
        // tells which tab is active.
        assertTrue(tags.getSupportFragmentManager().findFragmentById(R.id.home_container)
                instanceof com.velvimex.cypcloudcheck.checks.fragment.DefectInterTrimFragment);
        tags.cloud_defect_tab_layout.getTabAt(2).select();
        AppRunner.idle();
        assertTrue(tags.getSupportFragmentManager().findFragmentById(R.id.home_container)
                instanceof com.velvimex.cypcloudcheck.checks.fragment.DefectSkeletonFragment);
        tags.cloud_defect_tab_layout.getTabAt(0).select();
        AppRunner.idle();
        Thread.sleep(600);
        // The front-left area of the appearance picture has the area code A1, which is asserted on
        // the saved defect at the end.
        tags.findViewById(R.id.car_front_left).performClick();   // area A1

        DefectItemActivity items = (DefectItemActivity) AppRunner.next();
        clickRow(items.mDefectItemLV, "左前翼子板");
        DefectItemValueActivity values = (DefectItemValueActivity) AppRunner.next();
        // The chosen item offers exactly two values, and both are picked before confirming.
        assertEquals(2, values.mDefectItemValueLV.getAdapter().getItemCount());
        clickRow(values.mDefectItemValueLV, "划痕");
        clickRow(values.mDefectItemValueLV, "凹陷");
        Thread.sleep(600);
        values.mIvEnsure.performClick();
        assertTrue(values.isFinishing());

        // the item shows its two values
        layout(items.mDefectItemLV, 1920);
        // After the values screen closes, the item row shows both values joined and their count,
        // 2.
        assertNotNull(CloudDetectionPhotoTest.find(items.mDefectItemLV, "划痕，凹陷"));
        assertNotNull(CloudDetectionPhotoTest.find(items.mDefectItemLV, "2"));
        Thread.sleep(600);
        items.ivEnsure.performClick();
        assertTrue(items.isFinishing());
        // Confirming the items closes both the items screen and the tabs screen, which leaves the
        // viewer on top.
        assertTrue(tags.isFinishing());

        // back in the viewer and then on the photo step, the front-left photo carries the defect
        Thread.sleep(600);
        viewer.findViewById(R.id.check_base_toolbar_left_ll).performClick();
        AppRunner.idle();
        CloudDetectionInfoBean.DataBean.ListBean outside = (CloudDetectionInfoBean.DataBean.ListBean)
                activity.cloud_detection_photo_belv.getExpandableListAdapter().getGroup(0);
        // Group 0 of the photo list is the appearance group whose first image is the one opened;
        // closing the viewer has put the defect on it.
        CloudAddDefectDataBean.DataBean defect = outside.getImageInfos().get(0).getPhotoDefect();
        assertNotNull(defect);
        assertEquals("A1", defect.getAppearance().get(0).getPhotoAreaCode());
        assertEquals("左前翼子板", defect.getAppearance().get(0).getDefectItemInfos().get(0).getCheckItemName());
        assertEquals(2, defect.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().size());
    }

    @Test
    public void theDefectSearchArrivingAfterTheViewerWasPutAwayIsStillThere() throws Exception {
        com.velvimex.cypcloudcheck.cameras.bean.CameraBean photo = new com.velvimex.cypcloudcheck.cameras.bean.CameraBean();
        photo.setPhotoOnlyCode("D0");
        photo.setPhotoDesc("缺陷");
        photo.setReportCode("R20240001");
        photo.setVoiceTextRemarks(1);
        photo.setEnableSearchCheckItem(1);
        java.util.ArrayList<com.velvimex.cypcloudcheck.cameras.bean.CameraBean> photos = new java.util.ArrayList<>();
        photos.add(photo);
        // The viewer is started on its own with one photo that has search enabled, so it shows its
        // first-use guide; the flag value is passed as it stands.
        PhotoSeeActivity viewer = (PhotoSeeActivity) AppRunner.start(new android.content.Intent(AppRunner.app(), PhotoSeeActivity.class)
                .putExtra("mCameraBeanList", photos).putExtra("mCameraFlag", 31002));

        // the last tap of the first-use guide starts the search load, and the app is put away before it answers
        viewer.findViewById(R.id.follow_people_next_tv).performClick();
        // Saves the activity's state between the two guide taps, so the defect search started by
        // the last tap answers after the save.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
                .callActivityOnSaveInstanceState(viewer, new android.os.Bundle());
        viewer.findViewById(R.id.follow_people_next_tv).performClick();
        // Fragment "f1" is the search result view, and it must be added even though the state was
        // saved, with no error toast for the defect search.
        AppRunner.waitFor(() -> viewer.getSupportFragmentManager().findFragmentByTag("f1") != null);
        assertTrue(!ShadowToast.showedToast("查询缺陷标签信息异常，请重试！"));
    }

    @Test
    public void aDefectFoundBySearchIsSetOnAnAdditionalPhoto() throws Exception {
        CloudDetectionEntryPhotoActivity activity = CloudDetectionPhotoTest.openPhotoStep("1");
        Thread.sleep(1100);
        activity.cloud_detection_take_photo_ll.performClick();
        CameraImplActivity camera = (CameraImplActivity) AppRunner.next();
        CloudDetectionPhotoTest.shootAll(camera);
        camera.camera_impl_photo_complete_tv.performClick();
        AppRunner.idle();

        // one additional photo in "缺陷"
        layout(activity.cloud_detection_additional_photo_belv, 0);
        GridView grid = (GridView) activity.cloud_detection_additional_photo_belv.findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
        layout(grid, 0);
        Thread.sleep(1100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CameraImplActivity additional = (CameraImplActivity) AppRunner.next();
        com.velvimex.cypcloudcheck.cameras.CameraSurfaceView surfaceView =
                (com.velvimex.cypcloudcheck.cameras.CameraSurfaceView) additional.camera_preview.getChildAt(0);
        // The camera preview's surface callback is called by hand, since Robolectric does not
        // create the surface, and only then is the picture taken.
        surfaceView.surfaceCreated(surfaceView.getHolder());
        additional.camera_take_picture_iv.performClick();
        // The shot is taken once the image list's adapter holds two entries; going back returns
        // the photo to the additional group.
        AppRunner.waitFor(() -> additional.camera_impl_image_lv.getAdapter().getCount() == 2);
        additional.camera_impl_back_fl.performClick();
        AppRunner.idle();

        // the photo opens in the viewer; after its first-use guide, the report's defects are there to search
        layout(activity.cloud_detection_additional_photo_belv, 0);
        grid = (GridView) activity.cloud_detection_additional_photo_belv.findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
        layout(grid, 0);
        Thread.sleep(1100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoSeeActivity viewer = (PhotoSeeActivity) AppRunner.next();
        viewer.findViewById(R.id.follow_people_next_tv).performClick();
        // Two taps go through the first-use guide; the second one starts the defect search that
        // fills fragment "f1".
        viewer.findViewById(R.id.follow_people_next_tv).performClick();
        AppRunner.waitFor(() -> viewer.getSupportFragmentManager().findFragmentByTag("f1") != null);

        ((android.widget.EditText) viewer.findViewById(R.id.photo_see_input_edt)).setText("翼子板");
        AppRunner.idle();
        RecyclerView results = (RecyclerView) viewer.getSupportFragmentManager().findFragmentByTag("f1").getView()
                .findViewById(R.id.check_search_defect_recycler);
        // The item row is clicked first and then its value row, which is what the saved defect
        // holds at the end: area A1, and "划痕" as the first value.
        clickRow(results, "左前翼子板");
        clickRow(results, "划痕");
        // Upload puts the picked defect on the photo, and closing the viewer then hands it back to
        // the photo step's additional group 0.
        viewer.findViewById(R.id.photo_see_upload_tv).performClick();
        Thread.sleep(600);
        viewer.findViewById(R.id.check_base_toolbar_left_ll).performClick();
        AppRunner.idle();

        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean defects = (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean)
                activity.cloud_detection_additional_photo_belv.getExpandableListAdapter().getGroup(0);
        CloudAddDefectDataBean.DataBean defect = defects.getAdditionalTypeListItem().get(0).getPhotoDefect();
        assertNotNull(defect);
        assertEquals("A1", defect.getAppearance().get(0).getPhotoAreaCode());
        assertEquals("划痕", defect.getAppearance().get(0).getDefectItemInfos().get(0).getDValueList().get(0).getConfValue());
    }
}
