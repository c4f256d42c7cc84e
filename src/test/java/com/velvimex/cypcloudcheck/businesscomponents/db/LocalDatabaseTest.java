/*
 * Exercises the app's local SQLite store through a Robolectric-created content provider and
 * CYPDBHelper. Each test first sets the provider up, which builds the schema, and only then opens
 * a helper on the same application context. The tests check four things: which tables exist, that
 * a database version bump rebuilds them, that drafts round-trip in the shape the draft list reads,
 * and that the signed-in user is stored under id 1. Query results come back as maps keyed by
 * lower-cased column names with text values, which the assertions rely on.
 */
package com.velvimex.cypcloudcheck.businesscomponents.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.velvimex.cypcloudcheck.basecomponents.application.CYPHContentProvider;
import com.velvimex.valuation.basecomponents.utils.UserInfoManager;
import com.velvimex.valuation.login.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** CYPHContentProvider builds the tables from assets/db.sql; drafts and the signed-in user go through CYPDBHelper. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * Shared by every helper in a test, so all of them open the one database file the provider
     * built.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Lists the names of the database's user tables from sqlite_master, in whatever order SQLite
     * returns them.
     */
    private ArrayList<String> tables(CYPDBHelper dbHelper) {
        ArrayList<String> names = new ArrayList<>();
        // The query helper hands each row back as a map, and the cast holds because the name
        // column is returned as text.
        for (HashMap<String, Object> row : dbHelper.queryBySqlReturnArrayList("SELECT name FROM sqlite_master WHERE type = 'table'")) {
            names.add((String) row.get("name"));
        }
        return names;
    }

    /**
     * Inserts one driving-licence draft keyed by uuId; the other columns are fixed, so two drafts
     * differ only in uu_id and _id.
     */
    private long saveDraft(CYPDBHelper dbHelper, String uuId) {
        ContentValues cv = new ContentValues();
        cv.put("uu_id", uuId);
        cv.put("memberCode", "M001");
        cv.put("licenseModel", "SVW7183");
        cv.put("vin", "LSVAA4182E2000001");
        cv.put("license", "京A12345");
        cv.put("reportCode", "");
        cv.put("createDate", 1700000000000L);
        // The test that checks this result expects a positive value for a successful insert.
        return dbHelper.insert(cv, "tb_drivingLicense");
    }

    @Test
    public void providerBuildsTablesOnFirstUse() {
        // Creating the provider is what runs the schema script; without this step, the helper's
        // tables are not there.
        Robolectric.setupContentProvider(CYPHContentProvider.class);
        ArrayList<String> names = tables(CYPDBHelper.create(context));
        // The eleven tables the schema is expected to create; the message of each failing
        // assertion names the missing table.
        for (String table : new String[]{"tb_user", "tb_config", "tb_user_right", "tb_city", "fileDownloading",
                "tb_drivingLicense", "tb_drivingLicensePhoto", "tb_remarksInfo", "tb_filmInfo",
                "tb_cloud_detection_config", "tb_check_photo_config"}) {
            assertTrue(table, names.contains(table));
        }
    }

    @Test
    public void providerRebuildsTablesOnVersionChange() {
        Robolectric.setupContentProvider(CYPHContentProvider.class);
        CYPDBHelper dbHelper = CYPDBHelper.create(context);
        // Puts a row in place so the rebuild can be seen to drop existing data.
        assertTrue(saveDraft(dbHelper, "draft-1") > 0);

        int version = CYPDBHelper.DaoConfig.dbVersion;
        // Bumping the static version before the provider is created again makes it treat the
        // database as outdated.
        CYPDBHelper.DaoConfig.dbVersion = version + 1;
        try {
            Robolectric.setupContentProvider(CYPHContentProvider.class);
            // SQLite reports user_version as a number, and the helper turns it into text, so it is
            // compared with the string form; with version 3 this would be "4".
            assertEquals(String.valueOf(version + 1), dbHelper.queryBySqlReturnArrayList("PRAGMA user_version").get(0).get("user_version"));
            // Zero rows means the rebuild dropped and recreated the draft table instead of keeping
            // the row saved above.
            assertEquals(0, dbHelper.queryBySqlReturnArrayList("SELECT * FROM 'tb_drivingLicense'").size());
            assertTrue(tables(dbHelper).contains("tb_remarksInfo"));
        } finally {
            // Puts the static back so tests that run later in the same JVM see the real version.
            CYPDBHelper.DaoConfig.dbVersion = version;
        }
    }

    @Test
    public void draftIsReadBackAndDeletedLikeTheDraftList() throws Exception {
        Robolectric.setupContentProvider(CYPHContentProvider.class);
        CYPDBHelper dbHelper = CYPDBHelper.create(context);
        // draft-2 is inserted second and so gets the higher _id, which puts it first under the
        // descending order below.
        saveDraft(dbHelper, "draft-1");
        saveDraft(dbHelper, "draft-2");

        // DraftListAdapter's reload: newest first, lower-case column keys, values as text
        String sql = "SELECT  * FROM 'tb_drivingLicense'ORDER BY _id DESC LIMIT 10";
        ArrayList<HashMap<String, Object>> drafts = dbHelper.queryBySqlReturnArrayList(sql);
        assertEquals(2, drafts.size());
        assertEquals("draft-2", drafts.get(0).get("uu_id"));
        // Column keys come back lower-cased, so licenseModel is read as licensemodel.
        assertEquals("SVW7183", drafts.get(0).get("licensemodel"));
        assertEquals("京A12345", drafts.get(0).get("license"));
        // The long timestamp comes back as its decimal text, not as a Long.
        assertEquals("1700000000000", drafts.get(0).get("createdate"));

        HashMap<String, String> primaryKey = new HashMap<>();
        primaryKey.put("key", "uu_id");
        primaryKey.put("keyValue", "draft-2");
        // The delete takes the column name under "key" and its value under "keyValue", and removes
        // the draft-2 row.
        dbHelper.delete(primaryKey, "tb_drivingLicense");

        drafts = dbHelper.queryBySqlReturnArrayList(sql);
        assertEquals(1, drafts.size());
        assertEquals("draft-1", drafts.get(0).get("uu_id"));
    }

    @Test
    public void theUserIsStoredAndReadBackLikeTheUserManager() {
        Robolectric.setupContentProvider(CYPHContentProvider.class);
        CYPDBHelper dbHelper = CYPDBHelper.create(context);
        // UserInfoManager.save: the user from the sign-in's answer, always id 1
        UserInfo user = new UserInfo();
        // The helper's lookup below uses id 1 to find this same row.
        user.setId(1);
        user.setOnlineId("S-20240001");
        user.setUserMemberCode("MB10001");
        assertTrue(dbHelper.saveBindId(user));

        // Reads the row back into a new UserInfo, which shows that saveBindId wrote onlineId and
        // the member code.
        UserInfo stored = dbHelper.findById(1, UserInfo.class);
        assertEquals("S-20240001", stored.getOnlineId());
        assertEquals("MB10001", stored.getUserMemberCode());

        // the user manager stores a sign-in's answer, and says so when it cannot
        UserInfoManager manager = UserInfoManager.getInstance(context);
        // A sign-in answer with config, citys and userRight is accepted and overwrites the id-1
        // user with onlineId S-1.
        assertTrue(manager.doLogin("{\"onlineId\":\"S-1\",\"config\":{},\"citys\":[],\"userRight\":[]}"));
        assertEquals("S-1", dbHelper.findById(1, UserInfo.class).getOnlineId());
        // Leaving out citys and userRight makes doLogin return false, and text that is not JSON
        // does the same.
        assertFalse(manager.doLogin("{\"onlineId\":\"S-2\",\"config\":{}}"));
        assertFalse(manager.doLogin("not json"));
    }
}
