/*
 * Lists historical transactions for the keyword received in the "keyWord" intent extra, filtered
 * by car-age and mileage options chosen in a two-tab HallExpandTabView. requestList sends the
 * current keyword and both selected option positions to the list endpoint and passes the resulting
 * list to showList. showList fills PriceAdapter and swaps the list for an empty-state text when no
 * rows came back. A new keyword from the keyboard's search action or a new filter choice triggers
 * a fresh request. Tapping a row overlays a detail fragment on the back stack. The back key first
 * closes an open filter panel, then the detail, and then the screen.
 */
package com.velvimex.valuation.servicehall.activitys;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseActivity;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.view.HallExpandTabView;
import com.velvimex.valuation.servicehall.fragment.CarHistoryPriceSearchDetailFragment;
import com.velvimex.valuation.servicehall.models.bean.HistoryPriceListBean;
import com.velvimex.valuation.servicehall.utils.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史成交价列表: 按关键字、车龄和里程筛选成交记录, 点击记录显示成交详情
 */
public class HistoryPriceSearchListActivity extends AbsBaseActivity {

    @BindView(R.id.car_history_price_search_edt)
    EditText carHistoryPriceSearchEdt;
    @BindView(R.id.car_history_price_delete_iv)
    ImageView carHistoryPriceDeleteIv;
    @BindView(R.id.car_history_price_expandtab_view)
    HallExpandTabView carHistoryPriceExpandtabView;

