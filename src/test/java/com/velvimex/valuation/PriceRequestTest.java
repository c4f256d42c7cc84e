/*
 * Drives the price tab of the home screen through AppRunner against the in-process Backend,
 * covering the shop's request list, the permission check and a session that ends mid-use. Tests
 * read the dealer01 user object from backend state. Some set its RId to 4 before signing in: the
 * quick-price entry then opens MakePriceActivity. With RId 2, the value tearDown restores, the
 * same entry shows a toast and starts nothing. Intents the app starts are read from the
 * Robolectric application shadow, which records them, so a report screen is checked by its extras
 * without being launched.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvimex.valuation.common.activitys.OpenPlatformTabActivity;
import com.velvimex.valuation.garage.MakePriceActivity;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.login.activitys.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/** The price tab of the home screen: quick valuation, and the shop's price requests by state for a pricing user. */
@RunWith(RobolectricTestRunner.class)
public class PriceRequestTest {
    /**
     * Model title of a request on the first tab; waiting for it shows that the asynchronous list
     * load has finished.
     */
    private static final String COROLLA = "2018款 丰田卡罗拉 1.2T 自动GL";
    private Backend backend;
    /**
     * Fetched again for each test; changes made to it are undone in tearDown.
     */
    private JsonObject dealer;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        dealer = backend.state.user("dealer01").getAsJsonObject("user");
    }

    @After
    public void tearDown() {
        // Runs after every test, even those that never change RId, so the value 4 never carries
        // over into a following test.
        dealer.addProperty("RId", 2);
    }

    /**
     * tabindex 1 selects the price tab.
     */
    private static Activity openPriceTab() throws Exception {
        return AppRunner.start(new Intent(AppRunner.app(), OpenPlatformTabActivity.class).putExtra("tabindex", 1));
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given string
     * exactly, or null if there is none. The caller clicks the result directly, so a missing label
     * fails with a NullPointerException.
     */
    private static View withText(View view, String text) {
        // isShown skips labels on pages or tabs that are not on screen, so a match elsewhere in
        // the hierarchy is not picked first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPricingUserSeesTheShopsRequestsByState() throws Exception {
        // Set before signing in, so the session starts with pricing rights.
        dealer.addProperty("RId", 4);
        AppRunner.signIn("dealer01", "cyp123456");
        Activity home = openPriceTab();
        home.findViewById(R.id.fast_price_ll).performClick();
        Activity makePrice = AppRunner.awaitNext();
        assertTrue(makePrice instanceof MakePriceActivity);

        AppRunner.waitFor(() -> AppRunner.texts(makePrice).contains(COROLLA));
        List<String> texts = AppRunner.texts(makePrice);
        assertTrue(texts.containsAll(java.util.Arrays.asList("待定价", "定价中", "已定价", "京C24680",
                "VIN:LFV3A23C8J3000003", "提交时间:   2024-05-06 10:20", "dealer01", "--")));
        // A request from another shop must be filtered out of this shop's list.
        assertFalse(texts.contains("2017款 宝马3系 320Li")); // another shop's request

        // a request opens its report
        ListView list = (ListView) makePrice.findViewById(R.id.garage_list_lv); // the first tab's
        // Rows exist only after a layout pass, so the list is laid out and the looper idled before
        // getChildAt(0) is read.
        list.requestLayout();
        AppRunner.idle();
        list.getChildAt(0).performClick();
        // Takes the recorded intent without starting its activity.
        Intent report = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals("EV20240003", report.getStringExtra("EvaluationNo"));
        assertEquals("R20240003", report.getStringExtra("ReportCode"));
        assertEquals(101, report.getIntExtra("flagConfig", 0));

        // The state tabs are reached by their visible label rather than by an id.
        withText(makePrice.getWindow().getDecorView(), "已定价").performClick();
        AppRunner.waitFor(() -> AppRunner.texts(makePrice).contains("2016款 雪佛兰科鲁兹 1.5L 自动"));
        assertTrue(AppRunner.texts(makePrice).containsAll(java.util.Arrays.asList("5.20", "5.90")));

        makePrice.findViewById(R.id.ll_back).performClick();
        assertTrue(makePrice.isFinishing());
    }

    @Test
    public void pricingNeedsThePricingRoleAndQuickValuationOpensItsPage() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity home = openPriceTab();
        // Clears earlier toasts, so the assertion reads only the toast from this click.
        ShadowToast.reset();
        home.findViewById(R.id.fast_price_ll).performClick();
        assertEquals("您的账号目前还未开通定价权限哦~", ShadowToast.getTextOfLatestToast());
        // Null means the click recorded no started activity at all.
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        home.findViewById(R.id.fast_valuation_ll).performClick();
        Intent valuation = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(EasyTransferActivity.class.getName(), valuation.getComponent().getClassName());
        assertTrue(valuation.getStringExtra("url").contains("/h5Web/evaluation_common/searchForm?"));
        assertTrue(valuation.getBooleanExtra("isShowToolBar", false));
    }

    @Test
    public void anEndedSessionShowsNoResultsAndGoesBackToSignIn() throws Exception {
        dealer.addProperty("RId", 4);
        AppRunner.signIn("dealer01", "cyp123456");
        Activity home = openPriceTab();
        // Ends the session on the backend while the app still holds its session id.
        backend.state.sessions.clear();
        home.findViewById(R.id.fast_price_ll).performClick();
        Activity makePrice = AppRunner.awaitNext();
        // The failed load still shows the empty-results text before sign-in opens.
        AppRunner.waitFor(() -> AppRunner.texts(makePrice).contains("没有搜索结果"));
        assertTrue(AppRunner.awaitNext() instanceof LoginActivity);
    }
}
