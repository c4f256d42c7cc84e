/*
 * Shows a tappable interior diagram in which each image area stands for one interior code from B1
 * to B13, and tapping an area opens the add-defect-item route with that code. newInstance stores
 * the area list in the fragment arguments. onCreateView inflates the layout and binds the image
 * views, then initData reads those arguments and the defect data held by the host activity. If the
 * host already has appearance defects, the first interior defect's area code is cleared. Otherwise
 * the area matching the first interior defect gets its selected image, and each tap sends the
 * code, the area list and the defect data in one bundle.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.checks.activity.AddDefectTagActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 内饰对应的内饰图fragment
 */

@NBSInstrumented
public class DefectInterTrimFragment extends Fragment{
    /**
     * Trace handle declared for the NBS instrumentation agent.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled by ButterKnife.bind in onCreateView through the generated binding class; these views
     * stay null until then, so initData and setListener must run after binding.
     */
    @BindView(R.id.instrument_desk)
    ImageView mInstrumentDesk;
    @BindView(R.id.stall)
    ImageView mStall;
    @BindView(R.id.left_front_seat)
    ImageView mLeftFrontSeat;
    @BindView(R.id.right_front_seat)
    ImageView mRightFrontSeat;
    @BindView(R.id.left_front_door)
    ImageView mLeftFrontDoor;
    @BindView(R.id.left_back_door)
    ImageView mLeftBackDoor;
    @BindView(R.id.right_front_door)
    ImageView mRightFrontDoor;
    @BindView(R.id.right_back_door)
    ImageView mRightBackDoor;
    @BindView(R.id.trim_car_top)
    ImageView mTrimCarTop;
    @BindView(R.id.inter_trim_trunk)
    ImageView mInterTrimTrunk;
    @BindView(R.id.back_seat_left)
    ImageView mBackSeatLeft;
    @BindView(R.id.back_seat_right)
    ImageView mBackSeatRight;
    @BindView(R.id.back_seat_third)
    ImageView mBackSeatThird;
    /**
     * Interior area list read from the "interior" argument; it is null when newInstance got null,
     * because the key is then never stored.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;

    /**
     * Defect data returned by the host activity's getDefectDataBean(); initData may clear the area
     * code of its first interior entry, and this same reference is put into every tap's bundle.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    /**
     * Each code is sent as "photoArea" by one click listener and matched as one case label in
     * setSelectedPhoto, so a new code needs an entry in both places.
     */
    private static final String B1 = "B1";//仪表台
    private static final String B2 = "B2";//档杆
    private static final String B3 = "B3";//主驾驶左前座椅
    private static final String B4 = "B4";//副驾驶右前座椅
    private static final String B5 = "B5";//后排左座
    private static final String B6 = "B6";
    private static final String B7 = "B7";
    private static final String B8 = "B8";//主驾驶左前车门内板
    private static final String B9 = "B9";//主驾驶左后车门内板
    private static final String B10 = "B10";//副驾驶右前车门内板
    private static final String B11 = "B11";//副驾驶右后车门内板
    private static final String B12 = "B12";//内饰顶棚
    private static final String B13 = "B13";//内饰行李箱

