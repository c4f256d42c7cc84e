/*
 * Shows one picture under a fixed crop frame, lets the user drag, pinch and rotate it, and cuts
 * out the part under the frame. A CropRequest carries the source and aspect into the view; decode
 * subsamples the file, and setBitmap recomputes the frame and fits the picture to it. One Matrix
 * maps bitmap pixels to view coordinates and is shared by onDraw, the gestures and getOutput,
 * which inverts it. keepCropRectCovered runs after every drag and pinch so the picture always
 * covers the frame. onSizeChanged rebuilds the frame and resets the matrix, so any pan or zoom is
 * lost on a resize.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片裁剪框：图片可拖动、双指缩放、旋转90度，框内部分由 getOutput() 取出。
 * Loaded with cropView.of(uri).withAspect(x, y).initialize(context, cameraPosition, flag); the
 * frame keeps the x:y shape and is as large as the view allows.
 */
public class CropView extends View {

    /**
     * Largest side of the picture kept in memory.
     */
    private static final int MAX_SIDE = 2048;

    /**
     * The picture shown, owned by this view: setBitmap recycles the previous one when it is
     * replaced.
     */
    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates; reset whenever the bitmap or the view size changes,
     * then changed only by gestures.
     */
    private final Matrix matrix = new Matrix();
    /**
     * The frame, in view coordinates; stays empty until the view has a non-zero size.
     */
    private final RectF cropRect = new RectF();
    /**
     * Copied from the CropRequest in initialize; updateCropRect divides by them, so both are
     * expected to be positive.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    /**
     * Pointer position at the previous event, used to turn each move into a drag delta.
     */
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Partly transparent black, so the picture stays visible under the dimmed area.
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels turned into pixels, e.g. 6 px on a screen with density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point; keepCropRectCovered then grows the
                // picture back if it was pinched smaller than the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepCropRectCovered();
                invalidate();
                return true;
            }
        });
    }

    /**
     * 指定要裁剪的图片
     */
    public CropRequest of(Uri source) {
        // Each call gives a new request; the view itself changes only when initialize runs.
        return new CropRequest(this, source);
    }

    /**
     * Loads the picture of one crop, started by of(uri).
     */
    public static class CropRequest {
        private final CropView cropView;
        private final Uri source;
        private int aspectX = 1;
        private int aspectY = 1;

        CropRequest(CropView cropView, Uri source) {
            this.cropView = cropView;
            this.source = source;
        }

        /**
         * 裁剪框宽高比
         */
        public CropRequest withAspect(int x, int y) {
            this.aspectX = x;
            this.aspectY = y;
            return this;
        }

        /**
         * Decodes the picture and shows it filling the frame. cameraPosition and the flag are taken
         * as the callers give them; the picture is shown as it is stored.
         */
        public void initialize(Context context, int cameraPosition, boolean flag) {
            // The aspect must be set before setBitmap, because setBitmap calls updateCropRect,
            // which reads it.
            cropView.aspectX = aspectX;
            cropView.aspectY = aspectY;
            // decode may return null; setBitmap(null) recycles the old picture and leaves the view
            // empty.
            cropView.setBitmap(decode(context, source));
        }
    }

    private static Bitmap decode(Context context, Uri source) {
        // The first pass reads only the size; the sample then doubles until both sides fit.
        // Example: 5000x3000 gives 2500x1500 at 2 (2500 > 2048), so 4 is used and the picture
        // loads as 1250x750.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        readBitmap(context, source, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return readBitmap(context, source, options);
    }

    /**
     * Opens a new stream for each call, since the bounds pass has already read the first one.
     * Returns null when the stream can't be opened; errors on close are ignored.
     */
    private static Bitmap readBitmap(Context context, Uri source, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(source);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void setBitmap(Bitmap newBitmap) {
        // Skips recycling when the same bitmap is set again, so the one being shown is never
        // recycled.
        if (bitmap != null && bitmap != newBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = newBitmap;
        // The frame is computed first because resetMatrix fits the picture to it.
        updateCropRect();
        resetMatrix();
        invalidate();
    }

    /**
     * 图片顺时针旋转90度
     */
    public void setRotateBitmap() {
        if (bitmap == null) {
            return;
        }
        // The rotated copy swaps width and height, e.g. 4000x3000 becomes 3000x4000; setBitmap
        // recycles the old one and resets any zoom.
        Matrix rotate = new Matrix();
        rotate.postRotate(90);
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true));
    }

    /**
     * 裁剪结果：框内的那部分图片（原图像素），没有图片时为null
     */
    public Bitmap getOutput() {
        if (bitmap == null || bitmap.isRecycled() || cropRect.isEmpty()) {
            return null;
        }
        // The inverse maps the frame back into bitmap pixels. Example: scale 0.5 and translate
        // (0,100) turn a frame (0,100)-(500,600) into (0,0)-(1000,1000); the result is rounded and
        // clamped to the bitmap.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF();
        inverse.mapRect(source, cropRect);
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int right = Math.min(bitmap.getWidth(), Math.round(source.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(source.bottom));
        // After clamping, the frame may lie wholly outside the picture, and an empty area can't be
        // cut.
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        // For the whole picture createBitmap hands back the shown bitmap itself; the caller
        // recycles the output, so it gets a copy.
        return output == bitmap ? bitmap.copy(bitmap.getConfig(), false) : output;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old frame and zoom no longer match the new size, so both are rebuilt.
        updateCropRect();
        resetMatrix();
    }

    /**
     * The frame: the largest aspectX:aspectY rectangle centred in the view.
     */
    private void updateCropRect() {
        // Example: in a 1080x1920 view at 4:3 the frame is 1080x810 with top 555; at 1:2 its
        // height of 2160 is too tall, so it becomes 960x1920 with left 60.
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            cropRect.setEmpty();
            return;
        }
        float frameWidth = width;
        float frameHeight = frameWidth * aspectY / aspectX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = frameHeight * aspectX / aspectY;
        }
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        cropRect.set(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * Scales the picture to just cover the frame, centred on it.
     */
    private void resetMatrix() {
        matrix.reset();
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        // The larger ratio makes the picture cover the frame. Example: frame 1080x810, bitmap
        // 2000x1000: ratios 0.54 and 0.81, so 0.81 is used, the picture shows at 1620x810 and
        // moves left by 270 to be centred.
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
    }

    /**
     * After a drag or a pinch the picture is grown and moved back so that it covers the frame.
     */
    private void keepCropRectCovered() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        // The bitmap bounds mapped into view coordinates show where the picture now lies.
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        if (shown.width() < cropRect.width() || shown.height() < cropRect.height()) {
            // Scales about the frame centre by the factor that makes the short side match the
            // frame, then maps the bounds again for the shift below.
            float scale = Math.max(cropRect.width() / shown.width(), cropRect.height() / shown.height());
            matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        // Once the picture is at least as large as the frame, at most one side per axis can leave
        // a gap, so one shift per axis closes it.
        float dx = 0;
        float dy = 0;
        if (shown.left > cropRect.left) {
            dx = cropRect.left - shown.left;
        } else if (shown.right < cropRect.right) {
            dx = cropRect.right - shown.right;
        }
        if (shown.top > cropRect.top) {
            dy = cropRect.top - shown.top;
        } else if (shown.bottom < cropRect.bottom) {
            dy = cropRect.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture the event is left unconsumed, so it goes on to the parent.
        if (bitmap == null) {
            return false;
        }
        // Every event reaches the scale detector first, so it can track pinches before the drag
        // logic below looks at isInProgress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running; the position is stored even
                // when nothing moves, so the picture does not jump when a pinch ends.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCropRectCovered();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down carries on the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The picture is drawn first, then the dim strips and the border over it.
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        int width = getWidth();
        int height = getHeight();
        // The parts outside the frame are dimmed.
        canvas.drawRect(0, 0, width, cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, width, height, maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, width, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
