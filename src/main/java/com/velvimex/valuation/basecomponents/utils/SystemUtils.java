/*
 * Static helpers that convert dp to pixels and hide the soft keyboard.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * dp 转 px
     */
    public static int dip2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding as DeviceUtils.dp2px but accepts fractional dp: 1.5 dp at density 3 is 4.5
        // + 0.5, giving 5 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 隐藏软键盘
     */
    public static void hidesoftkey(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view supplies the window token; flags 0 adds no extra hide conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
