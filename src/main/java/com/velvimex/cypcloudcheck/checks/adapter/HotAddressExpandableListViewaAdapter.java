/*
 * Feeds an expandable list from the brand list, one group per first-letter entry with that entry's
 * brands as children. Group and child views are read from mList on each call, and updateListView
 * swaps that list. getPositionForSection turns a letter into a flat list position through the list
 * view passed to the constructor. A child click starts the series screen with the brand's id, name
 * and logo, then finishes the hosting activity.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.CarSeriasActivity;
import com.velvimex.cypcloudcheck.checks.bean.BrandAllBean;

import java.util.List;

/**
 * All brands grouped by first letter: a group row shows the letter, a child row one brand. Tapping
 * a brand opens its series screen, as a hot brand does, and closes the brand screen.
 */
public class HotAddressExpandableListViewaAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Kept only to turn a group index into a flat position, which depends on which groups are
     * expanded.
     */
    private final ExpandableListView mListView;
    /**
     * May be null; the list then has zero groups.
     */
    private List<BrandAllBean.DataBean.BrandListBean> mList;

    public HotAddressExpandableListViewaAdapter(Activity activity, List<BrandAllBean.DataBean.BrandListBean> list,
                                                Context context, ExpandableListView listView) {
        this.mActivity = activity;
        this.mList = list;
        this.mContext = context;
        this.mListView = listView;
    }

    /**
     * Shows a new list; the caller expands the groups.
     */
    public void updateListView(List<BrandAllBean.DataBean.BrandListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * The list position of the group whose letter is the given one, counting the list's header row
     * and the expanded children before it; -1 when no group has that letter.
     */
    public int getPositionForSection(int section) {
        if (mList == null) {
            return -1;
        }
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getFirstLetter();
            // The first letter is upper-cased and only its first char is compared with section as
            // a char code. Example: section 'B' (66) matches a group whose letter is "b" or "B".
            // Groups with an empty letter are skipped, and the first match wins.
            if (!TextUtils.isEmpty(letter) && letter.toUpperCase().charAt(0) == section) {
                // The list view counts the flat position, so the result changes with which groups
                // are expanded when this is called.
                return mListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i));
            }
        }
        return -1;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose brand list is null shows no children.
        List<BrandAllBean.DataBean.BrandListBean.BrandsBean> brands = mList.get(groupPosition).getBrands();
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getBrands().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are bare positions, so they do not stay stable across updateListView.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.app_item_brandseria, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.contact_item_title);
        title.setText(mList.get(groupPosition).getFirstLetter());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_item_brand_child, parent, false);
        }
        final BrandAllBean.DataBean.BrandListBean.BrandsBean brand = mList.get(groupPosition).getBrands().get(childPosition);
        ImageView logo = (ImageView) convertView.findViewById(R.id.brand_child_logo_iv);
        TextView name = (TextView) convertView.findViewById(R.id.brand_child_name_tv);
        ImageHelper.getInstance().load(brand.getLogoImageUri(), logo);
        name.setText(brand.getBrandName());
        // The listener captures the brand bound here, so a recycled row opens the brand it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand id becomes a string by appending "" (a null id gives "null"); the
                // extras are keyed brandId, brandname and imgfirsturl.
                mActivity.startActivity(new Intent(mActivity, CarSeriasActivity.class).putExtra("brandId", brand.getBrandId() + "")
                        .putExtra("brandname", brand.getBrandName()).putExtra("imgfirsturl", brand.getLogoImageUri()));
                // Finishing right after the start closes this screen, so going back from the
                // series screen does not return to it.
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
