/*
 * Drives the car configuration screen through the running app and checks what reaches the
 * backend's cloudEntry section. One test reaches the screen from the inspection photo step, is
 * refused while an item is unconfirmed, confirms the required items through confirmRequiredItems,
 * then reads the saved codes back and reopens the screen to see them again. The other tests open
 * it for an unknown report and expect the reload view, and pick a body colour and check the result
 * handed back. tearDown empties the saved configurations after every test, so no test starts with
 * another's choices.
 */
package com.velvimex.cypcloudcheck.checks;

import static com.velvimex.cypcloudcheck.checks.Screens.click;
import static com.velvimex.cypcloudcheck.checks.Screens.onScreen;
import static com.velvimex.cypcloudcheck.checks.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.CarBodyColourActivity;
import com.velvimex.cypcloudcheck.checks.activity.CarConfigurationActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.bean.BodyColourBean;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Car configuration of a report, opened from the inspection's photo step: required configuration items and optional
 * faults; the body colour list.
 */
@RunWith(RobolectricTestRunner.class)
public class CarConfigurationTest {
    /**
     * Used both as the photo step's report extra and as the key under which the saved
     * configuration is read back, so the two must stay equal.
     */
    private static final String REPORT = "R20240001";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
    }

    /**
     * Replacing carConfigSaved with an empty object drops every report's saved choices; without it
     * a later test would find the items already confirmed.
     */
    @After
    public void tearDown() {
        section().add("carConfigSaved", new JsonObject());
    }

    /**
     * Gson hands back the member object itself, so what tearDown adds here changes the backend's
     * live data.
     */
    private JsonObject section() {
        return backend.state.data.getAsJsonObject("cloudEntry");
    }

    /**
     * Asserting the type here makes a wrong route fail at once instead of in a later view lookup
     * on the wrong screen.
     */
    private static Activity openConfiguration(Activity from, String report) throws Exception {
        CarConfigurationActivity.startIntentCarConfigActivity(from, report);
        Activity config = AppRunner.next();
        assertTrue(config instanceof CarConfigurationActivity);
        return config;
    }

    /** Confirms the required items (天窗: 全景天窗; 座椅材质: 真皮, with the fault 座椅破损) and saves. */
    public static void confirmRequiredItems(Activity config) throws Exception {
        onScreen(config, "天窗");
        tap(config, "天窗");
        tap(config, "全景天窗");
        click(config.findViewById(R.id.tv_ok));
        // Waiting for the row's summary text proves the drawer closed and the choice was applied
        // before the next item is opened.
        onScreen(config, "全景天窗");
        tap(config, "座椅材质");
        tap(config, "真皮");
        tap(config, "座椅破损");
        click(config.findViewById(R.id.tv_ok));
        // The summary joins the chosen option and the fault in the order they were picked.
        onScreen(config, "真皮、座椅破损");
        // This counter view doubles as the submit button; the wait below ends when the save
        // succeeds and the screen finishes.
        click(config.findViewById(R.id.act_selected_count));
        AppRunner.waitFor(config::isFinishing);
    }

    /** Clicks the list row or drawer option that shows the text. */
    private static void tap(Activity activity, String text) throws Exception {
        View view = onScreen(activity, text);
        // Climbs from the text to the clickable view: a direct child of a RecyclerView (a list
        // row), a view whose grandparent is a ScrollView, or a child of one of the two option
        // containers in the drawer.
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent().getParent() instanceof android.widget.ScrollView)
                && !(view.getParent() instanceof android.widget.LinearLayout && ((View) view.getParent()).getId() != View.NO_ID
                && (((View) view.getParent()).getId() == R.id.ll_config_options || ((View) view.getParent()).getId() == R.id.ll_shortcup_options))) {
            view = (View) view.getParent();
        }
        click(view);
    }

    @Test
    public void theRequiredItemsAreChosenAndSavedFromThePhotoStep() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        Intent intent = new Intent(home, CloudDetectionEntryPhotoActivity.class).putExtra("mReportCode", REPORT)
                .putExtra("vType", "1").putExtra("uu_id", "U20240001").putExtra("vin_code", "LSVAA4182E2000001");
        CloudDetectionEntryPhotoActivity photos = (CloudDetectionEntryPhotoActivity) AppRunner.start(intent);
        AppRunner.waitFor(() -> photos.cloud_detection_model_desc_ll.getChildCount() > 0);
        click(photos.cloud_detection_config_choice_ll);
        Activity config = AppRunner.next();
        assertTrue(config instanceof CarConfigurationActivity);
        onScreen(config, "天窗");
        assertNotNull(Screens.withText(config.getWindow().getDecorView(), "未确认"));

        // Submitting before anything is confirmed is refused with a toast naming the first
        // unconfirmed item, and the screen stays open.
        click(config.findViewById(R.id.act_selected_count));
        assertEquals("天窗未确认，暂时无法提交", toast());

        confirmRequiredItems(config);
        // After the screen finishes, the photo step's checkbox shows that the configuration is
        // done.
        assertTrue(photos.cloud_detection_config_choice_cb.isChecked());
        JsonObject saved = section().getAsJsonObject("carConfigSaved").getAsJsonObject(REPORT);
        // Choices are saved per item code as JSON arrays of option codes; the seat item holds its
        // option, then its fault, and the item never opened is saved as an empty array.
        assertEquals("[\"C01-3\"]", saved.get("C01").toString());
        assertEquals("[\"C02-2\",\"C02-F1\"]", saved.get("C02").toString());
        assertEquals("[]", saved.get("C03").toString());

        // opened again, it shows what was saved
        Activity again = openConfiguration(home, REPORT);
        onScreen(again, "真皮、座椅破损");
        assertNotNull(Screens.withText(again.getWindow().getDecorView(), "全景天窗"));
    }

    @Test
    public void anUnknownReportShowsTheReloadPage() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        // The backend knows no report with this code, so the screen shows its no-data layout with
        // a reload button.
        Activity config = openConfiguration(home, "CR000000");
        AppRunner.waitFor(() -> config.findViewById(R.id.rl_nodata).isShown());
        assertTrue(config.findViewById(R.id.tv_reload).isShown());
    }

    @Test
    public void aBodyColourIsPickedFromTheList() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        CarBodyColourActivity.startIntentBodyColourActivity(home);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The colour list is started for a result with request code 200, which is also the result
        // code it answers with.
        assertEquals(200, started.requestCode);
        Activity colours = AppRunner.next();
        assertTrue(colours instanceof CarBodyColourActivity);
        View row = onScreen(colours, "银灰色");
        // Climbs from the colour's text to its RecyclerView row, which holds the click listener.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        assertTrue(colours.isFinishing());
        assertEquals(200, shadowOf(colours).getResultCode());
        // The chosen colour comes back as a serialized DataBean under the key dataBean, carrying
        // its dictionary value and its description.
        BodyColourBean.DataBean colour = (BodyColourBean.DataBean) shadowOf(colours).getResultIntent().getExtras().getSerializable("dataBean");
        assertEquals("3", colour.getDictValue());
        assertEquals("银灰色", colour.getValueDesc());
        assertNotNull(started);
    }
}
