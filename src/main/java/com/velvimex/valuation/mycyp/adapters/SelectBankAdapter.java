/*
 * Shows the user's bound cards at checkout, one row each with bank name, masked number, limits and
 * a tick. Selection lives in checkedMap, keyed by position and seeded in the constructor. getView
 * only reads the map, so the page must call notifyDataSetChanged after changing it.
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
 * 收银台选择已绑定的银行卡: 银行、卡号后四位和限额, 选中的一张打勾 (默认第一张, checkedMap 由页面维护)
 */
public class SelectBankAdapter extends BaseAdapter {
    private final Context ctx;
    private final List<CashiesDataBean.CardListBean> cardList;
    /**
     * 位置 -> 是否选中
     */
    public HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    public SelectBankAdapter(Context ctx, List<CashiesDataBean.CardListBean> cardList) {
        this.ctx = ctx;
        this.cardList = cardList;
        // E.g. three cards give {0: true, 1: false, 2: false}; an empty list leaves the map empty
        // and nothing ticked.
        for (int i = 0; i < cardList.size(); i++) {
            checkedMap.put(i, i == 0);
        }
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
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
            holder.name_tv = (TextView) convertView.findViewById(R.id.select_item_name_tv);
            holder.detail_tv = (TextView) convertView.findViewById(R.id.select_item_detail_tv);
            holder.check_iv = (ImageView) convertView.findViewById(R.id.select_item_check_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CashiesDataBean.CardListBean card = cardList.get(position);
        String cardNo = card.getCardNo();
        // Numbers longer than four characters show only the last four, e.g. 12345678 becomes
        // (5678); shorter ones show whole. A null cardNo throws.
        holder.name_tv.setText(card.getPayOrgName() + " 储蓄卡 (" + (cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo) + ")");
        // Limits arrive as decimal strings and are parsed, truncated toward zero and grouped, e.g.
        // "50000.00" becomes 50,000; a null or non-numeric string throws.
        holder.detail_tv.setText("单笔限额" + String.format("%,d", (int) Double.parseDouble(card.getSingleLimit())) + "元，当日限额"
                + String.format("%,d", (int) Double.parseDouble(card.getDayLimit())) + "元");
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
