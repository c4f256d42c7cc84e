/*
 * Lists inspection reports, one row per ReportListBean, showing the report name and, depending on
 * its status, either a single text or a nested list of exception items. A child adapter is built
 * for every report up front, and a row with status 0 reuses the one at its own index. Rows recycle
 * their views through a tagged ViewHolder that ButterKnife fills.
 */
package com.velvimex.valuation.garage.adapeter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.view.ListViewForScrollView;
import com.velvimex.valuation.garage.bean.ReportListBean;

import java.util.ArrayList;
import java.util.List;

public class CarDetailReportAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReportListBean> mReportListBeanList;

    /**
     * Index-aligned with mReportListBeanList, because bindData fetches the child adapter by the
     * same position as the report.
     */
    List<CarDetailReportChildrenAdapter> mCarDetailReportChildrenAdapters = new ArrayList<>();

    public CarDetailReportAdapter(Context context, List<ReportListBean> itemBeanList) {
        this.mContext = context;
        this.mReportListBeanList = itemBeanList;
        // itemBeanList must be non-null here, and each report's exception items are handed to its
        // child adapter once, at construction.
        for (int i = 0; i < mReportListBeanList.size(); i++) {
            CarDetailReportChildrenAdapter carDetailReportChildrenAdapter = new CarDetailReportChildrenAdapter(mContext, mReportListBeanList.get(i).getExceptionItem());
            mCarDetailReportChildrenAdapters.add(carDetailReportChildrenAdapter);
        }
    }

    @Override
    public int getCount() {
        return mReportListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mReportListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so layout params from the row's root element are not
            // applied by the parent list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_cardetail_report_normal, null);
            viewHolder = new ViewHolder(convertView);
            // The tag carries the holder, so a recycled convertView skips both inflating and view
            // lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReportListBean reportListBean = mReportListBeanList.get(position);
        bindData(viewHolder, reportListBean, position);
        return convertView;
    }

    private void bindData(ViewHolder viewHolder, ReportListBean reportListBean, int position) {
        viewHolder.car_detail_deal_left_tv.setText(reportListBean.getReportName());
        // Status 1 shows the right text and hides the list, and status 0 shows the list with that
        // report's child adapter. Any other status changes neither view, so a recycled row keeps
        // the visibility it had before.
        if (reportListBean.getReportStatus() == 1) {
            viewHolder.car_detail_deal_right_tv.setVisibility(View.VISIBLE);
            viewHolder.car_details_report_detail_ls.setVisibility(View.GONE);
        } else if (reportListBean.getReportStatus() == 0) {
            viewHolder.car_detail_deal_right_tv.setVisibility(View.GONE);
            viewHolder.car_details_report_detail_ls.setVisibility(View.VISIBLE);
            viewHolder.car_details_report_detail_ls.setAdapter(mCarDetailReportChildrenAdapters.get(position));
        }
    }


    /**
     * Filled by ButterKnife.bind, which requires all three ids to exist in the inflated row
     * layout.
     */
    class ViewHolder {
        @BindView(R.id.car_detail_deal_left_tv)
        TextView car_detail_deal_left_tv;
        @BindView(R.id.car_detail_deal_right_tv)
        TextView car_detail_deal_right_tv;
        @BindView(R.id.car_details_report_detail_ls)
        ListViewForScrollView car_details_report_detail_ls;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
