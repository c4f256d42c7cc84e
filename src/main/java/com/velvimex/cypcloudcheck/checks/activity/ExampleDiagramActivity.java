/*
 * Shows the sample photos of a cloud-inspection record as swipeable ViewPager pages. onCreate
 * reads a DataBean and a tapped (group, index) position from the launch extras. It flattens every
 * group's image list into one BannerBean list, gives that list to the adapter and opens the page
 * of the tapped image. On each swipe the page listener compares the new page with the saved index
 * field to step mGroupPos and mIndexPos forward or back. It then sets the toolbar title to the
 * current photo's description.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.checks.adapter.ExampleDiagramAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BannerBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：云检样片图
 */
@NBSInstrumented
public class ExampleDiagramActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.example_diagram_banner_vp)
    public ViewPager example_diagram_banner_vp;
    @BindView(R.id.example_diagram_btn)
    public Button example_diagram_btn;
    /**
     * Last page position this code has recorded; updateNextOrLast compares the newly selected page
     * with it to tell a forward swipe from a backward one. setDefaultSelect writes it only when
     * mGroupPos > 0, so when group 0 is opened it starts at 0.
     */
    private int index;  //下标

    private ExampleDiagramAdapter mVpbAdapter;
    private List<BannerBean> mBannerList;
    private CloudDetectionInfoBean.DataBean mDataBean,mOtherModelDataBean;
    /**
     * Both come from the launch extras; mIndexPos indexes into the image list of group mGroupPos,
     * and nextCameraState and lastCameraState move the pair as the user swipes.
     */
    private int mGroupPos, mIndexPos;    //当前点击的父控件的索引值和子空间的索引值，方便准确找到下一招或上一张的对应图片的样图
    private String vType;  //拍摄类型，为"2"时显示补拍原因

    @Override
    protected void init() {
        // Sets the label shown on the right side of the toolbar.
        setToobarRightText("关闭提示");
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_example_diagram;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing start here and exitMethod at the end bracket the whole create sequence for
        // the tracing agent.
        NBSTraceEngine.startTracing(getClass().getName());
        // Everything after this call uses example_diagram_banner_vp and example_diagram_btn, so it
        // stays after super.onCreate.
        super.onCreate(savedInstanceState);
        initExampleDiagram();
        initVpData();
        showExampleDiagramVp(mBannerList);
        // The page listener is registered only after setDefaultSelect has jumped to the opening
        // page, so that initial jump does not run updateNextOrLast and move mGroupPos and
        // mIndexPos.
        setListener();
        NBSTraceEngine.exitMethod();
    }

    private void initExampleDiagram() {
        mBannerList = new ArrayList<>();
        // Expects the extras written by startExampleDiagramActivity; getExtras returns null when
        // the Intent carries none, and the next line would then throw.
        Bundle mBundle = getIntent().getExtras();
        mDataBean = (CloudDetectionInfoBean.DataBean) mBundle.getSerializable("dataBean");
        mOtherModelDataBean = (CloudDetectionInfoBean.DataBean) mBundle.getSerializable("otherModelDataBean");
        // Bundle.getInt returns 0 for a missing key, so a launch without positions opens group 0,
        // image 0.
        mGroupPos = mBundle.getInt("groupPos");
        mIndexPos = mBundle.getInt("indexPos");
        vType = mBundle.getString("vType");
    }

    /**
     * 生成展示Vp需要的数据源
     */
    private void initVpData() {
        // With a null DataBean the list stays empty, and showExampleDiagramVp then returns without
        // setting an adapter.
        if (null != mDataBean) {
            List<CloudDetectionInfoBean.DataBean.ListBean> listBeans = mDataBean.getList();
            if (null != listBeans && listBeans.size() > 0) {
                // Groups and images are visited in order, so image j of group i lands at list
                // position (image count of groups 0..i-1) + j; setDefaultSelect computes pages
                // with the same sum.
                for (int i = 0; i < listBeans.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos =
                            listBeans.get(i).getImageInfos();
                    if (null != imageInfos && imageInfos.size() > 0) {
                        for (int j = 0; j < imageInfos.size(); j++) {
                            String mFullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                            String mLocalPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                            String mPhotoDesc = imageInfos.get(j).getPhotoDesc();
                            imageInfos.get(j).getSamplePhotoUrl();
                            String mHelpPhotoUrl = imageInfos.get(j).getHelpPhotoUrl();
                            BannerBean mBannerBean = new BannerBean();
                            // Source choice: a non-empty local path wins, then the full photo
                            // path, else only the description is kept. The "原因:补拍" remark is added
                            // for vType "2" in the local-path and no-path cases but not the
                            // full-path case. Example: local "" and full "a.jpg" gives a full-path
                            // bean with no remark.
                            if (!TextUtils.isEmpty(mLocalPhotoPath)) {
                                //本地路径不为空时显示本地图片
                                mBannerBean.setLocalPhotoPath(mLocalPhotoPath);
                                mBannerBean.setPhotoDesc(mPhotoDesc);
                                if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                                    mBannerBean.setRemake("原因:补拍");
                                }
                            } else {
                                //本地路径为空时使用FullPhotoPath
                                if (!TextUtils.isEmpty(mFullPhotoPath)) {
                                    mBannerBean.setFullPhotoPath(mFullPhotoPath);
                                    mBannerBean.setPhotoDesc(mPhotoDesc);
                                } else {
                                    mBannerBean.setPhotoDesc(mPhotoDesc);
                                    if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                                        mBannerBean.setRemake("原因:补拍");
                                    }
                                }
                            }

                            // The help photo URL is what the adapter receives as the sample photo
                            // URL.
                            if (!TextUtils.isEmpty(mHelpPhotoUrl)) {
                                mBannerBean.setSamplePhotoUrl(mHelpPhotoUrl);
                            }
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks =
                                    imageInfos.get(j).getImageRemarks();
                            if (null != imageRemarks && imageRemarks.size() > 0) {
                                // Each remark overwrites the previous one in both fields, so only
                                // the last is kept; for remarks ["a","b"] both fields end as "b",
                                // which also replaces any retake remark set above.
                                for (int k = 0; k < imageRemarks.size(); k++) {
                                    String remark = imageRemarks.get(k).getRemark();
                                    mBannerBean.setImageRemarks(remark);
                                    mBannerBean.setRemake(remark);
                                }
                            }
                            // One bean is added per image even when it has no path, which keeps
                            // list positions aligned with the group/index counting.
                            mBannerList.add(mBannerBean);
                        }
                    }
                }
            }
        }


    }

    /**
     * 展示样片图VP
     */
    public void showExampleDiagramVp(List<BannerBean> bannerList) {
        // A null or empty list leaves the pager without an adapter and the toolbar title
        // unchanged.
        if (null == bannerList || bannerList.size() == 0) {
            return;
        }
        showExampleDiagramBanner(bannerList);
        // Must follow setAdapter, because setCurrentItem can only select a page the adapter
        // provides.
        setDefaultSelect();
        updateIntroAndDot();
    }

    /**
     * 展示 样片图VP的bannerlayout
     *
     * @param mBannerList
     */
    private void showExampleDiagramBanner(List<BannerBean> mBannerList) {
        mVpbAdapter = new ExampleDiagramAdapter(mBannerList, this);
        example_diagram_banner_vp.setAdapter(mVpbAdapter);
    }

    private void setDefaultSelect() {
        // For the first group the page number is the image index itself. A negative group position
        // matches neither branch, and the pager stays on page 0.
        if (mGroupPos == 0) {
            example_diagram_banner_vp.setCurrentItem(mIndexPos);
        } else if (mGroupPos > 0) {
            /**
             * 点击当前图片的下标
             */
            int indexPos = mIndexPos;
            if (null != mDataBean) {
                List<CloudDetectionInfoBean.DataBean.ListBean> list = mDataBean.getList();
                if (null != list && list.size() > 0) {
                    // Adds the image counts of every earlier group. Example: group sizes [3, 2, 4]
                    // with mGroupPos 2 and mIndexPos 1 gives 1 + 3 + 2 = 6. Groups with null or
                    // empty image lists add nothing, as they add no beans in initVpData.
                    for (int i = 0; i < mGroupPos; i++) {
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos =
                                list.get(i).getImageInfos();
                        if (null != imageInfos && imageInfos.size() > 0) {
                            indexPos = indexPos + imageInfos.size();
                        }
                    }
                }
                // Reached only with a non-null DataBean; with a null one and mGroupPos > 0, no
                // page is selected.
                example_diagram_banner_vp.setCurrentItem(indexPos);
                index = indexPos;
            }
        }

    }

    private void setListener() {
        // The button's listener makes only the tracing agent's enter and exit calls.
        example_diagram_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        example_diagram_banner_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                Log.i("page_pos", i + "");
                // Reads the pager's current item rather than the argument; it runs before the
                // title update, and the two do not depend on each other.
                updateNextOrLast();
                updateIntroAndDot();
                NBSActionInstrumentation.onPageSelectedExit();
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * 更新当前页标题
     */
    private void updateIntroAndDot() {
        int currentPage = example_diagram_banner_vp.getCurrentItem();
        if (null != mBannerList && mBannerList.size() > 0) {
            String s = (currentPage + 1) + "/" + mBannerList.size();
            // The title is the photo description of the current bean; currentPage is a valid index
            // because the list is non-empty and backs the adapter.
            setToolBarTitle(mBannerList.get(currentPage).getPhotoDesc());
        }
    }

    /**
     * 根据翻页方向更新当前图片所在的分组和下标
     */
    private void updateNextOrLast() {
        int currentPage = example_diagram_banner_vp.getCurrentItem();
        // A jump of several pages in one selection still makes a single step. Example: index 2 and
        // currentPage 5 lead to one nextCameraState call.
        if (currentPage > index) {  //下一张
            nextCameraState(mDataBean);
        } else if (currentPage < index) {    //上一张
            lastCameraState(mDataBean);
        }
        // Saved so the next selection is compared against this page.
        index = currentPage;
    }

    /**
     * 点击上一张
     *
     * @param dataBean
     */
    private void lastCameraState(CloudDetectionInfoBean.DataBean dataBean) {
        // Needs a non-null dataBean. When the current group is valid and mIndexPos > 0, the index
        // simply moves back by one.
        if (mGroupPos >= 0 && mIndexPos > 0 && null != dataBean.getList() && dataBean.getList().size() > 0 && mGroupPos <= dataBean.
                getList().size() - 1 && null != dataBean.getList().get(mGroupPos).getImageInfos()
                && dataBean.getList().get(mGroupPos).getImageInfos().size() > 0 && mIndexPos <= dataBean.getList().get(mGroupPos).getImageInfos().size()) {
            mIndexPos = mIndexPos - 1;
        } else {
            // At a group boundary, move to the previous group; group 0 stays at 0.
            if (mGroupPos > 0) {
                mGroupPos = mGroupPos - 1;
            }
            if (null != dataBean.getList() && dataBean.getList().size() > 0 && mGroupPos <= dataBean.
                    getList().size() - 1 && null != dataBean.getList().get(mGroupPos).getImageInfos()
                    && dataBean.getList().get(mGroupPos).getImageInfos().size() > 0) {
                // Sets the index one past that group's last image, so the recursive call's
                // decrement lands on its last image. Example: moving back from (1, 0) when group 0
                // holds 3 images gives (0, 3), then (0, 2).
                mIndexPos = dataBean.getList().get(mGroupPos).getImageInfos().size();
            }
            lastCameraState(mDataBean);
        }
    }

    /**
     * 点击下一张
     *
     * @param dataBean
     */
    private void nextCameraState(CloudDetectionInfoBean.DataBean dataBean) {
        // Needs a non-null dataBean. When another image follows in the current group, the index
        // moves forward by one.
        if (null != dataBean.getList() && dataBean.getList().size() > 0 && mGroupPos <= dataBean.
                getList().size() - 1 && null != dataBean.getList().get(mGroupPos).getImageInfos() &&
                dataBean.getList().get(mGroupPos).getImageInfos().size() > 0 && mIndexPos + 1 <
                dataBean.getList().get(mGroupPos).getImageInfos().size()) {
            mIndexPos = mIndexPos + 1;
        } else {
            // Moves to the next group with index -1, so the recursive call's increment lands on
            // image 0. Groups without images fail the check and are passed over. Example: sizes
            // [2, 0, 3] from (0, 1) go to (1, -1), then (2, -1), then (2, 0).
            mGroupPos = mGroupPos + 1;
            mIndexPos = -1;
            // Past the last group the recursion stops, leaving mGroupPos equal to the group count
            // and mIndexPos at -1.
            if (mGroupPos <= dataBean.getList().size() - 1) {
                nextCameraState(dataBean);
            }
        }
    }

    /**
     * @param mActivity  调取当前activity
     * @param pos        子项下标
     * @param index      当前子项下标的子下标
     * @param vType      拍摄类型，为"2"时显示补拍原因
     */
    public static void startExampleDiagramActivity(Activity mActivity, int pos, int index,
                                                   CloudDetectionInfoBean.DataBean dataBean,CloudDetectionInfoBean.DataBean mOtherModelDataBean, String vType) {
        // The extra keys written here must match those read in initExampleDiagram.
        Intent intent = new Intent(mActivity, ExampleDiagramActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        bundle.putSerializable("otherModelDataBean", mOtherModelDataBean);
        bundle.putInt("groupPos", pos);
        bundle.putInt("indexPos", index);
        bundle.putString("vType", vType);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Each lifecycle override reports the event to the tracing agent and otherwise keeps the base
     * behaviour.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // The begin and end calls surround super.onRestart so the whole restart is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
