/*
 * Stateless helpers: conversions between dp and pixels by display density, the screen size in
 * pixels, and a TextView's unconstrained measured width.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 屏幕尺寸与单位换算
 */
public class DeviceUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds halves up: 10.3 dp at density 3 gives 30.9 + 0.5, so
        // 31.
        return (int) (dp * density + 0.5f);
    }

    /**
     * dp 转 px, 同 dp2px
     */
    public static int dpTopx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * px 转 dp
     */
    public static int pxTodp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 45 px at density 2 gives 22.5 + 0.5, so 23.
        return (int) (px / density + 0.5f);
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度 (px)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 文字控件按内容测量出的宽度 (px, 含内边距)
     */
    public static int measureTextViewWidth(TextView textView) {
        // UNSPECIFIED lets the view report its natural width; the measure call replaces its
        // measured size until the next layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        return textView.getMeasuredWidth();
    }
}
