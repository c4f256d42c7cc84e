/*
 * Draws the overlay's background: a black rectangle at the set alpha over the whole view, with the
 * target rect cleared to transparent unless overlayTarget is set. Child component views draw on
 * top as in any FrameLayout.
 */
package com.velvimex.valuation.basecomponents.view.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * 引导层的遮罩: 半透明黑色, 目标处挖空 (高亮)
 */
class MaskView extends FrameLayout {

    private final RectF targetRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean overlayTarget;
    private int style;
    private final float corner;

    MaskView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so CLEAR erases only the mask pixels
        // instead of the window beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.BLACK);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        corner = 6 * getResources().getDisplayMetrics().density;
    }

    void setTargetRect(RectF rect) {
        targetRect.set(rect);
        invalidate();
    }

    /**
     * Returns the live rect, not a copy; Guide's touch listener reads it for hit testing.
     */
    RectF getTargetRect() {
        return targetRect;
    }

    void setFullingAlpha(int alpha) {
        maskPaint.setAlpha(alpha);
    }

    void setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
    }

    void setHighTargetGraphStyle(int style) {
        this.style = style;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (!overlayTarget) {
            if (style == GuideBuilder.GRAPH_STYLE_CIRCLE) {
                // The radius is half the larger side, so the circle covers the whole rect; e.g.
                // 200 by 80 gives radius 100.
                canvas.drawCircle(targetRect.centerX(), targetRect.centerY(),
                        Math.max(targetRect.width(), targetRect.height()) / 2, eraserPaint);
            } else {
                canvas.drawRoundRect(targetRect, corner, corner, eraserPaint);
            }
        }
        super.onDraw(canvas);
    }
}
