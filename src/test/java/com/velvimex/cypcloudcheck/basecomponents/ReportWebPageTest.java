/*
 * Drives the report web page screen, CommonCloudBridgeActivity, under Robolectric against a local
 * backend. Each test signs in, opens a report with a bean built from the backend's base URL, and
 * then confirms, disputes, copies, shares or talks to the page through the JavaScript bridge.
 * Server results are checked in the backend's live archives.reports data, which setUp deep-copies
 * and tearDown puts back. Results are also checked in the JsMyBackEvent objects the screen posts
 * on the default EventBus, which a Listener registered for the test collects. Dialogs are found as
 * the latest one shown, and pages by the URLs they were loaded with.
 */
package com.velvimex.cypcloudcheck.basecomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.valuation.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Report web page: confirm, dispute with its labels, copy, share (through the app's sharer), and the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class ReportWebPageTest {
    private static final String COROLLA = "2020款 丰田卡罗拉 1.2T 精英版";
    private Backend backend;
    private JsonElement archives;
    private final List<Activity> opened = new ArrayList<>();

    /** What the page tells the screens behind it (EventBus). */
    public static class Listener {
        final List<JsMyBackEvent> backEvents = new ArrayList<>();

        /**
         * greenrobot EventBus delivers events to public methods named onEvent, chosen by parameter
         * type, so this records every JsMyBackEvent posted while registered; tests read the last
         * one.
         */
        public void onEvent(JsMyBackEvent event) {
            backEvents.add(event);
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        archives = backend.state.data.get("archives").deepCopy();
        // Registered before any screen opens, so events posted as a page finishes are not missed.
        de.greenrobot.event.EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        backend.state.data.add("archives", archives);
        // Unregistering the listener and every opened screen keeps this test's events from
        // reaching later tests.
        de.greenrobot.event.EventBus.getDefault().unregister(listener);
        for (Activity activity : opened) {
            if (de.greenrobot.event.EventBus.getDefault().isRegistered(activity)) {
                de.greenrobot.event.EventBus.getDefault().unregister(activity);
            }
        }
    }

    /** Opens the report as the cloud garage does for a report waiting for confirmation (check model 102 standard, 101 fast). */
    private Activity openReport(Activity from, String reportCode, String evaluationNo, boolean showBottom, int model) throws Exception {
        CloudBridgeBean bean = new CloudBridgeBean();
        // Every URL is built on backend.baseUrl(), so tests match only the path and query with
        // endsWith.
        bean.setWebURL(backend.baseUrl() + "files/archives/report.html?code=" + reportCode);
        bean.setTitle("检测报告");
        bean.setCarTitle(COROLLA);
        bean.setCarContent("北京");
        bean.setImageURL(backend.baseUrl() + "files/archives/photo.png?n=1");
        bean.setEvaluationNo(evaluationNo);
        bean.setReportNo(reportCode);
        bean.setServiceType(0);
        // The two true flags stay fixed; showBottom decides whether the confirm and dispute bar
        // may appear, and the tests that pass false check that it stays hidden.
        CommonCloudBridgeActivity.startCloudBridgeIntent(from, bean, true, true, showBottom, model);
        Activity page = AppRunner.next();
        assertTrue(page instanceof CommonCloudBridgeActivity);
        opened.add(page);
        return page;
    }

    private static void click(View view) throws Exception {
        // A pause and idle, cleared toasts, then the click and another idle, so the click's
        // handlers and any toast run before the assertions.
        Thread.sleep(600);
        AppRunner.idle();
        ShadowToast.reset();
        view.performClick();
        AppRunner.idle();
    }

    private JsonObject report(String reportCode) {
        // Searches the live reports array by reportCode and returns null when none matches; the
        // copy test relies on that null to spot a missing copy.
        for (JsonElement report : backend.state.data.getAsJsonObject("archives").getAsJsonArray("reports")) {
            if (report.getAsJsonObject().get("reportCode").getAsString().equals(reportCode)) {
                return report.getAsJsonObject();
            }
        }
        return null;
    }

    private static void awaitDialog(Dialog before) throws Exception {
        // Requires a dialog other than the one given, showing, and holding dialog_tv_right, so an
        // earlier dialog or one without that button is not mistaken for the one the click opens.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right) != null);
    }

    @Test
    public void theDealerConfirmsTheReport() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity page = openReport(home, "AR20240001", "AE20240001", true, 102);
        AppRunner.waitFor(() -> page.findViewById(R.id.check_report_bottom_ll).getVisibility() == View.VISIBLE);
        BridgeWebView web = (BridgeWebView) page.findViewById(R.id.JsBridgeWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("files/archives/report.html?code=AR20240001"));
        assertTrue(AppRunner.texts(page).containsAll(java.util.Arrays.asList("检测报告", "提出异议", "确认报告")));

        // The dialog shown before the click is remembered so awaitDialog waits for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(page.findViewById(R.id.check_report_comfirm_tv));
        awaitDialog(before);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("已确认报告信息？", ((TextView) confirm.findViewById(R.id.dialog_tv_message)).getText().toString());
        // 取消 keeps the report waiting
        click(confirm.findViewById(R.id.dialog_tv_left));
        assertFalse(confirm.isShowing());
        // Cancelling sends nothing: the backend status is still waitConfirm.
        assertEquals("waitConfirm", report("AR20240001").get("status").getAsString());

        click(page.findViewById(R.id.check_report_comfirm_tv));
        awaitDialog(confirm);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        // Confirming finishes the page once the server accepts, and the server stores who
        // confirmed; the last collected event must then carry EventType 113 and PageType 4.
        AppRunner.waitFor(page::isFinishing);
        assertEquals("confirmed", report("AR20240001").get("status").getAsString());
        assertEquals("MB10001", report("AR20240001").get("confirmedBy").getAsString());
        JsMyBackEvent event = listener.backEvents.get(listener.backEvents.size() - 1);
        assertEquals(113, event.EventType);
        assertEquals(4, event.PageType);

        // a report that is no longer waiting is not confirmed again: the page stays
        Activity again = openReport(home, "AR20240001", "AE20240001", true, 102);
        AppRunner.waitFor(() -> again.findViewById(R.id.check_report_bottom_ll).getVisibility() == View.VISIBLE);
        Dialog last = ShadowDialog.getLatestDialog();
        click(again.findViewById(R.id.check_report_comfirm_tv));
        awaitDialog(last);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        // Nothing is expected to happen, so waitFor cannot be used; a short sleep and idle give
        // the refused request time to return before checking that the page stayed open.
        Thread.sleep(300);
        AppRunner.idle();
        assertFalse(again.isFinishing());
    }

    @Test
    public void theDealerDisputesTheReportWithALabelAndAReason() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity page = openReport(home, "AR20240001", "AE20240001", true, 102);
        AppRunner.waitFor(() -> page.findViewById(R.id.check_report_bottom_ll).getVisibility() == View.VISIBLE);

        Dialog before = ShadowDialog.getLatestDialog();
        click(page.findViewById(R.id.check_report_putargue_tv));
        awaitDialog(before);
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("争议原因", ((TextView) form.findViewById(R.id.dialog_tv_title)).getText().toString());
        ViewGroup labels = (ViewGroup) form.findViewById(R.id.check_add_additional_tag);
        View root = form.getWindow().getDecorView();
        // The dialog is measured and laid out at a fixed 1080 px width, up to 1920 px high, before
        // its label container's children are counted and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        assertEquals(3, labels.getChildCount());
        assertEquals("漏检缺陷", ((TextView) labels.getChildAt(1).findViewById(R.id.check_item_conflict_tag_tv)).getText().toString());

        // a label must be picked
        click(form.findViewById(R.id.dialog_tv_right));
        // With no label picked, the right button only shows a toast and leaves the form open.
        assertEquals("请选择争议标签", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        labels.getChildAt(1).performClick();
        // typed as a user would: into the field's own text
        ((EditText) form.findViewById(R.id.dialog_et_message)).getText().append("左后门漆面有划痕未检出");
        // The counter shows characters used against the 50 allowed; the appended reason is 11
        // characters, giving 11/50.
        assertEquals("11/50", ((TextView) form.findViewById(R.id.check_fast_car_condition_tips_txt_count)).getText().toString());
        click(form.findViewById(R.id.dialog_tv_right));
        AppRunner.waitFor(page::isFinishing);
        assertEquals("异议已提交", ShadowToast.getTextOfLatestToast());
        JsonObject report = report("AR20240001");
        assertEquals("disputed", report.get("status").getAsString());
        JsonObject dispute = report.getAsJsonArray("disputes").get(0).getAsJsonObject();
        assertEquals("左后门漆面有划痕未检出", dispute.get("disputeReason").getAsString());
        assertEquals("AE20240001", dispute.get("evaluationNo").getAsString());
        // The label at index 1 on screen is the one sent: its labelID is 12 in the dispute's
        // selectedList, and the backend marks labels[1] as checked.
        assertEquals(12, dispute.getAsJsonArray("selectedList").get(0).getAsJsonObject().get("labelID").getAsInt());
        assertEquals(1, report.getAsJsonArray("labels").get(1).getAsJsonObject().get("isChecked").getAsInt());
        JsMyBackEvent event = listener.backEvents.get(listener.backEvents.size() - 1);
        assertEquals(113, event.EventType);
        // The event from a dispute carries PageType 2, where a confirm's carries 4.
        assertEquals(2, event.PageType);

        // a second dispute is refused with the server's message and the page stays
        Activity again = openReport(home, "AR20240001", "AE20240001", true, 102);
        AppRunner.waitFor(() -> again.findViewById(R.id.check_report_bottom_ll).getVisibility() == View.VISIBLE);
        Dialog last = ShadowDialog.getLatestDialog();
        click(again.findViewById(R.id.check_report_putargue_tv));
        awaitDialog(last);
        Dialog second = ShadowDialog.getLatestDialog();
        ViewGroup secondLabels = (ViewGroup) second.findViewById(R.id.check_add_additional_tag);
        View secondRoot = second.getWindow().getDecorView();
        secondRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        secondRoot.layout(0, 0, secondRoot.getMeasuredWidth(), secondRoot.getMeasuredHeight());
        secondLabels.getChildAt(0).performClick();
        click(second.findViewById(R.id.dialog_tv_right));
        // The refusal arrives as a toast only after the server answers, so the test waits for the
        // exact message rather than reading it once.
        AppRunner.waitFor(() -> "报告已确认或已有异议".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aFastCheckReportIsCopiedAndAStandardOneShared() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        // fast check (101): no confirm or dispute, no share, but copying
        Activity page = openReport(home, "AR20240002", "AE20240002", false, 101);
        TextView copy = (TextView) page.findViewById(R.id.check_base_toolbar_right_tv);
        AppRunner.waitFor(() -> "复制报告".equals(copy.getText().toString()) && copy.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.check_report_bottom_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.check_base_toolbar_right_iv).getVisibility());
        // The copy's code is the original code plus -C and the reports count plus one, so the
        // count is taken before copying: with 3 reports the copy would be AR20240002-C4.
        int reports = backend.state.data.getAsJsonObject("archives").getAsJsonArray("reports").size();
        click(copy);
        AppRunner.waitFor(page::isFinishing);
        JsonObject copied = report("AR20240002-C" + (reports + 1));
        assertNotNull(copied);
        assertEquals("AR20240002", copied.get("copiedFrom").getAsString());
        assertEquals("dealer01", copied.get("account").getAsString());
        // the copy opens step 1 of a new check on it, when that screen's route is in the build
        Intent entry = shadowOf(AppRunner.app()).getNextStartedActivity();
        if (entry != null) {
            assertEquals("AR20240002-C" + (reports + 1), entry.getStringExtra("mReportCode"));
            assertEquals("6", entry.getStringExtra("vType"));
        }

        // standard check (102) shown without its bottom bar: share to WeChat, through the share SDK
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // The shadow package manager is told that the com.tencent.mm package is installed before
        // the share sheet is used.
        shadowOf(AppRunner.app().getPackageManager()).installPackage(wechat);
        UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // posts is the share service's record of share calls; its size before sharing is the index
        // of the first new post.
        int posts = shareService.posts.size();
        Activity standard = openReport(home, "AR20240001", "AE20240001", false, 102);
        View share = standard.findViewById(R.id.check_base_toolbar_right_iv);
        AppRunner.waitFor(() -> share.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, standard.findViewById(R.id.check_report_bottom_ll).getVisibility());
        click(share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.car_detail_share_friend_llyt));
        // Each share button adds one post, whose target URL, title, content and image come from
        // the bean passed to openReport.
        assertEquals(posts + 1, shareService.posts.size());
        UMSocialService.Post shared = shareService.posts.get(posts);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertTrue(shared.targetUrl.endsWith("files/archives/report.html?code=AR20240001"));
        assertEquals(COROLLA, shared.title);
        assertEquals("北京", shared.content);
        assertTrue(shared.imageUrl.endsWith("files/archives/photo.png?n=1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.car_detail_share_circle_llyt));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shareService.posts.get(posts + 1).platform);
        click(sheet.findViewById(R.id.car_detail_share_cancel_llyt));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void thePageScansALicenceThroughItsBridgeAndCloses() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity page = openReport(home, "AR20240001", "AE20240001", false, 102);
        BridgeWebView web = (BridgeWebView) page.findViewById(R.id.JsBridgeWebView);
        // Shadow web views run no page scripts, so onPageFinished is called by hand before the
        // page starts sending bridge messages.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        // "sm" opens the licence camera; its result goes back to the page's callback
        pageCalls(web, "{\"type\":\"sm\"}", "cb_1");
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera is started for a result with nMainId 6 and request code 10075, and
        // receiveResult passes that same intent back so the page gets its answer.
        assertEquals(6, camera.intent.getIntExtra("nMainId", 0));
        assertEquals(10075, camera.requestCode);
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent()
                .putExtra("recogResult", "LFMAPE2C0L0000001").putExtra("numPlate", "京B23456").putExtra("engineNum", "E12345"));
        AppRunner.idle();
        JSONObject answer = lastToPage(web);
        assertEquals("cb_1", answer.getString("responseId"));
        // responseData is itself a JSON string, mapping the camera's recogResult, numPlate and
        // engineNum extras to recogNo, plateNo and engineNo.
        JSONObject result = new JSONObject(answer.getString("responseData"));
        assertEquals("LFMAPE2C0L0000001", result.getString("recogNo"));
        assertEquals("京B23456", result.getString("plateNo"));
        assertEquals("E12345", result.getString("engineNo"));
        // a cancelled camera sends nothing
        String lastScript = shadowOf(web).getLastEvaluatedJavascript();
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        AppRunner.idle();
        assertEquals(lastScript, shadowOf(web).getLastEvaluatedJavascript());

        // a message without a type is ignored; "closeCwz" closes the page
        pageCalls(web, "{\"no\":\"type\"}", null);
        assertFalse(page.isFinishing());
        pageCalls(web, "{\"type\":\"closeCwz\"}", null);
        assertTrue(page.isFinishing());
    }

    /** The page calls appCommFun through its bridge, as WebViewJavascriptBridge.callHandler does. */
    private static void pageCalls(BridgeWebView web, String data, String callbackId) throws Exception {
        // Replays the jsbridge exchange: the first yy URL tells the client messages are queued,
        // and the second returns them as a URL-encoded JSON array. Both must be intercepted, or
        // the web view would try to load them. The page's JSON goes as a string in data, and
        // callbackId is added only when given, so the app answers only those calls.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        JSONObject message = new JSONObject().put("handlerName", "appCommFun").put("data", data);
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        String queue = new JSONArray().put(message).toString();
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queue)));
        AppRunner.idle();
    }

    /** The message the app last handed to the page's bridge. */
    private static JSONObject lastToPage(BridgeWebView web) throws Exception {
        // The app answers the page by evaluating a script whose single argument, as this code
        // expects, is the message as a quoted JSON string; the text between the first ( and the
        // last ) is that argument.
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        // Wrapping the argument in [ ] lets the JSON parser undo its string escaping, and the
        // unescaped text is then parsed as the message object.
        return new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
    }
}
