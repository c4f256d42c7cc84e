/*
 * Shows a full-width dialog pinned to the bottom of the screen, with two share rows and a cancel
 * row. The four-string constructor stores the share strings in the fragment arguments, and
 * onCreate reads them back into fields. A tap on a share row copies them into an RxBusEventBean,
 * which carries a different integer code for each row. onCreateDialog inflates the layout and
 * binds the rows before it attaches the listeners, and that order matters.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CarBasicInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Bottom-sheet style dialog that offers two share targets and a cancel option. Choosing a share
 * target posts an event on RxBus2, and the app (CYPApplication) shares the report.
 */
@NBSInstrumented
public class CarDetailShareFragment extends DialogFragment {

    private static final String TAG = "CarDetailShareFragment";

    public NBSTraceUnit _nbs_trace;

    /**
     * Set in onAttach. onCreateDialog falls back to getActivity() if it is still null before using
     * it to get the inflater.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    @BindView(R.id.car_detail_share_circle_llyt)
    LinearLayout car_detail_share_circle_llyt;
    @BindView(R.id.car_detail_share_friend_llyt)
    LinearLayout car_detail_share_friend_llyt;
    @BindView(R.id.car_detail_share_cancel_llyt)
    LinearLayout car_detail_share_cancel_llyt;

    /**
     * These four stay null when the fragment has no arguments or a key is absent, and in that case
     * they are posted as null.
     */
    private String mReportUrl;
    private String mCarTitle;
    private String mCarContent;
    private String mImageUrl;

    private CarBasicInfoBean mCarBasicInfoBean;

    /**
     * The system uses this no-argument constructor when it recreates the fragment. The share
     * fields are then read back from the arguments in onCreate.
     */
    public CarDetailShareFragment() {
        super();
    }

    /**
     * Values passed here are kept in the arguments, so they survive when the fragment is
     * destroyed and restored.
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

    /**
     * Tracing starts before super.onCreate, so the base class's creation work falls inside the
     * traced span.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        // Arguments are null when the no-argument constructor was used and nothing called
        // setArguments; the share fields then keep their null defaults.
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
        this.mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog is built on the activity with the BottomDialog style; getActivity() is
        // non-null here only while the fragment is attached.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mContext == null) {
            mContext = getActivity();
        }
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, since the dialog has none yet; the width comes from the
        // window attributes set below.
        View view = mInflater.inflate(R.layout.car_detail_share_fg, (ViewGroup) null, false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Binding must come before initView, which dereferences the three bound rows and would
        // throw a NullPointerException otherwise.
        ButterKnife.bind(this, view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Gravity BOTTOM plus a MATCH_PARENT width (-1, the same value in every LayoutParams
        // class) makes the window span the screen width at its bottom edge. The changes take
        // effect only when passed back through setAttributes.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ActionBar.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        initView();
        return dialog;
    }

    private void initView() {

        // Both share rows post the same four strings and the current context and differ only in
        // the integer code, so a subscriber tells the two targets apart by that code. Neither
        // share handler calls dismiss().
        car_detail_share_circle_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RxBusEventBean rxBusEventBean = new RxBusEventBean(Integer.valueOf(50002), mReportUrl, mCarTitle, mCarContent, mImageUrl, getContext());
                RxBus2.get().post(rxBusEventBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        car_detail_share_friend_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RxBusEventBean rxBusEventBean = new RxBusEventBean(Integer.valueOf(50003), mReportUrl, mCarTitle, mCarContent, mImageUrl, getContext());
                RxBus2.get().post(rxBusEventBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Cancel is the only row that closes the dialog; a tap outside the dialog also closes it,
        // because of setCanceledOnTouchOutside above.
        car_detail_share_cancel_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Reports the session stop, with whether the fragment is still visible, before the base class
     * pauses.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
