/*
 * Fills a list of query results, one row per DataBean, each showing the condition rating, an
 * auction date, and an optional inspector and channel line. The two optional lines collapse to
 * GONE when their values are null. The auction timestamp is cut down to its date part before
 * display.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.QueryLisPlateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QueryLicensePlateDialogAdapter extends BaseAdapter{
    private List<QueryLisPlateBean.DataBean > mListBean;
    private Context mContext;
    public QueryLicensePlateDialogAdapter(Context context, List<QueryLisPlateBean.DataBean> list){
        this.mContext = context;
        this.mListBean = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested from getView in that case.
        return mListBean == null? 0 : mListBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBean == null ? null : mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_cloud_lv_query_license_plate_item, null);
            holder = new ViewHolder();
            holder.cloud_tv_one = (TextView) convertView.findViewById(R.id.cloud_tv_one);
            holder.cloud_tv_two = (TextView) convertView.findViewById(R.id.cloud_tv_two);
            holder.cloud_tv_three = (TextView) convertView.findViewById(R.id.cloud_tv_three);
            holder.cloud_tv_four = (TextView) convertView.findViewById(R.id.cloud_tv_four);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rank level and rank description are joined with no separator between them.
        holder.cloud_tv_one.setText(mListBean.get(position).getRankLevel()+mListBean.get(position).getRankDesc());
        // The inspector line is shown only when a creator is present; recycled rows are reset
        // either way, so a hidden line never keeps old text.
        if (mListBean.get(position).getCreator()!= null){
            holder.cloud_tv_three.setVisibility(View.VISIBLE);
            holder.cloud_tv_three.setText("检测员："+mListBean.get(position).getCreator());
        }else {
            holder.cloud_tv_three.setVisibility(View.GONE);
        }
        // The timestamp is parsed as year-month-day hour:minute:second and reformatted as
        // year-month-day only. If it is null or fails to parse, str stays empty and the label
        // shows just its prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = "";
        try {
            if (mListBean.get(position).getAuctionDateTime() != null) {
                Date date = sdf.parse(mListBean.get(position).getAuctionDateTime());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                str = formatter.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.cloud_tv_two.setText("上拍时间："+str);
        // The channel line follows the same rule as the inspector: shown with its text when
        // present, GONE when null.
        if (mListBean.get(position).getImportClientCN()!= null){
            holder.cloud_tv_four.setVisibility(View.VISIBLE);
            holder.cloud_tv_four.setText(mListBean.get(position).getImportClientCN());
        }else{
            holder.cloud_tv_four.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the four row text views in the row's tag so recycled rows reuse them.
     */
    private class ViewHolder {
        /**
         * 车况评级
         */
        TextView cloud_tv_one;
        /**
         * 上拍时间
         */
        TextView cloud_tv_two;

        /**
         * 检测员
         */
        TextView cloud_tv_three;
        /**
         * 渠道来源
         */
        TextView cloud_tv_four;

    }

}
