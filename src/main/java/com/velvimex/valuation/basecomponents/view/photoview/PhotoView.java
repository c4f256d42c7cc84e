/*
 * Image view that, once enable has been called, scales itself by pinch between 1x and 3x, while
 * single-finger taps still reach ImageView's own click handling. The scale and the scaling flag
 * are shared between the gesture listener and onTouchEvent.
 */
package com.velvimex.valuation.basecomponents.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片控件: enable() 之后可缩放 (1 到 3 倍), 单击仍触发点击监听
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private boolean isEnable = false;
    /**
     * Current view scale, kept within MIN_SCALE to MAX_SCALE.
     */
    private float scale = MIN_SCALE;
    /**
     * Set when a pinch begins and cleared only on the gesture's final up or cancel.
     */
    private boolean scaling = false;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running scale and clamps it; e.g. 2.5 times a factor of 1.5 gives
                // 3.75, clamped to 3.
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /**
     * 开启缩放
     */
    public void enable() {
        isEnable = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        // The detector gets every event so it can track the second pointer.
        scaleDetector.onTouchEvent(event);
        // The first finger's down already went to super with one pointer, so a pinch has to end
        // with a cancel that drops that press.
        if (event.getPointerCount() > 1 || scaling) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                scaling = false;
                // 缩放结束, 不算点击
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
