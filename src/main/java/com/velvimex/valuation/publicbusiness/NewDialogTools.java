/*
 * Shows a dialog with a title bar, a message and two text buttons, built from new_dialog_tools
 * under the newDialogTools style. Setters return this so calls can be chained before show. By
 * default both buttons use this dialog as their click listener, which only dismisses it.
 * setLeftClick and setRightClick replace that listener, so a custom listener must dismiss the
 * dialog itself if needed. The show* helpers fill in preset strings and orange colors, then
 * display the dialog.
 */
package com.velvimex.valuation.publicbusiness;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.valuation.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description:根据设计稿改版的dialog
 */
@NBSInstrumented
public class NewDialogTools extends Dialog implements View.OnClickListener{
    /**
     * Kept for string and color resource lookups in the setters and show helpers.
     */
    private Context context;

    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_left;
    private TextView tv_right;
    private LinearLayout new_ll_title;
    private View new_xian_shu;
    
    public NewDialogTools(Context context) {
        super(context, R.style.newDialogTools);
        this.context = context;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.new_dialog_tools, null);
        new_ll_title = (LinearLayout) v.findViewById(R.id.new_ll_title);
        // This call works only because new_ll_title is assigned on the line above; moving it
        // earlier would throw NullPointerException.
        setTitleVisibility(View.VISIBLE);
        tv_title = (TextView) v.findViewById(R.id.new_tv_title);
        tv_message = (TextView) v.findViewById(R.id.new_tv_message);
        tv_left = (TextView) v.findViewById(R.id.new_tv_left);
        new_xian_shu = (View)v.findViewById(R.id.new_xian_shu);
        tv_right = (TextView) v.findViewById(R.id.new_tv_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        setContentView(v);
        // By default, touches outside do not cancel the dialog; each show* helper turns outside
        // cancel on.
        setCanceledOnTouchOutside(false);
    }

    public NewDialogTools setTitleStr(String str){
        tv_title.setText(str);
        return this;
    }

    public NewDialogTools setTitleStrColor(int color){
        tv_title.setTextColor(color);
        return this;
    }

    /**
     * Resolves the resource id through context, then sets the text the same way the String
     * overload does.
     */
    public NewDialogTools setTitleStr(int strId){
        String str = context.getString(strId);
        tv_title.setText(str);
        return this;
    }

    public NewDialogTools setMsg(String str){
        tv_message.setText(str);
        return this;
    }

    public NewDialogTools setLeftStr(String str){
        tv_left.setText(str);
        return this;
    }

    public NewDialogTools setLeftStr(int strId){
        String str = context.getString(strId);
        tv_left.setText(str);
        return this;
    }

    public NewDialogTools setLeftStrColor(int color){
        tv_left.setTextColor(color);
        return this;
    }

    public NewDialogTools setRightStr(String str){
        tv_right.setText(str);
        return this;
    }

    public NewDialogTools setRightStr(int strId){
        String str = context.getString(strId);
        tv_right.setText(str);
        return this;
    }

    public NewDialogTools setRightStrColor(int color){
        tv_right.setTextColor(color);
        return this;
    }

    /**
     * 弹出框左边按钮的点击事件
     */
    public NewDialogTools setLeftClick(View.OnClickListener click){
        // This replaces the default dismiss-on-click listener, so the dialog stays open after a
        // left tap unless the listener closes it.
        tv_left.setOnClickListener(click);
        return this;
    }
    /**
     * 弹出框右边按钮的点击事件
     */
    public NewDialogTools setRightClick(View.OnClickListener click){
        tv_right.setOnClickListener(click);
        return this;
    }

    /**
     * This is the shared default for both buttons until setLeftClick or setRightClick overrides
     * one of them.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole title bar, not just the
     * title text.
     */
    public NewDialogTools setTitleVisibility(int visibility){
        new_ll_title.setVisibility(visibility);
        return this;
    }

    /**
     * 查单Dialog
     * @param state 提示状态，0、1、2 分别显示不同的提示文案和按钮文字
     */
    public void showQeryDialog(int state){
        setCanceledOnTouchOutside(true);
        setTitleStr(R.string.reminder);
        // Only 0, 1 and 2 are handled. For example, state 1 shows maintenance_prompt2 with "query
        // again" on the left and "view now" on the right. Any other value leaves the previous
        // message and button texts as they were.
        switch (state){
            case 0:
                setMsg(context.getString(R.string.maintenance_prompt1));
                setLeftStr(R.string.see_new);
                setRightStr(R.string.see_old);
                break;
            case 1:
                setMsg(context.getString(R.string.maintenance_prompt2));
                setLeftStr(R.string.query_again);
                setRightStr(R.string.immediately_view);
                break;
            case 2:
                setMsg(context.getString(R.string.maintenance_prompt3));
                setLeftStr(R.string.query_again);
                setRightStr(R.string.immediately_view);
                break;

        }
        // The title and left button become orange; the right button keeps the color from the
        // layout.
        setTitleStrColor(context.getResources().getColor(R.color.orange_ff6600));
        setLeftStrColor(context.getResources().getColor(R.color.orange_ff6600));
        show();
    }

    /**
     * 隐藏左侧按钮
     */
    private void setLeftHide(){
        // The divider new_xian_shu is hidden along with the button, so the right button stands
        // alone. Nothing on this instance shows either view again.
        tv_left.setVisibility(View.GONE);
        new_xian_shu.setVisibility(View.GONE);
    }

    /**
     * 扫描二维码Dialog
     */
    public void showScanningDialog(String responseMsg){
        setCanceledOnTouchOutside(true);
        setTitleStr(R.string.reminder);
        setMsg(responseMsg);
        setLeftHide();
        setRightStr(R.string.iknow);
        setTitleStrColor(context.getResources().getColor(R.color.orange_ff6600));
        setLeftStrColor(context.getResources().getColor(R.color.orange_ff6600));
        show();
    }

    /**
     * 查单Dialog
     */
    public void showQeryDialog(String responseMsg){
        // Same as the state-based variant, but the message comes from the caller and the button
        // texts are always "query again" and "view now".
        setCanceledOnTouchOutside(true);
        setTitleStr(R.string.reminder);
        setMsg(responseMsg);
        setLeftStr(R.string.query_again);
        setRightStr(R.string.immediately_view);
        setTitleStrColor(context.getResources().getColor(R.color.orange_ff6600));
        setLeftStrColor(context.getResources().getColor(R.color.orange_ff6600));
        show();
    }

}