    /**
     * A null area list still yields a non-null argument bundle with no "interior" key, so
     * getArguments() in initData does not return null and only the lookup gives null.
     */
    public static DefectInterTrimFragment newInstance(CloudAddDefectDataBean.DataBean interior){
        DefectInterTrimFragment fragment = new DefectInterTrimFragment();
        Bundle bundle = new Bundle();
        if (interior!=null){
            bundle.putSerializable("interior",interior);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order matters: binding must come before initData and setListener because both use the
     * bound image views, and the NBS exitMethod call comes last before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.check_fragment_defect_inter_trim,null);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this,rootView);
        initData();
        setListener();
        NBSTraceEngine.exitMethod();
        return rootView;
    }

    private void initData() {
        // Null when newInstance received no area list.
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("interior");
        // Precondition: the host must be AddDefectTagActivity, or this cast throws
        // ClassCastException.
        mDefectInfo = ((AddDefectTagActivity)getActivity()).getDefectDataBean();
        // Appearance defects take priority: when any exist, no interior area gets the selected
        // image, even if interior defects are also stored.
        if (mDefectInfo!=null&&mDefectInfo.getAppearance()!=null&&mDefectInfo.getAppearance().size()>0){        //已有外观缺陷
            // Needs mDataBean and its interior list to be non-null. The result is that the first
            // interior defect's area code becomes an empty string, which matches no case in
            // setSelectedPhoto.
            if (mDataBean!=null&&mDefectInfo!=null&&mDefectInfo.getInterior()!=null&&mDefectInfo.getInterior().size()>0){           //内饰的mark初始化
                for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean:mDataBean.getInterior()){
                    mDefectInfo.getInterior().get(0).setPhotoAreaCode("");
                }
            }

        }else if (mDataBean!=null&&mDefectInfo!=null&&mDefectInfo.getInterior()!=null&&mDefectInfo.getInterior().size()>0){      //已有内饰缺陷，选中对应区域
            // For example, if the first stored interior defect has code "B4", only the area with
            // "B4" matches and setSelectedPhoto("B4") sets mRightFrontSeat to nb4. Every area code
            // must be non-null or equals() throws.
            for (CloudAddDefectDataBean.DataBean.InteriorBean interiorBean:mDataBean.getInterior()){
                if (interiorBean.getPhotoAreaCode().equals(mDefectInfo.getInterior().get(0).getPhotoAreaCode())){
                    setSelectedPhoto(interiorBean.getPhotoAreaCode());
                }
            }
        }

    }

    /**
     * Pairs each image view with its area code, and the pairing must agree with setSelectedPhoto;
     * for example, mLeftBackDoor sends B9 and case B9 updates mLeftBackDoor. Each handler wraps
     * its jump in NBS click enter and exit calls.
     */
    private void setListener() {
        mInstrumentDesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mStall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLeftFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B9);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRightFrontSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B4);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLeftFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B8);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRightFrontDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B10);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B11);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTrimCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B12);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mInterTrimTrunk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B13);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackSeatLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B5);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackSeatRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B6);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackSeatThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(B7);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Returns without navigating when DisplayUtil flags the tap as a fast double click, so such a
     * tap opens nothing.
     */
    private void jumpToDefectItemActivity(String photoArea){
        if (DisplayUtil.isFastDoubleClick()){
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("photoArea",photoArea);
        // mDataBean and mDefectInfo may be null here and go into the bundle as they are.
        mBundle.putSerializable("mDataBean",mDataBean);
        mBundle.putSerializable("defectInfo",mDefectInfo);
        // The three bundle keys above are what this fragment passes to the screen registered under
        // this route path.
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item",mBundle);
    }

    /**
     * Swaps one area's image for its nb-numbered resource. An unknown code, including the empty
     * string set in initData, matches no case and changes nothing, while a null code makes the
     * string switch throw NullPointerException. The views must already be bound.
     */
    public void setSelectedPhoto(String photoAreaCode) {
        switch (photoAreaCode){
            case B1:
                mInstrumentDesk.setImageDrawable(getResources().getDrawable(R.mipmap.nb1));
                break;
            case B2:
                mStall.setImageDrawable(getResources().getDrawable(R.mipmap.nb2));
                break;
            case B3:
                mLeftFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb3));
                break;
            case B9:
                mLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb9));
                break;
            case B4:
                mRightFrontSeat.setImageDrawable(getResources().getDrawable(R.mipmap.nb4));
                break;
            case B8:
                mLeftFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb8));
                break;
            case B10:
                mRightFrontDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb10));
                break;
            case B11:
                mRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.nb11));
                break;
            case B12:
                mTrimCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.nb12));
                break;
            case B13:
                mInterTrimTrunk.setImageDrawable(getResources().getDrawable(R.mipmap.nb13));
                break;
            case B5:
                mBackSeatLeft.setImageDrawable(getResources().getDrawable(R.mipmap.nb5));
                break;
            case B6:
                mBackSeatRight.setImageDrawable(getResources().getDrawable(R.mipmap.nb6));
                break;
            case B7:
                mBackSeatThird.setImageDrawable(getResources().getDrawable(R.mipmap.nb7));
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Uses the runtime class name, so a subclass would be traced under its own name.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        // isVisible() is read before super.onPause, so the report gives the visibility at the
        // moment the session stops.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Session start is reported before super.onStart and pairs with the stop reported in
        // onPause.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
