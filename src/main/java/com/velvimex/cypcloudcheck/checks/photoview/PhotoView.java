/*
 * A zoomable ImageView that keeps the picture in its own scale type until the first pinch or
 * double tap. At that point startZoom copies the scale type's matrix into zoomMatrix and switches
 * to MATRIX. The pinch, double-tap and drag handlers then change only zoomMatrix and push it back
 * with setImageMatrix. A non-null baseScaleType marks that zoom mode. resetZoom, a new drawable or
 * an outside setScaleType call ends zoom mode by restoring a scale type, so ImageView lays the
 * picture out afresh.
 */
package com.velvimex.cypcloudcheck.checks.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;

/**
 * 可缩放的图片：双指缩放（最多4倍）、放大后拖动、双击放大或还原；单击交给点击监听。
 * The picture first shows in the view's scale type; a zoom works on top of that.
 */
public class PhotoView extends ImageView {

    /**
     * A multiple of baseScale, not an absolute scale: if fitting gives 0.5, the largest allowed
     * scale is 2.0.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    /**
     * Whether pinch, drag and double tap zoom; single taps are clicks either way.
     */
    protected boolean zoomEnabled = true;

    /**
     * Drawn only while baseScaleType is non-null; every handler scales or moves it in place.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Non-null exactly while zoom mode is on, and holds the scale type that resetZoom puts back.
     */
    private ScaleType baseScaleType;
    /**
     * Scale of the scale type's own matrix when zoom started, e.g. 0.5 for a 2000 px wide picture
     * fitted into a 1000 px view.
     */
    private float baseScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Must run before currentScale, because zoomMatrix only holds the shown scale once
                // zoom mode has started.
                startZoom();
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // The zoom stays between the first view and MAX_ZOOM times it.
                factor = Math.max(baseScale / scale, Math.min(baseScale * MAX_ZOOM / scale, factor));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once no second tap follows, so the first tap of a double tap never
                // clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled) {
                    return false;
                }
                // A scale within 1% of the base counts as unzoomed, so a double tap then zooms 2x
                // around the tapped point.
                if (isZoomed()) {
                    resetZoom();
                } else {
                    startZoom();
                    zoomMatrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!zoomEnabled || !isZoomed()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so they are
                // negated to make the picture follow the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    /**
     * 显示本地路径或网络地址的图片
     */
    public void setImageString(String path) {
        GlideUtils.getInstance().load(getContext(), path, this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new picture starts unzoomed.
        if (baseScaleType != null) {
            // Putting back the scale type makes ImageView lay out the new drawable from scratch
            // rather than reuse the old zoom.
            resetZoom();
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            // While zoomed, a drag moves the picture instead of turning the pager page.
            if (getParent() != null) {
                // A second finger also blocks the parent, so a pinch that starts unzoomed is not
                // taken over as a page swipe.
                getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
            }
        }
        // Fed even with zoom disabled, so single taps still reach the click listener.
        gestureDetector.onTouchEvent(event);
        // Always claims the gesture, so the later moves and the up reach both detectors.
        return true;
    }

    /**
     * Switches to a matrix that starts as the scale type's own, so zooming starts from the picture
     * as shown.
     */
    private void startZoom() {
        if (baseScaleType != null || getDrawable() == null) {
            return;
        }
        baseScaleType = getScaleType();
        // Read before switching to MATRIX: getImageMatrix still returns the matrix ImageView built
        // for the scale type.
        zoomMatrix.set(getImageMatrix());
        baseScale = scaleOf(zoomMatrix);
        // Calls the super method so that this class's setScaleType override does not clear
        // baseScaleType again.
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(zoomMatrix);
    }

    private void resetZoom() {
        if (baseScaleType == null) {
            return;
        }
        ScaleType scaleType = baseScaleType;
        baseScaleType = null;
        super.setScaleType(scaleType);
    }

    private boolean isZoomed() {
        // The 1% margin absorbs float rounding after a pinch back down to the clamp.
        return baseScaleType != null && currentScale() > baseScale * 1.01f;
    }

    private float currentScale() {
        return scaleOf(zoomMatrix);
    }

    private static float scaleOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // The hypotenuse of scale-x and skew-y gives the scale even if the matrix were rotated;
        // without rotation it is just the scale-x value.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // A scale type set from outside drops zoom mode, so the next zoom starts from the new
        // layout.
        baseScaleType = null;
        super.setScaleType(scaleType);
    }
}
