/*
 * Supplies the three-tab layout of the add-defect screen: parallel static arrays give each tab's
 * unselected icon, selected icon and title, getFragments builds one fragment per tab from a single
 * defect data bean, and getTabView inflates the custom view for one tab. Index 0, 1 and 2 mean the
 * same tab across all the arrays and the fragment array.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.fragment.DefectAppearanceFragment;
import com.velvimex.cypcloudcheck.checks.fragment.DefectInterTrimFragment;
import com.velvimex.cypcloudcheck.checks.fragment.DefectSkeletonFragment;

/**
 * 云审车---缺陷添加---添加数据源
 */

public class AddDefectDataGenerator {

    /**
     * Indexed by tab position 0 to 2; any position outside that range makes getTabView throw.
     */
    public static final int[] mTabRes = new int[]{R.mipmap.check_defect_appearance_unselected, R.mipmap.check_defect_intertrim_unselected, R.mipmap.check_defect_icon_skeleton_unselect};
    public static final int[] mTabResPressed = new int[]{R.mipmap.check_defect_appearance_selected, R.mipmap.check_defect_intertriom_selected, R.mipmap.check_defect_skeleton_selected};
    public static final String[] mTabTitle = new String[]{"外观", "内饰", "骨架"};
    //添加缺陷---添加Fragment
    public static Fragment[] getFragments(CloudAddDefectDataBean.DataBean tempEntity) {
        Fragment[] mFragment = new Fragment[3];
        // Slots 0 and 1 stay null when the bean has no appearance or interior data, so callers
        // must handle missing fragments.
        if(tempEntity.getAppearance() != null){
            mFragment[0] = DefectAppearanceFragment.newInstance(tempEntity);
        }
        if(tempEntity.getInterior() != null){
            mFragment[1] = DefectInterTrimFragment.newInstance(tempEntity);
        }
        // The skeleton tab is always created; with empty skeleton data it gets a null bean instead
        // of the entity.
        if(!tempEntity.getSkeleton().isEmpty()){
            mFragment[2] = DefectSkeletonFragment.newInstance(tempEntity);
        }else{
            mFragment[2] = DefectSkeletonFragment.newInstance(null);
        }

        return mFragment;
    }


    /**
     * 添加缺陷 -----底部视图
     */
    public static View getTabView(Context context, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.check_defect_tab_content,null);
        ImageView img = (ImageView) v.findViewById(R.id.tab_content_image);
        img.setImageResource(mTabRes[position]);
        TextView text = (TextView) v.findViewById(R.id.tab_content_text);
        text.setText(mTabTitle[position]);
        return v;
    }
}
