/*
 * Draws the paint-film body diagram: the layout's children are round numbered TextViews, one per
 * measured point, placed by margins on a RelativeLayout. addFilmItem rebuilds them all from the
 * bean list each time it is called. Coordinates in the bean are fractions scaled by the width and
 * height the caller passes, and colours come from the point's colour string with a grey fallback.
 * Touch handling depends on the marking switch and the listener: while marking is off and a
 * listener is set, every touch is consumed and each finger lift calls the listener.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionInfoBean;

import java.util.List;

/**
 * 漆膜检测车身图：背景是车身图片，addFilmItem 把每个漆膜点画成一个带编号的小圆点，
 * 颜色为该点的漆膜颜色值（未检测为灰色）。
 * A point's axisX and axisY are fractions of the picture's width and height. While marking is
 * switched off (setSignSwitch(false)), a tap on the picture tells the onNoCarTypeSelecterListener.
 */
public class FilmTagLayout extends RelativeLayout {

    /**
     * Called once per finger lift on the layout while marking is off.
     */
    public interface onNoCarTypeSelecterListener {
        void onNoCarTypeSelected();
    }

    /**
     * Diameter of each point, converted to pixels in addFilmItem.
     */
    private static final int POINT_SIZE_DP = 20;

    /**
     * Only stored here by setFilmType; no code shown reads it.
     */
    private String mFilmType;
    /**
     * 标记功能开关
     */
    private boolean isOpenSign = false;
    private onNoCarTypeSelecterListener mCarTypeSelecterListener;

    public FilmTagLayout(Context context) {
        super(context);
    }

    public FilmTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilmTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 漆膜检测类型（页面入参 filmType）
     */
    public void setFilmType(String filmType) {
        mFilmType = filmType;
    }

    public void setSignSwitch(boolean isOpenSign) {
        this.isOpenSign = isOpenSign;
    }

    public void setCarTypeSelecterListener(onNoCarTypeSelecterListener listener) {
        mCarTypeSelecterListener = listener;
    }

    /**
     * 画出漆膜点：先清掉旧点，再按 width x height 的车身图摆放每个点
     */
    public void addFilmItem(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans,
                            int width, int height) {
        // Clearing first keeps repeated calls from stacking old points under new ones; a null list
        // just leaves the layout empty.
        removeAllViews();
        if (itemsBeans == null) {
            return;
        }
        // Example: 20 dp at a density of 3 gives 60 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, POINT_SIZE_DP,
                getResources().getDisplayMetrics());
        for (FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean item : itemsBeans) {
            float axisX = parseAxis(item.getAxisX());
            float axisY = parseAxis(item.getAxisY());
            TextView point = new TextView(getContext());
            point.setGravity(Gravity.CENTER);
            point.setTextColor(Color.WHITE);
            point.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            Object pointNumber = item.getPointNumber();
            // The point number may be a number or text in the bean, so it is shown through
            // String.valueOf.
            point.setText(pointNumber == null ? "" : String.valueOf(pointNumber));
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(pointColour(item.getPointColourValue()));
            point.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            // The point's centre sits on its axis position.
            params.leftMargin = (int) (axisX * width) - size / 2;
            params.topMargin = (int) (axisY * height) - size / 2;
            addView(point, params);
        }
    }

    /**
     * The axis as the bean holds it (a number or its text); a missing or unreadable one is 0.
     */
    private static float parseAxis(Object axis) {
        if (axis == null) {
            return 0f;
        }
        try {
            // String.valueOf lets both a Number and a String from the bean be parsed the same way.
            return Float.parseFloat(String.valueOf(axis));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static int pointColour(String colourValue) {
        if (!TextUtils.isEmpty(colourValue)) {
            try {
                // Color.parseColor throws on an unknown format. The failure is logged and the
                // point falls through to the grey used for points with no value.
                return Color.parseColor(colourValue);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Color.parseColor("#999999");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isOpenSign && mCarTypeSelecterListener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCarTypeSelecterListener.onNoCarTypeSelected();
            }
            // Returning true for the down event is what lets the later up event arrive here.
            return true;
        }
        // With marking on, or no listener set, RelativeLayout's normal touch handling applies.
        return super.onTouchEvent(event);
    }
}
