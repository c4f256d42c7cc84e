/*
 * Drives push handling by sending the broadcast the push SDK would send. Action 10001 carries the
 * message as UTF-8 bytes in "payload"; other actions and missing extras are expected to open
 * nothing. Each test registers a LoginEvents subscriber on the default EventBus in setUp. A work
 * order for a user whose session has ended shows up there instead of as a started activity. signIn
 * first drains the intents recorded while the home tabs open, so awaitStarted returns only what a
 * push starts. assertNothingOpens idles for about half a second before checking that no intent was
 * recorded.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvimex.valuation.basecomponents.utils.AppRunData;
import com.velvimex.valuation.common.activitys.OpenPlatformTabActivity;
import com.velvimex.valuation.login.activitys.SplashActivity;
import com.velvimex.valuation.publicbusiness.getui.GeTuiLoginEvent;
import com.ypy.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Push: the push SDK hands the app its client id and its messages as broadcasts to GeTuiPushReceiver, which saves
 * the id and passes a tapped work order or report on to GeTuiMessageManager: the car opens when the user is in the app
 * and online (after signing in, or after a start with a saved session), the app starts with the product when it is not
 * open, and a signed-out user gets the car after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Every broadcast is limited to the app's own package, so only the app's receiver handles it.
     */
    private static final String ACTION = "com.igexin.sdk.action.valuation";

    private Backend backend;
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty event list.
     */
    private final LoginEvents loginEvents = new LoginEvents();

    /** Listens, as a screen would, for a tapped push that has to wait for sign-in. */
    public static class LoginEvents {
        public final List<GeTuiLoginEvent> events = new ArrayList<>();

        /**
         * Found by the event bus through its name and parameter type; each posted GeTuiLoginEvent
         * is appended in arrival order.
         */
        public void onEvent(GeTuiLoginEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        EventBus.getDefault().register(loginEvents);
    }

    @After
    public void tearDown() {
        // If AppRunner.backend() threw, setUp never registered the subscriber, so unregistering is
        // skipped.
        if (backend != null) {
            EventBus.getDefault().unregister(loginEvents);
        }
    }

    /**
     * Reads the app's "config" preferences in mode 0 (MODE_PRIVATE) and gives "" for a missing
     * key.
     */
    private static String prefs(String key) {
        return AppRunner.app().getSharedPreferences("config", 0).getString(key, "");
    }

    /** A message from the push service, delivered as the SDK delivers it. */
    private static void push(String payload) {
        // Idling right after sending runs the receiver on the main looper before push returns.
        AppRunner.app().sendBroadcast(new Intent(ACTION).setPackage(AppRunner.app().getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        AppRunner.idle();
    }

    /**
     * JsonData is itself a JSON string, so it is escaped twice and the receiver must parse it a
     * second time. For example, workOrder(9, "SP20001") carries the JsonData
     * {"SpMbCode":"SP20001","CarId":88}, which is exactly what the sign-in event must return. The
     * shop member code decides whose car it is. CarInfo supplies the trade and product codes.
     */
    private static String workOrder(int pushType, String shopMemberCode) {
        return "{\"PushType\":" + pushType + ",\"NoticeTitle\":\"估价成功\",\"NoticeText\":\"您的车辆已估价\","
                + "\"JsonData\":\"{\\\"SpMbCode\\\":\\\"" + shopMemberCode + "\\\",\\\"CarId\\\":88}\","
                + "\"CarInfo\":{\"CarId\":88,\"TradeCode\":\"T2024001\",\"EvaluationNo\":\"E2024001\",\"ProductCode\":\"P100\"}}";
    }

    /**
     * Json is a nested JSON string as well. The tests show ModelCode "Fast" opening the report
     * with flagConfig 101 and "Full" with 102.
     */
    private static String report(String router, String modelCode) {
        return "{\"NoticeTitle\":\"检测报告\",\"Router\":\"" + router + "\","
                + "\"Json\":\"{\\\"TradeCode\\\":\\\"R77\\\",\\\"EvaluationNo\\\":\\\"E77\\\",\\\"ModelCode\\\":\\\"" + modelCode + "\\\"}\"}";
    }

    /** Signs in and forgets the activities that started on the way. */
    private static void signIn() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // Empty loop body: each call consumes one recorded intent until none is left.
        while (shadowOf(AppRunner.app()).getNextStartedActivity() != null) {
            // the home tabs
        }
    }

    private static Intent awaitStarted() throws Exception {
        // peek waits without consuming, so the following get returns the same intent.
        AppRunner.waitFor(() -> shadowOf(AppRunner.app()).peekNextStartedActivity() != null);
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    private static void assertNothingOpens() throws Exception {
        // Ten 50 ms sleeps, each followed by an idle, give asynchronous handling roughly 500 ms to
        // start something before the check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            AppRunner.idle();
        }
        assertNull(shadowOf(AppRunner.app()).peekNextStartedActivity());
    }

    @Test
    public void signingInSavesTheClientIdAndATappedWorkOrderOpensTheCar() throws Exception {
        signIn();
        // The client id is saved at sign-in as 32 lowercase hex characters.
        assertTrue(prefs("ClientID"), prefs("ClientID").matches("[0-9a-f]{32}"));

        push(workOrder(9, "SP20001"));
        Intent detail = awaitStarted();
        assertEquals("com.velvimex.valuation.garage.CarDetailActivity", detail.getComponent().getClassName());

        // PushType 12 is routed to the car detail screen just as 9 is.
        push(workOrder(12, "SP20001"));
        assertEquals("com.velvimex.valuation.garage.CarDetailActivity", awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aWorkOrderWhileTheAppIsNotOpenStartsItWithTheProduct() throws Exception {
        signIn();
        // Makes the receiver treat the app as not open.
        AppRunData.put("isInApp", false);
        push(workOrder(9, "SP20001"));
        Intent splash = awaitStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("isFromGeTui", false));
        assertEquals("P100", splash.getStringExtra("ProductCode"));
        // Only the product code is handed on; the evaluation number arrives empty.
        assertEquals("", splash.getStringExtra("EvaluationNo"));

        // Starting the recorded splash intent leads to the home tabs, with ProductCode still in
        // their intent.
        AppRunner.start(splash);
        Activity tabs = AppRunner.awaitNext();
        assertTrue(tabs instanceof OpenPlatformTabActivity);
        assertEquals("P100", tabs.getIntent().getStringExtra("ProductCode"));
        AppRunData.put("isInApp", true);
    }

    @Test
    public void aColdStartWithASavedSessionOpensATappedWorkOrdersCar() throws Exception {
        signIn();
        // restart followed by launch is a cold start that reaches the tabs through the saved
        // session, without signing in.
        AppRunner.restart();
        AppRunner.launch();
        assertTrue(AppRunner.awaitNext() instanceof OpenPlatformTabActivity);
        push(workOrder(9, "SP20001"));
        assertEquals("com.velvimex.valuation.garage.CarDetailActivity", awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aReportPushWhileTheAppIsNotRunningStartsItWithoutAProduct() throws Exception {
        signIn();
        // No launch after restart, so the app is not running when the push arrives.
        AppRunner.restart();
        push(report("jgb://valuation.example/deal/car_detail", "Fast"));
        Intent splash = awaitStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("isFromGeTui", false));
        assertNull(splash.getStringExtra("ProductCode"));
    }

    @Test
    public void aWorkOrderForAUserWhoseSessionEndedWaitsForSignIn() throws Exception {
        signIn();
        // The session ends on the backend only; the app still thinks it is signed in.
        backend.state.sessions.clear();
        push(workOrder(9, "SP20001"));
        AppRunner.waitFor(() -> !loginEvents.events.isEmpty());
        GeTuiLoginEvent event = loginEvents.events.get(0);
        assertEquals("T2024001", event.getData().getTradeCode());
        assertEquals("{\"SpMbCode\":\"SP20001\",\"CarId\":88}", event.getJsonData());
        // The car must not open while the push is waiting for sign-in.
        assertNothingOpens();
    }

    @Test
    public void aReportPushOpensTheArchivedReport() throws Exception {
        signIn();
        push(report("jgb://valuation.example/deal/car_detail", "Fast"));
        Intent archive = awaitStarted();
        // ModelCode "Fast" gives flagConfig 101 below.
        assertEquals("com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity", archive.getComponent().getClassName());
        assertEquals("E77", archive.getStringExtra("EvaluationNo"));
        assertEquals("R77", archive.getStringExtra("ReportCode"));
        assertEquals(101, archive.getIntExtra("flagConfig", 0));

        push(report("jgb://valuation.example/deal/car_detail", "Full"));
        assertEquals(102, awaitStarted().getIntExtra("flagConfig", 0));
    }

    @Test
    public void pushesForOtherUsersOrOfOtherKindsAreIgnored() throws Exception {
        signIn();
        String clientId = prefs("ClientID");
        // In order: another shop's car, an unrouted type, truncated JSON, a non-JSON payload, an
        // unknown router, action 10002 with no client id, and an intent with no extras; none of
        // them may open a screen or post an event.
        push(workOrder(9, "SP99999"));                // another shop's car
        push(workOrder(3, "SP20001"));                // a type that is not routed
        push("{\"PushType\":9,\"CarInfo\":");         // broken
        push("hello");                                // neither a work order nor a report
        push(report("jgb://valuation.example/deal/other", "Fast"));
        AppRunner.app().sendBroadcast(new Intent(ACTION).setPackage(AppRunner.app().getPackageName())
                .putExtra("action", 10002));          // no client id
        AppRunner.app().sendBroadcast(new Intent(ACTION).setPackage(AppRunner.app().getPackageName()));
        assertNothingOpens();
        assertTrue(loginEvents.events.isEmpty());
        // None of these broadcasts may overwrite the saved client id.
        assertEquals(clientId, prefs("ClientID"));
    }
}
