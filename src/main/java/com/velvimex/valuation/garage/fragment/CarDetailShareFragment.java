/*
 * Shows a full-width dialog along the bottom of the screen with two share options and a cancel
 * option for a car detail report. The report link, title, content and image path travel in the
 * fragment's arguments and are read back in onCreate. onCreateDialog builds the window, binds the
 * three option views and then attaches one click listener to all of them, so binding must happen
 * first. Each share click builds a UMShareUtil from those strings, the context and a callback,
 * then passes 1 or 2 to choose the share action. onStart and onPause report the fragment's session
 * to the NBS monitoring agent.
 */
package com.velvimex.valuation.garage.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.garage.bean.CarBasicInfoBean;
import com.velvimex.valuation.publicbusiness.share.ShareUtilCallBack;
import com.velvimex.valuation.publicbusiness.share.UMShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class CarDetailShareFragment extends DialogFragment {

    private static final String TAG = "CarDetailShareFragment";

    public NBSTraceUnit _nbs_trace;

    /**
     * These four strings stay null until onCreate copies them from the arguments, and they also
     * stay null if no arguments were set.
     */
    private String mReportUrl;
    private String mCarTitle;
    private String mCarContent;
    private String mImageUrl;

    private CarBasicInfoBean mCarBasicInfoBean;
    /**
     * Set in onAttach; onCreateDialog falls back to the hosting activity if this is still null.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Replaced with a new instance on every share click and stays null until the first one.
     */
    private UMShareUtil umShareUtil = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments are absent when the empty constructor is used without setArguments, and the
        // share fields are then passed on as null.
        if (getArguments() != null) {
            mReportUrl = getArguments().getString("reportUrl");
            mCarTitle = getArguments().getString("carTitle");
            mCarContent = getArguments().getString("carContent");
            mImageUrl = getArguments().getString("imageUrl");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Fragments recreated by the system come through this no-argument constructor, and their saved
     * arguments are restored along with them.
     */
    public CarDetailShareFragment() {
    }

    /**
     * Share data arrives through this constructor and is kept in arguments, which onCreate reads
     * back, so a fragment recreated by the system through the empty constructor keeps it.
     */
    @SuppressLint("ValidFragment")
    public CarDetailShareFragment(String reportUrl, String carTitle, String carContent, String imageUrl) {
        Bundle args = new Bundle();
        args.putString("reportUrl", reportUrl);
        args.putString("carTitle", carTitle);
        args.putString("carContent", carContent);
        args.putString("imageUrl", imageUrl);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This fallback ensures the inflater lookup below never runs on a null context.
        if (mContext == null) {
            mContext = getActivity();
        }
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the dialog window supplies its layout
        // params once setContentView runs.
        View inflate = mInflater.inflate(R.layout.car_detail_share_fg, null, false);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // initView dereferences the three bound fields, so this bind must come before it.
        ButterKnife.bind(this, inflate);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        // The window attributes are read, changed and written back with setAttributes, with bottom
        // gravity and match-parent width for a full-width bottom sheet.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
        return dialog;
    }

    @BindView(R.id.car_detail_share_circle_llyt)
    LinearLayout car_detail_share_circle_llyt;
    @BindView(R.id.car_detail_share_friend_llyt)
    LinearLayout car_detail_share_friend_llyt;
    @BindView(R.id.car_detail_share_cancel_llyt)
    LinearLayout car_detail_share_cancel_llyt;

    private void initView() {
        car_detail_share_circle_llyt.setOnClickListener(listener);
        car_detail_share_friend_llyt.setOnClickListener(listener);
        car_detail_share_cancel_llyt.setOnClickListener(listener);
    }

    /**
     * A single listener serves all three options and chooses its action by the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            CYPLogger.i(TAG, "onClick: mImageUrl:" + mImageUrl);
            switch (v.getId()) {
                case R.id.car_detail_share_circle_llyt:
                    // A fresh UMShareUtil is built on each click so that it sees the current field
                    // values, and the int passed to shareDialogClick selects the share action.
                    umShareUtil = new UMShareUtil(call, mContext, mReportUrl,//带?的报告链接
                            mCarTitle, mCarContent,//车源信息
                            mImageUrl);//头图路径
                    umShareUtil.shareDialogClick(1);
                    break;

                case R.id.car_detail_share_friend_llyt:
                    umShareUtil = new UMShareUtil(call, mContext, mReportUrl,
                            mCarTitle, mCarContent,
                            mImageUrl);
                    umShareUtil.shareDialogClick(2);
                    break;

                case R.id.car_detail_share_cancel_llyt:
                    // Cancel closes the dialog without starting any share.
                    dismiss();
                    break;

                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * All four callback methods have empty bodies, so share start, success, cancel and failure
     * change nothing in this fragment.
     */
    ShareUtilCallBack call = new ShareUtilCallBack() {
        @Override
        public void shareSuccess(int data) {
        }

        @Override
        public void shareCancel() {
        }


        @Override
        public void shareFailed() {
        }

        @Override
        public void shareStart() {
        }
    };

    @Override
    public void onPause() {
        // The stop event is reported before super.onPause and carries whether the fragment is
        // still visible.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
