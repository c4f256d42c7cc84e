/*
 * A Glide BitmapTransformation that draws the bitmap into a pooled bitmap of the same size. It
 * paints through a BitmapShader inside a rounded rectangle, so only the area inside the rounded
 * corners is drawn. The radius is part of the disk cache key.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.albumselect;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 圆角图片：把图片画成 4dp 圆角。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.velvimex.cypcloudcheck.basecomponents.view.albumselect.GlideRoundTransform";

    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // The radius comes from the system display density, not from the given context: 4dp is 8px
        // at density 2.
        this.radius = Resources.getSystem().getDisplayMetrics().density * 4;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle covers exactly the source's own area, so CLAMP's edge repetition never
        // shows.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Including the radius keeps cached results separate for each density; at density 2, for
        // example, the key is ID + "8.0".
        messageDigest.update((ID + radius).getBytes());
    }
}
