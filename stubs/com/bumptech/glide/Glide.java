// Stand-in for Glide 4 (com.bumptech.glide:glide), which no registry serves: only the members the app calls.
// Images are loaded from a file path, a resource or an http(s) URL on a background thread, decoded with
// BitmapFactory and set on the main thread; there is no memory cache, downloadOnly files go to a cache folder.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;

public class Glide {

    private static Glide glide;

    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static synchronized Glide get(Context context) {
        if (glide == null) {
            glide = new Glide(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return glide;
    }

    /**
     * Deletes the files that downloadOnly saved.
     */
    public void clearDiskCache() {
        // Runs on any thread in this stub, unlike Glide, which requires a background thread.
        File[] files = ImageLoader.cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * No memory cache is kept, so there is nothing to clear.
     */
    public void clearMemory() {
    }

    public void trimMemory(int level) {
    }

    public void onLowMemory() {
    }
}
