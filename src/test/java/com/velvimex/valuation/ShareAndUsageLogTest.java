/*
 * Covers sharing through UMShareUtil, both from the online shop's share dialog and called
 * directly, and the upload of the usage log that UserActionLog sends to the backend. setUp records
 * the usage-log length and resets the share service's recorded posts and its answer code to 200.
 * tearDown trims backend entries past the recorded length and resets the answer. WeChat counts as
 * installed only after installWeChat adds its package to the shadow package manager. The answer
 * code decides the callback: 200 gives success, 40000 cancel and 500 failure. The log tests write
 * local entries with FilePutUtils and check, through FileHelper.readFile, whether they were kept
 * or cleared.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.basecomponents.utils.UserActionLog;
import com.velvimex.valuation.basecomponents.utils.file.FileHelper;
import com.velvimex.valuation.basecomponents.utils.file.FilePutUtils;
import com.velvimex.valuation.jsbridgewv.activity.OnlineShopActivity;
import com.velvimex.valuation.publicbusiness.buryingpoint.Statistics;
import com.velvimex.valuation.publicbusiness.share.ShareUtilCallBack;
import com.velvimex.valuation.publicbusiness.share.UMShareUtil;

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

/** Sharing a page to WeChat through the share SDK stand-in, and the usage log's upload to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndUsageLogTest {
    private Backend backend;
    private UMSocialService shareService;
    /**
     * Entries already in the backend log before the test; tearDown trims back to this length.
     */
    private int logSize;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        logSize = usageLog().size();
        // The tests read the posts recorded by the service this call returns.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        shareService.posts.clear();
        shareService.answer = 200;
    }

    @After
    public void tearDown() throws Exception {
        // Holds backend.state's monitor, so the size check and each removal are not interleaved
        // with other code that locks on it.
        synchronized (backend.state) {
            // Removes from the end, so only entries added during the test are dropped.
            while (usageLog().size() > logSize) {
                usageLog().remove(usageLog().size() - 1);
            }
        }
        shareService.answer = 200;
    }

    private JsonArray usageLog() {
        return backend.state.data.getAsJsonArray("usageLog");
    }

    /**
     * The app sees WeChat as installed only once a package named com.tencent.mm exists; without it
     * the share is refused.
     */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(AppRunner.app().getPackageManager()).installPackage(wechat);
    }

    /**
     * Opens the online shop through its route path with a title, page URL, text and logo, then
     * returns the activity that was started.
     */
    private static Activity openOnlineShop() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", "网上车店");
        bundle.putString("webUrl", "http://shop.example/store/301");
        bundle.putString("content", "东路店在售 12 台车");
        bundle.putString("logo", "http://shop.example/logo.png");
        IntentUtil.aRouterIntent(AppRunner.app(), "/netStore/netStore_home", bundle);
        return AppRunner.next();
    }

    @Test
    public void theOnlineShopIsSharedToWeChatFriends() throws Exception {
        installWeChat();
        Activity shop = openOnlineShop();
        assertTrue(shop instanceof OnlineShopActivity);
        assertTrue(AppRunner.texts(shop).contains("网上车店"));
        // The toolbar's right icon opens the share dialog.
        shop.findViewById(R.id.base_toolbar_right_iv).performClick();
        AppRunner.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowToast.reset();
        dialog.findViewById(R.id.share_friend_llyt).performClick();
        AppRunner.idle();

        // The friend option posts once to SHARE_MEDIA.WEIXIN with the shop's title, text, URL and
        // logo.
        assertEquals(1, shareService.posts.size());
        UMSocialService.Post post = shareService.posts.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, post.platform);
        assertEquals("网上车店", post.title);
        assertEquals("东路店在售 12 台车", post.content);
        assertEquals("http://shop.example/store/301", post.targetUrl);
        assertEquals("http://shop.example/logo.png", post.imageUrl);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A successful share shows a toast and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutWeChatTheShareIsCancelledAndTheDialogCanBeClosed() throws Exception {
        Activity shop = openOnlineShop();
        shop.findViewById(R.id.base_toolbar_right_iv).performClick();
        AppRunner.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without WeChat, the circle option shows a toast, posts nothing and still closes the
        // dialog.
        dialog.findViewById(R.id.share_circle_llyt).performClick();
        AppRunner.idle();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(shareService.posts.isEmpty());
        assertFalse(dialog.isShowing());

        shop.findViewById(R.id.base_toolbar_right_iv).performClick();
        AppRunner.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // Cancel closes the dialog without posting.
        again.findViewById(R.id.share_cancel_llyt).performClick();
        assertFalse(again.isShowing());
        assertTrue(shareService.posts.isEmpty());
    }

    /**
     * Records each callback as a string, in call order, so the whole sequence can be compared at
     * once.
     */
    static class Outcomes implements ShareUtilCallBack {
        final List<String> seen = new ArrayList<>();

        @Override
        public void shareSuccess(int type) {
            seen.add("success " + type);
        }

        @Override
        public void shareCancel() {
            seen.add("cancel");
        }

        @Override
        public void shareFailed() {
            seen.add("failed");
        }

        @Override
        public void shareStart() {
            seen.add("start");
        }
    }

    @Test
    public void weChatsAnswerDecidesTheOutcome() throws Exception {
        installWeChat();
        Context context = AppRunner.app();
        Outcomes outcomes = new Outcomes();
        UMShareUtil share = new UMShareUtil(outcomes, context, "http://r.example/report?id=9", "宝马 X1", "2019 款", "http://r.example/9.jpg");
        // True because installWeChat ran first.
        assertTrue(share.getIsWeiXin());

        // Trace: circle at answer 200 gives start then success 1. Friend at 40000 gives start then
        // cancel. Friend at 500 gives start then failed. Type 3 adds no callback and no post, so
        // three posts in all.
        share.shareDialogClick(UMShareUtil.SHARE_MEDIA_WEIXIN_CIRCLE);
        AppRunner.idle();
        shareService.answer = 40000;
        share.shareDialogClick(UMShareUtil.SHARE_MEDIA_WEIXIN);
        AppRunner.idle();
        shareService.answer = 500;
        share.shareDialogClick(UMShareUtil.SHARE_MEDIA_WEIXIN);
        AppRunner.idle();
        share.shareDialogClick(3);
        AppRunner.idle();

        List<String> expected = new ArrayList<>();
        expected.add("start");
        expected.add("success 1");
        expected.add("start");
        expected.add("cancel");
        expected.add("start");
        expected.add("failed");
        assertEquals(expected, outcomes.seen);
        assertEquals(3, shareService.posts.size());
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shareService.posts.get(0).platform);
        assertEquals("宝马 X1", shareService.posts.get(0).title);
        assertEquals("http://r.example/report?id=9", shareService.posts.get(0).targetUrl);
    }

    @Test
    public void theUsageLogIsUploadedWhenTheUserReachesTheHomeTabs() throws Exception {
        // Entries are written locally before sign-in. Reaching the home tabs starts the upload.
        FilePutUtils.writeFile("4sPay_pageView");
        FilePutUtils.writeFile("4sPay_click");

        assertTrue(AppRunner.signIn("dealer01", "cyp123456") instanceof com.velvimex.valuation.common.activitys.OpenPlatformTabActivity);
        // The upload is asynchronous. Both entries arrive in write order with the signed-in
        // account.
        AppRunner.waitFor(() -> usageLog().size() == logSize + 2);
        JsonObject first = usageLog().get(logSize).getAsJsonObject();
        assertEquals("4sPay_pageView", first.get("userOpt").getAsString());
        assertEquals("dealer01", first.get("account").getAsString());
        assertEquals("4sPay_click", usageLog().get(logSize + 1).getAsJsonObject().get("userOpt").getAsString());
        // After a successful upload, readFile finds no local entries.
        assertNull(FileHelper.readFile());

        // nothing logged: nothing sent
        UserActionLog.getInstance().SendLog();
        // With nothing left locally, SendLog adds nothing to the backend.
        AppRunner.idle();
        assertEquals(logSize + 2, usageLog().size());
    }

    @Test
    public void theUsageLogWaitsWhenOfflineAndIsKeptWhenTheUploadFails() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        FilePutUtils.writeFile("JGB_CarDetail4s_Click");

        ConnectivityManager connectivity = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network means offline. SendLog then keeps the local entry and sends nothing,
        // and the network is restored right after.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UserActionLog.getInstance().SendLog();
        AppRunner.idle();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(1, FileHelper.readFile().size());
        assertEquals(logSize, usageLog().size());

        String base = System.getProperty(Backend.BASE_PROPERTY);
        // With Backend.BASE_PROPERTY pointed at port 1 on loopback the upload fails. The property
        // is restored in finally, so later sends reach the backend again.
        System.setProperty(Backend.BASE_PROPERTY, "http://127.0.0.1:1/");
        try {
            UserActionLog.getInstance().SendLog();
            AppRunner.waitFor(() -> FileHelper.readFile() != null);
        } finally {
            System.setProperty(Backend.BASE_PROPERTY, base);
        }
        // After the failed upload, the single entry is still kept locally.
        List<Statistics> kept = FileHelper.readFile();
        assertEquals(1, kept.size());
        assertEquals("JGB_CarDetail4s_Click", kept.get(0).getUserOpt());
        assertEquals(logSize, usageLog().size());

        // Once the base URL is back, the kept entry is uploaded and the local log is cleared.
        UserActionLog.getInstance().SendLog();
        AppRunner.waitFor(() -> usageLog().size() == logSize + 1);
        assertNull(FileHelper.readFile());
    }
}
