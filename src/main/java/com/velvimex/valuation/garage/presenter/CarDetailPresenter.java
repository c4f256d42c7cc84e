/*
 * Presenter that loads a car's basic details through CarDetailModel and passes the result to the
 * attached ICarDetailView. The constructor keeps the context and creates the model once. Each
 * getCarDetailBaseinfo call hands that context and both codes to the model, and the model's
 * callback forwards the bean to the view.
 */
package com.velvimex.valuation.garage.presenter;

import android.content.Context;

import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.garage.bean.CarDetailBasicBean;
import com.velvimex.valuation.garage.model.CarDetailModel;
import com.velvimex.valuation.garage.mvpview.ICarDetailView;
import com.velvimex.valuation.publicbusiness.interfaces.ICommonDataCallBack;

public class CarDetailPresenter extends CYPBasePresenter<ICarDetailView> implements ICarDetailPresenter {

        private CarDetailModel model;
        private Context mContext;

        public CarDetailPresenter(Context context ) {
            super(context);
            mContext = context ;
            model = new CarDetailModel();
        }

    @Override
    public void getCarDetailBaseinfo(String reportCode, String evaluationNo) {
           model.getCarDetailBase(mContext, reportCode, evaluationNo, new ICommonDataCallBack<CarDetailBasicBean>() {
               @Override
               public void onSuccess(CarDetailBasicBean carDetailBasicBean) {
                    mView.callBackBase(carDetailBasicBean);
               }

               @Override
               public void onFailure(String msg, Exception e) {
                    // A failed request reaches the view as callBackBase(null), so the view has to
                    // handle a null bean there.
                    mView.callBackBase(null);
               }
           });
        }
    }
