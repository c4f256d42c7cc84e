/*
 * Lists the banks that can be bound, one row each with logo, name, limit text and a tick. Every
 * position starts unchecked. The page flips entries in checkedMap and refreshes the list, and
 * getView just reads the map. Each row takes its data from the item's PayOrg, which must be
 * non-null.
 */
package com.velvimex.valuation.mycyp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.valuation.R;
import com.velvimex.valuation.mycyp.bean.SupportBankBean;

import java.util.HashMap;
import java.util.List;

/**
 * 绑卡时选择开户银行: 银行图标、名称和限额说明, 选中的一项打勾 (checkedMap 由页面维护)
 */
public class SelectBankTypeAdapter extends BaseAdapter {
    private final Context ctx;
    private final List<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean> bankList;
    /**
     * 位置 -> 是否选中
     */
    public HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    public SelectBankTypeAdapter(Context ctx, List<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean> bankList) {
        this.ctx = ctx;
        this.bankList = bankList;
        // E.g. four banks give {0: false, 1: false, 2: false, 3: false}, so nothing is ticked
        // until the page picks one.
        for (int i = 0; i < bankList.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cashier_select_bank_item, null);
            holder = new ViewHolder();
            holder.logo_iv = (ImageView) convertView.findViewById(R.id.select_item_logo_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.select_item_name_tv);
            holder.detail_tv = (TextView) convertView.findViewById(R.id.select_item_detail_tv);
            holder.check_iv = (ImageView) convertView.findViewById(R.id.select_item_check_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean.PayOrgBean payOrg = bankList.get(position).getPayOrg();
        // Made visible on every bind; the card and finance adapters share this row layout but
        // never touch the logo view.
        holder.logo_iv.setVisibility(View.VISIBLE);
        // The logo URL is loaded through the app's image helper on every bind, so a recycled row
        // gets the new bank's logo.
        ImageHelper.getInstance().load(payOrg.getPayOrgLogo(), holder.logo_iv, 0);
        holder.name_tv.setText(payOrg.getPayOrgName());
        // The limit text is shown exactly as sent, unlike the card adapter, which parses and
        // formats its numbers.
        holder.detail_tv.setText(payOrg.getCardLimit());
        // A position missing from the map counts as unchecked.
        Boolean checked = checkedMap.get(position);
        holder.check_iv.setVisibility(checked != null && checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        ImageView logo_iv;
        TextView name_tv;
        TextView detail_tv;
        ImageView check_iv;
    }
}
