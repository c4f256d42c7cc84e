/*
 * Drives LocationCarPointActivity, which lists areas and car points loaded from backend.Backend,
 * and checks its back handling and the result it returns. picker starts the activity with a flag
 * and an optional CantCode; the tests use the flags 10080, 10081 and 10082 and check what each one
 * shows and returns. Lists load asynchronously, so tests poll through awaitRows, which reads names
 * from the visible ListView via list and rows, and tap clicks a row by its name. The last two
 * tests cover an area with no points and a session cleared on the backend.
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
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velvimex.valuation.mycyp.activitys.LocationCarPointActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The location picker: provinces, cities and car points from the backend, back steps, the picked area. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Login errors recorded in the backend state are cleared so they do not carry into this
        // test's sign-in.
        backend.state.loginErrors.clear();
    }

    private static Activity picker(int flag, String cantCode) throws Exception {
        Intent intent = new Intent(AppRunner.app(), LocationCarPointActivity.class).putExtra("flag", flag);
        // CantCode is added only when given; null leaves the extra absent.
        if (cantCode != null) {
            intent.putExtra("CantCode", cantCode);
        }
        return AppRunner.start(intent);
    }

    /** The shown list (the one on screen when several fragments are added). */
    private static ListView list(Activity activity) {
        // Stacked fragments may each hold a ListView; the walk goes in child order and skips
        // hidden branches, so the last match is the list added last, and null means no visible
        // list exists.
        List<View> found = new ArrayList<>();
        collectLists(activity.getWindow().getDecorView(), found);
        return found.isEmpty() ? null : (ListView) found.get(found.size() - 1);
    }

    private static void collectLists(View view, List<View> found) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ListView) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectLists(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The names the list shows. */
    private static List<String> rows(Activity activity) {
        List<String> names = new ArrayList<>();
        ListView lv = list(activity);
        // A missing list or adapter yields an empty name list instead of an exception.
        ListAdapter adapter = lv == null ? null : lv.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built fresh through getView with no recycled view, so names are read
            // even for rows not laid out on screen.
            View row = adapter.getView(i, null, lv);
            names.add(((android.widget.TextView) row.findViewById(R.id.carlocation_tv_content)).getText().toString());
        }
        return names;
    }

    private static void awaitRows(Activity activity, String... names) throws Exception {
        List<String> expected = java.util.Arrays.asList(names);
        // Polls until the shown names equal the expected ones, in the same order.
        AppRunner.waitFor(() -> rows(activity).equals(expected));
    }

    private static void tap(Activity activity, String name) {
        ListView lv = list(activity);
        // indexOf gives -1 for a name not shown, which makes the getView call fail; the position
        // is passed as both position and id.
        int position = rows(activity).indexOf(name);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        AppRunner.idle();
    }

    @Test
    public void aUserPicksAProvinceAndACityAndTheAreaGoesBack() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity picker = picker(10082, null);
        assertTrue(AppRunner.texts(picker).contains("选择地区"));
        awaitRows(picker, "北京市", "河北省");

        tap(picker, "河北省");
        awaitRows(picker, "石家庄市", "保定市");
        // back from the cities shows the provinces again, from the provinces it closes the picker
        picker.findViewById(R.id.ll_back).performClick();
        assertEquals(java.util.Arrays.asList("北京市", "河北省"), rows(picker));
        assertFalse(picker.isFinishing());

        tap(picker, "河北省");
        awaitRows(picker, "石家庄市", "保定市");
        tap(picker, "保定市");
        assertTrue(picker.isFinishing());
        // With flag 10082 the result code is the flag itself, not RESULT_OK, and the result
        // carries names and codes for both province and city.
        assertEquals(10082, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("河北省", result.getStringExtra("CantName_prov"));
        assertEquals("保定市", result.getStringExtra("CantName_city"));
        assertEquals("130000", result.getStringExtra("provCode"));
        assertEquals("130600", result.getStringExtra("cityCode"));

        Activity closed = picker(10082, null);
        awaitRows(closed, "北京市", "河北省");
        // Back from the first level closes the picker with RESULT_CANCELED.
        closed.onBackPressed();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void provinceCityCountyAndCarPointPagesStepThroughTheBackStack() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        Activity picker = picker(10080, null);
        assertTrue(AppRunner.texts(picker).contains("选择地区"));
        awaitRows(picker, "北京市", "河北省");
        tap(picker, "北京市");
        // The province's next level lists one row with the same name, which is tapped again to
        // reach the counties.
        awaitRows(picker, "北京市");

        picker.onBackPressed();
        AppRunner.idle();
        assertEquals(java.util.Arrays.asList("北京市", "河北省"), rows(picker));

        // province, city, county, then a car point of that county is the picked result
        tap(picker, "北京市");
        awaitRows(picker, "北京市");
        tap(picker, "北京市");
        awaitRows(picker, "朝阳区", "海淀区");
        tap(picker, "朝阳区");
        awaitRows(picker, "朝阳北看车点", "朝阳东看车点");
        tap(picker, "朝阳东看车点");
        assertTrue(picker.isFinishing());
        // With flag 10080 the picked car point returns RESULT_OK and its id under carPositionId.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("CP1002", shadowOf(picker).getResultIntent().getStringExtra("carPositionId"));

        Activity closing = picker(10080, null);
        awaitRows(closing, "北京市", "河北省");
        closing.findViewById(R.id.ll_back).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void nearbyCarPointsOfAnAreaAndAnAreaWithoutPoints() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // Flag 10081 with a CantCode lists that area's car points directly.
        Activity picker = picker(10081, "110105");
        assertTrue(AppRunner.texts(picker).contains("附近看车点"));
        awaitRows(picker, "朝阳北看车点", "朝阳东看车点");

        // The log is cleared so the wait below sees only RetrofitClinetImpl entries from the
        // second picker's request.
        ShadowLog.clear();
        Activity none = picker(10081, "110108");
        AppRunner.waitFor(() -> !ShadowLog.getLogsForTag("RetrofitClinetImpl").isEmpty());
        // Once that request has logged, the list still has no adapter, so an area without points
        // shows nothing.
        assertNull(list(none).getAdapter());
    }

    @Test
    public void anExpiredSessionLeavesThePickerEmptyAndSignsOut() throws Exception {
        AppRunner.signIn("dealer01", "cyp123456");
        // Clearing the backend sessions makes the stored session invalid; the picker's request
        // then empties the saved uid, which the wait watches.
        backend.state.sessions.clear();
        Activity picker = picker(10082, null);
        AppRunner.waitFor(() -> AppRunner.app().getSharedPreferences("config", 0).getString("uid", "").isEmpty());
        assertNull(list(picker).getAdapter());
    }
}
