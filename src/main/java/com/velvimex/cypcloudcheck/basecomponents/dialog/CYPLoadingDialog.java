/*
 * Loading dialog with a title-less window and a message line that is hidden when the message is
 * null or empty.
 */
package com.velvimex.cypcloudcheck.basecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

/**
 * 加载中对话框: 转圈和提示文字
 */
public class CYPLoadingDialog extends Dialog {

    public CYPLoadingDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, since the platform throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_cyp_loading_dialog);
        TextView messageTv = (TextView) findViewById(R.id.check_cyp_loading_dialog_message_tv);
        if (TextUtils.isEmpty(message)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setText(message);
        }
        // Outside touches do not dismiss it, but the back key still does, since cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
    }
}
