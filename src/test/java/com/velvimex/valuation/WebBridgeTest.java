/*
 * Exercises the app's JS-bridge web pages under Robolectric, where no page really loads, so the
 * helpers act as the page side. pageLoaded fires onPageFinished on the view's own client.
 * pageCalls delivers one message through the two bridge URLs the client intercepts, and appCommFun
 * wraps it for the appCommFun handler with a type and data. lastToPage parses the last script the
 * app evaluated back into the message it sent. The tests then check the effects: the "config" and
 * "js" shared preferences, the activities started next, dialogs, EventBus events and the answers
 * given to a page's file chooser.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.common.EvaluateEvent;
import com.velvimex.valuation.common.activitys.OpenPlatformTabActivity;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.jsbridgewv.activity.JsBridgeReportActivity;
import com.velvimex.valuation.jsbridgewv.activity.OnlineShopActivity;
import com.velvimex.valuation.jsbridgewv.dialog.PicDialog;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.publicbusiness.BaseWebViewActivity;
import com.ypy.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Web pages with the JS bridge. Robolectric's WebView loads no page, so each test plays the page: it finishes
 * loading, queues messages for the app's handlers and reads what the app answers through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.backend();
    }

    /** The page has loaded (the bridge script goes in and the app's waiting messages go out). */
    static void pageLoaded(BridgeWebView web) {
        // Uses the view's own WebViewClient and the URL it last loaded, as a real page finishing
        // would.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** The page calls WebViewJavascriptBridge.callHandler(handler, data, callback) as the bridge script does. */
    static void pageCalls(BridgeWebView web, String handler, String data, String callbackId) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The first URL the bridge script sends to signal queued messages; true means the client
        // took it over instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data);
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        // The queue is a JSON array of one message whose data is itself JSON text; it is
        // URI-encoded into the _fetchQueue return URL.
        String queue = new JSONArray().put(message).toString();
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queue)));
        // Lets the handler's main-thread work finish before the caller checks its effects.
        AppRunner.idle();
    }

    static void appCommFun(BridgeWebView web, String type, Object data) throws Exception {
        // Passes no callbackId, so the app sends no answer and only side effects can be checked.
        pageCalls(web, "appCommFun", new JSONObject().put("type", type).put("data", data).toString(), null);
    }

    /** The message the app last handed to the page's bridge. */
    static JSONObject lastToPage(BridgeWebView web) throws Exception {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // Takes the text between the first '(' and the last ')', the single quoted argument of the
        // bridge call. Wrapping it in [ ] and reading element 0 unquotes it, and that string is
        // parsed as the message, with fields such as responseId and responseData.
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
    }

    static BridgeWebView transferPage(Activity activity) {
        return (BridgeWebView) activity.findViewById(R.id.easy_transfer_js_bridge_wv);
    }

    /** Opens the route /webview/cypwv on the url, as the app's links do, and lets the page load. */
    static Activity openTransferPage(String url) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Starts the route as the app's own links do; AppRunner.next() then takes the activity it
        // started.
        IntentUtil.aRouterIntent(AppRunner.app(), "/webview/cypwv", bundle);
        Activity page = AppRunner.next();
        assertTrue(page instanceof EasyTransferActivity);
        // Finishing the load lets the bridge script in before any test message is sent.
        pageLoaded(transferPage(page));
        return page;
    }

    private static String prefs(String key) {
        // Mode 0 is MODE_PRIVATE; a missing key reads as "", which is what the sign-out checks
        // compare against.
        return AppRunner.app().getSharedPreferences("config", 0).getString(key, "");
    }

    @Test
    public void theModifyPasswordPageKeepsItsValuesAndSignsOutAfterTheChange() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // Signing in stores uid 10001 in the "config" file that the later sign-out is expected to
        // clear.
        assertEquals("10001", prefs("uid"));
        // Tab index 3 holds the person-centre layout whose forget-password row opens the modify
        // page.
        Activity home = AppRunner.start(new Intent(AppRunner.app(), OpenPlatformTabActivity.class).putExtra("tabindex", 3));
        home.findViewById(R.id.person_center_forget_password_layout).performClick();
        Activity page = AppRunner.awaitNext();
        assertTrue(page instanceof EasyTransferActivity);
        BridgeWebView web = transferPage(page);
        assertEquals("http://openpass.vendor.example/modify?VisitType=1", shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);

        appCommFun(web, "save", new JSONObject().put("key", "step").put("value", "verify-sms"));
        // save writes to the separate "js" preferences file, not to "config".
        assertEquals("verify-sms", AppRunner.app().getSharedPreferences("js", 0).getString("step", null));
        // get carries a callbackId, so the app answers; the answer's responseId must echo cb_7,
        // and responseData is the value stored by save.
        pageCalls(web, "appCommFun", new JSONObject().put("type", "get")
                .put("data", new JSONObject().put("key", "step")).toString(), "cb_7");
        JSONObject answer = lastToPage(web);
        assertEquals("cb_7", answer.getString("responseId"));
        assertEquals("verify-sms", answer.getString("responseData"));

        // Saving key "state" ends the session: uid and ssionId become empty and the login page is
        // started.
        appCommFun(web, "save", new JSONObject().put("key", "state").put("value", "{\"pwd\":\"changed\"}"));
        assertEquals("", prefs("uid"));
        assertEquals("", prefs("ssionId"));
        assertTrue(AppRunner.next() instanceof LoginActivity);
    }

    public static class EvaluateEvents {
        /**
         * Every EvaluateEvent posted while the instance is registered, in order.
         */
        final List<EvaluateEvent> seen = new ArrayList<>();

        public void onEvent(EvaluateEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void eachMessageTypeOfThePageIsCarriedOut() throws Exception {
        Activity page = openTransferPage("http://app.example/trade");
        BridgeWebView web = transferPage(page);

        // login: the page's user is kept as the app's signed-in user
        appCommFun(web, "login", new JSONObject().put("uid", "20001").put("mbCode", "MB20001").put("ssionId", "s-h5")
                .put("ShopId", 7).put("uname", "h5user").put("UMobile", "13900000002").put("StoreName", "West Store"));
        // login copies the page's fields into "config"; ShopId is stored as an int, so it is read
        // with getInt.
        assertEquals("20001", prefs("uid"));
        assertEquals("s-h5", prefs("ssionId"));
        assertEquals("West Store", prefs("StoreName"));
        assertEquals(7, AppRunner.app().getSharedPreferences("config", 0).getInt("ShopId", 0));

        // refresh: pull-to-refresh follows the page
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.fragment_js_swipe_refresh_layout);
        // isNeed false disables pull-to-refresh, and true enables it again.
        appCommFun(web, "refresh", new JSONObject().put("isNeed", false));
        assertFalse(refresh.isEnabled());
        appCommFun(web, "refresh", new JSONObject().put("isNeed", true));
        assertTrue(refresh.isEnabled());

        // phone: the call dialog with the number
        appCommFun(web, "phone", new JSONObject().put("number", "4000123456"));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertEquals("4000123456", ((TextView) call.findViewById(R.id.call_dialog_tv_message)).getText().toString());
        call.dismiss();

        // gobackapp to the detail: the car detail is told to reload
        EvaluateEvents events = new EvaluateEvents();
        EventBus.getDefault().register(events);
        try {
            appCommFun(web, "gobackapp", "detail");
            appCommFun(web, "gobackapp", "home");
            // Exactly one EvaluateEvent arrives across the two gobackapp calls.
            assertEquals(1, events.seen.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }

        // save with the user's mobile: the modify page opens for that number
        appCommFun(web, "save", new JSONObject().put("key", "user").put("value", "{\"UMobile\":\"13900000002\"}"));
        // Saving key "user" with a value holding UMobile starts another EasyTransferActivity whose
        // URL carries that number as Mobile.
        Activity modify = AppRunner.next();
        assertTrue(modify instanceof EasyTransferActivity);
        assertEquals("http://openpass.example/modify?Mobile=13900000002", shadowOf(transferPage(modify)).getLastLoadedUrl());

        // report: the report page opens on the page's address and takes the title the page gives
        appCommFun(web, "report", new JSONObject().put("url", "http://app.example/report?car=5"));
        Activity report = AppRunner.next();
        assertTrue(report instanceof JsBridgeReportActivity);
        WebView reportWeb = (WebView) report.findViewById(R.id.easy_transfer_js_bridge_report_wv);
        assertEquals("http://app.example/report?car=5", shadowOf(reportWeb).getLastLoadedUrl());
        // No page loads, so the title is delivered by hand through the report view's chrome
        // client.
        shadowOf(reportWeb).getWebChromeClient().onReceivedTitle(reportWeb, "举报车源");
        assertEquals("举报车源", ((TextView) report.findViewById(R.id.tv_title)).getText().toString());
        report.findViewById(R.id.ll_back).performClick();
        assertTrue(report.isFinishing());

        // exit: back to the trading site's sign-in page
        appCommFun(web, "exit", null);
        // exit reloads the same view rather than starting an activity, at the sign-in address on
        // the opening page's host.
        assertEquals("http://app.example/user/login", shadowOf(web).getLastLoadedUrl());

        // a message the app cannot read, or of a type it does not know, changes nothing
        pageCalls(web, "appCommFun", "not json", null);
        appCommFun(web, "unknown", new JSONObject().put("key", "uid"));
        pageCalls(web, "appCommFun", new JSONObject().put("data", "no type").toString(), null);
        // uid still holds the value from login, no activity was started and the page is still
        // open.
        assertEquals("20001", prefs("uid"));
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    static ValueCallback<Uri[]> chooser(List<Object> answers) {
        // Records value[0], or "nothing" when the app passes null; the tests count on exactly one
        // answer per request.
        return value -> answers.add(value == null ? "nothing" : value[0]);
    }

    static void pick(PicDialog dialog, int position) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        // A RecyclerView creates no child views until it is measured and laid out; 1080 by 405
        // leaves room for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 405);
        assertEquals(3, list.getChildCount());
        assertEquals("拍照上传", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("相册选择", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("取消", ((TextView) list.getChildAt(2)).getText().toString());
        // Positions 0, 1 and 2 are camera, gallery and cancel, as asserted above.
        list.getChildAt(position).performClick();
    }

    @Test
    public void aPictureForThePageComesFromTheCameraOrTheGallery() throws Exception {
        Activity page = openTransferPage("http://app.example/car/input");
        BridgeWebView web = transferPage(page);
        List<Object> answers = new ArrayList<>();

        // the page asks for a file: the picture dialog, gallery
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser(answers), null);
        PicDialog dialog = (PicDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        pick(dialog, 1);
        assertFalse(dialog.isShowing());
        // The gallery is started for a result from the page activity, and the data URI it returns
        // goes to the page unchanged.
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(AppRunner.app().getFilesDir(), "car.jpg");
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked), answers.get(0));

        // camera: the photo is taken into the app's folder and handed over
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser(answers), null);
        pick((PicDialog) ShadowDialog.getLatestDialog(), 0);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // "output" is the camera's EXTRA_OUTPUT: the photo goes to a numbered .jpg under
        // kaifang/carinput, and that URI is what the page receives.
        Uri output = camera.getParcelableExtra("output");
        assertTrue(output.getPath().matches(".*/kaifang/carinput/\\d+\\.jpg"));
        // The camera returns null data, yet the answer equals the output URI, so the app answers
        // from the URI it chose itself.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(output, answers.get(1));

        // cancel, back, a gallery that gives nothing, a picture without a file: the page gets nothing
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser(answers), null);
        pick((PicDialog) ShadowDialog.getLatestDialog(), 2);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser(answers), null);
        ((PicDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser(answers), null);
        pick((PicDialog) ShadowDialog.getLatestDialog(), 1);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser(answers), null);
        pick((PicDialog) ShadowDialog.getLatestDialog(), 1);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Six requests and six answers: two URIs, then four "nothing", so every dismissal or
        // failed pick still answers its callback once.
        assertEquals(6, answers.size());
        for (Object answer : answers.subList(2, 6)) {
            assertEquals("nothing", answer);
        }
    }

    @Test
    public void thePlainWebPageLoadsLinksInPlaceAndCloses() throws Exception {
        Activity page = AppRunner.start(new Intent(AppRunner.app(), BaseWebViewActivity.class));
        WebView web = (WebView) page.findViewById(R.id.base_wv);
        // Script is enabled, and a clicked link returns true after being loaded into the same
        // view.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://y.example/agreement.html"));
        assertEquals("http://y.example/agreement.html", shadowOf(web).getLastLoadedUrl());
        // With no extras in the intent, base_wv_btn is not shown.
        assertFalse(page.findViewById(R.id.base_wv_btn).isShown());
        page.findViewById(R.id.ll_back).performClick();
        AppRunner.idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOnlineShopPageRoutesAppLinksCallsAndUploadsAPicture() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", "网上车店");
        bundle.putString("webUrl", "http://shop.example/store/301");
        // The title and webUrl keys set the toolbar title and the first URL loaded.
        IntentUtil.aRouterIntent(AppRunner.app(), "/netStore/netStore_home", bundle);
        Activity shop = AppRunner.next();
        assertTrue(shop instanceof OnlineShopActivity);
        assertEquals("网上车店", ((TextView) shop.findViewById(R.id.base_toolbar_title_tv)).getText().toString());
        assertTrue(shop.findViewById(R.id.base_toolbar_right_iv).isShown());
        BridgeWebView web = (BridgeWebView) shop.findViewById(R.id.JsBridgeWebView);
        assertEquals("http://shop.example/store/301", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // an app link opens its route in the app, a phone link the dialer, other links load in the page
        assertTrue(client.shouldOverrideUrlLoading(web, "jgb://valuation.velvimex.com/webview/cypwv?url=http%3A%2F%2Fshop.example%2Fcar%2F8"));
        Activity car = AppRunner.next();
        assertTrue(car instanceof EasyTransferActivity);
        assertEquals("http://shop.example/car/8", shadowOf(transferPage(car)).getLastLoadedUrl());
        // tel: links become ACTION_DIAL with the same URI, which opens the dialer rather than
        // placing the call.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000123456"));
        Intent dial = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000123456", dial.getDataString());

        // the page asks for a picture: the system's picker, whose answer goes back to the page
        List<Object> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser(answers), null);
        // Unlike the transfer page, this page shows no picture dialog and goes straight to the
        // system chooser.
        Intent picker = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/12");
        shadowOf(shop).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chooser(answers), null);
        // A cancelled second request answers "nothing", so each request gets its own answer rather
        // than the earlier photo.
        shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(photo, answers.get(0));
        assertEquals("nothing", answers.get(1));

        // back with no page history closes the shop
        shop.findViewById(R.id.base_toolbar_left_layout).performClick();
        AppRunner.idle();
        assertTrue(shop.isFinishing());
    }
}
