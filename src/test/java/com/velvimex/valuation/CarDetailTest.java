/*
 * Robolectric tests that drive the car detail screen against the backend that AppRunner starts and
 * shares across tests. Each test signs in, opens a car through CarDetailActivity's static start
 * method, and brings the started intent up with AppRunner.next. Because the detail loads
 * asynchronously, each test polls the visible texts until the car's title appears, then taps rows
 * and dialogs and checks both the screen and the backend's JSON state. Tests change that state by
 * checking in, selling and requesting valuations, so setUp keeps a deep copy of the "pricing" data
 * and tearDown puts it back. Every activity a test opens is recorded so that tearDown can take it
 * off the default EventBus.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.velvimex.valuation.garage.CarBigpicActivity;
import com.velvimex.valuation.garage.CarDetailActivity;
import com.velvimex.valuation.jsbridgewv.activity.CommonBridgeActivity;
import com.velvimex.valuation.login.activitys.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Car detail: the car with its banner, big pictures, report and share; check-in and sale; valuation; the buyer. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {
    /**
     * The title text of car R20240001. Tests wait for it to appear as the sign that the detail has
     * loaded, and compare it with the report intent's extra and the shared post's title.
     */
    private static final String LAVIDA = "2019款 大众朗逸 1.5L 自动舒适版";
    private Backend backend;
    /**
     * A snapshot of the backend's "pricing" data taken before the test, used to restore it
     * afterwards.
     */
    private JsonElement pricing;

    @Before
    public void setUp() throws Exception {
        // Starts the backend on first use, points the app at it, and makes a new application
        // behave as a fresh process.
        backend = AppRunner.backend();
        // A deep copy is needed because the tests change the live JsonObject in place, for example
        // a car's Status and Operations and the priceRequests array.
        pricing = backend.state.data.get("pricing").deepCopy();
    }

    @After
    public void tearDown() {
        // JsonObject.add with an existing key replaces that member, so the next test sees the
        // pricing data as it was before this one.
        backend.state.data.add("pricing", pricing);
        // the screens of this test stop listening, so that a later test's events reach only its own screens
        for (Activity activity : opened) {
            // Only activities that are still registered are unregistered. The list holds just the
            // activities passed through opened().
            if (de.greenrobot.event.EventBus.getDefault().isRegistered(activity)) {
                de.greenrobot.event.EventBus.getDefault().unregister(activity);
            }
        }
    }

    /**
     * The activities this test brought up, in the order they were opened.
     */
    private final List<Activity> opened = new ArrayList<>();

    private Activity opened(Activity activity) {
        opened.add(activity);
        return activity;
    }

    /**
     * The static start is called with the application and leaves the intent it starts in the
     * application's queue. AppRunner.next takes that intent off the queue and builds the activity.
     */
    private Activity openCar(String reportCode, String evaluationNo) throws Exception {
        CarDetailActivity.start(AppRunner.app(), reportCode, evaluationNo, false);
        return opened(AppRunner.next());
    }

    private static void click(Activity activity, int id) throws Exception {
        // Waits out the half second in which the app's buttons take no second click, then runs
        // whatever is pending so the click lands on a settled screen.
        Thread.sleep(600);
        AppRunner.idle();
        // The toast record is reset before the click so that a later read sees only toasts raised
        // by this click.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        AppRunner.idle();
    }

    private static void awaitToast(String text) throws Exception {
        // Polls the main looper for up to 10 s until the latest toast has exactly this text.
        AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Linear search of the backend's pricing cars by ReportCode. It returns the live object, so
     * reads see what the app's requests changed, and it returns null when no car matches.
     */
    private JsonObject car(String reportCode) {
        for (JsonElement car : backend.state.data.getAsJsonObject("pricing").getAsJsonArray("cars")) {
            if (car.getAsJsonObject().get("ReportCode").getAsString().equals(reportCode)) {
                return car.getAsJsonObject();
            }
        }
        return null;
    }

    /** Fills the check-in or sale dialog and presses its button. */
    private static void fill(Dialog dialog, String price, String text) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_dialog_twoedit_title_top)).setText(price);
        ((EditText) dialog.findViewById(R.id.et_dialog_twoedit_title_bottom)).setText(text);
        // Reset before each press so that the assertion after a retried fill reads this attempt's
        // toast and not the previous one.
        ShadowToast.reset();
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        AppRunner.idle();
    }

    /**
     * Covers the full detail of R20240001: its texts, the banner opening the big pictures, the
     * report page, and sharing with and without WeChat installed, including after the screen is
     * recreated.
     */
    @Test
    public void theCarShowsWithItsPicturesAndItsReportIsShared() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity detail = openCar("R20240001", "EV20240001");
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains(LAVIDA));
        List<String> texts = AppRunner.texts(detail);
        assertTrue(texts.contains("LSVNV2182K2000001"));
        assertTrue(texts.contains("京A12345"));
        assertTrue(texts.contains("8.50") && texts.contains("9.80") && texts.contains("13.99"));
        assertTrue(texts.contains("(2条)"));
        assertTrue(texts.contains("外观检测") && texts.contains("无异常"));
        assertTrue(texts.contains("事故排查") && texts.contains("左前翼子板") && texts.contains("钣金修复"));
        assertTrue(texts.contains("表显里程") && texts.contains("3.2万公里"));
        // The picture captions arrive later than the text rows. The "3" checked next is the
        // banner's picture total.
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("左前45度"));
        assertTrue(AppRunner.texts(detail).contains("3"));

        // a picture of the banner opens the big pictures at that picture
        ViewPager banner = (ViewPager) detail.findViewById(R.id.car_detail_base_banner_viewpager);
        // The ViewPager needs a layout pass before its pages get positions. Pages sit side by
        // side, so the page showing is the one whose left edge equals the pager's scrollX. For
        // example, with 1080-pixel pages and scrollX 1080, the child at left 1080 is picked. Child
        // 0 is the fallback.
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
        assertTrue(bigpic instanceof CarBigpicActivity);
        // The index and the total appear as two separate text views, "(1" and "3)".
        assertTrue(AppRunner.texts(bigpic).containsAll(java.util.Arrays.asList("左前45度", "(1", "3)")));
        bigpic.findViewById(R.id.car_bigpic_back_llyt).performClick();
        assertTrue(bigpic.isFinishing());

        // the report opens as a web page that shares the car
        click(detail, R.id.car_detail_report_tv);
        Activity report = opened(AppRunner.awaitNext());
        assertTrue(report instanceof CommonBridgeActivity);
        assertTrue(report.getIntent().getStringExtra("webUrl").endsWith("files/report.html?code=R20240001"));
        assertEquals(LAVIDA, report.getIntent().getStringExtra("carTitle"));

        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // The number of posts recorded before sharing, so the first new post is at index shared.
        int shared = share.posts.size();
        click(report, R.id.base_toolbar_right_iv);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        // With no WeChat package installed, tapping the circle entry only toasts and adds no post.
        sheet.findViewById(R.id.car_detail_share_circle_llyt).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(shared, share.posts.size());

        // Registering a package under WeChat's name with Robolectric's package manager makes the
        // app find WeChat installed for the next tap.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(AppRunner.app().getPackageManager()).installPackage(wechat);
        ShadowToast.reset();
        sheet.findViewById(R.id.car_detail_share_friend_llyt).performClick();
        AppRunner.idle(); // WeChat answers once the user is back in the app
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        UMSocialService.Post post = share.posts.get(shared);
        assertEquals(SHARE_MEDIA.WEIXIN, post.platform);
        assertEquals(LAVIDA, post.title);
        assertEquals("北京", post.content);
        assertTrue(post.targetUrl.endsWith("files/report.html?code=R20240001"));
        assertTrue(post.imageUrl.endsWith("files/carphoto.png?n=1"));
        sheet.findViewById(R.id.car_detail_share_cancel_llyt).performClick();
        AppRunner.idle();
        assertFalse(sheet.isShowing());

        // the screen is turned while the sheet is up: the rebuilt sheet still shares this car's report
        org.robolectric.android.controller.ActivityController<CommonBridgeActivity> turned =
                org.robolectric.Robolectric.buildActivity(CommonBridgeActivity.class, report.getIntent()).setup();
        click(turned.get(), R.id.base_toolbar_right_iv);
        turned.recreate();
        AppRunner.idle();
        ((android.support.v4.app.DialogFragment) turned.get().getSupportFragmentManager()
                .findFragmentByTag("CarDetailShareFragment")).getDialog().findViewById(R.id.car_detail_share_friend_llyt).performClick();
        AppRunner.idle();
        // The post made by the recreated sheet is the last one recorded.
        post = share.posts.get(share.posts.size() - 1);
        assertEquals(LAVIDA, post.title);
        assertTrue(post.targetUrl.endsWith("files/report.html?code=R20240001"));
    }

    /**
     * Opens the one-picture car R20240002 and then three-picture R20240001 on top of it. This
     * checks that the first screen's banner keeps its own single picture.
     */
    @Test
    public void aCarOpenedOverAnotherKeepsItsOwnPictures() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity one = openCar("R20240002", "EV20240002");
        AppRunner.waitFor(() -> AppRunner.texts(one).contains("左前45度"));
        Activity three = openCar("R20240001", "EV20240001");
        AppRunner.waitFor(() -> AppRunner.texts(three).contains("左前45度"));

        // the car with one picture, swiped: it still shows its one picture
        ViewPager banner = (ViewPager) one.findViewById(R.id.car_detail_base_banner_viewpager);
        // A swipe past the only picture must leave both the current and total counters at 1.
        banner.setCurrentItem(banner.getCurrentItem() + 1);
        AppRunner.idle();
        assertEquals("1", ((TextView) one.findViewById(R.id.car_detail_banner_total_tv)).getText().toString());
        assertEquals("1", ((TextView) one.findViewById(R.id.car_detail_banner_current_tv)).getText().toString());
    }

    /**
     * Check-in validation: an empty price, "0" and "8.5" are all refused before anything is sent.
     * "8.5" draws the same message as 0.
     */
    @Test
    public void checkInAndSaleAreSavedAndShownOnTheDetail() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity detail = openCar("R20240001", "EV20240001");
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains(LAVIDA));

        click(detail, R.id.car_detail_checkin_tv);
        Dialog checkIn = ShadowDialog.getLatestDialog();
        assertEquals("入库价格(元)", ((TextView) checkIn.findViewById(R.id.tv_dialog_twoedit_title_top)).getText().toString());
        // Each fill leaves the dialog open while a validation toast is shown, so the same dialog
        // is reused for the next attempt.
        fill(checkIn, "", "A区3号");
        assertEquals("请输入入库价格(元)", ShadowToast.getTextOfLatestToast());
        fill(checkIn, "0", "A区3号");
        assertEquals("输入的数字不能小于1", ShadowToast.getTextOfLatestToast());
        fill(checkIn, "8.5", "A区3号");
        assertEquals("输入的数字不能小于1", ShadowToast.getTextOfLatestToast());
        fill(checkIn, "85000", "");
        assertEquals("请输入停放位置", ShadowToast.getTextOfLatestToast());
        fill(checkIn, "85000", "A区3号");
        awaitToast("签到成功");
        assertFalse(checkIn.isShowing());
        // The backend marks a checked-in car with Status "1". The sale below moves it to "2".
        assertEquals("1", car("R20240001").get("Status").getAsString());
        // The first operation records who checked the car in, the account's username and member
        // code.
        JsonObject saved = car("R20240001").getAsJsonArray("Operations").get(0).getAsJsonObject();
        assertEquals("dealer01", saved.get("username").getAsString());
        assertEquals("MB10001", saved.get("usercode").getAsString());
        AppRunner.waitFor(() -> AppRunner.texts(detail).containsAll(java.util.Arrays.asList("入库价格", "85000元", "A区3号")));

        // a second check-in is refused and the dialog stays for another try
        click(detail, R.id.car_detail_checkin_tv);
        // The second check-in reaches the backend, which refuses it. The dialog stays up, and its
        // left button closes it.
        Dialog again = ShadowDialog.getLatestDialog();
        fill(again, "86000", "B区1号");
        awaitToast("车辆已签到");
        assertTrue(again.isShowing());
        again.findViewById(R.id.dialog_tv_left).performClick();

        click(detail, R.id.car_detail_sale_tv);
        Dialog sale = ShadowDialog.getLatestDialog();
        fill(sale, "99000", "老客户");
        awaitToast("出售成功");
        assertEquals("2", car("R20240001").get("Status").getAsString());
        AppRunner.waitFor(() -> AppRunner.texts(detail).containsAll(java.util.Arrays.asList("出售价格", "99000元", "老客户")));
    }

    /**
     * The valuation is requested from a car opened with an empty evaluation number. The request is
     * still stored under EV20240002, as the loop below finds.
     */
    @Test
    public void valuationIsRequestedOnceAndTheBuyerCanBeCalled() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity detail = openCar("R20240002", "");
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("暂无评估信息"));

        click(detail, R.id.car_detail_valuation_tv);
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("估值申请已提交，请等待定价", ((TextView) answer.findViewById(R.id.dialog_tv_message)).getText().toString());
        JsonObject request = null;
        // If several requests carry this evaluation number, the last one wins.
        for (JsonElement element : backend.state.data.getAsJsonObject("pricing").getAsJsonArray("priceRequests")) {
            if (element.getAsJsonObject().get("evaluationNo").getAsString().equals("EV20240002")) {
                request = element.getAsJsonObject();
            }
        }
        assertNotNull(request);
        assertEquals(0, request.get("priceStatus").getAsInt());
        assertEquals("SP20001", request.get("thirdMemberCode").getAsString());
        assertEquals("dealer01", request.get("memberName").getAsString());
        // After the request the backend sets the car's EvaluationStatus to "2".
        assertEquals("2", car("R20240002").getAsJsonObject("Evaluation").get("EvaluationStatus").getAsString());
        answer.findViewById(R.id.dialog_tv_center).performClick();
        AppRunner.idle();
        assertFalse(answer.isShowing());

        click(detail, R.id.car_detail_valuation_tv);
        // The repeated request answers with a new dialog, so the test waits until the latest
        // dialog is no longer the first answer.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != answer);
        assertEquals("该车辆已提交估值，请等待定价",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message)).getText().toString());

        click(detail, R.id.car_detail_sell_cyp_tv);
        // The buyer's dialog appears only after a round trip. The dialog showing now is kept so
        // the wait can spot the one that replaces it.
        Dialog previous = ShadowDialog.getLatestDialog();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != previous);
        assertEquals("请联系优车网收购员:王经理，电话:13900000002",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.call_dialog_tv_message)).getText().toString());
    }

    @Test
    public void theDetailsRowsAnswerByTheirStatusAndFailuresAreShown() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity detail = openCar("R20240001", "EV20240001");
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains(LAVIDA));
        click(detail, R.id.car_detail_repair_status_llyt);
        assertEquals("暂无维修保养记录", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.car_detail_insurance_ll);
        assertEquals("查询无结果", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.car_detail_illegal_status_llyt);
        // The illegal-record row starts a web activity. Its intent is read from the queue and
        // checked without being brought up.
        Intent illegal = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals("违章查询", illegal.getStringExtra("webTitle"));
        assertTrue(illegal.getStringExtra("webUrl").endsWith("files/report.html?illegal=R20240001"));

        // a car that is not evaluated and has no report nor plate
        Activity bare = openCar("R20240002", "EV20240002");
        AppRunner.waitFor(() -> AppRunner.texts(bare).contains("2017款 本田思域 1.5T 自动劲动版"));
        List<String> texts = AppRunner.texts(bare);
        assertTrue(texts.contains("暂无评估信息") && texts.contains("暂无报告信息") && texts.contains("暂无车况信息"));
        // R20240002 has no plate, no maintenance record and no report, so those views are not
        // shown.
        assertFalse(bare.findViewById(R.id.car_details_base_license_tv).isShown());
        assertFalse(bare.findViewById(R.id.car_detail_repair_status_llyt).isShown());
        assertFalse(bare.findViewById(R.id.car_detail_report_tv).isShown());

        // an unknown car
        ShadowToast.reset();
        // An unknown report code loads nothing and shows the failure toast.
        openCar("R29999999", "");
        awaitToast("车辆详情加载失败，请下拉刷新重试");

        // a car opened after the session ended goes back to sign-in
        backend.state.sessions.clear();
        openCar("R20240001", "EV20240001");
        Activity login = AppRunner.awaitNext();
        assertTrue(login instanceof LoginActivity);
        assertTrue(home.isFinishing());
        // The app clears or replaces the stored "ssionId", so it no longer maps to an account on
        // the backend.
        assertNull(backend.state.account(AppRunner.app().getSharedPreferences("config", 0).getString("ssionId", null)));
    }
}
