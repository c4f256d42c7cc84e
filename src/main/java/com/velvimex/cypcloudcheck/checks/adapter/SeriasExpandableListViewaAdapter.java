/*
 * Backs an expandable list of car series for one brand: each group is a DataBean for a sub-brand,
 * and each child is one of its SeriesListBean entries. Groups and children are looked up by
 * position in mList on every call, and updateListView swaps that list and refreshes the view.
 * Tapping a child starts CarModelActivity with the series id, the brand id and name copied from
 * the hosting activity's own intent, and the image address given to the constructor. It then
 * finishes the hosting activity.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.DockingExpandableListView;
import com.velvimex.cypcloudcheck.checks.activity.CarModelActivity;
import com.velvimex.cypcloudcheck.checks.bean.BrandSeriaBean;

import java.util.List;

/**
 * The series of one brand grouped by sub-brand: a group row shows the sub-brand, a child row one
 * series. Tapping a series opens its model screen with the brand extras and closes this one.
 */
public class SeriasExpandableListViewaAdapter extends BaseExpandableListAdapter {
    /**
     * Passed on unchanged as the "imgfirsturl" extra; this adapter does not load it.
     */
    private final String mImgUrl;
    private final Context mContext;
    /**
     * Used both to start the model screen and to read the brand extras from its own intent, so it
     * must be the activity that was opened with "brandId" and "brandname".
     */
    private final Activity mActivity;
    private List<BrandSeriaBean.DataBean> mList;

    public SeriasExpandableListViewaAdapter(String imgUrl, Context context, DockingExpandableListView dockingListView,
                                            List<BrandSeriaBean.DataBean> list, Activity activity, ExpandableListView listView) {
        this.mImgUrl = imgUrl;
        this.mContext = context;
        this.mList = list;
        this.mActivity = activity;
    }

    /**
     * Shows a new list; the caller expands the groups.
     */
    public void updateListView(List<BrandSeriaBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups, so the adapter can be built before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BrandSeriaBean.DataBean.SeriesListBean> series = mList.get(groupPosition).getSeriesList();
        // A sub-brand whose series list is null shows no children.
        return series == null ? 0 : series.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getSeriesList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions only, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so the title is set on every bind and a reused row never keeps an
            // old sub-brand name.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item_brandseria, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.contact_item_title);
        title.setText(mList.get(groupPosition).getSubBrandName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_item_brand_child, parent, false);
        }
        final BrandSeriaBean.DataBean.SeriesListBean series = mList.get(groupPosition).getSeriesList().get(childPosition);
        ImageView logo = (ImageView) convertView.findViewById(R.id.brand_child_logo_iv);
        // The child layout has a logo slot, which is hidden here because a series row shows only a
        // name.
        logo.setVisibility(View.GONE);
        TextView name = (TextView) convertView.findViewById(R.id.brand_child_name_tv);
        name.setText(series.getSubSeriesName());
        // The listener is set again on each bind, so a recycled row opens the series it now shows,
        // captured as the final local series.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The + "" turns the series id into a String extra, so the model screen must read
                // "subSeriesId" with getStringExtra.
                mActivity.startActivity(new Intent(mActivity, CarModelActivity.class)
                        .putExtra("subSeriesId", series.getSubSeriesId() + "")
                        .putExtra("brandId", mActivity.getIntent().getStringExtra("brandId"))
                        .putExtra("brandname", mActivity.getIntent().getStringExtra("brandname"))
                        .putExtra("imgfirsturl", mImgUrl));
                // Finishing right after startActivity takes this screen off the back stack, so
                // Back from the model screen skips the series list.
                mActivity.finish();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
