/*
 * Drives two web-bridge pages opened by route path and checks how each answers calls coming from
 * its web content. Every test opens its page through open, which routes the bundle, takes the
 * started activity from AppRunner.next and waits on WebBridgeTest.pageLoaded before any assertion
 * runs. scanAnswersThePage is shared by both pages: it sends an appCommFun message of type sm,
 * catches the camera activity started for a result, feeds back a recognition result and reads the
 * reply the bridge pushed into the web view. The tests then check toolbar actions, sharing and
 * closing through the closeCwz command.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bridge pages with the plate scan: CommonBridgeActivity (/commonWeb/CommBridge) and CYPCarinfoSeeActivity
 * (/service/4s_repairs_search).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonBridgeTest {

    @Before
    public void setUp() throws Exception {
        // The returned backend is not used in this class, so the call is made only for its side
        // effects before each test.
        AppRunner.backend();
    }

    /**
     * Routes to path with bundle, takes the activity that routing started, and hands its web view
     * to WebBridgeTest.pageLoaded before returning, so callers always work on a page that has
     * passed that wait.
     */
    private static Activity open(String path, Bundle bundle) throws Exception {
        IntentUtil.aRouterIntent(AppRunner.app(), path, bundle);
        Activity page = AppRunner.next();
        WebBridgeTest.pageLoaded(web(page));
        return page;
    }

    private static BridgeWebView web(Activity page) {
        // Both pages must host a BridgeWebView under this id; a view of another type fails the
        // cast with ClassCastException.
        return (BridgeWebView) page.findViewById(R.id.JsBridgeWebView);
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.base_toolbar_title_tv)).getText().toString();
    }

    /** The page asks for a plate scan; the recognised plate goes back to the page's callback. */
    private static void scanAnswersThePage(Activity page) throws Exception {
        BridgeWebView web = web(page);
        // The message data is the JSON object with type sm, and cb_scan is the callback id the
        // reply must carry; the page answers by starting the camera for a result, not by replying
        // at once.
        WebBridgeTest.pageCalls(web, "appCommFun", new JSONObject().put("type", "sm").toString(), "cb_scan");
        // Taking the next started-for-result intent consumes it, so a later scan in the same test
        // sees only its own request.
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The request code and the nMainId extra are pinned to exact values, and receiveResult
        // below matches the result back to the page's request through this intent.
        assertEquals(10075, scan.requestCode);
        assertEquals(6, scan.intent.getIntExtra("nMainId", 0));
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("recogResult", "LSVAB4187E2123456").putExtra("numPlate", "京A12345").putExtra("engineNum", "E1234"));
        // The three camera extras recogResult, numPlate and engineNum must come back renamed as
        // recogNo, plateNo and engineNo.
        JSONObject answer = WebBridgeTest.lastToPage(web);
        assertEquals("cb_scan", answer.getString("responseId"));
        // responseData arrives as a JSON string inside the message, so it is parsed a second time.
        JSONObject result = new JSONObject(answer.getString("responseData"));
        assertEquals("LSVAB4187E2123456", result.getString("recogNo"));
        assertEquals("京A12345", result.getString("plateNo"));
        assertEquals("E1234", result.getString("engineNo"));
    }

    @Test
    public void theCommonPageScansAPlateForThePageAndClosesOnItsWord() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", "http://app.example/illegal/query");
        bundle.putString("webTitle", "违章查询");
        bundle.putString("rightTitle", "维保记录");
        // webUrl is loaded into the web view, webTitle becomes the toolbar title and rightTitle
        // gives the right-hand text action clicked below.
        Activity page = open("/commonWeb/CommBridge", bundle);
        assertEquals("违章查询", title(page));
        assertEquals("http://app.example/illegal/query", shadowOf(web(page)).getLastLoadedUrl());
        scanAnswersThePage(page);

        page.findViewById(R.id.base_toolbar_right_tv).performClick();
        AppRunner.idle();
        // The maintenance history start is read from the application's shadow, not the page's, so
        // it is expected to go through the application context.
        assertEquals("com.velvimex.valuation.servicehall.mvpactivity.MaintenanceHistoryActivity",
                shadowOf(AppRunner.app()).getNextStartedActivity().getComponent().getClassName());

        // a scan cancelled without an answer sends nothing; a message without a type changes nothing
        WebBridgeTest.pageCalls(web(page), "appCommFun", new JSONObject().put("type", "sm").toString(), "cb_2");
        // A null data intent with RESULT_CANCELED is the cancelled case; no answer for cb_2 is
        // expected.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        WebBridgeTest.pageCalls(web(page), "appCommFun", "{}", null);
        // The last evaluated script still being the bridge's _fetchQueue call shows that neither
        // the cancelled scan nor the typeless message pushed a reply into the page.
        assertTrue(shadowOf(web(page)).getLastEvaluatedJavascript().contains("_fetchQueue"));
        assertFalse(page.isFinishing());

        // closeCwz with null data is what finishes the page.
        WebBridgeTest.appCommFun(web(page), "closeCwz", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aReportPageIsSharedFromItsShareIcon() throws Exception {
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // The service is cleared first because it may already hold posts recorded earlier; an
        // empty list after the click then refers to this test alone.
        service.posts.clear();
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", "http://app.example/carReport/home?id=9");
        bundle.putString("webTitle", "检测报告");
        bundle.putString("carTitle", "宝马 X1");
        bundle.putString("carContent", "2019 款 2.0T");
        bundle.putString("imageUrl", "http://app.example/9.jpg");
        Activity page = open("/commonWeb/CommBridge", bundle);
        // With a carReport URL and the car fields set, the right-hand icon is expected to be
        // visible before it is clicked.
        assertTrue(page.findViewById(R.id.base_toolbar_right_iv).isShown());
        page.findViewById(R.id.base_toolbar_right_iv).performClick();
        AppRunner.idle();
        // The icon opens a share dialog, and the circle entry inside the latest dialog is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.car_detail_share_circle_llyt).performClick();
        AppRunner.idle();
        // WeChat is not installed: nothing is shared
        assertTrue(service.posts.isEmpty());
    }

    @Test
    public void the4sReportPageOpensTheReportForTheSignedInUser() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // The session id that signing in saved under ssionId is read back to build the expected
        // token.
        String session = AppRunner.app().getSharedPreferences("config", 0).getString("ssionId", "");
        Bundle bundle = new Bundle();
        bundle.putString("webTitle", "4S 维保查询");
        // No webUrl is given: this page builds its own URL from the signed-in account.
        Activity page = open("/service/4s_repairs_search", bundle);
        assertEquals("4S 维保查询", title(page));
        String url = shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(url.startsWith("https://car-report-data.example/carReport/home?"));
        // userNo comes from the account; the URL itself is the failure message when it does not
        // match.
        assertTrue(url, url.contains("userNo=MB10001&"));
        // The token must be the last parameter and equal the saved session.
        assertTrue(url.endsWith("&token=" + session));
        scanAnswersThePage(page);
        WebBridgeTest.appCommFun(web(page), "closeCwz", null);
        assertTrue(page.isFinishing());
    }
}
