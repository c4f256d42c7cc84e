/*
 * Covers the home tabs, sign-out, the online-state query, an expired session and a deep link, all
 * against the in-process Backend. setUp clears the backend's login errors, so failures set up for
 * sign-in by another test cannot make AppRunner.signIn fail here. A session is ended on the server
 * side by clearing backend.state.sessions while the app keeps its stored id. The app's reaction is
 * then checked through the next activity it starts and through the "config" preferences.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;

import com.velvimex.valuation.common.activitys.CypSchemeFilterActivity;
import com.velvimex.valuation.common.activitys.OpenPlatformTabActivity;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.publicbusiness.ExitManager;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Sign-out, an expired session and deep links; the home tabs with their home page data. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Cleared before every test, since signIn is expected to succeed.
        backend.state.loginErrors.clear();
    }

    private static String prefs(String key) {
        return AppRunner.app().getSharedPreferences("config", 0).getString(key, "");
    }

    /**
     * tabindex picks the tab shown first: 3 checks the personal-center button, and 0 is used for
     * the expired-session case.
     */
    private static Activity openTab(int index) throws Exception {
        return AppRunner.start(new Intent(AppRunner.app(), OpenPlatformTabActivity.class).putExtra("tabindex", index));
    }

    @Test
    public void homeTabsOpenOnTheGivenTabWithTheHomePageData() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity home = openTab(3);
        assertTrue(((RadioButton) home.findViewById(R.id.tab_person_rb)).isChecked());
        assertTrue(home.findViewById(R.id.personal_center_exit_login_btn).isShown());
        // The home page counts arrive asynchronously, so the test polls for them.
        AppRunner.waitFor(() -> AppRunner.texts(home).contains("未入库 3 · 已入库 12 · 已售 5"));

        ((RadioButton) home.findViewById(R.id.tab_garage_rb)).performClick();
        assertTrue(((RadioButton) home.findViewById(R.id.tab_garage_rb)).isChecked());
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToSignIn() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // "ssionId" is the key the app stores the session under; the backend maps that session to
        // its account.
        String session = prefs("ssionId");
        assertEquals("dealer01", backend.state.account(session));
        Activity home = openTab(3);
        home.findViewById(R.id.personal_center_exit_login_btn).performClick();
        assertTrue(AppRunner.awaitNext() instanceof LoginActivity);
        // Sign-out ends the session on the backend and clears the saved uid.
        assertNull(backend.state.account(session));
        assertEquals("", prefs("uid"));
    }

    @Test
    public void onlineStateFollowsTheSession() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // A one-element array lets the lambda store the result, because a lambda can only capture
        // effectively final locals.
        final Object[] state = new Object[1];
        InterfaceManage.UICallBack callBack = (code, data) -> state[0] = code;
        ExitManager.getInstance().requestOnlineState(AppRunner.app(), null, callBack);
        AppRunner.waitFor(() -> state[0] != null);
        // Code 0 while the session is valid, 1 once it has ended.
        assertEquals(0, state[0]);

        backend.state.sessions.clear();
        // Reset, so the second wait only ends on the new answer.
        state[0] = null;
        ExitManager.getInstance().requestOnlineState(AppRunner.app(), null, callBack);
        AppRunner.waitFor(() -> state[0] != null);
        assertEquals(1, state[0]);
    }

    @Test
    public void anExpiredSessionGoesBackToSignIn() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        backend.state.sessions.clear();
        Activity home = openTab(0);
        // Opening a tab with an ended session starts sign-in, finishes the home screen and clears
        // the uid.
        assertTrue(AppRunner.awaitNext() instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertEquals("", prefs("uid"));
    }

    @Test
    public void aDeepLinkWithABidAsksASignedOutUserToSignIn() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jgb://valuation.example/login/login?AUCID=77&TC=5"))
                .setClass(AppRunner.app(), CypSchemeFilterActivity.class);
        Activity filter = AppRunner.start(link);
        // the route itself, with the link's values, and the sign-in that the filter asks for, with the bid's
        Activity bid = AppRunner.next();
        Activity routed = AppRunner.next();
        assertTrue(bid instanceof LoginActivity && routed instanceof LoginActivity);
        assertEquals(60004, bid.getIntent().getIntExtra("freeMarketFlag", 0));
        assertEquals("77", bid.getIntent().getStringExtra("AUCID"));
        assertEquals("5", routed.getIntent().getStringExtra("TC"));
        // The filter activity finishes after routing.
        assertTrue(filter.isFinishing());
    }
}
