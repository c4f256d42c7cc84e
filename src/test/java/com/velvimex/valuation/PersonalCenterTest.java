/*
 * Robolectric tests of the person tab, run against an in-process Backend whose state is shared
 * across tests and edited directly. Each test signs in, opens the tab activity on the person tab,
 * clicks its rows and checks the pages that open, the text they show and the shared "config"
 * preferences. Error paths are produced by removing a member, clearing backend sessions, or
 * pointing the base-URL property at a port with nothing listening. Anything a test removes from
 * that state is put back in a finally block.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velvimex.valuation.common.activitys.OpenPlatformTabActivity;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.mycyp.activitys.AboutActivity;
import com.velvimex.valuation.mycyp.activitys.PersonMessgeActivity;
import com.velvimex.valuation.mycyp.activitys.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.Backend;

/** The personal centre: user info, password page, about, sign-out; with its error paths. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Clears login errors that earlier tests left in the shared backend state, so sign-in here
        // starts clean.
        backend.state.loginErrors.clear();
    }

    private static String prefs(String key) {
        // Mode 0 is private mode, and a missing key reads as "", so tests compare against the
        // empty string rather than null.
        return AppRunner.app().getSharedPreferences("config", 0).getString(key, "");
    }

    private static Activity personTab() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // Signing in first stores the session and uid; tab index 3 opens the person tab.
        return AppRunner.start(new Intent(AppRunner.app(), OpenPlatformTabActivity.class).putExtra("tabindex", 3));
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePersonTabShowsTheUserInfoThePasswordPageAndAbout() throws Exception {
        Activity home = personTab();
        home.findViewById(R.id.person_center_person_message_layout).performClick();
        Activity info = AppRunner.awaitNext();
        assertTrue(info instanceof PersonMessgeActivity);
        // User info loads asynchronously, so the test waits for the name before checking the other
        // fields.
        AppRunner.waitFor(() -> AppRunner.texts(info).contains("Wang Lei"));
        assertTrue(AppRunner.texts(info).contains("用户信息"));
        assertEquals("dealer01", text(info, R.id.tv_person_center_login_username));
        assertEquals("13800000001", text(info, R.id.tv_person_center_phone));
        assertEquals("East Road Store", text(info, R.id.tv_person_center_belong_part));
        assertEquals("Beijing", text(info, R.id.tv_person_center_belong_place));
        info.findViewById(R.id.base_toolbar_left_layout).performClick();
        assertTrue(info.isFinishing());

        home.findViewById(R.id.person_center_forget_password_layout).performClick();
        // The password row opens a web page; its intent is taken from the started-activity queue
        // and checked without running the activity.
        Intent web = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(EasyTransferActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/modify?VisitType=1"));

        home.findViewById(R.id.person_center_on_layout).performClick();
        Activity about = AppRunner.awaitNext();
        assertTrue(about instanceof AboutActivity);
        assertTrue(AppRunner.texts(about).contains("关于我们"));
        assertTrue(AppRunner.texts(about).contains("版本 2.1.0"));
    }

    @Test
    public void userInfoStaysBlankWhenTheServerHasNoneAndAnExpiredSessionSignsOut() throws Exception {
        Activity home = personTab();
        JsonObject members = backend.state.data.getAsJsonObject("mycyp").getAsJsonObject("members");
        // Removing dealer01 makes the server answer with no user info; the finally block re-adds
        // it for later tests.
        JsonObject dealer = members.remove("dealer01").getAsJsonObject();
        try {
            Activity info = AppRunner.start(new Intent(AppRunner.app(), PersonMessgeActivity.class));
            // The page stays blank on this path, so the client's log message is the signal that
            // the reply arrived.
            AppRunner.waitFor(() -> ShadowLog.getLogsForTag("RetrofitClinetImpl").stream()
                    .anyMatch(log -> log.msg.contains("没有该用户的信息")));
            assertEquals("", text(info, R.id.tv_person_center_username));
            // The uid is unchanged, showing that missing user data does not sign the user out.
            assertEquals("10001", prefs("uid"));
        } finally {
            members.add("dealer01", dealer);
        }

        // With sessions cleared, the saved session id is unknown to the server, and the app reacts
        // by clearing uid.
        backend.state.sessions.clear();
        Activity info = AppRunner.start(new Intent(AppRunner.app(), PersonMessgeActivity.class));
        AppRunner.waitFor(() -> prefs("uid").isEmpty());
        assertEquals("", text(info, R.id.tv_person_center_username));
        assertTrue(home.findViewById(R.id.person_center_person_message_layout).isShown());
    }

    @Test
    public void theCentrePageSignsOutAndStaysSignedInWhenTheServerCannotBeReached() throws Exception {
        Activity home = personTab();
        // "ssionId" is the key under which the app stores the session.
        String session = prefs("ssionId");
        PersonalCenterActivity.startIntentPersonalCenterActivity(home);
        Activity centre = AppRunner.next();
        assertTrue(centre instanceof PersonalCenterActivity);
        assertTrue(AppRunner.texts(centre).contains("个人中心"));
        // the person tab's own start helper opens the same page
        com.velvimex.valuation.mycyp.activitys.PersonalCenterFragment.startIntentPersonalCenterActivity(home);
        assertTrue(AppRunner.next() instanceof PersonalCenterActivity);

        String base = System.getProperty(Backend.BASE_PROPERTY);
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so requests fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(Backend.BASE_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        try {
            ShadowToast.reset();
            centre.findViewById(R.id.personal_center_exit_login_btn).performClick();
            AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("接口异常!", ShadowToast.getTextOfLatestToast());
            assertFalse(centre.isFinishing());
            // The backend still maps the session to dealer01 and the uid is kept, so a failed
            // sign-out leaves the user signed in.
            assertEquals("dealer01", backend.state.account(session));
            assertEquals("10001", prefs("uid"));
        } finally {
            // Restored in finally so a failing assertion cannot leave later tests pointed at the
            // closed port.
            System.setProperty(Backend.BASE_PROPERTY, base);
        }

        // With the real base URL back, the same button opens login, finishes the page, ends the
        // server session and clears the uid.
        centre.findViewById(R.id.personal_center_exit_login_btn).performClick();
        assertTrue(AppRunner.awaitNext() instanceof LoginActivity);
        assertTrue(centre.isFinishing());
        assertNull(backend.state.account(session));
        assertEquals("", prefs("uid"));
    }
}
