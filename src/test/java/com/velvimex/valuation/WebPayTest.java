/*
 * Checks WebPayActivity: the HTML form passed in the WebViewUrl extra is loaded as data, further
 * links load in the same WebView, and the gateway's end address or the back row finishes the page.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvimex.valuation.mycyp.activitys.cashierpay.WebPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web payment page: the payment form the app was handed, links in place, closed at the gateway's end page. */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest {

    @Test
    public void theHandedPaymentFormIsShownAndClosesAtTheGatewaysEndPage() throws Exception {
        String form = "<html><body><form action=\"http://pay.example/submit\"><input type=\"submit\" value=\"pay\"/></form></body></html>";
        // The extra holds the HTML itself, not an address; it is loaded as data with MIME type
        // text/html.
        Activity page = AppRunner.start(new Intent(AppRunner.app(), WebPayActivity.class).putExtra("WebViewUrl", form));
        assertTrue(AppRunner.texts(page).contains("充值"));
        WebView web = page.findViewById(R.id.webview);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(form, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);

        // the form's next page opens in the same view
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Other URLs return true after being loaded into the same view, so the page stays open.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://pay.example/submit?step=2"));
        assertEquals("http://pay.example/submit?step=2", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // the gateway's end page closes it
        assertFalse(client.shouldOverrideUrlLoading(web, "http://wappaygw.alipay.com/cashier/1"));
        assertTrue(page.isFinishing());

        // A new instance checks that the back row alone also finishes the page.
        Activity other = AppRunner.start(new Intent(AppRunner.app(), WebPayActivity.class).putExtra("WebViewUrl", form));
        other.findViewById(R.id.ll_back).performClick();
        assertTrue(other.isFinishing());
    }
}
