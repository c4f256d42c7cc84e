/*
 * Hosts four tab fragments under a RadioGroup, creating each on first selection and swapping it
 * into R.id.tab_content. onCreate must inject the ARouter extras before checking a radio button,
 * because the check fires the listener that shows the chosen tab. onCreate also registers for
 * EventBus, requests home statistics for the header text and sends the action log. A relogin event
 * opens the login page and closes this activity.
 */
package com.velvimex.valuation.common.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.UserActionLog;
import com.velvimex.valuation.common.OpenPlatformReloginEvent;
import com.velvimex.valuation.homepage.model.HomeModel;
import com.velvimex.valuation.homepage.model.HomePageInfoBean;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.mycyp.activitys.PersonalCenterFragment;
import com.velvimex.valuation.mycyp.activitys.ServiceToolsFragment;
import com.velvimex.valuation.mycyp.activitys.ValuationPriceFragment;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.ypy.eventbus.EventBus;

/**
 * 首页: 车库, 估价, 服务大厅, 我的 四个标签页, tabindex 为打开时选中的标签; 顶部显示首页统计数据; 打开时上传用户行为统计
 */
@Route(path = "/tab/tab")
public class OpenPlatformTabActivity extends FragmentActivity {

    /**
     * Package-private so the generated injector can assign it; it stays 0 without the extra.
     */
    @Autowired
    int tabindex;

    /**
     * Cache indexed by radio-button position; an entry stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[4];
    private RadioGroup tabGroup;
    private TextView statisticsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_platform_tab);
        ARouter.getInstance().inject(this);
        // Paired with unregister in onDestroy; the registration lets onEvent receive relogin
        // events.
        EventBus.getDefault().register(this);

        statisticsTv = (TextView) findViewById(R.id.tab_home_statistics_tv);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into its child index, which must follow the order in
                // createFragment: 0 the routed list, 1 valuation, 2 service tools, 3 personal
                // center.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // An out-of-range index such as -1 or 4 falls back to the first tab; checking the button
        // fires the listener above, which shows the tab.
        int index = tabindex >= 0 && tabindex < fragments.length ? tabindex : 0;
        ((RadioButton) tabGroup.getChildAt(index)).setChecked(true);

        HomeModel.getInstance().requestHomeData(this, new InterfaceManage.CallBackCommon() {
            @Override
            public void getCallBackCommon(Object mData) {
                showStatistics((HomePageInfoBean.DataBean) mData);
            }
        });
        // 上传用户行为统计
        UserActionLog.getInstance().SendLog();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                // Obtained by route path, so if the route yields no fragment the cache entry stays
                // null, showTab leaves the content unchanged, and the next selection tries again.
                return (Fragment) ARouter.getInstance().build("/valuation/garage/list").navigation(this);
            case 1:
                return new ValuationPriceFragment();
            case 2:
                return new ServiceToolsFragment();
            case 3:
                return new PersonalCenterFragment();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
        }
        Fragment fragment = fragments[index];
        if (fragment != null) {
            // replace removes the previous tab's fragment from the container, while the cached
            // instance is reused the next time its tab is chosen.
            getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, fragment).commit();
        }
    }

    private void showStatistics(HomePageInfoBean.DataBean data) {
        // A missing response or statistics block leaves the header text unchanged.
        if (data == null || data.getStatistics() == null) {
            return;
        }
        HomePageInfoBean.DataBean.StatisticsBean statistics = data.getStatistics();
        statisticsTv.setText(getString(R.string.tab_home_statistics, statistics.getNoInStock(),
                statistics.getInStock(), statistics.getSale()));
    }

    /**
     * 登录失效, 回到登录页
     */
    public void onEvent(OpenPlatformReloginEvent event) {
        LoginActivity.startIntentLoginActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
