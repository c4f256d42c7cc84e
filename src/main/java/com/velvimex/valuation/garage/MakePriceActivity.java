/*
 * Shows pricing requests split into tabs, with one MakePriceFragment for each title in the
 * make_price_tabs array and a PagerSlidingTabStrip above the ViewPager. onCreate injects the type
 * extra from the Intent before the base onCreate runs. init then loads the titles, builds the
 * pager and opens it on tab type when that is a valid index. start launches the screen with that
 * index as the "type" extra.
 */
package com.velvimex.valuation.garage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.valuation.businesscomponents.yishoucheview.pagerslidingtab.PagerSlidingTabStrip;
import com.velvimex.valuation.garage.fragment.MakePriceFragment;

/**
 * 快速定价: 按定价状态 (priceStatus) 分页签的定价申请列表 (MakePriceFragment), type 为打开时选中的页签
 */
@Route(path = "/valuation/makeprice")
public class MakePriceActivity extends BaseActivity {

    /**
     * Selected tab index, filled from the "type" extra by the generated injector and used in init
     * only if it lies within the titles range.
     */
    @Autowired
    int type;

    @BindView(R.id.garage_father_layout)
    RelativeLayout garage_father_layout;
    @BindView(R.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.psts_garage_vp_title)
    PagerSlidingTabStrip pstsGarageVpTitle;
    @BindView(R.id.vp_garage)
    ViewPager vpGarage;

    /**
     * 页签的标题, 下标即列表的定价状态: 0 待定价, 1 定价中, 2 已定价
     */
    private String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type 要在 init 之前注入
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_make_price;
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        // Must be loaded before the adapter is set, because getCount and getPageTitle both read
        // it.
        titles = getResources().getStringArray(R.array.make_price_tabs);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vpGarage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives its own index as its "type" argument, so page 0 lists status
                // 0, page 1 lists status 1, and so on. FragmentPagerAdapter calls getItem only
                // when no fragment exists yet for that position.
                MakePriceFragment fragment = new MakePriceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Keeping as many off-screen pages as there are titles keeps every tab's fragment alive,
        // so switching tabs does not rebuild a list.
        vpGarage.setOffscreenPageLimit(titles.length);
        // An out-of-range type, e.g. -1 or 3 with three titles, is ignored and the pager stays on
        // page 0.
        if (type >= 0 && type < titles.length) {
            vpGarage.setCurrentItem(type);
        }
        pstsGarageVpTitle.setViewPager(vpGarage);
    }

    /**
     * 打开快速定价, type 为选中的页签 (定价状态)
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, MakePriceActivity.class);
        // Uses the same "type" key the injector reads, so the chosen tab reaches init.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
