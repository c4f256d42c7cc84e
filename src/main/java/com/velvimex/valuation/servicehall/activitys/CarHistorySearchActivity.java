/*
 * Search screen for historical transaction prices. A keyword comes either from the keyboard's
 * search action or from tapping an entry in the embedded history or hot-search fragment. search
 * saves that keyword to search history and opens HistoryPriceSearchListActivity with it in the
 * "keyWord" extra. Both fragments are created in init and added synchronously, and onResume
 * reloads history each time the screen comes back, so a keyword saved before leaving shows on
 * return. The fragments report back to toggle their areas: the history area through setUiVisible
 * and the hot area through setHotSearchVisble.
 */
package com.velvimex.valuation.servicehall.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.activity.AbsBaseActivity;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchHistoryFragment;
import com.velvimex.valuation.servicehall.fragment.CarBrandSearchHotFragment;
import com.velvimex.valuation.servicehall.utils.SearchHistoryUtils;

/**
 * 历史成交价查询: 输入品牌车型 (或点选搜索历史、热门搜索) 后到成交记录列表
 */
@Route(path = "/carhistorysearch/carhistory_search")
public class CarHistorySearchActivity extends AbsBaseActivity implements CarBrandSearchHotFragment.IBrandSearchSetHotUiListener {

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
    @BindView(R.id.search_clear_history_like)
    ImageView likeClear;

    /**
     * Kept as a field so onResume and clearHistory can reach the history fragment; the hot
     * fragment is referenced only during init.
     */
    private CarBrandSearchHistoryFragment mHistoryFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_history_search;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        // Picking an entry fills the box and then searches explicitly. The text watcher only
        // toggles the delete icon, so setText alone would not search.
        mHistoryFragment = new CarBrandSearchHistoryFragment(new CarBrandSearchHistoryFragment.OnCarBrandSelectedListener() {
            @Override
            public void onSelected(String str) {
                carBrandSearchEdt.setText(str);
                search(str);
            }
        });
        CarBrandSearchHotFragment hotFragment = new CarBrandSearchHotFragment(new CarBrandSearchHotFragment.OnCarBrandSelectedListener() {
            @Override
            public void onSelected(String str) {
                carBrandSearchEdt.setText(str);
                search(str);
            }
        });
        hotFragment.setCarBrandSearchSetHotUiListener(this);
        // commitNow adds both fragments before init returns, so they are already attached when
        // onResume calls into the history fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.car_brand_search_histroy_llyt, mHistoryFragment)
                .add(R.id.car_brand_search_hot_llyt, hotFragment)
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
                carBrandSearchDeleteIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        carBrandSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits and reports the action as handled; any
                // other action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(carBrandSearchEdt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads history on every resume and uses the fragment's isStatus result to show or hide
        // the history area.
        mHistoryFragment.requsetHotSearch();
        setUiVisible(mHistoryFragment.isStatus());
    }

    /**
     * 记入搜索历史, 打开该关键字的成交记录
     */
    private void search(String keyWord) {
        // An empty keyword, including one that was only whitespace before trimming, shows a hint
        // toast; nothing is saved or opened.
        if (TextUtils.isEmpty(keyWord)) {
            DialogUtils.showToast(this, getString(R.string.car_history_price_search_hint));
            return;
        }
        SearchHistoryUtils.save(this, keyWord);
        Intent intent = new Intent(this, HistoryPriceSearchListActivity.class);
        // This key must match the getStringExtra("keyWord") call in
        // HistoryPriceSearchListActivity.
        intent.putExtra("keyWord", keyWord);
        startActivity(intent);
    }

    /**
     * Handles clicks by view id. The delete icon empties the box, and the text watcher then hides
     * the icon; cancel closes the screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_brand_search_delete_iv:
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
    public void setUiVisible(boolean state) {
        // The title row, the list container and the divider are shown or hidden together.
        int visibility = state ? View.VISIBLE : View.GONE;
        carBrandSearchHistoryTitleLlyt.setVisibility(visibility);
        carBrandSearchHistroyLlyt.setVisibility(visibility);
        carBrandSearchHistoryLine.setVisibility(visibility);
    }

    /**
     * 热门搜索加载失败时隐藏热门搜索
     */
    @Override
    public void setHotSearchVisble(boolean state) {
        carBrandSearchHotTopV.setVisibility(state ? View.VISIBLE : View.GONE);
        carBrandSearchHotOuterLlyt.setVisibility(state ? View.VISIBLE : View.GONE);
    }
}
