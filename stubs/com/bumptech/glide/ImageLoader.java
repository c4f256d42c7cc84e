// Part of the Glide 4 stand-in (see Glide.java): reads and decodes images off the main thread.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

class ImageLoader {

    interface Callback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "glide-stand-in");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The latest request of each view (used on the main thread only).
     */
    private static final Map<ImageView, Object> REQUESTS = new WeakHashMap<ImageView, Object>();

    static void bind(ImageView view, Object request) {
        REQUESTS.put(view, request);
    }

    static boolean isCurrent(ImageView view, Object request) {
        return REQUESTS.get(view) == request;
    }

    static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Decodes the model on a worker thread, applies the transformation and calls back on the main thread.
     */
    static void load(final Context context, final Object model, final RequestOptions options, final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(context, model);
                    if (bitmap != null && options.getTransformation() != null) {
                        // The transformation gets the bitmap's own size, whereas Glide passes the
                        // target's size, and the image is decoded at full size, without the
                        // downsampling Glide does.
                        bitmap = options.getTransformation().transform(context, bitmap, bitmap.getWidth(), bitmap.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onLoaded(result);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(Context context, Object model) throws IOException {
        if (model instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        }
        Uri uri = uri(model);
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        byte[] bytes;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            bytes = download(uri.toString());
        } else {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                bytes = readAll(in);
            } finally {
                in.close();
            }
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * A local model as a File; an http(s) model downloaded into the cache folder.
     */
    static File file(Context context, Object model) throws IOException {
        Uri uri = uri(model);
        if (uri == null) {
            throw new IOException("No file for model " + model);
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return new File(uri.getPath());
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IOException("Cannot download " + uri);
        }
        File dir = cacheDir(context);
        dir.mkdirs();
        // The URL is downloaded again on every call, overwriting any earlier file, while Glide
        // would serve its cached copy.
        File file = new File(dir, Integer.toHexString(uri.toString().hashCode()));
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(download(uri.toString()));
        } finally {
            out.close();
        }
        return file;
    }

    static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "glide_stand_in");
    }

    private static Uri uri(Object model) {
        if (model instanceof Uri) {
            return (Uri) model;
        }
        if (model instanceof File) {
            return Uri.fromFile((File) model);
        }
        if (model instanceof String && ((String) model).length() > 0) {
            String s = (String) model;
            return s.contains("://") ? Uri.parse(s) : Uri.fromFile(new File(s));
        }
        return null;
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The future of downloadOnly.
     */
    static class FileFuture extends FutureTask<File> implements FutureTarget<File> {

        FileFuture(Callable<File> callable) {
            super(callable);
        }

        @Override
        public void onResourceReady(File resource, Transition<? super File> transition) {
        }

        @Override
        public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
        }
    }
}
