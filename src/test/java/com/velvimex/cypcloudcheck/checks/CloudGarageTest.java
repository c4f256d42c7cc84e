/*
 * Exercises the cloud garage screens against the in-process backend and the local draft database.
 * setUp snapshots the backend's garage section, puts four cars of its own before the existing ones
 * and signs in; tearDown puts the snapshot back. Drafts are written straight into the local table
 * by saveDraft. The helpers find a list fragment by its type argument, have the adapter draw each
 * row and flatten the visible texts, so assertions read rows as they appear; awaitStarted polls
 * for the next started activity and consumes it. The tests cover the status tabs, the search,
 * empty and failing paths, and the draft box.
 */
package com.velvimex.cypcloudcheck.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudGarageCarsVauleActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudGarageSercherActivity;
import com.velvimex.cypcloudcheck.checks.activity.DraftBoxActivity;
import com.velvimex.cypcloudcheck.checks.fragment.CloudGarageFragment;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.Backend;

/**
 * The cloud garage: drafts and reports by status, delete, report link and archive, search of reports to copy; the
 * cloud draft box over the local database; with their error paths. The cars are the backend's garage ("garage" key,
 * answered by GarageEndpoints); this test puts its own cars first and takes them away again.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudGarageTest {
    private Backend backend;
    /**
     * Deep copy of the garage section taken before the test's cars go in; tearDown restores it
     * whole, so deletions and additions made by a test do not reach the next one.
     */
    private JsonObject savedGarage;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        JsonObject garage = backend.state.data.getAsJsonObject("garage");
        // The copy must be deep because the test replaces the cars array inside this same object
        // below.
        savedGarage = garage.deepCopy();
        JsonArray cars = new JsonArray();
        // The jgbEvaluationStatus value picks the tab: "3" lands under the rejected tab, "4" under
        // finished and "1" under in evaluation, as the tests below show.
        cars.add(car("E8801", "R8801", "3", 13, "Standard", "LGBH52E08KY880001", "粤B88001", "日产 天籁 2019款 2.0L", ""));
        cars.get(0).getAsJsonObject().addProperty("rejectTimeDocument", "2024-06-01 10:00");
        cars.add(car("E8802", "R8802", "4", 5, "Fast", "LGBH52E08KY880002", "粤B88002", "日产 天籁 2018款 2.0L", "https://report.example/R8802"));
        cars.add(car("E8803", "R8803", "4", 5, "Standard", "LGBH52E08KY880003", "粤B88003", "日产 天籁 2017款 2.0L", ""));
        cars.add(car("E8804", "R8804", "1", 2, "Standard", "LGBH52E08KY880004", "粤B88004", "日产 天籁 2016款 2.0L", ""));
        cars.get(3).getAsJsonObject().addProperty("predictedFinishTimeDocument", "2024-06-03 15:30");
        // The backend's own cars follow the test's, so rows that other tests rely on stay
        // available.
        cars.addAll(garage.getAsJsonArray("cars"));
        garage.add("cars", cars);
        AppRunner.signIn("dealer01", "cyp123456");
    }

    @After
    public void tearDown() {
        backend.state.data.add("garage", savedGarage);
    }

    /**
     * Builds a car with the fields the lists read; the price "12.5" is drawn as "12.5万" in the
     * finished row.
     */
    private static JsonObject car(String evaluationNo, String reportNo, String status, int evalStatus, String checkModel,
                                  String vin, String license, String modelName, String reportUrl) {
        JsonObject car = new JsonObject();
        car.addProperty("evaluationNo", evaluationNo);
        car.addProperty("reportNo", reportNo);
        car.addProperty("serviceType", 0);
        car.addProperty("evalStatus", evalStatus);
        car.addProperty("jgbEvaluationStatus", status);
        car.addProperty("checkModel", checkModel);
        car.addProperty("isUrgent", 0);
        car.addProperty("vin", vin);
        car.addProperty("license", license);
        car.addProperty("modelName", modelName);
        car.addProperty("imgUrl", "");
        car.addProperty("evalPrice", "12.5");
        car.addProperty("updateTimeDocument", "2024-06-02 18:00");
        car.addProperty("registerLocation", "深圳");
        car.addProperty("thirdMemberCode", "SP20001");
        car.addProperty("reportUrl", reportUrl);
        car.addProperty("memberCode", "MB10001");
        return car;
    }

    /** A draft as the entry step saves it in the local database. */
    private static void saveDraft(String uuId, String licenseModel, String vin, String license, long createDate) {
        ContentValues cv = new ContentValues();
        cv.put("uu_id", uuId);
        cv.put("memberCode", "MB10001");
        cv.put("licenseModel", licenseModel);
        cv.put("vin", vin);
        cv.put("license", license);
        cv.put("reportCode", "");
        cv.put("homePicture", "");
        cv.put("modelCode", "102");
        cv.put("createDate", createDate);
        // A positive row id means the insert worked; asserting it stops the test here if the table
        // is missing instead of at a later empty list.
        assertTrue(CYPDBHelper.create(AppRunner.app()).insert(cv, "tb_drivingLicense") > 0);
    }

    /**
     * Looks through the fragments the activity has attached and matches on the "type" argument: 1
     * drafts, 2 rejected, 3 in evaluation, 4 finished, 0 search results, as used below. No match
     * is a test failure.
     */
    private static CloudGarageFragment fragment(FragmentActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CloudGarageFragment && fragment.getArguments().getInt("type") == type) {
                return (CloudGarageFragment) fragment;
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    private static ListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.garage_list_lv);
    }

    /** The rows of a list as the adapter draws them (without the list's footer). */
    private static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Depth first, in child order; a view that is not VISIBLE is skipped with all its children,
     * and empty texts are left out. So in the empty view a hidden or empty title contributes
     * nothing, which is why the search's empty view yields an empty list.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row that shows this text, or null. */
    private static View row(ListView list, String text) {
        for (View row : rows(list)) {
            for (String shown : texts(row)) {
                if (shown.contains(text)) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Reads the backend's data directly, to prove a delete reached the server rather than only the
     * screen.
     */
    private boolean hasCar(String evaluationNo) {
        for (JsonElement car : backend.state.data.getAsJsonObject("garage").getAsJsonArray("cars")) {
            if (car.getAsJsonObject().get("evaluationNo").getAsString().equals(evaluationNo)) {
                return true;
            }
        }
        return false;
    }

    private static Intent awaitStarted() throws Exception {
        // Peeking leaves the intent in place so the wait can poll; the get below consumes it, so
        // the next call waits for the following start.
        AppRunner.waitFor(() -> shadowOf(AppRunner.app()).peekNextStartedActivity() != null);
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    private static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the dialog is the delete confirmation before pressing its right button, so a
        // different dialog fails here.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认删除？"));
        dialog.findViewById(R.id.dialog_tv_right).performClick();
    }

    @Test
    public void theGarageListsDraftsAndReportsByStatusDeletesARejectedCarAndOpensAReport() throws Exception {
        // The draft is saved before the garage starts, so the drafts tab's first load already
        // contains it.
        saveDraft("draft-1", "SVW7183", "LSVAA4182E2000001", "京A12345", 1700000000000L);
        FragmentActivity garage = (FragmentActivity) AppRunner.start(new Intent(AppRunner.app(), CloudGarageCarsVauleActivity.class).putExtra("type", 1));
        ViewPager pager = garage.findViewById(R.id.vp_garage);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("草稿", "评估中", "已驳回", "已完成", "全部"), tabs);

        // the drafts tab: the local draft, which is continued in the entry step
        ListView drafts = list(fragment(garage, 1));
        AppRunner.waitFor(() -> rows(drafts).size() == 1);
        // Built from the same millis stored as createDate and with the same pattern as the row's
        // last-change text.
        String lastChange = "最后修改: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000000000L));
        assertEquals(Arrays.asList("SVW7183", "vin: LSVAA4182E2000001", "京A12345", lastChange, "删除"), texts(rows(drafts).get(0)));
        rows(drafts).get(0).performClick();
        Intent entry = awaitStarted();
        assertEquals(CloudDetectionEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("draft-1", entry.getStringExtra("uu_id"));
        // A draft is continued as type "4", and its stored model code "102" reaches the entry step
        // as the int 102.
        assertEquals("4", entry.getStringExtra("vType"));
        assertEquals(102, entry.getIntExtra("modelCode", 0));

        // in evaluation: opening a car shows its archive
        pager.setCurrentItem(1);
        ListView evaluating = list(fragment(garage, 3));
        AppRunner.waitFor(() -> row(evaluating, "LGBH52E08KY880004") != null);
        View evaluatingCar = row(evaluating, "LGBH52E08KY880004");
        assertTrue(texts(evaluatingCar).contains("预计完成时间: 2024-06-03 15:30"));
        assertTrue(texts(evaluatingCar).contains("车牌号:粤B88004"));
        evaluatingCar.performClick();
        Intent archive = awaitStarted();
        assertEquals(ArchivesCarDetailActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("R8804", archive.getStringExtra("ReportCode"));
        assertEquals("E8804", archive.getStringExtra("EvaluationNo"));

        // rejected: deleted on the server after a confirmation
        pager.setCurrentItem(2);
        ListView rejected = list(fragment(garage, 2));
        AppRunner.waitFor(() -> row(rejected, "LGBH52E08KY880001") != null);
        View rejectedCar = row(rejected, "LGBH52E08KY880001");
        assertTrue(texts(rejectedCar).contains("驳回时间:2024-06-01 10:00"));
        Thread.sleep(700); // a list takes no second load within 600 ms of the last
        // In a rejected row this action view deletes; in a finished row the same id opens the
        // report.
        rejectedCar.findViewById(R.id.slide_id).performClick();
        confirm();
        AppRunner.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hasCar("E8801"));
        // Requiring at least one row keeps the wait from passing on a list that is empty in the
        // middle of its reload.
        AppRunner.waitFor(() -> rows(rejected).size() > 0 && row(rejected, "LGBH52E08KY880001") == null);

        // finished: the report link opens the report page, the car opens its archive
        Thread.sleep(700); // the delete refreshed every list; a list takes no second load within 600 ms of the last
        pager.setCurrentItem(3);
        ListView finished = list(fragment(garage, 4));
        AppRunner.waitFor(() -> row(finished, "LGBH52E08KY880002") != null);
        View finishedCar = row(finished, "LGBH52E08KY880002");
        // The full text of a finished row in the order it is drawn, the report link text last.
        assertEquals(Arrays.asList("日产 天籁 2018款 2.0L", "VIN:LGBH52E08KY880002", "车牌号：粤B88002", "完成时间:2024-06-02 18:00",
                "12.5万", "查看报告"), texts(finishedCar));
        finishedCar.findViewById(R.id.slide_id).performClick();
        Intent report = awaitStarted();
        assertEquals(CommonCloudBridgeActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("https://report.example/R8802", report.getStringExtra("webUrl"));
        assertEquals("检测报告", report.getStringExtra("webTitle"));
        assertEquals("R8802", report.getStringExtra("reportNo"));
        // The report opens in the web bridge with flag 101; the row body below opens the archive
        // and passes the same report URL.
        assertEquals(101, report.getIntExtra("flagConfig", 0));
        finishedCar.findViewById(R.id.rl_draftbox_item_content).performClick();
        Intent finishedArchive = awaitStarted();
        assertEquals(ArchivesCarDetailActivity.class.getName(), finishedArchive.getComponent().getClassName());
        assertEquals("R8802", finishedArchive.getStringExtra("ReportCode"));
        assertEquals("https://report.example/R8802", finishedArchive.getStringExtra("webUrl"));
    }

    @Test
    public void theSearchFindsFinishedReportsToCopy() throws Exception {
        Activity garage = AppRunner.start(new Intent(AppRunner.app(), CloudGarageCarsVauleActivity.class).putExtra("type", 1));
        garage.findViewById(R.id.serch).performClick();
        FragmentActivity search = (FragmentActivity) AppRunner.next();
        assertTrue(search instanceof CloudGarageSercherActivity);
        EditText query = search.findViewById(R.id.et_title_seacher);
        ListView results = list(fragment(search, 0));

        query.setText("天籁");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A short query is refused with a toast before any request is sent.
        assertEquals("请输入超过六位字符", ShadowToast.getTextOfLatestToast());
        query.setText("   ");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Three spaces would also be too short, yet the empty-input message is shown, so blank
        // input is checked before the length.
        assertEquals("搜索的內容為空", ShadowToast.getTextOfLatestToast());

        // the finished reports of that VIN; the rejected and the evaluating car are not to copy
        query.setText("LGBH52E08KY88");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The prefix matches all four test cars, but only the two finished ones come back as
        // copyable.
        AppRunner.waitFor(() -> rows(results).size() == 2);
        assertTrue(row(results, "VIN:LGBH52E08KY880002") != null);
        assertTrue(row(results, "VIN:LGBH52E08KY880003") != null);

        // Waits past the 600 ms in which a list takes no second load, so the next search really
        // reloads.
        Thread.sleep(700);
        query.setText("ZZZZZZZZ");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View empty = fragment(search, 0).getView().findViewById(R.id.play_manager_nodate_fl);
        AppRunner.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(empty).isEmpty()); // the title row is hidden for a search
        assertEquals("没有搜索结果", ((TextView) empty.findViewById(R.id.noinfoview_title_tv)).getText().toString());
        // The list is emptied as well, so no rows from the earlier search remain.
        assertEquals(0, rows(results).size());

        query.setText("ABC");
        // The clear button empties the query; cancel finishes the search screen.
        search.findViewById(R.id.iv_title_delete).performClick();
        assertEquals("", query.getText().toString());
        search.findViewById(R.id.seacher_garage_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void withoutDraftsANewInspectionIsOfferedAndAFailedDeleteOrAMissingReportIsSaid() throws Exception {
        FragmentActivity garage = (FragmentActivity) AppRunner.start(new Intent(AppRunner.app(), CloudGarageCarsVauleActivity.class).putExtra("type", 1));
        CloudGarageFragment draftsTab = fragment(garage, 1);
        View empty = draftsTab.getView().findViewById(R.id.play_manager_nodate_fl);
        // With no draft in the fresh database, the drafts tab shows its empty view with a single
        // action.
        AppRunner.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("立即录车"), texts(empty));

        // the user may do both modes: a dialog asks which
        empty.findViewById(R.id.ll_noinfoview_title).performClick();
        // The signed-in account may use both modes, so a chooser dialog appears; this choice
        // starts a new entry with an empty id, type "1" and model code 102.
        ShadowDialog.getLatestDialog().findViewById(R.id.profession_check_in).performClick();
        Intent entry = awaitStarted();
        assertEquals(CloudDetectionEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("", entry.getStringExtra("uu_id"));
        assertEquals("1", entry.getStringExtra("vType"));
        assertEquals(102, entry.getIntExtra("modelCode", 0));

        // a draft that cannot be deleted (its database is gone) stays, and the user is told
        saveDraft("draft-2", "FV7160", "LFS9I45A6C2784532", "京C30009", 1700000100000L);
        Thread.sleep(700);
        // Calling onRefresh directly stands in for the pull-down gesture; the sleep before it
        // clears the 600 ms reload guard.
        draftsTab.onRefresh(); // pulled down
        ListView drafts = list(draftsTab);
        AppRunner.waitFor(() -> rows(drafts).size() == 1);
        View draft = rows(drafts).get(0);
        // The database is deleted after the row is drawn, so the row is still there but the delete
        // cannot find its record.
        assertTrue(AppRunner.app().deleteDatabase(CYPDBHelper.DaoConfig.dbName));
        draft.findViewById(R.id.slide_id).performClick();
        confirm();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());

        // a finished car whose report is not made yet opens nothing
        ViewPager pager = garage.findViewById(R.id.vp_garage);
        pager.setCurrentItem(3);
        ListView finished = list(fragment(garage, 4));
        AppRunner.waitFor(() -> row(finished, "LGBH52E08KY880003") != null);
        // Clearing earlier starts makes the null check below prove that this click started
        // nothing.
        shadowOf(AppRunner.app()).clearNextStartedActivities();
        row(finished, "LGBH52E08KY880003").findViewById(R.id.slide_id).performClick();
        AppRunner.waitFor(() -> "报告尚未生成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(AppRunner.app()).getNextStartedActivity());
    }

    @Test
    public void theDraftBoxReopensAndDeletesDrafts() throws Exception {
        // Started before any draft exists, so the box shows its empty text.
        Activity empty = AppRunner.start(new Intent(AppRunner.app(), DraftBoxActivity.class));
        assertTrue(AppRunner.texts(empty).contains("草稿箱"));
        assertTrue(AppRunner.texts(empty).contains("暂无草稿"));

        saveDraft("draft-1", "SVW7183", "LSVAA4182E2000001", "京A12345", 1700000000000L);
        saveDraft("draft-2", "FV7160", "LFS9I45A6C2784532", "京C30009", 1700000100000L);
        Activity box = AppRunner.start(new Intent(AppRunner.app(), DraftBoxActivity.class));
        assertFalse(AppRunner.texts(box).contains("暂无草稿"));
        ListView list = box.findViewById(R.id.lv_cloud_draftbox);
        // Rows are ordered newest first: the later createDate is row 0.
        assertEquals(2, rows(list).size());
        String lastChange = "最后修改: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1700000100000L));
        // The draft box labels its fields differently from the garage's drafts tab, with "VIN: "
        // and a plate-number prefix.
        assertEquals(Arrays.asList("FV7160", "VIN: LFS9I45A6C2784532", "车牌号: 京C30009", lastChange, "删除"), texts(rows(list).get(0)));

        // tapping a draft continues it in the entry step
        rows(list).get(1).findViewById(R.id.rl_draftbox_item_content).performClick();
        Intent entry = awaitStarted();
        assertEquals(CloudDetectionEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("draft-1", entry.getStringExtra("uu_id"));

        rows(list).get(0).findViewById(R.id.slide_id).performClick();
        // Deleting in the draft box works without a wait: the toast and the new row count are
        // checked right after the click.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list).size());
        assertTrue(row(list, "京A12345") != null);

        // without its database the draft is not deleted, and the user is told
        assertTrue(AppRunner.app().deleteDatabase(CYPDBHelper.DaoConfig.dbName));
        rows(list).get(0).findViewById(R.id.slide_id).performClick();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        // The failed delete leaves the row in the list.
        assertEquals(1, rows(list).size());
    }
}
