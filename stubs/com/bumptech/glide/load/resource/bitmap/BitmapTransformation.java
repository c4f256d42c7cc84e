// Stand-in for Glide 4's BitmapTransformation (see com/bumptech/glide/Glide.java): a transformation of decoded bitmaps.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    private static final BitmapPool POOL = new BitmapPool() {
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        }
    };

    public BitmapTransformation() {
    }

    public BitmapTransformation(Context context) {
    }

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        // Unlike Glide, which checks both sizes and replaces SIZE_ORIGINAL by the bitmap's own
        // size, this stub passes them through unchanged.
        return transform(POOL, resource, outWidth, outHeight);
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    /**
     * The stand-in keeps no cache, so the key is not used.
     */
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
