// Stand-in for Glide 4's BitmapPool (see com/bumptech/glide/Glide.java); the stand-in pools nothing and makes new bitmaps.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    Bitmap get(int width, int height, Bitmap.Config config);
}
