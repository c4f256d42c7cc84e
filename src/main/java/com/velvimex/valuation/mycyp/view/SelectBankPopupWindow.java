/*
 * Popup listing the bound bank cards for payment, filling the screen width and sized to its
 * content. The constructor calls init to inflate cashier_select_bank, find its views and wire up
 * closing. It then sets the title, shows the new-card row and fills the list. tv_add, lv_bank and
 * mAdapter are public so the page can add its own click handling.
 */
package com.velvimex.valuation.mycyp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.mycyp.adapters.SelectBankAdapter;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * Description:支付页面自定义选择银行
 */
public class SelectBankPopupWindow extends PopupWindow {

    private View mMenuView;
    private Button btn_close;
    public TextView tv_add, cashier_pop_title_tv;
    public ListView lv_bank;
    private Context context;
    public SelectBankAdapter mAdapter;
    private List<CashiesDataBean.CardListBean> mCardListData;

    /**
     * 已绑定的银行卡列表, 下方是"使用新卡付款" (由页面设置点击)
     */
    public SelectBankPopupWindow(Activity context, List<CashiesDataBean.CardListBean> cardListData) {
        super(context);
        this.context = context;
        // init must run first, because it assigns the views the next lines use.
        init();
        cashier_pop_title_tv.setText(context.getString(R.string.cashier_bank_pop));
        tv_add.setVisibility(View.VISIBLE);
        mCardListData = cardListData;
        setBankListViewData();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, so the root's layout params are dropped; the width and height set on
        // the popup below are used instead.
        mMenuView = inflater.inflate(R.layout.cashier_select_bank, null);

        cashier_pop_title_tv = (TextView) mMenuView.findViewById(R.id.cashier_pop_title_tv);

        tv_add = (TextView) mMenuView.findViewById(R.id.cashier_use_new_bank_tv);

        lv_bank = (ListView) mMenuView.findViewById(R.id.cashier_bank_lv);

        btn_close = (Button) mMenuView.findViewById(R.id.cashier_close_btn);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler and stay paired around dismiss.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
		/* 设置弹出窗体的宽 */
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		/* 设置弹出窗体的高 */
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // ARGB colour: alpha 0xb0 (176 of 255) over black, dimming what lies behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // 点击弹出布局上方区域时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top of pop_layout closes the popup. For example, with the
                // top at 400 px, a release at y 250 closes it and one at 500 does not. Every touch
                // is consumed.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * 更新银行卡数据
     */
    private void setBankListViewData() {
        // With a null or empty list no adapter is set, so mAdapter stays null and the list shows
        // nothing.
        if (mCardListData != null && mCardListData.size() > 0) {

            mAdapter = new SelectBankAdapter(context, mCardListData);

            lv_bank.setAdapter(mAdapter);
        }
    }
}
