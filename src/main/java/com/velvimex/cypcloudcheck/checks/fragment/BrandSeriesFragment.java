package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cypcloudcheck.basecomponents.view.DrawerLayout;
import com.velvimex.cypcloudcheck.basecomponents.view.GloriousRecyclerView;
import com.velvimex.cypcloudcheck.basecomponents.view.SideBarLetter;

/**
 * 品牌车系车型选择(左侧品牌列表, 抽屉中车系与车型)
 */
public class BrandSeriesFragment extends Fragment {

    DrawerLayout gather_brand_series_drawer;
    GloriousRecyclerView gather_brand_lv;
    GloriousRecyclerView gather_series_xrv;
    RelativeLayout rlNodata;
    TextView gather_brand_center_letter_tv;
    SideBarLetter gather_brand_letter_sbl;
    TextView tvReload;
    TextView gather_brand_series_title_tv;
    LinearLayout modelList;
    TextView gatherBrandModelTitleTv;
    GloriousRecyclerView gatherModelXrv;
    RelativeLayout rlThird;
    TextView gatherModelBackTv;

    /**
     * 选择类型(品牌/车系/车型), 由 BrandActivity 传入
     */
    private int type;

    public void settype(int type) {
        this.type = type;
    }
}
