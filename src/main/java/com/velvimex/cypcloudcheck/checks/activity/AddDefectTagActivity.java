/*
 * Loads a report's defect data from the server, builds one fragment per bottom tab, and shows the
 * chosen tab's fragment in the container. init reads the intent, registers on RxBus and starts the
 * request. The success callback builds the tabs through AddDefectDataGenerator, which also
 * supplies each tab's view and icons. The tab listener and showFragment swap fragments and icons.
 * An RxBusDefectEvent with id 50001 closes the screen, after which onDestroy unregisters from the
 * bus.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.event.RxBusDefectEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 添加缺陷: 底部三个页签(外观、内饰、骨架), 各页签是该类的区域图; 点区域进入它的缺陷项。
 * 区域和缺陷项取自报告的缺陷数据; defectInfo 为照片已有的缺陷, tabIndex 为打开的页签。
 * 缺陷选定(RxBusDefectEvent 50001)后关闭。
 */
@Route(path = "/cloudcheck/add_defect_tag")
public class AddDefectTagActivity extends BaseActivity {

    @BindView(R2.id.home_container)
    FrameLayout cloud_fragment_container;
    @BindView(R2.id.bottom_tab_layout)
    TabLayout cloud_defect_tab_layout;

    /**
     * Read once in init and exposed through getDefectDataBean.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;
    /**
     * Filled when the data arrives and null until then; tab indexes map one to one onto its
     * entries.
     */
    private Fragment[] mFragments;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_add_defect_tag;
    }

    @Override
    protected void init() {
        setToolBarTitle(getString(R.string.check_add_defect_title));
        mDefectInfo = (CloudAddDefectDataBean.DataBean) getIntent().getSerializableExtra("defectInfo");
        RxBus2.get().register(this);
        // Registration comes before the request, and the tab index defaults to 0 when the extra is
        // absent.
        requestDefectData(getIntent().getStringExtra("reportCode"), getIntent().getIntExtra("tabIndex", 0));
    }

    /**
     * 照片已有的缺陷, 没有时为 null
     */
    public CloudAddDefectDataBean.DataBean getDefectDataBean() {
        return mDefectInfo;
    }

    /**
     * 报告的缺陷数据(各区域及其缺陷项、缺陷值)
     */
    private void requestDefectData(String reportCode, final int tabIndex) {
        Map<String, String> value = new HashMap<>();
        value.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().getL(getString(R.string.get_add_defect_data_api), value,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // The whole body is read into a string and logged before parsing.
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> requestDefectData：" + result);
                            CloudAddDefectDataBean bean = new Gson().fromJson(result, CloudAddDefectDataBean.class);
                            // Only code "1" with non-null data builds the tabs. Otherwise a toast
                            // shows the server's message, or a fixed text when the message is
                            // empty.
                            if (bean != null && "1".equals(bean.getCode()) && bean.getData() != null) {
                                showTabs(bean.getData(), tabIndex);
                            } else {
                                DialogUtils.showToast(AddDefectTagActivity.this, bean != null && !TextUtils.isEmpty(bean.getMessage()) ? bean.getMessage() : "缺陷数据获取失败");
                            }
                        } catch (IOException | JsonParseException e) {
                            DialogUtils.showToast(AddDefectTagActivity.this, "缺陷数据获取异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DialogUtils.showToast(AddDefectTagActivity.this, "缺陷数据获取失败");
                    }
                });
    }

    private void showTabs(CloudAddDefectDataBean.DataBean dataBean, int tabIndex) {
        mFragments = AddDefectDataGenerator.getFragments(dataBean);
        // Tabs are rebuilt from scratch, one per fragment, and added unselected so that no
        // selection fires before the listener exists.
        cloud_defect_tab_layout.removeAllTabs();
        for (int i = 0; i < mFragments.length; i++) {
            cloud_defect_tab_layout.addTab(cloud_defect_tab_layout.newTab().setCustomView(AddDefectDataGenerator.getTabView(this, i)), false);
        }
        cloud_defect_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // An index outside the fragment array falls back to the first tab; for example, 3 with
        // three fragments becomes 0.
        if (tabIndex < 0 || tabIndex >= mFragments.length) {
            tabIndex = 0;
        }
        // select() fires onTabSelected, and showFragment is also called directly for the same
        // index.
        cloud_defect_tab_layout.getTabAt(tabIndex).select();
        showFragment(tabIndex);
    }

    /**
     * 显示一个页签的区域图(该类没有区域时不换)
     */
    private void showFragment(int position) {
        Fragment fragment = mFragments[position];
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment the container held. commitAllowingStateLoss lets the
        // commit go through even after the state has been saved, though such a commit may be lost
        // on restore.
        transaction.replace(R.id.home_container, fragment);
        transaction.commitAllowingStateLoss();
        // Each tab's icon is reset: the pressed image for position and the normal one for every
        // other tab, with both arrays indexed by tab.
        for (int i = 0; i < cloud_defect_tab_layout.getTabCount(); i++) {
            android.view.View tabView = cloud_defect_tab_layout.getTabAt(i).getCustomView();
            if (tabView != null) {
                ((android.widget.ImageView) tabView.findViewById(R.id.tab_content_image)).setImageResource(
                        i == position ? AddDefectDataGenerator.mTabResPressed[i] : AddDefectDataGenerator.mTabRes[i]);
            }
        }
    }

    /**
     * 缺陷已选定
     */
    @Subscribe
    public void onRxBusDefectEvent(RxBusDefectEvent rxBusDefectEvent) {
        // Other ids are ignored, and the null check keeps a null id from being unboxed.
        if (rxBusDefectEvent != null && rxBusDefectEvent.getId() != null && rxBusDefectEvent.getId() == 50001) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in init.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }
}
