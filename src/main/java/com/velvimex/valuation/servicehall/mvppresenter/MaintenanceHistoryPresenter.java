/*
 * Pages through the user's 4S maintenance query records and decides where a tap on a record leads.
 * offset marks the start of the next page. getHistoryData advances it, the pull-down handler
 * resets it and clears the list, and the pull-up handler continues from it. recordIntent chooses
 * by report state: unpaid goes to payment, querying opens the report page in waiting mode, and any
 * other state calls queryCar. queryCar asks the server whether a new query is allowed and ends in
 * a toast, a choice dialog or payment. Network callbacks return early once mView is null.
 */
package com.velvimex.valuation.servicehall.mvppresenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.view.refreshview.PullToRefreshBaseLoop;
import com.velvimex.valuation.servicehall.models.bean.FourSData;
import com.velvimex.valuation.servicehall.models.bean.FourSHistoryBean;
import com.velvimex.valuation.servicehall.models.bean.QueryBean;
import com.velvimex.valuation.servicehall.mvpview.IMaintenanceHistoryView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 4S 维保查询记录: 分页加载记录, 点击记录时按报告状态去支付、看报告或重新查询
 */
public class MaintenanceHistoryPresenter extends CYPBasePresenter<IMaintenanceHistoryView>
        implements PullToRefreshBaseLoop.OnRefreshListener<ListView> {

    /**
     * 每页条数
     */
    private static final int LIMIT = 10;

    /**
     * 下一页的起始位置, 重新加载时由页面置 0
     */
    public int offset = 0;

    public MaintenanceHistoryPresenter(Context context) {
        super(context);
    }

    /**
     * 从 offset 开始加载一页记录
     */
    public void getHistoryData() {
        // Each request carries the page start and page size as strings.
        Map<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        params.put("limit", LIMIT + "");
        RetrofitClinetImpl.getInstance(mContext).newRetrofitClient().executeGet(mContext.getString(R.string.get_four_s_history),
                params, new CoreRetrofitClient.ResponseCallBack<FourSHistoryBean>() {
                    @Override
                    public void onSucceess(FourSHistoryBean bean) {
                        if (mView == null) {
                            return;
                        }
                        if (bean != null && bean.getResultCode() == 0 && bean.getData() != null) {
                            List<FourSData> list = bean.getData();
                            // offset advances by the number of items actually received. From 0,
                            // ten items move it to 10, so the next page starts at item 10.
                            offset += list.size();
                            // 不满一页即已到最后
                            boolean isLoadMore = list.size() >= LIMIT;
                            mView.appendData(list, !isLoadMore);
                            mView.resetPullToRefreshListViewLoop(isLoadMore);
                        } else {
                            // A rejected response leaves offset unchanged, so the next pull-up
                            // asks for the same page again.
                            mView.noHistoryData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mView != null) {
                            mView.noHistoryData();
                        }
                    }
                });
    }

    /**
     * 下拉刷新: 从第一页重新加载
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBaseLoop<ListView> refreshView) {
        // offset is reset before the list is cleared and reloaded, so the first page replaces the
        // old records instead of following them.
        offset = 0;
        mView.clearData();
        getHistoryData();
    }

    /**
     * 滚到底部: 加载下一页
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBaseLoop<ListView> refreshView) {
        getHistoryData();
    }

    /**
     * 点击记录: 待支付的去支付, 查询中的打开报告页等待, 已出报告的重新查询该车
     */
    public void recordIntent(List<FourSData> data, int position) {
        // position has to be a valid index into data.
        FourSData record = data.get(position);
        switch (record.getReportState()) {
            case FourSData.STATE_UNPAID:
                // An unpaid record already has an order, so its orderId goes along with
                // isSecondPay 1 and the record's own isNewReport.
                mView.gotoPayment(record.getIsNewReport(), "1", record.getCarVin(), record.getCarMan(), "1", record.getOrderId(), 1);
                break;
            case FourSData.STATE_QUERYING:
                // The report state goes along so the report page shows its waiting prompt instead
                // of loading the url.
                mView.gotoFourS(record.getReportUrl(), record.getReportState());
                break;
            default:
                // STATE_DONE and any other state start a fresh query for the same car.
                queryCar(record.getCarVin(), record.getCarMan());
                break;
        }
    }

    /**
     * 查询该车: 不能查询时提示原因; 60 天内已有报告时让用户选择查看旧报告或重新查询; 否则去支付新的查询
     */
    private void queryCar(final String carVin, final String carMan) {
        Map<String, String> params = new HashMap<>();
        params.put("carVin", carVin);
        params.put("carMan", carMan);
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(true).newRetrofitClient().executeGet(mContext.getString(R.string.query_four_s),
                params, new CoreRetrofitClient.ResponseCallBack<QueryBean>() {
                    @Override
                    public void onSucceess(QueryBean bean) {
                        if (mView == null) {
                            return;
                        }
                        // A null response, a non-zero resultCode or missing data all give the same
                        // generic toast.
                        if (bean == null || bean.getResultCode() != 0 || bean.getData() == null) {
                            mView.showToast(mContext.getString(R.string.get_data_abnormal));
                            return;
                        }
                        QueryBean.DataBean data = bean.getData();
                        // flag false means the server refuses the query; its responseMsg is shown
                        // as the reason.
                        if (!data.isFlag()) {
                            mView.showToast(data.getResponseMsg());
                        } else if (data.isWithin60Days() && !TextUtils.isEmpty(data.getOldReportUrl())) {
                            mView.showQueryDialog(data.getOldReportUrl(), carVin, carMan);
                        } else {
                            // A new query has no order yet: orderId is empty and isSecondPay is 0.
                            mView.gotoPayment("1", "1", carVin, carMan, "1", "", 0);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mView != null) {
                            mView.showToast(mContext.getString(R.string.net_error_prompt));
                        }
                    }
                });
    }
}
