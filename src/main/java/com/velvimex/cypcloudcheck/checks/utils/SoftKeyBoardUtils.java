/*
 * Keyboard height is measured on the root view: on each global layout, the part of the root below
 * the window's visible frame counts as keyboard. Only changes in that height are stored and
 * reported to the callback. build() registers the listener using whatever was bound before it, so
 * the bind calls must come first. The callback may be set at any time; changes seen before it is
 * set are stored but not reported.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Watches the soft keyboard of an activity: each time its height changes the callback is told, and
 * getSoftKeyBoardHeight() gives the height (0 when it is closed). Built as
 * SoftKeyBoardUtils.with(activity).bindToContent(view).bindToEditText(editText).build().
 */
public class SoftKeyBoardUtils {

    public interface SoftKeyBoardCallBack {
        void getSoftKeyBoardCallBack();
    }

    private Activity mActivity;
    private View mContentView;
    private EditText mEditText;
    private SoftKeyBoardCallBack mSoftKeyBoardCallBack;
    private int mSoftKeyBoardHeight = 0;

    private SoftKeyBoardUtils() {
    }

    public static SoftKeyBoardUtils with(Activity activity) {
        SoftKeyBoardUtils softKeyBoardUtils = new SoftKeyBoardUtils();
        softKeyBoardUtils.mActivity = activity;
        return softKeyBoardUtils;
    }

    /**
     * 绑定内容view：键盘高度按它所在窗口的可见区域计算
     */
    public SoftKeyBoardUtils bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * 绑定输入框：showSoftKeyBoard 的输入目标；没有绑定内容view时按它所在窗口计算键盘高度
     */
    public SoftKeyBoardUtils bindToEditText(EditText editText) {
        mEditText = editText;
        return this;
    }

    public SoftKeyBoardUtils build() {
        // The content view wins over the edit text; with neither bound, the activity's decor view
        // is measured.
        View bound = mContentView != null ? mContentView : mEditText;
        final View root = bound != null ? bound.getRootView() : mActivity.getWindow().getDecorView();
        // Global layout fires on every layout pass; comparing with the stored height keeps repeat
        // passes from calling back.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getKeyBoardHeight(root);
                if (height != mSoftKeyBoardHeight) {
                    mSoftKeyBoardHeight = height;
                    if (mSoftKeyBoardCallBack != null) {
                        // The callback carries no value; receivers read getSoftKeyBoardHeight()
                        // instead.
                        mSoftKeyBoardCallBack.getSoftKeyBoardCallBack();
                    }
                }
            }
        });
        return this;
    }

    public void setSoftKeyBoardCallBack(SoftKeyBoardCallBack softKeyBoardCallBack) {
        mSoftKeyBoardCallBack = softKeyBoardCallBack;
    }

    /**
     * 弹出软键盘，输入到绑定的输入框
     */
    public void showSoftKeyBoard() {
        // Requires bindToEditText first, since mEditText is used without a null check.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, 0);
        }
    }

    public int getSoftKeyBoardHeight() {
        return mSoftKeyBoardHeight;
    }

    /**
     * The part of the window below its visible area is what the keyboard covers.
     */
    private int getKeyBoardHeight(View root) {
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // Example: a root 2000 px high with a visible frame ending at 1200 gives 800. A frame
        // reaching past the root's height gives a negative value, clamped to 0.
        int height = root.getHeight() - rect.bottom;
        return height > 0 ? height : 0;
    }
}