    private ListView mListView;
    private TextView mEmptyTv;
    /**
     * Created with an empty list so the ListView can be bound before the first response arrives.
     */
    private final PriceAdapter mAdapter = new PriceAdapter();
    /**
     * Sent unchanged in each request; it is updated only by the search action, not while the user
     * types.
     */
    private String mKeyWord;
    /**
     * 车龄、里程的筛选项位置, 0 为不限
     */
    private int mAge = 0;
    private int mMileage = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_history_price_search_list;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        mListView = (ListView) findViewById(R.id.car_history_price_lv);
        mEmptyTv = (TextView) findViewById(R.id.car_history_price_empty_tv);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one onto the adapter's current list, so the clicked position
                // indexes that list directly.
                showDetail(mAdapter.getItem(position).getCarId());
            }
        });
        initExpandTab();

        mKeyWord = getIntent().getStringExtra("keyWord");
        // The text is set before the watcher is attached, so the delete icon's starting visibility
        // has to be set by hand here.
        carHistoryPriceSearchEdt.setText(mKeyWord);
        carHistoryPriceDeleteIv.setVisibility(TextUtils.isEmpty(mKeyWord) ? View.GONE : View.VISIBLE);
        carHistoryPriceSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                carHistoryPriceDeleteIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        carHistoryPriceSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyWord = carHistoryPriceSearchEdt.getText().toString().trim();
                    // The submitted keyword is saved to search history before the new request is
                    // sent.
                    SearchHistoryUtils.save(HistoryPriceSearchListActivity.this, mKeyWord);
                    requestList();
                    return true;
                }
                return false;
            }
        });
        requestList();
    }

    /**
     * 车龄、里程两个筛选标签, 选中后重新查询
     */
    private void initExpandTab() {
        // The title order (age, mileage) must match the order of the views and the tab indexes 0
        // and 1 passed to createFilterView.
        final String[] ages = getResources().getStringArray(R.array.car_history_price_ages);
        final String[] mileages = getResources().getStringArray(R.array.car_history_price_mileages);
        List<String> titles = Arrays.asList(getString(R.string.car_history_price_age), getString(R.string.car_history_price_mileage));
        List<View> views = new ArrayList<>();
        views.add(createFilterView(ages, 0));
        views.add(createFilterView(mileages, 1));
        carHistoryPriceExpandtabView.setValue(titles, views);
    }

    /**
     * Builds one filter list, where tab 0 writes mAge and tab 1 writes mMileage. For example,
     * tapping mileage option 2 sets mMileage to 2, renames tab 1 to mileages[2], closes the panel
     * and requests with mileage=2. Tapping option 0 resets the tab title to its plain label.
     */
    private View createFilterView(final String[] options, final int tab) {
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.lv_item_city_filter_city, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tab == 0) {
                    mAge = position;
                    carHistoryPriceExpandtabView.setTitle(position == 0 ? getString(R.string.car_history_price_age) : options[position], tab);
                } else {
                    mMileage = position;
                    carHistoryPriceExpandtabView.setTitle(position == 0 ? getString(R.string.car_history_price_mileage) : options[position], tab);
                }
                // Closes the open panel before reloading so the refreshed list is visible.
                carHistoryPriceExpandtabView.onPressBack();
                requestList();
            }
        });
        return listView;
    }

    private void requestList() {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", mKeyWord);
        // The server receives option positions, not option text, so the order of the resource
        // arrays is part of the request.
        params.put("age", mAge + "");
        params.put("mileage", mMileage + "");
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().executeGet(getString(R.string.get_history_price_list),
                params, new CoreRetrofitClient.ResponseCallBack<HistoryPriceListBean>() {
                    @Override
                    public void onSucceess(HistoryPriceListBean bean) {
                        // A response can arrive after the user has left; a finishing activity
                        // ignores it instead of touching its views.
                        if (isFinishing()) {
                            return;
                        }
                        List<HistoryPriceListBean.DataBean> list = new ArrayList<>();
                        // Only a resultCode of 0 with non-null data counts as success. Any other
                        // reply shows a network error toast and then replaces the previous rows
                        // with the empty state.
                        if (bean != null && bean.getResultCode() == 0 && bean.getData() != null) {
                            list = bean.getData();
                        } else {
                            DialogUtils.showToast(HistoryPriceSearchListActivity.this, getString(R.string.require_network_err));
                        }
                        showList(list);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        DialogUtils.showToast(HistoryPriceSearchListActivity.this, getString(R.string.net_error_prompt));
                        // A failed request also clears the list, so rows from an earlier query do
                        // not stay on screen.
                        showList(new ArrayList<HistoryPriceListBean.DataBean>());
                    }
                });
    }

    private void showList(List<HistoryPriceListBean.DataBean> list) {
        mAdapter.setData(list);
        // The empty text and the list are shown exclusively, one or the other.
        mEmptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 成交详情盖在列表上; 返回键回到列表
     */
    private void showDetail(int carId) {
        // The detail is added over the list rather than replacing it. With addToBackStack, the
        // back key removes only the detail and leaves the list and filters as they were.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.car_history_price_detail_fl, new CarHistoryPriceSearchDetailFragment(carId))
                .addToBackStack(null)
                .commit();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_history_price_delete_iv:
                carHistoryPriceSearchEdt.setText("");
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A true result from onPressBack means a filter panel was closed and the key is used up.
        // Otherwise the default handling pops an open detail fragment or finishes the screen.
        if (!carHistoryPriceExpandtabView.onPressBack()) {
            super.onBackPressed();
        }
    }

    /**
     * 成交记录: 车型、上牌时间 · 里程 · 地区、成交价
     */
    private class PriceAdapter extends BaseAdapter {
        private List<HistoryPriceListBean.DataBean> mList = new ArrayList<>();

        void setData(List<HistoryPriceListBean.DataBean> list) {
            // Keeps the caller's list reference rather than copying it.
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public HistoryPriceListBean.DataBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered; the three text views are looked up again
            // on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(HistoryPriceSearchListActivity.this).inflate(R.layout.item_car_history_price, parent, false);
            }
            HistoryPriceListBean.DataBean bean = mList.get(position);
            ((TextView) convertView.findViewById(R.id.car_history_price_item_name_tv)).setText(bean.getCarName());
            ((TextView) convertView.findViewById(R.id.car_history_price_item_info_tv)).setText(
                    bean.getRegDate() + " · " + bean.getMileage() + " · " + bean.getRegArea());
            ((TextView) convertView.findViewById(R.id.car_history_price_item_price_tv)).setText(bean.getAcount());
            return convertView;
        }
    }
}
