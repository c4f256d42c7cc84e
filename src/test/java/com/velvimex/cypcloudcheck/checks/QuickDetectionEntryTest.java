/*
 * Tests the quick stock-in screen against the fake backend from AppRunner: each test signs in as a
 * dealer, opens the screen and waits for the area to be filled, then fills the form through the
 * brand, series and model screens, two date popups and the purchase-way dialog. The first test
 * uploads and checks the event posted on the EventBus, the closing toast and the fields the
 * backend stored. The second checks two missing-field toasts and the already-in-stock dialog. The
 * backend state and the event holder are shared by the helpers and tests, and the quick-entry list
 * is emptied after each test.
 */
package com.velvimex.cypcloudcheck.checks;

import static com.velvimex.cypcloudcheck.checks.Screens.click;
import static com.velvimex.cypcloudcheck.checks.Screens.latestDialog;
import static com.velvimex.cypcloudcheck.checks.Screens.onScreen;
import static com.velvimex.cypcloudcheck.checks.Screens.text;
import static com.velvimex.cypcloudcheck.checks.Screens.toast;
import static com.velvimex.cypcloudcheck.checks.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.CarModelActivity;
import com.velvimex.cypcloudcheck.checks.activity.CarSeriasActivity;
import com.velvimex.cypcloudcheck.checks.activity.HotbrandsActivity;
import com.velvimex.cypcloudcheck.checks.activity.QuickDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEvent;
import com.velvimex.valuation.AppRunner;
import com.ypy.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Quick stock-in: a car's basic data, its model from the brand lists, and how it was bought. */
@RunWith(RobolectricTestRunner.class)
public class QuickDetectionEntryTest {
    private static final String VIN = "LSVAA4182E2000001";
    private Backend backend;
    /**
     * A one-slot array so the lambdas passed to waitFor can read the event that onEvent stores;
     * the array is final and only its element changes.
     */
    private final Object[] posted = new Object[1];

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Registering is what lets EventBus call onEvent below.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Replaces the stored quick entries with an empty array, so an entry saved or planted by
        // one test is not seen by the next one's get(0) or duplicate-VIN check.
        backend.state.data.getAsJsonObject("cloudEntry").add("quickEntries", new JsonArray());
    }

    /**
     * Found by EventBus through its onEvent name and parameter type once this instance is
     * registered, and keeps the latest back-tab event.
     */
    public void onEvent(CloudCheckBackTabEvent event) {
        posted[0] = event;
    }

    private static Activity openQuickEntry() throws Exception {
        Activity home = AppRunner.signIn("dealer01", "cyp123456");
        // The last argument "1" matches the SoldTag value of "1" that aCarIsStockedIn later finds
        // on the stored entry.
        QuickDetectionEntryActivity.startIntentQuickDetectionActivity(home, "", "", "1");
        Activity quick = AppRunner.next();
        assertTrue(quick instanceof QuickDetectionEntryActivity);
        // the area is filled from where the user is
        AppRunner.waitFor(() -> "北京市  北京市".equals(text(quick, R.id.cloud_area_tv)));
        return quick;
    }

    private static void pickDate(Activity activity, int layout) throws Exception {
        click(activity.findViewById(layout));
        // The date picker opens as a popup window rather than an activity, so it is taken from
        // Robolectric's shadow application; confirming leaves the picker's own default date.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.check_popup_date_picker_ensure_tv).performClick();
        AppRunner.idle();
    }

    private static void fillForm(Activity quick) throws Exception {
        type(quick, R.id.cloud_vin_edt, VIN);
        click(quick.findViewById(R.id.quick_detect_brand_layout));
        Activity brands = AppRunner.next();
        assertTrue(brands instanceof HotbrandsActivity);
        // The brand name is a text view inside the row, so its parent row is clicked.
        click((View) onScreen(brands, "奥迪").getParent());
        Activity series = AppRunner.next();
        assertTrue(series instanceof CarSeriasActivity);
        // Picking a brand finishes the brand list, and picking a model finishes the model list, so
        // the flow comes back to the quick entry screen with the model name shown.
        assertTrue(brands.isFinishing());
        click((View) onScreen(series, "奥迪A4L").getParent());
        Activity models = AppRunner.next();
        assertTrue(models instanceof CarModelActivity);
        click((View) onScreen(models, "2019款 40 TFSI 时尚型").getParent());
        assertTrue(models.isFinishing());
        assertEquals("2019款 40 TFSI 时尚型", text(quick, R.id.quick_detect_brand_layout_tv));

        pickDate(quick, R.id.cloud_registered_date_layout);
        type(quick, R.id.cloud_license_plate_edt, "京A12345");
        type(quick, R.id.quick_entry_engine_num, "EA888001");
        type(quick, R.id.cloud_engine_num_edt, "3.5");

        type(quick, R.id.quick_entry_cost_name, "李四");
        pickDate(quick, R.id.quick_entry_costdate_layout);
        click(quick.findViewById(R.id.quick_entry_costway_layout));
        // The purchase-way dialog is shown asynchronously, so the wait needs it showing and
        // holding its filter list before it is used.
        AppRunner.waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.filter_ll) != null);
        Dialog ways = latestDialog();
        click((View) Screens.withText(ways.findViewById(R.id.filter_ll), "置换").getParent());
        click(ways.findViewById(R.id.dialog_tv_right));
        assertEquals("置换", text(quick, R.id.quick_entry_costway_tv));
        // The cost is typed as 12.5; aCarIsStockedIn expects CostPrice 125000 in the stored entry,
        // a factor of 10000.
        type(quick, R.id.quick_entry_cost_num, "12.5");
    }

    @Test
    public void aCarIsStockedIn() throws Exception {
        Activity quick = openQuickEntry();
        assertTrue(texts(quick).contains("补录库存"));
        fillForm(quick);

        click(quick.findViewById(R.id.cloud_upload_btn));
        // The upload reports success by posting a CloudCheckBackTabEvent whose data type must be
        // 1, and then the screen finishes with a toast.
        AppRunner.waitFor(() -> posted[0] != null);
        assertEquals(1, ((CloudCheckBackTabEvent) posted[0]).getData().getType());
        AppRunner.waitFor(quick::isFinishing);
        assertEquals("提交成功", toast());

        // tearDown empties quickEntries, so the entry at index 0 is the one this upload saved.
        JsonObject entry = backend.state.data.getAsJsonObject("cloudEntry").getAsJsonArray("quickEntries").get(0).getAsJsonObject();
        assertEquals(VIN, entry.get("Vin").getAsString());
        assertEquals("10101", entry.get("CarModelId").getAsString());
        assertEquals("京A12345", entry.get("License").getAsString());
        assertEquals("110100", entry.get("CarLocationCityCode").getAsString());
        JsonObject stock = entry.getAsJsonObject("YscInputInfo");
        assertEquals("1", stock.get("SoldTag").getAsString());
        // SourceID 2 is the value stored after "置换" was picked in the purchase-way dialog.
        assertEquals(2, stock.get("SourceID").getAsInt());
        assertEquals(125000, stock.get("CostPrice").getAsInt());
        assertEquals("李四", stock.get("BuyUserName").getAsString());
        assertEquals("SP20001", stock.get("ShopMemberCode").getAsString());
    }

    @Test
    public void aCarWithoutItsModelOrAlreadyInStockIsNotStockedIn() throws Exception {
        Activity quick = openQuickEntry();
        type(quick, R.id.cloud_vin_edt, VIN);
        click(quick.findViewById(R.id.cloud_upload_btn));
        // With only the VIN filled in, the upload stops at the missing model before anything else
        // is checked.
        assertEquals("请选择车牌车系", toast());

        fillForm(quick);
        // Switching to sold-out asks for a seller that fillForm never typed, so the upload is
        // refused; switching back to check-in clears that demand.
        click(quick.findViewById(R.id.tv_quick_entry_saleout));
        click(quick.findViewById(R.id.cloud_upload_btn));
        assertEquals("请输入售出人", toast());
        click(quick.findViewById(R.id.tv_quick_entry_checkin));

        // Plants an entry with the same account and VIN in the backend, so the next upload is
        // answered with the already-in-stock dialog.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("account", "dealer01");
        earlier.addProperty("Vin", VIN);
        backend.state.data.getAsJsonObject("cloudEntry").getAsJsonArray("quickEntries").add(earlier);
        click(quick.findViewById(R.id.cloud_upload_btn));
        AppRunner.waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && Screens.withText(latestDialog().getWindow().getDecorView(), "老板,此车已在您的库存中.") != null);
        // The list still holds only the planted entry and no event was posted, so the duplicate
        // was not saved.
        assertEquals(1, backend.state.data.getAsJsonObject("cloudEntry").getAsJsonArray("quickEntries").size());
        assertTrue(posted[0] == null);
    }

    private static java.util.List<String> texts(Activity activity) {
        return AppRunner.texts(activity);
    }
}
