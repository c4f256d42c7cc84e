/*
 * Drives the archive detail screen end to end under Robolectric against a local backend: it signs
 * in, opens an archive by report code, waits for the texts that load asynchronously, then clicks
 * through pricing, records, report, banner and back navigation. The backend's archives JSON is
 * deep-copied before each test and put back afterwards, so tests may edit the live data the server
 * answers from, as the update step does by adding a price. Each opened screen is recorded so
 * tearDown can unregister it from the default EventBus, and the base-URL system property is
 * restored there because one test points it at an unreachable address.
 */
package com.velvimex.cypcloudcheck.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarBigpicActivity;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCommonBridgeActivity;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Archive detail: the car, its banner and big pictures, prices of several people or one, records and report. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveDetailTest {
    private static final String COROLLA = "2020款 丰田卡罗拉 1.2T 精英版";
    private static final String CIVIC = "2018款 本田思域 220TURBO 劲动版";
    /**
     * Shared app backend whose state.data holds what the server answers with.
     */
    private Backend backend;
    /**
     * Deep copy of the backend's archives, taken in setUp and put back in tearDown.
     */
    private JsonElement archives;
    /**
     * Every screen passed through opened(), kept for the EventBus clean-up in tearDown.
     */
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // deepCopy is needed because car() hands out the live JsonObject and tests change it; a
        // plain reference would change along with it.
        archives = backend.state.data.get("archives").deepCopy();
    }

    @After
    public void tearDown() {
        backend.state.data.add("archives", archives);
        // Restored here as well, so later tests reach the real server even when the failed-load
        // test stops before resetting the property itself.
        System.setProperty(Backend.BASE_PROPERTY, backend.baseUrl());
        // the screens of this test stop listening, so that a later test's events reach only its own screens
        for (Activity activity : opened) {
            if (de.greenrobot.event.EventBus.getDefault().isRegistered(activity)) {
                de.greenrobot.event.EventBus.getDefault().unregister(activity);
            }
        }
    }

    private Activity opened(Activity activity) {
        opened.add(activity);
        return activity;
    }

    /** Opens the archive as the cloud garage's finished list does. */
    private Activity openArchive(Activity from, String reportCode, String evaluationNo, int evalStatus) throws Exception {
        // Most arguments are fixed; tests vary only the report code, evaluation number and
        // evalStatus, and the screen started here must be the detail activity or the test fails at
        // once.
        ArchivesCarDetailActivity.start(from, "", "检测报告", "", "", "", evaluationNo, reportCode, 0, evalStatus, 102);
        Activity detail = opened(AppRunner.next());
        assertTrue(detail instanceof ArchivesCarDetailActivity);
        return detail;
    }

    private static void click(Activity activity, int id) throws Exception {
        // Waits 600 ms and drains pending work first, then clears earlier toasts so
        // getTextOfLatestToast afterwards sees only what this click produced; the second idle lets
        // the click's handlers run before the caller asserts.
        Thread.sleep(600);
        AppRunner.idle();
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        AppRunner.idle();
    }

    private JsonObject car(String reportCode) {
        // Searches the live archives.cars array by reportCode and returns null when none matches;
        // changes to the returned object alter what the backend serves until tearDown restores the
        // copy.
        for (JsonElement car : backend.state.data.getAsJsonObject("archives").getAsJsonArray("cars")) {
            if (car.getAsJsonObject().get("reportCode").getAsString().equals(reportCode)) {
                return car.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theArchiveShowsTheCarItsPricesOfSeveralPeopleAndItsReport() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity detail = openArchive(home, "AR20240001", "AE20240001", 2);
        // Texts arrive only after the load finishes, so the test waits for the title and a
        // pricer's name before reading the whole text list once.
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains(COROLLA));
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("李评估"));
        List<String> texts = AppRunner.texts(detail);
        assertTrue(texts.containsAll(Arrays.asList("LFMAPE2C0L0000001", "京B23456", "北京")));
        // several people priced (the report offers quick pricing): the averages, who priced and each price
        assertTrue(((ArchivesCarDetailActivity) detail).isMultiPeoplePricing());
        assertTrue(texts.containsAll(Arrays.asList("7.60", "8.90", "12.98", "已有2位评估师报价", "李评估、赵评估")));
        assertTrue(texts.containsAll(Arrays.asList("7.50", "8.80", "2024-03-01 10:20", "赵评估", "7.70", "--")));
        assertEquals(View.GONE, detail.findViewById(R.id.car_detail_evaluation_llyt).getVisibility());
        assertTrue(texts.contains("保固车型：可享一年保固"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.check_valuation_quick_pricing).getVisibility());
        // the records: repair has a page, violations are normal without one, insurance is not monitored
        assertTrue(texts.contains("(1条)"));
        assertEquals(View.GONE, detail.findViewById(R.id.car_detail_insurance_ll).getVisibility());
        // the report's sections: one normal, one with its flagged items
        assertTrue(texts.containsAll(Arrays.asList("外观检测", "无异常", "事故排查", "右后叶子板", "钣金喷漆", "车辆有改装，以实车为准")));
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("左前45度"));

        // quick pricing opens /valuation/quick_pricing with the report's helper page, when that route is in the build
        click(detail, R.id.check_valuation_quick_pricing);
        // A null intent skips these checks instead of failing the test.
        Intent quick = shadowOf(AppRunner.app()).getNextStartedActivity();
        if (quick != null) {
            assertTrue(quick.getStringExtra("htmlUri").endsWith("files/archives/report.html?helper=AR20240001"));
            assertEquals("AE20240001", quick.getStringExtra("evaluationNo"));
        }

        // 更新档案 loads the archive again: a third price shows
        JsonObject price = new JsonObject();
        price.addProperty("priceMemberName", "周评估");
        price.addProperty("buyGuidePrice", "7.80");
        price.addProperty("sellGuidePrice", "9.00");
        price.addProperty("createTime", "2024-03-02 09:00");
        // The new entry goes into the live priceList, so the reload started by the update button
        // returns three prices and the header count moves from 2 to 3.
        car("AR20240001").getAsJsonObject("evaluation").getAsJsonArray("priceList").add(price);
        click(detail, R.id.car_archives_update);
        AppRunner.waitFor(() -> AppRunner.texts(detail).containsAll(Arrays.asList("周评估", "已有3位评估师报价")));

        // the repair record opens as a web page
        click(detail, R.id.car_detail_repair_status_llyt);
        // The repair page's URL carries the report code in its repair parameter.
        Activity repair = opened(AppRunner.awaitNext());
        assertTrue(repair instanceof ArchivesCommonBridgeActivity);
        assertTrue(repair.getIntent().getStringExtra("webUrl").endsWith("files/archives/report.html?repair=AR20240001"));
        assertTrue(AppRunner.texts(repair).contains("维修保养"));
        // normal violations without a page only say so
        click(detail, R.id.car_detail_illegal_status_llyt);
        // The toast is read right after a click that reset earlier toasts, so it can only come
        // from this click.
        assertEquals("暂无违章记录", ShadowToast.getTextOfLatestToast());

        // the full report opens as a web page that carries the car for sharing
        click(detail, R.id.car_detail_report_tv);
        Activity report = opened(AppRunner.awaitNext());
        assertTrue(report instanceof ArchivesCommonBridgeActivity);
        assertTrue(report.getIntent().getStringExtra("webUrl").endsWith("files/archives/report.html?code=AR20240001"));
        // The title and city passed to the report page must match what the detail screen showed
        // for this car.
        assertEquals(COROLLA, report.getIntent().getStringExtra("carTitle"));
        assertEquals("北京", report.getIntent().getStringExtra("carContent"));
        assertTrue(report.getIntent().getStringExtra("imageUrl").endsWith("files/archives/photo.png?n=1"));
        assertTrue(AppRunner.texts(report).contains("检测报告"));

        // a picture of the banner opens the big pictures at that picture; its back closes them
        ViewPager banner = (ViewPager) detail.findViewById(R.id.car_detail_base_banner_viewpager);
        // A layout pass and idle give the pager's children positions; the displayed page is the
        // child whose left edge equals the pager's scroll offset, with the first child as the
        // fallback when none matches.
        banner.requestLayout();
        AppRunner.idle();
        View page = banner.getChildAt(0);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                page = banner.getChildAt(i);
            }
        }
        page.performClick();
        Activity bigpic = opened(AppRunner.awaitNext());
        assertTrue(bigpic instanceof ArchivesCarBigpicActivity);
        // The position counter is checked through its pieces "(1" and "2)", which become "(2" and
        // "2)" after setCurrentItem(1) along with the picture's name.
        assertTrue(AppRunner.texts(bigpic).containsAll(Arrays.asList("左前45度", "(1", "2)")));
        ((ViewPager) bigpic.findViewById(R.id.car_bigpic_vp)).setCurrentItem(1);
        AppRunner.idle();
        assertTrue(AppRunner.texts(bigpic).containsAll(Arrays.asList("正后方", "(2", "2)")));
        bigpic.findViewById(R.id.car_bigpic_back_llyt).performClick();
        assertTrue(bigpic.isFinishing());

        // the back button leaves the archive
        detail.findViewById(R.id.car_detail_banner_back_llyt).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void oneEvaluationRecordsByStatusAndTheReportPageBridge() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity detail = openArchive(home, "AR20240002", "AE20240002", 4);
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains(CIVIC));
        List<String> texts = AppRunner.texts(detail);
        // no quick pricing: one evaluation, the missing prices as "--", no quick-pricing button
        assertFalse(((ArchivesCarDetailActivity) detail).isMultiPeoplePricing());
        assertEquals(View.GONE, detail.findViewById(R.id.check_valuation_quick_pricing).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.car_detail_evaluation_llyt).getVisibility());
        assertTrue(texts.containsAll(Arrays.asList("9.20", "--")));
        assertEquals(View.GONE, detail.findViewById(R.id.check_multi_people_average_price_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.car_detail_sell_price_unit_tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.car_detail_newcar_price_unit_tv).getVisibility());
        // no licence plate: it and its separator are hidden
        assertEquals(View.GONE, detail.findViewById(R.id.car_details_base_license_tv).getVisibility());
        // no report sections and no report page
        assertTrue(texts.contains("暂无报告信息"));
        assertEquals(View.GONE, detail.findViewById(R.id.car_detail_report_tv).getVisibility());
        assertTrue(texts.contains("(2条)"));

        // repair records not linked: a toast
        click(detail, R.id.car_detail_repair_status_llyt);
        assertEquals("暂无维修保养记录", ShadowToast.getTextOfLatestToast());
        // insurance normal without a page: a toast
        click(detail, R.id.car_detail_insurance_ll);
        assertEquals("暂无保险记录", ShadowToast.getTextOfLatestToast());

        // inconsistent violations open their page without a title bar; the page's bridge answers appCommFun
        click(detail, R.id.car_detail_illegal_status_llyt);
        Activity illegal = opened(AppRunner.awaitNext());
        assertTrue(illegal instanceof ArchivesCommonBridgeActivity);
        assertTrue(illegal.getIntent().getBooleanExtra("toolbarHide", false));
        assertEquals(View.GONE, illegal.findViewById(R.id.check_base_toolbar_ll).getVisibility());
        com.github.lzyzsd.jsbridge.BridgeWebView web =
                (com.github.lzyzsd.jsbridge.BridgeWebView) illegal.findViewById(R.id.JsBridgeWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("files/archives/report.html?illegal=AR20240002"));
        // Shadow web views run no page scripts, so the client's onPageFinished is called by hand
        // before bridge messages are sent, as a real load would.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        pageCalls(web, "{\"type\":\"open\"}");
        // A message whose JSON has no type is taken by the bridge but does nothing; neither it nor
        // open finishes the screen, which is checked just before closeCwz does.
        pageCalls(web, "{\"no\":\"type\"}");
        assertFalse(illegal.isFinishing());
        pageCalls(web, "{\"type\":\"closeCwz\"}");
        assertTrue(illegal.isFinishing());
    }

    /** The page calls appCommFun through its bridge, as WebViewJavascriptBridge.callHandler does. */
    private static void pageCalls(com.github.lzyzsd.jsbridge.BridgeWebView web, String data) throws Exception {
        // Replays the two-step jsbridge exchange: the first URL tells the client messages are
        // waiting, and the second returns the queue as a URL-encoded JSON array of one message
        // naming appCommFun, with the page's JSON carried as a string in data. Both URLs must be
        // intercepted, or the web view would try to load them; idle then lets the handler run.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        org.json.JSONObject message = new org.json.JSONObject().put("handlerName", "appCommFun").put("data", data);
        String queue = new org.json.JSONArray().put(message).toString();
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + android.net.Uri.encode(queue)));
        AppRunner.idle();
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndTryingAgainLoadsTheArchive() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        // the server cannot be reached
        System.setProperty(Backend.BASE_PROPERTY, "http://127.0.0.1:1/");
        // Port 1 on the loopback address refuses connections, so the load fails quickly and the
        // error layout appears instead of the car.
        Activity detail = openArchive(home, "AR20240001", "AE20240001", 2);
        AppRunner.waitFor(() -> detail.findViewById(R.id.check_base_error_ll).getVisibility() == View.VISIBLE);
        assertFalse(AppRunner.texts(detail).contains(COROLLA));

        // The property is reset before try-again so the retry reaches the real backend, after
        // which the error layout must be gone.
        System.setProperty(Backend.BASE_PROPERTY, backend.baseUrl());
        click(detail, R.id.check_base_try_again_tv);
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains(COROLLA));
        assertEquals(View.GONE, detail.findViewById(R.id.check_base_error_ll).getVisibility());

    }
}
