/*
 * Shows a skeleton diagram of six pillar areas, C1 to C6, and opens the add-defect-item route with
 * the tapped area's code. newInstance supplies the area list as an argument. onCreateView binds
 * the six views, then initData checks the host activity's defect data before the click listeners
 * are set. Stored appearance or interior defects only clear the first skeleton defect's area code.
 * Only when neither exists does the area matching the first skeleton defect get its selected
 * image.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * 骨架对应的骨架fragment
 */

@NBSInstrumented
public class DefectSkeletonFragment extends Fragment {

    private static final String TAG = "DefectSkeletonFragment";
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled by ButterKnife.bind in onCreateView; they are null before binding, so initData and
     * setListener must run after it.
     */
    @BindView(R.id.skeleton_left_back)
    TransNotClickImageView mSkeletonLeftBack;
    @BindView(R.id.skeleton_left_center)
    TransNotClickImageView mSkeletonLeftCenter;
    @BindView(R.id.skeleton_left_front)
    TransNotClickImageView mSkeletonLeftFront;
    @BindView(R.id.skeleton_right_back)
    TransNotClickImageView mSkeletonRightBack;
    @BindView(R.id.skeleton_right_center)
    TransNotClickImageView mSkeletonRightCenter;
    @BindView(R.id.skeleton_right_front)
    TransNotClickImageView mSkeletonRightFront;
    /**
     * Skeleton area list read from the "skeleton" argument; null when newInstance got null.
     */
    private CloudAddDefectDataBean.DataBean mDataBean;
    /**
     * Defect data from the host activity; setPhotoAreaCode may clear its first skeleton entry, and
     * it is put into every tap's bundle.
     */
    private CloudAddDefectDataBean.DataBean mDefectInfo;

    /**
     * Each code is sent by one listener and matched by one case in setSelectedPhoto, and both
     * places must pair it with the same view.
     */
    private static final String C1 = "C1";//左前A柱
    private static final String C2 = "C2";//左中B柱
    private static final String C3 = "C3";//左后C柱
    private static final String C4 = "C4";//右前A柱
    private static final String C5 = "C5";//右中B柱
    private static final String C6 = "C6";//右后C柱

    /**
     * The framework needs a public no-argument constructor to re-create the fragment; newInstance
     * is what supplies the arguments.
     */
    public DefectSkeletonFragment() {

    }


    /**
     * With null, the bundle is still set but holds no "skeleton" key, so initData reads null.
     */
    public static DefectSkeletonFragment newInstance(CloudAddDefectDataBean.DataBean skeleton) {
        DefectSkeletonFragment fragment = new DefectSkeletonFragment();
        Bundle bundle = new Bundle();
        if (skeleton != null) {
            bundle.putSerializable("skeleton", skeleton);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before initData and setListener run, because both use them.
        View rootView = inflater.inflate(R.layout.check_fragment_defect_skeleton, null);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this, rootView);
        initData();
        setListener();
        NBSTraceEngine.exitMethod();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        mDataBean = (CloudAddDefectDataBean.DataBean) getArguments().getSerializable("skeleton");
        // Precondition: the host must be AddDefectTagActivity, or this cast throws
        // ClassCastException.
        mDefectInfo = ((AddDefectTagActivity) getActivity()).getDefectDataBean();
        // The branch order sets the priority: appearance, then interior, then skeleton; a match in
        // an earlier branch skips the selection below.
        if (mDefectInfo != null && mDefectInfo.getAppearance() != null && mDefectInfo.getAppearance().size() > 0) {        //已有外观缺陷
            setPhotoAreaCode();
        } else if (mDefectInfo != null && mDefectInfo.getInterior() != null && mDefectInfo.getInterior().size() > 0) {        //已有内饰缺陷
            setPhotoAreaCode();
        } else if (mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0 && mDataBean != null) {         //已有骨架缺陷，选中对应区域
            // Only the first skeleton defect is matched, and only when mDataBean is set. Each
            // area's code must be non-null here, or equals() throws.
            for (CloudAddDefectDataBean.DataBean.SkeletonBean skeletonBean : mDataBean.getSkeleton()) {
                if (skeletonBean.getPhotoAreaCode().equals(mDefectInfo.getSkeleton().get(0).getPhotoAreaCode())) {
                    setSelectedPhoto(skeletonBean.getPhotoAreaCode());
                }
            }
        }
    }

    /**
     * Sets the first skeleton defect's code to an empty string, which later matches no case in
     * setSelectedPhoto. This changes the object the host returned and does nothing when there is
     * no skeleton defect.
     */
    private void setPhotoAreaCode() {
        if (mDefectInfo != null && mDefectInfo.getSkeleton() != null && mDefectInfo.getSkeleton().size() > 0) {           //骨架的mark初始化
            mDefectInfo.getSkeleton().get(0).setPhotoAreaCode("");
        }
    }

    /**
     * Each handler logs at error level with tag "tag" before jumping; the C1 handler logs
     * "clickC1" while the others log the bare code.
     */
    private void setListener() {
        //左后
        mSkeletonLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.e("tag", "C3");
                jumpToDefectItemActivity(C3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //左中
        mSkeletonLeftCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.e("tag", "C2");
                jumpToDefectItemActivity(C2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //左前
        mSkeletonLeftFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.e("tag", "clickC1");
                jumpToDefectItemActivity(C1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //右后
        mSkeletonRightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.e("tag", "C6");
                jumpToDefectItemActivity(C6);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //右中
        mSkeletonRightCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.e("tag", "C5");
                jumpToDefectItemActivity(C5);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //右前
        mSkeletonRightFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.e("tag", "C4");
                jumpToDefectItemActivity(C4);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Returns when DisplayUtil flags a fast double click. A null mDataBean or mDefectInfo goes
     * into the bundle as it is.
     */
    private void jumpToDefectItemActivity(String photoArea) {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("photoArea", photoArea);
        mBundle.putSerializable("mDataBean", mDataBean);
        mBundle.putSerializable("defectInfo", mDefectInfo);
        IntentUtil.aRouterIntent(getActivity(), "/cloudcheck/add_defect_item", mBundle);
    }

    /**
     * For example, "C5" sets mSkeletonRightCenter to nc5. An unknown or empty code changes
     * nothing, while a null code makes the string switch throw NullPointerException.
     */
    public void setSelectedPhoto(String code) {
        switch (code) {
            case C1:
                mSkeletonLeftFront.setImageDrawable(getResources().getDrawable(R.mipmap.nc1));
                break;
            case C2:
                mSkeletonLeftCenter.setImageDrawable(getResources().getDrawable(R.mipmap.nc2));
                break;
            case C3:
                mSkeletonLeftBack.setImageDrawable(getResources().getDrawable(R.mipmap.nc3));
                break;
            case C4:
                mSkeletonRightFront.setImageDrawable(getResources().getDrawable(R.mipmap.nc4));
                break;
            case C5:
                mSkeletonRightCenter.setImageDrawable(getResources().getDrawable(R.mipmap.nc5));
                break;
            case C6:
                mSkeletonRightBack.setImageDrawable(getResources().getDrawable(R.mipmap.nc6));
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
