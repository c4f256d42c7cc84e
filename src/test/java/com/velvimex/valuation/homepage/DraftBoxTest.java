/*
 * Signs in, writes drafts straight into the local tb_drivingLicense table, opens the draft-box
 * activity by its class name and checks its rows, the entry intent a tap starts, deletes, the
 * empty state and a failed delete. drafts() reads the table back, so deletes are checked in the
 * database as well as in the list. The second test builds the activity with an ActivityController,
 * which lets it drive a return to the box through the activity lifecycle. No backend JSON is
 * changed here, so nothing needs restoring.
 */
package com.velvimex.valuation.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.valuation.AppRunner;
import com.velvimex.valuation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The draft box: the local drafts (tb_drivingLicense), reopened in their entry screen or deleted; empty and failed. */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxTest {
    /**
     * The activity is named by a string: it is started with setClassName and, in the second test,
     * loaded with Class.forName.
     */
    private static final String DRAFT_BOX = "com.velvimex.valuation.homepage.activitys.DraftBoxActivity";
    private static final String ENTRY = "com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity";

    @Before
    public void setUp() throws Exception {
        // Called for what it sets up before each test; its result is not kept.
        AppRunner.backend();
    }

    /**
     * Every draft belongs to the signed-in member's code, so every saved draft is listed. No
     * modelCode is put.
     */
    private static void saveDraft(String uuId, String vin, String license) {
        ContentValues cv = new ContentValues();
        cv.put("uu_id", uuId);
        cv.put("memberCode", "MB10001");
        cv.put("licenseModel", "SVW7183");
        cv.put("vin", vin);
        cv.put("license", license);
        cv.put("reportCode", "RC-" + uuId);
        cv.put("createDate", "1700000000000");
        CYPDBHelper.create(AppRunner.app()).insert(cv, "tb_drivingLicense");
    }

    /**
     * Returns the uu_id of every row in tb_drivingLicense, in the order the query returns them.
     */
    private static List<String> drafts() {
        List<String> ids = new ArrayList<>();
        // Each row comes back as a map from column name to value.
        for (HashMap<String, Object> row : CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList("SELECT * FROM 'tb_drivingLicense'")) {
            ids.add((String) row.get("uu_id"));
        }
        return ids;
    }

    private static Activity openDraftBox() throws Exception {
        // Starts the box through AppRunner, which returns the activity once it is running.
        return AppRunner.start(new Intent().setClassName(AppRunner.app(), DRAFT_BOX));
    }

    private static ListView list(Activity box) {
        return (ListView) box.findViewById(R.id.lv_cloud_draftbox);
    }

    @Test
    public void theDraftBoxListsTheDraftsNewestFirstReopensAndDeletesThem() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        saveDraft("draft-1", "LSVAA4182E2000001", "京A12345");
        saveDraft("draft-2", "LSVAA4182E2000002", "京B67890");
        Activity box = openDraftBox();
        List<String> shown = AppRunner.texts(box);
        assertTrue(shown.contains("草稿箱"));
        assertTrue(shown.contains("VIN: LSVAA4182E2000002"));
        assertTrue(shown.contains("车牌号: 京B67890"));
        assertTrue(shown.contains("SVW7183"));
        // Only a prefix of the modification time is checked.
        assertTrue(shown.stream().anyMatch(text -> text.startsWith("最后修改: 2023-11-1")));
        // Both drafts carry the same createDate, yet draft-2, saved second, is expected at the
        // top.
        assertEquals(2, list(box).getCount());
        // The bottom empty-state view is hidden while the box has rows.
        assertFalse(box.findViewById(R.id.draftbox_bottom).isShown());

        // a tap on the newest reopens it in the entry screen
        list(box).getChildAt(0).findViewById(R.id.rl_draftbox_item_content).performClick();
        Intent entry = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(ENTRY, entry.getComponent().getClassName());
        assertEquals("draft-2", entry.getStringExtra("uu_id"));
        assertEquals("RC-draft-2", entry.getStringExtra("mReportCode"));
        assertEquals("4", entry.getStringExtra("vType"));
        // The draft row has no modelCode, yet the entry intent carries 102.
        assertEquals(102, entry.getIntExtra("modelCode", 0));

        // the slid-out delete removes it from the database and the list
        list(box).getChildAt(0).findViewById(R.id.slide_id).performClick();
        // The toast is read right after the click, with no wait, and the table must already have
        // lost draft-2.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, drafts().size());
        assertEquals("draft-1", drafts().get(0));
        // The list's refresh is only checked after idling.
        AppRunner.idle();
        assertEquals(1, list(box).getCount());
        assertTrue(AppRunner.texts(box).contains("VIN: LSVAA4182E2000001"));

        // the last one gone, the box says it is empty
        list(box).getChildAt(0).findViewById(R.id.slide_id).performClick();
        AppRunner.idle();
        assertEquals(0, list(box).getCount());
        assertTrue(box.findViewById(R.id.draftbox_bottom).isShown());
        assertTrue(AppRunner.texts(box).contains("暂无草稿"));
    }

    @Test
    public void anEmptyBoxSaysSoAndAFailedDeleteKeepsTheDraft() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // Built with an ActivityController rather than AppRunner.start so the test can later run
        // the lifecycle by hand.
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(DRAFT_BOX), new Intent().setClassName(AppRunner.app(), DRAFT_BOX)).setup();
        Activity box = controller.get();
        assertEquals(0, list(box).getCount());
        assertTrue(box.findViewById(R.id.draftbox_bottom).isShown());
        assertTrue(AppRunner.texts(box).contains("暂无草稿"));

        // back from an entry that saved a draft, the box shows it
        saveDraft("draft-1", "LSVAA4182E2000001", "京A12345");
        // Pausing, stopping, restarting and resuming stands for coming back from another screen,
        // and that path reloads the list: 0 rows become 1.
        controller.pause().stop().restart().start().resume();
        AppRunner.idle();
        assertEquals(1, list(box).getCount());

        // the app's data was cleared meanwhile: the delete fails, says so and keeps the row
        AppRunner.app().deleteDatabase(CYPDBHelper.DaoConfig.dbName);
        list(box).getChildAt(0).findViewById(R.id.slide_id).performClick();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        AppRunner.idle();
        // The row stays after the failed delete.
        assertEquals(1, list(box).getCount());
    }
}
