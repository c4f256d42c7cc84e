/*
 * Drives step 1 of a new inspection, the registration form, against the in-process backend and
 * checks what a submit saves, which errors stop it, and how drafts, licence recognition and the
 * plate lookup behave. openNewInspection signs in, opens the form and waits for its field
 * configuration; fillForm then completes every required row through the real pickers, dialogs and
 * result screens. Backend reports are copied in setUp and put back in tearDown. Tests that change
 * the "cloudEntry" section undo it in finally blocks, so later tests see the same configuration
 * and OCR records.
 */
package com.velvimex.cypcloudcheck.checks;

import static com.velvimex.cypcloudcheck.checks.Screens.click;
import static com.velvimex.cypcloudcheck.checks.Screens.deliverResult;
import static com.velvimex.cypcloudcheck.checks.Screens.latestDialog;
import static com.velvimex.cypcloudcheck.checks.Screens.onScreen;
import static com.velvimex.cypcloudcheck.checks.Screens.openedForResult;
import static com.velvimex.cypcloudcheck.checks.Screens.pickItem;
import static com.velvimex.cypcloudcheck.checks.Screens.text;
import static com.velvimex.cypcloudcheck.checks.Screens.toast;
import static com.velvimex.cypcloudcheck.checks.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.BrandActivity;
import com.velvimex.cypcloudcheck.checks.activity.CarBodyColourActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.activity.DetectionLocationActivity;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cypcloudcheck.checks.bean.RxBusLicenceEvent;
import com.velvimex.cypcloudcheck.checks.utils.SpannableUtil;
import com.velvimex.valuation.AppRunner;

import kernal.idcard.android.RecogService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

