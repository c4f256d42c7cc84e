/*
 * Drives the signed-in home screen's garage tab under Robolectric against the test backend, whose
 * JSON state the tests read and edit, and checks what the list pages, dialogs, toasts and started
 * intents show. setUp snapshots the backend's "garage" and "reports" JSON, and tearDown puts them
 * back along with the base-URL system property. This lets a test remove cars, switch licence
 * reading off or point the app at a closed port without leaking into the next test. Helpers find a
 * status page by its "type" argument, count adapter rows without footers, scroll rows into view
 * and collect their visible texts. Steps that reload a list sleep first so the reload is not
 * skipped.
 */
package com.velvimex.valuation.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.valuation.AppRunner;
import com.velvimex.valuation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The garage: the home screen's first tab, its lists by status (local drafts, in evaluation, rejected, done) with
 * paging and refresh, search, deleting a rejected car, a new car; with the empty list and failure paths.
 */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {
    /**
     * Class names compared against the component of a started intent: the full entry screen for
     * drafts and new cars, and the photo entry for retakes and reports opened by the server.
     */
    private static final String ENTRY = "com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity";
    private static final String PHOTO_ENTRY = "com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity";

    /**
     * The shared backend, whose state.data JSON is what the app is served during these tests.
     */
    private Backend backend;
    /**
     * Deep copies taken in setUp, so edits made through garage() or removeCars() never reach them
     * and tearDown can restore the exact starting data.
     */
    private JsonObject seed;
    private com.google.gson.JsonArray reports;

    @Before
    public void setUp() throws Exception {
        // Login errors left in the backend's state by an earlier test are cleared so the sign-in
        // in openGarage is not affected.
        backend = AppRunner.backend();
        backend.state.loginErrors.clear();
        seed = backend.state.data.getAsJsonObject("garage").deepCopy();
        reports = backend.state.reports().deepCopy();
    }

    @After
    public void tearDown() {
        // seed stays null only if setUp failed before copying; then nothing is restored.
        if (seed != null) {
            backend.state.data.add("garage", seed);
            backend.state.data.add("reports", reports);
            // A test may point the app at a closed port; this resets the base URL even when that
            // test fails midway.
            System.setProperty(Backend.BASE_PROPERTY, backend.baseUrl());
        }
    }

    /**
     * Returns the live object, not a copy, so any edit to it changes what the backend serves next.
     */
    private JsonObject garage() {
        return backend.state.data.getAsJsonObject("garage");
    }

    /**
     * Collects each car's evaluationNo from the backend's own data, so a delete can be checked on
     * the server side and not only in the list.
     */
    private List<String> carNumbers() {
        List<String> numbers = new ArrayList<>();
        for (JsonElement car : garage().getAsJsonArray("cars")) {
            numbers.add(car.getAsJsonObject().get("evaluationNo").getAsString());
        }
        return numbers;
    }

    /**
     * Removal goes through the iterator, which avoids a ConcurrentModificationException. Status is
     * compared as a string: removeCars("3") is what empties the rejected tab in
     * anEmptyListOffersANewCarAndAFailedLoadOffersAReload.
     */
    private void removeCars(String status) {
        for (java.util.Iterator<JsonElement> it = garage().getAsJsonArray("cars").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("jgbEvaluationStatus").getAsString().equals(status)) {
                it.remove();
            }
        }
    }

    /** Signs in; the home tabs open on their first tab, the garage. */
    private static Activity openGarage() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        // isShown also requires every ancestor to be visible, so this proves the garage pager is
        // the tab on screen.
        assertTrue(home.findViewById(R.id.vp_garage).isShown());
        return home;
    }

    /** The list page of the given type (1 drafts, 3 in evaluation, 2 rejected, 4 done) on the garage tab. */
    private static Fragment page(Activity home, int type) {
        // The garage fragment sits in tab_content, and its child fragment manager holds one page
        // per status.
        Fragment garage = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.tab_content);
        for (Fragment fragment : garage.getChildFragmentManager().getFragments()) {
            // The getView check skips pages the pager holds without a view; if no page matches,
            // the caller gets null.
            if (fragment.getArguments().getInt("type") == type && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.garage_list_lv);
    }

    /** The rows in the list's adapter (without the list's footer). */
    private static int rows(Fragment page) {
        ListView list = list(page);
        // When a list has a footer, the adapter's count includes the footer rows: 10 data rows
        // plus one footer give 11 - 1 = 10.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The row at the position as it is on the screen, scrolled into view. */
    private static View row(Fragment page, int position) {
        ListView list = list(page);
        // Idling before and after setSelection lets the list lay out, so the wanted row exists as
        // a child.
        AppRunner.idle();
        list.setSelection(position);
        AppRunner.idle();
        // Children are indexed from the first visible row: position 9 with first visible position
        // 4 is child 5.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The texts that the list's rows show, all of them. */
    private static List<String> rowTexts(Fragment page) {
        List<String> texts = new ArrayList<>();
        // rows(page) is re-read on each pass, and each row(page, i) scrolls that row into view
        // before its texts are read.
        for (int i = 0; i < rows(page); i++) {
            texts.addAll(texts(row(page, i)));
        }
        return texts;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped with all its children, so texts the row hides are not
        // counted; empty texts are skipped below.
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

    /**
     * Depth-first search for the first TextView whose text equals the given one exactly; unlike
     * collect it does not check visibility, and it returns null when nothing matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a tab of the garage's tab strip; a list does not reload within 600 ms of its last load. */
    private static Fragment openTab(Activity home, String title, int type) throws Exception {
        // 700 ms clears the 600 ms reload window with a margin, even when the list was loaded just
        // before.
        Thread.sleep(700);
        find(home.findViewById(R.id.psts_garage_vp_title), title).performClick();
        AppRunner.idle();
        Fragment page = page(home, type);
        // A missing page means the tab did not open a page of that type.
        assertNotNull(page);
        return page;
    }

    /** The user's scroll that ends on the list's last row (the list pages in when a scroll stops at its bottom). */
    private static void scrollToBottom(ListView list) throws Exception {
        // setSelection alone never reports a scroll state change, and that change is what triggers
        // paging.
        list.setSelection(list.getCount() - 1);
        AppRunner.idle();
        // Reads AbsListView's private mOnScrollListener by reflection and calls it with
        // SCROLL_STATE_IDLE, as at the end of a real fling. If the field is not there, this throws
        // NoSuchFieldException.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static Intent started() {
        // Each call consumes the next recorded start, so two calls in a row return two different
        // intents, or null once none are left.
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    private static String awaitToast() throws Exception {
        // Any earlier toast would end the wait at once, which is why the tests call
        // ShadowToast.reset() before a second delete.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the dialog that asks "确认删除？". */
    private static void confirmDelete() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt text is checked before clicking, so a different dialog on top fails here and
        // is not confirmed by mistake.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认删除？"));
        // The right-hand button is the one that confirms the delete.
        dialog.findViewById(R.id.dialog_tv_right).performClick();
    }

    /**
     * Writes a draft row straight into tb_drivingLicense. Its memberCode decides whose garage
     * shows it, and its modelCode string comes back as an int extra when the draft is reopened:
     * "101" becomes 101.
     */
    private static void saveDraft(String uuId, String memberCode, String vin, String modelCode) {
        ContentValues cv = new ContentValues();
        cv.put("uu_id", uuId);
        cv.put("memberCode", memberCode);
        cv.put("licenseModel", "SVW7183");
        cv.put("vin", vin);
        cv.put("license", "京A12345");
        cv.put("reportCode", "RC-" + uuId);
        cv.put("modelCode", modelCode);
        cv.put("createDate", "1700000000000");
        CYPDBHelper.create(AppRunner.app()).insert(cv, "tb_drivingLicense");
    }

    @Test
    public void theGarageListsTheCarsByStatusAndPagesInMoreOnScroll() throws Exception {
        Activity home = openGarage();
        Fragment drafts = page(home, 1);
        // rows is also 0 before the first load ends, so the wait is for the empty-list text rather
        // than for the count.
        AppRunner.waitFor(() -> "暂无车辆".equals(((TextView) drafts.getView().findViewById(R.id.tv_nodta_desc)).getText().toString()));
        assertEquals(0, rows(drafts));

        // in evaluation: ten of the eleven cars, then the rest when the user scrolls to the bottom
        Fragment evaluating = openTab(home, "评估中", 3);
        // The first page holds 10 of the member's 11 cars in evaluation.
        AppRunner.waitFor(() -> rows(evaluating) == 10);
        List<String> shown = rowTexts(evaluating);
        assertTrue(shown.contains("LSVAA4182E2001001"));
        assertTrue(shown.contains("京A11001"));
        assertTrue(shown.contains("预计完成时间: 2024-05-06 15:30"));
        assertFalse(shown.contains("LSGPC52U8AF090001")); // another member's car
        Thread.sleep(1100);
        // The scroll stops on row 9 of 10, which asks for page two.
        scrollToBottom(list(evaluating));
        AppRunner.waitFor(() -> rows(evaluating) == 11);
        // a scroll past the last page asks again and keeps the rows
        Thread.sleep(1100);
        scrollToBottom(list(evaluating));
        AppRunner.idle();
        Thread.sleep(300);
        AppRunner.idle();
        assertEquals(11, rows(evaluating));

        // done: the model, price and times, with the report button
        Fragment done = openTab(home, "已完成", 4);
        // Unlike rowTexts, the wait only needs the adapter count, so it does not scroll while the
        // page loads.
        AppRunner.waitFor(() -> rows(done) == 2);
        shown = rowTexts(done);
        assertTrue(shown.contains("本田 思域 2018款 220TURBO"));
        assertTrue(shown.contains("9.8万"));
        assertTrue(shown.contains("查看报告"));
        assertTrue(shown.contains("提交时间:2024-04-20 09:00        完成时间:2024-04-20 18:00"));
    }

    @Test
    public void draftsOfTheSignedInMemberAreReopenedAndDeleted() throws Exception {
        // Two drafts from different members: only the first, the signed-in member's, is listed.
        saveDraft("draft-1", "MB10001", "LSVAA4182E2000001", "101");
        saveDraft("draft-2", "MB10002", "LSVAA4182E2000002", "102");
        Activity home = openGarage();
        Fragment drafts = page(home, 1);
        AppRunner.waitFor(() -> rows(drafts) == 1);
        List<String> shown = rowTexts(drafts);
        assertTrue(shown.contains("LSVAA4182E2000001"));
        assertTrue(shown.contains("京A12345"));
        // Only a prefix of the creation time is checked, so the rest of the formatted time is not
        // pinned.
        assertTrue(shown.stream().anyMatch(text -> text.startsWith("创建时间: 2023-11-1")));

        // a tap reopens the draft in its entry screen, with its check mode
        row(drafts, 0).performClick();
        Intent entry = started();
        assertEquals(ENTRY, entry.getComponent().getClassName());
        assertEquals("draft-1", entry.getStringExtra("uu_id"));
        assertEquals("RC-draft-1", entry.getStringExtra("mReportCode"));
        // A reopened draft starts the entry with vType "4"; a new car in
        // aNewCarStartsTheEntryTheUserPicks gets "1".
        assertEquals("4", entry.getStringExtra("vType"));
        assertEquals(101, entry.getIntExtra("modelCode", 0));

        // delete, confirmed: gone from the database and the list, which then offers a new car
        row(drafts, 0).findViewById(R.id.slide_id).performClick();
        confirmDelete();
        assertEquals("删除成功", awaitToast());
        AppRunner.idle();
        // One row is left in the table: the other member's draft-2, which the list never showed.
        assertEquals(1, CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList("SELECT * FROM 'tb_drivingLicense'").size());
        assertEquals(0, rows(drafts));
        // With no rows left, the page shows its empty view, whose button offers to enter a new
        // car.
        assertTrue(drafts.getView().findViewById(R.id.play_manager_nodate_fl).isShown());
        assertEquals("立即录车", ((TextView) drafts.getView().findViewById(R.id.noinfoview_title_tv)).getText().toString());

        // a delete that fails (the app's data was cleared meanwhile) says so and keeps the row
        saveDraft("draft-3", "MB10001", "LSVAA4182E2000003", "102");
        // Sleeps past the reload window so the direct onRefresh call below is not skipped.
        Thread.sleep(700);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) drafts).onRefresh();
        AppRunner.waitFor(() -> rows(drafts) == 1);
        // Deleting the database file behind the app makes the next delete fail.
        AppRunner.app().deleteDatabase(CYPDBHelper.DaoConfig.dbName);
        ShadowToast.reset();
        row(drafts, 0).findViewById(R.id.slide_id).performClick();
        confirmDelete();
        assertEquals("删除失败", awaitToast());
        // After the failed delete the row stays in the list.
        assertEquals(1, rows(drafts));
    }

    @Test
    public void aRejectedCarIsRetakenOrDeletedAndAFailedDeleteSaysWhy() throws Exception {
        Activity home = openGarage();
        Fragment rejected = openTab(home, "已驳回", 2);
        // Two of the member's cars are rejected; each row shows its rejection time and a delete
        // action.
        AppRunner.waitFor(() -> rows(rejected) == 2);
        List<String> shown = rowTexts(rejected);
        assertTrue(shown.contains("驳回时间:2024-05-02 16:20"));
        assertTrue(shown.contains("删除"));

        // a tap retakes its photos
        row(rejected, 0).performClick();
        // A rejected car reopens the photo entry with its report code, vType "2" and its VIN.
        Intent retake = started();
        assertEquals(PHOTO_ENTRY, retake.getComponent().getClassName());
        assertEquals("R2001", retake.getStringExtra("mReportCode"));
        assertEquals("2", retake.getStringExtra("vType"));
        assertEquals("LFV2A21K5G3020001", retake.getStringExtra("vin_code"));
        // the photo step opens with the report's photos and the reason it was rejected
        Activity photos = AppRunner.start(retake);
        TextView reason = (TextView) photos.findViewById(2131624795);
        AppRunner.waitFor(() -> reason.getText().toString().equals("驳回理由 :左前45°照片模糊，请重新拍摄"));
        assertTrue(reason.isShown());
        // The photo groups load asynchronously; the adapter is only set once the report arrives.
        AppRunner.waitFor(() -> ((android.widget.ExpandableListView) photos.findViewById(
                com.velvimex.cpycloudcheck.R.id.cloud_detection_photo_belv)).getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter grid = ((android.widget.ExpandableListView) photos.findViewById(
                com.velvimex.cpycloudcheck.R.id.cloud_detection_photo_belv)).getExpandableListAdapter();
        // The report's photos come in two groups, and child (0, 0) is the list of image beans of
        // the first group.
        assertEquals(2, grid.getGroupCount());
        @SuppressWarnings("unchecked")
        List<com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> outside =
                (List<com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean>) grid.getChild(0, 0);
        // The full path is the backend's base URL followed by the photo's relative path.
        assertEquals(backend.baseUrl() + "files/archives/photo.png", outside.get(0).getFullPhotoPath());

        // delete, confirmed: the server drops it and the list reloads without it
        Thread.sleep(700);
        row(rejected, 0).findViewById(R.id.slide_id).performClick();
        confirmDelete();
        assertEquals("删除成功", awaitToast());
        // The car's number is gone from the backend's data, not only from the list.
        assertFalse(carNumbers().contains("E2001"));
        AppRunner.waitFor(() -> rows(rejected) == 1);
        assertTrue(rowTexts(rejected).contains("LFV2A21K5G3020002"));

        // the other one was deleted elsewhere meanwhile: the server says so and the row stays
        removeCars("3");
        ShadowToast.reset();
        Thread.sleep(700);
        row(rejected, 0).findViewById(R.id.slide_id).performClick();
        confirmDelete();
        assertEquals("车辆不存在或已删除", awaitToast());
        AppRunner.idle();
        // After the server's error, the row stays in the list.
        assertEquals(1, rows(rejected));
    }

    @Test
    public void searchFindsCarsByPlateAndSaysWhenNothingMatches() throws Exception {
        Activity home = openGarage();
        home.findViewById(R.id.ll_garage_research).performClick();
        // next() returns the activity the click just started.
        Activity search = AppRunner.next();
        assertEquals("com.velvimex.valuation.garage.presenter.GarageSercherActivity", search.getClass().getName());
        Fragment results = ((FragmentActivity) search).getSupportFragmentManager().findFragmentById(R.id.fl_seacher_garage_content);
        EditText query = (EditText) search.findViewById(R.id.et_title_seacher);

        // Each search is preceded by a sleep past the reload window so it is not skipped.
        Thread.sleep(700);
        query.setText("沪C");
        // An ENTER key-up on the query field runs the search.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The plate prefix matches two cars; their rows show the plate and the price.
        AppRunner.waitFor(() -> rows(results) == 2);
        List<String> shown = rowTexts(results);
        assertTrue(shown.contains("沪C30001"));
        assertTrue(shown.contains("15.6万"));

        Thread.sleep(700);
        query.setText("ZZZ");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A query that matches nothing shows the empty view with the no-results text and no rows.
        AppRunner.waitFor(() -> results.getView().findViewById(R.id.play_manager_nodate_fl).isShown());
        assertEquals("没有搜索结果", ((TextView) results.getView().findViewById(R.id.tv_nodta_desc)).getText().toString());
        assertEquals(0, rows(results));

        // an empty query is refused; the clear icon empties the field; cancel closes the search
        search.findViewById(R.id.iv_title_delete).performClick();
        assertEquals("", query.getText().toString());
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The refusal toast is read without waiting, so it is shown before the key dispatch
        // returns.
        assertEquals("搜索的內容為空", ShadowToast.getTextOfLatestToast());
        AppRunner.idle();
        search.findViewById(R.id.seacher_garage_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aNewCarStartsTheEntryTheUserPicks() throws Exception {
        Activity home = openGarage();
        // Waits for the drafts page to finish its first load, empty, before anything is tapped.
        AppRunner.waitFor(() -> page(home, 1) != null && rows(page(home, 1)) == 0);
        Thread.sleep(700);

        // licence reading on: the user picks the check mode, then the entry screen opens
        home.findViewById(R.id.tv_creat_new_valuelist).performClick();
        // The check-mode dialog appears only after the app has asked the server, so the wait is
        // for a dialog holding the option.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.profession_check_in) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.profession_check_in).performClick();
        Intent entry = started();
        assertEquals(ENTRY, entry.getComponent().getClassName());
        // With licence reading on, the full entry screen opens with vType "1" and model code 102.
        assertEquals("1", entry.getStringExtra("vType"));
        assertEquals(102, entry.getIntExtra("modelCode", 0));

        // licence reading off: the server opens a report first, and the photo entry takes its code
        garage().getAsJsonObject("ocrConfig").addProperty("ocrStatus", 0);
        // Clears the previous dialog so the wait below cannot be met by it.
        ShadowDialog.reset();
        Thread.sleep(600);
        home.findViewById(R.id.valuegarage_new_tv).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.profession_check_in) != null);
        // Before the dialog shows, the backend already holds report RC000001 for the signed-in
        // member.
        assertEquals("MB10001", backend.state.report("RC000001").get("memberCode").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.profession_check_in).performClick();
        Intent photos = started();
        assertEquals(PHOTO_ENTRY, photos.getComponent().getClassName());
        assertEquals("RC000001", photos.getStringExtra("mReportCode"));
        assertEquals("1", photos.getStringExtra("vType"));
        // A new car still gets a non-empty uu_id for its local record.
        assertFalse(photos.getStringExtra("uu_id").isEmpty());
    }

    @Test
    public void anEmptyListOffersANewCarAndAFailedLoadOffersAReload() throws Exception {
        // Without rejected cars, the rejected tab is empty from its first load.
        removeCars("3");
        Activity home = openGarage();
        Fragment rejected = openTab(home, "已驳回", 2);
        AppRunner.waitFor(() -> rejected.getView().findViewById(R.id.play_manager_nodate_fl).isShown());
        assertEquals("暂无车辆", ((TextView) rejected.getView().findViewById(R.id.tv_nodta_desc)).getText().toString());
        assertEquals("立即录车", ((TextView) rejected.getView().findViewById(R.id.noinfoview_title_tv)).getText().toString());

        // the server cannot be reached: the list says so and offers to load again
        int closedPort;
        // Binding port 0 gets a free port; the socket closes when the try block ends, so a
        // connection to that port is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The app takes its base URL from this property, so its next request goes to the closed
        // port.
        System.setProperty(Backend.BASE_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        Fragment done = openTab(home, "已完成", 4);
        // The done page may not have a view yet when the tab opens, hence the null check in the
        // wait.
        AppRunner.waitFor(() -> done.getView() != null && done.getView().findViewById(R.id.play_manager_nodate_fl).isShown());
        assertEquals("网络连接超时", ((TextView) done.getView().findViewById(R.id.tv_nodta_desc)).getText().toString());
        TextView reload = (TextView) done.getView().findViewById(R.id.noinfoview_title_tv);
        assertEquals("重新加载", reload.getText().toString());

        // The base URL is restored before the reload, which then reaches the backend and shows the
        // two done cars.
        System.setProperty(Backend.BASE_PROPERTY, backend.baseUrl());
        Thread.sleep(700);
        reload.performClick();
        AppRunner.waitFor(() -> rows(done) == 2);
        // Once the rows load, the empty view is hidden again.
        assertFalse(done.getView().findViewById(R.id.play_manager_nodate_fl).isShown());
    }
}
