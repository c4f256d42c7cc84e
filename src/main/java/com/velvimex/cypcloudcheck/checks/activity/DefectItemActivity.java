/*
 * Lists the defect items of one photo area. mDataBean is the catalogue and mDefectInfo holds the
 * photo's current choices, and both arrive in the intent together with photoArea. Tapping an item
 * routes to the value page with a bundle built by DefectTagItemAdapter. That page posts a 50002
 * RxBusDefectEvent carrying the merged info, which onRxBusDefectEvent stores as the new
 * mDefectInfo before rebuilding the list. The ensure button posts 50001 with the current
 * mDefectInfo and finishes. The RxBus registration made in init is released in onDestroy.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.view.DrawerLayout;
import com.velvimex.cypcloudcheck.checks.adapter.DefectTagItemAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.event.RxBusDefectEvent;

/**
 * 缺陷项: 一个区域(photoArea)的缺陷项, 每项后面是已选的值; 点一项选它的值(DefectItemValueActivity)。
 * "确定"把照片的缺陷信息以 RxBusDefectEvent(50001) 交给查看大图的页面, 并结束添加缺陷。
 */
@Route(path = "/cloudcheck/add_defect_item")
public class DefectItemActivity extends BaseActivity {

    @BindView(R2.id.defect_item)
    RecyclerView mDefectItemLV;
    @BindView(R2.id.defect_item_value)
    RecyclerView defectItemValue;
    @BindView(R2.id.iv_ensure)
    Button ivEnsure;
    @BindView(R2.id.check_defect_drawer)
    DrawerLayout gatherBrandSeriesDrawer;
    @BindView(R2.id.check_defect_value_fragment)
    FrameLayout check_defect_value_fragment;

    private String photoArea;
    /**
     * The catalogue of defect items grouped by area. It is read only here and passed on to the
     * adapter.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;
    /**
     * The photo's chosen defects. It can be null when nothing was passed in, and it is replaced on
     * each 50002 event.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_item;
    }

    @Override
    protected void init() {
        photoArea = getIntent().getStringExtra("photoArea");
        mDefectInfo = (CloudAddDefectDataBean.DataBean) getIntent().getSerializableExtra("defectInfo");
        mDataBean = (CloudAddDefectDataBean.DataBean) getIntent().getSerializableExtra("mDataBean");
        setToolBarTitle(getString(R.string.check_defect_item_title));
        // Registered before any value page can open, so the 50002 event that page posts has a
        // subscriber.
        RxBus2.get().register(this);
        mDefectItemLV.setLayoutManager(new LinearLayoutManager(this));
        showItems();
        ivEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DisplayUtil.isFastDoubleClick()) {
                    // If the bus also delivers this event back to this page, the id check in
                    // onRxBusDefectEvent ignores it, because only 50002 is accepted.
                    RxBus2.get().post(new RxBusDefectEvent(50001, mDefectInfo));
                    finish();
                }
            }
        });
    }

    private void showItems() {
        // Without a catalogue or an area, the list gets no adapter. The ensure button still works
        // and posts mDefectInfo, which may be null.
        if (mDataBean == null || photoArea == null) {
            return;
        }
        // A new adapter is built on every call so that it receives the mDefectInfo object replaced
        // by the last event.
        DefectTagItemAdapter adapter = new DefectTagItemAdapter(this, photoArea, mDefectInfo, mDataBean);
        adapter.setOnCheckDefectItemClickLisentener(new DefectTagItemAdapter.onCheckDefectItemClickLisentener() {
            @Override
            public void onClickLisener(Bundle bundle) {
                IntentUtil.aRouterIntent(DefectItemActivity.this, "/cloudcheck/add_defect_item_value", bundle);
            }
        });
        mDefectItemLV.setAdapter(adapter);
    }

    /**
     * 缺陷值页面(50002)交回的缺陷信息
     */
    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent rxBusDefectEvent) {
        // getId is null-checked before the == because comparing a null wrapper with an int
        // constant unboxes it and throws NullPointerException.
        if (rxBusDefectEvent != null && rxBusDefectEvent.getId() != null
                && rxBusDefectEvent.getId() == DefectItemValueActivity.DEFECT_ITEM_VALUE_EVENT) {
            mDefectInfo = rxBusDefectEvent.getDataBean();
            showItems();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches a destroyed page.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }
}
