/*
 * Shows an alert saying a payment app is missing. For "alipay" it offers an install button that
 * opens a web page; any other type gets only an acknowledgement button.
 */
package com.velvimex.valuation.basecomponents.utils.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 支付客户端未安装的提示
 */
public class PayDialogUtils {

    /**
     * @param type "alipay": 未安装支付宝, 可去下载; "weixin": 未安装微信
     */
    public static void showDialog(final Context context, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The constant comes first in equals, so a null type falls to the else branch.
        if ("alipay".equals(type)) {
            builder.setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_VIEW on an https URI hands off to whatever app handles web
                            // links, so the context must be able to start activities.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com")));
                        }
                    })
                    .setNegativeButton("取消", null);
        } else {
            builder.setMessage("未检测到微信客户端，请安装后重试。")
                    .setPositiveButton("确定", null);
        }
        builder.show();
    }
}
