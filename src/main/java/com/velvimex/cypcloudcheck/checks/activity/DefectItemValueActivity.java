/*
 * Shows the possible values of one defect item in one photo area as a multi-select list, and
 * returns the photo's updated defect info. init finds the catalogue item in mDataBean by area and
 * item name, looks up the same item in mDefectInfo to preselect its values, and hands both lists
 * to DefectItemValueAdapter. On ensure, mergeDefect replaces this item's entry in the area's list
 * with the adapter's selection. The result is posted as event 50002, which DefectItemActivity
 * listens for. areaItems, setArea and findItem are the shared lookups, and all of them map an area
 * code to its category with the same "A"/"B" rule.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.checks.adapter.DefectItemValueAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.event.RxBusDefectEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺陷值: 一个区域(photoArea)的一个缺陷项(checkItemValue)的可选值, 可多选。
 * "确定"把所选的值并入照片的缺陷信息(一张照片只记一个区域), 以 RxBusDefectEvent(50002) 交回缺陷项页面。
 */
@Route(path = "/cloudcheck/add_defect_item_value")
public class DefectItemValueActivity extends BaseActivity {

    /** 缺陷项的值已选定 */
    public static final int DEFECT_ITEM_VALUE_EVENT = 50002;

    @BindView(R2.id.defect_item_value)
    RecyclerView mDefectItemValueLV;
    @BindView(R2.id.iv_ensure)
    Button mIvEnsure;

