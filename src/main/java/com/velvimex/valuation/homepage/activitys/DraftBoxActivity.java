/*
 * Lists saved drafts from the local tb_drivingLicense table. init creates the database helper
 * once, binds a DraftListAdapter and sets the bottom layout as the list's empty view. onResume
 * reloads the newest rows into the adapter's public list and redraws it each time the page
 * returns.
 */
package com.velvimex.valuation.homepage.activitys;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.homepage.adapter.DraftListAdapter;

/**
 * 草稿箱: 本地保存的录车草稿 (tb_drivingLicense), 点击继续录入, 侧滑删除; 没有草稿时显示底部的提示
 */
public class DraftBoxActivity extends BaseActivity {

    @BindView(R.id.lv_cloud_draftbox)
    ListView lvCloudDraftbox;
    @BindView(R.id.draftbox_bottom)
    LinearLayout draftboxBottom;

    private final String drivingLicenseTable = "tb_drivingLicense";
    private CYPDBHelper dbHelper;
    private DraftListAdapter draftListAdapter;

    @Override
    protected int bindLayoutID() {
        return R.layout.homepage_draftbox;
    }

    @Override
    protected void init() {
        setToolBarTitle(getString(R.string.draftbox_title));
        // Guarded so that a repeated init keeps the helper already created instead of opening
        // another.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this);
        }
        draftListAdapter = new DraftListAdapter(this);
        lvCloudDraftbox.setAdapter(draftListAdapter);
        // The ListView shows draftboxBottom whenever the adapter reports zero items, so no manual
        // toggling is needed.
        lvCloudDraftbox.setEmptyView(draftboxBottom);
    }

    /**
     * 每次回到页面重新读取草稿 (继续录入后草稿可能已改变), 与列表删除后的读取相同: 最新的 10 条
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Newest first by descending _id and capped at ten rows, so drafts older than the tenth
        // are not listed. The table name is a fixed constant, so the concatenation always builds
        // the same query.
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "'ORDER BY _id DESC LIMIT 10";
        // The adapter's list field is replaced directly, then notifyDataSetChanged makes the
        // ListView redraw from it.
        draftListAdapter.mListData = dbHelper.queryBySqlReturnArrayList(sql);
        draftListAdapter.notifyDataSetChanged();
    }
}