/** New inspection, step 1: the registration form of a cloud check report. */
@RunWith(RobolectricTestRunner.class)
public class CloudDetectionEntryTest {
    /**
     * 17 characters long, the length the form demands; the validation test cuts one off to get the
     * length error.
     */
    private static final String VIN = "LFV3A28K5K3012345";
    private Backend backend;
    /**
     * A copy of the reports taken before each test; the validation test also compares its size to
     * check that nothing was created.
     */
    private com.google.gson.JsonArray reports;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Deep-copied, because the form's submit adds a report to the backend's list.
        reports = backend.state.reports().deepCopy();
        // the Android runtime installs a default handler for uncaught exceptions in every app process
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // Set only when no handler exists yet, so one set earlier in the JVM is kept; it
            // rethrows the error wrapped in an IllegalStateException.
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                throw new IllegalStateException(error);
            });
        }
    }

    @After
    public void tearDown() {
        // Undoes any report a submit created.
        backend.state.data.add("reports", reports);
    }

    private JsonObject section() {
        // The backend section that serves the form's configuration and the licence OCR records,
        // both of which tests change.
        return backend.state.data.getAsJsonObject("cloudEntry");
    }

    /** Signs in and opens a new standard inspection as the app's start of step 1 does; waits for its field configuration. */
    private static Activity openNewInspection() throws Exception {
        // The arguments "", "", "1" and 102 are the ones a blank standard inspection is started
        // with here.
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(home, "", "", "1", 102);
        Activity entry = AppRunner.next();
        assertTrue(entry instanceof CloudDetectionEntryActivity);
        // The VIN label with its asterisk appears only after the configuration has been applied,
        // so this wait marks the form as ready.
        AppRunner.waitFor(() -> text(entry, R.id.cloud_vin_text).equals("*VIN码"));
        return entry;
    }

    /** Clicks the grid cell (use nature, energy type) that shows the text. */
    private static void pickCell(Activity entry, int grid, String text) throws Exception {
        // Finds the view that shows the text inside the grid; its parent cell is what takes the
        // click.
        View cell = Screens.withText(entry.findViewById(grid), text);
        click((View) cell.getParent());
    }

    /** Clicks the list row (RecyclerView) that shows the text. */
    private static void clickRow(Activity activity, String text) throws Exception {
        // Goes up from the matching text to the RecyclerView's direct child, the row item, so the
        // click reaches the row's listener.
        View view = onScreen(activity, text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static void pickDate(Activity entry, int layout) throws Exception {
        // Opening the date row shows a popup date picker, which is confirmed with its default
        // date.
        click(entry.findViewById(layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.check_popup_date_picker_ensure_tv).performClick();
        AppRunner.idle();
    }

    /** Fills every required row of the standard configuration the way a user does, except the ones named in skip. */
    private static void fillForm(Activity entry) throws Exception {
        // Each field is typed and each picker is driven in the form's order, so every required row
        // is filled by the end.
        type(entry, R.id.cloud_vin_edt, VIN);
        type(entry, R.id.cloud_brand_model_num_edt, "大众汽车牌FV7187");

        click(entry.findViewById(R.id.cloud_car_type_tv));
        // Picking the model opens the brand screen, a list that goes from brand to series to
        // year-style across several steps.
        Activity brand = AppRunner.next();
        assertTrue(brand instanceof BrandActivity);
        // Picking one brand and then another leaves a previous pick, which the colour check below
        // needs.
        clickRow(brand, "宝马");
        clickRow(brand, "奥迪");
        // the brand list redrawn shows the picked brand in blue, the one picked before in black
        View brands = brand.findViewById(R.id.gather_brand_lv);
        ((android.support.v7.widget.RecyclerView) brands).getAdapter().notifyDataSetChanged();
        // The list is laid out again after notifyDataSetChanged, so the rows shown are the redrawn
        // ones with updated colours.
        brands.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        brands.layout(0, 0, 1080, 1920);
        // The current pick is shown in blue (0xFF538EEB) and the earlier one in black.
        assertEquals(0xFF538EEB, ((android.widget.TextView) Screens.withText(brands, "奥迪")).getCurrentTextColor());
        assertEquals(0xFF000000, ((android.widget.TextView) Screens.withText(brands, "宝马")).getCurrentTextColor());
        clickRow(brand, "奥迪A4L");
        clickRow(brand, "2019款 40 TFSI 时尚型");
        // After the year-style pick the brand screen closes itself, and the form's text joins
        // brand, series and style with single spaces.
        assertTrue(brand.isFinishing());
        assertEquals("奥迪 奥迪A4L 2019款 40 TFSI 时尚型", text(entry, R.id.cloud_car_type_tv));

        pickDate(entry, R.id.cloud_registered_date_layout);
        type(entry, R.id.cloud_license_plate_edt, "京A12345");
        pickCell(entry, R.id.cloud_use_nature_bgv, "非营运");

        click(entry.findViewById(R.id.cloud_detection_area_layout));
        // Filled with the intent that started the screen, which is needed to send its result back.
        Intent[] started = new Intent[1];
        Activity area = openedForResult(entry, started);
        assertTrue(area instanceof DetectionLocationActivity);
        // The province list is reached as the grandparent of a province's text view.
        ListView areas = (ListView) onScreen(area, "河北省").getParent().getParent();
        AppRunner.waitFor(() -> areas.getHeaderViewsCount() > 0); // the located city
        pickItem(areas, "河北省");
        // After a province is picked, the list changes to its cities; the wait ends once a city
        // shows or the list holds two entries.
        AppRunner.waitFor(() -> Screens.withText(areas, "保定市") != null || areas.getAdapter().getCount() == 2);
        pickItem(areas, "保定市");
        assertTrue(area.isFinishing());
        // Sends the area screen's result back to the form, which shows province and city with two
        // spaces between them.
        deliverResult(entry, started[0], area);
        assertEquals("河北省  保定市", text(entry, R.id.cloud_detection_area_tv));

        pickCell(entry, R.id.cloud_energy_type_bgv, "燃油");
        // Choosing an energy type warns that it cannot be changed once the next step is reached.
        assertEquals("请确认能源类型，跳转下一步后将无法修改", toast());
        type(entry, R.id.cloud_mileage_edt, "3.5");

        click(entry.findViewById(R.id.cloud_vehicle_origin_tv));
        // The origin choices come as a list dialog, and the right button confirms the picked row.
        Dialog sources = latestDialog();
        pickItem((ListView) sources.findViewById(R.id.dialog_content_lv), "东路店个人收购");
        click(sources.findViewById(R.id.dialog_tv_right));
        assertEquals("东路店个人收购", text(entry, R.id.cloud_vehicle_origin_tv));

        type(entry, R.id.cloud_person_edt, "张三");
        type(entry, R.id.cloud_num_of_transfer_edt, "1");

        click(entry.findViewById(R.id.cloud_body_colour_layout));
        // The colour screen is also opened for a result, so the same started holder is used.
        Activity colours = openedForResult(entry, started);
        assertTrue(colours instanceof CarBodyColourActivity);
        clickRow(colours, "白色");
        deliverResult(entry, started[0], colours);
        assertEquals("白色", text(entry, R.id.cloud_body_colour_tv));

        click(entry.findViewById(R.id.follow_people_data_layout));
        Dialog people = latestDialog();
        pickItem((ListView) people.findViewById(R.id.dialog_content_lv), "王检测(wangjc)");
        click(people.findViewById(R.id.dialog_tv_right));
        assertEquals("王检测(wangjc)", text(entry, R.id.cloud_follow_person_tv));
    }

    /**
     * Starts the form from the garage tab's "new car" dialog instead of the direct start, then
     * fills and submits it.
     */
    @Test
    public void aNewCarFromTheGarageIsSavedAndStepTwoShowsItsPhotoTemplate() throws Exception {
        // the garage tab's new car, as the standard check
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        // A short pause after sign-in before the garage button is clicked.
        Thread.sleep(700);
        click(home.findViewById(com.velvimex.valuation.R.id.valuegarage_new_tv));
        AppRunner.waitFor(() -> latestDialog() != null && latestDialog().findViewById(com.velvimex.valuation.R.id.profession_check_in) != null);
        click(latestDialog().findViewById(com.velvimex.valuation.R.id.profession_check_in));
        Activity entry = AppRunner.next();
        assertTrue(entry instanceof CloudDetectionEntryActivity);
        AppRunner.waitFor(() -> text(entry, R.id.cloud_vin_text).equals("*VIN码"));
        fillForm(entry);

        // A successful submit starts step 2 rather than showing a toast; the intent is taken from
        // the queue and not started until the end.
        click(entry.findViewById(R.id.cloud_upload_btn));
        AppRunner.waitFor(() -> shadowOf(AppRunner.app()).peekNextStartedActivity() != null);
        Intent step2 = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(CloudDetectionEntryPhotoActivity.class.getName(), step2.getComponent().getClassName());
        String reportCode = step2.getStringExtra("mReportCode");
        // The backend gives the new report a code starting with "CR", which step 2 receives with
        // the VIN, type and draft uu_id.
        assertTrue(reportCode.startsWith("CR"));
        assertEquals(VIN, step2.getStringExtra("vin_code"));
        assertEquals("1", step2.getStringExtra("vType"));
        String uuId = step2.getStringExtra("uu_id");
        assertNotNull(uuId);

        // The saved report holds the backend ids the form's picks map to, plus the picked origin
        // and the standard model code.
        JsonObject report = backend.state.report(reportCode);
        assertEquals(VIN, report.get("vin").getAsString());
        assertEquals("京A12345", report.get("license").getAsString());
        assertEquals("10101", report.get("modelId").getAsString());
        assertEquals("130600", report.get("carLocationCityCode").getAsString());
        assertEquals("1", report.get("energyType").getAsString());
        assertEquals("2", report.get("bodyColorId").getAsString());
        assertEquals("501", report.get("fromExaminerId").getAsString());
        assertEquals("东路店个人收购", report.get("sLongName").getAsString());
        assertEquals("Standard", report.get("modelCode").getAsString());

        // Submitting also keeps a local draft under the same uu_id, now holding the report code;
        // column keys come back lower-cased.
        List<HashMap<String, Object>> drafts = CYPDBHelper.create(entry)
                .queryBySqlReturnArrayList("SELECT * FROM 'tb_drivingLicense' WHERE uu_id = '" + uuId + "'");
        assertEquals(1, drafts.size());
        assertEquals(reportCode, drafts.get(0).get("reportcode"));
        assertEquals(VIN, drafts.get(0).get("vin"));
        // after the save the energy type is locked
        assertFalse(entry.findViewById(R.id.cloud_energy_type_bgv).isEnabled());

        // step 2 finds the report: the standard check's photo template
        CloudDetectionEntryPhotoActivity photos = (CloudDetectionEntryPhotoActivity) AppRunner.start(step2);
        // Step 2 loads the report's photo template, which for the standard check has three shots.
        AppRunner.waitFor(() -> photos.cloud_detection_model_desc_ll.getChildCount() > 0);
        assertTrue(AppRunner.texts(photos).contains("共3项拍摄"));
    }

    @Test
    public void submitStopsAtTheFirstMissingOrWrongRequiredField() throws Exception {
        // Every click submits and reads the newest toast; each fix moves the stop to the next
        // field in order.
        Activity entry = openNewInspection();
        click(entry.findViewById(R.id.cloud_upload_btn));
        assertEquals("请输入VIN码", toast());
        // One character short gives the length error rather than the empty error.
        type(entry, R.id.cloud_vin_edt, VIN.substring(1));
        click(entry.findViewById(R.id.cloud_upload_btn));
        assertEquals("请输入17位VIN码", toast());
        type(entry, R.id.cloud_vin_edt, VIN);
        click(entry.findViewById(R.id.cloud_upload_btn));
        assertEquals("请输入品牌型号", toast());
        type(entry, R.id.cloud_brand_model_num_edt, "大众汽车牌FV7187");
        click(entry.findViewById(R.id.cloud_upload_btn));
        // At the model row it stops with the "please pick a model" toast before any later field is
        // checked.
        assertEquals("请选择款型", toast());
        // a part picked out in a colour keeps it
        CharSequence high = SpannableUtil.posHigh("请选择款型", 3, 5, 0xffff6600);
        // posHigh colours part of the text, here positions 3 to 5, with one foreground colour
        // span.
        assertEquals(1, ((Spanned) high).getSpans(0, high.length(), ForegroundColorSpan.class).length);

        // a full form with a wrong plate stops at the plate (required by the standard configuration)
        Activity full = openNewInspection();
        // A fresh, fully filled form whose plate is then made too short.
        fillForm(full);
        type(full, R.id.cloud_license_plate_edt, "京A1");
        click(full.findViewById(R.id.cloud_upload_btn));
        assertEquals("请输入正确的车牌号", toast());
        // The refused submit creates no report and starts no step 2.
        assertEquals(reports.size(), backend.state.reports().size());
        assertTrue(shadowOf(AppRunner.app()).peekNextStartedActivity() == null
                || !CloudDetectionEntryPhotoActivity.class.getName().equals(shadowOf(AppRunner.app()).peekNextStartedActivity().getComponent().getClassName()));
    }

    @Test
    public void withoutItsConfigurationTheFormIsNotShown() throws Exception {
        JsonObject config = section().getAsJsonObject("config");
        // Removes the standard configuration so the form has nothing to show; the removed element
        // is kept so it can be put back.
        JsonElement standard = config.remove("Standard");
        try {
            Activity home = AppRunner.signIn("dealer01", "cyp123456");
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(home, "", "", "1", 102);
            Activity entry = AppRunner.next();
            // Without its configuration the form shows the empty view with a reload button, hides
            // the form and tells the user why.
            AppRunner.waitFor(() -> entry.findViewById(R.id.check_empty_view_layout).isShown());
            assertFalse(entry.findViewById(R.id.cloud_detection_sv).isShown());
            assertEquals("没有该检测模式的配置", toast());

            // Restoring it and pressing reload fetches the configuration again and shows the form.
            config.add("Standard", standard);
            click(entry.findViewById(R.id.check_empty_reload));
            AppRunner.waitFor(() -> entry.findViewById(R.id.cloud_detection_sv).isShown());
            assertEquals("*VIN码", text(entry, R.id.cloud_vin_text));
        } finally {
            // Adding under a key that exists replaces the value, so restoring here again after the
            // try has already done so does no harm.
            config.add("Standard", standard);
        }
    }

    /** A licence photo file as the camera or the gallery gives it. */
    private static File licencePhoto() throws Exception {
        // Each call writes the same cache path again with a 64×40 PNG, so two calls give files
        // with the same bytes.
        File file = new File(AppRunner.app().getCacheDir(), "licence.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theLicenceRecognitionRefusesWithoutItsLicenceAndTheServerOcrAnswersFromItsRecords() throws Exception {
        Activity entry = openNewInspection();
        // the phone's recognition service, bound by the app
        IBinder service = Robolectric.setupService(RecogService.class).onBind(new Intent());
        // Robolectric hands this binder to the app when it binds the recognition service.
        shadowOf(AppRunner.app()).setComponentNameAndServiceForBindService(new ComponentName(AppRunner.app(), RecogService.class), service);

        click(entry.findViewById(R.id.cloud_scan_driving_license_layout));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The photo menu's gallery choice leads to a pick request, whose result is then given back
        // with the PNG's file Uri.
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent[] started = new Intent[1];
        AppRunner.waitFor(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
        started[0] = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, started[0].getAction());
        shadowOf(entry).receiveResult(started[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licencePhoto())));
        // An unbound connection shows that the app bound the service, ran the recognition and let
        // go of it.
        AppRunner.waitFor(() -> !shadowOf(AppRunner.app()).getUnboundServiceConnections().isEmpty());
        AppRunner.idle();
        // the photo is shown, the form stays empty: no developer code was issued, the licence check refuses
        assertTrue(entry.findViewById(R.id.cloud_show_driving_license_layout).isShown());
        // Both fields stay empty after the refused recognition.
        assertEquals("", text(entry, R.id.cloud_vin_edt));
        assertEquals("", text(entry, R.id.cloud_license_plate_edt));
        // the user is told why, and the recognition's worker thread has ended
        AppRunner.waitFor(() -> "授权失败，错误码：-10601".equals(toast()));
        // Polls every live thread until none of the recognition worker class is left.
        AppRunner.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.isAlive()
                && thread.getClass().getName().endsWith("RecogServiceUtils$RecogThread")));

        // the licence camera hands its photo on; the server's OCR knows no such licence
        File photo = licencePhoto();
        // Posts the licence camera's event directly, with the same id the camera uses, so the form
        // sends the photo to the server's OCR.
        RxBus2.get().post(new RxBusLicenceEvent(31010, photo.getPath()));
        AppRunner.waitFor(() -> "未识别到行驶证信息，请重新拍摄".equals(toast()));
        assertEquals("", text(entry, R.id.cloud_vin_edt));

        JsonObject known = new JsonObject();
        // The backend matches records by the SHA-1 of the image bytes, so a record for this photo
        // is added under that hash.
        known.addProperty("imageSha1", sha1(Files.readAllBytes(photo.toPath())));
        JsonObject data = new JsonObject();
        data.addProperty("vehicleVinNumber", VIN);
        data.addProperty("vehiclePlateNumber", "京A12345");
        data.addProperty("vehicleUseCharacter", "非营运");
        data.addProperty("vehicleOwner", "张三");
        known.add("data", data);
        section().getAsJsonArray("licenceOcr").add(known);
        try {
            RxBus2.get().post(new RxBusLicenceEvent(31010, photo.getPath()));
            // With the record present, the OCR result fills VIN, plate and owner.
            AppRunner.waitFor(() -> VIN.equals(text(entry, R.id.cloud_vin_edt)));
            assertEquals("京A12345", text(entry, R.id.cloud_license_plate_edt));
            assertEquals("张三", text(entry, R.id.cloud_person_edt));
        } finally {
            // Puts back an empty OCR list so no other test finds this record.
            section().add("licenceOcr", new com.google.gson.JsonArray());
        }
    }

    /**
     * Lower-case hex of the SHA-1 digest, two digits per byte, so 40 characters in all.
     */
    private static String sha1(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void thePlateLookUpShowsTheAuctionRecordsOfAPlate() throws Exception {
        Activity entry = openNewInspection();
        type(entry, R.id.cloud_license_plate_edt, "京A12345");
        click(entry.findViewById(R.id.cloud_query_license));
        AppRunner.waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.cloud_query_license_plate_list) != null);
        ListView records = (ListView) latestDialog().findViewById(R.id.cloud_query_license_plate_list);
        // The lookup dialog lists one auction record for this plate; the first row is built
        // through the adapter to read its examiner line.
        assertEquals(1, records.getAdapter().getCount());
        assertNotNull(Screens.withText(records.getAdapter().getView(0, null, records), "检测员：张检测"));

        type(entry, R.id.cloud_license_plate_edt, "京B99999");
        click(entry.findViewById(R.id.cloud_query_license));
        // A plate with no records gives a toast and no dialog.
        AppRunner.waitFor(() -> "暂无该车牌号的上拍记录".equals(toast()));

        type(entry, R.id.cloud_license_plate_edt, "京1");
        click(entry.findViewById(R.id.cloud_query_license));
        // A plate in the wrong form is refused at once, with no request, so the toast is read
        // without waiting.
        assertEquals("车牌号输入不正确，请重新输入", toast());
    }

    @Test
    public void aDraftIsSavedAndReopened() throws Exception {
        Activity entry = openNewInspection();
        type(entry, R.id.cloud_vin_edt, VIN);
        type(entry, R.id.cloud_license_plate_edt, "京A12345");
        // The toolbar's right button saves a draft without checking that the form is complete.
        click(entry.findViewById(R.id.check_base_toolbar_right_tv));
        AppRunner.waitFor(() -> "保存成功".equals(toast()));
        CYPDBHelper db = CYPDBHelper.create(entry);
        // The draft is found by its VIN, and its uu_id reopens it.
        List<HashMap<String, Object>> drafts = db.queryBySqlReturnArrayList("SELECT * FROM 'tb_drivingLicense' WHERE vin = '" + VIN + "'");
        assertEquals(1, drafts.size());
        String uuId = (String) drafts.get(0).get("uu_id");

        // Opening with that uu_id and "4" loads the draft into the form.
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(entry, uuId, "", "4", 102);
        Activity draft = AppRunner.next();
        AppRunner.waitFor(() -> text(draft, R.id.cloud_vin_text).equals("*VIN码"));
        assertEquals(VIN, text(draft, R.id.cloud_vin_edt));
        assertEquals("京A12345", text(draft, R.id.cloud_license_plate_edt));

        // leaving an empty form asks first; confirming closes it
        Activity empty = openNewInspection();
        // Leaving an empty form asks first.
        click(empty.findViewById(R.id.check_base_toolbar_left_ll));
        Dialog prompt = latestDialog();
        assertEquals("还没有填写任何信息，确定离开吗？", ((android.widget.TextView) prompt.findViewById(R.id.dialog_tv_message)).getText().toString());
        // The dialog's right button confirms, and the form closes.
        click(prompt.findViewById(R.id.dialog_tv_right));
        assertTrue(empty.isFinishing());
    }
}
