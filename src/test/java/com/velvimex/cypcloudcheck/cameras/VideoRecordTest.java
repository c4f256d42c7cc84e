package com.velvimex.cypcloudcheck.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

/**
 * The inspection's videos. The photo step opens the video page (route /cloudcheck/native_vdieo_recode); a tile
 * records through the phone's camera app (below, the camera app's part: it records into the file it is given), the
 * clip is compressed, and the submit uploads each clip to the video service (the upload SDK stand-in sends it to the
 * backend stand-in); the page closes and the photo step gets the uploaded list. Then the rules: no clip, a clip over
 * 30 seconds, deleting a clip, a failed upload, a rejected clip that must be recorded again.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend state lives on across tests, so tearDown has to undo what a test adds to it.
        backend = AppRunner.backend();
        AppRunner.signIn("dealer01", "cyp123456");
        // Clears earlier toasts so each "latest toast" assertion sees only this test's messages.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Empties the uploaded-video list so videos().size() in the next test counts only its own
        // uploads.
        backend.state.data.getAsJsonObject("cloudTools").add("videos", new JsonArray());
    }

    private JsonArray videos() {
        return backend.state.data.getAsJsonObject("cloudTools").getAsJsonArray("videos");
    }

    /** The camera app answers the capture the page asked for: a clip of the given length and size in the file named. */
    static void cameraRecords(Activity page, int seconds, int bytes) throws Exception {
        // Takes the capture the page started. If none was started this is null and the next line
        // fails.
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // The page must cap recording at 30 seconds through the extra; if the extra is missing,
        // the default 0 fails the check.
        assertEquals(30, capture.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] clip = new byte[bytes];
        // Only the size matters to the assertions, which compare uploaded byte counts. A size of 0
        // is the "nothing recorded" case.
        Arrays.fill(clip, (byte) 7);
        // The output Uri's path is used directly as a file path, so the page has to hand over a
        // file Uri.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(clip);
        }
        // The duration is registered before the result is delivered because the page reads it
        // while handling the result. For example, 12 s gives 11600 ms, which the page must show as
        // "12"; 32 s gives 31600 ms, which must be refused.
        ShadowMediaMetadataRetriever.addMetadata(output.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000 - 400));
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(output));
    }

    /** Brings up the page that was started, with a copy of its intent as the system hands it over (the list is parcelled). */
    private static ActivityController<VideoRecordActivity> openNext() {
        Parcel parcel = Parcel.obtain();
        // Consumes the next started intent; a start made from a built host activity is read here
        // too.
        shadowOf(AppRunner.app()).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Rebuilding the intent from a parcel means any list extra reaches the page as new
        // objects, as after a real hand-over.
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // Recycled only after the intent has been read out of it.
        parcel.recycle();
        ActivityController<VideoRecordActivity> controller = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup();
        AppRunner.idle();
        return controller;
    }

    private static void submit(VideoRecordActivity page) throws Exception {
        // A wall-clock pause of 600 ms comes before every submit, including repeated submits in
        // one test.
        Thread.sleep(600);
        page.findViewById(R.id.check_base_toolbar_right_tv).performClick();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The right button of the latest dialog confirms it; if no dialog was shown this fails.
        dialog.findViewById(R.id.dialog_tv_right).performClick();
    }

    private static CloudDetectionInfoBean.DataBean.vedioItem clip(VideoRecordActivity page, int index) {
        return page.vedioLIST.get(index);
    }

    @Test
    public void aClipIsRecordedCompressedAndUploaded() throws Exception {
        Intent step = new Intent(AppRunner.app(), CloudDetectionEntryPhotoActivity.class)
                .putExtra("mReportCode", "R20240001").putExtra("drivingLicenseImagePath", "")
                .putExtra("vType", "1").putExtra("uu_id", "U20240001").putExtra("vin_code", "LSVAA4182E2000001");
        CloudDetectionEntryPhotoActivity photo = (CloudDetectionEntryPhotoActivity) AppRunner.start(step);
        // The video tile is clicked only after the photo template has loaded.
        AppRunner.waitFor(() -> photo.cloud_detection_model_desc_ll.getChildCount() > 0);
        photo.cloud_detection_vedio_ll.performClick();
        ActivityController<VideoRecordActivity> controller = openNext();
        VideoRecordActivity page = controller.get();
        assertTrue(AppRunner.texts(page).contains("附加录像"));
        // The second tile stays hidden until the first tile holds a clip.
        assertEquals(View.GONE, page.second_camera_fl.getVisibility());

        // the first tile records through the camera app
        page.first_camera_status_iv.performClick();
        // The 4096 bytes recorded here are what the upload must still report after compression.
        cameraRecords(page, 12, 4096);
        assertEquals(1, page.vedioLIST.size());
        assertEquals("12", clip(page, 0).videoTime);
        assertEquals(View.VISIBLE, page.second_camera_fl.getVisibility());
        assertEquals(View.VISIBLE, page.delete_first_camera_iv.getVisibility());
        // the clip is compressed into a new file
        AppRunner.waitFor(() -> clip(page, 0).iscompress == 1);
        assertTrue(new File(clip(page, 0).videoPath).isFile());

        // submit: the clip goes to the video service and its address replaces the file; the page's folder is gone
        submit(page);
        // The upload runs in the background, and the page finishes only when it succeeds.
        AppRunner.waitFor(page::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, videos().size());
        JsonObject video = videos().get(0).getAsJsonObject();
        assertEquals(4096, video.get("bytes").getAsInt());
        assertTrue(video.get("fileName").getAsString().endsWith("firstvideo.mp4"));
        // After the upload the local file path is replaced by the service's play address.
        assertEquals(backend.baseUrl() + "vod/play?videoId=V1", clip(page, 0).videoPath);
        // The folder named after the step's uu_id is removed once the upload succeeds.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "U20240001").exists());

        // the page closes: the photo step gets the list and shows how many videos it has
        controller.destroy();
        AppRunner.idle();
        assertEquals("1", photo.video_title.getText().toString());
        assertEquals(View.VISIBLE, photo.video_title.getVisibility());
    }

    /** Opens the page as the photo step does, with the step's list, type and folder. */
    private static ActivityController<VideoRecordActivity> openPage(ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> list, String vType) throws Exception {
        // A bare host is enough because openNext reads the started intent from the application.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordActivity.startIntentVedioActivity(host, list, vType, "R20240001");
        return openNext();
    }

    @Test
    public void noClipTooLongDeletedAndAFailedUpload() throws Exception {
        VideoRecordActivity page = openPage(new ArrayList<CloudDetectionInfoBean.DataBean.vedioItem>(), "1").get();

        // nothing recorded: nothing to submit
        submit(page);
        AppRunner.waitFor(() -> "请拍摄视频".equals(ShadowToast.getTextOfLatestToast()));
        // The waiting dialog shown for the submit has to close when the submit is refused.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the waiting dialog closes with the refusal

        // a clip over 30 seconds is refused
        page.first_camera_status_iv.performClick();
        // 31600 ms is over 30 s, so the clip is refused and the list stays empty.
        cameraRecords(page, 32, 1024);
        assertEquals("视频拍摄不得超过30秒，请重新拍摄", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.vedioLIST.size());

        // a clip recorded and deleted again
        page.first_camera_status_iv.performClick();
        cameraRecords(page, 8, 1024);
        assertEquals(1, page.vedioLIST.size());
        // Deleting asks first; the clip goes only after confirm().
        page.delete_first_camera_iv.performClick();
        confirm();
        assertEquals(0, page.vedioLIST.size());
        // With the list empty again, the second tile hides.
        assertEquals(View.GONE, page.second_camera_fl.getVisibility());

        // a clip in which nothing was recorded: the video service refuses it, the page stays with its file
        page.first_camera_status_iv.performClick();
        // A 0-byte clip is refused by the video service.
        cameraRecords(page, 5, 0);
        // The deletion left the list empty, so the new clip is at index 0.
        AppRunner.waitFor(() -> page.vedioLIST.get(0).iscompress == 1);
        submit(page);
        // A failed upload does not finish the page, so the test waits for the dialog to close
        // instead.
        AppRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        // The clip keeps its local path when the upload fails.
        assertFalse(clip(page, 0).videoPath.contains("http"));
        assertEquals(0, videos().size());
    }

    @Test
    public void aRejectedClipMustBeRecordedAgain() throws Exception {
        CloudDetectionInfoBean.DataBean.vedioItem rejected = new CloudDetectionInfoBean.DataBean.vedioItem();
        rejected.videoPath = backend.baseUrl() + "vod/play?videoId=old1";
        rejected.videoTime = "20";
        // Only the clip with a reject reason counts as rejected; the second one has none.
        rejected.rejectReason = "视频不清晰";
        CloudDetectionInfoBean.DataBean.vedioItem accepted = new CloudDetectionInfoBean.DataBean.vedioItem();
        accepted.videoPath = backend.baseUrl() + "vod/play?videoId=old2";
        accepted.videoTime = "15";
        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> list = new ArrayList<>(Arrays.asList(rejected, accepted));
        VideoRecordActivity page = openPage(list, "2").get();

        assertEquals(View.VISIBLE, page.reject_reason_ll.getVisibility());
        assertEquals("视频1驳回原因：视频不清晰", page.first_reject_reason.getText().toString());
        assertEquals("重拍", page.first_remade_tv.getText().toString());
        // The retake mark shows only on rejected clips.
        assertEquals(View.GONE, page.second_remade_tv.getVisibility());
        // an uploaded clip that was not rejected cannot be deleted
        assertEquals(View.GONE, page.delete_second_camera_iv.getVisibility());

        // Submitting with a rejected clip not yet retaken is refused by position ("视频1").
        submit(page);
        AppRunner.waitFor(() -> "视频1被驳回未重拍，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the waiting dialog closes with the refusal

        // the rejected clip is recorded again from its tile's retake mark
        page.delete_first_camera_iv.performClick();
        confirm();
        cameraRecords(page, 10, 2048);
        assertEquals("已重拍", page.first_remade_tv.getText().toString());
        // The retake flag is set only by recording again over a rejected clip.
        assertTrue(clip(page, 0).isReCareme);
        AppRunner.waitFor(() -> clip(page, 0).iscompress == 1);

        // only the new clip is uploaded; the accepted one keeps its address
        submit(page);
        AppRunner.waitFor(page::isFinishing);
        // Only the retaken clip is sent: one upload of 2048 bytes.
        assertEquals(1, videos().size());
        assertEquals(2048, videos().get(0).getAsJsonObject().get("bytes").getAsInt());
        assertTrue(clip(page, 0).videoPath.startsWith(backend.baseUrl() + "vod/play"));
        // An accepted clip that was already uploaded keeps its old address.
        assertEquals(backend.baseUrl() + "vod/play?videoId=old2", clip(page, 1).videoPath);
    }
}
