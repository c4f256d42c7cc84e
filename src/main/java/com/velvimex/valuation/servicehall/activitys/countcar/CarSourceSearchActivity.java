/*
 * Car-source count search that runs as the user types. Every text change is trimmed and passed to
 * search. search either asks the embedded CarBrandSearchFragment for matching series or, when the
 * box is empty, brings back the history and hot-search content. The search fragment reports back
 * through setListVisible to show results or the empty state, the hot fragment through
 * setHotSearchVisble, and the show fragment through requestReLoad to repeat the current search.
 * Tapping a history or hot entry only writes the box, and the text watcher turns that into a
 * search.
 */
package com.velvimex.valuation.servicehall.activitys.countcar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.activity.AbsBaseActivity;
import com.velvimex.valuation.R;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchFragment;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchHistoryFragment;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchHotFragment;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchShowFragment;

/**
 * 车源量查询: 输入品牌车系搜索 (搜索历史、热门搜索可直接点选), 选中结果后到车源汇总
 */
@Route(path = "/carquantity/carquantity_search")
public class CarSourceSearchActivity extends AbsBaseActivity implements CarBrandSearchFragment.IBrandSearchSetUiListener,
        CarBrandSearchHotFragment.IBrandSearchSetHotUiListener, CarBrandSearchShowFragment.IReNetWorkListener {

    @BindView(R.id.car_brand_search_edt)
    EditText carBrandSearchEdt;
    @BindView(R.id.car_brand_search_delete_iv)
    ImageView carBrandSearchDeleteIv;
    @BindView(R.id.car_brand_search_history_title_llyt)
    LinearLayout carBrandSearchHistoryTitleLlyt;
    @BindView(R.id.car_brand_search_histroy_llyt)
    LinearLayout carBrandSearchHistroyLlyt;
    @BindView(R.id.car_brand_search_hot_outer_llyt)
    LinearLayout carBrandSearchHotOuterLlyt;
    @BindView(R.id.car_brand_search_hot_llyt)
    LinearLayout carBrandSearchHotLlyt;
    @BindView(R.id.car_brand_search_history_line)
    View carBrandSearchHistoryLine;
    @BindView(R.id.car_brand_search_hot_top_v)
    View carBrandSearchHotTopV;
    @BindView(R.id.last_layout)
    TextView history;
    @BindView(R.id.empty_layout_relative)
    RelativeLayout emptyLayoutRL;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.search_clear_history_like)
    ImageView likeClear;

    /**
     * The result container. search and setListVisible each leave exactly one of it, contentLayout
     * and emptyLayoutRL visible.
     */
    private View mResultLayout;
    private CarBrandSearchHistoryFragment mHistoryFragment;
    private CarBrandSearchHotFragment mHotFragment;
    private CarBrandSearchFragment mSearchFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_source_search;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        mResultLayout = findViewById(R.id.car_brand_search_result_llyt);
        // The search and show fragments are looked up from the layout by id, while the history and
        // hot fragments are created below.
        mSearchFragment = (CarBrandSearchFragment) getSupportFragmentManager().findFragmentById(R.id.car_brand_search_fg);
        mSearchFragment.setCarBrandSearchSetUiListener(this);
        ((CarBrandSearchShowFragment) getSupportFragmentManager().findFragmentById(R.id.car_brand_search_show_fg)).setIReNetWorkListener(this);

        mHistoryFragment = new CarBrandSearchHistoryFragment(new CarBrandSearchHistoryFragment.OnCarBrandSelectedListener() {
            @Override
            public void onSelected(String str) {
                setKeyWord(str);
            }
        });
        mHotFragment = new CarBrandSearchHotFragment(new CarBrandSearchHotFragment.OnCarBrandSelectedListener() {
            @Override
            public void onSelected(String str) {
                setKeyWord(str);
            }
        });
        mHotFragment.setCarBrandSearchSetHotUiListener(this);
        // commitNow attaches both fragments before onResume calls refreshHistory on the history
        // fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.car_brand_search_histroy_llyt, mHistoryFragment)
                .add(R.id.car_brand_search_hot_llyt, mHotFragment)
                .commitNow();

        carBrandSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText from setKeyWord and from the delete icon,
                // so each keystroke starts a series search.
                search(s.toString().trim());
            }
        });
    }

    /**
     * 有关键字时搜索车系, 清空关键字时回到搜索历史和热门搜索
     */
    private void search(String keyWord) {
        // Clearing the box undoes setListVisible, which had hidden contentLayout, and rereads
        // history so that keywords saved in the meantime appear.
        if (TextUtils.isEmpty(keyWord)) {
            carBrandSearchDeleteIv.setVisibility(View.GONE);
            mResultLayout.setVisibility(View.GONE);
            emptyLayoutRL.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            refreshHistory();
        } else {
            carBrandSearchDeleteIv.setVisibility(View.VISIBLE);
            // Results come back through setListVisible.
            mSearchFragment.searchSeriesByKeyWord(keyWord);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reread each time the screen returns.
        refreshHistory();
    }

    /**
     * 重新读取搜索历史, 没有历史时不显示搜索历史区域
     */
    private void refreshHistory() {
        mHistoryFragment.requsetHotSearch();
        setUiVisible(mHistoryFragment.isStatus());
    }

    /**
     * 点选的搜索历史或热门搜索放进搜索框, 随即搜索
     */
    private void setKeyWord(String keyWord) {
        carBrandSearchEdt.setText(keyWord);
        // setText has already started the search through the watcher; this line only moves the
        // cursor to the end of the inserted text.
        carBrandSearchEdt.setSelection(carBrandSearchEdt.getText().length());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_brand_search_delete_iv:
                // Emptying the box runs search with an empty keyword through the watcher, which
                // restores the history view.
                carBrandSearchEdt.setText("");
                break;
            case R.id.car_brand_search_cancle_tv:
                finish();
                break;
        }
    }

    public void clearHistory() {
        mHistoryFragment.clearHistory();
    }

    /**
     * 搜索历史区域的显示
     */
    @Override
    public void setUiVisible(boolean state) {
        int visibility = state ? View.VISIBLE : View.GONE;
        carBrandSearchHistoryTitleLlyt.setVisibility(visibility);
        carBrandSearchHistroyLlyt.setVisibility(visibility);
        carBrandSearchHistoryLine.setVisibility(visibility);
    }

    /**
     * 搜索结果: 有结果时显示列表, 没有时显示没有找到的提示
     */
    @Override
    public void setListVisible(boolean state) {
        // Any search result hides the history and hot content, and only an empty keyword brings
        // that content back.
        contentLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(state ? View.VISIBLE : View.GONE);
        emptyLayoutRL.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    /**
     * 清空搜索历史后隐藏搜索历史区域
     */
    public void hideHistoryLayout() {
        // Unlike setUiVisible(false), this leaves the history title row visible.
        carBrandSearchHistroyLlyt.setVisibility(View.GONE);
        carBrandSearchHistoryLine.setVisibility(View.GONE);
    }

    /**
     * 热门搜索加载失败时隐藏热门搜索
     */
    @Override
    public void setHotSearchVisble(boolean state) {
        // The top divider and the outer container are toggled together, separately from the
        // history area.
        carBrandSearchHotTopV.setVisibility(state ? View.VISIBLE : View.GONE);
        carBrandSearchHotOuterLlyt.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * 网络恢复后重新搜索
     */
    @Override
    public void requestReLoad() {
        // Repeats the search with the current trimmed text; an empty box just restores the history
        // view.
        search(carBrandSearchEdt.getText().toString().trim());
    }
}
