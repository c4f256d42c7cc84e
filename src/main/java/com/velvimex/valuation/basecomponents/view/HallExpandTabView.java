/*
 * Horizontal bar of equal-width toggle tabs, each paired with a panel shown in a PopupWindow below
 * the bar. setValue builds the tabs and panels, which share indexes with selectPosition. Clicking
 * a tab opens its panel, or closes it if it is already open, and onPressBack lets the host close
 * the panel on Back. The field holds one popup at a time.
 */
package com.velvimex.valuation.basecomponents.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选标签栏: 一排标签, 点击标签在标签栏下方展开对应的筛选面板, 再点一次或点其它标签收起。
 */
public class HallExpandTabView extends LinearLayout {

    private final List<ToggleButton> tabs = new ArrayList<>();
    private final List<View> panels = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Index of the last opened tab, -1 before any click; it is not reset when the popup closes.
     */
    private int selectPosition = -1;

    public HallExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HallExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置各标签的文字和展开的面板
     */
    public void setValue(List<String> titles, List<View> views) {
        removeAllViews();
        tabs.clear();
        panels.clear();
        // views needs at least as many entries as titles, or views.get throws.
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            ToggleButton tab = new ToggleButton(getContext());
            tab.setBackgroundColor(Color.WHITE);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(Color.parseColor("#555555"));
            tab.setGravity(Gravity.CENTER);
            setToggleText(tab, titles.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 splits the bar equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            tabs.add(tab);
            panels.add(views.get(i));
        }
    }

    /**
     * 修改某个标签的文字 (如选中筛选项后)
     */
    public void setTitle(String title, int position) {
        if (position >= 0 && position < tabs.size()) {
            setToggleText(tabs.get(position), title);
        }
    }

    public String getTitle(int position) {
        if (position >= 0 && position < tabs.size()) {
            // The on-text is read because setToggleText keeps the on, off and current text equal.
            return tabs.get(position).getTextOn().toString();
        }
        return "";
    }

    /**
     * 收起展开的面板; 有面板被收起时返回 true
     */
    public boolean onPressBack() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    private static void setToggleText(ToggleButton tab, String title) {
        tab.setTextOn(title);
        tab.setTextOff(title);
        tab.setText(title);
    }

    private void onTabClick(int position) {
        // Example: if tab 1 is open and clicked again, it closes and the method returns; if tab 2
        // is clicked instead, tab 1 closes and tab 2 opens.
        boolean wasOpen = popupWindow != null && popupWindow.isShowing();
        int lastPosition = selectPosition;
        // Dismissing first matters: the dismiss listener unchecks every tab, so the loop below
        // must run afterwards to check the new one.
        onPressBack();
        if (wasOpen && lastPosition == position) {
            return;
        }
        selectPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == position);
        }
        View panel = panels.get(position);
        // A View can have only one parent, and a panel shown before may still sit in an earlier
        // popup's container, so it is detached first to avoid an IllegalStateException.
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        // Returning true consumes the event so the popup stays open; this happens only for an
        // outside touch within the bar's height just above the popup, which leaves the decision to
        // the tab's click.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸落在标签栏上时交给标签处理, 不在此收起
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && event.getY() < 0 && event.getY() >= -HallExpandTabView.this.getHeight();
            }
        });
        // The popup is not focusable, so touches outside it still reach the tabs underneath.
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (ToggleButton tab : tabs) {
                    tab.setChecked(false);
                }
            }
        });
        // The popup is anchored to this view, so the panel appears right below the bar at full
        // width.
        popupWindow.showAsDropDown(this);
    }
}
