/*
 * Static helpers for the inspection screens: Bluetooth state and enable request, an SD card
 * warning, and whether an EditText's text can scroll vertically.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 检测模块的常用方法
 */
public class Utils {

    /**
     * 蓝牙是否已开启（没有蓝牙时为false）
     */
    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 请求用户开启蓝牙
     */
    public static void openBlueTooth(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Android only lets a non-Activity context start an activity in a new task, hence the
        // flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 检查SD卡：未挂载时提示，照片无法保存
     */
    public static void checkSDCardStatus(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(context, "SD卡不可用，照片无法保存", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 文本框内容是否可以竖直滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // The text's height less the box's inner height is how far it can scroll.
        int scrollRange = editText.getLayout() == null ? 0 : editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // Once scrolled, it is true. At 0 it needs a range above 1, so text shorter than the box
        // (negative range) gives false.
        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }
}
