/*
 * Draws the image clipped to the largest circle centred in the view. Unless
 * setUseDefaultStyle(false) was called, it also draws a white ring 2dp wide on that circle's edge.
 * The clip path is rebuilt on every draw from the current size.
 */
package com.velvimex.cypcloudcheck.basecomponents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成圆形显示；默认样式另在边缘画一圈白色描边，setUseDefaultStyle(false) 去掉描边。
 */
public class CircularImageView extends ImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean useDefaultStyle = true;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setUseDefaultStyle(boolean useDefaultStyle) {
        this.useDefaultStyle = useDefaultStyle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100x80 view gives radius 40 centred at (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring drops the clip before the ring is drawn.
        canvas.restore();
        if (useDefaultStyle) {
            float stroke = borderPaint.getStrokeWidth();
            // A stroke is centred on its circle, so shrinking the radius by half the stroke width
            // keeps the ring inside the image. At density 2, a 4px stroke on radius 38 covers 36
            // to 40.
            canvas.drawCircle(cx, cy, radius - stroke / 2, borderPaint);
        }
    }
}
