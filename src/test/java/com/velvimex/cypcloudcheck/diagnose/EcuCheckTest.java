package com.velvimex.cypcloudcheck.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionPhotoTest;
import com.velvimex.cypcloudcheck.checks.bean.EcuResultBean;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import ecureader.EcuReader;

/**
 * The ECU check of the photo step. The step registers for the report's result, fetches the user's ECU service
 * account and starts the check on the ECU reader in the car (the reader stand-in signs in to the diagnosis platform and
 * uploads what it read, here the backend stand-in); the outcome comes back to the step, whose "查看结果" then opens the
 * result page. Then CheckDiagnoseManager on its own, as the step calls it: each outcome, another report's result, a
 * check started without registering, and no callbacks after unregistering.
 */
@RunWith(RobolectricTestRunner.class)
public class EcuCheckTest {
    private static final String REPORT = "R20240001";
    private Backend backend;
    private String savedPhotoInfo;
    private JsonArray reports;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Kept as a string because the first test adds ecuFlag to this live template object;
        // tearDown parses it back into a fresh one.
        savedPhotoInfo = photoInfo().toString();
        // A deep copy, so that what a run writes into the reports cannot reach the list that
        // tearDown puts back.
        reports = backend.state.reports().deepCopy();
        AppRunner.signIn("dealer01", "cyp123456");
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        backend.state.data.getAsJsonObject("cloudPhoto").getAsJsonObject("templates")
                .add("Standard", com.google.gson.JsonParser.parseString(savedPhotoInfo));
        backend.state.data.add("reports", reports);
        // Results are emptied after every test, so each test counts results from zero and the
        // second test's get(0) is its own first check.
        backend.state.data.getAsJsonObject("cloudTools").getAsJsonObject("ecu").add("results", new JsonArray());
        // Undoes setFaultCodes and setPluggedIn, so the next test starts with no fault codes and
        // the reader plugged in.
        EcuReader.get().reset();
        // Every test takes the manager through getDiagnoseManagerInstance; unbinding here keeps a
        // registration from leaking into the next test, where the third test expects a check
        // started unregistered to fail.
        CheckDiagnoseManager.getDiagnoseManagerInstance().unbindReciver();
    }

    /** The photo template of the report's check model, which the report takes when the photo step first asks for it. */
    private JsonObject photoInfo() {
        return backend.state.data.getAsJsonObject("cloudPhoto").getAsJsonObject("templates").getAsJsonObject("Standard");
    }

    private JsonArray results() {
        return backend.state.data.getAsJsonObject("cloudTools").getAsJsonObject("ecu").getAsJsonArray("results");
    }

    @Test
    public void thePhotoStepChecksTheEcuAndShowsTheResult() throws Exception {
        // Set before the step starts, because the step reads the template when it first asks for
        // it; this flag is what makes the ECU row visible below.
        photoInfo().addProperty("ecuFlag", 1);
        EcuReader.get().setFaultCodes("P0300", "P0171");
        Intent intent = new Intent(AppRunner.app(), CloudDetectionEntryPhotoActivity.class)
                .putExtra("mReportCode", REPORT).putExtra("drivingLicenseImagePath", "")
                .putExtra("vType", "1").putExtra("uu_id", "U20240001").putExtra("vin_code", "LSVAA4182E2000001");
        CloudDetectionEntryPhotoActivity photo = (CloudDetectionEntryPhotoActivity) AppRunner.start(intent);
        // The model description fills in once the template has arrived, and only then is the ECU
        // row's visibility settled.
        AppRunner.waitFor(() -> photo.cloud_detection_model_desc_ll.getChildCount() > 0);
        assertEquals(View.VISIBLE, photo.ecu_parent_ll.getVisibility());
        photo.ecu_parent_ll.performClick();
        assertTrue(photo.ecu_cb.isChecked());

        CloudDetectionPhotoTest.clickChoice(photo.ecu_bgv, "开始检测");
        AppRunner.waitFor(() -> ShadowToast.showedToast("Ecu检测成功！"));
        assertEquals(1, results().size());
        JsonObject result = results().get(0).getAsJsonObject();
        assertEquals(REPORT, result.get("reportCode").getAsString());
        assertEquals("ECU20210001", result.get("deviceNumber").getAsString());
        assertEquals("LSVAA4182E2000001", result.get("vin").getAsString());
        // The fault codes are kept in the order the reader was given them.
        assertEquals("[\"P0300\",\"P0171\"]", result.get("faultCodes").toString());

        // "查看结果" asks for the report's result page (the page itself, CommonCloudBridgeActivity, is the report web page's route)
        final Object[] answer = new Object[1];
        CommonModel.getInstance().seeEcuDataApi(photo, REPORT, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = ((EcuResultBean) result).getData();
            }

            @Override
            public void onFailure(String errorMessage, Exception e) {
                answer[0] = errorMessage;
            }
        });
        AppRunner.waitFor(() -> answer[0] != null);
        // The answer is the page address built from the report code, not the result data itself.
        assertEquals(backend.baseUrl() + "ecu/report?reportCode=" + REPORT, answer[0]);
    }

    /** The outcomes the manager reported, in order. */
    private static final class Outcomes implements CheckDiagnoseManager.EcuCallBackLisener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void ecuUpLoadCheckDataSuccess() {
            seen.add("uploaded");
        }

        @Override
        public void ecuCheckFailed() {
            seen.add("check failed");
        }

        @Override
        public void ecuUpLoadCheckDataFailed() {
            seen.add("upload failed");
        }
    }

    private static String check(String reportCode, String deviceNumber, String userName, String passWord) throws Exception {
        CheckDiagnoseManager manager = CheckDiagnoseManager.getDiagnoseManagerInstance();
        manager.initReceiver(AppRunner.app(), reportCode);
        Outcomes outcomes = new Outcomes();
        manager.gotoCheckEcu(deviceNumber, userName, passWord, outcomes);
        // Returns on the first outcome; the size check after it only catches a second outcome that
        // has already arrived by then.
        AppRunner.waitFor(() -> !outcomes.seen.isEmpty());
        assertEquals(1, outcomes.seen.size());
        return outcomes.seen.get(0);
    }

    @Test
    public void eachOutcomeOfACheckReachesTheStep() throws Exception {
        assertEquals("uploaded", check(REPORT, "ECU20210001", "ecu_dealer01", "ecu123456"));
        // No fault codes were set, so the upload carries an empty array.
        assertEquals("[]", results().get(0).getAsJsonObject().get("faultCodes").toString());

        // another reader number, a wrong password, the reader unplugged: the check cannot run
        assertEquals("check failed", check(REPORT, "ECU20219999", "ecu_dealer01", "ecu123456"));
        assertEquals("check failed", check(REPORT, "ECU20210001", "ecu_dealer01", "wrong"));
        EcuReader.get().setPluggedIn(false);
        assertEquals("check failed", check(REPORT, "ECU20210001", "ecu_dealer01", "ecu123456"));
        EcuReader.get().setPluggedIn(true);

        // the platform does not take a report it does not know: read, but not uploaded
        assertEquals("upload failed", check("R20249999", "ECU20210001", "ecu_dealer01", "ecu123456"));
        // Only the first check added a result: failed checks and the refused upload leave no
        // result behind.
        assertEquals(1, results().size());
    }

    @Test
    public void onlyTheRegisteredReportsResultArrivesAndOnlyWhileRegistered() throws Exception {
        CheckDiagnoseManager manager = CheckDiagnoseManager.getDiagnoseManagerInstance();

        // started before the step registered: it fails at once
        Outcomes early = new Outcomes();
        manager.gotoCheckEcu("ECU20210001", "ecu_dealer01", "ecu123456", early);
        assertEquals("[check failed]", early.seen.toString());

        // a result for another report is not this step's
        manager.initReceiver(AppRunner.app(), REPORT);
        Outcomes outcomes = new Outcomes();
        manager.gotoCheckEcu("ECU20210001", "ecu_dealer01", "ecu123456", outcomes);
        // Sent explicitly to this app's package. Its failure code belongs to another report and
        // must not replace the outcome of this step's own check.
        AppRunner.app().sendBroadcast(new Intent(EcuReader.ACTION_RESULT).setPackage(AppRunner.app().getPackageName())
                .putExtra(EcuReader.EXTRA_REPORT_CODE, "R20240002").putExtra(EcuReader.EXTRA_RESULT, EcuReader.RESULT_CHECK_FAILED));
        AppRunner.waitFor(() -> !outcomes.seen.isEmpty());
        assertEquals("[uploaded]", outcomes.seen.toString());

        // the step closed: the result of a check still running reaches nobody
        List<Intent> broadcasts = new ArrayList<>();
        // A separate receiver shows that the late result was really broadcast, so an empty
        // late.seen cannot pass just because nothing was sent. The exported flag is required when
        // registering with only a filter on newer API levels.
        AppRunner.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(EcuReader.ACTION_RESULT), Context.RECEIVER_EXPORTED);
        Outcomes late = new Outcomes();
        manager.gotoCheckEcu("ECU20210001", "ecu_dealer01", "ecu123456", late);
        manager.unbindReciver();
        AppRunner.waitFor(() -> !broadcasts.isEmpty());
        // Runs any queued delivery before checking that nothing reached the listener.
        AppRunner.idle();
        assertTrue(late.seen.isEmpty());
    }
}
