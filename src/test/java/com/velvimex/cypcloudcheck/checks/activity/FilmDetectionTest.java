package com.velvimex.cypcloudcheck.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.bluetooth.BlueToothActivity;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.FilmGauge;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import backend.Backend;

/**
 * Paint-film thickness. The photo step opens the film page for its report; the user picks the car's gauge,
 * connects it over Bluetooth (the gauge stand-in), imports its readings, which the server turns into the film
 * picture, and uploads; the page keeps its copy in the local database and marks the photo step's film row done.
 * Then the rules: the gauge chosen must be the one found, a read with a gap is refused, a lost gauge, a car without a
 * series, a view-only page, nothing to upload; and the gauge's own test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmDetectionTest {
    private static final String REPORT = CloudDetectionPhotoTest.REPORT;
    private Backend backend;
    private String savedFilm;
    private com.google.gson.JsonArray reports;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // The tests change the backend's film config and reports, adding uploads and a report.
        // Both are snapshotted here and put back in tearDown. The film config is kept as text so
        // each restore parses a fresh tree.
        savedFilm = film().toString();
        reports = backend.state.reports().deepCopy();
        AppRunner.signIn("dealer01", "cyp123456");
        bluetooth(true);
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        backend.state.data.getAsJsonObject("cloudTools").add("film", com.google.gson.JsonParser.parseString(savedFilm));
        backend.state.data.add("reports", reports);
        FilmGauge.inRange().reset();
        // The device core is a single shared instance, so the receiver it registered on the app is
        // dropped here.
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(AppRunner.app());
    }

    private JsonObject film() {
        return backend.state.data.getAsJsonObject("cloudTools").getAsJsonObject("film");
    }

    private JsonObject filmReport(String reportCode) {
        return backend.state.report(reportCode);
    }

    private static void bluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** Opens the film page by intent as the photo step does, the first-use guide already seen. */
    private static FilmDetectionActivity openFilm(String reportCode, String filmType, int firstImport) throws Exception {
        // This marks the first-use guide as seen; skipping the guide sets this same key.
        // firstImport 1 makes a tap on the picture show the first-import dialog, and filmType "2"
        // opens the page view-only.
        SharedPrefersUtils.putValue(AppRunner.app(), "film_detection", true);
        Intent intent = new Intent(AppRunner.app(), FilmDetectionActivity.class)
                .putExtra("vin", "LSVAA4182E2000001").putExtra("reportCode", reportCode)
                .putExtra("filmType", filmType).putExtra("filmFirstFlag", firstImport);
        return (FilmDetectionActivity) AppRunner.start(intent);
    }

    private static String awaitToast() throws Exception {
        return CloudDetectionPhotoTest.awaitToast();
    }

    /** Chooses the gauge model in the connect dialog as the user does and connects. */
    private static void connect(FilmDetectionActivity film, String model) throws Exception {
        // This waits out the click guard before the connect button.
        Thread.sleep(600);
        film.mBtnFilmConnect.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The row holding the model's text takes the click, not the text itself.
        View row = (View) CloudDetectionPhotoTest.find(dialog.getWindow().getDecorView(), model).getParent();
        row.performClick();
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        AppRunner.idle();
    }

    private static void tapPicture(FilmDetectionActivity film) {
        // A down and an up at the same point and time make a single tap on the picture.
        long now = SystemClock.uptimeMillis();
        film.film_detection_ftl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        film.film_detection_ftl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void theGaugesReadingsAreImportedDrawnAndUploaded() throws Exception {
        CloudDetectionEntryPhotoActivity photo = CloudDetectionPhotoTest.openPhotoStep("1");
        photo.cloud_detection_film_ll.performClick();
        FilmDetectionActivity film = (FilmDetectionActivity) AppRunner.next();
        // the first-use guide comes first; skipping it is remembered
        assertEquals(View.VISIBLE, film.film_detection_flayout.getVisibility());
        film.film_detection_skip_tv.performClick();
        assertEquals(View.GONE, film.film_detection_flayout.getVisibility());
        assertTrue(SharedPrefersUtils.getValue(film, "film_detection", false));

        // the report's car and its body forms, the first one's points and their key
        AppRunner.waitFor(() -> film.film_detection_bgv.getAdapter() != null);
        assertEquals("大众帕萨特", film.mCarType.getText().toString());
        assertEquals("三厢轿车", film.drop_down_list_view.getDropDownListtextTv().getText().toString());
        // Body form 1 has 11 points: 11 grid entries and 11 markers on the picture.
        assertEquals(11, film.film_detection_bgv.getAdapter().getCount());
        assertEquals(11, film.film_detection_ftl.getChildCount());
        assertEquals(film.getString(R.string.check_film_detection_tips), film.mDetectTips.getText().toString());

        connect(film, "DT");
        AppRunner.waitFor(() -> film.mBtnFilmConnectImport.getVisibility() == View.VISIBLE);
        assertEquals("已连接DT", film.mDetectTips.getText().toString());
        assertEquals(View.GONE, film.mBtnFilmConnect.getVisibility());
        assertEquals("DT-20210001已连接", awaitToast());

        // the gauge's memory comes in: the server draws the film picture from it
        film.mBtnFilmConnectImport.performClick();
        AppRunner.waitFor(() -> filmReport(REPORT).has("upload"));
        assertEquals("漆膜数据读取完毕", awaitToast());
        JsonObject upload = filmReport(REPORT).getAsJsonObject("upload");
        assertEquals("1", upload.get("bodyForm").getAsString());
        assertEquals("101", upload.get("carSeriesId").getAsString());
        assertEquals("DF3000", upload.get("deviceType").getAsString());
        assertEquals("DT-20210001", upload.get("sn").getAsString());
        JsonObject parts = upload.getAsJsonObject("parts");
        assertEquals(11, parts.size());
        assertEquals("105.2", parts.get("左前翼子板").getAsString());
        assertEquals("321.5", parts.get("左后翼子板").getAsString());
        assertEquals("108.0", parts.get("车顶").getAsString());
        // the connection ends with the read: the connect button is back
        assertEquals(View.VISIBLE, film.mBtnFilmConnect.getVisibility());
        // the page counts the import as a change only once it has the upload's answer, which comes after the toast
        AppRunner.waitFor(film::checkUserOption);

        // leaving the page uploads what was imported (the title bar shows no upload text), keeps the page's copy in the
        // local database and marks the photo step's film row done
        assertEquals(View.GONE, film.findViewById(R.id.check_base_toolbar_right_tv).getVisibility());
        Thread.sleep(600);
        film.findViewById(R.id.check_base_toolbar_left_ll).performClick();
        AppRunner.waitFor(film::isFinishing);
        AppRunner.waitFor(() -> upload(REPORT).get("version").getAsInt() == 2); // the upload may land after the page closes
        AppRunner.waitFor(() -> photo.cloud_detection_film_cb.isChecked());
        // the copy keeps the drawn picture as the body form's picture
        AppRunner.waitFor(() -> !localCopy(REPORT).isEmpty()
                && localCopy(REPORT).get(0).get("databean").toString().contains("files/film.png?reportCode"));

        // opened again, the page starts from its local copy: the drawn picture and the car
        FilmDetectionActivity again = openFilm(REPORT, "1", 0);
        assertEquals("大众帕萨特", again.mCarType.getText().toString());
        assertEquals(11, again.film_detection_bgv.getAdapter().getCount());
    }

    private JsonObject upload(String reportCode) {
        return filmReport(reportCode).getAsJsonObject("upload");
    }

    private static ArrayList<HashMap<String, Object>> localCopy(String reportCode) {
        // The local copy is looked up by report code with a bound parameter.
        return CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList(
                "SELECT * FROM tb_filmInfo WHERE reportcode = ?", new String[]{reportCode});
    }

    @Test
    public void theGaugeMustBeFoundConnectedAndReadInFull() throws Exception {
        FilmDetectionActivity film = openFilm(REPORT, "1", 0);
        AppRunner.waitFor(() -> film.film_detection_bgv.getAdapter() != null);

        // Bluetooth off: the dialog asks to switch it on and the button opens the system's prompt
        bluetooth(false);
        Thread.sleep(600);
        film.mBtnFilmConnect.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("打开蓝牙", ((TextView) dialog.findViewById(R.id.dialog_tv_right)).getText().toString());
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(AppRunner.app()).getNextStartedActivity().getAction());
        bluetooth(true);

        // no model chosen, then a model that is not the gauge in range
        Thread.sleep(600);
        film.mBtnFilmConnect.performClick();
        // Confirming with no model picked is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        assertEquals("请选择漆膜仪型号", awaitToast());
        // This dismisses the dialog so connect() starts from a new one.
        ShadowDialog.getLatestDialog().dismiss();
        connect(film, "DF5000");
        AppRunner.waitFor(() -> ShadowToast.showedToast("蓝牙设备未找到"));
        assertEquals(View.GONE, film.mBtnFilmConnectImport.getVisibility());

        // a position the gauge has not measured: the read is refused and nothing is uploaded
        FilmGauge.inRange().setReadings(105.2f, 98.7f, 0f, 321.5f, 101.3f, 99.8f, 97.6f, 102.4f, 100.1f, 95.5f, 108.0f);
        connect(film, "DT");
        AppRunner.waitFor(() -> film.mBtnFilmConnectImport.getVisibility() == View.VISIBLE);
        film.mBtnFilmConnectImport.performClick();
        AppRunner.waitFor(() -> ShadowToast.showedToast("数据不全，请重连漆膜仪导入数据！"));
        assertFalse(filmReport(REPORT).has("upload"));
        // the import needs a new connection now
        assertEquals(View.VISIBLE, film.mBtnFilmConnect.getVisibility());

        // the gauge switched off between connecting and reading
        FilmGauge.inRange().reset();
        connect(film, "DT");
        AppRunner.waitFor(() -> film.mBtnFilmConnectImport.getVisibility() == View.VISIBLE);
        FilmGauge.inRange().setPoweredOn(false);
        film.mBtnFilmConnectImport.performClick();
        AppRunner.waitFor(() -> ShadowToast.showedToast("连接失败，请重新连接"));
        assertEquals(View.VISIBLE, film.mBtnFilmConnect.getVisibility());
        assertFalse(filmReport(REPORT).has("upload"));

        // nothing imported or marked: leaving uploads nothing
        Thread.sleep(600);
        film.findViewById(R.id.check_base_toolbar_left_ll).performClick();
        assertTrue(film.isFinishing());
        assertFalse(filmReport(REPORT).has("upload"));
    }

    @Test
    public void aCarWithoutSeriesAndTheViewOnlyAndEmptyPages() throws Exception {
        // no series for the car: the gauge cannot be connected, the picture asks for the car
        FilmDetectionActivity film = openFilm("R20240002", "1", 0);
        AppRunner.waitFor(() -> film.film_detection_bgv.getAdapter() != null);
        assertEquals(film.getString(R.string.check_film_select_car_type), film.mCarType.getText().toString());
        // With no car series, the connect button is made unclickable rather than disabled.
        assertFalse(film.mBtnFilmConnect.isClickable());
        tapPicture(film);
        assertEquals("请选择车辆型号", awaitToast());

        // first import asked for: tapping the picture explains that the gauge must be used first
        FilmDetectionActivity first = openFilm(REPORT, "1", 1);
        AppRunner.waitFor(() -> first.film_detection_bgv.getAdapter() != null);
        tapPicture(first);
        AppRunner.idle();
        assertEquals("首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.check_first_film_dialog_tv_message)).getText().toString());

        // a view-only page (type 2) of an uploaded report: the drawn picture, nothing can be changed or uploaded
        JsonObject upload = new JsonObject();
        upload.addProperty("bodyForm", "2");
        upload.addProperty("carSeriesId", "101");
        upload.addProperty("seriesNameCH", "大众帕萨特");
        upload.addProperty("deviceType", "DF3000");
        upload.addProperty("sn", "DT-20210001");
        JsonObject parts = new JsonObject();
        parts.addProperty("左前门", "98.7");
        upload.add("parts", parts);
        upload.add("items", film().getAsJsonArray("bodyForms").get(1).getAsJsonObject().getAsJsonArray("points").deepCopy());
        // The upload starts at version 1. Still 1 after the back key means leaving a view-only
        // page uploads nothing.
        upload.addProperty("version", 1);
        filmReport(REPORT).add("upload", upload);
        FilmDetectionActivity view = openFilm(REPORT, "2", 0);
        AppRunner.waitFor(() -> "SUV".equals(view.drop_down_list_view.getDropDownListtextTv().getText().toString()));
        assertFalse(view.mBtnFilmConnect.isEnabled());
        assertFalse(view.drop_down_list_view.isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.check_base_toolbar_right_tv).getVisibility());
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(view.isFinishing());
        assertEquals(1, upload(REPORT).get("version").getAsInt());

        // a report the server does not know: the empty page, whose reload asks again
        FilmDetectionActivity unknown = openFilm("R20249999", "1", 0);
        AppRunner.waitFor(() -> unknown.checkEmptyViewLayout.getVisibility() == View.VISIBLE);
        assertFalse(unknown.mBtnFilmConnect.isEnabled());
        // Once the backend knows the report, even with no series, the reload leaves the empty
        // page.
        backend.state.reports().add(com.google.gson.JsonParser.parseString(
                "{\"reportCode\": \"R20249999\", \"series\": []}"));
        unknown.checkEmptyReload.performClick();
        AppRunner.waitFor(() -> unknown.checkEmptyViewLayout.getVisibility() == View.GONE);
    }

    @Test
    public void theGaugeTestScreenListsTheReadings() throws Exception {
        bluetooth(false);
        // A bare host activity is enough to start the test screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BlueToothActivity.startBlueToothActivity(host);
        BlueToothActivity screen = (BlueToothActivity) AppRunner.next();

        // Bluetooth off: the system prompt first, the scan goes on once it is switched on
        screen.blue_tooth_connect_btn.performClick();
        // The scan waits on the system prompt's result. Passing RESULT_OK lets it go on once
        // Bluetooth is on.
        Intent prompt = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        bluetooth(true);
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> ShadowToast.showedToast("DT-20210001已连接"));

        FilmGauge.inRange().setReadings(120.5f, 99.0f);
        FilmGauge.inRange().setNonFerrous(2, true);
        screen.blue_tooth_get_btn.performClick();
        AppRunner.waitFor(() -> ShadowToast.showedToast("漆膜数据读取完毕"));
        // Each reading is one line ending in ";". The first reading, 120.5, shows as "1120.5" and
        // the second, 99.0, marked non-ferrous, shows as "299.0".
        assertEquals("1120.5;\n299.0;\n", screen.blue_tooth_show_tv.getText().toString());
    }
}
