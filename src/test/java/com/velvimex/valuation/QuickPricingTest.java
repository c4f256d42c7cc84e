/*
 * Opens ValuationQuickPricing directly with an evaluation number and a report page on the Backend.
 * Each test fills in the buy and sale price fields and clicks submit, then checks the toasts,
 * whether the screen finishes, and the matching price request in backend state. setUp deep-copies
 * the "pricing" data and tearDown puts the copy back, so a request priced in one test is unpriced
 * again for the next.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.mycyp.activitys.ValuationQuickPricing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Quick pricing: a buy and a sale price given for an evaluation, as the route /valuation/quick_pricing opens it. */
@RunWith(RobolectricTestRunner.class)
public class QuickPricingTest {
    private Backend backend;
    private JsonElement pricing;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // A deep copy, so later changes to the live tree during the test leave the snapshot
        // untouched.
        pricing = backend.state.data.get("pricing").deepCopy();
    }

    @After
    public void tearDown() {
        // add replaces the existing "pricing" member with the saved copy.
        backend.state.data.add("pricing", pricing);
    }

    private Activity openQuickPricing(String evaluationNo) throws Exception {
        return AppRunner.start(new Intent(AppRunner.app(), ValuationQuickPricing.class)
                .putExtra("evaluationNo", evaluationNo)
                .putExtra("htmlUri", backend.baseUrl() + "files/report.html?code=R20240003"));
    }

    /**
     * The toast list is reset before the click, so the latest toast belongs to this submit. Idling
     * runs the click handler, but a server reply may come later, hence awaitToast.
     */
    private static void submit(Activity quick, String price, String salePrice) throws Exception {
        ((EditText) quick.findViewById(R.id.valuation_multi_var_pricing_edit)).setText(price);
        ((EditText) quick.findViewById(R.id.valuation_multi_var_sale_pricing_edit)).setText(salePrice);
        ShadowToast.reset();
        quick.findViewById(R.id.valuation_multi_pricing_btn).performClick();
        AppRunner.idle();
    }

    private static void awaitToast(String text) throws Exception {
        AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Linear search by evaluationNo that returns null when nothing matches. Callers read fields
     * from the result directly.
     */
    private JsonObject priceRequest(String evaluationNo) {
        for (JsonElement element : backend.state.data.getAsJsonObject("pricing").getAsJsonArray("priceRequests")) {
            if (element.getAsJsonObject().get("evaluationNo").getAsString().equals(evaluationNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aBuyAndASalePriceArePricedForTheEvaluation() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity quick = openQuickPricing("EV20240003");
        assertTrue(AppRunner.texts(quick).contains("快速估价"));
        WebView page = (WebView) quick.findViewById(R.id.valuation_car_pricing_html_page);
        // The WebView shadow records the URL the screen loaded from htmlUri.
        assertEquals(backend.baseUrl() + "files/report.html?code=R20240003", shadowOf(page).getLastLoadedUrl());

        submit(quick, "6.5", "7.2");
        awaitToast("报价成功");
        assertTrue(quick.isFinishing());
        JsonObject request = priceRequest("EV20240003");
        // priceStatus goes from 0 to 2 once the request is priced.
        assertEquals(2, request.get("priceStatus").getAsInt());
        assertEquals("6.5", request.get("evalPrice").getAsString());
        assertEquals("7.2", request.get("evalMaxPrice").getAsString());
    }

    @Test
    public void bothPricesAndAKnownEvaluationAreNeeded() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Activity quick = openQuickPricing("EV20240003");
        submit(quick, "", "7.2");
        // Empty fields are rejected with a toast before any request, so priceStatus stays 0.
        assertEquals("请输入收购价", ShadowToast.getTextOfLatestToast());
        submit(quick, "6.5", "");
        assertEquals("请输入销售价", ShadowToast.getTextOfLatestToast());
        assertEquals(0, priceRequest("EV20240003").get("priceStatus").getAsInt());

        Activity unknown = openQuickPricing("EV29999999");
        submit(unknown, "6.5", "7.2");
        // An unknown evaluation gets the server's error toast, and the screen stays open for
        // another try.
        awaitToast("评估单不存在");
        assertFalse(unknown.isFinishing());

        // an ended session goes back to sign-in and prices nothing
        backend.state.sessions.clear();
        // Submitting from the first screen after the session has ended opens sign-in. The home
        // screen finishes, the pricing screen stays, and nothing is priced.
        submit(quick, "6.5", "7.2");
        assertTrue(AppRunner.awaitNext() instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertFalse(quick.isFinishing());
        assertEquals(0, priceRequest("EV20240003").get("priceStatus").getAsInt());
    }
}
