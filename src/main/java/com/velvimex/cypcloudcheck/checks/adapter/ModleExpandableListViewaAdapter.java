/*
 * Feeds an expandable list with one group per model-year entry, titled by its annual model, and
 * that entry's car models as children. The children are drawn with the brand child row but with
 * the logo hidden. A child click posts the model on the default EventBus and finishes the hosting
 * activity, and updateListView replaces the list that both the counts and the views read.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.view.DockingExpandableListView;
import com.velvimex.cypcloudcheck.checks.bean.BrandModleBean;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * The models of one series grouped by model year. Tapping a model sends it to the entry page as a
 * JsMyBackEvent of type 111 and closes the model screen.
 */
public class ModleExpandableListViewaAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final Activity mActivity;
    /**
     * May be null; the list then has zero groups.
     */
    private List<BrandModleBean.DataBean> mList;

    public ModleExpandableListViewaAdapter(Context context, DockingExpandableListView dockingListView,
                                           List<BrandModleBean.DataBean> list, Activity activity, ExpandableListView listView) {
        this.mContext = context;
        this.mList = list;
        this.mActivity = activity;
    }

    /**
     * Shows a new list; the caller expands the groups.
     */
    public void updateListView(List<BrandModleBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null model list shows the group with no children.
        List<BrandModleBean.DataBean.CarModelListBean> models = mList.get(groupPosition).getCarModelList();
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getCarModelList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the index inside a group, so they repeat across groups; hasStableIds
        // reports false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item_brandseria, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.contact_item_title);
        title.setText(mList.get(groupPosition).getAnnualModel());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_item_brand_child, parent, false);
        }
        final BrandModleBean.DataBean.CarModelListBean model = mList.get(groupPosition).getCarModelList().get(childPosition);
        ImageView logo = (ImageView) convertView.findViewById(R.id.brand_child_logo_iv);
        // The shared child layout has a logo view, and it is hidden on every bind because model
        // rows show no logo.
        logo.setVisibility(View.GONE);
        TextView name = (TextView) convertView.findViewById(R.id.brand_child_name_tv);
        name.setText(model.getModelName());
        // The listener captures the model bound here, so a recycled row posts the model it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finish, and the activity finishes on every child
                // click.
                EventBus.getDefault().post(new JsMyBackEvent(111, model));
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
