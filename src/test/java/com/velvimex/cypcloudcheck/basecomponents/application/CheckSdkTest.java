/*
 * Exercises the SDK entry points against AppRunner's test backend, with a signed-in activity as
 * the host app. The authorization screen is reached through an ARouter route given a Bundle from
 * authorization(), while CheckSDKUtils is called directly. Outcomes are read from the latest
 * toast, the application shadow's queue of started activities, the config preferences and the
 * tb_drivingLicense table. setUp copies the backend's cloudSdk block and tearDown restores it, so
 * an authorization granted in one test is gone in the next. Answers that need the backend are
 * waited for; refusals made before any request are asserted at once.
 */
package com.velvimex.cypcloudcheck.basecomponents.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudGarageCarsVauleActivity;
import com.velvimex.cypcloudcheck.checks.activity.OutAuthorizationActivity;
import com.velvimex.cypcloudcheck.checks.bean.DetectionBasicInfoBean;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

/**
 * The cloud-check SDK entry: an outside app authorized on the authorization screen or checked by CheckSDKUtils,
 * the user saved, a check or the list started, drafts queried and deleted, the camera opened with a callback; with
 * the refused authorization and the failed delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckSdkTest {
    private Backend backend;
    /**
     * A deep copy, so changes the test makes to the live block do not reach it.
     */
    private JsonObject savedSdk;
    /**
     * The activity every navigation and SDK call starts from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        savedSdk = backend.state.data.getAsJsonObject("cloudSdk").deepCopy();
        // the app that embeds the SDK
        host = AppRunner.signIn("dealer01", "cyp123456");
    }

    @After
    public void tearDown() {
        // Replaces the whole block with the saved copy, dropping any shop an authorization added.
        backend.state.data.add("cloudSdk", savedSdk);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private; this is where the SDK stores the user it works as.
        return AppRunner.app().getSharedPreferences("config", 0);
    }

    private static Intent awaitStarted() throws Exception {
        // Waits until a start is queued, then takes it off the queue, so a second call waits for a
        // new start.
        AppRunner.waitFor(() -> shadowOf(AppRunner.app()).peekNextStartedActivity() != null);
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    private static Bundle authorization(String shop, String appKey, String secretKey, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("ShopMemberCode", shop);
        bundle.putString("Appkey", appKey);
        bundle.putString("SecretKey", secretKey);
        bundle.putString("Mobile", mobile);
        // pagetype 2 leads to the garage list, as the first test shows; the order test overrides
        // it with 1.
        bundle.putInt("pagetype", 2);
        return bundle;
    }

    private static ArrayList<HashMap<String, Object>> drafts() {
        // Every draft row, oldest first by _id.
        return CYPDBHelper.create(AppRunner.app()).queryBySqlReturnArrayList("SELECT * FROM 'tb_drivingLicense' ORDER BY _id");
    }

    @Test
    public void anOutsideAppIsAuthorizedOnTheAuthorizationScreenAndOpensTheGarage() throws Exception {
        // a wrong secret is refused and the screen stays
        ARouter.getInstance().build("/cloudcheck/authorization")
                .with(authorization("SP20003", "partner-app-02", "wrong", "13800000006")).navigation(host);
        // The screen opens even with a wrong secret; the key and secret are checked only when done
        // is pressed.
        Activity refused = AppRunner.next();
        assertTrue(refused instanceof OutAuthorizationActivity);
        refused.findViewById(R.id.doneBtn).performClick();
        // The toast follows the backend's answer, so it is waited for; afterwards no start is
        // queued and the screen stays open until cancel.
        AppRunner.waitFor(() -> "应用标识或密钥错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());
        assertFalse(refused.isFinishing());
        refused.findViewById(R.id.cancelBtn).performClick();
        assertTrue(refused.isFinishing());

        ARouter.getInstance().build("/cloudcheck/authorization")
                .with(authorization("SP20003", "partner-app-02", "pa02-secret", "13800000006")).navigation(host);
        Activity screen = AppRunner.next();
        assertTrue(AppRunner.texts(screen).containsAll(Arrays.asList("有保障的二手测检测服务", "取消", "授权")));
        screen.findViewById(R.id.doneBtn).performClick();
        // Done with the matching secret opens the garage list as type 1 and shows the success
        // toast.
        Activity garage = AppRunner.awaitNext();
        assertTrue(garage instanceof CloudGarageCarsVauleActivity);
        assertEquals(1, garage.getIntent().getIntExtra("type", 0));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // the shop's user is the one the SDK works as, and the shop has authorized the app
        assertEquals("10006", prefs().getString("uid", ""));
        assertEquals("MB10006", prefs().getString("mbCode", ""));
        assertEquals("SP20003", prefs().getString("SpMbCode", ""));
        assertEquals("dealer06", prefs().getString("uname", ""));
        assertEquals("West Gate Store", prefs().getString("StoreName", ""));
        // Each config field now holds the shop's user rather than the signed-in one.
        assertEquals(303, prefs().getInt("ShopId", 0));
        // Index 1 is the app being authorized; its shops now include this shop.
        assertTrue(backend.state.data.getAsJsonObject("cloudSdk").getAsJsonArray("apps").get(1).getAsJsonObject()
                .getAsJsonArray("shops").toString().contains("SP20003"));
    }

    @Test
    public void theAuthorizationScreenStartsTheCheckOfTheOrderItWasGiven() throws Exception {
        Bundle bundle = authorization("SP20003", "partner-app-02", "pa02-secret", "13800000006");
        // pagetype 1 with an order number leads to a check instead of the list.
        bundle.putInt("pagetype", 1);
        bundle.putString("ordernumber", "ORD-8001");
        ARouter.getInstance().build("/cloudcheck/authorization").with(bundle).navigation(host);
        AppRunner.next().findViewById(R.id.doneBtn).performClick();

        // the check opens on a draft made for that order
        Intent check = awaitStarted();
        assertEquals(CloudDetectionEntryActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("ORD-8001", check.getStringExtra("reservationsCode"));
        // Exactly one draft was made, and it carries the order number.
        assertEquals(1, drafts().size());
        assertEquals("ORD-8001", drafts().get(0).get("ordernumber"));
    }

    @Test
    public void theSdkChecksTheOutsideAppBeforeItOpensTheListOrACheck() throws Exception {
        // what the SDK refuses before asking
        CheckSDKUtils.startCloudList(host, "SP20001", "", "pa01-secret", "13800000001", "10001");
        // Both refusals are already the latest toast when the call returns, with no wait, so no
        // request was made.
        assertEquals("App唯一标识不能为空！", ShadowToast.getTextOfLatestToast());
        CheckSDKUtils.startCloudList(host, "SP20001", "partner-app-01", "pa01-secret", "13800000001", "");
        assertEquals("用户ID不能为空！", ShadowToast.getTextOfLatestToast());

        // an app the shop has not authorized
        CheckSDKUtils.startCloudList(host, "SP20001", "partner-app-02", "pa02-secret", "13800000001", "10001");
        // The shop has not authorized this app, so the backend refuses; the toast is awaited and
        // nothing is started.
        AppRunner.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        // the shop's app: the list opens as the shop's user
        CheckSDKUtils.startCloudList(host, "SP20001", "partner-app-01", "pa01-secret", "13800000005", "10005");
        Activity garage = AppRunner.awaitNext();
        assertTrue(garage instanceof CloudGarageCarsVauleActivity);
        // config now holds the member code and name of the user whose ID was passed.
        assertEquals("MB10005", prefs().getString("mbCode", ""));
        assertEquals("checker05", prefs().getString("uname", ""));

        // a new check, and a check for an order: the order's draft is made once and reopened
        CheckSDKUtils.startCloudCheck(host, "SP20001", "partner-app-01", "pa01-secret", "13800000005", "10005", "");
        Intent check = awaitStarted();
        assertEquals(CloudDetectionEntryActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("1", check.getStringExtra("vType"));
        assertEquals(102, check.getIntExtra("modelCode", 0));
        CheckSDKUtils.startCloudCheck(host, "SP20001", "partner-app-01", "pa01-secret", "13800000005", "10005", "ORD-7001");
        Intent order = awaitStarted();
        // With an order, a draft is made under the user's member code and its uu_id is passed to
        // the check.
        assertEquals(1, drafts().size());
        HashMap<String, Object> draft = drafts().get(0);
        assertEquals("ORD-7001", draft.get("ordernumber"));
        assertEquals("MB10005", draft.get("membercode"));
        assertEquals(draft.get("uu_id"), order.getStringExtra("uu_id"));
        assertEquals("ORD-7001", order.getStringExtra("reservationsCode"));
        // The same order again reuses that draft: same uu_id, still one row.
        CheckSDKUtils.startCloudCheck(host, "SP20001", "partner-app-01", "pa01-secret", "13800000005", "10005", "ORD-7001");
        assertEquals(draft.get("uu_id"), awaitStarted().getStringExtra("uu_id"));
        assertEquals(1, drafts().size());
    }

    @Test
    public void theSdkSavesTheUserAndItsCheckThenQueriesAndDeletesDrafts() throws Exception {
        CheckSDKUtils.saveCheckUserInfo("10005", "MB10005", "checker05", "13800000005", "SP20001");
        // The user lands both in the in-memory login bean and in config.
        assertEquals("MB10005", CypGlobalBaseInfo.getLoginUserDataBean().getMbCode());
        assertEquals("SP20001", prefs().getString("SpMbCode", ""));

        DetectionBasicInfoBean basic = new DetectionBasicInfoBean();
        basic.setVin("LSVAA4182E2000001");
        basic.setLicense("京A12345");
        basic.setLicenseModel("SVW7183");
        basic.setCreateDate("1700000000000");
        CheckSDKUtils.saveCheckBasicInfo(host, "10005", "MB10005", "checker05", "13800000005", "SP20001", basic, "1", "");
        // An empty vehicle ID is refused with a toast before anything is stored.
        assertEquals("车辆唯一标识不能为空！", ShadowToast.getTextOfLatestToast());
        CheckSDKUtils.saveCheckBasicInfo(host, "10005", "MB10005", "checker05", "13800000005", "SP20001", basic, "1", "CAR-1");
        Intent check = awaitStarted();
        assertEquals(CloudDetectionEntryActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("CAR-1", check.getStringExtra("uu_id"));
        // The 1 passed in shows up both as detectionFlag here and as issimplereport in the draft.
        assertEquals("1", check.getStringExtra("detectionFlag"));
        HashMap<String, Object> draft = drafts().get(0);
        assertEquals("CAR-1", draft.get("uu_id"));
        assertEquals("LSVAA4182E2000001", draft.get("vin"));
        assertEquals("1", draft.get("issimplereport"));

        // the outside app reads its shop user's drafts, then deletes one
        List<ArrayList<HashMap<String, Object>>> found = new ArrayList<>();
        CheckSDKUtils.queryDraftListData(host, "SP20001", "partner-app-01", "pa01-secret", "13800000005", "10005",
                new InterfaceManage.ICallBackQueryDraftData() {
                    @Override
                    public void onSuccessQueryDraftData(ArrayList<HashMap<String, Object>> draftList) {
                        found.add(draftList);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Any failure becomes an AssertionError rather than passing unnoticed.
                        throw new AssertionError(msg);
                    }
                });
        // The query answers asynchronously; one answer is expected, holding the single draft saved
        // above.
        AppRunner.waitFor(() -> found.size() == 1);
        assertEquals(1, found.get(0).size());
        assertEquals("CAR-1", found.get(0).get(0).get("uu_id"));

        List<String> results = new ArrayList<>();
        InterfaceManage.ICallBackResult result = new InterfaceManage.ICallBackResult() {
            @Override
            public void onCallBackResultSuccess(Object message) {
                results.add("ok " + message);
            }

            @Override
            public void onCallBackResultFailure(String msg) {
                results.add("failed " + msg);
            }
        };
        CheckSDKUtils.deleteDraftData(host, "CAR-1", result);
        // Asserted straight after the call, so the delete reports through the callback before
        // returning.
        assertEquals(Arrays.asList("ok 草稿删除成功"), results);
        assertEquals(0, drafts().size());

        // without its database nothing is deleted
        ContentValues cv = new ContentValues();
        cv.put("uu_id", "CAR-2");
        CYPDBHelper.create(AppRunner.app()).insert(cv, "tb_drivingLicense");
        // The row is inserted and the whole database file is then removed, so the delete that
        // follows reports failure as the second result.
        assertTrue(AppRunner.app().deleteDatabase(CYPDBHelper.DaoConfig.dbName));
        CheckSDKUtils.deleteDraftData(host, "CAR-2", result);
        assertEquals("failed 草稿删除失败", results.get(1));
    }

    @Test
    public void theCameraOpensWithTheShotListAndKeepsTheCallback() throws Exception {
        CameraBean front = new CameraBean();
        front.setPhotoOnlyCode("P01");
        front.setPhotoDesc("左前45度");
        CameraBean back = new CameraBean();
        back.setPhotoOnlyCode("P02");
        // Implements nothing; it is only compared by identity below.
        InterfaceManage.ICallBackCameraPhotoList callback = new InterfaceManage.ICallBackCameraPhotoList() {
        };

        // every shot needs its description
        CheckSDKUtils.openCheckCamera(host, Arrays.asList(front, back), 0, 1, callback);
        // The back shot has no description, so the whole call is refused; the toast ends with the
        // value as passed.
        assertEquals("照片描述不能为空传值为：null", ShadowToast.getTextOfLatestToast());
        CheckSDKUtils.openCheckCamera(host, Arrays.asList(front), 0, 3, callback);
        // A shooting type of 3 is refused with a toast naming it.
        assertEquals("未检测到相机拍摄类型,传值为：3", ShadowToast.getTextOfLatestToast());

        back.setPhotoDesc("正后方");
        CheckSDKUtils.openCheckCamera(host, Arrays.asList(front, back), 1, 1, callback);
        Intent camera = awaitStarted();
        assertEquals(CameraImplActivity.class.getName(), camera.getComponent().getClassName());
        // Type 1 maps to camera flag 31001 and type 2 to 31002; the position and the full shot
        // list travel as extras.
        assertEquals(31001, camera.getIntExtra("mCameraFlag", 0));
        assertEquals(1, camera.getIntExtra("mPhotoPosition", -1));
        assertEquals(2, ((List<?>) camera.getSerializableExtra("mCameraBeanLists")).size());
        // The callback stays with CheckSDKUtils instead of going in the Intent, and comes back as
        // the same instance.
        assertSame(callback, CheckSDKUtils.getCameraCallBack());

        // the repair-trace camera gets an "add" shot at the end
        CheckSDKUtils.openCheckCamera(host, Arrays.asList(front), 0, 2, callback);
        Intent defects = awaitStarted();
        assertEquals(31002, defects.getIntExtra("mCameraFlag", 0));
        List<?> shots = (List<?>) defects.getSerializableExtra("mCameraBeanLists");
        // The added shot comes after every shot that was passed in.
        assertEquals("CAMERA_ADD_ICON", ((CameraBean) shots.get(shots.size() - 1)).getPhotoOnlyCode());
    }
}
