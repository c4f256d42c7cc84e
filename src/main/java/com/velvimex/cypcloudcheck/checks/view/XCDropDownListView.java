/*
 * A compact drop-down selector: the box shows one chosen string, a click toggles a PopupWindow
 * list anchored below it, and picking a row updates the text, closes the popup and reports content
 * and index through IDropDownList. The chosen index lives in a static field shared by every
 * instance, so setSelectPosition can run before setItemsData, which then shows that entry if it is
 * in range. The arrow flips to ▲ on open and back to ▼ from the dismiss listener, so it also
 * resets when an outside touch closes the popup.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 下拉选择框：显示当前选中项，点击后在下方弹出列表，选中一项后更新文字并通知 IDropDownList。
 * The selected position is shared (static), so it can be set before the items are given; a
 * disabled box does not open.
 */
public class XCDropDownListView extends LinearLayout {

    public interface IDropDownList {
        void getDropDownListSelectData(String content, int position);
    }

    /**
     * Static, so it is shared by all drop-down boxes in the process; a pick in one box changes the
     * index that the others and getSelectPosition see.
     */
    private static int selectPosition = 0;

    private final TextView dropDownListtextTv;
    private final TextView arrowTv;
    private ArrayList<String> dataList = new ArrayList<>();
    private IDropDownList dropDownListInterface;
    private PopupWindow popupWindow;

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the row by hand: the weight-1 text view takes the remaining width and stays on one
     * line, and the arrow keeps its own width at the right end.
     */
    public XCDropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // On a screen of density 2.0, dp(8) gives 16 px of padding on each side.
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);
        dropDownListtextTv = new TextView(context);
        dropDownListtextTv.setTextColor(Color.parseColor("#333333"));
        dropDownListtextTv.setSingleLine();
        addView(dropDownListtextTv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        arrowTv = new TextView(context);
        arrowTv.setText("▼");
        arrowTv.setTextColor(Color.parseColor("#999999"));
        addView(arrowTv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on the box closes an open popup instead of opening another one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopWindow();
                }
            }
        });
    }

    public static void setSelectPosition(int position) {
        selectPosition = position;
    }

    public static int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 设置列表数据，框内显示当前选中项
     */
    public void setItemsData(ArrayList<String> list) {
        dataList = list;
        // An out-of-range index, which includes any index on an empty list, leaves the previous
        // text unchanged.
        if (selectPosition >= 0 && selectPosition < dataList.size()) {
            dropDownListtextTv.setText(dataList.get(selectPosition));
        }
    }

    public void setDropDownListInterface(IDropDownList dropDownListInterface) {
        this.dropDownListInterface = dropDownListInterface;
    }

    public TextView getDropDownListtextTv() {
        return dropDownListtextTv;
    }

    /**
     * A new ListView and PopupWindow are built on each open, so a list given by setItemsData shows
     * at the next open; the popup is as wide as this box and focusable, and a touch outside closes
     * it.
     */
    private void showPopWindow() {
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, dataList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before the callback, so a listener that calls
                // getSelectPosition already sees the new value.
                selectPosition = position;
                String content = dataList.get(position);
                dropDownListtextTv.setText(content);
                popupWindow.dismiss();
                if (dropDownListInterface != null) {
                    dropDownListInterface.getDropDownListSelectData(content, position);
                }
            }
        });
        popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowTv.setText("▼");
            }
        });
        arrowTv.setText("▲");
        popupWindow.showAsDropDown(this);
    }

    /**
     * Converts density-independent pixels to pixels, dropping any fraction when cast to int.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
