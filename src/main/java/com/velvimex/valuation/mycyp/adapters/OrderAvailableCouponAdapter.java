/*
 * Lists the vouchers usable on an order, one row each with face value, batch label and a tick. The
 * selection is a single voucher id in mId, set through setSelectFlag or the public field. The
 * caller must refresh the list itself after setting it. getView compares each row's voucher id
 * against mId to decide the tick.
 */
package com.velvimex.valuation.mycyp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;

import java.util.List;

/**
 * 订单可用优惠券: 面额、批次, 选中的一张打勾
 */
public class OrderAvailableCouponAdapter extends BaseAdapter {
    private final Context ctx;
    private final List<CashiesDataBean.VoucherBean> voucherList;
    /**
     * 选中的优惠券 id, -1 为未选
     */
    public int mId = -1;

    public OrderAvailableCouponAdapter(Context ctx, List<CashiesDataBean.VoucherBean> voucherList) {
        this.ctx = ctx;
        this.voucherList = voucherList;
    }

    /**
     * Only stores the id; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setSelectFlag(int id) {
        mId = id;
    }

    @Override
    public int getCount() {
        return voucherList.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.order_available_coupon_item, null);
            holder = new ViewHolder();
            holder.coupon_value_tv = (TextView) convertView.findViewById(R.id.coupon_value_tv);
            holder.coupon_batch_tv = (TextView) convertView.findViewById(R.id.coupon_batch_tv);
            holder.coupon_check_iv = (ImageView) convertView.findViewById(R.id.coupon_check_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CashiesDataBean.VoucherBean voucher = voucherList.get(position);
        // The value is grouped with the default locale's separator, e.g. 12000 becomes ¥12,000.
        holder.coupon_value_tv.setText("¥" + String.format("%,d", voucher.getValue()));
        // The batch id is the format argument of the coupon_batch string.
        holder.coupon_batch_tv.setText(ctx.getString(R.string.coupon_batch, voucher.getBatchId()));
        // INVISIBLE rather than GONE keeps the tick's space so rows align. With mId at -1, no row
        // is ticked unless a voucher id is itself -1.
        holder.coupon_check_iv.setVisibility(voucher.getId() == mId ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView coupon_value_tv;
        TextView coupon_batch_tv;
        ImageView coupon_check_iv;
    }
}
