/*
 * Requests one history price record through a presenter and fills eight text views with its fields
 * when the presenter calls back showCarHistoryPriceDetailData. init binds the views, reads the id
 * from the arguments, creates the presenter and sends the request, in that order, since the
 * request needs both the id and the presenter. The back control finishes the host activity
 * captured in onAttach.
 */
package com.velvimex.valuation.servicehall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvimex.core.base.activity.AbsBaseActivity;
import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.valuation.R;
import com.velvimex.valuation.servicehall.models.bean.CarHistoryPriceDetailBean;
import com.velvimex.valuation.servicehall.mvppresenter.CarHistoryPriceDetailPresenterImpl;
import com.velvimex.valuation.servicehall.mvppresenter.ICarHistoryPriceDetailPresenter;
import com.velvimex.valuation.servicehall.mvpview.ICarHistoryPriceDetailFview;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Displays the detail of one history price record chosen by car id, which is passed in through the
 * constructor and kept in the arguments.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class CarHistoryPriceSearchDetailFragment extends AbsBaseFragment implements ICarHistoryPriceDetailFview {
    @BindView(R.id.car_history_price_regdate_tv)
    TextView carHistoryPriceRegdateTv;
    @BindView(R.id.car_history_price_purpose_tv)
    TextView carHistoryPricePurposeTv;
    @BindView(R.id.car_history_price_mileage_tv)
    TextView carHistoryPriceMileageTv;
    @BindView(R.id.car_history_price_factorydate_tv)
    TextView carHistoryPriceFactorydateTv;
    @BindView(R.id.car_history_price_regarea_tv)
    TextView carHistoryPriceRegareaTv;
    @BindView(R.id.car_history_price_emissionstandard_tv)
    TextView carHistoryPriceEmissionStandardTv;
    @BindView(R.id.car_history_price_finalOffer_tv)
    TextView carHistoryPriceFinalOfferTv;
    @BindView(R.id.car_history_price_carname_tv)
    TextView carHistoryPriceCarnameTv;
    /**
     * Host activity stored by onAttach; onClick casts it to AbsBaseActivity, so the fragment must
     * be hosted by one.
     */
    private Context mContext;
    private ICarHistoryPriceDetailPresenter mCarHistoryPriceDetailPresenter;
    /**
     * Read from the arguments in init, and 0 until then.
     */
    private int mCarID;

    /**
     * The id is kept in the arguments, so after recreation through the no-argument constructor
     * init reads it back and the request is sent with the same id.
     */
    public CarHistoryPriceSearchDetailFragment(int carid) {
        Bundle args = new Bundle();
        args.putInt("carID", carid);
        setArguments(args);
    }
    public CarHistoryPriceSearchDetailFragment() {
        super();
    }


    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.car_history_price_search_detail_fg;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        if (getArguments() != null) {
            // getInt falls back to 0 if the arguments exist but hold no id, and 0 is then sent as
            // the id.
            mCarID = getArguments().getInt("carID");
        }
        // A new presenter is created on every init, so a recreated view sends a fresh request.
        mCarHistoryPriceDetailPresenter = new CarHistoryPriceDetailPresenterImpl(getActivity(), this);
        setFragmentStatus(3);
        getDetailData();

    }

    private void getDetailData() {
        mCarHistoryPriceDetailPresenter.requestHistoryPriceDetail(mCarID);
    }

    @Override
    public void showCarHistoryPriceDetailData(CarHistoryPriceDetailBean carHistoryPriceDetailBean) {
        // A null result leaves the fragment status and the views as they were; no error state is
        // shown here.
        if (carHistoryPriceDetailBean!=null){
            setFragmentStatus(3);
            bindCarInfo(carHistoryPriceDetailBean);
        }
    }

    private void bindCarInfo(CarHistoryPriceDetailBean carHistoryPriceDetailBean) {
        // Needs the views bound, so it works only after init, since ButterKnife.bind sets these
        // fields.
        if (carHistoryPriceDetailBean!=null) {
            carHistoryPriceRegdateTv.setText(carHistoryPriceDetailBean.getRegDate());
            carHistoryPricePurposeTv.setText(carHistoryPriceDetailBean.getPurpose());
            carHistoryPriceMileageTv.setText(carHistoryPriceDetailBean.getMileage());
            carHistoryPriceFactorydateTv.setText(carHistoryPriceDetailBean.getFactoryDate());
            carHistoryPriceRegareaTv.setText(carHistoryPriceDetailBean.getRegArea());
            carHistoryPriceEmissionStandardTv.setText(carHistoryPriceDetailBean.getEmissionStandard());
            // The final offer view is filled from getAcount.
            carHistoryPriceFinalOfferTv.setText(carHistoryPriceDetailBean.getAcount());
            carHistoryPriceCarnameTv.setText(carHistoryPriceDetailBean.getCarName());

        }
    }

    @OnClick(R.id.car_history_price_detail_back_llyt)
    protected void onClick(View view) {
        // The enter and exit calls bracket the handler for the instrumentation agent. Finishing
        // the activity between them closes the whole screen, not only this fragment.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ((AbsBaseActivity) mContext).finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onNoNetworkClick(View view) {
        super.onNoNetworkClick(view);
        // After the base class handles the tap, status is set to 1; no new request is sent here.
        setFragmentStatus(1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before init, so mContext is available to onClick once the view exists.
        mContext = activity;
    }
}
