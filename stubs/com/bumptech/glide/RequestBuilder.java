// Stand-in for Glide 4's RequestBuilder (see Glide.java): loads the model into a view or a target.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.Callable;

public class RequestBuilder {

    private final Context context;
    private final Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * No thumbnail is loaded first; the full image is loaded as usual.
     */
    public RequestBuilder thumbnail(float sizeMultiplier) {
        return this;
    }

    /**
     * Shows the placeholder, then the image (or the error drawable, else the placeholder, on failure).
     * A later request for the same view replaces this one.
     */
    public void into(final ImageView view) {
        final Object request = new Object();
        ImageLoader.bind(view, request);
        if (options.getScaleType() != null) {
            view.setScaleType(options.getScaleType());
        }
        view.setImageDrawable(options.getPlaceholder(context));
        ImageLoader.load(context, model, options, new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (ImageLoader.isCurrent(view, request)) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailed() {
                if (ImageLoader.isCurrent(view, request)) {
                    view.setImageDrawable(errorOrPlaceholder());
                }
            }
        });
    }

    public <Y extends Target<Drawable>> Y into(final Y target) {
        ImageLoader.load(context, model, options, new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The transition is null here, where Glide passes NoTransition when none is set.
                target.onResourceReady(new BitmapDrawable(context.getResources(), bitmap), null);
            }

            @Override
            public void onFailed() {
                target.onLoadFailed(errorOrPlaceholder());
            }
        });
        return target;
    }

    /**
     * The file of the model: a local file as it is, an http(s) URL downloaded into the cache folder.
     */
    public FutureTarget<File> downloadOnly(int width, int height) {
        ImageLoader.FileFuture future = new ImageLoader.FileFuture(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return ImageLoader.file(context, model);
            }
        });
        ImageLoader.execute(future);
        return future;
    }

    private Drawable errorOrPlaceholder() {
        Drawable error = options.getError(context);
        return error != null ? error : options.getPlaceholder(context);
    }
}
