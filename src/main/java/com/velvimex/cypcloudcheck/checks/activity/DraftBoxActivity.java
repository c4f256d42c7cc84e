/*
 * Shows the newest drafts from the local tb_drivingLicense table in a ListView, with a bottom hint
 * as the empty view. init creates the database helper and adapter and publishes this page in the
 * static instance. onResume reloads the rows into the adapter's mListData on every return.
 * onDestroy clears instance only when it still points to this page.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.adapter.DraftListAdapter;

/**
 * 云检草稿箱: 本地保存的检测草稿 (tb_drivingLicense), 点击继续检测, 侧滑删除; 没有草稿时显示底部的提示。
 * 提交检测信息后, 拍照页关闭仍打开着的草稿箱(instance)。
 */
public class DraftBoxActivity extends BaseActivity {

    /**
     * 打开着的草稿箱, 没有时为 null
     */
    public static DraftBoxActivity instance;

    @BindView(R.id.lv_cloud_draftbox)
    ListView lvCloudDraftbox;
    @BindView(R.id.draftbox_bottom)
    LinearLayout draftboxBottom;

    /**
     * Table name used when building the query in onResume.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";
    private CYPDBHelper dbHelper;
    private DraftListAdapter draftListAdapter;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_draftbox;
    }

    @Override
    protected void init() {
        instance = this;
        setToolBarTitle(getString(R.string.check_draftbox_title));
        // Created once per activity object and reused on each resume.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this);
        }
        draftListAdapter = new DraftListAdapter(this);
        lvCloudDraftbox.setAdapter(draftListAdapter);
        // ListView shows draftboxBottom whenever the adapter's count is 0, so the hint appears
        // once the last draft is gone.
        lvCloudDraftbox.setEmptyView(draftboxBottom);
    }

    /**
     * 每次回到页面重新读取草稿 (继续检测后草稿可能已改变), 与列表删除后的读取相同: 最新的 10 条
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rows are ordered by _id descending, so "LIMIT 10" keeps the ten most recently inserted
        // drafts.
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "'ORDER BY _id DESC LIMIT 10";
        // The adapter's list field is replaced directly, so notifyDataSetChanged is needed
        // afterwards for the rows to redraw.
        draftListAdapter.mListData = dbHelper.queryBySqlReturnArrayList(sql);
        draftListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer draft box has already set instance, destroying an older one leaves it in
        // place.
        if (instance == this) {
            instance = null;
        }
    }
}
