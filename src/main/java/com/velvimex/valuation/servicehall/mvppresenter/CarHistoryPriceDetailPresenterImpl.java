/*
 * Fetches the past sale price detail of one car and moves the page through its numbered states.
 * requestHistoryPriceDetail first checks connectivity and sets status 5 when offline. Otherwise it
 * sets status 1 and sends a GET with the car id. The callback either hands the data to the view or
 * sets status 4. The status numbers are those documented on ICarHistoryPriceDetailFview.
 */
package com.velvimex.valuation.servicehall.mvppresenter;

import android.content.Context;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.servicehall.models.bean.CarHistoryPriceDetailEntity;
import com.velvimex.valuation.servicehall.mvpview.ICarHistoryPriceDetailFview;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史成交价详情: 按车辆 id 查询; 没有网络时显示无网络页, 查不到或出错时显示出错页
 */
public class CarHistoryPriceDetailPresenterImpl implements ICarHistoryPriceDetailPresenter {

    private Context mContext;
    private ICarHistoryPriceDetailFview mView;

    /**
     * The context supplies both the request path string and the Retrofit client instance.
     */
    public CarHistoryPriceDetailPresenterImpl(Context context, ICarHistoryPriceDetailFview view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void requestHistoryPriceDetail(int carId) {
        // When offline, no request is sent at all; the page only switches to its no-network state.
        if (!NetUtil.isConnnected()) {
            mView.setFragmentStatus(5);
            return;
        }
        mView.setFragmentStatus(1);
        Map<String, String> params = new HashMap<>();
        // The car id is sent as a string, since every request parameter is a string.
        params.put("carId", carId + "");
        RetrofitClinetImpl.getInstance(mContext).newRetrofitClient().executeGet(mContext.getString(R.string.get_history_price_detail),
                params, new CoreRetrofitClient.ResponseCallBack<CarHistoryPriceDetailEntity>() {
                    @Override
                    public void onSucceess(CarHistoryPriceDetailEntity entity) {
                        // Success needs a response with resultCode 0 and non-null data. For
                        // example, resultCode 1 with a state description toasts that text and then
                        // shows the error page.
                        if (entity != null && entity.getResultCode() == 0 && entity.getData() != null) {
                            mView.showCarHistoryPriceDetailData(entity.getData());
                        } else {
                            if (entity != null && entity.getStateDescription() != null) {
                                DialogUtils.showToast(mContext, entity.getStateDescription());
                            }
                            mView.setFragmentStatus(4);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A transport failure shows the error page without any toast.
                        mView.setFragmentStatus(4);
                    }
                });
    }
}
