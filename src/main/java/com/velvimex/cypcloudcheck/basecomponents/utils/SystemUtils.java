/*
 * Helpers for views: dp-to-pixel conversion, hiding the keyboard, EditText input limits, and a
 * bottom date-picker popup that writes the chosen date into a TextView. Each input limit is an
 * InputFilter appended through addFilter. Limits from separate calls therefore stack on the same
 * field. The filters run in array order, and each one sees the text the earlier ones let through.
 * Some helpers are static and others need an instance.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 系统相关工具: 单位换算、软键盘、输入限制、日期选择弹窗
 */
public class SystemUtils {

    /**
     * 特殊字符: 汉字、字母、数字以外的字符
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5]");

    /**
     * dp 转 px
     */
    public static int dip2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28, not 27.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 隐藏软键盘
     */
    public static void hidesoftkey(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                // Returning null keeps the input unchanged; otherwise spaces are removed, so
                // pasting "AB C" inserts "ABC".
                return input.contains(" ") ? input.replace(" ", "") : null;
            }
        });
    }

    /**
     * 禁止输入特殊字符, 并限制最多 maxLength 个字符 (如车架号 17 位)
     */
    public static void setPointSpeChar(EditText editText, Context context, int maxLength) {
        // The special-character filter runs before the length filter, so only the characters that
        // survive count toward maxLength.
        addFilter(editText, new SpecialCharFilter());
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    /**
     * 限制最多输入 maxLength 个字符
     */
    public static void setEditviewlength(Context context, EditText editText, int maxLength) {
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    /**
     * 禁止输入特殊字符
     */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, new SpecialCharFilter());
    }

    /**
     * 数字输入限制: 整数部分最多 integerLength 位, 小数部分最多 decimalLength 位;
     * isPoint 为 false 时不能输入小数点
     */
    public void setPoint(EditText editText, final int integerLength, final int decimalLength, Context context, final boolean isPoint) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the whole text as it would be after the edit: the part before the cursor,
                // the new input, then the part after the replaced range. The full value is
                // checked, not just the keystroke. An empty result is let through so the field can
                // be cleared.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (result.length() == 0) {
                    return null;
                }
                String pattern = isPoint
                        ? "^\\d{0," + integerLength + "}(\\.\\d{0," + decimalLength + "})?$"
                        : "^\\d{0," + integerLength + "}$";
                // Returning "" drops the input. With 3 and 2, "12." and "12.5" pass, but typing 6
                // after "123.45" gives "123.456", which is rejected. A lone "." also passes
                // because both digit runs may be empty.
                return Pattern.matches(pattern, result) ? null : "";
            }
        });
    }

    /**
     * 底部弹出日期选择, 确定后把日期写入 textView: isShowDay 为 true 时为 yyyy-MM-dd, 否则为 yyyy-MM
     */
    public void showPopupWindowBottom(View parent, Activity activity, final TextView textView, final boolean isShowDay) {
        View view = LayoutInflater.from(activity).inflate(R.layout.check_popup_date_picker, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.check_popup_date_picker_dp);
        Calendar calendar = Calendar.getInstance();
        // Starts on today's date with no change listener; the picker is read only when the confirm
        // button is clicked.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (!isShowDay) {
            // The day spinner is looked up by the platform's "day" id. If the id or the view is
            // not found, the day stays visible, but the text still omits it.
            int dayId = activity.getResources().getIdentifier("day", "id", "android");
            View dayView = dayId == 0 ? null : datePicker.findViewById(dayId);
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
        view.findViewById(R.id.check_popup_date_picker_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.check_popup_date_picker_ensure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are 0-based, so a month value of 0 is written as "01".
                int month = datePicker.getMonth() + 1;
                if (isShowDay) {
                    textView.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d", datePicker.getYear(), month, datePicker.getDayOfMonth()));
                } else {
                    textView.setText(String.format(Locale.getDefault(), "%04d-%02d", datePicker.getYear(), month));
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 在控件已有的过滤器之后加上 filter, 已有的限制仍然生效
     */
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        // setFilters replaces the whole array, so the current one is copied one slot larger with
        // the new filter last.
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = filter;
        editText.setFilters(newFilters);
    }

    /**
     * 去掉输入中的特殊字符
     */
    private static class SpecialCharFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String input = source.subSequence(start, end).toString();
            String output = SPECIAL_CHAR.matcher(input).replaceAll("");
            // Null means the input is accepted unchanged; "AB-12 3" becomes "AB123".
            return output.equals(input) ? null : output;
        }
    }
}