    private String photoArea;
    private String checkItemName;
    private CloudAddDefectDataBean.DataBean mDataBean;
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    private CloudAddDefectDataBean.DataBean.DefectItemInfosBean mItem;
    private DefectItemValueAdapter mAdapter;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_item_value;
    }

    @Override
    protected void init() {
        photoArea = getIntent().getStringExtra("photoArea");
        // The "checkItemValue" extra holds the item name, which is matched against
        // getCheckItemName.
        checkItemName = getIntent().getStringExtra("checkItemValue");
        mDataBean = (CloudAddDefectDataBean.DataBean) getIntent().getSerializableExtra("mDataBean");
        mDefectInfo = (CloudAddDefectDataBean.DataBean) getIntent().getSerializableExtra("defectInfo");
        setToolBarTitle(checkItemName);
        mItem = findItem(areaItems(mDataBean, photoArea), checkItemName);
        // When the catalogue has no such item, init stops here: no adapter and no ensure listener
        // are set, so mergeDefect cannot run while mAdapter is null.
        if (mItem == null) {
            return;
        }
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> selected = null;
        CloudAddDefectDataBean.DataBean.DefectItemInfosBean chosen = findItem(areaItems(mDefectInfo, photoArea), checkItemName);
        if (chosen != null) {
            selected = chosen.getDValueList();
        }
        // A null value list is replaced with an empty one. selected stays null when the photo has
        // no choice for this item yet.
        mAdapter = new DefectItemValueAdapter(this, mItem.getDValueList() == null
                ? new ArrayList<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean>() : mItem.getDValueList(), selected);
        mDefectItemValueLV.setLayoutManager(new LinearLayoutManager(this));
        mDefectItemValueLV.setAdapter(mAdapter);
        mIvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DisplayUtil.isFastDoubleClick()) {
                    RxBus2.get().post(new RxBusDefectEvent(DEFECT_ITEM_VALUE_EVENT, mergeDefect()));
                    finish();
                }
            }
        });
    }

    /**
     * 所选的值并入照片的缺陷信息: 换了区域时从新区域开始; 没有选值的缺陷项被去掉
     */
    private CloudAddDefectDataBean.DataBean mergeDefect() {
        // defectInfo and items start as whatever mDefectInfo and areaItems give for this area. The
        // changes below go into that list, and defectInfo is returned.
        CloudAddDefectDataBean.DataBean defectInfo = mDefectInfo;
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> items = areaItems(defectInfo, photoArea);
        if (items == null) {
            // Reached when mDefectInfo is null, has no bean for the area, or has a bean whose item
            // list is null. Example: info holding only "A01" with photoArea "B02" yields a new
            // DataBean with only an interior entry "B02" and an empty list.
            defectInfo = new CloudAddDefectDataBean.DataBean();
            items = new ArrayList<>();
            setArea(defectInfo, photoArea, items);
        }
        CloudAddDefectDataBean.DataBean.DefectItemInfosBean chosen = findItem(items, checkItemName);
        if (chosen != null) {
            // Removing the old entry first means re-editing an item replaces it instead of adding
            // a duplicate. Only the first entry with that name is removed.
            items.remove(chosen);
        }
        List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean.DValueListBean> values = mAdapter.getSelectedValues();
        // An empty selection drops the item entirely. For example, unticking every value removes
        // the item from the area's list.
        if (values.size() > 0) {
            CloudAddDefectDataBean.DataBean.DefectItemInfosBean item = new CloudAddDefectDataBean.DataBean.DefectItemInfosBean();
            item.setCheckItemCode(mItem.getCheckItemCode());
            item.setCheckItemName(mItem.getCheckItemName());
            item.setDValueList(values);
            // The rebuilt entry is appended, so an edited item moves to the end of the area's
            // list.
            items.add(item);
        }
        return defectInfo;
    }

    /**
     * 缺陷信息中该区域的缺陷项; 没有该区域时为 null(A 开头为外观, B 开头为内饰, 其他为骨架)
     */
    static List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> areaItems(CloudAddDefectDataBean.DataBean dataBean, String photoArea) {
        // With a null bean or area there is nothing to look up. mergeDefect then starts a new
        // DataBean.
        if (dataBean == null || photoArea == null) {
            return null;
        }
        // Matching uses contains rather than a prefix check, and "A" is tested before "B". For
        // example, "A02" and "XA1" both go to appearance, and a code containing both letters also
        // goes to appearance.
        if (photoArea.contains("A")) {
            if (dataBean.getAppearance() != null) {
                for (CloudAddDefectDataBean.DataBean.AppearanceBean bean : dataBean.getAppearance()) {
                    // The first bean whose code matches exactly wins. If that bean's item list is
                    // null, the result is null, the same as a missing area.
                    if (photoArea.equals(bean.getPhotoAreaCode())) {
                        return bean.getDefectItemInfos();
                    }
                }
            }
        } else if (photoArea.contains("B")) {
            if (dataBean.getInterior() != null) {
                for (CloudAddDefectDataBean.DataBean.InteriorBean bean : dataBean.getInterior()) {
                    if (photoArea.equals(bean.getPhotoAreaCode())) {
                        return bean.getDefectItemInfos();
                    }
                }
            }
        } else if (dataBean.getSkeleton() != null) {
            for (CloudAddDefectDataBean.DataBean.SkeletonBean bean : dataBean.getSkeleton()) {
                if (photoArea.equals(bean.getPhotoAreaCode())) {
                    return bean.getDefectItemInfos();
                }
            }
        }
        return null;
    }

    /**
     * Replaces the whole category list with one bean for the area, using the same contains rule as
     * areaItems so that a later lookup finds it. mergeDefect calls it only on a freshly created
     * DataBean.
     */
    private static void setArea(CloudAddDefectDataBean.DataBean dataBean, String photoArea, List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> items) {
        if (photoArea.contains("A")) {
            CloudAddDefectDataBean.DataBean.AppearanceBean bean = new CloudAddDefectDataBean.DataBean.AppearanceBean();
            bean.setPhotoAreaCode(photoArea);
            bean.setDefectItemInfos(items);
            List<CloudAddDefectDataBean.DataBean.AppearanceBean> list = new ArrayList<>();
            list.add(bean);
            dataBean.setAppearance(list);
        } else if (photoArea.contains("B")) {
            CloudAddDefectDataBean.DataBean.InteriorBean bean = new CloudAddDefectDataBean.DataBean.InteriorBean();
            bean.setPhotoAreaCode(photoArea);
            bean.setDefectItemInfos(items);
            List<CloudAddDefectDataBean.DataBean.InteriorBean> list = new ArrayList<>();
            list.add(bean);
            dataBean.setInterior(list);
        } else {
            CloudAddDefectDataBean.DataBean.SkeletonBean bean = new CloudAddDefectDataBean.DataBean.SkeletonBean();
            bean.setPhotoAreaCode(photoArea);
            bean.setDefectItemInfos(items);
            List<CloudAddDefectDataBean.DataBean.SkeletonBean> list = new ArrayList<>();
            list.add(bean);
            dataBean.setSkeleton(list);
        }
    }

    private static CloudAddDefectDataBean.DataBean.DefectItemInfosBean findItem(List<CloudAddDefectDataBean.DataBean.DefectItemInfosBean> items, String checkItemName) {
        if (items != null) {
            for (CloudAddDefectDataBean.DataBean.DefectItemInfosBean item : items) {
                // Names are compared exactly and case-sensitively. Items with a null name never
                // match, and a null checkItemName matches nothing.
                if (item.getCheckItemName() != null && item.getCheckItemName().equals(checkItemName)) {
                    return item;
                }
            }
        }
        return null;
    }
}
