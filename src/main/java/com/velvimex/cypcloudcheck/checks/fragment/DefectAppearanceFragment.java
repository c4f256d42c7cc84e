/*
 * Shows a car diagram of tappable body areas for recording appearance defects, highlights the area
 * of the first defect already recorded, and opens the add-defect-item screen for a tapped area.
 * onCreateView inflates and binds the layout. initView then reads the area list from the fragment
 * arguments and the recorded defects from the host AddDefectTagActivity, storing both in fields
 * that jumpToDefectItemActivity later forwards. Three places must stay in step: the area-code
 * constants, the drawable chosen in setSelectedPhoto and the code each click listener passes. The
 * lifecycle overrides report to the NBS tracing library.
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
import com.velvimex.cypcloudcheck.checks.view.TransNotClickImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class DefectAppearanceFragment extends Fragment {

    /**
     * Area codes are compared by string equality against getPhotoAreaCode values and sent on as
     * the "photoArea" extra, so their exact text matters.
     */
    private static final String A1 = "A1";
    private static final String A2 = "A2";
    private static final String A3 = "A3";
    private static final String A4 = "A4";
    private static final String A5 = "A5";
    private static final String A6 = "A6";
    private static final String A7 = "A7";
    private static final String A8 = "A8";
    private static final String A10 = "A10";
    private static final String A11 = "A11";
    private static final String A12 = "A12";
    private static final String A13 = "A13";
    private static final String A14 = "A14";
    private static final String A15 = "A15";
    public static final String TAG = DefectAppearanceFragment.class.getSimpleName();

    /**
     * These fields are filled by DefectAppearanceFragment_ViewBinding during ButterKnife.bind and
     * are null until onCreateView has bound them.
     */
    @BindView(R.id.front_window)
    ImageView mFrontWindow;
    @BindView(R.id.car_front_protect)
    ImageView mFrontProtect;
    @BindView(R.id.car_front)
    ImageView mCarFront;
    @BindView(R.id.car_front_right)
    ImageView mCarFrontRight;
    /**
     * The four door views are declared as TransNotClickImageView, so the layout must use that
     * class for these ids or the binding lookup throws.
     */
    @BindView(R.id.car_door_right_1)
    TransNotClickImageView mCarDoorRight;
    @BindView(R.id.car_back_right)
    ImageView mCarBackRight;
    @BindView(R.id.car_door_right_2)
    TransNotClickImageView mCarRightBackDoor;
    @BindView(R.id.car_front_left)
    ImageView mCarFrontLeft;
    @BindView(R.id.car_door_left_2)
    TransNotClickImageView mCarLeftBackDoor;
    @BindView(R.id.car_door_left_1)
    TransNotClickImageView mCarDoorLeft;
    @BindView(R.id.car_back_left)
    ImageView mCarBackLeft;
    @BindView(R.id.car_bottom)
    ImageView mCarBottom;
    @BindView(R.id.car_back_protect)
    ImageView mBackProtect;
    /**
     * Despite its id tv1, this view is the area handled as code A8, both in setSelectedPhoto and
     * in its listener.
     */
    @BindView(R.id.tv1)
    ImageView mCarTop;

    /**
     * Packs the area list into the arguments under "appearance". With a null bean the key is left
     * absent, so getSerializable later yields null and initView stops before highlighting
     * anything.
     */
    public static DefectAppearanceFragment newInstance(CloudAddDefectDataBean.DataBean appearanceDataBean) {
        DefectAppearanceFragment addDefectFragment = new DefectAppearanceFragment();
        Bundle args = new Bundle();
        if (appearanceDataBean != null) {
            args.putSerializable("appearance", appearanceDataBean);
        }
        addDefectFragment.setArguments(args);
        return addDefectFragment;
    }

    /**
     * Area list taken from the arguments and forwarded unchanged as the "mDataBean" extra.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;

    /**
     * Defects already recorded, taken from the host activity; its first appearance entry decides
     * which area is highlighted.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    public NBSTraceUnit _nbs_trace;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied here.
        View inflate = inflater.inflate(R.layout.check_fragment_defect_appearance, null);
        ARouter.getInstance().inject(this);
        // Binding must come before initView and setListener, because both dereference the bound
        // image views.
        ButterKnife.bind(this, inflate);
        initView();
        setListener();
        // Tracing hook called right before the view is handed back to the framework.
        NBSTraceEngine.exitMethod();
        return inflate;
    }

    private void initView() {
        // getArguments is dereferenced directly; newInstance always sets a Bundle, so this holds
        // for fragments created through it.
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("appearance");
        // Precondition: the host must be an AddDefectTagActivity, otherwise this cast throws
        // ClassCastException.
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        // With no recorded appearance defect there is nothing to highlight, so every area keeps
        // its default drawable.
        if (mDefectInfo == null
                || mDefectInfo.getAppearance() == null
                || mDefectInfo.getAppearance().size() <= 0) {
            return;
        }

        // Without an area list from mDataBean there is nothing to match, so the default images stay.
        if (mDataBean == null || mDataBean.getAppearance() == null) {
            return;
        }
        List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeanList = mDataBean.getAppearance();

        // Highlight the area that matches the first appearance defect already recorded
        for (int i = 0; i < appearanceBeanList.size(); i++) {
            // Every entry whose code equals the first recorded defect's code triggers
            // setSelectedPhoto. For example, if the first defect has "A13" and the list holds A1,
            // A13 and A15, only mCarDoorRight switches to na13. A duplicate entry just sets the
            // same drawable again.
            CloudAddDefectDataBean.DataBean.AppearanceBean tempBean = appearanceBeanList.get(i);
            String tempEreaCode = tempBean.getPhotoAreaCode();
            if (tempEreaCode.equals(mDefectInfo.getAppearance().get(0).getPhotoAreaCode())) {
                setSelectedPhoto(tempBean.getPhotoAreaCode());
            }
        }
    }

    /**
     * Swaps one area's image for its highlighted drawable, chosen by area code; a code with no
     * case falls to default and leaves every image as it was.
     */
    private void setSelectedPhoto(String ereaCode) {
        switch (ereaCode) {
            case A1:
                mCarFrontLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na1));
                break;
            case A2:
                mCarDoorLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na2));
                break;
            case A3:
                mCarLeftBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na3));
                break;
            case A4:
                mCarBackLeft.setImageDrawable(getResources().getDrawable(R.mipmap.na4));
                break;
            case A5:
                mFrontProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na5));
                break;
            case A6:
                mCarFront.setImageDrawable(getResources().getDrawable(R.mipmap.na6));
                break;
            case A7:
                mFrontWindow.setImageDrawable(getResources().getDrawable(R.mipmap.na7));
                break;
            case A8:
                mCarTop.setImageDrawable(getResources().getDrawable(R.mipmap.na8));
                break;
            case A10:
                mCarBottom.setImageDrawable(getResources().getDrawable(R.mipmap.na10));
                break;
            case A11:
                mBackProtect.setImageDrawable(getResources().getDrawable(R.mipmap.na11));
                break;
            case A12:
                mCarFrontRight.setImageDrawable(getResources().getDrawable(R.mipmap.na12));
                break;
            case A13:
                mCarDoorRight.setImageDrawable(getResources().getDrawable(R.mipmap.na13));
                break;
            case A14:
                mCarRightBackDoor.setImageDrawable(getResources().getDrawable(R.mipmap.na14));
                break;
            case A15:
                mCarBackRight.setImageDrawable(getResources().getDrawable(R.mipmap.na15));
                break;
            default:
                break;
        }
    }

    /**
     * Each area view gets its own listener that passes the same code setSelectedPhoto uses for
     * that view, e.g. mFrontWindow gives A7 and mCarTop gives A8. The instrumentation enter and
     * exit calls bracket the jump so the tracing library records the click.
     */
    private void setListener() {
        mFrontWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A7);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mFrontProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A5);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A6);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarFrontRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A12);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A4);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarFrontLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarDoorLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarLeftBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarDoorRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A13);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarRightBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A14);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarBackRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A15);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A10);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBackProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A11);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCarTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToDefectItemActivity(A8);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Opens the add-defect-item route for the tapped area, carrying the area code plus both beans.
     * Taps that DisplayUtil reports as a fast double click are dropped, so a quick second tap does
     * not open another screen.
     */
    private void jumpToDefectItemActivity(String check) {
        if (!DisplayUtil.isFastDoubleClick()) {
            Bundle mBundle = new Bundle();
            mBundle.putString("photoArea", check);
            // Both beans go in as Serializable extras, so the receiving screen reads them from the
            // Bundle; a null bean is stored as null.
            mBundle.putSerializable("defectInfo", mDefectInfo);
            mBundle.putSerializable("mDataBean", mDataBean);
            IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", mBundle);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the framework's create work falls inside the
        // trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        // Reports the session stop together with the current visibility before the framework
        // pauses the fragment.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Marks the fragment session as started before the framework's onStart runs.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
