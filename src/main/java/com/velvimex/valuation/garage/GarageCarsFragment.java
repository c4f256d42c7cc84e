/*
 * Shows a ViewPager with one GarageFragment per entry of types, titled from
 * R.array.garage_tab_titles and linked to a PagerSlidingTabStrip. The adapter records each page's
 * live fragment in fragments as it is instantiated, so the new-valuation buttons can hand event
 * 111 to the visible page. The other buttons open the search page by route or the personal center.
 */
package com.velvimex.valuation.garage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.ARouterPath;
import com.velvimex.valuation.businesscomponents.yishoucheview.pagerslidingtab.PagerSlidingTabStrip;
import com.velvimex.valuation.garage.fragment.GarageFragment;
import com.velvimex.valuation.mycyp.activitys.PersonalCenterActivity;
import com.velvimex.valuation.mycyp.utils.JsMyBackEvent;

/**
 * 车库: 顶部搜索框, 按状态分页签的车辆列表 (每页一个 GarageFragment), 新建估价单
 */
@Route(path = "/valuation/garage/list")
public class GarageCarsFragment extends Fragment {

    @BindView(R.id.iv_title_seacher)
    ImageView ivTitleSeacher;
    @BindView(R.id.ll_garage_research)
    RelativeLayout llGarageResearch;
    @BindView(R.id.psts_garage_vp_title)
    PagerSlidingTabStrip pstsGarageVpTitle;
    @BindView(R.id.vp_garage)
    ViewPager vpGarage;
    @BindView(R.id.tv_valuegarage_mine)
    ImageView tvValuegarageMine;
    @BindView(R.id.valuegarage_new_tv)
    TextView valuegarage_new_tv;
    @BindView(R.id.tv_creat_new_valuelist)
    TextView tvCreatNewValuelist;

    /**
     * 各页签的列表类型 (GarageFragment 的 type): 1 本地草稿, 3 评估中, 2 已驳回, 4 已完成
     */
    private final int[] types = {1, 3, 2, 4};
    /**
     * Filled by instantiateItem, not getItem; an entry is null until its page has been
     * instantiated.
     */
    private final GarageFragment[] fragments = new GarageFragment[types.length];
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.garage_cars_fragment, null);
        ButterKnife.bind(this, view);
        initViewPager();
        return view;
    }

    private void initViewPager() {
        // The title array needs at least types.length entries, or getPageTitle throws
        // ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.garage_tab_titles);
        // The child fragment manager scopes the pages to this fragment.
        vpGarage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                GarageFragment fragment = new GarageFragment();
                Bundle bundle = new Bundle();
                // The position maps through types, so page 1 gets type 3 and page 2 gets type 2;
                // tab order differs from numeric type order.
                bundle.putInt("type", types[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            /**
             * 记下每页实际显示的列表 (已有的页由 FragmentManager 复用, 不再经过 getItem)
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GarageFragment fragment = (GarageFragment) super.instantiateItem(container, position);
                // Assigned on every call, so a re-created page replaces the old reference.
                fragments[position] = fragment;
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
        // Must follow setAdapter, since setViewPager throws IllegalStateException when the pager
        // has no adapter.
        pstsGarageVpTitle.setViewPager(vpGarage);
    }

    /**
     * 新建估价单: 交给当前页签的列表走录车流程 (事件 111)
     */
    private void createNewValuation() {
        // If the current page's entry is still null, the click does nothing.
        GarageFragment fragment = fragments[vpGarage.getCurrentItem()];
        if (fragment != null) {
            // Calls the page's onEvent directly rather than posting through EventBus, so only this
            // page reacts.
            fragment.onEvent(new JsMyBackEvent(111, ""));
        }
    }

    @OnClick({R.id.ll_garage_research, R.id.tv_valuegarage_mine, R.id.valuegarage_new_tv, R.id.tv_creat_new_valuelist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_garage_research:
                ARouter.getInstance().build(ARouterPath.GARAGECARS_SEACHER).navigation(getActivity());
                break;
            case R.id.tv_valuegarage_mine:
                PersonalCenterActivity.startIntentPersonalCenterActivity(getActivity());
                break;
            case R.id.valuegarage_new_tv:
            case R.id.tv_creat_new_valuelist:
                createNewValuation();
                break;
        }
    }
}
