/*
 * Tip dialog built from a fixed layout; its title, numbered message rows and confirm button
 * listener are filled in through setters.
 */
package com.velvimex.cypcloudcheck.basecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

import java.util.List;

/**
 * 提示对话框: 标题、逐条的提示 (如加急规则) 和确定按钮
 */
public class CheckTipDialog extends Dialog {

    /**
     * Looked up once in the constructor; the setters assume the layout contains all three views.
     */
    private final TextView titleTv;
    private final LinearLayout msgLl;
    private final TextView positiveTv;

    public CheckTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.check_dialog_tip);
        titleTv = (TextView) findViewById(R.id.check_dialog_tip_title_tv);
        msgLl = (LinearLayout) findViewById(R.id.check_dialog_tip_msg_ll);
        positiveTv = (TextView) findViewById(R.id.check_dialog_tip_positive_tv);
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); a
     * CharSequence argument would set the window title instead of this text view.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 每条提示一行, 前面加序号, 如 "1. ..."
     */
    public void setMsg(List<String> msgList) {
        // Old rows are removed first, so a new call replaces the list; null leaves it empty.
        msgLl.removeAllViews();
        if (msgList == null) {
            return;
        }
        for (int i = 0; i < msgList.size(); i++) {
            TextView textView = new TextView(getContext());
            // Numbering starts at 1: ["fee", "time"] becomes rows "1. fee" and "2. time".
            textView.setText((i + 1) + ". " + msgList.get(i));
            textView.setTextSize(14);
            // Padding is in pixels, while text size 14 is in sp.
            textView.setPadding(0, 6, 0, 6);
            msgLl.addView(textView);
        }
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        // Replaces any earlier listener. Nothing here dismisses the dialog, so the listener must
        // call dismiss if it should close.
        positiveTv.setOnClickListener(listener);
    }
}
