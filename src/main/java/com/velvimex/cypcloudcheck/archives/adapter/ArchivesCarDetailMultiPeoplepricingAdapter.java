/*
 * Fills RecyclerView rows from a list of pricing entries, one row per entry, showing the sell and
 * buy guide prices, the creation time and the pricing member name. The caller's list is kept by
 * reference and read at each bind.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarEvaluationBean;

import java.util.List;

public class ArchivesCarDetailMultiPeoplepricingAdapter extends RecyclerView.Adapter<ArchivesCarDetailMultiPeoplepricingAdapter.DefaultItemViewHolder>{
    private Context mContext;
    private List<ArchivesCarEvaluationBean.PriceListBean> mEvaluationList;

    public ArchivesCarDetailMultiPeoplepricingAdapter(Context context, List<ArchivesCarEvaluationBean.PriceListBean> dataList ){
        this.mContext = context;
        this.mEvaluationList = dataList;
    }

    @Override
    public DefaultItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.check_mulit_people_pricing_item, parent, false);
        DefaultItemViewHolder defaultItemViewHolder = new DefaultItemViewHolder(view);

        return defaultItemViewHolder;
    }

    @Override
    public void onBindViewHolder(final DefaultItemViewHolder holder, final int position) {

        // A price that is empty or exactly the text "0.00" shows "--", while values such as "0.0"
        // or "0" are shown as they are.
        if (!TextUtils.isEmpty(mEvaluationList.get(position).getSellGuidePrice()) && !mEvaluationList.get(position).getSellGuidePrice().equals("0.00")){
            holder.salePrice.setText(mEvaluationList.get(position).getSellGuidePrice());
        }else {
            holder.salePrice.setText("--");
        }

        // Left unchanged when empty, unlike the price fields, which fall back to "--".
        if (!TextUtils.isEmpty(mEvaluationList.get(position).getCreateTime())){
            holder.saleDate.setText(mEvaluationList.get(position).getCreateTime());
        }
        if (!TextUtils.isEmpty(mEvaluationList.get(position).getBuyGuidePrice()) && !mEvaluationList.get(position).getBuyGuidePrice().equals("0.00")){
            holder.shouchePrice.setText(mEvaluationList.get(position).getBuyGuidePrice());
        }else {
            holder.shouchePrice.setText("--");
        }

        // Follows the same rule as the date: the name is written only when it is non-empty.
        if (!TextUtils.isEmpty(mEvaluationList.get(position).getPriceMemberName())){
            holder.evalutionState.setText(mEvaluationList.get(position).getPriceMemberName());
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked for a position.
        return mEvaluationList != null ? mEvaluationList.size() : 0;
    }

    protected class DefaultItemViewHolder extends RecyclerView.ViewHolder{

        private TextView evalutionState,shouchePrice,saleDate,salePrice;

        protected DefaultItemViewHolder(View itemView) {
            super(itemView);
            // The four text views are looked up once per holder, so binding does not search the
            // row again.
            evalutionState = (TextView) itemView.findViewById(R.id.check_multi_pricing_evaluator_state);

            shouchePrice = (TextView) itemView.findViewById(R.id.check_multi_pricing_shouche_price_tv);
            saleDate = (TextView) itemView.findViewById(R.id.check_multi_pricing_sale_date);
            salePrice = (TextView) itemView.findViewById(R.id.check_multi_pricing_sale_price);

        }
    }
}
