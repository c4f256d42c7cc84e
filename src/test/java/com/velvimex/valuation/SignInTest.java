/*
 * Runs the app under Robolectric against the AppRunner backend and checks the sign-in screen. A
 * fresh start reaches LoginActivity, and valid credentials lead to OpenPlatformTabActivity with
 * the session saved in the "config" preferences; a later start then passes push extras on to the
 * tabs. The other tests drive the error toasts: three wrong passwords show the image-code row, a
 * wrong code brings a new image, and closed, locked, unknown and short-password accounts each get
 * their own message. signIn resets ShadowToast before it clicks, so awaitToast sees only the toast
 * that click produced.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvimex.valuation.common.activitys.OpenPlatformTabActivity;
import com.velvimex.valuation.login.activitys.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Start and sign-in, with the sign-in error paths (wrong password, image code, account not opened). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Both are cleared so each test starts with no earlier failed attempts or issued codes;
        // the wrong-password test depends on the third failure in a row being the one that shows
        // the code row.
        backend.state.loginErrors.clear();
        backend.state.imageCodes.clear();
    }

    /**
     * Gives "" for a key the app never wrote, so a missing value fails the assertEquals with a
     * readable message instead of a null comparison.
     */
    private static String prefs(String key) {
        return AppRunner.app().getSharedPreferences("config", 0).getString(key, "");
    }

    /**
     * Only fills the fields and clicks; the caller waits for the toast or for the next activity.
     */
    private static void signIn(Activity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_username_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        Thread.sleep(600); // the button takes no second click within half a second
        // Pending work from the previous attempt runs before the reset, so a late toast from that
        // attempt is not read as this click's answer.
        AppRunner.idle();
        // After the reset the latest toast text is null until the click answers, which is what
        // awaitToast waits on.
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
    }

    private static String awaitToast() throws Exception {
        // Returns the first toast that appears after the reset in signIn, not a later one.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startOpensSignInThenSignedInUserReachesTheHomeTabs() throws Exception {
        Activity login = AppRunner.launch();
        // The launched activity is the start screen; the sign-in screen is the next one it opens,
        // so the variable is replaced.
        login = AppRunner.awaitNext();
        assertTrue(login instanceof LoginActivity);

        signIn(login, "dealer01", "cyp123456");
        Activity home = AppRunner.awaitNext();
        assertTrue(home instanceof OpenPlatformTabActivity);
        // The sign-in screen must finish itself, so going back from the tabs does not return to
        // it.
        assertTrue(login.isFinishing());
        assertEquals("10001", prefs("uid"));
        // The id stored under "ssionId" must be one the backend resolves to dealer01, which ties
        // the saved session to this sign-in.
        assertEquals("dealer01", backend.state.account(prefs("ssionId")));
        // the login read back from storage keeps the user's areas
        assertEquals("110000", com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo.getLoginUserDataBean().getAreaIDs());
        // The same stored login is read through the app's GlobalBaseInfo and through the core
        // module's CypGlobalBaseInfo, so both holders must give the user's area: the ID from one,
        // the name from the other.
        assertEquals("Beijing", com.velvimex.core.base.common.CypGlobalBaseInfo.getLoginUserDataBean().getAreaNames());

        // a signed-in start goes straight to the home tabs, carrying a push's extras on
        Intent push = new Intent(AppRunner.app(), com.velvimex.valuation.login.activitys.SplashActivity.class)
                .putExtra("isFromGeTui", true).putExtra("ProductCode", "P100");
        // The user is still signed in from above, so this start at the splash screen must skip
        // sign-in.
        AppRunner.start(push);
        Activity tabs = AppRunner.awaitNext();
        assertTrue(tabs instanceof OpenPlatformTabActivity);
        assertEquals("P100", tabs.getIntent().getStringExtra("ProductCode"));
        assertTrue(tabs.getIntent().getBooleanExtra("isFromGeTui", false));
    }

    @Test
    public void wrongPasswordsOpenTheImageCodeWhichThenLetsTheUserIn() throws Exception {
        // Opens the sign-in screen directly, without the start screen, so only the sign-in
        // behaviour is exercised.
        Activity login = AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
        View codeRow = login.findViewById(R.id.login_code_ll);
        assertEquals(View.GONE, codeRow.getVisibility());

        signIn(login, "dealer01", "wrong-pass");
        assertEquals("用户名或密码错误", awaitToast());
        // One failure is not enough to ask for a code.
        assertEquals(View.GONE, codeRow.getVisibility());
        signIn(login, "dealer01", "wrong-pass");
        awaitToast();
        signIn(login, "dealer01", "wrong-pass");
        // The third failure in a row brings this message and shows the row at once.
        assertEquals("用户名或密码连续输错次数过多,请输入验证码", awaitToast());
        assertEquals(View.VISIBLE, codeRow.getVisibility());
        // The code image loads after the row appears; the test waits for it so that the backend
        // has issued a code.
        AppRunner.waitFor(() -> ((ImageView) login.findViewById(R.id.login_code_iv)).getDrawable() != null);
        AppRunner.idle();

        // a wrong code is refused and a fresh image is asked for; the right one signs in
        String key = backend.state.imageCodes.keySet().iterator().next();
        ((EditText) login.findViewById(R.id.login_code_et)).setText("x" + backend.state.imageCodes.get(key).answer);
        ImageView image = (ImageView) login.findViewById(R.id.login_code_iv);
        // The current drawable is kept so the wait below can tell when a new image has replaced
        // it.
        Object shown = image.getDrawable();
        // The code field holds the right answer with an "x" in front and the password is correct,
        // so the only thing wrong is the code.
        signIn(login, "dealer01", "cyp123456");
        assertEquals("验证码错误", awaitToast());
        AppRunner.waitFor(() -> image.getDrawable() != shown);
        // Takes the first answer in imageCodes as the fresh one, so the test expects the backend
        // to hold just the code issued after the refusal.
        String fresh = backend.state.imageCodes.values().iterator().next().answer;
        ((EditText) login.findViewById(R.id.login_code_et)).setText(fresh);
        signIn(login, "dealer01", "cyp123456");
        assertTrue(AppRunner.awaitNext() instanceof OpenPlatformTabActivity);
    }

    @Test
    public void accountStatesAndEmptyFieldsAreReported() throws Exception {
        Activity login = AppRunner.start(new Intent(AppRunner.app(), LoginActivity.class));
        signIn(login, "closed01", "cyp123456");
        assertEquals("账号未开启", awaitToast());
        signIn(login, "locked01", "cyp123456");
        assertEquals("账户已锁定", awaitToast());
        signIn(login, "nobody", "cyp123456");
        assertEquals("用户未注册", awaitToast());
        // No wait is used: the toast is read right after the click, so a three-character password
        // must be refused by the screen itself before anything is sent.
        signIn(login, "dealer01", "123");
        assertEquals(login.getString(R.string.loginactivity_input_error), ShadowToast.getTextOfLatestToast());
        assertNotNull(login);
    }
}
