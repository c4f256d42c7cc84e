/*
 * Shows a paged list of maintenance history records in a pull-to-refresh list and reacts to the
 * presenter's callbacks. initView builds the list, attaches the adapter, registers the presenter
 * as refresh listener and starts the first load, which isGetHistoryData sends either to an offline
 * placeholder or to presenter.getHistoryData. The presenter feeds rows back through appendData and
 * clearData, ends a load through resetPullToRefreshListViewLoop or noHistoryData, and asks for
 * navigation through showQueryDialog, gotoPayment and gotoFourS. Tapping a record sets isRresh, so
 * coming back to the screen empties the list, sets the presenter's offset to 0 and loads again.
 */
package com.velvimex.valuation.servicehall.mvpactivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.NetworkUtils;
import com.velvimex.valuation.basecomponents.utils.PullToRefreshListViewLoopUtils;
import com.velvimex.valuation.basecomponents.view.refreshview.PullToRefreshBaseLoop;
import com.velvimex.valuation.basecomponents.view.refreshview.PullToRefreshListViewLoop;
import com.velvimex.valuation.publicbusiness.NewDialogTools;
import com.velvimex.valuation.servicehall.adapters.MaintenanceHistoryAdapter;
import com.velvimex.valuation.servicehall.models.bean.FourSData;
import com.velvimex.valuation.servicehall.mvppresenter.MaintenanceHistoryPresenter;
import com.velvimex.valuation.servicehall.mvpview.IMaintenanceHistoryView;
import com.velvimex.valuation.servicehall.utils.FourSIntent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class MaintenanceHistoryActivity extends CypMvpBaseActivity<IMaintenanceHistoryView,MaintenanceHistoryPresenter> implements IMaintenanceHistoryView {
    public NBSTraceUnit _nbs_trace;
    private ListView recordListView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.specialact_layout)
    RelativeLayout specialactLayout;
    @BindView(R.id.tv_no_data_big)
    TextView tvNoDataBig;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_subscribe)
    LinearLayout llSubscribe;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private PullToRefreshListViewLoop mPullToRefreshListViewLoop;
    private MaintenanceHistoryAdapter maintenanceHistoryAdapter;


    /**
     * Set when a record is tapped; while it is true, every onResume rebuilds the list from offset
     * 0.
     */
    private boolean isRresh = false;
    @Override
    protected int bindLayoutID() {
        return R.layout.activity_specialact;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        setToolBarVisible(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits only after initView, so the whole setup,
        // including the first data request, falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initView();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Uses tvTitle, the other bound views and presenter without null checks, so those must already
     * be set when it runs.
     */
    private void initView() {
        tvTitle.setText(getString(R.string.history_record));
        specialactLayout = (RelativeLayout) this.findViewById(R.id.specialact_layout);
        mPullToRefreshListViewLoop = new PullToRefreshListViewLoop(MaintenanceHistoryActivity.this);
        recordListView = mPullToRefreshListViewLoop.getRefreshableView();
        recordListView.setBackgroundColor(getResources().getColor(R.color.grey11));
        recordListView.setDivider(getResources().getDrawable(R.color.grey11));
        recordListView.setDividerHeight(1);
        recordListView.setPadding(0, 0, 0, 0);
        specialactLayout.addView(mPullToRefreshListViewLoop,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mPullToRefreshListViewLoop.setFooterLoadNoMore(getString(R.string.no_more));
        // Pulling up to load is switched off, leaving only the scroll loading set next; once
        // hasMoreData is false the footer shows the no_more text set above.
        mPullToRefreshListViewLoop.setPullLoadEnabled(false);
        mPullToRefreshListViewLoop.setScrollLoadEnabled(true);//自动加载更多，true:屏幕满员后，向上滑动自动加载
        PullToRefreshListViewLoopUtils.setLastUpDateTime(mPullToRefreshListViewLoop);
        maintenanceHistoryAdapter = new MaintenanceHistoryAdapter(MaintenanceHistoryActivity.this);
        recordListView.setAdapter(maintenanceHistoryAdapter);
        recordListView.setOnItemClickListener(itemClickListener);
        // The presenter is cast to the listener type, so it must implement
        // PullToRefreshBaseLoop.OnRefreshListener or this line throws ClassCastException.
        mPullToRefreshListViewLoop.setOnRefreshListener((PullToRefreshBaseLoop.OnRefreshListener) presenter);
        if (maintenanceHistoryAdapter != null) {
            maintenanceHistoryAdapter.clear();// 清除数据
            maintenanceHistoryAdapter.update();
        }
        isGetHistoryData();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            if (maintenanceHistoryAdapter != null) {
                // The flag is set before the presenter navigates away, so onResume knows to
                // reload; the presenter receives the adapter's whole list and the tapped position
                // rather than a single item.
                isRresh = true;
                presenter.recordIntent(maintenanceHistoryAdapter.getAdapterData(), position);
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs only after a record was opened; otherwise the data loaded by initView is kept.
        if (isRresh) {
            if (maintenanceHistoryAdapter != null) {
                maintenanceHistoryAdapter.clear();// 清除数据
                maintenanceHistoryAdapter.update();
            }
            // Resets the presenter's offset to 0 before reloading, matching the adapter that was
            // just emptied.
            presenter.offset =0;
            isGetHistoryData();
        }
    }

    @Override
    public MaintenanceHistoryPresenter initPresenter() {
        presenter = new MaintenanceHistoryPresenter(this);
        return presenter;
    }

    @OnClick({R.id.ll_back, R.id.ll_subscribe})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            // ll_subscribe is both the empty/error panel and a retry button; a tap asks the
            // presenter again without the network check that isGetHistoryData makes.
            case R.id.ll_subscribe:
                presenter.getHistoryData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void resetPullToRefreshListViewLoop(boolean isLoadMore) {
        // 重置
        mPullToRefreshListViewLoop.onPullDownRefreshComplete();
        mPullToRefreshListViewLoop.onPullUpRefreshComplete();
        mPullToRefreshListViewLoop.setHasMoreData(isLoadMore);
        PullToRefreshListViewLoopUtils.setLastUpDateTime(mPullToRefreshListViewLoop);
        if (maintenanceHistoryAdapter.getAdapterData().size() > 0) {
            llSubscribe.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
        } else {
            recordListView.setVisibility(View.GONE);
            initNoDataView(R.mipmap.xiaoyi2_load_error, 0, R.string.four_s_no_data_list);
            llSubscribe.setVisibility(View.VISIBLE);
            llSubscribe.setClickable(false);
        }
    }

    /**
     * Offline, it hides the list, shows the no-network placeholder with a heading and stops both
     * refresh indicators without calling the presenter; the panel's clickable state is left as it
     * was. Online, it only hands off to the presenter.
     */
    private void isGetHistoryData() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            recordListView.setVisibility(View.GONE);
            initNoDataView(R.mipmap.xiaoyi3_no_net, R.string.no_net, R.string.net_error);
            llSubscribe.setVisibility(View.VISIBLE);
            mPullToRefreshListViewLoop.onPullDownRefreshComplete();
            mPullToRefreshListViewLoop.onPullUpRefreshComplete();
        } else {
            presenter.getHistoryData();
        }

    }

    /**
     * The heading is hidden first and shown only for a non-zero strId_big. For example,
     * resetPullToRefreshListViewLoop passes 0 and gets only image and text, while noHistoryData
     * passes R.string.load_error and gets a heading as well.
     */
    private void initNoDataView(int picId, int strId_big, int strId) {
        tvNoDataBig.setVisibility(View.GONE);
        if (strId_big != 0) {
            tvNoDataBig.setVisibility(View.VISIBLE);
            tvNoDataBig.setText(getString(strId_big));
        }
        ivNoData.setImageResource(picId);
        tvNoData.setText(getString(strId));
    }

    @Override
    public void noHistoryData() {
        recordListView.setVisibility(View.GONE);
        initNoDataView(R.mipmap.xiaoyi2_load_error, R.string.load_error, R.string.service_busy);
        llSubscribe.setVisibility(View.VISIBLE);
        mPullToRefreshListViewLoop.onPullDownRefreshComplete();
        mPullToRefreshListViewLoop.onPullUpRefreshComplete();
        llSubscribe.setClickable(true);
    }

    @Override
    public void appendData(List<FourSData> fourSdata, boolean isEnd) {
        // Adds the page to the rows the adapter already holds, always passing false as the
        // adapter's second argument, then redraws.
        maintenanceHistoryAdapter.appendData(fourSdata, false);
        maintenanceHistoryAdapter.update();
    }


    @Override
    public void clearData() {
        if (maintenanceHistoryAdapter != null) {
            maintenanceHistoryAdapter.clear();
            maintenanceHistoryAdapter.update();
        }
    }

    @Override
    public void showQueryDialog(String isnewReport, String carVin, String carMan) {

        // The dialog is final so both listeners can dismiss it. isnewReport, carVin and carMan are
        // captured by the listeners, so they must stay effectively final.
        final NewDialogTools dialog = new NewDialogTools(this);
        // Each button dismisses the dialog before leaving. The left one opens payment with the
        // caller's car fields set between fixed arguments, and the right one opens the FourS page
        // with isnewReport.
        View.OnClickListener leftClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                FourSIntent.gotoPayment(MaintenanceHistoryActivity.this, "1", carMan, carVin, "", "1");
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        View.OnClickListener rightClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                FourSIntent.gotoFourS(MaintenanceHistoryActivity.this, isnewReport);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        dialog.setLeftClick(leftClick);
        dialog.setRightClick(rightClick);
        dialog.showQeryDialog(0);
    }

    @Override
    public void gotoPayment(String isnewReport, String client, String carVin, String carMan, String isFrom, String orderId,int isSecondPay) {
        FourSIntent.gotoPayment(this, isnewReport, client, carVin, carMan, isFrom, orderId,isSecondPay);
    }

    @Override
    public void showToast(String msg) {
        DialogUtils.showToast(this, msg);
    }

    /**
     * Each gotoFourS overload passes its arguments unchanged to the FourSIntent method of the same
     * shape.
     */
    @Override
    public void gotoFourS(String url, int newReportState) {
        FourSIntent.gotoFourS(this, url, newReportState);
    }

    @Override
    public void gotoFourS(String url) {
        FourSIntent.gotoFourS(this, url);
    }

    @Override
    public void gotoFourS(String url ,int isFrome,String newReportId) {
        FourSIntent.gotoFourS(this, url,isFrome,newReportId);
    }

    /**
     * Each lifecycle override from here down reports its event to the NBS agent before calling
     * super; onRestart also marks the end of the restart afterwards.
     */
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
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
