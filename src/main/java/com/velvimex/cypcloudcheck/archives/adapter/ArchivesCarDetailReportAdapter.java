/*
 * Shows report sections in a ListView, one row per ArchivesReportListBean, with the section name
 * and, depending on status, either a right-side text or a nested list of its exception items. The
 * constructor builds one child adapter per section in list order, and getView hands the child
 * adapter at the same position to the nested list. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesReportListBean;

import java.util.ArrayList;
import java.util.List;

public class ArchivesCarDetailReportAdapter extends BaseAdapter {
    private Context mContext;
    private List<ArchivesReportListBean> mArchivesReportListBeanList;
    /**
     * Index i holds the adapter for section i. This list is filled only in the constructor while
     * getCount reads the section list live, so the section list must not grow afterwards.
     */
    List<ArchivesCarDetailReportChildrenAdapter> mArchivesCarDetailReportChildrenAdapters = new ArrayList<ArchivesCarDetailReportChildrenAdapter>();

    public ArchivesCarDetailReportAdapter(Context context,List<ArchivesReportListBean> itemBeanList)
    {
        mContext = context;
        mArchivesReportListBeanList = itemBeanList;
        // The list must be non-null here, and its size sets how many child adapters exist.
        for (int i= 0;i<mArchivesReportListBeanList.size();i++) {
            ArchivesCarDetailReportChildrenAdapter archivesCarDetailReportChildrenAdapter = new ArchivesCarDetailReportChildrenAdapter(mContext,mArchivesReportListBeanList.get(i).getExceptionItem());
            mArchivesCarDetailReportChildrenAdapters.add(archivesCarDetailReportChildrenAdapter);
        }
    }
    @Override
    public int getCount() {
        return mArchivesReportListBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArchivesReportListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_cardetail_report_normal, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {

            // A recycled row reuses the holder stored in its tag instead of looking its views up
            // again.
            viewHolder = (ViewHolder) convertView.getTag();

        }

        final ArchivesReportListBean archivesReportListBean = mArchivesReportListBeanList.get(position);

        bindData(viewHolder,archivesReportListBean,position);

        return convertView;
    }

    /**
     * 绑定数据
     */
    private void bindData(ViewHolder viewHolder, final ArchivesReportListBean archivesReportListBean, int position) {
        viewHolder.car_detail_deal_left_tv.setText(archivesReportListBean.getReportName());

        // Status 1 shows the right-side text and hides the nested list, and status 0 does the
        // reverse. Any other value leaves the visibility as the recycled row had it.
        if (archivesReportListBean.getReportStatus()==1)
        {
            viewHolder.car_detail_deal_right_tv.setVisibility(View.VISIBLE);
            viewHolder.car_details_report_detail_ls.setVisibility(View.GONE);
        }
        else if (archivesReportListBean.getReportStatus()==0)
        {
            viewHolder.car_detail_deal_right_tv.setVisibility(View.GONE);
            viewHolder.car_details_report_detail_ls.setVisibility(View.VISIBLE);


            // The prebuilt adapter for this position is reused, so scrolling back to a section
            // does not create a new one.
            viewHolder.car_details_report_detail_ls.setAdapter(mArchivesCarDetailReportChildrenAdapters.get(position));
        }

    }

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
