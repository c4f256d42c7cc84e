/*
 * Drives the personal centre screens against the shared in-process Backend, whose JSON state the
 * tests change as they go. setUp deep-copies the "archives" tree and tearDown puts it back, so
 * profile edits, removed people and uploaded head images do not carry into the next test. Every
 * activity a test opens goes through opened(), and tearDown unregisters those screens from RxBus2
 * and their fragments from EventBus. A test signs in, opens the centre with openCentre, opens the
 * large avatar, picks a change option from its popup with changeChoice, and feeds album or camera
 * results through Robolectric shadows. It then crops with cropAndFinish and checks both the stored
 * image and the centre's review-state views.
 */
package com.velvimex.cypcloudcheck.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.cypcloudcheck.checks.activity.PersonalCenterActivity;
import com.velvimex.cypcloudcheck.checks.activity.PersonalCenterBigPhotoActivity;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import backend.Backend;

/** Cloud personal centre: the inspector's profile; the avatar shown large, changed from the album or the camera, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class CloudPersonalCentreTest {
    /**
     * The same Backend instance AppRunner serves; its state.data is a Gson tree that screens read
     * and write through requests.
     */
    private Backend backend;
    /**
     * Snapshot of state.data's "archives" member, taken before each test and restored after it.
     */
    private JsonElement archives;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // deepCopy is needed because tests change this tree in place through person() and
        // remove(); a plain reference would change along with it and the restore would put nothing
        // back.
        archives = backend.state.data.get("archives").deepCopy();
    }

    @After
    public void tearDown() {
        // add() replaces the whole "archives" member with the snapshot, dropping this test's
        // headImages entry and profile changes.
        backend.state.data.add("archives", archives);
        // the screens of this test stop listening (as they would once destroyed), so that a later test's
        // camera events and uploads reach only its own screens
        for (Activity activity : opened) {
            RxBus2.get().unregister(activity);
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (de.greenrobot.event.EventBus.getDefault().isRegistered(fragment)) {
                        de.greenrobot.event.EventBus.getDefault().unregister(fragment);
                    }
                }
            }
        }
        opened.clear();
    }

    /**
     * Static so the static helpers can record screens; tearDown clears it after each test.
     */
    private static final List<Activity> opened = new java.util.ArrayList<>();

    /**
     * Returns its argument so a call can wrap AppRunner.next() inline and still hand back the
     * screen.
     */
    private static Activity opened(Activity activity) {
        opened.add(activity);
        return activity;
    }

    /**
     * Live profile object of dealer01; properties set here are what the centre shows the next time
     * it loads, which is why theProfileShowsItsStatesAndAFailedLoadIsSaid edits it before
     * openCentre.
     */
    private JsonObject person() {
        return backend.state.data.getAsJsonObject("archives").getAsJsonObject("people").getAsJsonObject("dealer01");
    }

    private static Activity openCentre(Activity from) throws Exception {
        // Started from the given screen; the assertion fails the test early if some other screen
        // opened instead of the centre.
        PersonalCenterActivity.startIntentCloudDetectionActivity(from);
        Activity centre = opened(AppRunner.next());
        assertTrue(centre instanceof PersonalCenterActivity);
        return centre;
    }

    private static void click(View view) throws Exception {
        // Waits and drains the main looper before pressing, so earlier work has settled before the
        // click.
        Thread.sleep(600);
        AppRunner.idle();
        // The toast shadow is cleared before the press, so a later getTextOfLatestToast only sees
        // toasts raised by this click or after it.
        ShadowToast.reset();
        view.performClick();
        AppRunner.idle();
    }

    private static File jpeg(File file, int width, int height) throws Exception {
        // mkdirs covers a fresh external storage where folders such as DCIM/Camera do not exist
        // yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour is enough: the tests only need a decodable JPEG of the given width and
        // height, written at quality 90.
        bitmap.eraseColor(Color.rgb(0x53, 0x8E, 0xEB));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Opens the avatar large and its "更换" choice; returns the popup's button. */
    private static View changeChoice(Activity big, int button) throws Exception {
        // ll_right_pop on the large avatar screen opens the popup; the helper then reads the popup
        // the application shadow saw last.
        click(big.findViewById(R.id.ll_right_pop));
        PopupWindow popup = shadowOf(AppRunner.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(button);
    }

    /** The picture being edited: crops it with the done button of its only page. */
    private static void cropAndFinish(Activity edit) throws Exception {
        TextView done = (TextView) edit.findViewById(R.id.doneBtn);
        // The editor is ready once its page counter shows "1/1", meaning it holds the single
        // picture passed in.
        AppRunner.waitFor(() -> AppRunner.texts(edit).contains("1/1"));
        assertEquals("完成", done.getText().toString().trim());
        assertTrue(done.isEnabled());
        // The editor hides ll_right_pop, so the check fails if the editor shows that control.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_right_pop).getVisibility());
        click(done);
    }

    @Test
    public void theAvatarIsPickedFromTheAlbumCroppedAndUploaded() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity centre = openCentre(home);
        AppRunner.waitFor(() -> AppRunner.texts(centre).contains("王磊"));
        List<String> texts = AppRunner.texts(centre);
        assertTrue(texts.containsAll(Arrays.asList("128", "36", "1.5%", "未认证", "三级评估师")));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.head_pass).getVisibility());
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.head_waittocheck).getVisibility());
        assertTrue(centre.findViewById(R.id.personal_center_name_authen_view).isEnabled());

        // the avatar opens large
        click(centre.findViewById(R.id.personal_center_header_iv1));
        Activity big = opened(AppRunner.next());
        assertTrue(big instanceof PersonalCenterBigPhotoActivity);
        // The large avatar screen gets the avatar address in its "imageurl" extra, keyed by the
        // signed-in account.
        assertTrue(big.getIntent().getStringExtra("imageurl").endsWith("files/archives/head.jpg?account=dealer01"));

        // 更换 → 从相册选择: the album answers with a picture
        click(changeChoice(big, R.id.btn_pick_photo));
        // The album pick is started for a result from the large avatar screen, so its request
        // code, 10062 here, must come back with the answer.
        ShadowActivity.IntentForResult pick = shadowOf(big).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(10062, pick.requestCode);
        File picture = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/avatar.jpg"), 640, 480);
        // RESULT_OK with a file Uri as data stands in for the album's reply.
        shadowOf(big).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRunner.idle();

        // the picture is cropped in the editor and uploaded; the centre shows the new avatar waiting for review
        Activity edit = opened(AppRunner.next());
        assertTrue(edit instanceof MultiEditActivity);
        cropAndFinish(edit);
        // The editor closes first, then the large avatar screen; only after both does the centre
        // refresh its avatar state.
        AppRunner.waitFor(edit::isFinishing);
        AppRunner.waitFor(big::isFinishing);
        AppRunner.waitFor(() -> centre.findViewById(R.id.head_waittocheck).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.head_pass).getVisibility());
        // After the upload the backend marks the avatar as not yet passed ("0"), matching
        // head_waittocheck shown and head_pass hidden.
        assertEquals("0", person().get("isPass").getAsString());
        // headImages keeps the upload as Base64; a decoded start of 0xFF 0xD8 is the JPEG
        // start-of-image marker, so the cropped picture reached the server as a JPEG.
        byte[] uploaded = Base64.getDecoder().decode(backend.state.data.getAsJsonObject("archives")
                .getAsJsonObject("headImages").get("dealer01").getAsString());
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
        String imgurl = ((PersonalCenterActivity) centre).imgurl;
        // The new avatar address gains "&v=1" after the account, so the centre loads a changed URL
        // rather than the old image.
        assertTrue(imgurl, imgurl.endsWith("files/archives/head.jpg?account=dealer01&v=1"));
    }

    @Test
    public void aCancelledPhotoChangesNothingAndATakenOneIsUploaded() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity centre = openCentre(home);
        AppRunner.waitFor(() -> AppRunner.texts(centre).contains("王磊"));
        click(centre.findViewById(R.id.personal_center_header_iv1));
        Activity big = opened(AppRunner.next());

        // 拍照 opens the camera on a new file; cancelling writes none and nothing follows
        View take = changeChoice(big, R.id.btn_take_photo);
        assertEquals("拍照", ((TextView) take).getText().toString());
        click(take);
        ShadowActivity.IntentForResult capture = shadowOf(big).getNextStartedActivityForResult();
        // Takes the same start off the application-level queue, so the assertNull after the result
        // only sees screens opened in answer to it.
        shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(10061, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A cancelled camera returns no data; no editor may open afterwards.
        shadowOf(big).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        AppRunner.idle();
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());
        // an album pick that brings no picture changes nothing either
        click(changeChoice(big, R.id.btn_pick_photo));
        ShadowActivity.IntentForResult pick = shadowOf(big).getNextStartedActivityForResult();
        shadowOf(AppRunner.app()).getNextStartedActivity();
        // A cancelled album pick likewise must start nothing.
        shadowOf(big).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        AppRunner.idle();
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        // the camera wrote the photo: it is cropped and uploaded
        click(changeChoice(big, R.id.btn_take_photo));
        capture = shadowOf(big).getNextStartedActivityForResult();
        output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the EXTRA_OUTPUT file and returns null data, so the test writes the
        // picture at that path before answering OK.
        jpeg(new File(output.getPath()), 480, 640);
        shadowOf(big).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppRunner.idle();
        Activity edit = opened(AppRunner.next());
        assertTrue(edit instanceof MultiEditActivity);
        cropAndFinish(edit);
        AppRunner.waitFor(big::isFinishing);
        AppRunner.waitFor(() -> centre.findViewById(R.id.head_waittocheck).getVisibility() == View.VISIBLE);
        assertNotNull(backend.state.data.getAsJsonObject("archives").getAsJsonObject("headImages").get("dealer01"));

        // the back of the large avatar closes it
        Activity again;
        click(centre.findViewById(R.id.personal_center_header_iv1));
        // Reopens the large avatar screen to check that its back control finishes it.
        again = opened(AppRunner.next());
        click(again.findViewById(R.id.ll_back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void theProfileShowsItsStatesAndAFailedLoadIsSaid() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        // verified, no level, avatar not passed
        person().addProperty("isRealNameAuth", true);
        person().addProperty("userLevel", 0);
        person().addProperty("isPass", "2");
        Activity centre = openCentre(home);
        AppRunner.waitFor(() -> AppRunner.texts(centre).contains("已认证"));
        assertFalse(centre.findViewById(R.id.personal_center_name_authen_view).isEnabled());
        assertEquals(View.GONE, centre.findViewById(R.id.level_img).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.level_text).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.head_unpass).getVisibility());

        // the server has no profile for this inspector
        backend.state.data.getAsJsonObject("archives").getAsJsonObject("people").remove("dealer01");
        ShadowToast.reset();
        Activity empty = openCentre(home);
        AppRunner.waitFor(() -> "未查询到用户基本信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppRunner.texts(empty).contains("王磊"));
    }
}
