package com.velvimex.valuation.servicehall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvimex.valuation.AppRunner;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.valuation.common.activitys.CypSchemeFilterActivity;
import com.velvimex.valuation.servicehall.activitys.CarHistorySearchActivity;
import com.velvimex.valuation.servicehall.activitys.HistoryPriceSearchListActivity;
import com.velvimex.valuation.servicehall.fragment.CarHistoryPriceSearchDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Historical deal prices: search, the filtered list, a deal's detail; with their other paths. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPriceTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.backend();
        AppRunner.signIn("dealer01", "cyp123456");
    }

    /**
     * Each row is built through the adapter's getView with no recycled view, so rows that are not
     * laid out on screen are still read, each as name, a space, then price, e.g. "大众朗逸 2016款 1.6L
     * 自动舒适版 4.10万".
     */
    private static List<String> rows(Activity list) {
        ListView listView = list.findViewById(R.id.car_history_price_lv);
        List<String> rows = new ArrayList<>();
        // The count is read again on each pass; a caller polling inside waitFor sees the list as
        // it is at that moment.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(R.id.car_history_price_item_name_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.car_history_price_item_price_tv)).getText());
        }
        return rows;
    }

    private static Activity awaitList(Activity list) throws Exception {
        ListView listView = list.findViewById(R.id.car_history_price_lv);
        // Either condition ends the wait, so the same helper serves a search with deals and one
        // with none; it returns its argument so it can wrap a start call.
        AppRunner.waitFor(() -> listView.getAdapter().getCount() > 0 || list.findViewById(R.id.car_history_price_empty_tv).isShown());
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a filter tab and picks one of its options. */
    private static void filter(Activity list, int tab, int option) {
        ViewGroup tabs = list.findViewById(R.id.car_history_price_expandtab_view);
        // Clicking a tab is expected to open a popup whose content view is a ListView of that
        // tab's options.
        tabs.getChildAt(tab).performClick();
        PopupWindow popup = shadowOf(AppRunner.app()).getLatestPopupWindow();
        ListView options = (ListView) popup.getContentView();
        // The option's position is passed as both position and id.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
    }

    @Test
    public void aSearchedModelsDealsFilterDownToOneWhoseDetailOpens() throws Exception {
        // The link is aimed explicitly at CypSchemeFilterActivity, which must turn the path into
        // the search screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jgb://valuation.example/carhistorysearch/carhistory_search"))
                .setClass(AppRunner.app(), CypSchemeFilterActivity.class);
        AppRunner.start(link);
        Activity search = AppRunner.next();
        assertTrue(search instanceof CarHistorySearchActivity);
        EditText keyWord = search.findViewById(R.id.car_brand_search_edt);
        keyWord.setText("朗逸");
        // Acts as the keyboard's search key; this is what opens the list for the typed keyword.
        keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity list = awaitList(AppRunner.next());
        assertTrue(list instanceof HistoryPriceSearchListActivity);
        // The list screen receives the keyword and shows it in its own search field.
        assertEquals("朗逸", ((TextView) list.findViewById(R.id.car_history_price_search_edt)).getText().toString());
        assertEquals(Arrays.asList("大众朗逸 2019款 1.5L 自动风尚版 7.20万", "大众朗逸 2021款 1.5L 自动舒适版 9.35万",
                "大众朗逸 2016款 1.6L 自动舒适版 4.10万"), rows(list));

        // Tab 1, option 1 leaves one of the three deals, and the tab's label changes to the chosen
        // option's text.
        filter(list, 1, 1);
        AppRunner.waitFor(() -> rows(list).size() == 1);
        assertEquals("3万公里以内", ((TextView) ((ViewGroup) list.findViewById(R.id.car_history_price_expandtab_view)).getChildAt(1)).getText().toString());
        // Option 0 of the same tab brings all three deals back, so it clears that tab's filter.
        filter(list, 1, 0);
        AppRunner.waitFor(() -> rows(list).size() == 3);
        // Tab 0, option 4 leaves only the 2016 deal, priced 4.10万.
        filter(list, 0, 4);
        AppRunner.waitFor(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("大众朗逸 2016款 1.6L 自动舒适版 4.10万"), rows(list));

        ListView listView = list.findViewById(R.id.car_history_price_lv);
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        // The detail has loaded once its texts include both the price and "国五".
        AppRunner.waitFor(() -> AppRunner.texts(list).contains("4.10万") && AppRunner.texts(list).contains("国五"));
        // The detail is a fragment in the list screen's own container, so its fields are read from
        // the list activity.
        View detail = list.findViewById(R.id.car_history_price_detail_fl);
        assertEquals("大众朗逸 2016款 1.6L 自动舒适版", text(detail, R.id.car_history_price_carname_tv));
        assertEquals("2016-08", text(detail, R.id.car_history_price_regdate_tv));
        assertEquals("营运", text(detail, R.id.car_history_price_purpose_tv));
        assertEquals("11.3万公里", text(detail, R.id.car_history_price_mileage_tv));
        assertEquals("2016-06", text(detail, R.id.car_history_price_factorydate_tv));
        assertEquals("天津", text(detail, R.id.car_history_price_regarea_tv));
        // As in SignInTest.signIn, the pause keeps this click more than half a second after the
        // item click.
        Thread.sleep(600);
        AppRunner.idle();
        detail.findViewById(R.id.car_history_price_detail_back_llyt).performClick();
        // The detail's back control finishes the whole list screen, not just the fragment.
        assertTrue(list.isFinishing());

        // the screen is turned on a deal's detail: the rebuilt detail shows the same deal
        org.robolectric.android.controller.ActivityController<HistoryPriceSearchListActivity> turned =
                org.robolectric.Robolectric.buildActivity(HistoryPriceSearchListActivity.class, list.getIntent()).setup();
        ListView deals = awaitList(turned.get()).findViewById(R.id.car_history_price_lv);
        // Unfiltered, position 2 is the 2016 deal, the one whose detail shows "国五".
        deals.performItemClick(deals.getAdapter().getView(2, null, deals), 2, 2);
        AppRunner.waitFor(() -> AppRunner.texts(turned.get()).contains("国五"));
        // Recreating the activity mimics a configuration change; the same text must show up again
        // in the rebuilt screen.
        turned.recreate();
        AppRunner.waitFor(() -> AppRunner.texts(turned.get()).contains("国五"));

        // the model searched is kept in the search history
        Activity again = AppRunner.start(new Intent(AppRunner.app(), CarHistorySearchActivity.class));
        assertTrue(again.findViewById(R.id.car_brand_search_history_title_llyt).isShown());
        // The history is stored under "car" and holds the single keyword, even though the list
        // screen was opened twice.
        assertEquals(Arrays.asList("朗逸"), SharedPreferencesUtils.readObject(AppRunner.app(), "car"));
    }

    @Test
    public void emptySearchesNoDealsAndMissingOrUnreachableDetails() throws Exception {
        Activity search = AppRunner.start(new Intent(AppRunner.app(), CarHistorySearchActivity.class));
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.car_brand_search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword is refused with a toast and nothing is started.
        assertEquals("请输入品牌或车型", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(AppRunner.app()).getNextStartedActivity());

        // "奔驰" has no deals, so awaitList returns once the empty text shows.
        Activity list = awaitList(AppRunner.start(new Intent(AppRunner.app(), HistoryPriceSearchListActivity.class).putExtra("keyWord", "奔驰")));
        assertTrue(AppRunner.texts(list).contains("暂无成交记录"));

        // a deal that is not there
        ShadowToast.reset();
        ((FragmentActivity) list).getSupportFragmentManager().beginTransaction()
                .add(R.id.car_history_price_detail_fl, new CarHistoryPriceSearchDetailFragment(999)).commitNow();
        // commitNow attaches the fragment for id 999 at once; its load then ends in a toast, which
        // is awaited.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("成交记录不存在", ShadowToast.getTextOfLatestToast());
        // After the failed load the detail shows a retry text rather than staying blank.
        assertTrue(AppRunner.texts(list).contains("加载失败，点击重试"));

        // offline
        ConnectivityManager connectivity = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so the finally block can restore it.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the app sees itself offline before it sends any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            Activity offline = AppRunner.start(new Intent(AppRunner.app(), HistoryPriceSearchListActivity.class).putExtra("keyWord", "朗逸"));
            ((FragmentActivity) offline).getSupportFragmentManager().beginTransaction()
                    .add(R.id.car_history_price_detail_fl, new CarHistoryPriceSearchDetailFragment(501)).commitNow();
            AppRunner.idle();
            assertTrue(AppRunner.texts(offline).contains("网络不可用，点击重试"));
            // The car name stays empty because nothing was loaded.
            assertEquals("", text(offline.findViewById(R.id.car_history_price_detail_fl), R.id.car_history_price_carname_tv));
        } finally {
            // The restore runs even if an assertion fails, so later tests still have a network.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }
}
