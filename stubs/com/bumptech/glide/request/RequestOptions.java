// Stand-in for Glide 4's RequestOptions (see com/bumptech/glide/Glide.java): placeholder, error image, scaling and
// transformation; the cache options are accepted and have nothing to act on.
package com.bumptech.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {

    private int placeholderId;
    private Drawable placeholderDrawable;
    private int errorId;
    private ImageView.ScaleType scaleType;
    private Transformation<Bitmap> transformation;

    public RequestOptions placeholder(int resourceId) {
        this.placeholderId = resourceId;
        this.placeholderDrawable = null;
        return this;
    }

    public RequestOptions placeholder(Drawable drawable) {
        this.placeholderDrawable = drawable;
        this.placeholderId = 0;
        return this;
    }

    public RequestOptions error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    /**
     * The strategy is ignored in this stub, unlike Glide, which uses it to decide what is written
     * to the disk cache.
     */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * The flag is ignored here; in Glide true keeps the result out of the memory cache.
     */
    public RequestOptions skipMemoryCache(boolean skip) {
        return this;
    }

    /**
     * Loads the full image; the view scales it.
     */
    public RequestOptions override(int width, int height) {
        return this;
    }

    public RequestOptions fitCenter() {
        this.scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public RequestOptions centerCrop() {
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public Drawable getPlaceholder(Context context) {
        return placeholderId != 0 ? context.getResources().getDrawable(placeholderId) : placeholderDrawable;
    }

    public Drawable getError(Context context) {
        return errorId != 0 ? context.getResources().getDrawable(errorId) : null;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }
}
