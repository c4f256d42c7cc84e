/*
 * Shows a popup window that lists credit products from a finance data list. The constructor runs
 * init first, which inflates the layout, looks up the title, "add" text, list and close button,
 * and configures the window, so the later calls that retitle the popup and hide the "add" entry
 * have views to act on. The list is stored next, and only then is the adapter built from it. The
 * popup closes on the close button or on a touch released above the pop_layout area.
 */
package com.velvimex.valuation.mycyp.view.dialog;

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
import com.velvimex.valuation.mycyp.adapters.SelectCreditProductAdapter;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * Description:支付页面自定义选择银行
 */
public class SelectCreditProductPopupWindow extends PopupWindow {

    private View mMenuView;
    private Button btn_close;
    public TextView tv_add, cashier_pop_title_tv;
    public ListView lv_bank;
    private Context context;
    public SelectCreditProductAdapter mSelectCreditAdapter;
    private List<CashiesDataBean.FinanceDataBean> mFinanceListData;

    public SelectCreditProductPopupWindow(Activity context, List<CashiesDataBean.FinanceDataBean> financeListData, final int type) {
        super(context);
        this.context = context;
        init();
        // The title comes from the cashier_credit_pop string resource; the shared layout's own
        // title text is replaced here.
        cashier_pop_title_tv.setText(context.getString(R.string.cashier_credit_pop));
        // GONE removes the "use new bank" entry from the layout entirely, so it takes up no space
        // in this credit-product variant.
        tv_add.setVisibility(View.GONE);
        mFinanceListData = financeListData;
        // This must follow the assignment on the line above, because setFinanceListViewData reads
        // mFinanceListData.
        setFinanceListViewData();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.cashier_select_bank, null);

        cashier_pop_title_tv = (TextView) mMenuView.findViewById(R.id.cashier_pop_title_tv);

        tv_add = (TextView) mMenuView.findViewById(R.id.cashier_use_new_bank_tv);

        lv_bank = (ListView) mMenuView.findViewById(R.id.cashier_bank_lv);

        btn_close = (Button) mMenuView.findViewById(R.id.cashier_close_btn);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // ARGB 0xb0000000 is black with alpha 0xb0 (176 of 255), so the window background is a
        // partly see-through dark fill.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // 点击弹出布局上方区域时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Both values are relative to mMenuView. If pop_layout starts 300px down and a tap
                // is released at y = 120, then 120 < 300 and the popup is dismissed. A release at
                // y = 400 lands inside the content and leaves it open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch event on mMenuView, including the down and
                // move events that never lead to a dismiss.
                return true;
            }
        });

    }

    /**
     * 更新跟创企业数据
     */
    private void setFinanceListViewData() {
        // A null or empty list sets no adapter, so the ListView stays blank and
        // mSelectCreditAdapter stays null.
        if (mFinanceListData != null && mFinanceListData.size() > 0) {

            mSelectCreditAdapter = new SelectCreditProductAdapter(context, mFinanceListData);

            lv_bank.setAdapter(mSelectCreditAdapter);
        }
    }
}
