/*
 * Pages through ImageItems one PhotoEditFragment at a time, and acts as the MultiEditObserver the
 * fragments report to. A next step moves forward and records the edited item. Once the last page
 * reports, it posts the selected items' file paths as CameraBeans over RxBus2 and finishes. A last
 * step moves back and posts a JsMyBackEvent over EventBus. imagelistEdit maps each page position
 * to that page's current item and is the adapter's only data source.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.cameras.RxBusCameraEvent;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class MultiEditActivity extends BaseActivity implements MultiEditObserver {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.vp_garage)
    CustomViewPager vpGarage;
    /**
     * Deserialized from the "list" intent extra in init.
     */
    public ArrayList<ImageItem> imageItemList;

    MyFragmentPagerAdapter myFragmentPagerAdapter;
    @BindView(R.id.fill_rl)
    RelativeLayout fill_rl;
    /**
     * Filled when the last page reports a next step, then posted in one event.
     */
    List<CameraBean> mCameraBeanLists = new ArrayList<>();

    /**
     * Keyed by page positions 0 to n-1. Its size is the page count, and entries are replaced as
     * the fragments report edits.
     */
    HashMap<Integer,ImageItem> imagelistEdit=new HashMap<>();



    @Override
    protected void init() {
        setToolBarVisible(false);
        // The "list" extra must be present, or this is null and the loop below throws.
        imageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("list");
        for(int i=0;i<imageItemList.size();i++){
            imagelistEdit.put(i,imageItemList.get(i));
        }
        // The adapter is created only after imagelistEdit is filled, because getCount reads its
        // size.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        vpGarage.setAdapter(myFragmentPagerAdapter);
        vpGarage.setCurrentItem(0);
        vpGarage.setScanScroll(false);
    }

    @Override
    protected void statuEdit() {
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(layout);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.multiphotoedit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSTraceEngine.exitMethod();
    }

    @Override
    public void OnsendNextStep(int currentposition, int lastposition, ImageItem mImageInfoBeen) {
        vpGarage.setCurrentItem(currentposition);
        imagelistEdit.put(lastposition,mImageInfoBeen);
        // Only a step from the last index ends the flow. With 3 items, a lastposition of 2
        // triggers the post.
        if(lastposition==imageItemList.size()-1){
            for (int i = 0; i < imageItemList.size(); i++) {
                // Selection and path are read from imageItemList, the list received in the intent.
                // isSelected starts true, so every item is included unless it was cleared.
                if (imageItemList.get(i).isSelected) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoLocalPath(imageItemList.get(i).filePath);
                    mCameraBeanLists.add(cameraBean);
                }
            }
            // Posts the beans on RxBus2 with event code 31005 and the flag false.
            RxBusCameraEvent mRxBusCameraEvent = new RxBusCameraEvent(31005, mCameraBeanLists,false);
            RxBus2.get().post(mRxBusCameraEvent);
            this.finish();
        }
    }

    @Override
    public void OnsendLastStep(int currentposition, int lastposition, ImageItem mImageInfoBeen) {
        vpGarage.setCurrentItem(currentposition);
        // Posts event code 114 with the new position on EventBus.
        EventBus.getDefault().post(new JsMyBackEvent(114,currentposition));
    }

    @Override
    public void Onselect(boolean select, int position, ImageItem mImageInfoBeen) {
        // Stores the item's latest state for its page.
        imagelistEdit.put(position,mImageInfoBeen);
    }
    @Override
    public void onBack() {
        this.finish();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // When the activity stops while a portrait orientation is requested, the request is
        // changed to landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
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

    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {


        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentStatePagerAdapter calls getItem each time it creates a page, so a rebuilt
            // page gets the latest item stored in imagelistEdit for its position.
            PhotoEditFragment fragment = new PhotoEditFragment();
            Bundle bundle = new Bundle();//数据通过bundle传到fragment
            bundle.putInt("position", position);
            bundle.putInt("total", imagelistEdit.size());
            bundle.putSerializable("item",imagelistEdit.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return imagelistEdit.size();
        }
    }
}
