/*
 * Builds a reusable prompt dialog. The setters only store the title, content and button settings
 * in fields, and nothing changes on screen until build() copies them into the views looked up once
 * in the constructor. Each build() wraps the stored listeners in ButtonClick, which closes the
 * dialog before passing the click on, so callers never dismiss it themselves.
 */
package com.velvimex.valuation.basecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvimex.valuation.R;

/**
 * 通用提示对话框: 标题 (可无)、内容和一个或两个按钮。
 * 用法: setTitle/setContent/setButton 之后 build().show(); 同一个对话框可重新设置后再次 build().show()。
 * 点击任一按钮先关闭对话框, 再调用该按钮的监听 (可为 null)。
 */
public class CommonSimpleDialog extends Dialog {

    /**
     * Settings kept between the setters and build(). They persist across builds, so a value that
     * is not set again keeps its previous setting.
     */
    private String title;
    private String content;
    private boolean isTwoButton;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    /**
     * Views looked up once from common_simple_dialog; build() only changes their text, visibility
     * and listeners.
     */
    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView leftTv;
    private final TextView rightTv;
    private final View lineView;

    public CommonSimpleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_simple_dialog);
        titleTv = (TextView) findViewById(R.id.common_simple_dialog_title_tv);
        contentTv = (TextView) findViewById(R.id.common_simple_dialog_content_tv);
        leftTv = (TextView) findViewById(R.id.common_simple_dialog_left_tv);
        rightTv = (TextView) findViewById(R.id.common_simple_dialog_right_tv);
        lineView = findViewById(R.id.common_simple_dialog_line);
        setCanceledOnTouchOutside(false);
    }

    public CommonSimpleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonSimpleDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * @param isTwoButton true 显示左右两个按钮; false 只显示右边的按钮, 左边的文字和监听不用
     */
    public CommonSimpleDialog setButton(boolean isTwoButton, String leftText, String rightText,
                                        View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this.isTwoButton = isTwoButton;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        return this;
    }

    /**
     * 按设置的内容生成界面
     */
    public CommonSimpleDialog build() {
        // Visibility is set in both branches because the same dialog can be rebuilt: a title
        // cleared before a later build must hide the view an earlier build showed.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        contentTv.setText(content);
        // In one-button mode the left button and the divider are both hidden, and the left text
        // and listener are ignored; a left handler from an earlier build stays attached but cannot
        // be pressed while hidden.
        if (isTwoButton) {
            leftTv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            leftTv.setText(leftText);
            leftTv.setOnClickListener(new ButtonClick(leftListener));
        } else {
            leftTv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // The right button gets its text and listener in both modes.
        rightTv.setText(rightText);
        rightTv.setOnClickListener(new ButtonClick(rightListener));
        return this;
    }

    /**
     * Wraps a caller listener so each button press first calls dismiss() and then the caller's
     * onClick with the same view; a null listener just closes the dialog.
     */
    private class ButtonClick implements View.OnClickListener {
        private final View.OnClickListener listener;

        ButtonClick(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
