/*
 * Exercises the car-source count screens. The city picker writes the static
 * CarSourceActivity.mCity; the series search shows history tags kept in shared preferences under
 * "car" and hot tags served by the backend; the colour summary splits main and other colours; and
 * the detail lists models with their cars. setUp snapshots the backend's "serviceHall" JSON,
 * clears mCity and signs in, and tearDown restores both, since a static field outlives a single
 * test. Lists are read by building each adapter row with getView(i, null, list), so rows off
 * screen are included without scrolling.
 */
package com.velvimex.valuation.servicehall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvimex.valuation.AppRunner;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.valuation.common.activitys.CypSchemeFilterActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.CarSourceActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.CarSourceSearchActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.CityFilterActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.NumberSummaryActivity;
import com.velvimex.valuation.servicehall.activitys.countcar.NumberSummaryDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Car-source count: city, search with history and hot brands, colour summary, detail; with their other paths. */
@RunWith(RobolectricTestRunner.class)
public class CarSourceCountTest {
    /**
     * The backend and a deep copy of its "serviceHall" data, put back after each test.
     */
    private Backend backend;
    private JsonObject savedHall;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        savedHall = backend.state.data.getAsJsonObject("serviceHall").deepCopy();
        // mCity is static, so a city picked in an earlier test would otherwise still be set.
        CarSourceActivity.mCity = null;
        AppRunner.signIn("dealer01", "cyp123456");
    }

    @After
    public void tearDown() {
        backend.state.data.add("serviceHall", savedHall);
        CarSourceActivity.mCity = null;
    }

    private static Activity openCities() throws Exception {
        Activity cities = AppRunner.start(new Intent(AppRunner.app(), CityFilterActivity.class));
        // More than two rows means the provinces have loaded.
        AppRunner.waitFor(() -> ((ListView) cities.findViewById(R.id.condition_lv_brand)).getAdapter().getCount() > 2);
        return cities;
    }

    /** Taps the province row with this name in the left list. */
    private static void tapProvince(Activity cities, String name) {
        ListView left = cities.findViewById(R.id.condition_lv_brand);
        // Starts after the header rows, which the adapter also counts.
        for (int i = left.getHeaderViewsCount(); i < left.getAdapter().getCount(); i++) {
            // The row is built fresh and off screen; the click below goes to the name view's own
            // listener, not to the list's item click.
            View row = left.getAdapter().getView(i, null, left);
            TextView nameTv = row.findViewById(R.id.city_filter_name_tv);
            if (name.equals(nameTv.getText().toString())) {
                nameTv.performClick();
                return;
            }
        }
        // An unknown province fails the test instead of passing silently.
        throw new AssertionError("no province " + name);
    }

    private static List<String> rowTexts(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row's texts are joined by single spaces, so a row showing "A", "B" and "C" yields
            // "A B C".
            List<String> row_texts = new ArrayList<>();
            collect(row, row_texts);
            texts.add(String.join(" ", row_texts));
        }
        return texts;
    }

    /**
     * Unlike the garage helper, this collects hidden views too and skips only empty texts.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the tag with this text in a flow of history or hot tags. */
    private static void tapTag(ViewGroup tags, String text) {
        // Taps the first tag whose text is an exact match.
        List<TextView> found = new ArrayList<>();
        findTags(tags, found);
        for (TextView tag : found) {
            if (text.equals(tag.getText().toString())) {
                tag.performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    private static List<String> tagTexts(ViewGroup tags) {
        List<TextView> found = new ArrayList<>();
        findTags(tags, found);
        List<String> texts = new ArrayList<>();
        for (TextView tag : found) {
            texts.add(tag.getText().toString());
        }
        return texts;
    }

    /**
     * Collects every TextView under the view in depth-first order, empty ones included.
     */
    private static void findTags(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findTags(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Returns the first view, depth-first, whose text equals the given one, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView resultList(Activity search) {
        // The result list is looked up inside the search fragment's container by
        // android.R.id.list.
        return search.findViewById(R.id.car_brand_search_fg).findViewById(android.R.id.list);
    }

    private static void type(Activity search, String text) throws Exception {
        ((EditText) search.findViewById(R.id.car_brand_search_edt)).setText(text);
        // Idles so any work posted by the text change runs before the caller checks the screen.
        AppRunner.idle();
    }

    @Test
    public void aCityAndASeriesLeadToItsColourSummaryAndItsCars() throws Exception {
        Activity cities = openCities();
        // The location line shows the current city before any pick.
        assertEquals("北京", ((TextView) cities.findViewById(R.id.city_fliter_location_tv)).getText().toString());
        tapProvince(cities, "广东");
        // A province with several cities opens the series panel with its cities.
        assertTrue(cities.findViewById(R.id.view_ll_series).isShown());
        assertEquals(Arrays.asList("广州", "深圳", "东莞"), rowTexts((ListView) cities.findViewById(R.id.condition_lv_right)));
        tapProvince(cities, "北京");
        ListView right = cities.findViewById(R.id.condition_lv_right);
        assertEquals(Arrays.asList("北京"), rowTexts(right));
        // Beijing has a single city; picking it sets mCity and closes the picker.
        right.performItemClick(right.getAdapter().getView(0, null, right), 0, 0);
        assertEquals("北京", CarSourceActivity.mCity);
        assertTrue(cities.isFinishing());

        // the hot searches of that city, one of them searched; the search opens by its route
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jgb://valuation.example/carquantity/carquantity_search"))
                .setClass(AppRunner.app(), CypSchemeFilterActivity.class);
        AppRunner.start(link);
        Activity search = AppRunner.next();
        assertTrue(search instanceof CarSourceSearchActivity);
        ViewGroup hot = search.findViewById(R.id.car_brand_search_hot_llyt);
        AppRunner.waitFor(() -> tagTexts(hot).size() == 3);
        assertEquals(Arrays.asList("大众朗逸", "本田雅阁", "宝马3系"), tagTexts(hot));
        // No history has been saved yet, so its title is hidden.
        assertFalse(search.findViewById(R.id.car_brand_search_history_title_llyt).isShown());
        tapTag(hot, "大众朗逸");
        assertEquals("大众朗逸", ((EditText) search.findViewById(R.id.car_brand_search_edt)).getText().toString());
        AppRunner.waitFor(() -> resultList(search).getAdapter().getCount() == 2);
        // The two results for the tapped hot tag, each row joined from its texts.
        assertEquals(Arrays.asList("大众朗逸 1.5L 自动 4辆", "大众朗逸 1.5L 手动 1辆"), rowTexts(resultList(search)));
        assertTrue(search.findViewById(R.id.car_brand_search_result_llyt).isShown());
        // A tap on the first result opens its colour summary.
        resultList(search).getAdapter().getView(0, null, resultList(search)).performClick();

        Activity summary = AppRunner.next();
        assertTrue(summary instanceof NumberSummaryActivity);
        ListView colours = summary.findViewById(R.id.num_summary_lv);
        AppRunner.waitFor(() -> colours.getAdapter().getCount() > 0);
        assertEquals("大众朗逸 1.5L 自动", ((TextView) summary.findViewById(R.id.num_summary_title_tv)).getText().toString());
        assertEquals("白色", ((TextView) summary.findViewById(R.id.num_summary_main_color_tv)).getText().toString());
        // The left segment lists the main colours, each with its two counts and a date.
        assertEquals(Arrays.asList("白色 2辆 3辆 2024-05-18", "黑色 1辆 1辆 2024-05-18"), rowTexts(colours));
        ((RadioButton) summary.findViewById(R.id.segmented_right_rb)).performClick();
        // The right segment switches the title and the rows to the other colours; going back left
        // restores the two rows.
        assertEquals("其他颜色", ((TextView) summary.findViewById(R.id.num_summary_main_color_tv)).getText().toString());
        assertEquals(Arrays.asList("红色 1辆 1辆 2024-05-18"), rowTexts(colours));
        ((RadioButton) summary.findViewById(R.id.segmented_left_rb)).performClick();
        assertEquals(2, colours.getAdapter().getCount());

        // The in-stock cell opens the detail for cars on sale, passing isOnsales 1.
        colours.getAdapter().getView(0, null, colours).findViewById(R.id.list_item_in_stock_tv).performClick();
        Activity detail = AppRunner.next();
        assertTrue(detail instanceof NumberSummaryDetailActivity);
        assertEquals(1, detail.getIntent().getIntExtra("isOnsales", 0));
        ViewGroup models = detail.findViewById(R.id.num_summary_detail_ll);
        AppRunner.waitFor(() -> models.getChildCount() > 0);
        // Three model blocks, each with its own list of cars; the first has two.
        assertEquals(3, models.getChildCount());
        assertEquals("2021款 1.5L 自动舒适版  1.5L", ((TextView) models.getChildAt(0).findViewById(R.id.num_summary_detial_title_tv)).getText().toString());
        assertEquals("2", ((TextView) models.getChildAt(0).findViewById(R.id.num_summary_detail_num_tv)).getText().toString());
        ListView cars = models.getChildAt(0).findViewById(R.id.num_summary_detail_baseLv);
        assertEquals(Arrays.asList("个人 京A 2.1万公里 2021-06 12天", "个人 京B 3.4万公里 2021-03 30天"), rowTexts(cars));
        assertTrue(detail.findViewById(R.id.num_summary_detail_more_tv).isShown());

        // the sold ones
        ((RadioButton) detail.findViewById(R.id.segmented_right_rb)).performClick();
        // The sold segment reloads the blocks, which leaves one model.
        AppRunner.waitFor(() -> models.getChildCount() == 1);
        assertEquals("2019款 1.5L 自动风尚版  1.5L", ((TextView) models.getChildAt(0).findViewById(R.id.num_summary_detial_title_tv)).getText().toString());

        // the series searched is now in the history
        Activity again = AppRunner.start(new Intent(AppRunner.app(), CarSourceSearchActivity.class));
        assertTrue(again.findViewById(R.id.car_brand_search_history_title_llyt).isShown());
        // Searching the series saved it, and a new search screen shows it as the only history tag.
        assertEquals(Arrays.asList("大众朗逸"), tagTexts(again.findViewById(R.id.car_brand_search_histroy_llyt)));
    }

    @Test
    public void citiesCanBeNationwideHotOrFoundByLetter() throws Exception {
        Activity cities = openCities();
        tapProvince(cities, "四川");
        // The first tap opens the series panel and hides the letter sidebar; a second tap on the
        // same province closes it again.
        assertTrue(cities.findViewById(R.id.view_ll_series).isShown());
        assertFalse(cities.findViewById(R.id.view_sbl_letter).isShown());
        tapProvince(cities, "四川");
        assertFalse(cities.findViewById(R.id.view_ll_series).isShown());
        assertTrue(cities.findViewById(R.id.view_sbl_letter).isShown());

        GridView hot = cities.findViewById(R.id.view_gv_hot);
        // Item 1 of the hot-city grid sets mCity and closes the picker.
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        assertEquals("上海", CarSourceActivity.mCity);
        assertTrue(cities.isFinishing());

        Activity again = openCities();
        again.findViewById(R.id.condition_tv_any).performClick();
        // The "any" choice clears mCity back to null.
        assertNull(CarSourceActivity.mCity);
        assertTrue(again.isFinishing());
    }

    @Test
    public void searchShowsNoResultsClearsHistoryAndHidesFailedHotSearches() throws Exception {
        // History saved oldest first is shown newest first: [X, Y] is displayed as Y, X.
        SharedPreferencesUtils.saveObject(AppRunner.app(), "car", new ArrayList<>(Arrays.asList("丰田卡罗拉", "本田雅阁")));
        Activity search = AppRunner.start(new Intent(AppRunner.app(), CarSourceSearchActivity.class));
        assertEquals(Arrays.asList("本田雅阁", "丰田卡罗拉"), tagTexts(search.findViewById(R.id.car_brand_search_histroy_llyt)));

        // nothing found
        type(search, "奔驰");
        // A series with no match shows the empty layout with its not-found text.
        AppRunner.waitFor(() -> search.findViewById(R.id.empty_layout_relative).isShown());
        assertTrue(AppRunner.texts(search).contains("没有找到相关车系"));
        Thread.sleep(600);
        AppRunner.idle();
        // The delete icon clears the query, and the content layout with history and hot tags comes
        // back.
        search.findViewById(R.id.car_brand_search_delete_iv).performClick();
        assertTrue(search.findViewById(R.id.contentLayout).isShown());
        assertFalse(search.findViewById(R.id.empty_layout_relative).isShown());

        // a history tag searches again
        tapTag(search.findViewById(R.id.car_brand_search_histroy_llyt), "本田雅阁");
        // A history tag fills the query and searches; this one matches one series.
        AppRunner.waitFor(() -> resultList(search).getAdapter().getCount() == 1);

        // clearing the history, after a confirmation
        type(search, "");
        Thread.sleep(600);
        AppRunner.idle();
        search.findViewById(R.id.search_clear_history_like).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.dialog_tv_right)).performClick();
        // The "car" preference is gone, and both history views are hidden.
        assertNull(SharedPreferencesUtils.readObject(AppRunner.app(), "car"));
        assertFalse(search.findViewById(R.id.car_brand_search_history_title_llyt).isShown());
        assertFalse(search.findViewById(R.id.car_brand_search_histroy_llyt).isShown());

        // offline: the search asks to retry
        ConnectivityManager connectivity = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Going offline takes both a null active network and a base URL on port 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String base = System.getProperty(Backend.BASE_PROPERTY);
        System.setProperty(Backend.BASE_PROPERTY, "http://127.0.0.1:1/");
        try {
            type(search, "大众");
            AppRunner.waitFor(() -> AppRunner.texts(search).contains("网络不可用，点击重试"));
        } finally {
            System.setProperty(Backend.BASE_PROPERTY, base);
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        // back online, a tap on it searches again
        View retry = findText(search.findViewById(R.id.car_brand_search_result_llyt), "网络不可用，点击重试");
        retry.performClick();
        AppRunner.waitFor(() -> resultList(search).getAdapter().getCount() == 2);
        assertFalse(retry.isShown());

        // hot searches that fail to load are hidden
        backend.state.sessions.clear();
        Activity expired = AppRunner.start(new Intent(AppRunner.app(), CarSourceSearchActivity.class));
        AppRunner.waitFor(() -> !expired.findViewById(R.id.car_brand_search_hot_outer_llyt).isShown());
    }

    @Test
    public void aSeriesWithNoCarsShowsTheNoDataView() throws Exception {
        // The brand, cc and gear extras name a series with no cars in the backend data.
        Activity summary = AppRunner.start(new Intent(AppRunner.app(), NumberSummaryActivity.class).putExtra("brand", "奔驰C级")
                .putExtra("cc", "2.0T").putExtra("gear", "自动"));
        AppRunner.waitFor(() -> AppRunner.texts(summary).contains("抱歉,没有找到车源"));
        // When there are no cars, the summary shows only the no-data text and hides its child
        // lists.
        assertFalse(summary.findViewById(R.id.num_summary_child_ll).isShown());

        Intent intent = new Intent(AppRunner.app(), NumberSummaryDetailActivity.class).putExtra("brand", "奔驰C级")
                .putExtra("cc", "2.0T").putExtra("gear", "自动").putExtra("isOnsales", 1);
        Activity detail = AppRunner.start(intent);
        AppRunner.waitFor(() -> AppRunner.texts(detail).contains("抱歉,没有找到车源"));
        // The detail for cars on sale does the same and hides its model blocks.
        assertFalse(detail.findViewById(R.id.num_summary_detail_ll).isShown());
    }
}
