/*
 * Shows the garage screen with its own header instead of the toolbar: back, a routed search page,
 * the personal center, and a ViewPager with one CloudGarageFragment per entry in types. Page
 * titles come from a string array indexed by the same position as types. start passes a list type;
 * init finds the position of that value in types, selects that page, and then binds the tab strip
 * to the pager.
 */
package com.velvimex.cypcloudcheck.checks.activity;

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
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.view.PagerSlidingTabStrip;
import com.velvimex.cypcloudcheck.checks.fragment.CloudGarageFragment;

/**
 * 云检车库: 顶部返回、搜索入口和个人中心, 按状态分页签的检测单列表 (每页一个 CloudGarageFragment)
 */
public class CloudGarageCarsVauleActivity extends BaseActivity {

    @BindView(R2.id.garage_father_layout)
    RelativeLayout garage_father_layout;
    @BindView(R2.id.iv_mycyp_back)
    ImageView ivMycypBack;
    @BindView(R2.id.ll_back)
    LinearLayout llBack;
    @BindView(R2.id.header)
    RelativeLayout header;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.psts_garage_vp_title)
    PagerSlidingTabStrip pstsGarageVpTitle;
    @BindView(R2.id.vp_garage)
    ViewPager vpGarage;
    @BindView(R2.id.serch)
    RelativeLayout serch;
    @BindView(R2.id.person)
    ImageView person;
    @BindView(R2.id.et_title_seacher)
    TextView etTitleSeacher;

    /**
     * 各页签的列表类型 (CloudGarageFragment 的 type): 1 本地草稿, 3 评估中, 2 已驳回, 4 已完成, 5 全部
     */
    private final int[] types = {1, 3, 2, 4, 5};

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cloud_garage;
    }

    /**
     * 不用标题栏: 页面延伸到状态栏下, 顶部栏让出状态栏的高度
     */
    @Override
    protected void statuEdit() {
        super.statuEdit();
        // super runs first, and then the custom header gets a top margin so it sits below the
        // status bar.
        setLayoutMarginTop(header);
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        // The array needs at least types.length entries, or getPageTitle throws
        // ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.check_cloud_garage_tabs);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.aRouterIntent(CloudGarageCarsVauleActivity.this, "/archives/cloud_garage_seacher");
            }
        });
        person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalCenterActivity.startIntentCloudDetectionActivity(CloudGarageCarsVauleActivity.this);
            }
        });
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // a position yet, so each page's arguments are fixed when it is first created.
        vpGarage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                CloudGarageFragment fragment = new CloudGarageFragment();
                Bundle bundle = new Bundle();
                // Each page gets its list type as the "type" argument. For example, position 1
                // gets type 3 and position 3 gets type 4.
                bundle.putInt("type", types[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // 所有页一次建好, 切换页签时由 setUserVisibleHint 刷新该页
        vpGarage.setOffscreenPageLimit(types.length);
        // The default 1 selects position 0. A type of 4 matches index 3 and selects the fourth
        // page. A value not found in types leaves the pager on position 0.
        int type = getIntent().getIntExtra("type", 1);
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type) {
                vpGarage.setCurrentItem(i);
            }
        }
        pstsGarageVpTitle.setViewPager(vpGarage);
    }

    /**
     * 打开云检车库, type 为选中页签的列表类型 (1 草稿)
     */
    public static void start(Activity activity, int type) {
        // The type should be one of the values in types for a matching tab to open.
        Intent intent = new Intent(activity, CloudGarageCarsVauleActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
