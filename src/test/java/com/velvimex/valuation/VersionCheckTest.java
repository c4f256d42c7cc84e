/*
 * Drives the start screen's version check by editing the backend's "version"/"current" JSON. Flag
 * 1 gives a VersionUpdateDialog with no close button whose download ends in a "下载完成！" toast. Flag
 * 2 gives one that can be closed to reach LoginActivity. CheckVersionState 4 opens the maintenance
 * page at a URL from the backend. tearDown sets both fields back to 0 so one test's setting does
 * not reach the next start. A last test checks that the forgotten-password link opens
 * EasyTransferActivity on its URL.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvimex.valuation.jsbridgewv.activity.EasyTransferActivity;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.login.activitys.ServiceSystemMaintainingActivity;
import com.velvimex.valuation.login.view.VersionUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The start's version check (forced and optional update, the APK download, maintenance) and the forgotten-password page. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private JsonObject version;

    @Before
    public void setUp() throws Exception {
        Backend backend = AppRunner.backend();
        // Gson's getAsJsonObject returns the stored member itself, so the properties these tests
        // set change the data the backend answers from.
        version = backend.state.data.getAsJsonObject("version").getAsJsonObject("current");
    }

    @After
    public void tearDown() {
        version.addProperty("Flag", 0);
        version.addProperty("CheckVersionState", 0);
    }

    private static VersionUpdateDialog awaitUpdateDialog() throws Exception {
        // Other dialogs may appear first; the test waits until the latest one is the update
        // dialog.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        return (VersionUpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndOptionalUpdateCanBeSkipped() throws Exception {
        version.addProperty("Flag", 1);
        AppRunner.launch();
        VersionUpdateDialog forced = awaitUpdateDialog();
        assertTrue(forced.isShowing());
        assertTrue(forced.version_update_version_tv.getText().toString().endsWith("2.1.0"));
        // A forced update gives no way to close the dialog.
        assertEquals(View.GONE, forced.version_update_colse_iv.getVisibility());
        ShadowToast.reset();
        forced.version_update_download_btn.performClick();
        // The download button fetches the package from the backend; the test passes only once the
        // completion toast is shown.
        AppRunner.waitFor(() -> "下载完成！".equals(ShadowToast.getTextOfLatestToast()));

        version.addProperty("Flag", 2);
        // Without this reset, awaitUpdateDialog would at once return the forced dialog left from
        // the first launch.
        ShadowDialog.reset();
        AppRunner.launch();
        VersionUpdateDialog optional = awaitUpdateDialog();
        assertEquals(View.VISIBLE, optional.version_update_colse_iv.getVisibility());
        optional.version_update_colse_iv.performClick();
        // Closing an optional update lets the start go on to sign-in.
        assertTrue(AppRunner.awaitNext() instanceof LoginActivity);
    }

    @Test
    public void maintenanceStateOpensTheMaintenancePage() throws Exception {
        version.addProperty("CheckVersionState", 4);
        AppRunner.launch();
        Activity maintenance = AppRunner.awaitNext();
        assertTrue(maintenance instanceof ServiceSystemMaintainingActivity);
        // The URL is the backend's base URL plus files/maintenance.html, passed in the
        // "maintainingUrl" extra.
        assertEquals(AppRunner.backend().baseUrl() + "files/maintenance.html",
                maintenance.getIntent().getStringExtra("maintainingUrl"));

        // the shared module's maintenance page opens with its exit button
        Activity core = org.robolectric.Robolectric.buildActivity(
                com.velvimex.core.base.versionupgrade.ServiceSystemMaintainingActivity.class).setup().get();
        // The core module has its own ServiceSystemMaintainingActivity under another package; it
        // is built directly and only its exit button's listener is checked.
        assertTrue(core.findViewById(R.id.btn_exit_app).hasOnClickListeners());
    }

    @Test
    public void forgottenPasswordOpensItsWebPage() throws Exception {
        Activity login = AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
        login.findViewById(R.id.login_forget_password_tv).performClick();
        Activity page = AppRunner.awaitNext();
        assertTrue(page instanceof EasyTransferActivity);
        // The page gets this fixed address in the "url" extra rather than a backend-relative one.
        assertEquals("http://accounts.example/forgot", page.getIntent().getStringExtra("url"));
        assertTrue(((TextView) page.findViewById(R.id.tv_title)) != null);
    }
}
