/*
 * Lists the finance products offered at checkout, one row each with the product text, the usable
 * credit and a tick. All products start unchecked. The page sets an entry true in checkedMap and
 * refreshes the list, and getView reads that map.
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

import java.util.HashMap;
import java.util.List;

/**
 * 收银台选择金融产品: 产品说明和可贷款额度, 选中的一项打勾 (checkedMap 由页面维护)
 */
public class SelectCreditProductAdapter extends BaseAdapter {
    private final Context ctx;
    private final List<CashiesDataBean.FinanceDataBean> financeList;
    /**
     * 位置 -> 是否选中
     */
    public HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    public SelectCreditProductAdapter(Context ctx, List<CashiesDataBean.FinanceDataBean> financeList) {
        this.ctx = ctx;
        this.financeList = financeList;
        // Seeds false for each position, e.g. two products give {0: false, 1: false}.
        for (int i = 0; i < financeList.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return financeList.size();
    }

    @Override
    public Object getItem(int position) {
        return financeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Reuses the bank row layout: the name view holds the product text, the detail view
            // holds the credit line, and the logo view is left as the layout sets it.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.cashier_select_bank_item, null);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.select_item_name_tv);
            holder.detail_tv = (TextView) convertView.findViewById(R.id.select_item_detail_tv);
            holder.check_iv = (ImageView) convertView.findViewById(R.id.select_item_check_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CashiesDataBean.FinanceDataBean finance = financeList.get(position);
        holder.name_tv.setText(finance.getShowContent());
        // usableLimit is an int grouped by the default locale, e.g. 300000 becomes 可贷款额度300,000元.
        holder.detail_tv.setText("可贷款额度" + String.format("%,d", finance.getUsableLimit()) + "元");
        // A position missing from the map counts as unchecked.
        Boolean checked = checkedMap.get(position);
        holder.check_iv.setVisibility(checked != null && checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView name_tv;
        TextView detail_tv;
        ImageView check_iv;
    }
}
