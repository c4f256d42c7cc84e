/*
 * Drives the inspection's photo step end to end against the in-process backend that AppRunner
 * provides, checking both the screen and the JSON the server stores. Every test starts signed in
 * with a snapshot of the server's reports, and tearDown puts that snapshot back and empties the
 * photo uploads and saved configurations, so tests can change reports freely without affecting one
 * another. The static helpers (openPhotoStep, shootAll, find, awaitToast, fillForm, submit) are
 * reused by FilmDetectionTest, so changing what they wait for changes both classes. Waits go
 * through AppRunner.waitFor, because the template, the price, uploads and the submit answer each
 * arrive in separate main-looper messages.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.CameraSurfaceView;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

/**
 * The inspection's photo step, opened as step 1 opens it (route /cloudcheck/detection_second with the report code,
 * the type, the car's draft id and its VIN): photo template, guided camera, remarks, quick grading, multi-car condition,
 * image upload and submit; the rules that keep a form from being submitted; the draft.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDetectionPhotoTest {
    /**
     * FilmDetectionTest reuses this code, so both classes work on the same report in the backend's
     * state.
     */
    static final String REPORT = "R20240001";
    private Backend backend;
    /**
     * A deep copy of every report taken before the test, which tearDown writes back over whatever
     * the test changed.
     */
    private com.google.gson.JsonArray reports;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // The copy must be deep: report() hands out the live objects, and the tests add status,
        // labels and uploads to them.
        reports = backend.state.reports().deepCopy();
        AppRunner.signIn("dealer01", "cyp123456");
        // Clears toasts left by sign-in or by an earlier test, so awaitToast only sees toasts
        // raised in this test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // put back the reports and the uploads this test changed
        backend.state.data.add("reports", reports);
        // Uploads accumulate across submits; the first test asserts exactly 3 and the
        // required-parts test asserts 0, so the list has to start empty.
        backend.state.data.getAsJsonObject("cloudPhoto").add("uploads", new com.google.gson.JsonArray());
        backend.state.data.getAsJsonObject("cloudEntry").add("carConfigSaved", new JsonObject());
    }

    JsonObject report() {
        // Returns the backend's own object for REPORT, not a copy, so addProperty on it changes
        // what the app gets on its next request.
        return backend.state.report(REPORT);
    }

    /** Opens the photo step as step 1 does: by its route, with the report code, the type, the car's draft id and VIN. */
    static CloudDetectionEntryPhotoActivity openPhotoStep(String vType) throws Exception {
        // A bare launcher activity plays step 1; the real start helper builds the route intent
        // from it.
        Activity stepOne = Robolectric.buildActivity(Activity.class).setup().get();
        CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity(stepOne, REPORT, "", vType, "U20240001", "LSVAA4182E2000001");
        // AppRunner.next brings up the activity that the last call started.
        CloudDetectionEntryPhotoActivity activity = (CloudDetectionEntryPhotoActivity) AppRunner.next();
        // the template arrives and is split into the two photo modes; the photo grid comes in the message after the items
        AppRunner.waitFor(() -> activity.cloud_detection_model_desc_ll.getChildCount() > 0
                && activity.cloud_detection_photo_belv.getExpandableListAdapter() != null);
        return activity;
    }

    /** Shoots every item the guided camera lists, then goes back to the photo step. */
    static void shootAll(CameraImplActivity camera) throws Exception {
        CameraSurfaceView surfaceView = (CameraSurfaceView) camera.camera_preview.getChildAt(0);
        // Robolectric never creates a real preview surface, so the callback is invoked by hand;
        // without it the shutter click has no open camera to take a picture with.
        surfaceView.surfaceCreated(surfaceView.getHolder()); // the preview surface is there: the camera opens
        int shots = camera.camera_impl_image_lv.getAdapter().getCount();
        // Each shot waits for the count to reach i + 1 before the next click, so with 3 items it
        // waits for 1, 2 and then 3, and a click never lands while the previous capture is still
        // running.
        for (int i = 0; i < shots; i++) {
            camera.camera_take_picture_iv.performClick();
            final int taken = i + 1;
            AppRunner.waitFor(() -> photosTaken(camera) == taken);
        }
    }

    /**
     * Counts the camera list's entries that have a non-empty local file path, which is how a taken
     * photo shows up in the list.
     */
    static int photosTaken(CameraImplActivity camera) {
        int taken = 0;
        for (int i = 0; i < camera.camera_impl_image_lv.getAdapter().getCount(); i++) {
            com.velvimex.cypcloudcheck.cameras.bean.CameraBean bean =
                    (com.velvimex.cypcloudcheck.cameras.bean.CameraBean) camera.camera_impl_image_lv.getAdapter().getItem(i);
            if (bean.getPhotoLocalPath() != null && !bean.getPhotoLocalPath().isEmpty()) {
                taken++;
            }
        }
        return taken;
    }

    /** Clicks the grid item showing the text (its choice layout takes the click). */
    public static void clickChoice(ViewGroup grid, String text) {
        // UNSPECIFIED height lets the grid lay out every item instead of only those fitting a
        // screen, so find can reach any choice; the width of 1080 is exact.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        View choice = find(grid, text);
        assertNotNull(text, choice);
        ((View) choice.getParent()).performClick();
    }

    /**
     * A depth-first search that returns the first view in child order whose text equals the given
     * one, or null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String awaitToast() throws Exception {
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Reads the toast after the wait, then resets it, so the next call waits for a new toast
        // instead of returning this one again.
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Remarks, quick grading "正常", condition "很好", and the configuration confirmed and saved from this step. */
    static void fillForm(CloudDetectionEntryPhotoActivity activity) throws Exception {
        // Each parent row is clicked first to show its input or grid; the grid's choices are only
        // there once the row is open.
        activity.car_remarks_single_selection_ll.performClick();
        ((EditText) activity.car_remarks_edt).setText("左前门有划痕");
        activity.fast_grading_parent_ll.performClick();
        clickChoice(activity.fast_grading_bgv, "正常");
        activity.multiple_car_situation_parent_ll.performClick();
        clickChoice(activity.multiple_car_situation_bgv, "很好");
        // The configuration row ignores a second tap within about a second of the last one, so the
        // test waits past that guard.
        Thread.sleep(1100);
        activity.cloud_detection_config_choice_ll.performClick();
        // Opens the configuration screen that this row started and confirms its required items;
        // coming back checks the row's box.
        com.velvimex.cypcloudcheck.checks.CarConfigurationTest.confirmRequiredItems(AppRunner.next());
        assertTrue(activity.cloud_detection_config_choice_cb.isChecked());
    }

    static void submit(CloudDetectionEntryPhotoActivity activity) throws Exception {
        // Without this wait, a second submit in the same test would be ignored by the button's
        // guard.
        Thread.sleep(1100); // the button takes no second tap within a second
        activity.cloud_detection_photo_upload_btn.performClick();
    }

    @Test
    public void photosAreTakenUploadedAndTheInspectionIsSubmitted() throws Exception {
        // Type "1" opens the basic photo mode; the assertions below expect 3 basic items out of 4
        // in total.
        CloudDetectionEntryPhotoActivity activity = openPhotoStep("1");
        // The price is checked in a separate wait because its answer comes apart from the
        // template's.
        AppRunner.waitFor(() -> AppRunner.texts(activity).contains("99")); // the service's price comes in its own answer
        List<String> texts = AppRunner.texts(activity);
        assertTrue(texts.toString(), texts.contains("共3项拍摄"));   // basic mode: the three items that are not extended
        assertTrue(texts.toString(), texts.contains("共4项拍摄"));   // extended mode: all four
        assertTrue(texts.toString(), texts.contains("基础照片模式拍摄项"));
        assertTrue(texts.toString(), texts.contains("外观：左前45°、正后"));

        // start shooting: the guided camera opens on the basic mode's items
        Thread.sleep(1100);
        activity.cloud_detection_take_photo_ll.performClick();
        CameraImplActivity camera = (CameraImplActivity) AppRunner.next();
        // The camera gets only the basic mode's 3 items; its first label reads "1/3" with the
        // first item's name.
        assertEquals(3, camera.camera_impl_image_lv.getAdapter().getCount());
        assertTrue(AppRunner.texts(camera).contains("1/3 左前45°"));
        shootAll(camera);
        List<String> shot = new ArrayList<>();
        for (int i = 0; i < camera.camera_impl_image_lv.getAdapter().getCount(); i++) {
            // Each photo's bytes are kept as Base64 so that they can be compared as strings with
            // what the rejected report fetches back later.
            shot.add(java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(new java.io.File(
                    ((com.velvimex.cypcloudcheck.cameras.bean.CameraBean) camera.camera_impl_image_lv.getAdapter().getItem(i)).getPhotoLocalPath()).toPath())));
        }
        assertTrue(AppRunner.texts(camera).contains("拍摄完成"));
        camera.camera_impl_photo_complete_tv.performClick();
        AppRunner.idle();
        assertTrue(camera.isFinishing());

        // the photos are in the photo list, the mode's item list is gone
        assertEquals(View.VISIBLE, activity.cloud_detection_photo_ll.getVisibility());
        assertEquals(0, activity.cloud_detection_model_desc_ll.getChildCount());

        fillForm(activity);
        submit(activity);
        // Submit uploads the images first and then the form; the status turns to "submitted" only
        // once the form has arrived.
        AppRunner.waitFor(() -> "submitted".equals(report().get("status").getAsString()));

        // One upload for each taken photo: 3, the basic mode's item count.
        assertEquals(3, backend.state.data.getAsJsonObject("cloudPhoto").getAsJsonArray("uploads").size());
        JsonObject form = report().getAsJsonObject("submitted");
        assertEquals("左前门有划痕", form.get("carRemark").getAsString());
        // The grading is sent as a code rather than the label clicked; the label "正常" arrives as
        // "zc", and the condition "很好" arrives as "95".
        assertEquals("zc", form.get("fastGrading").getAsString());
        assertEquals("95", form.get("multipleCarSituation").getAsString());
        assertEquals("U20240001", form.get("uu_id").getAsString());
        // Counts image entries in every category that carry a photoPath; only the 3 photographed
        // items have one, the fourth extended item has none.
        int withPhoto = 0;
        for (JsonElement category : form.getAsJsonArray("list")) {
            for (JsonElement image : category.getAsJsonObject().getAsJsonArray("imageInfos")) {
                if (image.getAsJsonObject().has("photoPath")) {
                    withPhoto++;
                }
            }
        }
        assertEquals(3, withPhoto);
        // the inspection pages close (once the app has the answer) and the draft is gone
        AppRunner.waitFor(activity::isFinishing);
        // The photo draft for this report is deleted once the submit succeeds, so the query is
        // expected to come back empty.
        AppRunner.waitFor(() -> CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList(
                "SELECT * FROM tb_drivingLicensePhoto WHERE reportCode = ?", new String[]{REPORT}).isEmpty());

        // the back office rejects it: opened for editing, each photo comes back from the address it was sent to
        report().addProperty("status", "rejected");
        report().addProperty("rejectReason", "正后照片反光");
        // Type "2" here opens the rejected report for editing; the grid is then filled from the
        // server's stored images and not from the draft.
        CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity(activity, REPORT, "", "2", "U20240001", "LSVAA4182E2000001");
        CloudDetectionEntryPhotoActivity rejected = (CloudDetectionEntryPhotoActivity) AppRunner.next();
        AppRunner.waitFor(() -> rejected.cloud_detection_photo_belv.getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter grid = rejected.cloud_detection_photo_belv.getExpandableListAdapter();
        List<String> fetched = new ArrayList<>();
        for (int group = 0; group < grid.getGroupCount(); group++) {
            // Child 0 of each group holds that group's whole image list.
            for (Object image : (List<?>) grid.getChild(group, 0)) {
                String address = ((com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean) image).getFullPhotoPath();
                if (address != null && !address.isEmpty()) {
                    java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
                    // Every stored full path must answer 200 over HTTP; the bytes read are then
                    // compared with the bytes that were shot.
                    assertEquals(address, 200, connection.getResponseCode());
                    try (java.io.InputStream in = connection.getInputStream()) {
                        fetched.add(java.util.Base64.getEncoder().encodeToString(in.readAllBytes()));
                    }
                }
            }
        }
        // The set comparison ignores order, and the size check below then makes sure no photo is
        // missing or fetched twice.
        assertEquals(new java.util.HashSet<>(shot), new java.util.HashSet<>(fetched));
        assertEquals(3, fetched.size());
    }

    @Test
    public void aFormIsNotSubmittedUntilItsRequiredPartsAreThere() throws Exception {
        CloudDetectionEntryPhotoActivity activity = openPhotoStep("1");

        // the template asks for a condition remark: typed text or a chosen condition label
        submit(activity);
        assertEquals("请填写车况描述", awaitToast());
        activity.car_remarks_single_selection_ll.performClick();
        activity.car_remarks_edt.setText("发动机舱有渗油");

        // the configuration row is shown and not done
        submit(activity);
        assertEquals("请完善配置信息", awaitToast());
        // Ticking the checkbox directly is enough for the configuration check; the configuration
        // screen is never opened.
        activity.cloud_detection_config_choice_cb.setChecked(true);

        // quick grading and the multi-car condition are asked for while their rows are shown
        submit(activity);
        assertEquals("请完成快速评分", awaitToast());
        activity.fast_grading_parent_ll.performClick();
        // Two grading choices are clicked here; the check that follows only needs the grading to
        // be filled in.
        clickChoice(activity.fast_grading_bgv, "重大事故");
        clickChoice(activity.fast_grading_bgv, "泡水");
        submit(activity);
        assertEquals(activity.getString(R.string.sel_multiple_car_situation_info), awaitToast());
        activity.multiple_car_situation_parent_ll.performClick();
        clickChoice(activity.multiple_car_situation_bgv, "一般");

        // no photo taken: the first required photo is asked for and nothing is uploaded
        submit(activity);
        // The photo check names the first required item with no photo, and it fails before
        // anything is uploaded.
        assertEquals("请添加左前45°!", awaitToast());
        assertEquals(0, backend.state.data.getAsJsonObject("cloudPhoto").getAsJsonArray("uploads").size());
        // The report's submitted field stays JSON null, so no form reached the server.
        assertTrue(report().get("submitted").isJsonNull());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anExpiredSessionGetsNoTemplate() throws Exception {
        // Clearing the server's sessions makes the stored token invalid, so the template request
        // gets the expired-login answer.
        backend.state.sessions.clear();
        // Started by a plain intent without a VIN, the way a reopened step is started.
        Intent intent = new Intent(AppRunner.app(), CloudDetectionEntryPhotoActivity.class)
                .putExtra("mReportCode", REPORT).putExtra("vType", "1").putExtra("uu_id", "U20240001");
        CloudDetectionEntryPhotoActivity activity = (CloudDetectionEntryPhotoActivity) AppRunner.start(intent);
        AppRunner.waitFor(() -> ShadowToast.showedToast("登录已失效,请重新登录"));
        // With no template, neither the mode list nor the take-photo row is shown.
        assertEquals(0, activity.cloud_detection_model_desc_ll.getChildCount());
        assertEquals(View.GONE, activity.cloud_detection_take_photo_ll.getVisibility());
    }

    @Test
    public void theDraftKeepsThePhotosAndTheRemarksAndOpensAgain() throws Exception {
        CloudDetectionEntryPhotoActivity activity = openPhotoStep("1");
        Thread.sleep(1100);
        activity.cloud_detection_take_photo_ll.performClick();
        CameraImplActivity camera = (CameraImplActivity) AppRunner.next();
        CameraSurfaceView surfaceView = (CameraSurfaceView) camera.camera_preview.getChildAt(0);
        surfaceView.surfaceCreated(surfaceView.getHolder());
        camera.camera_take_picture_iv.performClick();
        // Only one photo is taken before backing out of the camera, so the draft has a single
        // image path.
        AppRunner.waitFor(() -> photosTaken(camera) == 1);
        camera.camera_impl_back_fl.performClick();
        AppRunner.idle();
        activity.car_remarks_single_selection_ll.performClick();
        activity.car_remarks_edt.setText("右后轮胎磨损");

        // The toolbar button's quick-tap guard is half a second, shorter than the one-second guard
        // on the submit button.
        Thread.sleep(600);
        activity.findViewById(R.id.check_base_toolbar_right_tv).performClick();
        AppRunner.waitFor(() -> ShadowToast.showedToast("草稿保存成功"));
        ArrayList<HashMap<String, Object>> drafts = CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList(
                "SELECT * FROM tb_drivingLicensePhoto WHERE reportCode = ?", new String[]{REPORT});
        assertEquals(1, drafts.size());
        assertEquals("右后轮胎磨损", drafts.get(0).get("carremarks"));
        // The draft stores the image list as serialized text; finding ".jpg" in it shows the
        // photo's path was saved.
        assertTrue(drafts.get(0).get("databean").toString().contains(".jpg"));
        // the car's draft (step 1's table) gets the front-left photo as its cover
        ArrayList<HashMap<String, Object>> carDrafts = CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList(
                "SELECT * FROM tb_drivingLicense WHERE uu_id = ?", new String[]{"U20240001"});
        // Saving the photo step's draft also writes the car's draft row, found by uu_id, with a
        // cover picture.
        assertTrue(carDrafts.get(0).get("homepicture").toString().endsWith(".jpg"));

        // opened again, the step shows the draft instead of a new template
        Intent intent = new Intent(AppRunner.app(), CloudDetectionEntryPhotoActivity.class)
                .putExtra("mReportCode", REPORT).putExtra("vType", "4").putExtra("uu_id", "U20240001");
        // Even with type "4", the existing draft for this report wins over a new template: the
        // remark is restored, the photo list is shown and the mode title is hidden.
        CloudDetectionEntryPhotoActivity again = (CloudDetectionEntryPhotoActivity) AppRunner.start(intent);
        assertEquals("右后轮胎磨损", again.car_remarks_edt.getText().toString());
        assertEquals(View.VISIBLE, again.cloud_detection_photo_ll.getVisibility());
        assertEquals(View.GONE, again.cloud_detection_model_title_layout.getVisibility());
        // The restored grid has 2 groups, the categories the draft was saved with.
        assertEquals(2, again.cloud_detection_photo_belv.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void conditionLabelsAreChosenAndStandForTheRemark() throws Exception {
        CloudDetectionEntryPhotoActivity activity = openPhotoStep("1");
        activity.car_remarks_single_selection_ll.performClick();
        activity.car_condition_label_layout.performClick();
        CloudFastCarConditionChoiceActivity labels = (CloudFastCarConditionChoiceActivity) AppRunner.next();
        // The label screen fills its RecyclerView asynchronously; 3 items is the full list the
        // server holds for this report.
        AppRunner.waitFor(() -> labels.checkFastCarConditionChoice.getAdapter().getItemCount() == 3);
        // A RecyclerView lays out no item views until it is measured and laid out, so find would
        // otherwise return null.
        layoutList(labels.checkFastCarConditionChoice);
        ((View) find(labels.checkFastCarConditionChoice, "车况：事故车")).performClick();
        Thread.sleep(600);
        labels.findViewById(R.id.check_base_toolbar_right_tv).performClick();
        AppRunner.waitFor(labels::isFinishing);
        // Confirming the label marks the first label 1 and leaves the second at 0 in the report's
        // labels.
        assertEquals(1, report().getAsJsonArray("labels").get(0).getAsJsonObject().get("isChecked").getAsInt());
        assertEquals(0, report().getAsJsonArray("labels").get(1).getAsJsonObject().get("isChecked").getAsInt());

        // the step opened again shows the chosen label, which stands for the condition remark
        CloudDetectionEntryPhotoActivity again = openPhotoStep("1");
        assertNotNull(find(again.car_condition_label_ll, "事故车"));
        // With a label chosen and no typed remark, the remark check passes and submit stops at the
        // configuration check.
        submit(again);
        assertEquals("请完善配置信息", awaitToast());
    }

    static void layoutList(View list) {
        // An exact 1920 height gives the list a viewport so that its visible items are created;
        // the three labels fit inside it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theRealNameCheckLetsTheSubmitGoOn() throws Exception {
        RealNameAuthenticActivity authentic = (RealNameAuthenticActivity) AppRunner.start(
                new Intent(AppRunner.app(), RealNameAuthenticActivity.class));
        authentic.realNameEt.setText("张三");
        // 17 characters: the length check fails in the app before any request is made.
        authentic.idCardEt.setText("11010519491231002");
        Thread.sleep(600);
        authentic.authenticBtn.performClick();
        assertEquals("请输入18位身份证号", awaitToast());
        authentic.idCardEt.setText("110105194912310025");
        Thread.sleep(600);
        authentic.authenticBtn.performClick();
        // 18 characters with a wrong final character: the server refuses it, and the screen stays
        // open.
        assertEquals("姓名或身份证号不正确", awaitToast()); // the server checks the last character
        assertTrue(!authentic.isFinishing());
        authentic.idCardEt.setText("11010519491231002X");
        Thread.sleep(600);
        authentic.authenticBtn.performClick();
        AppRunner.waitFor(authentic::isFinishing);
        // On success the screen finishes with RESULT_AUTHENTIC, and the server records the real
        // name under the signed-in dealer.
        assertEquals(RealNameAuthenticActivity.RESULT_AUTHENTIC, shadowOf(authentic).getResultCode());
        assertEquals("张三", backend.state.data.getAsJsonObject("cloudPhoto").getAsJsonObject("realNames")
                .getAsJsonObject("dealer01").get("realName").getAsString());
        // Clears the stored real names so that later tests start without a verified dealer.
        backend.state.data.getAsJsonObject("cloudPhoto").add("realNames", new JsonObject());

        // the photo step, given the check's result, goes on with its submit
        CloudDetectionEntryPhotoActivity activity = openPhotoStep("1");
        Thread.sleep(1100);
        // Delivers the verification's result on request code 10064 directly; the step resumes its
        // submit, and its first check, the remark, fails on the empty form.
        activity.onActivityResult(10064, RealNameAuthenticActivity.RESULT_AUTHENTIC, null);
        assertEquals("请填写车况描述", awaitToast());
    }

    @Test
    public void theStepLinksToConfigurationVideoAndTheMaintenanceRecord() throws Exception {
        // A maintenance status of 1 with a URL makes the step's maintenance search icon open the
        // record page.
        report().addProperty("weiBaoStatus", 1);
        report().addProperty("maintenanceUrl", backend.baseUrl() + "files/maintenance.html");
        CloudDetectionEntryPhotoActivity activity = openPhotoStep("1");

        // configuration: editable for a new inspection, keyed by the report code
        activity.cloud_detection_config_choice_ll.performClick();
        // The configuration row starts its screen through the application, so the intent is read
        // from the application's shadow and not from the activity's.
        Intent config = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(CarConfigurationActivity.class.getName(), config.getComponent().getClassName());
        assertEquals(REPORT, config.getStringExtra("tradeCode"));
        assertTrue(config.getBooleanExtra("canEdit", false));

        // video: the mode's video list, keyed by the car's draft id
        activity.cloud_detection_vedio_ll.performClick();
        Intent video = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(com.velvimex.cypcloudcheck.cameras.VideoRecordActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the photo mode's type and uses the car's draft id as its
        // directory.
        assertEquals("1", video.getStringExtra("vType"));
        assertEquals("U20240001", video.getStringExtra("mDirpath"));

        // the maintenance record has been found: its page opens
        activity.wei_bao_search_iv.performClick();
        WeiBaoSearchWvActivity record = (WeiBaoSearchWvActivity) AppRunner.next();
        // The record page's WebView loads the report's maintenance URL unchanged.
        assertEquals(backend.baseUrl() + "files/maintenance.html",
                shadowOf((android.webkit.WebView) record.findViewById(R.id.wei_bao_search_wv)).getLastLoadedUrl());
    }
}
